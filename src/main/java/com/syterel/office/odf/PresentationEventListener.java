package com.syterel.office.odf;

import com.syterel.office.RawXmlElement;

import javax.xml.stream.XMLStreamException;

/**
 * A presentation:event-listener element: the action, such as a jump, a sound or an effect, that a
 * shape runs on an event. It is kept as read and written back unchanged.
 */
public class PresentationEventListener implements IEventListener
{
	private RawXmlElement element;

	private PresentationEventListener()
	{
	}

	/**
	 * The reader is left on the listener's end element.
	 */
	public PresentationEventListener(InternalXMLStreamReader reader) throws XMLStreamException
	{
		element = RawXmlElement.read(reader.get());
	}

	@Override
	public PresentationEventListener clone()
	{
		PresentationEventListener clone = new PresentationEventListener();

		clone.element = element.clone();

		return clone;
	}

	@Override
	public String toString()
	{
		return element.getOuterXml();
	}
}
