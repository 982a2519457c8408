/*
 * Models a DrawingML connector shape (a:cxnSp) as a group element: it parses the element from a
 * streaming reader into four parts, deep-copies them and serializes them back to XML. Parsing
 * walks the element's events and hands each recognized child start tag to the matching part's
 * reader constructor, which consumes that child. The non-visual part holds the state behind the
 * identity, locking and connection-end accessors, which all delegate to it. That part and the
 * shape properties are created up front and are only replaced by parsed objects, so they are never
 * null. Style and the extension list stay null until parsed or set.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ConnectionShape implements IGroupElement
{
	private ConnectionShapeNonVisualProperties nonVisualProperties = new ConnectionShapeNonVisualProperties();
	private ShapeProperties shapeProperties = new ShapeProperties();
	private ShapeStyle style;
	private ExtensionList extensionList;
	
	public ConnectionShape()
	{
		
	}

	/**
	 * Requires the reader on the a:cxnSp start tag and returns with it on the matching end tag.
	 */
	ConnectionShape(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "cxnSp";
		
		//a:cxnSp
		
		while (true)
		{
			// Children may appear in any order; an unrecognized child is stepped over event by
			// event, and a repeated child replaces the earlier one.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.shapeProperties = new ShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.style = new ShapeStyle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvCxnSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.nonVisualProperties = new ConnectionShapeNonVisualProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.extensionList = new ExtensionList(reader);
			}
			
			// Tested after the child dispatch, so the end tag of a just-parsed child is checked
			// here; that tag never matches cxnSp, and the next() below moves past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public ConnectionShape clone()
	{
		ConnectionShape clone = new ConnectionShape();
		
		// No null checks are needed because these two fields are never null; style and
		// extensionList are copied only when present.
		clone.nonVisualProperties = nonVisualProperties.clone();
		clone.shapeProperties = shapeProperties.clone();
		
		if (this.style != null)
		{
			clone.style = style.clone();
		}
		
		if (this.extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}
		
		return clone;
	}	
	
	@Override
	public String toString()
	{
		// Output order is fixed as non-visual properties, shape properties, style, then extension
		// list, whatever order the input used.
		String stringValue = "<a:cxnSp>";
		
		String nonVisualPropertiesString = nonVisualProperties.toString();
		stringValue += nonVisualPropertiesString;
		
		String shapePropertiesString = shapeProperties.toString();
		stringValue += shapePropertiesString;
		
		if (this.style != null)
		{
			stringValue += style.toString();
		}
		
		if (this.extensionList != null)
		{
			stringValue += extensionList.toXml("a:extLst");
		}
		
		stringValue += "</a:cxnSp>";
		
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
	
	public ShapeProperties getShapeProperties()
	{
		return shapeProperties;
	}
	
	public ShapeStyle getStyle()
	{
		return style;
	}
	
	public void setStyle(ShapeStyle style)
	{
		this.style = style;
	}
	
	/**
	 * Goes through the cNvCxnSpPr part; returns null when no cxnSpLocks was parsed or set.
	 */
	public ConnectionShapeLocking getLocking()
	{
		return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
	}
	
	public void setLocking(ConnectionShapeLocking locking)
	{
		nonVisualProperties.getNonVisualDrawingProperties().setLocking(locking);
	}
	
	public ConnectionStart getStart()
	{
		return nonVisualProperties.getNonVisualDrawingProperties().getStart();
	}
	
	/**
	 * Writes into the live non-visual part, so the change appears in the next toString and in
	 * later clones.
	 */
	public void setStart(ConnectionStart start)
	{
		nonVisualProperties.getNonVisualDrawingProperties().setStart(start);
	}
	
	public ConnectionEnd getEnd()
	{
		return nonVisualProperties.getNonVisualDrawingProperties().getEnd();
	}
	
	public void setEnd(ConnectionEnd end)
	{
		nonVisualProperties.getNonVisualDrawingProperties().setEnd(end);
	}
	
	/**
	 * Identity values come from the cNvPr part, not from the connection-specific part that holds
	 * locking and ends.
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
