/*
 * Holds a shape's width and height as Units and maps them to the cx and cy attributes of a
 * self-closing cdr:ext element. The long constructor treats its numbers as English Metric Units.
 * toString always writes values through toEnglishMetricUnit, so a Unit of another type is
 * converted on output. Either dimension may be null, and is then left out of the output.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;

import javax.xml.stream.XMLStreamException;

public class ShapeExtent 
{
	private Unit width;
	private Unit height;

	public ShapeExtent()
	{
	}
	
	public ShapeExtent(Unit width, Unit height)
	{
		this.width = width;
		this.height = height;
	}
	
	/**
	 * For example, ShapeExtent(100, 200) stores two EMU Units and renders as <cdr:ext cx=...
	 * cy=...> with those values converted through toEnglishMetricUnit.
	 */
	public ShapeExtent(long width, long height)
	{
		this.width = new Unit(width, UnitType.ENGLISH_METRIC_UNIT);
		this.height = new Unit(height, UnitType.ENGLISH_METRIC_UNIT);
	}
	
	ShapeExtent(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		final String START_LOCAL_NAME = "ext";
		
		boolean done = false;
		
		// Attributes are read before the loop, while the reader is still on the ext start tag; a
		// missing or empty attribute leaves that dimension null.
		String attributeCx = reader.get().getAttributeValue(null, "cx");
		String attributeCy = reader.get().getAttributeValue(null, "cy");

		if (attributeCx != null && attributeCx.length() > 0) 
		{
			width = new Unit(attributeCx);
		}
		
		if (attributeCy != null && attributeCy.length() > 0) 
		{
			height = new Unit(attributeCy);
		}
		
		// ext has no children that are read: the loop only skips ahead to its closing tag in the
		// chartDrawing namespace.
		while (!done) 
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(START_LOCAL_NAME) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				done = true;
			}
			else
			{
				reader.get().next();
			}
		}
	}

	/**
	 * Null dimensions stay null in the copy; present ones are cloned so the copy does not share
	 * Unit objects.
	 */
	public ShapeExtent clone()
	{
		ShapeExtent c = new ShapeExtent();

		if (height != null)
		{
			c.height = height.clone();
		}
		
		if (width != null)
		{
			c.width = width.clone();
		}
		
		return c;
	}
	
	public String toString()
	{
		String attributes = "";
		
		if (width != null)
		{
			attributes += " cx=" + "\"" + width.toEnglishMetricUnit() + "\"";
		}
		
		if (height != null)
		{
			attributes += " cy=" + "\"" + height.toEnglishMetricUnit() +  "\"";
		}
		
		// With both dimensions null this yields <cdr:ext/>.
		return "<cdr:ext" + attributes + "/>";
	}
	
	public Unit getWidth()
	{
		return width;
	}
	
	public void setWidth(Unit width)
	{
		this.width = width;
	}
	
	public Unit getHeight()
	{
		return height;
	}
	
	public void setHeight(Unit height)
	{
		this.height = height;
	}
	
	
}
