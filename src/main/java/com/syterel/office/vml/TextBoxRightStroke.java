/*
 * Reads the attributes of an Office-namespace "right" stroke element from a StAX stream into the
 * inherited stroke properties, and writes them back out as an o:right empty element. The reading
 * constructor takes a reader positioned on the start tag. It copies string attributes directly and
 * converts enumerated, boolean and numeric attributes only when they are non-empty, then skips
 * forward to the matching end tag. clone copies every property through the inherited accessors.
 * toString emits only the properties that differ from their unset markers: null, NONE, false, or a
 * miter limit of -1 or below.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Declares no fields of its own; every stroke property lives in StrokeChild and is reached through
 * its getters and setters.
 */
public class TextBoxRightStroke extends StrokeChild implements IVmlElement
{
	/**
	 * Creates a stroke with the inherited defaults; clone uses it so that copying needs no reader.
	 */
	public TextBoxRightStroke()
	{

	}

	/**
	 * The reader must be on the start event of the right element, because parse reads the
	 * attributes from the current event before advancing; on return the reader rests on that
	 * element's end event.
	 */
	public TextBoxRightStroke(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// Only the local name is held here; the loop below also requires the office namespace, so
		// a right end tag in any other namespace is passed over.
		String startLocalName = "right";

		// String attributes are stored as read: an absent attribute gives null, and an empty one
		// is kept as an empty string, which toString later writes back as an empty attribute
		// value.
		setAlternateImageReferenceLocation(reader.get().getAttributeValue(null, "althref"));
		setColor(reader.get().getAttributeValue(null, "color"));
		setAlternatePatternColor(reader.get().getAttributeValue(null, "color2"));
		setDashPattern(reader.get().getAttributeValue(null, "dashstyle"));
		// href is looked up in the office namespace and ext in the VML namespace; the other
		// attributes are read without a namespace.
		setImageUrl(reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "href"));
		setImageSize(reader.get().getAttributeValue(null, "imagesize"));
		setOpacity(reader.get().getAttributeValue(null, "opacity"));
		setSource(reader.get().getAttributeValue(null, "src"));
		setTitle(reader.get().getAttributeValue(null, "title"));
		setWeight(reader.get().getAttributeValue(null, "weight"));
		
		String endArrowAsString = reader.get().getAttributeValue(null, "endarrow");
		String endArrowLengthAsString = reader.get().getAttributeValue(null, "endarrowlength");
		String endArrowWidthAsString = reader.get().getAttributeValue(null, "endarrowwidth");
		String endCapAsString = reader.get().getAttributeValue(null, "endcap");	
		String extAsString = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
		String fillTypeAsString = reader.get().getAttributeValue(null, "filltype");
		String forceDashAsString = reader.get().getAttributeValue(null, "forcedash");
		String imageAlignShapeAsString = reader.get().getAttributeValue(null, "imagealignshape");
		String imageAspectAsString = reader.get().getAttributeValue(null, "imageaspect");
		String insetPenAsString = reader.get().getAttributeValue(null, "insetpen");
		String joinStyleAsString = reader.get().getAttributeValue(null, "joinstyle");
		String lineStyleAsString = reader.get().getAttributeValue(null, "linestyle");
		String miterLimitAsString = reader.get().getAttributeValue(null, "miterlimit");
		String onAsString = reader.get().getAttributeValue(null, "on");
		String startArrowAsString = reader.get().getAttributeValue(null, "startarrow");
		String startArrowLengthAsString = reader.get().getAttributeValue(null, "startarrowlength");
		String startArrowWidthAsString = reader.get().getAttributeValue(null, "startarrowwidth");
		
		// Each enumerated or boolean attribute is converted only when present and non-empty, so a
		// missing or empty value leaves the default set by the constructor untouched.
		if(endArrowAsString != null && endArrowAsString.length() > 0)
		{
			setEndArrow(VmlEnumUtil.parseStrokeArrowType(endArrowAsString));
		}
		
		if(endArrowLengthAsString != null && endArrowLengthAsString.length() > 0)
		{
			setEndArrowLength(VmlEnumUtil.parseStrokeArrowLength(endArrowLengthAsString));
		}
		
		if(endArrowWidthAsString != null && endArrowWidthAsString.length() > 0)
		{
			setEndArrowWidth(VmlEnumUtil.parseStrokeArrowWidth(endArrowWidthAsString));
		}
		
		if(endCapAsString != null && endCapAsString.length() > 0)
		{
			setEndCap(VmlEnumUtil.parseStrokeEndCapType(endCapAsString));
		}
		
			
		if(extAsString != null && extAsString.length() > 0)
		{
			setExtensionHandlingBehavior(VmlEnumUtil.parseExtensionHandlingBehavior(extAsString));
		}
		
		if(fillTypeAsString != null && fillTypeAsString.length() > 0)
		{
			setFillType(VmlEnumUtil.parseFillType(fillTypeAsString));
		}
		
