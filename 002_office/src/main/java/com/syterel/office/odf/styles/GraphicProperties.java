package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import javax.xml.stream.XMLStreamException;

/**
 * Holds the attributes of one style:graphic-properties element and its optional
 * style:background-image child. It is read from an XML stream and written back as text by
 * toString. Booleans come in two kinds. Those paired with a ...Specified flag remember that the
 * attribute was present, so an explicit false is written back. The others are written only when
 * true, so a parsed false is lost on output. Int fields use a sentinel for "absent" instead of a
 * nullable type.
 */
public class GraphicProperties
{
	private Size chainNextSize;
	private Size minHeight;
	private Size minWidth;
	private Size maxHeight;
	private Size maxWidth;
	private Size margin;
	private Size leftMargin;
	private Size rightMargin;
	private Size topMargin;
	private Size bottomMargin;
	private String backgroundColor;
	private Border border;
	private Border leftBorder;
	private Border rightBorder;
	private Border topBorder;
	private Border bottomBorder;
	private BorderLineWidth borderLineWidth;
	private BorderLineWidth leftBorderLineWidth;
	private BorderLineWidth rightBorderLineWidth;
	private BorderLineWidth topBorderLineWidth;
	private BorderLineWidth bottomBorderLineWidth;
	private Size padding;
	private Size leftPadding;
	private Size rightPadding;
	private Size topPadding;
	private Size bottomPadding;
	private String shadow;
	private boolean printContent;
	private HorizontalPosition horizontalPosition;
	private VerticalPosition verticalPosition;
	private HorizontalRelation horizontalRelation;
	private VerticalRelation verticalRelation;
	private AnchorType anchorType;
	private int anchorPageNumber;
	private boolean flowWithText;
	private boolean flowWithTextSpecified;
	private boolean wrapContour;
	private boolean wrapContourSpecified;
	private WrapType wrap;
	private StrokeStyle strokeStyle;
	private boolean strokeStyleSpecified;
	private String strokeLinecap;
	private String strokeDash;
	private String strokeDashNames;
	private Size strokeWidth;
	private String strokeColor;
	private String strokeStartMarker;
	private String strokeEndMarker;
	private Size strokeStartMarkerWidth;
	private Size strokeEndMarkerWidth;
	private boolean strokeStartMarkerCenter;
	private boolean strokeEndMarkerCenter;
	private String strokeOpacity;
	private StrokeLineJoin strokeLineJoin;
	private FillStyle fillStyle;
	private boolean fillStyleSpecified;
	private String fillColor;
	private String decorative;
	private String allowOverlap;
	private String fillUseSlideBackground;
	private String secondaryFillColor;
	private String fillGradientStyle;
	private int gradientStepCount;
	private String fillHatchStyle;
	private boolean solidFillHatch;
	private boolean solidFillHatchSpecified;
	private String fillImage;
	private FillImageRenderingStyle fillImageRenderingStyle;
	private String fillImageWidth;
	private String fillImageHeight;
	private String fillImageReferencePositionX;
	private String fillImageReferencePositionY;
	private FillImageReferencePosition fillImageReferencePosition;
	private String fillImageTileTranslation;
	private String fillOpacity;
	private String fillGradientOpacity;
	private FillRule fillRule;
	private String symbolColor;
	private AnimationType animationType;
	private AnimationDirection animationDirection;
	private boolean startAnimationInside;
	private boolean stopAnimationInside;
	private int animationRepeat;
	private String animationDelay;
	private String animationSteps;
	private boolean autoGrowWidth;
	private boolean autoGrowHeight;
	private boolean fitToSize;
	private boolean fitToContour;
	private boolean strokeStartMarkerCenterSpecified;
	private boolean strokeEndMarkerCenterSpecified;
	private boolean autoGrowHeightSpecified;
	private boolean fitToSizeSpecified;
	private TextAreaHorizontalAlignment textAreaHorizontalAlignment;
	private TextAreaVerticalAlignment textAreaVerticalAlignment;
	private WordWrapType wordWrapType;
	private ColorMode colorMode;
	private boolean enableColorInversion;
	private boolean enableColorInversionSpecified;
	private int adjustLuminance;
	private int adjustContrast;
	private int adjustGamma;
	private int adjustRed;
	private int adjustGreen;
	private int adjustBlue;
	private int adjustImageOpacity;
	private ShadowVisibility shadowVisibility;
	private String shadowOffsetX;
	private String shadowOffsetY;
	private String shadowColor;
	private int shadowOpacity;
	private String startLineSpacingHorizontal;
	private String startLineSpacingVertical;
	private String endLineSpacingHorizontal;
	private String endLineSpacingVertical;
	private String lineDistance;
	private String guideOverhang;
	private String guideDistance;
	private String startGuide;
	private String endGuide;
	private Placing placing;
	private boolean parallel;
	private MeasureHorizontalAlignment measureHorizontalAlignment;
	private MeasureVerticalAlignment measureVerticalAlignment;
	private MeasureUnit measureUnit;
	private boolean showMeasureUnit;
	private int decimalPlaces;
	private CaptionType captionType;
	private CaptionAngleType captionAngleType;
	private int captionAngle;
	private String captionGap;
	private CaptionEscapeDirection captionEscapeDirection;
	private String captionEscape;
	private String captionLineLength;
	private boolean captionFitLineLength;
	private String svgX;
	private String svgY;
	private RunThrough runThrough;
	private String wrappedParagraphCount;
	private String mirror;
	private String clipping;
	private ProtectType protect;
	private WrapInfluence wrapInfluenceOnPosition;
	private int backgroundTransparency;
	private WritingMode writingMode;
	private int oldDrawAspect;
	private Size visibleAreaLeft;
	private Size visibleAreaTop;
	private Size visibleAreaWidth;
	private Size visibleAreaHeight;
	private BackgroundImage backgroundImage;

	/**
	 * Puts every enum on its NONE value and every sentinel int on its "absent" marker: -1 for most
	 * of them, and Integer.MIN_VALUE for the colour and gamma adjustments. toString leaves an
	 * attribute out whenever its field holds that marker. A fresh instance therefore serialises to
	 * <style:graphic-properties></style:graphic-properties>. The booleans start false and
	 * anchorPageNumber starts at 0, and neither of those is written.
	 */
	public GraphicProperties()
    {
		horizontalPosition = HorizontalPosition.NONE;
		verticalPosition = VerticalPosition.NONE;
		horizontalRelation = HorizontalRelation.NONE;
		verticalRelation = VerticalRelation.NONE;
		anchorType = AnchorType.NONE;
		wrap = WrapType.NONE;
		strokeStyle = StrokeStyle.NONE;
		strokeLineJoin = StrokeLineJoin.NONE;
		fillStyle = FillStyle.NONE;
		// -1 marks gradientStepCount as unset. toString writes it only when it is >= 0, so 0 is a
		// real value and is written. The other -1 markers below (animationRepeat,
		// adjustImageOpacity, shadowOpacity, decimalPlaces, captionAngle, backgroundTransparency,
		// oldDrawAspect) follow the same rule: any negative value is treated as absent on output.
		gradientStepCount = -1;
		fillImageRenderingStyle = FillImageRenderingStyle.NONE;
		fillImageReferencePosition = FillImageReferencePosition.NONE;
		fillRule = FillRule.NONE;
		animationType = AnimationType.NONE;
		animationDirection = AnimationDirection.NONE;
		animationRepeat = -1;
		textAreaHorizontalAlignment = TextAreaHorizontalAlignment.NONE;
		textAreaVerticalAlignment = TextAreaVerticalAlignment.NONE;
		wordWrapType = WordWrapType.NONE;
		colorMode = ColorMode.NONE;
		// These six adjustments use Integer.MIN_VALUE rather than -1 as the "absent" marker.
		// toString writes them whenever the value is greater than Integer.MIN_VALUE, so negative
		// percentages such as -20 are kept and written as "-20%". Only the marker itself is left
		// out of the XML.
		adjustLuminance = Integer.MIN_VALUE;
		adjustContrast = Integer.MIN_VALUE;
		adjustGamma = Integer.MIN_VALUE;
		adjustRed = Integer.MIN_VALUE;
		adjustGreen = Integer.MIN_VALUE;
		adjustBlue = Integer.MIN_VALUE;
		adjustImageOpacity = -1;
		shadowVisibility = ShadowVisibility.NONE;
		shadowOpacity = -1;
		placing = Placing.NONE;
		measureHorizontalAlignment = MeasureHorizontalAlignment.NONE;
		measureVerticalAlignment = MeasureVerticalAlignment.NONE;
		measureUnit = MeasureUnit.NONE;
		decimalPlaces = -1;
		captionType = CaptionType.NONE;
		captionAngleType = CaptionAngleType.NONE;
		captionAngle = -1;
		captionEscapeDirection = CaptionEscapeDirection.NONE;
		this.runThrough = RunThrough.NONE;
		this.protect = ProtectType.NONE;
		this.wrapInfluenceOnPosition = WrapInfluence.NONE;
		this.backgroundTransparency = -1;
		this.writingMode = WritingMode.NONE;
		this.oldDrawAspect = -1;
	}

