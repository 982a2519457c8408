/*
 * Parses and writes a text:object-index-entry-template element, which consists of a style name
 * plus an ordered list of entry parts. Parsing scans the stream until the template's end element.
 * For each matching child it creates a SpanIndexEntry, TabStopIndexEntry, ChapterIndexEntry,
 * PageNumberIndexEntry or TextIndexEntry, which reads its element from the shared reader, and the
 * parts are kept in document order. toString writes the parts back in that order inside the
 * template element.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ObjectIndexEntryTemplate
{
    /**
     * The order of the parts matters, because toString writes them one after another. getContent
     * returns this same list, so callers edit it in place.
     */
    private List<ITableOfContentsEntryTemplateContent> content = new ArrayList<ITableOfContentsEntryTemplateContent>();
    private String style;
    
    public ObjectIndexEntryTemplate()
    {        
    }
    
    public ObjectIndexEntryTemplate(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }
    
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "object-index-entry-template";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        // The style is read from the current event, so the reader must be on the template start
        // element.
        style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");

        while (true)
        {
            // Child elements other than the five recognized kinds are skipped by next() and are
            // not written out again.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-span") && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {               
                SpanIndexEntry entry = new SpanIndexEntry(reader);               
                content.add(entry);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-tab-stop") && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {               
                TabStopIndexEntry entry = new TabStopIndexEntry(reader);               
                content.add(entry);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-chapter") && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {               
                ChapterIndexEntry entry = new ChapterIndexEntry(reader);
                content.add(entry);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-page-number") && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                PageNumberIndexEntry entry = new PageNumberIndexEntry(reader);
                content.add(entry);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-text") && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                TextIndexEntry entry = new TextIndexEntry(reader);
                content.add(entry);
            }

            // The loop ends on the template end element without moving past it, so the caller
            // resumes from there.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
    }
    
    public ObjectIndexEntryTemplate clone()
    {
        ObjectIndexEntryTemplate clone = new ObjectIndexEntryTemplate();

        // Each part is cloned separately, so changing the clone's list or its parts leaves this
        // template unchanged.
        for(ITableOfContentsEntryTemplateContent element : content)
        {
            clone.content.add(element.clone());
        }

        clone.style = style;
        
        return clone;
    }

    public String toString()
    {
        String attributes = "";
 
        // text:style-name is always written. With a null style the value is empty, as in
        // <text:object-index-entry-template text:style-name="">.
        attributes = attributes + " text:style-name=\"" + (style != null ? Util.encodeEscapeCharacters(style) : "") + "\"";
       
        String stringValue = "<text:object-index-entry-template" + attributes + ">";

        for(int i = 0; i < content.size(); i++)
        {
            stringValue = stringValue + content.get(i).toString();
        }

        stringValue = stringValue + "</text:object-index-entry-template>";

        return stringValue;
    }

    public List<ITableOfContentsEntryTemplateContent> getContent()
    {
        return content;
    }
    
    public String getStyle()
    {
        return style;
    }

    public void setStyle(String style)
    {
        this.style = style;
    }
}
