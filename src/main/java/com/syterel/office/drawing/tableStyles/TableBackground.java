/*
 * Models a tblBg element of a DrawingML table style with four optional parts: an effect, an effect
 * reference, a fill and a fill reference. The package-private reading constructor steps the shared
 * stream reader forward and gives each recognised start tag to its own class, stopping at the
 * closing tblBg tag. clone copies every present part through that part's clone, and toString
 * reassembles the element with the a: prefix. Setters may replace or null out any part between
 * parsing and writing.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.EffectReference;
import com.syterel.office.drawing.FillEffect;
import com.syterel.office.drawing.FillReference;

import javax.xml.stream.XMLStreamException;

public class TableBackground {

	/**
	 * Each of these stays null until its element is read or a setter fills it, and toString omits
	 * any that are null.
	 */
	private Effect effect;
	private EffectReference effectReference;
	private FillEffect fillEffect;
	private FillReference fillReference;

	public TableBackground() {

	}

	TableBackground(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parse(xmlStreamReader);
	}

	/**
	 * Starts on the current event, so the opening tblBg tag matches no branch and is passed by
	 * next(). At most one branch fires per event, and a repeated child element overwrites the
	 * object parsed earlier.
	 */
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		while (true) {
			// Both name and namespace are null-checked before equals, since StAX reports a null
			// namespace for unqualified elements. Each match must be in the DrawingML namespace.
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("effect") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				effect = new Effect(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("effectRef") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				effectReference = new EffectReference(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("fill") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// The fill element is stored as a FillEffect, and fillRef as a FillReference in
				// the next branch.
				fillEffect = new FillEffect(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("fillRef") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				fillReference = new FillReference(xmlStreamReader);
			}

			// This is a separate if, so the end tag is tested even on the event a child
			// constructor left current. The loop ends with the reader on the closing tblBg, and
			// advancing past it is left to the caller.
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("tblBg") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			xmlStreamReader.get().next();
		}
	}
	
	/**
	 * A copy of an empty background is also empty, because null parts are left null rather than
	 * created.
	 */
	public TableBackground clone() {
		TableBackground copy = new TableBackground();

		if (this.effect != null) {
			copy.effect = this.effect.clone();
		}
		
		if (this.effectReference != null) {
			copy.effectReference = this.effectReference.clone();
		}
		
		if (this.fillEffect != null) {
			copy.fillEffect = this.fillEffect.clone();
		}
		
		if (this.fillReference != null) {
			copy.fillReference = this.fillReference.clone();
		}

		return copy;
	}

	@Override
	public String toString() {
		// The write order is fixed as fill, fillRef, effect, effectRef, independent of the order
		// read. For example, input with effectRef before fill is written with fill first and
		// effectRef last.
		String stringValue = "<a:tblBg>";

		if (fillEffect != null) {
			stringValue += this.fillEffect.toString();
		}
		
		if (fillReference != null) {
			stringValue += this.fillReference.toString();
		}
		
		if (effect != null) {
			stringValue += this.effect.toString();
		}
		
		if (effectReference != null) {
			stringValue += this.effectReference.toString();
		}

		stringValue += "</a:tblBg>";

		return stringValue;
	}

	public Effect getEffect() {
		return effect;
	}

	/**
	 * Passing null removes the effect from toString output. The object is stored as given, without
	 * copying.
	 */
	public void setEffect(Effect effect) {
		this.effect = effect;
	}

	public EffectReference getEffectReference() {
		return effectReference;
	}

	public void setEffectReference(EffectReference effectReference) {
		this.effectReference = effectReference;
	}

	public FillEffect getFillEffect() {
		return fillEffect;
	}

	public void setFillEffect(FillEffect fillEffect) {
		this.fillEffect = fillEffect;
	}

	public FillReference getFillReference() {
		return fillReference;
	}

	public void setFillReference(FillReference fillReference) {
		this.fillReference = fillReference;
	}

}
