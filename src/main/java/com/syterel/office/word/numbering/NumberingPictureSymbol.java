/*
 * Reads and writes a w:numPicBullet entry: an integer id from the numPicBulletId attribute and the
 * w:pict drawing inside it, which VmlObject parses. The package-private constructor expects the
 * reader on the start element and returns with it on </w:numPicBullet>. An id of -1 means unset
 * and is left out of the output.
 */
package com.syterel.office.word.numbering;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.VmlObject;

import javax.xml.stream.XMLStreamException;

public class NumberingPictureSymbol {

	private int pictureBulletID = -1;
	private VmlObject pictureSymbol;

	public NumberingPictureSymbol() {

	}

	NumberingPictureSymbol(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parse(xmlStreamReader);
	}

	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		String pictureID = null;

		if ((pictureID = xmlStreamReader.get().getAttributeValue(Util.W, "numPicBulletId")) != null && pictureID.length() > 0) {
			pictureBulletID = Util.parseInt(pictureID);
		}

		boolean done = false;

		while (!done) {
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("pict")
					&& xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				// VmlObject reads the w:pict content from the shared reader. A later w:pict in the
				// same entry would replace this one.
				pictureSymbol = new VmlObject(xmlStreamReader);
			}

			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("numPicBullet") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				done = true;
			} else {
				xmlStreamReader.get().next();
			}
		}
	}

	/**
	 * The drawing is copied through VmlObject's clone rather than shared, and a null drawing stays
	 * null.
	 */
	@Override
	public NumberingPictureSymbol clone() {
		NumberingPictureSymbol clone = new NumberingPictureSymbol();
		clone.pictureBulletID = pictureBulletID;

		if (pictureSymbol != null) {
			clone.pictureSymbol = pictureSymbol.clone();
		}

		return clone;
	}

	@Override
	public String toString() {
		String value = "";

		if (pictureBulletID >= 0) {
			value += " w:numPicBulletId=\"" + pictureBulletID + "\"";
		}

		// With no id and no drawing, this still writes <w:numPicBullet></w:numPicBullet>.
		value = "<w:numPicBullet" + value + ">";

		if (pictureSymbol != null) {
			value += pictureSymbol.toString();
		}

		value += "</w:numPicBullet>";
		return value;
	}

	public int getID() {
		return pictureBulletID;
	}

	public void setID(int id) {
		this.pictureBulletID = id;
	}

	public VmlObject getPictureSymbol() {
		return pictureSymbol;
	}

	public void setPictureSymbol(VmlObject pictureSymbol) {
		this.pictureSymbol = pictureSymbol;
	}
}
