/*
 * Models a border as the attributes of a w:bdr element, read from a StAX stream and written back
 * as a self-closing tag. The package-private constructor takes a reader already placed on the
 * start tag, copies each recognized attribute into the fields, and leaves the reader on the
 * matching end tag. Unset values are kept as markers (-1 for numbers, NONE for the enums, null for
 * the color, FALSE for the two switches) so that toString can leave them out. clone copies every
 * field and gives the copy the result of Color.clone rather than sharing the reference.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Border {

	protected Color color;
	/**
	 * FALSE means the attribute was absent and is not written; OFF records an explicit off value
	 * so it is written back.
	 */
	protected ExtendedBoolean frameEffect = ExtendedBoolean.FALSE;
	protected ExtendedBoolean shadow = ExtendedBoolean.FALSE;
	/**
	 * -1 marks unset for spacing and width; toString skips any negative value.
	 */
	protected int space = -1;
	protected int width = -1;
	protected ThemeColor themeColor = ThemeColor.NONE;
	/**
	 * Shade and tint hold 0 to 255 taken from a two-digit hex attribute; -1 marks unset.
	 */
	protected int themeShade = -1;
	protected int themeTint = -1;

	/**
	 * NONE is still written as w:val, because toString always emits that attribute.
	 */
	protected StandardBorderStyle style = StandardBorderStyle.NONE;

	public Border() {

	}
	
	public Border(StandardBorderStyle style) {
		this.style = style;
	}
	
	/**
	 * Expects the reader on a w:bdr start tag, since the attribute reads only see the current
	 * start tag.
	 */
	Border(InternalXMLStreamReader parser) throws XMLStreamException {
		readXml(parser);
	}

	private void readXml(InternalXMLStreamReader parser) throws XMLStreamException {
		// The end tag the skip loop waits for; it must match the element the reader was placed on.
		String elementName = "bdr";
		
		// These locals shadow the fields of the same names, so every assignment below needs this.
		String val = parser.get().getAttributeValue(Util.W, "val");
		String sz = parser.get().getAttributeValue(Util.W, "sz");
		String space = parser.get().getAttributeValue(Util.W, "space");
		String color = parser.get().getAttributeValue(Util.W, "color");
		String themeColor = parser.get().getAttributeValue(Util.W, "themeColor");
		String themeShade = parser.get().getAttributeValue(Util.W, "themeShade");
		String themeTint = parser.get().getAttributeValue(Util.W, "themeTint");

		String frame = parser.get().getAttributeValue(Util.W, "frame");
		String shadow = parser.get().getAttributeValue(Util.W, "shadow");

		// Only val is parsed even when empty; the other attributes ignore empty strings and keep
		// their defaults.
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

		// Only exactly two characters are parsed, as hex: "BF" gives 191, while one or three
		// digits leave -1.
		if (themeShade != null && themeShade.length() == 2) {
			this.themeShade = Util.parseInt(themeShade, 16);
		}

		if (themeTint != null && themeTint.length() == 2) {
			this.themeTint = Util.parseInt(themeTint, 16);
		}

		// A present attribute becomes TRUE or OFF; absence keeps FALSE so the output omits it.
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

		// Advances event by event until the closing w:bdr in namespace Util.W, passing over any
		// child content so the caller resumes after this element. isEndElement is tested first so
		// the name getters run only on end tags, and the null checks keep the equals calls from
		// failing on an end tag without a namespace.
		while (!(parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals(elementName)
				&& parser.get().getNamespaceURI().equals(Util.W))) {
			parser.get().next();
		}
	}

	public Border clone() {
		Border copy = new Border();

		if (color != null) {
			copy.color = color.clone();
		}

		copy.frameEffect = frameEffect;
		copy.shadow = shadow;
		copy.space = space;
		copy.style = style;
		copy.themeColor = themeColor;
		copy.themeShade = themeShade;
		copy.themeTint = themeTint;
		copy.width = width;

		return copy;
	}

	@Override
	public String toString() {
		// Attributes are built in a fixed order, with val first and always present.
		String attributes = " w:val=\"" + WordEnumUtil.parseStandardBorderStyle(style) + "\"";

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

		// The range check keeps %02X to two digits: 191 becomes "BF", while -1 or 256 are dropped.
		if (themeShade >= 0 && themeShade < 256) {
			attributes += " w:themeShade=\"" + String.format("%02X", themeShade) + "\"";
		}

		if (themeTint >= 0 && themeTint < 256) {
			attributes += " w:themeTint=\"" + String.format("%02X", themeTint) + "\"";
		}

		// OFF writes "false", TRUE writes "true" and FALSE writes nothing.
		if (frameEffect != ExtendedBoolean.FALSE) {
			if (frameEffect == ExtendedBoolean.TRUE) {
				attributes += " w:frame=\"true\"";
			} else {
				attributes += " w:frame=\"false\"";
			}
		}
		
		if (shadow != ExtendedBoolean.FALSE) {
			if (shadow == ExtendedBoolean.TRUE) {
				attributes += " w:shadow=\"true\"";
			} else {
				attributes += " w:shadow=\"false\"";
			}
		}

		return "<w:bdr" + attributes + "/>";
	}

	public StandardBorderStyle getStyle() {
		return style;
	}
	
	public void setStyle(StandardBorderStyle style) {
		this.style = style;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public ExtendedBoolean getFrameEffect() {
		return frameEffect;
	}

	public void setFrameEffect(ExtendedBoolean frameEffect) {
		this.frameEffect = frameEffect;
	}

	public ExtendedBoolean getShadow() {
		return shadow;
	}

	public void setShadow(ExtendedBoolean shadow) {
		this.shadow = shadow;
	}

	public int getSpace() {
		return space;
	}

	public void setSpace(int space) {
		this.space = space;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public ThemeColor getThemeColor() {
		return themeColor;
	}

	public void setThemeColor(ThemeColor themeColor) {
		this.themeColor = themeColor;
	}

	public int getThemeShade() {
		return themeShade;
	}

	public void setThemeShade(int themeShade) {
		this.themeShade = themeShade;
	}

	public int getThemeTint() {
		return themeTint;
	}

	public void setThemeTint(int themeTint) {
		this.themeTint = themeTint;
	}

}
