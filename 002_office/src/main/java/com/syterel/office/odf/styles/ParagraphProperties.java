/*
 * Models an ODF style:paragraph-properties element: it reads the element from a StAX stream,
 * deep-copies it and writes it back out as XML text. The reader constructor first takes the
 * attributes of the current start element, turning non-empty ones into Size, Border,
 * BorderLineWidth, enum, boolean or int fields and keeping some as raw strings. It then walks
 * forward collecting tab stops, a background image and other child elements until the matching end
 * element. toString rebuilds the element from the fields, writing an attribute only when its field
 * differs from its unset marker (null, NONE, -1, false or a false companion flag), and appends
 * unrecognised children from their stored outer XML.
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

public class ParagraphProperties {

    /**
     * Raw attribute strings that are stored as read and written back escaped by toString without
     * being parsed. Null means the attribute was absent. Unlike the converted fields, an empty
     * attribute value is kept here as an empty string and is written back as an empty attribute.
     */
    private String fixedLineHeight;
    private String hyphenationLadderCount;
    private String contextualSpacing;
    private String loextContextualSpacing;
    private String hyphenationKeep;
    private String wordSpacingMinimum;
    private String wordSpacingMaximum;
    private String hyphenationKeepLine;
    private String hyphenationKeepType;

    /**
     * Null means unset. The parser fills these only from a non-empty attribute, and toString
     * writes them only when non-null.
     */
    private Size minimumLineHeight;
    private Size lineDistance;

    /**
     * The primitive defaults to false, so the companion flag is what tells "explicitly false"
     * apart from "never given". toString writes the attribute only when the flag is set; both
     * parse and the setter raise it.
     */
    private boolean fontIndependentLineSpacing;
    private boolean fontIndependentLineSpacingSet;

    /**
     * NONE is the "not specified" marker for every enum field in this class, and toString skips
     * any enum attribute whose field still holds NONE.
     */
    private TextAlignment textAlignment = TextAlignment.NONE;
    private TextAlignmentLastLine textAlignmentLastLine = TextAlignmentLastLine.NONE;
    /**
     * Same value-plus-flag pairing as fontIndependentLineSpacing: justify-single-word="false" in
     * the input sets the flag, so the false value is written back out.
     */
    private boolean justifySingleWord;
    private boolean justifySingleWordSet;

    /**
     * -1 marks "unset". toString writes these only when the value is >= 0, so 0 is written but any
     * negative value is dropped. For example, widows="2" is parsed to 2 and written back as
     * fo:widows="2".
     */
    private int widows = -1;
    private int orphans = -1;

    /**
     * tabStops holds one TabStop per style:tab-stop child, in document order. unknownElements
     * holds any other namespaced child start element. toString appends these after the known
     * children, so their original position among the children is not kept.
     */
    private List<TabStop> tabStops = new ArrayList<TabStop>();
    private List<RawXmlElement> unknownElements = new ArrayList<RawXmlElement>();
    /**
     * Two separate sources for the same setting. tabStopDistance is parsed into a Size from the
     * style namespace, and loextTabStopDistance is the raw loext-namespace string. Both can be
     * present at once, and toString writes each one independently.
     */
    private Size tabStopDistance;
    private String loextTabStopDistance;

    private VerticalAlignment verticalAlignment = VerticalAlignment.NONE;

    /**
     * The shorthand border takes precedence on output. When it is non-null, toString writes only
     * fo:border and ignores the four side borders. When it is null and at least one side is set,
     * all four sides are written, with the missing ones written as "none".
     */
    private Border border;
    private Border leftBorder;
    private Border rightBorder;
    private Border topBorder;
    private Border bottomBorder;

    /**
     * All five line widths are written independently of each other and of the border fields. clone
     * passes these on by reference rather than calling clone on them.
     */
    private BorderLineWidth borderLineWidth;
    private BorderLineWidth leftBorderLineWidth;
    private BorderLineWidth rightBorderLineWidth;
    private BorderLineWidth topBorderLineWidth;
    private BorderLineWidth bottomBorderLineWidth;

    /**
     * Padding and margin shorthands and their sides are all written independently, so a shorthand
     * and side values can appear together in the output.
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

    /**
     * Break.NONE means no break attribute. break-before and break-after are parsed with the same
     * EnumUtil.parseBreak mapping.
     */
    private Break breakBefore = Break.NONE;
    private Break breakAfter = Break.NONE;

    /**
     * Value plus flag, as with the other flagged booleans. The start value uses -1 as its unset
     * marker and is written only when it is >= 0.
     */
    private boolean enableLineNumbering;
    private boolean enableLineNumberingSet;
    private int lineNumberStartValue = -1;

    private WritingMode writingMode = WritingMode.NONE;
    private KeepTogether keepTogether = KeepTogether.NONE;
    private KeepTogether keepWithNext = KeepTogether.NONE;

    private String shadow;
    /**
     * Written only when true, so an input of register-true="false" parses to false and disappears
     * on output. The same applies to autoWritingMode and snapToLayoutGrid below.
     */
    private boolean registerTrue;

    private Size textIndent;
    private boolean autoTextIndent;
    private boolean autoTextIndentSet;

    /**
     * The companion flag lets an explicitly set value be written even when it equals NONE.
     * toString checks the flag or a non-NONE value.
     */
    private TextAutospace textAutospace = TextAutospace.NONE;
    private boolean textAutospaceSet;

    private PunctuationWrap punctuationWrap = PunctuationWrap.NONE;
    private LineBreakType lineBreak = LineBreakType.NONE;

    private boolean autoWritingMode;
    private boolean snapToLayoutGrid;

    private String pageNumber;

    /**
     * Read from a style:background-image child by BackgroundImage itself, using the shared reader.
     * toString writes it as its own child element.
     */
    private BackgroundImage backgroundImage;

    /**
     * Set when a style:tab-stops container is seen. This lets an empty container with no tab-stop
     * children survive a round trip, because toString writes the container whenever this flag is
     * set or tabStops is non-empty.
     */
    private boolean tabStopsPresent = false;

    /**
     * Every field starts at its unset marker, so toString on a fresh instance returns exactly the
     * empty element string that isEmptyElement checks for.
     */
    public ParagraphProperties() {

    }

    /**
     * Precondition: the reader's current event must be the paragraph-properties start element,
     * because parse reads the attributes straight from it. On return, the reader is left on the
     * matching end element.
     */
    ParagraphProperties(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Works in two phases. The first takes every attribute of the current start element; the
     * second advances event by event, handling the children until the end element. The order
     * matters, because attributes can be read only while the reader is still on the start element.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        // Used only to recognise the element's own start and end tags. This keeps the start tag
        // from being stored as an unknown child and lets the loop know where to stop.
        final String paragraphPropertiesName = "paragraph-properties";
        final String styleNamespace = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

        fixedLineHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "line-height");
        hyphenationLadderCount = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-ladder-count");
        contextualSpacing = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "contextual-spacing");

        loextContextualSpacing = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "contextual-spacing");

        hyphenationKeep = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-keep");

        wordSpacingMinimum = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "word-spacing-minimum");

        wordSpacingMaximum = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "word-spacing-maximum");

        hyphenationKeepLine = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "hyphenation-keep-line");

        hyphenationKeepType = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "hyphenation-keep-type");

        shadow = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "shadow");

        pageNumber = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "page-number");

        // These locals share their names with fields. The blocks below assign through this. to
        // reach the fields, so dropping this. would only update the local.
        String backgroundColor = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "background-color");
        String textAlign = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-align");
        String lineHeightAtLeast = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "line-height-at-least");
        String lineSpacing = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "line-spacing");
        String verticalAlign = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-align");

        String border = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border");
        String borderLeft = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-left");
        String borderRight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-right");
        String borderTop = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-top");
        String borderBottom = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-bottom");

        String borderLineWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width");
        String borderLineWidthLeft = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-left");
        String borderLineWidthRight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-right");
        String borderLineWidthTop = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-top");
        String borderLineWidthBottom = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-bottom");

        String padding = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding");
        String paddingLeft = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-left");
        String paddingRight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-right");
        String paddingTop = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-top");
        String paddingBottom = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-bottom");

        String margin = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin");
        String marginLeft = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-left");
        String marginRight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-right");
        String marginTop = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-top");
        String marginBottom = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-bottom");

        String breakBefore = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "break-before");
        String breakAfter = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "break-after");

        String numberLines = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-lines");
        String lineNumber = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "line-number");

        String writingMode = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode");
        String keepTogether = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "keep-together");
        String keepWithNext = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "keep-with-next");

        String fontIndependentLineSpacing = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-independent-line-spacing");
        String textAlignLast = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-align-last");
        String justifySingleWord = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "justify-single-word");

        String widows = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "widows");
        String orphans = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "orphans");

        String tabStopDistance = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "tab-stop-distance");

        String registerTrue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "register-true");

        String textIndent = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-indent");

        String autoTextIndent = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-text-indent");

        String textAutospace = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-autospace");

        String punctuationWrap = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "punctuation-wrap");
        String lineBreak = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "line-break");
        String writingModeAutomatic = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode-automatic");
        String snapToLayoutGrid = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "snap-to-layout-grid");

        // Each converted attribute follows the same rule: null or empty leaves the field at its
        // default. For example, fo:margin-left="" leaves leftMargin null, so nothing is written
        // for it later.
        if (backgroundColor != null && backgroundColor.length() > 0) {
            this.backgroundColor = backgroundColor;
        }

        if (textAlign != null && textAlign.length() > 0) {
            this.textAlignment = EnumUtil.parseTextAlignment(textAlign);
        }

        if (lineHeightAtLeast != null && lineHeightAtLeast.length() > 0) {
            this.minimumLineHeight = new Size(lineHeightAtLeast);
        }

        if (lineSpacing != null && lineSpacing.length() > 0) {
            this.lineDistance = new Size(lineSpacing);
        }

        if (verticalAlign != null && verticalAlign.length() > 0) {
            this.verticalAlignment = EnumUtil.parseVerticalAlignment(verticalAlign);
        }

        if (border != null && border.length() > 0) {
            this.border = new Border(border);
        }

        if (borderLeft != null && borderLeft.length() > 0) {
            this.leftBorder = new Border(borderLeft);
        }

        if (borderRight != null && borderRight.length() > 0) {
            this.rightBorder = new Border(borderRight);
        }

        if (borderTop != null && borderTop.length() > 0) {
            this.topBorder = new Border(borderTop);
        }

        if (borderBottom != null && borderBottom.length() > 0) {
            this.bottomBorder = new Border(borderBottom);
        }

        if (borderLineWidth != null && borderLineWidth.length() > 0) {
            this.borderLineWidth = new BorderLineWidth(borderLineWidth);
        }

        if (borderLineWidthLeft != null && borderLineWidthLeft.length() > 0) {
            this.leftBorderLineWidth = new BorderLineWidth(borderLineWidthLeft);
        }

        if (borderLineWidthRight != null && borderLineWidthRight.length() > 0) {
            this.rightBorderLineWidth = new BorderLineWidth(borderLineWidthRight);
        }

        if (borderLineWidthTop != null && borderLineWidthTop.length() > 0) {
            this.topBorderLineWidth = new BorderLineWidth(borderLineWidthTop);
        }

        if (borderLineWidthBottom != null && borderLineWidthBottom.length() > 0) {
            this.bottomBorderLineWidth = new BorderLineWidth(borderLineWidthBottom);
        }

        if (padding != null && padding.length() > 0) {
            this.padding = new Size(padding);
        }

        if (paddingLeft != null && paddingLeft.length() > 0) {
            this.leftPadding = new Size(paddingLeft);
        }

        if (paddingRight != null && paddingRight.length() > 0) {
            this.rightPadding = new Size(paddingRight);
        }

        if (paddingTop != null && paddingTop.length() > 0) {
            this.topPadding = new Size(paddingTop);
        }

        if (paddingBottom != null && paddingBottom.length() > 0) {
            this.bottomPadding = new Size(paddingBottom);
        }

        if (margin != null && margin.length() > 0) {
            this.margin = new Size(margin);
        }

        if (marginLeft != null && marginLeft.length() > 0) {
            this.leftMargin = new Size(marginLeft);
        }

        if (marginRight != null && marginRight.length() > 0) {
            this.rightMargin = new Size(marginRight);
        }

        if (marginTop != null && marginTop.length() > 0) {
            this.topMargin = new Size(marginTop);
        }

        if (marginBottom != null && marginBottom.length() > 0) {
            this.bottomMargin = new Size(marginBottom);
        }

        if (breakBefore != null && breakBefore.length() > 0) {
            this.breakBefore = EnumUtil.parseBreak(breakBefore);
        }

        if (breakAfter != null && breakAfter.length() > 0) {
            this.breakAfter = EnumUtil.parseBreak(breakAfter);
        }

        // The flag is raised together with the value, so number-lines="false" is written back
        // instead of being lost.
        if (numberLines != null && numberLines.length() > 0) {
            this.enableLineNumbering = Util.parseBoolean(numberLines);
            this.enableLineNumberingSet = true;
        }

        // Replaces the -1 marker. A parsed negative number is stored but would be dropped by
        // toString's >= 0 check.
        if (lineNumber != null && lineNumber.length() > 0) {
            this.lineNumberStartValue = Util.parseInteger(lineNumber);
        }

        if (writingMode != null && writingMode.length() > 0) {
            this.writingMode = EnumUtil.parseWritingMode(writingMode);
        }

        if (keepTogether != null && keepTogether.length() > 0) {
            this.keepTogether = EnumUtil.parseKeepTogether(keepTogether);
        }

        if (keepWithNext != null && keepWithNext.length() > 0) {
            this.keepWithNext = EnumUtil.parseKeepTogether(keepWithNext);
        }

        if (fontIndependentLineSpacing != null && fontIndependentLineSpacing.length() > 0) {
            this.fontIndependentLineSpacing = Util.parseBoolean(fontIndependentLineSpacing);
            this.fontIndependentLineSpacingSet = true;
        }

        if (textAlignLast != null && textAlignLast.length() > 0) {
            this.textAlignmentLastLine = EnumUtil.parseTextAlignmentLastLine(textAlignLast);
        }

        if (justifySingleWord != null && justifySingleWord.length() > 0) {
            this.justifySingleWord = Util.parseBoolean(justifySingleWord);
            this.justifySingleWordSet = true;
        }

        if (widows != null && widows.length() > 0) {
            this.widows = Util.parseInteger(widows);
        }

        if (orphans != null && orphans.length() > 0) {
            this.orphans = Util.parseInteger(orphans);
        }

        if (tabStopDistance != null && tabStopDistance.length() > 0) {
            this.tabStopDistance = new Size(tabStopDistance);
        }

        // Assigned directly as the raw attribute, unlike the tabStopDistance Size above, so an
        // empty value is kept as an empty string. This is valid here only because the reader is
        // still on the start element.
        this.loextTabStopDistance = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "tab-stop-distance");

        if (registerTrue != null && registerTrue.length() > 0) {
            this.registerTrue = Util.parseBoolean(registerTrue);
        }

        if (textIndent != null && textIndent.length() > 0) {
            this.textIndent = new Size(textIndent);
        }

        if (autoTextIndent != null && autoTextIndent.length() > 0) {
            this.autoTextIndent = Util.parseBoolean(autoTextIndent);
            this.autoTextIndentSet = true;
        }

        // Raising the flag means the parsed value is written back even if EnumUtil maps it to
        // NONE.
        if (textAutospace != null && textAutospace.length() > 0) {
            this.textAutospace = EnumUtil.parseTextAutospace(textAutospace);
            this.textAutospaceSet = true;
        }

        if (punctuationWrap != null && punctuationWrap.length() > 0) {
            this.punctuationWrap = EnumUtil.parsePunctuationWrap(punctuationWrap);
        }

        if (lineBreak != null && lineBreak.length() > 0) {
            this.lineBreak = EnumUtil.parseLineBreakType(lineBreak);
        }

        if (writingModeAutomatic != null && writingModeAutomatic.length() > 0) {
            this.autoWritingMode = Util.parseBoolean(writingModeAutomatic);
        }

        if (snapToLayoutGrid != null && snapToLayoutGrid.length() > 0) {
            this.snapToLayoutGrid = Util.parseBoolean(snapToLayoutGrid);
        }

        // The first pass of this loop sees the element's own start tag, which the last else-if
        // skips by name and namespace. Each pass handles at most one child branch, then checks for
        // the closing tag, then advances. A start element whose local name or namespace URI is
        // null matches no branch and is skipped.
        while (true) {
            // For each style:tab-stop, the string attributes go straight to the setters and may be
            // null. The three enum attributes are converted only when non-empty, so an absent type
            // leaves the TabStop's own default.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tab-stop") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {

                TabStop tabStop = new TabStop();

                String type = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "type");
                String leaderType = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-type");
                String leaderStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-style");

                tabStop.setPosition(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "position"));
                tabStop.setDelimiter(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "char"));
                tabStop.setLeaderLineWidth(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-width"));
                tabStop.setLeaderText(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-text"));
                tabStop.setLeaderTextStyle(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-text-style"));
                tabStop.setLeaderLineColor(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-color"));

                if (type != null && type.length() > 0) {
                    tabStop.setType(EnumUtil.parseTabStopType(type));
                }

                if (leaderType != null && leaderType.length() > 0) {
                    tabStop.setLeaderLineType(EnumUtil.parseLineType(leaderType));
                }

                if (leaderStyle != null && leaderStyle.length() > 0) {
                    tabStop.setLeaderLineStyle(EnumUtil.parseLineStyle(leaderStyle));
                }

                tabStops.add(tabStop);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tab-stops") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {
                this.tabStopsPresent = true;
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background-image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {
                this.backgroundImage = new BackgroundImage(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && !(reader.get().getLocalName().equals(paragraphPropertiesName) && reader.get().getNamespaceURI().equals(styleNamespace))) {
                unknownElements.add(RawXmlElement.read(reader.get()));
            }

            // The end check runs after the branches on the same event, and it matches only this
            // element's own closing tag. The break leaves the reader on that end event, which is
            // the state the constructor promises to its caller.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(paragraphPropertiesName) && reader.get().getNamespaceURI().equals(styleNamespace)) {
                break;
            }

            // Advances to the next event. An element whose end tag is never reached would keep
            // this loop calling next until the stream itself fails.
            reader.get().next();
        }
    }

    /**
     * Builds a deep copy starting from the no-arg constructor. Border, Size, TabStop,
     * RawXmlElement and BackgroundImage values are copied through their clone methods, while
     * strings, enums, primitives and the BorderLineWidth fields are assigned directly. Every field
     * is carried over, so a field added to the class must also be added here or it is silently
     * lost on copy.
     */
    @Override
    public ParagraphProperties clone() {
        ParagraphProperties copy = new ParagraphProperties();

        copy.autoTextIndent = autoTextIndent;
        copy.autoTextIndentSet = autoTextIndentSet;
        copy.autoWritingMode = autoWritingMode;
        copy.backgroundColor = backgroundColor;

        if (border != null) {
            copy.border = border.clone();
        }

        copy.borderLineWidth = borderLineWidth;

        if (bottomBorder != null) {
            copy.bottomBorder = bottomBorder.clone();
        }

        copy.bottomBorderLineWidth = bottomBorderLineWidth;

        if (bottomMargin != null) {
            copy.bottomMargin = bottomMargin.clone();
        }

        if (bottomPadding != null) {
            copy.bottomPadding = bottomPadding.clone();
        }

        copy.breakAfter = breakAfter;
        copy.breakBefore = breakBefore;
        copy.enableLineNumbering = enableLineNumbering;
        copy.enableLineNumberingSet = enableLineNumberingSet;
        copy.fixedLineHeight = fixedLineHeight;

        copy.hyphenationLadderCount = hyphenationLadderCount;
        copy.contextualSpacing = contextualSpacing;
        copy.loextContextualSpacing = loextContextualSpacing;
        copy.hyphenationKeep = hyphenationKeep;
        copy.wordSpacingMinimum = wordSpacingMinimum;
        copy.wordSpacingMaximum = wordSpacingMaximum;
        copy.hyphenationKeepLine = hyphenationKeepLine;
        copy.hyphenationKeepType = hyphenationKeepType;

        copy.justifySingleWord = justifySingleWord;
        copy.justifySingleWordSet = justifySingleWordSet;

        copy.keepTogether = keepTogether;
        copy.keepWithNext = keepWithNext;

        if (leftBorder != null) {
            copy.leftBorder = leftBorder.clone();
        }

        copy.leftBorderLineWidth = leftBorderLineWidth;

        if (leftMargin != null) {
            copy.leftMargin = leftMargin.clone();
        }

        if (leftPadding != null) {
            copy.leftPadding = leftPadding.clone();
        }

        copy.lineBreak = lineBreak;

        if (lineDistance != null) {
            copy.lineDistance = lineDistance.clone();
        }

        copy.lineNumberStartValue = lineNumberStartValue;

        if (margin != null) {
            copy.margin = margin.clone();
        }

        if (minimumLineHeight != null) {
            copy.minimumLineHeight = minimumLineHeight.clone();
        }

        copy.orphans = orphans;

        if (padding != null) {
            copy.padding = padding.clone();
        }

        copy.pageNumber = pageNumber;
        copy.punctuationWrap = punctuationWrap;
        copy.registerTrue = registerTrue;

        if (rightBorder != null) {
            copy.rightBorder = rightBorder.clone();
        }

        copy.rightBorderLineWidth = rightBorderLineWidth;

        if (rightMargin != null) {
            copy.rightMargin = rightMargin.clone();
        }

        if (rightPadding != null) {
            copy.rightPadding = rightPadding.clone();
        }

        copy.shadow = shadow;
        copy.snapToLayoutGrid = snapToLayoutGrid;

        if (tabStopDistance != null) {
            copy.tabStopDistance = tabStopDistance.clone();
        }

        copy.loextTabStopDistance = loextTabStopDistance;
        copy.tabStopsPresent = tabStopsPresent;

        // The copy's lists come fresh from its field initialisers, so the elements are appended
        // one by one as clones rather than sharing the source lists.
        for (TabStop tabStop : tabStops) {
            copy.tabStops.add(tabStop.clone());
        }

        for (RawXmlElement unknownElement : unknownElements) {
            copy.unknownElements.add(unknownElement.clone());
        }

        copy.textAlignment = textAlignment;
        copy.textAlignmentLastLine = textAlignmentLastLine;

        copy.textAutospace = textAutospace;
        copy.textAutospaceSet = textAutospaceSet;

        if (textIndent != null) {
            copy.textIndent = textIndent.clone();
        }

        if (topBorder != null) {
            copy.topBorder = topBorder.clone();
        }

        copy.topBorderLineWidth = topBorderLineWidth;

        if (topMargin != null) {
            copy.topMargin = topMargin.clone();
        }

        if (topPadding != null) {
            copy.topPadding = topPadding.clone();
        }

        copy.fontIndependentLineSpacing = fontIndependentLineSpacing;
        copy.fontIndependentLineSpacingSet = fontIndependentLineSpacingSet;

        copy.verticalAlignment = verticalAlignment;
        copy.widows = widows;
        copy.writingMode = writingMode;

        if (backgroundImage != null) {
            copy.backgroundImage = backgroundImage.clone();
        }

        return copy;
    }

    /**
     * Builds the element from the fields, not from the input, so the attribute order is fixed by
     * this method rather than by the document read. Raw string fields are escaped with
     * Util.encodeEscapeCharacters, Size and Border values are inserted through their own toString,
     * and enums are mapped back to text with the EnumUtil overloads.
     */
    @Override
    public String toString() {
        String result = "";

        if (textAlignment != TextAlignment.NONE) {
            result = result + " fo:text-align=\"" + EnumUtil.parseTextAlignment(textAlignment) + "\"";
        }

        if (verticalAlignment != VerticalAlignment.NONE) {
            result = result + " style:vertical-align=\"" + EnumUtil.parseVerticalAlignment(verticalAlignment) + "\"";
        }

        if (fixedLineHeight != null) {
            result = result + " fo:line-height=\"" + Util.encodeEscapeCharacters(fixedLineHeight) + "\"";
        }

        if (hyphenationLadderCount != null) {
            result = result + " fo:hyphenation-ladder-count=\"" + Util.encodeEscapeCharacters(hyphenationLadderCount) + "\"";
        }

        if (contextualSpacing != null) {
            result = result + " style:contextual-spacing=\"" + Util.encodeEscapeCharacters(contextualSpacing) + "\"";
        }

        if (loextContextualSpacing != null) {
            result = result + " loext:contextual-spacing=\"" + Util.encodeEscapeCharacters(loextContextualSpacing) + "\"";
        }

        if (hyphenationKeep != null) {
            result = result + " fo:hyphenation-keep=\"" + Util.encodeEscapeCharacters(hyphenationKeep) + "\"";
        }

        if (wordSpacingMinimum != null) {
            result = result + " loext:word-spacing-minimum=\"" + Util.encodeEscapeCharacters(wordSpacingMinimum) + "\"";
        }

        if (wordSpacingMaximum != null) {
            result = result + " loext:word-spacing-maximum=\"" + Util.encodeEscapeCharacters(wordSpacingMaximum) + "\"";
        }

        if (hyphenationKeepLine != null) {
            result = result + " loext:hyphenation-keep-line=\"" + Util.encodeEscapeCharacters(hyphenationKeepLine) + "\"";
        }

        if (hyphenationKeepType != null) {
            result = result + " loext:hyphenation-keep-type=\"" + Util.encodeEscapeCharacters(hyphenationKeepType) + "\"";
        }

        // String concatenation calls toString implicitly here, giving the same result as the
        // explicit toString calls used for the other Size values.
        if (minimumLineHeight != null) {
            result = result + " style:line-height-at-least=\"" + minimumLineHeight + "\"";
        }

        if (lineDistance != null) {
            result = result + " style:line-spacing=\"" + lineDistance.toString() + "\"";
        }

        // Example: with border null and only leftBorder set, the output holds fo:border-left with
        // that value plus fo:border-right, fo:border-top and fo:border-bottom all set to "none".
        // With border set, leftBorder is ignored even if it is non-null.
        if (border != null) {
            result = result + " fo:border=\"" + border.toString() + "\"";
        } else if (leftBorder != null || rightBorder != null || topBorder != null || bottomBorder != null) {

            if (leftBorder != null) {
                result = result + " fo:border-left=\"" + leftBorder.toString() + "\"";
            } else {
                result = result + " fo:border-left=\"none\"";
            }

            if (rightBorder != null) {
                result = result + " fo:border-right=\"" + rightBorder.toString() + "\"";
            } else {
                result = result + " fo:border-right=\"none\"";
            }

            if (topBorder != null) {
                result = result + " fo:border-top=\"" + topBorder.toString() + "\"";
            } else {
                result = result + " fo:border-top=\"none\"";
            }

            if (bottomBorder != null) {
                result = result + " fo:border-bottom=\"" + bottomBorder.toString() + "\"";
            } else {
                result = result + " fo:border-bottom=\"none\"";
            }
        }

        if (borderLineWidth != null) {
            result = result + " style:border-line-width=\"" + borderLineWidth.toString() + "\"";
        }

        if (leftBorderLineWidth != null) {
            result = result + " style:border-line-width-left=\"" + leftBorderLineWidth.toString() + "\"";
        }

        if (rightBorderLineWidth != null) {
            result = result + " style:border-line-width-right=\"" + rightBorderLineWidth.toString() + "\"";
        }

        if (topBorderLineWidth != null) {
            result = result + " style:border-line-width-top=\"" + topBorderLineWidth.toString() + "\"";
        }

        if (bottomBorderLineWidth != null) {
            result = result + " style:border-line-width-bottom=\"" + bottomBorderLineWidth.toString() + "\"";
        }

        if (padding != null) {
            result = result + " fo:padding=\"" + padding.toString() + "\"";
        }

        if (leftPadding != null) {
            result = result + " fo:padding-left=\"" + leftPadding.toString() + "\"";
        }

        if (rightPadding != null) {
            result = result + " fo:padding-right=\"" + rightPadding.toString() + "\"";
        }

        if (topPadding != null) {
            result = result + " fo:padding-top=\"" + topPadding.toString() + "\"";
        }

        if (bottomPadding != null) {
            result = result + " fo:padding-bottom=\"" + bottomPadding.toString() + "\"";
        }

        if (margin != null) {
            result = result + " fo:margin=\"" + margin.toString() + "\"";
        }

        if (leftMargin != null) {
            result = result + " fo:margin-left=\"" + leftMargin.toString() + "\"";
        }

        if (rightMargin != null) {
            result = result + " fo:margin-right=\"" + rightMargin.toString() + "\"";
        }

        if (topMargin != null) {
            result = result + " fo:margin-top=\"" + topMargin.toString() + "\"";
        }

        if (bottomMargin != null) {
            result = result + " fo:margin-bottom=\"" + bottomMargin.toString() + "\"";
        }

        if (backgroundColor != null) {
            result = result + " fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
        }

        if (breakBefore != Break.NONE) {
            result = result + " fo:break-before=\"" + EnumUtil.parseBreak(breakBefore) + "\"";
        }

        if (breakAfter != Break.NONE) {
            result = result + " fo:break-after=\"" + EnumUtil.parseBreak(breakAfter) + "\"";
        }

        // Flagged booleans are written whenever their flag is set, as literal "true" or "false",
        // regardless of the value.
        if (enableLineNumberingSet) {
            result = result + " text:number-lines=\"" + (enableLineNumbering ? "true" : "false") + "\"";
        }

        // The >= 0 test means line-number 0 is written, while the -1 default or any other negative
        // value is omitted.
        if (lineNumberStartValue >= 0) {
            result = result + " text:line-number=\"" + lineNumberStartValue + "\"";
        }

        if (writingMode != WritingMode.NONE) {
            result = result + " style:writing-mode=\"" + EnumUtil.parseWritingMode(writingMode) + "\"";
        }

        if (keepTogether != KeepTogether.NONE) {
            result = result + " fo:keep-together=\"" + EnumUtil.parseKeepTogether(keepTogether) + "\"";
        }

        if (keepWithNext != KeepTogether.NONE) {
            result = result + " fo:keep-with-next=\"" + EnumUtil.parseKeepTogether(keepWithNext) + "\"";
        }

        if (shadow != null) {
            result = result + " style:shadow=\"" + Util.encodeEscapeCharacters(shadow) + "\"";
        }

        if (fontIndependentLineSpacingSet) {
            result = result + " style:font-independent-line-spacing=\"" + (fontIndependentLineSpacing ? "true" : "false") + "\"";
        }

        if (textAlignmentLastLine != TextAlignmentLastLine.NONE) {
            result = result + " style:text-align-last=\"" + EnumUtil.parseTextAlignmentLastLine(textAlignmentLastLine) + "\"";
        }

        if (justifySingleWordSet) {
            result = result + " style:justify-single-word=\"" + (justifySingleWord ? "true" : "false") + "\"";
        }

        if (widows >= 0) {
            result = result + " fo:widows=\"" + widows + "\"";
        }

        if (orphans >= 0) {
            result = result + " fo:orphans=\"" + orphans + "\"";
        }

        if (tabStopDistance != null) {
            result = result + " style:tab-stop-distance=\"" + tabStopDistance.toString() + "\"";
        }

        if (loextTabStopDistance != null) {
            result = result + " loext:tab-stop-distance=\"" + Util.encodeEscapeCharacters(loextTabStopDistance) + "\"";
        }

        // Only the true state is written. False is indistinguishable from unset because this field
        // has no companion flag.
        if (registerTrue) {
            result = result + " style:register-true=\"true\"";
        }

        if (textIndent != null) {
            result = result + " fo:text-indent=\"" + textIndent.toString() + "\"";
        }

        if (autoTextIndentSet) {
            result = result + " style:auto-text-indent=\"" + (autoTextIndent ? "true" : "false") + "\"";
        }

        // After setTextAutospace(TextAutospace.NONE), the flag alone causes the attribute to be
        // written with whatever EnumUtil maps NONE to.
        if (textAutospaceSet || textAutospace != TextAutospace.NONE) {
            result = result + " style:text-autospace=\"" + EnumUtil.parseTextAutospace(textAutospace) + "\"";
        }

        if (punctuationWrap != PunctuationWrap.NONE) {
            result = result + " style:punctuation-wrap=\"" + EnumUtil.parsePunctuationWrap(punctuationWrap) + "\"";
        }

        if (lineBreak != LineBreakType.NONE) {
            result = result + " style:line-break=\"" + EnumUtil.parseLineBreakType(lineBreak) + "\"";
        }

        if (autoWritingMode) {
            result = result + " style:writing-mode-automatic=\"true\"";
        }

        if (snapToLayoutGrid) {
            result = result + " style:snap-to-layout-grid=\"true\"";
        }

        if (pageNumber != null) {
            result = result + " style:page-number=\"" + Util.encodeEscapeCharacters(pageNumber) + "\"";
        }

        // The element is always closed with an explicit end tag, never self-closed. With no
        // attributes and no children, this gives the exact string isEmptyElement looks for.
        String xml = "<style:paragraph-properties" + result + ">";

        // Child order in the output is always tab-stops, then background-image, then the unknown
        // elements, whatever order they had in the input.
        if (tabStopsPresent || tabStops.size() > 0) {
            xml = xml + "<style:tab-stops>";

            for (int i = 0; i < tabStops.size(); i++) {
                xml = xml + tabStops.get(i).toString();
            }

            xml = xml + "</style:tab-stops>";
        }

        if (backgroundImage != null) {
            xml = xml + backgroundImage.toString();
        }

        for (int i = 0; i < unknownElements.size(); i++) {
            xml = xml + unknownElements.get(i).getOuterXml();
        }

        xml = xml + "</style:paragraph-properties>";

        return xml;
    }

    /**
     * Exact string comparison against toString's empty form. A self-closing tag, added whitespace
     * or any attribute makes it return false, and a null argument throws NullPointerException.
     */
    static boolean isEmptyElement(String xml) {
        boolean isEmpty = false;

        if (xml.equals("<style:paragraph-properties></style:paragraph-properties>")) {
            isEmpty = true;
        }

        return isEmpty;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    /**
     * Setting NONE removes fo:text-align from the output, since NONE is the skip marker.
     */
    public void setTextAlignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
    }

    /**
     * Returns the raw fo:line-height text, unparsed, or null when absent.
     */
    public String getFixedLineHeight() {
        return fixedLineHeight;
    }

    public void setFixedLineHeight(String fixedLineHeight) {
        this.fixedLineHeight = fixedLineHeight;
    }

    public Size getMinimumLineHeight() {
        return minimumLineHeight;
    }

    public void setMinimumLineHeight(Size minimumLineHeight) {
        this.minimumLineHeight = minimumLineHeight;
    }

    public Size getLineDistance() {
        return lineDistance;
    }

    public void setLineDistance(Size lineDistance) {
        this.lineDistance = lineDistance;
    }

    /**
     * Returns the live list, not a copy. Adding a TabStop here changes what toString writes and,
     * because the list is then non-empty, also makes the tab-stops container appear.
     */
    public List<TabStop> getTabStops() {
        return tabStops;
    }

    public Border getBorder() {
        return border;
    }

    /**
     * A non-null shorthand border hides all four side borders from toString's output, and null
     * brings them back. The value is stored by reference.
     */
    public void setBorder(Border border) {
        this.border = border;
    }

    public Border getLeftBorder() {
        return leftBorder;
    }

    public void setLeftBorder(Border leftBorder) {
        this.leftBorder = leftBorder;
    }

    public Border getRightBorder() {
        return rightBorder;
    }

    public void setRightBorder(Border rightBorder) {
        this.rightBorder = rightBorder;
    }

    public Border getTopBorder() {
        return topBorder;
    }

    public void setTopBorder(Border topBorder) {
        this.topBorder = topBorder;
    }

    public Border getBottomBorder() {
        return bottomBorder;
    }

    public void setBottomBorder(Border bottomBorder) {
        this.bottomBorder = bottomBorder;
    }

    public BorderLineWidth getBorderLineWidth() {
        return borderLineWidth;
    }

    public void setBorderLineWidth(BorderLineWidth borderLineWidth) {
        this.borderLineWidth = borderLineWidth;
    }

    public BorderLineWidth getLeftBorderLineWidth() {
        return leftBorderLineWidth;
    }

    public void setLeftBorderLineWidth(BorderLineWidth leftBorderLineWidth) {
        this.leftBorderLineWidth = leftBorderLineWidth;
    }

    public BorderLineWidth getRightBorderLineWidth() {
        return rightBorderLineWidth;
    }

    public void setRightBorderLineWidth(BorderLineWidth rightBorderLineWidth) {
        this.rightBorderLineWidth = rightBorderLineWidth;
    }

    public BorderLineWidth getTopBorderLineWidth() {
        return topBorderLineWidth;
    }

    public void setTopBorderLineWidth(BorderLineWidth topBorderLineWidth) {
        this.topBorderLineWidth = topBorderLineWidth;
    }

    public BorderLineWidth getBottomBorderLineWidth() {
        return bottomBorderLineWidth;
    }

    public void setBottomBorderLineWidth(BorderLineWidth bottomBorderLineWidth) {
        this.bottomBorderLineWidth = bottomBorderLineWidth;
    }

    public Size getPadding() {
        return padding;
    }

    public void setPadding(Size padding) {
        this.padding = padding;
    }

    public Size getLeftPadding() {
        return leftPadding;
    }

    public void setLeftPadding(Size leftPadding) {
        this.leftPadding = leftPadding;
    }

    public Size getRightPadding() {
        return rightPadding;
    }

    public void setRightPadding(Size rightPadding) {
        this.rightPadding = rightPadding;
    }

    public Size getTopPadding() {
        return topPadding;
    }

    public void setTopPadding(Size topPadding) {
        this.topPadding = topPadding;
    }

    public Size getBottomPadding() {
        return bottomPadding;
    }

    public void setBottomPadding(Size bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public Size getMargin() {
        return margin;
    }

    public void setMargin(Size margin) {
        this.margin = margin;
    }

    public Size getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(Size leftMargin) {
        this.leftMargin = leftMargin;
    }

    public Size getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(Size rightMargin) {
        this.rightMargin = rightMargin;
    }

    public Size getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(Size topMargin) {
        this.topMargin = topMargin;
    }

    public Size getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(Size bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Accepts any string, including an empty one. Unlike parse, which skips empty values, an empty
     * string set here is written as an empty fo:background-color attribute.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Break getBreakBefore() {
        return breakBefore;
    }

    public void setBreakBefore(Break breakBefore) {
        this.breakBefore = breakBefore;
    }

    public Break getBreakAfter() {
        return breakAfter;
    }

    public void setBreakAfter(Break breakAfter) {
        this.breakAfter = breakAfter;
    }

    public boolean isEnableLineNumbering() {
        return enableLineNumbering;
    }

    /**
     * Also raises the flag, so after any call the attribute is always written. No setter lowers
     * the flag again.
     */
    public void setEnableLineNumbering(boolean enableLineNumbering) {
        this.enableLineNumbering = enableLineNumbering;
        this.enableLineNumberingSet = true;
    }

    public int getLineNumberStartValue() {
        return lineNumberStartValue;
    }

    /**
     * Passing -1, or any negative value, removes text:line-number from the output.
     */
    public void setLineNumberStartValue(int lineNumberStartValue) {
        this.lineNumberStartValue = lineNumberStartValue;
    }

    public WritingMode getWritingMode() {
        return writingMode;
    }

    public void setWritingMode(WritingMode writingMode) {
        this.writingMode = writingMode;
    }

    public KeepTogether getKeepTogether() {
        return keepTogether;
    }

    public void setKeepTogether(KeepTogether keepTogether) {
        this.keepTogether = keepTogether;
    }

    public KeepTogether getKeepWithNext() {
        return keepWithNext;
    }

    public void setKeepWithNext(KeepTogether keepWithNext) {
        this.keepWithNext = keepWithNext;
    }

    public String getShadow() {
        return shadow;
    }

    public void setShadow(String shadow) {
        this.shadow = shadow;
    }

    /**
     * Returns only the stored value. A false result does not tell whether the attribute was
     * explicitly false or never given.
     */
    public boolean useFontIndependentLineSpacing() {
        return fontIndependentLineSpacing;
    }

    /**
     * Raises the companion flag, so false passed here is written explicitly rather than omitted.
     */
    public void setFontIndependentLineSpacing(boolean useFontIndependentLineSpacing) {
        this.fontIndependentLineSpacing = useFontIndependentLineSpacing;
        this.fontIndependentLineSpacingSet = true;
    }

    public TextAlignmentLastLine getTextAlignmentLastLine() {
        return textAlignmentLastLine;
    }

    public void setTextAlignmentLastLine(TextAlignmentLastLine textAlignmentLastLine) {
        this.textAlignmentLastLine = textAlignmentLastLine;
    }

    public boolean isJustifySingleWord() {
        return justifySingleWord;
    }

    /**
     * Raises justifySingleWordSet, making the attribute permanent in the output with whichever
     * value was last set.
     */
    public void setJustifySingleWord(boolean justifySingleWord) {
        this.justifySingleWord = justifySingleWord;
        this.justifySingleWordSet = true;
    }

    public int getWidows() {
        return widows;
    }

    /**
     * A negative value clears fo:widows from the output. The same rule applies to setOrphans
     * below.
     */
    public void setWidows(int widows) {
        this.widows = widows;
    }

    public int getOrphans() {
        return orphans;
    }

    public void setOrphans(int orphans) {
        this.orphans = orphans;
    }

    public Size getTabStopDistance() {
        return tabStopDistance;
    }

    public void setTabStopDistance(Size tabStopDistance) {
        this.tabStopDistance = tabStopDistance;
    }

    public boolean isRegisterTrue() {
        return registerTrue;
    }

    /**
     * False removes style:register-true from the output, because only true is written.
     */
    public void setRegisterTrue(boolean registerTrue) {
        this.registerTrue = registerTrue;
    }

    public Size getTextIndent() {
        return textIndent;
    }

    public void setTextIndent(Size textIndent) {
        this.textIndent = textIndent;
    }

    public boolean isAutoTextIndent() {
        return autoTextIndent;
    }

    /**
     * Raises autoTextIndentSet, so the attribute is written from then on, including when the value
     * is false.
     */
    public void setAutoTextIndent(boolean autoTextIndent) {
        this.autoTextIndent = autoTextIndent;
        this.autoTextIndentSet = true;
    }

    public TextAutospace getTextAutospace() {
        return textAutospace;
    }

    /**
     * Raises textAutospaceSet, so even TextAutospace.NONE is written after this call.
     */
    public void setTextAutospace(TextAutospace textAutospace) {
        this.textAutospace = textAutospace;
        this.textAutospaceSet = true;
    }

    public PunctuationWrap getPunctuationWrap() {
        return punctuationWrap;
    }

    public void setPunctuationWrap(PunctuationWrap punctuationWrap) {
        this.punctuationWrap = punctuationWrap;
    }

    public LineBreakType getLineBreak() {
        return lineBreak;
    }

    public void setLineBreak(LineBreakType lineBreak) {
        this.lineBreak = lineBreak;
    }

    public boolean isAutoWritingMode() {
        return autoWritingMode;
    }

    /**
     * Only true is written by toString, so setting false here is the same as leaving it unset.
     * setSnapToLayoutGrid below behaves the same way.
     */
    public void setAutoWritingMode(boolean autoWritingMode) {
        this.autoWritingMode = autoWritingMode;
    }

    public boolean isSnapToLayoutGrid() {
        return snapToLayoutGrid;
    }

    public void setSnapToLayoutGrid(boolean snapToLayoutGrid) {
        this.snapToLayoutGrid = snapToLayoutGrid;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public BackgroundImage getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * Null removes the background-image child from the output. A non-null value is stored by
     * reference and shared with the caller.
     */
    public void setBackgroundImage(BackgroundImage backgroundImage) {
        this.backgroundImage = backgroundImage;
    }
}
