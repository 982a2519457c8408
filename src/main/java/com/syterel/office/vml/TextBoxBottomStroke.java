/*
 * Reads the o:bottom element, which sets the bottom border of a text box, into the stroke
 * properties inherited from StrokeChild, and writes those properties back as a self-closing
 * o:bottom element. The reading constructor maps each attribute to a property, converting
 * enumerated and boolean values through VmlEnumUtil, then skips the rest of the element. toString
 * writes only the properties that differ from their unset state, that is null, NONE, false or a
 * miter limit of -1. clone copies every inherited property into a new instance.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Class that specifies the bottom border of the text box.
 */
public class TextBoxBottomStroke extends StrokeChild implements IVmlElement
{
	/**
	 * Leaves every inherited property at its StrokeChild default: strings null, enums NONE,
	 * booleans false and the miter limit -1.
	 */
	public TextBoxBottomStroke()
	{
		
	}
	
	/**
	 * The reader must stand on the o:bottom start element, where its attributes can be read; on
	 * return it stands on that element's end tag.
	 */
	public TextBoxBottomStroke(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
        // Plain string attributes are stored as read, so a missing one stays null but an empty one
        // is kept as "" and later written back as an empty attribute.
        setAlternateImageReferenceLocation(reader.get().getAttributeValue(null,"althref"));
        setColor(reader.get().getAttributeValue(null, "color"));
        setAlternatePatternColor(reader.get().getAttributeValue(null, "color2"));
        setDashPattern(reader.get().getAttributeValue(null, "dashstyle"));

        // href is looked up in the office namespace, and ext further down in the VML namespace;
        // all the other attributes are unprefixed.
        setImageUrl(reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "href"));
        setImageSize(reader.get().getAttributeValue(null, "imagesize"));
        setOpacity(reader.get().getAttributeValue(null, "opacity"));
        setSource(reader.get().getAttributeValue(null, "src"));
        setTitle(reader.get().getAttributeValue(null, "title"));
        setWeight(reader.get().getAttributeValue(null, "weight"));

        String endArrowValue = reader.get().getAttributeValue(null, "endarrow");
        String endArrowLengthValue = reader.get().getAttributeValue(null, "endarrowlength");
        String endArrowWidthValue = reader.get().getAttributeValue(null, "endarrowwidth");
        String endCapValue = reader.get().getAttributeValue(null, "endcap");
        String extValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
        String fillTypeValue = reader.get().getAttributeValue(null, "filltype");
        String forceDashValue = reader.get().getAttributeValue(null, "forcedash");
        String imageAlignmentValue = reader.get().getAttributeValue(null, "imagealignshape");
        String imageAspectRatioValue = reader.get().getAttributeValue(null, "imageaspect");
        String insetBorderFromPathValue = reader.get().getAttributeValue(null, "insetpen");
        String joinStyleValue = reader.get().getAttributeValue(null, "joinstyle");
        String lineStyleValue = reader.get().getAttributeValue(null, "linestyle");
        String miterLimitValue = reader.get().getAttributeValue(null, "miterlimit");
        String onValue = reader.get().getAttributeValue(null, "on");
        String startArrowValue = reader.get().getAttributeValue(null, "startarrow");
        String startArrowLengthValue = reader.get().getAttributeValue(null, "startarrowlength");
        String startArrowWidthValue = reader.get().getAttributeValue(null, "startarrowwidth");

