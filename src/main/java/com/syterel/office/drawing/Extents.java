/*
 * Holds a width and a height, read from the cx and cy attributes of a DrawingML ext element and
 * written back through toEnglishMetricUnit. Either side may be null, and a null side is left out
 * of the output.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;

import javax.xml.stream.XMLStreamException;

public class Extents
{
	private Unit width;
	private Unit height;

	public Extents()
	{

	}

	public Extents(Unit width, Unit height)
	{
		this.width = width;
		this.height = height;
	}

	/**
	 * Plain numbers are taken as English Metric Units.
	 */
	public Extents(long width, long height)
	{
		this.width = new Unit(width, UnitType.ENGLISH_METRIC_UNIT);
		this.height = new Unit(height, UnitType.ENGLISH_METRIC_UNIT);
	}

	public Extents(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startTagLocalName = "ext";

		String widthString = reader.get().getAttributeValue(null, "cx");
		String heightString = reader.get().getAttributeValue(null, "cy");

		// A missing or empty attribute leaves that side null rather than zero.
		if (widthString != null && widthString.length() > 0)
		{
			width = new Unit(widthString);
		}

		if (heightString != null && heightString.length() > 0)
		{
			height = new Unit(heightString);
		}

		// No children are read; the loop only steps through events until the ext end tag in the
		// DrawingML main namespace.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals(startTagLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public Extents clone()
	{
		Extents clone = new Extents();

		if (height != null)
		{
			clone.height = height.clone();
		}

		if (width != null)
		{
			clone.width = width.clone();
		}

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (width != null)
		{
			attributes = attributes + " cx=\"" + width.toEnglishMetricUnit() + "\"";
		}

		if (height != null)
		{
			attributes = attributes + " cy=\"" + height.toEnglishMetricUnit() + "\"";
		}

		// The element is always written with the a prefix, whatever prefix it was read under.
		return "<a:ext" + attributes + "/>";
	}

	public Unit getWidth()
	{
		return width;
	}

	public void setWidth(Unit value)
	{
		width = value;
	}

	public Unit getHeight()
	{
		return height;
	}

	public void setHeight(Unit value)
	{
		height = value;
	}
}
