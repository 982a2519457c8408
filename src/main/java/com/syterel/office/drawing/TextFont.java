/*
 * Represents a bullet font element, buFont, with typeface, panose, pitch family and character set
 * attributes. Parsing copies the attributes from the start tag and skips to the buFont end tag.
 * toString writes back only the attributes that are set, and clone copies all four values.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class TextFont extends TextBulletTypeface
{
	/**
	 * Integer.MIN_VALUE means unset: toString writes pitchFamily and charset only when the value
	 * is greater, so setting MIN_VALUE drops the attribute from the output.
	 */
	private int characterSet = Integer.MIN_VALUE;
	private String panose;
	private int pitchFamily = Integer.MIN_VALUE;
	private String typeface;

	public TextFont()
	{

	}
	
	TextFont(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}	
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String startLocalName = "buFont";
		
		// String attributes stay null when absent, and toString then leaves them out.
		panose = reader.get().getAttributeValue(null, "panose");
		typeface = reader.get().getAttributeValue(null, "typeface");
		
		String characterSetAttribute = reader.get().getAttributeValue(null, "charset");
		String pitchFamilyAttribute = reader.get().getAttributeValue(null, "pitchFamily");
		
		// An empty or missing attribute keeps the unset marker; a non-numeric one makes
		// Integer.parseInt throw NumberFormatException.
		if(characterSetAttribute != null && characterSetAttribute.length() > 0)
		{
			 characterSet = Integer.parseInt(characterSetAttribute);
		}
		
		if(pitchFamilyAttribute != null && pitchFamilyAttribute.length() > 0)
		{
			 pitchFamily = Integer.parseInt(pitchFamilyAttribute);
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
	
	public TextFont clone()
	{
		TextFont clone = new TextFont();

		clone.characterSet = this.characterSet;
		clone.panose = this.panose;
		clone.pitchFamily = this.pitchFamily;
		clone.typeface = this.typeface;

		return clone;
	}

	public String toString()
	{
		// Output order is fixed as typeface, panose, pitchFamily, charset, whatever order the
		// input had.
		String attributes = "";
		
		if(typeface != null)
		{
			attributes = attributes + " typeface=\"" + Util.encodeEscapeCharacters(typeface) + "\"";
		}
		
		if(panose != null)
		{
			attributes = attributes + " panose=\"" + Util.encodeEscapeCharacters(panose) + "\"";
		}
		
		if(pitchFamily > Integer.MIN_VALUE)
		{
			attributes = attributes + " pitchFamily=\"" + pitchFamily + "\"";
		}
		
		if(characterSet > Integer.MIN_VALUE)
		{
			attributes = attributes + " charset=\"" + characterSet + "\"";
		}
		
		return "<a:buFont" + attributes + "/>";
	}

	/**
	 * Returns Integer.MIN_VALUE when no charset was parsed or set; the same holds for
	 * getPitchFamily.
	 */
	public int getCharacterSet()
	{
		return characterSet;
	}

	public void setCharacterSet(int characterSet)
	{
		this.characterSet = characterSet;
	}

	public String getPanose()
	{
		return panose;
	}

	public void setPanose(String panose)
	{
		this.panose = panose;
	}

	public int getPitchFamily()
	{
		return pitchFamily;
	}

	public void setPitchFamily(int pitchFamily)
	{
		this.pitchFamily = pitchFamily;
	}

	public String getTypeface()
	{
		return typeface;
	}

	public void setTypeface(String typeface)
	{
		this.typeface = typeface;
	}
}
