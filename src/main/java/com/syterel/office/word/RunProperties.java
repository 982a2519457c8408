/*
 * Holds run formatting in one of two forms: a raw element captured from XML, or individual fields
 * filled through setters. toString returns the raw element unchanged when there is one. Otherwise
 * it builds a w:rPr from the fields in a fixed order and leaves out any field at its unset value.
 * clone uses copyTo, which deep-copies the mutable members so the copy can be edited on its own.
 */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.word.fonts.RunFonts;

import javax.xml.stream.XMLStreamException;

/**
 * Run formatting (w:rPr). FALSE, NONE, 0 and null mean not set; OFF is an explicit off. Formatting
 * read from XML is kept as the element read and written back unchanged.
 */
public class RunProperties {

	/**
	 * The reader constructor leaves these fields at their defaults; only setters and copyTo change
	 * them.
	 */
	protected String styleName;
	protected RunFonts fonts;
	protected ExtendedBoolean bold = ExtendedBoolean.FALSE;
	protected ExtendedBoolean italic = ExtendedBoolean.FALSE;
	protected ExtendedBoolean capitalLetters = ExtendedBoolean.FALSE;
	protected ExtendedBoolean smallCaps = ExtendedBoolean.FALSE;
	protected ExtendedBoolean singleStrikethrough = ExtendedBoolean.FALSE;
	protected ExtendedBoolean doubleStrikethrough = ExtendedBoolean.FALSE;
	protected ExtendedBoolean hiddenText = ExtendedBoolean.FALSE;
	protected RunContentColor color;
	// Size in half-points, as w:sz writes it.
	protected int fontSize;
	protected HighlightColor highlightColor = HighlightColor.NONE;
	protected Underline underline;
	protected Shading shading;
	protected VerticalAlignment verticalAlignment = VerticalAlignment.NONE;
	/**
	 * When non-null, toString returns this element and ignores every field above.
	 */
	private RawXmlElement element;

	public RunProperties() {

	}

	/**
	 * Reads the w:rPr element the reader is on. The reader is left on its end element.
	 */
	public RunProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		// Only the raw element is stored, so the getters on a parsed instance return defaults such
		// as FALSE and null, not what the XML holds.
		element = RawXmlElement.read(reader.get());
	}

	public static boolean isEmpty(String value) {
		// Matches only the exact text that a field-built instance with nothing set produces;
		// <w:rPr/> or added whitespace is not treated as empty, and a null value throws.
		return value.equals("<w:rPr></w:rPr>");
	}

	protected void copyTo(RunProperties copy) {
		copy.styleName = styleName;
		// Mutable members are deep-copied through their own clone; enums, the String and the int
		// are assigned directly.
		copy.fonts = fonts != null ? fonts.clone() : null;
		copy.bold = bold;
		copy.italic = italic;
		copy.capitalLetters = capitalLetters;
		copy.smallCaps = smallCaps;
		copy.singleStrikethrough = singleStrikethrough;
		copy.doubleStrikethrough = doubleStrikethrough;
		copy.hiddenText = hiddenText;
		copy.color = color != null ? color.clone() : null;
		copy.fontSize = fontSize;
		copy.highlightColor = highlightColor;
		copy.underline = underline != null ? underline.clone() : null;
		copy.shading = shading != null ? shading.clone() : null;
		copy.verticalAlignment = verticalAlignment;
		copy.element = element != null ? element.clone() : null;
	}

	public RunProperties clone() {
		RunProperties copy = new RunProperties();
		copyTo(copy);

		return copy;
	}

	private static String onOff(String name, ExtendedBoolean value) {
		// TRUE writes the bare element and OFF writes w:val="0"; FALSE or any other value writes
		// nothing. For example, onOff("b", OFF) gives <w:b w:val="0"/>.
		if (value == ExtendedBoolean.TRUE) {
			return "<w:" + name + "/>";
		} else if (value == ExtendedBoolean.OFF) {
			return "<w:" + name + " w:val=\"0\"/>";
		}

		return "";
	}

	@Override
	public String toString() {
		// Because the parsed element takes precedence, setter calls on an instance read from XML
		// do not change its output.
		if (element != null) {
			return element.getOuterXml();
		}

		String value = "<w:rPr>";

		if (styleName != null) {
			value += "<w:rStyle w:val=\"" + Util.encodeEscapeCharacters(styleName) + "\"/>";
		}

		if (fonts != null) {
			value += fonts.toString();
		}

		// Children are appended in a fixed order; moving a line changes where that child appears
		// in the output.
		value += onOff("b", bold) + onOff("i", italic) + onOff("caps", capitalLetters) + onOff("smallCaps", smallCaps);
		value += onOff("strike", singleStrikethrough) + onOff("dstrike", doubleStrikethrough) + onOff("vanish", hiddenText);

		if (color != null) {
			value += color.toString();
		}

		// Zero or negative sizes are left out; e.g. 24 writes <w:sz w:val="24"/>, which is 12
		// points.
		if (fontSize > 0) {
			value += "<w:sz w:val=\"" + fontSize + "\"/>";
		}

		if (underline != null) {
			value += underline.toString();
		}

		if (shading != null) {
			value += shading.toString();
		}

		if (verticalAlignment != VerticalAlignment.NONE) {
			// The value is the constant's toString in lower case.
			value += "<w:vertAlign w:val=\"" + verticalAlignment.toString().toLowerCase() + "\"/>";
		}

		return value + "</w:rPr>";
	}

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public RunFonts getFonts() {
		return fonts;
	}

	public void setFonts(RunFonts fonts) {
		this.fonts = fonts;
	}

	public ExtendedBoolean getBold() {
		return bold;
	}

	public void setBold(ExtendedBoolean bold) {
		this.bold = bold;
	}

	public ExtendedBoolean getItalic() {
		return italic;
	}

	public void setItalic(ExtendedBoolean italic) {
		this.italic = italic;
	}

	public ExtendedBoolean getCapitalLetters() {
		return capitalLetters;
	}

	public void setCapitalLetters(ExtendedBoolean capitalLetters) {
		this.capitalLetters = capitalLetters;
	}

	public ExtendedBoolean getSmallCaps() {
		return smallCaps;
	}

	public void setSmallCaps(ExtendedBoolean smallCaps) {
		this.smallCaps = smallCaps;
	}

	public ExtendedBoolean getSingleStrikethrough() {
		return singleStrikethrough;
	}

	public void setSingleStrikethrough(ExtendedBoolean singleStrikethrough) {
		this.singleStrikethrough = singleStrikethrough;
	}

	public ExtendedBoolean getDoubleStrikethrough() {
		return doubleStrikethrough;
	}

	public ExtendedBoolean getHiddenText() {
		return hiddenText;
	}

	public RunContentColor getColor() {
		return color;
	}

	public void setColor(RunContentColor color) {
		this.color = color;
	}

	public int getFontSize() {
		return fontSize;
	}

	/**
	 * Takes half-points, so 11 points is 22.
	 */
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public HighlightColor getHighlightColor() {
		return highlightColor;
	}

	public Underline getUnderline() {
		return underline;
	}

	public void setUnderline(Underline underline) {
		this.underline = underline;
	}

	public Shading getShading() {
		return shading;
	}

	public VerticalAlignment getVerticalAlignment() {
		return verticalAlignment;
	}

	/**
	 * NONE leaves w:vertAlign out of the built output.
	 */
	public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}
}
