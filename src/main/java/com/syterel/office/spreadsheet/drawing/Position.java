/*
 * Represents a drawing position as x and y offsets inherited from Point2D, read from and written
 * to a self-closing xdr:pos element. Each coordinate is a Unit, and toString converts whatever
 * unit is stored back to English Metric Units.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.office.drawing.Point2D;

import javax.xml.stream.XMLStreamException;

public class Position extends Point2D
{
	public Position()
	{

	}

	public Position(Unit x, Unit y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Raw numbers are taken as English Metric Units.
	 */
	public Position(long x, long y)
	{
		this.x = new Unit(x, UnitType.ENGLISH_METRIC_UNIT);
		this.y = new Unit(y, UnitType.ENGLISH_METRIC_UNIT);
	}

	Position(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}

	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String startLocalName = "pos";
		// Coordinates come only from attributes; an empty or absent value leaves that coordinate
		// null, and a null coordinate is later left out of the output rather than written as zero.
		String xString = xmlReader.get().getAttributeValue(null, "x");
		String yString = xmlReader.get().getAttributeValue(null, "y");

		if (xString != null && xString.length() > 0)
		{
			x = new Unit(xString);
		}

		if (yString != null && yString.length() > 0)
		{
			y = new Unit(yString);
		}

		// Any child content is skipped up to the pos end tag in the spreadsheetDrawing namespace.
		while (true)
		{
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(startLocalName) && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}

	public Position clone()
	{
		Position copy = new Position();

		if (x != null)
		{
			copy.x = x.clone();
		}

		if (y != null)
		{
			copy.y = y.clone();
		}

		return copy;
	}

	public String toString()
	{
		String attributes = "";

		if (x != null)
		{
			attributes += " x=\"" + x.toEnglishMetricUnit() + "\"";
		}

		if (y != null)
		{
			attributes += " y=\"" + y.toEnglishMetricUnit() + "\"";
		}

		return "<xdr:pos" + attributes + "/>";
	}
}
