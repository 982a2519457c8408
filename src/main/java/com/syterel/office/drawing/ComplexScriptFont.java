/*
 * Maps an a:cs element to an object and back. The reader constructor must be called while the
 * shared reader sits on the a:cs start tag: it reads the four attributes, then advances the reader
 * to the matching end tag. toString writes the held values back as a self-closing element, and
 * clone copies every field.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Complex-script font, serialized as a:cs.
 */
public class ComplexScriptFont {
	
	/**
	 * Integer.MIN_VALUE marks an unset number, and toString then omits the attribute.
	 */
	private int similarCharacterSet = Integer.MIN_VALUE;	
	private String panose;	
	/**
	 * Holds pitchFamily and uses the same Integer.MIN_VALUE unset marker as the charset field.
	 */
	private int similarFontFamily = Integer.MIN_VALUE;	
	/**
	 * typeface and panose are null when the attribute is absent, and toString then leaves them
	 * out.
	 */
	private String typeface;
	
	public ComplexScriptFont() {
		
	}

	public ComplexScriptFont(InternalXMLStreamReader reader) throws XMLStreamException{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "cs";

		// All attributes are read here, before the loop calls next() and moves the reader off the
		// start tag where they are available.
		panose = reader.get().getAttributeValue(null, "panose");
		typeface = reader.get().getAttributeValue(null, "typeface");
		
		// charset and pitchFamily are read as decimal integers.
		String charset = reader.get().getAttributeValue(null, "charset");
		String pitchFamily = reader.get().getAttributeValue(null, "pitchFamily");

		// An empty value is treated as absent, so charset="" keeps the unset marker and is dropped
		// on output.
		if(charset != null && charset.length() > 0){
			// Integer.parseInt throws NumberFormatException on non-numeric text, and nothing here
			// catches it.
			similarCharacterSet = Integer.parseInt(charset);
		}
		
		if(pitchFamily != null && pitchFamily.length() > 0){
			similarFontFamily = Integer.parseInt(pitchFamily);
		}
		
		// a:cs has no children read here, so the loop only skips ahead and leaves the reader on
		// the cs end tag in the DrawingML namespace.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
	
			reader.get().next();
		}
	}
	
	public ComplexScriptFont clone() {
		ComplexScriptFont copy = new ComplexScriptFont();
		copy.similarCharacterSet = similarCharacterSet;
		copy.panose = panose;
		copy.similarFontFamily = similarFontFamily;
		copy.typeface = typeface;

		return copy;
	}
	
	public String toString() {
		String attributes = "";
		
		// Attributes come out in a fixed order: typeface, panose, pitchFamily, charset. For
		// example, charset="0" is written back as charset="0", since 0 is above Integer.MIN_VALUE.
		if(typeface != null){
			attributes += " typeface=\"" + Util.encodeEscapeCharacters(typeface) + "\"";
		}
		
		if(panose != null){
			attributes += " panose=\"" + Util.encodeEscapeCharacters(panose) + "\"";
		}
		
		// A value set to Integer.MIN_VALUE through a setter also counts as unset and drops the
		// attribute.
		if(similarFontFamily > Integer.MIN_VALUE){
			attributes += " pitchFamily=\"" + similarFontFamily + "\"";
		}
		
		if(similarCharacterSet > Integer.MIN_VALUE){
			attributes += " charset=\"" + similarCharacterSet + "\"";
		}
		
		return "<a:cs" + attributes  + "/>";
	}

	/**
	 * Returns Integer.MIN_VALUE when no charset was read or set.
	 */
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
