/*
 * Holds one diagram description element as two optional strings, a language and a value. The
 * reader constructor takes both from the attributes of the current element and then skips any
 * content up to the matching desc end tag. toString writes them back as a self-closing dgm:desc
 * tag and leaves out whichever string is null.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Description
{
	private String language;
	private String val;
	
	public Description()
	{
		
	}
	
	Description(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Expects the reader on the desc start tag, because the attributes are read before any
	 * advance. It returns with the reader on the desc end tag in the diagram namespace.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		language = reader.get().getAttributeValue(null, "lang");
		val = reader.get().getAttributeValue(null, "val");
		
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public Description clone()
	{
		Description clone = new Description();
		
		clone.language = this.language;
		clone.val = this.val;
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		if(language != null)
		{
			attributes += " lang=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}

		if(val != null)
		{
			attributes += " val=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}


		return "<dgm:desc" + attributes + "/>";
	}
	
	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}
	
	public String getValue()
	{
		return val;
	}

	public void setValue(String val)
	{
		this.val = val;
	}
}
