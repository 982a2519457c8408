/*
 * Reads and writes one w:left border. The reader constructor fills the inherited Border fields
 * from the attributes of the current start element, then moves the reader forward to the matching
 * end element. toString builds a self-closing w:left from those fields and drops any value outside
 * its written range. clone makes a separate LeftBorder with the same values.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * A border written as w:left instead of w:bdr, with the same fields, defaults and attribute
 * rules as Border.
 */
public class LeftBorder extends Border {

	public LeftBorder() {

	}
	
	/**
	 * Only the style is set; the remaining fields keep Border's values.
	 */
	public LeftBorder(StandardBorderStyle style) {
		this.style = style;
	}

	public LeftBorder(InternalXMLStreamReader parser) throws XMLStreamException {
		// The skip loop below stops at the closing w:left, not w:bdr, so the reader ends after
		// this element.
		String elementName = "left";

		// The attributes must be taken before the loop below moves the reader off the start
		// element. A missing one comes back as null.
		String val = parser.get().getAttributeValue(Util.W, "val");
		String sz = parser.get().getAttributeValue(Util.W, "sz");
		String space = parser.get().getAttributeValue(Util.W, "space");
		String color = parser.get().getAttributeValue(Util.W, "color");
		String themeColor = parser.get().getAttributeValue(Util.W, "themeColor");
		String themeShade = parser.get().getAttributeValue(Util.W, "themeShade");
		String themeTint = parser.get().getAttributeValue(Util.W, "themeTint");

		String frame = parser.get().getAttributeValue(Util.W, "frame");
		String shadow = parser.get().getAttributeValue(Util.W, "shadow");

		// A null attribute leaves its field untouched. Empty sz, space, color or themeColor text
		// is skipped as well.
		if (val != null) {
			this.style = WordEnumUtil.parseStandardBorderStyle(val);
		}

		if (sz != null && sz.length() > 0) {
			this.width = Util.parseInt(sz);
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

		// Only a two-character value is parsed, as base 16: "80" gives 128. Other lengths are
		// ignored.
		if (themeShade != null && themeShade.length() == 2) {
			this.themeShade = Util.parseInt(themeShade, 16);
		}

		if (themeTint != null && themeTint.length() == 2) {
			this.themeTint = Util.parseInt(themeTint, 16);
		}

		// When present, the on/off text decides between TRUE and OFF. This keeps an explicit false
		// apart from an absent attribute when the border is written back.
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

		while (!(parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals(elementName)
				&& parser.get().getNamespaceURI().equals(Util.W))) {
			parser.get().next();
		}
	}

	/**
	 * Overridden so a copy stays a LeftBorder, since Border.clone builds a plain Border. Color
	 * is cloned and the other fields are copied directly.
	 */
	public LeftBorder clone() {
		LeftBorder copy = new LeftBorder();

		// The color is cloned only when it is set, so the copy never shares it.
		if (color != null) {
			copy.color = color.clone();
		}

		copy.shadow = shadow;
		copy.space = space;
		copy.style = style;
		copy.themeColor = themeColor;
		copy.themeShade = themeShade;
		copy.themeTint = themeTint;
		copy.width = width;

		copy.frameEffect = frameEffect;

		return copy;
	}

	@Override
	public String toString() {
		// w:val is always present, using the style's attribute text.
		String attributes = " w:val=\"" + WordEnumUtil.parseStandardBorderStyle(style) + "\"";

		// A negative width or space is not written.
		if (width >= 0) {
			attributes += " w:sz=\"" + width + "\"";
		}

		if (space >= 0) {
			attributes += " w:space=\"" + space + "\"";
		}

		if (color != null) {
			attributes += " w:color=\"" + color.toString() + "\"";
		}

		if (themeColor != ThemeColor.NONE) {
			attributes += " w:themeColor=\"" + WordEnumUtil.parseThemeColor(themeColor) + "\"";
		}

		// Values from 0 to 255 become two uppercase hex digits, so 128 is written as "80". Values
		// outside that range are omitted.
		if (themeShade >= 0 && themeShade < 256) {
			attributes += " w:themeShade=\"" + String.format("%02X", themeShade) + "\"";
		}

		if (themeTint >= 0 && themeTint < 256) {
			attributes += " w:themeTint=\"" + String.format("%02X", themeTint) + "\"";
		}

		// Nothing is written for FALSE, "1" for TRUE, and "0" for every other value, OFF included.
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

		return "<w:left" + attributes + "/>";
	}

}
