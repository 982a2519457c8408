/*
 * Holds one user variable declaration: a name, an optional formula, a value type and a single
 * value string. The reader constructor takes these from the attributes of the current
 * text:user-field-decl start tag, uses the element's text when no value attribute is present, and
 * leaves the reader on the matching end tag. toString writes the object back as a self-closing
 * text:user-field-decl, choosing the value attribute from the type, so a parsed or edited
 * declaration can be written out again.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class UserVariableDeclaration {

    private String name;
    private String formula;
    /**
     * One string serves every type; the type field, not this value, decides which attribute
     * toString writes it to.
     */
    private String val;
    /**
     * Stays STRING when the value-type attribute is missing or empty.
     */
    private VariableValueType type = VariableValueType.STRING;

    public UserVariableDeclaration() {

    }

    public UserVariableDeclaration(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "user-field-decl";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
        formula = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "formula");

        String numericValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value");
        String dateValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0",
                "date-value");
        String timeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0",
                "time-value");
        String booleanValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0",
                "boolean-value");
        String stringValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0",
                "string-value");
        String currencyValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0",
                "currency");

        // Only the first non-null attribute in this order is kept, so with office:value="3" and
        // office:string-value="x" both present, val is "3". The attribute it came from is not
        // recorded and need not agree with value-type.
        if (numericValue != null) {
            val = numericValue;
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

        String typeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0",
                "value-type");

        if (typeAttribute != null && typeAttribute.length() > 0) {
            type = EnumUtil.parseVariableValueType(typeAttribute);
        }

        // With no value attribute, the element text becomes the value; in StAX this also moves the
        // reader to the end tag, so the loop below stops at once.
        if (val == null) {
            val = reader.get().getElementText();
        }

        // Advances until the closing user-field-decl in the text namespace, so the caller resumes
        // after this element; events with no local name or namespace are passed over, not
        // compared.
        while (true) {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName)
                    && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Copies all four fields into a new instance; strings and enum constants are immutable, so
     * sharing the references is enough.
     */
    public UserVariableDeclaration clone() {
        UserVariableDeclaration clone = new UserVariableDeclaration();
        clone.formula = formula;
        clone.name = name;
        clone.type = type;
        clone.val = val;

        return clone;
    }

    public String toString() {
        String returnValue = "";

        // A declaration with a null or empty name yields an empty string, so nothing is written
        // for it.
        if (name == null || name.length() == 0) {
            return returnValue;
        }

        if (name != null) {
            returnValue += " text:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        returnValue += " office:value-type=\"" + EnumUtil.parseVariableValueType(type) + "\"";

        // Float, percentage and currency all go to office:value; date, time and boolean each have
        // their own attribute. Any other type falls to office:string-value, the only branch that
        // uses the special-character encoder. For example, type DATE with val "x" gives
        // office:date-value="x".
        if (val != null) {
            if (type == VariableValueType.FLOAT) {
                returnValue += " office:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
            } else if (type == VariableValueType.PERCENTAGE) {
                returnValue += " office:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
            } else if (type == VariableValueType.CURRENCY) {
                returnValue += " office:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
            } else if (type == VariableValueType.DATE) {
                returnValue += " office:date-value=\"" + Util.encodeEscapeCharacters(val) + "\"";
            } else if (type == VariableValueType.TIME) {
                returnValue += " office:time-value=\"" + Util.encodeEscapeCharacters(val) + "\"";
            } else if (type == VariableValueType.BOOLEAN) {
                returnValue += " office:boolean-value=\"" + Util.encodeEscapeCharacters(val) + "\"";
            } else {
                returnValue += " office:string-value=\"" + Util.encodeEscapeCharactersWithSpecialCharacters(val) + "\"";
            }
        }

        if (formula != null) {
            returnValue += " text:formula=\"" + Util.encodeEscapeCharacters(formula) + "\"";
        }

        returnValue = "<text:user-field-decl" + returnValue + "/>";
        return returnValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public VariableValueType getType() {
        return type;
    }

    public void setType(VariableValueType type) {
        this.type = type;
    }

    public String getValue() {
        return val;
    }

    public void setValue(String value) {
        this.val = value;
    }
}
