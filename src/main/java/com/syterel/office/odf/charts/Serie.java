package com.syterel.office.odf.charts;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Object model of a chart:series element. Unmodelled children are kept as raw XML, split by
 * whether a data point has been seen yet.
 */
public class Serie implements IContentElement {
	private List<RawXmlElement> leadingUnknownChildElements = new ArrayList<RawXmlElement>();
	private List<RawXmlElement> trailingUnknownChildElements = new ArrayList<RawXmlElement>();
	private String   cellRange;
	private String   style;
	private String attachedAxis;
	private String labelString;
	/**
	 * BAR is kept when the element has no chart:class or an empty one. It is still written out as
	 * chart:class.
	 */
	private ChartType type = ChartType.BAR;
	private List<DataPoint> dataPoints = new ArrayList<DataPoint>();
	private List<Domain> domains = new ArrayList<Domain>();
	private List<Category> categories = new ArrayList<Category>();

	private IContentElement parent;

	public Serie() {
		
	}
	
	/**
	 * Expects the reader on the chart:series start element and leaves it on the matching end
	 * element.
	 */
	Serie(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
			
		String startLocalName     = "series";
		String startNamespaceURI  = "urn:oasis:names:tc:opendocument:xmlns:chart:1.0";

		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "style-name");
		cellRange   = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "values-cell-range-address");
		attachedAxis   = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "attached-axis");
		labelString = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "label-string");

		String typeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "class");
		
		// The string form is converted with EnumUtil.parseChartType. toString uses the overload
		// that maps the enum back to text.
		if(typeAttribute != null && typeAttribute.length() > 0) {
			this.type = EnumUtil.parseChartType(typeAttribute);
		}

		// As in PlotArea, the own-name exclusion in the unknown branch keeps the series start tag
		// from being stored as a raw child.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("data-point") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0")) {
			DataPoint dataPoint = new DataPoint(reader);
				dataPoints.add(dataPoint);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("domain") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0")) {
				Domain domain = new Domain(reader);
				domains.add(domain);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("categories") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0")) {
				Category category = new Category(reader);
				categories.add(category);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI))) {
				//unknown element
				RawXmlElement unknownChildElement = RawXmlElement.read(reader.get());

				// Only data points decide leading versus trailing. An unknown element after a
				// domain or category but before the first data point is still leading.
				if (dataPoints.size() == 0) {
					leadingUnknownChildElements.add(unknownChildElement);
			} else {
					trailingUnknownChildElements.add(unknownChildElement);
		}
		}

			// Stops on the series end tag without advancing, leaving that event for the calling
			// parser.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				return;
			}
				
			reader.get().next();		
		}
	}	
	
	/**
	 * Always a new empty list; the children are exposed through getDataPoints, getDomains and
	 * getCategories.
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

	@Override
	public Serie clone() {		
		Serie copy = new Serie();
		
		for (int i = 0; i < this.leadingUnknownChildElements.size(); i++) {
			copy.leadingUnknownChildElements.add(this.leadingUnknownChildElements.get(i).clone());
		}
		
		for (int i = 0; i < this.trailingUnknownChildElements.size(); i++) {
			copy.trailingUnknownChildElements.add(this.trailingUnknownChildElements.get(i).clone());
		}
		
		copy.cellRange   = this.cellRange;
		copy.style = this.style;
		copy.attachedAxis = this.attachedAxis;
		copy.labelString = this.labelString;
		copy.type        = this.type;
		
		for (int i = 0; i < this.dataPoints.size(); i++) {
			copy.dataPoints.add(this.dataPoints.get(i).clone());
		}
	
		for (int i = 0; i < this.domains.size(); i++) {
			copy.domains.add(this.domains.get(i).clone());
		}

		for (int i = 0; i < this.categories.size(); i++) {
			copy.categories.add(this.categories.get(i).clone());
		}

		return copy;
	}

	@Override
	public String toString() {
		String attributesString = "";
		
		if(style != null) {
			attributesString += " chart:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}
		
		if(attachedAxis != null) {
			attributesString += " chart:attached-axis=\"" + Util.encodeEscapeCharacters(attachedAxis) + "\"";
		}
		
		if (cellRange != null) {
			attributesString += " chart:values-cell-range-address=\"" + Util.encodeEscapeCharacters(cellRange) + "\"";
		}
		
		
		if (labelString != null) {
			attributesString += " loext:label-string=\"" + Util.encodeEscapeCharacters(labelString) + "\"";
		}
		
		// Always written, even if the source had no chart:class, because type is never null unless
		// setType(null) was called.
		attributesString += " chart:class=\"" + EnumUtil.parseChartType(type) + "\"";
		
		

		String str = "<chart:series" + attributesString + ">";
		
		// Output order is domains, leading unknowns, data points, trailing unknowns, categories,
		// whatever the order in the source. Domains are written ahead of unknown elements that
		// preceded them.
		for (int i = 0; i < domains.size(); i++) {
			str += domains.get(i).toString();
	}

		for (int i = 0; i < leadingUnknownChildElements.size(); i++) {
			str += leadingUnknownChildElements.get(i).getOuterXml();
		}

		for (int i = 0; i < dataPoints.size(); i++) {
			str += dataPoints.get(i).toString();
		}
		
		for (int i = 0; i < trailingUnknownChildElements.size(); i++) {
			str += trailingUnknownChildElements.get(i).getOuterXml();
	}

		for (int i = 0; i < categories.size(); i++) {
			str += categories.get(i).toString();
	}

		str += "</chart:series>";
				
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
	 * Gets the style that defines the layout of the series.
	 *
	 * @return  the style that defines the layout of the series
	 */
	public String getStyle() {
		return style;
	}
	
	
	/**
	 * Sets the style that defines the layout of the series.
	 *
	 * @param style     the style that defines the layout of the series
	 */
	public void setStyle(String style) {
		this.style = style;
	}
	
	/**
	 * Gets the attached axis for a series in the data range.
	 *
	 * @return  the attached axis for a series in the data range
	 */
	public String getAttachedAxis() {
		return attachedAxis;
	}
	
	
	/**
	 * Sets the attached axis for a series in the data range.
	 *
	 * @param attachedAxis     the attached axis for a series in the data range
	 */
	public void setAttachedAxis(String attachedAxis) {
		this.attachedAxis = attachedAxis;
	}
	
	
	/**
	 * Gets the type of chart.
	 *
	 * @return  the type of chart
	 */
	public ChartType getType() {
		return type;
	}
	
	
	/**
	 * Sets the type of chart.
	 *
	 * @param type   the type of chart
	 */
	public void setType(ChartType type) {
		this.type = type;
	}
	
	/**
	 * Live lists: changes made through these getters are reflected by clone and toString.
	 */
	public List<DataPoint> getDataPoints() {
		return dataPoints;
	}
	
	public List<Domain> getDomains() {
		return domains;
	}
	
	public List<Category> getCategories() {
		return categories;
	}
}
