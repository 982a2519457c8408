/*
 * Holds the attributes of an a:latin font element, read from a StAX stream by parse and written
 * back by toString as a self-closing a:latin tag. Unset numbers are Integer.MIN_VALUE and unset
 * strings are null, and clone copies all four fields.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class LatinFont {
	/**
	 * Integer.MIN_VALUE marks charset, and likewise pitchFamily below, as absent; toString writes
	 * each only when it is greater than that.
	 */
	private int similarCharacterSet = Integer.MIN_VALUE;
	private String panose;
	private int similarFontFamily = Integer.MIN_VALUE;
	private String typeface;

	public LatinFont() {

	}

	public LatinFont(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// The strings are stored as read, so an absent attribute stays null but an empty one is
		// kept and later written as an empty attribute.
		panose = reader.get().getAttributeValue(null, "panose");
		typeface = reader.get().getAttributeValue(null, "typeface");

		String similarCharacterSetAttribute = reader.get().getAttributeValue(null, "charset");
		String similarFontFamilyAttribute = reader.get().getAttributeValue(null, "pitchFamily");

		// Only a non-empty value is parsed; a non-numeric one makes Integer.parseInt throw
		// NumberFormatException.
		if (similarCharacterSetAttribute != null && similarCharacterSetAttribute.length() > 0) {
			similarCharacterSet = Integer.parseInt(similarCharacterSetAttribute);
		}

		if (similarFontFamilyAttribute != null && similarFontFamilyAttribute.length() > 0) {
			similarFontFamily = Integer.parseInt(similarFontFamilyAttribute);
		}

		// Child content is skipped; the loop returns with the reader on the a:latin end element.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("latin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	public LatinFont clone() {
		LatinFont clone = new LatinFont();

		clone.similarCharacterSet = similarCharacterSet;
		clone.panose = panose;
		clone.similarFontFamily = similarFontFamily;
		clone.typeface = typeface;

		return clone;
	}
	
	/**
	 * Text values pass through Util.encodeEscapeCharacters, and the order is typeface, panose,
	 * pitchFamily, charset; for example, typeface "Serif" alone gives <a:latin typeface="Serif"/>.
	 */
	public String toString() {
		String attributes = "";

		if (typeface != null) {
			attributes += " typeface=\"" + Util.encodeEscapeCharacters(typeface) + "\"";
		}
		
		if(panose != null) {
			attributes += " panose=\"" + Util.encodeEscapeCharacters(panose) + "\"";
		}
		
		if(similarFontFamily > Integer.MIN_VALUE) {
			attributes += " pitchFamily=\"" + similarFontFamily + "\"";
		}
		
		if(similarCharacterSet > Integer.MIN_VALUE) {
			attributes += " charset=\"" + similarCharacterSet + "\"";
		}

		return "<a:latin" + attributes + "/>";
	}

	public int getSimilarCharacterSet() {
		return similarCharacterSet;
	}

	public void setSimilarCharacterSet(int similarCharacterSet) {
		this.similarCharacterSet = similarCharacterSet;
	}

	public String getPanose() {
		return panose;
	}

	public void setPanose(String panose) {
		this.panose = panose;
	}

	public int getSimilarFontFamily() {
		return similarFontFamily;
	}

	public void setSimilarFontFamily(int similarFontFamily) {
		this.similarFontFamily = similarFontFamily;
	}

	public String getTypeface() {
		return typeface;
	}

	public void setTypeface(String typeface) {
		this.typeface = typeface;
	}
}
