/*
 * Holds the name, ref and sheet attributes of a worksheetSource element, reading them from an XML
 * stream and writing them back as a self-closing element. parse takes the attributes from the
 * current start element, then skips every event up to the matching end element, so any child
 * content is ignored. clone copies the three string fields.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class WorksheetSource 
{
    private String namedRange;
    private String reference;
    private String sheetName;

    public WorksheetSource()
    {

    }

    /**
     * Leaves namedRange null, so toString writes only ref and sheet, and only those of the two
     * that are non-null.
     */
    public WorksheetSource(String sheetName, String reference)
    {
        this.sheetName = sheetName;
        this.reference = reference;
    }

    WorksheetSource(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "worksheetSource";

        // An absent attribute yields null, and toString then leaves it out. All three must be read
        // before the loop moves the reader off the start element.
        namedRange = reader.get().getAttributeValue(null, "name"); 
        reference = reader.get().getAttributeValue(null, "ref"); 
        sheetName = reader.get().getAttributeValue(null, "sheet");
       
        // Returns with the reader on the worksheetSource end element in Util.S, leaving the caller
        // to advance past it.
        while (true)
        {
            if (reader.get().isEndElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public WorksheetSource clone()
    {
        WorksheetSource clone = new WorksheetSource();
        clone.namedRange = namedRange;
        clone.reference = reference;
        clone.sheetName = sheetName;
        return clone;
    }

    @Override
    public String toString()
    {
        String attributes = "";

        // Attributes are written in the order ref, name, sheet. Each is escaped through
        // Util.encodeEscapeCharacters and omitted when null, so with all three null the result is
        // <worksheetSource/>.
        if (reference != null)
        {
            attributes += " ref=\"" + Util.encodeEscapeCharacters(reference) + "\"";
        }

        if (namedRange != null)
        {
            attributes += " name=\"" + Util.encodeEscapeCharacters(namedRange) + "\"";
        }

        if (sheetName != null)
        {
            attributes += " sheet=\"" + Util.encodeEscapeCharacters(sheetName) + "\"";
        }

        return "<worksheetSource" + attributes + "/>";
    }

    public String getNamedRange()
    {
        return namedRange;
    }

    public void setNamedRange(String namedRange)
    {
        this.namedRange = namedRange;
    }

    public String getReference()
    {
        return reference;
    }

    public void setReference(String reference)
    {
        this.reference = reference;
    }

    public String getSheetName()
    {
        return sheetName;
    }

    public void setSheetName(String sheetName)
    {
        this.sheetName = sheetName;
    }
}
