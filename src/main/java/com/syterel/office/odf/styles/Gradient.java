package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Maps a draw:gradient element. Attributes become typed fields, and any child elements are kept as
 * raw XML and written back unchanged.
 */
public class Gradient {

    private String name;
    private List<RawXmlElement> elements = new ArrayList<RawXmlElement>();
    private String displayName;
    /**
     * NONE means "not set", so toString omits draw:style.
     */
    private GradientStyle style = GradientStyle.NONE;
    /**
     * -1 marks an unset percentage, and toString omits it. Any negative value is treated the same
     * way, while 0 is written.
     */
    private int centerX = -1;
    private int centerY = -1;
    private String startColor;
    private String endColor;
    private int startIntensity = -1;
    private int endIntensity = -1;
    /**
     * Integer.MIN_VALUE marks an unset angle, because -1 could be a real angle.
     */
    private int angle = Integer.MIN_VALUE;
    /**
     * The angle exactly as read. toString writes it in preference to angle, so the input text is
     * written back unchanged.
     */
    private String angleText;
    private int border = -1;


    /**
     * Default constructor. Create a new empty object.
     */
    public Gradient() {
    }

    Gradient(InternalXMLStreamReader xmlReader) throws XMLStreamException {
        read(xmlReader);
    }

    private void read(InternalXMLStreamReader xmlReader) throws XMLStreamException {
        String elementName = "gradient";
        String rootNamespaceUri = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

        // All attributes must be read here while the reader is still on the gradient start
        // element, before the loop below advances.
        name = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
        displayName = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "display-name");

