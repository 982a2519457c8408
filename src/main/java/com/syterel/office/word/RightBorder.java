/*
 * Models the right edge of a WordprocessingML border, with the shared fields held in the Border
 * base. The reader constructor fills style, width, spacing, colour, theme colour with shade and
 * tint, frame and shadow from the w:right attributes, then advances to the end tag. toString
 * writes them back in a fixed order and omits fields that are unset. clone copies them and passes
 * a non-null Color through its clone().
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class RightBorder extends Border{
	
	public RightBorder()
	{
		
	}
	
	public RightBorder(StandardBorderStyle style)
	{
		this.style = style;
	}
	
	public RightBorder(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		final String ELEMENT_NAME = "right";
		
		String attrVal = xmlStreamReader.get().getAttributeValue(Util.W, "val");
		String attrSize = xmlStreamReader.get().getAttributeValue(Util.W, "sz");
		String attrSpace= xmlStreamReader.get().getAttributeValue(Util.W, "space");
		String attrColor = xmlStreamReader.get().getAttributeValue(Util.W, "color");
		String attrThemeColor = xmlStreamReader.get().getAttributeValue(Util.W, "themeColor");
		String attrThemeShade = xmlStreamReader.get().getAttributeValue(Util.W, "themeShade");
		String attrThemeTint = xmlStreamReader.get().getAttributeValue(Util.W, "themeTint");
		String attrFrame = xmlStreamReader.get().getAttributeValue(Util.W, "frame");
		String attrShadow = xmlStreamReader.get().getAttributeValue(Util.W, "shadow");
		
		// val is parsed whenever it is present, even when empty, whereas the numeric attributes
		// also need a non-empty value.
		if(attrVal != null)
		{
			style = WordEnumUtil.parseStandardBorderStyle(attrVal);
		}
		if(attrSize != null && attrSize.length() > 0)
		{
			width = Util.parseInt(attrSize);
		}
		if(attrSpace != null && attrSpace.length() > 0)
		{
			space = Util.parseInt(attrSpace);
		}
		if(attrColor != null && attrColor.length() > 0)
		{
			color = new Color(attrColor);
		}
		if(attrThemeColor != null && attrThemeColor.length() > 0)
		{
			themeColor = WordEnumUtil.parseThemeColor(attrThemeColor);
		}
		// Shade and tint are read only when exactly two characters long, as base-16 numbers:
		// themeShade="BF" gives 191, and a three-character value is ignored.
		if(attrThemeShade != null && attrThemeShade.length() == 2)
		{
			themeShade = Util.parseInt(attrThemeShade ,16);
		}
		if(attrThemeTint != null && attrThemeTint.length() == 2)
		{
			themeTint = Util.parseInt(attrThemeTint, 16);
		}
		if(attrFrame != null)
		{
			// Any frame value that is present becomes TRUE or OFF, never FALSE; OFF is written
			// back as "0", while FALSE omits the attribute.
			if(EnumUtil.parseOnOff(attrFrame))
			{
				frameEffect = ExtendedBoolean.TRUE;
			}
			else
			{
				frameEffect = ExtendedBoolean.OFF;
			}
		}
		if(attrShadow != null)
		{
			if(EnumUtil.parseOnOff(attrShadow))
			{
				shadow = ExtendedBoolean.TRUE;
			}
			else
			{
				shadow = ExtendedBoolean.OFF;
			}
		}
		
		while (true)
		{
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(ELEMENT_NAME) && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}	
			
			xmlStreamReader.get().next();
		}
	}
	
	public RightBorder clone()
	{
		RightBorder clone = new RightBorder();
		
		if(color != null)
		{
			clone.color = color.clone();
		}				
		clone.shadow = shadow;
		clone.space = space;
		clone.style = style;
		clone.themeColor = themeColor;
		clone.themeShade = themeShade;
		clone.themeTint = themeTint;
		clone.width = width;
		clone.frameEffect = frameEffect;
		
		return clone;
	}
	
	public String toString()
	{
		String xml = "";
		
		// The style is written with no check, so w:val is always present in the output.
		xml += " w:val=\"" + WordEnumUtil.parseStandardBorderStyle(style) + "\"";
		
		if(width >= 0)
		{
			xml += " w:sz=\"" + width + "\"";
		}
		if(space >= 0)
		{
			xml += " w:space=\"" + space + "\"";
		}
		if(color != null)
		{
			xml += " w:color=\"" + color.toString() + "\"";
		}
		if(themeColor != ThemeColor.NONE)
		{
			xml += " w:themeColor=\"" + WordEnumUtil.parseThemeColor(themeColor) + "\"";
		}
		// Values outside 0–255 are skipped; 191 is formatted with %02X as "BF", the two-digit hex
		// form the reader accepts.
		if(themeShade >= 0 && themeShade < 256)
		{
			xml += " w:themeShade=\"" + String.format("%02X", themeShade) + "\"";
		}
		if(themeTint >= 0 && themeTint < 256)
		{
			xml += " w:themeTint=\"" + String.format("%02X", themeTint) + "\"";
		}
		if(frameEffect != ExtendedBoolean.FALSE)
		{
			if(frameEffect == ExtendedBoolean.TRUE)
			{
				xml += " w:frame=\"1\"";
			}
			else
			{
				xml += " w:frame=\"0\"";
			}
		}
		// Same three-way rule as frame: FALSE drops the attribute, TRUE writes 1, and any other
		// value writes 0.
		if(shadow != ExtendedBoolean.FALSE)
		{
			if(shadow == ExtendedBoolean.TRUE)
			{
				xml += " w:shadow=\"1\"";
			}
			else
			{
				xml += " w:shadow=\"0\"";
			}
		}

		xml = "<w:right" + xml + "/>";
		
		return xml;
	}

}
