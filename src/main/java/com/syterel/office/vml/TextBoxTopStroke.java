/*
 * Reads, copies and writes an o:top stroke element whose stroke settings live in the state
 * inherited from StrokeChild. The reader constructor pulls the attributes of the current start
 * element into those properties and then moves the stream on to the matching end tag. clone copies
 * the same properties into a fresh instance. toString writes them back as a self-closing o:top
 * element and leaves out anything still at its unset value. Attribute text is turned into typed
 * values through VmlEnumUtil, and toString maps those values back to text through the same helper.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TextBoxTopStroke extends StrokeChild implements IVmlElement  {

	/**
	 * Creates a stroke whose properties keep whatever defaults StrokeChild gives them; clone
	 * starts from this constructor.
	 */
	public TextBoxTopStroke() {    
	}
	
	/**
	 * The stream must be positioned on the o:top start element, because parse reads attributes
	 * from the current event. On return the stream sits on the matching end element.
	 */
	public TextBoxTopStroke(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        // Local name the closing loop waits for; together with the office namespace it picks out
        // this element's own end tag.
        final String startLocalName = "top";           
       
        // Plain string properties are stored exactly as read. An absent attribute leaves the
        // property null, while an empty one stores an empty string that toString later writes back
        // as an empty attribute.
        setAlternateImageReferenceLocation(reader.get().getAttributeValue(null, "althref"));
        setColor(reader.get().getAttributeValue(null, "color"));
        setAlternatePatternColor(reader.get().getAttributeValue(null, "color2"));  
        setDashPattern(reader.get().getAttributeValue(null, "dashstyle"));
        // href here and ext below are looked up by namespace URI, matching the o:href and v:ext
        // prefixes that toString writes; every other lookup passes a null namespace.
        setImageUrl(reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "href"));
        setImageSize(reader.get().getAttributeValue(null, "imagesize"));
        setOpacity(reader.get().getAttributeValue(null, "opacity"));
        setSource(reader.get().getAttributeValue(null, "src"));
        setTitle(reader.get().getAttributeValue(null, "title"));
        setWeight(reader.get().getAttributeValue(null, "weight"));
        
        // Typed attributes are first collected as raw strings so each one is converted only when
        // present and non-empty. An absent or empty attribute leaves the inherited default
        // untouched instead of passing an empty string to VmlEnumUtil.
        String attributeEndArrow = reader.get().getAttributeValue(null, "endarrow");
        String attributeEndArrowLength = reader.get().getAttributeValue(null, "endarrowlength");
        String attributeEndArrowWidth = reader.get().getAttributeValue(null, "endarrowwidth");
        String attributeEndCap = reader.get().getAttributeValue(null, "endcap");
        String attributeExt = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
        String attributeFillType = reader.get().getAttributeValue(null, "filltype");
        String attributeForceDash = reader.get().getAttributeValue(null, "forcedash");
        String attributeImageAlignShape = reader.get().getAttributeValue(null, "imagealignshape");
        String attributeImageAspect = reader.get().getAttributeValue(null, "imageaspect");
        String attributeInsetPen = reader.get().getAttributeValue(null, "insetpen");
        String attributeJoinStyle = reader.get().getAttributeValue(null, "joinstyle");
        String attributeLineStyle = reader.get().getAttributeValue(null, "linestyle");
        String attributeMiterLimit = reader.get().getAttributeValue(null, "miterlimit"); 
        String attributeOn = reader.get().getAttributeValue(null, "on");
        String attributeStartArrow = reader.get().getAttributeValue(null, "startarrow");
        String attributeStartArrowLength = reader.get().getAttributeValue(null, "startarrowlength");
        String attributeStartArrowWidth = reader.get().getAttributeValue(null, "startarrowwidth");
        
        if(attributeEndArrow != null && attributeEndArrow.length() > 0)
        {
        	setEndArrow(VmlEnumUtil.parseStrokeArrowType(attributeEndArrow));
        }
        
        if(attributeEndArrowLength != null && attributeEndArrowLength.length() > 0)
        {
        	setEndArrowLength(VmlEnumUtil.parseStrokeArrowLength(attributeEndArrowLength));
        }
        
        if(attributeEndArrowWidth != null && attributeEndArrowWidth.length() > 0)
        {
        	setEndArrowWidth(VmlEnumUtil.parseStrokeArrowWidth(attributeEndArrowWidth));
        }
		
        if(attributeEndCap != null && attributeEndCap.length() > 0)
        {
        	setEndCap(VmlEnumUtil.parseStrokeEndCapType(attributeEndCap));
        } 
        
        if(attributeExt != null && attributeExt.length() > 0)
        {
        	setExtensionHandlingBehavior(VmlEnumUtil.parseExtensionHandlingBehavior(attributeExt));
        }
        
        if(attributeFillType != null && attributeFillType.length() > 0)
        {
        	setFillType(VmlEnumUtil.parseFillType(attributeFillType));
        }
        
        // Flags go through parseTrueFalse, but toString only ever writes them back as "t". A
        // parsed false therefore produces the same output as an absent attribute.
        if(attributeForceDash != null && attributeForceDash.length() > 0)
        {
        	setForceDash(VmlEnumUtil.parseTrueFalse(attributeForceDash));
        }
        
        if(attributeImageAlignShape != null && attributeImageAlignShape.length() > 0)
        {
        	setImageAlignment(VmlEnumUtil.parseTrueFalse(attributeImageAlignShape));
        }
        
        if(attributeImageAspect != null && attributeImageAspect.length() > 0)
        {
        	setImageAspectRatio(VmlEnumUtil.parseImageAspect(attributeImageAspect));
        }
        
        if(attributeInsetPen != null && attributeInsetPen.length() > 0)
        {
        	setInsetBorderFromPath(VmlEnumUtil.parseTrueFalse(attributeInsetPen));
        }
        
        if(attributeJoinStyle != null && attributeJoinStyle.length() > 0)
        {
        	setJoinStyle(VmlEnumUtil.parseStrokeJoinStyle(attributeJoinStyle));
        } 
        
        if(attributeLineStyle != null && attributeLineStyle.length() > 0)
        {
        	setLineStyle(VmlEnumUtil.parseStrokeLineStyle(attributeLineStyle));
        }
        
        // miterlimit is the only numeric conversion. Text that is not a valid double makes
        // Double.parseDouble throw NumberFormatException, which escapes the constructor.
        if(attributeMiterLimit != null && attributeMiterLimit.length() > 0)
        {
        	setMiterLimit(Double.parseDouble(attributeMiterLimit));
        }
        
        if(attributeOn != null && attributeOn.length() > 0)
        {
        	setDisplay(VmlEnumUtil.parseTrueFalse(attributeOn));
        }
        
        if(attributeStartArrow != null && attributeStartArrow.length() > 0)
        {
        	setStartArrow(VmlEnumUtil.parseStrokeArrowType(attributeStartArrow));
        }
        
        if(attributeStartArrowLength != null && attributeStartArrowLength.length() > 0)
        {
        	setStartArrowLength(VmlEnumUtil.parseStrokeArrowLength(attributeStartArrowLength));
        }
        
        if(attributeStartArrowWidth != null && attributeStartArrowWidth.length() > 0)
        {
        	setStartArrowWidth(VmlEnumUtil.parseStrokeArrowWidth(attributeStartArrowWidth));
        }

		// Skips every remaining event, children included, until the end tag named top in the
		// office namespace. isEndElement is tested first so the name and namespace are read only
		// on end-element events, and the null checks guard the equals calls.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")))
		{
			reader.get().next();             	
		}
	}

	/**
	 * The stroke holds no nested content, so each call returns a new empty list; changing that
	 * list affects nothing in this object.
	 */
	@Override
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>(); 
	}

	/**
	 * Builds a separate stroke by copying, through the inherited getters and setters, each
	 * property that parse reads and toString writes. The stream is not involved.
	 */
	@Override
	public TextBoxTopStroke clone() {
		TextBoxTopStroke clone = new TextBoxTopStroke();
		
		clone.setAlternateImageReferenceLocation(this.getAlternateImageReferenceLocation());
		clone.setAlternatePatternColor(this.getAlternatePatternColor());
		clone.setColor(this.getColor());
		clone.setDashPattern(this.getDashPattern());
		clone.setDisplay(this.isDisplay());
		clone.setEndArrow(this.getEndArrow());
		clone.setEndArrowLength(this.getEndArrowLength());
		clone.setEndArrowWidth(this.getEndArrowWidth());
		clone.setEndCap(this.getEndCap());
		clone.setExtensionHandlingBehavior(this.getExtensionHandlingBehavior());
		clone.setFillType(this.getFillType());
		clone.setForceDash(this.isForceDash());
		clone.setImageAlignment(this.isImageAlignment());
		clone.setImageAspectRatio(this.getImageAspectRatio());
		clone.setImageSize(this.getImageSize());
		clone.setImageUrl(this.getImageUrl());
		clone.setInsetBorderFromPath(this.isInsetBorderFromPath());
		clone.setJoinStyle(this.getJoinStyle());
		clone.setLineStyle(this.getLineStyle());
		clone.setMiterLimit(this.getMiterLimit());
		clone.setOpacity(this.getOpacity());
		clone.setSource(this.getSource());
		clone.setStartArrow(this.getStartArrow());
		clone.setStartArrowLength(this.getStartArrowLength());
		clone.setStartArrowWidth(this.getStartArrowWidth());
		clone.setTitle(this.getTitle());
		clone.setWeight(this.getWeight());
		
		return clone;
	}

	@Override
	public String toString() {
        // Attributes are appended in a fixed order that differs from the parse order. Each one is
        // written only when it differs from its unset marker: null for strings, NONE for enums,
        // false for flags and -1 or below for the miter limit. For example, with only display on,
        // weight 1pt and color red set, the result is <o:top on="t" weight="1pt" color="red"/>.
        String attributes = "";
        
        // Enum values are turned back into attribute text by the VmlEnumUtil overloads that take
        // the enum type, the reverse of the calls made in parse.
        if (getExtensionHandlingBehavior() != ExtensionHandlingBehavior.NONE) {
            attributes += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(getExtensionHandlingBehavior()) + "\"";
        }
        
        if (isDisplay()) {
            attributes += " on=\"t\"";
        }
        
        if (getWeight() != null) {
            // Free-text values pass through Util.encodeEscapeCharacters before they go inside the
            // double quotes. Enum-derived text and the fixed "t" flags are written without
            // escaping.
            attributes += " weight=\"" + Util.encodeEscapeCharacters(getWeight()) + "\"";
        }
        
        if (getColor() != null) {
            attributes += " color=\"" + Util.encodeEscapeCharacters(getColor()) + "\"";
        }
        
        if (getAlternatePatternColor() != null) {
            attributes += " color2=\"" + Util.encodeEscapeCharacters(getAlternatePatternColor()) + "\"";
        }
        
        if (getOpacity() != null) {
            attributes += " opacity=\"" +  Util.encodeEscapeCharacters(getOpacity()) + "\"";
        }
        
        if (getLineStyle() != StrokeLineStyle.NONE) {
            attributes += " linestyle=\"" + VmlEnumUtil.parseStrokeLineStyle(getLineStyle()) + "\"";
        }
        
        // Only a miter limit above -1 is written, so -1 acts as the not-set value; the number text
        // comes from Util.formatNumber.
        if (getMiterLimit() > -1) {
            attributes += " miterlimit=\"" + Util.formatNumber(getMiterLimit()) + "\"";
        }
        
        if (getJoinStyle() != StrokeJoinStyle.NONE) {
            attributes += " joinstyle=\"" + VmlEnumUtil.parseStrokeJoinStyle(getJoinStyle()) + "\"";
        }
        
        if (getEndCap() != StrokeEndCapType.NONE) {
            attributes += " endcap=\"" + VmlEnumUtil.parseStrokeEndCapType(getEndCap()) + "\"";
        }
        
        if (getDashPattern() != null) {
            attributes += " dashstyle=\"" + Util.encodeEscapeCharacters(getDashPattern()) + "\"";
        }
        
        if (isInsetBorderFromPath()) {
            attributes += " insetpen=\"t\"";
        }
        
        if (getFillType() != FillType.NONE) {
            attributes += " filltype=\"" + VmlEnumUtil.parseFillType(getFillType()) + "\"";
        }
        
        if (getSource() != null) {
            attributes += " src=\"" + Util.encodeEscapeCharacters(getSource()) + "\"";
        }
        
        if (getImageAspectRatio() != ImageAspect.NONE) {
            attributes += " imageaspect=\"" + VmlEnumUtil.parseImageAspect(getImageAspectRatio()) + "\"";
        }
        
        if (getImageSize() != null) {
            attributes += " imagesize=\"" + Util.encodeEscapeCharacters(getImageSize()) + "\"";
        }
        
        if (isImageAlignment()) {
            attributes += " imagealignshape=\"t\"";
        }
        
        if (getStartArrow() != StrokeArrowType.NONE) {
            attributes += " startarrow=\"" + VmlEnumUtil.parseStrokeArrowType(getStartArrow()) + "\"";
        }
        
        if (getStartArrowWidth() != StrokeArrowWidth.NONE) {
            attributes += " startarrowwidth=\"" + VmlEnumUtil.parseStrokeArrowWidth(getStartArrowWidth()) + "\"";
        }
        
        if (getStartArrowLength() != StrokeArrowLength.NONE) {
            attributes += " startarrowlength=\"" + VmlEnumUtil.parseStrokeArrowLength(getStartArrowLength()) + "\"";
        }
        
        if (getEndArrow() != StrokeArrowType.NONE) {
            attributes += " endarrow=\"" + VmlEnumUtil.parseStrokeArrowType(getEndArrow()) + "\"";
        }
        
        if (getEndArrowWidth() != StrokeArrowWidth.NONE) {
            attributes += " endarrowwidth=\"" + VmlEnumUtil.parseStrokeArrowWidth(getEndArrowWidth()) + "\"";
        }
        
        if (getEndArrowLength() != StrokeArrowLength.NONE) {
            attributes += " endarrowlength=\"" + VmlEnumUtil.parseStrokeArrowLength(getEndArrowLength()) + "\"";
        }
        
        if (getImageUrl() != null) {
            // The output carries the o: and v: prefixes but no namespace declarations, so an
            // enclosing element must bind those prefixes for the markup to be well-formed XML.
            attributes += " o:href=\"" + Util.encodeEscapeCharacters(getImageUrl()) + "\"";
        }
        
        if (getAlternateImageReferenceLocation() != null) {
            attributes += " althref=\"" + Util.encodeEscapeCharacters(getAlternateImageReferenceLocation()) + "\"";
        }
        
        if (getTitle() != null) {
            attributes += " title=\"" + Util.encodeEscapeCharacters(getTitle()) + "\"";
        }
        
        if (isForceDash()) {
            attributes += " forcedash=\"t\"";
        }
        
		// With nothing set, the result is just <o:top/>.
		return "<o:top" + attributes + "/>";
	}
}
