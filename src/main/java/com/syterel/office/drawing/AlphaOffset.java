/*
 * A color transform for a DrawingML a:alphaOff element with an integer val attribute. The reader
 * must be on the start element: val is parsed from it, then events are skipped up to the matching
 * end element. toString writes a self-closing tag that includes val only when it is set.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class AlphaOffset extends ColorTransform
{
	/**
	 * Integer.MIN_VALUE is the unset marker. For example, val="-10000" is stored and written back,
	 * while a missing attribute keeps the marker and is omitted.
	 */
	private int val = Integer.MIN_VALUE;
	
	public AlphaOffset()
	{
		
	}
	
	AlphaOffset(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "alphaOff";
		
		String valString = reader.get().getAttributeValue(null, "val");
		
		if (valString != null && valString.length() > 0)
		{
			val = Integer.parseInt(valString);
		}
		
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{			
			reader.get().next();
		}
	}
	
	@Override
	public AlphaOffset clone()
	{
		AlphaOffset copy = new AlphaOffset();
		copy.val = val;
			
		return copy;
	}
	
	@Override
	public String toString()
	{
		String value = "";
		
		if (val > Integer.MIN_VALUE)
		{
			value = value + " val=\"" + val + "\"";
		}
		
		return "<a:alphaOff" + value + "/>";
	}

	public int getValue() 
	{
		return val;
	}

	public void setValue(int value) 
	{
		val = value;
	}
}
