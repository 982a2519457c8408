/*
 * A color transform for an a:alphaMod element that carries an integer val attribute, unlike
 * AlphaModulateEffect, which writes a:alphaMod with a nested container. Parsing reads val from the
 * current start element and skips to the matching end element. toString writes a self-closing tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class AlphaModulation extends ColorTransform
{
	/**
	 * Integer.MIN_VALUE means unset. Any other value, even a negative one, is written as val, so
	 * setValue(Integer.MIN_VALUE) removes the attribute from the output.
	 */
	private int val = Integer.MIN_VALUE;
	
	public AlphaModulation()
	{
		
	}
	
	AlphaModulation(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "alphaMod";
		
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
	public AlphaModulation clone()
	{
		AlphaModulation copy = new AlphaModulation();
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
		
		return "<a:alphaMod" + value + "/>";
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
