/*
 * Parses and rebuilds a oneCellAnchor element of a spreadsheet drawing, which places one drawing
 * object by a starting cell point plus a fixed size. parse reads the reader's events up to the
 * closing oneCellAnchor tag and passes each recognised child start tag to the matching class's
 * reader-based constructor. The start point and extent go into this class's own fields, while the
 * drawing object and client data go into the element and clientData fields inherited from Anchor.
 * toString writes the parts back in a fixed order, and clone deep-copies each part that is
 * present.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;

import javax.xml.stream.XMLStreamException;

public class OneCellAnchor extends Anchor
{
	/**
	 * Position read from the from child.
	 */
	private StartAnchorPoint start;
	/**
	 * Size read from the ext child.
	 */
	private ShapeExtent extent;

	/**
	 * Creates an empty anchor; its toString yields only the oneCellAnchor start and end tags.
	 */
	public OneCellAnchor()
	{
		
	}
	
	OneCellAnchor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Only one drawing object is kept: if pic, graphicFrame, sp, grpSp, cxnSp or
		// AlternateContent children appear more than once, the last one read replaces element.
		while (true) 
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				element = new Picture(reader);				
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && reader.get().getLocalName().equals("clientData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				clientData = new ClientData(reader);				
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && reader.get().getLocalName().equals("from") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				start = new StartAnchorPoint(reader);				
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && reader.get().getLocalName().equals("ext") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				extent = new ShapeExtent(reader);				
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && reader.get().getLocalName().equals("graphicFrame") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				element = new GraphicFrame(reader);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				element = new Shape(reader);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				element = new GroupShape(reader);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				element = new ConnectionShape(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && reader.get().getLocalName().equals("AlternateContent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/markup-compatibility/2006"))
			{
				// Markup-compatibility content is not interpreted; its whole outer XML is kept and
				// written back as is.
				element = new VerbatimDrawingElement(RawXmlElement.read(reader.get()).getOuterXml());
			}

			// The end check comes after the child checks and breaks before next, so the reader is
			// left on the closing oneCellAnchor event.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && reader.get().getLocalName().equals("oneCellAnchor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public OneCellAnchor clone()
	{
		// Parts that are null in this anchor stay null in the copy, because each clone call is
		// guarded.
		OneCellAnchor clone = new OneCellAnchor();
		
		if(element != null)
		{
			clone.element = element.clone();
		}
		
		if (clientData != null)
		{
			clone.clientData = clientData.clone();
		}

		if(start != null)
		{
			clone.start = start.clone();
		}
		
		if(extent != null)
		{
			clone.extent = extent.clone();
		}
		
		return clone;
	}
	
	/**
	 * Output order is from, ext, drawing object, client data, whatever order the children had in
	 * the input; any part that is null is left out.
	 */
	public String toString()
	{
		String stringValue = "<xdr:oneCellAnchor>";
		
		if(start != null)
		{
			stringValue += start.toString();
		}
		
		if(extent != null)
		{
			stringValue += extent.toString();
		}

		if(element != null)
		{
			stringValue += element.toString();
		}

		if(clientData != null)
		{
			stringValue += clientData.toString();
		}

		stringValue += "</xdr:oneCellAnchor>";

		return stringValue;
	}

	public StartAnchorPoint getStart() 
	{
		return start;
	}
	
	public void setStart(StartAnchorPoint start) 
	{
		this.start = start;
	}

	public ShapeExtent getExtent() 
	{
		return extent;
	}

	public void setExtent(ShapeExtent extent) 
	{
		this.extent = extent;
	}
	
}
