/*
 * Reads a VML stroke's attributes from an o:left element in the office namespace into properties
 * inherited from StrokeChild, and writes them back out as a self-closing o:left tag. Parsing
 * stores plain text attributes as read. Enumerated, boolean and numeric attributes are converted
 * through VmlEnumUtil or Double.parseDouble, and only when they are present and non-empty. The
 * reader is then advanced to the matching end tag. clone copies every property that parse sets,
 * and toString writes only the properties that differ from their unset marker.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TextBoxLeftStroke extends StrokeChild implements IVmlElement
{
	/**
	 * Leaves every property at whatever StrokeChild starts with; clone uses it before copying
	 * values in.
	 */
	public TextBoxLeftStroke()
	{
		
	}

	/**
	 * The reader must sit on the o:left start event, because every attribute is read from the
	 * current event. When this returns, the reader is on the element's end event.
	 */
	public TextBoxLeftStroke(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Compared against end events in the skip loop below, together with the fixed office
		// namespace URI.
		final String startLocalName = "left";

		// Plain text attributes are stored as read: null when absent, and an empty string when
		// present but empty. href is looked up in the office namespace, ext in the VML namespace,
		// and the rest with no namespace.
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

		// Raw values are held first so each can be tested before conversion. An absent or empty
		// attribute leaves its property untouched; for example, endarrow="" skips the setter
		// entirely.
		String endArrowValue = reader.get().getAttributeValue(null, "endarrow");
		String endArrowLengthValue = reader.get().getAttributeValue(null, "endarrowlength");
		String endArrowWidthValue = reader.get().getAttributeValue(null, "endarrowwidth");
		String endCapValue = reader.get().getAttributeValue(null, "endcap");
		String extValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
		String fillTypeValue = reader.get().getAttributeValue(null, "filltype");
		String forceDashValue = reader.get().getAttributeValue(null, "forcedash");
		String imageAlignShapeValue = reader.get().getAttributeValue(null, "imagealignshape");
		String imageAspectValue = reader.get().getAttributeValue(null, "imageaspect");
		String insetPenValue = reader.get().getAttributeValue(null, "insetpen");
		String joinStyleValue = reader.get().getAttributeValue(null, "joinstyle");
		String lineStyleValue = reader.get().getAttributeValue(null, "linestyle");
		String miterLimitValue = reader.get().getAttributeValue(null, "miterlimit");
		String onValue = reader.get().getAttributeValue(null, "on");
		String startArrowValue = reader.get().getAttributeValue(null, "startarrow");
		String startArrowLengthValue = reader.get().getAttributeValue(null, "startarrowlength");
		String startArrowWidthValue = reader.get().getAttributeValue(null, "startarrowwidth");

		if (endArrowValue != null && endArrowValue.length() > 0)
		{
			setEndArrow(VmlEnumUtil.parseStrokeArrowType(endArrowValue));
		}

		if (endArrowLengthValue != null && endArrowLengthValue.length() > 0)
		{
			setEndArrowLength(VmlEnumUtil.parseStrokeArrowLength(endArrowLengthValue));
		}

		if (endArrowWidthValue != null && endArrowWidthValue.length() > 0)
		{
			setEndArrowWidth(VmlEnumUtil.parseStrokeArrowWidth(endArrowWidthValue));
		}

		if (endCapValue != null && endCapValue.length() > 0)
		{
			setEndCap(VmlEnumUtil.parseStrokeEndCapType(endCapValue));
		}

		if (extValue != null && extValue.length() > 0)
		{
			setExtensionHandlingBehavior(VmlEnumUtil.parseExtensionHandlingBehavior(extValue));
		}

		if (fillTypeValue != null && fillTypeValue.length() > 0)
		{
			setFillType(VmlEnumUtil.parseFillType(fillTypeValue));
		}

		if (forceDashValue != null && forceDashValue.length() > 0)
		{
			// forcedash, imagealignshape, insetpen and on all go through parseTrueFalse, and
			// toString later writes each back only when it is true.
			setForceDash(VmlEnumUtil.parseTrueFalse(forceDashValue));
		}

		if (imageAlignShapeValue != null && imageAlignShapeValue.length() > 0)
		{
			setImageAlignment(VmlEnumUtil.parseTrueFalse(imageAlignShapeValue));
		}

		if (imageAspectValue != null && imageAspectValue.length() > 0)
		{
			setImageAspectRatio(VmlEnumUtil.parseImageAspect(imageAspectValue));
		}

		if (insetPenValue != null && insetPenValue.length() > 0)
		{
			setInsetBorderFromPath(VmlEnumUtil.parseTrueFalse(insetPenValue));
		}

		if (joinStyleValue != null && joinStyleValue.length() > 0)
		{
			setJoinStyle(VmlEnumUtil.parseStrokeJoinStyle(joinStyleValue));
		}

		if (lineStyleValue != null && lineStyleValue.length() > 0)
		{
			setLineStyle(VmlEnumUtil.parseStrokeLineStyle(lineStyleValue));
		}

		if (miterLimitValue != null && miterLimitValue.length() > 0)
		{
			// A value that is not a number throws NumberFormatException out of the constructor,
			// unlike the enumerated attributes, whose handling depends on VmlEnumUtil.
			setMiterLimit(Double.parseDouble(miterLimitValue));
		}

		if (onValue != null && onValue.length() > 0)
		{
			setDisplay(VmlEnumUtil.parseTrueFalse(onValue));
		}

		if (startArrowValue != null && startArrowValue.length() > 0)
		{
			setStartArrow(VmlEnumUtil.parseStrokeArrowType(startArrowValue));
		}

		if (startArrowLengthValue != null && startArrowLengthValue.length() > 0)
		{
			setStartArrowLength(VmlEnumUtil.parseStrokeArrowLength(startArrowLengthValue));
		}

		if (startArrowWidthValue != null && startArrowWidthValue.length() > 0)
		{
			setStartArrowWidth(VmlEnumUtil.parseStrokeArrowWidth(startArrowWidthValue));
		}

		// Skip ahead to the closing o:left element
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")))
		{
			// Advances one event per pass; the loop condition is tested before each step, so the
			// reader stops on the end event itself, not past it.
			reader.get().next();
		}
	}
	
	/**
	 * The element carries no child content, so a new empty list is built on every call. Changes a
	 * caller makes to it do not reach this stroke.
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	/**
	 * Copies the same 27 properties that parse can set, through the public getters and setters, so
	 * a new property added to parse must also be added here to survive cloning.
	 */
	@Override
	public TextBoxLeftStroke clone()
	{
		TextBoxLeftStroke stroke  = new TextBoxLeftStroke();
		stroke.setAlternateImageReferenceLocation(getAlternateImageReferenceLocation());
		stroke.setAlternatePatternColor(getAlternatePatternColor());
		stroke.setColor(getColor());
		stroke.setDashPattern(getDashPattern());
		stroke.setDisplay(isDisplay());
		stroke.setEndArrow(getEndArrow());
		stroke.setEndArrowLength(getEndArrowLength());
		stroke.setEndArrowWidth(getEndArrowWidth());
		stroke.setEndCap(getEndCap());
		stroke.setExtensionHandlingBehavior(getExtensionHandlingBehavior());
		stroke.setFillType(getFillType());
		stroke.setForceDash(isForceDash());
		stroke.setImageAlignment(isImageAlignment());
		stroke.setImageAspectRatio(getImageAspectRatio());
		stroke.setImageSize(getImageSize());
		stroke.setImageUrl(getImageUrl());
		stroke.setInsetBorderFromPath(isInsetBorderFromPath());
		stroke.setJoinStyle(getJoinStyle());
		stroke.setLineStyle(getLineStyle());
		stroke.setMiterLimit(getMiterLimit());
		stroke.setOpacity(getOpacity());
		stroke.setSource(getSource());
		stroke.setStartArrow(getStartArrow());
		stroke.setStartArrowLength(getStartArrowLength());
		stroke.setStartArrowWidth(getStartArrowWidth());
		stroke.setTitle(getTitle());
		stroke.setWeight(getWeight());

		return stroke;
	}
	
	/**
	 * Attributes are appended in the fixed order below, which need not match the input's order.
	 * Text values pass through Util.encodeEscapeCharacters, and enum values are turned back into
	 * text by the matching VmlEnumUtil overloads. For example, color "red" with display true gives
	 * <o:left on="t" color="red"/>, and a stroke with nothing set gives <o:left/>.
	 */
	@Override
	public String toString()
	{
		String strokeText = "";

		if (getExtensionHandlingBehavior() != ExtensionHandlingBehavior.NONE)
		{
			// Written with the v prefix to match the VML namespace that parse reads ext from.
			strokeText += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(getExtensionHandlingBehavior()) + "\"";
		}

		// Booleans are written only when true, as "t"; a stroke parsed from on="f" produces no on
		// attribute at all.
		if (isDisplay())
		{
			strokeText += " on=\"t\"";
		}

		if (getWeight() != null)
		{
			// An empty-string weight is not null, so it is written as weight="".
			strokeText += " weight=\"" + Util.encodeEscapeCharacters(getWeight()) + "\"";
		}

		if (getColor() != null)
		{
			strokeText += " color=\"" + Util.encodeEscapeCharacters(getColor()) + "\"";
		}

		if (getAlternatePatternColor() != null)
		{
			strokeText += " color2=\"" + Util.encodeEscapeCharacters(getAlternatePatternColor()) + "\"";
		}

		if (getOpacity() != null)
		{
			strokeText += " opacity=\"" + Util.encodeEscapeCharacters(getOpacity()) + "\"";
		}

		if (getLineStyle() != StrokeLineStyle.NONE)
		{
			strokeText += " linestyle=\"" + VmlEnumUtil.parseStrokeLineStyle(getLineStyle()) + "\"";
		}

		// Only values above -1 are written, so 0 is emitted as miterlimit="0". The number is
		// formatted by Util.formatNumber, not by default double-to-string conversion.
		if (getMiterLimit() > -1)
		{
			strokeText += " miterlimit=\"" + Util.formatNumber(getMiterLimit()) + "\"";
		}

		if (getJoinStyle() != StrokeJoinStyle.NONE)
		{
			strokeText += " joinstyle=\"" + VmlEnumUtil.parseStrokeJoinStyle(getJoinStyle()) + "\"";
		}

		if (getEndCap() != StrokeEndCapType.NONE)
		{
			strokeText += " endcap=\"" + VmlEnumUtil.parseStrokeEndCapType(getEndCap()) + "\"";
		}

		if (getDashPattern() != null)
		{
			strokeText += " dashstyle=\"" + Util.encodeEscapeCharacters(getDashPattern()) + "\"";
		}

		if (isInsetBorderFromPath())
		{
			strokeText += " insetpen=\"t\"";
		}

		if (getFillType() != FillType.NONE)
		{
			strokeText += " filltype=\"" + VmlEnumUtil.parseFillType(getFillType()) + "\"";
		}

		if (getSource() != null)
		{
			strokeText += " src=\"" + Util.encodeEscapeCharacters(getSource()) + "\"";
		}

		if (getImageAspectRatio() != ImageAspect.NONE)
		{
			strokeText += " imageaspect=\"" + VmlEnumUtil.parseImageAspect(getImageAspectRatio()) + "\"";
		}

		if (getImageSize() != null)
		{
			strokeText += " imagesize=\"" + Util.encodeEscapeCharacters(getImageSize()) + "\"";
		}

		// Written as "t" only when true, like insetpen and forcedash.
		if (isImageAlignment())
		{
			strokeText += " imagealignshape=\"t\"";
		}

		if (getStartArrow() != StrokeArrowType.NONE)
		{
			strokeText += " startarrow=\"" + VmlEnumUtil.parseStrokeArrowType(getStartArrow()) + "\"";
		}

		if (getStartArrowWidth() != StrokeArrowWidth.NONE)
		{
			strokeText += " startarrowwidth=\"" + VmlEnumUtil.parseStrokeArrowWidth(getStartArrowWidth()) + "\"";
		}

		if (getStartArrowLength() != StrokeArrowLength.NONE)
		{
			strokeText += " startarrowlength=\"" + VmlEnumUtil.parseStrokeArrowLength(getStartArrowLength()) + "\"";
		}

		if (getEndArrow() != StrokeArrowType.NONE)
		{
			strokeText += " endarrow=\"" + VmlEnumUtil.parseStrokeArrowType(getEndArrow()) + "\"";
		}

		if (getEndArrowWidth() != StrokeArrowWidth.NONE)
		{
			strokeText += " endarrowwidth=\"" + VmlEnumUtil.parseStrokeArrowWidth(getEndArrowWidth()) + "\"";
		}

		if (getEndArrowLength() != StrokeArrowLength.NONE)
		{
			strokeText += " endarrowlength=\"" + VmlEnumUtil.parseStrokeArrowLength(getEndArrowLength()) + "\"";
		}

		if (getImageUrl() != null)
		{
			// Written with the o prefix, the counterpart of the office-namespace lookup in parse.
			strokeText += " o:href=\"" + Util.encodeEscapeCharacters(getImageUrl()) + "\"";
		}

		if (getAlternateImageReferenceLocation() != null)
		{
			strokeText += " althref=\"" + Util.encodeEscapeCharacters(getAlternateImageReferenceLocation()) + "\"";
		}

		if (getTitle() != null)
		{
			strokeText += " title=\"" + Util.encodeEscapeCharacters(getTitle()) + "\"";
		}

		if (isForceDash())
		{
			strokeText += " forcedash=\"t\"";
		}

		// The o prefix is written literally. No namespace declaration is emitted here, so the
		// surrounding output must supply one.
		strokeText = "<o:left" + strokeText + "/>";

		return strokeText;
	}
}
