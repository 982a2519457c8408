/*
 * Holds a user variable input field: a variable name, an optional description, an optional data
 * style name and the text currently shown. The reader constructor reads these from the current
 * text:user-field-input element and advances the reader to its end tag. toString writes an open
 * tag carrying the attributes, the escaped text and a close tag. There is no child content, and
 * the parent is held in the field inherited from Field.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class UserVariableInputField extends Field {

    private String name;
    private String description;
    private String style;
    private String val;

    public UserVariableInputField() {

    }

    public UserVariableInputField(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Expects the reader on the start tag; the description and style stay null when their
     * attributes are absent.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "user-field-input";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
        description = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "description");
        style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");

        // In StAX this reads all the text up to the end tag and leaves the reader there, failing
        // if a child element appears.
        val = reader.get().getElementText();

        // Moves on to the closing user-field-input in the text namespace; after getElementText
        // this is usually the current event already.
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
     * A fresh empty list is returned on each call, so the field never exposes children.
     */
    public List<IContentElement> getContentElements() {
        return new ArrayList<>();
    }

    public IContentElement getParent() {
        return parent;
    }

    public void setParent(IContentElement parent) {
        this.parent = parent;
    }

    /**
     * Copies the four strings but not the parent, which must be set on the copy separately.
     */
    public UserVariableInputField clone() {
        UserVariableInputField clone = new UserVariableInputField();
        clone.description = description;
        clone.name = name;
        clone.style = style;
        clone.val = val;

        return clone;
    }

    public String toString() {
        String returnValue = "";
        // The name is always present in the output, empty when null; description and style are
        // written only when set.
        returnValue += " text:name=\"" + (name != null ? Util.encodeEscapeCharacters(name) : "") + "\"";

        if (description != null) {
            returnValue += " text:description=\"" + Util.encodeEscapeCharacters(description) + "\"";
        }

        if (style != null) {
            returnValue += " style:data-style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
        }

        returnValue = "<text:user-field-input" + returnValue + ">";

        if (val != null) {
            returnValue += Util.encodeEscapeCharacters(val);
        }

        returnValue += "</text:user-field-input>";
        return returnValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getValue() {
        return val;
    }

    public void setValue(String value) {
        this.val = value;
    }
}
