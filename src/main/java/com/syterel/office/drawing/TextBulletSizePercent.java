/*
 * Holds a bullet size given as a percentage, stored as a double in percent. Parsing reads the val
 * attribute from the start tag, converts it, then skips to the buSzPct end tag; toString converts
 * back and rounds.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class TextBulletSizePercent extends TextBulletSize
{
	private double value;
	
	public TextBulletSizePercent()
	{

	}	
	
	public TextBulletSizePercent(double value)
	{
		this.value = value;			
	}
	
	TextBulletSizePercent(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String startLocalName = "buSzPct";
		// Read before the loop, while the reader still sits on the start tag.
		String valueAttribute = reader.get().getAttributeValue(null, "val");
		
		if(valueAttribute != null && valueAttribute.length() > 0)
		{
			int intValue = Integer.parseInt(valueAttribute);
			// val counts thousandths of a percent: val="75000" gives 75.0. A non-integer val makes
			// Integer.parseInt throw NumberFormatException; a missing or empty one leaves 0.
			value = intValue/1000.0;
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

	public TextBulletSizePercent clone()
	{
		TextBulletSizePercent clone = new TextBulletSizePercent();

		clone.value = this.value;

		return clone;
	}

	public String toString()
	{
		// Rounded to the nearest thousandth: 12.3456 becomes 12346, so anything below 0.001
		// percent is lost.
		int intValue = (int)Math.round(value * 1000);
		
		return "<a:buSzPct val=\"" + intValue + "\"/>";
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
