/*
 * Reads a picture fill element from a StAX reader and writes it back as xdr:blipFill XML. The
 * reader must be positioned on the fill's start tag. The dpi and rotWithShape attributes are read
 * from that tag first. Then the blip, stretch, srcRect and tile children from the DrawingML main
 * namespace are handed the same reader until the closing tag appears. copy and clone build deep
 * copies through the children's clone methods. toString writes blip, srcRect, stretch and tile in
 * that fixed order, whatever order the input used.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.Blip;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.SourceRectangle;
import com.syterel.office.drawing.Stretch;
import com.syterel.office.drawing.Tile;

import javax.xml.stream.XMLStreamException;

final class BlipFill
{
	/**
	 * Starts non-null because toString calls blip.toString() without a null check, so a blip must
	 * be present whenever the fill is serialized.
	 */
	private Blip blip = new Blip();
	/**
	 * Holds -1 when the attribute is absent, and toString writes dpi only when the value is zero
	 * or more. For example, dpi="96" round-trips as 96, while a missing attribute stays -1 and is
	 * omitted.
	 */
	private int dpi = -1;
	private boolean rotateWithShape = false;
	private SourceRectangle sourceRectangle;
	private Stretch stretch;
	private Tile tile;

	public BlipFill()
	{
	}

	BlipFill(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementName = "blipFill";

		// Both attributes belong to the current start tag, so they must be read before the loop
		// below advances the reader.
		String dpiAttribute = reader.get().getAttributeValue(null, "dpi");
		String rotateWithShapeAttribute = reader.get().getAttributeValue(null, "rotWithShape");

		if (dpiAttribute != null && dpiAttribute.length() > 0)
		{
			// Integer.parseInt throws NumberFormatException on a non-numeric value, and that
			// exception escapes the parse.
			dpi = Integer.parseInt(dpiAttribute);
		}

		if (rotateWithShapeAttribute != null && rotateWithShapeAttribute.length() > 0)
		{
			rotateWithShape = DrawingEnumUtil.parseBoolean(rotateWithShapeAttribute);
		}

		// Each pass tests the current event against the known children, then against the closing
		// tag, and only then advances. Children it does not recognize are stepped over event by
		// event.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blip") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				blip = new Blip(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stretch") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				stretch = new Stretch(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srcRect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				sourceRectangle = new SourceRectangle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tile") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tile = new Tile(reader);
			}

			// The closing tag is matched in the spreadsheetDrawing namespace, while the children
			// are matched in the main namespace. A child's own end tag has a different local name,
			// so it never ends this loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The public constructor already supplies a fresh Blip, so if blip is null the copy gets an
	 * empty Blip rather than null. Other null children stay null, and dpi and the flag are copied
	 * by value.
	 */
	public final BlipFill copy()
	{
		BlipFill copy = new BlipFill();
		
		if (blip != null)
		{
			copy.blip = blip.clone();
		}

		copy.dpi = dpi;
		copy.rotateWithShape = rotateWithShape;

		if (sourceRectangle != null)
		{
			copy.sourceRectangle = sourceRectangle.clone();
		}

		if (stretch != null)
		{
			copy.stretch = stretch.clone();
		}

		if (tile != null)
		{
			copy.tile = tile.clone();
		}

		return copy;
	}

	@Override
	public final String toString()
	{
		// Attributes are gathered first and wrapped into the start tag afterwards, so the tag
		// carries only the attributes that were set.
		String tempXml = "";

		if (dpi >= 0)
		{
			tempXml += " dpi=\"" + dpi + "\"";
		}

		if (rotateWithShape)
		{
			// Only true is written; false is left out of the output.
			tempXml += " rotWithShape=\"true\"";
		}

		tempXml = "<xdr:blipFill" + tempXml + ">";

		String blipXml = blip.toString();
		
		// The blip element is dropped when Blip.isEmpty judges its serialized text to be empty.
		if (!Blip.isEmpty(blipXml))
		{
			tempXml += blipXml;
		}

		if (sourceRectangle != null)
		{
			tempXml += sourceRectangle.toString();
		}

		if (stretch != null)
		{
			tempXml += stretch.toString();
		}

		if (tile != null)
		{
			tempXml += tile.toString();
		}

		tempXml += "</xdr:blipFill>";

		return tempXml;
	}

	final Blip getBlip()
	{
		return blip;
	}

	final void setBlip(Blip blip)
	{
		this.blip = blip;
	}

	final SourceRectangle getSourceRectangle()
	{
		return sourceRectangle;
	}

	final void setSourceRectangle(SourceRectangle sourceRectangle)
	{
		this.sourceRectangle = sourceRectangle;
	}

	final Stretch getStretch()
	{
		return stretch;
	}

	final void setStretch(Stretch stretch)
	{
		this.stretch = stretch;
	}

	final Tile getTile()
	{
		return tile;
	}

	final void setTile(Tile tile)
	{
		this.tile = tile;
	}
	
	/**
	 * Delegates to copy, so the result is the same deep copy, never a shallow Object.clone.
	 */
	@Override
	public final Object clone() throws CloneNotSupportedException
	{
		return this.copy();
	}
}
