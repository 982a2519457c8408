/*
 * Holds a named user variable reference together with its shown text, an optional data style name
 * and a display mode. The reader constructor reads the attributes and text of the current
 * text:user-field-get element and moves to its end tag. toString writes an open tag, then the text
 * unless display is NONE, then a close tag. The field has no child content and keeps its parent in
 * the field inherited from Field.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class UserVariableGetField extends Field {

    private String name;
    private String style;
    /**
     * Stays VALUE when the display attribute is absent or empty.
     */
    private DisplayType displayType = DisplayType.VALUE;
    private String val;

    public UserVariableGetField() {

    }

    public UserVariableGetField(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "user-field-get";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
        style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");

        String displayTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                "display");
        if (displayTypeAttribute != null && displayTypeAttribute.length() > 0) {
            displayType = EnumUtil.parseDisplayType(displayTypeAttribute);
        }

        // In StAX, getElementText fails if the element has child elements, and on success leaves
        // the reader on the end tag.
        val = reader.get().getElementText();

        // Stops on the closing user-field-get in the text namespace, which after getElementText is
        // normally the current event already.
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
     * A new empty list is returned on each call, so adding to it has no effect on the field.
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
     * The parent is not copied; give the copy one with setParent.
     */
    public UserVariableGetField clone() {
        UserVariableGetField clone = new UserVariableGetField();
        clone.displayType = displayType;
        clone.name = name;
        clone.style = style;
        clone.val = val;

        return clone;
    }

    public String toString() {
        String returnValue = "";
        // The name attribute is always written, as an empty value when name is null, while style
        // is left out entirely when null.
        returnValue += " text:name=\"" + (name != null ? Util.encodeEscapeCharacters(name) : "") + "\"";

        // With NONE, the text is left out, but the open and close tags are still written.
        returnValue += " text:display=\"" + EnumUtil.parseDisplayType(displayType) + "\"";

        if (style != null) {
            returnValue += " style:data-style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
        }

        returnValue = "<text:user-field-get" + returnValue + ">";

        // A null value also leaves the tags with nothing between them.
        if (val != null && displayType != DisplayType.NONE) {
            returnValue += Util.encodeEscapeCharacters(val);
        }

        returnValue += "</text:user-field-get>";
        return returnValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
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