		if(forceDashAsString != null && forceDashAsString.length() > 0)
		{
			setForceDash(VmlEnumUtil.parseTrueFalse(forceDashAsString));
		}
		
		if(imageAlignShapeAsString != null && imageAlignShapeAsString.length() > 0)
		{
			setImageAlignment(VmlEnumUtil.parseTrueFalse(imageAlignShapeAsString));
		}
				
		if(imageAspectAsString != null && imageAspectAsString.length() > 0)
		{
			setImageAspectRatio(VmlEnumUtil.parseImageAspect(imageAspectAsString));
		}
		
		if(insetPenAsString != null && insetPenAsString.length() > 0)
		{
			setInsetBorderFromPath(VmlEnumUtil.parseTrueFalse(insetPenAsString));
		}
		
			
		if(joinStyleAsString != null && joinStyleAsString.length() > 0)
		{
			setJoinStyle(VmlEnumUtil.parseStrokeJoinStyle(joinStyleAsString));
		}
		
		if(lineStyleAsString != null && lineStyleAsString.length() > 0)
		{
			setLineStyle(VmlEnumUtil.parseStrokeLineStyle(lineStyleAsString));
		}
		
		if(miterLimitAsString != null && miterLimitAsString.length() > 0)
		{
			// A non-numeric miterlimit makes Double.parseDouble throw NumberFormatException, which
			// propagates out of the constructor.
			setMiterLimit(Double.parseDouble(miterLimitAsString));
		}
		
		if(onAsString != null && onAsString.length() > 0)
		{
			setDisplay(VmlEnumUtil.parseTrueFalse(onAsString));
		}
		
		if(startArrowAsString != null && startArrowAsString.length() > 0)
		{
			setStartArrow(VmlEnumUtil.parseStrokeArrowType(startArrowAsString));
		}
				
		if(startArrowLengthAsString != null && startArrowLengthAsString.length() > 0)
		{
			setStartArrowLength(VmlEnumUtil.parseStrokeArrowLength(startArrowLengthAsString));
		}
		
		if(startArrowWidthAsString != null && startArrowWidthAsString.length() > 0)
		{
			setStartArrowWidth(VmlEnumUtil.parseStrokeArrowWidth(startArrowWidthAsString));
		}
	
