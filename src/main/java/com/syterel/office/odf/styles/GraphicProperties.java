/*
 * Models one ODF style:graphic-properties element as a mutable set of typed fields that can be
 * read from a stream, edited, copied and written back as XML. The stream constructor reads each
 * attribute it knows from the current start tag in one pass. It turns lengths into Size, borders
 * into Border and BorderLineWidth, keywords into enums through EnumUtil, and numbers and flags
 * through Util. It then walks child events to the matching end tag, keeping style:background-image
 * as a BackgroundImage and any other child as raw XML. Setters write the same fields, clone copies
 * them, and toString rebuilds the element in a fixed attribute order. Unset values are marked by
 * null, NONE, numeric sentinels or Specified flags, and parse, the setters and toString must all
 * agree on these markers.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Holds the attributes and children of an ODF style:graphic-properties element. It is filled from
 * an XML stream or through setters, and toString turns it back into XML. An unset attribute is
 * marked by null, by an enum's NONE, by a sentinel number or by a cleared Specified flag. Only set
 * attributes are written.
 */
public class GraphicProperties
{
	// attributes

	private String x;
	/**
	 * x and y hold the svg:x and svg:y text exactly as read or set; null leaves each out, and
	 * characters are escaped only when toString writes them.
	 */
	private String y;
	/**
	 * Size fields stay null until parsed or set; null means the attribute is not written.
	 */
	private Size minHeight;
	private Size minWidth;
	private Size maxHeight;
	private Size maxWidth;
	/**
	 * margin is the fo:margin shorthand, but unlike border it takes no precedence: toString writes
	 * it and every non-null side margin next to each other.
	 */
	private Size margin;
	private Size leftMargin;
	private Size rightMargin;
	private Size topMargin;
	private Size bottomMargin;
	private String backgroundColor;
	/**
	 * border is the shorthand for all four sides. While it is non-null, toString writes only
	 * fo:border and ignores the side borders.
	 */
	private Border border;
	private Border leftBorder;
	private Border rightBorder;
	private Border topBorder;
	private Border bottomBorder;
	/**
	 * Unlike the Border and Size fields, BorderLineWidth values are not cloned by clone; the copy
	 * shares the same objects.
	 */
	private BorderLineWidth borderLineWidth;
	/**
	 * The side line widths are written on their own, whatever border holds, so
	 * style:border-line-width and all four side forms can appear in one output.
	 */
	private BorderLineWidth leftBorderLineWidth;
	private BorderLineWidth rightBorderLineWidth;
	private BorderLineWidth topBorderLineWidth;
	private BorderLineWidth bottomBorderLineWidth;
	/**
	 * Padding works like margin: the shorthand and each non-null side are all written, with
	 * nothing dropped and no side filled in.
	 */
	private Size padding;
	private Size leftPadding;
	private Size rightPadding;
	private Size topPadding;
	private Size bottomPadding;
	private String shadow;
	/**
	 * Written only when true, so false and unset give the same output.
	 */
	private boolean printContent;
	/**
	 * Enum fields default to NONE, which means the attribute is left out of the output.
	 */
	private HorizontalPosition horizontalPosition = HorizontalPosition.NONE;
	private VerticalPosition verticalPosition = VerticalPosition.NONE;
	private HorizontalRelation horizontalRelation = HorizontalRelation.NONE;
	private VerticalRelation verticalRelation = VerticalRelation.NONE;
	private AnchorType anchorType = AnchorType.NONE;
	/**
	 * 0 means unset; only values above 0 are written.
	 */
	private int anchorPageNumber;
	private boolean flowWithText;
	/**
	 * flowWithTextSpecified lets an explicit false be written. Parse and setFlowWithText set it,
	 * and nothing clears it.
	 */
	private boolean flowWithTextSpecified;
	private boolean wrapContour;
	/**
	 * Plays the same role as the Specified flags: parse or the setter sets it, and nothing clears
	 * it.
	 */
	private boolean wrapContourSet;
	private WrapType wrap = WrapType.NONE;
	private StrokeStyle strokeStyle = StrokeStyle.NONE;
	/**
	 * With this flag set, draw:stroke is written even when strokeStyle is NONE.
	 */
	private boolean strokeStyleSpecified;
	private String strokeLineCap;
	private String strokeDash;
	/**
	 * Holds the draw:stroke-dash-names value as one raw string; no splitting into separate names
	 * happens in this class.
	 */
	private String additionalStrokeDashStyles;
	private Size strokeWidth;
	private String strokeColor;
	private String strokeStartMarker;
	private String strokeEndMarker;
	private Size strokeStartMarkerWidth;
	private Size strokeEndMarkerWidth;
	/**
	 * The two marker-center values are written only under their Specified flags declared further
	 * down, never on their own value.
	 */
	private boolean strokeStartMarkerCenter;
	private boolean strokeEndMarkerCenter;
	/**
	 * Kept as raw text rather than a number, so whatever form the source used is written back as
	 * read, apart from Util.encodeEscapeCharacters at write time.
	 */
	private String strokeOpacity;
	private StrokeLineJoin strokeLineJoin = StrokeLineJoin.NONE;
	private FillStyle fillStyle = FillStyle.NONE;
	/**
	 * Same rule as strokeStyleSpecified, for draw:fill.
	 */
	private boolean fillStyleSpecified;
	private String fillColor;
	/**
	 * These extension values are kept as raw strings and written back under the fixed loext
	 * prefix.
	 */
	private String decorative;
	private String allowOverlap;
	private String fillUseSlideBackground;
	/**
	 * rel-width-rel and rel-height-rel are loext attributes kept apart from relativeWidth and
	 * relativeHeight, which map to style:rel-width and style:rel-height.
	 */
	private String relativeWidthRelative;
	private String relativeHeightRelative;
	private String shadowBlur;
	/**
	 * This loext:writing-mode text sits apart from the writingMode enum, which maps to
	 * style:writing-mode, so both attributes can be present and written at once.
	 */
	private String  loextWritingMode;
	private String secondaryFillColor;
	/**
	 * Holds the draw:fill-gradient-name reference as text, not a gradient definition;
	 * fillHatchStyle and fillImage below hold names the same way.
	 */
	private String fillGradientStyle;
	/**
	 * -1 means unset; 0 and above are written.
	 */
	private int gradientStepCount = -1;
	private String fillHatchStyle;
	private boolean isSolidFillHatch;
	/**
	 * Lets draw:fill-hatch-solid="false" be written. Without the flag a false value would be
	 * dropped.
	 */
	private boolean solidFillHatchSpecified;
	private String fillImage;
	private FillImageRenderingStyle fillImageRenderingStyle = FillImageRenderingStyle.NONE;
	/**
	 * The fill image width and height stay raw strings, unlike width and height, which are parsed
	 * into Size objects.
	 */
	private String fillImageWidth;
	private String fillImageHeight;
	private String fillImageReferencePositionX;
	private String fillImageReferencePositionY;
	/**
	 * The enum draw:fill-image-ref-point sits beside the X and Y strings above, and toString
	 * writes all three if all are set.
	 */
	private FillImageReferencePosition fillImageReferencePosition = FillImageReferencePosition.NONE;
	private String fillImageTileTranslation;
	private String fillOpacity;
	/**
	 * fillGradientOpacity maps to draw:opacity-name, while fillOpacity maps to draw:opacity; each
	 * is read and written on its own.
	 */
	private String fillGradientOpacity;
	private FillRule fillRule = FillRule.NONE;
	private String symbolColor;
	private AnimationType animationType = AnimationType.NONE;
	private AnimationDirection animationDirection = AnimationDirection.NONE;
	/**
	 * Neither animation-inside flag has a Specified flag, so a parsed false reads back as false
	 * but is absent from the output.
	 */
	private boolean startAnimationInside;
	private boolean stopAnimationInside;
	/**
	 * -1 means unset; 0 and above are written as text:animation-repeat.
	 */
	private int animationRepeat = -1;
	private String animationDelay;
	private String animationSteps;
	/**
	 * autoGrowWidth has no Specified flag, so it is written only when true. autoGrowHeight has one
	 * and is written as true or false once specified.
	 */
	private boolean autoGrowWidth;
	private boolean autoGrowHeight;
	/**
	 * fitToSize has fitToSizeSpecified below, while fitToContour beside it has none, so a false
	 * fit-to-contour is dropped but a false fit-to-size is kept once specified.
	 */
	private boolean fitToSize;
	private boolean fitToContour;
	/**
	 * These flags mark booleans whose false value must still be written. Each is raised by parse
	 * or by the matching setter and is never lowered again.
	 */
	private boolean strokeStartMarkerCenterSpecified;
	private boolean strokeEndMarkerCenterSpecified;
	private boolean autoGrowHeightSpecified;
	private boolean fitToSizeSpecified;
	private TextAreaHorizontalAlignment textAreaHorizontalAlignment = TextAreaHorizontalAlignment.NONE;
	private TextAreaVerticalAlignment textAreaVerticalAlignment = TextAreaVerticalAlignment.NONE;
	private WordWrapType wordWrapType = WordWrapType.NONE;
	private ColorMode colorMode = ColorMode.NONE;
	private boolean enableColorInversion;
	/**
	 * Lets draw:color-inversion="false" be written once specified.
	 */
	private boolean colorInversionSpecified;
	/**
	 * Integer.MIN_VALUE marks these colour adjustments as unset because negative percentages are
	 * real values here. For example, adjustLuminance -20 is written as draw:luminance="-20%". A
	 * sentinel of -1 would have hidden a real -1%.
	 */
	private int adjustLuminance = Integer.MIN_VALUE;
	private int adjustContrast = Integer.MIN_VALUE;
	private int adjustGamma = Integer.MIN_VALUE;
	private int adjustRed = Integer.MIN_VALUE;
	private int adjustGreen = Integer.MIN_VALUE;
	private int adjustBlue = Integer.MIN_VALUE;
	/**
	 * -1 marks this value as unset. 0 is a real value and is written as "0%".
	 */
	private int adjustImageOpacity = -1;
	/**
	 * Maps to draw:shadow; the raw shadow string near the top of the class is style:shadow, a
	 * different attribute.
	 */
	private ShadowVisibility shadowVisibility = ShadowVisibility.NONE;
	private String shadowOffsetX;
	private String shadowOffsetY;
	private String shadowColor;
	/**
	 * -1 means unset, as with adjustImageOpacity; for example 50 is written as
	 * draw:shadow-opacity="50%".
	 */
	private int shadowOpacity = -1;
	private String startLineSpacingHorizontal;
	private String startLineSpacingVertical;
	private String endLineSpacingHorizontal;
	private String endLineSpacingVertical;
	private String lineDistance;
	private String guideOverhang;
	private String guideDistance;
	private String startGuide;
	private String endGuide;
	private Placing placing = Placing.NONE;
	/**
	 * isParallel has no Specified flag and is written only when true.
	 */
	private boolean isParallel;
	private MeasureHorizontalAlignment measureHorizontalAlignment = MeasureHorizontalAlignment.NONE;
	private MeasureVerticalAlignment measureVerticalAlignment = MeasureVerticalAlignment.NONE;
	private MeasureUnit measureUnit = MeasureUnit.NONE;
	private boolean showMeasureUnit;
	/**
	 * -1 means unset; 0 and above are written.
	 */
	private int decimalPlaces = -1;
	private CaptionType captionType = CaptionType.NONE;
	private CaptionAngleType captionAngleType = CaptionAngleType.NONE;
	/**
	 * Any negative angle is treated as unset and not written.
	 */
	private int captionAngle = -1;
	/**
	 * The caption values in this group are kept as text except captionAngle, which is an int, and
	 * the two caption enums.
	 */
	private String captionGap;
	private CaptionEscapeDirection captionEscapeDirection = CaptionEscapeDirection.NONE;
	private String captionEscape;
	private String captionLineLength;
	private boolean captionFitLineLength;
	private RunThrough runThrough = RunThrough.NONE;
	/**
	 * Kept as raw text rather than an int, so no sentinel is needed: null alone means unset.
	 */
	private String wrappedParagraphCount;
	private String mirror;
	/**
	 * Holds the fo:clip value; parse reads it from the xsl-fo-compatible namespace and toString
	 * writes it under the fo prefix.
	 */
	private String clipping;
	private ProtectType protect = ProtectType.NONE;
	private WrapInfluence wrapInfluenceOnPosition = WrapInfluence.NONE;
	/**
	 * -1 means unset; 0 is written as "0%".
	 */
	private int backgroundTransparency = -1;
	private WritingMode writingMode = WritingMode.NONE;
	/**
	 * -1 means unset; 0 and above are written.
	 */
	private int oldDrawAspect = -1;
	private Size visibleAreaLeft;
	private Size visibleAreaTop;
	private Size visibleAreaWidth;
	private Size visibleAreaHeight;
	/**
	 * width and height are the first Size values toString writes, right after svg:x and svg:y.
	 */
	private Size width;
	private Size height;
	private String relativeWidth;
	private String relativeHeight;
	/**
	 * draw:corner-radius is the last attribute toString appends, after the visible-area values.
	 */
	private Size cornerRadius;

	// child elements

	private BackgroundImage backgroundImage;
	/**
	 * Holds child elements other than style:background-image as raw XML, in document order. They
	 * are written back before the background image.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();

	/**
	 * True only for instances built from the stream and for their clones; the public constructor
	 * leaves it false.
	 */
	boolean present = false;

	/**
	 * Creates an instance with every attribute unset. Its toString is
	 * "<style:graphic-properties></style:graphic-properties>", which isEmpty reports as empty.
	 */
	public GraphicProperties()
	{
	}

