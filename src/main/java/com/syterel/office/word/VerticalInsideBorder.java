/*
 * Reads, copies and writes one w:insideV border element, using the style, size, spacing, color,
 * theme and effect fields inherited from Border. The reader constructor takes values from the
 * attributes of the current element, keeping the inherited values where an attribute is missing,
 * empty or of the wrong length. It then moves the reader to the matching end tag. clone duplicates
 * every field and gives the copy its own Color. toString builds a self-closing w:insideV element
 * that contains only the attributes holding set values.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class VerticalInsideBorder extends Border {

	/**
	 * Leaves every field at the values set by Border.
	 */
	public VerticalInsideBorder() {

	}
	
	/**
	 * Creates a new vertical inside border with a style.
	 * 
	 * @param style The style of this border.
	 */
	public VerticalInsideBorder(StandardBorderStyle style) {
		this.style = style;
	}

	/**
	 * The reader must be positioned on the w:insideV start element, since the attribute values can
	 * only be read there.
	 */
	public VerticalInsideBorder(InternalXMLStreamReader xmlReader) throws XMLStreamException {

		String val = xmlReader.get().getAttributeValue(Util.W, "val");
		String sz = xmlReader.get().getAttributeValue(Util.W, "sz");
		String space = xmlReader.get().getAttributeValue(Util.W, "space");
		String color = xmlReader.get().getAttributeValue(Util.W, "color");
		String themeColor = xmlReader.get().getAttributeValue(Util.W, "themeColor");
		String themeShade = xmlReader.get().getAttributeValue(Util.W, "themeShade");
		String themeTint = xmlReader.get().getAttributeValue(Util.W, "themeTint");
		String frame = xmlReader.get().getAttributeValue(Util.W, "frame");
		String shadow = xmlReader.get().getAttributeValue(Util.W, "shadow");

		if (val != null) {
			style = WordEnumUtil.parseStandardBorderStyle(val);
		}

		// sz and space are read as decimal integers; for example, sz "8" sets width to 8.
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

		// Only two-character values are parsed as hex, so "FF" gives 255 and a single digit such
		// as "F" is ignored.
		if (themeShade != null && themeShade.length() == 2) {
			this.themeShade = Util.parseInt(themeShade, 16);
		}

		if (themeTint != null && themeTint.length() == 2) {
			this.themeTint = Util.parseInt(themeTint, 16);
		}

		if (frame != null) {
			if (EnumUtil.parseOnOff(frame)) {
				this.frameEffect = ExtendedBoolean.TRUE;
			} else {
				this.frameEffect = ExtendedBoolean.OFF;
			}
		}

		// The parser never produces FALSE here, only TRUE or OFF; toString treats FALSE as unset.
		if (shadow != null) {
			if (EnumUtil.parseOnOff(shadow)) {
				this.shadow = ExtendedBoolean.TRUE;
			} else {
				this.shadow = ExtendedBoolean.OFF;
			}
		}

		// Ends positioned on the w:insideV end element with any children skipped, so the caller's
		// next read continues after this border.
		while (true) {

            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null &&
                xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("insideV") && xmlReader.get().getNamespaceURI().equals(Util.W)) {
                break;
            }

			xmlReader.get().next();
		}
	}

	@Override
	public VerticalInsideBorder clone() {
		// The copy is built field by field; only color gets its own clone.
		VerticalInsideBorder verticalInsideBorder = new VerticalInsideBorder();
		
		if (color != null) {
			verticalInsideBorder.color = color.clone();
		}
		
		verticalInsideBorder.shadow = shadow;
		verticalInsideBorder.space = space;
		verticalInsideBorder.style = style;
		verticalInsideBorder.themeColor = themeColor;
		verticalInsideBorder.themeShade = themeShade;
		verticalInsideBorder.themeTint = themeTint;
		verticalInsideBorder.width = width;
		verticalInsideBorder.frameEffect = frameEffect;
		
		return verticalInsideBorder;
	}

	@Override
	public String toString() {
		String attributes = "";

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

		// themeShade and themeTint print as two uppercase hex digits, e.g. 191 as "BF"; values
		// below 0 or above 255 are left out.
		if (themeShade >= 0 && themeShade < 256) {
			attributes += " w:themeShade=" + "\"" + String.format("%02X", themeShade) + "\"";
		}

		if (themeTint >= 0 && themeTint < 256) {
			attributes += " w:themeTint=" + "\"" + String.format("%02X", themeTint) + "\"";
		}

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

		return "<w:insideV" + attributes + "/>";
	}
}
