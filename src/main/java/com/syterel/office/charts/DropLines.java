/*
 * Models a chart's drop lines, whose only content is shape properties. parse reads an optional
 * spPr child from a dropLines element, and toString writes it back only when its markup is not
 * empty.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class DropLines 
{
	/**
	 * Initialized so that clone and toString never see null, even when the parsed element has no
	 * spPr.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();

	public DropLines()
	{
		
	}

	DropLines(InternalXMLStreamReader reader) throws XMLStreamException
	{
        parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{        
		String startLocalName = "dropLines";

        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	shapeProperties = new ChartShapeProperties(reader);
            }
			
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

			// Advancing only after the end check leaves the reader on the closing dropLines tag
			// for the caller.
			reader.get().next();
        }
	}
	
	public DropLines clone()
	{
		DropLines dropLines = new DropLines();
		dropLines.shapeProperties = shapeProperties.clone();
		
		return dropLines;
	}
	
	public String toString()
    {
        String stringValue = "<c:dropLines>";
        
        String shapeProps = shapeProperties.toString();
        
        // With empty shape properties the result is just an empty dropLines element, which is
        // still written out.
        if (!ChartShapeProperties.isEmpty(shapeProps))
        {
        	stringValue += shapeProps;
        }
        
        stringValue += "</c:dropLines>";

        return stringValue; 
    }

    public ChartShapeProperties getChartShapeProperties()
    {
        return shapeProperties;
    }
}
