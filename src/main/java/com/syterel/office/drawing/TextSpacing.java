package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * Line or paragraph spacing held either as a percentage or in points. It is written inside a
 * wrapper element whose name the caller passes in.
 */
public class TextSpacing {

	private double value;
	/**
	 * Defaults to PERCENT with value 0.
	 */
	private TextSpacingUnit unit = TextSpacingUnit.PERCENT;
	
	/**
	 * Initializes a new instance.
	 */
	public TextSpacing() {
		
	}

	/**
	 * Initializes a new instance.
	 * @param value the text spacing value
	 * @param unit the text spacing unit
	 */
	public TextSpacing(double value, TextSpacingUnit unit) {
		this.value = value;
		this.unit = unit;
	}
	
	/**
	 * localName is the wrapper element the loop stops at.
	 */
	TextSpacing(InternalXMLStreamReader reader, String localName) throws XMLStreamException {
		parse(reader, localName);
	}
	
	private void parse(InternalXMLStreamReader reader, String localName) throws XMLStreamException {
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spcPct") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				unit = TextSpacingUnit.PERCENT;
				String valueAttribute = reader.get().getAttributeValue(null, "val");
				
				if (valueAttribute != null && valueAttribute.length() > 0) {
					// A non-integer val throws NumberFormatException.
					int integerValue = Integer.parseInt(valueAttribute);
					// spcPct val is in thousandths: val="150000" gives 150.0.
					value = (double)integerValue / 1000;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spcPts") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				unit = TextSpacingUnit.POINT;
				String valueAttribute = reader.get().getAttributeValue(null, "val");
				
				if (valueAttribute != null && valueAttribute.length() > 0) {
					int integerValue = Integer.parseInt(valueAttribute);
					// spcPts val is in hundredths: val="1200" gives 12.0.
					value = (double)integerValue / 100;
				}
			} 

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}
		
	/**
	 * Returns a deep copy of this object.
	 * @return a deep copy of this object
	 */
	@Override
	public TextSpacing clone() {
		TextSpacing clone = new TextSpacing();
		clone.value = value;
		clone.unit = unit;
		return clone;
	}

	String toXml(String localName) {
		String stringValue = "<a:" + localName + ">";

		if (unit == TextSpacingUnit.PERCENT) {
				
			// Inverse of parsing. Rounding to the nearest integer absorbs floating error:
			// 0.29 * 100 evaluates just below 29 and is written as 29.
			int integerValue = (int)Math.round(value * 1000);
			stringValue += "<a:spcPct val=\"" + integerValue + "\"/>";
			
		} else {
		
			int integerValue = (int)Math.round(value * 100);
			stringValue += "<a:spcPts val=\"" + integerValue + "\"/>";
			
		}

		stringValue += "</a:" + localName + ">";

		return stringValue;
	}

	/**
	 * Returns the text spacing unit.
	 * @return the text spacing unit
	 */
	public TextSpacingUnit getUnit() {
		return unit;
	}

	/**
	 * Sets the text spacing unit.
	 * @param unit the text spacing unit
	 */
	public void setUnit(TextSpacingUnit unit) {
		this.unit = unit;
	}
	
	/**
	 * Returns the text spacing value.
	 * @return the text spacing value
	 */
	public double getValue() {
		return value;
	}

	/**
	 * Sets the text spacing value.
	 * @param value the text spacing value
	 */
	public void setValue(double value) {
		this.value = value;
	}
}
