package com.syterel.office.odf.charts;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Object model of a chart:plot-area element. Child elements it does not model are kept as raw XML
 * so they can be written back out. They go into two lists by whether any modelled child came
 * before them.
 */
public class PlotArea implements IContentElement {
	private List<RawXmlElement> leadingUnknownChildElements = new ArrayList<RawXmlElement>();
	private List<RawXmlElement> trailingUnknownChildElements = new ArrayList<RawXmlElement>();
	private String   cellRange;
	private String   style;
	private Size x;
	private Size y;
	private Size   width;
	private Size height;
	private List<Axis> axes = new ArrayList<Axis>();
	private List<Serie> series = new ArrayList<Serie>();
	private Wall wall;
	private Floor floor;
	
	private IContentElement parent;
	
	public PlotArea() {
		
	}

	/**
	 * Expects the reader to be on the chart:plot-area start element, since the attributes are read
	 * from the current event. Returns with the reader on the matching end element.
	 */
	PlotArea(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	/**
	 * Consumes events up to and including the plot-area end tag. Each child parser reads its own
	 * subtree, so this loop only sees direct children and their end tags.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
			
		String startLocalName     = "plot-area";
		String startNamespaceURI  = "urn:oasis:names:tc:opendocument:xmlns:chart:1.0";

		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "style-name");
		cellRange   = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "cell-range-address");
		String xAttribute   = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String yAttribute   = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");
		String widthAttribute   = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
		String heightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
		
		// An empty attribute counts as absent: no Size is built and the field stays null, so
		// toString omits it.
		if(widthAttribute != null && widthAttribute.length() > 0) {
			this.width = new Size(widthAttribute);
		}
		
		if(heightAttribute != null && heightAttribute.length() > 0) {
			this.height = new Size(heightAttribute);
		}
		
		if(xAttribute != null && xAttribute.length() > 0) {
			this.x = new Size(xAttribute);
		}
		
		if(yAttribute != null && yAttribute.length() > 0) {
			this.y = new Size(yAttribute);
		}

		// On the first pass the current event is the plot-area start tag itself. The
		// unknown-element branch excludes it by name and namespace so it is not stored as a raw
		// child.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axis") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0")) {
				Axis axis = new Axis(reader);
				axes.add(axis);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("series") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0")) {
				Serie serie = new Serie(reader);
				series.add(serie);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wall") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0")) {
				this.wall = new Wall(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("floor") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0")) {
				this.floor = new Floor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI))) {
				//unknown element
				RawXmlElement unknownChildElement = RawXmlElement.read(reader.get());

				// An unknown child is leading only if no axis, series, wall or floor has been
				// parsed yet. One that comes after the first known child is trailing, even if more
				// axes or series follow it.
				if (axes.size() == 0 && series.size() == 0 && wall == null && floor == null) {
					leadingUnknownChildElements.add(unknownChildElement);
				} else {
					trailingUnknownChildElements.add(unknownChildElement);
				}
			}

			// Returns without calling next(), so the caller's loop sees this end tag as its
			// current event. A child parser returns on its own end tag, whose name differs, so
			// this check does not match and next() moves past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				return;
			}
				
			reader.get().next();		
		}
	}	
	
	/**
	 * Always returns a new empty list; children are reached through getAxes, getSeries, getWall
	 * and getFloor.
	 */
	@Override
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}

	@Override
	public IContentElement getParent() {
		return this.parent;
	}
	
	@Override
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	/**
	 * Unknown elements, axes, series, wall and floor are cloned one by one. The Size fields are
	 * assigned, so the copy shares those instances with the original.
	 */
	@Override
	public PlotArea clone() {		
		PlotArea copy = new PlotArea();
		
		for (int i = 0; i < this.leadingUnknownChildElements.size(); i++) {
			copy.leadingUnknownChildElements.add(this.leadingUnknownChildElements.get(i).clone());
		}
		
		for (int i = 0; i < this.trailingUnknownChildElements.size(); i++) {
			copy.trailingUnknownChildElements.add(this.trailingUnknownChildElements.get(i).clone());
		}
		
		copy.cellRange   = this.cellRange;
		copy.style = this.style;
		copy.x       = this.x;
		copy.y       = this.y;
		copy.width  = this.width;
		copy.height = this.height;
		
		for (int i = 0; i < this.axes.size(); i++) {
			copy.axes.add(this.axes.get(i).clone());
		}
		
		for (int i = 0; i < this.series.size(); i++) {
			copy.series.add(this.series.get(i).clone());
		}
		
		if (this.wall != null) {
			copy.wall = this.wall.clone();
	}

		if (this.floor != null) {
			copy.floor = this.floor.clone();
		}
		
		return copy;
	}

