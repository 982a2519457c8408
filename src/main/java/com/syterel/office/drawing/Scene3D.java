/*
 * Holds a DrawingML scene3d element as four optional parts: a backdrop, a camera, a light rig and
 * an extension list. They are filled either through the setters or by the reading constructor,
 * which hands the reader to parse. parse walks the events of reader.get(), passes the reader to
 * the constructor of each recognised child and stops on the closing scene3d tag. clone deep-copies
 * the parts and toString writes them back as XML text.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Scene3D {

    public Scene3D() {

    }

    public Scene3D(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Each pass tests the current event once. A recognised child start tag in the DrawingML main
     * namespace is given to that child's constructor, which moves the reader itself, and any other
     * event is skipped. A later duplicate of a child replaces the earlier object. The null checks
     * come before equals is called on the local name and namespace.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

        String startLocalName = "scene3d";

        while (true) {

            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("backdrop") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                backdrop = new Backdrop(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("camera") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                camera = new Camera(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("lightRig") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                lightRig = new LightRig(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                extensionList = new ExtensionList(reader);
            }

            // This runs after the child branches because a child constructor can leave the reader
            // on a later event. The first scene3d end tag in this namespace, at any depth, ends
            // parsing. Because next() is not called, the reader is left on that tag for the
            // caller.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Each part is cloned only when present, so a null part stays null in the copy instead of
     * being called on.
     */
    public Scene3D clone() {

        Scene3D clone = new Scene3D();

        if (backdrop != null) {
            clone.backdrop = backdrop.clone();
        }

        if (camera != null) {
            clone.camera = camera.clone();
        }

        if (lightRig != null) {
            clone.lightRig = lightRig.clone();
        }

        if (extensionList != null) {
            clone.extensionList = extensionList.clone();
        }

        return clone;
    }

    /**
     * Parts are written as camera, light rig, backdrop and then extension list, whatever order
     * they were read in, always with the a: prefix. A scene with no parts gives
     * <a:scene3d></a:scene3d>.
     */
    public String toString() {

        String stringValue = "<a:scene3d>";

        if (camera != null) {
            stringValue += camera.toString();
        }

        if (lightRig != null) {
            stringValue += lightRig.toString();
        }

        if (backdrop != null) {
            stringValue += backdrop.toString();
        }

        if (extensionList != null) {
            // The extension list is written through toXml with the tag name passed in, while the
            // other parts format themselves through toString.
            stringValue += extensionList.toXml("a:extLst");
        }

        stringValue += "</a:scene3d>";

        return stringValue;
    }

    public ExtensionList getExtensionList() {
        return extensionList;
    }

    public void setExtensionList(ExtensionList extensionList) {
        this.extensionList = extensionList;
    }

    public Backdrop getBackdrop() {
        return backdrop;
    }

    public void setBackdrop(Backdrop backdrop) {
        this.backdrop = backdrop;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public LightRig getLightRig() {
        return lightRig;
    }

    public void setLightRig(LightRig lightRig) {
        this.lightRig = lightRig;
    }

    /**
     * All four parts start null and stay null when their element is absent, and both toString and
     * clone skip null parts.
     */
    private Backdrop backdrop;
    private Camera camera;
    private LightRig lightRig;
    private ExtensionList extensionList;
}
