/*
 * Holds a bullet size in points as a double. Parsing reads val from the start tag, converts it,
 * then skips to the buSzPts end tag; toString converts back and rounds.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class TextBulletSizePoint extends TextBulletSize
{
	private double value;
	
	public TextBulletSizePoint()
	{

	}	
	
	public TextBulletSizePoint(double value)
	{
		this.value = value;			
	}
	
	TextBulletSizePoint(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String startLocalName = "buSzPts";
		// Read before the loop, while the reader still sits on the start tag; a missing or empty
		// val leaves 0.
		String valueAttribute = reader.get().getAttributeValue(null, "val");
		
		if(valueAttribute != null && valueAttribute.length() > 0)
		{
			int intValue = Integer.parseInt(valueAttribute);
			// val counts hundredths of a point: val="1200" gives 12.0. A non-integer val makes
			// Integer.parseInt throw NumberFormatException.
			value = intValue/100.0;
		}
		
		while(true)
		{	
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}

	/**
	 * Only the value needs copying, since the class holds nothing else.
	 */
	public TextBulletSizePoint clone()
	{
		TextBulletSizePoint clone = new TextBulletSizePoint();

		clone.value = this.value;

		return clone;
	}

	public String toString()
	{
		// Rounded to the nearest hundredth: 10.257 becomes 1026, so anything below 0.01 point is lost.
		int intValue = (int)Math.round(value * 100);
		
		return "<a:buSzPts val=\"" + intValue + "\"/>";
	}

	public double getValue()
	{
		return value;
	}

	public void setValue(double value)
	{
		this.value = value;
	}	
}
