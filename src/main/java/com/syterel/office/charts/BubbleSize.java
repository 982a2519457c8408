/*
 * Holds the values for a series' bubble sizes, given as an inline number literal, a number
 * reference or both, read from a c:bubbleSize element and written back as markup. parse steps
 * through events until the closing c:bubbleSize, handing the reader to NumberLiteral or
 * NumberReference at their start elements; clone copies both children and toString writes the
 * reference before the literal.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class BubbleSize {

    private NumberLiteral   numberLiteral;
    private NumberReference numberReference;

    public BubbleSize() {

    }

    BubbleSize(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Each numLit or numRef replaces any earlier one and other elements are passed over; the loop
     * ends on the closing c:bubbleSize without moving past it.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        while (true) {

            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                numberLiteral = new NumberLiteral(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                numberReference = new NumberReference(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubbleSize") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            reader.get().next();
        }
    }

    public BubbleSize clone() {
        BubbleSize copy = new BubbleSize();

        if (numberLiteral != null) {
            copy.numberLiteral = numberLiteral.clone();
        }

        if (numberReference != null) {
            copy.numberReference = numberReference.clone();
        }

        return copy;
    }

    /**
     * With neither child set this yields an empty c:bubbleSize element; with both set, both are
     * written, reference first.
     */
    public String toString() {
        String stringValue = "<c:bubbleSize>";

        if (numberReference != null) {
            stringValue += numberReference.toString();
        }

        if (numberLiteral != null) {
            stringValue += numberLiteral.toString();
        }

        stringValue += "</c:bubbleSize>";

        return stringValue;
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
}
