/*
 * Stores the x, y and z coordinates of a DrawingML a:anchor element as Unit values. Parsing reads
 * the three attributes from the current start element and then moves the reader to the matching
 * end element. toString writes each present coordinate as its English Metric Unit value in a
 * self-closing tag, and clone copies each coordinate through Unit.clone.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class AnchorPoint 
{
	/**
	 * Each coordinate stays null if its attribute is missing or empty, and a null coordinate is
	 * left out of both the clone and the XML.
	 */
	private Unit x;
	private Unit y;
	private Unit z;

	public AnchorPoint()
	{
		
	}
	
	AnchorPoint(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "anchor";

		String xString = reader.get().getAttributeValue(null, "x");
		String yString = reader.get().getAttributeValue(null, "y");
		String zString = reader.get().getAttributeValue(null, "z");

		if (xString != null && xString.length() > 0)
		{
			x = new Unit(xString);
		}

		if (yString != null && yString.length() > 0)
		{
			y = new Unit(yString);
		}
		
		if (zString != null && zString.length() > 0)
		{
			z = new Unit(zString);
		}

		// Backdrop hands the reader over on an anchor start element. Stopping on the end element
		// lets Backdrop's loop resume from there.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{
			reader.get().next();
		}
	}
	
	@Override
	public AnchorPoint clone()
	{
		AnchorPoint copy = new AnchorPoint();
		
		if (x != null)
		{
			copy.x = x.clone();
		}
		
		if (y != null)
		{
			copy.y = y.clone();
		}
		
		if (z != null)
		{
			copy.z = z.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		String value = "";
		
		// Attributes are emitted in x, y, z order. With x and z set and y null, the result is an
		// a:anchor tag carrying only x and z.
		if (x != null)
		{
			value = value + " x=\"" + x.toEnglishMetricUnit() + "\"";
		}
		
		if (y != null)
		{
			value = value + " y=\"" + y.toEnglishMetricUnit() + "\"";
		}
		
		if (z != null)
		{
			value = value + " z=\"" + z.toEnglishMetricUnit() + "\"";
		}
		
		return "<a:anchor" + value + "/>";
	}
	
	public Unit getX() 
	{
		return x;
	}

	public void setX(Unit x) 
	{
		this.x = x;
	}

	public Unit getY() 
	{
		return y;
	}

	public void setY(Unit y) 
	{
		this.y = y;
	}

	public Unit getZ() 
	{
		return z;
	}

	public void setZ(Unit z) 
	{
		this.z = z;
	}
}
