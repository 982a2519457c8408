/*
 * Reads the shape properties of a chart's high-low lines from a StAX stream and writes them back
 * as a c:hiLowLines fragment. Parse passes any chart-namespace spPr child to ChartShapeProperties
 * and skips everything else until the closing hiLowLines tag.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class HiLowLines
{
	/**
	 * Never null, so clone and toString call it without a check.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	
	public HiLowLines()
	{
		
	}
	
	HiLowLines(InternalXMLStreamReader reader) throws XMLStreamException
	{
		Parse(reader);
	}

	private void Parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String END_ELEMENT_NAME = "hiLowLines";
		
		while(true)
		{          
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	shapeProperties = new ChartShapeProperties(reader);
            }
            
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(END_ELEMENT_NAME) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{				
				break;
			}
			
			reader.get().next();
		}		
	}
	
	public HiLowLines clone()
	{
		HiLowLines hiLowLines = new HiLowLines();
		
		hiLowLines.shapeProperties = shapeProperties.clone();
		
		return hiLowLines;
	}
	
    public String toString()
    {
        String ret = "";

        String innerXml = "";

        String shapePropertiesXml = shapeProperties.toString();

        if (!ChartShapeProperties.isEmpty(shapePropertiesXml))
        {
            innerXml += shapePropertiesXml;
        }

        // The wrapper is written even when the shape properties are empty, giving an element with
        // no children.
        ret += "<c:hiLowLines>";

        ret += innerXml;

        ret += "</c:hiLowLines>";

        return ret;
    }
	
	/**
	 * Returns the held instance, so changes made through it show up in toString.
	 */
	public ChartShapeProperties getChartShapeProperties()
	{
		return shapeProperties;
	}		
}