	@Override
	public String toString() {
		String attributesString = "";
		
		if(style != null) {
			attributesString += " chart:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}
		
		if (cellRange != null) {
			attributesString += " table:cell-range-address=\"" + Util.encodeEscapeCharacters(cellRange) + "\"";
		}
		
		if (x != null) {
			attributesString += " svg:x=\"" + x.toString() + "\"";
		}
		
		if(y != null) {
			attributesString += " svg:y=\"" + y.toString() + "\"";
		}
		
		if (width != null) {
			attributesString += " svg:width=\"" + width.toString() + "\"";
		}
		
		if (height != null) {
			attributesString += " svg:height=\"" + height.toString() + "\"";
		}
		

		// Only non-null attributes are written. String values are escaped; Size values are written
		// through their own toString without escaping.
		String str = "<chart:plot-area" + attributesString + ">";
		
		// Children are written in a fixed order: leading unknowns, axes, series, trailing
		// unknowns, wall, floor. This order does not depend on the input order. An unknown element
		// read between two axes is written after all series.
		for (int i = 0; i < leadingUnknownChildElements.size(); i++) {
			str += leadingUnknownChildElements.get(i).getOuterXml();
		}
		
		for (int i = 0; i < axes.size(); i++) {
			str += axes.get(i).toString();
	}

		for (int i = 0; i < series.size(); i++) {
			str += series.get(i).toString();
	}

		for (int i = 0; i < trailingUnknownChildElements.size(); i++) {
			str += trailingUnknownChildElements.get(i).getOuterXml();
	}

		if (wall != null) {
			str += wall.toString();
	}

		if (floor != null) {
			str += floor.toString();
	}
	
		str += "</chart:plot-area>";
		
		return str;
	}
	
	/**
	 * Gets the cell address range accessed by a data provider.
	 *
	 * @return  the cell address range accessed by a data provider
	 */
	public String getCellRange() {
		return cellRange;
	}
	
	
	/**
	 * Sets the cell address range accessed by a data provider.
	 *
	 * @param cellRange     the cell address range accessed by a data provider
	 */
	public void setCellRange(String cellRange) {
		this.cellRange = cellRange;
	}
	
	/**
	 * Gets the style that defines the layout of the plot area.
	 *
	 * @return  the style that defines the layout of the plot area.
	 */
	public String getStyle() {
		return style;
	}
	
	
	/**
	 * Sets the style that defines the layout of the plot area.
	 *
	 * @param style    the style that defines the layout of the plot area
	 */
	public void setStyle(String style) {
		this.style = style;
	}
	
	/**
	 * Gets the x-coordinate of the upper left corner of the plot area within the chart.
	 *
	 * @return  the x-coordinate of the upper left corner of the plot area within the chart
	 */
	public Size getX() {
		return x;
	}
	
	
	/**
	 * Sets the x-coordinate of the upper left corner of the plot area within the chart.
	 *
	 *
	 */
	public void setX(Size x) {
		this.x = x;
	}
	
	
	/**
	 * Gets the y-coordinate of the upper left corner of the plot area within the chart.
	 *
	 * @return  the y-coordinate of the upper left corner of the plot area within the chart
	 */
	public Size getY() {
		return y;
	}
	
	
	/**
	 * Sets the y-coordinate of the upper left corner of the plot area within the chart.
	 *
	 *
	 */
	public void setY(Size y) {
		this.y = y;
	}
	
	
	/**
	 * Gets the width of the plot area within the chart.
	 *
	 * @return  the width of the plot area within the chart.
	 */
	public Size getWidth() {
		return width;
	}
	
	
	/**
	 * Sets the width of the plot area within the chart.
	 *
	 *
	 */
	public void setWidth(Size width) {
		this.width = width;
	}
	
	
	/**
	 * Gets the height of the plot area within the chart.
	 *
	 * @return  the height of the plot area within the chart
	 */
	public Size getHeight() {
		return height;
	}
	
	
	/**
	 * Sets the height of the plot area within the chart.
	 *
	 *
	 */
	public void setHeight(Size height) {
		this.height = height;
	}
	
	/**
	 * Returns the live list, so adding or removing axes here changes what toString writes. The
	 * same holds for getSeries.
	 */
	public List<Axis> getAxes() {
		return axes;
	}
	
	public List<Serie> getSeries() {
		return series;
	}
	
	public Wall getWall() {
		return wall;
	}
	
	public void setWall(Wall wall) {
		this.wall = wall;
	}
	
	public Floor getFloor() {
		return floor;
	}
	

	public void setFloor(Floor floor) {
		this.floor = floor;
	}
}
