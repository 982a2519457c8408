/*
 * Reads and writes the border held in a WordprocessingML w:between element. The reader constructor
 * fills the inherited Border fields from the element's attributes, and toString turns them back
 * into a self-closing w:between tag. clone produces an independent copy. Parsing and output match
 * BarBorder in every attribute and differ only in the element name.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class BetweenBorder extends Border
{

	public BetweenBorder()
	{

	}

	/**
	 * 
	 * @param style a StandardBorderStyle object that identifies the border type.
	 */
	public BetweenBorder(StandardBorderStyle style)
	{
		this.style = style;
	}

	/**
	 * Expects the reader on the w:between start tag, since attributes come from the current event.
	 * It returns with the reader on the matching end tag.
	 */
	BetweenBorder(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String name = "between";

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

		// A missing or empty sz or space keeps whatever value the field already had.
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

		// Only a two-character value is parsed, as base 16: "7F" gives 127. Longer or shorter text
		// is ignored.
		if (tempThemeShade != null && tempThemeShade.length() == 2)
		{
			themeShade = Util.parseInt(tempThemeShade, 16);
		}

		if (tempThemeTint != null && tempThemeTint.length() == 2)
		{
			themeTint = Util.parseInt(tempThemeTint, 16);
		}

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

		// Off is kept as OFF, distinct from FALSE (attribute absent), so an explicit w:shadow="0"
		// survives a round trip through toString.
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

		// Consumes events until the end tag named between in the W namespace, so nested content is
		// skipped and not left for the caller.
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
	public BetweenBorder clone()
	{
		BetweenBorder betweenBorder = new BetweenBorder();

		// The color gets its own copy, so changing it on the clone leaves this border's color
		// unchanged.
		if (color != null)
		{
			betweenBorder.color = color.clone();
		}

		betweenBorder.shadow = shadow;
		betweenBorder.space = space;
		betweenBorder.style = style;
		betweenBorder.themeColor = themeColor;
		betweenBorder.themeShade = themeShade;
		betweenBorder.themeTint = themeTint;
		betweenBorder.width = width;
		betweenBorder.frameEffect = frameEffect;

		return betweenBorder;
	}

	@Override
	public String toString()
	{
		String str = "";

		str += " w:val=\"" + WordEnumUtil.parseStandardBorderStyle(style) + "\"";

		// A negative width or space counts as unset and is omitted.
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

		// Written as two uppercase hex digits, e.g. 127 becomes "7F". Values outside 0–255 are
		// skipped.
		if (themeShade >= 0 && themeShade < 256)
		{
			str += " w:themeShade=\"" + String.format("%02X", themeShade) + "\"";
		}

		if (themeTint >= 0 && themeTint < 256)
		{
			str += " w:themeTint=\"" + String.format("%02X", themeTint) + "\"";
		}

		// Only FALSE suppresses the attribute; TRUE writes "1" and any other value, such as OFF,
		// writes "0".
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

		return "<w:between" + str + "/>";
	}
}
