/*
 * Holds the sparkline groups of one extension and converts them to and from XML. Parsing walks the
 * reader from its current event to the x14 sparklineGroups end tag and builds one
 * X14SparklineGroup for each x14 sparklineGroup start tag. toString writes the root element and
 * declares the x14 and xm prefixes, which every group's output uses without declaring.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class X14SparklineGroups implements IExtensionContent
{
	private List<X14SparklineGroup> sparklineGroups = new ArrayList<X14SparklineGroup>();
	
	public X14SparklineGroups()
	{

	}
	
	X14SparklineGroups(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		 String startLocalName = "sparklineGroups";
		 
		 while(true)
		 {
			 if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sparklineGroup") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			 {
				 // The group constructor stops on its own end tag, so the next() below steps past
				 // it.
				 sparklineGroups.add(new X14SparklineGroup(reader));
			 }
			 
			 if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			 {
				 break;
			 }
			 
			 // The loop ends on the sparklineGroups end tag without advancing past it.
			 reader.get().next();
		 }
	}
	
	@Override
	public X14SparklineGroups clone()
	{
		X14SparklineGroups clone = new X14SparklineGroups();

		for(X14SparklineGroup sparklineGroup : sparklineGroups)
		{
			clone.sparklineGroups.add(sparklineGroup.clone());
		}

		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue =  "<x14:sparklineGroups xmlns:x14=\"http://schemas.microsoft.com/office/spreadsheetml/2009/9/main\" xmlns:xm=\"http://schemas.microsoft.com/office/excel/2006/main\">";
		
		for(X14SparklineGroup sparklineGroup : sparklineGroups)
		{
			stringValue += sparklineGroup.toString();
		}
		
		stringValue += "</x14:sparklineGroups>";
		
		return stringValue;
	}
	
	public List<X14SparklineGroup> getSparklineGroups()
	{
		return sparklineGroups; 
	}
}
