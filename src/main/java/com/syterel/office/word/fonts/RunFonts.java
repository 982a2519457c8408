/*
 * Holds the font names and theme fonts of one run, and writes the names as a w:rFonts element.
 * Every field starts unset. clone copies the fields one to one, and toString emits only the names
 * that are set.
 */
package com.syterel.office.word.fonts;

import com.syterel.office.Util;

/**
 * The fonts of a run (w:rFonts). A null name and a NONE theme font count as not set.
 */
public class RunFonts {

	private String asciiFont;
	private String highAnsiFont;
	private String eastAsiaFont;
	private ThemeFont asciiThemeFont = ThemeFont.NONE;
	private ThemeFont eastAsiaThemeFont = ThemeFont.NONE;

	public RunFonts() {

	}

	/**
	 * A field-by-field copy is a complete copy here, because Strings and enum constants are
	 * immutable.
	 */
	public RunFonts clone() {
		RunFonts copy = new RunFonts();
		copy.asciiFont = asciiFont;
		copy.highAnsiFont = highAnsiFont;
		copy.eastAsiaFont = eastAsiaFont;
		copy.asciiThemeFont = asciiThemeFont;
		copy.eastAsiaThemeFont = eastAsiaThemeFont;

		return copy;
	}

	@Override
	public String toString() {
		String attributes = "";

		// Each non-null name becomes one escaped attribute, always in the order ascii, hAnsi,
		// eastAsia. With only asciiFont set, just the w:ascii attribute appears; with no name set,
		// the result is <w:rFonts/>.
		if (asciiFont != null) {
			attributes += " w:ascii=\"" + Util.encodeEscapeCharacters(asciiFont) + "\"";
		}

		if (highAnsiFont != null) {
			attributes += " w:hAnsi=\"" + Util.encodeEscapeCharacters(highAnsiFont) + "\"";
		}

		if (eastAsiaFont != null) {
			attributes += " w:eastAsia=\"" + Util.encodeEscapeCharacters(eastAsiaFont) + "\"";
		}

		return "<w:rFonts" + attributes + "/>";
	}

	public String getAsciiFont() {
		return asciiFont;
	}

	public void setAsciiFont(String asciiFont) {
		this.asciiFont = asciiFont;
	}

	public String getHighAnsiFont() {
		return highAnsiFont;
	}

	public void setHighAnsiFont(String highAnsiFont) {
		this.highAnsiFont = highAnsiFont;
	}

	public String getEastAsiaFont() {
		return eastAsiaFont;
	}

	public ThemeFont getAsciiThemeFont() {
		return asciiThemeFont;
	}

	public ThemeFont getEastAsiaThemeFont() {
		return eastAsiaThemeFont;
	}
}
