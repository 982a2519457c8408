/*
 * Holds the hue and amt attributes of a DrawingML tint effect, parsed from an a:tint element and
 * written back as a self-closing a:tint. Each value has its own unset marker: -1 for hue and
 * Integer.MIN_VALUE for amount. A missing or empty attribute keeps its marker, and toString leaves
 * that attribute out.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class TintEffect
{
	private int hue;
	private int amount;
	
	public TintEffect()
	{
		this.hue = -1;
		this.amount = Integer.MIN_VALUE;
	}
	
	TintEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.hue = -1;
		this.amount = Integer.MIN_VALUE;
		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String endElementName = "tint";
		
		String hueValue = reader.get().getAttributeValue(null, "hue");
		String amountValue = reader.get().getAttributeValue(null, "amt");
		
		if(hueValue != null && hueValue.length() > 0)
		{
			hue = Integer.parseInt(hueValue);
		}
		
		if(amountValue != null && amountValue.length() > 0)
		{
			// Integer.parseInt throws NumberFormatException for text that is not a whole number,
			// and parse does not catch it.
			amount = Integer.parseInt(amountValue);
		}
		
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null &&
			   reader.get().getLocalName().equals(endElementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public TintEffect clone()
	{
		TintEffect tint = new TintEffect();
		tint.hue = hue;
		tint.amount = amount;

		return tint;
	}
	
	@Override
	public String toString()
	{
		String prefix = "a";
		String elementName = "tint";
		
		String xml = "";
		
		String attributes = "";
		
		// Any hue of zero or more is written. A hue set below zero is treated like the -1 marker
		// and dropped, so setHue(-5) produces no hue attribute.
		if(hue > -1)
		{
			attributes += " hue=\"" + hue + "\"";
		}		
		
		if(amount > Integer.MIN_VALUE)
		{
			attributes += " amt=\"" + amount + "\"";
		}		
		
		xml += "<" + prefix + ":" + elementName + attributes + "/>";
		
		return xml;
	}
	
	public int getHue()
	{
		return hue;
	}

	public void setHue(int hue)
	{
		this.hue = hue;
	}

	public int getAmount()
	{
		return amount;
	}

	public void setAmount(int amount)
	{
		this.amount = amount;
	}
}
