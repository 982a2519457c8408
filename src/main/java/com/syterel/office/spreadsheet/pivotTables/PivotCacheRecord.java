/*
 * Reads one r element of pivot cache records into an ordered list of typed values and writes it
 * back. parse matches each child start element by local name (b, d, e, m, n, s, x) to a value
 * class built from the same reader, and stops at the end of r. toString joins each value's own
 * markup in list order between <r> and </r>.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class PivotCacheRecord 
{
	/**
	 * Values keep document order, and toString writes them back in that same order.
	 */
	private List<ItemValue> values = new ArrayList<ItemValue>();
	
	public PivotCacheRecord()
	{
		
	}
	
	/**
	 * The reader must be on the r start element. On return it sits on the matching r end tag.
	 */
	PivotCacheRecord(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "r";
		
		while(true)
		{	
			// Children with other names, or in other namespaces, are skipped without being stored.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
	            if(reader.get().getLocalName().equals("b") && reader.get().getNamespaceURI().equals(Util.S))
	            {
					// Each value constructor receives the shared reader, so the loop resumes from
					// wherever that constructor stops.
					BooleanValue value  = new BooleanValue(reader);
					values.add(value);
	            }
	            else if(reader.get().getLocalName().equals("d") && reader.get().getNamespaceURI().equals(Util.S))
	            {
					DateTimeValue value  = new DateTimeValue(reader);
					values.add(value);
	            }
	            else if(reader.get().getLocalName().equals("e") && reader.get().getNamespaceURI().equals(Util.S))
	            {
	                ErrorValue value  = new ErrorValue(reader);
					values.add(value);
	            }
				else if(reader.get().getLocalName().equals("m") && reader.get().getNamespaceURI().equals(Util.S))
				{
					MissingValue value  = new MissingValue(reader);
					values.add(value);
				}
				else if(reader.get().getLocalName().equals("n") && reader.get().getNamespaceURI().equals(Util.S))
				{
					NumericValue value  = new NumericValue(reader);
					values.add(value);
				}
				else if(reader.get().getLocalName().equals("s") && reader.get().getNamespaceURI().equals(Util.S))
				{
					StringValue value  = new StringValue(reader);
					values.add(value);
				}
	            else if(reader.get().getLocalName().equals("x") && reader.get().getNamespaceURI().equals(Util.S))
	            {
	                SharedItemIndex value = new SharedItemIndex(reader);
					values.add(value);
	            }
            }
			
            // The first r end tag in the Util.S namespace ends the walk, regardless of nesting
            // depth.
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                if(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
                {
                	break;
                }
            }

            reader.get().next();
		}
	}
	
	/**
	 * Each value is copied through ItemValue.clone, so the copy has its own list and its own value
	 * objects.
	 */
	@Override
	public PivotCacheRecord clone()
	{
		PivotCacheRecord clone  = new PivotCacheRecord();
		
		for(ItemValue value : values)
		{
			clone.values.add(value.clone());
		}
		
		return clone;
	}
	
	public String toString()
	{
		StringBuilder stringValue = new StringBuilder("<r>");
		for(int i = 0; i < values.size(); i++)
		{
			stringValue.append(values.get(i).toString());
		}
		stringValue.append("</r>");
		return stringValue.toString();
	}
	
	/**
	 * Returns the live list, so adding, removing or reordering values changes what toString
	 * writes.
	 */
	public List<ItemValue> getValues()
	{
		return values;
	}
}