	/**
	 * The defaults from this() must be in place first, because readProperties only overwrites
	 * fields whose attribute is present (and, for converted fields, non-empty).
	 */
	GraphicProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this();
		readProperties(reader);
	}

	/**
	 * Reads the attributes of the current start tag, then consumes events through the matching end
	 * tag. Empty values are handled in two ways. Fields converted into Size, Border,
	 * BorderLineWidth, an enum, an int or a boolean treat "" like an absent attribute and keep
	 * their constructor default. Plain String fields assigned straight from getAttributeValue
	 * (shadow, strokeDash, the fill-image strings, the measure and caption strings and the rest)
	 * keep "" as it is, and toString writes it back as an empty attribute. Attributes that are
	 * absent leave the String fields null.
	 */
	private void readProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// These two values are used only to recognise the end tag that stops the reading loop.
		String rootLocalName = "graphic-properties";
		String rootNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		// This is style:shadow, kept as a raw string. The separate draw:shadow attribute read
		// further down feeds the ShadowVisibility enum. They are two distinct attributes and are
		// written back independently.
		shadow = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "shadow");
		strokeDash = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-dash");
		// draw:stroke-dash-names is kept in strokeDashNames, which the public API exposes as
		// getAdditionalStrokeDashStyles and setAdditionalStrokeDashStyles.
		strokeDashNames = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-dash-names");
		strokeStartMarker = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start");
		strokeEndMarker = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end");
		strokeOpacity = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-opacity");

		// Field names do not always follow attribute names. fillGradientStyle holds
		// draw:fill-gradient-name, fillHatchStyle holds draw:fill-hatch-name, fillImage holds
		// draw:fill-image-name, fillImageTileTranslation holds draw:tile-repeat-offset and
		// fillGradientOpacity holds draw:opacity-name. toString writes each one under the same
		// attribute name it was read from.
		fillGradientStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-gradient-name");
		fillHatchStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-name");
		fillImage = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-name");
		fillImageWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-width");
		fillImageHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-height");
		fillImageReferencePositionX = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-x");
		fillImageReferencePositionY = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-y");
		fillImageTileTranslation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "tile-repeat-offset");
		// draw:opacity is kept as the text read, for example "45%". Unlike image-opacity and
		// shadow-opacity below, it is not converted to an int.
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

		svgX = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		svgY = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");
		wrappedParagraphCount = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "number-wrapped-paragraphs");
		mirror = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "mirror");
		clipping = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "clip");

		// Colours are read into local variables first and checked for emptiness below. An empty
		// colour attribute therefore leaves the field null, and nothing is written back for it.
		String strokeColorAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-color");
		String fillColorAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-color");
		String secondaryFillColorAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "secondary-fill-color");
		String symbolColorAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "symbol-color");
		String shadowColorAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "shadow-color");
		String backgroundColorAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "background-color");

		String chainNextNameAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "chain-next-name");

		String minHeightAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "min-height");
		String minWidthAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "min-width");
		String maxHeightAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "max-height");
		String maxWidthAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "max-width");
		String marginAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin");
		String leftMarginAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-left");
		String rightMarginAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-right");
		String topMarginAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-top");
		String bottomMarginAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-bottom");

		String borderAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border");
		String leftBorderAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-left");
		String rightBorderAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-right");
		String topBorderAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-top");
		String bottomBorderAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-bottom");

		String borderLineWidthAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width");
		String leftBorderLineWidthAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-left");
		String rightBorderLineWidthAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-right");
		String topBorderLineWidthAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-top");
		String bottomBorderLineWidthAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-bottom");

		String paddingAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding");
		String leftPaddingAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-left");
		String rightPaddingAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-right");
		String topPaddingAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-top");
		String bottomPaddingAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-bottom");

		String printContentAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-content");
		String horizontalPositionAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "horizontal-pos");
		String verticalPositionAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-pos");
		String horizontalRelationAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "horizontal-rel");
		String verticalRelationAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-rel");
		String anchorTypeAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
		String anchorPageNumberAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");
		String flowWithTextAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "flow-with-text");
		String wrapContourAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "wrap-contour");
		String wrapAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "wrap");

		String strokeAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke");
		strokeLinecap = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-linecap");
		String strokeWidthAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-width");
		String strokeStartMarkerWidthAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start-width");
		String strokeEndMarkerWidthAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end-width");
		String strokeStartMarkerCenterAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start-center");
		String strokeEndMarkerCenterAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end-center");
		String strokeLineJoinAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-linejoin");
		String fillStyleAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill");

		String gradientStepCountAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "gradient-step-count");
		String solidFillHatchAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-solid");
		// style:repeat is in the style namespace, although the other fill-image attributes are in
		// the drawing namespace. It drives fillImageRenderingStyle and is written back under the
		// same style prefix.
		String repeatAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "repeat");
		String fillImageRefPointAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point");
		String fillRuleAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fill-rule");

		String animationAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation");
		String animationDirectionAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-direction");
		String animationStartInsideAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-start-inside");
		String animationStopInsideAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-stop-inside");
		String animationRepeatAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-repeat");

		String autoGrowWidthAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "auto-grow-width");
		String autoGrowHeightAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "auto-grow-height");
		String fitToSizeAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fit-to-size");
		String fitToContourAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fit-to-contour");
		String textAreaHorizontalAlignAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "textarea-horizontal-align");
		String textAreaVerticalAlignAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "textarea-vertical-align");

		String wrapOptionAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "wrap-option");
		String colorModeAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "color-mode");
		String colorInversionAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "color-inversion");
		String luminanceAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "luminance");
		String contrastAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "contrast");
		String gammaAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "gamma");
		String redAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "red");
		String greenAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "green");
		String blueAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "blue");
		String imageOpacityAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "image-opacity");

		String shadowAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "shadow");
		String shadowOpacityAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "shadow-opacity");

		String placingAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "placing");
		String parallelAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "parallel");
		String measureAlignAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "measure-align");
		String measureVerticalAlignAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "measure-vertical-align");
		String unitAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "unit");
		String showUnitAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "show-unit");
		String decimalPlacesAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "decimal-places");
		String captionTypeAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-type");
		String captionAngleTypeAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-angle-type");
		String captionAngleAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-angle");
		String captionEscapeDirectionAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-escape-direction");
		String captionFitLineLengthAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-fit-line-length");

		String runThroughAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "run-through");
		String protectAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "protect");
		String wrapInfluenceAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "wrap-influence-on-position");

		String backgroundTransparencyAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "background-transparency");
		String writingModeAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode");

		// draw:ole-draw-aspect is stored in oldDrawAspect. -1 stays in place when it is absent.
		String oldDrawAspectAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "ole-draw-aspect");

		String visibleAreaLeftAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "visible-area-left");
		String visibleAreaTopAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "visible-area-top");
		String visibleAreaWidthAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "visible-area-width");
		String visibleAreaHeightAttr = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "visible-area-height");

		// The test "non-null and non-empty" guards every converted attribute from here on. A
		// present but empty attribute leaves the constructor default unchanged, which is null,
		// NONE, false or the sentinel int.
		if (strokeColorAttr != null && strokeColorAttr.length() > 0)
		{
			strokeColor = strokeColorAttr;
		}

		if (fillColorAttr != null && fillColorAttr.length() > 0)
		{
			fillColor = fillColorAttr;
		}

		if (secondaryFillColorAttr != null && secondaryFillColorAttr.length() > 0)
		{
			secondaryFillColor = secondaryFillColorAttr;
		}

		if (symbolColorAttr != null && symbolColorAttr.length() > 0)
		{
			symbolColor = symbolColorAttr;
		}

		if (shadowColorAttr != null && shadowColorAttr.length() > 0)
		{
			shadowColor = shadowColorAttr;
		}

		if (backgroundColorAttr != null && backgroundColorAttr.length() > 0)
		{
			backgroundColor = backgroundColorAttr;
		}

		if (chainNextNameAttr != null && chainNextNameAttr.length() > 0)
		{
			chainNextSize = new Size(chainNextNameAttr);
		}

		if (minHeightAttr != null && minHeightAttr.length() > 0)
		{
			minHeight = new Size(minHeightAttr);
		}

		if (minWidthAttr != null && minWidthAttr.length() > 0)
		{
			minWidth = new Size(minWidthAttr);
		}

		if (maxHeightAttr != null && maxHeightAttr.length() > 0)
		{
			maxHeight = new Size(maxHeightAttr);
		}

		if (maxWidthAttr != null && maxWidthAttr.length() > 0)
		{
			maxWidth = new Size(maxWidthAttr);
		}

		if (marginAttr != null && marginAttr.length() > 0)
		{
			margin = new Size(marginAttr);
		}

		if (leftMarginAttr != null && leftMarginAttr.length() > 0)
		{
			leftMargin = new Size(leftMarginAttr);
		}

		if (rightMarginAttr != null && rightMarginAttr.length() > 0)
		{
			rightMargin = new Size(rightMarginAttr);
		}

		if (topMarginAttr != null && topMarginAttr.length() > 0)
		{
			topMargin = new Size(topMarginAttr);
		}

		if (bottomMarginAttr != null && bottomMarginAttr.length() > 0)
		{
			bottomMargin = new Size(bottomMarginAttr);
		}

		if (borderAttr != null && borderAttr.length() > 0)
		{
			border = new Border(borderAttr);
		}

		if (leftBorderAttr != null && leftBorderAttr.length() > 0)
		{
			leftBorder = new Border(leftBorderAttr);
		}

		if (rightBorderAttr != null && rightBorderAttr.length() > 0)
		{
			rightBorder = new Border(rightBorderAttr);
		}

		if (topBorderAttr != null && topBorderAttr.length() > 0)
		{
			topBorder = new Border(topBorderAttr);
		}

		if (bottomBorderAttr != null && bottomBorderAttr.length() > 0)
		{
			bottomBorder = new Border(bottomBorderAttr);
		}

		if (borderLineWidthAttr != null && borderLineWidthAttr.length() > 0)
		{
			borderLineWidth = new BorderLineWidth(borderLineWidthAttr);
		}

		if (leftBorderLineWidthAttr != null && leftBorderLineWidthAttr.length() > 0)
		{
			leftBorderLineWidth = new BorderLineWidth(leftBorderLineWidthAttr);
		}

		if (rightBorderLineWidthAttr != null && rightBorderLineWidthAttr.length() > 0)
		{
			rightBorderLineWidth = new BorderLineWidth(rightBorderLineWidthAttr);
		}

		if (topBorderLineWidthAttr != null && topBorderLineWidthAttr.length() > 0)
		{
			topBorderLineWidth = new BorderLineWidth(topBorderLineWidthAttr);
		}

		if (bottomBorderLineWidthAttr != null && bottomBorderLineWidthAttr.length() > 0)
		{
			bottomBorderLineWidth = new BorderLineWidth(bottomBorderLineWidthAttr);
		}

		if (paddingAttr != null && paddingAttr.length() > 0)
		{
			padding = new Size(paddingAttr);
		}

		if (leftPaddingAttr != null && leftPaddingAttr.length() > 0)
		{
			leftPadding = new Size(leftPaddingAttr);
		}

		if (rightPaddingAttr != null && rightPaddingAttr.length() > 0)
		{
			rightPadding = new Size(rightPaddingAttr);
		}

		if (topPaddingAttr != null && topPaddingAttr.length() > 0)
		{
			topPadding = new Size(topPaddingAttr);
		}

		if (bottomPaddingAttr != null && bottomPaddingAttr.length() > 0)
		{
			bottomPadding = new Size(bottomPaddingAttr);
		}

		if (printContentAttr != null && printContentAttr.length() > 0)
		{
			// A parsed "false" and a missing attribute both end with printContent false. toString
			// writes style:print-content only when it is true, so an explicit false in the input
			// does not reach the output. The same holds for autoGrowWidth, fitToContour, parallel,
			// showMeasureUnit, captionFitLineLength and the two animation-inside flags.
			printContent = Util.parseBoolean(printContentAttr);
		}

		if (horizontalPositionAttr != null && horizontalPositionAttr.length() > 0)
		{
			horizontalPosition = EnumUtil.parseHorizontalPosition(horizontalPositionAttr);
		}

		if (verticalPositionAttr != null && verticalPositionAttr.length() > 0)
		{
			verticalPosition = EnumUtil.parseVerticalPosition(verticalPositionAttr);
		}

		if (horizontalRelationAttr != null && horizontalRelationAttr.length() > 0)
		{
			horizontalRelation = EnumUtil.parseHorizontalRelation(horizontalRelationAttr);
		}

		if (verticalRelationAttr != null && verticalRelationAttr.length() > 0)
		{
			verticalRelation = EnumUtil.parseVerticalRelation(verticalRelationAttr);
		}

		if (anchorTypeAttr != null && anchorTypeAttr.length() > 0)
		{
			anchorType = EnumUtil.parseAnchorType(anchorTypeAttr);
		}

		if (anchorPageNumberAttr != null && anchorPageNumberAttr.length() > 0)
		{
			// anchorPageNumber stays 0 when the attribute is absent. toString writes it only when
			// it is > 0, so a parsed 0 or a negative number is dropped on output.
			anchorPageNumber = Util.parseInteger(anchorPageNumberAttr);
		}

		if (flowWithTextAttr != null && flowWithTextAttr.length() > 0)
		{
			flowWithText = Util.parseBoolean(flowWithTextAttr);
			// The flag is what lets toString write style:flow-with-text="false". Without it, false
			// could not be told apart from "never set".
			flowWithTextSpecified = true;
		}

		if (wrapContourAttr != null && wrapContourAttr.length() > 0)
		{
			wrapContour = Util.parseBoolean(wrapContourAttr);
			wrapContourSpecified = true;
		}

		if (wrapAttr != null && wrapAttr.length() > 0)
		{
			wrap = EnumUtil.parseWrapType(wrapAttr);
		}

		// strokeStyleSpecified records that draw:stroke was present. toString writes the attribute
		// when this flag is set, even if the parsed value equals StrokeStyle.NONE, the same
		// constant the constructor uses for "absent".
		if (strokeAttr != null && strokeAttr.length() > 0)
		{
			strokeStyle = EnumUtil.parseStrokeStyle(strokeAttr);
			strokeStyleSpecified = true;
		}

		if (strokeWidthAttr != null && strokeWidthAttr.length() > 0)
		{
			strokeWidth = new Size(strokeWidthAttr);
		}

		if (strokeStartMarkerWidthAttr != null && strokeStartMarkerWidthAttr.length() > 0)
		{
			strokeStartMarkerWidth = new Size(strokeStartMarkerWidthAttr);
		}

		if (strokeEndMarkerWidthAttr != null && strokeEndMarkerWidthAttr.length() > 0)
		{
			strokeEndMarkerWidth = new Size(strokeEndMarkerWidthAttr);
		}

		if (strokeStartMarkerCenterAttr != null && strokeStartMarkerCenterAttr.length() > 0)
		{
			strokeStartMarkerCenter = Util.parseBoolean(strokeStartMarkerCenterAttr);
			strokeStartMarkerCenterSpecified = true;
		}

		if (strokeEndMarkerCenterAttr != null && strokeEndMarkerCenterAttr.length() > 0)
		{
			strokeEndMarkerCenter = Util.parseBoolean(strokeEndMarkerCenterAttr);
			strokeEndMarkerCenterSpecified = true;
		}

		if (strokeLineJoinAttr != null && strokeLineJoinAttr.length() > 0)
		{
			strokeLineJoin = EnumUtil.parseStrokeLineJoin(strokeLineJoinAttr);
		}

		if (fillStyleAttr != null && fillStyleAttr.length() > 0)
		{
			// Works the same way as the stroke flag above. fillStyleSpecified keeps an explicit
			// draw:fill in the output even when it parses to FillStyle.NONE.
			fillStyle = EnumUtil.parseFillStyle(fillStyleAttr);
			fillStyleSpecified = true;
		}

		// A negative step count in the document is stored as it is, but toString writes the field
		// only when it is >= 0, so such a value does not come back out.
		if (gradientStepCountAttr != null && gradientStepCountAttr.length() > 0)
		{
			gradientStepCount = Util.parseInteger(gradientStepCountAttr);
		}

		if (solidFillHatchAttr != null && solidFillHatchAttr.length() > 0)
		{
			solidFillHatch = Util.parseBoolean(solidFillHatchAttr);
			solidFillHatchSpecified = true;
		}

		if (repeatAttr != null && repeatAttr.length() > 0)
		{
			fillImageRenderingStyle = EnumUtil.parseFillImageRenderingStyle(repeatAttr);
		}

		if (fillImageRefPointAttr != null && fillImageRefPointAttr.length() > 0)
		{
			fillImageReferencePosition = EnumUtil.parseFillImageReferencePosition(fillImageRefPointAttr);
		}

		if (fillRuleAttr != null && fillRuleAttr.length() > 0)
		{
			fillRule = EnumUtil.parseFillRule(fillRuleAttr);
		}

		if (animationAttr != null && animationAttr.length() > 0)
		{
			animationType = EnumUtil.parseAnimationType(animationAttr);
		}

		if (animationDirectionAttr != null && animationDirectionAttr.length() > 0)
		{
			animationDirection = EnumUtil.parseAnimationDirection(animationDirectionAttr);
		}

		if (animationStartInsideAttr != null && animationStartInsideAttr.length() > 0)
		{
			startAnimationInside = Util.parseBoolean(animationStartInsideAttr);
		}

		if (animationStopInsideAttr != null && animationStopInsideAttr.length() > 0)
		{
			stopAnimationInside = Util.parseBoolean(animationStopInsideAttr);
		}

		if (animationRepeatAttr != null && animationRepeatAttr.length() > 0)
		{
			// 0 is kept and written back, because only values below 0 count as absent for
			// animationRepeat.
			animationRepeat = Util.parseInteger(animationRepeatAttr);
		}

		if (autoGrowWidthAttr != null && autoGrowWidthAttr.length() > 0)
		{
			autoGrowWidth = Util.parseBoolean(autoGrowWidthAttr);
		}

		if (autoGrowHeightAttr != null && autoGrowHeightAttr.length() > 0)
		{
			autoGrowHeight = Util.parseBoolean(autoGrowHeightAttr);
			autoGrowHeightSpecified = true;
		}

		if (fitToSizeAttr != null && fitToSizeAttr.length() > 0)
		{
			fitToSize = Util.parseBoolean(fitToSizeAttr);
			fitToSizeSpecified = true;
		}

		if (fitToContourAttr != null && fitToContourAttr.length() > 0)
		{
			fitToContour = Util.parseBoolean(fitToContourAttr);
		}

		if (textAreaHorizontalAlignAttr != null && textAreaHorizontalAlignAttr.length() > 0)
		{
			textAreaHorizontalAlignment = EnumUtil.parseTextAreaHorizontalAlignment(textAreaHorizontalAlignAttr);
		}

		if (textAreaVerticalAlignAttr != null && textAreaVerticalAlignAttr.length() > 0)
		{
			textAreaVerticalAlignment = EnumUtil.parseTextAreaVerticalAlignment(textAreaVerticalAlignAttr);
		}

		if (wrapOptionAttr != null && wrapOptionAttr.length() > 0)
		{
			wordWrapType = EnumUtil.parseWordWrapType(wrapOptionAttr);
		}

		if (colorModeAttr != null && colorModeAttr.length() > 0)
		{
			colorMode = EnumUtil.parseColorMode(colorModeAttr);
		}

		// The three loext attributes are read without the emptiness test, so "" is stored and
		// later written back as an empty attribute. Where these reads sit among the conversions
		// does not matter, because the reader is still on the start tag until the loop below.
		decorative = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "decorative");
		allowOverlap = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "allow-overlap");
		fillUseSlideBackground = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "fill-use-slide-background");

		if (colorInversionAttr != null && colorInversionAttr.length() > 0)
		{
			enableColorInversion = Util.parseBoolean(colorInversionAttr);
			enableColorInversionSpecified = true;
		}

		if (luminanceAttr != null && luminanceAttr.length() > 0)
		{
			// The stored int is written back with a % sign appended. For example, 25 comes out as
			// draw:luminance="25%". The same holds for contrast, gamma, red, green and blue.
			adjustLuminance = Util.parseIntegerPercent(luminanceAttr);
		}

		if (contrastAttr != null && contrastAttr.length() > 0)
		{
			adjustContrast = Util.parseIntegerPercent(contrastAttr);
		}

		if (gammaAttr != null && gammaAttr.length() > 0)
		{
			adjustGamma = Util.parseIntegerPercent(gammaAttr);
		}

		if (redAttr != null && redAttr.length() > 0)
		{
			adjustRed = Util.parseIntegerPercent(redAttr);
		}

		if (greenAttr != null && greenAttr.length() > 0)
		{
			adjustGreen = Util.parseIntegerPercent(greenAttr);
		}

		if (blueAttr != null && blueAttr.length() > 0)
		{
			adjustBlue = Util.parseIntegerPercent(blueAttr);
		}

		if (imageOpacityAttr != null && imageOpacityAttr.length() > 0)
		{
			// image-opacity, shadow-opacity and background-transparency use -1 as the absent
			// marker. Unlike the colour adjustments above, a negative result here is not written
			// back.
			adjustImageOpacity = Util.parseIntegerPercent(imageOpacityAttr);
		}

		if (shadowAttr != null && shadowAttr.length() > 0)
		{
			shadowVisibility = EnumUtil.parseShadowVisibility(shadowAttr);
		}

		if (shadowOpacityAttr != null && shadowOpacityAttr.length() > 0)
		{
			shadowOpacity = Util.parseIntegerPercent(shadowOpacityAttr);
		}

		if (placingAttr != null && placingAttr.length() > 0)
		{
			placing = EnumUtil.parsePlacing(placingAttr);
		}

		if (parallelAttr != null && parallelAttr.length() > 0)
		{
			parallel = Util.parseBoolean(parallelAttr);
		}

		if (measureAlignAttr != null && measureAlignAttr.length() > 0)
		{
			measureHorizontalAlignment = EnumUtil.parseMeasureHorizontalAlignment(measureAlignAttr);
		}

		if (measureVerticalAlignAttr != null && measureVerticalAlignAttr.length() > 0)
		{
			measureVerticalAlignment = EnumUtil.parseMeasureVerticalAlignment(measureVerticalAlignAttr);
		}

		if (unitAttr != null && unitAttr.length() > 0)
		{
			measureUnit = EnumUtil.parseMeasureUnit(unitAttr);
		}

		if (showUnitAttr != null && showUnitAttr.length() > 0)
		{
			showMeasureUnit = Util.parseBoolean(showUnitAttr);
		}

		if (decimalPlacesAttr != null && decimalPlacesAttr.length() > 0)
		{
			// -1 means absent. 0 decimal places is a real value and is written.
			decimalPlaces = Util.parseInteger(decimalPlacesAttr);
		}

		if (captionTypeAttr != null && captionTypeAttr.length() > 0)
		{
			captionType = EnumUtil.parseCaptionType(captionTypeAttr);
		}

		if (captionAngleTypeAttr != null && captionAngleTypeAttr.length() > 0)
		{
			captionAngleType = EnumUtil.parseCaptionAngleType(captionAngleTypeAttr);
		}

		if (captionAngleAttr != null && captionAngleAttr.length() > 0)
		{
			// -1 means absent, so any negative caption angle is left out of the output. 0 is
			// written.
			captionAngle = Util.parseInteger(captionAngleAttr);
		}

		if (captionEscapeDirectionAttr != null && captionEscapeDirectionAttr.length() > 0)
		{
			captionEscapeDirection = EnumUtil.parseCaptionEscapeDirection(captionEscapeDirectionAttr);
		}

		if (captionFitLineLengthAttr != null && captionFitLineLengthAttr.length() > 0)
		{
			captionFitLineLength = Util.parseBoolean(captionFitLineLengthAttr);
		}

		if (runThroughAttr != null && runThroughAttr.length() > 0)
		{
			runThrough = EnumUtil.parseRunThrough(runThroughAttr);
		}

		if (protectAttr != null && protectAttr.length() > 0)
		{
			protect = EnumUtil.parseProtectType(protectAttr);
		}

		if (wrapInfluenceAttr != null && wrapInfluenceAttr.length() > 0)
		{
			wrapInfluenceOnPosition = EnumUtil.parseWrapInfluence(wrapInfluenceAttr);
		}

		if (backgroundTransparencyAttr != null && backgroundTransparencyAttr.length() > 0)
		{
			backgroundTransparency = Util.parseIntegerPercent(backgroundTransparencyAttr);
		}

		if (writingModeAttr != null && writingModeAttr.length() > 0)
		{
			writingMode = EnumUtil.parseWritingMode(writingModeAttr);
		}

		if (oldDrawAspectAttr != null && oldDrawAspectAttr.length() > 0)
		{
			// -1 means absent. An aspect of 0 is kept and written.
			oldDrawAspect = Util.parseInteger(oldDrawAspectAttr);
		}

		if (visibleAreaLeftAttr != null && visibleAreaLeftAttr.length() > 0)
		{
			visibleAreaLeft = new Size(visibleAreaLeftAttr);
		}

		if (visibleAreaTopAttr != null && visibleAreaTopAttr.length() > 0)
		{
			visibleAreaTop = new Size(visibleAreaTopAttr);
		}

		if (visibleAreaWidthAttr != null && visibleAreaWidthAttr.length() > 0)
		{
			visibleAreaWidth = new Size(visibleAreaWidthAttr);
		}

		if (visibleAreaHeightAttr != null && visibleAreaHeightAttr.length() > 0)
		{
			visibleAreaHeight = new Size(visibleAreaHeightAttr);
		}

		// Every attribute has already been read by this point. That order matters:
		// reader.get().next() moves the cursor off the start tag, and StAX gives attribute values
		// only while the cursor sits on a start element. The loop walks each event up to the
		// matching end tag of style:graphic-properties and has no other exit. The reader must
		// therefore be on this element's start tag when readProperties is called. On return it is
		// left on that end tag, and the caller continues from there.
		while (true)
		{
			// A style:background-image child is handed to BackgroundImage, which reads from the
			// same reader. After that constructor returns, this same pass goes on to test the
			// event the reader is left on, and only then calls next(). If several background-image
			// children appear, each replaces the previous one, so only the last is kept. Any other
			// child element is stepped over and not stored.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background-image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				backgroundImage = new BackgroundImage(reader);
			}

			// The loop stops only when both the local name and the namespace match. An end tag
			// called graphic-properties in another namespace therefore does not end parsing. A
			// self-closing element still produces an end event in StAX, so an element with no
			// children ends after a single next(). On the first pass the current event is this
			// element's own start tag, which matches neither test.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(rootLocalName) && reader.get().getNamespaceURI().equals(rootNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Returns a copy in which Size, Border and BackgroundImage fields are cloned, so changing
	 * those objects on the copy does not change this instance. Strings and enum constants are
	 * immutable and are assigned as they are. Primitive fields and their sentinel markers are
	 * copied by value, so an unset field stays unset in the copy.
	 */
	@Override
	public GraphicProperties clone()
    {
		// The clone starts from the no-argument constructor, so any field not copied below keeps
		// that constructor's default rather than this instance's value. Each ...Specified flag is
		// copied next to its value. Without the flags the clone would drop explicit false booleans
		// and explicit draw:stroke or draw:fill values from its XML.
		GraphicProperties clonedHeader = new GraphicProperties();

		clonedHeader.strokeDashNames = strokeDashNames;
		clonedHeader.adjustBlue = adjustBlue;
		clonedHeader.adjustContrast = adjustContrast;
		clonedHeader.adjustGamma = adjustGamma;
		clonedHeader.adjustGreen = adjustGreen;
		clonedHeader.adjustImageOpacity = adjustImageOpacity;
		clonedHeader.adjustLuminance = adjustLuminance;
		clonedHeader.adjustRed = adjustRed;
		clonedHeader.anchorPageNumber = anchorPageNumber;
		clonedHeader.anchorType = anchorType;
		clonedHeader.animationDelay = animationDelay;
		clonedHeader.animationDirection = animationDirection;
		clonedHeader.animationRepeat = animationRepeat;
		clonedHeader.animationSteps = animationSteps;
		clonedHeader.animationType = animationType;
		clonedHeader.autoGrowHeight = autoGrowHeight;
		clonedHeader.autoGrowWidth = autoGrowWidth;
		clonedHeader.backgroundColor = backgroundColor;
		clonedHeader.backgroundTransparency = backgroundTransparency;

		// Each reference field is null-checked before clone() is called on it. A null field stays
		// null in the copy, as the constructor left it.
		if (border != null)
		{
			clonedHeader.border = border.clone();
		}

		// BorderLineWidth fields are assigned by reference, so the copy and this instance hold the
		// same object.
		clonedHeader.borderLineWidth = borderLineWidth;

		if (bottomBorder != null)
		{
			clonedHeader.bottomBorder = bottomBorder.clone();
		}

		clonedHeader.bottomBorderLineWidth = bottomBorderLineWidth;

		if (bottomMargin != null)
		{
			clonedHeader.bottomMargin = bottomMargin.clone();
		}

		if (bottomPadding != null)
		{
			clonedHeader.bottomPadding = bottomPadding.clone();
		}

		clonedHeader.captionAngle = captionAngle;
		clonedHeader.captionAngleType = captionAngleType;
		clonedHeader.captionEscape = captionEscape;
		clonedHeader.captionEscapeDirection = captionEscapeDirection;
		clonedHeader.captionFitLineLength = captionFitLineLength;
		clonedHeader.captionGap = captionGap;
		clonedHeader.captionLineLength = captionLineLength;
		clonedHeader.captionType = captionType;
		clonedHeader.clipping = clipping;
		clonedHeader.colorMode = colorMode;
		
		if (chainNextSize != null)
		{
			clonedHeader.chainNextSize = chainNextSize.clone();
		}

		clonedHeader.decimalPlaces = decimalPlaces;
		clonedHeader.enableColorInversion = enableColorInversion;
		clonedHeader.enableColorInversionSpecified = enableColorInversionSpecified;
		clonedHeader.endGuide = endGuide;
		clonedHeader.endLineSpacingHorizontal = endLineSpacingHorizontal;
		clonedHeader.endLineSpacingVertical = endLineSpacingVertical;
		clonedHeader.fillColor = fillColor;
		clonedHeader.decorative= decorative;
		clonedHeader.allowOverlap = allowOverlap;
		clonedHeader.fillUseSlideBackground = fillUseSlideBackground;
		clonedHeader.fillGradientOpacity = fillGradientOpacity;
		clonedHeader.fillGradientStyle = fillGradientStyle;
		clonedHeader.fillHatchStyle = fillHatchStyle;
		clonedHeader.fillImage = fillImage;
		clonedHeader.fillImageHeight = fillImageHeight;
		clonedHeader.fillImageReferencePosition = fillImageReferencePosition;
		clonedHeader.fillImageReferencePositionX = fillImageReferencePositionX;
		clonedHeader.fillImageReferencePositionY = fillImageReferencePositionY;
		clonedHeader.fillImageRenderingStyle = fillImageRenderingStyle;
		clonedHeader.fillImageTileTranslation = fillImageTileTranslation;
		clonedHeader.fillImageWidth = fillImageWidth;
		clonedHeader.fillOpacity = fillOpacity;
		clonedHeader.fillRule = fillRule;
		clonedHeader.fillStyle = fillStyle;
		clonedHeader.fillStyleSpecified = fillStyleSpecified;
		clonedHeader.fitToContour = fitToContour;
		clonedHeader.fitToSize = fitToSize;
		clonedHeader.flowWithText = flowWithText;
		clonedHeader.flowWithTextSpecified = flowWithTextSpecified;
		clonedHeader.wrapContour = wrapContour;
		clonedHeader.wrapContourSpecified = wrapContourSpecified;
		clonedHeader.gradientStepCount = gradientStepCount;
		clonedHeader.guideDistance = guideDistance;
		clonedHeader.guideOverhang = guideOverhang;
		clonedHeader.horizontalPosition = horizontalPosition;
		clonedHeader.horizontalRelation = horizontalRelation;
		clonedHeader.parallel = parallel;
		clonedHeader.solidFillHatch = solidFillHatch;
		clonedHeader.solidFillHatchSpecified = solidFillHatchSpecified;

		if (leftBorder != null)
		{
			clonedHeader.leftBorder = leftBorder.clone();
		}

		clonedHeader.leftBorderLineWidth = leftBorderLineWidth;

		if (leftMargin != null)
		{
			clonedHeader.leftMargin = leftMargin.clone();
		}

		if (leftPadding != null)
		{
			clonedHeader.leftPadding = leftPadding.clone();
		}

		clonedHeader.lineDistance = lineDistance;

		if (margin != null)
		{
			clonedHeader.margin = margin.clone();
		}

		if (maxHeight != null)
		{
			clonedHeader.maxHeight = maxHeight.clone();
		}

		if (maxWidth != null)
		{
			clonedHeader.maxWidth = maxWidth.clone();
		}

		clonedHeader.measureHorizontalAlignment = measureHorizontalAlignment;
		clonedHeader.measureUnit = measureUnit;
		clonedHeader.measureVerticalAlignment = measureVerticalAlignment;

		if (minHeight != null)
		{
			clonedHeader.minHeight = minHeight.clone();
		}

		if (minWidth != null)
		{
			clonedHeader.minWidth = minWidth.clone();
		}
		
		clonedHeader.mirror = mirror;		
		clonedHeader.oldDrawAspect = oldDrawAspect;

		if (padding != null)
		{
			clonedHeader.padding = padding.clone();
		}

		clonedHeader.placing = placing;
		clonedHeader.printContent = printContent;
		clonedHeader.protect = protect;

		if (rightBorder != null)
		{
			clonedHeader.rightBorder = rightBorder.clone();
		}

		clonedHeader.rightBorderLineWidth = rightBorderLineWidth;

		if (rightMargin != null)
		{
			clonedHeader.rightMargin = rightMargin.clone();
		}

		if (rightPadding != null)
		{
			clonedHeader.rightPadding = rightPadding.clone();
		}

		clonedHeader.runThrough = runThrough;
		clonedHeader.secondaryFillColor = secondaryFillColor;
		clonedHeader.shadow = shadow;
		clonedHeader.shadowColor = shadowColor;
		clonedHeader.shadowOffsetX = shadowOffsetX;
		clonedHeader.shadowOffsetY = shadowOffsetY;
		clonedHeader.shadowOpacity = shadowOpacity;
		clonedHeader.shadowVisibility = shadowVisibility;
		clonedHeader.showMeasureUnit = showMeasureUnit;
		clonedHeader.startAnimationInside = startAnimationInside;
		clonedHeader.startGuide = startGuide;
		clonedHeader.startLineSpacingHorizontal = startLineSpacingHorizontal;
		clonedHeader.startLineSpacingVertical = startLineSpacingVertical;
		clonedHeader.stopAnimationInside = stopAnimationInside;
		clonedHeader.strokeDash = strokeDash;
		clonedHeader.strokeColor = strokeColor;
		clonedHeader.strokeEndMarker = strokeEndMarker;
		clonedHeader.strokeEndMarkerCenter = strokeEndMarkerCenter;

		if (strokeEndMarkerWidth != null)
		{
			clonedHeader.strokeEndMarkerWidth = strokeEndMarkerWidth.clone();
		}

		clonedHeader.strokeLineJoin = strokeLineJoin;
		clonedHeader.strokeOpacity = strokeOpacity;
		clonedHeader.strokeStartMarker = strokeStartMarker;
		clonedHeader.strokeStartMarkerCenter = strokeStartMarkerCenter;
		clonedHeader.strokeStartMarkerCenterSpecified = strokeStartMarkerCenterSpecified;
		clonedHeader.strokeEndMarkerCenterSpecified = strokeEndMarkerCenterSpecified;
		clonedHeader.autoGrowHeightSpecified = autoGrowHeightSpecified;
		clonedHeader.fitToSizeSpecified = fitToSizeSpecified;

		if (strokeStartMarkerWidth != null)
		{
			clonedHeader.strokeStartMarkerWidth = strokeStartMarkerWidth.clone();
		}

		clonedHeader.strokeStyle = strokeStyle;
		clonedHeader.strokeStyleSpecified = strokeStyleSpecified;
		clonedHeader.strokeLinecap = strokeLinecap;

		if (strokeWidth != null)
		{
			clonedHeader.strokeWidth = strokeWidth.clone();
		}

		clonedHeader.symbolColor = symbolColor;
		clonedHeader.textAreaHorizontalAlignment = textAreaHorizontalAlignment;
		clonedHeader.textAreaVerticalAlignment = textAreaVerticalAlignment;

		if (topBorder != null)
		{
			clonedHeader.topBorder = topBorder.clone();
		}

		clonedHeader.topBorderLineWidth = topBorderLineWidth;

		if (topMargin != null)
		{
			clonedHeader.topMargin = topMargin.clone();
		}

		if (topPadding != null)
		{
			clonedHeader.topPadding = topPadding.clone();
		}

		clonedHeader.verticalPosition = verticalPosition;
		clonedHeader.verticalRelation = verticalRelation;

		if (visibleAreaHeight != null)
		{
			clonedHeader.visibleAreaHeight = visibleAreaHeight.clone();
		}

		if (visibleAreaLeft != null)
		{
			clonedHeader.visibleAreaLeft = visibleAreaLeft.clone();
		}

		if (visibleAreaTop != null)
		{
			clonedHeader.visibleAreaTop = visibleAreaTop.clone();
		}

		if (visibleAreaWidth != null)
		{
			clonedHeader.visibleAreaWidth = visibleAreaWidth.clone();
		}

		clonedHeader.wordWrapType = wordWrapType;
		clonedHeader.wrap = wrap;	
		clonedHeader.wrapInfluenceOnPosition = wrapInfluenceOnPosition;
		clonedHeader.wrappedParagraphCount = wrappedParagraphCount;
		clonedHeader.writingMode = writingMode;		
		clonedHeader.svgX = svgX;
		clonedHeader.svgY = svgY;

		if (backgroundImage != null)
		{
			// The background image is cloned, so the copy's XML child does not change if this
			// instance's image object is later modified.
			clonedHeader.backgroundImage = backgroundImage.clone();
		}

		return clonedHeader;
	}

	/**
	 * Builds the whole element as text, always with an explicit end tag and never self-closed. The
	 * attribute order is fixed by this method and differs from the order in which attributes were
	 * read. String fields pass through Util.encodeEscapeCharacters. Size, Border, BorderLineWidth
	 * and enum texts are inserted from their own toString or EnumUtil result, without that call.
	 */
	@Override
	public String toString()
    {
		// Each attribute is appended with its own leading space, so the text joins directly after
		// the element name below.
		String str = "";

		if (svgX != null)
		{
			str += " svg:x=\"" + Util.encodeEscapeCharacters(svgX) + "\"";
		}

		if (svgY != null)
		{
			str += " svg:y=\"" + Util.encodeEscapeCharacters(svgY) + "\"";
		}

		if (minHeight != null)
		{
			str += " fo:min-height=\"" + minHeight.toString() + "\"";
		}

		if (minWidth != null)
		{
			str += " fo:min-width=\"" + minWidth.toString() + "\"";
		}

		if (maxHeight != null)
		{
			str += " fo:max-height=\"" + maxHeight.toString() + "\"";
		}

		if (maxWidth != null)
		{
			str += " fo:max-width=\"" + maxWidth.toString() + "\"";
		}

		if (margin != null)
		{
			str += " fo:margin=\"" + margin.toString() + "\"";
		}

		if (leftMargin != null)
		{
			str += " fo:margin-left=\"" + leftMargin.toString() + "\"";
		}

		if (rightMargin != null)
		{
			str += " fo:margin-right=\"" + rightMargin.toString() + "\"";
		}

		if (topMargin != null)
		{
			str += " fo:margin-top=\"" + topMargin.toString() + "\"";
		}

		if (bottomMargin != null)
		{
			str += " fo:margin-bottom=\"" + bottomMargin.toString() + "\"";
		}

		if (backgroundColor != null)
		{
			str += " fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
		}

		// Rule for writing borders. When fo:border is set, the four side fields are not written at
		// all, even if they hold values. Without the shorthand, setting any one side writes all
		// four side attributes, and each missing side gets "none". For example, with only
		// leftBorder set the output is fo:border-left with its value, followed by
		// fo:border-right="none", fo:border-top="none" and fo:border-bottom="none". A document
		// that had only border-left therefore comes back with three extra side attributes after a
		// read-then-write round trip.
		if (border != null)
		{
			str += " fo:border=\"" + border.toString() + "\"";
		}
		else if (leftBorder != null || rightBorder != null || topBorder != null || bottomBorder != null)
		{
			if (leftBorder != null)
			{
				str += " fo:border-left=\"" + leftBorder.toString() + "\"";
			}
			else
			{
				str += " fo:border-left=\"none\"";
			}

			if (rightBorder != null)
			{
				str += " fo:border-right=\"" + rightBorder.toString() + "\"";
			}
			else
			{
				str += " fo:border-right=\"none\"";
			}

			if (topBorder != null)
			{
				str += " fo:border-top=\"" + topBorder.toString() + "\"";
			}
			else
			{
				str += " fo:border-top=\"none\"";
			}

			if (bottomBorder != null)
			{
				str += " fo:border-bottom=\"" + bottomBorder.toString() + "\"";
			}
			else
			{
				str += " fo:border-bottom=\"none\"";
			}
		}

		// The border-line-width attributes are written independently of the border rule above. The
		// shorthand and all four sides can appear together.
		if (borderLineWidth != null)
		{
			str += " style:border-line-width=\"" + borderLineWidth.toString() + "\"";
		}

		if (leftBorderLineWidth != null)
		{
			str += " style:border-line-width-left=\"" + leftBorderLineWidth.toString() + "\"";
		}

		if (rightBorderLineWidth != null)
		{
			str += " style:border-line-width-right=\"" + rightBorderLineWidth.toString() + "\"";
		}

		if (topBorderLineWidth != null)
		{
			str += " style:border-line-width-top=\"" + topBorderLineWidth.toString() + "\"";
		}

		if (bottomBorderLineWidth != null)
		{
			str += " style:border-line-width-bottom=\"" + bottomBorderLineWidth.toString() + "\"";
		}

		if (padding != null)
		{
			str += " fo:padding=\"" + padding.toString() + "\"";
		}

		if (leftPadding != null)
		{
			str += " fo:padding-left=\"" + leftPadding.toString() + "\"";
		}

		if (rightPadding != null)
		{
			str += " fo:padding-right=\"" + rightPadding.toString() + "\"";
		}

		if (topPadding != null)
		{
			str += " fo:padding-top=\"" + topPadding.toString() + "\"";
		}

		if (bottomPadding != null)
		{
			str += " fo:padding-bottom=\"" + bottomPadding.toString() + "\"";
		}

		if (shadow != null)
		{
			str += " style:shadow=\"" + Util.encodeEscapeCharacters(shadow) + "\"";
		}

		// Only true is written; false and "not set" both give no attribute.
		if (printContent)
		{
			str += " style:print-content=\"true\"";
		}

		if (horizontalPosition != HorizontalPosition.NONE)
		{
			str += " style:horizontal-pos=\"" + EnumUtil.parseHorizontalPosition(horizontalPosition) + "\"";
		}

		if (verticalPosition != VerticalPosition.NONE)
		{
			str += " style:vertical-pos=\"" + EnumUtil.parseVerticalPosition(verticalPosition) + "\"";
		}

		if (horizontalRelation != HorizontalRelation.NONE)
		{
			str += " style:horizontal-rel=\"" + EnumUtil.parseHorizontalRelation(horizontalRelation) + "\"";
		}

		if (verticalRelation != VerticalRelation.NONE)
		{
			str += " style:vertical-rel=\"" + EnumUtil.parseVerticalRelation(verticalRelation) + "\"";
		}

		if (anchorType != AnchorType.NONE)
		{
			str += " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
		}

		// The test is > 0 rather than >= 0 because 0 is the default for "absent".
		if (anchorPageNumber > 0)
		{
			str += " text:anchor-page-number=\"" + anchorPageNumber + "\"";
		}

		if (flowWithTextSpecified)
		{
			str += " style:flow-with-text=\"" + (flowWithText ? "true" : "false") + "\"";
		}

		if (wrapContourSpecified)
		{
			str += " style:wrap-contour=\"" + (wrapContour ? "true" : "false") + "\"";
		}

		if (wrap != WrapType.NONE)
		{
			str += " style:wrap=\"" + EnumUtil.parseWrapType(wrap) + "\"";
		}

		// A setStrokeStyle call always sets the flag, so once a stroke style has been assigned
		// through the setter, draw:stroke appears in the output whatever its value.
		if (strokeStyleSpecified || strokeStyle != StrokeStyle.NONE)
		{
			str += " draw:stroke=\"" + EnumUtil.parseStrokeStyle(strokeStyle) + "\"";
		}

		if (strokeLinecap != null)
		{
			str += " svg:stroke-linecap=\"" + Util.encodeEscapeCharacters(strokeLinecap) + "\"";
		}

		if (strokeDash != null)
		{
			str += " draw:stroke-dash=\"" + Util.encodeEscapeCharacters(strokeDash) + "\"";
		}

		if (strokeDashNames != null)
		{
			str += " draw:stroke-dash-names=\"" + Util.encodeEscapeCharacters(strokeDashNames) + "\"";
		}

		if (strokeWidth != null)
		{
			str += " svg:stroke-width=\"" + strokeWidth.toString() + "\"";
		}

		if (strokeColor != null)
		{
			str += " svg:stroke-color=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
		}

		if (strokeStartMarker != null)
		{
			str += " draw:marker-start=\"" + Util.encodeEscapeCharacters(strokeStartMarker) + "\"";
		}

		if (strokeEndMarker != null)
		{
			str += " draw:marker-end=\"" + Util.encodeEscapeCharacters(strokeEndMarker) + "\"";
		}

		if (strokeStartMarkerWidth != null)
		{
			str += " draw:marker-start-width=\"" + strokeStartMarkerWidth.toString() + "\"";
		}

		if (strokeEndMarkerWidth != null)
		{
			str += " draw:marker-end-width=\"" + strokeEndMarkerWidth.toString() + "\"";
		}

		if (strokeStartMarkerCenterSpecified)
		{
			str += " draw:marker-start-center=\"" + (strokeStartMarkerCenter ? "true" : "false") + "\"";
		}

		if (strokeEndMarkerCenterSpecified)
		{
			str += " draw:marker-end-center=\"" + (strokeEndMarkerCenter ? "true" : "false") + "\"";
		}

		if (strokeOpacity != null)
		{
			str += " svg:stroke-opacity=\"" + Util.encodeEscapeCharacters(strokeOpacity) + "\"";
		}

		if (strokeLineJoin != StrokeLineJoin.NONE)
		{
			str += " draw:stroke-linejoin=\"" + EnumUtil.parseStrokeLineJoin(strokeLineJoin) + "\"";
		}

		// Works like draw:stroke above. An explicit fill set through the setter or read from the
		// document is always written.
		if (fillStyleSpecified || fillStyle != FillStyle.NONE)
		{
			str += " draw:fill=\"" + EnumUtil.parseFillStyle(fillStyle) + "\"";
		}

		if (fillColor != null)
		{
			str += " draw:fill-color=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
		}

		if (decorative != null)
		{
			str += " loext:decorative=\"" + Util.encodeEscapeCharacters(decorative) + "\"";
		}

		if (allowOverlap != null)
		{
			str += " loext:allow-overlap=\"" + Util.encodeEscapeCharacters(allowOverlap) + "\"";
		}

		if (fillUseSlideBackground != null)
		{
			str += " loext:fill-use-slide-background=\"" + Util.encodeEscapeCharacters(fillUseSlideBackground) + "\"";
		}

		if (secondaryFillColor != null)
		{
			str += " draw:secondary-fill-color=\"" + Util.encodeEscapeCharacters(secondaryFillColor) + "\"";
		}

		if (fillGradientStyle != null)
		{
			str += " draw:fill-gradient-name=\"" + Util.encodeEscapeCharacters(fillGradientStyle) + "\"";
		}

		// The test is >= 0, so a step count of 0 is written and only the -1 marker is left out.
		if (gradientStepCount >= 0)
		{
			str += " draw:gradient-step-count=\"" + gradientStepCount + "\"";
		}

		if (fillHatchStyle != null)
		{
			str += " draw:fill-hatch-name=\"" + Util.encodeEscapeCharacters(fillHatchStyle) + "\"";
		}

		if (solidFillHatchSpecified)
		{
			str += " draw:fill-hatch-solid=\"" + (solidFillHatch ? "true" : "false") + "\"";
		}

		if (fillImage != null)
		{
			str += " draw:fill-image-name=\"" + Util.encodeEscapeCharacters(fillImage) + "\"";
		}

		if (fillImageRenderingStyle != FillImageRenderingStyle.NONE)
		{
			str += " style:repeat=\"" + EnumUtil.parseFillImageRenderingStyle(fillImageRenderingStyle) + "\"";
		}

		if (fillImageWidth != null)
		{
			str += " draw:fill-image-width=\"" + Util.encodeEscapeCharacters(fillImageWidth) + "\"";
		}

		if (fillImageHeight != null)
		{
			str += " draw:fill-image-height=\"" + Util.encodeEscapeCharacters(fillImageHeight) + "\"";
		}

		if (fillImageReferencePositionX != null)
		{
			str += " draw:fill-image-ref-point-x=\"" + Util.encodeEscapeCharacters(fillImageReferencePositionX) + "\"";
		}

		if (fillImageReferencePositionY != null)
		{
			str += " draw:fill-image-ref-point-y=\"" + Util.encodeEscapeCharacters(fillImageReferencePositionY) + "\"";
		}

		if (fillImageReferencePosition != FillImageReferencePosition.NONE)
		{
			str += " draw:fill-image-ref-point=\"" + EnumUtil.parseFillImageReferencePosition(fillImageReferencePosition) + "\"";
		}

		if (fillImageTileTranslation != null)
		{
			str += " draw:tile-repeat-offset=\"" + Util.encodeEscapeCharacters(fillImageTileTranslation) + "\"";
		}

		if (fillOpacity != null)
		{
			// The text is written as it was read. Unlike draw:image-opacity, no % sign is added
			// here.
			str += " draw:opacity=\"" + Util.encodeEscapeCharacters(fillOpacity) + "\"";
		}

		if (fillGradientOpacity != null)
		{
			str += " draw:opacity-name=\"" + Util.encodeEscapeCharacters(fillGradientOpacity) + "\"";
		}

		if (fillRule != FillRule.NONE)
		{
			str += " svg:fill-rule=\"" + EnumUtil.parseFillRule(fillRule) + "\"";
		}

		if (symbolColor != null)
		{
			str += " draw:symbol-color=\"" + Util.encodeEscapeCharacters(symbolColor) + "\"";
		}

		if (animationType != AnimationType.NONE)
		{
			str += " text:animation=\"" + EnumUtil.parseAnimationType(animationType) + "\"";
		}

		if (animationDirection != AnimationDirection.NONE)
		{
			str += " text:animation-direction=\"" + EnumUtil.parseAnimationDirection(animationDirection) + "\"";
		}

		if (startAnimationInside)
		{
			str += " text:animation-start-inside=\"true\"";
		}

		if (stopAnimationInside)
		{
			str += " text:animation-stop-inside=\"true\"";
		}

		// A repeat count of 0 is written. Only the -1 marker is left out.
		if (animationRepeat >= 0)
		{
			str += " text:animation-repeat=\"" + animationRepeat + "\"";
		}

		if (animationDelay != null)
		{
			str += " text:animation-delay=\"" + Util.encodeEscapeCharacters(animationDelay) + "\"";
		}

		if (animationSteps != null)
		{
			str += " text:animation-steps=\"" + Util.encodeEscapeCharacters(animationSteps) + "\"";
		}

		if (autoGrowWidth)
		{
			str += " draw:auto-grow-width=\"true\"";
		}

		if (autoGrowHeightSpecified)
		{
			str += " draw:auto-grow-height=\"" + (autoGrowHeight ? "true" : "false") + "\"";
		}

		if (fitToSizeSpecified)
		{
			str += " draw:fit-to-size=\"" + (fitToSize ? "true" : "false") + "\"";
		}

		if (fitToContour)
		{
			str += " draw:fit-to-contour=\"true\"";
		}

		if (textAreaHorizontalAlignment != TextAreaHorizontalAlignment.NONE)
		{
			str += " draw:textarea-horizontal-align=\"" + EnumUtil.parseTextAreaHorizontalAlignment(textAreaHorizontalAlignment) + "\"";
		}

		if (textAreaVerticalAlignment != TextAreaVerticalAlignment.NONE)
		{
			str += " draw:textarea-vertical-align=\"" + EnumUtil.parseTextAreaVerticalAlignment(textAreaVerticalAlignment) + "\"";
		}

		if (wordWrapType != WordWrapType.NONE)
		{
			str += " fo:wrap-option=\"" + EnumUtil.parseWordWrapType(wordWrapType) + "\"";
		}

		if (colorMode != ColorMode.NONE)
		{
			str += " draw:color-mode=\"" + EnumUtil.parseColorMode(colorMode) + "\"";
		}

		if (enableColorInversionSpecified)
		{
			str += " draw:color-inversion=\"" + (enableColorInversion ? "true" : "false") + "\"";
		}

		// The comparison is strictly greater than Integer.MIN_VALUE, so negative adjustments such
		// as -100 are written as "-100%".
		if (adjustLuminance > Integer.MIN_VALUE)
		{
			str += " draw:luminance=\"" + adjustLuminance + "%\"";
		}

		if (adjustContrast > Integer.MIN_VALUE)
		{
			str += " draw:contrast=\"" + adjustContrast + "%\"";
		}

		if (adjustGamma > Integer.MIN_VALUE)
		{
			str += " draw:gamma=\"" + adjustGamma + "%\"";
		}

		if (adjustRed > Integer.MIN_VALUE)
		{
			str += " draw:red=\"" + adjustRed + "%\"";
		}

		if (adjustGreen > Integer.MIN_VALUE)
		{
			str += " draw:green=\"" + adjustGreen + "%\"";
		}

		if (adjustBlue > Integer.MIN_VALUE)
		{
			str += " draw:blue=\"" + adjustBlue + "%\"";
		}

		// The test is >= 0, so "0%" is written. A value of -1 or below is treated as absent.
		if (adjustImageOpacity >= 0)
		{
			str += " draw:image-opacity=\"" + adjustImageOpacity + "%\"";
		}

		if (shadowVisibility != ShadowVisibility.NONE)
		{
			str += " draw:shadow=\"" + EnumUtil.parseShadowVisibility(shadowVisibility) + "\"";
		}

		if (shadowOffsetX != null)
		{
			str += " draw:shadow-offset-x=\"" + Util.encodeEscapeCharacters(shadowOffsetX) + "\"";
		}

		if (shadowOffsetY != null)
		{
			str += " draw:shadow-offset-y=\"" + Util.encodeEscapeCharacters(shadowOffsetY) + "\"";
		}

		if (shadowColor != null)
		{
			str += " draw:shadow-color=\"" + Util.encodeEscapeCharacters(shadowColor) + "\"";
		}

		if (shadowOpacity >= 0)
		{
			str += " draw:shadow-opacity=\"" + shadowOpacity + "%\"";
		}

		if (startLineSpacingHorizontal != null)
		{
			str += " draw:start-line-spacing-horizontal=\"" + Util.encodeEscapeCharacters(startLineSpacingHorizontal) + "\"";
		}

		if (startLineSpacingVertical != null)
		{
			str += " draw:start-line-spacing-vertical=\"" + Util.encodeEscapeCharacters(startLineSpacingVertical) + "\"";
		}

		if (endLineSpacingHorizontal != null)
		{
			str += " draw:end-line-spacing-horizontal=\"" + Util.encodeEscapeCharacters(endLineSpacingHorizontal) + "\"";
		}

		if (endLineSpacingVertical != null)
		{
			str += " draw:end-line-spacing-vertical=\"" + Util.encodeEscapeCharacters(endLineSpacingVertical) + "\"";
		}

		if (lineDistance != null)
		{
			str += " draw:line-distance=\"" + Util.encodeEscapeCharacters(lineDistance) + "\"";
		}

		if (guideOverhang != null)
		{
			str += " draw:guide-overhang=\"" + Util.encodeEscapeCharacters(guideOverhang) + "\"";
		}

		if (guideDistance != null)
		{
			str += " draw:guide-distance=\"" + Util.encodeEscapeCharacters(guideDistance) + "\"";
		}

		if (startGuide != null)
		{
			str += " draw:start-guide=\"" + Util.encodeEscapeCharacters(startGuide) + "\"";
		}

		if (endGuide != null)
		{
			str += " draw:end-guide=\"" + Util.encodeEscapeCharacters(endGuide) + "\"";
		}

		if (placing != Placing.NONE)
		{
			str += " draw:placing=\"" + EnumUtil.parsePlacing(placing) + "\"";
		}

		if (parallel)
		{
			str += " draw:parallel=\"true\"";
		}

		if (measureHorizontalAlignment != MeasureHorizontalAlignment.NONE)
		{
			str += " draw:measure-align=\"" + EnumUtil.parseMeasureHorizontalAlignment(measureHorizontalAlignment) + "\"";
		}

		if (measureVerticalAlignment != MeasureVerticalAlignment.NONE)
		{
			str += " draw:measure-vertical-align=\"" + EnumUtil.parseMeasureVerticalAlignment(measureVerticalAlignment) + "\"";
		}

		if (measureUnit != MeasureUnit.NONE)
		{
			str += " draw:unit=\"" + EnumUtil.parseMeasureUnit(measureUnit) + "\"";
		}

		if (showMeasureUnit)
		{
			str += " draw:show-unit=\"true\"";
		}

		if (decimalPlaces >= 0)
		{
			str += " draw:decimal-places=\"" + decimalPlaces + "\"";
		}

		if (captionType != CaptionType.NONE)
		{
			str += " draw:caption-type=\"" + EnumUtil.parseCaptionType(captionType) + "\"";
		}

		if (captionAngleType != CaptionAngleType.NONE)
		{
			str += " draw:caption-angle-type=\"" + EnumUtil.parseCaptionAngleType(captionAngleType) + "\"";
		}

		// Negative caption angles are never written, because -1 doubles as the absent marker.
		if (captionAngle >= 0)
		{
			str += " draw:caption-angle=\"" + captionAngle + "\"";
		}

		if (captionGap != null)
		{
			str += " draw:caption-gap=\"" + Util.encodeEscapeCharacters(captionGap) + "\"";
		}

		if (captionEscapeDirection != CaptionEscapeDirection.NONE)
		{
			str += " draw:caption-escape-direction=\"" + EnumUtil.parseCaptionEscapeDirection(captionEscapeDirection) + "\"";
		}

		if (captionEscape != null)
		{
			str += " draw:caption-escape=\"" + Util.encodeEscapeCharacters(captionEscape) + "\"";
		}

		if (captionLineLength != null)
		{
			str += " draw:caption-line-length=\"" + Util.encodeEscapeCharacters(captionLineLength) + "\"";
		}

		if (captionFitLineLength)
		{
			str += " draw:caption-fit-line-length=\"true\"";
		}

		if (runThrough != RunThrough.NONE)
		{
			str += " style:run-through=\"" + EnumUtil.parseRunThrough(runThrough) + "\"";
		}

		if (wrappedParagraphCount != null)
		{
			str += " style:number-wrapped-paragraphs=\"" + Util.encodeEscapeCharacters(wrappedParagraphCount) + "\"";
		}

		if (mirror != null)
		{
			str += " style:mirror=\"" + Util.encodeEscapeCharacters(mirror) + "\"";
		}

		if (clipping != null)
		{
			str += " fo:clip=\"" + Util.encodeEscapeCharacters(clipping) + "\"";
		}

		if (protect != ProtectType.NONE)
		{
			str += " style:protect=\"" + EnumUtil.parseProtectType(protect) + "\"";
		}

		if (wrapInfluenceOnPosition != WrapInfluence.NONE)
		{
			str += " draw:wrap-influence-on-position=\"" + EnumUtil.parseWrapInfluence(wrapInfluenceOnPosition) + "\"";
		}

		// Written with a % sign appended. For example, 45 gives
		// style:background-transparency="45%".
		if (backgroundTransparency >= 0)
		{
			str += " style:background-transparency=\"" + backgroundTransparency + "%\"";
		}

		if (writingMode != WritingMode.NONE)
		{
			str += " style:writing-mode=\"" + EnumUtil.parseWritingMode(writingMode) + "\"";
		}

		// A value of 0 is written. Only negative values count as absent.
		if (oldDrawAspect >= 0)
		{
			str += " draw:ole-draw-aspect=\"" + oldDrawAspect + "\"";
		}

		if (visibleAreaLeft != null)
		{
			str += " draw:visible-area-left=\"" + visibleAreaLeft.toString() + "\"";
		}

		if (visibleAreaTop != null)
		{
			str += " draw:visible-area-top=\"" + visibleAreaTop.toString() + "\"";
		}

		if (visibleAreaWidth != null)
		{
			str += " draw:visible-area-width=\"" + visibleAreaWidth.toString() + "\"";
		}

		if (visibleAreaHeight != null)
		{
			str += " draw:visible-area-height=\"" + visibleAreaHeight.toString() + "\"";
		}

		// All attributes are collected before the opening tag is closed, because the
		// background-image child has to follow the complete start tag.
		String xml = "<style:graphic-properties" + str + ">";

		// Appended between the start and end tags. With no image and no attributes, the result is
		// exactly the empty form that isEmptyElement checks for.
		if (backgroundImage != null)
		{
			xml += backgroundImage.toString();
		}

		xml += "</style:graphic-properties>";

		return xml;
	}

	/**
	 * Returns true only for the two exact texts of an element with no attributes and no content:
	 * the self-closed form and the open/close pair. toString on a new GraphicProperties() returns
	 * the second form, so this test recognises an instance with nothing set. Any attribute, any
	 * child or any extra whitespace gives false. value must not be null, since equals is called on
	 * it.
	 */
	static boolean isEmptyElement(String value)
    {
		if (value.equals("<style:graphic-properties/>") || value.equals("<style:graphic-properties></style:graphic-properties>"))
		{
			return true;
		}

		return false;
	}

    /**
     * Specifies the X-coordinate.
     * Its value is specified as an absolute or <length>.
     * An example value: "0cm".
     */
	public String getX()
    {
		return svgX;
	}

	/**
	 * The value is escaped on output. null removes svg:x, and "" writes an empty svg:x attribute.
	 */
	public void setX(String x)
    {
		this.svgX = x;
	}

    /**
     * Specifies the Y-coordinate of the origin of this graphic.
     * Its value is specified as an absolute or relative <length>.
     * An example value: "0cm".
     */
	public String getY()
    {
		return svgY;
	}

	public void setY(String y)
    {
		this.svgY = y;
	}

    /**
     * Specifies the minimum height of an element.
     * Its value is specified as an absolute or relative <length>.
     * An example value: "0.303cm".
     */
	public Size getMinHeight()
    {
		// Returns null when fo:min-height was absent or empty. The Size object is returned as
		// stored.
		return minHeight;
	}

	public void setMinHeight(Size minHeight)
    {
		// The reference is kept as passed. Passing null removes fo:min-height from the output.
		this.minHeight = minHeight;
	}

    /**
     * Specifies the minimum width of an element.
     * Its value is specified as an absolute or relative <length>.
     * An example value: "1cm".
     */
	public Size getMinWidth()
    {
		return minWidth;
	}

	public void setMinWidth(Size minWidth)
    {
		this.minWidth = minWidth;
	}

    /**
     * Specifies the maximum height of an element.
     * Its value is specified as an absolute or relative <length>.
     * An example value: "0cm".
     */
	public Size getMaxHeight()
    {
		return maxHeight;
	}

	public void setMaxHeight(Size maxHeight)
    {
		this.maxHeight = maxHeight;
	}

    /**
     * Specifies the maximum width of an element.
     * Its value is specified as an absolute or relative <length>.
     * An example value: "2cm".
     */
	public Size getMaxWidth()
    {
		return maxWidth;
	}

	public void setMaxWidth(Size maxWidth)
    {
		this.maxWidth = maxWidth;
	}

    /**
     * Specifies the top, right, bottom, and left margins of an element.
     * It is expressed as an absolute or relative <length>.
     * An example value: "0.426cm".
     */
	public Size getMargin()
    {
		return margin;
	}

	public void setMargin(Size margin)
    {
		this.margin = margin;
	}

    /**
     * Specifies the left margin of an element.
     * It is expressed as an absolute or relative <length>.
     * An example value: "0.426cm".
     */
	public Size getLeftMargin()
    {
		return leftMargin;
	}

	public void setLeftMargin(Size leftMargin)
    {
		this.leftMargin = leftMargin;
	}

    /**
     * Specifies the right margin of an element.
     * It is expressed as an absolute or relative <length>.
     * An example value: "0.426cm".
     */
	public Size getRightMargin()
    {
		return rightMargin;
	}

	public void setRightMargin(Size rightMargin)
    {
		this.rightMargin = rightMargin;
	}

    /**
     * Specifies the top margin of an element.
     * It is expressed as an absolute or relative <length>.
     * An example value: "0.426cm".
     */
	public Size getTopMargin()
    {
		return topMargin;
	}

	public void setTopMargin(Size topMargin)
    {
		this.topMargin = topMargin;
	}

    /**
     * Specifies the bottom margin of an element.
     * It is expressed as an absolute or relative <length>.
     * An example value: "0.426cm".
     */
	public Size getBottomMargin()
    {
		return bottomMargin;
	}

	public void setBottomMargin(Size bottomMargin)
    {
		this.bottomMargin = bottomMargin;
	}

    /** Specifies the color to be used as background color.
     * Its value is specified as a RGB color.
     * An example value: "#00ffff".
     */
	public String getBackgroundColor()
    {
		// Returns null when fo:background-color was absent or empty. An empty value is never
		// stored here by the reader.
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor)
    {
		this.backgroundColor = backgroundColor;
	}

    /**
     * Specifies border style around an element on all four sides.
     * The value is specified as a color, length, and style.
     * An example value: "0.018cm solid #000000".
     */
	public Border getBorder()
    {
		// Returns the stored Border itself, not a copy, so changes made to it show up in the next
		// toString.
		return border;
	}

	/**
	 * While a border is set here, the four side borders are not written at all. Passing null hands
	 * the output back to the side fields.
	 */
	public void setBorder(Border border)
    {
		this.border = border;
	}

    /**
     * Specifies border style around an element on left side.
     * The value is specified as a color, length, and style.
     * An example value: "0.018cm solid #000000".
     */
	public Border getLeftBorder()
    {
		return leftBorder;
	}

	/**
	 * This side is written only while the shorthand border is null. Setting any one side makes all
	 * four side attributes appear, with "none" for those left null.
	 */
	public void setLeftBorder(Border leftBorder)
    {
		this.leftBorder = leftBorder;
	}

    /**
     * Specifies border style around an element on right side.
     * The value is specified as a color, length, and style.
     * An example value: "0.018cm solid #000000".
     */
	public Border getRightBorder()
    {
		return rightBorder;
	}

	/**
	 * This is written only when no shorthand border is set. If it is null while another side is
	 * set, it comes out as "none".
	 */
	public void setRightBorder(Border rightBorder)
    {
		this.rightBorder = rightBorder;
	}

    /**
     * Specifies border style around an element on top side.
     * The value is specified as a color, length, and style.
     * An example value: "0.018cm solid #000000".
     */
	public Border getTopBorder()
    {
		return topBorder;
	}

	/**
	 * This is written only when no shorthand border is set. If it is null while another side is
	 * set, it comes out as "none".
	 */
	public void setTopBorder(Border topBorder)
    {
		this.topBorder = topBorder;
	}

    /**
     * Specifies border style around an element on bottom side.
     * The value is specified as a color, length, and style.
     * An example value: "0.018cm solid #000000".
     */
	public Border getBottomBorder()
    {
		return bottomBorder;
	}

	/**
	 * This is written only when no shorthand border is set. If it is null while another side is
	 * set, it comes out as "none".
	 */
	public void setBottomBorder(Border bottomBorder)
    {
		this.bottomBorder = bottomBorder;
	}

    /**
     * Specifies border line widths around an element on all four sides.
     * It is expressed as three widths: the outer, possibly the space, then the inner border.
     * An example value: ".05cm .05cm .05cm".
     */
	public BorderLineWidth getBorderLineWidth()
    {
		return borderLineWidth;
	}

	public void setBorderLineWidth(BorderLineWidth borderLineWidth)
    {
		this.borderLineWidth = borderLineWidth;
	}

    /**
     * Specifies border line widths on the left side of an element.
     * It is expressed as three widths: the outer, possibly the space, then the inner border.
     * An example value: ".05cm .05cm .05cm".
     */
	public BorderLineWidth getLeftBorderLineWidth()
    {
		return leftBorderLineWidth;
	}

	public void setLeftBorderLineWidth(BorderLineWidth leftBorderLineWidth)
    {
		this.leftBorderLineWidth = leftBorderLineWidth;
	}

    /**
     * Specifies border line widths on the right side of an element.
     * It is expressed as three widths: the outer, possibly the space, then the inner border.
     * An example value: ".05cm .05cm .05cm".
     */
	public BorderLineWidth getRightBorderLineWidth()
    {
		return rightBorderLineWidth;
	}

	public void setRightBorderLineWidth(BorderLineWidth rightBorderLineWidth)
    {
		this.rightBorderLineWidth = rightBorderLineWidth;
	}

    /**
     * Specifies border line widths on the top side of an element.
     * It is expressed as three widths: the outer, possibly the space, then the inner border.
     * An example value: ".05cm .05cm .05cm".
     */
	public BorderLineWidth getTopBorderLineWidth()
    {
		return topBorderLineWidth;
	}

	public void setTopBorderLineWidth(BorderLineWidth topBorderLineWidth)
    {
		this.topBorderLineWidth = topBorderLineWidth;
	}

    /**
     * Specifies border line widths on the bottom side of an element.
     * It is expressed as three widths: the outer, possibly the space, then the inner border.
     * An example value: ".05cm .05cm .05cm".
     */
	public BorderLineWidth getBottomBorderLineWidth()
    {
		return bottomBorderLineWidth;
	}

	public void setBottomBorderLineWidth(BorderLineWidth bottomBorderLineWidth)
    {
		this.bottomBorderLineWidth = bottomBorderLineWidth;
	}

    /**
     * Specifies the padding space between the edge of a text shape and the text.
     * It is expressed as an absolute or relative <length>.
     * An example value: "0.101cm".
     */
	public Size getPadding()
    {
		return padding;
	}

	public void setPadding(Size padding)
    {
		this.padding = padding;
	}

    /**
     * Specifies the padding space between the left edge of a text shape and its text.
     * It is expressed as an absolute or relative <length>.
     * An example value: "0.101cm".
     */
	public Size getLeftPadding()
    {
		return leftPadding;
	}

	public void setLeftPadding(Size leftPadding)
    {
		this.leftPadding = leftPadding;
	}

    /**
     * Specifies the padding space between the right edge of a text shape and its text.
     * It is expressed as an absolute or relative <length>.
     * An example value: "0.101cm".
     */
	public Size getRightPadding()
    {
		return rightPadding;
	}

	public void setRightPadding(Size rightPadding)
    {
		this.rightPadding = rightPadding;
	}

    /**
     * Specifies the padding space between the top edge of a text shape and its text.
     * It is expressed as an absolute or relative <length>.
     * An example value: "0.101cm".
     */
	public Size getTopPadding()
    {
		return topPadding;
	}

	public void setTopPadding(Size topPadding)
    {
		this.topPadding = topPadding;
	}

    /**
     * Specifies the padding space between the bottom edge of a text shape and its text.
     * It is expressed as an absolute or relative <length>.
     * An example value: "0.101cm".
     */
	public Size getBottomPadding()
    {
		return bottomPadding;
	}

	public void setBottomPadding(Size bottomPadding)
    {
		this.bottomPadding = bottomPadding;
	}

    /**
     * Specifies shadow types.
     * Its value conforms to the <shadow>.
     * An example value: "5pt 10pt none".
     */
	public String getShadow()
    {
		return shadow;
	}

	/**
	 * This sets style:shadow, not draw:shadow. The latter is set through setShadowVisibility.
	 */
	public void setShadow(String shadow)
    {
		this.shadow = shadow;
	}

    /**
     * Specifies whether the content of an element is printed when the document is printed.
     * A value of true indicates that the content is printed. A value of false specifies that it is not.
     * An example value: "false".
     */
	public boolean isPrintContent()
    {
		// Returns false both when the attribute was absent and when it was "false". No flag tells
		// the two apart.
		return printContent;
	}

	public void setPrintContent(boolean printContent)
    {
		this.printContent = printContent;
	}

    /**
     * Specifies the horizontal position of a frame.
     * Its value can be from none to "from-outside", as defined by the Horizontal Position enumeration.
     * An example value: "centre".
     */
	public HorizontalPosition getHorizontalPosition()
    {
		// Returns HorizontalPosition.NONE when the attribute was absent. toString writes nothing
		// for that value.
		return horizontalPosition;
	}

	public void setHorizontalPosition(HorizontalPosition horizontalPosition)
    {
		this.horizontalPosition = horizontalPosition;
	}

    /**
     * Specifies the relation to which the element is horizontally aligned.
     * Its value can be from page to "left" (equivalent to "frame-start"), as defined by the Horizontal Relation enumeration.
     * An example value: "paragraph".
     */
	public HorizontalRelation getHorizontalRelation()
    {
		return horizontalRelation;
	}

	public void setHorizontalRelation(HorizontalRelation horizontalRelation)
    {
		this.horizontalRelation = horizontalRelation;
	}

    /**
     * Specifies the vertical position of a frame.
     * Its value can be from none to "below", as defined by the Vertical Position enumeration.
     * An example value: "middle".
     */
	public VerticalPosition getVerticalPosition()
    {
		return verticalPosition;
	}

	public void setVerticalPosition(VerticalPosition verticalPosition)
    {
		this.verticalPosition = verticalPosition;
	}

    /**
     * Specifies the relation to which an element is vertically aligned.
     * Its value can be from "page" to "text-line", as defined by the Vertical Relation enumeration.
     * An example value: "page".
     */
	public VerticalRelation getVerticalRelation()
    {
		return verticalRelation;
	}

	public void setVerticalRelation(VerticalRelation verticalRelation)
    {
		this.verticalRelation = verticalRelation;
	}

    /**
     * Specifies the type of anchor to use for a text document shape or graphic element.
     * Its value can be from "page" to "char", as defined by the anchor type enumeration.
     * An example value: "paragraph".
     */
	public AnchorType getAnchorType()
    {
		return anchorType;
	}

	public void setAnchorType(AnchorType anchorType)
    {
		this.anchorType = anchorType;
	}

    /**
     * Specifies the page number for the page on which to anchor a text document shape or graphic element if that element is anchored at a page.
     * Its value conforms to the <nonNegativeInteger>.
     * An example value: "2".
     */
	public int getAnchorPageNumber()
    {
		// Returns 0 when no page number was given.
		return anchorPageNumber;
	}

	/**
	 * A value of 0 or below is not written. Pass 0 to leave the attribute out.
	 */
	public void setAnchorPageNumber(int anchorPageNumber)
    {
		this.anchorPageNumber = anchorPageNumber;
	}

    /**
     * Specifies whether a frame should move text around it.
     * A value of true specifies that the frame should move text around it, while a value of false specifies the text order will be changed, and no
     * text will flow around the frame.
     * An example value: "true".
     */
	public boolean isFlowWithText()
    {
		return flowWithText;
	}

	/**
	 * This also marks the attribute as specified, so after any call style:flow-with-text is
	 * written, even when it is false. Nothing in this class clears the flag again.
	 */
	public void setFlowWithText(boolean flowWithText)
    {
		this.flowWithText = flowWithText;
		flowWithTextSpecified = true;
	}

    /**
     * Specifies how text wraps around an anchored object.
     * Its value is specified as one of the Wrap Type enumerations.
     */
	public WrapType getWrap()
    {
		// Returns WrapType.NONE when the attribute was absent. toString leaves style:wrap out in
		// that case.
		return wrap;
	}

	public void setWrap(WrapType wrap)
    {
		this.wrap = wrap;
	}

    /**
     * Specifies the line style.
     * Its value is specified as one of the Stroke Style enumerations.
     * An example value: "dash".
     */
	public StrokeStyle getStrokeStyle()
    {
		return strokeStyle;
	}

	/**
	 * This sets strokeStyleSpecified, so draw:stroke is written after this call even when
	 * StrokeStyle.NONE is passed. Nothing in this class clears the flag again.
	 */
	public void setStrokeStyle(StrokeStyle strokeStyle)
    {
		this.strokeStyle = strokeStyle;
		strokeStyleSpecified = true;
	}

    /**
     * Specifies the line dash style of the stroke, used for the border line or for measurement.
     * Its value is specified as identifier or keyword.
     * An example value: "dash_with_long_spaces".
     */
	public String getStrokeDash()
    {
		return strokeDash;
	}

	public void setStrokeDash(String strokeDash)
    {
		this.strokeDash = strokeDash;
	}

    /** Specifies a list of stroke dash styles for lines of figures or measurement lines.
     * Its value consists of one or more identifiers or keywords, up to the first value that is not an identifier or a keyword.
     * An example value: "stroke_dash dash1".
     */
	public String getAdditionalStrokeDashStyles()
    {
		// This reads strokeDashNames, which is written as draw:stroke-dash-names.
		return strokeDashNames;
	}

	/**
	 * Passing null leaves draw:stroke-dash-names out. An empty string is written as an empty
	 * attribute.
	 */
	public void setAdditionalStrokeDashStyles(String additionalStrokeDashStyles)
    {
		this.strokeDashNames = additionalStrokeDashStyles;
	}

    /**
     * Specifies the stroke width.
     * Its value is specified as absolute <length>.
     * An example value: "0.018cm".
     */
	public Size getStrokeWidth()
    {
		return strokeWidth;
	}

	public void setStrokeWidth(Size strokeWidth)
    {
		this.strokeWidth = strokeWidth;
	}

    /**
     * Specifies the stroke color.
     * Its value is specified as a RGB color.
     * An example value: "#000000".
     */
	public String getStrokeColor()
    {
		return strokeColor;
	}

	public void setStrokeColor(String strokeColor)
    {
		this.strokeColor = strokeColor;
	}

    /**
     * Specifies a marker for the beginning of a line.
     * The value is the name of a drawing marker object.
     */
	public String getStrokeStartMarker()
    {
		return strokeStartMarker;
	}

	public void setStrokeStartMarker(String strokeStartMarker)
    {
		this.strokeStartMarker = strokeStartMarker;
	}

    /**
     * Specifies a marker for the end of a line.
     * The value is the name of a drawing marker object.
     */
	public String getStrokeEndMarker()
    {
		return strokeEndMarker;
	}

	public void setStrokeEndMarker(String strokeEndMarker)
    {
		this.strokeEndMarker = strokeEndMarker;
	}

    /**
     * Specifies the width of the marker for the beginning of the line.
     * The value is an absolute length.
     * An example value: "0.205cm".
     */
	public Size getStrokeStartMarkerWidth()
    {
		return strokeStartMarkerWidth;
	}

	public void setStrokeStartMarkerWidth(Size strokeStartMarkerWidth)
    {
		this.strokeStartMarkerWidth = strokeStartMarkerWidth;
	}

    /**
     * Specifies the width of the marker for the end of the line.
     * The value is an absolute length.
     * An example value: "0.205cm".
     */
	public Size getStrokeEndMarkerWidth()
    {
		return strokeEndMarkerWidth;
	}

	public void setStrokeEndMarkerWidth(Size strokeEndMarkerWidth)
    {
		this.strokeEndMarkerWidth = strokeEndMarkerWidth;
	}

    /**
     * Specifies whether the marker of a line is centered.
     * The value is either true or false.
     * An example value: "true".
     */
	public boolean isStrokeStartMarkerCenter()
    {
		return strokeStartMarkerCenter;
	}

	/**
	 * This marks the attribute as specified, so draw:marker-start-center is written from then on,
	 * as "true" or "false".
	 */
	public void setStrokeStartMarkerCenter(boolean strokeStartMarkerCenter)
    {
		this.strokeStartMarkerCenter = strokeStartMarkerCenter;
		strokeStartMarkerCenterSpecified = true;
	}

    /**
     * Specifies whether the marker of a line is centered.
     * The value is either true or false.
     * An example value: "true".
     */
	public boolean isStrokeEndMarkerCenter()
    {
		return strokeEndMarkerCenter;
	}

	/**
	 * This marks the attribute as specified, so draw:marker-end-center is written from then on, as
	 * "true" or "false".
	 */
	public void setStrokeEndMarkerCenter(boolean strokeEndMarkerCenter)
    {
		this.strokeEndMarkerCenter = strokeEndMarkerCenter;
		strokeEndMarkerCenterSpecified = true;
	}

    /**
     * Specifies the opacity of the stroke.
     * Its value is specified as Percent or Float.
     * An example value: "25%".
     */
	public String getStrokeOpacity()
    {
		return strokeOpacity;
	}

	public void setStrokeOpacity(String strokeOpacity)
    {
		this.strokeOpacity = strokeOpacity;
	}

    /**
     * Specifies how two intersecting solid lines are joined to each other.
     * Its value can be from bevel to round, as defined by the Stroke Line Join enumeration.
     * An example value: "bevel".
     */
	public StrokeLineJoin getStrokeLineJoin()
    {
		return strokeLineJoin;
	}

	public void setStrokeLineJoin(StrokeLineJoin strokeLineJoin)
    {
		this.strokeLineJoin = strokeLineJoin;
	}

    /**
     * Specifies the fill types to use.
     * Its value is specified as one of the fill style enumerations.
     * An example value: "solid".
     */
	public FillStyle getFillStyle()
    {
		return fillStyle;
	}

	/**
	 * This sets fillStyleSpecified, so draw:fill is written after this call even when
	 * FillStyle.NONE is passed.
	 */
	public void setFillStyle(FillStyle fillStyle)
    {
		this.fillStyle = fillStyle;
		fillStyleSpecified = true;
	}

    /**
     * Specifies the fill color to use.
     * Its value is specified as RGB color.
     * An example value: "#004586".
     */
	public String getFillColor()
    {
		return fillColor;
	}

	public void setFillColor(String fillColor)
    {
		this.fillColor = fillColor;
	}

    /**
     * Specifies the secondary fill color to use.
     * Its value is specified as RGB color.
     * An example value: "#004586".
     */
	public String getSecondaryFillColor()
    {
		return secondaryFillColor;
	}

	public void setSecondaryFillColor(String secondaryFillColor)
    {
		this.secondaryFillColor = secondaryFillColor;
	}

    /**
     * Specifies the name of a gradient drawing style.
     * Its value is specified as the name of a gradient drawing style.
     * An example value: "Inverse_20_Gray_20_5".
     */
	public String getFillGradientStyle()
    {
		return fillGradientStyle;
	}

	public void setFillGradientStyle(String fillGradientStyle)
    {
		this.fillGradientStyle = fillGradientStyle;
	}

    /**
     * Specifies the step count for gradient fills.
     * Its value is specified as a non-negative integer.
     * An example value: "12".
     */
	public int getGradientStepCount()
    {
		// Returns -1 when the attribute was absent.
		return gradientStepCount;
	}

	/**
	 * Passing -1, or any negative value, leaves draw:gradient-step-count out of the output.
	 */
	public void setGradientStepCount(int gradientStepCount)
    {
		this.gradientStepCount = gradientStepCount;
	}

    /**
     * Specifies the name of a hatch drawing style.
     * Its value is specified as the name of a hatch drawing style.
     * An example value: "Hatching_20_2_20_Red".
     */
	public String getFillHatchStyle()
    {
		return fillHatchStyle;
	}

	public void setFillHatchStyle(String fillHatchStyle)
    {
		this.fillHatchStyle = fillHatchStyle;
	}

    /**
     * Determine whether a solid color is used.
     * Its value is specified as Boolean value.
     * An example value: "true".
     */
	public boolean isSolidFillHatch()
    {
		return solidFillHatch;
	}

	/**
	 * This marks the attribute as specified, so draw:fill-hatch-solid is written from then on,
	 * including "false".
	 */
	public void setSolidFillHatch(boolean isSolidFillHatch)
    {
		this.solidFillHatch = isSolidFillHatch;
		solidFillHatchSpecified = true;
	}

    /**
     * Specifies the name of a bitmap style.
     * Its value is specified as the name of a bitmap style.
     * An example value: "Fractals".
     */
	public String getFillImage()
    {
		return fillImage;
	}

	public void setFillImage(String fillImage)
    {
		this.fillImage = fillImage;
	}

    /**
     * Specifies whether a background image is tiled repeatedly.
     * Its value is specified as one of the enumeration values no-repeat to stretch.
     * An example value: "repeat".
     */
	public FillImageRenderingStyle getFillImageRenderingStyle()
    {
		// This field comes from style:repeat. It returns FillImageRenderingStyle.NONE when that
		// attribute was absent.
		return fillImageRenderingStyle;
	}

	public void setFillImageRenderingStyle(FillImageRenderingStyle fillImageRenderingStyle)
    {
		this.fillImageRenderingStyle = fillImageRenderingStyle;
	}

    /**
     * Specifies the width of the object to be filled as a percentage of the original image's width.
     * Its value is specified as Percent.
     * An example value: "203.906%".
     */
	public String getFillImageWidth()
    {
		return fillImageWidth;
	}

	public void setFillImageWidth(String fillImageWidth)
    {
		this.fillImageWidth = fillImageWidth;
	}

    /**
     * Specifies the height of the object to be filled as a percentage of the original image's height.
     * Its value is specified as Percent.
     * An example value: "262.53%".
     */
	public String getFillImageHeight()
    {
		return fillImageHeight;
	}

	public void setFillImageHeight(String fillImageHeight)
    {
		this.fillImageHeight = fillImageHeight;
	}

    /**
     * Specifies the offset from the edge of each bitmap tile as a percentage of the bitmap tile's width.
     * Its value is specified as Percent.
     * An example value: "19.17%".
     */
	public String getFillImageReferencePositionX()
    {
		return fillImageReferencePositionX;
	}

	public void setFillImageReferencePositionX(String fillImageReferencePositionX)
    {
		this.fillImageReferencePositionX = fillImageReferencePositionX;
	}

    /**
     * Specifies the offset from the edge of each bitmap tile as a percentage of the bitmap tile's height.
     * Its value is specified as Percent.
     * An example value: "19.17%".
     */
	public String getFillImageReferencePositionY()
    {
		return fillImageReferencePositionY;
	}

	public void setFillImageReferencePositionY(String fillImageReferencePositionY)
    {
		this.fillImageReferencePositionY = fillImageReferencePositionY;
	}

    /**
     * Specifies where a bitmap background image is displayed.
     * Its value can be from "top-left" to "bottom-right", as defined by the Fill Image Reference Position enumeration.
     * An example value: "centre".
     */
	public FillImageReferencePosition getFillImageReferencePosition()
    {
		return fillImageReferencePosition;
	}

	public void setFillImageReferencePosition(FillImageReferencePosition fillImageReferencePosition)
    {
		this.fillImageReferencePosition = fillImageReferencePosition;
	}

    /**
     * Specifies the translation values used to define the movement of each tile, which is used to tile a background image.
     * Its value is specified as percentage.
     * An example value: "32.862% 0%".
     */
	public String getFillImageTileTranslation()
    {
		return fillImageTileTranslation;
	}

	public void setFillImageTileTranslation(String fillImageTileTranslation)
    {
		this.fillImageTileTranslation = fillImageTileTranslation;
	}

    /**
     * Specifies the opacity of a fill style.
     * Its value is specified as Percent.
     * An example value: "45%".
     */
	public String getFillOpacity()
    {
		return fillOpacity;
	}

	public void setFillOpacity(String fillOpacity)
    {
		this.fillOpacity = fillOpacity;
	}

    /**
     * Specifies the name of an opacity style for a fill gradient style.
     * Its value is specified as the name of a opacity style for a fill gradient style.
     * An example value: "VertfadeTo_20_Full_20_green".
     */
	public String getFillGradientOpacity()
    {
		return fillGradientOpacity;
	}

	public void setFillGradientOpacity(String fillGradientOpacity)
    {
		this.fillGradientOpacity = fillGradientOpacity;
	}

    /**
     * Specifies how line intersections are handled in a path.
     * Its value can be from "evenodd" to "nonzero", as defined by the fill rule enumeration.
     * An example value: "evenodd".
     */
	public FillRule getFillRule()
    {
		return fillRule;
	}

	public void setFillRule(FillRule fillRule)
    {
		this.fillRule = fillRule;
	}

    /**
     * Specifies the color of symbols.
     * Its value is specified as a RGB color.
     * An example value: "#333399".
     */
	public String getSymbolColor()
    {
		return symbolColor;
	}

	public void setSymbolColor(String symbolColor)
    {
		this.symbolColor = symbolColor;
	}

    /**
     * Specifies whether the text content of an element is animated.
     * Its value can be from "none" to "glowing", as defined by the animation type enumeration.
     * An example value: "blinking".
     */
	public AnimationType getAnimationType()
    {
		return animationType;
	}

	public void setAnimationType(AnimationType animationType)
    {
		this.animationType = animationType;
	}

    /**
     * Specifies the initial direction of an element that performs an animation.
     * Its value can be from "left" to "alternate", as defined by the animation direction enumeration.
     * An example value: "left".
     */
	public AnimationDirection getAnimationDirection()
    {
		return animationDirection;
	}

	public void setAnimationDirection(AnimationDirection animationDirection)
    {
		this.animationDirection = animationDirection;
	}

    /**
     * Specifies whether an animation starts directly after a text document shape or, graphic element's content is displayed.
     * A value of true specifies that the animation starts directly after an element's content is displayed.
     * An example value: "true".
     */
	public boolean isStartAnimationInside()
    {
		return startAnimationInside;
	}

	public void setStartAnimationInside(boolean startAnimationInside)
    {
		this.startAnimationInside = startAnimationInside;
	}

    /**
     * Specifies whether an animation stops immediately before a text document shape or, graphic element's content is eclipsed.
     * A value of true specifies that the animation stops before the content.
     * An example value: "true".
     */
	public boolean isStopAnimationInside()
    {
		return stopAnimationInside;
	}

	public void setStopAnimationInside(boolean stopAnimationInside)
    {
		this.stopAnimationInside = stopAnimationInside;
	}

    /**
     * Specifies the repetition count of an animation.
     * Its value conforms to the <positiveInteger> type or specifies that the animation is repeated indefinitely.
     * An example value: "2".
     */
	public int getAnimationRepeat()
    {
		// Returns -1 when the attribute was absent.
		return animationRepeat;
	}

	/**
	 * Passing -1 leaves text:animation-repeat out. 0 is written as a real count.
	 */
	public void setAnimationRepeat(int animationRepeat)
    {
		this.animationRepeat = animationRepeat;
	}

    /**
     * Specifies the waiting time before the animation of an element starts.
     * Its value is specified as time.
     * An example value: "PT3S".
     */
	public String getAnimationDelay()
    {
		return animationDelay;
	}

	public void setAnimationDelay(String animationDelay)
    {
		this.animationDelay = animationDelay;
	}

    /**
     * Specifies the number of pixels that move an element.
     * Its value conforms to the <nonNegativeInteger>.
     * An example value: "3".
     */
	public String getAnimationSteps()
    {
		return animationSteps;
	}

	public void setAnimationSteps(String animationSteps)
    {
		this.animationSteps = animationSteps;
	}

    /**
     * Specifies whether a frame's width increases when its content increases.
     * Its value is either true if the frame width increases or false if does not.
     * An example value: "true".
     */
	public boolean isAutoGrowWidth()
    {
		return autoGrowWidth;
	}

	/**
	 * Passing false removes draw:auto-grow-width from the output, because only true is written.
	 */
	public void setAutoGrowWidth(boolean autoGrowWidth)
    {
		this.autoGrowWidth = autoGrowWidth;
	}

    /**
     * Specifies whether a frame's height increases when its content increases.
     * Its value is either true if the frame height increases or false if does not.
     * An example value: "true".
     */
	public boolean isAutoGrowHeight()
    {
		return autoGrowHeight;
	}

	/**
	 * This marks the attribute as specified, so draw:auto-grow-height is written from then on,
	 * including "false".
	 */
	public void setAutoGrowHeight(boolean autoGrowHeight)
    {
		this.autoGrowHeight = autoGrowHeight;
		autoGrowHeightSpecified = true;
	}

    /**
     * Specifies whether the size of an element scales its object to an element's size.
     * Its value is either true if the element scales its object or false if the element cuts the
     * object if the element's size is smaller than the object's size.
     * An example value: "true".
     */
	public boolean isFitToSize()
    {
		return fitToSize;
	}

	/**
	 * This marks the attribute as specified, so draw:fit-to-size is written from then on,
	 * including "false".
	 */
	public void setFitToSize(boolean fitToSize)
    {
		this.fitToSize = fitToSize;
		fitToSizeSpecified = true;
	}

    /**
     * Specifies whether the contour of an element scales its object to the element's contour.
     * Its value is either true if the element scales its object or false if it does not.
     * An example value: "true".
     */
	public boolean isFitToContour()
    {
		return fitToContour;
	}

	public void setFitToContour(boolean fitToContour)
    {
		this.fitToContour = fitToContour;
	}

    /**
     * Specifies the horizontal alignment of the text area in a text object.
     * Its value is specified as one of the enumeration values start to justify.
     * An example value: "centre".
     */
	public TextAreaHorizontalAlignment getTextAreaHorizontalAlignment()
    {
		return textAreaHorizontalAlignment;
	}

	public void setTextAreaHorizontalAlignment(TextAreaHorizontalAlignment textAreaHorizontalAlignment)
    {
		this.textAreaHorizontalAlignment = textAreaHorizontalAlignment;
	}

    /**
     * Specifies the vertical alignment of the text area in a text object.
     * Its value is specified as one of the enumeration values top to justify.
     * An example value: "bottom".
     */
	public TextAreaVerticalAlignment getTextAreaVerticalAlignment()
    {
		return textAreaVerticalAlignment;
	}

	public void setTextAreaVerticalAlignment(TextAreaVerticalAlignment textAreaVerticalAlignment)
    {
		this.textAreaVerticalAlignment = textAreaVerticalAlignment;
	}

    /**
     * Specifies whether text wraps within a text document to stay inside the user's view, even at different zoom levels.
     * A value of autowrap specifies that a text document shape or graphic element's text automatically wraps.
     * An example value: "autowrap".
     */
	public WordWrapType getWordWrapType()
    {
		return wordWrapType;
	}

	public void setWordWrapType(WordWrapType wordWrapType)
    {
		this.wordWrapType = wordWrapType;
	}

    /**
     * Specifies how images are displayed in the drawing shape.
     * Its value can be greyscale, mono, watermark, or standard.
     * An example value: "greyscale".
     */
	public ColorMode getColorMode()
    {
		return colorMode;
	}

	public void setColorMode(ColorMode colorMode)
    {
		this.colorMode = colorMode;
	}

    /**
     * Specifies the color inversion of an image in a shape.
     * Its value is either true to specify that an image's color are inverted or false to specify that they are not inverted.
     */
	public boolean isEnableColorInversion()
    {
		return enableColorInversion;
	}

	/**
	 * This marks the attribute as specified, so draw:color-inversion is written from then on,
	 * including "false".
	 */
	public void setEnableColorInversion(boolean enableColorInversion)
    {
		this.enableColorInversion = enableColorInversion;
		enableColorInversionSpecified = true;
	}

    /**
     * Specifies the luminance of an image in a shape.
     * Its value is specified as Percent.
     * An example value: "25%".
     */
	public int getAdjustLuminance()
    {
		// Returns Integer.MIN_VALUE when the attribute was absent. Negative values are real
		// adjustments.
		return adjustLuminance;
	}

	/**
	 * Passing Integer.MIN_VALUE leaves draw:luminance out. Any other value is written with a %
	 * sign.
	 */
	public void setAdjustLuminance(int adjustLuminance)
    {
		this.adjustLuminance = adjustLuminance;
	}

    /**
     * Specifies the contrast of an image in a shape.
     * Its value is specified as Percent.
     * An example value: "60%".
     */
	public int getAdjustContrast()
    {
		return adjustContrast;
	}

	/**
	 * Passing Integer.MIN_VALUE leaves draw:contrast out. Any other value, including negatives, is
	 * written with a % sign.
	 */
	public void setAdjustContrast(int adjustContrast)
    {
		this.adjustContrast = adjustContrast;
	}

    /**
     * Specifies the gamma value of an image in a shape.
     * Its value is specified as Percent.
     * An example value: "60%".
     */
	public int getAdjustGamma()
    {
		return adjustGamma;
	}

	/**
	 * Passing Integer.MIN_VALUE leaves draw:gamma out. Any other value is written with a % sign.
	 */
	public void setAdjustGamma(int adjustGamma)
    {
		this.adjustGamma = adjustGamma;
	}

    /**
     * Specifies the red value of an image in a shape.
     * Its value is specified as Percent.
     * An example value: "60%".
     */
	public int getAdjustRed()
    {
		return adjustRed;
	}

	/**
	 * Passing Integer.MIN_VALUE leaves draw:red out. Any other value, including negatives, is
	 * written with a % sign.
	 */
	public void setAdjustRed(int adjustRed)
    {
		this.adjustRed = adjustRed;
	}

    /**
     * Specifies the green value of an image in a shape.
     * Its value is specified as Percent.
     * An example value: "60%".
     */
	public int getAdjustGreen()
    {
		return adjustGreen;
	}

	/**
	 * Passing Integer.MIN_VALUE leaves draw:green out. Any other value, including negatives, is
	 * written with a % sign.
	 */
	public void setAdjustGreen(int adjustGreen)
    {
		this.adjustGreen = adjustGreen;
	}

    /**
     * Specifies the blue value of an image in a shape.
     * Its value is specified as Percent.
     * An example value: "60%".
     */
	public int getAdjustBlue()
    {
		return adjustBlue;
	}

	/**
	 * Passing Integer.MIN_VALUE leaves draw:blue out. Any other value, including negatives, is
	 * written with a % sign.
	 */
	public void setAdjustBlue(int adjustBlue)
    {
		this.adjustBlue = adjustBlue;
	}

    /**
     * Specifies the opacity of an image in a shape.
     * Its value is specified as Percent.
     * An example value: "25%".
     */
	public int getAdjustImageOpacity()
    {
		// Returns -1 when the attribute was absent.
		return adjustImageOpacity;
	}

	/**
	 * Passing -1, or any negative value, leaves draw:image-opacity out. 0 is written as "0%".
	 */
	public void setAdjustImageOpacity(int adjustImageOpacity)
    {
		this.adjustImageOpacity = adjustImageOpacity;
	}

    /**
     * Specifies the shadow visibility of an image in a shape.
     * Its value can be from "visible" to "twocolor", as defined by the Shadow Visibility enumeration.
     * An example value: "visible".
     */
	public ShadowVisibility getShadowVisibility()
    {
		return shadowVisibility;
	}

	/**
	 * This sets draw:shadow, which is separate from the style:shadow string handled by setShadow.
	 */
	public void setShadowVisibility(ShadowVisibility shadowVisibility)
    {
		this.shadowVisibility = shadowVisibility;
	}

    /**
     * Specifies  the shadow horizontal offset of an image in a shape.
     * Its value is specified as absolute <length>.
     * An example value: "0.0835cm".
     */
	public String getShadowOffsetX()
    {
		return shadowOffsetX;
	}

	public void setShadowOffsetX(String shadowOffsetX)
    {
		this.shadowOffsetX = shadowOffsetX;
	}

    /**
     * Specifies  the shadow vertical offset of an image in a shape.
     * Its value is specified as absolute <length>.
     * An example value: "0.0835cm".
     */
	public String getShadowOffsetY()
    {
		return shadowOffsetY;
	}

	public void setShadowOffsetY(String shadowOffsetY)
    {
		this.shadowOffsetY = shadowOffsetY;
	}

    /**
     * Specifies the shadow color of an image in a shape.
     * Its value is specified as Color.
     * An example value: "#000000".
     */
	public String getShadowColor()
    {
		return shadowColor;
	}

	public void setShadowColor(String shadowColor)
    {
		this.shadowColor = shadowColor;
	}

    /**
     * Specifies the shadow opacity of an image in a shape.
     * Its value is specified as Percent.
     * An example value: "25%".
     */
	public int getShadowOpacity()
    {
		// Returns -1 when the attribute was absent.
		return shadowOpacity;
	}

	/**
	 * Passing -1, or any negative value, leaves draw:shadow-opacity out. The value is written with
	 * a % sign.
	 */
	public void setShadowOpacity(int shadowOpacity)
    {
		this.shadowOpacity = shadowOpacity;
	}

    /**
     * Specifies the begin line spacing in horizontal direction.
     * Its value is specified as <length>.
     * An example value: "0.313cm".
     */
	public String getStartLineSpacingHorizontal()
    {
		return startLineSpacingHorizontal;
	}

	public void setStartLineSpacingHorizontal(String startLineSpacingHorizontal)
    {
		this.startLineSpacingHorizontal = startLineSpacingHorizontal;
	}

    /**
     * Specifies the begin line spacing in vertical direction.
     * Its value is specified as <length>.
     * An example value: "0.313cm".
     */
	public String getStartLineSpacingVertical()
    {
		return startLineSpacingVertical;
	}

	public void setStartLineSpacingVertical(String startLineSpacingVertical)
    {
		this.startLineSpacingVertical = startLineSpacingVertical;
	}

    /**
     * Specifies the end line spacing in horizontal direction.
     * Its value is specified as <length>.
     * An example value: "0.313cm".
     */
	public String getEndLineSpacingHorizontal()
    {
		return endLineSpacingHorizontal;
	}

	public void setEndLineSpacingHorizontal(String endLineSpacingHorizontal)
    {
		this.endLineSpacingHorizontal = endLineSpacingHorizontal;
	}

    /**
     * Specifies the end line spacing in vertical direction.
     * Its value is specified as <length>.
     * An example value: "0.313cm".
     */
	public String getEndLineSpacingVertical()
    {
		return endLineSpacingVertical;
	}

	public void setEndLineSpacingVertical(String endLineSpacingVertical)
    {
		this.endLineSpacingVertical = endLineSpacingVertical;
	}

    /**
     * Specifies the distance between lines of measurement.
     * Its value is specified as measure.
     * An example value: "0.013cm".
     */
	public String getLineDistance()
    {
		return lineDistance;
	}

	public void setLineDistance(String lineDistance)
    {
		this.lineDistance = lineDistance;
	}

    /**
     * Specifies the continuation of dimension lines after the point of intersection with a dimension line.
     * Its value is specified as measure.
     * An example value: "0.313cm".
     */
	public String getGuideOverhang()
    {
		return guideOverhang;
	}

	public void setGuideOverhang(String guideOverhang)
    {
		this.guideOverhang = guideOverhang;
	}

    /**
     * Specifies the distance between dimension lines and the measured object.
     * Its value is specified as length.
     * An example value: "0.013cm".
     */
	public String getGuideDistance()
    {
		return guideDistance;
	}

	public void setGuideDistance(String guideDistance)
    {
		this.guideDistance = guideDistance;
	}

    /**
     * Specifies measured begin points.
     * Its value is specified as coordinate.
     * An example value: "1.809cm 2.393cm".
     */
	public String getStartGuide()
    {
		return startGuide;
	}

	public void setStartGuide(String startGuide)
    {
		this.startGuide = startGuide;
	}

    /**
     * Specifies measured end points.
     * Its value is specified as coordinate.
     * An example value: "6.658cm 2.393cm".
     */
	public String getEndGuide()
    {
		return endGuide;
	}

	public void setEndGuide(String endGuide)
    {
		this.endGuide = endGuide;
	}

    /**
     * Specifies how to create measured lines.
     * Its value can be from "beside" to "below", as defined by the Placing enumeration.
     * An example value: "beside".
     */
	public Placing getPlacing()
    {
		return placing;
	}

	public void setPlacing(Placing placing)
    {
		this.placing = placing;
	}

    /**
     * Specifies whether the line, which connects the measured objects, is aligned parallel.
     * Its value is either true if the line is aligned parallel to the objects or false if not.
     * An example value: "true".
     */
	public boolean isParallel()
    {
		return parallel;
	}

	public void setParallel(boolean isParallel)
    {
		this.parallel = isParallel;
	}

    /**
     * Specifies how to create horizontally aligned measure lines.
     * Its value can be from "auto" to "right", as defined by the Horizontal Alignment enumeration.
     * An example value: "centre".
     */
	public MeasureHorizontalAlignment getMeasureHorizontalAlignment()
    {
		return measureHorizontalAlignment;
	}

	public void setMeasureHorizontalAlignment(MeasureHorizontalAlignment measureHorizontalAlignment)
    {
		this.measureHorizontalAlignment = measureHorizontalAlignment;
	}

    /**
     * Specifies how to create vertically aligned measure lines.
     * Its value can be from "auto" to "below", as defined by the Vertical Alignment enumeration.
     * An example value: "auto".
     */
	public MeasureVerticalAlignment getMeasureVerticalAlignment()
    {
		return measureVerticalAlignment;
	}

	public void setMeasureVerticalAlignment(MeasureVerticalAlignment measureVerticalAlignment)
    {
		this.measureVerticalAlignment = measureVerticalAlignment;
	}

    /**
     * Specifies the single defined units.
     * Its value can be 1/1000mm, 1/100mm, mm, cm, m, km, pt, pc, inch, foot, mile, or automatic.
     * An example value: "1/1000mm".
     */
	public MeasureUnit getMeasureUnit()
    {
		return measureUnit;
	}

	public void setMeasureUnit(MeasureUnit measureUnit)
    {
		this.measureUnit = measureUnit;
	}

    /**
     * Specifies whether the measuring unit is shown as text in the measured line.
     * Its value is either true if the measuring unit is shown as text in the measured line or false if not.
     * An example value: "true".
     */
	public boolean isShowMeasureUnit()
    {
		return showMeasureUnit;
	}

	public void setShowMeasureUnit(boolean showMeasureUnit)
    {
		this.showMeasureUnit = showMeasureUnit;
	}

    /**
     * Specifies the number of decimal places of measurement values.
     * An example value: "2".
     */
	public int getDecimalPlaces()
    {
		// Returns -1 when the attribute was absent.
		return decimalPlaces;
	}

	/**
	 * Passing -1, or any negative value, leaves draw:decimal-places out.
	 */
	public void setDecimalPlaces(int decimalPlaces)
    {
		this.decimalPlaces = decimalPlaces;
	}

    /**
     * Specifies how to create captions.
     * Its value can be from "straight-line" to "angled-line", as defined by the Type enumeration.
     * An example value: "straight-line".
     */
	public CaptionType getCaptionType()
    {
		return captionType;
	}

	public void setCaptionType(CaptionType captionType)
    {
		this.captionType = captionType;
	}

    /**
     * Specifies how to create angles.
     * Its value can be from "free" to "30", as defined by the Angle enumeration.
     * An example value: "90".
     */
	public CaptionAngleType getCaptionAngleType()
    {
		return captionAngleType;
	}

	public void setCaptionAngleType(CaptionAngleType captionAngleType)
    {
		this.captionAngleType = captionAngleType;
	}

    /**
     * Specifies the caption angle in degrees.
     * Its value is specified as integer.
     * An example value: "0".
     */
	public int getCaptionAngle()
    {
		// Returns -1 when the attribute was absent. A stored negative angle cannot be told apart
		// from that.
		return captionAngle;
	}

	/**
	 * Negative angles are not written, so only 0 and above reach the XML.
	 */
	public void setCaptionAngle(int captionAngle)
    {
		this.captionAngle = captionAngle;
	}

    /**
     * Specifies the distance between the marked point and the annotation.
     * Its value is specified as measure.
     * An example value: ".503cm".
     */
	public String getCaptionGap()
    {
		return captionGap;
	}

	public void setCaptionGap(String captionGap)
    {
		this.captionGap = captionGap;
	}

    /**
     * Specifies the escape direction.
     * Its value can be from "horizontal" to "vertical", as defined by the Escape direction enumeration.
     * An example value: "vertical".
     */
	public CaptionEscapeDirection getCaptionEscapeDirection()
    {
		return captionEscapeDirection;
	}

	public void setCaptionEscapeDirection(CaptionEscapeDirection captionEscapeDirection)
    {
		this.captionEscapeDirection = captionEscapeDirection;
	}

    /**
     * Specifies the escape of text.
     * Its value is either horizontal escape expressed as measure or vertical escape expressed as percent.
     * An example value: "150%".
     */
	public String getCaptionEscape()
    {
		return captionEscape;
	}

	public void setCaptionEscape(String captionEscape)
    {
		this.captionEscape = captionEscape;
	}

    /**
     * Specifies the length of text per line.
     * Its value is specified as measure or percent.
     * An example value: "3.002cm".
     */
	public String getCaptionLineLength()
    {
		return captionLineLength;
	}

	public void setCaptionLineLength(String captionLineLength)
    {
		this.captionLineLength = captionLineLength;
	}

    /**
     * Specifies whether the text fills magnetic points or the lines retain their actually calculated lengths.
     * Its value is either true if the text fills magnetic points or false if the lines retain their actually calculated lengths.
     * An example value: "false".
     */
	public boolean isCaptionFitLineLength()
    {
		return captionFitLineLength;
	}

	public void setCaptionFitLineLength(boolean captionFitLineLength)
    {
		this.captionFitLineLength = captionFitLineLength;
	}

    /**
     * Specifies whether an element is displayed in the foreground or background of the text.
     * Its value can be from "foreground" to "background", as defined by the Run Through enumeration.
     * An example value: "background".
     */
	public RunThrough getRunThrough()
    {
		return runThrough;
	}

	public void setRunThrough(RunThrough runThrough)
    {
		this.runThrough = runThrough;
	}

    /**
     * Specifies the number of paragraphs which is wrapped around a frame, if flow-with-text="false".
     * Its value is specified as nonNegativeInteger.
     * An example value: "2".
     */
	public String getWrappedParagraphCount()
    {
		return wrappedParagraphCount;
	}

	public void setWrappedParagraphCount(String wrappedParagraphCount)
    {
		this.wrappedParagraphCount = wrappedParagraphCount;
	}

    /**
     * Specifies whether shapes on even or odd pages have their graphic properties mirrored.
     * An example value: "horizontal-on-even-pages".
     */
	public String getMirror()
    {
		return mirror;
	}

	public void setMirror(String mirror)
    {
		this.mirror = mirror;
	}

    /**
     * Specifies which area of a graphic is cut off.
     * Its value conforms to a <shape value>.
     * An example value: "rect(0mm 0mm 21mm 0mm)".
     */
	public String getClipping()
    {
		return clipping;
	}

	public void setClipping(String clipping)
    {
		this.clipping = clipping;
	}

    /**
     * Specifies the type of protection that can be applied to a frame.
     * Its value can be from "none" to "size-and-position-and-content-protected", as defined by the Protect Type enumeration.
     * An example value: "size".
     */
	public ProtectType getProtect()
    {
		return protect;
	}

	public void setProtect(ProtectType protect)
    {
		this.protect = protect;
	}

    /**
     * Specifies whether a shape influences the flow of a paragraph.
     * Its value can be from "none" to "run-through", as defined by the Wrap Influence enumeration.
     * An example value: "run-through".
     */
	public WrapInfluence getWrapInfluenceOnPosition()
    {
		return wrapInfluenceOnPosition;
	}

	public void setWrapInfluenceOnPosition(WrapInfluence wrapInfluenceOnPosition)
    {
		this.wrapInfluenceOnPosition = wrapInfluenceOnPosition;
	}

    /**
     * Specifies the transparency of the background.
     * Its value is specified as Percent.
     * An example value: "45%".
     */
	public int getBackgroundTransparency()
    {
		// Returns -1 when the attribute was absent.
		return backgroundTransparency;
	}

	/**
	 * Passing -1, or any negative value, leaves style:background-transparency out.
	 */
	public void setBackgroundTransparency(int backgroundTransparency)
    {
		this.backgroundTransparency = backgroundTransparency;
	}

    /**
     * Specifies the direction a standard stacks characters horizontally in a line of Latin text and the direction a line stacks vertically top to bottom or right to left.
     * Its value can be from "rl-tb" to "tb-lr", as defined by the Writing Mode enumeration.
     * An example value: "tb-rl".
     */
	public WritingMode getWritingMode()
    {
		return writingMode;
	}

	public void setWritingMode(WritingMode writingMode)
    {
		this.writingMode = writingMode;
	}

    /**
     * Specifies the default viewing aspect of a OLE object.
     * Its value is an integer value starting with 0.
     * An example value: "2".
     */
	public int getOldDrawAspect()
    {
		// This holds draw:ole-draw-aspect. It returns -1 when the attribute was absent.
		return oldDrawAspect;
	}

	/**
	 * Passing -1, or any negative value, leaves draw:ole-draw-aspect out.
	 */
	public void setOldDrawAspect(int oldDrawAspect)
    {
		this.oldDrawAspect = oldDrawAspect;
	}

    /**
     * Specifies the visible left area of an object.
     * Its value is specified as a length.
     * An example value: "1.004cm".
     */
	public Size getVisibleAreaLeft()
    {
		return visibleAreaLeft;
	}

	public void setVisibleAreaLeft(Size visibleAreaLeft)
    {
		this.visibleAreaLeft = visibleAreaLeft;
	}

    /**
     * Specifies the visible top area of an object.
     * Its value is specified as a length.
     * An example value: "1.004cm".
     */
	public Size getVisibleAreaTop()
    {
		return visibleAreaTop;
	}

	public void setVisibleAreaTop(Size visibleAreaTop)
    {
		this.visibleAreaTop = visibleAreaTop;
	}

    /**
     * Specifies the visible area width of an object.
     * Its value is specified as a length.
     * An example value: "1.004cm".
     */
	public Size getVisibleAreaWidth()
    {
		return visibleAreaWidth;
	}

	public void setVisibleAreaWidth(Size visibleAreaWidth)
    {
		this.visibleAreaWidth = visibleAreaWidth;
	}

    /**
     * Specifies the visible area height of an object.
     * Its value is specified as a length.
     * An example value: "1.004cm".
     */
	public Size getVisibleAreaHeight()
    {
		return visibleAreaHeight;
	}

	public void setVisibleAreaHeight(Size visibleAreaHeight)
    {
		this.visibleAreaHeight = visibleAreaHeight;
	}

    /**
     * Specifies a background image.
     */
	public BackgroundImage getBackgroundImage()
    {
		// Returns null when no style:background-image child was read. If several were present, the
		// last one is returned.
		return backgroundImage;
	}

	/**
	 * The reference is stored as passed. null removes the style:background-image child from the
	 * output.
	 */
	public void setBackgroundImage(BackgroundImage backgroundImage)
    {
		this.backgroundImage = backgroundImage;
	}
}
