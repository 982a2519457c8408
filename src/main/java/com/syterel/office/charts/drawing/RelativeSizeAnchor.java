/*
 * Parses and writes a relSizeAnchor element: an anchor with a from point, a to point and one
 * drawing element (picture, graphic frame, shape, group shape or connection shape). The start
 * point and the element are fields inherited from Anchor, and this class adds only the end point.
 * Parsing passes each recognised child start tag to that type's reader constructor and stops on
 * the anchor's closing tag. toString writes from, to and then the element, and leaves out any part
 * that is null.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class RelativeSizeAnchor extends Anchor
{
    /**
     * Null until parsed or set; a null end point is left out of the copy and the output.
     */
    private EndAnchorPoint end;
    
	public RelativeSizeAnchor()
	{		
	}
	
	public RelativeSizeAnchor(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// Parsing stops on this closing tag in the chartDrawing namespace and leaves the reader
		// there for the caller.
		final String START_LOCAL_NAME = "relSizeAnchor";
		
		boolean done = false;
		
		while (!done) 
		{
			// All five drawing kinds assign the same inherited element field, so if the input
			// holds several, only the last one read is kept.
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
				// from and to fill separate fields, so a later from replaces an earlier one but
				// never clears to.
				start = new StartAnchorPoint(reader);
			}
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("to") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                end = new EndAnchorPoint(reader);
            }

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(START_LOCAL_NAME) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				done = true;
			}
			else
			{
				reader.get().next();
			}
		}		
	}

	/**
	 * Each part is cloned only when present; a missing part stays null in the copy, just as the
	 * no-argument constructor leaves it.
	 */
	public RelativeSizeAnchor clone()
	{
		RelativeSizeAnchor c = new RelativeSizeAnchor();

		if (element != null)
		{
			c.element = element.clone();
		}
		
		if (start != null)
		{
			c.start = start.clone();
		}
		
		if (end != null)
		{
			c.end = end.clone();
		}
		
		return c;
	}
	
	public String toString()
	{
		// The root tag declares the cdr prefix, which the nested outputs (such as cdr:sp from
		// Shape) use for their own tags.
		String stringValue = "<cdr:relSizeAnchor xmlns:cdr=\"http://schemas.openxmlformats.org/drawingml/2006/chartDrawing\">";

		// Order is fixed as start, end, element; it does not follow the order the children had
		// when parsed.
		if (start != null)
		{
			stringValue += start.toString();
		}
		
		if (end != null)
		{
			stringValue += end.toString();
		}
		
		if (element != null)
		{
			stringValue += element.toString();
		}
		
		stringValue += "</cdr:relSizeAnchor>";

		return stringValue;
	}
    
    public EndAnchorPoint getEnd() 
    {
        return end;
    }
    
    public void setEnd(EndAnchorPoint end) 
    {
        this.end = end;
    }
    
}
