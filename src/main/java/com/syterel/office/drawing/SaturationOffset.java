/*
 * Holds the single integer "val" attribute of a DrawingML "satOff" colour transform. The reader
 * constructor reads val from the current start element and then skips to the satOff end tag.
 * toString writes the value back as a self-closing "a:satOff" element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class SaturationOffset extends ColorTransform 
{
	/**
	 * Integer.MIN_VALUE means no val was read; every other value, including 0 and negatives, is
	 * written by toString.
	 */
	private int val = Integer.MIN_VALUE;

	public SaturationOffset()
	{	
	}

	SaturationOffset(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "satOff";
		String valAttribute = reader.get().getAttributeValue(null, "val");
		
		if(valAttribute != null && valAttribute.length() > 0)
		{
			val = Integer.parseInt(valAttribute);
		}
		
		// Skips any content inside satOff and stops with the reader on the satOff end event, so
		// the caller resumes from there.
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public SaturationOffset clone()
	{
		SaturationOffset clone = new SaturationOffset();       
		clone.val = this.val;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		if(val > Integer.MIN_VALUE)
		{
			attributes = attributes + " val=\"" + val + "\"";
		}
		
		return "<a:satOff" + attributes + "/>";
	}
	
	public int getValue() 
	{
		return val;
	}

	public void setValue(int value) 
	{
		this.val = value;
	}
	
}
