/*
 * Holds the attributes of a DrawingML ea font element, typeface and panose as strings and charset
 * and pitchFamily as ints, and writes them back as a self-closing a:ea element. Parsing reads the
 * attributes at the current event, so the reader must sit on the ea start element; it then skips
 * ahead to the end tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class EastAsianFont 
{
	/**
	 * Integer.MIN_VALUE marks the attribute as absent, and toString omits it then, so a MIN_VALUE
	 * passed to the setter is not written either; the same holds for the pitch family field.
	 */
	private int similarCharacterSet = Integer.MIN_VALUE;
	private int similarFontFamily = Integer.MIN_VALUE;
	private String panose;
	private String typeface;
	
	public EastAsianFont()
	{
		
	}
	
	public EastAsianFont(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		panose = reader.get().getAttributeValue(null, "panose");
		typeface = reader.get().getAttributeValue(null, "typeface");
		
		String charsetValue = reader.get().getAttributeValue(null, "charset");
		String pitchFamilyValue = reader.get().getAttributeValue(null, "pitchFamily");
		
		// An empty attribute counts as absent and keeps the sentinel. Any other text goes to
		// Integer.parseInt, which throws NumberFormatException for non-decimal text such as
		// charset="x".
		if (charsetValue != null && charsetValue.length() > 0) 
		{
			similarCharacterSet = Integer.parseInt(charsetValue);
		}
		
		if (pitchFamilyValue != null && pitchFamilyValue.length() > 0) 
		{
			similarFontFamily = Integer.parseInt(pitchFamilyValue);
		}
		
		// Child content of ea is not read; the loop only advances until the closing ea tag in the
		// drawingml namespace and returns with the reader on it.
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ea") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				return;
			}
			
			reader.get().next();
		}
	}
	
	public EastAsianFont clone()
	{
		EastAsianFont copy = new EastAsianFont();

		copy.similarCharacterSet = similarCharacterSet;
		copy.panose = panose;
		copy.similarFontFamily = similarFontFamily;
		copy.typeface = typeface;

		return copy;
	}
	
	public String toString() 
	{
		String attsStr = "";

		if (typeface != null) 
		{
			// Only the string attributes pass through Util.encodeEscapeCharacters; the ints are
			// written as plain digits, so pitchFamily 34 gives pitchFamily="34".
			attsStr += " typeface=\"" + Util.encodeEscapeCharacters(typeface) + "\"";
		}
		
		if (panose != null) 
		{
			attsStr += " panose=\"" + Util.encodeEscapeCharacters(panose) + "\"";
		}
		
		if (similarFontFamily > Integer.MIN_VALUE) 
		{
			attsStr += " pitchFamily=\"" + similarFontFamily + "\"";
		}
		
		if (similarCharacterSet > Integer.MIN_VALUE) 
		{
			attsStr += " charset=\"" + similarCharacterSet + "\"";
		}

		return "<a:ea" + attsStr + "/>";
	}

	public int getSimilarCharacterSet() 
	{
		return similarCharacterSet;
	}

	public void setSimilarCharacterSet(int value) 
	{
		this.similarCharacterSet = value;
	}

	public String getPanose() 
	{
		return panose;
	}

	public void setPanose(String value) 
	{
		this.panose = value;
	}

	public int getSimilarFontFamily() 
	{
		return similarFontFamily;
	}

	public void setSimilarFontFamily(int value) 
	{
		this.similarFontFamily = value;
	}

	public String getTypeface() 
	{
		return typeface;
	}

	public void setTypeface(String value) 
	{
		this.typeface = value;
	}
}
