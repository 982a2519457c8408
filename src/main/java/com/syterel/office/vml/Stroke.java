/*
 * Models a VML stroke element: it reads the element's attributes and optional border-stroke
 * children from an XML stream, keeps them in fields, deep-copies them, and writes them back out as
 * markup. Parsing happens once, in the reader constructor. Attributes are captured first, while
 * the reader still sits on the start tag, and then the reader is advanced to the matching end tag,
 * with each recognised child start element handed to that child's constructor on the same reader.
 * Enum fields use NONE and miterLimit uses -1 to mean "not set", and toString writes only
 * attributes that differ from those markers.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Reports no content elements of its own; its data is held only as attributes and the five
 * optional border children.
 */
public class Stroke implements IShapeElement, IVmlElement
{
	/**
	 * String attributes stay null when absent, and toString skips every null one, so null and
	 * "missing" are the same state.
	 */
	private String alternateImageReferenceLocation;
	private String color;
	private String alternatePatternColor;
	private String dashPattern;
	/**
	 * Each enum field starts at NONE, which parse keeps when the attribute is absent or empty and
	 * which toString treats as "do not write".
	 */
	private StrokeArrowType endArrow = StrokeArrowType.NONE;
	private StrokeArrowLength endArrowLength = StrokeArrowLength.NONE;
	private StrokeArrowWidth endArrowWidth = StrokeArrowWidth.NONE;
	private StrokeEndCapType endCap = StrokeEndCapType.NONE;
	private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
	private FillType fillType = FillType.NONE;
	/**
	 * Boolean flags start false; false from the markup and an absent attribute end up identical,
	 * and only true is written back.
	 */
	private boolean forceDash;
	private String imageUrl;
	private boolean imageAlignment;
	private ImageAspect imageAspectRatio = ImageAspect.NONE;
	private String imageSize;
	private boolean insetBorderFromPath;
	private StrokeJoinStyle joinStyle = StrokeJoinStyle.NONE;
	private StrokeLineStyle lineStyle = StrokeLineStyle.NONE;
	/**
	 * Sentinel for "no miter limit": toString writes the value only when it is greater than -1, so
	 * -1 or any lower number is dropped on output.
	 */
	private double miterLimit = -1;
	/**
	 * Filled from the "on" attribute.
	 */
	private boolean display;
	private String opacity;
	private String source;
	private StrokeArrowType startArrow = StrokeArrowType.NONE;
	private StrokeArrowLength startArrowLength = StrokeArrowLength.NONE;
	private StrokeArrowWidth startArrowWidth = StrokeArrowWidth.NONE;
	private String title;
	private String weight;
	/**
	 * Border children stay null unless the matching child element is met while parsing; a null
	 * child is left out of toString.
	 */
	private TextBoxBottomStroke bottom;
	private TextBoxInteriorStroke interior;
	private TextBoxLeftStroke left;
	private TextBoxRightStroke right;
	private TextBoxTopStroke top;

	/**
	 * Leaves every field at its default; clone builds on this and then copies field by field.
	 */
	public Stroke()
	{
	}

