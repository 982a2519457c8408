/*
 * Holds one integer value for a DrawingML tint color transform. The value is read from the val
 * attribute of an a:tint element and written back as a self-closing a:tint. Integer.MIN_VALUE
 * marks the value as unset. When the attribute is missing or empty, parse leaves that marker in
 * place, and toString then omits the attribute.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Tint extends ColorTransform
{
	private int val;
	
	public Tint()
	{
		super();
		this.val = Integer.MIN_VALUE;
	}
	
	Tint(InternalXMLStreamReader reader) throws XMLStreamException
	{
		super();
		this.val = Integer.MIN_VALUE;
		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String endElementName = "tint";
		
		String valValue = reader.get().getAttributeValue(null, "val");
		
		if(valValue != null && valValue.length() > 0)
		{
			val = Integer.parseInt(valValue);
		}
		
		// Stops on the closing tint tag without stepping past it, so the caller's own loop sees
		// that end event next.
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
	public Tint clone()
	{
		Tint tint = new Tint();
		tint.val = val;
		
		return tint;
	}
	
	@Override
	public String toString()
	{
		String prefix = "a";
		String elementName = "tint";
		
		String xml = "";
		
		String attributes = "";
		
		if(val > Integer.MIN_VALUE)
		{
			attributes += " val=\"" + val + "\"";
		}		
		
		xml += "<" + prefix + ":" + elementName + attributes + "/>";
		
		return xml;
	}
	
	public int getValue()
	{
		return val;
	}
	
	public void setValue(int val)
	{
		this.val = val;
	}
}
