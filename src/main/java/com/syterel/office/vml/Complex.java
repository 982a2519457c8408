/*
 * Keeps the VML ext attribute of an Office complex element as a raw string, which toString writes
 * back as a self-closing o:complex tag.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Complex implements IVmlElement
{
	private String val;

	public Complex()
	{

	}
	
	Complex(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Expects the reader on the complex start tag; reads ext, then skips events until the complex
	 * end tag in the office namespace and stops on it.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "complex";

		val = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");

		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				break;
			}
			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	public Complex clone()
	{
		Complex clone = new Complex();	
		// Strings are immutable, so sharing the value is enough for an independent copy.
		clone.val = val;	
		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";
		
		// A null value omits v:ext, giving just <o:complex/>.
		if (val != null)
		{
			attributes += " v:ext=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}

		return "<o:complex" + attributes + "/>";
	}

	public String getValue()
	{
		return val;
	}

	public void setValue(String value)
	{
		this.val = value;
	}
}