	/**
	 * The reader must be positioned on the stroke start tag, since attribute reads depend on the
	 * current event being a start element.
	 */
	public Stroke(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// The end of this element is recognised by this local name together with the VML namespace
		// URI.
		String startLocalName = "stroke";
		
		// A null namespace argument tells StAX not to check the namespace, so these attributes
		// match by local name alone.
		alternateImageReferenceLocation = reader.get().getAttributeValue(null, "althref");
		color = reader.get().getAttributeValue(null, "color");
		alternatePatternColor = reader.get().getAttributeValue(null, "color2");
		dashPattern = reader.get().getAttributeValue(null, "dashstyle");
		// Unlike most attributes, href is matched only in the Office namespace, so an href from
		// another namespace is ignored.
		imageUrl = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "href"); 
		imageSize = reader.get().getAttributeValue(null, "imagesize");
		opacity = reader.get().getAttributeValue(null, "opacity");
		source = reader.get().getAttributeValue(null, "src");
		title = reader.get().getAttributeValue(null, "title");
		weight = reader.get().getAttributeValue(null, "weight");
		String endArrowAttribute = reader.get().getAttributeValue(null, "endarrow");
		String endArrowLengthAttribute = reader.get().getAttributeValue(null, "endarrowlength");
		String endArrowWidthAttribute = reader.get().getAttributeValue(null, "endarrowwidth");
		String endCapAttribute = reader.get().getAttributeValue(null, "endcap");
		// ext is matched only in the VML namespace.
		String extensionHandlingBehaviorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
		String fillTypeAttribute = reader.get().getAttributeValue(null, "filltype");
		String forceDashAttribute = reader.get().getAttributeValue(null, "forcedash");
		String imageAlignmentAttribute = reader.get().getAttributeValue(null, "imagealignshape");
		String imageAspectRatioAttribute = reader.get().getAttributeValue(null, "imageaspect");
		String insetBorderFromPathAttribute = reader.get().getAttributeValue(null, "insetpen");
		String joinStyleAttribute = reader.get().getAttributeValue(null, "joinstyle");
		String lineStyleAttribute = reader.get().getAttributeValue(null, "linestyle");
		String miterLimitAttribute = reader.get().getAttributeValue(null, "miterlimit");
		String displayAttribute = reader.get().getAttributeValue(null, "on");
		String startArrowAttribute = reader.get().getAttributeValue(null, "startarrow");
		String startArrowLengthAttribute = reader.get().getAttributeValue(null, "startarrowlength");
		String startArrowWidthAttribute = reader.get().getAttributeValue(null, "startarrowwidth");

		// Every optional attribute below follows the same rule: null or an empty string leaves the
		// field at its default instead of calling the parser.
		if (endArrowAttribute != null && endArrowAttribute.length() > 0)
		{
			endArrow = VmlEnumUtil.parseStrokeArrowType(endArrowAttribute);
		}

		if (endArrowLengthAttribute != null && endArrowLengthAttribute.length() > 0)
		{
			endArrowLength = VmlEnumUtil.parseStrokeArrowLength(endArrowLengthAttribute);
		}

		if (endArrowWidthAttribute != null && endArrowWidthAttribute.length() > 0)
		{
			endArrowWidth = VmlEnumUtil.parseStrokeArrowWidth(endArrowWidthAttribute);
		}

		if (endCapAttribute != null && endCapAttribute.length() > 0)
		{
			endCap = VmlEnumUtil.parseStrokeEndCapType(endCapAttribute);
		}
		
