/*
 * Represents a text:sequence-ref element, which holds a target name, an optional reference format
 * and the displayed text. The reader constructor reads the attributes and text of one element.
 * toString writes the same three pieces back, leaving out the format when it is NONE, and clone
 * copies them. There is no child content, so getContentElements reports nothing.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class SequenceReference implements IParagraphContent {

    private String name;
    /**
     * NONE stands for an absent or empty reference-format attribute and suppresses that attribute
     * in toString.
     */
    private SequenceReferenceFormat format = SequenceReferenceFormat.NONE;
    private String value;
    private IContentElement parent;

    /**
     * Package-private; the reader must be on the text:sequence-ref start element.
     */
    SequenceReference(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    public SequenceReference() { }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String elementName = "sequence-ref";
        String namespaceUri = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "ref-name");

        String referenceFormatValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "reference-format");

        if (referenceFormatValue != null && referenceFormatValue.length() > 0) {
            format = EnumUtil.parseSequenceReferenceFormat(referenceFormatValue);
        }

        // Under StAX, getElementText reads the text-only content and leaves the cursor on the
        // matching end element; it throws if the element contains child elements.
        value = reader.get().getElementText();

        // Makes sure the reader ends on this element's end tag; after getElementText this usually
        // exits without moving.
        while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(elementName) || !reader.get().getNamespaceURI().equals(namespaceUri)) {
            reader.get().next();
        }
        
    }

    /**
     * A leaf: each call returns a new empty list.
     */
    public java.util.List<IContentElement> getContentElements() {
        return new ArrayList<IContentElement>();
    }

    public IContentElement getParent() {
        return parent;
    }

    public void setParent(IContentElement element) {
        this.parent = element;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public SequenceReferenceFormat getFormat() {
        return format;
    }

    public void setFormat(SequenceReferenceFormat value) {
        format = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Copies name, format and value but not parent.
     */
    public SequenceReference clone() {
        SequenceReference clone = new SequenceReference();

        clone.name = name;
        clone.format = format;
        clone.value = value;

        return clone;
    }

    public String toString() {
        String documentXml = "";

        if (name != null) {
            documentXml += " text:ref-name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (format != SequenceReferenceFormat.NONE) {
            documentXml += " text:reference-format=\"" + EnumUtil.parseSequenceReferenceFormat(format) + "\"";
        }

        documentXml = "<text:sequence-ref" + documentXml + ">";

        // A null value produces an element with nothing between its tags.
        if (value != null) {
            documentXml += Util.encodeEscapeCharacters(value);
        }

        documentXml += "</text:sequence-ref>";

        return documentXml;
    }
}
