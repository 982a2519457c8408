/*
 * Reads and writes the DrawingML satMod color transform. The reader constructor calls parse, which
 * takes the optional integer val from the current start element, then advances until the matching
 * satMod end tag in the DrawingML main namespace, leaving the reader there. clone copies val, and
 * toString rebuilds a self-closing a:satMod element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * Holds a DrawingML "satMod" color transform.
 */
public class SaturationModulation extends ColorTransform 
{
	/**
	 * Integer.MIN_VALUE marks a missing "val". Setting it back to MIN_VALUE drops the attribute
	 * from toString.
	 */
	private int val = Integer.MIN_VALUE;

	public SaturationModulation()
	{	
	}

	SaturationModulation(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "satMod";
		// The attribute is read before any next() call, so the reader must still be on the satMod
		// start element.
		String valAttribute = reader.get().getAttributeValue(null, "val");
		
		if(valAttribute != null && valAttribute.length() > 0)
		{
			// Throws NumberFormatException if "val" is not an integer.
			val = Integer.parseInt(valAttribute);
		}
		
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
	public SaturationModulation clone()
	{
		SaturationModulation clone = new SaturationModulation();       
		clone.val = this.val;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		// For example, 80000 gives <a:satMod val="80000"/>, while zero and negatives are also
		// written.
		if(val > Integer.MIN_VALUE)
		{
			attributes = attributes + " val=\"" + val + "\"";
		}
		
		return "<a:satMod" + attributes + "/>";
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
