/*
 * Models a connector shape in a spreadsheet drawing: its non-visual properties, shape properties,
 * optional style, macro name, published flag and raw extension list. The reader constructor takes
 * the macro and published attributes from the start tag, then walks the events to the matching end
 * tag, building each known child from the same reader. toString writes the element back, and clone
 * makes a copy whose nested parts are cloned. Identity, description, hidden state, locking and
 * connection endpoints are reached through the nested non-visual property objects, so those
 * accessors read and write the same objects that toString later serialises.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.ConnectionEnd;
import com.syterel.office.drawing.ConnectionShapeLocking;
import com.syterel.office.drawing.ConnectionStart;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class ConnectionShape implements IGroupElement, IAnchorElement {
	/**
	 * Both property objects start non-null, and parsing only ever replaces them with new
	 * instances, so clone and toString call them without null checks.
	 */
	private ConnectionShapeNonVisualProperties nonVisualProperties = new ConnectionShapeNonVisualProperties();
	private ShapeProperties shapeProperties = new ShapeProperties();
	private ShapeStyle style; 
	private boolean publish; 
	private String macro;
	private String extensionList; 
	
	public ConnectionShape() {
	}
	
	ConnectionShape(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "cxnSp";
		
		macro = reader.get().getAttributeValue(null, "macro");
		// An absent or empty fPublished attribute leaves publish at false.
		String publishAttribute = reader.get().getAttributeValue(null, "fPublished");

		if (publishAttribute != null && publishAttribute.length() > 0)
		{
			publish = SpreadsheetEnumUtil.parseBoolean(publishAttribute);
		}

		while (true)
		{
			if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("spPr")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				shapeProperties = new ShapeProperties(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("style")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				style = new ShapeStyle(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("nvCxnSpPr")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				nonVisualProperties = new ConnectionShapeNonVisualProperties(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("extLst")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				// The extension list is kept as raw outer XML and is matched in the main drawing
				// namespace, not the spreadsheet-drawing one.
				extensionList = RawXmlElement.read(reader.get()).getOuterXml();
			}

			if ((reader.get().isEndElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals(startLocalName)) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Style is cloned only when present; the macro and extension list strings are shared with the
	 * original, since Java strings cannot change.
	 */
	public ConnectionShape clone()
	{
		ConnectionShape clone = new ConnectionShape();

		clone.nonVisualProperties = nonVisualProperties.clone();
		clone.shapeProperties = shapeProperties.clone();

		if(style != null)
		{
			clone.style = style.clone();
		}

		clone.publish = publish;
		clone.macro = macro;
		clone.extensionList = extensionList;

		return clone;
	}	
	
	@Override	
	public String toString()
	{
		String attributes = "";

		// A null macro omits the attribute; any other value, an empty one included, is written
		// after escaping.
		if (macro != null)
		{
			attributes += " macro=\"" + Util.encodeEscapeCharacters(macro) + "\"";
		}

		// A false publish writes nothing, so false and a missing attribute serialise alike.
		if (publish)
		{
			attributes += " fPublished=\"1\"";
		}

		// Children are written in a fixed order, non-visual properties, shape properties, style,
		// then extension list, regardless of the order they were read in.
		String stringValue = "<xdr:cxnSp" + attributes + ">";
		String nonVisualPropertiesString = nonVisualProperties.toString();
		stringValue += nonVisualPropertiesString;

		String shapePropertiesString = shapeProperties.toString();
		stringValue += shapePropertiesString;

		if (style != null)
		{
			stringValue += style.toString();
		}

		if (extensionList != null && extensionList.length() > 0)
		{
			stringValue += extensionList;
		}

		stringValue += "</xdr:cxnSp>";

		return stringValue;
	}	

	public ShapeProperties getShapeProperties() {
		return shapeProperties;
	}

	public ShapeStyle getStyle() {
		return style;
	}

	public void setStyle(ShapeStyle style) {
		this.style = style;
	}

	public String getMacro() {
		return macro;
	}

	public void setMacro(String macro) {
		this.macro = macro;
	}

	public boolean isPublish() {
		return publish;
	}

	public void setPublish(boolean publish) {
		this.publish = publish;
	}

	/**
	 * The locking, start and end accessors reach into the cNvCxnSpPr object; a null from them
	 * means that child was absent or never set.
	 */
	public ConnectionShapeLocking getLocking() {
		return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
	}

	public void setLocking(ConnectionShapeLocking locking) {
		nonVisualProperties.getNonVisualDrawingProperties().setLocking(locking);
	}

	public ConnectionStart getStart() {
		return nonVisualProperties.getNonVisualDrawingProperties().getStart();
	}

	public void setStart(ConnectionStart start) {
		nonVisualProperties.getNonVisualDrawingProperties().setStart(start);
	}

	public ConnectionEnd getEnd() {
		return nonVisualProperties.getNonVisualDrawingProperties().getEnd();
	}

	public void setEnd(ConnectionEnd end) {
		nonVisualProperties.getNonVisualDrawingProperties().setEnd(end);
	}
	
	/**
	 * The ID, name, description and hidden accessors delegate to the cNvPr object held inside the
	 * non-visual properties.
	 */
	public String getID()
	{
		return nonVisualProperties.getNonVisualProperties().getID();
	}

	public void setID(String id)
	{
		nonVisualProperties.getNonVisualProperties().setID(id);
	}

	public String getName()
	{
		return nonVisualProperties.getNonVisualProperties().getName();
	}

	public void setName(String name)
	{
		nonVisualProperties.getNonVisualProperties().setName(name);
	}

	public String getDescription()
	{
		return nonVisualProperties.getNonVisualProperties().getDescription();
	}

	public void setDescription(String description)
	{
		nonVisualProperties.getNonVisualProperties().setDescription(description);
	}

	public boolean isHidden()
	{
		return nonVisualProperties.getNonVisualProperties().isHidden();
	}

	public void setHidden(boolean isHidden)
	{
		nonVisualProperties.getNonVisualProperties().setHidden(isHidden);
	}
}
