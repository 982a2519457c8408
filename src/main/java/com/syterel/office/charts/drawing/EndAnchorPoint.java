package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * End point of an anchor, written as cdr:to with optional x and y children.
 */
public class EndAnchorPoint
{
	/**
	 * -1 means unset. toString writes a coordinate only when it is greater than -1, so 0 is
	 * written but -1 or a parsed -5 is dropped on output.
	 */
	private double x = -1;
	private double y = -1;
	
	public EndAnchorPoint()
	{
		
	}
	
	EndAnchorPoint(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "to";

		while (true)
        {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("x") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				// getElementText leaves the reader on the x end tag, which then falls through to
				// next(). Text that is not numeric throws NumberFormatException, and empty text
				// keeps -1.
				String value = reader.get().getElementText();
				
				if (value != null && value.length() > 0)
				{
					x = Double.parseDouble(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("y") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				String value = reader.get().getElementText();
				
				if (value != null && value.length() > 0)
				{
					y = Double.parseDouble(value);
				}
			}
						
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}
			
			reader.get().next();
        }	
	}

	/**
	 * Copies both coordinates, including the -1 unset marker.
	 */
	public EndAnchorPoint clone()
	{
		EndAnchorPoint point = new EndAnchorPoint();
		
		point.x = x;
		point.y = y;

		return point;
	}

	public String toString()
	{
		String stringValue = "<cdr:to>";
		
		if (x > -1)
		{
			stringValue += "<cdr:x>" + Util.formatNumber(x) + "</cdr:x>";	
		}
		
		if (y > -1)
		{
			stringValue += "<cdr:y>" + Util.formatNumber(y) + "</cdr:y>";	
		}
				
		stringValue += "</cdr:to>";
		
		return stringValue;
	}
	
	/**
	 * Obtains the X coordinate of the end anchor point.
	 * 
	 * @return the X coordinate of the end anchor point
	 */
	public double getX()
	{
		return x;
	}

	/**
	 * Sets the X coordinate of the end anchor point.
	 * 
	 * @param x the X coordinate of the end anchor point
	 */
	public void setX(double x)
	{
		this.x = x;
	}

	/**
	 * Obtains the Y coordinate of the end anchor point.
	 * 
	 * @return the Y coordinate of the end anchor point
	 */
	public double getY()
	{
		return y;
	}

	/**
	 * Sets the Y coordinate of the end anchor point.
	 * 
	 * @param y the Y coordinate of the end anchor point
	 */
	public void setY(double y)
	{
		this.y = y;
	}
}
