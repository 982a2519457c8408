package com.syterel.office.word;

/**
 * A color value as WordprocessingML writes it: six hex digits RRGGBB, or "auto".
 */
public class Color {

	private String hexValue;

	public Color(String hexValue) {
		this.hexValue = hexValue;
	}

	public Color(Color color) {
		this.hexValue = color.hexValue;
	}

	public String getHexValue() {
		return hexValue;
	}

	public Color clone() {
		return new Color(this);
	}

	@Override
	public String toString() {
		return hexValue;
	}
}
