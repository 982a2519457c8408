/*
 * Holds the integer val of a DrawingML shade color transform, with Integer.MIN_VALUE marking it
 * unset. parse reads the value from the start tag, clone copies it and toString writes a
 * self-closing a:shade element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Shade extends ColorTransform {

    public Shade() {
        val = Integer.MIN_VALUE;
    }

    Shade(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

        String startLocalName = "shade";

        String val = reader.get().getAttributeValue(null, "val");

        // Integer.parseInt throws NumberFormatException on non-numeric text; val="25000" stores
        // 25000.
        if (val != null && val.length() > 0) {
            this.val = Integer.parseInt(val);
        }

        // This advances to the closing shade tag and stops on it, so a caller's loop resumes from
        // there.
        while (true) {

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                break;
            }

            reader.get().next();
        }
    }

    public Shade clone() {

        Shade clone = new Shade();
        clone.val = this.val;

        return clone;
    }

    public String toString() {

        String attibutes = "";

        // MIN_VALUE omits the attribute, so setValue(Integer.MIN_VALUE) also drops it, while 25000
        // gives <a:shade val="25000"/>.
        if (val > Integer.MIN_VALUE) {
            attibutes += " val=\"" + val + "\"";
        }

        return "<a:shade" + attibutes + "/>";
    }

    public int getValue() {
        return val;
    }

    public void setValue(int value) {
        val = value;
    }

    private int val = Integer.MIN_VALUE;
}
