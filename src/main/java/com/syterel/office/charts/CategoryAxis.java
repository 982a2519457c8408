/*
 * Holds the category data of a series as read from a c:cat element: a multi-level string
 * reference, a number literal or reference, or a string literal or reference. parse walks the
 * events up to the closing c:cat and hands the reader to the matching child's constructor at its
 * start element, so a later element of the same kind replaces an earlier one. clone copies
 * whichever children are set, and toString writes every non-null child in a fixed order, so
 * setting several sources through the setters emits all of them.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class CategoryAxis {

    /**
     * Each source is optional and independent of the others; parse or the setters may leave
     * several set at once.
     */
    private MultiLevelStringReference multiLevelStringReference;
    private NumberLiteral                    numberLiteral;
    private NumberReference                  numberReference;
    private StringLiteral                    stringLiteral;
    private StringReference                  stringReference;

    public CategoryAxis() {

    }

    /**
     * Expects the reader at or inside the c:cat start element; on return the current event is the
     * closing c:cat.
     */
    CategoryAxis(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        while (true) {

            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("multiLvlStrRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                multiLevelStringReference = new MultiLevelStringReference(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                numberLiteral = new NumberLiteral(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                numberReference = new NumberReference(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("strLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                stringLiteral = new StringLiteral(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("strRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                stringReference = new StringReference(reader);
            }

            // Only an end tag named cat in the chart namespace stops the loop; end tags of nested
            // elements are stepped over by next().
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Children left null stay null in the copy; each set child is copied through its own clone
     * rather than shared by reference.
     */
    public CategoryAxis clone() {
        CategoryAxis copy = new CategoryAxis();

        if (multiLevelStringReference != null) {
            copy.multiLevelStringReference = multiLevelStringReference.clone();
        }

        if (numberLiteral != null) {
            copy.numberLiteral = numberLiteral.clone();
        }

        if (numberReference != null) {
            copy.numberReference = numberReference.clone();
        }

        if (stringLiteral != null) {
            copy.stringLiteral = stringLiteral.clone();
        }

        if (stringReference != null) {
            copy.stringReference = stringReference.clone();
        }

        return copy;
    }

    /**
     * Output order is multiLvlStrRef, numRef, numLit, strRef, strLit regardless of parse order;
     * for example, a c:cat read as strLit then numRef is written numRef first, and with nothing
     * set the result is an empty c:cat element.
     */
    public String toString() {
        String stringValue = "<c:cat>";

        if (multiLevelStringReference != null) {
            stringValue += multiLevelStringReference.toString();
        }

        if (numberReference != null) {
            stringValue += numberReference.toString();
        }

        if (numberLiteral != null) {
            stringValue += numberLiteral.toString();
        }

        if (stringReference != null) {
            stringValue += stringReference.toString();
        }

        if (stringLiteral != null) {
            stringValue += stringLiteral.toString();
        }

        stringValue += "</c:cat>";

        return stringValue;
    }

    public MultiLevelStringReference getMultiLevelStringReference() {
        return multiLevelStringReference;
    }

    public void setMultiLevelStringReference(MultiLevelStringReference multiLevelStringReference) {
        this.multiLevelStringReference = multiLevelStringReference;
    }

    public NumberLiteral getNumberLiteral() {
        return numberLiteral;
    }

    public void setNumberLiteral(NumberLiteral numberLiteral) {
        this.numberLiteral = numberLiteral;
    }

    public NumberReference getNumberReference() {
        return numberReference;
    }

    public void setNumberReference(NumberReference numberReference) {
        this.numberReference = numberReference;
    }

    public StringLiteral getStringLiteral() {
        return stringLiteral;
    }

    public void setStringLiteral(StringLiteral stringLiteral) {
        this.stringLiteral = stringLiteral;
    }

    public StringReference getStringReference() {
        return stringReference;
    }

    public void setStringReference(StringReference stringReference) {
        this.stringReference = stringReference;
    }
}
