/*
 * Models one illustration-index entry template element of an ODF text document: a paragraph style
 * name plus an ordered list of entry parts (page number, text, span and tab stop). The
 * package-private constructor fills it from a streaming reader positioned on the element's start
 * tag. Each recognised child is handed to its own class's reader constructor, which reads from the
 * same reader. toString writes the element back as XML text, and clone copies the part list
 * element by element.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

public class IllustrationIndexEntryTemplate
{
	/**
	 * Value of text:style-name; null when the attribute was absent.
	 */
	private String style;
	/**
	 * Entry parts in document order; toString emits them in this same order.
	 */
	private java.util.List<IIllustrationIndexEntryTemplateContent> content;

	public IllustrationIndexEntryTemplate()
	{
		this.content = new ArrayList<IIllustrationIndexEntryTemplateContent>();
	}

	IllustrationIndexEntryTemplate(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		this.content = new ArrayList<IIllustrationIndexEntryTemplateContent>();
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		String startLocalName = "illustration-index-entry-template";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// Read before the loop, while the reader is still on the start tag, because a stream
		// reader exposes attributes only on that event.
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");		

		while (true)
		{
			// Each pass inspects the current event, and a matching child start tag goes to that
			// child's constructor. Events matching none of the four names, including text, are
			// stepped over by next() below.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-page-number") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				PageNumberIndexEntry entry = new PageNumberIndexEntry(reader);
				content.add(entry);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-text") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				TextIndexEntry entry = new TextIndexEntry(reader);
				content.add(entry);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-span") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				SpanIndexEntry entry = new SpanIndexEntry(reader);
				content.add(entry);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-tab-stop") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				TabStopIndexEntry entry = new TabStopIndexEntry(reader);
				content.add(entry);
			}

			// Stops on this element's own end tag without advancing, leaving the caller's loop to
			// move past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	* Creates and returns a deep copy clone of this <code>IllustrationIndexEntryTemplate</code> instance.
	* 
	* @return a deep copy clone of this <code>IllustrationIndexEntryTemplate</code> instance
	*/
	public IllustrationIndexEntryTemplate clone()
	{
		IllustrationIndexEntryTemplate clone = new IllustrationIndexEntryTemplate();

		for (IIllustrationIndexEntryTemplateContent element : this.content)
		{
			clone.content.add(element.clone());
		}

		// Strings are immutable, so sharing the style reference keeps the copy independent.
		clone.style = style;
	 
		return clone;
	}

	public String toString()
	{
		String stringValue = "";		

		// A null style is written as Standard, so a template built with the public constructor
		// still gets a style attribute.
		stringValue += " " + "text:style-name" + "=\"" + (style != null ? Util.encodeEscapeCharacters(style) : "Standard") + "\"";

		stringValue = "<text:illustration-index-entry-template" + stringValue + ">";

		for (int i = 0; i < content.size(); i++)
		{
			stringValue += content.get(i).toString();
		}
		
		stringValue += "</text:illustration-index-entry-template>";

		return stringValue;
	}

	public String getStyle()
	{
		return style;
	}

	public void setStyle(String style)
	{
		this.style = style;
	}

	public java.util.List<IIllustrationIndexEntryTemplateContent> getContent()
	{
		// Returns the live list, so callers add or remove parts directly on this template.
		return content;
	}
}
