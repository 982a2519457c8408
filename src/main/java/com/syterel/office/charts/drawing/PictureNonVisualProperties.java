/*
 * Reads and writes the non-visual part of a picture, the nvPicPr element of chart drawing XML. A
 * pull-parsing loop hands each recognised child start tag to the constructor of the matching type,
 * which consumes that child. It stops on the closing nvPicPr tag without stepping past it. Both
 * parts start as fresh empty objects and are only ever replaced by parsed ones, so clone and
 * toString use them without null checks.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class PictureNonVisualProperties 
{
	private PictureNonVisualDrawingProperties nonVisualDrawingProperties = new PictureNonVisualDrawingProperties();
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();
	
	public PictureNonVisualProperties()
	{	
	}
	
	PictureNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{	
		// The loop ends only on an end tag with this local name in the chartDrawing namespace; any
		// other tag, including an nvPicPr in another namespace, is stepped over with next().
		final String START_LOCAL_NAME = "nvPicPr";
		
		boolean done = false;
		
		while (!done) 
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPicPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				nonVisualDrawingProperties = new PictureNonVisualDrawingProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				nonVisualProperties = new NonVisualProperties(reader);
			}

			// A child constructor returns with the reader still inside or on that child's closing
			// tag, so this test fails and next() moves the reader on past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(START_LOCAL_NAME) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				// Stopping without next() leaves the reader on the closing nvPicPr tag, so the
				// caller's own loop sees its child end there and advances.
				done = true;
			}
			else
			{
				reader.get().next();
			}
		}
		
	}

	/**
	 * Deep copy: the copy shares no part objects with this one, so edits to either do not show in
	 * the other.
	 */
	public PictureNonVisualProperties clone()
	{
		PictureNonVisualProperties c = new PictureNonVisualProperties();
		c.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
		c.nonVisualProperties = nonVisualProperties.clone();
		
		return c;
	}
	
	public String toString()
	{
		// Output always puts cNvPr before cNvPicPr, whatever order they had in the input.
		String stringValue = "<cdr:nvPicPr>";

		String npStringOther = nonVisualProperties.toString();
		stringValue += npStringOther;
		
		String npStringProperties = nonVisualDrawingProperties.toString();
		stringValue += npStringProperties;
				
		stringValue += "</cdr:nvPicPr>";

		return stringValue;
	}
	
	/**
	 * Exact string comparison against a rendered value: any attribute, child or whitespace makes
	 * it false, and a null value throws NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<cdr:nvPicPr></cdr:nvPicPr>"))
		{
			return true;
		}
		
		return false;
	}
	
	PictureNonVisualDrawingProperties getNonVisualDrawingProperties()
	{
		return nonVisualDrawingProperties;
	}
	
	NonVisualProperties getNonVisualProperties()
	{
		return nonVisualProperties;
	}	

}
