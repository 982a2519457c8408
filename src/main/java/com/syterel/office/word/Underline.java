/*
 * Holds the pattern, color and theme settings of a w:u underline element. The package-private
 * constructor starts from the same defaults as the public ones. parseElement then overwrites those
 * defaults from the current element's attributes and drains the reader to the matching end tag.
 * toString writes the fields back as a self-closing w:u element, and clone gives an independent
 * copy. A themeShade or themeTint of -1 marks that value as unset.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Provides underline styling properties.
 */
public class Underline {

	private UnderlinePattern pattern;
	private Color color;
	private ThemeColor themeColor;
	private int themeShade;
	private int themeTint;

	/**
	 * Creates a new underline.
	 */
	public Underline() {
		pattern = UnderlinePattern.NONE;
		themeColor = ThemeColor.NONE;
		// -1 keeps shade and tint out of toString's output, which writes only values from 0 to
		// 255.
		themeShade = -1;
		themeTint = -1;
	}

	/**
	 * Leaves color null and the theme settings unset, so toString writes only w:val.
	 */
	public Underline(UnderlinePattern pattern) {
		this.pattern = pattern;
		themeColor = ThemeColor.NONE;
		themeShade = -1;
		themeTint = -1;
	}

	Underline(InternalXMLStreamReader xmlReader) throws XMLStreamException {
		pattern = UnderlinePattern.NONE;
		themeColor = ThemeColor.NONE;
		themeShade = -1;
		themeTint = -1;
		parseElement(xmlReader);
	}

	private void parseElement(InternalXMLStreamReader xmlReader) throws XMLStreamException {
		String val = xmlReader.get().getAttributeValue(Util.W, "val");
		String color = xmlReader.get().getAttributeValue(Util.W, "color");
		String themeColor = xmlReader.get().getAttributeValue(Util.W, "themeColor");
		String themeShade = xmlReader.get().getAttributeValue(Util.W, "themeShade");
		String themeTint = xmlReader.get().getAttributeValue(Util.W, "themeTint");

		// An empty val is ignored and the pattern stays NONE.
		if (val != null && val.length() > 0) {
			pattern = WordEnumUtil.parseUnderlinePattern(val);
		}

		if (color != null && color.length() > 0) {
			this.color = new Color(color);
		}

		if (themeColor != null && themeColor.length() > 0) {
			this.themeColor = WordEnumUtil.parseThemeColor(themeColor);
		}

		// Shade and tint need exactly two hex digits, e.g. "80" becomes 128.
		if (themeShade != null && themeShade.length() == 2) {
			this.themeShade = Util.parseInt(themeShade, 16);
		}

		if (themeTint != null && themeTint.length() == 2) {
			this.themeTint = Util.parseInt(themeTint, 16);
		}

		// Leaves the reader on the w:u end element and skips any nested content. The attributes
		// were read above because they are lost once the reader moves.
		while (true) {
            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null &&
                xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("u") && xmlReader.get().getNamespaceURI().equals(Util.W)) {
                break;
            }

			xmlReader.get().next();
		}
	}

	@Override
	public Underline clone() {
		// Starts from the no-argument defaults and then copies every field; color is cloned so the
		// two underlines don't share it.
		Underline underline = new Underline();

		if (color != null) {
			underline.color = color.clone();
		}

		underline.pattern = pattern;
		underline.themeColor = themeColor;
		underline.themeShade = themeShade;
		underline.themeTint = themeTint;

		return underline;
	}

	@Override
	public String toString() {
		String xml = "<w:u w:val=\"" + WordEnumUtil.parseUnderlinePattern(pattern) + "\"";

		if (color != null) {
			xml += " w:color=\"" + color.toString() + "\"";
		}

		if (themeColor != ThemeColor.NONE) {
			xml += " w:themeColor=\"" + WordEnumUtil.parseThemeColor(themeColor) + "\"";
		}

		if (themeShade >= 0 && themeShade < 256) {
			xml += " w:themeShade=\"" + String.format("%02X", themeShade) + "\"";
		}

		if (themeTint >= 0 && themeTint < 256) {
			xml += " w:themeTint=\"" + String.format("%02X", themeTint) + "\"";
		}

		// The element always ends with " />", so even an underline with no color or theme data is
		// self-closing.
		xml += " />";

		return xml;
	}

	public UnderlinePattern getPattern() {
		return pattern;
	}

	public void setPattern(UnderlinePattern pattern) {
		this.pattern = pattern;
	}

	/**
	 * Returns the stored instance rather than a copy.
	 */
	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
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

	/**
	 * Values outside 0 to 255, including -1, make toString leave out w:themeShade.
	 */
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
