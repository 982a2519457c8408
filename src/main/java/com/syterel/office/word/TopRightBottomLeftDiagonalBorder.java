/*
 * Models one w:tr2bl border element. The constructor that takes the stream reader fills the
 * inherited Border fields from the element's attributes, then consumes the reader up to the
 * matching end tag. toString writes those fields back as a self-closing w:tr2bl element, and clone
 * makes an independent copy. Attributes that are missing or malformed leave the inherited values
 * untouched, and toString skips fields that are negative, out of range or unset, so a parsed
 * border writes back only the attributes it had.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Provides top-right to bottom-left diagonal border styling properties.
 */
public class TopRightBottomLeftDiagonalBorder extends Border {

	/**
	 * Creates a new diagonal border.
	 */
	public TopRightBottomLeftDiagonalBorder() {

	}
	
	/**
	 * Creates a new diagonal border with a style.
	 * 
	 * @param style The style of this border.
	 */
	public TopRightBottomLeftDiagonalBorder(StandardBorderStyle style) {
		this.style = style;
	}

	/**
	 * Expects the reader to sit on the w:tr2bl start element. All attributes are read first
	 * because once the reader advances it has left that element and they can no longer be read.
	 */
	public TopRightBottomLeftDiagonalBorder(InternalXMLStreamReader xmlReader) throws XMLStreamException {

		String val = xmlReader.get().getAttributeValue(Util.W, "val");
		String sz = xmlReader.get().getAttributeValue(Util.W, "sz");
		String space = xmlReader.get().getAttributeValue(Util.W, "space");
		String color = xmlReader.get().getAttributeValue(Util.W, "color");
		String themeColor = xmlReader.get().getAttributeValue(Util.W, "themeColor");
		String themeShade = xmlReader.get().getAttributeValue(Util.W, "themeShade");
		String themeTint = xmlReader.get().getAttributeValue(Util.W, "themeTint");
		String frame = xmlReader.get().getAttributeValue(Util.W, "frame");
		String shadow = xmlReader.get().getAttributeValue(Util.W, "shadow");

		// Only null is filtered here, so an empty val still reaches the style parser.
		if (val != null) {
			style = WordEnumUtil.parseStandardBorderStyle(val);
		}

		if (sz != null && sz.length() > 0) {
			width = Util.parseInt(sz);
		}

		if (space != null && space.length() > 0) {
			this.space = Util.parseInt(space);
		}

		if (color != null && color.length() > 0) {
			this.color = new Color(color);
		}

		if (themeColor != null && themeColor.length() > 0) {
			this.themeColor = WordEnumUtil.parseThemeColor(themeColor);
		}

		// Shade and tint are accepted only as exactly two hex digits, e.g. "BF" parses to 191; any
		// other length keeps the inherited value.
		if (themeShade != null && themeShade.length() == 2) {
			this.themeShade = Util.parseInt(themeShade, 16);
		}

		if (themeTint != null && themeTint.length() == 2) {
			this.themeTint = Util.parseInt(themeTint, 16);
		}

		// Any frame value that is present sets TRUE or OFF, never FALSE, so toString later writes
		// it back as "1" or "0".
		if (frame != null) {
			if (EnumUtil.parseOnOff(frame)) {
				this.frameEffect = ExtendedBoolean.TRUE;
			} else {
				this.frameEffect = ExtendedBoolean.OFF;
			}
		}

		if (shadow != null) {
			if (EnumUtil.parseOnOff(shadow)) {
				this.shadow = ExtendedBoolean.TRUE;
			} else {
				this.shadow = ExtendedBoolean.OFF;
			}
		}

		// Skips any child content and stops on the w:tr2bl end element without moving past it. The
		// test runs before next(), so a reader already on that end tag is not advanced.
		while (true) {

            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null &&
                	xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tr2bl") && xmlReader.get().getNamespaceURI().equals(Util.W)) {
                break;
            }

			xmlReader.get().next();
		}
	}

	@Override
	public TopRightBottomLeftDiagonalBorder clone() {
		// Color is cloned so the copy holds a separate Color object; the other fields are assigned
		// directly.
		TopRightBottomLeftDiagonalBorder topRightBottomLeftDiagonalBorder = new TopRightBottomLeftDiagonalBorder();
		
		if (color != null) {
			topRightBottomLeftDiagonalBorder.color = color.clone();
		}
		
		topRightBottomLeftDiagonalBorder.shadow = shadow;	
		topRightBottomLeftDiagonalBorder.space = space;	
		topRightBottomLeftDiagonalBorder.style = style;
		topRightBottomLeftDiagonalBorder.themeColor = themeColor;
		topRightBottomLeftDiagonalBorder.themeShade = themeShade;
		topRightBottomLeftDiagonalBorder.themeTint = themeTint;
		topRightBottomLeftDiagonalBorder.width = width;
		topRightBottomLeftDiagonalBorder.frameEffect = frameEffect;
		
		return topRightBottomLeftDiagonalBorder;
	}

	@Override
	public String toString() {
		String attributes = "";

		// w:val is always written and every later attribute is optional; e.g. width 4 and space 0
		// add ' w:sz="4" w:space="0"'.
		attributes += " w:val=" + "\"" + WordEnumUtil.parseStandardBorderStyle(style) + "\"";

		if (width >= 0) {
			attributes += " w:sz=" + "\"" + width + "\"";
		}

		if (space >= 0) {
			attributes += " w:space=" + "\"" + space + "\"";
		}

		if (color != null) {
			attributes += " w:color=" + "\"" + color.toString() + "\"";
		}

		if (themeColor != ThemeColor.NONE) {
			attributes += " w:themeColor=" + "\"" + WordEnumUtil.parseThemeColor(themeColor) + "\"";
		}

		if (themeShade >= 0 && themeShade < 256) {
			attributes += " w:themeShade=" + "\"" + String.format("%02X", themeShade) + "\"";
		}

		if (themeTint >= 0 && themeTint < 256) {
			attributes += " w:themeTint=" + "\"" + String.format("%02X", themeTint) + "\"";
		}

		// FALSE means unset and writes nothing, while OFF, which the parser sets for a
		// false-valued attribute, is written as "0".
		if (frameEffect != ExtendedBoolean.FALSE) {
			if (frameEffect == ExtendedBoolean.TRUE) {
				attributes += " w:frame=\"1\"";
			} else {
				attributes += " w:frame=\"0\"";
			}
		}

		if (shadow != ExtendedBoolean.FALSE) {
			if (shadow == ExtendedBoolean.TRUE) {
				attributes += " w:shadow=\"1\"";
			} else {
				attributes += " w:shadow=\"0\"";
			}
		}

		return "<w:tr2bl" + attributes + "/>";
	}
}
