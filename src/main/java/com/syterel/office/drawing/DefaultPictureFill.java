/*
 * Represents a pic:blipFill element: a Blip with optional source rectangle, stretch and tile parts
 * plus dpi and rotWithShape attributes. The reader constructor reads the attributes, then the
 * child elements up to the closing blipFill tag. clone deep-copies every present part. toString
 * rebuilds the element with its children in a fixed order. The static isEmpty tests a serialised
 * string for the bare element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class DefaultPictureFill
{
	/**
	 * Starts as a default Blip because toString dereferences it with no null check, so it has to
	 * stay non-null, including after setBlip.
	 */
	private Blip blip = new Blip();
	private SourceRectangle sourceRectangle;
	private Stretch stretch;
	private Tile tile;
	/**
	 * A value of -1 means no dpi attribute, and any value above -1 is written out.
	 */
	private int dpi = -1;
	private boolean rotateWithShape;
	
	DefaultPictureFill()
	{
		
	}
	
	DefaultPictureFill(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String localName = "blipFill";
		
		// Attributes come from the current event, so the reader must be on the blipFill start
		// element.
		String dpiAttribute = reader.get().getAttributeValue(null, "dpi");
		String rotateWithShapeAttribute = reader.get().getAttributeValue(null, "rotWithShape");
		
		if(dpiAttribute != null && dpiAttribute.length() > 0)
		{
			dpi = Integer.parseInt(dpiAttribute);
		}
		
		if(rotateWithShapeAttribute != null && rotateWithShapeAttribute.length() > 0)
		{
			rotateWithShape = DrawingEnumUtil.parseBoolean(rotateWithShapeAttribute);
		}
		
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

			// Children are matched in the DrawingML main namespace, but the loop ends only on a
			// blipFill end tag in the picture namespace, which matches the pic: prefix that
			// toString writes.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/picture")) 
			{
	             break;
			}

			reader.get().next();
		}
	}
	
	protected DefaultPictureFill clone()
	{
		DefaultPictureFill clone = new DefaultPictureFill();
		
		if(blip != null)
		{
			clone.blip = blip.clone();
		}
		
		clone.dpi = dpi;
		clone.rotateWithShape = rotateWithShape;

		if(sourceRectangle != null)
		{
			clone.sourceRectangle = sourceRectangle.clone();
		}
		
		if(stretch != null)
		{
			clone.stretch = stretch.clone();
		}
		
		if(tile != null)
		{
			clone.tile = tile.clone();
		}

		return clone;
	}
	
	public String toString()
	{	
		String attributes = "";
		
		if(dpi > -1)
		{
			attributes += " dpi=\"" + dpi + "\"";
		}

		// Only true is written, so a parsed rotWithShape="false" comes back with no attribute.
		if(rotateWithShape)
		{
			attributes += " rotWithShape=\"true\"";
		}
		
		String stringValue = "<pic:blipFill" + attributes + ">";
		
		String blipString = blip.toString();
		
		// The blip markup is included only when Blip.isEmpty does not report it as empty.
		if(!Blip.isEmpty(blipString))
		{
			stringValue += blipString;
		}
		
		// Children are emitted as blip, srcRect, stretch, tile, in that order, whatever their
		// order in the input.
		if(sourceRectangle != null)
		{
			stringValue += sourceRectangle.toString();
		}
		
		if(stretch != null)
		{
			stringValue += stretch.toString();
		}
		
		if(tile != null)
		{
			stringValue += tile.toString();
		}

		stringValue += "</pic:blipFill>";
		
		return stringValue;
	}
	
	static boolean isEmpty(String value)
	{
		// This is an exact string match. It is true only for the element with no attributes and no
		// children.
		if(value.equals("<pic:blipFill></pic:blipFill>"))
		{
			return true;
		}
		
		return false;
	}
	
	Blip getBlip()
	{
		return blip;
	}
	
	void setBlip(Blip blip)
	{
		this.blip = blip;
	}
	
	SourceRectangle getSourceRectangle()
	{
		return sourceRectangle;
	}
	
	void setSourceRectangle(SourceRectangle sourceRectangle)
	{
		this.sourceRectangle = sourceRectangle;
	}
	
	Stretch getStretch()
	{
		return stretch;
	}
	
	void setStretch(Stretch stretch)
	{
		this.stretch = stretch;
	}

	Tile getTile()
	{
		return tile;
	}
	
	void setTile(Tile tile)
	{
		this.tile = tile;
	}
}
