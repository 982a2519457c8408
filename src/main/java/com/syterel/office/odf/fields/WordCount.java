/*
 * Holds a word count element: an optional number format and the text shown for the count. The
 * reader constructor reads the style:num-format attribute and the element text, then moves the
 * reader to the closing text:word-count tag. toString writes the element back with the format
 * attribute only when set and the escaped text between the tags. The element has no child content
 * and keeps its parent in the field inherited from Field.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class WordCount extends Field {

    private String numberFormat;
    /**
     * The count is kept as the text found in the document; it is not recomputed or checked as a
     * number.
     */
    private String val;

    public WordCount() {

    }

    public WordCount(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "word-count";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        numberFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");

        // In StAX this leaves the reader on the end tag, so the loop below normally ends on its
        // first check.
        val = reader.get().getElementText();

        while (true) {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName)
                    && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
                break;
            }

            reader.get().next();
        }
    }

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
     * Copies only the format and the text; the parent is not carried over.
     */
    public WordCount clone() {
        WordCount clone = new WordCount();
        clone.numberFormat = numberFormat;
        clone.val = val;

        return clone;
    }

    public String toString() {
        String returnValue = "";

        if (numberFormat != null) {
            returnValue += " style:num-format=\"" + Util.encodeEscapeCharacters(numberFormat) + "\"";
        }

        returnValue = "<text:word-count" + returnValue + ">";

        // With no value, open and close tags are still written with nothing between them.
        if (val != null) {
            returnValue += Util.encodeEscapeCharacters(val);
        }

        returnValue += "</text:word-count>";
        return returnValue;
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    public String getValue() {
        return val;
    }

    public void setValue(String value) {
        this.val = value;
    }
}
