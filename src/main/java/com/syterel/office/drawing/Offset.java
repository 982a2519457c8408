/*
 * Holds the x and y position of an off element as Unit values and writes them as a self-closing
 * a:off string in English Metric Units. It can be built from two Units, from two long values taken
 * as English Metric Units, or from a reader on the off start element. The reader constructor
 * leaves the reader on the matching end element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;

import javax.xml.stream.XMLStreamException;

public class Offset {
	private Unit x;
	private Unit y;

	public Offset() {

	}

	public Offset(Unit x, Unit y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Both longs are wrapped as ENGLISH_METRIC_UNIT Units; use the Unit constructor for values
	 * given in another unit.
	 */
	public Offset(long x, long y) {
		this.x = new Unit(x, UnitType.ENGLISH_METRIC_UNIT);
		this.y = new Unit(y, UnitType.ENGLISH_METRIC_UNIT);
	}

	public Offset(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

		String startLocalName = "off";

		String xAttribute = reader.get().getAttributeValue(null, "x");
		String yAttribute = reader.get().getAttributeValue(null, "y");

		if (xAttribute != null && xAttribute.length() > 0) {
			x = new Unit(xAttribute);
		}

		if (yAttribute != null && yAttribute.length() > 0) {
			y = new Unit(yAttribute);
		}

		// Skips events until the off end element in the expected namespace.
		while (true) {

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Offset clone() {
		Offset copy = new Offset();

		if (x != null) {
			copy.x = this.x.clone();
		}

		if (y != null) {
			copy.y = this.y.clone();
		}

		return copy;
	}

	@Override
	public String toString() {
		String elementName = "<a:off";
		String fragment = "";

		// A null coordinate is left out, so an Offset with neither coordinate set writes <a:off/>.
		if (x != null) {
			fragment += " x=\"" + x.toEnglishMetricUnit() + "\"";
		}

		if (y != null) {
			fragment += " y=\"" + y.toEnglishMetricUnit() + "\"";
		}

		elementName += fragment + "/>";
		return elementName;
	}

	public Unit getX() {
		return x;
	}

	public void setX(Unit x) {
		this.x = x;
	}

	public Unit getY() {
		return y;
	}

	public void setY(Unit y) {
		this.y = y;
	}
}
