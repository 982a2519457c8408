/*
 * Holds a DrawingML lightRig element: its rig and dir attributes and an optional rot child. The
 * reader constructor reads both attributes from the current start element and then scans forward
 * for rot and the closing tag. toString writes all three back, and clone copies them.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class LightRig {

    private Rotation rotation;
	/**
	 * NONE marks an absent attribute, and toString leaves that attribute out, so a default
	 * instance writes <a:lightRig></a:lightRig>.
	 */
	private LightRigDirection direction = LightRigDirection.NONE;
	private LightRigType type = LightRigType.NONE;

	public LightRig() {
	}

	public LightRig(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		
		final String startElementLocalName = "lightRig";

		// Attributes are read before the loop moves the reader, so the reader must be on the
		// lightRig start element when parsing begins.
		String directionAttribute = reader.get().getAttributeValue(null, "dir");
		String typeAttribute = reader.get().getAttributeValue(null, "rig");

		// Missing or empty values keep the NONE default and never reach the enum parser.
		if (directionAttribute != null && directionAttribute.length() > 0) {
			direction = DrawingEnumUtil.parseLightRigDirection(directionAttribute);
		}

		if (typeAttribute != null && typeAttribute.length() > 0) {
			type = DrawingEnumUtil.parseLightRigType(typeAttribute);
		}

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rot") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				rotation = new Rotation(reader);
			} 
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public LightRig clone() {
		LightRig clone = new LightRig();
		
		if (rotation != null) {
			clone.rotation = rotation.clone();
		}
		
		// The enum values are shared as they are; only rotation gets its own clone.
		clone.direction = direction;
		clone.type = type;
		
		return clone;
	}
	
	@Override
	public String toString() {
		String elementTagName = "a:lightRig";
		String stringValue = "<" + elementTagName;

		String attributes = "";

		// rig is always written before dir, whatever order the input used.
		if (type != LightRigType.NONE) {
			attributes += " rig=\"" + DrawingEnumUtil.parseLightRigType(type) + "\"";
		}

		if (direction != LightRigDirection.NONE) {
			attributes += " dir=\"" + DrawingEnumUtil.parseLightRigDirection(direction) + "\"";
		}
		
		stringValue += attributes + ">";
		
		if (rotation != null) {
			stringValue += rotation.toString();
		}
		
		stringValue += "</" + elementTagName + ">";

		return stringValue;
	}

	public Rotation getRotation() {
		return rotation;
	}

	public void setRotation(Rotation rotation) {
		this.rotation = rotation;
	}

	public LightRigDirection getDirection() {
		return direction;
	}

	public void setDirection(LightRigDirection direction) {
		this.direction = direction;
	}

	public LightRigType getType() {
		return type;
	}

	public void setType(LightRigType type) {
		this.type = type;
	}
}