		if (extensionHandlingBehaviorAttribute != null && extensionHandlingBehaviorAttribute.length() > 0)
		{
			extensionHandlingBehavior = VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehaviorAttribute);
		}

		if (fillTypeAttribute != null && fillTypeAttribute.length() > 0)
		{
			fillType = VmlEnumUtil.parseFillType(fillTypeAttribute);
		}
		
		if (forceDashAttribute != null && forceDashAttribute.length() > 0)
		{
			forceDash = VmlEnumUtil.parseTrueFalse(forceDashAttribute);
		}

		if (imageAlignmentAttribute != null && imageAlignmentAttribute.length() > 0)
		{
			imageAlignment = VmlEnumUtil.parseTrueFalse(imageAlignmentAttribute);
		}

		if (imageAspectRatioAttribute != null && imageAspectRatioAttribute.length() > 0)
		{
			imageAspectRatio = VmlEnumUtil.parseImageAspect(imageAspectRatioAttribute);
		}

		if (insetBorderFromPathAttribute != null && insetBorderFromPathAttribute.length() > 0)
		{
			insetBorderFromPath = VmlEnumUtil.parseTrueFalse(insetBorderFromPathAttribute);
		}

		if (joinStyleAttribute != null && joinStyleAttribute.length() > 0)
		{
			joinStyle = VmlEnumUtil.parseStrokeJoinStyle(joinStyleAttribute);
		}

		if (lineStyleAttribute != null && lineStyleAttribute.length() > 0)
		{
			lineStyle = VmlEnumUtil.parseStrokeLineStyle(lineStyleAttribute);
		}

		// A trailing percent sign is stripped before parsing, so "800%" becomes 800.0 and "8"
		// becomes 8.0; the percent form is not remembered and is not restored on output.
		if (miterLimitAttribute != null && miterLimitAttribute.length() > 0)
		{
			String miterLimitValue = miterLimitAttribute;

			if (miterLimitValue.endsWith("%"))
			{
				miterLimitValue = miterLimitValue.substring(0, miterLimitValue.length() - 1);
			}

			// Double.parseDouble throws NumberFormatException on text it cannot read, which then
			// leaves the constructor.
			miterLimit = Double.parseDouble(miterLimitValue);
		}

		if (displayAttribute != null && displayAttribute.length() > 0)
		{
			display = VmlEnumUtil.parseTrueFalse(displayAttribute);
		}

		if (startArrowAttribute != null && startArrowAttribute.length() > 0)
		{
			// The start arrow settings go through the same parsers as the end arrow settings.
			startArrow = VmlEnumUtil.parseStrokeArrowType(startArrowAttribute);

		}
		if (startArrowLengthAttribute != null && startArrowLengthAttribute.length() > 0)
		{
			startArrowLength = VmlEnumUtil.parseStrokeArrowLength(startArrowLengthAttribute);
		}

		if (startArrowWidthAttribute != null && startArrowWidthAttribute.length() > 0)
		{
			startArrowWidth = VmlEnumUtil.parseStrokeArrowWidth(startArrowWidthAttribute);
		}

		// On the first pass the reader is still on the stroke start tag, which matches no child,
		// so it falls through to next(). After a child constructor returns, the end-tag test runs
		// on whatever event the child left current before advancing. A repeated child element
		// replaces the earlier one.
		while (true)
		{

			// Local name and namespace are checked for null before equals is called on them; child
			// elements must be in the Office namespace.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bottom") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				bottom = new TextBoxBottomStroke(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("column") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				// The Office "column" element is stored as the interior stroke.
				interior = new TextBoxInteriorStroke(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("left") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				left = new TextBoxLeftStroke(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("right") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				right = new TextBoxRightStroke(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("top") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				top = new TextBoxTopStroke(reader);
			}
			
			// Only an end tag named stroke in the VML namespace ends the loop; end tags of
			// children or other namespaces are skipped.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				break;
			}

			// Advances exactly one event per pass, so each child start tag is seen once before
			// moving on.
			reader.get().next();
		}
	}
	
	/**
	 * Returns a new empty list on every call, so callers can change it without affecting this
	 * stroke.
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	/**
	 * Strings and enum values are shared by reference, the primitive fields are copied, and each
	 * non-null border child is copied through its own clone, so a null child stays null in the
	 * copy.
	 */
	@Override
	public Stroke clone()
	{
		Stroke clone = new Stroke();
		clone.alternateImageReferenceLocation = this.alternateImageReferenceLocation;
		clone.alternatePatternColor = this.alternatePatternColor;
		if (this.bottom != null)
		{
			clone.bottom = this.bottom.clone();
		}
		clone.color = this.color;
		clone.dashPattern = this.dashPattern;
		clone.display = this.display;
		clone.endArrow = this.endArrow;
		clone.endArrowLength = this.endArrowLength;
		clone.endArrowWidth = this.endArrowWidth;
		clone.endCap = this.endCap;
		clone.extensionHandlingBehavior = this.extensionHandlingBehavior;
		clone.fillType = this.fillType;
		clone.forceDash = this.forceDash;
		clone.imageAlignment = this.imageAlignment;
		clone.imageAspectRatio = this.imageAspectRatio;
		clone.imageSize = this.imageSize;
		clone.imageUrl = this.imageUrl;
		clone.insetBorderFromPath = this.insetBorderFromPath;
		if (this.interior != null)
		{
			clone.interior = this.interior.clone();
		}
		clone.joinStyle = this.joinStyle;
		if (this.left != null)
		{
			clone.left = this.left.clone();
		}
		clone.lineStyle = this.lineStyle;
		clone.miterLimit = this.miterLimit;
		clone.opacity = this.opacity;
		if (this.right != null)
		{
			clone.right = this.right.clone();
		}
		clone.source = this.source;
		clone.startArrow = this.startArrow;
		clone.startArrowLength = this.startArrowLength;
		clone.startArrowWidth = this.startArrowWidth;
		clone.title = this.title;
		if (this.top != null)
		{
			clone.top = this.top.clone();
		}
		clone.weight = this.weight;
		return clone;
	}
	
	@Override
	public String toString()
	{
		// Attributes are written in a fixed order that differs from the order they were read, so
		// output order never depends on input order.
		String attributes = "";
		
		if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE)
		{
			// The VmlEnumUtil overloads that take an enum value turn it back into its attribute
			// text, the reverse of the string overloads used in parse.
			attributes += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehavior) + "\"";
		}
		
		// Flags are written as "t" only when true; a false flag is omitted, the same as an unset
		// one.
		if (display)
		{
			attributes += " on=\"t\"";
		}
		
		if (weight != null)
		{
			// Free-text attribute values go through Util.encodeEscapeCharacters before they are
			// placed inside the double quotes.
			attributes += " weight=\"" + Util.encodeEscapeCharacters(weight) + "\"";
		}
		
		if (color != null)
		{
			attributes += " color=\"" + Util.encodeEscapeCharacters(color) + "\"";
		}
		
		if (alternatePatternColor != null)
		{
			attributes +=  " color2=\"" + Util.encodeEscapeCharacters(alternatePatternColor) + "\"";
		}
		
		if (opacity != null)
		{
			attributes +=  " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
		}
		
		if (lineStyle != StrokeLineStyle.NONE)
		{
			attributes += " linestyle=\"" + VmlEnumUtil.parseStrokeLineStyle(lineStyle) + "\"";
		}
		
		// With miterLimit 8.0 this writes miterlimit with the text from Util.formatNumber, while
		// the default -1 writes nothing; a parsed "800%" comes out as 800 without the percent
		// sign.
		if (miterLimit > -1)
		{
			attributes += " miterlimit=\"" + Util.formatNumber(miterLimit) + "\"";
		}
		
		if (joinStyle != StrokeJoinStyle.NONE)
		{
			attributes +=  " joinstyle=\"" + VmlEnumUtil.parseStrokeJoinStyle(joinStyle) + "\"";
		}
		
		if (endCap != StrokeEndCapType.NONE)
		{
			attributes +=  " endcap=\"" + VmlEnumUtil.parseStrokeEndCapType(endCap) + "\"";
		}
		
		if (dashPattern != null)
		{
			attributes +=  " dashstyle=\"" + Util.encodeEscapeCharacters(dashPattern) + "\"";
		}
		
		if (insetBorderFromPath)
		{
			attributes += " insetpen=\"t\"";
		}
		
		if (fillType != FillType.NONE)
		{
			attributes += " filltype=\"" + VmlEnumUtil.parseFillType(fillType) + "\"";
		}
		
		if (source != null)
		{
			attributes += " src=\"" + Util.encodeEscapeCharacters(source) + "\"";
		}
		
		if (imageAspectRatio != ImageAspect.NONE)
		{
			attributes += " imageaspect=\"" + VmlEnumUtil.parseImageAspect(imageAspectRatio) + "\"";
		}
		
		if (imageSize != null)
		{
			attributes += " imagesize=\"" + Util.encodeEscapeCharacters(imageSize) + "\"";
		}
		
		if (imageAlignment)
		{
			attributes += " imagealignshape=\"t\"";
		}
		
		if (startArrow != StrokeArrowType.NONE)
		{
			attributes +=  " startarrow=\"" +  VmlEnumUtil.parseStrokeArrowType(startArrow) + "\"";
		}
		
		if (startArrowWidth != StrokeArrowWidth.NONE)
		{
			attributes +=  " startarrowwidth=\"" + VmlEnumUtil.parseStrokeArrowWidth(startArrowWidth) + "\"";
		}
		
		if (startArrowLength != StrokeArrowLength.NONE)
		{
			attributes +=  " startarrowlength=\"" + VmlEnumUtil.parseStrokeArrowLength(startArrowLength) + "\"";
		}
		
		if (endArrow != StrokeArrowType.NONE)
		{
			attributes +=  " endarrow=\"" + VmlEnumUtil.parseStrokeArrowType(endArrow) + "\"";
		}
		
		if (endArrowWidth != StrokeArrowWidth.NONE)
		{
			attributes +=  " endarrowwidth=\"" + VmlEnumUtil.parseStrokeArrowWidth(endArrowWidth) + "\"";
		}
		
		if (endArrowLength != StrokeArrowLength.NONE)
		{
			attributes +=  " endarrowlength=\"" + VmlEnumUtil.parseStrokeArrowLength(endArrowLength) + "\"";
		}
		
		if (imageUrl != null)
		{
			// The o and v prefixes are written literally and no namespace declarations are emitted
			// here.
			attributes += " o:href=\"" + Util.encodeEscapeCharacters(imageUrl) + "\"";
		}
		
		if (alternateImageReferenceLocation != null)
		{
			attributes +=  " althref=\"" + Util.encodeEscapeCharacters(alternateImageReferenceLocation) + "\"";
		}
		
		if (title != null)
		{
			attributes +=  " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}
		
		if (forceDash)
		{
			attributes += " forcedash=\"t\"";
		}
		
		// Children are appended in the order left, top, right, bottom, interior, whatever order
		// they were read in, and an explicit end tag is written even when there are no children.
		String stringValue = "<v:stroke" + attributes + ">";
		
		if (left != null)
		{
			stringValue += left.toString();
		}

		if (top != null)
		{
			stringValue += top.toString();
		}

		if (right != null)
		{
			stringValue += right.toString();
		}

		if (bottom != null)
		{
			stringValue += bottom.toString();
		}

		if (interior != null)
		{
			stringValue += interior.toString();
		}
		
		stringValue +="</v:stroke>";

		return stringValue;
	}

	/**
	 * The accessors below read and write fields directly with no checks; setting a border child to
	 * null removes it from toString and clone output.
	 */
	public TextBoxBottomStroke getBottom()
	{
		return bottom;
	}

	public void setBottom(TextBoxBottomStroke bottom)
	{
		this.bottom = bottom;
	}

	public TextBoxInteriorStroke getInterior()
	{
		return interior;
	}

	public void setInterior(TextBoxInteriorStroke interior)
	{
		this.interior = interior;
	}

	public TextBoxLeftStroke getLeft()
	{
		return left;
	}

	public void setLeft(TextBoxLeftStroke left)
	{
		this.left = left;
	}

	public TextBoxRightStroke getRight()
	{
		return right;
	}

	public void setRight(TextBoxRightStroke right)
	{
		this.right = right;
	}

	public TextBoxTopStroke getTop()
	{
		return top;
	}

	public void setTop(TextBoxTopStroke top)
	{
		this.top = top;
	}

	public String getAlternateImageReferenceLocation()
	{
		return alternateImageReferenceLocation;
	}

	public void setAlternateImageReferenceLocation(String alternateImageReferenceLocation)
	{
		this.alternateImageReferenceLocation = alternateImageReferenceLocation;
	}

	public String getColor()
	{
		return color;
	}

	public void setColor(String color)
	{
		this.color = color;
	}

	public String getAlternatePatternColor()
	{
		return alternatePatternColor;
	}

	public void setAlternatePatternColor(String alternatePatternColor)
	{
		this.alternatePatternColor = alternatePatternColor;
	}

	public String getDashPattern()
	{
		return dashPattern;
	}

	public void setDashPattern(String dashPattern)
	{
		this.dashPattern = dashPattern;
	}

	public StrokeArrowType getEndArrow()
	{
		return endArrow;
	}

	public void setEndArrow(StrokeArrowType endArrow)
	{
		this.endArrow = endArrow;
	}

	public StrokeArrowLength getEndArrowLength()
	{
		return endArrowLength;
	}

	/**
	 * Changing an arrow size does not change the arrow type; a size is written even when its arrow
	 * type is NONE.
	 */
	public void setEndArrowLength(StrokeArrowLength endArrowLength)
	{
		this.endArrowLength = endArrowLength;
	}

	public StrokeArrowWidth getEndArrowWidth()
	{
		return endArrowWidth;
	}

	public void setEndArrowWidth(StrokeArrowWidth endArrowWidth)
	{
		this.endArrowWidth = endArrowWidth;
	}

	public StrokeEndCapType getEndCap()
	{
		return endCap;
	}

	public void setEndCap(StrokeEndCapType endCap)
	{
		this.endCap = endCap;
	}

	public ExtensionHandlingBehavior getExtensionHandlingBehavior()
	{
		return extensionHandlingBehavior;
	}

	/**
	 * Setting NONE removes the v:ext attribute from toString output.
	 */
	public void setExtensionHandlingBehavior(ExtensionHandlingBehavior extensionHandlingBehavior)
	{
		this.extensionHandlingBehavior = extensionHandlingBehavior;
	}

	public FillType getFillType()
	{
		return fillType;
	}

	public void setFillType(FillType fillType)
	{
		this.fillType = fillType;
	}

	public boolean isForceDash()
	{
		return forceDash;
	}

	public void setForceDash(boolean forceDash)
	{
		this.forceDash = forceDash;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public boolean isImageAlignment()
	{
		return imageAlignment;
	}

	public void setImageAlignment(boolean imageAlignment)
	{
		this.imageAlignment = imageAlignment;
	}

	public ImageAspect getImageAspectRatio()
	{
		return imageAspectRatio;
	}

	public void setImageAspectRatio(ImageAspect imageAspectRatio)
	{
		this.imageAspectRatio = imageAspectRatio;
	}

	public String getImageSize()
	{
		return imageSize;
	}

	public void setImageSize(String imageSize)
	{
		this.imageSize = imageSize;
	}

	public boolean isInsetBorderFromPath()
	{
		return insetBorderFromPath;
	}

	public void setInsetBorderFromPath(boolean insetBorderFromPath)
	{
		this.insetBorderFromPath = insetBorderFromPath;
	}

	public StrokeJoinStyle getJoinStyle()
	{
		return joinStyle;
	}

	public void setJoinStyle(StrokeJoinStyle joinStyle)
	{
		this.joinStyle = joinStyle;
	}

	public StrokeLineStyle getLineStyle()
	{
		return lineStyle;
	}

	public void setLineStyle(StrokeLineStyle lineStyle)
	{
		this.lineStyle = lineStyle;
	}

	public double getMiterLimit()
	{
		return miterLimit;
	}

	/**
	 * A value of -1 or lower turns the miter limit off for output; there is no check on the range
	 * of larger values.
	 */
	public void setMiterLimit(double miterLimit)
	{
		this.miterLimit = miterLimit;
	}

	public boolean isDisplay()
	{
		return display;
	}

	/**
	 * Written as on="t" only when true.
	 */
	public void setDisplay(boolean display)
	{
		this.display = display;
	}

	public String getOpacity()
	{
		return opacity;
	}

	/**
	 * Kept as raw attribute text, with no numeric checks.
	 */
	public void setOpacity(String opacity)
	{
		this.opacity = opacity;
	}

	public String getSource()
	{
		return source;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public StrokeArrowType getStartArrow()
	{
		return startArrow;
	}

	public void setStartArrow(StrokeArrowType startArrow)
	{
		this.startArrow = startArrow;
	}

	public StrokeArrowLength getStartArrowLength()
	{
		return startArrowLength;
	}

	public void setStartArrowLength(StrokeArrowLength startArrowLength)
	{
		this.startArrowLength = startArrowLength;
	}

	public StrokeArrowWidth getStartArrowWidth()
	{
		return startArrowWidth;
	}

	public void setStartArrowWidth(StrokeArrowWidth startArrowWidth)
	{
		this.startArrowWidth = startArrowWidth;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getWeight()
	{
		return weight;
	}

	/**
	 * Kept as raw attribute text and escaped only when written.
	 */
	public void setWeight(String weight)
	{
		this.weight = weight;
	}
}
