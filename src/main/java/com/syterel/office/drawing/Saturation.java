/*
 * Holds the single integer "val" attribute of a DrawingML "sat" colour transform. The reader
 * constructor parses val from the current start element and skips to the sat end tag. toString
 * writes a self-closing "a:sat" element. Integer.MIN_VALUE marks val as absent.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Saturation extends ColorTransform
{
	/**
	 * Only exactly Integer.MIN_VALUE counts as absent, so negative values such as -5000 are still
	 * written by toString.
	 */
	private int val = Integer.MIN_VALUE;

	public Saturation()
	{	
	}

	Saturation(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "sat";
		String valAttribute = reader.get().getAttributeValue(null, "val");
		
		if(valAttribute != null && valAttribute.length() > 0)
		{
			val = Integer.parseInt(valAttribute);
		}
		
		// Any content inside sat is skipped. The loop leaves the reader on the sat end event.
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
	public Saturation clone()
	{
		Saturation clone = new Saturation();       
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
		
		return "<a:sat" + attributes + "/>";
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
