/*
 * Reads one style:paragraph-properties element from an XML stream reader into typed fields, and
 * writes it back out as an XML string. Parsing first collects the attributes of the start element.
 * It converts sizes, borders, enumerations, booleans and integers only when the attribute text is
 * non-empty. It then walks forward to the matching end element, collecting tab stops, a background
 * image and any other child elements as raw XML. An absent value is marked by null, by a NOT_SET
 * or NONE constant, by -1, or by a separate Specified flag, and toString writes an attribute only
 * when its marker shows a value.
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
 * Each attribute of the element maps to one field, read in parse, copied in clone and written in
 * toString; a field added to one of those three needs matching handling in the other two, or it
 * will be lost on copy or output.
 */
public class ParagraphProperties
{
	/**
	 * These String fields hold attribute text exactly as read, with no parsing, so the value is
	 * reproduced unchanged. An attribute that is present with an empty value is stored as "" and
	 * written back as an empty attribute, because only null suppresses output.
	 */
	private String fixedLineHeight;
	private String hyphenationLadderCount;
	private String contextualSpacing;
	/**
	 * The loext fields keep values from the extension namespace apart from their
	 * standard-namespace counterparts, so a document carrying both forms gets both written back.
	 */
	private String loextContextualSpacing;
	private String textJustify;
	private String loextMarginLeft;
	private String loextMarginRight;
	private String loextTextIndent;
	private String loextWritingMode;
	private String fontSize;
	private String hyphenationKeep;
	private String wordSpacingMinimum;
	private String wordSpacingMaximum;
	private String hyphenationKeepLine;
	private String hyphenationKeepType;
	
	/**
	 * These are parsed from the attribute text; null means the attribute was absent or empty, and
	 * toString omits it.
	 */
	private Size minimumLineHeight;
	private Size lineDistance;
	
	/**
	 * The NOT_SET and NONE defaults are the absent markers; toString skips the attribute while the
	 * field still holds that constant.
	 */
	private TextAlignment textAlignment = TextAlignment.NOT_SET;
	private TextAlignmentLastLine textAlignmentLastLine = TextAlignmentLastLine.NONE;
	
	/**
	 * A plain boolean can't tell false from absent, so each Specified flag records that the
	 * attribute was read or set; toString then writes the value, true or false, only when the flag
	 * is set.
	 */
	private boolean justifySingleWord;
	private boolean justifySingleWordSpecified;

	/**
	 * -1 means absent, and toString writes these only when greater than -1. A value of 0 is
	 * therefore written, while any negative value is dropped.
	 */
	private int widows = -1;
	private int orphans = -1;

	/**
	 * Holds the style:tab-stop children in the order they were met; they are written back inside a
	 * style:tab-stops wrapper.
	 */
	private List<TabStop> tabStops = new ArrayList<TabStop>();
	/**
	 * Holds every other child element as raw XML so it can be reproduced in toString without this
	 * class understanding it.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();
	
	private Size tabStopDistance;

	/**
	 * Kept as raw text, unlike the style-namespace tab-stop-distance, which is parsed into a Size.
	 */
	private String loextTabStopDistance;
	
	private VerticalAlignment verticalAlignment = VerticalAlignment.NOT_SET;

	/**
	 * border covers all four sides. Whenever it is non-null, toString writes only fo:border and
	 * ignores the four side fields below.
	 */
	private Border border;
	private Border leftBorder;
	private Border rightBorder;
	private Border topBorder;
	private Border bottomBorder;
	
	/**
	 * Unlike borders, the shorthand line width and each side width are written independently, so
	 * all five can appear together.
	 */
	private BorderLineWidth borderLineWidth;
	private BorderLineWidth leftBorderLineWidth;
	private BorderLineWidth rightBorderLineWidth;
	private BorderLineWidth topBorderLineWidth;
	private BorderLineWidth bottomBorderLineWidth;

	/**
	 * Padding and margin are also written independently: the shorthand and side values can all be
	 * output at once, with no precedence between them.
	 */
	private Size padding;
	private Size leftPadding;
	private Size rightPadding;
	private Size topPadding;
	private Size bottomPadding;

	private Size margin;
	private Size leftMargin;
	private Size rightMargin;
	private Size topMargin;
	private Size bottomMargin;

	private String backgroundColor;

	private Break breakBefore = Break.NONE;
	private Break breakAfter = Break.NONE;

	private boolean enableLineNumbering;
	private boolean enableLineNumberingSpecified;
	/**
	 * -1 means no line-number attribute; any value above -1, including 0, is written.
	 */
	private int lineNumberStartValue = -1;

	private WritingMode writingMode = WritingMode.NONE;
	
	private KeepTogether keepTogether = KeepTogether.NONE;
	private KeepTogether keepWithNext = KeepTogether.NONE;
	private String shadow;
	private boolean registerTrue;
	private boolean registerTrueSpecified;
	private Size textIndent;
	private boolean autoTextIndent;
	private boolean autoTextIndentSpecified;
	private TextAutospace textAutospace = TextAutospace.NONE;
	private boolean textAutospaceSpecified;
	private PunctuationWrap punctuationWrap = PunctuationWrap.NONE;
	private LineBreakType lineBreak = LineBreakType.NONE;
	/**
	 * This has no Specified flag. toString writes it only when true, so an explicit "false" read
	 * from the document is not written back.
	 */
	private boolean autoWritingMode;
	private boolean snapToLayoutGrid;
	private boolean snapToLayoutGridSpecified;
	private String pageNumber;
	/**
	 * A nullable Boolean, where null means absent. It does the job the Specified flags do for the
	 * other boolean properties.
	 */
	private Boolean joinBorder;
	private boolean useFontIndependentLineSpacing;
	private boolean useFontIndependentLineSpacingSpecified;
	
	private BackgroundImage backgroundImage;

	/**
	 * Set when a style:tab-stops element is seen, so that the container is written back even with
	 * no tab-stop children. The tabStops list alone can't show that, since it stays empty in that
	 * case.
	 */
	private boolean isTabStopEmpty = false;

	/**
	 * True only for instances built from the reader. The public constructor leaves it false, and
	 * clone copies it across.
	 */
	boolean present;
	
