/*
 * Holds one draw:glue-point's id, x, y, alignment and escape direction, read from a stream reader
 * and written back as a self-closing element. Frame builds it from a reader positioned on the
 * glue-point start element. read leaves the reader on the matching end element, so the caller's
 * next() moves past it.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class GluePoint {
	/**
	 * -1 marks an absent id; toString writes draw:id only for values of 0 or more.
	 */
	private int id = -1;
	/**
	 * Coordinates are kept as raw attribute strings, not parsed into sizes, and are escaped when
	 * written.
	 */
	private String x;
	private String y;
	private Alignment alignment = Alignment.NONE;
	private EscapeDirection escapeDirection = EscapeDirection.NONE;
	
	
	public GluePoint() {
		
	}	
	
	/**
	 * Package-private, so only code in this package can build a glue point from a stream.
	 */
	GluePoint(InternalXMLStreamReader reader) throws XMLStreamException 	{
		read(reader);
	}
	
	private void read(InternalXMLStreamReader reader) throws XMLStreamException {
		final String ELEMENT = "glue-point";
		final String NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

		String attributeXValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		x = attributeXValue;

		String attributeYValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");
		y = attributeYValue;

		String attributeIdValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
		String attributeAlignValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "align");
		String attributeEscapeDirectionValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "escape-direction");
		
		// Numeric and enum attributes are parsed only when non-empty, so an empty or missing value
		// keeps the -1 or NONE default.
		if (attributeIdValue != null && attributeIdValue.length() > 0) {
			id = Util.parseInteger(attributeIdValue);
		}
		
		if (attributeAlignValue != null && attributeAlignValue.length() > 0) {
			alignment = EnumUtil.parseAlignment(attributeAlignValue);
		}
		
		if (attributeEscapeDirectionValue != null && attributeEscapeDirectionValue.length() > 0) {
			escapeDirection = EnumUtil.parseEscapeDirection(attributeEscapeDirectionValue);
		}
		
		// Any content inside the glue point is passed over event by event until the closing tag.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ELEMENT) && reader.get().getNamespaceURI().equals(NAMESPACE)) {
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * All five fields are immutable values, so copying them gives a fully independent point.
	 */
	public GluePoint clone() {
		GluePoint point = new GluePoint();
		
		point.alignment = alignment;
		point.escapeDirection = escapeDirection;
		point.id = id;
		point.x = x;
		point.y = y;
		
		return point;
	}

	@Override
	public String toString() {
		// Only non-default fields are written. For example, id 0, x "1cm", and NONE for both enums
		// produce <draw:glue-point draw:id="0" svg:x="1cm"/>.
		String attributes = "";
		
		if (id >= 0) {
			attributes += " draw:id=\"" + id + "\"";
		}
		
		if (x != null) {
			attributes += " svg:x=\"" + Util.encodeEscapeCharacters(x) + "\"";
		}
		
		if (y != null) {
			attributes += " svg:y=\"" + Util.encodeEscapeCharacters(y) + "\"";
		}
		
		if (alignment != Alignment.NONE) {
			attributes += " draw:align=\"" + EnumUtil.parseAlignment(alignment) + "\"";
		}                                  
		
		if (escapeDirection != EscapeDirection.NONE) {
			attributes += " draw:escape-direction=\"" + EnumUtil.parseEscapeDirection(escapeDirection) + "\"";
		}                                  
		
		return "<draw:glue-point" + attributes + "/>";
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public Alignment getAlignment() {
		return alignment;
	}

	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	public EscapeDirection getEscapeDirection() {
		return escapeDirection;
	}

	public void setEscapeDirection(EscapeDirection escapeDirection) {
		this.escapeDirection = escapeDirection;
	}
}
