/*
 * Holds a table's style reference: a style name and four flags for column stripes, first column,
 * last column and row stripes. The package-private constructor reads these from the attributes of
 * the tableStyleInfo element the reader is on, then skips forward to that element's end tag.
 * toString writes them back as a self-closing tableStyleInfo element, and clone copies all five
 * fields.
 */
package com.syterel.office.spreadsheet.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class TableStyle
{	
	private String name;	
	/**
	 * False unless a non-empty showColumnStripes attribute sets it; the other three flags follow
	 * the same rule.
	 */
	private boolean showColumnStripes;
	private boolean showFirstColumn;
	private boolean showLastColumn;
	private boolean showRowStripes;
	
	public TableStyle()
	{
		
	}
	
	/**
	 * The reader must be on the tableStyleInfo start element, because the attributes are read from
	 * the current event.
	 */
	TableStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}	
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Only the matching end tag in the shared namespace stops the skip loop.
		String startLocalName = "tableStyleInfo";

		//READ ATTRIBUTES
		name = reader.get().getAttributeValue(null, "name");
				
		String showColumnStripesAttribute = reader.get().getAttributeValue(null, "showColumnStripes");
		String showFirstColumnAttribute = reader.get().getAttributeValue(null, "showFirstColumn");
		String showLastColumnAttribute = reader.get().getAttributeValue(null, "showLastColumn");
		String showRowStripesAttribute = reader.get().getAttributeValue(null, "showRowStripes");		
		
		if(showColumnStripesAttribute != null && showColumnStripesAttribute.length() > 0)
		{
			showColumnStripes = SpreadsheetEnumUtil.parseBoolean(showColumnStripesAttribute);
		}
		
		if(showFirstColumnAttribute != null && showFirstColumnAttribute.length() > 0)
		{
			showFirstColumn = SpreadsheetEnumUtil.parseBoolean(showFirstColumnAttribute);
		}
		
		if(showLastColumnAttribute != null && showLastColumnAttribute.length() > 0)
		{
			showLastColumn = SpreadsheetEnumUtil.parseBoolean(showLastColumnAttribute);
		}
		
		if(showRowStripesAttribute != null && showRowStripesAttribute.length() > 0)
		{
			showRowStripes = SpreadsheetEnumUtil.parseBoolean(showRowStripesAttribute);
		}	
		
		// Any child content is stepped over and not kept, so it does not appear in toString. On
		// return the reader sits on the tableStyleInfo end event.
		while (true) 
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) 
			{
				break;
			}
			
			//move to the next element
			reader.get().next();
		}
	}	
	
	public TableStyle clone()
	{
		TableStyle style = new TableStyle();
		
		style.name = this.name;
		style.showColumnStripes = this.showColumnStripes;
		style.showFirstColumn = this.showFirstColumn;
		style.showLastColumn = this.showLastColumn;
		style.showRowStripes = this.showRowStripes;
		
		return style;
	}
	
	public String toString()
	{
		String attributes = "";		
		
		// The name is left out when null, unlike the flags below.
		if(name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
				
		// Every flag is written even when false, so a style parsed with no flag attributes comes
		// back with four explicit "0" values. For example, with only showRowStripes true the
		// output is showFirstColumn="0" showLastColumn="0" showRowStripes="1"
		// showColumnStripes="0".
		if(showFirstColumn)
		{
			attributes += " showFirstColumn=\"1\"";
		}
		else
		{
			attributes += " showFirstColumn=\"0\"";
		}
		
		if(showLastColumn)
		{
			attributes += " showLastColumn=\"1\"";
		}
		else
		{
			attributes += " showLastColumn=\"0\"";
		}
		
		if(showRowStripes)
		{
			attributes += " showRowStripes=\"1\"";
		}
		else
		{
			attributes += " showRowStripes=\"0\"";
		}
		
		if(showColumnStripes)
		{
			attributes += " showColumnStripes=\"1\"";
		}
		else
		{
			attributes += " showColumnStripes=\"0\"";
		}
		
		// Always self-closing, since the class keeps no child content.
		return "<tableStyleInfo" + attributes + "/>";
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public boolean isShowColumnStripes()
	{
		return showColumnStripes;
	}
	
	public void setShowColumnStripes(boolean showColumnStripes)
	{
		this.showColumnStripes = showColumnStripes;
	}
	
	public boolean isShowFirstColumn()
	{
		return showFirstColumn;
	}
	
	public void setShowFirstColumn(boolean showFirstColumn)
	{
		this.showFirstColumn = showFirstColumn;
	}
	
	public boolean isShowLastColumn()
	{
		return showLastColumn;
	}
	
	public void setShowLastColumn(boolean showLastColumn)
	{
		this.showLastColumn = showLastColumn;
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
