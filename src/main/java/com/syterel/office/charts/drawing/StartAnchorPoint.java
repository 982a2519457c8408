/*
 * Holds the x and y of a chart drawing shape's from anchor, read from the cdr:x and cdr:y children
 * of a from element and written back as cdr:from.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class StartAnchorPoint
{
	/**
	 * -1 marks a coordinate as unset, and toString leaves out any value not above -1.
	 */
	private double x = -1;
	private double y = -1;

	public StartAnchorPoint()
	{

	}

	/**
	 * Package-private, so only classes in this package can parse one. The loop ends only at the
	 * closing from tag in the chartDrawing namespace.
	 */
	StartAnchorPoint(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "from";

		while (true)
		{
			if (reader.get().isStartElement() &&
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("x") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
	    	{
				// getElementText takes the element's text and leaves the reader on the x end tag.
				// Empty text keeps -1, while text that is not a number makes Double.parseDouble
				// throw NumberFormatException.
				String value = reader.get().getElementText();

				if (value != null && value.length() > 0)
				{
					x = Double.parseDouble(value);
				}
	    	}
			else if (reader.get().isStartElement() &&
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("y") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				String value = reader.get().getElementText();

				if (value != null && value.length() > 0)
				{
					y = Double.parseDouble(value);
				}
			}
			
			if (reader.get().isEndElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals(startLocalName) &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}

	    	reader.get().next();
		}
	}
	
	public StartAnchorPoint clone()
	{
		StartAnchorPoint copy = new StartAnchorPoint();
		copy.x = this.x;
		copy.y = this.y;
		return copy;
	}
	
	public String toString()
	{
		String stringValue = "<cdr:from>";

		// Example: x = 0.25 and y = -1 give a cdr:from holding only cdr:x. A coordinate of exactly
		// -1 or below is never written.
		if (x > -1)
		{
			stringValue = stringValue + "<cdr:x>" + Util.formatNumber(x) + "</cdr:x>";
		}

		if (y > -1)
		{
			stringValue = stringValue + "<cdr:y>" + Util.formatNumber(y) + "</cdr:y>";
		}

		stringValue = stringValue + "</cdr:from>";

		return stringValue;
	}
	
	public double getX()
	{
		return x;
	}

	public void setX(double x)
	{
		this.x = x;
	}

	public double getY()
	{
		return y;
	}

	public void setY(double y)
	{
		this.y = y;
	}
}
