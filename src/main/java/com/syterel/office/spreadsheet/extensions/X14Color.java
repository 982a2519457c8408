/*
 * Holds one color element from the 2009 SpreadsheetML extension namespace, either read from an XML
 * stream or built empty, and writes it back as a self-closing x14 element whose local name the
 * caller supplies. Parsing fills the fields from attributes and treats a missing or empty
 * attribute as unset. toString emits only the attributes that are set, so parsing and then calling
 * toString reproduces the recognised attributes. clone gives an independent copy with the same
 * element name.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class X14Color
{
	private String elementName;
	private boolean auto;
	/**
	 * -1 marks an absent indexed attribute. toString writes any value above -1, so index 0 is kept
	 * and written as indexed="0".
	 */
	private int indexedColor = -1;
	private String color;
	/**
	 * Same -1 convention as indexedColor: theme 0 is written, while -1 leaves the attribute out.
	 */
	private int theme = -1;
	/**
	 * Boxed so that "no tint" (null, omitted on output) differs from a tint of 0.0.
	 */
	private Double tint;

	public X14Color(String elementName)
	{
		this.elementName = elementName;
	}
	
	public X14Color(InternalXMLStreamReader reader, String elementName) throws XMLStreamException
	{
		this.elementName = elementName;
		parse(reader);
	}
	
	/**
	 * Must be called with the reader on this element's start tag, because attributes are read from
	 * the current event. It then steps past any children and returns with the reader on the
	 * matching end tag, leaving the caller's loop to advance. An indexed or theme value that is
	 * not an integer, or a tint that is not a number, throws NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String autoString = reader.get().getAttributeValue(null, "auto");
		String indexedColorString = reader.get().getAttributeValue(null, "indexed");
		String colorString = reader.get().getAttributeValue(null, "rgb");
		String themeString = reader.get().getAttributeValue(null, "theme");
		String tintString = reader.get().getAttributeValue(null, "tint");
		
		if(autoString != null && autoString.length() > 0)
		{
			auto = SpreadsheetEnumUtil.parseBoolean(autoString);
		}
		
		if(indexedColorString != null && indexedColorString.length() > 0)
		{
			indexedColor = Integer.parseInt(indexedColorString);
		}
		
		if(colorString != null && colorString.length() > 0)
		{
			color = colorString;
		}
		
		if(themeString != null && themeString.length() > 0)
		{
			theme = Integer.parseInt(themeString);
		}
		
		if(tintString != null && tintString.length() > 0)
		{
			tint = Double.parseDouble(tintString);
		}
		
		// Only an end tag with this element's name in the extension namespace stops the loop, so
		// same-named elements in other namespaces are skipped like any other event.
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public X14Color clone()
	{
		X14Color copy = new X14Color(elementName);
		copy.auto = auto;
		copy.indexedColor = indexedColor;
		copy.color = color;
		copy.theme = theme;
		copy.tint = tint;

		return copy;
	}

	@Override
	public String toString()
	{
		String attributes = "";
		
		// auto is written only when true, and then as "1". False is dropped, so a source auto="0"
		// is not reproduced.
		if(auto)
		{
			attributes += " auto=\"1\"";
		}
		
		if(indexedColor > -1)
		{
			attributes += " indexed=\"" + indexedColor + "\"";
		}
		
		if(color != null)
		{
			attributes += " rgb=\"" + Util.argbColor(color) + "\"";
		}
		
		if(theme > -1)
		{
			attributes += " theme=\"" + theme + "\"";
		}
		
		if(tint != null)
		{
			attributes += " tint=\"" + Util.formatVmlNumber(tint.doubleValue()) + "\"";
		}

		return "<x14:" + elementName + attributes + "/>";
	}

	public String getElementName()
	{
		return elementName;
	}

	public boolean isAuto()
	{
		return auto;
	}

	public void setAuto(boolean auto)
	{
		this.auto = auto;
	}

	public int getIndexedColor()
	{
		return indexedColor;
	}

	public void setIndexedColor(int indexedColor)
	{
		this.indexedColor = indexedColor;
	}

	public String getColor()
	{
		return color;
	}

	public void setColor(String color)
	{
		this.color = color;
	}

	public int getTheme()
	{
		return theme;
	}

	public void setTheme(int theme)
	{
		this.theme = theme;
	}

	public Double getTint()
	{
		return tint;
	}

	public void setTint(Double tint)
	{
		this.tint = tint;
	}
}
