/*
 * Reads and writes the a14:shadowObscured extension element, storing its val attribute and its
 * child XML as raw text. Only the constructor that takes a reader runs parse. clone starts from
 * the no-argument constructor and copies both fields, and toString serializes whatever the fields
 * hold.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class ShadowObscured implements IExtensionContent
{	 
	private String value;	
	/**
	 * Null until parse meets a child element; the outer XML of each later child is appended to the
	 * end.
	 */
	private String rawContentXml;

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2010/main";

	public ShadowObscured()
	{

	}
	
	public ShadowObscured(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String startElement = "shadowObscured";

		value = reader.get().getAttributeValue(null, "val");
		
		while (true)
		{
			// Children whose local name is shadowObscured but whose namespace differs or is absent
			// still count as foreign and are captured.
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
				break;
			}

			// Advances one event; the new event is tested on the next pass.
			reader.get().next();
		}
	}

	@Override
	public IExtensionContent clone()
	{
		ShadowObscured clone = new ShadowObscured();	
		clone.value = value;
		clone.rawContentXml = rawContentXml;
		return clone;
	}

	@Override
	public String toString()
	{
		String attr = "";

		if (value != null)
		{
			attr = attr + " val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		// When children are present, the element is written with explicit open and close tags
		// around rawContentXml; otherwise the self-closing form below is used.
		if (rawContentXml != null)
		{
			return "<a14:shadowObscured xmlns:a14=\"http://schemas.microsoft.com/office/drawing/2010/main\"" + attr + ">" + rawContentXml + "</a14:shadowObscured>";
		}

		return "<a14:shadowObscured xmlns:a14=\"http://schemas.microsoft.com/office/drawing/2010/main\"" + attr + "/>";
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
