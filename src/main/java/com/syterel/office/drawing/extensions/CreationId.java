/*
 * Reads and writes the a16 creationId element, modelling its id attribute and keeping any child
 * elements as raw XML. Parsing reads id from the current start tag, then appends each child's
 * outer XML until the matching end tag. toString rebuilds the element with the a16 prefix declared
 * locally, escaping id and re-emitting the raw children unchanged.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class CreationId implements IExtensionContent
{
	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2014/main";

	/**
	 * The id attribute text as read, or null when absent, in which case the attribute is omitted
	 * on output.
	 */
	private String id;

	private String rawContentXml;

	public CreationId()
	{

	}

	public CreationId(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String localName = "creationId";
		// The reader must be on the creationId start tag here; the loop below moves it away.
		this.id = reader.get().getAttributeValue(null, "id");

		while (true)
		{
			// Skips only the creationId tag in this namespace, which is the current event on the
			// first pass; all other start tags become raw content.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && !(reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals(NAMESPACE)))
			{
				String rawXML = Util.declareCompatibilityPrefixes(RawXmlElement.read(reader.get()).getOuterXml());
				this.rawContentXml = (this.rawContentXml != null) ? this.rawContentXml + rawXML : rawXML;
			}

			// Parsing finishes with the reader on this end tag.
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
		CreationId creationId = new CreationId();
		creationId.id = this.id;
		creationId.rawContentXml = this.rawContentXml;
		return creationId;
	}

	public String toString()
	{
		String attributes = "";

		if (id != null)
		{
			attributes += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		// Example: id 7 and no children gives the self-closing <a16:creationId xmlns:a16="..."
		// id="7"/>.
		if (rawContentXml != null)
		{
			return "<a16:creationId xmlns:a16=\"" + NAMESPACE + "\"" + attributes + ">" + this.rawContentXml + "</a16:creationId>";
		}
		else
		{
			return "<a16:creationId xmlns:a16=\"" + NAMESPACE + "\"" + attributes + "/>";
		}
	}

	/**
	 * Gets the Id attribute value.
	 * @return	The value for the Id attribute.
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * Sets the Id attribute value.
	 * @param value	The value for the Id attribute.
	 */
	public void setId(String value)
	{
		id = value;
	}
}