	/**
	 * Every property starts at its absent marker, so toString on a fresh instance gives exactly
	 * the bare element that isEmpty recognises.
	 */
	public ParagraphProperties()
	{
	}

	/**
	 * The reader must be positioned on the paragraph-properties start element, because parse reads
	 * the attributes from the current event. When parse returns, the reader sits on the matching
	 * end element.
	 */
	ParagraphProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Set before parsing so the flag reflects where the instance came from, whatever parse
		// finds.
		present = true;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The name and namespace of the element being parsed. The loop uses them both to stop at
		// its end tag and to keep the element itself from being stored as an unknown child on the
		// first pass.
		String startLocalName = "paragraph-properties";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		// Every attribute is read here, before the loop below calls next(). Once the reader moves
		// off the start element, its attributes are no longer available.
		fixedLineHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "line-height");
		hyphenationLadderCount = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-ladder-count");
		contextualSpacing = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "contextual-spacing");
		loextContextualSpacing = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "contextual-spacing");
		textJustify = reader.get().getAttributeValue("http://www.w3.org/TR/css3-text/", "text-justify");
		fontSize = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-size");
		// Like the other locals, join-border is read as text first and converted further down only
		// when it is non-empty.
		String joinBorderAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "join-border");
		hyphenationKeep = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-keep");
		wordSpacingMinimum = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "word-spacing-minimum");
		wordSpacingMaximum = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "word-spacing-maximum");
		hyphenationKeepLine = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "hyphenation-keep-line");
		hyphenationKeepType = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "hyphenation-keep-type");
		loextMarginLeft = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "margin-left");
		loextMarginRight = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "margin-right");
		loextTextIndent = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "text-indent");
		loextWritingMode = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "writing-mode");
		shadow = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "shadow");
		pageNumber = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "page-number");
		
		// These locals hold text that needs conversion. Each is converted below only when non-null
		// and non-empty, so an empty attribute leaves the field at its absent marker instead of
		// being handed to a parser.
		String backgroundColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "background-color");
		String textAlignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-align");
		String minimumLineHeightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "line-height-at-least");
		String lineDistanceAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "line-spacing");
		String verticalAlignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-align");

		String borderAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border");
		String borderLeftAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-left");
		String borderRightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-right");
		String borderTopAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-top");
		String borderBottomAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-bottom");
		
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

		String marginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin");
		String leftMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-left");
		String rightMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-right");
		String topMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-top");
		String bottomMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-bottom");

		String breakBeforeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "break-before");
		String breakAfterAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "break-after");

		String enableLineNumberingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-lines");
		String lineNumberStartValueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "line-number");

		String writingModeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode");

		String keepTogetherAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "keep-together");
		String keepWithNextAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "keep-with-next");
		String useFontIndependentLineSpacingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-independent-line-spacing");
		// If the fo-namespace attribute is present, the style-namespace one below is never looked
		// at. Either way, the value is written back under the fo prefix.
		String textAlignmentLastLineAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-align-last");
		
		//fall back to the attribute in the style namespace
		if (textAlignmentLastLineAttribute == null)
		{
			textAlignmentLastLineAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-align-last");
		}
		
		String justifySingleWordAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "justify-single-word");
		
		String widowsAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "widows");
		String orphansAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "orphans");

		String tabStopDistanceAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "tab-stop-distance");
		String registerTrueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "register-true");
		String textIndentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-indent");
		String autoTextIndentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-text-indent");
		String textAutospaceAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-autospace");
		String punctuationWrapAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "punctuation-wrap");
		String lineBreakAttribute= reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "line-break");
		String autoWritingModeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode-automatic");
		String snapToLayoutGridAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "snap-to-layout-grid");

		// Unlike the raw string fields above, an empty background colour is dropped here, so it
		// leaves null and no fo:background-color is written.
		if (backgroundColorAttribute != null && backgroundColorAttribute.length() > 0)
		{
			backgroundColor = backgroundColorAttribute;
		}
		
		if (textAlignmentAttribute != null && textAlignmentAttribute.length() > 0)
		{
			// Converted through EnumUtil; toString uses the matching overload that takes the enum
			// to produce the text again.
			textAlignment = EnumUtil.parseTextAlignment(textAlignmentAttribute);
		}
		
		if (minimumLineHeightAttribute != null && minimumLineHeightAttribute.length() > 0)
		{
			minimumLineHeight = new Size(minimumLineHeightAttribute);
		}

		if (lineDistanceAttribute != null && lineDistanceAttribute.length() > 0)
		{
			lineDistance = new Size(lineDistanceAttribute);
		}

		if (verticalAlignmentAttribute != null && verticalAlignmentAttribute.length() > 0)
		{
			verticalAlignment = EnumUtil.parseVerticalAlignment(verticalAlignmentAttribute);
		}
		
		// Each border value is parsed into its own Border object, and a side missing from the
		// document stays null.
		if (borderAttribute != null && borderAttribute.length() > 0)
		{
			this.border = new Border(borderAttribute);
		}
	
		if (borderLeftAttribute != null && borderLeftAttribute.length() > 0)
		{
			this.leftBorder = new Border(borderLeftAttribute);
		}
		
		if (borderRightAttribute != null && borderRightAttribute.length() > 0)
		{
			this.rightBorder = new Border(borderRightAttribute);
		}
		
		if (borderTopAttribute != null && borderTopAttribute.length() > 0)
		{
			this.topBorder = new Border(borderTopAttribute);
		}

		if (borderBottomAttribute != null && borderBottomAttribute.length() > 0)
		{
			this.bottomBorder = new Border(borderBottomAttribute);
		}
		
		// Each line-width attribute becomes a separate BorderLineWidth, with no link between the
		// shorthand and the sides.
		if (borderLineWidthAttribute != null && borderLineWidthAttribute.length() > 0)
		{
			this.borderLineWidth = new BorderLineWidth(borderLineWidthAttribute);
		}
		
		if (leftBorderLineWidthAttribute != null && leftBorderLineWidthAttribute.length() > 0)
		{
			this.leftBorderLineWidth = new BorderLineWidth(leftBorderLineWidthAttribute);
		}
		
		if (rightBorderLineWidthAttribute != null && rightBorderLineWidthAttribute.length() > 0)
		{
			this.rightBorderLineWidth = new BorderLineWidth(rightBorderLineWidthAttribute);
		}
		
		if (topBorderLineWidthAttribute != null && topBorderLineWidthAttribute.length() > 0)
		{
			this.topBorderLineWidth = new BorderLineWidth(topBorderLineWidthAttribute);
		}

		if (bottomBorderLineWidthAttribute != null && bottomBorderLineWidthAttribute.length() > 0)
		{
			this.bottomBorderLineWidth = new BorderLineWidth(bottomBorderLineWidthAttribute);
		}
		
		// Each padding and margin attribute becomes its own Size; nothing here splits a shorthand
		// into sides or merges sides into one.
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

		if (marginAttribute != null && marginAttribute.length() > 0)
		{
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
		
		// Break before and after share the same enum and parser; anything not given stays NONE and
		// is left out on output.
		if (breakBeforeAttribute != null && breakBeforeAttribute.length() > 0)
		{
			breakBefore = EnumUtil.parseBreak(breakBeforeAttribute);
		}
		
		if (breakAfterAttribute != null && breakAfterAttribute.length() > 0)
		{
			breakAfter = EnumUtil.parseBreak(breakAfterAttribute);
		}		

		// For example, text:number-lines="false" yields enableLineNumbering false with the flag
		// set, so toString writes number-lines="false". Without the attribute, neither the value
		// nor the flag is set and nothing is written.
		if (enableLineNumberingAttribute != null && enableLineNumberingAttribute.length() > 0)
		{
			enableLineNumbering = Util.parseBoolean(enableLineNumberingAttribute);
			enableLineNumberingSpecified = true;
		}

		if (lineNumberStartValueAttribute != null && lineNumberStartValueAttribute.length() > 0)
		{
			// The parsed number replaces the -1 marker. A negative number in the document would
			// end up indistinguishable from absent, because toString only writes values above -1.
			lineNumberStartValue = Util.parseInteger(lineNumberStartValueAttribute);
		}
		
		if (writingModeAttribute != null && writingModeAttribute.length() > 0)
		{
			writingMode = EnumUtil.parseWritingMode(writingModeAttribute);
		}	
				
		if (keepTogetherAttribute != null && keepTogetherAttribute.length() > 0)
		{
			// keep-together and keep-with-next are both parsed by parseKeepTogether into the same
			// enum type.
			keepTogether = EnumUtil.parseKeepTogether(keepTogetherAttribute);
		}		
		
		if (keepWithNextAttribute != null && keepWithNextAttribute.length() > 0)
		{
			keepWithNext = EnumUtil.parseKeepTogether(keepWithNextAttribute);
		}
		
		if (useFontIndependentLineSpacingAttribute != null && useFontIndependentLineSpacingAttribute.length() > 0)
		{
			// The flag is set together with the value so that an explicit false is written back.
			useFontIndependentLineSpacing = Util.parseBoolean(useFontIndependentLineSpacingAttribute);
			useFontIndependentLineSpacingSpecified = true;
		}
		
		if (textAlignmentLastLineAttribute != null && textAlignmentLastLineAttribute.length() > 0)
		{
			textAlignmentLastLine = EnumUtil.parseTextAlignmentLastLine(textAlignmentLastLineAttribute);
		}
		

		if (joinBorderAttribute != null && joinBorderAttribute.length() > 0)
		{
			// The parsed boolean is boxed into the Boolean field, turning null into TRUE or FALSE,
			// which toString then writes.
			joinBorder = Util.parseBoolean(joinBorderAttribute);
		}
		
		if (justifySingleWordAttribute != null && justifySingleWordAttribute.length() > 0)
		{
			justifySingleWord = Util.parseBoolean(justifySingleWordAttribute);
			justifySingleWordSpecified = true;
		}
		
		if (widowsAttribute != null && widowsAttribute.length() > 0)
		{
			// For example, fo:widows="2" parses to 2, which is above -1, so toString writes
			// fo:widows="2" again. Orphans follow the same path.
			widows = Util.parseInteger(widowsAttribute);
		}
		
		if (orphansAttribute != null && orphansAttribute.length() > 0)
		{
			orphans = Util.parseInteger(orphansAttribute);
		}
		
		if (tabStopDistanceAttribute != null && tabStopDistanceAttribute.length() > 0)
		{
			tabStopDistance = new Size(tabStopDistanceAttribute);
		}
		
		// This is read after the conversions but still before any next() call, so the reader is
		// still on the start element and the attribute is available.
		loextTabStopDistance = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "tab-stop-distance");
		
		if (registerTrueAttribute != null && registerTrueAttribute.length() > 0)
		{
			registerTrue = Util.parseBoolean(registerTrueAttribute);
			registerTrueSpecified = true;
		}
		
		if (textIndentAttribute != null && textIndentAttribute.length() > 0)
		{
			textIndent = new Size(textIndentAttribute);
		}
		
		if (autoTextIndentAttribute != null && autoTextIndentAttribute.length() > 0)
		{
			autoTextIndent = Util.parseBoolean(autoTextIndentAttribute);
			autoTextIndentSpecified = true;
		}
		
		if (textAutospaceAttribute != null && textAutospaceAttribute.length() > 0)
		{
			// The flag is set as well, so the attribute is written back even when the parsed value
			// equals the NONE default.
			textAutospace = EnumUtil.parseTextAutospace(textAutospaceAttribute);
			textAutospaceSpecified = true;
		}
		
		if (punctuationWrapAttribute != null && punctuationWrapAttribute.length() > 0)
		{
			punctuationWrap = EnumUtil.parsePunctuationWrap(punctuationWrapAttribute);
		}
		
		if (lineBreakAttribute != null && lineBreakAttribute.length() > 0)
		{
			lineBreak = EnumUtil.parseLineBreakType(lineBreakAttribute);
		}
		
		if (autoWritingModeAttribute != null && autoWritingModeAttribute.length() > 0)
		{
			// No Specified flag is kept here, which is why only a true value survives to toString.
			autoWritingMode = Util.parseBoolean(autoWritingModeAttribute);
		}

		if (snapToLayoutGridAttribute != null && snapToLayoutGridAttribute.length() > 0)
		{
			snapToLayoutGrid = Util.parseBoolean(snapToLayoutGridAttribute);
			snapToLayoutGridSpecified = true;
		}
		
		// Each pass handles the current event, checks whether it is the closing tag, and only then
		// advances. The first pass sees the paragraph-properties start element itself, which none
		// of the branches below accept.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("tab-stop") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// A TabStop is built for each style:tab-stop start element, with attributes read
				// while the reader is still on that element.
				TabStop tabStop = new TabStop();

				String typeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "type");
				String leaderLineTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-type");
				String leaderLineStyleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-style");

				// Position, char, leader width, text, text style and colour are passed as raw
				// strings, which may be null when the attribute is absent.
				tabStop.setPosition(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "position"));
				tabStop.setDelimiter(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "char"));
				tabStop.setLeaderLineWidth(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-width"));
				tabStop.setLeaderText(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-text"));
				tabStop.setLeaderTextStyle(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-text-style"));
				tabStop.setLeaderLineColor(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-color"));

				// The three enum-typed attributes are converted only when non-empty, so a missing
				// one leaves whatever default TabStop itself holds.
				if (typeAttribute != null && typeAttribute.length() > 0)
				{
					tabStop.setType(EnumUtil.parseTabStopType(typeAttribute));
				}

				if (leaderLineTypeAttribute != null && leaderLineTypeAttribute.length() > 0)
				{
					tabStop.setLeaderLineType(EnumUtil.parseLineType(leaderLineTypeAttribute));
				}

				if (leaderLineStyleAttribute != null && leaderLineStyleAttribute.length() > 0)
				{
					tabStop.setLeaderLineStyle(EnumUtil.parseLineStyle(leaderLineStyleAttribute));
				}

				// Added in encounter order, which is the order toString writes them back.
				tabStops.add(tabStop);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
				reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("tab-stops") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// The container only sets the flag. Its tab-stop children come up on later passes
				// of this same loop and are handled by the branch above, because this chain tests
				// tab-stop and tab-stops before the catch-all branch below.
				isTabStopEmpty = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("background-image") &&
				reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// The BackgroundImage constructor is handed the reader itself and reads the image
				// element from it. A second background-image element would replace the first.
				backgroundImage = new BackgroundImage(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
            {
				// Any other child start element is captured through RawXmlElement.read. toString
				// places these after the tab stops and background image, so the original child
				// order is not preserved.
				unknownChildElements.add(RawXmlElement.read(reader.get()));
            }

			// The loop stops only on an end tag whose name and namespace both match the start
			// element, and it leaves the reader on that tag. A self-closing element reports a
			// start then an end, so the loop ends on the second pass with no children collected.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			// The reader advances only after the end check, so the closing tag is never skipped
			// past.
			reader.get().next();
		}
	}

	/**
	 * Copies the fields into a new instance made with the no-arg constructor. Size, Border,
	 * TabStop, RawXmlElement and BackgroundImage objects are duplicated through their own clone
	 * methods. BorderLineWidth objects, strings, enums and the Boolean joinBorder are assigned by
	 * reference.
	 */
	public ParagraphProperties clone()
	{
		ParagraphProperties clone = new ParagraphProperties();

		// This has to be copied explicitly, since the no-arg constructor leaves it false.
		clone.present = present;
		clone.autoTextIndent = autoTextIndent;
		clone.autoTextIndentSpecified = autoTextIndentSpecified;
		clone.autoWritingMode = autoWritingMode;
		clone.backgroundColor = backgroundColor;

		// The null checks keep absent values null in the copy rather than calling clone on a
		// missing object.
		if (border != null)
		{
			clone.border = border.clone();
		}

		// Assigned, not cloned, so the original and the copy hold the same BorderLineWidth object.
		// The same applies to the four side widths below.
		clone.borderLineWidth = borderLineWidth;

		if (bottomBorder != null)
		{
			clone.bottomBorder = bottomBorder.clone();
		}

		clone.bottomBorderLineWidth = bottomBorderLineWidth;

		if (bottomMargin != null)
		{
			clone.bottomMargin = bottomMargin.clone();
		}

		if (bottomPadding != null)
		{
			clone.bottomPadding = bottomPadding.clone();
		}

		clone.breakAfter = breakAfter;
		clone.breakBefore = breakBefore;
		clone.enableLineNumbering = enableLineNumbering;
		clone.enableLineNumberingSpecified = enableLineNumberingSpecified;
		clone.fixedLineHeight = fixedLineHeight;
		clone.hyphenationLadderCount = hyphenationLadderCount;
		clone.contextualSpacing = contextualSpacing;
		clone.loextContextualSpacing = loextContextualSpacing;
		clone.textJustify = textJustify;
		clone.loextMarginLeft = loextMarginLeft;
		clone.loextMarginRight = loextMarginRight;
		clone.loextTextIndent = loextTextIndent;
		clone.loextWritingMode =  loextWritingMode;
		clone.fontSize = fontSize;
		clone.joinBorder = joinBorder;
		clone.hyphenationKeep = hyphenationKeep;
		clone.wordSpacingMinimum = wordSpacingMinimum;
		clone.wordSpacingMaximum = wordSpacingMaximum;
		clone.hyphenationKeepLine = hyphenationKeepLine;
		clone.hyphenationKeepType = hyphenationKeepType;
		  
		clone.justifySingleWord = justifySingleWord;
		clone.justifySingleWordSpecified = justifySingleWordSpecified;

		clone.keepTogether = keepTogether;
		clone.keepWithNext = keepWithNext;

		if (leftBorder != null)
		{
			clone.leftBorder = leftBorder.clone();
		}

		clone.leftBorderLineWidth = leftBorderLineWidth;

		if (leftMargin != null)
		{
			clone.leftMargin = leftMargin.clone();
		}

		if (leftPadding != null)
		{
			clone.leftPadding = leftPadding.clone();
		}

		clone.lineBreak = lineBreak;

		if (lineDistance != null)
		{
			clone.lineDistance = lineDistance.clone();
		}

		clone.lineNumberStartValue = lineNumberStartValue;

		if (margin != null)
		{
			clone.margin = margin.clone();
		}

		if (minimumLineHeight != null)
		{
			clone.minimumLineHeight = minimumLineHeight.clone();
		}
		
		clone.orphans = orphans;

		if (padding != null)
		{
			clone.padding = padding.clone();
		}

		clone.pageNumber = pageNumber;

		clone.punctuationWrap = punctuationWrap;
		clone.registerTrue = registerTrue;
		clone.registerTrueSpecified = registerTrueSpecified;

		if (rightBorder != null)
		{
			clone.rightBorder = rightBorder.clone();
		}

		clone.rightBorderLineWidth = rightBorderLineWidth;

		if (rightMargin != null)
		{
			clone.rightMargin = rightMargin.clone();
		}

		if (rightPadding != null)
		{
			clone.rightPadding = rightPadding.clone();
		}

		clone.shadow = shadow;
		clone.snapToLayoutGrid = snapToLayoutGrid;
		clone.snapToLayoutGridSpecified = snapToLayoutGridSpecified;

		if (tabStopDistance != null)
		{
			clone.tabStopDistance = tabStopDistance.clone();
		}
		clone.loextTabStopDistance = loextTabStopDistance;

		// The copy's list starts empty from its field initialiser, so appending the cloned tab
		// stops keeps their order.
		for (TabStop tabStop : tabStops)
		{
			clone.tabStops.add(tabStop.clone());
		}

		// Copied so the copy also writes an empty tab-stops container when the original would.
		clone.isTabStopEmpty = isTabStopEmpty;

		for (RawXmlElement element : unknownChildElements)
		{
			clone.unknownChildElements.add(element.clone());
		}

		clone.textAlignment = textAlignment;
		clone.textAlignmentLastLine = textAlignmentLastLine;
		clone.textAutospace = textAutospace;
		clone.textAutospaceSpecified = textAutospaceSpecified;

		if (textIndent != null)
		{
			clone.textIndent = textIndent.clone();
		}

		if (topBorder != null)
		{
			clone.topBorder = topBorder.clone();
		}

		clone.topBorderLineWidth = topBorderLineWidth;

		if (topMargin != null)
		{
			clone.topMargin = topMargin.clone();
		}

		if (topPadding != null)
		{
			clone.topPadding = topPadding.clone();
		}

		clone.useFontIndependentLineSpacing = useFontIndependentLineSpacing;
		clone.useFontIndependentLineSpacingSpecified = useFontIndependentLineSpacingSpecified;
		clone.verticalAlignment = verticalAlignment;
		clone.widows = widows;
		clone.writingMode = writingMode;

		if (backgroundImage != null)
		{
			clone.backgroundImage = backgroundImage.clone();
		}

		return clone;
	}

	/**
	 * Builds the element as one string with attributes in a fixed order, not the document's order.
	 * Each attribute is written only when its field differs from its absent marker. Raw text
	 * fields pass through Util.encodeEscapeCharacters, while Size, Border and BorderLineWidth
	 * values go in via their own toString and enums via the EnumUtil overloads. The fo, style,
	 * loext, text and css3t prefixes are written literally and no namespace declarations are
	 * added, so they must resolve in the surrounding XML.
	 */
	@Override
	public String toString()
	{
		String attributes = "";
		
		if (textAlignment != TextAlignment.NOT_SET)
		{
			attributes += " fo:text-align=\"" + EnumUtil.parseTextAlignment(textAlignment) + "\"";
		}

		if (verticalAlignment != VerticalAlignment.NOT_SET)
		{
			attributes += " style:vertical-align=\"" + EnumUtil.parseVerticalAlignment(verticalAlignment) + "\"";
		}
		
		// Any non-null string is written, including "", which then appears as an empty attribute
		// value.
		if (fixedLineHeight != null)
		{
			attributes += " fo:line-height=\"" + Util.encodeEscapeCharacters(fixedLineHeight) + "\"";
		}
		
		if (hyphenationLadderCount != null)
		{
			attributes += " fo:hyphenation-ladder-count=\"" + Util.encodeEscapeCharacters(hyphenationLadderCount) + "\"";
		}
		
		if (contextualSpacing != null)
		{
			attributes += " style:contextual-spacing=\"" + Util.encodeEscapeCharacters(contextualSpacing) + "\"";
		}
		
		if (loextContextualSpacing != null)
		{
			attributes += " loext:contextual-spacing=\"" + Util.encodeEscapeCharacters(loextContextualSpacing) + "\"";
		}
		
		if (hyphenationKeep != null)
		{
			attributes += " fo:hyphenation-keep=\"" + Util.encodeEscapeCharacters(hyphenationKeep) + "\"";
		}
		
		if (wordSpacingMinimum != null)
		{
			attributes += " loext:word-spacing-minimum=\"" + Util.encodeEscapeCharacters(wordSpacingMinimum) + "\"";
		}
		
		if (wordSpacingMaximum != null)
		{
			attributes += " loext:word-spacing-maximum=\"" + Util.encodeEscapeCharacters(wordSpacingMaximum) + "\"";
		}
		
		if (hyphenationKeepLine != null)
		{
			attributes += " loext:hyphenation-keep-line=\"" + Util.encodeEscapeCharacters(hyphenationKeepLine) + "\"";
		}
		
		if (hyphenationKeepType != null)
		{
			attributes += " loext:hyphenation-keep-type=\"" + Util.encodeEscapeCharacters(hyphenationKeepType) + "\"";
		}

		if (minimumLineHeight != null)
		{
			// The Size is concatenated directly, which calls its toString just as the explicit
			// calls elsewhere do.
			attributes += " style:line-height-at-least=\"" + minimumLineHeight + "\"";
		}

		if (lineDistance != null)
		{
			attributes += " style:line-spacing=\"" + lineDistance.toString() + "\"";
		}
		
		// The shorthand takes precedence. When border is set, any side borders are left out of the
		// output entirely.
		if (border != null)
		{
			attributes += " fo:border=\"" + border.toString() + "\"";
		}
		else if (leftBorder != null || rightBorder != null || topBorder != null || bottomBorder != null)
		{
			// Once any side is set, all four side attributes are written, with "none" for each
			// missing one. For example, with only leftBorder set the output is border-left with
			// its value, and border-right, border-top and border-bottom each set to "none".
			if (leftBorder != null)
			{
				attributes += " fo:border-left=\"" + leftBorder.toString() + "\"";
			}
			else
			{
				attributes += " fo:border-left=\"none\"";
			}
			
			if (rightBorder != null)
			{
				attributes += " fo:border-right=\"" + rightBorder.toString() + "\"";
			}
			else
			{
				attributes += " fo:border-right=\"none\"";
			}
			
			if (topBorder != null)
			{
				attributes += " fo:border-top=\"" + topBorder.toString() + "\"";
			}
			else
			{
				attributes += " fo:border-top=\"none\"";
			}
			
			if (bottomBorder != null)
			{
				attributes += " fo:border-bottom=\"" + bottomBorder.toString() + "\"";
			}
			else
			{
				attributes += " fo:border-bottom=\"none\"";
			}
		}
		
		// Each width is written on its own, with no precedence between the shorthand and the
		// sides, unlike the borders above.
		if (borderLineWidth != null)
		{
			attributes += " style:border-line-width=\"" + borderLineWidth.toString() + "\"";
		}
		
		if (leftBorderLineWidth != null)
		{
			attributes += " style:border-line-width-left=\"" + leftBorderLineWidth.toString() + "\"";
		}
		
		if (rightBorderLineWidth != null)
		{
			attributes += " style:border-line-width-right=\"" + rightBorderLineWidth.toString() + "\"";
		}
		
		if (topBorderLineWidth != null)
		{
			attributes += " style:border-line-width-top=\"" + topBorderLineWidth.toString() + "\"";
		}

		if (bottomBorderLineWidth != null)
		{
			attributes += " style:border-line-width-bottom=\"" + bottomBorderLineWidth.toString() + "\"";
		}
		
		// Padding and margin shorthands and sides are all written whenever set, so both forms can
		// appear in the same element.
		if (padding != null)
		{
			attributes += " fo:padding=\"" + padding.toString() + "\"";
		}

		if (leftPadding != null)
		{
			attributes += " fo:padding-left=\"" + leftPadding.toString() + "\"";
		}

		if (rightPadding != null)
		{
			attributes += " fo:padding-right=\"" + rightPadding.toString() + "\"";
		}

		if (topPadding != null)
		{
			attributes += " fo:padding-top=\"" + topPadding.toString() + "\"";
		}

		if (bottomPadding != null)
		{
			attributes += " fo:padding-bottom=\"" + bottomPadding.toString() + "\"";
		}

		if (margin != null)
		{
			attributes += " fo:margin=\"" + margin.toString() + "\"";
		}

		if (leftMargin != null)
		{
			attributes += " fo:margin-left=\"" + leftMargin.toString() + "\"";
		}

		if (rightMargin != null)
		{
			attributes += " fo:margin-right=\"" + rightMargin.toString() + "\"";
		}

		if (topMargin != null)
		{
			attributes += " fo:margin-top=\"" + topMargin.toString() + "\"";
		}

		if (bottomMargin != null)
		{
			attributes += " fo:margin-bottom=\"" + bottomMargin.toString() + "\"";
		}
		
		if (backgroundColor != null)
		{
			attributes += " fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
		}
		
		if (breakBefore != Break.NONE)
		{
			attributes += " fo:break-before=\"" + EnumUtil.parseBreak(breakBefore) + "\"";
		}
		
		if (breakAfter != Break.NONE)
		{
			attributes += " fo:break-after=\"" + EnumUtil.parseBreak(breakAfter) + "\"";
		}
		
		// Written as a literal true or false so that an explicit false read from the document
		// comes back out.
		if (enableLineNumberingSpecified)
		{
			attributes += " text:number-lines=\"" + (enableLineNumbering ? "true" : "false") + "\"";
		}
		
		// For example, a start value of 0 is written as text:line-number="0", while the default -1
		// writes nothing.
		if (lineNumberStartValue > -1)
		{
			attributes += " text:line-number=\"" + lineNumberStartValue + "\"";
		}
		
		if (writingMode != WritingMode.NONE)
		{
			attributes += " style:writing-mode=\"" + EnumUtil.parseWritingMode(writingMode) + "\"";
		}
		
		if (keepTogether != KeepTogether.NONE)
		{
			attributes += " fo:keep-together=\"" + EnumUtil.parseKeepTogether(keepTogether) + "\"";
		}		
		
		if (keepWithNext != KeepTogether.NONE)
		{
			attributes += " fo:keep-with-next=\"" + EnumUtil.parseKeepTogether(keepWithNext) + "\"";
		}
		
		if (shadow != null)
		{
			attributes += " style:shadow=\"" + Util.encodeEscapeCharacters(shadow) + "\"";
		}
		
		if (useFontIndependentLineSpacingSpecified)
		{
			attributes += " style:font-independent-line-spacing=\"" + (useFontIndependentLineSpacing ? "true" : "false") + "\"";
		}
		
		if (textAlignmentLastLine != TextAlignmentLastLine.NONE)
		{
			attributes += " fo:text-align-last=\"" + EnumUtil.parseTextAlignmentLastLine(textAlignmentLastLine) + "\"";
		}
		
		if (fontSize != null)
		{
			attributes += " fo:font-size=\"" + Util.encodeEscapeCharacters(fontSize) + "\"";
		}
		
		if (loextMarginLeft != null)
		{
			attributes += " loext:margin-left=\"" + Util.encodeEscapeCharacters(loextMarginLeft) + "\"";
		}
		
		if (loextMarginRight != null)
		{
			attributes += " loext:margin-right=\"" + Util.encodeEscapeCharacters(loextMarginRight) + "\"";
		}
		
		if (loextTextIndent != null)
		{
			attributes += " loext:text-indent=\"" + Util.encodeEscapeCharacters(loextTextIndent) + "\"";
		}

		if (loextWritingMode != null)
		{
			attributes += " loext:writing-mode=\"" + Util.encodeEscapeCharacters(loextWritingMode) + "\"";
		}
		
		if (textJustify != null)
		{
			attributes += " css3t:text-justify=\"" + Util.encodeEscapeCharacters(textJustify) + "\"";
		}
		
		if (joinBorder != null)
		{
			attributes += " style:join-border=\"" + (joinBorder ? "true" : "false") + "\"";
		}
		
		if (justifySingleWordSpecified)
		{
			attributes += " style:justify-single-word=\"" + (justifySingleWord ? "true" : "false") + "\"";
		}
		
		if (widows > -1)
		{
			attributes += " fo:widows=\"" + widows + "\"";
		}
		
		if (orphans > -1)
		{
			attributes += " fo:orphans=\"" + orphans + "\"";
		}
		
		if (tabStopDistance != null)
		{
			attributes += " style:tab-stop-distance=\"" + tabStopDistance.toString() + "\"";
		}

		if (loextTabStopDistance != null)
		{
			attributes += " loext:tab-stop-distance=\"" + Util.encodeEscapeCharacters(loextTabStopDistance) + "\"";
		}
		
		if (registerTrueSpecified)
		{
			attributes += " style:register-true=\"" + (registerTrue ? "true" : "false") + "\"";
		}

		if (textIndent != null)
		{
			attributes += " fo:text-indent=\"" + textIndent.toString() + "\"";
		}
		
		if (autoTextIndentSpecified)
		{
			attributes += " style:auto-text-indent=\"" + (autoTextIndent ? "true" : "false") + "\"";
		}
		
		// Written when the value was read or set, or whenever it holds something other than NONE.
		if (textAutospaceSpecified || textAutospace != TextAutospace.NONE)
		{
			attributes += " style:text-autospace=\"" + EnumUtil.parseTextAutospace(textAutospace) + "\"";
		}
		
		if (punctuationWrap != PunctuationWrap.NONE)
		{
			attributes += " style:punctuation-wrap=\"" + EnumUtil.parsePunctuationWrap(punctuationWrap) + "\"";
		}
		
		if (lineBreak != LineBreakType.NONE)
		{
			attributes += " style:line-break=\"" + EnumUtil.parseLineBreakType(lineBreak) + "\"";
		}
		
		// Only a true value produces this attribute; false and absent look the same here.
		if (autoWritingMode)
		{
			attributes += " style:writing-mode-automatic=\"true\"";
		}
		
		if (snapToLayoutGridSpecified)
		{
			attributes += " style:snap-to-layout-grid=\"" + (snapToLayoutGrid ? "true" : "false") + "\"";
		}
		
		if (pageNumber != null)
		{
			attributes += " style:page-number=\"" + Util.encodeEscapeCharacters(pageNumber) + "\"";
		}

		// Each attribute fragment begins with a space, so with no attributes the start tag is the
		// bare element name.
		String stringValue = "<style:paragraph-properties" + attributes + ">";

		// For example, a document with an empty style:tab-stops gives isTabStopEmpty true and an
		// empty list, and this writes <style:tab-stops></style:tab-stops>. With neither the flag
		// nor any tab stops, nothing is written.
		if (isTabStopEmpty || tabStops.size() > 0)
		{
			stringValue += "<style:tab-stops>";

			for (int i = 0; i < tabStops.size(); i++)
			{
				stringValue += tabStops.get(i).toString();
			}

			stringValue += "</style:tab-stops>";
		}


		// The children go out in a fixed order: tab stops, then the background image, then the
		// unknown elements.
		if (backgroundImage != null)
		{
			stringValue += backgroundImage.toString();
		}

		// Unknown children are reproduced via getOuterXml in the order they were read.
		for (int i = 0; i < unknownChildElements.size(); i++)
		{
			stringValue += unknownChildElements.get(i).getOuterXml();
		}
		
		stringValue += "</style:paragraph-properties>";

		return stringValue;
	}

	/**
	 * An exact string comparison against the output toString gives when no property is set. A
	 * self-closing form or any added whitespace won't match. A null argument throws
	 * NullPointerException, because equals is called on it.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<style:paragraph-properties></style:paragraph-properties>"))
		{
			return true;
		}

		return false;
	}

	public TextAlignment getTextAlignment()
	{
		return textAlignment;
	}

	/**
	 * Passing NOT_SET removes fo:text-align from the output.
	 */
	public void setTextAlignment(TextAlignment textAlignment)
	{
		this.textAlignment = textAlignment;
	}
	
	public String getFixedLineHeight()
	{
		return fixedLineHeight;
	}
	
	/**
	 * The text is written back as given, after escaping; null removes the attribute.
	 */
	public void setFixedLineHeight(String fixedLineHeight)
	{
		this.fixedLineHeight = fixedLineHeight;
	}
	
	public Size getMinimumLineHeight()
	{
		return minimumLineHeight;
	}

	/**
	 * Stores the given Size reference without copying it, so later changes to that object show up
	 * in this instance's output.
	 */
	public void setMinimumLineHeight(Size minimumLineHeight)
	{
		this.minimumLineHeight = minimumLineHeight;
	}

	public Size getLineDistance()
	{
		return lineDistance;
	}

	public void setLineDistance(Size lineDistance)
	{
		this.lineDistance = lineDistance;
	}

	/**
	 * Returns the live list, so adding to or removing from it changes what toString and clone see.
	 * There is no setter; this list is the only way to change tab stops.
	 */
	public List<TabStop> getTabStops()
	{
		return tabStops;
	}

	public Border getBorder()
	{
		return border;
	}
	
	/**
	 * A non-null border hides all side borders in the output; setting it back to null lets the
	 * side fields be written again.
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
	 * Has an effect on output only while border is null. When it is, setting any side causes all
	 * four sides to be written, with "none" for those left null.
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
	
	public Size getMargin()
	{
		return margin;
	}
	
	public void setMargin(Size margin)
	{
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
	
	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}
	
	public Break getBreakBefore()
	{
		return breakBefore;
	}
	
	public void setBreakBefore(Break breakBefore)
	{
		this.breakBefore = breakBefore;
	}
	
	public Break getBreakAfter()
	{
		return breakAfter;
	}
	
	public void setBreakAfter(Break breakAfter)
	{
		this.breakAfter = breakAfter;
	}
	
	public boolean isEnableLineNumbering()
	{
		return enableLineNumbering;
	}
	
	/**
	 * Marks the value as specified, so false is also written. No method here clears that flag
	 * again.
	 */
	public void setEnableLineNumbering(boolean enableLineNumbering)
	{
		this.enableLineNumbering = enableLineNumbering;
		enableLineNumberingSpecified = true;
	}
	
	public int getLineNumberStartValue()
	{
		return lineNumberStartValue;
	}
	
	/**
	 * A value below 0 makes toString omit the line-number attribute.
	 */
	public void setLineNumberStartValue(int lineNumberStartValue)
	{
		this.lineNumberStartValue = lineNumberStartValue;
	}
	
	public WritingMode getWritingMode()
	{
		return writingMode;
	}
	
	public void setWritingMode(WritingMode writingMode)
	{
		this.writingMode = writingMode;
	}
	
	public KeepTogether getKeepTogether()
	{
		return keepTogether;
	}
	
	public void setKeepTogether(KeepTogether keepTogether)
	{
		this.keepTogether = keepTogether;
	}
	
	public KeepTogether getKeepWithNext()
	{
		return keepWithNext;
	}
	
	public void setKeepWithNext(KeepTogether keepWithNext)
	{
		this.keepWithNext = keepWithNext;
	}
	
	public String getShadow()
	{
		return shadow;
	}
	
	public void setShadow(String shadow)
	{
		this.shadow = shadow;
	}
	
	public boolean useFontIndependentLineSpacing()
	{
		return useFontIndependentLineSpacing;
	}

	/**
	 * Sets the Specified flag, so both true and false are written from then on.
	 */
	public void setFontIndependentLineSpacing(boolean useFontIndependentLineSpacing)
	{
		this.useFontIndependentLineSpacing = useFontIndependentLineSpacing;
		this.useFontIndependentLineSpacingSpecified = true;
	}

	public TextAlignmentLastLine getTextAlignmentLastLine()
	{
		return textAlignmentLastLine;
	}
	
	/**
	 * Passing NONE removes fo:text-align-last from the output.
	 */
	public void setTextAlignmentLastLine(TextAlignmentLastLine textAlignmentLastLine)
	{
		this.textAlignmentLastLine = textAlignmentLastLine;
	}
	
	public boolean isJustifySingleWord()
	{
		return justifySingleWord;
	}
	
	/**
	 * Marks the value as specified, so a false value is written as well.
	 */
	public void setJustifySingleWord(boolean justifySingleWord)
	{
		this.justifySingleWord = justifySingleWord;
		this.justifySingleWordSpecified = true;
	}
	
	public int getWidows()
	{
		return widows;
	}
	
	/**
	 * A value of -1 or lower removes fo:widows from the output; 0 is still written.
	 */
	public void setWidows(int widows)
	{
		this.widows = widows;
	}
	
	public int getOrphans()
	{
		return orphans;
	}
	
	/**
	 * Same rule as widows: only values above -1 are written.
	 */
	public void setOrphans(int orphans)
	{
		this.orphans = orphans;
	}
	
	public Size getTabStopDistance()
	{
		return tabStopDistance;
	}
	
	public void setTabStopDistance(Size tabStopDistance)
	{
		this.tabStopDistance = tabStopDistance;
	}

	public boolean isRegisterTrue()
	{
		return registerTrue;
	}
	
	/**
	 * Sets the Specified flag, so style:register-true appears even when false.
	 */
	public void setRegisterTrue(boolean registerTrue)
	{
		this.registerTrue = registerTrue;
		this.registerTrueSpecified = true;
	}
	
	public Size getTextIndent()
	{
		return textIndent;
	}
	
	public void setTextIndent(Size textIndent)
	{
		this.textIndent = textIndent;
	}
	
	public boolean isAutoTextIndent()
	{
		return autoTextIndent;
	}
	
	/**
	 * Sets the Specified flag, so style:auto-text-indent is written for both values.
	 */
	public void setAutoTextIndent(boolean autoTextIndent)
	{
		this.autoTextIndent = autoTextIndent;
		this.autoTextIndentSpecified = true;
	}
	
	public TextAutospace getTextAutospace()
	{
		return textAutospace;
	}
	
	/**
	 * Sets the Specified flag, so the attribute is written even when NONE is passed.
	 */
	public void setTextAutospace(TextAutospace textAutospace)
	{
		this.textAutospace = textAutospace;
		this.textAutospaceSpecified = true;
	}
	
	public PunctuationWrap getPunctuationWrap()
	{
		return punctuationWrap;
	}
	
	public void setPunctuationWrap(PunctuationWrap punctuationWrap)
	{
		this.punctuationWrap = punctuationWrap;
	}

	public LineBreakType getLineBreak()
	{
		return lineBreak;
	}
	
	public void setLineBreak(LineBreakType lineBreak)
	{
		this.lineBreak = lineBreak;
	}

	public boolean isAutoWritingMode()
	{
		return autoWritingMode;
	}
	
	/**
	 * Setting false removes style:writing-mode-automatic from the output, since there is no
	 * Specified flag for it.
	 */
	public void setAutoWritingMode(boolean autoWritingMode)
	{
		this.autoWritingMode = autoWritingMode;
	}

	public boolean isSnapToLayoutGrid()
	{
		return snapToLayoutGrid;
	}
	
	/**
	 * Sets the Specified flag, so both true and false are written afterwards.
	 */
	public void setSnapToLayoutGrid(boolean snapToLayoutGrid)
	{
		this.snapToLayoutGrid = snapToLayoutGrid;
		this.snapToLayoutGridSpecified = true;
	}

	public String getPageNumber()
	{
		return pageNumber;
	}
	
	/**
	 * Stored as raw text and written after escaping; null removes the attribute.
	 */
	public void setPageNumber(String pageNumber)
	{
		this.pageNumber = pageNumber;
	}
	
	public BackgroundImage getBackgroundImage()
	{
		return backgroundImage;
	}
	
	/**
	 * Passing null removes the background image element from toString's output.
	 */
	public void setBackgroundImage(BackgroundImage backgroundImage)
	{
		this.backgroundImage = backgroundImage;
	}
}
