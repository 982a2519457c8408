/*
 * Collects the entry children of an office-namespace regrouptable element, plus its optional VML
 * ext setting, and writes them back as one <o:regrouptable> block. Parsing walks the stream and
 * hands each entry start element to RegroupEntry. RegroupEntry consumes events up to that entry's
 * end tag, and then the table continues. clone copies each entry, so the copy shares no entry
 * objects with the original.
 */
package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RegroupTable
{
    /**
     * getEntries returns this list itself, so callers add or remove entries through it directly;
     * entries are written in list order, which after parsing is document order.
     */
    private List<RegroupEntry> entries = new ArrayList<RegroupEntry>();
    private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;

    public RegroupTable()
    {

    }

    public RegroupTable clone()
    {
        RegroupTable regroupTable = new RegroupTable();

        for(RegroupEntry item : entries)
        {
            regroupTable.entries.add(item.clone());
        }

        regroupTable.extensionHandlingBehavior = this.extensionHandlingBehavior;
        
        return regroupTable;
    }

    RegroupTable(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {      
        String startLocalName = "regrouptable";
        
        String extensionString = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");

        if (extensionString != null && extensionString.length() > 0)
        {
            extensionHandlingBehavior = VmlEnumUtil.parseExtensionHandlingBehavior(extensionString);
        }

        while (true)
        {
            // The table's own start element is not an entry, so the first pass falls through to
            // next(). After RegroupEntry returns, the reader is on the entry's end tag. That tag
            // fails the table's end check and is skipped by next().
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("entry") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                RegroupEntry entry = new RegroupEntry(reader);
                entries.add(entry);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public String toString()
    {
        String stringValue = "";

        String attributes = "";

        if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE)
        {
            attributes += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehavior) + "\"";
        }

        // The open and close tags are always written, so an empty table produces
        // <o:regrouptable></o:regrouptable> rather than a self-closing tag.
        stringValue += "<o:regrouptable" + attributes + ">";

        for (int i = 0; i < entries.size(); i++)
        {
            stringValue += entries.get(i).toString();
        }

        stringValue += "</o:regrouptable>";

        return stringValue;
    }

    public List<RegroupEntry> getEntries()
    {
        return entries;
    }

    public ExtensionHandlingBehavior getExtensionHandlingBehavior()
    {
        return extensionHandlingBehavior;
    }

    public void setExtensionHandlingBehavior(ExtensionHandlingBehavior extensionHandlingBehavior)
    {
        this.extensionHandlingBehavior = extensionHandlingBehavior;
    }    
}
