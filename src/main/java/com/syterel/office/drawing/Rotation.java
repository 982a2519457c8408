/*
 * Holds the three integer attributes of a DrawingML "rot" element: lat, lon and rev. The reading
 * constructor parses them from the current start element and then skips forward to the matching
 * end tag. toString writes them back as a self-closing "a:rot" element. Each value starts at -1,
 * meaning absent, and only values above -1 are written.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Rotation 
{
	/**
	 * -1 is the absent marker. toString writes a value only when it is greater than -1, so 0 is
	 * written as lat="0" but any negative value set through a setter is silently dropped.
	 */
	private int latitude = -1;
	private int longitude = -1;
	private int revolution = -1;
	
	public Rotation()
	{	
	}

	/**
	 * Package-private. The reader must be positioned on the rot start element, because the
	 * attributes are read before any advance.
	 */
	Rotation(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "rot";
		
		String latitudeAttribute = reader.get().getAttributeValue(null, "lat");
		String longitudeAttribute = reader.get().getAttributeValue(null, "lon");
		String revolutionAttribute = reader.get().getAttributeValue(null, "rev");
		
		if(latitudeAttribute != null && latitudeAttribute.length() > 0)
		{
			// Integer.parseInt throws NumberFormatException on non-integer text; nothing here
			// catches it.
			latitude = Integer.parseInt(latitudeAttribute);
		}
		
		if(longitudeAttribute != null && longitudeAttribute.length() > 0)
		{
			longitude = Integer.parseInt(longitudeAttribute);
		}
		
		if(revolutionAttribute != null && revolutionAttribute.length() > 0)
		{
			revolution = Integer.parseInt(revolutionAttribute);
		}
		
		// Everything inside rot, including any child elements, is skipped and not kept, so
		// toString cannot reproduce it. The loop stops on the rot end event without moving past
		// it.
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public Rotation clone()
	{
		Rotation clone = new Rotation();       
		clone.latitude = this.latitude;
		clone.longitude = this.longitude;
		clone.revolution = this.revolution;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		if(latitude > -1)
		{
			attributes = attributes + " lat=\"" + latitude + "\"";
		}
		
		if(longitude > -1)
		{
			attributes = attributes + " lon=\"" + longitude + "\"";
		}
		
		if(revolution > -1)
		{
			attributes = attributes + " rev=\"" + revolution + "\"";
		}
		
		return "<a:rot" + attributes + "/>";
	}

	public int getLatitude() 
	{
		return latitude;
	}

	public void setLatitude(int latitude) 
	{
		this.latitude = latitude;
	}

	public int getLongitude() 
	{
		return longitude;
	}

	public void setLongitude(int longitude) 
	{
		this.longitude = longitude;
	}

	public int getRevolution() 
	{
		return revolution;
	}

	public void setRevolution(int revolution) 
	{
		this.revolution = revolution;
	}

}