        String styleAttribute = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style");
        String centerXAttribute = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "cx");
        String centerYAttribute = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "cy");

        String startColorAttribute = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-color");
        String endColorAttribute = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-color");
        String startIntensityAttribute = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-intensity");
        String endIntensityAttribute = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-intensity");
        String angleAttribute = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "angle");
        String borderAttribute = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "border");

        // Empty attribute values count as absent, so the field keeps its default or sentinel.
        if (styleAttribute != null && styleAttribute.length() > 0) {
            style = EnumUtil.parseGradientStyle(styleAttribute);
        }

        if (centerXAttribute != null && centerXAttribute.length() > 0) {
            // toString appends "%", so the stored value is the bare number: 50 is written back as
            // draw:cx="50%".
            centerX = Util.parseIntegerPercent(centerXAttribute);
        }

        if (centerYAttribute != null && centerYAttribute.length() > 0) {
            centerY = Util.parseIntegerPercent(centerYAttribute);
        }

        if (startColorAttribute != null && startColorAttribute.length() > 0) {
            startColor = startColorAttribute;
        }

        if (endColorAttribute != null && endColorAttribute.length() > 0) {
            endColor = endColorAttribute;
        }

        if (startIntensityAttribute != null && startIntensityAttribute.length() > 0) {
            startIntensity = Util.parseIntegerPercent(startIntensityAttribute);
        }

        if (endIntensityAttribute != null && endIntensityAttribute.length() > 0) {
            endIntensity = Util.parseIntegerPercent(endIntensityAttribute);
        }

        if (angleAttribute != null && angleAttribute.length() > 0) {
            angle = Util.parseInteger(angleAttribute);
            // Stored alongside the parsed number so the original text takes precedence in toString
            // until setAngle replaces it.
            angleText = angleAttribute;
        }

        if (borderAttribute != null && borderAttribute.length() > 0) {
            border = Util.parseIntegerPercent(borderAttribute);
        }

        // The reader starts on the gradient start element itself. Without the name test in the
        // start branch, the element would capture itself as a child.
        while (true) {

            // The end test comes first so the closing gradient tag stops the loop instead of being
            // treated as content.
            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get()
                    .getNamespaceURI() != null && xmlReader.get().getLocalName().equals(elementName) && xmlReader.get().getNamespaceURI().equals(rootNamespaceUri)) {
                break;
            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader
                    .get().getNamespaceURI() != null && (!(xmlReader.get().getLocalName().equals(elementName) && xmlReader.get().getNamespaceURI().equals(rootNamespaceUri)))) {

                // The continue skips next(). This requires RawXmlElement.read to leave the reader
                // past the child; if it did not, the same element would be read again forever.
                elements.add(RawXmlElement.read(xmlReader.get()));
                continue;
            }

            // Reached only for text, end tags of children and the gradient start element, each of
            // which is skipped.
            xmlReader.get().next();
        }
    }

    /**
     * Create a deep copy of the object.
     * 
     * @return Deep copy.
     */
    @Override
    public Gradient clone() {
        // Strings and the enum are shared between copies. Child elements are cloned one by one so
        // the copies do not share them.
        Gradient copy = new Gradient();

        copy.name = name;
        copy.displayName = displayName;
        copy.style = style;
        copy.centerX = centerX;
        copy.centerY = centerY;
        copy.startColor = startColor;
        copy.endColor = endColor;
        copy.startIntensity = startIntensity;
        copy.endIntensity = endIntensity;
        copy.angle = angle;
        copy.angleText = angleText;
        copy.border = border;

        for (RawXmlElement element : elements) {
            copy.elements.add(element.clone());
        }

        return copy;
    }

    /**
     * Gets the XML representation of object.
     * 
     * @return XML representation.
     */
    @Override
    public String toString() {

        String attributes = "";

        if (name != null) {
            attributes += " draw:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (displayName != null) {
            attributes += " draw:display-name=\"" + Util.encodeEscapeCharacters(displayName) + "\"";
        }

        if (style != GradientStyle.NONE) {
            attributes += " draw:style=\"" + EnumUtil.parseGradientStyle(style) + "\"";
        }

        if (centerX >= 0) {
            attributes += " draw:cx=\"" + centerX + "%\"";
        }

        if (centerY >= 0) {
            attributes += " draw:cy=\"" + centerY + "%\"";
        }

        if (startColor != null) {
            attributes += " draw:start-color=\"" + Util.encodeEscapeCharacters(startColor) + "\"";
        }

        if (endColor != null) {
            attributes += " draw:end-color=\"" + Util.encodeEscapeCharacters(endColor) + "\"";
        }

        if (startIntensity >= 0) {
            attributes += " draw:start-intensity=\"" + startIntensity + "%\"";
        }

        if (endIntensity >= 0) {
            attributes += " draw:end-intensity=\"" + endIntensity + "%\"";
        }

        // Text from the input wins. A numeric angle is written only when it differs from the
        // MIN_VALUE sentinel, e.g. 0 is written as draw:angle="0".
        if (angleText != null) {
            attributes += " draw:angle=\"" + Util.encodeEscapeCharacters(angleText) + "\"";
        } else if (angle > Integer.MIN_VALUE) {
            attributes += " draw:angle=\"" + angle + "\"";
        }

        if (border >= 0) {
            attributes += " draw:border=\"" + border + "%\"";
        }

        String str = "";

        // With children the element gets an open and close pair. Without children it is
        // self-closing: "<draw:gradient draw:name=\"g\"/>".
        if (elements.size() > 0) {
            str = "<draw:gradient" + attributes + ">";
            for (int i = 0; i < elements.size(); i++) {
                // Raw children are written in input order, without re-escaping.
                str += elements.get(i).getOuterXml();
            }

            str += "</draw:gradient>";
        } else {
            str = "<draw:gradient" + attributes + "/>";
        }

        return str;
    }

    /**
     * Gets a name of the object.
     * 
     * @return Name of the object.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets a name of the object.
     * 
     * @param name Name of the object.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the display name of the object.
     * 
     * @return Display name of the object.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the display name of the object.
     * 
     * @param displayName Display name of the object.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Gets the style of the gradient.
     * 
     * @return Style of the gradient.
     */
    public GradientStyle getStyle() {
        return style;
    }

    /**
     * Sets the style of the gradient.
     * 
     * @param style Style of the gradient.
     */
    public void setStyle(GradientStyle style) {
        this.style = style;
    }

    /**
     * Gets the horizontal position of the gradient.
     * 
     * @return Horizontal position of the gradient.
     */
    public int getCenterX() {
        return centerX;
    }

    /**
     * Sets the horizontal position of the gradient.
     * 
     * @param centerX Horizontal position of the gradient.
     */
    public void setCenterX(int centerX) {
        // Any int is accepted. A negative value unsets the attribute in the output rather than
        // being rejected.
        this.centerX = centerX;
    }

    /**
     * Gets the vertical position of the gradient.
     * 
     * @return Vertical position of the gradient.
     */
    public int getCenterY() {
        return centerY;
    }

    /**
     * Sets the vertical position of the gradient.
     * 
     * @param centerY Vertical position of the gradient.
     */
    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    /**
     * Gets the starting color value of the gradient.
     * 
     * @return Starting color value of the gradient.
     */
    public String getStartColor() {
        return startColor;
    }

    /**
     * Sets the starting color value of the gradient.
     * 
     * @param startColor Starting color value of the gradient.
     */
    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    /**
     * Gets the ending color value of the gradient.
     * 
     * @return Ending color value of the gradient.
     */
    public String getEndColor() {
        return endColor;
    }

    /**
     * Sets the ending color value of the gradient.
     * 
     * @param endColor Ending color value of the gradient.
     */
    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    /**
     * Gets the starting intensity of the gradient.
     * 
     * @return Starting intensity of the gradient.
     */
    public int getStartIntensity() {
        return startIntensity;
    }

    /**
     * Sets the starting intensity of the gradient.
     * 
     * @param startIntensity Starting intensity of the gradient.
     */
    public void setStartIntensity(int startIntensity) {
        this.startIntensity = startIntensity;
    }

    /**
     * Gets the ending intensity of the gradient.
     * 
     * @return Ending intensity of the gradient.
     */
    public int getEndIntensity() {
        return endIntensity;
    }

    /**
     * Sets the ending intensity of the gradient.
     * 
     * @param endIntensity Ending intensity of the gradient.
     */
    public void setEndIntensity(int endIntensity) {
        this.endIntensity = endIntensity;
    }

    /**
     * Gets the angle by which the gradient is rotated.
     * 
     * @return Angle by which the gradient is rotated.
     */
    public int getAngle() {
        return angle;
    }

    /**
     * Sets the angle by which the gradient is rotated.
     * 
     * @param angle Angle by which the gradient is rotated.
     */
    public void setAngle(int angle) {
        // Clearing angleText makes toString write the new number instead of the text read from the
        // input.
        this.angle = angle;
        this.angleText = null;
    }

    /**
     * Gets the border of the gradient, in percent.
     * 
     * @return Border of the gradient, in percent.
     */
    public int getBorder() {
        return border;
    }

    /**
     * Sets the border of the gradient, in percent.
     * 
     * @param border Border of the gradient, in percent.
     */
    public void setBorder(int border) {
        // Like the other percentages, a negative value removes draw:border from the output.
        this.border = border;
    }
}
