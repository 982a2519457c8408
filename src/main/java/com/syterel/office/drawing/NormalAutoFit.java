/*
 * Holds the fontScale and lnSpcReduction values of a normAutofit element, read from a streaming
 * reader or set directly, and writes them back as a self-closing a:normAutofit string. Both values
 * use -1 to mean absent, and parsing leaves the reader on the normAutofit end element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class NormalAutoFit {

	/**
	 * -1 marks an unset value, and toString skips it.
	 */
	private double fontScale = -1;
	private double lineSpaceReduction = -1;

	public NormalAutoFit() {
	}

	public NormalAutoFit(double fontScale, double lineSpaceReduction) {
		this.fontScale = fontScale;
		this.lineSpaceReduction = lineSpaceReduction;
	}

	NormalAutoFit(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

		String startLocalName = "normAutofit";

		String fontScaleAttribute = reader.get().getAttributeValue(null, "fontScale");
		String lineSpaceReductionAttribute = reader.get().getAttributeValue(null, "lnSpcReduction");

		// Double.parseDouble throws NumberFormatException on text that is not a number, which ends
		// the parse.
		if (fontScaleAttribute != null && fontScaleAttribute.length() > 0) {
			fontScale = Double.parseDouble(fontScaleAttribute);
		}

		if (lineSpaceReductionAttribute != null && lineSpaceReductionAttribute.length() > 0) {
			lineSpaceReduction = Double.parseDouble(lineSpaceReductionAttribute);
		}

		// Child elements are skipped; the loop only looks for the normAutofit end element in the
		// expected namespace.
		while (true) {

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public NormalAutoFit clone() {
		NormalAutoFit copy = new NormalAutoFit();
		copy.fontScale = this.fontScale;
		copy.lineSpaceReduction = this.lineSpaceReduction;
		return copy;
	}

	@Override
	public String toString() {
		String elementName = "<a:normAutofit";
		String fragment = "";

		// Only values from 0 to 100000 inclusive are written, so -1 and an out-of-range 150000 are
		// both dropped while 62500 is kept. With neither value written the result is
		// <a:normAutofit/>.
		if (fontScale >= 0 && fontScale <= 100000) {
			fragment += " fontScale=\"" + Util.formatNumber(fontScale) + "\"";
		}

		if (lineSpaceReduction >= 0 && lineSpaceReduction <= 100000) {
			fragment += " lnSpcReduction=\"" + Util.formatNumber(lineSpaceReduction) + "\"";
		}

		elementName += fragment + "/>";
		return elementName;
	}

	public double getFontScale() {
		return fontScale;
	}

	public void setFontScale(double fontScale) {
		this.fontScale = fontScale;
	}

	public double getLineSpaceReduction() {
		return lineSpaceReduction;
	}

	public void setLineSpaceReduction(double lineSpaceReduction) {
		this.lineSpaceReduction = lineSpaceReduction;
	}
}
