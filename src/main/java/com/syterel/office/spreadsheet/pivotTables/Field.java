package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Field
{     
	/**
	 * Integer.MIN_VALUE marks the index as unset. Every other value, including negatives, is
	 * written as the x attribute.
	 */
	private int index = Integer.MIN_VALUE; 
	
	/**
	 * Creates a specific field.
	 */
	public Field()
	{
		
	}
	
	/**
	 * Creates a specific field.
	 * 
	 *  @param index an index of the pivot table source field which represents this field.
	 *  
	 */
	public Field(int index)
	{
		this.index = index;
	}
	
	Field(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startLocalName = "field";
		
		String attributeValueX = reader.get().getAttributeValue(null, "x");
		
		if(attributeValueX != null && attributeValueX.length() > 0)
		{
			// A missing or empty x attribute leaves the unset marker in place. A non-numeric value
			// throws NumberFormatException.
			index = Integer.parseInt(attributeValueX); 
		}
				
		// Expects the reader on the field start tag. It skips any child content and stops on the
		// matching end tag in the Util.S namespace, leaving the reader there.
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public Field clone()
	{
		Field clone = new Field();
		
		clone.index = this.index;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String startTagValue = "";

		if(index > Integer.MIN_VALUE)
		{
			startTagValue += " x=\"" + index + "\"";
		}

		return "<field" + startTagValue + "/>";
	}
	
	/**
     * Returns an index of the pivot table source field which represents this field.
     *
     *  @return int
     *          
     */
	public int getIndex()
	{
		return index;
	}
	
	/**
     * Sets an index of the pivot table source field which represents this field.
     *
     *  @param index an index
     *          
     */
	public void setIndex(int index)
	{
		this.index = index;
	}
}
