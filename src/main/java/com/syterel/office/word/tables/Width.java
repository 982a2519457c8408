/*
 * Models a table width as a unit plus an integer amount, parsed from a W-namespace element and
 * written back by toXml under whatever element name the caller passes. Integer.MIN_VALUE marks an
 * unset amount and NONE an unset unit, so either attribute is left out on output. Percent amounts
 * are stored divided by 50 and multiplied back when written.
 */
package com.syterel.office.word.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import javax.xml.stream.XMLStreamException;

public class Width 
{
	private TableWidthUnit unit = TableWidthUnit.NONE;
	private int amount = Integer.MIN_VALUE;
	
	public Width()
	{
		
	}
	
	public Width(TableWidthUnit type, int value)
	{
		unit = type;
		amount = value;
	}
	
	Width(InternalXMLStreamReader reader, String elementName) throws XMLStreamException
	{
		parse(reader, elementName);
	}
	
	private void parse(InternalXMLStreamReader reader, String elementName) throws XMLStreamException 
    {
		String amountString = reader.get().getAttributeValue(Util.W, "w");
		String typeString = reader.get().getAttributeValue(Util.W, "type");
		
		if (typeString != null && typeString.length() > 0)
		{
			unit = WordEnumUtil.parseTableWidthUnit(typeString);
		}
		
		// The unit is read first so that the percent check below sees this element's type.
		if (amountString != null && amountString.length() > 0)
		{
			// Parsing as a float and then casting drops fractions, so "12.7" becomes 12.
			// Non-numeric text throws NumberFormatException.
			amount = (int) Float.parseFloat(amountString);
			
			if (unit == TableWidthUnit.PERCENT)
			{
				// Integer division: w="2500" with type pct stores 50, and toXml writes 50 * 50 =
				// 2500 again. The value "2525" also stores 50, so the remainder is lost.
				amount = amount / 50;
			}
		}
		
		// skip ahead to the closing tag of this element
	    while (true)  
	    {
		    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null 
		    		&& reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(Util.W))
		    {
		    	break;
		    }
		    
		    reader.get().next();
	    }
    }
	
	@Override
	public Width clone() 
    {
		Width copy = new Width();
		copy.unit = unit;
		copy.amount = amount;
		
		return copy;
    }
	
	final String toXml(String elementName)
	{
		String str = "";
		
		if (amount >= 0 && unit == TableWidthUnit.PERCENT)
		{
			str += " w:w=\"" + amount * 50 + "\"";
		}
		else if (amount > Integer.MIN_VALUE)
		{
			str += " w:w=\"" + amount + "\"";
		}
		
		if (unit != TableWidthUnit.NONE)
		{
			str += " w:type=\"" + WordEnumUtil.parseTableWidthUnit(unit) + "\"";
		}
		
		String xml = "<w:" + elementName + str + ">";
		
		xml += "</w:" + elementName + ">";
		
		return xml;
	}

	public TableWidthUnit getType() 
	{
		return unit;
	}

	public void setType(TableWidthUnit value) 
	{
		unit = value;
	}

	public int getValue() 
	{
		return amount;
	}

	public void setValue(int width) 
	{
		amount = width;
	}

}
