/*
 * Models a drawingml table cell style: it reads a tcStyle element from a streaming XML reader,
 * holds its fill, fill reference and border parts, copies them, and writes them back out as
 * prefixed XML. The parsing constructor loops over reader events until the matching tcStyle end
 * element. Whenever one of the three child elements starts, it hands the reader to that child's
 * own constructor. clone and toString walk the same three fields and skip any that are null.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.FillEffect;
import com.syterel.office.drawing.FillReference;

import javax.xml.stream.XMLStreamException;

public class TableCellStyle
{
    private FillEffect fillEffect;
    private FillReference fillReference;
    private TableCellBorders tableCellBorders;

    public TableCellStyle()
    {

    }

    /**
     * Package-private parsing constructor. parse inspects the current event before advancing, so
     * the reader is expected to be on the tcStyle start element. Parsing stops on that element's
     * end event.
     */
    TableCellStyle(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "tcStyle";

        // Each pass tests the current event and lets a recognised child consume it through its
        // constructor. It then checks for the closing tcStyle and only after that advances. A
        // repeated child element overwrites the earlier one, and unrecognised elements are stepped
        // over one event at a time.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                fillEffect = new FillEffect(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                fillReference = new FillReference(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcBdr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                tableCellBorders = new TableCellBorders(reader);
            }

            // The end test needs both the local name and the drawingml namespace, so a tcStyle end
            // in another namespace does not stop the loop.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Fields left null stay null in the copy, because the default constructor assigns nothing.
     * Each non-null part gets its own clone.
     */
    public TableCellStyle clone()
    {
        TableCellStyle clone = new TableCellStyle();

        if (fillEffect != null)
        {
            clone.fillEffect = fillEffect.clone();
        }

        if (fillReference != null)
        {
            clone.fillReference = fillReference.clone();
        }

        if (tableCellBorders != null)
        {
            clone.tableCellBorders = tableCellBorders.clone();
        }

        return clone;
    }

    @Override
	public String toString()
    {
        // Borders are appended before fill and fill reference, whatever order they were parsed in.
        // With all three null, the result is just the empty pair of tags. No namespace declaration
        // is written, so the a prefix must be bound by the enclosing markup.
        String stringValue = "<a:tcStyle>";

        if (tableCellBorders != null)
        {
            stringValue += tableCellBorders.toString();
        }

        if (fillEffect != null)
        {
            stringValue += fillEffect.toString();
        }

        if (fillReference != null)
        {
            stringValue += fillReference.toString();
        }

        stringValue += "</a:tcStyle>";

        return stringValue;
    }

	public FillEffect getFillEffect() 
	{
		return fillEffect;
	}

	public void setFillEffect(FillEffect fillEffect) 
	{
		this.fillEffect = fillEffect;
	}

	public FillReference getFillReference() 
	{
		return fillReference;
	}

	public void setFillReference(FillReference fillReference) 
	{
		this.fillReference = fillReference;
	}

	public TableCellBorders getTableCellBorders() 
	{
		return tableCellBorders;
	}

	public void setTableCellBorders(TableCellBorders tableCellBorders) 
	{
		this.tableCellBorders = tableCellBorders;
	}

}
