/*
 * Holds the a16:predDERef drawing extension element. parse reads its pred attribute and captures
 * any child elements as raw XML text, clone copies both fields, and toString writes the element
 * back out. The reader constructor must be called with the stream on the element's start tag,
 * because the attribute is read from the current event before the loop advances.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class PredecessorDrawingElementReference implements IExtensionContent
{	 
	private String pred;
	/**
	 * Holds the outer XML of each child element in document order. It stays null when the element
	 * has no children, and toString then uses the self-closing form.
	 */
	private String rawContentXml;

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2014/main";

	public PredecessorDrawingElementReference()
	{

	}
	
	public PredecessorDrawingElementReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String startElement = "predDERef";

		pred = reader.get().getAttributeValue(null, "pred");

		while (true)
		{
			// A start tag that is not this element itself, by local name or namespace, is copied
			// whole, so unknown children survive a round trip.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && (!reader.get().getLocalName().equals(startElement) || reader.get().getNamespaceURI() == null || !reader.get().getNamespaceURI().equals(NAMESPACE)))
			{
				String outerXml = RawXmlElement.read(reader.get()).getOuterXml();
				outerXml = Util.declareCompatibilityPrefixes(outerXml);

				if (rawContentXml == null)
				{
					rawContentXml = outerXml;
				}
				else
				{
					rawContentXml = rawContentXml + outerXml;
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElement) && reader.get().getNamespaceURI().equals(NAMESPACE))
			{
				// Stops on this element's own end tag without advancing, so the reader is left on
				// that closing event.
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public IExtensionContent clone()
	{
		PredecessorDrawingElementReference clone = new PredecessorDrawingElementReference();	
		
		clone.pred = pred;
		clone.rawContentXml = rawContentXml;
		
		return clone;
	}

	@Override
	public String toString()
	{
		String attr = "";

		if (pred != null)
		{
			attr = attr + " pred=\"" + Util.encodeEscapeCharacters(pred) + "\"";
		}

		if (rawContentXml != null)
		{
			return "<a16:predDERef xmlns:a16=\"http://schemas.microsoft.com/office/drawing/2014/main\"" + attr + ">" + rawContentXml + "</a16:predDERef>";
		}

		// Example: pred "x" with no children gives <a16:predDERef xmlns:a16="..." pred="x"/>.
		return "<a16:predDERef xmlns:a16=\"http://schemas.microsoft.com/office/drawing/2014/main\"" + attr + "/>";
	}

	public String getPred()
	{
		return pred;
	}
	
	public void setPred(String pred)
	{
		this.pred = pred;
	}
}
