/*
 * Holds the dx, dy and dz offsets of a DrawingML a:up element, parsed from a reader and written
 * back as a self-closing tag. Each offset is a Unit that stays null when its attribute is missing
 * or empty, and a null offset is left out of the output.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class UpVector {

    private Unit distanceX;
    private Unit distanceY;
    private Unit distanceZ;

    public UpVector() {

    }

    UpVector(InternalXMLStreamReader r) throws XMLStreamException {

        parse(r);

    }

    /**
     * The attributes are read from the current event first, so the reader must start on the up
     * start element.
     */
    private void parse(InternalXMLStreamReader r) throws XMLStreamException {

        String localName = "up";

        String xValue = r.get().getAttributeValue(null, "dx");
        String yValue = r.get().getAttributeValue(null, "dy");
        String zValue = r.get().getAttributeValue(null, "dz");

        if (xValue != null && xValue.length() > 0) {
            distanceX = new Unit(xValue);
        }

        if (yValue != null && yValue.length() > 0) {
            distanceY = new Unit(yValue);
        }

        if (zValue != null && zValue.length() > 0) {
            distanceZ = new Unit(zValue);
        }

        // Skips any content until the up end element in the DrawingML namespace and leaves the
        // reader on that event.
        while (true) {

            if (r.get().isEndElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals(localName) && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                break;
            }
            r.get().next();

        }

    }

    /**
     * Each non-null Unit is cloned, so the copy does not share offset objects with this instance.
     */
    public UpVector clone() {

        UpVector copy = new UpVector();

        if (this.distanceX != null) {
            copy.distanceX = this.distanceX.clone();
        }

        if (this.distanceY != null) {
            copy.distanceY = this.distanceY.clone();
        }

        if (this.distanceZ != null) {
            copy.distanceZ = this.distanceZ.clone();
        }

        return copy;

    }

    @Override
    public String toString() {

        // Writes only the offsets that are set, in dx, dy, dz order, each converted by
        // toEnglishMetricUnit; with none set the result is <a:up/>.
        String attributesString = "";

        if (distanceX != null) {
            attributesString += " dx=\"" + distanceX.toEnglishMetricUnit() + "\"";
        }

        if (distanceY != null) {
            attributesString += " dy=\"" + distanceY.toEnglishMetricUnit() + "\"";
        }

        if (distanceZ != null) {
            attributesString += " dz=\"" + distanceZ.toEnglishMetricUnit() + "\"";
        }

        return "<a:up" + attributesString + "/>";

    }

    public Unit getDistanceX() {
        return distanceX;
    }

    public void setDistanceX(Unit distanceX) {
        this.distanceX = distanceX;
    }

    public Unit getDistanceY() {
        return distanceY;
    }

    public void setDistanceY(Unit distanceY) {
        this.distanceY = distanceY;
    }

    public Unit getDistanceZ() {
        return distanceZ;
    }

    public void setDistanceZ(Unit distanceZ) {
        this.distanceZ = distanceZ;
    }

}
