/*
 * Holds the blip fill of a chart-drawing picture: the image blip, an optional source rectangle,
 * stretch and tile, plus dpi and rotate-with-shape attributes. An instance is built empty or
 * parsed from a reader positioned on a blipFill element, and it is written out as cdr:blipFill by
 * toString. Picture reaches the blip through getBlip and changes it in place, so the blip field is
 * shared state between the two classes.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.Blip;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.SourceRectangle;
import com.syterel.office.drawing.Stretch;
import com.syterel.office.drawing.Tile;

import javax.xml.stream.XMLStreamException;

class PictureFill {

    /**
     * -1 means unset. toString writes dpi only when it is above -1, so a dpi of 0 is still
     * written.
     */
    private int dpi = -1;
    private boolean rotateWithShape;
    /**
     * A default empty blip, so getBlip never returns null on a new fill. toString calls it without
     * a null check.
     */
    private Blip blip = new Blip();
    private SourceRectangle sourceRectangle;
    private Stretch stretch;
    private Tile tile;

    public PictureFill() {

    }

    PictureFill(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

        String startLocalName = "blipFill";

        // Both attributes are read from the current event without a check, so the caller must
        // position the reader on the blipFill start element.
        String dpiAttribute = reader.get().getAttributeValue(null, "dpi");
        String rotateWithShapeAttribute = reader.get().getAttributeValue(null, "rotWithShape");

        if (dpiAttribute != null && dpiAttribute.length() > 0) {
            // A non-integer value such as "96.5" makes Integer.parseInt throw
            // NumberFormatException, and nothing here catches it.
            dpi = Integer.parseInt(dpiAttribute);
        }

        if (rotateWithShapeAttribute != null && rotateWithShapeAttribute.length() > 0) {
            rotateWithShape = DrawingEnumUtil.parseBoolean(rotateWithShapeAttribute);
        }

        while (true) {

            // All four recognised children must be in the drawingml main namespace. The end test
            // below requires blipFill in the chartDrawing namespace.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("blip") &&
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                blip = new Blip(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("stretch") &&
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                stretch = new Stretch(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("srcRect") &&
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                sourceRectangle = new SourceRectangle(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("tile") &&
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                tile = new Tile(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals(startLocalName) &&
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {

                break;
            }

            reader.get().next();
        }
    }

    @Override
    public PictureFill clone() {

        PictureFill clone = new PictureFill();

        if (this.blip != null) {
            clone.blip = blip.clone();
        }

        clone.dpi = dpi;
        clone.rotateWithShape = rotateWithShape;

        if (this.sourceRectangle != null) {
            clone.sourceRectangle = sourceRectangle.clone();
        }

        if (this.stretch != null) {
            clone.stretch = stretch.clone();
        }

        if (this.tile != null) {
            clone.tile = tile.clone();
        }

        return clone;
    }

    @Override
    public String toString() {

        String attributes = "";

        // For example, dpi 96 with rotateWithShape true opens as `<cdr:blipFill dpi="96"
        // rotWithShape="true">`. The flag is written as "true", not "1".
        if (dpi > -1) {
            attributes += " dpi=\"" + dpi + "\"";
        }

        if (rotateWithShape) {
            attributes += " rotWithShape=\"true\"";
        }

        String stringValue = "<cdr:blipFill" + attributes + ">";

        String blipString = blip.toString();

        // The blip element is skipped when Blip.isEmpty judges its rendered string empty, so an
        // unloaded default blip adds nothing.
        if (!Blip.isEmpty(blipString)) {
            stringValue += blipString;
        }

        if (sourceRectangle != null) {
            stringValue += sourceRectangle.toString();
        }

        if (stretch != null) {
            stringValue += stretch.toString();
        }

        if (tile != null) {
            stringValue += tile.toString();
        }

        stringValue += "</cdr:blipFill>";

        return stringValue;
    }

    /**
     * Matches only the exact bare element. Any attribute or child, such as dpi 0, makes the string
     * differ and returns false.
     */
    static boolean isEmpty(String value) {
        if (value.equals("<cdr:blipFill></cdr:blipFill>")) {
            return true;
        }

        return false;
    }

    /**
     * Returns the live blip, which Picture changes in place through its effect and load methods.
     */
    Blip getBlip() {
        return blip;
    }

    void setBlip(Blip blip) {
        this.blip = blip;
    }

    SourceRectangle getSourceRectangle() {
        return sourceRectangle;
    }

    void setSourceRectangle(SourceRectangle sourceRectangle) {
        this.sourceRectangle = sourceRectangle;
    }

    Stretch getStretch() {
        return stretch;
    }

    void setStretch(Stretch stretch) {
        this.stretch = stretch;
    }

    Tile getTile() {
        return tile;
    }

    void setTile(Tile tile) {
        this.tile = tile;
    }

}
