/*
 * Reads and writes the border held in a WordprocessingML w:bar element. One constructor copies the
 * element's attributes from a streaming XML reader into the fields inherited from Border. clone
 * copies those fields, and toString writes them back as a self-closing w:bar tag. Parsing and
 * writing follow the same attributes in the same order, so a parsed element writes back with the
 * values it was read with.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class BarBorder extends Border
{

	public BarBorder()
	{
		
	}
	
	/**
	 * 
	 * @param style a StandardBorderStyle object that identifies the border type
	 */
	public BarBorder(StandardBorderStyle style)
	{
		this.style = style;
	}
	
	/**
	 * The reader must be on the w:bar start tag, because each attribute is read from the current
	 * event. On return it sits on the matching end tag.
	 */
	BarBorder(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String name = "bar";

		String tempStyle = reader.get().getAttributeValue(Util.W, "val");
		String tempWidth = reader.get().getAttributeValue(Util.W, "sz");
		String tempSpace = reader.get().getAttributeValue(Util.W, "space");
		String tempColor = reader.get().getAttributeValue(Util.W, "color");
		String tempThemeColor = reader.get().getAttributeValue(Util.W, "themeColor");
		String tempThemeShade = reader.get().getAttributeValue(Util.W, "themeShade");
		String tempThemeTint = reader.get().getAttributeValue(Util.W, "themeTint");
		String tempFrame = reader.get().getAttributeValue(Util.W, "frame");
		String tempShadow = reader.get().getAttributeValue(Util.W, "shadow");
		
		if (tempStyle != null)
		{
			style = WordEnumUtil.parseStandardBorderStyle(tempStyle);
		}
		
		// A missing or empty numeric attribute leaves the inherited value untouched.
		if (tempWidth != null && tempWidth.length() > 0)
		{
			width = Util.parseInt(tempWidth);
		}
		
		if (tempSpace != null && tempSpace.length() > 0)
		{
			space = Util.parseInt(tempSpace);
		}
		
		if (tempColor != null && tempColor.length() > 0)
		{
			color = new Color(tempColor);
		}
		
		if (tempThemeColor != null && tempThemeColor.length() > 0)
		{
			themeColor = WordEnumUtil.parseThemeColor(tempThemeColor);
		}

		// Shade and tint are read only when given as exactly two hex digits, so "BF" becomes 191,
		// which toString writes back as "BF". Any other length is ignored.
		if (tempThemeShade != null && tempThemeShade.length() == 2)
		{
			themeShade = Util.parseInt(tempThemeShade, 16);
		}

		if (tempThemeTint != null && tempThemeTint.length() == 2)
		{
			themeTint = Util.parseInt(tempThemeTint, 16);
		}

		// An explicit off value is stored as OFF rather than FALSE, so that toString still writes
		// w:frame="0". FALSE stands for an absent attribute and writes nothing.
		if (tempFrame != null)
		{
			if (EnumUtil.parseOnOff(tempFrame))
			{
				frameEffect = ExtendedBoolean.TRUE;
			}
			else
			{
				frameEffect = ExtendedBoolean.OFF;
			}
		}

		if (tempShadow != null)
		{
			if (EnumUtil.parseOnOff(tempShadow))
			{
				shadow = ExtendedBoolean.TRUE;
			}
			else
			{
				shadow = ExtendedBoolean.OFF;
			}
		}
		
		// Skips any child content up to the w:bar end tag in the W namespace, so the caller
		// continues past this element.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(name) && reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public BarBorder clone()
	{
		BarBorder barBorder = new BarBorder();

		// Only the color is copied through its own clone; the other fields are assigned directly.
		if (color != null)
		{
			barBorder.color = color.clone();
		}

		barBorder.shadow = shadow;
		barBorder.space = space;
		barBorder.style = style;
		barBorder.themeColor = themeColor;
		barBorder.themeShade = themeShade;
		barBorder.themeTint = themeTint;
		barBorder.width = width;
		barBorder.frameEffect = frameEffect;

		return barBorder;
	}

	@Override
	public String toString()
	{
		String str = "";

		// w:val is written every time; each later attribute is written only when its field holds a
		// value.
		str += " w:val=\"" + WordEnumUtil.parseStandardBorderStyle(style) + "\"";

		if (width >= 0)
		{
			str += " w:sz=\"" + width + "\"";
		}

		if (space >= 0)
		{
			str += " w:space=\"" + space + "\"";
		}

		if (color != null)
		{
			str += " w:color=\"" + color.toString() + "\"";
		}

		if (themeColor != ThemeColor.NONE)
		{
			str += " w:themeColor=\"" + WordEnumUtil.parseThemeColor(themeColor) + "\"";
		}

		// Values outside 0–255 do not fit two hex digits and are left out.
		if (themeShade >= 0 && themeShade < 256)
		{
			str += " w:themeShade=\"" + String.format("%02X", themeShade) + "\"";
		}

		if (themeTint >= 0 && themeTint < 256)
		{
			str += " w:themeTint=\"" + String.format("%02X", themeTint) + "\"";
		}

		if (frameEffect != ExtendedBoolean.FALSE)
		{
			if (frameEffect == ExtendedBoolean.TRUE)
			{
				str += " w:frame=\"1\"";
			}
			else
			{
				str += " w:frame=\"0\"";
			}
		}

		if (shadow != ExtendedBoolean.FALSE)
		{
			if (shadow == ExtendedBoolean.TRUE)
			{
				str += " w:shadow=\"1\"";
			}
			else
			{
				str += " w:shadow=\"0\"";
			}
		}

		return "<w:bar" + str + "/>";
	}
}
