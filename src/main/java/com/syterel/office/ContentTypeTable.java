/*
 * Reads a package content-types XML part into two maps, one from file extension to content type
 * and one from part name to content type, and writes them back as a Types document. The byte
 * constructor parses the whole buffer at once, and the lookup methods then search the maps in
 * reverse, by content type. Part names returned by the lookups lose their leading slash, while the
 * maps and toString keep it.
 */
package com.syterel.office;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ContentTypeTable 
{	
	private HashMap<String, String> defaultContentTypes = new HashMap<String, String>();
	private HashMap<String, String> overrideContentTypes = new HashMap<String, String>();
	
	public ContentTypeTable()
	{
		
	}
	
	public ContentTypeTable(byte[] buffer) throws XMLStreamException
	{
		parse(buffer);
	}
	
	private void parse(byte[] buffer) throws XMLStreamException
	{		
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);
		
		// next() is called before each check, so the reader's initial event is never examined;
		// event types are positive, so the loop runs until the stream ends.
		while (reader.get().hasNext() && reader.get().next() > 0)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Default") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/package/2006/content-types"))
			{
				String extension = reader.get().getAttributeValue(null, "Extension");
				String type = reader.get().getAttributeValue(null, "ContentType");
				// A repeated extension or part name keeps the last content type seen.
				defaultContentTypes.put(extension, type);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Override") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/package/2006/content-types"))
			{
				String partName = reader.get().getAttributeValue(null, "PartName"); // PartName = "/xl/workbook.xml.rels"
				String type = reader.get().getAttributeValue(null, "ContentType");
				overrideContentTypes.put(partName, type);
			}
		}
	}
	
	/**
	 * HashMap order is unspecified, so when several extensions share a content type the one
	 * returned is arbitrary; null means no match.
	 */
	public String getExtension(String contentType)
	{
		String extension = null;
		
		if (defaultContentTypes != null)
		{
			for (String key : defaultContentTypes.keySet())
			{
				String value = defaultContentTypes.get(key);
			
				if (value != null && value.equals(contentType))
				{
					extension = key;
					break;
				}
			}
		}
		
		return extension;
	}
	
	public String getPartName(String contentType)
	{
		String partName = null;
		
		if (overrideContentTypes != null)
		{
			for (String key : overrideContentTypes.keySet())
			{
				String value = overrideContentTypes.get(key);
				
				if (value != null && value.equals(contentType))
				{
					partName = key;
					break;
				}
			}
		}
		
		// Strips the leading slash, so /word/document.xml becomes word/document.xml.
		if (partName != null && partName.length() > 0 && partName.startsWith("/"))
		{
			partName = partName.substring(1);
		}
		
		return partName;
	}
	
	/**
	 * Unlike getPartName, this collects every matching part, each without its leading slash; no
	 * match gives an empty array, not null.
	 */
	public String[] getPartNames(String contentType)
	{
		List<String> partNameList = new ArrayList<String>();
		
		if (overrideContentTypes != null)
		{
			for (String key : overrideContentTypes.keySet())
			{
				String value = overrideContentTypes.get(key);
				
				if (value != null && value.equals(contentType))
				{
					String partName = key;
					
					if (partName != null && partName.length() > 0 && partName.startsWith("/"))
					{
						partName = partName.substring(1);
					}
					
					partNameList.add(partName);
				}
			}
		}
		
		String[] partNameArray = new String[partNameList.size()];
		
		for (int i = 0; i < partNameList.size(); i++)
		{
			partNameArray[i] = partNameList.get(i);
		}
		
		return partNameArray;
	}
	
	@Override
	public ContentTypeTable clone()
	{
		ContentTypeTable clone = new ContentTypeTable();
		// The maps themselves are shared, not copied, so a put on either table shows in both.
		clone.defaultContentTypes = this.defaultContentTypes;
		clone.overrideContentTypes = this.overrideContentTypes;
		
		return clone;
	}
	
	public String toString()
	{
		String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"; 
		stringValue += "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">";
		
		// Defaults are written before overrides, each group in HashMap order.
		for (String name : defaultContentTypes.keySet())
		{
			String defaultContentType = defaultContentTypes.get(name);
			stringValue += "<Default Extension=\"" + Util.encodeEscapeCharacters(name) + "\" ContentType=\"" + defaultContentType+ "\"/>"; 
		}
		
		for (String name : overrideContentTypes.keySet())
		{
			String overrideContentType = overrideContentTypes.get(name);
			stringValue += "<Override PartName=\"" + Util.encodeEscapeCharacters(name) + "\" ContentType=\"" + overrideContentType+ "\"/>"; 
		}
		
		stringValue += "</Types>";
		
		return stringValue;
	}
	
	public HashMap<String, String> getDefaultContentTypes()
	{
		return defaultContentTypes;
	}
	
	public HashMap<String, String> getOverrideContentTypes()
	{
		return overrideContentTypes;
	}
}
