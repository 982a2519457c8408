/*
 * Holds one form:property as a name, a FormPropertyValueType and a single string value. The
 * package-private constructor reads these from the start element on the reader. toString writes
 * them back, choosing the value attribute from the type, and emits nothing for a property without
 * a name. clone copies all three fields.
 */
package com.syterel.office.odf.forms;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class FormProperty {

    private String name;
    private FormPropertyValueType valueType;
    private String val;

    /**
     * NONE marks an untyped property. toString then writes no office:value-type attribute and
     * stores the value as office:string-value.
     */
    public FormProperty() {
        this.valueType = FormPropertyValueType.NONE;
    }

    /**
     * The reader must sit on the form:property start element. It returns positioned on the
     * matching end element, which the caller's loop relies on.
     */
    FormProperty(InternalXMLStreamReader reader) throws XMLStreamException {
        valueType = FormPropertyValueType.NONE;

        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "property";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "property-name");

        String value = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value");
        String dateValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "date-value");
        String timeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "time-value");
        String booleanValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "boolean-value");
        String stringValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "string-value");
        String currencyValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "currency");

        // Only the first non-null attribute in this order is kept. For example, an element with
        // office:value="12.5" and office:currency="EUR" stores "12.5". The currency attribute is
        // used only when none of the others is present.
        if (value != null) {
            val = value;
        } else if (dateValue != null) {
            val = dateValue;
        } else if (timeValue != null) {
            val = timeValue;
        } else if (booleanValue != null) {
            val = booleanValue;
        } else if (stringValue != null) {
            val = stringValue;
        } else if (currencyValue != null) {
            val = currencyValue;
        }

        String valueType = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value-type");

        // A missing or empty value-type leaves the type at NONE. Any other string is mapped by
        // EnumUtil.
        if (valueType != null && valueType.length() > 0) {
            this.valueType = EnumUtil.parseFormPropertyValueType(valueType);
        }

        while (true) {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * The value and name are Strings and the type is an enum constant, so copying the references
     * gives an independent property.
     */
    public FormProperty clone() {
        FormProperty copy = new FormProperty();

        copy.name = name;
        copy.val = val;
        copy.valueType = valueType;

        return copy;
    }

    public String toString() {
        // A property with a null or empty name produces no output at all, regardless of its value
        // or type.
        if (name == null || name.length() == 0) {
            return "";
        }

        String attributes = "";

        attributes += " form:property-name=\"" + Util.encodeEscapeCharacters(name) + "\"";

        if (valueType != FormPropertyValueType.NONE) {
            // The EnumUtil overload here maps the enum back to its attribute string, the reverse
            // of the call in parse.
            attributes += " office:value-type=\"" + EnumUtil.parseFormPropertyValueType(valueType) + "\"";
        }

        // FLOAT, PERCENTAGE and CURRENCY all store the value in office:value. DATE, TIME and
        // BOOLEAN each have their own attribute, and every other type, NONE included, falls
        // through to office:string-value.
        if (valueType == FormPropertyValueType.FLOAT) {
            attributes += " office:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
        } else if (valueType == FormPropertyValueType.PERCENTAGE) {
            attributes += " office:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
        } else if (valueType == FormPropertyValueType.CURRENCY) {
            attributes += " office:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
        } else if (valueType == FormPropertyValueType.DATE) {
            attributes += " office:date-value=\"" + Util.encodeEscapeCharacters(val) + "\"";
        } else if (valueType == FormPropertyValueType.TIME) {
            attributes += " office:time-value=\"" + Util.encodeEscapeCharacters(val) + "\"";
        } else if (valueType == FormPropertyValueType.BOOLEAN) {
            attributes += " office:boolean-value=\"" + Util.encodeEscapeCharacters(val) + "\"";
        } else {
            attributes += " office:string-value=\"" + Util.encodeEscapeCharacters(val) + "\"";
        }

        String stringValue = "<form:property" + attributes + ">";

        stringValue += "</form:property>";

        return stringValue;
    }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FormPropertyValueType getValueType() {
		return valueType;
	}

	public void setValueType(FormPropertyValueType valueType) {
		this.valueType = valueType;
	}

	public String getValue() {
		return val;
	}

	/**
	 * The value is written under whichever attribute the current value type selects, so setting
	 * the type later changes how this value is emitted.
	 */
	public void setValue(String value) {
		this.val = value;
	}

}
