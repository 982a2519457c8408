/*
 * Reads an a:innerShdw element from a StAX stream into a colour choice plus an optional blur
 * radius, direction and distance, and writes the same element back as XML text through toString.
 * The reader constructor goes through parse, which reads the attributes first and then walks
 * events until the matching end element. clone gives a copy built from each set part's own clone.
 * Unset values are null for the Unit and colour fields and -1 for direction, and toString leaves
 * those out.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class InnerShadowEffect {
	private ColorChoice colorChoice;
	private Unit blurRadius;
	/**
	 * -1 means no dir attribute; toString writes dir only when this is 0 or more, so
	 * setDirection(-1) drops it from the output.
	 */
	private int direction = -1;
	private Unit distance;

	public InnerShadowEffect() {

	}

	/**
	 * Expects the reader to sit on the a:innerShdw start element, because parse reads the
	 * attributes from the current event.
	 */
	InnerShadowEffect(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String blurRadiusAttribute = reader.get().getAttributeValue(null, "blurRad");
		String directionAttribute = reader.get().getAttributeValue(null, "dir");
		String distanceAttribute = reader.get().getAttributeValue(null, "dist");

		// Missing and empty attributes are treated alike and leave the field at its unset value; a
		// non-numeric dir makes Integer.parseInt throw NumberFormatException.
		if (blurRadiusAttribute != null && blurRadiusAttribute.length() > 0) {
			blurRadius = new Unit(blurRadiusAttribute);
		}

		if (directionAttribute != null && directionAttribute.length() > 0) {
			direction = Integer.parseInt(directionAttribute);
		}

		if (distanceAttribute != null && distanceAttribute.length() > 0) {
			distance = new Unit(distanceAttribute);
		}

		// Starts on the current event, so the start element itself is tested first; each
		// recognised colour child replaces colorChoice, so with several colour children the last
		// one wins.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new HslColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new PresetColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new SchemeColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new RgbColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
					colorChoice = new RgbHexColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new SystemColor(reader);
			}

			// Breaks before next(), which leaves the reader on the a:innerShdw end element for the
			// caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("innerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Parts that are set are copied with their own clone, null parts stay null, and direction is
	 * copied by value.
	 */
	public InnerShadowEffect clone() {
		InnerShadowEffect clone = new InnerShadowEffect();

		if (colorChoice != null) {
			clone.colorChoice = colorChoice.clone();
		}

		if (blurRadius != null) {
			clone.blurRadius = blurRadius.clone();
		}

		clone.direction = direction;

		if (distance != null) {
			clone.distance = distance.clone();
		}

		return clone;
	}
	
	/**
	 * Attribute order is blurRad, dist, dir; for example, with only direction 2700000 set this
	 * gives <a:innerShdw dir="2700000"></a:innerShdw>, an open and a close tag even when no colour
	 * is set.
	 */
	public String toString() {
		String attributes = "";
		
		if(blurRadius != null) {
			attributes += " blurRad=\"" + blurRadius.toEnglishMetricUnit() + "\"";
		}
		
		if(distance != null) {
			attributes += " dist=\"" + distance.toEnglishMetricUnit() + "\"";
		}
		
		if(direction > -1) {
			attributes += " dir=\"" + direction + "\"";
		}
		
		String stringValue = "<a:innerShdw" + attributes + ">";
		
		if(colorChoice != null) {
			stringValue += colorChoice.toString();
		}
		
		stringValue += "</a:innerShdw>";
		return stringValue;
	}

	public ColorChoice getColorChoice() {
		return colorChoice;
	}

	public void setColorChoice(ColorChoice colorChoice) {
		this.colorChoice = colorChoice;
	}

	public Unit getBlurRadius() {
		return blurRadius;
	}

	public void setBlurRadius(Unit blurRadius) {
		this.blurRadius = blurRadius;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public Unit getDistance() {
		return distance;
	}

	public void setDistance(Unit distance) {
		this.distance = distance;
	}
}
