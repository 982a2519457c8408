/*
 * Reads a sheetData element into a sheet id, a refresh-error flag and a list of ExternalRow
 * objects, and writes the same element back as XML text in toString. parse expects the shared
 * reader to sit on the sheetData start tag and returns with it on the matching end tag, so the
 * caller's loop continues from there. Each row element is handed to ExternalRow, which advances
 * the same reader. clone copies the row list by cloning every row, so edits to the copy do not
 * reach the source rows.
 */
package com.syterel.office.spreadsheet.externalLinks;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ExternalSheetData 
{
    private boolean hasRefreshError;
    /**
     * -1 marks "no sheetId": toString writes the attribute only when the value is zero or more, so
     * a sheet parsed without sheetId writes none.
     */
    private int sheetID = -1;
    private List<ExternalRow> rows = new ArrayList<ExternalRow>();

	public ExternalSheetData()
	{
		
	}

	ExternalSheetData(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Attributes are read before the first next() because they are only available while the cursor
	 * is on the start tag. A non-numeric sheetId makes Integer.parseInt throw
	 * NumberFormatException, and nothing here catches it.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "sheetData";

		String hasRefreshErrorAttribute = reader.get().getAttributeValue(null, "refreshError");
        String sheetIDAttribute = reader.get().getAttributeValue(null, "sheetId");
        
        // An absent or empty refreshError leaves the flag false, and false is never written back,
        // so absent, empty and false all give the same output.
        if (hasRefreshErrorAttribute != null && hasRefreshErrorAttribute.length() > 0)
        {
        	hasRefreshError = SpreadsheetEnumUtil.parseBoolean(hasRefreshErrorAttribute);
        }
        
        if (sheetIDAttribute != null && sheetIDAttribute.length() > 0)
        {
        	sheetID = Integer.parseInt(sheetIDAttribute);
        }
        
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("row") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// The row parser moves the shared cursor, so the end-tag check below tests
				// whatever event ExternalRow stopped on.
				ExternalRow item = new ExternalRow(reader);
				this.rows.add(item);
			}
			

			// Only a sheetData end tag in the Util.S namespace ends the loop; end tags of other
			// elements are passed over by next().
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	public ExternalSheetData clone()
	{
		ExternalSheetData clone = new ExternalSheetData();
		clone.hasRefreshError = hasRefreshError;
		clone.sheetID = sheetID;
		
		for (ExternalRow row : this.rows)
        {
            clone.rows.add(row.clone());
        }
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";

		if (sheetID > -1)
		{
			attributes = attributes + " sheetId=\"" + sheetID + "\"";
		}

		if (hasRefreshError)
		{
			// Only true is written, as "1".
			attributes = attributes + " refreshError=\"1\"";
		}
		
		StringBuilder stringValue = new StringBuilder(16 * 1024);

		stringValue.append("<sheetData" + attributes + ">");

		for (int i = 0; i < rows.size(); i++)
		{
			stringValue.append(rows.get(i).toString());
		}

		stringValue.append("</sheetData>");

		return stringValue.toString();
	}

	public List<ExternalRow> getRows()
    {
        return rows;
    }
	
	public boolean hasRefreshError()
	{
		return hasRefreshError;
	}

	public void setRefreshError(boolean hasRefreshError)
	{
		this.hasRefreshError = hasRefreshError;
	}

	public int getSheetID()
	{
		return sheetID;
	}

	public void setSheetID(int sheetID)
	{
		this.sheetID = sheetID;
	}
}
