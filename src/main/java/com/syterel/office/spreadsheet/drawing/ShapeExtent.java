/*
 * Holds a shape's width and height and maps them to and from a self-closing xdr:ext element, with
 * the values in its cx and cy attributes. Each dimension is a Unit; longs are taken as English
 * Metric Units, and output always converts back to that unit.
 */
package com.syterel.office.spreadsheet.drawing;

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

	public ShapeExtent(long width, long height)
	{
		this.width = new Unit(width, UnitType.ENGLISH_METRIC_UNIT);
		this.height = new Unit(height, UnitType.ENGLISH_METRIC_UNIT);
	}

	ShapeExtent(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}

	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String startLocalName = "ext";
		// Dimensions come only from the cx and cy attributes; an empty or absent value leaves that
		// dimension null.
		String widthString = xmlReader.get().getAttributeValue(null, "cx");
		String heightString = xmlReader.get().getAttributeValue(null, "cy");

		if (widthString != null && widthString.length() > 0)
		{
			width = new Unit(widthString);
		}

		if (heightString != null && heightString.length() > 0)
		{
			height = new Unit(heightString);
		}

		// Child content is ignored: events are skipped up to the ext end tag in the
		// spreadsheetDrawing namespace.
		while (true)
		{
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(startLocalName) && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}

	public ShapeExtent clone()
	{
		// Each non-null dimension is cloned, so the copy can be changed independently.
		ShapeExtent copy = new ShapeExtent();

		if (height != null)
		{
			copy.height = height.clone();
		}

		if (width != null)
		{
			copy.width = width.clone();
		}

		return copy;
	}

	public String toString()
	{
		String attributes = "";

		// A null dimension is left out rather than written as zero, so <xdr:ext/> results when
		// neither is set.
		if (width != null)
		{
			attributes += " cx=\"" + width.toEnglishMetricUnit() + "\"";
		}

		if (height != null)
		{
			attributes += " cy=\"" + height.toEnglishMetricUnit() + "\"";
		}

		return "<xdr:ext" + attributes + "/>";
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
