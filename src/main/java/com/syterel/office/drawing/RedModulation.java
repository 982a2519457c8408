/*
 * Parses and writes the DrawingML redMod transform: one integer val, kept at Integer.MIN_VALUE
 * until it is set. clone copies that single field.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class RedModulation extends ColorTransform
{  
	private int val = Integer.MIN_VALUE;
	
	public RedModulation()
	{
		
	}
	
	RedModulation(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementName = "redMod";
		
		// Read before the loop, while the start tag is current. An empty attribute is treated like
		// a missing one and leaves the sentinel in place.
		String valAttribute = reader.get().getAttributeValue(null, "val");
		
		if(valAttribute != null && valAttribute.length() > 0)
		{
			val = Integer.parseInt(valAttribute);
		}
		
		// Advances past everything up to the redMod end tag in the DrawingML main namespace; the
		// reader stops on that tag.
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public RedModulation clone()
	{
		RedModulation copy = new RedModulation();
		
		copy.val = val;
		
		return copy;
	}
	
	/**
	 * Example: val 80000 gives <a:redMod val="80000"/>, while an unset val gives <a:redMod/>.
	 */
	public String toString()
	{
		String redModString = "";
		String attributes = "";
		
		if(val > Integer.MIN_VALUE)
		{
			attributes = attributes + " val=\"" + val + "\"";
		}
		
		redModString = "<a:redMod" + attributes + "/>";
		
		return redModString;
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
