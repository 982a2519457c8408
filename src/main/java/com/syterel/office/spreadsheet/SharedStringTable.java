/*
 * Collects a workbook's shared string items in a list whose positions are the indexes cells refer
 * to, and writes them out as an sst part. Items come from parsing a part's bytes, where each si
 * element in the shared namespace is appended in document order, or from addString and
 * addStringItem, which return the item's index. With optimize set, both add methods return an
 * earlier index for equal content. They look it up by the plain string or by the item's toString
 * form, in two separate maps.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Represents Microsoft Excel shared string table part. This is a container for a list of string items. String items are
* used simply by reference thus eliminating the need to duplicate strings and save disk space.
 * 
 *
 */
public class SharedStringTable
{
	private boolean optimize;
	private List<StringItem> items = new ArrayList<StringItem>();
	private int uniqueCount;
	/**
	 * Maps each string added through addString to its index, and is filled only when optimize is
	 * set.
	 */
	private HashMap<String, Integer> temporaryTable = new HashMap<String, Integer>();
	private HashMap<String, Integer> itemTemporaryTable = new HashMap<String, Integer>();

	/**
	 * Construct new instance of the SharedStringTable class.
	 * 
	 *
	 */
	public SharedStringTable()
	{

	}

	SharedStringTable(boolean optimize)
	{
		this.optimize = optimize;
	}

	SharedStringTable(byte[] buffer) throws XMLStreamException
	{
		parse(buffer);
	}

	int addString(String value)
	{
		if (optimize)
		{
			// The value is found by scanning the keys, e.g. adding "a", "b", "a" returns 0, 1, 0.
			for (String key : temporaryTable.keySet())
			{
				if (key.equals(value))
				{
					return temporaryTable.get(key).intValue();
				}
			}

			StringItem item = new StringItem(value);
			items.add(item);
			int sharedItemIndex = items.size() - 1;
			temporaryTable.put(value, Integer.valueOf(sharedItemIndex));

			return sharedItemIndex;
		}
		else
		{
			StringItem item = new StringItem(value);
			items.add(item);
			return items.size() - 1;
		}
	}

	int addStringItem(StringItem item)
	{
		if (optimize)
		{
			// Items match only when their toString output is equal.
			String key = item.toString();
			Integer existing = itemTemporaryTable.get(key);
			if (existing != null)
			{
				return existing;
			}
			else
			{
				items.add(item);
				int sharedItemIndex = items.size() - 1;
				itemTemporaryTable.put(key, Integer.valueOf(sharedItemIndex));

				return sharedItemIndex;
			}
		}

		items.add(item);

		return items.size() - 1;
	}

	private void parse(byte[] buffer) throws XMLStreamException
	{
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader parser = new InternalXMLStreamReader(inputStream);

		// Every StAX event type constant is positive, so the loop runs until hasNext is false.
		while (parser.get().hasNext() && parser.get().next() > 0)
		{
			if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("si") && parser.get().getNamespaceURI().equals(Util.S))
			{
				StringItem item = new StringItem(parser);
				items.add(item);
			}
		}

	}

	@Override
	public SharedStringTable clone()
	{
		SharedStringTable clone = new SharedStringTable();

		// The clone gets copies of the items but empty lookup maps, so with optimize it won't
		// reuse indexes for strings added before cloning.
		clone.optimize = optimize;
		clone.uniqueCount = uniqueCount;

		for (StringItem item : items)
		{
			clone.items.add(item.clone());
		}

		return clone;
	}

	@Override
	public String toString()
	{
		// Clearing this lookup means a string passed to addString after serializing is appended
		// again under a new index.
		temporaryTable.clear();
		
		StringBuilder stringValue = new StringBuilder(items.size()*32+256);

		stringValue.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
		// Both count and uniqueCount are written as the list size, e.g. 3 items give count="3"
		// uniqueCount="3".
		stringValue.append("<sst xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" count=\"").append(items.size()).append("\" uniqueCount=\"" ).append(items.size()).append("\">");
		
		for (int i = 0; i < items.size(); i++)
		{
			
			stringValue.append(items.get(i).toString());
		}

		stringValue.append("</sst>");

		return stringValue.toString();
	}

	/**
	 * Gets the list of StringItem objects in the shared string table.
	 * 
	 * @return the list of StringItem objects in the shared string table
	 */
	public List<StringItem> getItems()
	{
		return items;
	}
}
