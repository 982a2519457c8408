/*
 * Holds a chart-drawing shape transform (flip flags, rotation, offset and extents) read from an
 * xfrm element and written back as cdr:xfrm markup. The reader constructor calls parse, which
 * takes three attributes from the current start tag and then walks events until the matching end
 * tag, handing off and ext children to their own classes. Fields left unset keep their defaults:
 * false flips, Integer.MIN_VALUE rotation and null children. toString omits them, so only the
 * parts that were present are written back. clone gives deep copies of the offset and extents.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.Extents;
import com.syterel.office.drawing.Offset;

import javax.xml.stream.XMLStreamException;

public class Transform2D
{
	private boolean horizontalFlip;
	private boolean verticalFlip;
	/**
	 * Integer.MIN_VALUE marks that no rot attribute was read or set; toString tests rotation >
	 * Integer.MIN_VALUE, so any other value, including 0 or a negative one, is written.
	 */
	private int rotation = Integer.MIN_VALUE;
	private Extents extents;
	private Offset offset;

	/**
	 * The reader must sit on the xfrm start tag, because the attributes come from the current
	 * event; absent or empty attributes leave the defaults unchanged, and a non-numeric rot makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String START_ELEMENT = "xfrm";

		String horizontalFlipString = reader.get().getAttributeValue(null, "flipH");
		String verticalFlipString = reader.get().getAttributeValue(null, "flipV");
		String rotationString = reader.get().getAttributeValue(null, "rot");

		if (horizontalFlipString != null && horizontalFlipString.length() > 0)
		{
			horizontalFlip = DrawingEnumUtil.parseBoolean(horizontalFlipString);
		}

		if (verticalFlipString != null && verticalFlipString.length() > 0)
		{
			verticalFlip = DrawingEnumUtil.parseBoolean(verticalFlipString);
		}

		if (rotationString != null && rotationString.length() > 0)
		{
			rotation = Integer.parseInt(rotationString);
		}

		while (true)
		{
			// Children are matched in the DrawingML main namespace, while the end test below uses
			// the chartDrawing namespace; the shared reader is handed to each matched child's
			// constructor.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ext") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// A repeated ext or off child replaces the earlier one, since each match just
				// reassigns the field.
				extents = new Extents(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("off") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				offset = new Offset(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(START_ELEMENT) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public Transform2D()
	{
	}

	public Transform2D(Offset offset)
	{
		this.offset = offset;
	}

	public Transform2D(Extents extents)
	{
		this.extents = extents;
	}

	public Transform2D(Offset offset, Extents extents)
	{
		this.offset = offset;
		this.extents = extents;
	}

	public Transform2D(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	public Transform2D clone()
	{
		Transform2D copy = new Transform2D();

		if (extents != null)
		{
			copy.extents = extents.clone();
		}

		copy.horizontalFlip = horizontalFlip;

		if (offset != null)
		{
			copy.offset = offset.clone();
		}

		copy.rotation = rotation;
		copy.verticalFlip = verticalFlip;

		return copy;
	}

	public String toString()
	{
		StringBuilder stringValue = new StringBuilder();
		StringBuilder attributeValue = new StringBuilder();

		if (rotation > Integer.MIN_VALUE)
		{
			attributeValue.append(" rot=\"" + rotation + "\"");
		}

		if (horizontalFlip)
		{
			attributeValue.append(" flipH=\"1\"");
		}

		if (verticalFlip)
		{
			attributeValue.append(" flipV=\"1\"");
		}

		// Example: horizontalFlip true, verticalFlip false and rotation 90 give <cdr:xfrm rot="90"
		// flipH="1">, then offset, then extents and the closing tag; a false flag is never written
		// as 0.
		stringValue.append("<cdr:xfrm" + attributeValue.toString() + ">");

		if (offset != null)
		{
			stringValue.append(offset.toString());
		}

		if (extents != null)
		{
			stringValue.append(extents.toString());
		}

		stringValue.append("</cdr:xfrm>");

		return stringValue.toString();
	}

	public boolean isHorizontalFlip()
	{
		return horizontalFlip;
	}

	public void setHorizontalFlip(boolean horizontalFlip)
	{
		this.horizontalFlip = horizontalFlip;
	}

	public boolean isVerticalFlip()
	{
		return verticalFlip;
	}

	public void setVerticalFlip(boolean verticalFlip)
	{
		this.verticalFlip = verticalFlip;
	}

	public int getRotation()
	{
		return rotation;
	}

	public void setRotation(int rotation)
	{
		this.rotation = rotation;
	}

	public Extents getExtents()
	{
		return extents;
	}

	public void setExtents(Extents extents)
	{
		this.extents = extents;
	}

	public Offset getOffset()
	{
		return offset;
	}

	public void setOffset(Offset offset)
	{
		this.offset = offset;
	}
}
