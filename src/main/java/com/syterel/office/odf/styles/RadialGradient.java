/*
 * Models an svg:radialGradient element together with its stop children. The reader constructor
 * reads the drawing name and display-name and the SVG attributes, and it converts the centre,
 * focal point and radius to Size and spreadMethod to an enum when they are non-empty. It then
 * collects every stop child until the closing tag. toString writes these fields back with the
 * stops in order, and clone deep-copies the Size values and the stops.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RadialGradient {
	private String name;
	private String displayName;
	private Size centerX;
	private Size centerY;
	private Size focalX;
	private Size focalY;
	private Size radius;
	private String gradientUnits;
	private String gradientTransform;
	/**
	 * NONE means "no spreadMethod attribute"; parse sets it only from a non-empty attribute, and
	 * toString omits it while it is NONE.
	 */
	private SpreadMethod spreadMethod = SpreadMethod.NONE;

	/**
	 * Holds the stops in document order; toString writes them back in the same order.
	 */
	private List<SvgStop> stops = new ArrayList<SvgStop>();

	public RadialGradient() {
	}

	/**
	 * The reader must be positioned on the radialGradient start element, because the attributes
	 * are read from the current event.
	 */
	RadialGradient(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "radialGradient";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0";

		// The name and display-name come from the drawing namespace, and the remaining attributes
		// come from the SVG-compatible namespace. toString writes them back with the draw: and
		// svg: prefixes.
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "display-name");

		// Kept as raw strings with no checking, and escaped only when written.
		gradientUnits = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "gradientUnits");
		gradientTransform = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "gradientTransform");

		String centerXAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "cx");
		String centerYAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "cy");
		String focalXAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fx");
		String focalYAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fy");
		String radiusAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "r");
		String spreadMethodAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "spreadMethod");

		// An absent or empty attribute leaves the field null, and toString then omits it.
		if (centerXAttribute != null && centerXAttribute.length() > 0) {
			centerX = new Size(centerXAttribute);
		}

		if (centerYAttribute != null && centerYAttribute.length() > 0) {
			centerY = new Size(centerYAttribute);
		}

		if (focalXAttribute != null && focalXAttribute.length() > 0) {
			focalX = new Size(focalXAttribute);
		}

		if (focalYAttribute != null && focalYAttribute.length() > 0) {
			focalY = new Size(focalYAttribute);
		}

		if (radiusAttribute != null && radiusAttribute.length() > 0) {
			radius = new Size(radiusAttribute);
		}

		if (spreadMethodAttribute != null && spreadMethodAttribute.length() > 0) {
			spreadMethod = EnumUtil.parseSpreadMethod(spreadMethodAttribute);
		}

		// Each pass checks for a stop child, then for the closing radialGradient tag, then
		// advances one event. Elements that are not stops are stepped over.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stop") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
				SvgStop stop = new SvgStop(reader);
				stops.add(stop);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Each Size and stop is cloned, so the copy can be edited without affecting this gradient.
	 */
	public RadialGradient clone() {
		RadialGradient clone = new RadialGradient();

		clone.name = name;
		clone.displayName = displayName;
		if (centerX != null) {
			clone.centerX = centerX.clone();
		}
		if (centerY != null) {
			clone.centerY = centerY.clone();
		}
		if (focalX != null) {
			clone.focalX = focalX.clone();
		}
		if (focalY != null) {
			clone.focalY = focalY.clone();
		}
		if (radius != null) {
			clone.radius = radius.clone();
		}
		clone.gradientUnits = gradientUnits;
		clone.gradientTransform = gradientTransform;
		clone.spreadMethod = spreadMethod;

		for (SvgStop stop : stops) {
			clone.stops.add(stop.clone());
		}

		return clone;
	}

	public String toString() {
		// A gradient without a name serializes to an empty string.
		if ((name == null || name.length() == 0)) {
			return "";
		}

		String attributes = "";

		if (name != null) {
			attributes += " draw:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		if (displayName != null) {
			attributes += " draw:display-name=\"" + Util.encodeEscapeCharacters(displayName) + "\"";
		}
		// Size values are written through their own toString with no escaping, unlike the string
		// attributes.
		if (centerX != null) {
			attributes += " svg:cx=\"" + centerX.toString() + "\"";
		}
		if (centerY != null) {
			attributes += " svg:cy=\"" + centerY.toString() + "\"";
		}
		if (focalX != null) {
			attributes += " svg:fx=\"" + focalX.toString() + "\"";
		}
		if (focalY != null) {
			attributes += " svg:fy=\"" + focalY.toString() + "\"";
		}
		if (radius != null) {
			attributes += " svg:r=\"" + radius.toString() + "\"";
		}
		if (gradientUnits != null) {
			attributes += " svg:gradientUnits=\"" + Util.encodeEscapeCharacters(gradientUnits) + "\"";
		}
		if (gradientTransform != null) {
			attributes += " svg:gradientTransform=\"" + Util.encodeEscapeCharacters(gradientTransform) + "\"";
		}

		if (spreadMethod != SpreadMethod.NONE) {
			// The SpreadMethod overload of parseSpreadMethod maps the enum back to attribute text.
			attributes += " svg:spreadMethod=\"" + EnumUtil.parseSpreadMethod(spreadMethod) + "\"";
		}

		String stringValue = "<svg:radialGradient" + attributes + ">";

		for (int i = 0; i < stops.size(); i++) {
			stringValue += stops.get(i).toString();
		}

		stringValue += "</svg:radialGradient>";

		return stringValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Size getCenterX() {
		return centerX;
	}

	public void setCenterX(Size centerX) {
		this.centerX = centerX;
	}

	public Size getCenterY() {
		return centerY;
	}

	public void setCenterY(Size centerY) {
		this.centerY = centerY;
	}

	public Size getFocalX() {
		return focalX;
	}

	public void setFocalX(Size focalX) {
		this.focalX = focalX;
	}

	public Size getFocalY() {
		return focalY;
	}

	public void setFocalY(Size focalY) {
		this.focalY = focalY;
	}

	public Size getRadius() {
		return radius;
	}

	public void setRadius(Size radius) {
		this.radius = radius;
	}

	/**
	 * Returns the live list, so callers add or remove stops here directly.
	 */
	public List<SvgStop> getStops() {
		return stops;
	}

	public String getGradientUnits() {
		return gradientUnits;
	}

	public void setGradientUnits(String gradientUnits) {
		this.gradientUnits = gradientUnits;
	}

	public String getGradientTransform() {
		return gradientTransform;
	}

	public void setGradientTransform(String gradientTransform) {
		this.gradientTransform = gradientTransform;
	}

	public SpreadMethod getSpreadMethod() {
		return spreadMethod;
	}

	public void setSpreadMethod(SpreadMethod spreadMethod) {
		this.spreadMethod = spreadMethod;
	}
}
