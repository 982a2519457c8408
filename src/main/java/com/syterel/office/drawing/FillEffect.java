/*
 * Reads a DrawingML fill element from a stream reader into one slot per fill kind plus a blend
 * mode, and writes it back as a:fill markup. The reader constructor starts on the fill start tag
 * and reads the blend attribute there. It then walks forward, handing each recognised child start
 * tag to that fill type's parser, until the matching fill end tag. clone copies each present child
 * through that child's own clone. toString writes the present children in a fixed order, so the
 * output order does not follow the input order.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class FillEffect {

	private PictureFill pictureFill;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private SolidFill solidFill;
	/**
	 * NONE also means "not given": parse keeps it when blend is missing or empty, and toString
	 * then writes no blend attribute.
	 */
	private BlendMode blend = BlendMode.NONE;	
	
	public FillEffect() {

	}

	/**
	 * The reader must be on the fill start element, because blend is read from the current event
	 * before any advance; on return the reader sits on the fill end element.
	 */
	public FillEffect(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String localName = "fill";

		String blendAttribute = reader.get().getAttributeValue(null, "blend");
		if (blendAttribute != null && blendAttribute.length() > 0) {
			blend = DrawingEnumUtil.parseBlendMode(blendAttribute);
		}

		// Each pass tests the current event for a known child, then for the closing fill tag, and
		// only then advances. A repeated child of the same kind replaces the earlier one, and
		// unrecognised elements are stepped over.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				pictureFill = new PictureFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				gradientFill = new GradientFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Group and no fill carry no content, so they are built without the reader, and
				// the loop's own next call moves past their tags.
				groupFill = new GroupFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				noFill = new NoFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				patternFill = new PatternFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				solidFill = new SolidFill(reader);
			}

			// Only an end tag named fill in the DrawingML main namespace stops the loop; closing
			// tags of children are stepped over.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public FillEffect clone() {
		// Deep copy: changing the copy's fills leaves this object's fills untouched, and absent
		// children stay null.
		FillEffect value = new FillEffect();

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

		// With NONE the opening tag is a plain <a:fill>; any other mode adds a blend attribute
		// holding the text parseBlendMode gives for it.
		if (blend != BlendMode.NONE) {
			attributes += " blend=\"" + DrawingEnumUtil.parseBlendMode(blend) + "\"";
		}
		String elementName = "a:fill";
		String value = "<" + elementName + attributes + ">";

		// Children are appended as no, solid, gradient, picture, pattern, then group fill,
		// whatever order they were read in, and every one that is set is written.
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
