/*
 * Holds one sheet entry from a workbook listing. The reader constructor fills it from the
 * attributes of a sheet start element, and toString writes them back as a self-closing sheet
 * element. Absent values stay null, -1 or NONE so the writer can omit them.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

final class SheetEntry 
{
	private String relationshipId;
	private String name;
	/**
	 * -1 marks a missing sheetId; toString writes the attribute only for values of zero or more.
	 */
	private int sheetId = -1;
	private SheetVisibilityType visibilityState = SheetVisibilityType.NONE;
	
	SheetEntry()
	{
		
	}
	
	SheetEntry(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		readXml(reader); 
	}
	
	/**
	 * The reader must sit on the sheet start element, because the attributes are read before it
	 * moves; on return it rests on the matching end element.
	 */
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String startTagLocalName = "sheet";
		
		relationshipId = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");	
		name = reader.get().getAttributeValue(null, "name");
		String sheetIdString = reader.get().getAttributeValue(null, "sheetId");
		String visibilityStateString = reader.get().getAttributeValue(null, "state");
		
		if(sheetIdString != null && sheetIdString.length() > 0)
        {
            sheetId = Integer.parseInt(sheetIdString);
        }
		
		if(visibilityStateString != null && visibilityStateString.length() > 0)
        {
            visibilityState = SpreadsheetEnumUtil.parseSheetVisibilityType(visibilityStateString);
        }
		
		// Skip forward to the matching end element
		while (true)
		{
			// Only an end element named sheet in the Util.S namespace stops the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null 
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startTagLocalName) 
					&& reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public final String toString()
	{
		// Attributes come out as name, sheetId, state, r:id; with none set the result is
		// "<sheet/>".
		String elementString = "";
		
		if(name != null)
		{
			elementString += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if(sheetId >= 0)
		{
			elementString += " sheetId=\"" + sheetId + "\"";
		}
		
		if(visibilityState != SheetVisibilityType.NONE)
		{
			elementString += " state=\"" + SpreadsheetEnumUtil.parseSheetVisibilityType(visibilityState) + "\"";
		}

		if(relationshipId != null)
		{
			elementString += " r:id=\"" + Util.encodeEscapeCharacters(relationshipId) + "\"";
		}
		
		return "<sheet" + elementString + "/>";
	}
	
	final String getRelationshipId()
	{
		return relationshipId;
	}
		
	final String getName()
	{
		return name;
	}
	
	final int getSheetId()
	{
		return sheetId;
	}
	
	final SheetVisibilityType getVisibilityState()
	{
		return visibilityState;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException 
	{
		// Copies field by field without super.clone, so it never throws; the strings and enum
		// value are shared, being immutable.
		SheetEntry sheetEntry = new SheetEntry();
		
		sheetEntry.relationshipId = relationshipId;
		sheetEntry.name = name;
		sheetEntry.sheetId = sheetId;
		sheetEntry.visibilityState = visibilityState;
		
		return sheetEntry;		
	}
}
