/*
 * Reads an oleLink element into a progId, the target resolved from its r:id, and a list of OleItem
 * objects, and writes it back as XML. The relationship lookup works as it does for an external
 * workbook: a missing part, an empty id or an unknown id leaves link null. Nested oleItem elements
 * inside oleItems are parsed by OleItem on the same reader, and the inner loop stops on the
 * oleItems end tag. clone copies the two strings and clones every item.
 */
package com.syterel.office.spreadsheet.externalLinks;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class OleLink 
{
	private List<OleItem> items = new ArrayList<OleItem>();
    private String link;
    private String progID;	

	public OleLink()
	{
		
	}

	OleLink(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "oleLink";

		// progId is stored as read, unescaped. Escaping is applied only when it is written back.
		this.progID = reader.get().getAttributeValue(null, "progId");
		
		String ridAttribute = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
        if (reader.getRelationship() != null)
        {
            if(ridAttribute != null && ridAttribute.length() > 0)
            {
            	RelationshipItem item = reader.getRelationship().getItems().get(ridAttribute);
                if (item != null)
                {
                	this.link = item.getTarget();
                }
            }
        }
		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oleItems") && reader.get().getNamespaceURI().equals(Util.S))
			{
				while (true)
				{
					// OleItem moves the shared cursor, so the end-tag check below sees the event
					// OleItem stopped on.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oleItem") && reader.get().getNamespaceURI().equals(Util.S))
					{
						OleItem item = new OleItem(reader);
						items.add(item);
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oleItems") && reader.get().getNamespaceURI().equals(Util.S))
					{
						break;
					}

					reader.get().next();
				}
				
			}
			
			// Parsing ends only at the oleLink end tag in the Util.S namespace, so any other child
			// elements are skipped.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public OleLink clone()
	{
		OleLink clone = new OleLink();
		clone.progID = this.progID;
		clone.link = this.link;
		
		for (OleItem oleItem : items)
		{
			clone.items.add(oleItem.clone());
		}
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";

		if (link != null)
		{
			// The written id is "rId" plus Util.md5 of the link target, as in the workbook
			// serializer, and it differs from the id that was parsed.
			attributes = attributes + " r:id=\"rId" + Util.md5(link) + "\"";
		}
		
		if (progID != null)
		{
			attributes = attributes + " progId=\"" + Util.encodeEscapeCharacters(progID) + "\"";
		}
		
		String stringValue = "<oleLink xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + attributes + ">";
		
		// An empty item list omits the oleItems wrapper, giving just the oleLink start and end
		// tags.
		if (items.size() > 0)
		{
			stringValue = stringValue + "<oleItems>";

			for (int i = 0; i < items.size(); i++)
			{
				stringValue = stringValue + items.get(i).toString();
			}

			stringValue = stringValue + "</oleItems>";
		}
		
		stringValue = stringValue + "</oleLink>";
		
		return stringValue;
	}
	
	/**
	 * The returned list is the live one, so callers can add or remove items directly.
	 */
	public List<OleItem> getItems()
    {
        return items;
    }
	
	public String getProgID()
	{
		return progID;
	}

	public void setProgID(String progID)
	{
		this.progID = progID;
	}

	public String getLink()
	{
		return link;
	}

	public void setLink(String link)
	{
		this.link = link;
	}
}
