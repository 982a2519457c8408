/*
 * Holds one userInfo record: a guid, a name, a numeric id and a timestamp. The package-private
 * reader constructor reads these from a userInfo element's attributes and consumes the reader up
 * to its end tag, while the public constructor and setters build one by hand. toString serialises
 * the fields back to a self-closing userInfo element, and clone copies them field by field.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.Date;

import javax.xml.stream.XMLStreamException;

public class SharedUser
{
    private Date dateTime;
    private String guid;
    /**
     * Integer.MIN_VALUE marks an absent id, so 0 and negative ids such as -1 are still written by
     * toString; only MIN_VALUE itself is omitted.
     */
    private int id = Integer.MIN_VALUE;
    private String name;

    public SharedUser()
    {
    }
    
    /**
     * The reader must sit on the userInfo start element when this runs.
     */
    SharedUser(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "userInfo";

        guid = reader.get().getAttributeValue(null, "guid");

        name = reader.get().getAttributeValue(null, "name");

        // These are read before the skip loop moves the cursor; dateTime goes through
        // Util.parseDate and id through Integer.parseInt, which throws on non-numeric text.
        String dateTimeAttribute = reader.get().getAttributeValue(null, "dateTime");
        String idAttribute = reader.get().getAttributeValue(null, "id");

        if (dateTimeAttribute != null && dateTimeAttribute.length() > 0)
        {
            dateTime = Util.parseDate(dateTimeAttribute);
        }

        if (idAttribute != null && idAttribute.length() > 0)
        {
            id = Integer.parseInt(idAttribute);
        }

        // Skips to the userInfo end tag in the Util.S namespace and leaves the reader there.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)))
        {
            reader.get().next();
        }
    }
    
    public SharedUser clone()
    {
    	SharedUser clone = new SharedUser();
    	
    	// The Date reference itself is copied, so the clone and the original share one mutable
    	// Date object.
    	clone.dateTime = dateTime;
    	clone.guid = guid;
    	clone.id = id;
    	clone.name = name;

    	return clone;
    }

    public String toString()
    {
        String attributes = "";

        if (guid != null)
        {
            attributes += " guid=\"" + Util.encodeEscapeCharacters(guid) + "\"";
        }

        if (name != null)
        {
            attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (id > Integer.MIN_VALUE)
        {
            attributes += " id=\"" + id + "\"";
        }

        if (dateTime != null)
        {
            // The timestamp is formatted with Util.toRoundTripTime and is written last, after
            // guid, name and id.
            attributes += " dateTime=\"" + Util.toRoundTripTime(dateTime) + "\"";
        }

        return "<userInfo" + attributes + "/>";
    }
    
    public Date getDateTime()
    { 
    	return dateTime; 
    }

	public void setDateTime(Date value)
    { 
    	dateTime = value; 
    }
	
	public String getGuid()
    { 
    	return guid; 
    }
	
	public void setGuid(String value)
    { 
    	guid = value; 
    }
	
	public int getID()
    { 
    	return id; 
    }
	
	public void setID(int value)
    { 
    	id = value; 
    }
	
	public String getName()
    { 
    	return name; 
    }
	
	public void setName(String value)
    { 
    	name = value; 
    }
}
