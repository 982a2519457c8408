/*
 * Parses and writes a DrawingML red color transform that holds one integer val. Integer.MIN_VALUE
 * marks val as unset, and such an element is written as <a:red/> with no attribute.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Red extends ColorTransform
{  
	private int val = Integer.MIN_VALUE;
	
	public Red()
	{
		
	}
	
	Red(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementName = "red";
		
		// val is read from the start tag before the loop advances the reader; a non-integer value
		// makes Integer.parseInt throw NumberFormatException.
		String valAttribute = reader.get().getAttributeValue(null, "val");
		
		if(valAttribute != null && valAttribute.length() > 0)
		{
			val = Integer.parseInt(valAttribute);
		}
		
		// Skips any content up to the matching red end tag, leaving the reader on it.
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public Red clone()
	{
		Red copy = new Red();
		
		copy.val = val;
		
		return copy;
	}
	
	public String toString()
	{
		String redString = "";
		String attributes = "";
		
		if(val > Integer.MIN_VALUE)
		{
			attributes = attributes + " val=\"" + val + "\"";
		}
		
		redString = "<a:red" + attributes + "/>";
		
		return redString;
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
