/*
 * Reads a script:event-listener's event name, language, macro name and xlink:href from its start
 * tag, skips to the matching end tag, and writes them back as an empty element through toString.
 * Each attribute is optional: a missing one stays null and is left out on write. clone copies the
 * four strings.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * A script:event-listener element: the event name and the macro or link run on it.
 */
public class ScriptEventListener implements IEventListener
{
	private String eventName;
	private String language;
	private String macroName;
	private String href;

	public ScriptEventListener()
	{
	}

	/**
	 * The attributes are read before any next() call, while the reader is still on the start tag.
	 * The reader is left on the end tag for the caller to advance.
	 */
	public ScriptEventListener(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "event-listener";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:script:1.0";

		eventName = reader.get().getAttributeValue(startNamespaceURI, "event-name");
		language = reader.get().getAttributeValue(startNamespaceURI, "language");
		macroName = reader.get().getAttributeValue(startNamespaceURI, "macro-name");
		href = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "href");

		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public ScriptEventListener clone()
	{
		ScriptEventListener clone = new ScriptEventListener();

		clone.eventName = eventName;
		clone.language = language;
		clone.macroName = macroName;
		clone.href = href;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (eventName != null)
		{
			attributes += " script:event-name=\"" + Util.encodeEscapeCharacters(eventName) + "\"";
		}

		if (language != null)
		{
			attributes += " script:language=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}

		if (macroName != null)
		{
			attributes += " script:macro-name=\"" + Util.encodeEscapeCharacters(macroName) + "\"";
		}

		if (href != null)
		{
			// xlink:type="simple" is written only together with href, because the type is not
			// stored when reading.
			attributes += " xlink:type=\"simple\" xlink:href=\"" + Util.encodeEscapeCharacters(href) + "\"";
		}

		// The element is written self-closed, so nothing that was inside it on read is kept.
		return "<script:event-listener" + attributes + "/>";
	}
}
