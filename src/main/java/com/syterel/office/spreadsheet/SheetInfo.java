/*
 * Holds one entry from a workbook's sheet list: the relationship id pointing to the sheet's part,
 * its name, numeric sheetId and visibility state. The parsing constructor reads these from the
 * reader's current sheet element and advances the reader to that element's end tag. toString
 * writes them back as a self-closing sheet element.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

//info about sheet in the workbook

class SheetInfo
{
	private String relationshipID;
	private String name;
	/**
	 * -1 marks an absent sheetId, and toString then leaves the attribute out.
	 */
	private int id = -1;
	private SheetVisibilityType visibilityState = SheetVisibilityType.NONE;

	SheetInfo()
	{

	}

	SheetInfo(InternalXMLStreamReader parser) throws XMLStreamException
	{
		parse(parser);
	}

	private void parse(InternalXMLStreamReader parser) throws XMLStreamException
	{
		String startLocalName = "sheet";

		// The id is read in the relationships namespace, and toString writes it back with an r:
		// prefix.
		relationshipID = parser.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		name = parser.get().getAttributeValue(null, "name");

		String idAttribute = parser.get().getAttributeValue(null, "sheetId");
		String visibilityStateAttribute = parser.get().getAttributeValue(null, "state");

		if (idAttribute != null && idAttribute.length() > 0)
		{
			id = Integer.parseInt(idAttribute);
		}

		if (visibilityStateAttribute != null && visibilityStateAttribute.length() > 0)
		{
			visibilityState = SpreadsheetEnumUtil.parseSheetVisibilityType(visibilityStateAttribute);
		}

		// Skips events until the end tag of a sheet element in the Util.S namespace, so the caller
		// resumes after this element. A self-closing sheet still reports its own end tag.
		while (!parser.get().isEndElement() || parser.get().getLocalName() == null || parser.get().getNamespaceURI() == null || !parser.get().getLocalName().equals(startLocalName) || !parser.get().getNamespaceURI().equals(Util.S))
		{
			parser.get().next();
		}
	}

	@Override
	public SheetInfo clone()
	{
		SheetInfo clone = new SheetInfo();

		clone.relationshipID = relationshipID;
		clone.name = name;
		clone.id = id;
		clone.visibilityState = visibilityState;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";
		String stringValue = "";

		if (name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (id > -1)
		{
			attributes += " sheetId=\"" + id + "\"";
		}

		// NONE means no state was read or set, so the state attribute is omitted.
		if (visibilityState != SheetVisibilityType.NONE)
		{
			attributes += " state=\"" + SpreadsheetEnumUtil.parseSheetVisibilityType(visibilityState) + "\"";
		}

		if (relationshipID != null)
		{
			attributes += " r:id=\"" + Util.encodeEscapeCharacters(relationshipID) + "\"";
		}

		stringValue = "<sheet" + attributes + "/>";

		return stringValue;
	}

	String getRelationshipID()
	{
		return relationshipID;
	}

	void setRelationshipID(String relationshipID)
	{
		this.relationshipID = relationshipID;
	}

	String getName()
	{
		return name;
	}

	void setName(String name)
	{
		this.name = name;
	}

	int getID()
	{
		return id;
	}

	void setID(int id)
	{
		this.id = id;
	}

	SheetVisibilityType getVisibilityState()
	{
		return visibilityState;
	}

	void setVisibilityState(SheetVisibilityType visibilityState)
	{
		this.visibilityState = visibilityState;
	}
}
