/*
 * Represents a DrawingML sp shape made of non-visual properties and shape properties, which are
 * never null, plus optional text, style and extension parts. parse fills these by handing each
 * recognised child start tag to that part's constructor until the closing sp tag. clone
 * deep-copies the parts and toString writes them back as XML. The identity, naming, hidden,
 * text-box and locking accessors hold no state of their own and reach through the non-visual
 * properties object.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Shape implements IGroupElement {

    public Shape() {

    }

    /**
     * This constructor is package-private, so only code in this package builds a Shape from a
     * reader.
     */
    Shape(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

        String startLocalName = "sp";

        while (true) {

            // A child constructor gets the reader on its start tag and moves it on. A later
            // duplicate of the same child replaces the earlier object. The default objects from
            // the field initializers are replaced only when spPr or nvSpPr appears.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                shapeProperties = new ShapeProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("nvSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                nonVisualProperties = new ShapeNonVisualProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("txSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                textShape = new TextShape(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                style = new ShapeStyle(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                extensionList = new ExtensionList(reader);
            }

            // Parsing stops on the first sp end tag in this namespace, whatever its depth, and
            // leaves the reader on it for the caller.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * shapeProperties and nonVisualProperties are cloned without null checks. They start as new
     * objects, parse only assigns constructor results to them and no setter replaces them, so they
     * are never null here.
     */
    public Shape clone() {

        Shape clone = new Shape();

        clone.shapeProperties = this.shapeProperties.clone();
        clone.nonVisualProperties = this.nonVisualProperties.clone();

        if (textShape != null) {
            clone.textShape = textShape.clone();
        }

        if (style != null) {
            clone.style = style.clone();
        }

        if (extensionList != null) {
            clone.extensionList = extensionList.clone();
        }

        return clone;
    }

    /**
     * Output is nvSpPr before spPr, then text, style and extension list, regardless of read order.
     * The two required parts are always written, even when they hold only defaults.
     */
    public String toString() {

        String stringValue = "<a:sp>";

        String nonVisualPropertiesString = nonVisualProperties.toString();
        stringValue += nonVisualPropertiesString;

        String shapePropertiesString = shapeProperties.toString();
        stringValue += shapePropertiesString;

        if (textShape != null) {
            stringValue += textShape.toString();
        }

        if (style != null) {
            stringValue += style.toString();
        }

        if (extensionList != null) {
            stringValue += extensionList.toXml("a:extLst");
        }

        stringValue += "</a:sp>";

        return stringValue;
    }

    public ExtensionList getExtensionList() {
        return extensionList;
    }

    public void setExtensionList(ExtensionList extensionList) {
        this.extensionList = extensionList;
    }

    public ShapeProperties getShapeProperties() {
        return shapeProperties;
    }

    public TextShape getTextShape() {
        return textShape;
    }

    public void setTextShape(TextShape textShape) {
        this.textShape = textShape;
    }

    public ShapeStyle getStyle() {
        return style;
    }

    public void setStyle(ShapeStyle style) {
        this.style = style;
    }

    /**
     * Locking and the text-box flag live on the non-visual drawing properties, while ID, name,
     * description and hidden live on the non-visual properties. Each getter and setter here
     * therefore goes through nonVisualProperties, and changes made here appear in its toString
     * output.
     */
    public ShapeLocking getLocking() {
        return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
    }

    public void setLocking(ShapeLocking locking) {
        nonVisualProperties.getNonVisualDrawingProperties().setLocking(locking);
    }

    public boolean isTextBox() {
        return nonVisualProperties.getNonVisualDrawingProperties().isTextBox();
    }

    public void setTextBox(boolean isTextBox) {
        nonVisualProperties.getNonVisualDrawingProperties().setTextBox(isTextBox);
    }

    public String getID() {
        return nonVisualProperties.getNonVisualProperties().getID();
    }

    public void setID(String id) {
        nonVisualProperties.getNonVisualProperties().setID(id);
    }

    public String getName() {
        return nonVisualProperties.getNonVisualProperties().getName();
    }

    public void setName(String name) {
        nonVisualProperties.getNonVisualProperties().setName(name);
    }

    public String getDescription() {
        return nonVisualProperties.getNonVisualProperties().getDescription();
    }

    public void setDescription(String description) {
        nonVisualProperties.getNonVisualProperties().setDescription(description);
    }

    public boolean isHidden() {
        return nonVisualProperties.getNonVisualProperties().isHidden();
    }

    public void setHidden(boolean hidden) {
        nonVisualProperties.getNonVisualProperties().setHidden(hidden);
    }

    /**
     * extensionList, textShape and style are optional and start null. The other two parts start as
     * default objects, so a Shape built without a reader can still be cloned and written.
     */
    private ExtensionList extensionList;
    private ShapeProperties shapeProperties = new ShapeProperties();

    private ShapeNonVisualProperties nonVisualProperties = new ShapeNonVisualProperties();

    private TextShape textShape;
    private ShapeStyle style;
}
