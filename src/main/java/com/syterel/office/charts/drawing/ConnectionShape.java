package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.charts.ChartsEnumUtil;
import com.syterel.office.drawing.ConnectionEnd;
import com.syterel.office.drawing.ConnectionShapeLocking;
import com.syterel.office.drawing.ConnectionStart;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

/**
 * Connector shape written as cdr:cxnSp, usable both in a group and directly in an anchor.
 * nonVisualProperties and shapeProperties start as empty objects and are only ever replaced by
 * parsed ones. They are never null, so clone, toString and the delegating accessors use them
 * without checks.
 */
public class ConnectionShape implements IGroupElement, IAnchorElement
{
	private ConnectionShapeNonVisualProperties nonVisualProperties = new ConnectionShapeNonVisualProperties();
	private ShapeProperties shapeProperties = new ShapeProperties();
	private ShapeStyle style;
	private boolean publish;
	private String macro;
	private ExtensionList extensionList;
	
	public ConnectionShape()
	{
		
	}
	
	ConnectionShape(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Attributes are read before the loop, while the reader still sits on the cxnSp start tag.
	 * StAX attribute access is only valid on a start element, so after next() they are gone.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "cxnSp";

		macro = reader.get().getAttributeValue(null, "macro");
		
		// A missing or empty fPublished attribute leaves publish false.
		String publish = reader.get().getAttributeValue(null, "fPublished");  
		
		if (publish != null && publish.length() > 0)
		{
			this.publish = ChartsEnumUtil.parseBoolean(publish);
		}
		
		while (true)
        {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				shapeProperties = new ShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				style = new ShapeStyle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvCxnSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				nonVisualProperties = new ConnectionShapeNonVisualProperties(reader);
			}	
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}	
						
			// The loop stops only on the chartDrawing cxnSp end tag. Unrecognised children are
			// passed over one event at a time.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}
			
