/*
 * Holds the column, row and the two offsets of the from corner of a spreadsheet drawing anchor,
 * and writes them back as XML markup. Values come from setters or from parse, which walks the
 * stream until the end tag of from and picks up the col, row, colOff and rowOff children. toString
 * and toMainNamespaceString share one private writer that differs only in the wrapping tags.
 * Column and row use -1 as the unset marker and the offsets use null, so unset parts are left out
 * of the output.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class StartAnchorPoint
{
    /**
     * The writer emits col only when the value is above -1, so setting -1, or any negative value,
     * drops it from the output.
     */
    private int column = -1;
    private int row = -1;
    private Unit columnOffset;
    private Unit rowOffset;

    StartAnchorPoint(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader, "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing");
    }

    public StartAnchorPoint()
    {
    }

    /**
     * Only the end tag of the enclosing from element is matched against startNamespace; the col,
     * row, colOff and rowOff children are always matched in the spreadsheet drawing namespace.
     */
    public StartAnchorPoint(InternalXMLStreamReader reader, String startNamespace) throws XMLStreamException
    {
        parse(reader, startNamespace);
    }

    private void parse(InternalXMLStreamReader reader, String startNamespace) throws XMLStreamException
    {
        String startLocalName = "from";

        // Each pass checks the current event and then advances, so the loop runs until the from
        // end tag in startNamespace appears.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("col") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
                // getElementText leaves the reader on the child's end tag, which fails the from
                // end check below, so next() moves on to the following sibling. Non-numeric text
                // makes parseInt throw NumberFormatException.
                String value = reader.get().getElementText();

                if (value != null && value.length() > 0)
                {
                    column = Integer.parseInt(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("row") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
                String value = reader.get().getElementText();

                if (value != null && value.length() > 0)
                {
                    row = Integer.parseInt(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("colOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
                String value = reader.get().getElementText();

                if (value != null && value.length() > 0)
                {
                    // Empty text leaves the offset null, so it is omitted on output rather than
                    // written as zero.
                    columnOffset = new Unit(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rowOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
                String value = reader.get().getElementText();

                if (value != null && value.length() > 0)
                {
                    rowOffset = new Unit(value);
                }
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespace))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override 
    public StartAnchorPoint clone() 
    {
        // Offsets go through Unit.clone instead of being assigned, and a null offset stays null in
        // the copy.
        StartAnchorPoint clone = new StartAnchorPoint();
        clone.column = column;
        clone.row = row;

        if (columnOffset != null)
        {
            clone.columnOffset = columnOffset.clone();
        }

        if (rowOffset != null)
        {
            clone.rowOffset = rowOffset.clone();
        }

        return clone;
    }

    @Override
    public String toString()
    {
    	return toString("<xdr:from>", "</xdr:from>");
    }

    public String toMainNamespaceString()
    { 
    	// The xdr prefix is declared on the wrapper itself, so the xdr-prefixed children resolve
    	// even where the surrounding markup does not declare it.
    	return toString("<from xmlns:xdr=\"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing\">", "</from>");
    }
    
    /**
     * Children are written in the order col, colOff, row, rowOff, whatever order they were read
     * in. Example: column 2, row 5 and no offsets give
     * <xdr:from><xdr:col>2</xdr:col><xdr:row>5</xdr:row></xdr:from> with the default wrappers.
     */
    private String toString(String start, String end)
    {
        String stringValue = start;

        if (column > -1)
        {
            stringValue = stringValue + "<xdr:col>" + column + "</xdr:col>";
        }

        if (columnOffset != null)
        {
            // Offsets are written as toEnglishMetricUnit() values, not in the text form they were
            // parsed from.
            stringValue = stringValue + "<xdr:colOff>" + columnOffset.toEnglishMetricUnit() + "</xdr:colOff>";
        }

        if (row > -1)
        {
            stringValue = stringValue + "<xdr:row>" + row + "</xdr:row>";
        }

        if (rowOffset != null)
        {
            stringValue = stringValue + "<xdr:rowOff>" + rowOffset.toEnglishMetricUnit() + "</xdr:rowOff>";
        }

        stringValue = stringValue + end;

        return stringValue;
    }

    public int getColumn()
    {
        return column;
    }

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
