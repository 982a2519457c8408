/*
 * Parses a whole pivot cache records part from raw bytes into a list of PivotCacheRecord, one per
 * r element, and serializes it back as a complete part. toString adds the XML declaration, the
 * namespaces and a count attribute.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class PivotCacheRecords 
{
	private List<PivotCacheRecord> records = new ArrayList<PivotCacheRecord>();
	
	PivotCacheRecords()
	{
		
	}
	
	PivotCacheRecords(byte[] data) throws XMLStreamException
	{
		parse(data);
	}
	
	private void parse(byte[] data) throws XMLStreamException
	{
		ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);
		
		// StAX event-type constants are all positive, so the second test only advances the reader.
		// hasNext stops the loop at the end of the document.
		while(reader.get().hasNext() && reader.get().next() > 0)
		{	
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
	            if(reader.get().getLocalName().equals("r") && reader.get().getNamespaceURI().equals(Util.S))
	            {
	                // PivotCacheRecord reads on until its own r end tag, so nested content is
	                // never seen twice here.
	                PivotCacheRecord record = new PivotCacheRecord(reader);
					records.add(record);
	            }
            }
		}
	}
	
	@Override
	public PivotCacheRecords clone()
	{
		PivotCacheRecords clone  = new PivotCacheRecords();
		
		for(PivotCacheRecord record : records)
		{
			clone.records.add(record.clone());
		}
		
		return clone;
	}
	
	public String toString()
	{
		StringBuilder stringValue = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		// count comes from records.size(), so it always equals the number of r elements written;
		// three records give count="3".
		stringValue.append("<pivotCacheRecords xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" count=\"" + records.size() + "\">");
		for(int i = 0; i < records.size(); i++)
		{
			stringValue.append(records.get(i).toString());
		}
		stringValue.append("</pivotCacheRecords>");
		return stringValue.toString();
	}
	
	/**
	 * Returns the live list; changes to it show up in toString and its count.
	 */
	public List<PivotCacheRecord> getRecords()
	{
		return this.records;
	}
}
