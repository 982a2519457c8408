/*
 * Models a font underline setting that is read from and written back as a u element whose only
 * attribute is val. The reader constructor takes val from the reader's current start element and
 * then consumes events up to the matching end tag. toString rebuilds the element from the stored
 * type.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Underline 
{
    /**
     * NOT_DEFINED stands for an absent val attribute: parse keeps it when val is missing or empty,
     * and toString then omits val.
     */
    private UnderlineType type = UnderlineType.NOT_DEFINED;

    public Underline()
    {

    }

    public Underline(UnderlineType underlineType)
    {
        this.type = underlineType;
    }

    Underline(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "u";

        String val = reader.get().getAttributeValue(null, "val");

        if (val != null && val.length() > 0)
        {
            type = SpreadsheetEnumUtil.parseUnderlineType(val);
        }

        // Leaves the reader on the closing u tag in namespace Util.S, skipping any events that
        // come before it.
        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }

            reader.get().next();
        }
    }

    public Underline clone()
    {
        Underline underline = new Underline();

        underline.type = this.type;

        return underline;
    }

    public String toString()
    {
        String attributes = "";

        if (type != UnderlineType.NOT_DEFINED) 
        {
            attributes += " val=\"" + SpreadsheetEnumUtil.parseUnderlineType(type) + "\"";
        }

        return "<u" + attributes + "/>";
    }

    public UnderlineType getType()
    {
        return type;
    }

    public void setType(UnderlineType value)
    {
        type = value;
    }
}
