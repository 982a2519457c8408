/*
 * Represents one diagram shape adjustment: an idx number and a val number read from an adj
 * element's attributes. The reader constructor reads both attributes, then skips every event up to
 * the adj end tag in the diagram namespace; toString writes a self-closing dgm:adj that leaves out
 * unset values.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ShapeAdjust 
{
	/**
	 * Zero is both the default and the unset marker: toString writes idx only when it is above
	 * zero, so an index of 0 or below produces no idx attribute.
	 */
	private long index;
	/**
	 * Integer.MIN_VALUE (widened to double) means "no value"; toString writes val
	 * only when the value is above it.
	 */
	private double val = Integer.MIN_VALUE;
	
	public ShapeAdjust()
    {
    }
	
	ShapeAdjust(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startTag = "adj";
		
		String indexString = reader.get().getAttributeValue(null, "idx");
		String valString = reader.get().getAttributeValue(null, "val");

		if(indexString != null && indexString.length() > 0)
		{
			// A non-numeric idx or val makes Long.parseLong or Double.parseDouble throw
			// NumberFormatException, which ends the parse.
			index = Long.parseLong(indexString);
		}
		
		if(valString != null && valString.length() > 0)
		{
			val = Double.parseDouble(valString);
		}
		
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startTag) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public ShapeAdjust clone() 
	{
		ShapeAdjust adjust = new ShapeAdjust();
		
		adjust.index = index;
		adjust.val = val;
		
		return adjust;
	}
	
	public String toString() 
	{
		String attributesString = "";

		if (index > 0) 
		{
			attributesString += " idx=\"" + index + "\"";
		}
		
		if (val > Integer.MIN_VALUE) 
		{
			attributesString += " val=\"" + Util.formatNumber(val) + "\"";
		}
		
		return "<dgm:adj" + attributesString + "/>";
	}

	public long getIndex()
	{
		return index;
	}

	public void setIndex(long index)
	{
		this.index = index;
	}

	public double getValue()
	{
		return val;
	}

	public void setValue(double val)
	{
		this.val = val;
	}
}
