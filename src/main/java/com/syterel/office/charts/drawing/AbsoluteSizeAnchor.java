/*
 * Reads a chart-drawing absSizeAnchor element from a StAX stream into an anchor, deep-copies it,
 * and writes it back as XML with the cdr prefix. The anchor holds one drawing object, its from
 * point and an extent. The reading constructor hands the reader to parse, which passes each
 * recognised child start tag to that child's own reading constructor and stops on the matching end
 * tag. The element and start fields come from Anchor and are assigned directly here, while the
 * extent is kept in this class.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class AbsoluteSizeAnchor extends Anchor
{
	private ShapeExtent shapeExtent;

	/**
	 * Leaves every part null; clone relies on this and then fills in copies of only the non-null
	 * parts.
	 */
	public AbsoluteSizeAnchor()
	{
		
	}
	
	public AbsoluteSizeAnchor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Expects the reader to sit on or before the absSizeAnchor start tag. Events that match no
	 * branch are passed over one at a time, including tags with a known name in another namespace.
	 * If a kind of child appears twice, the later one replaces the earlier, and any of the five
	 * object kinds overwrites element.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "absSizeAnchor";

		while (true)
        {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				element = new Picture(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicFrame") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				element = new GraphicFrame(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				element = new Shape(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				element = new GroupShape(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				element = new ConnectionShape(reader);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("from") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				start = new StartAnchorPoint(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ext") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				shapeExtent = new ShapeExtent(reader);
			} 
						
			// Checked after dispatch in the same pass. A child's reading constructor, such as
			// ConnectionShape's, stops on its own end tag, which does not match here, so next()
			// then moves past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}
			
			reader.get().next();
        }	
	}

	public AbsoluteSizeAnchor clone()
	{
		AbsoluteSizeAnchor absoluteSizeAnchor = new AbsoluteSizeAnchor();
		
		if (element != null)
		{
			absoluteSizeAnchor.element = element.clone();	
		}
		
		if (start != null)
		{
			absoluteSizeAnchor.start = start.clone();
		}
		
		if (shapeExtent != null)
		{
			absoluteSizeAnchor.shapeExtent = shapeExtent.clone();	
		}

		return absoluteSizeAnchor;
	}
	
	/**
	 * Writes from, then ext, then the object, whatever order parse met them in; an anchor with no
	 * parts gives only the opening and closing tags. The root tag declares the cdr namespace, so
	 * the fragment stands alone.
	 */
	public String toString()
	{
		String stringValue = "<cdr:absSizeAnchor xmlns:cdr=\"http://schemas.openxmlformats.org/drawingml/2006/chartDrawing\">";
		
		if (start != null)
		{
			stringValue += start.toString();
		}
		
		if (shapeExtent != null)
		{
			stringValue += shapeExtent.toString();
		}
		
		if (element != null)
        {
			stringValue += element.toString();
        }
		
		stringValue += "</cdr:absSizeAnchor>";
		
		return stringValue;
	}
	
	/**
	 * Obtains the object representing the shape extents of the single shape, chart, 
	 * or picture referenced by this anchor.
	 *
	 * @return the shape extent of the anchor
	 */
	public ShapeExtent getShapeExtent()
	{
		return shapeExtent;
	}

	/**
	 * Sets the object representing the shape extents of the single shape, chart, 
	 * or picture referenced by this anchor.
	 * 
	 * @param shapeExtent the shape extent of the anchor
	 */	
	public void setShapeExtent(ShapeExtent shapeExtent)
	{
		this.shapeExtent = shapeExtent;
	}
}