			reader.get().next();
        }	
	}

	/**
	 * Deep copy. The two property objects are cloned without null checks because they are never
	 * null; style and extensionList are cloned only when present.
	 */
	public ConnectionShape clone()
	{
		ConnectionShape shape = new ConnectionShape();
		
		shape.nonVisualProperties = nonVisualProperties.clone();
		shape.shapeProperties = shapeProperties.clone();
		
		if (style != null)
		{
			shape.style = style.clone();
		}
		
		shape.publish = publish;
		shape.macro = macro;
		
		if (extensionList != null)
		{
			shape.extensionList = extensionList.clone();	
		}
		
		return shape;
	}

	/**
	 * macro is written whenever it is non-null, even if empty, and it is escaped. fPublished is
	 * written only when true, so false round-trips as an absent attribute. Children are written as
	 * nvCxnSpPr, spPr, style, extLst.
	 */
	public String toString()
	{
		String attributes = "";
		
		if (macro != null)
		{
			attributes += " macro=\"" + Util.encodeEscapeCharacters(macro) + "\"";
		}
		
		if (publish)
		{
			attributes += " fPublished=\"1\"";
		}
		
		String stringValue = "<cdr:cxnSp" + attributes + ">";
		
		String nonVisualPropertiesString = nonVisualProperties.toString();

		stringValue += nonVisualPropertiesString;
		
		String shapePropertiesString = shapeProperties.toString();
		
		stringValue += shapePropertiesString;
		
		if (style != null)
		{
			stringValue += style.toString();
		}
		
		if (extensionList != null)
		{
			stringValue += extensionList.toXml("a:extLst");
		}
		
		stringValue += "</cdr:cxnSp>";
		
		return stringValue;
	}
	
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

	/**
	 * Returns the shape properties of the connection shape.
	 * 
	 * @return the shape properties
	 */
	public ShapeProperties getShapeProperties()
	{
		return shapeProperties;
	}

	/**
	 * Obtains the style of the connection shape.
	 * 
	 * @return the style for the shape
	 */
	public ShapeStyle getStyle()
	{
		return style;
	}

	/**
	 * Sets the style of the connection shape.
	 * 
	 * @param style the style for the shape
	 */
	public void setStyle(ShapeStyle style)
	{
		this.style = style;
	}

	/**
	 * Obtains the macro associated with the connection shape.
	 * 
	 * @return the macro associated with the connection shape
	 */
	public String getMacro()
	{
		return macro;
	}

	/**
	 * Sets the macro associated with the connection shape.
	 * 
	 * @param macro the macro associated with the connection shape
	 */
	public void setMacro(String macro)
	{
		this.macro = macro;
	}

	/**
	 * Indicates whether the connection shape is marked as published.
	 * 
	 * @return true if the connection shape is marked as published
	 */
	public boolean isPublish()
	{
		return publish;
	}

	/**
	 * Sets a value that indicates whether the connection shape is marked as published.
	 * 
	 * @param publish true to mark the connection shape as published
	 */
	public void setPublish(boolean publish)
	{
		this.publish = publish;
	}
	
	/**
	 * Obtains the set of locking properties of the connection shape.
	 * 
	 * @return the set of locking properties of the connection shape 
	 */
	public ConnectionShapeLocking getLocking()
	{
		// Locking, start and end live in the nested cNvCxnSpPr object, so they are serialized
		// inside nvCxnSpPr. The live object is changed in place.
		return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
	}

	/**
	 * Sets the set of locking properties of the connection shape.
	 * 
	 * @param locking the set of locking properties of the connection shape 
	 */
	public void setLocking(ConnectionShapeLocking locking)
	{
		nonVisualProperties.getNonVisualDrawingProperties().setLocking(locking);
	}

	/**
	 * Obtains the shape that the start of a connection is specified to be coincident with.
	 * 
	 * @return the shape that the start of a connection is specified to be coincident with
	 */
	public ConnectionStart getStart()
	{
		return nonVisualProperties.getNonVisualDrawingProperties().getStart();
	}

	/**
	 * Sets the shape that the start of a connection is specified to be coincident with.
	 * 
	 * @param start the shape that the start of a connection is specified to be coincident with
	 */
	public void setStart(ConnectionStart start)
	{
		nonVisualProperties.getNonVisualDrawingProperties().setStart(start);
	}

	/**
	 * Obtains the shape that the end of a connection is specified to be coincident with.
	 * 
	 * @return the shape that the end of a connection is specified to be coincident with.
	 */
	public ConnectionEnd getEnd()
	{
		return nonVisualProperties.getNonVisualDrawingProperties().getEnd();
	}

	/**
	 * Sets the shape that the end of a connection is specified to be coincident with.
	 * 
	 * @param end the shape that the end of a connection is specified to be coincident with.
	 */
	public void setEnd(ConnectionEnd end)
	{
		nonVisualProperties.getNonVisualDrawingProperties().setEnd(end);
	}

	/**
	 * Obtains an identifier for this connection shape.
	 * 
	 * @return a value for the connection shape
	 */
	public String getID()
	{
		// ID, name, description and hidden are delegated to the cNvPr object held by nvCxnSpPr.
		return nonVisualProperties.getNonVisualProperties().getID();
	}

	/**
	 * Sets an identifier for this connection shape.
	 * 
	 * @param id a value for the connection shape
	 */
	public void setID(String id)
	{
		nonVisualProperties.getNonVisualProperties().setID(id);
	}

	/**
	 * Obtains a name of the connection shape.
	 * 
	 * @return a name of the connection shape
	 */
	public String getName()
	{
		return nonVisualProperties.getNonVisualProperties().getName();
	}

	/**
	 * Sets a name of the connection shape.
	 * 
	 * @param name a name of the connection shape
	 */
	public void setName(String name)
	{
		nonVisualProperties.getNonVisualProperties().setName(name);
	}

	/**
	 * Obtains an alternative textual description of the connection shape.
	 * 
	 * @return an alternative textual description of the connection shape
	 */
	public String getDescription()
	{
		return nonVisualProperties.getNonVisualProperties().getDescription();
	}

	/**
	 * Sets an alternative textual description of the connection shape.
	 * 
	 * @param description an alternative textual description of the connection shape
	 */
	public void setDescription(String description)
	{
		nonVisualProperties.getNonVisualProperties().setDescription(description);
	}

	/**
	 * Indicates whether the connection shape is hidden.
	 * 
	 * @return true if the connection shape is hidden
	 */
	public boolean isHidden()
	{
		return nonVisualProperties.getNonVisualProperties().isHidden();
	}

	/**
	 * Sets a value that indicates whether the connection shape is hidden.
	 * 
	 * @param isHidden true to hide the connection shape
	 */
	public void setHidden(boolean isHidden)
	{
		nonVisualProperties.getNonVisualProperties().setHidden(isHidden);
	}
}
