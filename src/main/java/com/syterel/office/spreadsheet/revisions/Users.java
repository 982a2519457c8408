/*
 * Holds the shared users read from a users part. The byte-array constructor scans the whole
 * document and turns each userInfo start element in the Util.S namespace into a SharedUser.
 * toString rebuilds the part: an XML declaration, a users root whose count is the list size, then
 * each user's own text in list order.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Users 
{
	private List<SharedUser> sharedUsers;
	
	public Users()
	{
		sharedUsers = new ArrayList<SharedUser>();
	}
	
	public Users(byte[] buffer) throws XMLStreamException
	{
		sharedUsers = new ArrayList<SharedUser>();
		
		parse(buffer);
			
	}
	
	private void parse(byte[] buffer) throws XMLStreamException
    {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);

		// The scan runs until the stream reports no more events; a non-positive event type also
		// stops it.
		while (reader.get().hasNext())
        {
            int eventType = reader.get().next();

            if (eventType > 0)
            {
                if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
                		reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("userInfo") && 
                		reader.get().getNamespaceURI().equals(Util.S))
                {
                    // SharedUser is built while the reader still sits on the userInfo start tag,
                    // so that tag's attributes are still readable.
                    SharedUser user = new SharedUser(reader);
                    sharedUsers.add(user);
                }
            }
            else
            {
                break;
            }
        }
    }
	
	@Override
	public Users clone()
	{
		Users clone = new Users();
		
		for (SharedUser user : sharedUsers)
		{
			// Each user goes through SharedUser.clone instead of being shared by reference, so the
			// copy gets its own list of cloned entries.
			clone.sharedUsers.add(user.clone());
		}
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "";
		
		stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>";
		
		// count always equals the list size. For example, an empty list gives count="0" followed
		// directly by </users>.
		stringValue += ("<users xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" count=\"" + sharedUsers.size() + "\">");
				
		for (int i = 0; i < sharedUsers.size(); i++)
		{
			stringValue += sharedUsers.get(i).toString();
		}
		
		stringValue += "</users>";
		
		return stringValue;
	}

	public List<SharedUser> getSharedUsers() 
	{
		// Returns the live list, so adding to it changes what toString writes.
		return sharedUsers;
	}
}
