/*
 * Groups a shape's two non-visual parts, cNvPr and cNvSpPr, under nvSpPr. Both parts start as
 * empty objects and are only replaced by parsed ones, so Shape can call through the two getters
 * without null checks. Parsing passes each recognised child start tag to its constructor and stops
 * on the closing nvSpPr tag, leaving the reader there.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class ShapeNonVisualProperties 
{
	private ShapeNonVisualDrawingProperties nonVisualDrawingProperties = new ShapeNonVisualDrawingProperties();
	private NonVisualProperties             nonVisualProperties         = new NonVisualProperties();

	ShapeNonVisualProperties()
	{
	}
	
	ShapeNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// Only an end tag with this local name in the chartDrawing namespace ends the loop; every
		// other event is stepped over with next().
		final String START_LOCAL_NAME = "nvSpPr";
		
		boolean done = false;
		
		while (!done) 
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				nonVisualDrawingProperties = new ShapeNonVisualDrawingProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				nonVisualProperties = new NonVisualProperties(reader);
			}

			// A returning child constructor leaves the reader on or inside the child's own closing
			// tag, so this test fails and next() moves past it.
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
	
	public ShapeNonVisualProperties clone()
	{
		ShapeNonVisualProperties c = new ShapeNonVisualProperties();
		// Both parts are cloned, so the copy shares no mutable state with this object.
		c.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
		c.nonVisualProperties = nonVisualProperties.clone();
		
		return c;
	}
	
	public String toString()
	{
		// cNvPr is always written before cNvSpPr, whatever order the input had.
		String stringValue = "<cdr:nvSpPr>";

		String npStringOther = nonVisualProperties.toString();
		stringValue += npStringOther;
		
		String npStringProperties = nonVisualDrawingProperties.toString();
		stringValue += npStringProperties;
				
		stringValue += "</cdr:nvSpPr>";

		return stringValue;
	}
	
	/**
	 * Exact comparison against rendered output; any attribute or child content makes it false, and
	 * a null value throws NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<cdr:nvSpPr></cdr:nvSpPr>"))
		{
			return true;
		}
		
		return false;
	}
	
	ShapeNonVisualDrawingProperties getNonVisualDrawingProperties()
	{
		return nonVisualDrawingProperties;
	}
	
	NonVisualProperties getNonVisualProperties()
	{
		return nonVisualProperties;
	}
}
