/*
 * Reads an office:scripts element from an ODF stream and writes it back. The reading constructor
 * walks events up to the matching end tag. It keeps each office:script child as raw XML and builds
 * a ScriptEventListener from each script:event-listener it meets, without checking for an
 * enclosing office:event-listeners. Other content is dropped. toString writes the scripts first,
 * then the listeners inside an office:event-listeners wrapper.
 */
package com.syterel.office.odf;

import com.syterel.office.RawXmlElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * The office:scripts element of a part: its office:script children, kept as raw XML, and the
 * document's event listeners.
 */
public class OfficeScripts
{
	/**
	 * True for objects built by the reading constructor or cloned from one; toString does not
	 * consult it.
	 */
	private boolean present;
	private List<RawXmlElement> scripts = new ArrayList<RawXmlElement>();
	private List<IEventListener> eventListeners = new ArrayList<IEventListener>();

	public OfficeScripts()
	{
	}

	/**
	 * Starts on the office:scripts start tag; a child is handled before the end-tag test, and next
	 * is skipped on the break, so the reader is left on the end tag.
	 */
	public OfficeScripts(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "scripts";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";

		present = true;

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("script") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				scripts.add(RawXmlElement.read(reader.get()));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
			{
				// Matched in the script namespace, not the office one.
				eventListeners.add(new ScriptEventListener(reader));
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public OfficeScripts clone()
	{
		OfficeScripts clone = new OfficeScripts();

		clone.present = present;
		// Copies references, so both objects hold the same RawXmlElement instances, while the
		// listeners below get their own clones.
		clone.scripts.addAll(scripts);

		for (IEventListener listener : eventListeners)
		{
			clone.eventListeners.add(listener.clone());
		}

		return clone;
	}

	@Override
	public String toString()
	{
		// The element is written even when present is false.
		StringBuilder builder = new StringBuilder("<office:scripts>");

		for (RawXmlElement script : scripts)
		{
			builder.append(script.getOuterXml());
		}

		// The wrapper is left out when there are no listeners.
		if (eventListeners.size() > 0)
		{
			builder.append("<office:event-listeners>");

			for (IEventListener listener : eventListeners)
			{
				builder.append(listener.toString());
			}

			builder.append("</office:event-listeners>");
		}

		return builder.append("</office:scripts>").toString();
	}

	public boolean isPresent()
	{
		return present;
	}

	/**
	 * Returns the live list; changes through it show up in toString and clone.
	 */
	public List<RawXmlElement> getScripts()
	{
		return scripts;
	}

	public List<IEventListener> getEventListeners()
	{
		return eventListeners;
	}
}
