/*
 * Holds a c:numLit element as an optional format code, a declared point count and an ordered list
 * of NumericPoint values, parsed from XML or built through setters and getNumericPoints. parse
 * takes formatCode as element text, reads ptCount from its val attribute and appends each pt child
 * in document order, stopping at the closing numLit tag. toString writes formatCode, ptCount and
 * the points in that order, and clone clones every point into a new list.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class NumberLiteral
{
	private String formatCode;
	private List<NumericPoint> numericPoints = new ArrayList<NumericPoint>();
	/**
	 * -1 means no ptCount was given. Unlike NumberCache, the count is stored as read and is not
	 * checked against numericPoints.size(), so the two can differ.
	 */
	private int pointCount = -1;

	public NumberLiteral()
	{

	}
	
	NumberLiteral(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "numLit";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formatCode") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// getElementText leaves the reader on the closing formatCode tag, which the loop
				// then steps past.
				formatCode = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				NumericPoint numericPoint = new NumericPoint(reader);
				numericPoints.add(numericPoint);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ptCount") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					// Non-numeric text throws NumberFormatException out of parse.
					pointCount = Integer.parseInt(val);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}

	}
	
	public NumberLiteral clone()
	{
		NumberLiteral numberLiteral = new NumberLiteral();
		numberLiteral.formatCode = this.formatCode;
		
		for (NumericPoint numericPoint : numericPoints)
		{
			numberLiteral.numericPoints.add(numericPoint.clone());
		}
		
		numberLiteral.pointCount = this.pointCount;
		
		return numberLiteral;
	}

	public String toString()
	{
		String tmp = "<c:numLit>";
		
		if (formatCode  != null)
		{
			tmp += "<c:formatCode>" + Util.encodeEscapeCharacters(formatCode) + "</c:formatCode>";
		}
		
		// A count of 0 is written while the -1 default is omitted; for example, pointCount 2 gives
		// <c:ptCount val="2" /> even when the list is empty.
		if (pointCount > -1)
		{
			tmp += "<c:ptCount val=\"" + pointCount + "\" />";
		}
		
		for (int i = 0; i < numericPoints.size(); i++)
		{
			tmp += numericPoints.get(i).toString();
		}

		tmp += "</c:numLit>";
		
		return tmp;
	}
	
	public String getFormatCode() 
	{
		return formatCode;
	}

	public void setFormatCode(String formatCode) 
	{
		this.formatCode = formatCode;
	}
	
	public List<NumericPoint> getNumericPoints() 
	{
		return numericPoints;
	}
	
	public int getPointCount() 
	{
		return pointCount;
	}

	public void setPointCount(int pointCount) 
	{
		this.pointCount = pointCount;
	}
}
