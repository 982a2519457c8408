/*
 * Holds the attributes of a DrawingML sym element and writes them back as a self-closing a:sym
 * tag. parse reads the attributes from the current event, so the reader must be on the sym start
 * tag, and then skips to the matching end tag. The two integer fields use Integer.MIN_VALUE to
 * mean absent, which toString relies on to decide what to write.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class SymbolFont 
{
	/*
	Attributes
	______________
	charset			similarCharacterSet
	panose			panose
	pitchFamily		similarFontFamily
	typeface		typeface
	*/
	
	private int similarCharacterSet = Integer.MIN_VALUE;
	private String panose;
	/**
	 * Like similarCharacterSet, defaults to Integer.MIN_VALUE so an absent pitchFamily attribute
	 * stays distinguishable from 0.
	 */
	private int similarFontFamily = Integer.MIN_VALUE;
	private String typeface;
	
	public SymbolFont()
	{
		
	}
	
	/**
	 * Package-private, so only classes in this package can parse one from a stream.
	 */
	SymbolFont(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}
	
	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String elementName = "sym";
		
		panose = xmlReader.get().getAttributeValue(null, "panose");
		typeface = xmlReader.get().getAttributeValue(null, "typeface");
		
		// Read as strings first so that missing or empty values leave the Integer.MIN_VALUE
		// default in place; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		String similarCharacterSetString = xmlReader.get().getAttributeValue(null, "charset");
		String similarFontFamilyString = xmlReader.get().getAttributeValue(null, "pitchFamily");
		
		if (similarCharacterSetString != null && similarCharacterSetString.length() > 0)
		{
			similarCharacterSet = Integer.parseInt(similarCharacterSetString);
		}
		
		if (similarFontFamilyString != null && similarFontFamilyString.length() > 0)
		{
			similarFontFamily = Integer.parseInt(similarFontFamilyString);
		}
		
		while (true)
		{			
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(elementName) && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}
	
	/**
	 * All four fields are immutable strings or primitives, so a field-by-field copy is a full
	 * copy.
	 */
	public SymbolFont clone()
	{
		SymbolFont symbolFont = new SymbolFont();
		symbolFont.similarCharacterSet = this.similarCharacterSet;
		symbolFont.panose = this.panose;
		symbolFont.similarFontFamily = this.similarFontFamily;
		symbolFont.typeface = this.typeface;

		return symbolFont;
	}

	/**
	 * Emits typeface, panose, pitchFamily, then charset; for example charset="2" and
	 * pitchFamily="18" read in come out as pitchFamily="18" charset="2". Setting an integer field
	 * to Integer.MIN_VALUE through its setter drops that attribute from the output.
	 */
	public String toString()
	{
		String attributes = "";

		if (typeface != null)
		{
			attributes += " typeface=\"" + Util.encodeEscapeCharacters(typeface) + "\"";
		}

		if (panose != null)
		{
			attributes += " panose=\"" + Util.encodeEscapeCharacters(panose) + "\"";
		}

		if (similarFontFamily > Integer.MIN_VALUE)
		{
			attributes += " pitchFamily=\"" + similarFontFamily + "\"";
		}

		if (similarCharacterSet > Integer.MIN_VALUE)
		{
			attributes += " charset=\"" + similarCharacterSet + "\""; 
		}

		return "<a:sym" + attributes + "/>";
	}
	
	public int getSimilarCharacterSet()
	{
		return similarCharacterSet;
	}

	public void setSimilarCharacterSet(int similarCharacterSet)
	{
		this.similarCharacterSet = similarCharacterSet;
	}
	
	public String getPanose()
	{
		return panose;
	}

	public void setPanose(String panose)
	{
		this.panose = panose;
	}
	
	public int getSimilarFontFamily()
	{
		return similarFontFamily;
	}

	public void setSimilarFontFamily(int similarFontFamily)
	{
		this.similarFontFamily = similarFontFamily;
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
