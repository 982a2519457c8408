/*
 * Reads one definedName element, keeping only its three attributes and skipping any content up to
 * its end tag, and writes it back as a self-closing element. clone copies the attributes as they
 * are.
 */
package com.syterel.office.spreadsheet.externalLinks;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Holds one definedName of an external workbook: its name, what it refers to and, for a
 * sheet-level name, the sheet id.
 */
public class ExternalDefinedName
{
	private String name;
	private String refersTo;
	/**
	 * -1 means no sheetId, and toString then leaves the attribute out.
	 */
	private int sheetID = -1;

	public ExternalDefinedName()
	{

	}

	ExternalDefinedName(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * A non-numeric sheetId makes Integer.parseInt throw NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "definedName";

		// An absent name or refersTo stays null and toString leaves it out; an empty value is kept
		// and written back as empty.
		this.name = reader.get().getAttributeValue(null, "name");
		this.refersTo = reader.get().getAttributeValue(null, "refersTo");

		String sheetIDAttribute = reader.get().getAttributeValue(null, "sheetId");

		if (sheetIDAttribute != null && sheetIDAttribute.length() > 0)
		{
			sheetID = Integer.parseInt(sheetIDAttribute);
		}

		// Only the definedName end tag in the Util.S namespace ends the loop; anything before it
		// is passed over.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	public ExternalDefinedName clone()
	{
		ExternalDefinedName clone = new ExternalDefinedName();
		// Strings are immutable, so sharing them keeps the copy independent.
		clone.name = this.name;
		clone.refersTo = this.refersTo;
		clone.sheetID = this.sheetID;

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		if (name != null)
		{
			attributes = attributes + " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (refersTo != null)
		{
			attributes = attributes + " refersTo=\"" + Util.encodeEscapeCharacters(refersTo) + "\"";
		}

		// A negative value read from the file, such as sheetId="-2", is stored as -2 and then
		// dropped on output.
		if (sheetID > -1)
		{
			attributes = attributes + " sheetId=\"" + sheetID + "\"";
		}

		return "<definedName" + attributes + "/>";
	}
}
