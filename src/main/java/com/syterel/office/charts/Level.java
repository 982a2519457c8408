/*
 * Parses a single chart level element into an ordered list of string points and writes it back as
 * a c:lvl string. Each pt start tag met while reading is handed to a StringPoint constructor and
 * appended. Clone copies each point, and toString concatenates the points' own strings in list
 * order.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/** This element specifies the point elements of a single level.
 *
 */
public class Level
{
	Level(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	public Level()
	{
		
	}

	/**
	 * Expects the reader to be inside a lvl element. The loop stops on the lvl end tag in the
	 * chart namespace without advancing past it, and any event other than pt is skipped.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startElementLocalName = "lvl";
		
		   while (true)
	        {
	            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
	            {
		            StringPoint stringPoint = new StringPoint(reader);
		            stringPoints.add(stringPoint);
	         	}

	        	if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		        {
	        		break;
		        }

	            reader.get().next();
	        } 
	}
	
	/** Gets deep copy of Level instance.
	 *  
	 * @return Deep copy of Level instance
	 */
	public Level clone()
	{
		Level clone = new Level();
	
	    for (int i = 0; i < stringPoints.size(); i++)
	    {
	    	clone.stringPoints.add(stringPoints.get(i).clone());
	    }
	   	    
	    return clone;
	}

	public String toString()
	{
		String stringValue = "<c:lvl>";
				
		// An empty list still yields the pair <c:lvl></c:lvl>. Three points are written in the
		// order they were read or added.
		for (int i = 0; i < stringPoints.size(); i++)
		{
			stringValue += stringPoints.get(i).toString();
		}
		
		stringValue += "</c:lvl>";
		
		return stringValue;
	}
	
	/**
	 * Returns the live list, so changes through it show up in clone and toString.
	 */
	public List<StringPoint> getStringPoints()
	{
		return stringPoints;
	}
	
	private List<StringPoint> stringPoints = new ArrayList<StringPoint>();
}
