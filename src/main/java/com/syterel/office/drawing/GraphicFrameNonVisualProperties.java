/*
 * Holds the two non-visual parts of a DrawingML graphic frame, filled from an XML stream and
 * written back as markup. The reader constructor walks events until the closing nvGraphicFramePr
 * element, replacing a default child whenever that child's start element appears. clone
 * deep-copies both parts. toString always writes the cNvPr part before the graphic-frame part,
 * whatever order the input had, and isEmpty tests such output against the bare wrapper.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class GraphicFrameNonVisualProperties
{
	/**
	 * Both parts start as empty defaults, so clone and toString need no null checks when the input
	 * lacks either child element.
	 */
	private GraphicFrameNonVisualDrawingProperties nonVisualDrawingProperties = new GraphicFrameNonVisualDrawingProperties();
	private NonVisualDrawingProperties nonVisualProperties = new NonVisualDrawingProperties();
	
	public GraphicFrameNonVisualProperties()
	{
		
	}

	GraphicFrameNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "nvGraphicFramePr";
			
		while (true)
		{
			// The matching child's constructor receives the reader while it sits on that child's
			// start element; any other event is passed over one step at a time.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvGraphicFramePr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				nonVisualDrawingProperties = new GraphicFrameNonVisualDrawingProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				nonVisualProperties = new NonVisualDrawingProperties(reader);
			}
			
			// The loop stops on this element's own closing tag in the drawingml main namespace and
			// leaves the reader there for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}

	@Override
	public GraphicFrameNonVisualProperties clone()
	{ 
		GraphicFrameNonVisualProperties copy = new GraphicFrameNonVisualProperties();
		
		copy.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
		copy.nonVisualProperties = nonVisualProperties.clone();
		
		return copy;
	}

	@Override
	public String toString()
	{
		String stringValue = "<a:nvGraphicFramePr>";
		
		String nonVisualPropertiesString = nonVisualProperties.toString();
        stringValue = stringValue + nonVisualPropertiesString;
				
		String nonVisualDrawingPropertiesString = nonVisualDrawingProperties.toString();
		stringValue = stringValue + nonVisualDrawingPropertiesString;
						
		stringValue = stringValue + "</a:nvGraphicFramePr>";
		return stringValue;
	}

	static boolean isEmpty(String value)
	{
		// The match is exact, so any attribute or whitespace inside the wrapper gives false; a
		// null value throws NullPointerException.
		if(value.equals("<a:nvGraphicFramePr></a:nvGraphicFramePr>"))
		{
			return true;
		}
		
		return false;
	}
	
	GraphicFrameNonVisualDrawingProperties getNonVisualDrawingProperties()
	{
		return nonVisualDrawingProperties;
	}
	
	NonVisualDrawingProperties getNonVisualProperties()
	{
		return nonVisualProperties;
	}

}
