/*
 * Holds a DrawingML xfrm placement: flip flags and rotation from attributes, plus an offset from
 * the off child and extents from the ext child. The reader constructor parses these from a stream,
 * and clone gives the copy its own clones of offset and extents. toString writes them back as an
 * a:xfrm element, omitting flips that are false and a rotation left at its marker value.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Transform2D 
{
	private boolean horizontalFlip;
	private boolean verticalFlip;
	// Integer.MIN_VALUE means no rotation is written
	private int rotation = Integer.MIN_VALUE;
	private Extents extents;
	private Offset offset;
	
	public Transform2D()
	{

	}

	/**
	 * Stores the given object itself rather than a copy; the other fields keep their defaults.
	 */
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
	
	/**
	 * The reader must sit on the xfrm start element, since the attributes are read from the
	 * current event. The constructor returns with the reader on the matching end element.
	 */
	public Transform2D(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "xfrm";
		
		String horizontalFlipAttribute = reader.get().getAttributeValue(null, "flipH");
		String verticalFlipAttribute = reader.get().getAttributeValue(null, "flipV");
		String rotationAttribute = reader.get().getAttributeValue(null, "rot");
		
		// Missing or empty attributes leave the flips false and rotation at Integer.MIN_VALUE.
		if(horizontalFlipAttribute != null && horizontalFlipAttribute.length() > 0)
		{
			this.horizontalFlip = DrawingEnumUtil.parseBoolean(horizontalFlipAttribute);
		}
		
		if(verticalFlipAttribute != null && verticalFlipAttribute.length() > 0)
		{
			this.verticalFlip = DrawingEnumUtil.parseBoolean(verticalFlipAttribute);
		}
		
		if(rotationAttribute != null && rotationAttribute.length() > 0)
		{
			// A rot that is not a whole number throws NumberFormatException. rot="-60000" is
			// stored and written back unchanged, because only Integer.MIN_VALUE is skipped.
			this.rotation = Integer.parseInt(rotationAttribute);
		}
		
		// Children other than ext and off are passed over, and a repeated ext or off replaces the
		// earlier one. The loop stops only at an xfrm end tag in the main DrawingML namespace.
		while(true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ext") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.extents = new Extents(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("off") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.offset = new Offset(reader);
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();			
	    }
	}
	
	@Override
	public Transform2D clone()
	{
		Transform2D copy = new Transform2D();
		
		if(this.extents != null)
		{
			copy.extents = this.extents.clone();
		}
		
		copy.horizontalFlip = this.horizontalFlip;
		
		if(this.offset != null)
		{
			copy.offset = this.offset.clone();
		}
		
		copy.rotation = this.rotation;
		copy.verticalFlip = this.verticalFlip;
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		// Every int except Integer.MIN_VALUE is written, so setRotation(Integer.MIN_VALUE) removes
		// rot from the output.
		if(this.rotation > Integer.MIN_VALUE)
		{
			attributes = attributes + " rot=\"" + this.rotation + "\"";
		}
		
		// Flips are written as "1" only when true; false is expressed by leaving the attribute
		// out.
		if(this.horizontalFlip)
		{
			attributes = attributes + " flipH=\"1\"";
		}
		
		if(this.verticalFlip)
		{
			attributes = attributes + " flipV=\"1\"";
		}

		String stringValue = "<a:xfrm" + attributes + ">";
		
		// off is always written before ext, whatever order they were read in.
		if(this.offset != null)
		{
			stringValue = stringValue + this.offset.toString();
		}
		
		if(this.extents != null)
		{
			stringValue = stringValue + this.extents.toString();
		}
		
		stringValue = stringValue + "</a:xfrm>";
		
		return stringValue;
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
