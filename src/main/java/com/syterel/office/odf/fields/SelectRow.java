/*
 * Models a text:database-row-select field holding a database name, a table name and type, a
 * condition, a row number and its text. Parsing copies the attributes from the start tag, converts
 * the table type with EnumUtil and the row number with Util.parseInteger, then stops on the
 * matching end tag. toString writes them back, treating NONE and -1 as markers for absent values.
 * The one exception is table-name, which is always written.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class SelectRow extends Field
{
	private String name;
	private String tableName;
	/**
	 * NONE means no table-type attribute was given; toString then leaves the attribute out.
	 */
	private TableType tableType = TableType.NONE;
	private String condition;
	/**
	 * -1 marks a missing row number; any value of 0 or above is written out, so a negative value
	 * passed to setRowNumber suppresses the attribute.
	 */
	private int rowNumber = -1;
	private String val;
	
	public SelectRow()
	{
		
	}
	
	public SelectRow(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "database-row-select";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		// All five attributes are read before getElementText, because the cursor leaves the start
		// tag after that call.
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "database-name");
		tableName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "table-name");
		condition = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "condition");
		String tableTypeString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "table-type");
		String rowNumberString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "row-number");
		
		// An empty attribute is handled like a missing one, so tableType stays NONE.
		if(tableTypeString != null && tableTypeString.length() > 0)
		{
			tableType = EnumUtil.parseTableType(tableTypeString);
		}
		
		// A missing or empty row-number keeps the -1 default.
		if(rowNumberString != null && rowNumberString.length() > 0)
		{
			rowNumber = Util.parseInteger(rowNumberString);
		}
		
		val = reader.get().getElementText();
		
		// Normally breaks on the first pass, since getElementText leaves the cursor on
		// </text:database-row-select>; otherwise it steps forward until that end tag in the text
		// namespace.
		while (true)
        {
            if(reader.get().isEndElement()
        			&& reader.get().getLocalName() != null 
        			&& reader.get().getNamespaceURI() != null)
            {
            	if(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
        		{
        			break;
        		}
            }

            reader.get().next();
            
        }
	}
	
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	public IContentElement getParent()
	{
		return parent;
	}
	
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	/**
	 * Copies all six values; the parent is not copied and must be set with setParent.
	 */
	public SelectRow clone()
	{
		SelectRow selectRow = new SelectRow();
		selectRow.condition = this.condition;
		selectRow.name = this.name;
		selectRow.rowNumber = this.rowNumber;
		selectRow.tableName = this.tableName;
		selectRow.tableType = this.tableType;
		selectRow.val = this.val;
		return selectRow;
	}

	/**
	 * With name "db", tableName "t", rowNumber 2 and the other values unset, this returns
	 * <text:database-row-select text:database-name="db" text:table-name="t"
	 * text:row-number="2"></text:database-row-select>.
	 */
	public String toString()
	{
		String attributes = "";
		
		if(name != null)
		{
			attributes += " text:database-name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		// Unlike the other attributes, table-name is always written; a null tableName gives
		// text:table-name="".
		attributes += " text:table-name=\"" + (tableName != null ? Util.encodeEscapeCharacters(tableName) : "") + "\"";
		
		if(tableType != TableType.NONE)
		{
			attributes += " text:table-type=\"" + EnumUtil.parseTableType(tableType) + "\"";
		}
		
		if(condition != null)
		{
			attributes += " text:condition=\"" + Util.encodeEscapeCharacters(condition) + "\"";	
		}
		
		// Row 0 is written as text:row-number="0"; the int needs no escaping.
		if(rowNumber > -1)
		{
			attributes += " text:row-number=\"" + rowNumber + "\"";	
		}
		
		String value = "<text:database-row-select" + attributes + ">";
		
		if(val != null)
		{
			value += Util.encodeEscapeCharacters(val);
		}
		
		value += "</text:database-row-select>";
		
		return value;
	}
	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getTableName()
	{
		return tableName;
	}

	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}

	public TableType getTableType()
	{
		return tableType;
	}

	public void setTableType(TableType tableType)
	{
		this.tableType = tableType;
	}

	public String getCondition()
	{
		return condition;
	}

	public void setCondition(String condition)
	{
		this.condition = condition;
	}

	public int getRowNumber()
	{
		return rowNumber;
	}

	public void setRowNumber(int rowNumber)
	{
		this.rowNumber = rowNumber;
	}

	public String getValue()
	{
		return val;
	}

	public void setValue(String val)
	{
		this.val = val;
	}
}
