/*
 * Keeps a diagram title's language and text, read from the lang and val attributes of a title
 * element and written back as a self-closing dgm:title tag.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Title
{
	private String language;
	private String val;

	public Title()
	{
	}

	Title(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String endTagName = "title";

		// Both attributes come from the start tag the reader is on, and an absent one stays null.
		// The loop below skips any content up to the closing title tag in the diagram namespace.
		language = reader.get().getAttributeValue(null, "lang");
		val = reader.get().getAttributeValue(null, "val");

		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endTagName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Title clone()
	{
		Title copy = new Title();

		copy.language = language;
		copy.val = val;

		return copy;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// Only null is left out. An empty string is still written as an empty attribute, and both
		// values pass through Util.encodeEscapeCharacters first.
		if (language != null)
		{
			attributes += " lang=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}

		if (val != null)
		{
			attributes += " val=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}

		return "<dgm:title" + attributes + "/>";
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

	public void setValue(String value)
	{
		this.val = value;
	}
}
