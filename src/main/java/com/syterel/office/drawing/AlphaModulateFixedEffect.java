/*
 * Holds the integer amt attribute of a DrawingML a:alphaModFix element. The reader must sit on the
 * start element. parse reads amt and then skips to the matching end element. toString writes a
 * self-closing tag and includes amt only when a value is present.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class AlphaModulateFixedEffect 
{
	/**
	 * Integer.MIN_VALUE marks "no amount". It is kept when the attribute is missing or empty, and
	 * toString then leaves amt out. Integer.parseInt throws NumberFormatException for text that is
	 * not a plain integer, such as "50%".
	 */
	private int amount = Integer.MIN_VALUE;
	
	public AlphaModulateFixedEffect()
	{
		
	}
	
	AlphaModulateFixedEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "alphaModFix";
		
		String amountString = reader.get().getAttributeValue(null, "amt");
		
		if (amountString != null && amountString.length() > 0)
		{
			amount = Integer.parseInt(amountString);
		}
		
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{			
			reader.get().next();
		}
	}
	
	@Override
	public AlphaModulateFixedEffect clone()
	{
		AlphaModulateFixedEffect copy = new AlphaModulateFixedEffect();
		copy.amount = amount;
			
		return copy;
	}
	
	@Override
	public String toString()
	{
		String value = "";
		
		if (amount > Integer.MIN_VALUE)
		{
			value = value + " amt=\"" + amount + "\"";
		}
		
		return "<a:alphaModFix" + value + "/>";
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
