/*
 * Models a text:chapter field, whose value is the chapter text stored in the document. parse reads
 * the text:display and text:outline-level attributes while on the start tag, then the element's
 * text, and leaves the reader on the matching end tag. toString writes the field back with each
 * attribute only when set and the text escaped. clone copies the three fields.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:chapter field. The name and/or number of the current chapter. Number, date and name
 * attributes are kept as their raw strings.
 */
public class Chapter extends Field
{
	private String val;
	/**
	 * NONE means no text:display attribute was read; toString then omits it.
	 */
	private ChapterDisplayType display = ChapterDisplayType.NONE;
	/**
	 * Kept as the raw attribute string, not as a number.
	 */
	private String outlineLevel;

	public Chapter()
	{

	}

	public Chapter(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "chapter";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		String displayAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display");
		outlineLevel = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "outline-level");

		if (displayAttribute != null && displayAttribute.length() > 0)
		{
			display = EnumUtil.parseChapterDisplayType(displayAttribute);
		}

		// getElementText reads text-only content and leaves the reader on the end tag, so the loop
		// below normally stops on its first check. A child element inside the field makes it throw
		// XMLStreamException.
		val = reader.get().getElementText();

		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace))
				{
					break;
				}
			}

			reader.get().next();
		}
	}

	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public Chapter clone()
	{
		Chapter clone = new Chapter();

		clone.val = this.val;
		clone.display = this.display;
		clone.outlineLevel = this.outlineLevel;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (display != ChapterDisplayType.NONE)
		{
			attributes += " text:display=\"" + EnumUtil.parseChapterDisplayType(display) + "\"";
		}

		if (outlineLevel != null)
		{
			attributes += " text:outline-level=\"" + Util.encodeEscapeCharacters(outlineLevel) + "\"";
		}

		String result = "<text:chapter" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:chapter>";

		return result;
	}
}
