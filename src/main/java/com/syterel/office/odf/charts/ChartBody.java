/*
 * Models the chart:chart element inside a chart's office:body. It holds the size, chart class and
 * style name, plus the legend, plot area, title, subtitle and data table. Other children are kept
 * as raw XML. parse walks the stream from its current position until the closing office:body and
 * hands each recognised child to that child's own parser. toString writes everything back in a
 * fixed order inside office:body and office:chart. clone copies each part.
 */
package com.syterel.office.odf.charts;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;
import com.syterel.office.odf.Table;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ChartBody implements IContentElement {
	/**
	 * Holds start elements that match none of the recognised names and appear after chart:chart
	 * has opened. toString writes them back verbatim, after the subtitle and before the table.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<>();
	
	private Size width;
	private Size height;
	/**
	 * Used when the class attribute is missing or empty. toString always writes chart:class, so a
	 * chart always has a class on output.
	 */
	private ChartType type = ChartType.AREA;
	private String style;
	private Legend legend;
	private PlotArea plotArea;
	private Table table;
	private Title title;
	private Subtitle subtitle;
	
	private IContentElement parent;

	public ChartBody() {

	}

	/**
	 * The reader should be at or before the office:body start. Parsing returns at the matching end
	 * element.
	 */
	ChartBody(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Each pass tests the current event, then advances. The end test comes after the start tests,
	 * and the loop breaks before next(), so the closing office:body event is not consumed. Known
	 * children are recognised wherever they occur before that end.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "body";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";

		// Keeps start elements that come before chart:chart, such as the office:chart wrapper, out
		// of unknownChildElements.
		boolean insideChart = false;

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chart") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0")) {
				insideChart = true;

				// Null when the attribute is absent, in which case toString omits
				// chart:style-name.
				style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "style-name");

				String typeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "class");
				// Width and height are read from the svg-compatible namespace and written back
				// with the svg prefix. They stay null when absent or empty.
				String widthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
				String heightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");

				if (typeAttribute != null && typeAttribute.length() > 0) {
					type = EnumUtil.parseChartType(typeAttribute);
				}

				if (widthAttribute != null && widthAttribute.length() > 0) {
					width = new Size(widthAttribute);
				}

				if (heightAttribute != null && heightAttribute.length() > 0) {
					height = new Size(heightAttribute);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("legend") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0")) {
				legend = new Legend(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("plot-area") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0")) {
				plotArea = new PlotArea(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0")) {
				title = new Title(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("subtitle") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0")) {
				subtitle = new Subtitle(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
				table = new Table(reader);
			}  else if (insideChart && reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				unknownChildElements.add(RawXmlElement.read(reader.get()));
			}

			// Only the end of office:body, checked by both local name and namespace, stops the
			// loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements() {
		// Returns a new, empty list on every call, so the body's parts are not exposed as content
		// elements.
		return new ArrayList<>();
	}
	
	@Override
	public IContentElement getParent() {
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	@Override
	public ChartBody clone() {
		// Every nested part is deep-copied through its own clone. type and style are copied by
		// reference. parent is not copied, so the clone starts without a parent.
		ChartBody newBody = new ChartBody();

		for (RawXmlElement element : this.unknownChildElements) {
			newBody.unknownChildElements.add(element.clone());
		}

		if (width != null) {
			newBody.width = width.clone();
		}

		if (height != null) {
			newBody.height = height.clone();
		}

		newBody.type = type;
		newBody.style = style;

		if (legend != null) {
			newBody.legend = legend.clone();
		}

		if (plotArea != null) {
			newBody.plotArea = plotArea.clone();
		}

		if (table != null) {
			newBody.table = table.clone();
		}

		if (title != null) {
			newBody.title = title.clone();
		}

		if (subtitle != null) {
			newBody.subtitle = subtitle.clone();
		}

		return newBody;
	}

	/**
	 * Attributes are written in the order width, height, class, style name. Children are written
	 * as legend, plot area, title, subtitle, the raw unknown elements, then the table last,
	 * whatever order they were read in.
	 */
	@Override
	public String toString() {
		String attributes = "";

		if (width != null) {
			attributes += " svg:width=\"" + width.toString() + "\"";
		}

		if (height != null) {
			attributes += " svg:height=\"" + height.toString() + "\"";
		}

		attributes += " chart:class=\"" + EnumUtil.parseChartType(type) + "\"";

		if (style != null) {
			// The style name is escaped because it is written inside a quoted attribute value.
			attributes += " chart:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("<office:body>");
		stringBuilder.append("<office:chart>");
		stringBuilder.append("<chart:chart" + attributes + ">");

		if (legend != null) {
			stringBuilder.append(legend.toString());
		}

		if (plotArea != null) {
			stringBuilder.append(plotArea.toString());
		}

		if (title != null) {
			stringBuilder.append(title.toString());
		}

		if (subtitle != null) {
			stringBuilder.append(subtitle.toString());
		}

		for (int i = 0; i < unknownChildElements.size(); i++) {
			stringBuilder.append(unknownChildElements.get(i).getOuterXml());
		}

		if (table != null) {
			stringBuilder.append(table.toString());
		}

		stringBuilder.append("</chart:chart>");
		stringBuilder.append("</office:chart>");
		stringBuilder.append("</office:body>");

		return stringBuilder.toString();
	}

	public Size getWidth() {
		return width;
	}

	/**
	 * Setting null removes svg:width from the output, and Chart.getHtml then falls back to its
	 * 480-pixel default. setHeight behaves the same way with a 320-pixel default.
	 */
	public void setWidth(Size width) {
		this.width = width;
	}

	public Size getHeight() {
		return height;
	}

	public void setHeight(Size height) {
		this.height = height;
	}

	public ChartType getType() {
		return type;
	}

	/**
	 * Should not be null, because toString always converts the type into chart:class.
	 */
	public void setType(ChartType type) {
		this.type = type;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setLegend(Legend legend) {
		this.legend = legend;
	}

	public PlotArea getPlotArea() {
		return plotArea;
	}

	public void setPlotArea(PlotArea plotArea) {
		this.plotArea = plotArea;
	}

	public Title getTitle() {
		return title;
	}

	public void setTitle(Title title) {
		this.title = title;
	}

	public Subtitle getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(Subtitle subtitle) {
		this.subtitle = subtitle;
	}

	public Table getTable() {
		return table;
	}

	/**
	 * The table is written last inside chart:chart. Null omits it.
	 */
	public void setTable(Table table) {
		this.table = table;
	}
}
