/*
 * Reads the attributes of a VML stroke element from a streaming XML reader into the inherited
 * StrokeChild properties, copies them in clone, and writes them back out as a self-closing
 * o:column tag in toString. The reading constructor must be called while the reader sits on the
 * start tag, because parse reads every attribute first and only then advances the stream to the
 * matching end element. Plain string attributes are stored as given. Enumerated, boolean and
 * numeric ones go through VmlEnumUtil or Double.parseDouble and are set only when present and
 * non-empty. toString writes an attribute only when its value differs from the unset marker for
 * its kind: null, NONE, false, or a miter limit of -1 or below.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TextBoxInteriorStroke extends StrokeChild implements IVmlElement {

    /**
     * Leaves every property at its StrokeChild default; clone uses this to start an empty copy
     * before filling each field.
     */
    public TextBoxInteriorStroke() {

    }

    /**
     * Fills the instance from the element the reader is positioned on and leaves the reader on the
     * closing tag, so the caller's next read starts after this element.
     */
    public TextBoxInteriorStroke(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * A null namespace in getAttributeValue matches an attribute by local name alone. href is
     * taken from the office namespace and ext from the VML namespace, matching the o: and v:
     * prefixes that toString writes back.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        // These string properties are assigned even when the attribute is absent, so a missing
        // attribute sets the property to null and toString then omits it.
        setAlternateImageReferenceLocation(reader.get().getAttributeValue(null, "althref"));
        setColor(reader.get().getAttributeValue(null, "color"));
        setAlternatePatternColor(reader.get().getAttributeValue(null, "color2"));
        setDashPattern(reader.get().getAttributeValue(null, "dashstyle"));
        setImageUrl(reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "href"));
        setImageSize(reader.get().getAttributeValue(null, "imagesize"));
        setOpacity(reader.get().getAttributeValue(null, "opacity"));
        setSource(reader.get().getAttributeValue(null, "src"));
        setTitle(reader.get().getAttributeValue(null, "title"));
        setWeight(reader.get().getAttributeValue(null, "weight"));

        // The remaining attributes are only captured here and converted below, since each needs a
        // check for absence before its parser runs.
        String endArrowStr = reader.get().getAttributeValue(null, "endarrow");
        String endArrowLengthStr = reader.get().getAttributeValue(null, "endarrowlength");
        String endArrowWidthStr = reader.get().getAttributeValue(null, "endarrowwidth");
        String endCapStr = reader.get().getAttributeValue(null, "endcap");
        String extStr = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
        String fillTypeStr = reader.get().getAttributeValue(null, "filltype");
        String forceDashStr = reader.get().getAttributeValue(null, "forcedash");
        String imageAlignStr = reader.get().getAttributeValue(null, "imagealignshape");
        String imageAspectStr = reader.get().getAttributeValue(null, "imageaspect");
        String insetPenStr = reader.get().getAttributeValue(null, "insetpen");
        String joinStyleStr = reader.get().getAttributeValue(null, "joinstyle");
        String lineStyleStr = reader.get().getAttributeValue(null, "linestyle");
        String miterLimitStr = reader.get().getAttributeValue(null, "miterlimit");
        String onStr = reader.get().getAttributeValue(null, "on");
        String startArrowStr = reader.get().getAttributeValue(null, "startarrow");
        String startArrowLengthStr = reader.get().getAttributeValue(null, "startarrowlength");
        String startArrowWidthStr = reader.get().getAttributeValue(null, "startarrowwidth");

        // Null or empty values skip the setter and leave the property at its existing default. For
        // example, endarrow="" leaves getEndArrow unchanged rather than handing an empty string to
        // parseStrokeArrowType.
        if (endArrowStr != null && endArrowStr.length() > 0) {
            setEndArrow(VmlEnumUtil.parseStrokeArrowType(endArrowStr));
        }

        if (endArrowLengthStr != null && endArrowLengthStr.length() > 0) {
            setEndArrowLength(VmlEnumUtil.parseStrokeArrowLength(endArrowLengthStr));
        }

        if (endArrowWidthStr != null && endArrowWidthStr.length() > 0) {
            setEndArrowWidth(VmlEnumUtil.parseStrokeArrowWidth(endArrowWidthStr));
        }

        if (endCapStr != null && endCapStr.length() > 0) {
            setEndCap(VmlEnumUtil.parseStrokeEndCapType(endCapStr));
        }

        if (extStr != null && extStr.length() > 0) {
            setExtensionHandlingBehavior(VmlEnumUtil.parseExtensionHandlingBehavior(extStr));
        }

        if (fillTypeStr != null && fillTypeStr.length() > 0) {
            setFillType(VmlEnumUtil.parseFillType(fillTypeStr));
        }

        // The flags forcedash, imagealignshape, insetpen and on all go through parseTrueFalse.
        // toString writes them back only as "t", so a parsed false reappears as an absent
        // attribute.
        if (forceDashStr != null && forceDashStr.length() > 0) {
            setForceDash(VmlEnumUtil.parseTrueFalse(forceDashStr));
        }

        if (imageAlignStr != null && imageAlignStr.length() > 0) {
            setImageAlignment(VmlEnumUtil.parseTrueFalse(imageAlignStr));
        }

        if (imageAspectStr != null && imageAspectStr.length() > 0) {
            setImageAspectRatio(VmlEnumUtil.parseImageAspect(imageAspectStr));
        }

        if (insetPenStr != null && insetPenStr.length() > 0) {
            setInsetBorderFromPath(VmlEnumUtil.parseTrueFalse(insetPenStr));
        }

        if (joinStyleStr != null && joinStyleStr.length() > 0) {
            setJoinStyle(VmlEnumUtil.parseStrokeJoinStyle(joinStyleStr));
        }

        if (lineStyleStr != null && lineStyleStr.length() > 0) {
            setLineStyle(VmlEnumUtil.parseStrokeLineStyle(lineStyleStr));
        }

        // Double.parseDouble accepts text such as 8 or 2.5. Non-numeric text throws
        // NumberFormatException out of the constructor, since nothing here catches it.
        if (miterLimitStr != null && miterLimitStr.length() > 0) {
            setMiterLimit(Double.parseDouble(miterLimitStr));
        }

        if (onStr != null && onStr.length() > 0) {
            setDisplay(VmlEnumUtil.parseTrueFalse(onStr));
        }

        if (startArrowStr != null && startArrowStr.length() > 0) {
            setStartArrow(VmlEnumUtil.parseStrokeArrowType(startArrowStr));
        }

        if (startArrowLengthStr != null && startArrowLengthStr.length() > 0) {
            setStartArrowLength(VmlEnumUtil.parseStrokeArrowLength(startArrowLengthStr));
        }

        if (startArrowWidthStr != null && startArrowWidthStr.length() > 0) {
            setStartArrowWidth(VmlEnumUtil.parseStrokeArrowWidth(startArrowWidthStr));
        }

        // Skip ahead to the closing o:column element
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("column") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))) {
            // The attribute reads above must finish before this call, because advancing moves the
            // reader off the start tag whose attributes they read.
            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements() {
        // Returns a new empty list on each call, so a caller that adds to it changes nothing held
        // by this element.
        return new ArrayList<IContentElement>();
    }

    @Override
    public TextBoxInteriorStroke clone() {
        // Builds a field-by-field copy through the public accessors, covering each property that
        // parse sets, so the copy starts from the same getter values as this instance.
        TextBoxInteriorStroke copy = new TextBoxInteriorStroke();

        copy.setAlternateImageReferenceLocation(this.getAlternateImageReferenceLocation());
        copy.setAlternatePatternColor(this.getAlternatePatternColor());
        copy.setColor(this.getColor());
        copy.setDashPattern(this.getDashPattern());
        copy.setDisplay(this.isDisplay());
        copy.setEndArrow(this.getEndArrow());
        copy.setEndArrowLength(this.getEndArrowLength());
        copy.setEndArrowWidth(this.getEndArrowWidth());
        copy.setEndCap(this.getEndCap());
        copy.setExtensionHandlingBehavior(this.getExtensionHandlingBehavior());
        copy.setFillType(this.getFillType());
        copy.setForceDash(this.isForceDash());
        copy.setImageAlignment(this.isImageAlignment());
        copy.setImageAspectRatio(this.getImageAspectRatio());
        copy.setImageSize(this.getImageSize());
        copy.setImageUrl(this.getImageUrl());
        copy.setInsetBorderFromPath(this.isInsetBorderFromPath());
        copy.setJoinStyle(this.getJoinStyle());
        copy.setLineStyle(this.getLineStyle());
        copy.setMiterLimit(this.getMiterLimit());
        copy.setOpacity(this.getOpacity());
        copy.setSource(this.getSource());
        copy.setStartArrow(this.getStartArrow());
        copy.setStartArrowLength(this.getStartArrowLength());
        copy.setStartArrowWidth(this.getStartArrowWidth());
        copy.setTitle(this.getTitle());
        copy.setWeight(this.getWeight());

        return copy;
    }

    @Override
    public String toString() {
        // Attributes are appended in a fixed order, each with a leading space, so the final
        // wrapping needs no separator handling.
        String stringValue = "";

        // Enumerated values are turned back into text by the matching VmlEnumUtil overloads, with
        // NONE standing for unset and producing no attribute.
        if (getExtensionHandlingBehavior() != ExtensionHandlingBehavior.NONE) {
            stringValue += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(getExtensionHandlingBehavior()) + "\"";
        }

        if (isDisplay() == true) {
            stringValue += " on=\"t\"";
        }

        if (getWeight() != null) {
            // Free-text values pass through Util.encodeEscapeCharacters before being placed inside
            // the double quotes.
            stringValue += " weight=\"" + Util.encodeEscapeCharacters(getWeight()) + "\"";
        }

        if (getColor() != null) {
            stringValue += " color=\"" + Util.encodeEscapeCharacters(getColor()) + "\"";
        }

        if (getAlternatePatternColor() != null) {
            stringValue += " color2=\"" + Util.encodeEscapeCharacters(getAlternatePatternColor()) + "\"";
        }

        if (getOpacity() != null) {
            stringValue += " opacity=\"" + Util.encodeEscapeCharacters(getOpacity()) + "\"";
        }

        if (getLineStyle() != StrokeLineStyle.NONE) {
            stringValue += " linestyle=\"" + VmlEnumUtil.parseStrokeLineStyle(getLineStyle()) + "\"";
        }

        // The miter limit is written only above -1. A value of 8 is emitted with
        // Util.formatNumber(8) as its text, while -1 or anything lower counts as unset.
        if (getMiterLimit() > -1) {
            stringValue += " miterlimit=\"" + Util.formatNumber(getMiterLimit()) + "\"";
        }

        if (getJoinStyle() != StrokeJoinStyle.NONE) {
            stringValue += " joinstyle=\"" + VmlEnumUtil.parseStrokeJoinStyle(getJoinStyle()) + "\"";
        }

        if (getEndCap() != StrokeEndCapType.NONE) {
            stringValue += " endcap=\"" + VmlEnumUtil.parseStrokeEndCapType(getEndCap()) + "\"";
        }

        if (getDashPattern() != null) {
            stringValue += " dashstyle=\"" + Util.encodeEscapeCharacters(getDashPattern()) + "\"";
        }

        if (isInsetBorderFromPath() == true) {
            stringValue += " insetpen=\"t\"";
        }

        if (getFillType() != FillType.NONE) {
            stringValue += " filltype=\"" + VmlEnumUtil.parseFillType(getFillType()) + "\"";
        }

        if (getSource() != null) {
            stringValue += " src=\"" + Util.encodeEscapeCharacters(getSource()) + "\"";
        }

        if (getImageAspectRatio() != ImageAspect.NONE) {
            stringValue += " imageaspect=\"" + VmlEnumUtil.parseImageAspect(getImageAspectRatio()) + "\"";
        }

        if (getImageSize() != null) {
            stringValue += " imagesize=\"" + Util.encodeEscapeCharacters(getImageSize()) + "\"";
        }

        if (isImageAlignment() == true) {
            stringValue += " imagealignshape=\"t\"";
        }

        if (getStartArrow() != StrokeArrowType.NONE) {
            stringValue += " startarrow=\"" + VmlEnumUtil.parseStrokeArrowType(getStartArrow()) + "\"";
        }

        if (getStartArrowWidth() != StrokeArrowWidth.NONE) {
            stringValue += " startarrowwidth=\"" + VmlEnumUtil.parseStrokeArrowWidth(getStartArrowWidth()) + "\"";
        }

        if (getStartArrowLength() != StrokeArrowLength.NONE) {
            stringValue += " startarrowlength=\"" + VmlEnumUtil.parseStrokeArrowLength(getStartArrowLength()) + "\"";
        }

        if (getEndArrow() != StrokeArrowType.NONE) {
            stringValue += " endarrow=\"" + VmlEnumUtil.parseStrokeArrowType(getEndArrow()) + "\"";
        }

        if (getEndArrowWidth() != StrokeArrowWidth.NONE) {
            stringValue += " endarrowwidth=\"" + VmlEnumUtil.parseStrokeArrowWidth(getEndArrowWidth()) + "\"";
        }

        if (getEndArrowLength() != StrokeArrowLength.NONE) {
            stringValue += " endarrowlength=\"" + VmlEnumUtil.parseStrokeArrowLength(getEndArrowLength()) + "\"";
        }

        // The image URL is written under the o: prefix, mirroring the office-namespace lookup in
        // parse.
        if (getImageUrl() != null) {
            stringValue += " o:href=\"" + Util.encodeEscapeCharacters(getImageUrl()) + "\"";
        }

        if (getAlternateImageReferenceLocation() != null) {
            stringValue += " althref=\"" + Util.encodeEscapeCharacters(getAlternateImageReferenceLocation()) + "\"";
        }

        if (getTitle() != null) {
            stringValue += " title=\"" + Util.encodeEscapeCharacters(getTitle()) + "\"";
        }

        if (isForceDash() == true) {
            stringValue += " forcedash=\"t\"";
        }

        // With every property at its unset marker the result is just <o:column/>; with only
        // display set it is <o:column on="t"/>.
        stringValue = "<o:column" + stringValue + "/>";

        return stringValue;
    }
}
