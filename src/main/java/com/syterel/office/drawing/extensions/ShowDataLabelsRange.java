/*
 * Holds the c15:showDataLabelsRange chart extension element, with its val attribute and any child
 * markup as raw text. The stream constructor consumes events from the element's start tag up to,
 * but not past, its end tag. toString serializes whatever the fields hold at call time, whether
 * they came from parsing, clone or setValue.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class ShowDataLabelsRange implements IExtensionContent
{	 
	private String value;	
	private String rawContentXml;

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2012/chart";

	public ShowDataLabelsRange()
	{

	}
	
	public ShowDataLabelsRange(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String startElement = "showDataLabelsRange";

		value = reader.get().getAttributeValue(null, "val");
		
		while (true)
		{
			// Example: for <c15:showDataLabelsRange
			// val="1"><x:a/><x:b/></c15:showDataLabelsRange>, a and b are each read whole here,
			// and rawContentXml ends up as their two outer XML strings joined.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && (!reader.get().getLocalName().equals(startElement) || reader.get().getNamespaceURI() == null ||  !reader.get().getNamespaceURI().equals(NAMESPACE)))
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
				// Leaving the loop here does not advance the reader past the closing tag.
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public IExtensionContent clone()
	{
		ShowDataLabelsRange clone = new ShowDataLabelsRange();	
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
			// The value is passed through Util.encodeEscapeCharacters before it is placed inside
			// the double quotes.
			attr = attr + " val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		if (rawContentXml != null)
		{
			return "<c15:showDataLabelsRange xmlns:c15=\"http://schemas.microsoft.com/office/drawing/2012/chart\"" + attr + ">" + rawContentXml + "</c15:showDataLabelsRange>";
		}

		return "<c15:showDataLabelsRange xmlns:c15=\"http://schemas.microsoft.com/office/drawing/2012/chart\"" + attr + "/>";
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
