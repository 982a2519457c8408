/*
 * Represents one table:table-column element, which may stand for several identical columns through
 * its repeat count, together with a column style, a default cell style and a visibility. All
 * attributes are read from the start tag, and then the reader is moved forward to the closing
 * table-column. toString writes only the attributes that are set, so a default-constructed column
 * produces a bare element. Unlike the content elements in this package, it keeps no parent link.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Column
{
    /**
     * Zero means no repeat attribute was given. For example, number-columns-repeated="3" is stored
     * as 3 and written back as 3.
     */
    private int numberOfRepeatedColumns;
    private String style;
    private String defaultCellStyle;
    private Visibility visibility;

    public Column()
    {
        // NONE means "no visibility attribute", which leaves table:visibility out of the output.
        visibility = Visibility.NONE;
    }

    Column(InternalXMLStreamReader reader) throws XMLStreamException
    {
        visibility = Visibility.NONE;

        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "table-column";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";

        // Every attribute is captured before the loop moves the reader off the start tag.
        String numberOfRepeatedColumnsString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "number-columns-repeated");
        style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "style-name");
        defaultCellStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "default-cell-style-name");

        String visibilityAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "visibility");

        if (visibilityAttribute != null && visibilityAttribute.length() > 0)
        {
            visibility = EnumUtil.parseVisibility(visibilityAttribute);
        }

        // An absent or empty repeat attribute leaves the count at its default of 0. Otherwise
        // Util.parseInteger converts the text.
        if (numberOfRepeatedColumnsString != null && numberOfRepeatedColumnsString.length() > 0)
        {
            numberOfRepeatedColumns = Util.parseInteger(numberOfRepeatedColumnsString);
        }

        // Nested events are skipped until the closing table-column in the table namespace is
        // reached. The reader is left on that tag.
        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public Column clone()
    {
        // Every field is a string, enum or int, so a field-by-field copy yields an independent
        // column.
        Column clone = new Column();

        clone.defaultCellStyle = defaultCellStyle;
        clone.numberOfRepeatedColumns = numberOfRepeatedColumns;
        clone.style = style;
        clone.visibility = visibility;

        return clone;
    }

    @Override
    public String toString()
    {
        String attributes = "";
        String stringValue = "";

        // Only a positive count is written, so both 0 and negative values leave the attribute out.
        if (numberOfRepeatedColumns > 0)
        {
            attributes = attributes + " table:number-columns-repeated=\"" + numberOfRepeatedColumns + "\"";
        }

        // A null style is omitted, but an empty string is still written as an empty attribute
        // value; the same applies to the default cell style below.
        if (style != null)
        {
            attributes = attributes + " table:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
        }

        if (defaultCellStyle != null)
        {
            attributes = attributes + " table:default-cell-style-name=\"" + Util.encodeEscapeCharacters(defaultCellStyle) + "\"";
        }

        // Visibility is written through EnumUtil's reverse mapping unless it is NONE.
        if (visibility != Visibility.NONE)
        {
            attributes = attributes + " table:visibility=\"" + EnumUtil.parseVisibility(visibility) + "\"";
        }

        stringValue = stringValue + "<table:table-column" + attributes + " />";

        return stringValue;
    }

    public String getStyle()
    {
        return style;
    }

    public void setStyle(String style)
    {
        this.style = style;
    }

    public String getDefaultCellStyle()
    {
        return defaultCellStyle;
    }

    public void setDefaultCellStyle(String defaultCellStyle)
    {
        this.defaultCellStyle = defaultCellStyle;
    }

    public Visibility getVisibility()
    {
        return visibility;
    }

    public void setVisibility(Visibility visibility)
    {
        this.visibility = visibility;
    }

    public int getNumberOfRepeatedColumns()
    {
        return numberOfRepeatedColumns;
    }

    public void setNumberOfRepeatedColumns(int numberOfRepeatedColumns)
    {
        this.numberOfRepeatedColumns = numberOfRepeatedColumns;
    }
}
