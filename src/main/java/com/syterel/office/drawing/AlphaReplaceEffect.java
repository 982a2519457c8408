/*
 * Holds the integer a attribute of a DrawingML a:alphaRepl element, read from the current start
 * element before the reader skips to the matching end element. toString writes a self-closing tag,
 * and clone copies the value.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class AlphaReplaceEffect 
{
	/**
	 * -1 marks "not set". toString writes the attribute only for values above -1, so any negative
	 * value, parsed or set, is dropped on output. For example, a="-5" is written back as alphaRepl
	 * with no a attribute.
	 */
	private int alpha = -1;
	
	public AlphaReplaceEffect()
	{
		
	}
	
	AlphaReplaceEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "alphaRepl";
		
		String alphaString = reader.get().getAttributeValue(null, "a");
		
		if (alphaString != null && alphaString.length() > 0)
		{
			alpha = Integer.parseInt(alphaString);
		}
		
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{			
			reader.get().next();
		}
	}
	
	@Override
	public AlphaReplaceEffect clone()
	{
		AlphaReplaceEffect copy = new AlphaReplaceEffect();
		copy.alpha = alpha;
			
		return copy;
	}
	
	@Override
	public String toString()
	{
		String value = "";
		
		if (alpha > -1)
		{
			value = value + " a=\"" + alpha + "\"";
		}
		
		return "<a:alphaRepl" + value + "/>";
	}

	public int getAlpha() 
	{
		return alpha;
	}

	public void setAlpha(int alpha) 
	{
		this.alpha = alpha;
	}
}
