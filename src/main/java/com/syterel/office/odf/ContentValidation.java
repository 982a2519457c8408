/*
 * Reads and writes an ODF table:content-validation element. parse takes the attributes from the
 * current start event, then advances through the events, building HelpMessage and ErrorMessage
 * objects as their start elements appear, until the matching end element. clone copies the values
 * and clones both messages, and toString writes the element back as XML text. The public
 * no-argument constructor builds an empty rule to fill through the setters.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ContentValidation {
    private String name;
    private String condition;
    private String baseCellAddress;
    /**
     * Stays false unless the attribute is present and non-empty. toString writes it only when
     * true, so false round-trips as an absent attribute.
     */
    private boolean allowEmptyCell;
    /**
     * NONE stands for an absent display-list attribute and is never written out.
     */
    private DisplayListType displayListType = DisplayListType.NONE;

    private HelpMessage helpMessage;
    private ErrorMessage errorMessage;

    public ContentValidation() {

    }

    /**
     * The reader must sit on the content-validation start event, because the attributes are read
     * before any advance.
     */
    ContentValidation(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "content-validation";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "name");
        condition = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "condition");
        baseCellAddress = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "base-cell-address");

        String allowEmptyCellAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "allow-empty-cell");
        String displayListTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display-list");

        // A missing or empty attribute leaves the field's default unchanged.
        if (allowEmptyCellAttribute != null && allowEmptyCellAttribute.length() > 0) {
            allowEmptyCell = Util.parseBoolean(allowEmptyCellAttribute);
        }

        if (displayListTypeAttribute != null && displayListTypeAttribute.length() > 0) {
            displayListType = EnumUtil.parseDisplayListType(displayListTypeAttribute);
        }

        // Each pass examines the current event, handles it, and only then advances. The child
        // constructors consume their own subtrees, so their inner end events are not mistaken for
        // this element's end.
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
                    reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("help-message") &&
                    reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                helpMessage = new HelpMessage(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
                    reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("error-message") &&
                    reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                errorMessage = new ErrorMessage(reader);
            }

            // The end test matches only this element's name and namespace. The loop leaves the
            // reader on that end event for the caller to move past.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null &&
                    reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
                break;
            }
            reader.get().next();
        }
    }

    /**
     * The strings and enum value are shared, while both messages are copied through their own
     * clone methods, so editing a clone's messages leaves the source unchanged.
     */
    public ContentValidation clone() {
        ContentValidation clone = new ContentValidation();
        clone.name = name;
        clone.condition = condition;
        clone.baseCellAddress = baseCellAddress;
        clone.allowEmptyCell = allowEmptyCell;
        clone.displayListType = displayListType;

        if (helpMessage != null) {
            clone.helpMessage = helpMessage.clone();
        }

        if (errorMessage != null) {
            clone.errorMessage = errorMessage.clone();
        }

        return clone;
    }

    public String toString() {
        // A validation without a name produces an empty string, even if it has a condition or
        // messages.
        if (name == null || name.length() == 0) {
            return "";
        }

        String attributes = "";

        if (name != null) {
            attributes += " table:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (condition != null) {
            attributes += " table:condition=\"" + Util.encodeEscapeCharacters(condition) + "\"";
        }

        if (baseCellAddress != null) {
            attributes += " table:base-cell-address=\"" + Util.encodeEscapeCharacters(baseCellAddress) + "\"";
        }

        if (allowEmptyCell) {
            attributes += " table:allow-empty-cell=\"true\"";
        }

        if (displayListType != DisplayListType.NONE) {
            attributes += " table:display-list=\"" + EnumUtil.parseDisplayListType(displayListType) + "\"";
        }

        // Example: name "v1" and condition "x" give <table:content-validation table:name="v1"
        // table:condition="x"></table:content-validation>, with the messages placed between the
        // tags when present.
        String stringValue = "<table:content-validation" + attributes + ">";

        if (helpMessage != null) {
            stringValue += helpMessage.toString();
        }

        if (errorMessage != null) {
            stringValue += errorMessage.toString();
        }

        stringValue += "</table:content-validation>";

        return stringValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getBaseCellAddress() {
        return baseCellAddress;
    }

    public void setBaseCellAddress(String baseCellAddress) {
        this.baseCellAddress = baseCellAddress;
    }

    public boolean isAllowEmptyCell() {
        return allowEmptyCell;
    }

    public void setAllowEmptyCell(boolean allowEmptyCell) {
        this.allowEmptyCell = allowEmptyCell;
    }

    public DisplayListType getDisplayListType() {
        return displayListType;
    }

    public void setDisplayListType(DisplayListType displayListType) {
        this.displayListType = displayListType;
    }

    public HelpMessage getHelpMessage() {
        return helpMessage;
    }

    public void setHelpMessage(HelpMessage helpMessage) {
        this.helpMessage = helpMessage;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }
}
