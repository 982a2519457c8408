/*
 * Models a text:index-entry-chapter element in a table-of-contents entry template, holding an
 * optional text style name and a chapter display format. The format defaults to NONE, both when
 * the object is built empty and when the display attribute is absent or empty. toString writes
 * each attribute only when it is set. Parsing reads both attributes from the start tag and then
 * skips forward to the element's end tag on the shared reader.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ChapterIndexEntry implements ITableOfContentsEntryTemplateContent
{
    private String style;
    /**
     * NONE marks "no display attribute" and suppresses text:display on output.
     */
    private ChapterDisplayFormat format;

    public ChapterIndexEntry()
    {
        // The default format is NONE, so a new entry serialises as a bare element.
        format = ChapterDisplayFormat.NONE;
    }

    ChapterIndexEntry(InternalXMLStreamReader reader) throws XMLStreamException
    {
        format = ChapterDisplayFormat.NONE;

        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "index-entry-chapter";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");

        String formatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display");

        if (formatAttribute != null && formatAttribute.length() > 0)
        {
            // EnumUtil turns the attribute text into the enum, and toString uses the overload of
            // the same name for the reverse mapping.
            format = EnumUtil.parseChapterDisplayFormat(formatAttribute);
        }

        while (true)
        {
            // Any child events are ignored. The loop stops on the matching end tag, which the
            // caller then steps past.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public ChapterIndexEntry clone()
    {
        // The style string and the enum value are copied to the new entry.
        ChapterIndexEntry clone = new ChapterIndexEntry();

        clone.format = format;
        clone.style = style;

        return clone;
    }

    @Override
    public String toString()
    {
        String attributes = "";
        String stringValue = "";

        // A null style omits text:style-name, while an empty string still writes the attribute
        // with no value.
        if (style != null)
        {
            attributes = attributes + " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
        }

        // Any format other than NONE is written back through EnumUtil's reverse mapping.
        if (format != ChapterDisplayFormat.NONE)
        {
            attributes = attributes + " text:display=\"" + EnumUtil.parseChapterDisplayFormat(format) + "\"";
        }

        stringValue = stringValue + "<text:index-entry-chapter" + attributes + "/>";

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

    public ChapterDisplayFormat getFormat()
    {
        return format;
    }

    public void setFormat(ChapterDisplayFormat format)
    {
        this.format = format;
    }
}
