/*
 * Holds the cell where a drawing anchor ends: column and row indices, plus optional offsets held
 * as Unit values. parse reads from the reader's current position and picks the text of col, row,
 * colOff and rowOff children in the spreadsheetDrawing namespace. It stops at the closing "to" tag
 * in the namespace the caller gives. A value of -1 or null means unset, and the writers leave
 * unset parts out. Output comes either as a prefixed xdr:to element or as an unprefixed to element
 * that declares xdr itself.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class EndAnchorPoint 
{
	/**
	 * -1 marks "not set"; toString writes col and row only when they are above -1.
	 */
	private int column = -1;
	private int row = -1;
	private Unit columnOffset, rowOffset;
	
	public EndAnchorPoint()
	{
		
	}
	
	/**
	 * This package-private constructor expects the closing tag in the spreadsheetDrawing
	 * namespace.
	 */
	EndAnchorPoint(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader, "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing");
	}
	
	public EndAnchorPoint(InternalXMLStreamReader reader, String startNamespace) throws XMLStreamException
	{
		parse(reader, startNamespace);
	}
	
	private void parse(InternalXMLStreamReader reader, String startNamespace) throws XMLStreamException
	{
		// Only the closing tag's namespace can vary; the child elements must always be in the
		// spreadsheetDrawing namespace.
		String startLocalName = "to";

		while(true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&reader.get().getLocalName().equals("col") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				// getElementText leaves the reader on the child's end tag, so next() below moves
				// past it. Empty text leaves the field unchanged, and non-numeric text makes
				// parseInt throw NumberFormatException.
				String value = reader.get().getElementText();
				
				if (value != null && value.length() > 0)
				{
					column = Integer.parseInt(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&reader.get().getLocalName().equals("row") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				String value = reader.get().getElementText();
				
				if (value != null && value.length() > 0)
				{
					row = Integer.parseInt(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&reader.get().getLocalName().equals("colOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				String value = reader.get().getElementText();
				
				if (value != null && value.length() > 0)
				{
					columnOffset = new Unit(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&reader.get().getLocalName().equals("rowOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				String value = reader.get().getElementText();
				
				if (value != null && value.length() > 0)
				{
					rowOffset = new Unit(value);
				}
			}
		
			// This is the loop's only exit, so the reader is left on the matching closing "to"
			// tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespace) && reader.get().isEndElement())
			{
				break;
			}
				
			reader.get().next();
		}
	}
	
	public EndAnchorPoint clone()
	{
		// Indices are copied directly and offsets through Unit.clone; a null offset stays null in
		// the copy.
		EndAnchorPoint clone = new EndAnchorPoint();
		
		clone.column = column;
		clone.row = row;
		
		if(columnOffset != null)
		{
			clone.columnOffset = columnOffset.clone();
		}
		
		if(rowOffset != null)
		{
			clone.rowOffset = rowOffset.clone();
		}
		
		return clone;
	}
	
	public String toString()
	{
		return toString("<xdr:to>", "</xdr:to>");
	}
	
	/**
	 * The element itself has no prefix, but its children still use xdr, so the namespace is
	 * declared on it.
	 */
	public String toMainNamespaceString()
	{
		return toString("<to xmlns:xdr=\"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing\">", "</to>");
	}
	
	/**
	 * Output order is always col, colOff, row, rowOff, whatever order the input used, and offsets
	 * are written in EMU. Example: column 3, row -1, no offsets gives
	 * <xdr:to><xdr:col>3</xdr:col></xdr:to>.
	 */
	private String toString(String openTag, String closeTag)
	{
		String stringValue = openTag;
		
		if(column > -1)
		{
			stringValue += "<xdr:col>" + column + "</xdr:col>";
		}
		
		if(columnOffset != null)
		{
			stringValue += "<xdr:colOff>" + columnOffset.toEnglishMetricUnit() + "</xdr:colOff>";
		}
		
		if(row > -1)
		{
			stringValue += "<xdr:row>" + row + "</xdr:row>";
		}
		
		if(rowOffset != null)
		{
			stringValue += "<xdr:rowOff>" + rowOffset.toEnglishMetricUnit() + "</xdr:rowOff>";
		}
		
		stringValue += closeTag;

		return stringValue;
	}
	
	public int getColumn() 
	{
		return column;
	}

	/**
	 * Any negative value makes toString leave out the col element.
	 */
	public void setColumn(int column) 
	{
		this.column = column;
	}

	public int getRow() 
	{
		return row;
	}

	public void setRow(int row) 
	{
		this.row = row;
	}

	public Unit getColumnOffset()
	{
		return columnOffset;
	}

	public void setColumnOffset(Unit columnOffset) 
	{
		this.columnOffset = columnOffset;
	}

	public Unit getRowOffset() 
	{
		return rowOffset;
	}

	public void setRowOffset(Unit rowOffset) 
	{
		this.rowOffset = rowOffset;
	}
}
