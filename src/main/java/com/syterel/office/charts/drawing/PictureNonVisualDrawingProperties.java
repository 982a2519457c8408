/*
 * Holds the cNvPicPr settings of a chart-drawing picture: optional picture locking, an optional
 * extension list and a three-state prefer-relative-resize flag. Like its sibling classes, it is
 * built empty or parsed from a reader on its start element, deep-copied by clone and written out
 * as cdr:cNvPicPr by toString.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.charts.ChartsEnumUtil;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.PictureLocking;

import javax.xml.stream.XMLStreamException;

class PictureNonVisualDrawingProperties {

    private PictureLocking locking;
    private ExtensionList extensionList;
    /**
     * A boxed Boolean, so null can mean the attribute is absent. Null is not written on output,
     * while false is written as "0".
     */
    private Boolean preferRelativeResize;

    PictureNonVisualDrawingProperties() {

    }

    PictureNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

        String startLocalName = "cNvPicPr";

        // Read from the current event, so the reader must be on the cNvPicPr start element when
        // the constructor runs.
        String preferRelativeResizeAttribute = reader.get().getAttributeValue(null, "preferRelativeResize");

        // An empty attribute is ignored, so the field stays null rather than becoming false.
        if (preferRelativeResizeAttribute != null && preferRelativeResizeAttribute.length() > 0) {
            preferRelativeResize = ChartsEnumUtil.parseBoolean(preferRelativeResizeAttribute);
        }

        while (true) {

            // Both children must be in the drawingml main namespace. The loop ends only on
            // cNvPicPr in the chartDrawing namespace.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("picLocks") &&
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                locking = new PictureLocking(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("extLst") &&
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                extensionList = new ExtensionList(reader);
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
    public PictureNonVisualDrawingProperties clone() {

        PictureNonVisualDrawingProperties clone = new PictureNonVisualDrawingProperties();

        if (this.locking != null) {
            clone.locking = locking.clone();
        }

        if (this.extensionList != null) {
            clone.extensionList = extensionList.clone();
        }

        // Copying the reference is enough because Boolean values are immutable. A null value also
        // stays null in the copy.
        clone.preferRelativeResize = preferRelativeResize;

        return clone;
    }

    @Override
    public String toString() {

        String attributes = "";

        if (preferRelativeResize != null) {
            // True becomes "1" and false becomes "0"; null adds no attribute at all.
            attributes += preferRelativeResize ? " preferRelativeResize=\"1\"" : " preferRelativeResize=\"0\"";
        }

        String stringValue = "<cdr:cNvPicPr" + attributes + ">";

        if (locking != null) {
            stringValue += locking.toString();
        }

        if (extensionList != null) {
            stringValue += extensionList.toXml("a:extLst");
        }

        stringValue += "</cdr:cNvPicPr>";

        return stringValue;
    }

    /**
     * Exact-string test, so an element with preferRelativeResize="0" counts as non-empty.
     */
    static boolean isEmpty(String value) {
        if (value.equals("<cdr:cNvPicPr></cdr:cNvPicPr>")) {
            return true;
        }

        return false;
    }

    PictureLocking getLocking() {
        return locking;
    }

    void setLocking(PictureLocking locking) {
        this.locking = locking;
    }

    boolean isPreferRelativeResize() {
        // Returns false for null, so callers cannot tell an absent attribute from an explicit
        // false through this getter.
        return preferRelativeResize != null ? preferRelativeResize : false;
    }

    /**
     * The setter always stores a non-null value, so after any call the attribute is written, with
     * false as "0".
     */
    void setPreferRelativeResize(boolean preferRelativeResize) {
        this.preferRelativeResize = preferRelativeResize;
    }

}
