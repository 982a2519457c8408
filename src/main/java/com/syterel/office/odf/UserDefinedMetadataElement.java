/*
 * Holds one user-defined metadata property, with a name, a value type and a text value, read from
 * XML and written back. Parsing takes both attributes, then the element text, leaving the shared
 * reader on the end tag. The value stays a string whatever its type; only the type is converted,
 * through EnumUtil both ways.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * The meta:user-defined element. A user-defined metadata property: its name, value type and value.
 */
public class UserDefinedMetadataElement
{
	private String val;
	private String name;
	/**
	 * NONE marks an absent or empty value-type attribute, and toString then leaves that attribute
	 * out.
	 */
	private UserDefinedMetadataElementType valueType = UserDefinedMetadataElementType.NONE;

	public UserDefinedMetadataElement()
	{

	}

	public UserDefinedMetadataElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Reads the attributes on the start tag and leaves the reader on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "user-defined";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:meta:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "name");
		String valueTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "value-type");

		if (valueTypeAttribute != null && valueTypeAttribute.length() > 0)
		{
			valueType = EnumUtil.parseUserDefinedMetadataElementType(valueTypeAttribute);
		}

		// Must follow the attribute reads, since getElementText moves the cursor to the end tag,
		// where the start tag's attributes can no longer be read. It throws if the element holds a
		// child element instead of plain text.
		val = reader.get().getElementText();

		// With the reader already on the end tag, the loop body does not run.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace)))
		{
			reader.get().next();
		}
	}

	/**
	 * Copies every attribute.
	 */
	@Override
	public UserDefinedMetadataElement clone()
	{
		UserDefinedMetadataElement clone = new UserDefinedMetadataElement();

		clone.val = val;
		clone.name = name;
		clone.valueType = valueType;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (name != null)
		{
			attributes += " meta:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (valueType != UserDefinedMetadataElementType.NONE)
		{
			attributes += " meta:value-type=\"" + EnumUtil.parseUserDefinedMetadataElementType(valueType) + "\"";
		}

		String result = "<meta:user-defined" + attributes + ">";

		// A null value still gives an open and close pair, for example <meta:user-defined
		// meta:name="x"></meta:user-defined>.
		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		return result + "</meta:user-defined>";
	}
}
