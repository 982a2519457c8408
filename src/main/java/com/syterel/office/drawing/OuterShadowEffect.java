/*
 * Models an outerShdw shadow effect. It holds attributes for alignment, blur radius, direction,
 * distance, skews, the rotation flag and scaling factors, plus one color child, read from a
 * streaming reader or set through accessors. Each field has its own marker for absent: NONE for
 * alignment, null for the Units and the rotation flag, -1 for direction and scaling, and
 * Integer.MIN_VALUE for the skews. parse fills the fields from the current start element's
 * attributes, then walks the children to pick the color. toString writes only fields that differ
 * from their marker and always emits an open and a close tag, with the color, if any, between
 * them.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class OuterShadowEffect {
	
	/**
	 * Holds whichever of the six color kinds parse met last; a null value writes a shadow element
	 * with no color.
	 */
	private ColorChoice colorChoice;
	private RectangleAlignment alignment = RectangleAlignment.NONE;
	private Unit blurRadius;
	private int direction = -1;
	private Unit distance;
	/**
	 * Integer.MIN_VALUE marks an unset skew, because any other int, negative ones included, is a
	 * real value to write.
	 */
	private int horizontalSkew = Integer.MIN_VALUE;
	private int verticalSkew = Integer.MIN_VALUE;
	/**
	 * A Boolean, so that absent can be told apart from false; only non-null values are written.
	 */
	private Boolean rotateWithShape;
	private int horizontalScalingFactor = -1;
	private int verticalScalingFactor = -1;

	public OuterShadowEffect() {

	}

	OuterShadowEffect(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

		String startLocalName = "outerShdw";

		String alignmentAttribute = reader.get().getAttributeValue(null, "algn");
		String blurRadiusAttribute = reader.get().getAttributeValue(null, "blurRad");
		String directionAttribute = reader.get().getAttributeValue(null, "dir");
		String distanceAttribute = reader.get().getAttributeValue(null, "dist");
		String horizontalSkewAttribute = reader.get().getAttributeValue(null, "kx");
		String verticalSkewAttribute = reader.get().getAttributeValue(null, "ky");
		String rotateWithShapeAttribute = reader.get().getAttributeValue(null, "rotWithShape");
		String horizontalScalingFactorAttribute = reader.get().getAttributeValue(null, "sx");
		String verticalScalingFactorAttribute = reader.get().getAttributeValue(null, "sy");

		// Absent or empty attributes keep the field defaults, so they are written back out as
		// absent. The int attributes go through Integer.parseInt, which throws
		// NumberFormatException on text that is not an int, such as 5.5.
		if (alignmentAttribute != null && alignmentAttribute.length() > 0) {
			alignment = DrawingEnumUtil.parseRectangleAlignment(alignmentAttribute);
		}

		if (blurRadiusAttribute != null && blurRadiusAttribute.length() > 0) {
			blurRadius = new Unit(blurRadiusAttribute);
		}

		if (directionAttribute != null && directionAttribute.length() > 0) {
			direction =  Integer.parseInt(directionAttribute);
		}

		if (distanceAttribute != null && distanceAttribute.length() > 0) {
			distance = new Unit(distanceAttribute);
		}

		if (horizontalSkewAttribute != null && horizontalSkewAttribute.length() > 0) {
			horizontalSkew =  Integer.parseInt(horizontalSkewAttribute);
		}

		if (verticalSkewAttribute != null && verticalSkewAttribute.length() > 0) {
			verticalSkew =  Integer.parseInt(verticalSkewAttribute);
		}

		if (rotateWithShapeAttribute != null && rotateWithShapeAttribute.length() > 0) {
			rotateWithShape = DrawingEnumUtil.parseBoolean(rotateWithShapeAttribute);
		}

		if (horizontalScalingFactorAttribute != null && horizontalScalingFactorAttribute.length() > 0) {
			horizontalScalingFactor = Integer.parseInt(horizontalScalingFactorAttribute);
		}

		if (verticalScalingFactorAttribute != null && verticalScalingFactorAttribute.length() > 0) {
			verticalScalingFactor = Integer.parseInt(verticalScalingFactorAttribute);
		}

		// Each color element start in the expected namespace builds the matching ColorChoice from
		// the reader positioned on it. If more than one color child appears, the last one replaces
		// the earlier ones. Other children are passed over.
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

			// The end check runs after a color constructor returns, on whatever event it left
			// current, before the reader advances.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public OuterShadowEffect clone() {
		OuterShadowEffect copy = new OuterShadowEffect();

		if (colorChoice != null) {
			copy.colorChoice = this.colorChoice.clone();
		}

		// The alignment enum and the int and Boolean fields are copied directly; only the Units
		// and the color are cloned.
		copy.alignment = this.alignment;

		if (blurRadius != null) {
			copy.blurRadius = this.blurRadius.clone();
		}
		
		copy.direction = this.direction;
		if (distance != null) {
			copy.distance = this.distance.clone();
		}
		
		copy.horizontalSkew = this.horizontalSkew;
		copy.verticalSkew = this.verticalSkew;
		copy.rotateWithShape = this.rotateWithShape;
		copy.horizontalScalingFactor = this.horizontalScalingFactor;
		copy.verticalScalingFactor = this.verticalScalingFactor;

		return copy;
	}

	@Override
	public String toString() {
		String elementName = "<a:outerShdw";
		String fragment = "";

		if (blurRadius != null) {
			fragment += " blurRad=\"" + blurRadius.toEnglishMetricUnit() + "\"";
		}
		
		if (distance != null) {
			fragment += " dist=\"" + distance.toEnglishMetricUnit() + "\"";
		}
		
		// Any negative direction counts as unset and is not written. A scaling factor is written
		// unless it is -1, so a mirrored sx such as -50000 is kept.
		if (direction > -1) {
			fragment += " dir=\"" + direction + "\"";
		}
		
		if (horizontalScalingFactor != -1) {
			fragment += " sx=\"" + horizontalScalingFactor + "\"";
		}
		
		if (verticalScalingFactor != -1) {
			fragment += " sy=\"" + verticalScalingFactor + "\"";
		}
		
		// A skew equal to Integer.MIN_VALUE is treated as unset, so a parsed kx of -2147483648
		// would be dropped on output.
		if (horizontalSkew > Integer.MIN_VALUE) {
			fragment += " kx=\"" + horizontalSkew + "\"";
		}
		
		if (verticalSkew > Integer.MIN_VALUE) {
			fragment += " ky=\"" + verticalSkew + "\"";
		}
		
		// The enum is turned back into its attribute text through the DrawingEnumUtil overload
		// that takes a RectangleAlignment.
		if (alignment != RectangleAlignment.NONE) {
			fragment += " algn=\"" + DrawingEnumUtil.parseRectangleAlignment(alignment) + "\"";
		}

		// rotWithShape is written as 1 or 0 once it has been parsed or set, whether it is true or
		// false.
		if (rotateWithShape != null) {
			fragment += " rotWithShape=\"" + (rotateWithShape ? "1" : "0") + "\"";
		}

		// The element is never self-closing: with no color the result ends in ></a:outerShdw>.
		elementName += fragment + ">";

		if (colorChoice != null) {
			elementName += colorChoice.toString();
		}

		elementName += "</a:outerShdw>";
		return elementName;
	}

	public ColorChoice getColorChoice() {
		return colorChoice;
	}

	public void setColorChoice(ColorChoice colorChoice) {
		this.colorChoice = colorChoice;
	}

	public RectangleAlignment getAlignment() {
		return alignment;
	}

	public void setAlignment(RectangleAlignment alignment) {
		this.alignment = alignment;
	}

	public Unit getBlurRadius() {
		return blurRadius;
	}

	public void setBlurRadius(Unit blurRadius) {
		this.blurRadius = blurRadius;
	}

	/**
	 * Returns -1 when no direction was parsed or set.
	 */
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

	/**
	 * Returns Integer.MIN_VALUE when no skew was parsed or set.
	 */
	public int getHorizontalSkew() {
		return horizontalSkew;
	}

	public void setHorizontalSkew(int horizontalSkew) {
		this.horizontalSkew = horizontalSkew;
	}

	public int getVerticalSkew() {
		return verticalSkew;
	}

	public void setVerticalSkew(int verticalSkew) {
		this.verticalSkew = verticalSkew;
	}

	/**
	 * Folds the unset state into false, so callers cannot see from this whether rotWithShape will
	 * be written.
	 */
	public boolean isRotateWithShape() {
		return (rotateWithShape != null) ? rotateWithShape : false;
	}

	/**
	 * Any call makes the field non-null, so rotWithShape is written from then on, even when it is
	 * false.
	 */
	public void setRotateWithShape(boolean rotateWithShape) {
		this.rotateWithShape = rotateWithShape;
	}

	/**
	 * Returns -1 when no sx was parsed or set.
	 */
	public int getHorizontalScalingFactor() {
		return horizontalScalingFactor;
	}

	public void setHorizontalScalingFactor(int horizontalScalingFactor) {
		this.horizontalScalingFactor = horizontalScalingFactor;
	}

	public int getVerticalScalingFactor() {
		return verticalScalingFactor;
	}

	public void setVerticalScalingFactor(int verticalScalingFactor) {
		this.verticalScalingFactor = verticalScalingFactor;
	}
}
