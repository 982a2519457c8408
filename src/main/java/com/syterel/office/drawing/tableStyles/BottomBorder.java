/*
 * Reads a bottom element in the DrawingML main namespace into the outline and lineReference fields
 * inherited from Border, and can serialize or copy it. The reader constructor runs parse, which
 * delegates ln and lnRef start tags to Outline and LineReference and stops on the bottom end tag.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.LineReference;
import com.syterel.office.drawing.Outline;

import javax.xml.stream.XMLStreamException;

public class BottomBorder extends Border {

    public BottomBorder() {
    }

    BottomBorder(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * The reader is left on the bottom end tag rather than past it; when ln or lnRef appears more
     * than once, the last one read is kept.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "bottom";

        do {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                outline = new Outline(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                lineReference = new LineReference(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                break;
            }

            reader.get().next();
        }
        while (true);
    }

    /**
     * Returns a BottomBorder, not a plain Border, with each present child cloned rather than
     * shared.
     */
    public BottomBorder clone() {
        BottomBorder clone = new BottomBorder();

        if (this.outline != null) {
            clone.outline = this.outline.clone();
        }

        if (this.lineReference != null) {
            clone.lineReference = this.lineReference.clone();
        }

        return clone;
    }

    @Override
    public String toString() {
        // Writes ln before lnRef; with both fields null the result is "<a:bottom></a:bottom>".
        String stringValue = "<a:bottom>";

        if (outline != null) {
            stringValue += outline.toString();
        }

        if (lineReference != null) {
            stringValue += lineReference.toString();
        }

        stringValue += "</a:bottom>";

        return stringValue;
    }
}
