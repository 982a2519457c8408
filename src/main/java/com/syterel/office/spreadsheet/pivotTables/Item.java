package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Parses and writes the i element: optional t, r and i attributes plus one x child per shared item
 * index.
 */
public class Item
{
	/**
	 * -1 means unset for both counters. toString writes an attribute only when its value is 0 or
	 * more.
	 */
	private int dataFieldIndex = -1;  
	private int repeatItemCount = -1; 
	/**
	 * NONE means no t attribute is written.
	 */
	private PivotItemType type = PivotItemType.NONE;
	private List<SharedItemIndex> items = new ArrayList<SharedItemIndex>();
	
	/**
	 * Creates a specific item.
	 */
	public Item()
	{
		
	}
	
	Item(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startLocalName = "i";
		
		String attributeValueI = reader.get().getAttributeValue(null, "i");
		String attributeValueR = reader.get().getAttributeValue(null, "r");
		String attributeValueT = reader.get().getAttributeValue(null, "t");

		if(attributeValueI != null && attributeValueI.length() > 0)
		{
			dataFieldIndex = Integer.parseInt(attributeValueI); 
		}
		
		if(attributeValueR != null && attributeValueR.length() > 0)
		{
			repeatItemCount = Integer.parseInt(attributeValueR); 
		}
		
		if(attributeValueT != null && attributeValueT.length() > 0)
		{
			type = SpreadsheetEnumUtil.parsePivotItemType(attributeValueT);
		}

		while(true)
		{
			// The start check runs before the end check on the same event. Each x child in the
			// Util.S namespace becomes a SharedItemIndex, in document order.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("x") && reader.get().getNamespaceURI().equals(Util.S))
			{
				SharedItemIndex item = new SharedItemIndex(reader);
				items.add(item);
			}

			// Loop ends on the closing i tag. An element with no x children leaves the list empty.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public Item clone()
	{
		Item clone = new Item();
		
		clone.dataFieldIndex = this.dataFieldIndex;
		clone.repeatItemCount = this.repeatItemCount;
		clone.type = this.type;
		
		// Each SharedItemIndex is cloned, so editing the copy's list or entries leaves this item
		// unchanged.
		for(int i = 0; i < items.size(); i++)
		{
			clone.items.add(items.get(i).clone());
		}
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "";

		String startTagValue = "";

		// Attributes are written in the order t, r, i, whatever order they were read in.
		if(type != PivotItemType.NONE)
		{
			startTagValue += " t=\"" + SpreadsheetEnumUtil.parsePivotItemType(type) + "\"";
		}
		
		if(repeatItemCount > -1)
		{
			startTagValue += " r=\"" + repeatItemCount + "\"";
		}
		
		if(dataFieldIndex > -1)
		{
			startTagValue += " i=\"" + dataFieldIndex + "\"";
		}
	
		String endTagValue = "</i>";

		stringValue = "<i" + startTagValue + ">" ;

		for(int i = 0; i < items.size(); i++)
		{
			stringValue += items.get(i).toString();
		}
		
		stringValue += endTagValue;

		return stringValue;
	}
	
	/**
     * Returns a list of item indicies in the shared item list. Each index corresponds to 
     * a field in the pivot cache field that is part of the pivot table definition.
     *
     *  @return List<SharedItemIndex>
     */
	public List<SharedItemIndex> getItems()
	{
		// Returns the live list. Adding to it changes what toString writes.
		return items;
	}
	
	/**
     * Returns an index in the data field collection to which this item corresponds.
     *
     *  @return int
     *          
     */
	public int getDataFieldIndex()
	{
		return dataFieldIndex;
	}
	
	/**
     * Sets an index in the data field collection to which this item corresponds.
     *
     *  @param dataFieldIndex an index
     *  
     */
	public void setDataFieldIndex(int dataFieldIndex)
	{
		this.dataFieldIndex = dataFieldIndex;
	}
	
	/**
     * Returns a number of times to repeat the item.
     *
     *  @return int
     *          
     */
	public int getRepeatItemCount()
	{
		return repeatItemCount;
	}
	
	/**
     * Sets a number of times to repeat the item.
     *
     *  @param repeatItemCount a number
     *          
     */
	public void setRepeatItemCount(int repeatItemCount)
	{
		this.repeatItemCount = repeatItemCount;
	}
	
	/**
     * Returns the type of the item.
     *
     *  @return PivotItemType
     *          
     */
	public PivotItemType getType()
	{
		return type;
	}
	
	/**
     * Sets the type of the item.
     *
     *  @param type a PivotItemType object
     *          
     */
	public void setType(PivotItemType type)
	{
		this.type = type;
	}
}