		// Advances one event at a time until the closing right tag; any child elements or text in
		// between are skipped without being read. For a self-closing element, the first next()
		// call already reaches the end event.
		while (true) 
		{			    			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && 
				reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals(startLocalName) &&
				reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	
	/**
	 * Returns a new empty list on each call because this element keeps no child content, so a
	 * caller that adds to the list does not change the stroke.
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	/**
	 * Builds the copy through the no-argument constructor and the setters, so only the properties
	 * listed here are carried over; a property added to StrokeChild needs its own line here to
	 * survive cloning.
	 */
	@Override
	public TextBoxRightStroke clone()
	{
		TextBoxRightStroke copy = new TextBoxRightStroke();
		copy.setAlternateImageReferenceLocation(getAlternateImageReferenceLocation());
		copy.setAlternatePatternColor(getAlternatePatternColor());
		copy.setColor(getColor());
		copy.setDashPattern(getDashPattern());
		copy.setDisplay(isDisplay());
		copy.setEndArrow(getEndArrow());
		
		copy.setEndArrowLength(getEndArrowLength());
		copy.setEndArrowWidth(getEndArrowWidth());
		copy.setEndCap(getEndCap());
		copy.setExtensionHandlingBehavior(getExtensionHandlingBehavior());	
		copy.setFillType(getFillType());
		copy.setForceDash(isForceDash());
		copy.setImageAlignment(isImageAlignment());
		copy.setImageAspectRatio(getImageAspectRatio());
		copy.setImageSize(getImageSize());
		copy.setImageUrl(getImageUrl());
		copy.setInsetBorderFromPath(isInsetBorderFromPath());
		copy.setJoinStyle(getJoinStyle());	
		copy.setLineStyle(getLineStyle());	
		copy.setMiterLimit(getMiterLimit());
		copy.setOpacity(getOpacity());
		copy.setSource(getSource());	
		copy.setStartArrow(getStartArrow());	
		copy.setStartArrowLength(getStartArrowLength());
		copy.setStartArrowWidth(getStartArrowWidth());
		copy.setTitle(getTitle());
		copy.setWeight(getWeight());
				
		return copy;
	}
	
	@Override
	public String toString()
	{
		// Attributes are appended in a fixed order that does not depend on the order in the parsed
		// input, each with its own leading space, so that "<o:right/>" results when nothing is
		// set.
		String attributes = "";
		
		// Enumerated properties are written only when they are not NONE, and are turned back into
		// attribute text by the VmlEnumUtil overloads that take the enum value.
		if(getExtensionHandlingBehavior() != ExtensionHandlingBehavior.NONE)
		{
			attributes += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(getExtensionHandlingBehavior()) + "\"";
		}
		
		// Boolean properties are written only when true, as "t"; a parsed false and an absent
		// attribute therefore produce the same output.
		if(isDisplay())
		{
			attributes += " on=\"t\"";
		}
		
		if(getWeight() != null)
		{
			// Free-text values pass through Util.encodeEscapeCharacters before being placed inside
			// the double quotes.
			attributes += " weight=\"" + Util.encodeEscapeCharacters(getWeight()) + "\"";
		}
		
		if(getColor() != null)
		{
			attributes += " color=\"" + Util.encodeEscapeCharacters(getColor()) + "\"";
		}
		
		if(getAlternatePatternColor() != null)
		{
			attributes += " color2=\"" + Util.encodeEscapeCharacters(getAlternatePatternColor()) + "\"";
		}
		
		if(getOpacity() != null)
		{
			attributes += " opacity=\"" + Util.encodeEscapeCharacters(getOpacity()) + "\"";
		}
		
		if(getLineStyle() != StrokeLineStyle.NONE)
		{
			attributes += " linestyle=\"" + VmlEnumUtil.parseStrokeLineStyle(getLineStyle()) + "\"";
		}
		
		// A miter limit of -1 or below is left out; a limit of 8, for example, is written as
		// miterlimit with Util.formatNumber(8) as its text.
		if(getMiterLimit() > -1)
		{
            attributes += " miterlimit=\"" + Util.formatNumber(getMiterLimit()) + "\"";

		}
		
		if(getJoinStyle() != StrokeJoinStyle.NONE)
		{
			attributes += " joinstyle=\"" + VmlEnumUtil.parseStrokeJoinStyle(getJoinStyle()) + "\"";
		}
		
		if(getEndCap() != StrokeEndCapType.NONE)
		{
			attributes += " endcap=\"" + VmlEnumUtil.parseStrokeEndCapType(getEndCap()) + "\"";
		}
		
		if(getDashPattern() != null)
		{
			attributes += " dashstyle=\"" + Util.encodeEscapeCharacters(getDashPattern()) + "\"";
		}
		
		if(isInsetBorderFromPath())
		{
			attributes += " insetpen=\"t\"";
		}
		
		if(getFillType() != FillType.NONE)
		{
			attributes += " filltype=\"" + VmlEnumUtil.parseFillType(getFillType()) + "\"";
		}
		
		if(getSource() != null)
		{
			attributes += " src=\"" + Util.encodeEscapeCharacters(getSource()) + "\"";
		}
		
		if(getImageAspectRatio() != ImageAspect.NONE)
		{
			attributes += " imageaspect=\"" + VmlEnumUtil.parseImageAspect(getImageAspectRatio()) + "\"";
		}
		
		if(getImageSize() != null)
		{
			attributes += " imagesize=\"" + Util.encodeEscapeCharacters(getImageSize()) + "\"";
		}
		
		if(isImageAlignment())
		{
			attributes += " imagealignshape=\"t\"";
		}
		
		if(getStartArrow() != StrokeArrowType.NONE)
		{
			attributes += " startarrow=\"" + VmlEnumUtil.parseStrokeArrowType(getStartArrow()) + "\"";
		}
		
		if(getStartArrowWidth() != StrokeArrowWidth.NONE)
		{
			attributes += " startarrowwidth=\"" + VmlEnumUtil.parseStrokeArrowWidth(getStartArrowWidth()) + "\"";
		}
		
		if(getStartArrowLength() != StrokeArrowLength.NONE)
		{
			attributes += " startarrowlength=\"" + VmlEnumUtil.parseStrokeArrowLength(getStartArrowLength()) + "\"";
		}
		
		if(getEndArrow() != StrokeArrowType.NONE)
		{
			attributes += " endarrow=\"" + VmlEnumUtil.parseStrokeArrowType(getEndArrow()) + "\"";
		}
		
		if(getEndArrowWidth() != StrokeArrowWidth.NONE)
		{
			attributes += " endarrowwidth=\"" + VmlEnumUtil.parseStrokeArrowWidth(getEndArrowWidth()) + "\"";
		}
		
		if(getEndArrowLength() != StrokeArrowLength.NONE)
		{
			attributes += " endarrowlength=\"" + VmlEnumUtil.parseStrokeArrowLength(getEndArrowLength()) + "\"";
		}
		
		if(getImageUrl() != null)
		{
			// The image URL takes the o: prefix, matching the office namespace it was read from.
			attributes += " o:href=\"" + Util.encodeEscapeCharacters(getImageUrl()) + "\"";
		}
		
		if(getAlternateImageReferenceLocation() != null)
		{
			attributes += " althref=\"" + Util.encodeEscapeCharacters(getAlternateImageReferenceLocation()) + "\"";
		}
		 
		if(getTitle() != null)
		{
			attributes += " title=\"" + Util.encodeEscapeCharacters(getTitle()) + "\"";
		}
		
		if(isForceDash())
		{
			attributes += " forcedash=\"t\"";
		}
					
		// The element is always closed in place, since this class never emits child content.
		return "<o:right" + attributes + "/>";
	}
}
