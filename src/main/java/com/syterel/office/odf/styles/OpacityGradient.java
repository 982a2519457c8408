/*
 * Holds one draw:opacity gradient. The package-private constructor fills its fields from the
 * reader's current element and then consumes events up to that element's closing tag. toString
 * writes the same fields back as a self-closing draw:opacity element. Unset values are marked by
 * sentinels: NONE for style, -1 for the percentage fields and Integer.MIN_VALUE for angle. read
 * leaves a sentinel in place for a missing or empty attribute, and toString omits any attribute
 * still at its sentinel.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class OpacityGradient {

    private String name;
    private String displayName;
    private GradientStyle style = GradientStyle.NONE;
    /**
     * A value of -1 means unset; toString writes cx only for values of 0 or more, so any negative
     * value set through the setter is dropped from output.
     */
    private int centerX = -1;
    private int centerY = -1;
    /**
     * Integer.MIN_VALUE marks unset instead of -1 because an angle may be negative; every other
     * value, including negative ones, is written out.
     */
    private int angle = Integer.MIN_VALUE;
    private int border = -1;
    private int start = -1;
    private int end = -1;

    public OpacityGradient() {
    }

    /**
     * Expects the reader on a draw:opacity start element; on return it sits on that element's
     * matching end event.
     */
    OpacityGradient(InternalXMLStreamReader reader) throws XMLStreamException {
        read(reader);
    }

    private void read(InternalXMLStreamReader reader) throws XMLStreamException {
        // Used only by the closing loop to recognise the end event of this element.
        String elementName = "opacity";
        String namespaceUri = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

        // All attributes are read before any next() call, since StAX attribute access is valid
        // only while the reader is on the start element.
        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
        displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "display-name");

        String styleString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style");
        String centerXString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "cx");
        String centerYString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "cy");
        String angleString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "angle");
        String borderString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "border");
        String startString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start");
        String endString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end");

        // Missing and empty attributes are treated alike: the field keeps its sentinel default.
        if (styleString != null && styleString.length() > 0) {
            style = EnumUtil.parseGradientStyle(styleString);
        }

        if (centerXString != null && centerXString.length() > 0) {
            centerX = Util.parseIntegerPercent(centerXString);
        }

        if (centerYString != null && centerYString.length() > 0) {
            centerY = Util.parseIntegerPercent(centerYString);
        }

        if (angleString != null && angleString.length() > 0) {
            angle = Util.parseInteger(angleString);
        }

        if (borderString != null && borderString.length() > 0) {
            border = Util.parseIntegerPercent(borderString);
        }

        if (startString != null && startString.length() > 0) {
            start = Util.parseIntegerPercent(startString);
        }

        if (endString != null && endString.length() > 0) {
            end = Util.parseIntegerPercent(endString);
        }

        // Skips any child content; a self-closing element still yields a separate end event, so in
        // that case the loop stops after one next().
        while (true) {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(namespaceUri)) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Copies every field into a fresh instance built with the public constructor.
     */
    @Override
    public OpacityGradient clone() {
        OpacityGradient opacity = new OpacityGradient();
        opacity.name = name;
        opacity.displayName = displayName;
        opacity.style = style;
        opacity.centerX = centerX;
        opacity.centerY = centerY;
        opacity.angle = angle;
        opacity.border = border;
        opacity.start = start;
        opacity.end = end;
        
        return opacity;
    }

    @Override
    public String toString() {
        // Attributes are appended in a fixed order, each preceded by a space, so an instance with
        // all sentinels yields exactly <draw:opacity/>.
        String internalString = "";

        if (name != null) {
            // Free text is escaped before quoting, while numeric fields are written as they are.
            internalString += " draw:name=" + "\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (displayName != null) {
            internalString += " draw:display-name=" + "\"" + Util.encodeEscapeCharacters(displayName) + "\"";
        }

        if (style != GradientStyle.NONE) {
            internalString += " draw:style=" + "\"" + EnumUtil.parseGradientStyle(style) + "\"";
        }

        if (centerX >= 0) {
            // For example, a centerX of 50 becomes draw:cx="50%"; the percent sign is added here
            // and is not stored.
            internalString += " draw:cx=" + "\"" + centerX + "%" + "\"";
        }

        if (centerY >= 0) {
            internalString += " draw:cy=" + "\"" + centerY + "%" + "\"";
        }

        if (angle > Integer.MIN_VALUE) {
            internalString += " draw:angle=" + "\"" + angle + "\"";
        }

        if (border >= 0) {
            internalString += " draw:border=" + "\"" + border + "%" + "\"";
        }

        if (start >= 0) {
            internalString += " draw:start=" + "\"" + start + "%" + "\"";
        }

        if (end >= 0) {
            internalString += " draw:end=" + "\"" + end + "%" + "\"";
        }

        return "<draw:opacity" + internalString + "/>";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public GradientStyle getStyle() {
        return style;
    }

    public void setStyle(GradientStyle style) {
        this.style = style;
    }

    public int getCenterX() {
        return centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getBorder() {
        return border;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

}