	/**
	 * Expects the reader on the start tag of style:graphic-properties. It returns with the reader
	 * on the matching end tag.
	 */
	GraphicProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		present = true;
		// parse reads attributes from the event under the cursor before advancing, so it has to
		// run here, before anything else moves the shared reader.
		parse(reader);
	}

	/**
	 * Reads the attributes of the current start tag, then walks the children until this element's
	 * end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// These names identify this element's own start and end tags among the stream events.
		final String startLocalName = "graphic-properties";
		// Both the child test and the end test compare against these two strings, so an element
		// with the same local name in another namespace is treated as an ordinary child.
		final String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		// Every attribute is read here, before the child loop, because a StAX reader only exposes
		// attributes while it sits on a start tag. Once the loop below calls next() they can no
		// longer be read. Values assigned straight to String fields keep an empty attribute as an
		// empty string, and toString writes it back as an empty attribute.
		shadow = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "shadow");
		// getAttributeValue matches on namespace URI and local name, so a source that bound the
		// drawing namespace to a prefix other than draw still matches.
		strokeDash = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-dash");
		additionalStrokeDashStyles = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-dash-names");
		strokeStartMarker = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start");
		strokeEndMarker = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end");
		// stroke-opacity is looked up in the svg-compatible namespace, which is why toString
		// writes it as svg:stroke-opacity rather than under draw.
		strokeOpacity = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-opacity");
		fillGradientStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-gradient-name");
		fillHatchStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-name");
		fillImage = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-name");
		fillImageWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-width");
		fillImageHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-height");
		fillImageReferencePositionX = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-x");
		fillImageReferencePositionY = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-y");
		// The tile-repeat-offset attribute is stored in fillImageTileTranslation and written back
		// under the same attribute name.
		fillImageTileTranslation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "tile-repeat-offset");
		// draw:opacity and draw:opacity-name go into two different fields, fillOpacity and
		// fillGradientOpacity.
		fillOpacity = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity");
		fillGradientOpacity = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity-name");
		animationDelay = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-delay");
		animationSteps = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-steps");
		shadowOffsetX = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "shadow-offset-x");
		shadowOffsetY = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "shadow-offset-y");
		startLineSpacingHorizontal = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-line-spacing-horizontal");
		startLineSpacingVertical = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-line-spacing-vertical");
		endLineSpacingHorizontal = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-line-spacing-horizontal");
		endLineSpacingVertical = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-line-spacing-vertical");
		lineDistance = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "line-distance");
		guideOverhang = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "guide-overhang");
		guideDistance = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "guide-distance");
		startGuide = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-guide");
		endGuide = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-guide");
		captionGap = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-gap");
		captionEscape = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-escape");
		captionLineLength = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-line-length");
		// svg:x and svg:y are kept as text, not as Size, so their values are never reformatted by
		// a Size toString.
		x = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		y = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");		
		relativeWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
		relativeHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-height");		
		// number-wrapped-paragraphs is stored as text in wrappedParagraphCount, so no integer
		// parsing happens for it.
		wrappedParagraphCount = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "number-wrapped-paragraphs");
		mirror = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "mirror");
		// fo:clip goes into the clipping field.
		clipping = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "clip");
		// These values go through locals first, so an absent or empty attribute leaves the field
		// at its default. No empty string is stored, and no typed value is built from empty text.
		String strokeColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-color");
		String fillColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-color");
		String secondaryFillColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "secondary-fill-color");
		String symbolColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "symbol-color");
		String shadowColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "shadow-color");
		String backgroundColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "background-color");
		// corner-radius is fetched next to the colours but later becomes a Size, not a string.
		String cornerRadiusAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "corner-radius");
		
		// Width and height come from the svg-compatible namespace, while the minimum, maximum and
		// margin values come from xsl-fo-compatible.
		String widthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
		String heightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
		String minHeightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "min-height");
		String minWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "min-width");
		String maxHeightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "max-height");
		String maxWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "max-width");
		String marginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin");
		String leftMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-left");
		String rightMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-right");
		String topMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-top");
		String bottomMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-bottom");
		// The shorthand and all four side borders are read independently, so a source that has
		// both keeps both fields set, but toString then writes only the shorthand.
		String borderAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border");
		String borderLeftAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-left");
		String borderRightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-right");
		String borderTopAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-top");
		String borderBottomAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-bottom");
		// The line widths live in the style namespace, not xsl-fo-compatible like the borders.
		String borderLineWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width");
		String leftBorderLineWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-left");
		String rightBorderLineWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-right");
		String topBorderLineWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-top");
		String bottomBorderLineWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-bottom");
		String paddingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding");
		String leftPaddingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-left");
		String rightPaddingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-right");
		String topPaddingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-top");
		String bottomPaddingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-bottom");

		// From here on, each local is turned into a typed field, an enum, a number or a boolean,
		// in the block of tests that follows.
		String printContentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-content");
		String horizontalPositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "horizontal-pos");
		String verticalPositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-pos");
		String horizontalRelationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "horizontal-rel");
		String verticalRelationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-rel");
		String anchorTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
		String anchorPageNumberAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");
		String flowWithTextAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "flow-with-text");
		String wrapContourAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "wrap-contour");
		String wrapAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "wrap");
		// draw:stroke is the stroke style keyword; the stroke colour and width come from
		// svg-compatible attributes read elsewhere.
		String strokeStyleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke");
		// Unlike its neighbours, strokeLineCap is stored directly, so an empty attribute is kept
		// and written back as svg:stroke-linecap="".
		strokeLineCap = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-linecap");
		String strokeWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-width");
		String strokeStartMarkerWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start-width");
		String strokeEndMarkerWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end-width");
		String strokeStartMarkerCenterAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start-center");
		String strokeEndMarkerCenterAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end-center");
		String strokeLineJoinAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-linejoin");
		// draw:fill is the fill style keyword, separate from draw:fill-color read earlier.
		String fillStyleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill");
		String gradientStepCountAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "gradient-step-count");
		String isSolidFillHatchAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-solid");
		// style:repeat feeds fillImageRenderingStyle, so this one style-namespace attribute sits
		// among the drawing-namespace fill values.
		String fillImageRenderingStyleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "repeat");
		String fillImageReferencePositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point");
		String fillRuleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fill-rule");
		// text:animation is the animation type; the direction, repeat, delay and steps values come
		// from their own attributes.
		String animationTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation");
		String animationDirectionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-direction");
		String startAnimationInsideAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-start-inside");
		String stopAnimationInsideAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-stop-inside");
		String animationRepeatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-repeat");
		String autoGrowWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "auto-grow-width");
		String autoGrowHeightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "auto-grow-height");
		String fitToSizeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fit-to-size");
		String fitToContourAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fit-to-contour");
		String textAreaHorizontalAlignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "textarea-horizontal-align");
		String textAreaVerticalAlignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "textarea-vertical-align");
		// fo:wrap-option becomes wordWrapType, which is distinct from the style:wrap value held in
		// wrap.
		String wordWrapTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "wrap-option");
		String colorModeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "color-mode");
		String enableColorInversionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "color-inversion");
		String adjustLuminanceAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "luminance");
		String adjustContrastAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "contrast");
		String adjustGammaAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "gamma");
		String adjustRedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "red");
		String adjustGreenAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "green");
		String adjustBlueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "blue");
		String adjustImageOpacityAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "image-opacity");
		// draw:shadow goes into shadowVisibility; style:shadow was read earlier into the string
		// field shadow.
		String shadowVisibilityAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "shadow");
		String shadowOpacityAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "shadow-opacity");
		String placingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "placing");
		// draw:parallel is stored in isParallel.
		String isParallelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "parallel");
		String measureHorizontalAlignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "measure-align");
		String measureVerticalAlignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "measure-vertical-align");
		String measureUnitAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "unit");
		String showMeasureUnitAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "show-unit");
		String decimalPlacesAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "decimal-places");
		String captionTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-type");
		String captionAngleTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-angle-type");
		String captionAngleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-angle");
		String captionEscapeDirectionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-escape-direction");
		String captionFitLineLengthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-fit-line-length");
		String runThroughAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "run-through");
		String protectAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "protect");
		String wrapInfluenceOnPositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "wrap-influence-on-position");
		String backgroundTransparencyAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "background-transparency");
		String writingModeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode");
		// ole-draw-aspect is stored in oldDrawAspect and written back under the same name.
		String oldDrawAspectAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "ole-draw-aspect");
		String visibleAreaLeftAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "visible-area-left");
		String visibleAreaTopAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "visible-area-top");
		String visibleAreaWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "visible-area-width");
		String visibleAreaHeightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "visible-area-height");		

		// Empty colour values count as absent, so the field stays null and toString leaves the
		// attribute out.
		if (strokeColorAttribute != null && strokeColorAttribute.length() > 0)
		{
			// An empty svg:stroke-color is not kept here, while setStrokeColor accepts one, so
			// parsed and set values can differ on empty text.
			strokeColor = strokeColorAttribute;
		}

		if (fillColorAttribute != null && fillColorAttribute.length() > 0)
		{
			fillColor = fillColorAttribute;
		}

		if (secondaryFillColorAttribute != null && secondaryFillColorAttribute.length() > 0)
		{
			secondaryFillColor = secondaryFillColorAttribute;
		}

		if (symbolColorAttribute != null && symbolColorAttribute.length() > 0)
		{
			symbolColor = symbolColorAttribute;
		}

		if (shadowColorAttribute != null && shadowColorAttribute.length() > 0)
		{
			shadowColor = shadowColorAttribute;
		}

		if (backgroundColorAttribute != null && backgroundColorAttribute.length() > 0)
		{
			backgroundColor = backgroundColorAttribute;
		}
		
		// Same emptiness test as the colours, except the text is wrapped in a Size.
		if (cornerRadiusAttribute != null && cornerRadiusAttribute.length() > 0)
		{
			cornerRadius = new Size(cornerRadiusAttribute);
		}

		// A Size is only built from non-empty text; an absent or empty attribute leaves the field
		// null.
		if (widthAttribute != null && widthAttribute.length() > 0)
		{
			width = new Size(widthAttribute);
		}

		if (heightAttribute != null && heightAttribute.length() > 0)
		{
			height = new Size(heightAttribute);
		}

		if (minHeightAttribute != null && minHeightAttribute.length() > 0)
		{
			minHeight = new Size(minHeightAttribute);
		}

		if (minWidthAttribute != null && minWidthAttribute.length() > 0)
		{
			minWidth = new Size(minWidthAttribute);
		}

		if (maxHeightAttribute != null && maxHeightAttribute.length() > 0)
		{
			maxHeight = new Size(maxHeightAttribute);
		}

		if (maxWidthAttribute != null && maxWidthAttribute.length() > 0)
		{
			maxWidth = new Size(maxWidthAttribute);
		}

		if (marginAttribute != null && marginAttribute.length() > 0)
		{
			// margin is parsed on its own; the side margins below are read whether or not it is
			// present.
			margin = new Size(marginAttribute);
		}

		if (leftMarginAttribute != null && leftMarginAttribute.length() > 0)
		{
			leftMargin = new Size(leftMarginAttribute);
		}

		if (rightMarginAttribute != null && rightMarginAttribute.length() > 0)
		{
			rightMargin = new Size(rightMarginAttribute);
		}

		if (topMarginAttribute != null && topMarginAttribute.length() > 0)
		{
			topMargin = new Size(topMarginAttribute);
		}

		if (bottomMarginAttribute != null && bottomMarginAttribute.length() > 0)
		{
			bottomMargin = new Size(bottomMarginAttribute);
		}

		// Border objects follow the same rule and are built only from non-empty text. The
		// BorderLineWidth blocks below do the same.
		if (borderAttribute != null && borderAttribute.length() > 0)
		{
			border = new Border(borderAttribute);
		}

		if (borderLeftAttribute != null && borderLeftAttribute.length() > 0)
		{
			leftBorder = new Border(borderLeftAttribute);
		}

		if (borderRightAttribute != null && borderRightAttribute.length() > 0)
		{
			rightBorder = new Border(borderRightAttribute);
		}

		if (borderTopAttribute != null && borderTopAttribute.length() > 0)
		{
			topBorder = new Border(borderTopAttribute);
		}

		if (borderBottomAttribute != null && borderBottomAttribute.length() > 0)
		{
			bottomBorder = new Border(borderBottomAttribute);
		}

		if (borderLineWidthAttribute != null && borderLineWidthAttribute.length() > 0)
		{
			borderLineWidth = new BorderLineWidth(borderLineWidthAttribute);
		}

		if (leftBorderLineWidthAttribute != null && leftBorderLineWidthAttribute.length() > 0)
		{
			leftBorderLineWidth = new BorderLineWidth(leftBorderLineWidthAttribute);
		}

		if (rightBorderLineWidthAttribute != null && rightBorderLineWidthAttribute.length() > 0)
		{
			rightBorderLineWidth = new BorderLineWidth(rightBorderLineWidthAttribute);
		}

		if (topBorderLineWidthAttribute != null && topBorderLineWidthAttribute.length() > 0)
		{
			topBorderLineWidth = new BorderLineWidth(topBorderLineWidthAttribute);
		}

		if (bottomBorderLineWidthAttribute != null && bottomBorderLineWidthAttribute.length() > 0)
		{
			bottomBorderLineWidth = new BorderLineWidth(bottomBorderLineWidthAttribute);
		}

		if (paddingAttribute != null && paddingAttribute.length() > 0)
		{
			padding = new Size(paddingAttribute);
		}

		if (leftPaddingAttribute != null && leftPaddingAttribute.length() > 0)
		{
			leftPadding = new Size(leftPaddingAttribute);
		}

		if (rightPaddingAttribute != null && rightPaddingAttribute.length() > 0)
		{
			rightPadding = new Size(rightPaddingAttribute);
		}

		if (topPaddingAttribute != null && topPaddingAttribute.length() > 0)
		{
			topPadding = new Size(topPaddingAttribute);
		}

		if (bottomPaddingAttribute != null && bottomPaddingAttribute.length() > 0)
		{
			bottomPadding = new Size(bottomPaddingAttribute);
		}

		// A parsed false leaves printContent false, and toString does not write false. Only a true
		// value is written back.
		if (printContentAttribute != null && printContentAttribute.length() > 0)
		{
			printContent = Util.parseBoolean(printContentAttribute);
		}

		if (horizontalPositionAttribute != null && horizontalPositionAttribute.length() > 0)
		{
			// Only a result other than NONE is written back, so whether an unrecognised keyword
			// survives a round trip depends on what EnumUtil returns for it.
			horizontalPosition = EnumUtil.parseHorizontalPosition(horizontalPositionAttribute);
		}

		if (verticalPositionAttribute != null && verticalPositionAttribute.length() > 0)
		{
			verticalPosition = EnumUtil.parseVerticalPosition(verticalPositionAttribute);
		}

		if (horizontalRelationAttribute != null && horizontalRelationAttribute.length() > 0)
		{
			horizontalRelation = EnumUtil.parseHorizontalRelation(horizontalRelationAttribute);
		}

		if (verticalRelationAttribute != null && verticalRelationAttribute.length() > 0)
		{
			verticalRelation = EnumUtil.parseVerticalRelation(verticalRelationAttribute);
		}

		if (anchorTypeAttribute != null && anchorTypeAttribute.length() > 0)
		{
			anchorType = EnumUtil.parseAnchorType(anchorTypeAttribute);
		}

		// anchorPageNumber stays 0 when the attribute is absent. toString writes it only above 0,
		// so a parsed 0 or negative number is not written back.
		if (anchorPageNumberAttribute != null && anchorPageNumberAttribute.length() > 0)
		{
			anchorPageNumber = Util.parseInteger(anchorPageNumberAttribute);
		}

		// The Specified flag is raised only when the attribute has text. This lets toString tell
		// an explicit false apart from an absent attribute.
		if (flowWithTextAttribute != null && flowWithTextAttribute.length() > 0)
		{
			flowWithText = Util.parseBoolean(flowWithTextAttribute);
			flowWithTextSpecified = true;
		}

		if (wrapContourAttribute != null && wrapContourAttribute.length() > 0)
		{
			// The value and wrapContourSet are set together, so an explicit wrap-contour="false"
			// comes back as false instead of disappearing.
			wrapContour = Util.parseBoolean(wrapContourAttribute);
			wrapContourSet = true;
		}

		if (wrapAttribute != null && wrapAttribute.length() > 0)
		{
			// No Specified flag is kept for style:wrap, so a keyword that maps to NONE is not
			// written back.
			wrap = EnumUtil.parseWrapType(wrapAttribute);
		}

		// strokeStyleSpecified records that draw:stroke was present, so the value is written back
		// even if it parses to StrokeStyle.NONE.
		if (strokeStyleAttribute != null && strokeStyleAttribute.length() > 0)
		{
			strokeStyle = EnumUtil.parseStrokeStyle(strokeStyleAttribute);
			strokeStyleSpecified = true;
		}

		if (strokeWidthAttribute != null && strokeWidthAttribute.length() > 0)
		{
			// svg:stroke-width becomes a Size, while strokeOpacity and strokeLineCap stay as text.
			strokeWidth = new Size(strokeWidthAttribute);
		}

		if (strokeStartMarkerWidthAttribute != null && strokeStartMarkerWidthAttribute.length() > 0)
		{
			strokeStartMarkerWidth = new Size(strokeStartMarkerWidthAttribute);
		}

		if (strokeEndMarkerWidthAttribute != null && strokeEndMarkerWidthAttribute.length() > 0)
		{
			strokeEndMarkerWidth = new Size(strokeEndMarkerWidthAttribute);
		}

		if (strokeStartMarkerCenterAttribute != null && strokeStartMarkerCenterAttribute.length() > 0)
		{
			// With the flag raised, a source value of marker-start-center="false" is written back
			// as false rather than being dropped.
			strokeStartMarkerCenter = Util.parseBoolean(strokeStartMarkerCenterAttribute);
			strokeStartMarkerCenterSpecified = true;
		}

		if (strokeEndMarkerCenterAttribute != null && strokeEndMarkerCenterAttribute.length() > 0)
		{
			strokeEndMarkerCenter = Util.parseBoolean(strokeEndMarkerCenterAttribute);
			strokeEndMarkerCenterSpecified = true;
		}

		if (strokeLineJoinAttribute != null && strokeLineJoinAttribute.length() > 0)
		{
			// stroke-linejoin has no Specified flag, so only a non-NONE result is written back.
			strokeLineJoin = EnumUtil.parseStrokeLineJoin(strokeLineJoinAttribute);
		}

		if (fillStyleAttribute != null && fillStyleAttribute.length() > 0)
		{
			// As with draw:stroke, the flag makes draw:fill survive even if the keyword maps to
			// NONE.
			fillStyle = EnumUtil.parseFillStyle(fillStyleAttribute);
			fillStyleSpecified = true;
		}

		// gradientStepCount stays at -1 when absent. Any parsed value of 0 or more is written
		// back.
		if (gradientStepCountAttribute != null && gradientStepCountAttribute.length() > 0)
		{
			gradientStepCount = Util.parseInteger(gradientStepCountAttribute);
		}

		if (isSolidFillHatchAttribute != null && isSolidFillHatchAttribute.length() > 0)
		{
			isSolidFillHatch = Util.parseBoolean(isSolidFillHatchAttribute);
			solidFillHatchSpecified = true;
		}

		if (fillImageRenderingStyleAttribute != null && fillImageRenderingStyleAttribute.length() > 0)
		{
			// style:repeat becomes fillImageRenderingStyle, written back only when it is not NONE.
			fillImageRenderingStyle = EnumUtil.parseFillImageRenderingStyle(fillImageRenderingStyleAttribute);
		}

		if (fillImageReferencePositionAttribute != null && fillImageReferencePositionAttribute.length() > 0)
		{
			fillImageReferencePosition = EnumUtil.parseFillImageReferencePosition(fillImageReferencePositionAttribute);
		}

		if (fillRuleAttribute != null && fillRuleAttribute.length() > 0)
		{
			fillRule = EnumUtil.parseFillRule(fillRuleAttribute);
		}

		if (animationTypeAttribute != null && animationTypeAttribute.length() > 0)
		{
			animationType = EnumUtil.parseAnimationType(animationTypeAttribute);
		}

		if (animationDirectionAttribute != null && animationDirectionAttribute.length() > 0)
		{
			animationDirection = EnumUtil.parseAnimationDirection(animationDirectionAttribute);
		}

		if (startAnimationInsideAttribute != null && startAnimationInsideAttribute.length() > 0)
		{
			// No flag is kept here, so a parsed true is written back and a parsed false is not.
			startAnimationInside = Util.parseBoolean(startAnimationInsideAttribute);
		}

		if (stopAnimationInsideAttribute != null && stopAnimationInsideAttribute.length() > 0)
		{
			stopAnimationInside = Util.parseBoolean(stopAnimationInsideAttribute);
		}

		if (animationRepeatAttribute != null && animationRepeatAttribute.length() > 0)
		{
			// Stays -1 when absent, and a parsed negative value is kept in the field but not
			// written back.
			animationRepeat = Util.parseInteger(animationRepeatAttribute);
		}

		if (autoGrowWidthAttribute != null && autoGrowWidthAttribute.length() > 0)
		{
			// No Specified flag is raised, unlike auto-grow-height just below, so
			// auto-grow-width="false" is dropped on output.
			autoGrowWidth = Util.parseBoolean(autoGrowWidthAttribute);
		}

		if (autoGrowHeightAttribute != null && autoGrowHeightAttribute.length() > 0)
		{
			autoGrowHeight = Util.parseBoolean(autoGrowHeightAttribute);
			autoGrowHeightSpecified = true;
		}

		if (fitToSizeAttribute != null && fitToSizeAttribute.length() > 0)
		{
			fitToSize = Util.parseBoolean(fitToSizeAttribute);
			fitToSizeSpecified = true;
		}

		if (fitToContourAttribute != null && fitToContourAttribute.length() > 0)
		{
			// Same as auto-grow-width: only a true value reappears in the output.
			fitToContour = Util.parseBoolean(fitToContourAttribute);
		}

		if (textAreaHorizontalAlignmentAttribute != null && textAreaHorizontalAlignmentAttribute.length() > 0)
		{
			// The two text-area alignments are plain enums without flags, so NONE is never
			// written.
			textAreaHorizontalAlignment = EnumUtil.parseTextAreaHorizontalAlignment(textAreaHorizontalAlignmentAttribute);
		}

		if (textAreaVerticalAlignmentAttribute != null && textAreaVerticalAlignmentAttribute.length() > 0)
		{
			textAreaVerticalAlignment = EnumUtil.parseTextAreaVerticalAlignment(textAreaVerticalAlignmentAttribute);
		}

		if (wordWrapTypeAttribute != null && wordWrapTypeAttribute.length() > 0)
		{
			wordWrapType = EnumUtil.parseWordWrapType(wordWrapTypeAttribute);
		}

		if (colorModeAttribute != null && colorModeAttribute.length() > 0)
		{
			colorMode = EnumUtil.parseColorMode(colorModeAttribute);
		}

		// The loext extension attributes are read here, still before the child loop, and kept as
		// raw strings. Empty values are kept as they are.
		decorative = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "decorative");
		allowOverlap = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "allow-overlap");
		fillUseSlideBackground = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "fill-use-slide-background");
		relativeWidthRelative = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "rel-width-rel");
		relativeHeightRelative = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "rel-height-rel");
		shadowBlur = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "shadow-blur");
		// loext:writing-mode is stored as text and is independent of the style:writing-mode enum
		// read above.
		loextWritingMode = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "writing-mode");

		if (enableColorInversionAttribute != null && enableColorInversionAttribute.length() > 0)
		{
			enableColorInversion = Util.parseBoolean(enableColorInversionAttribute);
			colorInversionSpecified = true;
		}

		// The percentage values are stored as plain ints, and toString appends the percent sign
		// when writing them.
		if (adjustLuminanceAttribute != null && adjustLuminanceAttribute.length() > 0)
		{
			adjustLuminance = Util.parseIntegerPercent(adjustLuminanceAttribute);
		}

		if (adjustContrastAttribute != null && adjustContrastAttribute.length() > 0)
		{
			adjustContrast = Util.parseIntegerPercent(adjustContrastAttribute);
		}

		if (adjustGammaAttribute != null && adjustGammaAttribute.length() > 0)
		{
			adjustGamma = Util.parseIntegerPercent(adjustGammaAttribute);
		}

		if (adjustRedAttribute != null && adjustRedAttribute.length() > 0)
		{
			adjustRed = Util.parseIntegerPercent(adjustRedAttribute);
		}

		if (adjustGreenAttribute != null && adjustGreenAttribute.length() > 0)
		{
			adjustGreen = Util.parseIntegerPercent(adjustGreenAttribute);
		}

		if (adjustBlueAttribute != null && adjustBlueAttribute.length() > 0)
		{
			adjustBlue = Util.parseIntegerPercent(adjustBlueAttribute);
		}

		if (adjustImageOpacityAttribute != null && adjustImageOpacityAttribute.length() > 0)
		{
			// image-opacity uses -1 as unset, so a parsed negative percentage is stored but
			// skipped by toString.
			adjustImageOpacity = Util.parseIntegerPercent(adjustImageOpacityAttribute);
		}

		if (shadowVisibilityAttribute != null && shadowVisibilityAttribute.length() > 0)
		{
			shadowVisibility = EnumUtil.parseShadowVisibility(shadowVisibilityAttribute);
		}

		if (shadowOpacityAttribute != null && shadowOpacityAttribute.length() > 0)
		{
			// shadow-opacity follows the image-opacity rule: 0 and above are written, anything
			// below is skipped.
			shadowOpacity = Util.parseIntegerPercent(shadowOpacityAttribute);
		}

		if (placingAttribute != null && placingAttribute.length() > 0)
		{
			placing = EnumUtil.parsePlacing(placingAttribute);
		}

		if (isParallelAttribute != null && isParallelAttribute.length() > 0)
		{
			// A parsed false leaves isParallel false, and toString writes draw:parallel only when
			// true.
			isParallel = Util.parseBoolean(isParallelAttribute);
		}

		if (measureHorizontalAlignmentAttribute != null && measureHorizontalAlignmentAttribute.length() > 0)
		{
			measureHorizontalAlignment = EnumUtil.parseMeasureHorizontalAlignment(measureHorizontalAlignmentAttribute);
		}

		if (measureVerticalAlignmentAttribute != null && measureVerticalAlignmentAttribute.length() > 0)
		{
			measureVerticalAlignment = EnumUtil.parseMeasureVerticalAlignment(measureVerticalAlignmentAttribute);
		}

		if (measureUnitAttribute != null && measureUnitAttribute.length() > 0)
		{
			measureUnit = EnumUtil.parseMeasureUnit(measureUnitAttribute);
		}

		if (showMeasureUnitAttribute != null && showMeasureUnitAttribute.length() > 0)
		{
			showMeasureUnit = Util.parseBoolean(showMeasureUnitAttribute);
		}

		if (decimalPlacesAttribute != null && decimalPlacesAttribute.length() > 0)
		{
			// Stays -1 when absent; a parsed 0 is written back as draw:decimal-places="0".
			decimalPlaces = Util.parseInteger(decimalPlacesAttribute);
		}

		if (captionTypeAttribute != null && captionTypeAttribute.length() > 0)
		{
			captionType = EnumUtil.parseCaptionType(captionTypeAttribute);
		}

		if (captionAngleTypeAttribute != null && captionAngleTypeAttribute.length() > 0)
		{
			captionAngleType = EnumUtil.parseCaptionAngleType(captionAngleTypeAttribute);
		}

		if (captionAngleAttribute != null && captionAngleAttribute.length() > 0)
		{
			// A parsed negative angle is stored but not written back, since toString skips values
			// below 0.
			captionAngle = Util.parseInteger(captionAngleAttribute);
		}

		if (captionEscapeDirectionAttribute != null && captionEscapeDirectionAttribute.length() > 0)
		{
			captionEscapeDirection = EnumUtil.parseCaptionEscapeDirection(captionEscapeDirectionAttribute);
		}

		if (captionFitLineLengthAttribute != null && captionFitLineLengthAttribute.length() > 0)
		{
			captionFitLineLength = Util.parseBoolean(captionFitLineLengthAttribute);
		}

		if (runThroughAttribute != null && runThroughAttribute.length() > 0)
		{
			runThrough = EnumUtil.parseRunThrough(runThroughAttribute);
		}

		if (protectAttribute != null && protectAttribute.length() > 0)
		{
			protect = EnumUtil.parseProtectType(protectAttribute);
		}

		if (wrapInfluenceOnPositionAttribute != null && wrapInfluenceOnPositionAttribute.length() > 0)
		{
			wrapInfluenceOnPosition = EnumUtil.parseWrapInfluence(wrapInfluenceOnPositionAttribute);
		}

		if (backgroundTransparencyAttribute != null && backgroundTransparencyAttribute.length() > 0)
		{
			// Parsed with the percent helper; a value of 0 is kept and written as "0%", and only
			// values below 0 are dropped.
			backgroundTransparency = Util.parseIntegerPercent(backgroundTransparencyAttribute);
		}

		if (writingModeAttribute != null && writingModeAttribute.length() > 0)
		{
			writingMode = EnumUtil.parseWritingMode(writingModeAttribute);
		}

		if (oldDrawAspectAttribute != null && oldDrawAspectAttribute.length() > 0)
		{
			// Stays -1 when absent; 0 and above are written back without a percent sign.
			oldDrawAspect = Util.parseInteger(oldDrawAspectAttribute);
		}

		if (visibleAreaLeftAttribute != null && visibleAreaLeftAttribute.length() > 0)
		{
			visibleAreaLeft = new Size(visibleAreaLeftAttribute);
		}

		if (visibleAreaTopAttribute != null && visibleAreaTopAttribute.length() > 0)
		{
			visibleAreaTop = new Size(visibleAreaTopAttribute);
		}

		if (visibleAreaWidthAttribute != null && visibleAreaWidthAttribute.length() > 0)
		{
			visibleAreaWidth = new Size(visibleAreaWidthAttribute);
		}

		if (visibleAreaHeightAttribute != null && visibleAreaHeightAttribute.length() > 0)
		{
			visibleAreaHeight = new Size(visibleAreaHeightAttribute);
		}		

		// The loop itself advances one event per pass, so each pass classifies the event under the
		// cursor before moving on. It starts on the element's own start tag and stops at the end
		// tag of style:graphic-properties in the style namespace.
		while (true)
		{
			// A style:background-image child is handed to BackgroundImage together with the shared
			// reader, so any events that constructor consumes are not seen by this loop. If more
			// than one such child occurs, the field keeps the last one.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background-image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// The branch order matters: this test runs before the raw-child test, so a
				// background image is never also stored in unknownChildElements.
				backgroundImage = new BackgroundImage(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && !(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				// Any other start tag is stored as a RawXmlElement so it is carried through a read
				// and write. The element's own start tag is excluded because the cursor sits on it
				// in the first pass; without that test the element would be recorded as one of its
				// own children.
				unknownChildElements.add(RawXmlElement.read(reader.get()));
			}

			// The end test runs after the start-tag tests in the same pass. It only matches this
			// element's local name and namespace, so end tags of children fall through to next().
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				// Breaking here without calling next() leaves the reader on the closing tag of
				// this element for the caller.
				break;
			}

			// Example trace with one unknown child: the first pass sits on this element's start
			// tag, matches no test and advances; the second pass finds the child's start tag and
			// hands it to RawXmlElement.read; later passes step over any remaining events until
			// this element's end tag triggers the break.
			reader.get().next();
		}
	}

	/**
	 * Builds a copy in which the Size, Border and BackgroundImage fields and each unknown child
	 * are cloned. Strings, enums, numbers and flags are copied, and the BorderLineWidth objects
	 * are shared.
	 */
	public GraphicProperties clone()
	{
		// The copy starts from a fresh instance, so any field not assigned below keeps the
		// constructor defaults, which are NONE for enums and -1 or Integer.MIN_VALUE for the
		// sentinel numbers.
		GraphicProperties clone = new GraphicProperties();
		// present is copied, so a clone of a parsed instance also has present set to true.
		clone.present = this.present;
		clone.additionalStrokeDashStyles = this.additionalStrokeDashStyles;
		// Numbers, enums and booleans are copied by value, and String fields share immutable text,
		// so neither side can change the other through them.
		clone.adjustBlue = this.adjustBlue;
		clone.adjustContrast = this.adjustContrast;
		clone.adjustGamma = this.adjustGamma;
		clone.adjustGreen = this.adjustGreen;
		clone.adjustImageOpacity = this.adjustImageOpacity;
		clone.adjustLuminance = this.adjustLuminance;
		clone.adjustRed = this.adjustRed;
		clone.anchorPageNumber = this.anchorPageNumber;
		clone.anchorType = this.anchorType;
		clone.animationDelay = this.animationDelay;
		clone.animationDirection = this.animationDirection;
		clone.animationRepeat = this.animationRepeat;
		clone.animationSteps = this.animationSteps;
		clone.animationType = this.animationType;
		clone.autoGrowHeight = this.autoGrowHeight;
		clone.autoGrowWidth = this.autoGrowWidth;
		clone.backgroundColor = this.backgroundColor;
		clone.backgroundTransparency = this.backgroundTransparency;

		if (border != null)
		{
			// A null border needs no branch, because the fresh clone already holds null; only a
			// present object is cloned.
			clone.border = border.clone();
		}

		// Shared by reference, as are the other BorderLineWidth fields below.
		clone.borderLineWidth = this.borderLineWidth;

		if (bottomBorder != null)
		{
			clone.bottomBorder = bottomBorder.clone();
		}

		clone.bottomBorderLineWidth = this.bottomBorderLineWidth;

		if (bottomMargin != null)
		{
			clone.bottomMargin = bottomMargin.clone();
		}

		if (bottomPadding != null)
		{
			clone.bottomPadding = bottomPadding.clone();
		}

		clone.captionAngle = this.captionAngle;
		clone.captionAngleType = this.captionAngleType;
		clone.captionEscape = this.captionEscape;
		clone.captionEscapeDirection = this.captionEscapeDirection;
		clone.captionFitLineLength = this.captionFitLineLength;
		clone.captionGap = this.captionGap;
		clone.captionLineLength = this.captionLineLength;
		clone.captionType = this.captionType;
		clone.clipping = this.clipping;
		clone.colorMode = this.colorMode;
		
		if (cornerRadius != null)
		{
			clone.cornerRadius = cornerRadius.clone();
		}
		
		clone.decimalPlaces = this.decimalPlaces;
		clone.enableColorInversion = this.enableColorInversion;
		// Each Specified flag is copied with its value; leaving a flag behind would make an
		// explicit false vanish from the clone's output.
		clone.colorInversionSpecified = this.colorInversionSpecified;
		clone.endGuide = this.endGuide;
		clone.endLineSpacingHorizontal = this.endLineSpacingHorizontal;
		clone.endLineSpacingVertical = this.endLineSpacingVertical;
		clone.fillColor = this.fillColor;
		clone.decorative = this.decorative;
		clone.allowOverlap = this.allowOverlap;
		clone.fillUseSlideBackground = this.fillUseSlideBackground;
		clone.relativeWidthRelative = this.relativeWidthRelative;
		clone.relativeHeightRelative = this.relativeHeightRelative;
		clone.shadowBlur = this.shadowBlur;
		clone.loextWritingMode = this.loextWritingMode;
		clone.fillGradientOpacity = this.fillGradientOpacity;
		clone.fillGradientStyle = this.fillGradientStyle;
		clone.fillHatchStyle = this.fillHatchStyle;
		clone.fillImage = this.fillImage;
		clone.fillImageHeight = this.fillImageHeight;
		clone.fillImageReferencePosition = this.fillImageReferencePosition;
		clone.fillImageReferencePositionX = this.fillImageReferencePositionX;
		clone.fillImageReferencePositionY = this.fillImageReferencePositionY;
		clone.fillImageRenderingStyle = this.fillImageRenderingStyle;
		clone.fillImageTileTranslation = this.fillImageTileTranslation;
		clone.fillImageWidth = this.fillImageWidth;
		clone.fillOpacity = this.fillOpacity;
		clone.fillRule = this.fillRule;
		clone.fillStyle = this.fillStyle;
		clone.fillStyleSpecified = this.fillStyleSpecified;
		clone.fitToContour = this.fitToContour;
		clone.fitToSize = this.fitToSize;
		clone.flowWithText = this.flowWithText;
		clone.flowWithTextSpecified = this.flowWithTextSpecified;
		clone.wrapContour = this.wrapContour;
		// wrapContourSet is copied for the same reason as the Specified flags, so the clone writes
		// style:wrap-contour exactly when the original does.
		clone.wrapContourSet = this.wrapContourSet;
		clone.gradientStepCount = this.gradientStepCount;
		clone.guideDistance = this.guideDistance;
		clone.guideOverhang = this.guideOverhang;

		if (height != null)
		{
			clone.height = height.clone();
		}

		clone.horizontalPosition = this.horizontalPosition;
		clone.horizontalRelation = this.horizontalRelation;
		clone.isParallel = this.isParallel;
		clone.isSolidFillHatch = this.isSolidFillHatch;
		clone.solidFillHatchSpecified = this.solidFillHatchSpecified;

		if (leftBorder != null)
		{
			clone.leftBorder = leftBorder.clone();
		}

		clone.leftBorderLineWidth = this.leftBorderLineWidth;

		if (leftMargin != null)
		{
			clone.leftMargin = leftMargin.clone();
		}

		if (leftPadding != null)
		{
			clone.leftPadding = leftPadding.clone();
		}

		clone.lineDistance = this.lineDistance;

		if (margin != null)
		{
			clone.margin = margin.clone();
		}

		if (maxHeight != null)
		{
			clone.maxHeight = maxHeight.clone();
		}

		if (maxWidth != null)
		{
			clone.maxWidth = maxWidth.clone();
		}

		clone.measureHorizontalAlignment = this.measureHorizontalAlignment;
		clone.measureUnit = this.measureUnit;
		clone.measureVerticalAlignment = this.measureVerticalAlignment;

		if (minHeight != null)
		{
			clone.minHeight = minHeight.clone();
		}

		if (minWidth != null)
		{
			clone.minWidth = minWidth.clone();
		}

		clone.mirror = this.mirror;
		clone.oldDrawAspect = this.oldDrawAspect;

		if (padding != null)
		{
			clone.padding = padding.clone();
		}

		clone.placing = this.placing;
		// printContent needs no flag, since only true is ever written.
		clone.printContent = this.printContent;
		clone.protect = this.protect;
		clone.relativeHeight = this.relativeHeight;
		clone.relativeWidth = this.relativeWidth;

		if (rightBorder != null)
		{
			clone.rightBorder = rightBorder.clone();
		}

		clone.rightBorderLineWidth = this.rightBorderLineWidth;

		if (rightMargin != null)
		{
			clone.rightMargin = rightMargin.clone();
		}

		if (rightPadding != null)
		{
			clone.rightPadding = rightPadding.clone();
		}

		clone.runThrough = this.runThrough;
		clone.secondaryFillColor = this.secondaryFillColor;
		clone.shadow = this.shadow;
		clone.shadowColor = this.shadowColor;
		clone.shadowOffsetX = this.shadowOffsetX;
		clone.shadowOffsetY = this.shadowOffsetY;
		clone.shadowOpacity = this.shadowOpacity;
		clone.shadowVisibility = this.shadowVisibility;
		clone.showMeasureUnit = this.showMeasureUnit;
		clone.startAnimationInside = this.startAnimationInside;
		clone.startGuide = this.startGuide;
		clone.startLineSpacingHorizontal = this.startLineSpacingHorizontal;
		clone.startLineSpacingVertical = this.startLineSpacingVertical;
		clone.stopAnimationInside = this.stopAnimationInside;
		clone.strokeColor = this.strokeColor;
		clone.strokeDash = this.strokeDash;
		clone.strokeEndMarker = this.strokeEndMarker;
		clone.strokeEndMarkerCenter = this.strokeEndMarkerCenter;

		if (strokeEndMarkerWidth != null)
		{
			clone.strokeEndMarkerWidth = strokeEndMarkerWidth.clone();
		}

		clone.strokeLineJoin = this.strokeLineJoin;
		clone.strokeOpacity = this.strokeOpacity;
		clone.strokeStartMarker = this.strokeStartMarker;
		clone.strokeStartMarkerCenter = this.strokeStartMarkerCenter;
		clone.strokeStartMarkerCenterSpecified = this.strokeStartMarkerCenterSpecified;
		clone.strokeEndMarkerCenterSpecified = this.strokeEndMarkerCenterSpecified;
		clone.autoGrowHeightSpecified = this.autoGrowHeightSpecified;
		clone.fitToSizeSpecified = this.fitToSizeSpecified;

		if (strokeStartMarkerWidth != null)
		{
			clone.strokeStartMarkerWidth = strokeStartMarkerWidth.clone();
		}

		clone.strokeStyle = this.strokeStyle;
		// Copying strokeStyleSpecified keeps draw:stroke in the clone's output even when its style
		// is NONE.
		clone.strokeStyleSpecified = this.strokeStyleSpecified;		
		clone.strokeLineCap = this.strokeLineCap;

		if (strokeWidth != null)
		{
			clone.strokeWidth = strokeWidth.clone();
		}

		clone.symbolColor = this.symbolColor;
		clone.textAreaHorizontalAlignment = this.textAreaHorizontalAlignment;
		clone.textAreaVerticalAlignment = this.textAreaVerticalAlignment;

		if (topBorder != null)
		{
			clone.topBorder = topBorder.clone();
		}

		clone.topBorderLineWidth = this.topBorderLineWidth;

		if (topMargin != null)
		{
			clone.topMargin = topMargin.clone();
		}

		if (topPadding != null)
		{
			clone.topPadding = topPadding.clone();
		}

		clone.verticalPosition = this.verticalPosition;
		clone.verticalRelation = this.verticalRelation;

		if (visibleAreaHeight != null)
		{
			clone.visibleAreaHeight = visibleAreaHeight.clone();
		}

		if (visibleAreaLeft != null)
		{
			clone.visibleAreaLeft = visibleAreaLeft.clone();
		}

		if (visibleAreaTop != null)
		{
			clone.visibleAreaTop = visibleAreaTop.clone();
		}

		if (visibleAreaWidth != null)
		{
			clone.visibleAreaWidth = visibleAreaWidth.clone();
		}

		if (width != null)
		{
			clone.width = width.clone();
		}

		clone.wordWrapType = this.wordWrapType;
		clone.wrap = this.wrap;
		clone.wrapInfluenceOnPosition = this.wrapInfluenceOnPosition;
		clone.wrappedParagraphCount = this.wrappedParagraphCount;
		clone.writingMode = this.writingMode;
		clone.x = this.x;
		clone.y = this.y;

		if (backgroundImage != null)
		{
			// The background image is cloned, so replacing it on one instance through the setter
			// leaves the other unchanged.
			clone.backgroundImage = backgroundImage.clone();
		}

		// Each raw child is cloned and added in the same order.
		for (RawXmlElement element : unknownChildElements)
		{
			clone.unknownChildElements.add(element.clone());
		}

		// A setter called on either instance only replaces that instance's field, but a shared
		// BorderLineWidth changed in place would show in both outputs.
		return clone;
	}

	/**
	 * Writes the element as XML with the fixed prefixes style, fo, svg, draw, text and loext,
	 * whatever prefixes the source used, so the enclosing document must declare them. Attributes
	 * come out in this method's order, not the source order.
	 */
	public String toString()
	{
		// Each attribute is appended with its own leading space.
		String attributes = "";

		if (x != null)
		{
			// String values go through Util.encodeEscapeCharacters. Size, Border and
			// BorderLineWidth values are written through their own toString without it.
			attributes = attributes + " svg:x=\"" + Util.encodeEscapeCharacters(x) + "\"";
		}

		if (y != null)
		{
			attributes = attributes + " svg:y=\"" + Util.encodeEscapeCharacters(y) + "\"";
		}

		if (width != null)
		{
			// Size values are written through their own toString, so the output text is whatever
			// Size produces for the stored value.
			attributes = attributes + " svg:width=\"" + width.toString() + "\"";
		}

		if (height != null)
		{
			attributes = attributes + " svg:height=\"" + height.toString() + "\"";
		}

		if (relativeWidth != null)
		{
			attributes = attributes + " style:rel-width=\"" + Util.encodeEscapeCharacters(relativeWidth) + "\"";
		}

		if (relativeHeight != null)
		{
			attributes = attributes + " style:rel-height=\"" + Util.encodeEscapeCharacters(relativeHeight) + "\"";
		}

		if (minHeight != null)
		{
			attributes = attributes + " fo:min-height=\"" + minHeight.toString() + "\"";
		}

		if (minWidth != null)
		{
			attributes = attributes + " fo:min-width=\"" + minWidth.toString() + "\"";
		}

		if (maxHeight != null)
		{
			attributes = attributes + " fo:max-height=\"" + maxHeight.toString() + "\"";
		}

		if (maxWidth != null)
		{
			attributes = attributes + " fo:max-width=\"" + maxWidth.toString() + "\"";
		}

		if (margin != null)
		{
			// The shorthand is written first and then each side that is set; missing sides are
			// left out, not filled with none as the side borders are.
			attributes = attributes + " fo:margin=\"" + margin.toString() + "\"";
		}

		if (leftMargin != null)
		{
			attributes = attributes + " fo:margin-left=\"" + leftMargin.toString() + "\"";
		}

		if (rightMargin != null)
		{
			attributes = attributes + " fo:margin-right=\"" + rightMargin.toString() + "\"";
		}

		if (topMargin != null)
		{
			attributes = attributes + " fo:margin-top=\"" + topMargin.toString() + "\"";
		}

		if (bottomMargin != null)
		{
			attributes = attributes + " fo:margin-bottom=\"" + bottomMargin.toString() + "\"";
		}

		if (backgroundColor != null)
		{
			attributes = attributes + " fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
		}

		// The shorthand takes precedence: with border set, the side borders are not written at
		// all.
		if (border != null)
		{
			// In this branch the side border fields keep their values; they are only left out of
			// the output.
			attributes = attributes + " fo:border=\"" + border.toString() + "\"";
		}
		else
		{
			// If any side border is set, all four are written and the missing ones become "none".
			// For example, with only leftBorder set, the output has fo:border-left with its value
			// plus border-right, border-top and border-bottom each set to "none".
			if (leftBorder != null || rightBorder != null || topBorder != null || bottomBorder != null)
			{
				if (leftBorder != null)
				{
					attributes = attributes + " fo:border-left=\"" + leftBorder.toString() + "\"";
				}
				else
				{
					// The literal none is written without escaping, while real side borders come
					// from Border.toString.
					attributes = attributes + " fo:border-left=\"none\"";
				}

				if (rightBorder != null)
				{
					attributes = attributes + " fo:border-right=\"" + rightBorder.toString() + "\"";
				}
				else
				{
					attributes = attributes + " fo:border-right=\"none\"";
				}

				if (topBorder != null)
				{
					attributes = attributes + " fo:border-top=\"" + topBorder.toString() + "\"";
				}
				else
				{
					attributes = attributes + " fo:border-top=\"none\"";
				}

				if (bottomBorder != null)
				{
					attributes = attributes + " fo:border-bottom=\"" + bottomBorder.toString() + "\"";
				}
				else
				{
					attributes = attributes + " fo:border-bottom=\"none\"";
				}
			}
		}

		if (borderLineWidth != null)
		{
			// The line widths are written after the border block whether or not the shorthand
			// suppressed the sides.
			attributes = attributes + " style:border-line-width=\"" + borderLineWidth.toString() + "\"";
		}

		if (leftBorderLineWidth != null)
		{
			attributes = attributes + " style:border-line-width-left=\"" + leftBorderLineWidth.toString() + "\"";
		}

		if (rightBorderLineWidth != null)
		{
			attributes = attributes + " style:border-line-width-right=\"" + rightBorderLineWidth.toString() + "\"";
		}

		if (topBorderLineWidth != null)
		{
			attributes = attributes + " style:border-line-width-top=\"" + topBorderLineWidth.toString() + "\"";
		}

		if (bottomBorderLineWidth != null)
		{
			attributes = attributes + " style:border-line-width-bottom=\"" + bottomBorderLineWidth.toString() + "\"";
		}

		if (padding != null)
		{
			// Paddings follow the margin rule, so fo:padding and fo:padding-left can both be
			// written in one output.
			attributes = attributes + " fo:padding=\"" + padding.toString() + "\"";
		}

		if (leftPadding != null)
		{
			attributes = attributes + " fo:padding-left=\"" + leftPadding.toString() + "\"";
		}

		if (rightPadding != null)
		{
			attributes = attributes + " fo:padding-right=\"" + rightPadding.toString() + "\"";
		}

		if (topPadding != null)
		{
			attributes = attributes + " fo:padding-top=\"" + topPadding.toString() + "\"";
		}

		if (bottomPadding != null)
		{
			attributes = attributes + " fo:padding-bottom=\"" + bottomPadding.toString() + "\"";
		}

		// style:shadow, a raw string, and draw:shadow, the shadowVisibility enum written further
		// down, are separate attributes.
		if (shadow != null)
		{
			attributes = attributes + " style:shadow=\"" + Util.encodeEscapeCharacters(shadow) + "\"";
		}

		// Only true is written.
		if (printContent)
		{
			attributes = attributes + " style:print-content=\"true\"";
		}

		// The EnumUtil parse methods are overloaded both ways; here they turn the enum back into
		// attribute text.
		if (horizontalPosition != HorizontalPosition.NONE)
		{
			attributes = attributes + " style:horizontal-pos=\"" + EnumUtil.parseHorizontalPosition(horizontalPosition) + "\"";
		}

		if (verticalPosition != VerticalPosition.NONE)
		{
			attributes = attributes + " style:vertical-pos=\"" + EnumUtil.parseVerticalPosition(verticalPosition) + "\"";
		}

		if (horizontalRelation != HorizontalRelation.NONE)
		{
			attributes = attributes + " style:horizontal-rel=\"" + EnumUtil.parseHorizontalRelation(horizontalRelation) + "\"";
		}

		if (verticalRelation != VerticalRelation.NONE)
		{
			attributes = attributes + " style:vertical-rel=\"" + EnumUtil.parseVerticalRelation(verticalRelation) + "\"";
		}

		if (anchorType != AnchorType.NONE)
		{
			attributes = attributes + " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
		}

		// A value of 0 or less counts as unset.
		if (anchorPageNumber > 0)
		{
			// int concatenation gives plain decimal digits; for example 3 becomes
			// text:anchor-page-number="3".
			attributes = attributes + " text:anchor-page-number=\"" + anchorPageNumber + "\"";
		}

		// Written as true or false once specified, whatever the value.
		if (flowWithTextSpecified)
		{
			attributes = attributes + " style:flow-with-text=\"" + (flowWithText ? "true" : "false") + "\"";
		}

		if (wrapContourSet)
		{
			// The same true or false pattern as flow-with-text, driven here by wrapContourSet.
			attributes = attributes + " style:wrap-contour=\"" + (wrapContour ? "true" : "false") + "\"";	
		}

		if (wrap != WrapType.NONE)
		{
			// style:wrap has no flag, so it is written only when the value is not NONE.
			attributes = attributes + " style:wrap=\"" + EnumUtil.parseWrapType(wrap) + "\"";
		}

		// Written when draw:stroke was parsed or set, even if the style is NONE, and whenever the
		// style is not NONE.
		if (strokeStyleSpecified || strokeStyle != StrokeStyle.NONE)
		{
			attributes = attributes + " draw:stroke=\"" + EnumUtil.parseStrokeStyle(strokeStyle) + "\"";
		}

		if (strokeLineCap != null)
		{
			// An empty string stored from the source or a setter still passes the null test and is
			// written as an empty attribute.
			attributes = attributes + " svg:stroke-linecap=\"" + Util.encodeEscapeCharacters(strokeLineCap) + "\"";
		}

		if (strokeDash != null)
		{
			attributes = attributes + " draw:stroke-dash=\"" + Util.encodeEscapeCharacters(strokeDash) + "\"";
		}

		if (additionalStrokeDashStyles != null)
		{
			attributes = attributes + " draw:stroke-dash-names=\"" + Util.encodeEscapeCharacters(additionalStrokeDashStyles) + "\"";
		}

		if (strokeWidth != null)
		{
			attributes = attributes + " svg:stroke-width=\"" + strokeWidth.toString() + "\"";
		}

		if (strokeColor != null)
		{
			// The colour was stored only if non-empty during parse, but a setter can store an
			// empty string, which is written as svg:stroke-color="".
			attributes = attributes + " svg:stroke-color=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
		}

		if (strokeStartMarker != null)
		{
			attributes = attributes + " draw:marker-start=\"" + Util.encodeEscapeCharacters(strokeStartMarker) + "\"";
		}

		if (strokeEndMarker != null)
		{
			attributes = attributes + " draw:marker-end=\"" + Util.encodeEscapeCharacters(strokeEndMarker) + "\"";
		}

		if (strokeStartMarkerWidth != null)
		{
			attributes = attributes + " draw:marker-start-width=\"" + strokeStartMarkerWidth.toString() + "\"";
		}

		if (strokeEndMarkerWidth != null)
		{
			attributes = attributes + " draw:marker-end-width=\"" + strokeEndMarkerWidth.toString() + "\"";
		}

		if (strokeStartMarkerCenterSpecified)
		{
			// marker-start-center is written after both marker widths, so the output order differs
			// from the order of the marker fields.
			attributes = attributes + " draw:marker-start-center=\"" + (strokeStartMarkerCenter ? "true" : "false") + "\"";
		}

		if (strokeEndMarkerCenterSpecified)
		{
			attributes = attributes + " draw:marker-end-center=\"" + (strokeEndMarkerCenter ? "true" : "false") + "\"";
		}

		if (strokeOpacity != null)
		{
			attributes = attributes + " svg:stroke-opacity=\"" + Util.encodeEscapeCharacters(strokeOpacity) + "\"";
		}

		if (strokeLineJoin != StrokeLineJoin.NONE)
		{
			// stroke-linejoin has no Specified flag, so NONE is never written.
			attributes = attributes + " draw:stroke-linejoin=\"" + EnumUtil.parseStrokeLineJoin(strokeLineJoin) + "\"";
		}

		// Same rule as draw:stroke, for draw:fill.
		if (fillStyleSpecified || fillStyle != FillStyle.NONE)
		{
			attributes = attributes + " draw:fill=\"" + EnumUtil.parseFillStyle(fillStyle) + "\"";
		}

		if (fillColor != null)
		{
			attributes = attributes + " draw:fill-color=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
		}

		if (decorative != null)
		{
			// The loext attributes come out between draw:fill-color and draw:secondary-fill-color,
			// whatever their position in the source.
			attributes = attributes + " loext:decorative=\"" + Util.encodeEscapeCharacters(decorative) + "\"";
		}

		if (allowOverlap != null)
		{
			attributes = attributes + " loext:allow-overlap=\"" + Util.encodeEscapeCharacters(allowOverlap) + "\"";
		}

		if (fillUseSlideBackground != null)
		{
			attributes = attributes + " loext:fill-use-slide-background=\"" + Util.encodeEscapeCharacters(fillUseSlideBackground) + "\"";
		}

		if (relativeWidthRelative != null)
		{
			attributes = attributes + " loext:rel-width-rel=\"" + Util.encodeEscapeCharacters(relativeWidthRelative) + "\"";
		}

		if (relativeHeightRelative != null)
		{
			attributes = attributes + " loext:rel-height-rel=\"" + Util.encodeEscapeCharacters(relativeHeightRelative) + "\"";
		}

		if (shadowBlur != null)
		{
			attributes = attributes + " loext:shadow-blur=\"" + Util.encodeEscapeCharacters(shadowBlur) + "\"";
		}

		if (loextWritingMode != null)
		{
			attributes = attributes + " loext:writing-mode=\"" + Util.encodeEscapeCharacters(loextWritingMode) + "\"";
		}

		if (secondaryFillColor != null)
		{
			attributes = attributes + " draw:secondary-fill-color=\"" + Util.encodeEscapeCharacters(secondaryFillColor) + "\"";
		}

		if (fillGradientStyle != null)
		{
			attributes = attributes + " draw:fill-gradient-name=\"" + Util.encodeEscapeCharacters(fillGradientStyle) + "\"";
		}

		// 0 is a real step count and is written; only values below 0 are skipped.
		if (gradientStepCount > -1)
		{
			attributes = attributes + " draw:gradient-step-count=\"" + gradientStepCount + "\"";
		}

		if (fillHatchStyle != null)
		{
			attributes = attributes + " draw:fill-hatch-name=\"" + Util.encodeEscapeCharacters(fillHatchStyle) + "\"";
		}

		if (solidFillHatchSpecified)
		{
			// draw:fill-hatch-solid comes right after the hatch name, written as true or false
			// once its flag is raised.
			attributes = attributes + " draw:fill-hatch-solid=\"" + (isSolidFillHatch ? "true" : "false") + "\"";
		}

		if (fillImage != null)
		{
			attributes = attributes + " draw:fill-image-name=\"" + Util.encodeEscapeCharacters(fillImage) + "\"";
		}

		if (fillImageRenderingStyle != FillImageRenderingStyle.NONE)
		{
			// style:repeat is written among the draw fill-image attributes, matching where parse
			// read it.
			attributes = attributes + " style:repeat=\"" + EnumUtil.parseFillImageRenderingStyle(fillImageRenderingStyle) + "\"";
		}

		if (fillImageWidth != null)
		{
			attributes = attributes + " draw:fill-image-width=\"" + Util.encodeEscapeCharacters(fillImageWidth) + "\"";
		}

		if (fillImageHeight != null)
		{
			attributes = attributes + " draw:fill-image-height=\"" + Util.encodeEscapeCharacters(fillImageHeight) + "\"";
		}

		if (fillImageReferencePositionX != null)
		{
			attributes = attributes + " draw:fill-image-ref-point-x=\"" + Util.encodeEscapeCharacters(fillImageReferencePositionX) + "\"";
		}

		if (fillImageReferencePositionY != null)
		{
			attributes = attributes + " draw:fill-image-ref-point-y=\"" + Util.encodeEscapeCharacters(fillImageReferencePositionY) + "\"";
		}

		if (fillImageReferencePosition != FillImageReferencePosition.NONE)
		{
			// The enum reference point comes after the X and Y strings; all three are written when
			// set.
			attributes = attributes + " draw:fill-image-ref-point=\"" + EnumUtil.parseFillImageReferencePosition(fillImageReferencePosition) + "\"";
		}

		if (fillImageTileTranslation != null)
		{
			attributes = attributes + " draw:tile-repeat-offset=\"" + Util.encodeEscapeCharacters(fillImageTileTranslation) + "\"";
		}

		if (fillOpacity != null)
		{
			attributes = attributes + " draw:opacity=\"" + Util.encodeEscapeCharacters(fillOpacity) + "\"";
		}

		if (fillGradientOpacity != null)
		{
			attributes = attributes + " draw:opacity-name=\"" + Util.encodeEscapeCharacters(fillGradientOpacity) + "\"";
		}

		if (fillRule != FillRule.NONE)
		{
			// svg:fill-rule is written only when the enum is not NONE.
			attributes = attributes + " svg:fill-rule=\"" + EnumUtil.parseFillRule(fillRule) + "\"";
		}

		if (symbolColor != null)
		{
			attributes = attributes + " draw:symbol-color=\"" + Util.encodeEscapeCharacters(symbolColor) + "\"";
		}

		if (animationType != AnimationType.NONE)
		{
			attributes = attributes + " text:animation=\"" + EnumUtil.parseAnimationType(animationType) + "\"";
		}

		if (animationDirection != AnimationDirection.NONE)
		{
			attributes = attributes + " text:animation-direction=\"" + EnumUtil.parseAnimationDirection(animationDirection) + "\"";
		}

		if (startAnimationInside)
		{
			// A false value produces nothing here, so an output read back gives false for both
			// absent and explicitly false values.
			attributes = attributes + " text:animation-start-inside=\"true\"";
		}

		if (stopAnimationInside)
		{
			attributes = attributes + " text:animation-stop-inside=\"true\"";
		}

		// 0 is written; only values below 0 are skipped.
		if (animationRepeat > -1)
		{
			attributes = attributes + " text:animation-repeat=\"" + animationRepeat + "\"";
		}

		if (animationDelay != null)
		{
			attributes = attributes + " text:animation-delay=\"" + Util.encodeEscapeCharacters(animationDelay) + "\"";
		}

		if (animationSteps != null)
		{
			attributes = attributes + " text:animation-steps=\"" + Util.encodeEscapeCharacters(animationSteps) + "\"";
		}

		// Without a Specified flag, only true is written here, unlike draw:auto-grow-height below.
		if (autoGrowWidth)
		{
			attributes = attributes + " draw:auto-grow-width=\"true\"";
		}

		if (autoGrowHeightSpecified)
		{
			// Example: after setAutoGrowHeight(false) the output holds
			// draw:auto-grow-height="false", while setAutoGrowWidth(false) adds nothing.
			attributes = attributes + " draw:auto-grow-height=\"" + (autoGrowHeight ? "true" : "false") + "\"";
		}

		if (fitToSizeSpecified)
		{
			// fit-to-size is written as true or false once fitToSizeSpecified is raised.
			attributes = attributes + " draw:fit-to-size=\"" + (fitToSize ? "true" : "false") + "\"";
		}

		// Only true is written.
		if (fitToContour)
		{
			attributes = attributes + " draw:fit-to-contour=\"true\"";
		}

		if (textAreaHorizontalAlignment != TextAreaHorizontalAlignment.NONE)
		{ 
			attributes = attributes + " draw:textarea-horizontal-align=\"" + EnumUtil.parseTextAreaHorizontalAlignment(textAreaHorizontalAlignment) + "\"";
		}

		if (textAreaVerticalAlignment != TextAreaVerticalAlignment.NONE)
		{
			attributes = attributes + " draw:textarea-vertical-align=\"" + EnumUtil.parseTextAreaVerticalAlignment(textAreaVerticalAlignment) + "\"";
		}

		if (wordWrapType != WordWrapType.NONE)
		{
			// fo:wrap-option is written under the fo prefix, separate from style:wrap written
			// earlier.
			attributes = attributes + " fo:wrap-option=\"" + EnumUtil.parseWordWrapType(wordWrapType) + "\"";
		}

		if (colorMode != ColorMode.NONE)
		{
			attributes = attributes + " draw:color-mode=\"" + EnumUtil.parseColorMode(colorMode) + "\"";
		}

		// Written as true or false once specified.
		if(colorInversionSpecified)
		{
			attributes = attributes + " draw:color-inversion=\"" + (enableColorInversion ? "true" : "false") + "\"";
		}


		// Any value above Integer.MIN_VALUE is written with a percent sign, negatives included.
		// For example, -15 becomes draw:luminance="-15%".
		if (adjustLuminance > Integer.MIN_VALUE)
		{
			attributes = attributes + " draw:luminance=\"" + adjustLuminance + "%" + "\"";
		}

		if (adjustContrast > Integer.MIN_VALUE)
		{
			// Example: 0 is above Integer.MIN_VALUE, so a contrast of 0 is written as
			// draw:contrast="0%".
			attributes = attributes + " draw:contrast=\"" + adjustContrast + "%" + "\"";
		}

		if (adjustGamma > Integer.MIN_VALUE)
		{
			attributes = attributes + " draw:gamma=\"" + adjustGamma + "%" + "\"";
		}

		if (adjustRed > Integer.MIN_VALUE)
		{
			attributes = attributes + " draw:red=\"" + adjustRed + "%" + "\"";
		}

		if (adjustGreen > Integer.MIN_VALUE)
		{
			attributes = attributes + " draw:green=\"" + adjustGreen + "%" + "\"";
		}

		if (adjustBlue > Integer.MIN_VALUE)
		{
			// As with the other colour channels, any value other than Integer.MIN_VALUE is
			// written, such as -100 giving draw:blue="-100%".
			attributes = attributes + " draw:blue=\"" + adjustBlue+ "%" + "\"";
		}

		// Written from 0 upward; for example, 0 gives draw:image-opacity="0%".
		if (adjustImageOpacity > -1)
		{
			attributes = attributes + " draw:image-opacity=\"" + adjustImageOpacity + "%" + "\"";		}

		if (shadowVisibility != ShadowVisibility.NONE)
		{
			// draw:shadow is written from the enum here, while style:shadow was written much
			// earlier from its raw string.
			attributes = attributes + " draw:shadow=\"" + EnumUtil.parseShadowVisibility(shadowVisibility) + "\"";
		}

		if (shadowOffsetX != null)
		{
			attributes = attributes + " draw:shadow-offset-x=\"" + Util.encodeEscapeCharacters(shadowOffsetX) + "\"";
		}

		if (shadowOffsetY != null)
		{
			attributes = attributes + " draw:shadow-offset-y=\"" + Util.encodeEscapeCharacters(shadowOffsetY) + "\"";
		}

		if (shadowColor != null)
		{
			attributes = attributes + " draw:shadow-color=\"" + Util.encodeEscapeCharacters(shadowColor) + "\"";
		}

		if (shadowOpacity > -1)
		{
			// Example: 50 gives draw:shadow-opacity="50%", while the default -1 gives nothing.
			attributes = attributes + " draw:shadow-opacity=\"" + shadowOpacity + "%" + "\"";
		}

		if (startLineSpacingHorizontal  != null)
		{
			// The measurement line and guide values are all raw text, written escaped and only
			// when non-null.
			attributes = attributes + " draw:start-line-spacing-horizontal=\"" + Util.encodeEscapeCharacters(startLineSpacingHorizontal) + "\"";
		}

		if (startLineSpacingVertical  != null)
		{
			attributes = attributes + " draw:start-line-spacing-vertical=\"" + Util.encodeEscapeCharacters(startLineSpacingVertical) + "\"";
		}

		if (endLineSpacingHorizontal  != null)
		{
			attributes = attributes + " draw:end-line-spacing-horizontal=\"" + Util.encodeEscapeCharacters(endLineSpacingHorizontal) + "\"";
		}

		if (endLineSpacingVertical  != null)
		{
			attributes = attributes + " draw:end-line-spacing-vertical=\"" + Util.encodeEscapeCharacters(endLineSpacingVertical) + "\"";
		}

		if (lineDistance  != null)
		{
			attributes = attributes + " draw:line-distance=\"" + Util.encodeEscapeCharacters(lineDistance) + "\"";
		}

		if (guideOverhang  != null)
		{
			attributes = attributes + " draw:guide-overhang=\"" + Util.encodeEscapeCharacters(guideOverhang) + "\"";
		}

		if (guideDistance  != null)
		{
			attributes = attributes + " draw:guide-distance=\"" + Util.encodeEscapeCharacters(guideDistance) + "\"";
		}

		if (startGuide  != null)
		{
			attributes = attributes + " draw:start-guide=\"" + Util.encodeEscapeCharacters(startGuide) + "\"";
		}

		if (endGuide  != null)
		{
			attributes = attributes + " draw:end-guide=\"" + Util.encodeEscapeCharacters(endGuide) + "\"";
		}

		if (placing != Placing.NONE)
		{
			// draw:placing is written only when the enum is not NONE.
			attributes = attributes + " draw:placing=\"" + EnumUtil.parsePlacing(placing) + "\"";
		}

		if (isParallel)
		{
			// Only true is written; draw:parallel never appears as false.
			attributes = attributes + " draw:parallel=\"true\"";
		}

		if (measureHorizontalAlignment != MeasureHorizontalAlignment.NONE)
		{ 
			attributes = attributes + " draw:measure-align=\"" + EnumUtil.parseMeasureHorizontalAlignment(measureHorizontalAlignment) + "\"";
		}

		if (measureVerticalAlignment != MeasureVerticalAlignment.NONE)
		{ 
			attributes = attributes + " draw:measure-vertical-align=\"" + EnumUtil.parseMeasureVerticalAlignment(measureVerticalAlignment) + "\"";
		}

		if (measureUnit != MeasureUnit.NONE)
		{ 
			attributes = attributes + " draw:unit=\"" + EnumUtil.parseMeasureUnit(measureUnit) + "\"";
		}

		if (showMeasureUnit)
		{ 
			attributes = attributes + " draw:show-unit=\"true\"";
		}

		if (decimalPlaces > -1)
		{
			// Example: 2 gives draw:decimal-places="2", and the default -1 gives nothing.
			attributes = attributes + " draw:decimal-places=\"" + decimalPlaces + "\"";
		}

		if (captionType != CaptionType.NONE)
		{ 
			attributes = attributes + " draw:caption-type=\"" + EnumUtil.parseCaptionType(captionType) + "\"";
		}

		if (captionAngleType != CaptionAngleType.NONE)
		{ 
			attributes = attributes + " draw:caption-angle-type=\"" + EnumUtil.parseCaptionAngleType(captionAngleType) + "\"";
		}

		// A negative angle counts as unset.
		if (captionAngle > -1)
		{
			attributes = attributes + " draw:caption-angle=\"" + captionAngle + "\"";
		}

		if (captionGap  != null)
		{ 
			// The caption gap, escape and line length are raw text and written escaped when
			// non-null.
			attributes = attributes + " draw:caption-gap=\"" + Util.encodeEscapeCharacters(captionGap) + "\"";
		}

		if (captionEscapeDirection != CaptionEscapeDirection.NONE)
		{ 
			attributes = attributes + " draw:caption-escape-direction=\"" + EnumUtil.parseCaptionEscapeDirection(captionEscapeDirection) + "\"";
		}

		if (captionEscape  != null)
		{ 
			attributes = attributes + " draw:caption-escape=\"" + Util.encodeEscapeCharacters(captionEscape) + "\"";
		}

		if (captionLineLength  != null)
		{ 
			attributes = attributes + " draw:caption-line-length=\"" + Util.encodeEscapeCharacters(captionLineLength) + "\"";
		}

		if (captionFitLineLength)
		{
			// Only true is written for caption-fit-line-length.
			attributes = attributes + " draw:caption-fit-line-length=\"true\"";
		}

		if (runThrough != RunThrough.NONE)
		{
			attributes = attributes + " style:run-through=\"" + EnumUtil.parseRunThrough(runThrough) + "\"";
		}

		if (wrappedParagraphCount != null)
		{
			// The count is text, so it is escaped like any other string and written as stored.
			attributes = attributes + " style:number-wrapped-paragraphs=\"" + Util.encodeEscapeCharacters(wrappedParagraphCount) + "\"";
		}

		if (mirror != null)
		{
			attributes = attributes + " style:mirror=\"" + Util.encodeEscapeCharacters(mirror) + "\"";
		}

		if (clipping != null)
		{
			// The fo prefix here matches the xsl-fo-compatible namespace that parse used for
			// fo:clip.
			attributes = attributes + " fo:clip=\"" + Util.encodeEscapeCharacters(clipping) + "\"";
		}

		if (protect != ProtectType.NONE)
		{
			// style:protect is written only when the enum is not NONE.
			attributes = attributes + " style:protect=\"" + EnumUtil.parseProtectType(protect) + "\"";
		}

		if (wrapInfluenceOnPosition != WrapInfluence.NONE)
		{
			attributes = attributes + " draw:wrap-influence-on-position=\"" + EnumUtil.parseWrapInfluence(wrapInfluenceOnPosition) + "\"";
		}

		// 0 is written as "0%".
		if (backgroundTransparency > -1)
		{
			attributes = attributes + " style:background-transparency=\"" + backgroundTransparency + "%" + "\"";		}

		if (writingMode != WritingMode.NONE)
		{
			attributes = attributes + " style:writing-mode=\"" + EnumUtil.parseWritingMode(writingMode) + "\"";
		}

		if (oldDrawAspect > -1)
		{
			// Written without a percent sign, unlike background-transparency just above it.
			attributes = attributes + " draw:ole-draw-aspect=\"" + oldDrawAspect + "\"";
		}

		if (visibleAreaLeft != null)
		{
			attributes = attributes + " draw:visible-area-left=\"" + visibleAreaLeft.toString() + "\"";
		}

		if (visibleAreaTop != null)
		{
			attributes = attributes + " draw:visible-area-top=\"" + visibleAreaTop.toString() + "\"";
		}

		if (visibleAreaWidth != null)
		{
			attributes = attributes + " draw:visible-area-width=\"" + visibleAreaWidth.toString() + "\"";
		}

		if (visibleAreaHeight != null)
		{
			attributes = attributes + " draw:visible-area-height=\"" + visibleAreaHeight.toString() + "\"";
		}

		if (cornerRadius != null)
		{
			// The corner radius goes through Size.toString like the other lengths, with no
			// escaping.
			attributes = attributes + " draw:corner-radius=\"" + cornerRadius.toString() + "\"";
		}

		// The element is always written with a separate end tag, even with no attributes or
		// children. That is one of the two forms isEmpty accepts.
		String stringValue = "<style:graphic-properties" + attributes + ">";

		// Unknown children come before the background image, whatever their order in the source.
		for (int i = 0; i < unknownChildElements.size(); i++)
		{
			// Each child's getOuterXml text is appended as is, with no escaping here, in the
			// list's order.
			stringValue = stringValue + unknownChildElements.get(i).getOuterXml();
		}

		if (backgroundImage != null)
		{
			// The background image is written through its own toString after every unknown child.
			stringValue = stringValue + backgroundImage.toString();
		}

		stringValue = stringValue + "</style:graphic-properties>";

		return stringValue;
	}

	/**
	 * value must not be null. Only the exact text of an element with no attributes and no children
	 * counts as empty, in either the self-closing or the open-and-close form. Any whitespace or
	 * attribute makes it non-empty.
	 */
	static boolean isEmpty(String value)
	{
		// Example: a fresh instance's toString matches the second literal and counts as empty;
		// after setPrintContent(true) the output gains style:print-content="true" and no longer
		// matches.
		if (value.equals("<style:graphic-properties/>") || value.equals("<style:graphic-properties></style:graphic-properties>"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public String getX()
	{
		return x;
	}

	public void setX(String x)
	{
		// Stored as given: null removes svg:x, and an empty string is written as svg:x="".
		this.x = x;
	}

	public String getY()
	{
		return y;
	}

	public void setY(String y)
	{
		// Same rule as setX, for svg:y.
		this.y = y;
	}

	/**
	 * Getters of Size, Border, BorderLineWidth and BackgroundImage fields return the stored
	 * object, not a copy.
	 */
	public Size getMinHeight()
	{
		return minHeight;
	}

	/**
	 * Passing null removes fo:min-height from the output. The same holds for every Size setter.
	 */
	public void setMinHeight(Size minHeight)
	{
		this.minHeight = minHeight;
	}

	public Size getMinWidth()
	{
		return minWidth;
	}

	public void setMinWidth(Size minWidth)
	{
		this.minWidth = minWidth;
	}

	public Size getMaxHeight()
	{
		return maxHeight;
	}

	public void setMaxHeight(Size maxHeight)
	{
		this.maxHeight = maxHeight;
	}

	public Size getMaxWidth()
	{
		return maxWidth;
	}

	public void setMaxWidth(Size maxWidth)
	{
		this.maxWidth = maxWidth;
	}

	public Size getMargin()
	{
		return margin;
	}

	public void setMargin(Size margin)
	{
		// Setting the shorthand leaves the side margins in place; both are written if both are
		// set.
		this.margin = margin;
	}

	public Size getLeftMargin()
	{
		return leftMargin;
	}

	public void setLeftMargin(Size leftMargin)
	{
		this.leftMargin = leftMargin;
	}

	public Size getRightMargin()
	{
		return rightMargin;
	}

	public void setRightMargin(Size rightMargin)
	{
		this.rightMargin = rightMargin;
	}

	public Size getTopMargin()
	{
		return topMargin;
	}

	public void setTopMargin(Size topMargin)
	{
		this.topMargin = topMargin;
	}

	public Size getBottomMargin()
	{
		return bottomMargin;
	}

	public void setBottomMargin(Size bottomMargin)
	{
		this.bottomMargin = bottomMargin;
	}

	public String getBackgroundColor()
	{
		return backgroundColor;
	}

	/**
	 * Stored as given, so an empty string is written as an empty attribute, unlike an empty value
	 * met while parsing.
	 */
	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	public Border getBorder()
	{
		return border;
	}

	/**
	 * A non-null border hides the four side borders from the output.
	 */
	public void setBorder(Border border)
	{
		this.border = border;
	}

	public Border getLeftBorder()
	{
		return leftBorder;
	}

	/**
	 * Side borders take effect only while border is null.
	 */
	public void setLeftBorder(Border leftBorder)
	{
		this.leftBorder = leftBorder;
	}

	public Border getRightBorder()
	{
		return rightBorder;
	}

	public void setRightBorder(Border rightBorder)
	{
		this.rightBorder = rightBorder;
	}

	public Border getTopBorder()
	{
		return topBorder;
	}

	public void setTopBorder(Border topBorder)
	{
		this.topBorder = topBorder;
	}

	public Border getBottomBorder()
	{
		return bottomBorder;
	}

	public void setBottomBorder(Border bottomBorder)
	{
		this.bottomBorder = bottomBorder;
	}

	public BorderLineWidth getBorderLineWidth()
	{
		return borderLineWidth;
	}

	/**
	 * The object is kept by reference, and clone shares it too.
	 */
	public void setBorderLineWidth(BorderLineWidth borderLineWidth)
	{
		this.borderLineWidth = borderLineWidth;
	}

	public BorderLineWidth getLeftBorderLineWidth()
	{
		return leftBorderLineWidth;
	}

	public void setLeftBorderLineWidth(BorderLineWidth leftBorderLineWidth)
	{
		// Side line widths are written even while border is set, since the border precedence does
		// not apply to them.
		this.leftBorderLineWidth = leftBorderLineWidth;
	}

	public BorderLineWidth getRightBorderLineWidth()
	{
		return rightBorderLineWidth;
	}

	public void setRightBorderLineWidth(BorderLineWidth rightBorderLineWidth)
	{
		this.rightBorderLineWidth = rightBorderLineWidth;
	}

	public BorderLineWidth getTopBorderLineWidth()
	{
		return topBorderLineWidth;
	}

	public void setTopBorderLineWidth(BorderLineWidth topBorderLineWidth)
	{
		this.topBorderLineWidth = topBorderLineWidth;
	}

	public BorderLineWidth getBottomBorderLineWidth()
	{
		return bottomBorderLineWidth;
	}

	public void setBottomBorderLineWidth(BorderLineWidth bottomBorderLineWidth)
	{
		this.bottomBorderLineWidth = bottomBorderLineWidth;
	}

	public Size getPadding()
	{
		return padding;
	}

	public void setPadding(Size padding)
	{
		// The shorthand padding does not hide the side paddings in the output.
		this.padding = padding;
	}

	public Size getLeftPadding()
	{
		return leftPadding;
	}

	public void setLeftPadding(Size leftPadding)
	{
		this.leftPadding = leftPadding;
	}

	public Size getRightPadding()
	{
		return rightPadding;
	}

	public void setRightPadding(Size rightPadding)
	{
		this.rightPadding = rightPadding;
	}

	public Size getTopPadding()
	{
		return topPadding;
	}

	public void setTopPadding(Size topPadding)
	{
		this.topPadding = topPadding;
	}

	public Size getBottomPadding()
	{
		return bottomPadding;
	}

	public void setBottomPadding(Size bottomPadding)
	{
		this.bottomPadding = bottomPadding;
	}

	public String getShadow()
	{
		return shadow;
	}

	public void setShadow(String shadow)
	{
		// Changes style:shadow only; draw:shadow comes from setShadowVisibility.
		this.shadow = shadow;
	}

	public boolean isPrintContent()
	{
		return printContent;
	}

	/**
	 * False is not written, so clearing this gives the same output as never setting it.
	 */
	public void setPrintContent(boolean printContent)
	{
		this.printContent = printContent;
	}

	public HorizontalPosition getHorizontalPosition()
	{
		return horizontalPosition;
	}

	/**
	 * Passing NONE drops the attribute from the output. This applies to every enum setter except
	 * setStrokeStyle and setFillStyle.
	 */
	public void setHorizontalPosition(HorizontalPosition horizontalPosition)
	{
		this.horizontalPosition = horizontalPosition;
	}

	public HorizontalRelation getHorizontalRelation()
	{
		return horizontalRelation;
	}

	public void setHorizontalRelation(HorizontalRelation horizontalRelation)
	{
		// Passing NONE leaves style:horizontal-rel out of the output.
		this.horizontalRelation = horizontalRelation;
	}

	public VerticalPosition getVerticalPosition()
	{
		return verticalPosition;
	}

	public void setVerticalPosition(VerticalPosition verticalPosition)
	{
		this.verticalPosition = verticalPosition;
	}

	public VerticalRelation getVerticalRelation()
	{
		return verticalRelation;
	}

	public void setVerticalRelation(VerticalRelation verticalRelation)
	{
		this.verticalRelation = verticalRelation;
	}

	public AnchorType getAnchorType()
	{
		return anchorType;
	}

	public void setAnchorType(AnchorType anchorType)
	{
		this.anchorType = anchorType;
	}

	public int getAnchorPageNumber()
	{
		return anchorPageNumber;
	}

	/**
	 * Values of 0 or less are not written.
	 */
	public void setAnchorPageNumber(int anchorPageNumber)
	{
		this.anchorPageNumber = anchorPageNumber;
	}

	public boolean isFlowWithText()
	{
		return flowWithText;
	}

	/**
	 * Also raises flowWithTextSpecified, so even false is written afterwards; no setter lowers it.
	 */
	public void setFlowWithText(boolean flowWithText)
	{
		this.flowWithText = flowWithText;
		flowWithTextSpecified = true;
	}

	public WrapType getWrap()
	{
		return wrap;
	}

	public void setWrap(WrapType wrap)
	{
		// Passing NONE removes style:wrap from the output, since wrap has no Specified flag.
		this.wrap = wrap;
	}

	public StrokeStyle getStrokeStyle()
	{
		return strokeStyle;
	}

	/**
	 * Raises strokeStyleSpecified, so draw:stroke is written from now on, even for NONE.
	 */
	public void setStrokeStyle(StrokeStyle strokeStyle)
	{
		this.strokeStyle = strokeStyle;
		strokeStyleSpecified = true;
	}

	public String getStrokeDash()
	{
		return strokeDash;
	}

	public void setStrokeDash(String strokeDash)
	{
		// Takes a dash style name as text; nothing here checks that the name exists.
		this.strokeDash = strokeDash;
	}

	public String getAdditionalStrokeDashStyles()
	{
		return additionalStrokeDashStyles;
	}

	public void setAdditionalStrokeDashStyles(String additionalStrokeDashStyles)
	{
		this.additionalStrokeDashStyles = additionalStrokeDashStyles;
	}

	public Size getStrokeWidth()
	{
		return strokeWidth;
	}

	public void setStrokeWidth(Size strokeWidth)
	{
		// Passing null removes svg:stroke-width; the Size is stored by reference.
		this.strokeWidth = strokeWidth;
	}

	public String getStrokeColor()
	{
		return strokeColor;
	}

	/**
	 * Stored as given; an empty string is written as an empty attribute.
	 */
	public void setStrokeColor(String strokeColor)
	{
		this.strokeColor = strokeColor;
	}

	public String getStrokeStartMarker()
	{
		return strokeStartMarker;
	}

	public void setStrokeStartMarker(String strokeStartMarker)
	{
		// Takes the marker name as text; null removes draw:marker-start.
		this.strokeStartMarker = strokeStartMarker;
	}

	public String getStrokeEndMarker()
	{
		return strokeEndMarker;
	}

	public void setStrokeEndMarker(String strokeEndMarker)
	{
		this.strokeEndMarker = strokeEndMarker;
	}

	public Size getStrokeStartMarkerWidth()
	{
		return strokeStartMarkerWidth;
	}

	public void setStrokeStartMarkerWidth(Size strokeStartMarkerWidth)
	{
		this.strokeStartMarkerWidth = strokeStartMarkerWidth;
	}

	public Size getStrokeEndMarkerWidth()
	{
		return strokeEndMarkerWidth;
	}

	public void setStrokeEndMarkerWidth(Size strokeEndMarkerWidth)
	{
		this.strokeEndMarkerWidth = strokeEndMarkerWidth;
	}

	public boolean isStrokeStartMarkerCenter()
	{
		return strokeStartMarkerCenter;
	}

	/**
	 * Raises the Specified flag, so the value is written whether true or false.
	 */
	public void setStrokeStartMarkerCenter(boolean strokeStartMarkerCenter)
	{
		this.strokeStartMarkerCenter = strokeStartMarkerCenter;
		strokeStartMarkerCenterSpecified = true;
	}

	public boolean isStrokeEndMarkerCenter()
	{
		return strokeEndMarkerCenter;
	}

	/**
	 * Raises the Specified flag, so the value is written whether true or false.
	 */
	public void setStrokeEndMarkerCenter(boolean strokeEndMarkerCenter)
	{
		this.strokeEndMarkerCenter = strokeEndMarkerCenter;
		strokeEndMarkerCenterSpecified = true;
	}

	public String getStrokeOpacity()
	{
		return strokeOpacity;
	}

	public void setStrokeOpacity(String strokeOpacity)
	{
		// Raw text written as svg:stroke-opacity; no range check is made here.
		this.strokeOpacity = strokeOpacity;
	}

	public StrokeLineJoin getStrokeLineJoin()
	{
		return strokeLineJoin;
	}

	public void setStrokeLineJoin(StrokeLineJoin strokeLineJoin)
	{
		// Passing NONE removes draw:stroke-linejoin, since no flag keeps it.
		this.strokeLineJoin = strokeLineJoin;
	}

	public FillStyle getFillStyle()
	{
		return fillStyle;
	}

	/**
	 * Same as setStrokeStyle, for draw:fill.
	 */
	public void setFillStyle(FillStyle fillStyle)
	{
		this.fillStyle = fillStyle;
		fillStyleSpecified = true;
	}

	public String getFillColor()
	{
		return fillColor;
	}

	/**
	 * Stored as given; an empty string is written as an empty attribute.
	 */
	public void setFillColor(String fillColor)
	{
		this.fillColor = fillColor;
	}

	public String getSecondaryFillColor()
	{
		return secondaryFillColor;
	}

	public void setSecondaryFillColor(String secondaryFillColor)
	{
		// Unlike parse, which skips empty text, an empty string passed here is written as an empty
		// attribute.
		this.secondaryFillColor = secondaryFillColor;
	}

	public String getFillGradientStyle()
	{
		return fillGradientStyle;
	}

	public void setFillGradientStyle(String fillGradientStyle)
	{
		// Takes the gradient name as text; null removes draw:fill-gradient-name.
		this.fillGradientStyle = fillGradientStyle;
	}

	public int getGradientStepCount()
	{
		return gradientStepCount;
	}

	/**
	 * Pass -1 to leave the attribute out; 0 is written.
	 */
	public void setGradientStepCount(int gradientStepCount)
	{
		this.gradientStepCount = gradientStepCount;
	}

	public String getFillHatchStyle()
	{
		return fillHatchStyle;
	}

	public void setFillHatchStyle(String fillHatchStyle)
	{
		// Takes the hatch name as text; the solid flag is set separately through
		// setSolidFillHatch.
		this.fillHatchStyle = fillHatchStyle;
	}

	public boolean isSolidFillHatch()
	{
		return isSolidFillHatch;
	}

	/**
	 * Raises solidFillHatchSpecified, so false is written too.
	 */
	public void setSolidFillHatch(boolean isSolidFillHatch)
	{
		this.isSolidFillHatch = isSolidFillHatch;
		solidFillHatchSpecified = true;
	}

	public String getFillImage()
	{
		return fillImage;
	}

	public void setFillImage(String fillImage)
	{
		// Takes the image name as text; null removes draw:fill-image-name.
		this.fillImage = fillImage;
	}

	public FillImageRenderingStyle getFillImageRenderingStyle()
	{
		return fillImageRenderingStyle;
	}

	public void setFillImageRenderingStyle(FillImageRenderingStyle fillImageRenderingStyle)
	{
		// Passing NONE removes style:repeat from the output.
		this.fillImageRenderingStyle = fillImageRenderingStyle;
	}

	public String getFillImageWidth()
	{
		return fillImageWidth;
	}

	public void setFillImageWidth(String fillImageWidth)
	{
		// Stored as raw text and written escaped; no Size parsing is applied.
		this.fillImageWidth = fillImageWidth;
	}

	public String getFillImageHeight()
	{
		return fillImageHeight;
	}

	public void setFillImageHeight(String fillImageHeight)
	{
		this.fillImageHeight = fillImageHeight;
	}

	public String getFillImageReferencePositionX()
	{
		return fillImageReferencePositionX;
	}

	public void setFillImageReferencePositionX(String fillImageReferencePositionX)
	{
		this.fillImageReferencePositionX = fillImageReferencePositionX;
	}

	public String getFillImageReferencePositionY()
	{
		return fillImageReferencePositionY;
	}

	public void setFillImageReferencePositionY(String fillImageReferencePositionY)
	{
		this.fillImageReferencePositionY = fillImageReferencePositionY;
	}

	public FillImageReferencePosition getFillImageReferencePosition()
	{
		return fillImageReferencePosition;
	}

	public void setFillImageReferencePosition(FillImageReferencePosition fillImageReferencePosition)
	{
		this.fillImageReferencePosition = fillImageReferencePosition;
	}

	public String getFillImageTileTranslation()
	{
		return fillImageTileTranslation;
	}

	public void setFillImageTileTranslation(String fillImageTileTranslation)
	{
		this.fillImageTileTranslation = fillImageTileTranslation;
	}

	public String getFillOpacity()
	{
		return fillOpacity;
	}

	public void setFillOpacity(String fillOpacity)
	{
		// Sets draw:opacity only; draw:opacity-name is set through setFillGradientOpacity.
		this.fillOpacity = fillOpacity;
	}

	public String getFillGradientOpacity()
	{
		return fillGradientOpacity;
	}

	public void setFillGradientOpacity(String fillGradientOpacity)
	{
		this.fillGradientOpacity = fillGradientOpacity;
	}

	public FillRule getFillRule()
	{
		return fillRule;
	}

	public void setFillRule(FillRule fillRule)
	{
		this.fillRule = fillRule;
	}

	public String getSymbolColor()
	{
		return symbolColor;
	}

	public void setSymbolColor(String symbolColor)
	{
		// Stored as given, so an empty string is written as draw:symbol-color="", which parse
		// would never store.
		this.symbolColor = symbolColor;
	}

	public AnimationType getAnimationType()
	{
		return animationType;
	}

	public void setAnimationType(AnimationType animationType)
	{
		// Passing NONE removes text:animation from the output.
		this.animationType = animationType;
	}

	public AnimationDirection getAnimationDirection()
	{
		return animationDirection;
	}

	public void setAnimationDirection(AnimationDirection animationDirection)
	{
		this.animationDirection = animationDirection;
	}

	public boolean isStartAnimationInside()
	{
		return startAnimationInside;
	}

	public void setStartAnimationInside(boolean startAnimationInside)
	{
		// Only true is written, so false here and never calling it give the same output.
		this.startAnimationInside = startAnimationInside;
	}

	public boolean isStopAnimationInside()
	{
		return stopAnimationInside;
	}

	public void setStopAnimationInside(boolean stopAnimationInside)
	{
		// Same rule as setStartAnimationInside: false is not written.
		this.stopAnimationInside = stopAnimationInside;
	}

	public int getAnimationRepeat()
	{
		return animationRepeat;
	}

	/**
	 * Pass -1 to leave the attribute out; 0 is written.
	 */
	public void setAnimationRepeat(int animationRepeat)
	{
		this.animationRepeat = animationRepeat;
	}

	public String getAnimationDelay()
	{
		return animationDelay;
	}

	public void setAnimationDelay(String animationDelay)
	{
		// Stored as raw text and written as text:animation-delay when non-null.
		this.animationDelay = animationDelay;
	}

	public String getAnimationSteps()
	{
		return animationSteps;
	}

	public void setAnimationSteps(String animationSteps)
	{
		this.animationSteps = animationSteps;
	}

	public boolean isAutoGrowWidth()
	{
		return autoGrowWidth;
	}

	/**
	 * Only true is written.
	 */
	public void setAutoGrowWidth(boolean autoGrowWidth)
	{
		this.autoGrowWidth = autoGrowWidth;
	}

	public boolean isAutoGrowHeight()
	{
		return autoGrowHeight;
	}

	/**
	 * Raises autoGrowHeightSpecified, so false is written too.
	 */
	public void setAutoGrowHeight(boolean autoGrowHeight)
	{
		this.autoGrowHeight = autoGrowHeight;
		autoGrowHeightSpecified = true;
	}

	public boolean isFitToSize()
	{
		return fitToSize;
	}

	/**
	 * Raises fitToSizeSpecified, so false is written too.
	 */
	public void setFitToSize(boolean fitToSize)
	{
		this.fitToSize = fitToSize;
		fitToSizeSpecified = true;
	}

	public boolean isFitToContour()
	{
		return fitToContour;
	}

	/**
	 * Only true is written.
	 */
	public void setFitToContour(boolean fitToContour)
	{
		this.fitToContour = fitToContour;
	}

	public TextAreaHorizontalAlignment getTextAreaHorizontalAlignment()
	{
		return textAreaHorizontalAlignment;
	}

	public void setTextAreaHorizontalAlignment(TextAreaHorizontalAlignment textAreaHorizontalAlignment)
	{
		// Passing NONE removes draw:textarea-horizontal-align from the output.
		this.textAreaHorizontalAlignment = textAreaHorizontalAlignment;
	}

	public TextAreaVerticalAlignment getTextAreaVerticalAlignment()
	{
		return textAreaVerticalAlignment;
	}

	public void setTextAreaVerticalAlignment(TextAreaVerticalAlignment textAreaVerticalAlignment)
	{
		this.textAreaVerticalAlignment = textAreaVerticalAlignment;
	}

	public WordWrapType getWordWrapType()
	{
		return wordWrapType;
	}

	public void setWordWrapType(WordWrapType wordWrapType)
	{
		this.wordWrapType = wordWrapType;
	}

	public ColorMode getColorMode()
	{
		return colorMode;
	}

	public void setColorMode(ColorMode colorMode)
	{
		// Passing NONE removes draw:color-mode from the output.
		this.colorMode = colorMode;
	}

	public boolean isEnableColorInversion()
	{
		return enableColorInversion;
	}

	/**
	 * Raises colorInversionSpecified, so false is written too.
	 */
	public void setEnableColorInversion(boolean enableColorInversion)
	{
		this.enableColorInversion = enableColorInversion;
		colorInversionSpecified = true;
	}

	public int getAdjustLuminance()
	{
		return adjustLuminance;
	}

	/**
	 * Takes a whole percentage, which may be negative; pass Integer.MIN_VALUE to leave it out. The
	 * other colour adjustment setters follow the same rule.
	 */
	public void setAdjustLuminance(int adjustLuminance)
	{
		this.adjustLuminance = adjustLuminance;
	}

	public int getAdjustContrast()
	{
		return adjustContrast;
	}

	public void setAdjustContrast(int adjustContrast)
	{
		// Example: -30 gives draw:contrast="-30%", and Integer.MIN_VALUE removes the attribute.
		this.adjustContrast = adjustContrast;
	}

	public int getAdjustGamma()
	{
		return adjustGamma;
	}

	public void setAdjustGamma(int adjustGamma)
	{
		// Same sentinel as the other colour adjustments: any value other than Integer.MIN_VALUE is
		// written with a percent sign.
		this.adjustGamma = adjustGamma;
	}

	public int getAdjustRed()
	{
		return adjustRed;
	}

	public void setAdjustRed(int adjustRed)
	{
		this.adjustRed = adjustRed;
	}

	public int getAdjustGreen()
	{
		return adjustGreen;
	}

	public void setAdjustGreen(int adjustGreen)
	{
		this.adjustGreen = adjustGreen;
	}

	public int getAdjustBlue()
	{
		return adjustBlue;
	}

	public void setAdjustBlue(int adjustBlue)
	{
		this.adjustBlue = adjustBlue;
	}

	public int getAdjustImageOpacity()
	{
		return adjustImageOpacity;
	}

	/**
	 * Pass -1 to leave the attribute out; 0 is written as "0%".
	 */
	public void setAdjustImageOpacity(int adjustImageOpacity)
	{
		this.adjustImageOpacity = adjustImageOpacity;
	}

	public ShadowVisibility getShadowVisibility()
	{
		return shadowVisibility;
	}

	public void setShadowVisibility(ShadowVisibility shadowVisibility)
	{
		// Sets draw:shadow only; style:shadow is held in the separate shadow string.
		this.shadowVisibility = shadowVisibility;
	}

	public String getShadowOffsetX()
	{
		return shadowOffsetX;
	}

	public void setShadowOffsetX(String shadowOffsetX)
	{
		this.shadowOffsetX = shadowOffsetX;
	}

	public String getShadowOffsetY()
	{
		return shadowOffsetY;
	}

	public void setShadowOffsetY(String shadowOffsetY)
	{
		this.shadowOffsetY = shadowOffsetY;
	}

	public String getShadowColor()
	{
		return shadowColor;
	}

	public void setShadowColor(String shadowColor)
	{
		// Stored as given, so an empty string is written as draw:shadow-color="", which parse
		// would skip.
		this.shadowColor = shadowColor;
	}

	public int getShadowOpacity()
	{
		return shadowOpacity;
	}

	/**
	 * Pass -1 to leave the attribute out; 0 is written as "0%".
	 */
	public void setShadowOpacity(int shadowOpacity)
	{
		this.shadowOpacity = shadowOpacity;
	}

	public String getStartLineSpacingHorizontal()
	{
		return startLineSpacingHorizontal;
	}

	public void setStartLineSpacingHorizontal(String startLineSpacingHorizontal)
	{
		// Raw text, written escaped as draw:start-line-spacing-horizontal when non-null.
		this.startLineSpacingHorizontal = startLineSpacingHorizontal;
	}

	public String getStartLineSpacingVertical()
	{
		return startLineSpacingVertical;
	}

	public void setStartLineSpacingVertical(String startLineSpacingVertical)
	{
		this.startLineSpacingVertical = startLineSpacingVertical;
	}

	public String getEndLineSpacingHorizontal()
	{
		return endLineSpacingHorizontal;
	}

	public void setEndLineSpacingHorizontal(String endLineSpacingHorizontal)
	{
		this.endLineSpacingHorizontal = endLineSpacingHorizontal;
	}

	public String getEndLineSpacingVertical()
	{
		return endLineSpacingVertical;
	}

	public void setEndLineSpacingVertical(String endLineSpacingVertical)
	{
		this.endLineSpacingVertical = endLineSpacingVertical;
	}

	public String getLineDistance()
	{
		return lineDistance;
	}

	public void setLineDistance(String lineDistance)
	{
		// Raw text, written escaped as draw:line-distance when non-null.
		this.lineDistance = lineDistance;
	}

	public String getGuideOverhang()
	{
		return guideOverhang;
	}

	public void setGuideOverhang(String guideOverhang)
	{
		this.guideOverhang = guideOverhang;
	}

	public String getGuideDistance()
	{
		return guideDistance;
	}

	public void setGuideDistance(String guideDistance)
	{
		this.guideDistance = guideDistance;
	}

	public String getStartGuide()
	{
		return startGuide;
	}

	public void setStartGuide(String startGuide)
	{
		this.startGuide = startGuide;
	}

	public String getEndGuide()
	{
		return endGuide;
	}

	public void setEndGuide(String endGuide)
	{
		this.endGuide = endGuide;
	}

	public Placing getPlacing()
	{
		return placing;
	}

	public void setPlacing(Placing placing)
	{
		// Passing NONE removes draw:placing from the output.
		this.placing = placing;
	}

	public boolean isParallel()
	{
		return isParallel;
	}

	public void setParallel(boolean isParallel)
	{
		// Only true is written, so false and never calling this give the same output.
		this.isParallel = isParallel;
	}

	public MeasureHorizontalAlignment getMeasureHorizontalAlignment()
	{
		return measureHorizontalAlignment;
	}

	public void setMeasureHorizontalAlignment(MeasureHorizontalAlignment measureHorizontalAlignment)
	{
		this.measureHorizontalAlignment = measureHorizontalAlignment;
	}

	public MeasureVerticalAlignment getMeasureVerticalAlignment()
	{
		return measureVerticalAlignment;
	}

	public void setMeasureVerticalAlignment(MeasureVerticalAlignment measureVerticalAlignment)
	{
		this.measureVerticalAlignment = measureVerticalAlignment;
	}

	public MeasureUnit getMeasureUnit()
	{
		return measureUnit;
	}

	public void setMeasureUnit(MeasureUnit measureUnit)
	{
		// Passing NONE removes draw:unit from the output.
		this.measureUnit = measureUnit;
	}

	public boolean isShowMeasureUnit()
	{
		return showMeasureUnit;
	}

	/**
	 * Only true is written.
	 */
	public void setShowMeasureUnit(boolean showMeasureUnit)
	{
		this.showMeasureUnit = showMeasureUnit;
	}

	public int getDecimalPlaces()
	{
		return decimalPlaces;
	}

	/**
	 * Pass -1 to leave the attribute out.
	 */
	public void setDecimalPlaces(int decimalPlaces)
	{
		this.decimalPlaces = decimalPlaces;
	}

	public CaptionType getCaptionType()
	{
		return captionType;
	}

	public void setCaptionType(CaptionType captionType)
	{
		this.captionType = captionType;
	}

	public CaptionAngleType getCaptionAngleType()
	{
		return captionAngleType;
	}

	public void setCaptionAngleType(CaptionAngleType captionAngleType)
	{
		this.captionAngleType = captionAngleType;
	}

	public int getCaptionAngle()
	{
		return captionAngle;
	}

	/**
	 * Negative values are not written.
	 */
	public void setCaptionAngle(int captionAngle)
	{
		this.captionAngle = captionAngle;
	}

	public String getCaptionGap()
	{
		return captionGap;
	}

	public void setCaptionGap(String captionGap)
	{
		// Raw text, written escaped as draw:caption-gap when non-null.
		this.captionGap = captionGap;
	}

	public CaptionEscapeDirection getCaptionEscapeDirection()
	{
		return captionEscapeDirection;
	}

	public void setCaptionEscapeDirection(CaptionEscapeDirection captionEscapeDirection)
	{
		// Passing NONE removes draw:caption-escape-direction from the output.
		this.captionEscapeDirection = captionEscapeDirection;
	}

	public String getCaptionEscape()
	{
		return captionEscape;
	}

	public void setCaptionEscape(String captionEscape)
	{
		this.captionEscape = captionEscape;
	}

	public String getCaptionLineLength()
	{
		return captionLineLength;
	}

	public void setCaptionLineLength(String captionLineLength)
	{
		this.captionLineLength = captionLineLength;
	}

	public boolean isCaptionFitLineLength()
	{
		return captionFitLineLength;
	}

	/**
	 * Only true is written.
	 */
	public void setCaptionFitLineLength(boolean captionFitLineLength)
	{
		this.captionFitLineLength = captionFitLineLength;
	}

	public RunThrough getRunThrough()
	{
		return runThrough;
	}

	public void setRunThrough(RunThrough runThrough)
	{
		// Passing NONE removes style:run-through from the output.
		this.runThrough = runThrough;
	}

	public String getWrappedParagraphCount()
	{
		return wrappedParagraphCount;
	}

	public void setWrappedParagraphCount(String wrappedParagraphCount)
	{
		// Takes the count as text, so no sentinel applies; null removes the attribute.
		this.wrappedParagraphCount = wrappedParagraphCount;
	}

	public String getMirror()
	{
		return mirror;
	}

	public void setMirror(String mirror)
	{
		this.mirror = mirror;
	}

	public String getClipping()
	{
		return clipping;
	}

	public void setClipping(String clipping)
	{
		// Stored as text and written as fo:clip when non-null.
		this.clipping = clipping;
	}

	public ProtectType getProtect()
	{
		return protect;
	}

	public void setProtect(ProtectType protect)
	{
		// Passing NONE removes style:protect from the output.
		this.protect = protect;
	}

	public WrapInfluence getWrapInfluenceOnPosition()
	{
		return wrapInfluenceOnPosition;
	}

	public void setWrapInfluenceOnPosition(WrapInfluence wrapInfluenceOnPosition)
	{
		this.wrapInfluenceOnPosition = wrapInfluenceOnPosition;
	}

	public int getBackgroundTransparency()
	{
		return backgroundTransparency;
	}

	/**
	 * Pass -1 to leave the attribute out; 0 is written as "0%".
	 */
	public void setBackgroundTransparency(int backgroundTransparency)
	{
		this.backgroundTransparency = backgroundTransparency;
	}

	public WritingMode getWritingMode()
	{
		return writingMode;
	}

	public void setWritingMode(WritingMode writingMode)
	{
		// Sets style:writing-mode only; loext:writing-mode is kept in a separate field that this
		// setter does not touch.
		this.writingMode = writingMode;
	}

	public int getOldDrawAspect()
	{
		return oldDrawAspect;
	}

	/**
	 * Pass -1 to leave the attribute out.
	 */
	public void setOldDrawAspect(int oldDrawAspect)
	{
		this.oldDrawAspect = oldDrawAspect;
	}

	public Size getVisibleAreaLeft()
	{
		return visibleAreaLeft;
	}

	public void setVisibleAreaLeft(Size visibleAreaLeft)
	{
		// The visible-area values are Size objects kept by reference; null removes each attribute.
		this.visibleAreaLeft = visibleAreaLeft;
	}

	public Size getVisibleAreaTop()
	{
		return visibleAreaTop;
	}

	public void setVisibleAreaTop(Size visibleAreaTop)
	{
		this.visibleAreaTop = visibleAreaTop;
	}

	public Size getVisibleAreaWidth()
	{
		return visibleAreaWidth;
	}

	public void setVisibleAreaWidth(Size visibleAreaWidth)
	{
		this.visibleAreaWidth = visibleAreaWidth;
	}

	public Size getVisibleAreaHeight()
	{
		return visibleAreaHeight;
	}

	public void setVisibleAreaHeight(Size visibleAreaHeight)
	{
		this.visibleAreaHeight = visibleAreaHeight;
	}	

	public Size getWidth()
	{
		return width;
	}

	public void setWidth(Size width)
	{
		// Passing null removes svg:width; the Size is kept by reference and written through its
		// own toString.
		this.width = width;
	}

	public Size getHeight()
	{
		return height;
	}

	public void setHeight(Size height)
	{
		this.height = height;
	}

	public String getRelativeWidth()
	{
		return relativeWidth;
	}

	public void setRelativeWidth(String relativeWidth)
	{
		// Sets style:rel-width only; loext:rel-width-rel is a separate field that this setter
		// leaves alone.
		this.relativeWidth = relativeWidth;
	}

	public String getRelativeHeight()
	{
		return relativeHeight;
	}

	public void setRelativeHeight(String relativeHeight)
	{
		this.relativeHeight = relativeHeight;
	}

	public BackgroundImage getBackgroundImage()
	{
		// Returns the stored object, so changes made to it in place show up in this instance's
		// output.
		return backgroundImage;
	}

	/**
	 * Passing null removes the child. Otherwise it is written after the unknown children.
	 */
	public void setBackgroundImage(BackgroundImage backgroundImage)
	{
		this.backgroundImage = backgroundImage;
	}
}
