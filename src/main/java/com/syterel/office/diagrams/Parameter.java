/*
 * Holds one diagram param element, a type and a string value, read from a stream reader and
 * written back as a self-closing dgm:param tag.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Parameter {

	private ParameterType type = ParameterType.NONE;
	private String val;

	public Parameter() {

	}

	Parameter(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String elementName = "param";

		val = reader.get().getAttributeValue(null, "val");
		String typeValue = reader.get().getAttributeValue(null, "type");

		// A missing or empty type leaves NONE, which toString then omits.
		if (typeValue != null && typeValue.length() > 0) {
			type = DiagramsEnumUtil.parseParameterType(typeValue);
		}

		// Any content inside param is skipped: the loop advances until the param end tag in the
		// diagram namespace and stops on it.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Parameter clone() {
		Parameter copy = new Parameter();

		copy.type = type;
		copy.val = val;

		return copy;
	}

	@Override
	public String toString() {
		String attributes = "";

		if (type != ParameterType.NONE) {
			attributes += " type=\"" + DiagramsEnumUtil.parseParameterType(type) + "\"";
		}

		if (val != null) {
			attributes += " val=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}

		// The output is always self-closing, so content skipped during parse is not written back.
		return "<dgm:param" + attributes + "/>";
	}

	public ParameterType getType() {
		return type;
	}

	public void setType(ParameterType type) {
		this.type = type;
	}

	public String getValue() {
		return val;
	}

	public void setValue(String val) {
		this.val = val;
	}

}