        // Each enumerated or boolean attribute is converted only when it is present and non-empty,
        // so a missing or empty value keeps the default NONE or false.
        if(endArrowValue != null && endArrowValue.length() > 0)
        {
        	setEndArrow(VmlEnumUtil.parseStrokeArrowType(endArrowValue));
        }
        if(endArrowLengthValue != null && endArrowLengthValue.length() > 0)
        {
        	setEndArrowLength(VmlEnumUtil.parseStrokeArrowLength(endArrowLengthValue));
        }
        if(endArrowWidthValue != null && endArrowWidthValue.length() > 0)
        {
        	setEndArrowWidth(VmlEnumUtil.parseStrokeArrowWidth(endArrowWidthValue));
        }
        if(endCapValue != null && endCapValue.length() > 0)
        {
        	setEndCap(VmlEnumUtil.parseStrokeEndCapType(endCapValue));
        }
        if(extValue != null && extValue.length() > 0)
        {
        	setExtensionHandlingBehavior(VmlEnumUtil.parseExtensionHandlingBehavior(extValue));
        }
        if(fillTypeValue != null && fillTypeValue.length() > 0)
        {
        	setFillType(VmlEnumUtil.parseFillType(fillTypeValue));
        }
        if(forceDashValue != null && forceDashValue.length() > 0)
        {
        	setForceDash(VmlEnumUtil.parseTrueFalse(forceDashValue));
        }
        if(imageAlignmentValue != null && imageAlignmentValue.length() > 0)
        {
        	setImageAlignment(VmlEnumUtil.parseTrueFalse(imageAlignmentValue));
        }
        if(imageAspectRatioValue != null && imageAspectRatioValue.length() > 0)
        {
        	setImageAspectRatio(VmlEnumUtil.parseImageAspect(imageAspectRatioValue));
        }
        if(insetBorderFromPathValue != null && insetBorderFromPathValue.length() > 0)
        {
        	setInsetBorderFromPath(VmlEnumUtil.parseTrueFalse(insetBorderFromPathValue));
        }
        if(joinStyleValue != null && joinStyleValue.length() > 0)
        {
        	setJoinStyle(VmlEnumUtil.parseStrokeJoinStyle(joinStyleValue));
        }
        if(lineStyleValue != null && lineStyleValue.length() > 0)
        {
        	setLineStyle(VmlEnumUtil.parseStrokeLineStyle(lineStyleValue));
        }
        if(miterLimitValue != null && miterLimitValue.length() > 0)
        {
        	// A value that is not a number makes Double.parseDouble throw NumberFormatException,
        	// which ends the parse. For example, miterlimit="8" is stored as 8.0.
        	setMiterLimit(Double.parseDouble(miterLimitValue));
        }      
        if(onValue != null && onValue.length() > 0)
        {
        	// The on attribute sets the display flag.
        	setDisplay(VmlEnumUtil.parseTrueFalse(onValue));
        } 
        if(startArrowValue != null && startArrowValue.length() > 0)
        {
        	setStartArrow(VmlEnumUtil.parseStrokeArrowType(startArrowValue));
        }
        if(startArrowLengthValue != null && startArrowLengthValue.length() > 0)
        {
        	setStartArrowLength(VmlEnumUtil.parseStrokeArrowLength(startArrowLengthValue));
        }
        if(startArrowWidthValue != null && startArrowWidthValue.length() > 0)
        {
        	setStartArrowWidth(VmlEnumUtil.parseStrokeArrowWidth(startArrowWidthValue));
        }
                
