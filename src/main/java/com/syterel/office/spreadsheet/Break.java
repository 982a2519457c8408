package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
* Represents a page break.
*
*/
public class Break
{
    /**
     * -1 in id, min and max means unset. toString omits it, so setting -1 removes the attribute.
     */
    private boolean isManual;
    private int id = -1;
    private int max = -1;
    private int min = -1;
    private boolean isPivotTable;

    public Break()
    {
    }

    Break(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Must start on the brk start element. Attributes are read first, then the reader is advanced
     * to the matching brk end element.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "brk";
    	
        String idAttribute = reader.get().getAttributeValue(null, "id");
        String minFitAttribute = reader.get().getAttributeValue(null, "min");
        String maxAttribute = reader.get().getAttributeValue(null, "max");
        String manAttribute = reader.get().getAttributeValue(null, "man");
        String ptAttribute = reader.get().getAttributeValue(null, "pt");

        if (idAttribute != null && idAttribute.length() > 0)
        {
            // Integer.parseInt throws NumberFormatException on a non-numeric value, which ends the
            // parse.
            id = Integer.parseInt(idAttribute);
        }

        if (minFitAttribute != null && minFitAttribute.length() > 0)
        {
            min = Integer.parseInt(minFitAttribute);
        }

        if (maxAttribute != null && maxAttribute.length() > 0)
        {
            max = Integer.parseInt(maxAttribute);
        }

        // Absent or empty flags stay false.
        if (manAttribute != null && manAttribute.length() > 0)
        {
           isManual = SpreadsheetEnumUtil.parseBoolean(manAttribute);
        }

        if (ptAttribute != null && ptAttribute.length() > 0)
        {
            isPivotTable = SpreadsheetEnumUtil.parseBoolean(ptAttribute);
        }

        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
	public Break clone()
    {
        Break clone = new Break();
        clone.id = this.id;
        clone.isManual = this.isManual;
        clone.max = this.max;
        clone.min = this.min;
        clone.isPivotTable = this.isPivotTable;

        return clone;
    }

    @Override
	public String toString()
    {
        String attributes = "";

        // Only values above -1 are written, so 0 is kept. Any negative value set by a caller is
        // dropped, not just -1.
        if (id > -1)
        {
            attributes = attributes + " id=\"" + id + "\"";
        }

        if (min > -1)
        {
            attributes = attributes + " min=\"" + min + "\"";
        }

        if (max > -1)
        {
            attributes = attributes + " max=\"" + max + "\"";
        }

        // Flags are written only when true, as "1"; false is expressed by leaving the attribute
        // out.
        if (isManual)
        {
            attributes = attributes + " man=\"1\"";
        }

        if (isPivotTable)
        {
            attributes = attributes + " pt=\"1\"";
        }

        return "<brk" + attributes + "/>";
    }

    /**
     * Gets the ID.
     * @return ID 
     *
     */
    public int getID()
    {
        return id;
    }

    /**
     * Sets ID.
     * @param id
     *
     */
    public void setID(int id)
    {
       this.id = id;
    }

    /**
     * Gets minimum column value.
     * @return minimum column value
     *
     */
    public int getMin()
    {
        return min;
    }

    /**
     * Sets minimum column value.
     * @param min minimum column value
     *
     */
    public void setMin(int min)
    {
        this.min = min;
    }

    /**
     * Gets maximum column value.
     * @return maximum column value
     *
     */
    public int getMax()
    {
        return max;
    }

    /**
     * Sets maximum column value.
     * @param max maximum column value
     *
     */
    public void setMax(int max)
    {
        this.max = max;
    }

    /**
     * Gets specifies if break is manually inserted.
     * @return is break manually inserted
     *
     */
    public boolean isManual()
    {
        return isManual;
    }

    /**
     * Sets specifies if break is manually inserted.
     * @param isManual is break manually inserted
     *
     */
    public void setManual(boolean isManual)
    {
        this.isManual = isManual;
    }

    /**
     * Gets specifies if break is based off of a Pivot Table.
     * @return is break is based off of a Pivot Table
     *
     */
    public boolean isPivotTable()
    {
        return isPivotTable;
    }

    /**
     * Sets specifies if break is based off of a Pivot Table.
     * @param isPivotTable is break is based off of a Pivot Table
     *
     */
    public void setPivotTable(boolean isPivotTable)
    {
       this.isPivotTable = isPivotTable;
    }
}
