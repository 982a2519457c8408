/*
 * Holds the attributes of one queryTableField element, reads them from the current position of a
 * streaming XML reader and writes them back as a self-closing XML element. The package-private
 * reader constructor fills the fields through parse, which leaves the reader on the element's end
 * tag. The public constructor gives an object with default values, which the setters can then
 * change. clone and toString both work from the same seven fields, so a field added here needs a
 * line in each.
 */
package com.syterel.office.spreadsheet.queryTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class QueryTableField 
{	
	private boolean isClippedColumn;// = "clipped" attribute.		
	private boolean isDataBoundColumn = true;// = "dataBound" attribute.
	private boolean fillFormulaOnRefresh;// = "fillFormulas" attribute.		
	private int id = -1; // = "id" attribute.
	private String name; // = "name" attribute.
	private boolean containsRowNumbers; // = "rowNumbers" attribute.
	private int tableColumnID = -1;// = "tableColumnId" attribute.

	public QueryTableField()
	{

	}
	
	/**
	 * Precondition: the reader must be on the queryTableField start tag, because parse reads the
	 * attributes from the current event before it moves the reader.
	 */
	QueryTableField(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}	
	/**
	 * Reads all attributes from the current start tag, then advances to the matching end tag. On
	 * return the reader is left on that end tag, not past it, so the caller's own loop must call
	 * next to go on.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startLocalName = "queryTableField";

		name = reader.get().getAttributeValue(null, "name");
		
		String isClippedColumnAttribute = reader.get().getAttributeValue(null, "clipped");
		String isDataBoundColumnAttribute = reader.get().getAttributeValue(null, "dataBound");
		String fillFormulaOnRefreshAttribute = reader.get().getAttributeValue(null, "fillFormulas");
		String idAttribute = reader.get().getAttributeValue(null, "id");
		String containsRowNumbersAttribute = reader.get().getAttributeValue(null, "rowNumbers");
		String tableColumnIDAttribute = reader.get().getAttributeValue(null, "tableColumnId");

		// A missing or empty attribute leaves the field at its default: true for dataBound, false
		// for the other flags, -1 for the ids.
		if (isClippedColumnAttribute != null && isClippedColumnAttribute.length() > 0)
		{
			isClippedColumn = SpreadsheetEnumUtil.parseBoolean(isClippedColumnAttribute);
		}
		
		if (isDataBoundColumnAttribute != null && isDataBoundColumnAttribute.length() > 0)
		{
			isDataBoundColumn = SpreadsheetEnumUtil.parseBoolean(isDataBoundColumnAttribute);
		}

		if (fillFormulaOnRefreshAttribute != null && fillFormulaOnRefreshAttribute.length() > 0)
		{
			fillFormulaOnRefresh = SpreadsheetEnumUtil.parseBoolean(fillFormulaOnRefreshAttribute);
		}
		// Integer.parseInt throws NumberFormatException on a non-numeric id, and that exception
		// ends the whole parse. A value of "-1" parses, but toString then treats it the same as an
		// unset id.
		if (idAttribute != null && idAttribute.length() > 0)
		{
			id = Integer.parseInt(idAttribute);
		}
		if (containsRowNumbersAttribute != null && containsRowNumbersAttribute.length() > 0)
		{
			containsRowNumbers = SpreadsheetEnumUtil.parseBoolean(containsRowNumbersAttribute);
		}
		if (tableColumnIDAttribute != null && tableColumnIDAttribute.length() > 0)
		{
			tableColumnID = Integer.parseInt(tableColumnIDAttribute);				
		}

		// Any child content is skipped unread. The loop stops on the first end tag whose local
		// name is queryTableField and whose namespace equals Util.S, and the isEndElement test
		// runs first, so only end tags reach the name checks.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Builds the copy through the public constructor and then assigns every field. The name
	 * reference is shared with the original, and Java strings cannot change.
	 */
	public QueryTableField clone() 
	{
		QueryTableField clone = new QueryTableField();
		
		clone.isClippedColumn = isClippedColumn;
		clone.isDataBoundColumn = isDataBoundColumn;
		clone.fillFormulaOnRefresh = fillFormulaOnRefresh;		
		clone.id = id;
		clone.name = name;
		clone.containsRowNumbers = containsRowNumbers;
		clone.tableColumnID = tableColumnID;
		
		return clone;
	}
	
	/**
	 * Writes the attributes in the order id, name, dataBound, rowNumbers, fillFormulas, clipped,
	 * tableColumnId. For example, id 0 and tableColumnId 1 with all other fields at their defaults
	 * give <queryTableField id="0" tableColumnId="1"/>.
	 */
	public String toString() 
	{
        StringBuilder builder = new StringBuilder();		
		
		String attributes = "";
		
		// Any id below zero, including the -1 default, is left out. An id of 0 is written.
		if (id > -1) 
		{
			attributes += " id=\"" + id + "\"";
		}

		// A null name leaves the attribute out entirely; any other name is passed through
		// Util.encodeEscapeCharacters before it is written.
		if (name != null) 
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		// Flags are written only when they differ from their default: dataBound as "0" when false,
		// the others as "1" when true.
		if (!isDataBoundColumn) 
		{
			attributes += " dataBound=\"0\"";
		}
					
		if (containsRowNumbers) 
		{
			attributes += " rowNumbers=\"1\"";
		}
		
		if (fillFormulaOnRefresh) 
		{
			attributes += " fillFormulas=\"1\"";
		}
		
		if (isClippedColumn) 
		{
			attributes += " clipped=\"1\"";
		}
		
		if (tableColumnID > -1) 
		{
			attributes += " tableColumnId=\"" + tableColumnID + "\"";
		}				

		// The element is written without a prefix or a namespace declaration.
		builder.append("<queryTableField" + attributes + "/>");	

		return builder.toString();
	}
	
	public boolean isClippedColumn() 
	{
		return isClippedColumn;
	}
	public void setClippedColumn(boolean isClippedColumn) 
	{
		this.isClippedColumn = isClippedColumn;
	}
	public boolean isDataBoundColumn() 
	{
		return isDataBoundColumn;
	}
	public void setDataBoundColumn(boolean isDataBoundColumn) 
	{
		this.isDataBoundColumn = isDataBoundColumn;
	}
	public boolean isFillFormulaOnRefresh() 
	{
		return fillFormulaOnRefresh;
	}
	public void setFillFormulaOnRefresh(boolean fillFormulaOnRefresh) 
	{
		this.fillFormulaOnRefresh = fillFormulaOnRefresh;
	}
	public int getID() 
	{
		return id;
	}
	public void setID(int id) 
	{
		this.id = id;
	}
	public String getName() 
	{
		return name;
	}
	public void setName(String name) 
	{
		this.name = name;
	}
	public boolean isContainsRowNumbers() 
	{
		return containsRowNumbers;
	}
	public void setContainsRowNumbers(boolean containsRowNumbers) 
	{
		this.containsRowNumbers = containsRowNumbers;
	}
	public int getTableColumnID() 
	{
		return tableColumnID;
	}
	public void setTableColumnID(int tableColumnID) 
	{
		this.tableColumnID = tableColumnID;
	}
}
