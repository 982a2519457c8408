/*
 * Holds one sheet name taken from the val attribute of a sheetName element, and writes it back as
 * a self-closing sheetName tag.
 */
package com.syterel.office.spreadsheet.externalLinks;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ExternalSheetName 
{
	private String name;

	public ExternalSheetName()
	{
		
	}

	ExternalSheetName(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "sheetName";
		
		// val is read while the cursor is still on the start tag, and a missing attribute leaves
		// name null. The loop then skips every event up to the sheetName end tag in the Util.S
		// namespace.
		this.name = reader.get().getAttributeValue(null, "val");
		
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public ExternalSheetName clone()
	{
		ExternalSheetName clone = new ExternalSheetName();
		clone.name = this.name;
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		// A null name gives a bare <sheetName/>. Otherwise the value is escaped with
		// Util.encodeEscapeCharacters before it goes into the attribute.
		if (name != null)
		{
			attributes = attributes + " val=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		return "<sheetName" + attributes + "/>";
	}

	public String getName()
    {
        return name;
    }
	
	public void setName(String name)
    {
        this.name = name;
    }
}
