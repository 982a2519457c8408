/*
 * Reads a chart data-table element from a pull parser into nullable border and legend-key flags
 * plus shape, text and extension children, copies them deeply, and writes them back as markup. The
 * parsing constructor starts at the opening element and leaves the reader on the matching closing
 * dTable tag. Flags stay null until the input or a setter gives them a value, so toString writes
 * only flags that were present, while the boolean getters report null as false. Shape and text
 * properties always exist, but the extension list stays null until it is parsed or set.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class DataTable {
	/**
	 * Null means the flag was neither in the input nor set, and toString then leaves its element
	 * out.
	 */
	private Boolean showHorizontalBorder;
	private Boolean showLegendKeys;
	private Boolean showOutlineBorder;
	private Boolean showVerticalBorder;
	
	/**
	 * Starts as a default object, so clone and toString can use it without a null check.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private TextProperties textProperties = new TextProperties();
	private ExtensionList extensionList;
	
	public DataTable() {
	}
	
	/**
	 * Package-private: a caller passes a reader positioned at the dTable start element and gets
	 * the reader back on its end tag.
	 */
	DataTable(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	/**
	 * Each pass looks at the current event, hands known child elements to their handlers, stops on
	 * the closing tag and otherwise advances one event, so children can appear in any order.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "dTable";

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showHorzBorder") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				// The attribute is looked up with no namespace; a missing or empty val counts as
				// true, so a bare showHorzBorder element sets TRUE.
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0) {
					showHorizontalBorder = ChartsEnumUtil.parseBoolean(valAttribute);
				} else {
					showHorizontalBorder = Boolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showKeys") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0) {
					showLegendKeys = ChartsEnumUtil.parseBoolean(valAttribute);
				} else {
					showLegendKeys = Boolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showOutline") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0) {
					showOutlineBorder = ChartsEnumUtil.parseBoolean(valAttribute);
				} else {
					showOutlineBorder = Boolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showVertBorder") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0) {
					showVerticalBorder = ChartsEnumUtil.parseBoolean(valAttribute);
				} else {
					showVerticalBorder = Boolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				// Replaces the default object; the child constructor consumes the spPr subtree
				// from the same reader.
				shapeProperties = new ChartShapeProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				textProperties = new TextProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				extensionList = new ExtensionList(reader);
			}

			// The end check runs after the dispatch, so a closing tag a child handler stops on is
			// tested too; only a dTable end tag in the chart namespace ends the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				break;
			}

			// Unrecognised elements are not skipped as a block: their descendants are walked event
			// by event and tested against the same names.
			reader.get().next();
		}
	}
	
	/**
	 * Shape, text and extension children get their own copies, while the Boolean flags can be
	 * shared because Boolean is immutable.
	 */
	public DataTable clone() {
		DataTable clone = new DataTable();
		clone.showHorizontalBorder = showHorizontalBorder;
		clone.showLegendKeys = showLegendKeys;
		clone.showOutlineBorder = showOutlineBorder;
		clone.showVerticalBorder = showVerticalBorder;
		clone.shapeProperties = shapeProperties.clone();
		clone.textProperties = textProperties.clone();

		// A null extension list stays null in the copy, so it is still left out of the output.
		if (extensionList != null) {
			clone.extensionList = extensionList.clone();
		}

		return clone;
	}
	
	public String toString() {
		// Flags are written in the order horizontal, vertical, outline, keys, then spPr, txPr and
		// extLst, whatever order the input had.
		String stringValue = "<c:dTable>";
		
		if (showHorizontalBorder != null) {
			stringValue += showHorizontalBorder ? "<c:showHorzBorder val=\"1\" />" : "<c:showHorzBorder val=\"0\" />";
		}
		
		if (showVerticalBorder != null) {
			stringValue += showVerticalBorder ? "<c:showVertBorder val=\"1\" />" : "<c:showVertBorder val=\"0\" />";
		}
		
		if (showOutlineBorder != null) {
			stringValue += showOutlineBorder ? "<c:showOutline val=\"1\" />" : "<c:showOutline val=\"0\" />";
		}
		
		if (showLegendKeys != null) {
			stringValue += showLegendKeys ? "<c:showKeys val=\"1\" />" : "<c:showKeys val=\"0\" />";
		}
		
		String shapePropertiesString = shapeProperties.toString();

		// Emptiness is tested on the serialized text, so an untouched default object adds nothing.
		if (!ChartShapeProperties.isEmpty(shapePropertiesString)) {
			stringValue += shapePropertiesString;
		}

		String textPropertiesString = textProperties.toString();

		if (!TextProperties.isEmpty(textPropertiesString)) {
			stringValue += textPropertiesString;
		}
		
		if (extensionList != null) {
			// The extension list writes itself under the element name passed in here.
			stringValue += extensionList.toXml("c:extLst");
		}
		
		stringValue += "</c:dTable>";
		
		return stringValue;
	}
	
	public ExtensionList getExtensionList() {
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}

	/**
     * Indicates that horizontal borders shall be shown on the data table when true.
     */
	public boolean isShowHorizontalBorder() {
		// Null reads as false, so an absent element and an explicit val of 0 give the same result
		// here but not in toString.
		return showHorizontalBorder != null ? showHorizontalBorder : false;
	}

	/**
     * Indicates that horizontal borders shall be shown on the data table when true.
     */
	public void setShowHorizontalBorder(boolean showHorizontalBorder) {
		// The boolean is autoboxed, so once set the flag is always written; no setter puts it back
		// to null.
		this.showHorizontalBorder = showHorizontalBorder;
	}
	
	/**
     * Indicates that legend keys shall be shown on the data table when true.
     */
	public boolean isShowLegendKeys() {
		return showLegendKeys != null ? showLegendKeys : false;
	}

	/**
     * Indicates that legend keys shall be shown on the data table when true.
     */
	public void setShowLegendKeys(boolean showLegendKeys) {
		this.showLegendKeys = showLegendKeys;
	}

	/**
     * Indicates that the outline borders of the data table shall be shown when true.
     */
	public boolean isShowOutlineBorder() {
		return showOutlineBorder != null ? showOutlineBorder : false;
	}

	/**
     * Indicates that the outline borders of the data table shall be shown when true.
     */
	public void setShowOutlineBorder(boolean showOutlineBorder) {
		this.showOutlineBorder = showOutlineBorder;
	}

	/**
     * Indicates that vertical borders shall be shown on the data table when true.
     */
	public boolean isShowVerticalBorder() {
		return showVerticalBorder != null ? showVerticalBorder : false;
	}

	/**
     * Indicates that vertical borders shall be shown on the data table when true.
     */
	public void setShowVerticalBorder(boolean showVerticalBorder) {
		this.showVerticalBorder = showVerticalBorder;
	}

	/**
     * Specifies the shape properties which shall be applied to the data table when set.
     */
	public ChartShapeProperties getChartShapeProperties() {
		// Returns the live object, so changes made through it show up in toString and in later
		// clones.
		return shapeProperties;
	}

	/**
     * Specifies the text properties for the entire data table when set.
     */
	public TextProperties getTextProperties() {
		return textProperties;
	}
}
