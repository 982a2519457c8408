/*
 * Wraps a single sheet id that is read from, or written as, the val attribute of a sheetId
 * element, with -1 meaning no value.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class SheetID
{
    private int id = -1;
    
    public SheetID()
    {
    }
    
    /**
     * Expects the reader on the sheetId start element; parse reads val, then advances to the
     * sheetId end tag in the Util.S namespace and stops there.
     */
    SheetID(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "sheetId";

        String idAttribute = reader.get().getAttributeValue(null, "val");

        // A missing or empty val keeps -1, and non-numeric text makes Integer.parseInt throw.
        if (idAttribute != null && idAttribute.length() > 0)
        {
            id = Integer.parseInt(idAttribute);
        }

        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)))
        {
            reader.get().next();
        }
    }
    
    public SheetID clone()
    {
    	SheetID clone = new SheetID();
    	
    	clone.id = id;

    	return clone;
    }

    public String toString()
    {
        String attributes = "";

        // Any negative id, including -1, produces a bare <sheetId/>, while 0 gives <sheetId
        // val="0"/>.
        if (id > -1)
        {
            attributes += " val=\"" + id + "\"";
        }

        return "<sheetId" + attributes + "/>";
    }

    public int getID()
    { 
    	return id; 
    }
	
	public void setID(int value)
    { 
    	id = value; 
    }
}
