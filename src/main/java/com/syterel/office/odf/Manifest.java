/*
 * Reads an ODF manifest XML buffer into a table of file entries keyed by full path and writes it
 * back as XML. parse scans every event and builds a FileEntry from the media-type, size and
 * full-path attributes of each manifest:file-entry start element. An entry without full-path is
 * dropped, and a repeated path replaces the earlier entry. toString emits the declaration, a
 * version 1.2 root, then each entry's own XML in HashMap iteration order, which need not match the
 * input order.
 */
package com.syterel.office.odf;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.stream.XMLStreamException;

public class Manifest 
{
	private HashMap<String, FileEntry> fileEntryTable = new HashMap<String, FileEntry>();
	
	
	public Manifest()
	{
		
	}
	
	
	public Manifest(byte[] buffer) throws XMLStreamException
	{
		parse(buffer);
	}
	

	private void parse(byte[] buffer) throws XMLStreamException
	{
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);	
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);
		
		while (reader.get().hasNext()) 
		{
			// next() returns the new event type; the loop stops when that value is not positive.
			if (reader.get().next() <= 0)
			{
				break;
			}
			
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("file-entry") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:manifest:1.0"))
			{
				String mediaType = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:manifest:1.0", "media-type");
				String path = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:manifest:1.0", "full-path");
				String size = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:manifest:1.0", "size");				
				
				FileEntry fileEntry = new FileEntry();
				
				if (mediaType != null)
				{
					fileEntry.setMediaType(mediaType);
				}

				if (size != null)
				{
					// Long.parseLong throws an unchecked NumberFormatException for a non-numeric
					// size, and it propagates out of the constructor.
					fileEntry.setSize(Long.parseLong(size));
				}
				
				if (path != null)
				{
					fileEntry.setPath(path);
					fileEntryTable.put(path, fileEntry);
				}				
			}
				
		}
		
	}
	
	
	/**
	 * Rebuilds the table under the same keys with cloned FileEntry values, so changes to the
	 * copy's entries leave this manifest's entries untouched; null values are skipped.
	 */
	public Manifest clone()
	{
		Manifest clone = new Manifest();
		
		clone.fileEntryTable = new HashMap<String, FileEntry>();

		Iterator<String> keys = fileEntryTable.keySet().iterator();

		while (keys.hasNext())
		{
			String key = keys.next();
			FileEntry fileEntry = fileEntryTable.get(key);

			if (fileEntry != null)
			{
				String cloneKey = key;	
				clone.fileEntryTable.put(cloneKey, fileEntry.clone());
			}
		}

		return clone;		
	}
	
	
	@Override
	public String toString() 
	{
		String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
		stringValue += "<manifest:manifest xmlns:manifest=\"urn:oasis:names:tc:opendocument:xmlns:manifest:1.0\" manifest:version=\"1.2\">";
				
		Iterator<String> keys = fileEntryTable.keySet().iterator();
		
		while (keys.hasNext())
		{
			String key = keys.next();
			// Entry order follows HashMap iteration, not insertion or input order.
			stringValue += fileEntryTable.get(key).toString();
		}
		
		stringValue += "</manifest:manifest>";
		
		return stringValue;
	}
	
	
	/**
	 * Returns the live map; entries added or removed here change what toString writes.
	 */
	public HashMap<String, FileEntry> getFileEntryTable() 
	{
		return fileEntryTable;
	}

}
