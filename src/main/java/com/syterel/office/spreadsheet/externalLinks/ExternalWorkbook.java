/*
 * Reads an externalBook element into three lists (defined names, sheet data blocks and sheet
 * names) plus the target of its relationship, and writes them back as XML in toString. parse
 * resolves the r:id attribute against the reader's relationship items. It then walks the children,
 * passing each definedName, sheetData and sheetName element to its own class, and every nested
 * parser shares and advances the same reader. clone rebuilds all three lists from clones of their
 * items.
 */
package com.syterel.office.spreadsheet.externalLinks;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ExternalWorkbook 
{
	private List<ExternalDefinedName> definedNames = new ArrayList<ExternalDefinedName>();
    private List<ExternalSheetData> sheetDataSet = new ArrayList<ExternalSheetData>();
    private List<ExternalSheetName> sheetNames = new ArrayList<ExternalSheetName>();
    private String link;

	public ExternalWorkbook()
	{
		
	}

	ExternalWorkbook(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "externalBook";
		
		// The id is looked up only in the relationships part attached to the reader. link stays
		// null when there is no such part, when r:id is missing or empty, or when no item has that
		// id.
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
			// Each container branch runs its own inner loop that stops on the container's end tag.
			// The outer check below then fails for that tag, and the outer next() moves past it.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("definedNames") && reader.get().getNamespaceURI().equals(Util.S))
			{
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("definedName") && reader.get().getNamespaceURI().equals(Util.S))
					{
						ExternalDefinedName definedName = new ExternalDefinedName(reader);
						this.definedNames.add(definedName);
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("definedNames") && reader.get().getNamespaceURI().equals(Util.S))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetDataSet") && reader.get().getNamespaceURI().equals(Util.S))
			{
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetData") && reader.get().getNamespaceURI().equals(Util.S))
					{
						ExternalSheetData sheetData = new ExternalSheetData(reader);
						this.sheetDataSet.add(sheetData);
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetDataSet") && reader.get().getNamespaceURI().equals(Util.S))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetNames") && reader.get().getNamespaceURI().equals(Util.S))
			{
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetName") && reader.get().getNamespaceURI().equals(Util.S))
					{
						ExternalSheetName sheetName = new ExternalSheetName(reader);
						this.sheetNames.add(sheetName);
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetNames") && reader.get().getNamespaceURI().equals(Util.S))
					{
						break;
					}

					reader.get().next();
				}
			}

			// Only the externalBook end tag in the Util.S namespace ends parsing, so unknown
			// children are skipped event by event.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Only link is copied by reference. The three lists are filled with clones, so the copy shares
	 * no item objects with this workbook.
	 */
	public ExternalWorkbook clone()
	{
		ExternalWorkbook clone = new ExternalWorkbook();
		clone.link = this.link;
		
		for (ExternalDefinedName definedName : this.definedNames)
		{
			clone.definedNames.add(definedName.clone());
		}
		
		for (ExternalSheetData sheetData : this.sheetDataSet)
		{
			clone.sheetDataSet.add(sheetData.clone());
		}
		
		for (ExternalSheetName sheetName : this.sheetNames)
		{
			clone.sheetNames.add(sheetName.clone());
		}

		return clone;
	}
	
	public String toString()
	{
		String attributes = "";

		if (link != null)
		{
			// The written id is "rId" followed by Util.md5 of the target string, not the id that
			// was read. Two workbooks with the same link therefore write the same r:id.
			attributes = attributes + " r:id=\"rId" + Util.md5(link) + "\"";
		}
		
		StringBuilder stringValue = new StringBuilder(16 * 1024);

		stringValue.append("<externalBook xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + attributes + ">");

		// Children are always written as sheetNames, then definedNames, then sheetDataSet,
		// whatever order they were read in. An empty list omits its wrapper element entirely.
		if (sheetNames.size() > 0)
		{
			stringValue.append("<sheetNames>");

			for (int i = 0; i < sheetNames.size(); i++)
			{
				stringValue.append(sheetNames.get(i).toString());
			}

			stringValue.append("</sheetNames>");
		}
		
		if (definedNames.size() > 0)
		{
			stringValue.append("<definedNames>");

			for (int i = 0; i < definedNames.size(); i++)
			{
				stringValue.append(definedNames.get(i).toString());
			}

			stringValue.append("</definedNames>");
		}
		
		if (sheetDataSet.size() > 0)
		{
			stringValue.append("<sheetDataSet>");

			for (int i = 0; i < sheetDataSet.size(); i++)
			{
				stringValue.append(sheetDataSet.get(i).toString());
			}

			stringValue.append("</sheetDataSet>");
		}

		stringValue.append("</externalBook>");

		return stringValue.toString();
	}

	/**
	 * The getters return the live lists, so adding to or removing from them changes what toString
	 * and clone produce.
	 */
	public List<ExternalDefinedName> getDefinedNames()
    {
        return definedNames;
    }

	public List<ExternalSheetData> getSheetDataSet()
    {
        return sheetDataSet;
    }

	public List<ExternalSheetName> getSheetNames()
    {
        return sheetNames;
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
