/*
 * Reads and writes the a16 colId element, whose only modelled data is its val attribute; any child
 * elements are kept as raw XML. Parsing takes val from the current start tag, then collects
 * children until the matching end tag. toString writes the attribute and that raw content back,
 * declaring the a16 prefix on the element itself.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class ColId implements IExtensionContent
{
	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2014/main";

	/**
	 * The val attribute text as read, or null when absent, in which case no val is written.
	 */
	private String value;

	private String rawContentXml;

	public ColId()
	{

	}

	public ColId(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String localName = "colId";
		// Must run while the reader is still on the colId start tag, before the loop's first
		// next().
		this.value = reader.get().getAttributeValue(null, "val");

		while (true)
		{
			// Any child start tag is kept verbatim; the colId tag in this namespace is skipped so
			// the element's own opening is not duplicated.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && !(reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals(NAMESPACE)))
			{
				String rawXML = Util.declareCompatibilityPrefixes(RawXmlElement.read(reader.get()).getOuterXml());
				this.rawContentXml = (this.rawContentXml != null) ? this.rawContentXml + rawXML : rawXML;
			}

			// Parsing ends on the matching end tag, leaving the reader positioned there for the
			// caller.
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
		ColId colId = new ColId();
		colId.value = this.value;
		colId.rawContentXml = this.rawContentXml;
		return colId;
	}

	public String toString()
	{
		String attributes = "";

		if (value != null)
		{
			attributes += " val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		// With no raw children the element is written self-closing, e.g. val 3 gives <a16:colId
		// xmlns:a16="..." val="3"/>.
		if (rawContentXml != null)
		{
			return "<a16:colId xmlns:a16=\"" + NAMESPACE + "\"" + attributes + ">" + this.rawContentXml + "</a16:colId>";
		}
		else
		{
			return "<a16:colId xmlns:a16=\"" + NAMESPACE + "\"" + attributes + "/>";
		}
	}

	/**
	 * Gets the Value attribute value.
	 * @return	The value for the Value attribute.
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Sets the Value attribute value.
	 * @param value	The value for the Value attribute.
	 */
	public void setValue(String value)
	{
		// Null drops the attribute on output.
		this.value = value;
	}
}
