/*
 * Holds the style settings of a pivot table, a style name and five show flags, read from a
 * "pivotTableStyleInfo" element in the Util.S namespace and written back by toString. The
 * package-private constructor reads the attributes of the reader's current start element and then
 * moves the shared reader on to that element's end, so the caller continues from there. The
 * no-argument constructor leaves the name null and every flag false, and clone copies all six
 * fields.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class PivotTableStyle 
{
	/**
	 * A null name is left out of the output of toString.
	 */
	private String name;
	private boolean showColumnHeader;
	private boolean showColumnStripes;
	private boolean showLastColumn;
	private boolean showRowHeader;
	private boolean showRowStripes;
	
	public PivotTableStyle()
	{
		
	}
	
	PivotTableStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * The reader must be on the pivotTableStyleInfo start element. An absent or empty attribute
	 * keeps the flag at false, so an explicit "0" and a missing attribute cannot be told apart
	 * afterwards.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		name = reader.get().getAttributeValue(null, "name");
		String showColumnHeaderAttribute = reader.get().getAttributeValue(null, "showColHeaders");
		String showColumnStripesAttribute = reader.get().getAttributeValue(null, "showColStripes");
		String showLastColumnAttribute = reader.get().getAttributeValue(null, "showLastColumn");
		String showRowHeaderAttribute = reader.get().getAttributeValue(null, "showRowHeaders");
		String showRowStripesAttribute = reader.get().getAttributeValue(null, "showRowStripes");
		
		if (showColumnHeaderAttribute != null && showColumnHeaderAttribute.length() > 0)
		{
			showColumnHeader = SpreadsheetEnumUtil.parseBoolean(showColumnHeaderAttribute);
		}
		
		if (showColumnStripesAttribute != null && showColumnStripesAttribute.length() > 0)
		{
			showColumnStripes = SpreadsheetEnumUtil.parseBoolean(showColumnStripesAttribute);
		}
		
		if (showLastColumnAttribute != null && showLastColumnAttribute.length() > 0)
		{
			showLastColumn = SpreadsheetEnumUtil.parseBoolean(showLastColumnAttribute);
		}
		
		if (showRowHeaderAttribute != null && showRowHeaderAttribute.length() > 0)
		{
			showRowHeader = SpreadsheetEnumUtil.parseBoolean(showRowHeaderAttribute);
		}
		
		if (showRowStripesAttribute != null && showRowStripesAttribute.length() > 0)
		{
			showRowStripes = SpreadsheetEnumUtil.parseBoolean(showRowStripesAttribute);
		}		
	
		// Nested content is skipped unread; the loop stops only at an end element whose local name
		// is pivotTableStyleInfo and whose namespace is Util.S, leaving the reader on it.
		while (true)
        {
            if (reader.get().isEndElement())
            {
                if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
                {
                    if (reader.get().getLocalName().equals("pivotTableStyleInfo") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }
                }
            }

            reader.get().next();
        }
	}
	
	public PivotTableStyle clone()
	{
		PivotTableStyle clone = new PivotTableStyle();
		
		clone.name = this.name;
		clone.showColumnHeader = this.showColumnHeader;
		clone.showColumnStripes = this.showColumnStripes;
		clone.showLastColumn = this.showLastColumn;
		clone.showRowHeader = this.showRowHeader;
		clone.showRowStripes = this.showRowStripes;
		
		return clone;
	}
	
	/**
	 * showRowStripes and showColStripes are always written, as "1" or "0", while the other three
	 * flags appear only when true. A default object therefore gives <pivotTableStyleInfo
	 * showRowStripes="0" showColStripes="0"/>, and an element read with neither stripe attribute
	 * comes back with both written as "0". Attributes come out in a fixed order that differs from
	 * the order parse reads them.
	 */
	public String toString()
	{
		String attributes = "";
		
		if (name != null)
		{
			// The name is escaped before it goes into the attribute value.
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if (showRowHeader)
		{
			attributes += " showRowHeaders=\"1\"";
		}
		
		if (showColumnHeader)
		{
			attributes += " showColHeaders=\"1\"";
		}
		
		if (showRowStripes)
		{
			attributes += " showRowStripes=\"1\"";
		}
		else
		{
			attributes += " showRowStripes=\"0\"";
		}
		
		if (showColumnStripes)
		{
			attributes += " showColStripes=\"1\"";
		}
		else
		{
			attributes += " showColStripes=\"0\"";
		}
		
		if (showLastColumn)
		{
			attributes += " showLastColumn=\"1\"";
		}
		
		return "<pivotTableStyleInfo" + attributes + "/>";
	}
	
	public String getName() 
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public boolean isShowColumnHeader() 
	{
		return showColumnHeader;
	}
	
	public void setShowColumnHeader(boolean showColumnHeader)
	{
		this.showColumnHeader = showColumnHeader;
	}
	
	public boolean isShowColumnStripes() 
	{
		return showColumnStripes;
	}

	public void setShowColumnStripes(boolean showColumnStripes) 
	{
		this.showColumnStripes = showColumnStripes;
	}
	
	public boolean isShowLastColumn() 
	{
		return showLastColumn;
	}
	
	public void setShowLastColumn(boolean showLastColumn)
	{
		this.showLastColumn = showLastColumn;
	}
	
	public boolean isShowRowHeader() 
	{
		return showRowHeader;
	}
	
	public void setShowRowHeader(boolean showRowHeader) 
	{
		this.showRowHeader = showRowHeader;
	}
	
	public boolean isShowRowStripes()
	{
		return showRowStripes;
	}
	
	public void setShowRowStripes(boolean showRowStripes)
	{
		this.showRowStripes = showRowStripes;
	}
}
