/*
 * Reads and writes the a14 compatExt element, modelling only its spid attribute and keeping any
 * child elements as raw XML. The reader constructor reads spid from the current start tag, then
 * walks forward, appending each child's outer XML until the matching end tag is reached. toString
 * escapes spid, writes it back and re-emits the raw children.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class CompatibilityExtension implements IExtensionContent
{
	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2010/main";

	/**
	 * Text of the spid attribute as read, or null when absent; null leaves the attribute out of
	 * the output.
	 */
	private String spid;

	/**
	 * Child elements concatenated in document order, or null when the element was empty.
	 */
	private String rawContentXml;

	public CompatibilityExtension()
	{

	}

	public CompatibilityExtension(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String localName = "compatExt";
		// Read while the reader is still on the compatExt start tag; later events would not carry
		// it.
		this.spid = reader.get().getAttributeValue(null, "spid");

		while (true)
		{
			// The first pass sees the compatExt tag itself, which this test excludes; every other
			// start tag is stored raw.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && !(reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals(NAMESPACE)))
			{
				String rawXML = Util.declareCompatibilityPrefixes(RawXmlElement.read(reader.get()).getOuterXml());
				this.rawContentXml = (this.rawContentXml != null) ? this.rawContentXml + rawXML : rawXML;
			}

			// The only way out of the loop, so parsing continues until the end tag for compatExt
			// in this namespace appears.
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
		CompatibilityExtension compatibilityExtension = new CompatibilityExtension();
		// Sharing immutable strings keeps the copy independent of later changes to the original.
		compatibilityExtension.spid = this.spid;
		compatibilityExtension.rawContentXml = this.rawContentXml;
		return compatibilityExtension;
	}

	public String toString()
	{
		String attributes = "";

		if (spid != null)
		{
			attributes += " spid=\"" + Util.encodeEscapeCharacters(spid) + "\"";
		}

		// Example: spid s1 with no children gives <a14:compatExt xmlns:a14="..." spid="s1"/>; with
		// children the raw XML sits between opening and closing tags.
		if (rawContentXml != null)
		{
			return "<a14:compatExt xmlns:a14=\"" + NAMESPACE + "\"" + attributes + ">" + this.rawContentXml + "</a14:compatExt>";
		}
		else
		{
			return "<a14:compatExt xmlns:a14=\"" + NAMESPACE + "\"" + attributes + "/>";
		}
	}

	/**
	 * Gets the Spid (shape identifier) attribute value.
	 * @return	The value for the Spid attribute.
	 */
	public String getSpid()
	{
		return spid;
	}

	/**
	 * Sets the Spid (shape identifier) attribute value.
	 * @param value The value for the Spid attribute.
	 */
	public void setSpid(String value)
	{
		spid = value;
	}
}
