/*
 * Models a DrawingML schemeClr color: a scheme color value plus an ordered list of color
 * transforms held in the inherited colorTransforms list. The reading constructor calls parse,
 * which first takes the val attribute from the start tag. It then walks child events, building one
 * transform object per recognised child and appending it in document order. clone copies the value
 * and clones every transform, and toString writes the element back with the transforms in list
 * order.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class SchemeColor extends ColorChoice {

    /**
     * The no-argument constructor leaves the value at NONE, which toString treats as having no val
     * attribute.
     */
    public SchemeColor() {
        val = SchemeColorValue.NONE;
    }

    public SchemeColor(SchemeColorValue val) {
        this.val = val;
    }

    /**
     * The reader must already be on the schemeClr start tag, because parse reads the val attribute
     * from the current event before moving.
     */
    public SchemeColor(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

        String startLocalName = "schemeClr";

        // The attribute is looked up with a null namespace, so any attribute whose local name is
        // val is taken. A missing or empty one leaves the value at NONE, which the field
        // initializer sets before this constructor body runs.
        String val = reader.get().getAttributeValue(null, "val");

        if (val != null && val.length() > 0) {
            this.val = DrawingEnumUtil.parseSchemeColorValue(val);
        }

        // Every pass tests the current event against each transform name in the DrawingML main
        // namespace, and at most one branch runs. Repeated elements, such as two lumMod children,
        // therefore give two list entries in the same order as in the source.
        while (true) {

            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("alpha") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // Transforms that take the reader get it while it sits on their start tag, so they
                // can read their own attributes and advance it; the loop continues from wherever
                // they leave it. Alpha, blue, green, hue, luminance, red and saturation each come
                // as a plain element, a Mod element and an Off element, and each of these maps to
                // its own class.
                Alpha alpha = new Alpha(reader);
                colorTransforms.add(alpha);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("alphaMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                AlphaModulation alphaModulation = new AlphaModulation(reader);
                colorTransforms.add(alphaModulation);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("alphaOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                AlphaOffset alphaOffset = new AlphaOffset(reader);
                colorTransforms.add(alphaOffset);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("blue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // Names are compared with equals, not a prefix test, so blueMod and blueOff never
                // fall into the blue branch, and the order of the branches does not decide which
                // class is built.
                Blue blue = new Blue(reader);
                colorTransforms.add(blue);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("blueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                BlueModulation blueModulation = new BlueModulation(reader);
                colorTransforms.add(blueModulation);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("blueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                BlueOffset blueOffset = new BlueOffset(reader);
                colorTransforms.add(blueOffset);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("comp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // comp, gamma and gray are built with the no-argument constructor, so the reader
                // is not passed and nothing is read from the element. The reader stays on its
                // start tag, and the loop's own next() walks through the element, whose end tag
                // matches nothing here.
                Complement complement = new Complement();
                colorTransforms.add(complement);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("gamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                Gamma gamma = new Gamma();
                colorTransforms.add(gamma);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("gray") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                Gray gray = new Gray();
                colorTransforms.add(gray);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("green") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // Children are matched by local name and namespace URI, not by prefix. A document
                // that binds the DrawingML namespace to some prefix other than a: therefore still
                // parses, although toString always writes a:.
                Green green = new Green(reader);
                colorTransforms.add(green);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("greenMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                GreenModulation greenModulation = new GreenModulation(reader);
                colorTransforms.add(greenModulation);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("greenOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                GreenOffset greenOffset = new GreenOffset(reader);
                colorTransforms.add(greenOffset);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("hue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // An element with a matching local name but another namespace, or no namespace,
                // falls through every branch and is skipped event by event like any unknown child.
                Hue hue = new Hue(reader);
                colorTransforms.add(hue);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("hueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                HueModulation hueModulation = new HueModulation(reader);
                colorTransforms.add(hueModulation);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("hueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                HueOffset hueOffset = new HueOffset(reader);
                colorTransforms.add(hueOffset);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("inv") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // inv and invGamma follow the same pattern as comp: nothing is read from the
                // element itself, and the shared loop steps over it.
                Inverse inverse = new Inverse();
                colorTransforms.add(inverse);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("invGamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                InverseGamma inverseGamma = new InverseGamma();
                colorTransforms.add(inverseGamma);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // The loop also visits the children of an unknown element, so a recognised
                // transform name in this namespace nested inside one is still appended to the
                // list.
                Luminance luminance = new Luminance(reader);
                colorTransforms.add(luminance);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("lumMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                LuminanceModulation luminanceModulation = new LuminanceModulation(reader);
                colorTransforms.add(luminanceModulation);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("lumOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                LuminanceOffset luminanceOffset = new LuminanceOffset(reader);
                colorTransforms.add(luminanceOffset);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("red") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // Each branch creates a new transform object and appends it, so no two list
                // entries share an instance.
                Red red = new Red(reader);
                colorTransforms.add(red);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("redMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                RedModulation redModulation = new RedModulation(reader);
                colorTransforms.add(redModulation);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("redOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                RedOffset redOffset = new RedOffset(reader);
                colorTransforms.add(redOffset);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("sat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                Saturation saturation = new Saturation(reader);
                colorTransforms.add(saturation);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("satMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                SaturationModulation saturationModulation = new SaturationModulation(reader);
                colorTransforms.add(saturationModulation);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("satOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                SaturationOffset saturationOffset = new SaturationOffset(reader);
                colorTransforms.add(saturationOffset);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("shade") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // Shade's constructor reads val and then advances to the closing shade tag. That
                // tag fails the schemeClr end check below, so next() steps past it and scanning
                // continues with the following sibling.
                Shade shade = new Shade(reader);
                colorTransforms.add(shade);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("tint") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                Tint tint = new Tint(reader);
                colorTransforms.add(tint);
            }

            // This is tested after the branches so that the event a child leaves behind is still
            // checked. The first schemeClr end tag in this namespace, at any depth, ends the loop.
            // The reader stays on that tag because next() is not called, so the caller must
            // advance it.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * The copy starts from the no-argument constructor. Each transform is cloned in order, so the
     * copy's list holds its own objects, and the enum value is then copied as is.
     */
    public SchemeColor clone() {

        SchemeColor clone = new SchemeColor();

        for (ColorTransform colorTransform : colorTransforms) {
            clone.colorTransforms.add(colorTransform.clone());
        }

        clone.val = this.val;

        return clone;
    }

    /**
     * The val attribute is written only when the value is not NONE, with the enum passed through
     * DrawingEnumUtil to form the text. Transforms follow in list order, and separate open and
     * close tags are always written. For example, NONE with no transforms gives
     * <a:schemeClr></a:schemeClr>.
     */
    public String toString() {

        String attibutes = "";

        if (val != SchemeColorValue.NONE) {
            attibutes += " val=\"" + DrawingEnumUtil.parseSchemeColorValue(val) + "\"";
        }

        String stringValue = "<a:schemeClr" + attibutes + ">";

        for (int i = 0; i < colorTransforms.size(); i++) {
            stringValue += colorTransforms.get(i).toString();
        }

        stringValue += "</a:schemeClr>";

        return stringValue;
    }

    /**
     * The getter returns NONE when no scheme value was read or set.
     */
    public SchemeColorValue getValue() {
        return val;
    }

    /**
     * Passing NONE drops the val attribute from toString output.
     */
    public void setValue(SchemeColorValue val) {
        this.val = val;
    }

    /**
     * NONE marks the absence of a scheme value. The initializer runs before every constructor
     * body, so the reading constructor also starts from NONE.
     */
    private SchemeColorValue val = SchemeColorValue.NONE;
}
