package com.syterel.office.odf;

import com.syterel.office.RawXmlElement;

import javax.xml.stream.XMLStreamException;

/**
 * A presentation:event-listener element: the action, such as a jump, a sound or an effect, that a
 * shape runs on an event. It is kept as read and written back unchanged.
 */
public class PresentationEventListener implements IEventListener
{
	private String xml;

	private PresentationEventListener(String xml)
	{
		this.xml = xml;
	}

	/**
	 * The reader is left on the listener's end element.
	 */
	public PresentationEventListener(InternalXMLStreamReader reader) throws XMLStreamException
	{
		xml = RawXmlElement.read(reader.get()).getOuterXml();
	}

	@Override
	public PresentationEventListener clone()
	{
		return new PresentationEventListener(xml);
	}

	@Override
	public String toString()
	{
		return xml;
	}
}
