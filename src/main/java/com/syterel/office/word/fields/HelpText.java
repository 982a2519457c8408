/*
 * Holds a form field's help text as a type and a value. Both come from attributes of a w:helpText
 * element, and toString writes them back as a self-closing element. FormFieldProperties builds an
 * instance from the reader and clones it into its own copies.
 */
package com.syterel.office.word.fields;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;

import javax.xml.stream.XMLStreamException;

public class HelpText
{
	/**
	 * NONE means there is no w:type attribute, and toString then leaves it out.
	 */
	private InfoTextType type;
	private String value;

	public HelpText()
	{
		type = InfoTextType.NONE;
	}

	HelpText(InternalXMLStreamReader reader) throws XMLStreamException
	{
		type = InfoTextType.NONE;
		read(reader);
	}

	private void read(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementName = "helpText";

		// The attributes are read while the reader is still on the start element, before the loop
		// moves past it; a missing val leaves value null.
		value = reader.get().getAttributeValue(Util.W, "val");

		String typeValue = reader.get().getAttributeValue(Util.W, "type");

		if (typeValue != null && typeValue.length() > 0)
		{
			type = WordEnumUtil.parseInfoTextType(typeValue);
		}

		// Skips any content up to the end tag, where the caller picks up again.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}
	}

	public HelpText clone()
	{
		HelpText helpText = new HelpText();
		helpText.type = type;
		helpText.value = value;

		return helpText;
	}

	public InfoTextType getType()
	{
		return type;
	}

	public void setType(InfoTextType type)
	{
		this.type = type;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (type != InfoTextType.NONE)
		{
			attributes += " w:type=\"" + WordEnumUtil.parseInfoTextType(type) + "\"";
		}

		if (value != null)
		{
			attributes += " w:val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		return "<w:helpText" + attributes + "/>";
	}
}
