/*
 * Models the dgm14:recolorImg extension element, keeping its val attribute and any child markup as
 * raw text. The reader constructor parses from a stream that is already on the element's start
 * tag. toString rebuilds the element with the escaped val and the stored children, and clone
 * copies both String fields into a new instance.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class RecolorImage implements IExtensionContent
{	 
	private String value;	
	private String rawContentXml;

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2010/diagram";

	/**
	 * Leaves both fields null, so toString yields a bare self-closing recolorImg with no
	 * attributes.
	 */
	public RecolorImage()
	{

	}
	
	public RecolorImage(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String startElement = "recolorImg";

		// This is read before the loop calls next, while the current event is still the recolorImg
		// start tag; a missing attribute gives null.
		value = reader.get().getAttributeValue(null, "val");
		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && (!reader.get().getLocalName().equals(startElement) || reader.get().getNamespaceURI() == null ||  !reader.get().getNamespaceURI().equals(NAMESPACE)))
			{
				String outerXml = RawXmlElement.read(reader.get()).getOuterXml();
				// The processed fragment, not the one read directly, is what gets appended and
				// later written by toString.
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

			reader.get().next();
		}
	}

	@Override
	public IExtensionContent clone()
	{
		RecolorImage clone = new RecolorImage();	
		clone.value = value;
		clone.rawContentXml = rawContentXml;
		return clone;
	}

	@Override
	public String toString()
	{
		String attr = "";

		// A null value drops the attribute entirely rather than writing val="".
		if (value != null)
		{
			attr = attr + " val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		if (rawContentXml != null)
		{
			return "<dgm14:recolorImg xmlns:dgm14=\"http://schemas.microsoft.com/office/drawing/2010/diagram\"" + attr + ">" + rawContentXml + "</dgm14:recolorImg>";
		}

		return "<dgm14:recolorImg xmlns:dgm14=\"http://schemas.microsoft.com/office/drawing/2010/diagram\"" + attr + "/>";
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
