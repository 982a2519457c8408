/*
 * Holds one diagram data point: its model and connection identifiers, a type, and an optional
 * property set, shape properties, text body and extension list. The reader constructor takes the
 * identifiers and type from the current pt start element. It then hands each recognized child
 * element to that child type's reader constructor until the matching pt end element. toString
 * writes a dgm:pt element back with attributes and children in a fixed order, and clone copies the
 * scalar fields and clones each non-null child.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class Point {
	private String connectionID;
	private String modelID;
	/**
	 * Defaults to PointType.NONE, which toString treats as no type attribute; an absent or empty
	 * type attribute in the input leaves it there.
	 */
	private PointType type;
	private ExtensionList extensionList;
	private PropertySet propertySet;
	/**
	 * Both constructors create this, so clone and toString call it without a null check, unlike
	 * the other three child objects.
	 */
	private DiagramShapeProperties shapeProperties;
	private TextBody textBody;

	public Point() {
		this.shapeProperties = new DiagramShapeProperties();
		this.type = PointType.NONE;
	}

	/**
	 * Expects the reader to be on the pt start element, because parse reads attributes from the
	 * current event before it advances.
	 */
	Point(InternalXMLStreamReader reader) throws XMLStreamException {
		this.shapeProperties = new DiagramShapeProperties();
		this.type = PointType.NONE;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "pt";

		connectionID = reader.get().getAttributeValue(null, "cxnId");
		modelID = reader.get().getAttributeValue(null, "modelId");

		String typeString = reader.get().getAttributeValue(null, "type");

		if (typeString != null && typeString.length() > 0) {
			type = DiagramsEnumUtil.parsePointType(typeString);
		}

		// Each pass tests the current event for a known child, then for the closing pt, and only
		// then advances. Other elements are stepped over, and a repeated child replaces the
		// earlier one.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prSet") && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				propertySet = new PropertySet(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				shapeProperties = new DiagramShapeProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("t") && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				textBody = new TextBody(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				extensionList = new ExtensionList(reader);
			}

			// Tested after any child constructor returns, so the loop stops on the pt end element
			// and leaves the reader there for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Each child is cloned rather than shared, so edits to the copy's children do not reach this
	 * point.
	 */
	public Point clone() {
		Point copy = new Point();
		copy.shapeProperties = shapeProperties.clone();
		copy.connectionID = connectionID;
		copy.modelID = modelID;
		copy.type = type;

		if (propertySet != null) {
			copy.propertySet = propertySet.clone();
		}

		if (textBody != null) {
			copy.textBody = textBody.clone();
		}

		if (extensionList != null) {
			copy.extensionList = extensionList.clone();
		}

		return copy;
	}

	/**
	 * Attributes go in the order modelId, type, cxnId. For example, modelID "a" with no connection
	 * ID and type NONE opens as <dgm:pt modelId="a">.
	 */
	public String toString() {
		String str = "";

		if (modelID != null) {
			str += " modelId=\"" + Util.encodeEscapeCharacters(modelID) + "\"";
		}

		if (type != PointType.NONE) {
			str += " type=\"" + DiagramsEnumUtil.parsePointType(type) + "\"";
		}

		if (connectionID != null) {
			str += " cxnId=\"" + Util.encodeEscapeCharacters(connectionID) + "\"";
		}

		str = "<dgm:pt" + str + ">";

		if (propertySet != null) {
			str += propertySet.toString();
		}

		String shapePropString = shapeProperties.toString();

		// Written when flagged present, or when DiagramShapeProperties.isEmpty reports its
		// serialized text as not empty.
		if (shapeProperties.present || !DiagramShapeProperties.isEmpty(shapePropString)) {
			str += shapePropString;
		}

		if (textBody != null) {
			str += textBody.toString();
		}

		if (extensionList != null) {
			str += extensionList.toXml("dgm:extLst");
		}

		str += "</dgm:pt>";
		return str;
	}

	/**
	 * toString writes the dgm prefix without declaring it, so the enclosing output has to bind
	 * that prefix to this namespace.
	 */
	private String getNamespaceURI() {
		return "http://schemas.openxmlformats.org/drawingml/2006/diagram";
	}

	public ExtensionList getExtensionList() {
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}

	public PropertySet getPropertySet() {
		return propertySet;
	}

	public void setPropertySet(PropertySet propertySet) {
		this.propertySet = propertySet;
	}

	public DiagramShapeProperties getDiagramShapeProperties() {
		return shapeProperties;
	}

	public void setDiagramShapeProperties(DiagramShapeProperties shapeProperties) {
		this.shapeProperties = shapeProperties;
	}

	public TextBody getTextBody() {
		return textBody;
	}

	public void setTextBody(TextBody textBody) {
		this.textBody = textBody;
	}

	public String getConnectionID() {
		return connectionID;
	}

	public void setConnectionID(String value) {
		connectionID = value;
	}

	public String getModelID() {
		return modelID;
	}

	public void setModelID(String value) {
		modelID = value;
	}

	public PointType getType() {
		return type;
	}

	public void setType(PointType value) {
		type = value;
	}
}
