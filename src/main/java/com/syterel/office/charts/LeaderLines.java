package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/** This element specifies the leader lines shape properties for use on a chart depicting
 * the association of a data label with a data point.
 * 
 */
public class LeaderLines
{
	LeaderLines(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	public LeaderLines()
	{
		
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startElementLocalName = "leaderLines";
		
		   while (true)
	        {
	            // Only spPr in the chart namespace is read. Any other child is skipped.
	            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
	            {
	            	shapeProperties = new ChartShapeProperties(reader);
	         	}

	        	if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		        {
	        		break;
		        }

	            reader.get().next();
	        } 
	}
	
	/** Gets deep copy of LeaderLines instance.
	 *  
	 * @return Deep copy of LeaderLines instance
	 */
	public LeaderLines clone()
	{
		LeaderLines clone = new LeaderLines();
	
	    // shapeProperties starts as a new instance and is only ever replaced by a parsed one, so
	    // it is never null here.
	    clone.shapeProperties = shapeProperties.clone();	    
	   	    
	    return clone;
	}

	public String toString()
	{
		String stringValue = "<c:leaderLines>";
		
		String shapePropertiesString = shapeProperties.toString();
		// spPr is left out when it serializes to its empty form. An untouched instance then writes
		// only the leaderLines start and end tags.
		if (!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue += shapePropertiesString;
		}
		
		stringValue += "</c:leaderLines>";
				
		return stringValue;
	}

	/** Gets chart shape properties for the leader lines.
	 */
	public ChartShapeProperties getChartShapeProperties()
	{
		return this.shapeProperties;
	}
	
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
}
