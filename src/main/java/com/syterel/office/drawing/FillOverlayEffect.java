/*
 * Holds the fill for a DrawingML fillOverlay element: one slot for each fill kind and a blend
 * mode, filled from a stream reader and written back as a:fillOverlay markup. Parsing starts on
 * the fillOverlay start tag and takes the blend attribute. It then dispatches every recognised
 * fill child start tag to that type's parser until the closing fillOverlay tag. clone and toString
 * treat each slot on its own, copying or writing whichever are non-null.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class FillOverlayEffect {

	private PictureFill pictureFill;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private SolidFill solidFill;
	/**
	 * Stays NONE when blend is absent or empty, and NONE is the value toString treats as nothing
	 * to write.
	 */
	private BlendMode blend = BlendMode.NONE;	
	
	public FillOverlayEffect() {

	}

	/**
	 * Package-private, so only this package can build one from a reader; the reader must start on
	 * the fillOverlay start tag and is left on its end tag.
	 */
	FillOverlayEffect(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String localName = "fillOverlay";

		// Read before the loop's first next call, because attributes belong to the start tag the
		// reader is on now.
		String blendAttribute = reader.get().getAttributeValue(null, "blend");
		if (blendAttribute != null && blendAttribute.length() > 0) {
			blend = DrawingEnumUtil.parseBlendMode(blendAttribute);
		}

		// Advancing happens only at the bottom of the loop, after the child checks and the end
		// check. The start tag passed in is therefore tested first, but it matches no child name.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				pictureFill = new PictureFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				gradientFill = new GradientFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// No reader is passed here, so nothing inside grpFill or noFill is read; their end
				// tags are passed over by next.
				groupFill = new GroupFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				noFill = new NoFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				patternFill = new PatternFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				solidFill = new SolidFill(reader);
			}

			// Stops only on the fillOverlay end tag in the DrawingML main namespace; end tags of
			// other elements do not stop it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public FillOverlayEffect clone() {
		// Each non-null fill is copied with its own clone, and the blend constant is assigned
		// directly.
		FillOverlayEffect value = new FillOverlayEffect();

		if (pictureFill != null) {
			value.pictureFill = pictureFill.clone();
		}

		if (gradientFill != null) {
			value.gradientFill = gradientFill.clone();
		}

		if (groupFill != null) {
			value.groupFill = groupFill.clone();
		}

		if (noFill != null) {
			value.noFill = noFill.clone();
		}

		if (patternFill != null) {
			value.patternFill = patternFill.clone();
		}

		if (solidFill != null) {
			value.solidFill = solidFill.clone();
		}
		
		value.blend = blend;

		return value;
	}

	@Override
	public String toString() {
		String attributes = "";

		// A blend other than NONE becomes a blend attribute on the opening tag, using the text
		// parseBlendMode returns for that mode.
		if (blend != BlendMode.NONE) {
			attributes += " blend=\"" + DrawingEnumUtil.parseBlendMode(blend) + "\"";
		}
		String elementName = "a:fillOverlay";
		String value = "<" + elementName + attributes + ">";

		// Written in a fixed sequence of no, solid, gradient, picture, pattern, then group fill. A
		// source that had blipFill before solidFill still gets solidFill first in the output.
		if (noFill != null) {
			value += noFill.toString();
		}

		if (solidFill != null) {
			value += solidFill.toString();
		}

		if (gradientFill != null) {
			value += gradientFill.toString();
		}

		if (pictureFill != null) {
			value += pictureFill.toString();
		}

		if (patternFill != null) {
			value += patternFill.toString();
		}

		if (groupFill != null) {
			value += groupFill.toString();
		}

		value += "</" + elementName + ">";

		return value;
	}

	public PictureFill getPictureFill() {
		return pictureFill;
	}

	public void setPictureFill(PictureFill pictureFill) {
		this.pictureFill = pictureFill;
	}

	public GradientFill getGradientFill() {
		return gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill) {
		this.gradientFill = gradientFill;
	}

	public GroupFill getGroupFill() {
		return groupFill;
	}

	public void setGroupFill(GroupFill groupFill) {
		this.groupFill = groupFill;
	}

	public NoFill getNoFill() {
		return noFill;
	}

	public void setNoFill(NoFill noFill) {
		this.noFill = noFill;
	}

	public PatternFill getPatternFill() {
		return patternFill;
	}

	public void setPatternFill(PatternFill patternFill) {
		this.patternFill = patternFill;
	}

	public SolidFill getSolidFill() {
		return solidFill;
	}

	public void setSolidFill(SolidFill solidFill) {
		this.solidFill = solidFill;
	}

	public BlendMode getBlend() {
		return blend;
	}

	public void setBlend(BlendMode blend) {
		this.blend = blend;
	}
	
}