		// Skips any child content up to the o:bottom end tag in the office namespace. An empty
		// <o:bottom/> still produces an end-element event, so the loop also ends for it. The first
		// pass looks at the start element itself, which fails the end-tag test and is stepped
		// past.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bottom") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				break;
			}
			
			reader.get().next();	
		}
	}
	
    @Override
    public List<IContentElement> getContentElements()
    {
    	// A fresh empty list on every call; a bottom stroke has no content elements.
    	return new ArrayList<IContentElement>();
    }	
	
	@Override
	public TextBoxBottomStroke clone()
	{
		// Copies each of the StrokeChild properties through its getter and setter. Strings and
		// enum constants are shared, not duplicated; a property added to StrokeChild but missing
		// from this list would be lost in the copy.
		TextBoxBottomStroke clone = new TextBoxBottomStroke();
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

	/**
	* Returns a string that represents the current object.
	*/
	@Override
	public String toString()
	{
		// Attributes are written in a fixed order that differs from the order they are read in.
		// For example, display true, weight "1pt" and color "#000000" give <o:bottom on="t"
		// weight="1pt" color="#000000"/>.
		String attributes = "";

		if (this.getExtensionHandlingBehavior() != ExtensionHandlingBehavior.NONE)
		{
			attributes += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(this.getExtensionHandlingBehavior()) + "\"";
		}
		
		// Boolean properties are written only when true, and always as "t", so an input value of
		// "f" is dropped the same way a missing attribute is.
		if (this.isDisplay() == true)
		{
			attributes += " on=\"t\"";
		}
		
        if (this.getWeight() != null)
		{
			// Free-text values pass through encodeEscapeCharacters; enum values are turned back
			// into attribute text by the VmlEnumUtil overloads that take the enum.
			attributes += " weight=\"" + Util.encodeEscapeCharacters(this.getWeight()) + "\"";	
		}
		 
        if (this.getColor() != null)
		{
			attributes += " color=\"" + Util.encodeEscapeCharacters(this.getColor()) + "\"";	
		}
        
        if (this.getAlternatePatternColor() != null)
		{
			attributes += " color2=\"" + Util.encodeEscapeCharacters(this.getAlternatePatternColor()) + "\"";	
		}
        
        if (this.getOpacity() != null)
		{
			attributes += " opacity=\"" + Util.encodeEscapeCharacters(this.getOpacity()) + "\"";	
		}
        
		if (this.getLineStyle() != StrokeLineStyle.NONE)
		{
			attributes += " linestyle=\"" + VmlEnumUtil.parseStrokeLineStyle(this.getLineStyle()) + "\"";
		}
		
		// -1 is the unset marker, so only values above it are written; a parsed miter limit of -1
		// or lower is dropped on output.
		if (this.getMiterLimit() > -1)
		{
			attributes += " miterlimit=\"" + Util.formatNumber(this.getMiterLimit()) + "\"";
		}
		
		if (this.getJoinStyle() != StrokeJoinStyle.NONE)
		{
			attributes += " joinstyle=\"" + VmlEnumUtil.parseStrokeJoinStyle(this.getJoinStyle()) + "\"";
		}
		
		if (this.getEndCap() != StrokeEndCapType.NONE)
		{
			attributes += " endcap=\"" + VmlEnumUtil.parseStrokeEndCapType(this.getEndCap()) + "\"";
		}
		
        if (this.getDashPattern() != null)
		{
			attributes += " dashstyle=\"" + Util.encodeEscapeCharacters(this.getDashPattern()) + "\"";	
		}
        
        if (this.isInsetBorderFromPath() == true)
		{
			attributes += " insetpen=\"t\"";
		}
        
		if (this.getFillType() != FillType.NONE)
		{
			attributes += " filltype=\"" + VmlEnumUtil.parseFillType(this.getFillType()) + "\"";
		}	
		
        if (this.getSource() != null)
		{
			attributes += " src=\"" + Util.encodeEscapeCharacters(this.getSource()) + "\"";	
		}
        
		if (this.getImageAspectRatio() != ImageAspect.NONE)
		{
			attributes += " imageaspect=\"" + VmlEnumUtil.parseImageAspect(this.getImageAspectRatio()) + "\"";
		}	
				
        if (this.getImageSize() != null)
		{
			attributes += " imagesize=\"" + Util.encodeEscapeCharacters(this.getImageSize()) + "\"";	
		}
        
        if (this.isImageAlignment() == true)
		{
			attributes += " imagealignshape=\"t\"";
		}
        
		if (this.getStartArrow() != StrokeArrowType.NONE)
		{
			attributes += " startarrow=\"" + VmlEnumUtil.parseStrokeArrowType(this.getStartArrow()) + "\"";
		}
		
		if (this.getStartArrowWidth() != StrokeArrowWidth.NONE)
		{
			attributes += " startarrowwidth=\"" + VmlEnumUtil.parseStrokeArrowWidth(this.getStartArrowWidth()) + "\"";
		}
		
		if (this.getStartArrowLength() != StrokeArrowLength.NONE)
		{
			attributes += " startarrowlength=\"" + VmlEnumUtil.parseStrokeArrowLength(this.getStartArrowLength()) + "\"";
		}
				
		if (this.getEndArrow() != StrokeArrowType.NONE)
		{
			attributes += " endarrow=\"" + VmlEnumUtil.parseStrokeArrowType(this.getEndArrow()) + "\"";
		}
		
		if (this.getEndArrowWidth() != StrokeArrowWidth.NONE)
		{
			attributes += " endarrowwidth=\"" + VmlEnumUtil.parseStrokeArrowWidth(this.getEndArrowWidth()) + "\"";
		}
		
		if (this.getEndArrowLength() != StrokeArrowLength.NONE)
		{
			attributes += " endarrowlength=\"" + VmlEnumUtil.parseStrokeArrowLength(this.getEndArrowLength()) + "\"";
		}					
		
		if (this.getImageUrl() != null)
		{
			attributes += " o:href=\"" + Util.encodeEscapeCharacters(this.getImageUrl()) + "\"";
		}
		
		if (this.getAlternateImageReferenceLocation() != null)
		{
			attributes += " althref=\"" + Util.encodeEscapeCharacters(this.getAlternateImageReferenceLocation()) + "\"";
		}
		
        if (this.getTitle() != null)
		{
			attributes += " title=\"" + Util.encodeEscapeCharacters(this.getTitle()) + "\"";	
		}
              
		if (this.isForceDash() == true)
		{
			attributes += " forcedash=\"t\"";
		}
		
		// The element is always self-closed, since any children read were skipped and not kept.
		return "<o:bottom" + attributes + "/>";
	}
}
