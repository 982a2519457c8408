/*
 * Holds the office:change-info block of a tracked change: the dc:creator text, the dc:date both as
 * a parsed Date and as its original string, and any text:p paragraphs. Parsing walks the shared
 * reader, handles each recognised start tag and stops on the closing change-info.
 * getContentElements flattens the paragraphs and their descendants, setting each paragraph's
 * parent as it goes. toString rebuilds the XML and prefers the verbatim date, so a parsed date is
 * written back exactly as it was read.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ChangeInfo implements IContentElement
{
    private List<Paragraph> paragraphs;
    private String creator;
    private Date date;
    /**
     * Original date text from the document. setDate clears it so that the new Date is written
     * instead of stale text.
     */
    private String dateVerbatim;
    private IContentElement parent;

    public ChangeInfo()
    {
        paragraphs = new ArrayList<Paragraph>();
    }

    ChangeInfo(InternalXMLStreamReader reader) throws XMLStreamException
    {
        paragraphs = new ArrayList<Paragraph>();

        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "change-info";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";

        while (true)
        {
            // Start tags other than text:p, dc:creator and dc:date are stepped over without being
            // stored.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                Paragraph paragraph = new Paragraph(reader);
                paragraphs.add(paragraph);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("creator") && reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))
            {
                // getElementText reads the text and leaves the reader on the creator end tag. That
                // tag fails the change-info end check, so the loop simply advances.
                creator = reader.get().getElementText();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("date") && reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))
            {
                String dateString = reader.get().getElementText();

                // An absent or empty date leaves both date fields null, and toString then writes
                // no dc:date.
                if (dateString != null && dateString.length() > 0)
                {
                    date = Util.parseDate(dateString);
                    dateVerbatim = dateString;
                }
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
        List<IContentElement> elements = new ArrayList<IContentElement>();

        for (Paragraph element : paragraphs)
        {
            // The parent link is assigned during this traversal, not when a paragraph is added. A
            // paragraph added through getParagraphs has no parent until this method runs.
            element.setParent(this);

            elements.add(element);
            elements.addAll(element.getContentElements());
        }

        return elements;
    }

    @Override
    public IContentElement getParent()
    {
        return parent;
    }

    @Override
    public void setParent(IContentElement parent)
    {
        this.parent = parent;
    }

    @Override
    public ChangeInfo clone()
    {
        // Each paragraph is cloned individually, while the Date reference is assigned directly to
        // the copy. The copy has no parent.
        ChangeInfo clone = new ChangeInfo();

        clone.creator = creator;

        clone.date = date;
        clone.dateVerbatim = dateVerbatim;

        for (Paragraph paragraph : paragraphs)
        {
            clone.paragraphs.add(paragraph.clone());
        }

        return clone;
    }

    @Override
    public String toString()
    {
        String stringValue = "";

        stringValue = stringValue + "<office:change-info>";

        if (creator != null)
        {
            stringValue = stringValue + "<dc:creator>" + Util.encodeEscapeCharacters(creator) + "</dc:creator>";
        }

        // The verbatim text takes precedence over the Date. Util.toLocalTime formats the Date only
        // when no verbatim text exists, for example after setDate or when the object was built in
        // code.
        if (dateVerbatim != null && dateVerbatim.length() > 0)
        {
            stringValue = stringValue + "<dc:date>" + Util.encodeEscapeCharacters(dateVerbatim) + "</dc:date>";
        }
        else if (date != null)
        {
            stringValue = stringValue + "<dc:date>" + Util.toLocalTime(date) + "</dc:date>";
        }

        for (int i = 0; i < paragraphs.size(); i++)
        {
            stringValue = stringValue + paragraphs.get(i).toString();
        }

        stringValue = stringValue + "</office:change-info>";

        return stringValue;
    }

    /**
     * Returns the live list, so callers can add or remove paragraphs directly.
     */
    public List<Paragraph> getParagraphs()
    {
        return paragraphs;
    }

    public String getCreator()
    {
        return creator;
    }

    public void setCreator(String creator)
    {
        this.creator = creator;
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        // Drops the verbatim text so that toString formats this Date rather than echoing the old
        // string.
        this.date = date;
        this.dateVerbatim = null;
    }
}
