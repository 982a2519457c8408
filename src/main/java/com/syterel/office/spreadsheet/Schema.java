package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Represents Microsoft Excel XSD mapping information.
 * 
 *
 */
public class Schema
{
	private String id;
	private String ns;
	private String reference;
	private String innerXml;

	/**
	 * Construct new instance of Schema class.
	 * 
	 *
	 */
	public Schema()
	{

	}

	Schema(InternalXMLStreamReader parser) throws XMLStreamException
	{
		parse(parser);
	}

	/**
	 * Reads only the three attributes and does not move the reader, so the caller stays on the
	 * start element. innerXml is never filled from the file.
	 */
	private void parse(InternalXMLStreamReader parser) throws XMLStreamException
	{
		id = parser.get().getAttributeValue(null, "ID");
		ns = parser.get().getAttributeValue(null, "Namespace");
		reference = parser.get().getAttributeValue(null, "SchemaRef");
	}

	/**
	 * All fields are immutable strings, so copying the references gives a complete, independent
	 * copy.
	 */
	@Override
	public Schema clone()
	{
		Schema clone = new Schema();

		clone.id = id;
		clone.ns = ns;
		clone.reference = reference;
		clone.innerXml = innerXml;

		return clone;
	}

	/**
	 * Null attributes are left out. Attribute values are escaped, but innerXml is appended as is,
	 * so it must already be well-formed XML.
	 */
	@Override
	public String toString()
	{
		String attributes = "";
		String stringValue = "";

		if (id != null)
		{
			attributes += " ID=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (reference != null)
		{
			attributes += " SchemaRef=\"" + Util.encodeEscapeCharacters(reference) + "\"";
		}

		if (ns != null)
		{
			attributes += " Namespace=\"" + Util.encodeEscapeCharacters(ns) + "\"";
		}

		stringValue = "<Schema" + attributes + ">";

		if (innerXml != null)
		{
			stringValue += innerXml;
		}

		stringValue += "</Schema>";

		return stringValue;
	}

	/**
	 * Gets the ID of the schema.
	 * 
	 * @return the ID of the schema
	 */
	public String getID()
	{
		return id;
	}

	/**
	 * Sets the ID of the schema.
	 * 
	 * @param id the ID of the schema
	 */
	public void setID(String id)
	{
		this.id = id;
	}

	/**
	 * Gets the Namespace of the schema.
	 * 
	 * @return the Namespace of the schema
	 */
	public String getNamespace()
	{
		return ns;
	}

	/**
	 * Sets the Namespace of the schema.
	 * 
	 * @param ns the Namespace of the schema
	 */
	public void setNamespace(String ns)
	{
		this.ns = ns;
	}

	/**
	 * Gets namespace name or XML schema file used by the refering schema.
	 * 
	 * @return the reference of the schema
	 */
	public String getReference()
	{
		return reference;
	}

	/**
	 * Sets namespace name or XML schema file used by the refering schema.
	 * 
	 * @param reference the reference of the schema
	 */
	public void setReference(String reference)
	{
		this.reference = reference;
	}

	/**
	 * Gets the XML string.
	 * 
	 * @return the XML string
	 */
	public String getInnerXml()
	{
		return innerXml;
	}

	/**
	 * Sets the XML string.
	 * 
	 * @param innerXml the XML string
	 */
	public void setInnerXml(String innerXml)
	{
		this.innerXml = innerXml;
	}

}
