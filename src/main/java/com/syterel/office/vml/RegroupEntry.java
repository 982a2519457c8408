/*
 * Holds one pair of old and new group ids read from an office-namespace entry element and writes
 * it back as <o:entry/>. RegroupTable creates these while parsing, then clones and serializes them
 * as its children.
 */
package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class RegroupEntry
{
    /**
     * Both ids start at 0 and stay 0 when their attribute is missing or empty.
     */
    private int newGroupID;
    private int oldGroupID;

    
    public RegroupEntry()
    {

    }

    public RegroupEntry clone()
    {
        RegroupEntry entry = new RegroupEntry();

        entry.newGroupID = this.newGroupID;
        entry.oldGroupID = this.oldGroupID;
        
        return entry;
    }

    RegroupEntry(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {      
        String startLocalName = "entry";

        String newGroupIDString = reader.get().getAttributeValue(null, "new");
        String oldGroupIDString = reader.get().getAttributeValue(null, "old");

        if (newGroupIDString != null && newGroupIDString.length() > 0)
        {
            // Integer.parseInt throws NumberFormatException on non-numeric text.
            newGroupID = Integer.parseInt(newGroupIDString);
        }

        if (oldGroupIDString != null && oldGroupIDString.length() > 0)
        {
            oldGroupID = Integer.parseInt(oldGroupIDString);
        }

        while (true)
        {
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

        // Only negative ids are left out. A default entry still prints new="0" old="0", while
        // setting an id to -1 drops its attribute.
        if (newGroupID > -1)
        {
            attributes += " new=\"" + newGroupID + "\"";
        }

        if (oldGroupID > -1)
        {
            attributes += " old=\"" + oldGroupID + "\"";
        }
        
        stringValue += "<o:entry" + attributes + "/>";

        return stringValue;
    }

    public int getNewGroupID()
    {
        return newGroupID;
    }

    public void setNewGroupID(int newGroupID)
    {
        this.newGroupID = newGroupID;
    }

    public int getOldGroupID()
    {
        return oldGroupID;
    }

    public void setOldGroupID(int oldGroupID)
    {
        this.oldGroupID = oldGroupID;
    }
}
