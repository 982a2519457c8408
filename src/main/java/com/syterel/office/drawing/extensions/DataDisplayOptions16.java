/*
 * Reads and writes the c16r3 dataDisplayOptions16 chart extension, which has one recognised child,
 * dispNaAsBlank, carrying a val attribute; any other children are kept as raw XML. The reader
 * constructor walks from the start tag to the matching end tag, taking val from dispNaAsBlank and
 * appending the outer XML of anything else. toString writes dispNaAsBlank first and then the raw
 * content, so the modelled child always precedes unknown ones in the output.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class DataDisplayOptions16 implements IExtensionContent
{
	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2017/03/chart";

	/**
	 * The val text of the dispNaAsBlank child, or null when that child was absent; null leaves the
	 * child out of the output.
	 */
	private String dispNaAsBlank;

	/**
	 * Outer XML of unrecognised children in document order, or null when there were none.
	 */
	private String rawContentXml;

	public DataDisplayOptions16()
	{

	}

	/**
	 * Expects the reader on the dataDisplayOptions16 start tag and leaves it on the matching end
	 * tag.
	 */
	public DataDisplayOptions16(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String localName = "dataDisplayOptions16";

		while (true)
		{
			// Matches only in this namespace; a repeated dispNaAsBlank overwrites the earlier
			// value.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getLocalName().equals("dispNaAsBlank") && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals(NAMESPACE))
			{
				this.dispNaAsBlank = reader.get().getAttributeValue(null, "val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && !(reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals(NAMESPACE)))
			{
				String rawXML = Util.declareCompatibilityPrefixes(RawXmlElement.read(reader.get()).getOuterXml());
				this.rawContentXml = (this.rawContentXml != null) ? this.rawContentXml + rawXML : rawXML;
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(NAMESPACE))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Creates a copy of this object.
	 * @return	new object that is a copy of this instance.
	 */
	public IExtensionContent clone()
	{
		DataDisplayOptions16 dataDisplayOptions = new DataDisplayOptions16();
		// Strings are immutable, so the copy and the original can be changed separately.
		dataDisplayOptions.dispNaAsBlank = this.dispNaAsBlank;
		dataDisplayOptions.rawContentXml = this.rawContentXml;
		return dataDisplayOptions;
	}

	public String toString()
	{
		String content = "";

		if (dispNaAsBlank != null)
		{
			content += "<c16r3:dispNaAsBlank val=\"" + Util.encodeEscapeCharacters(dispNaAsBlank) + "\"/>";
		}

		if (rawContentXml != null)
		{
			content += rawContentXml;
		}

		// Example: dispNaAsBlank 1 and no raw content gives an opening tag, <c16r3:dispNaAsBlank
		// val="1"/> and a closing tag. With neither set, the self-closing form is returned.
		if (content.length() == 0)
		{
			return "<c16r3:dataDisplayOptions16 xmlns:c16r3=\"http://schemas.microsoft.com/office/drawing/2017/03/chart\"/>";
		}
		else
		{
			return "<c16r3:dataDisplayOptions16 xmlns:c16r3=\"http://schemas.microsoft.com/office/drawing/2017/03/chart\">" + content + "</c16r3:dataDisplayOptions16>";
		}
	}

	/**
	 * Gets the DispNaAsBlank value.
	 * @return	The value for DispNaAsBlank.
	 */
	public String getDispNaAsBlank()
	{
		return dispNaAsBlank;
	}

	/**
	 * Sets the DispNaAsBlank value.
	 * @param value	The value for DispNaAsBlank.
	 */
	public void setDispNaAsBlank(String value)
	{
		// Null removes the child from the toString output.
		dispNaAsBlank = value;
	}
}
