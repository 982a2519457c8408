/*
 * Holds one form:column definition with its name, control implementation, label and text style
 * name. A package-private constructor reads these from the start element on the reader and then
 * skips to the column's end. toString writes the four attributes back as an element with no
 * content.
 */
package com.syterel.office.odf.forms;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class FormColumn {

    private String name;
    private String controlImplementation;
    private String label;
    private String style;

    public FormColumn() {

    }

    /**
     * The reader must sit on the form:column start element. It returns positioned on the matching
     * end element.
     */
    FormColumn(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "column";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
        controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");
        label = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "label");

        // The style field is filled from form:text-style-name, and toString writes it under that
        // same name.
        style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "text-style-name");

        // Content between the start and end tags is skipped, so any child elements of a column are
        // dropped.
        while (true) {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * All four fields are Strings, so copying the references gives an independent column.
     */
    public FormColumn clone() {
        FormColumn copy = new FormColumn();

        copy.controlImplementation = controlImplementation;
        copy.label = label;
        copy.name = name;
        copy.style = style;

        return copy;
    }

    public String toString() {
        String attributes = "";

        if (name != null) {
            attributes += " form:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (controlImplementation != null) {
            attributes += " form:control-implementation=\"" + Util.encodeEscapeCharacters(controlImplementation) + "\"";
        }

        if (label != null) {
            attributes += " form:label=\"" + Util.encodeEscapeCharacters(label) + "\"";
        }

        if (style != null) {
            attributes += " form:text-style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
        }

        // The element is always emitted empty. Attributes whose fields are null are left out.
        String stringValue = "<form:column" + attributes + ">";

        stringValue += "</form:column>";

        return stringValue;
    }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getControlImplementation() {
		return controlImplementation;
	}

	public void setControlImplementation(String controlImplementation) {
		this.controlImplementation = controlImplementation;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

}
