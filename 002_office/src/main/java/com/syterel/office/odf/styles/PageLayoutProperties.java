/*
 * Holds the attributes and child elements of an ODF style:page-layout-properties element, filled
 * either by parsing a stream reader that sits on that element or through setters, and writes them
 * back out as XML text in toString. Parsing reads every attribute first and turns non-empty values
 * into Size, Border, BorderLineWidth, Print, constant or int fields. It then walks forward through
 * events, building a footnote separator, a background image and the columns with their separator,
 * until the matching end tag. Absent values are kept as null, a NONE constant, a negative or zero
 * number, or a cleared companion flag, and toString uses those same markers to decide which
 * attributes to emit. clone copies each field, duplicating those whose types offer clone.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Instances are mutable and use no locking; getColumns hands out the internal list, so changes
 * made through it show up in later toString output.
 */
public class PageLayoutProperties
{
    /**
     * Page dimensions; null means the attribute was absent or empty, and toString then leaves it
     * out.
     */
    private Size pageWidth;
    private Size pageHeight;
    /**
     * Plain string attributes like this one are stored exactly as read, so an attribute present
     * with an empty value stays an empty string and toString still emits it, unlike the Size and
     * constant fields, which stay unset for empty input.
     */
    private String numberFormat;
    private String numberPrefix;
    private String numberSuffix;
    private String paperTray;
    /**
     * NONE marks the orientation as unset; toString emits style:print-orientation only for other
     * values.
     */
    private PrintOrientation printOrientation = PrintOrientation.NONE;
    /**
     * The margin shorthand and the four side margins are each emitted on their own when non-null;
     * none of them suppresses another, unlike the border fields.
     */
    private Size margin;
    private Size leftMargin;
    private Size rightMargin;
    private Size topMargin;
    private Size bottomMargin;
    /**
     * When border is non-null, toString writes only fo:border and drops all four side borders.
     */
    private Border border;
    private Border leftBorder;
    private Border rightBorder;
    private Border topBorder;
    private Border bottomBorder;
    /**
     * clone hands these same BorderLineWidth objects to the copy instead of duplicating them.
     */
    private BorderLineWidth borderLineWidth;
    private BorderLineWidth leftBorderLineWidth;
    private BorderLineWidth rightBorderLineWidth;
    private BorderLineWidth topBorderLineWidth;
    private BorderLineWidth bottomBorderLineWidth;
    /**
     * Padding follows the margin pattern: the shorthand and the sides are written independently.
     */
    private Size padding;
    private Size leftPadding;
    private Size rightPadding;
    private Size topPadding;
    private Size bottomPadding;
    /**
     * Set only from a non-empty attribute value and written back through
     * Util.encodeEscapeCharacters.
     */
    private String backgroundColor;
    private String shadow;
    /**
     * Comes from a style:column-sep child of style:columns and is written before the column
     * entries.
     */
    private ColumnSeparator separator;
    /**
     * Read from the fo:column-gap attribute of the style:columns child, not from
     * page-layout-properties itself.
     */
    private Size columnGap;
    /**
     * Column entries in document order; the list is created once, has no setter and is exposed
     * live by getColumns.
     */
    private List<SectionColumn> columns = new ArrayList<SectionColumn>();
    /**
     * Records that a style:columns element was seen even if it had no style:column children, so
     * toString still writes a columns element for it.
     */
    private boolean columnsPresent;
    /**
     * -1 means no usable count; when this is not positive, toString falls back to the list size
     * and then to 1.
     */
    private int columnCount = -1;
    private String registerTruth;
    private Print print;
    private PrintPageOrder printPageOrder = PrintPageOrder.NONE;
    private String firstPageNumber;
    /**
     * -1 marks the percentage as unset, so a scale of 0 is still emitted.
     */
    private int scaleTo = -1;
    /**
     * Zero means unset; only positive page counts are written out.
     */
    private int scaleToPages;
    private TableCentering tableCentering = TableCentering.NONE;
    private Size footnoteMaxHeight;
    private WritingMode writingMode = WritingMode.NONE;
    /**
     * Built from a style:footnote-sep child; clone copies this reference rather than a duplicate.
     */
    private FootnoteSeparator footnoteSeparator;
    private LayoutGridMode layoutGridMode = LayoutGridMode.NONE;
    /**
     * Raised whenever a grid mode arrives from the attribute or from setLayoutGridMode, so the
     * mode is written even when the stored value equals NONE.
     */
    private boolean layoutGridModeSet;
    private Size layoutGridBaseHeight;
    private Size layoutGridRubyHeight;
    /**
     * Zero means unset; only positive line counts are emitted.
     */
    private int layoutGridLineCount;
    private String layoutGridColor;
    private String layoutGridStandardMode;
    private String layoutGridSnapTo;
    private String layoutGridSnapToCharacters;
    /**
     * Read from the loext namespace rather than the style namespace, and written back with the
     * loext prefix.
     */
    private String marginGutter;
    private String layoutGridBaseWidth;
    private boolean layoutGridRubyBelow;
    private boolean layoutGridPrint;
    private boolean layoutGridDisplay;
    /**
     * Each flag records that its boolean partner was given explicitly, which lets toString write
     * an explicit false instead of dropping it; only parse and the matching setter raise a flag,
     * and nothing clears one.
     */
    private boolean layoutGridRubyBelowSet;
    private boolean layoutGridPrintSet;
    private boolean layoutGridDisplaySet;
    /**
     * Built from a style:background-image child and written after the footnote separator.
     */
    private BackgroundImage backgroundImage;

    /**
     * Leaves every field at its unset marker; clone starts from this and then copies the fields
     * across.
     */
    public PageLayoutProperties() 
    {

    }

    /**
     * Package-private; the reader must be on the style:page-layout-properties start tag, because
     * parse reads attributes from the current event before it advances.
     */
    PageLayoutProperties(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Reads the current element's attributes, then consumes events up to the matching end tag and
     * returns with the reader on that end tag. The attributes must be read first, since advancing
     * the reader moves off the start tag that carries them.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Name and namespace of the end tag that stops the outer loop below.
        String elementName = "page-layout-properties";
        String namespace = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

        // These string attributes are stored as returned, which is null when the attribute is
        // missing.
        numberFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");
        numberPrefix = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-prefix");
        numberSuffix = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-suffix");
        paperTray = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "paper-tray-name");

        shadow = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "shadow");
        registerTruth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "register-truth-ref-style-name");
        firstPageNumber = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "first-page-number");

        // The remaining attributes are only collected here as raw strings; the checks further down
        // decide which ones become fields, and an empty value leaves its field untouched.
        String backgroundColorValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "background-color");
        String layoutGridColorValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-color");
        String layoutGridStandardModeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-standard-mode");
        // Page size, margins, padding, borders and the background color use the fo namespace,
        // while border line widths and the grid, print and scale attributes use the style
        // namespace.
        String pageWidthValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "page-width");
        String pageHeightValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "page-height");
        String printOrientationValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-orientation");

        String marginValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin");
        String leftMarginValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-left");
        String rightMarginValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-right");
        String topMarginValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-top");
        String bottomMarginValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-bottom");

        String borderValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border");
        String leftBorderValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-left");
        String rightBorderValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-right");
        String topBorderValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-top");
        String bottomBorderValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-bottom");

        String borderLineWidthValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width");
        String leftBorderLineWidthValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-left");
        String rightBorderLineWidthValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-right");
        String topBorderLineWidthValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-top");
        String bottomBorderLineWidthValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-bottom");

        String paddingValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding");
        String leftPaddingValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-left");
        String rightPaddingValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-right");
        String topPaddingValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-top");
        String bottomPaddingValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-bottom");

        String printValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print");
        String printPageOrderValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-page-order");

        String scaleToValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "scale-to");
        String scaleToPagesValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "scale-to-pages");

        String tableCenteringValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "table-centering");

        String footnoteMaxHeightValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "footnote-max-height");
        String writingModeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode");

        String layoutGridModeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-mode");
        String layoutGridBaseHeightValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-base-height");
        String layoutGridRubyHeightValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-ruby-height");
        String layoutGridLinesValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-lines");
        String layoutGridRubyBelowValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-ruby-below");
        String layoutGridPrintValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-print");
        String layoutGridDisplayValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-display");

        // The null-and-length test used throughout treats an empty value exactly like a missing
        // attribute.
        if (backgroundColorValue != null && backgroundColorValue.length() > 0)
        {
            backgroundColor = backgroundColorValue;
        }

        if (layoutGridColorValue != null && layoutGridColorValue.length() > 0)
        {
            layoutGridColor = layoutGridColorValue;
        }

        if (layoutGridStandardModeValue != null && layoutGridStandardModeValue.length() > 0)
        {
            layoutGridStandardMode = layoutGridStandardModeValue;
        }

        // These four skip the empty check, so an empty attribute is kept as an empty string and
        // later emitted again.
        layoutGridSnapTo = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-snap-to");
        layoutGridSnapToCharacters = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-snap-to-characters");
        marginGutter = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "margin-gutter");
        layoutGridBaseWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-base-width");

        // The Size constructor does the parsing of the text; toString later writes Size.toString
        // back out unescaped.
        if (pageWidthValue != null && pageWidthValue.length() > 0)
        {
            pageWidth = new Size(pageWidthValue);
        }

        if (pageHeightValue != null && pageHeightValue.length() > 0)
        {
            pageHeight = new Size(pageHeightValue);
        }

        if (printOrientationValue != null && printOrientationValue.length() > 0)
        {
            printOrientation = EnumUtil.parsePrintOrientation(printOrientationValue);
        }

        if (marginValue != null && marginValue.length() > 0)
        {
            margin = new Size(marginValue);
        }

        if (leftMarginValue != null && leftMarginValue.length() > 0)
        {
            leftMargin = new Size(leftMarginValue);
        }

        if (rightMarginValue != null && rightMarginValue.length() > 0)
        {
            rightMargin = new Size(rightMarginValue);
        }

        if (topMarginValue != null && topMarginValue.length() > 0)
        {
            topMargin = new Size(topMarginValue);
        }

        if (bottomMarginValue != null && bottomMarginValue.length() > 0)
        {
            bottomMargin = new Size(bottomMarginValue);
        }

        // Each border string goes whole to the Border constructor; the shorthand and the sides are
        // all parsed here, even though toString may drop the sides.
        if (borderValue != null && borderValue.length() > 0)
        {
            border = new Border(borderValue);
        }

        if (leftBorderValue != null && leftBorderValue.length() > 0)
        {
            leftBorder = new Border(leftBorderValue);
        }

        if (rightBorderValue != null && rightBorderValue.length() > 0)
        {
            rightBorder = new Border(rightBorderValue);
        }

        if (topBorderValue != null && topBorderValue.length() > 0)
        {
            topBorder = new Border(topBorderValue);
        }

        if (bottomBorderValue != null && bottomBorderValue.length() > 0)
        {
            bottomBorder = new Border(bottomBorderValue);
        }

        if (borderLineWidthValue != null && borderLineWidthValue.length() > 0)
        {
            borderLineWidth = new BorderLineWidth(borderLineWidthValue);
        }

        if (leftBorderLineWidthValue != null && leftBorderLineWidthValue.length() > 0)
        {
            leftBorderLineWidth = new BorderLineWidth(leftBorderLineWidthValue);
        }

        if (rightBorderLineWidthValue != null && rightBorderLineWidthValue.length() > 0)
        {
            rightBorderLineWidth = new BorderLineWidth(rightBorderLineWidthValue);
        }

        if (topBorderLineWidthValue != null && topBorderLineWidthValue.length() > 0)
        {
            topBorderLineWidth = new BorderLineWidth(topBorderLineWidthValue);
        }

        if (bottomBorderLineWidthValue != null && bottomBorderLineWidthValue.length() > 0)
        {
            bottomBorderLineWidth = new BorderLineWidth(bottomBorderLineWidthValue);
        }

        if (paddingValue != null && paddingValue.length() > 0)
        {
            padding = new Size(paddingValue);
        }

        if (leftPaddingValue != null && leftPaddingValue.length() > 0)
        {
            leftPadding = new Size(leftPaddingValue);
        }

        if (rightPaddingValue != null && rightPaddingValue.length() > 0)
        {
            rightPadding = new Size(rightPaddingValue);
        }

        if (topPaddingValue != null && topPaddingValue.length() > 0)
        {
            topPadding = new Size(topPaddingValue);
        }

        if (bottomPaddingValue != null && bottomPaddingValue.length() > 0)
        {
            bottomPadding = new Size(bottomPaddingValue);
        }

        // The print attribute becomes a Print object, which clone duplicates.
        if (printValue != null && printValue.length() > 0)
        {
            print = new Print(printValue);
        }

        if (printPageOrderValue != null && printPageOrderValue.length() > 0)
        {
            printPageOrder = EnumUtil.parsePrintPageOrder(printPageOrderValue);
        }

        // Util.parseIntegerPercent converts the percentage text; toString appends the percent sign
        // again, so a stored 75 is written as "75%".
        if (scaleToValue != null && scaleToValue.length() > 0)
        {
            scaleTo = Util.parseIntegerPercent(scaleToValue);
        }

        // The parsed count is written back only if it is positive, so a parsed 0 behaves like an
        // absent attribute.
        if (scaleToPagesValue != null && scaleToPagesValue.length() > 0)
        {
            scaleToPages = Util.parseInteger(scaleToPagesValue);
        }

        if (tableCenteringValue != null && tableCenteringValue.length() > 0)
        {
            tableCentering = EnumUtil.parseTableCentering(tableCenteringValue);
        }

        if (footnoteMaxHeightValue != null && footnoteMaxHeightValue.length() > 0)
        {
            footnoteMaxHeight = new Size(footnoteMaxHeightValue);
        }

        if (writingModeValue != null && writingModeValue.length() > 0)
        {
            writingMode = EnumUtil.parseWritingMode(writingModeValue);
        }

        // The flag is raised together with the value, so the mode is still written by toString
        // even when it equals NONE.
        if (layoutGridModeValue != null && layoutGridModeValue.length() > 0)
        {
            layoutGridMode = EnumUtil.parseLayoutGridMode(layoutGridModeValue);
            layoutGridModeSet = true;
        }

        if (layoutGridBaseHeightValue != null && layoutGridBaseHeightValue.length() > 0)
        {
            layoutGridBaseHeight = new Size(layoutGridBaseHeightValue);
        }

        if (layoutGridRubyHeightValue != null && layoutGridRubyHeightValue.length() > 0)
        {
            layoutGridRubyHeight = new Size(layoutGridRubyHeightValue);
        }

        if (layoutGridLinesValue != null && layoutGridLinesValue.length() > 0)
        {
            layoutGridLineCount = Util.parseInteger(layoutGridLinesValue);
        }

        // For each of the three grid booleans, the Set flag is raised only when a non-empty value
        // was present, which keeps an explicit false apart from a missing attribute.
        if (layoutGridRubyBelowValue != null && layoutGridRubyBelowValue.length() > 0)
        {
            layoutGridRubyBelow = Util.parseBoolean(layoutGridRubyBelowValue);
            layoutGridRubyBelowSet = true;
        }

        if (layoutGridPrintValue != null && layoutGridPrintValue.length() > 0)
        {
            layoutGridPrint = Util.parseBoolean(layoutGridPrintValue);
            layoutGridPrintSet = true;
        }

        if (layoutGridDisplayValue != null && layoutGridDisplayValue.length() > 0)
        {
            layoutGridDisplay = Util.parseBoolean(layoutGridDisplayValue);
            layoutGridDisplaySet = true;
        }

        // Walks forward one event per pass: each pass first tests the current event for a known
        // child, then tests for the closing page-layout-properties tag, and only then advances. On
        // the first pass the current event is still the start tag itself, which matches nothing
        // and is skipped. Unknown children and their content are passed over event by event.
        while (true)
        {
            // Child constructors receive the same reader and read from its current position; the
            // end check below is then made on whatever event they leave current.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("footnote-sep") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                footnoteSeparator = new FootnoteSeparator(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background-image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                backgroundImage = new BackgroundImage(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("columns") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                // Marked before any content is read, so an empty columns element still counts.
                columnsPresent = true;
                // The gap and the count are attributes of the columns start tag, so they must be
                // read before the inner loop advances.
                String columnGapValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "column-gap");
                
                if (columnGapValue != null && columnGapValue.length() > 0)
                {
                    columnGap = new Size(columnGapValue);
                }

                // A count of 0 or below is later ignored by toString in favour of the list size.
                String columnCountValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "column-count");

                if (columnCountValue != null && columnCountValue.length() > 0)
                {
                    columnCount = Util.parseInteger(columnCountValue);
                }

                // Inner walk over the columns subtree with the same test-then-advance pattern,
                // ending when the reader sits on the closing style:columns tag. Each style:column
                // adds one entry, while a later column-sep replaces an earlier one.
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("column") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
                    {
                        SectionColumn column = new SectionColumn(reader);
                        columns.add(column);
                    }
                    else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("column-sep") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
                    {
                        separator = new ColumnSeparator(reader);
                    }

                    // Checked after the child tests, so the columns end tag stops the loop before
                    // next could move past it.
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("columns") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
                    {
                        break;
                    }

                    reader.get().next();
                }
            }

            // After the columns loop breaks, the reader is on the columns end tag; this check
            // fails on it, and the outer loop advances past it.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(namespace))
            {
                // Returns with the reader still on the end tag, without calling next.
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Copies every field into a fresh instance. Size, Border, Print, ColumnSeparator and
     * BackgroundImage fields are duplicated through their own clone, with null staying null; the
     * BorderLineWidth fields, the footnote separator and the SectionColumn elements are shared
     * with the original.
     */
    @Override
    public PageLayoutProperties clone()
    {
        PageLayoutProperties v = new PageLayoutProperties();

        v.backgroundColor = backgroundColor;

        if (border != null)
        {
            v.border = border.clone();
        }

        v.borderLineWidth = borderLineWidth;

        if (bottomBorder != null)
        {
            v.bottomBorder = bottomBorder.clone();
        }

        v.bottomBorderLineWidth = bottomBorderLineWidth;

        if (bottomMargin != null)
        {
            v.bottomMargin = bottomMargin.clone();
        }

        if (bottomPadding != null)
        {
            v.bottomPadding = bottomPadding.clone();
        }

        if (columnGap != null)
        {
            v.columnGap = columnGap.clone();
        }

        v.columnsPresent = columnsPresent;
        v.columnCount = columnCount;
        // A new list, so adding or removing columns on the copy leaves the original's list alone,
        // but the SectionColumn objects inside are the same instances.
        v.columns = new ArrayList<SectionColumn>(columns);
        v.firstPageNumber = firstPageNumber;

        if (footnoteMaxHeight != null)
        {
            v.footnoteMaxHeight = footnoteMaxHeight.clone();
        }

        v.footnoteSeparator = footnoteSeparator;

        if (layoutGridBaseHeight != null)
        {
            v.layoutGridBaseHeight = layoutGridBaseHeight.clone();
        }

        v.layoutGridColor = layoutGridColor;
        v.layoutGridStandardMode = layoutGridStandardMode;
        v.layoutGridSnapTo = layoutGridSnapTo;
        v.layoutGridSnapToCharacters = layoutGridSnapToCharacters;
        v.marginGutter = marginGutter;
        v.layoutGridBaseWidth = layoutGridBaseWidth;
        v.layoutGridRubyBelowSet = layoutGridRubyBelowSet;
        v.layoutGridPrintSet = layoutGridPrintSet;
        v.layoutGridDisplaySet = layoutGridDisplaySet;
        v.layoutGridDisplay = layoutGridDisplay;
        v.layoutGridLineCount = layoutGridLineCount;
        v.layoutGridMode = layoutGridMode;
        v.layoutGridModeSet = layoutGridModeSet;
        v.layoutGridPrint = layoutGridPrint;
        v.layoutGridRubyBelow = layoutGridRubyBelow;

        if (layoutGridRubyHeight != null)
        {
            v.layoutGridRubyHeight = layoutGridRubyHeight.clone();
        }

        if (leftBorder != null)
        {
            v.leftBorder = leftBorder.clone();
        }

        v.leftBorderLineWidth = leftBorderLineWidth;

        if (leftMargin != null)
        {
            v.leftMargin = leftMargin.clone();
        }

        if (leftPadding != null)
        {
            v.leftPadding = leftPadding.clone();
        }

        if (margin != null)
        {
            v.margin = margin.clone();
        }

        v.numberFormat = numberFormat;
        v.numberPrefix = numberPrefix;
        v.numberSuffix = numberSuffix;

        if (padding != null)
        {
            v.padding = padding.clone();
        }

        if (pageHeight != null)
        {
            v.pageHeight = pageHeight.clone();
        }

        if (pageWidth != null)
        {
            v.pageWidth = pageWidth.clone();
        }

        v.paperTray = paperTray;

        if (print != null)
        {
            v.print = print.clone();
        }

        v.printOrientation = printOrientation;
        v.printPageOrder = printPageOrder;
        v.registerTruth = registerTruth;

        if (rightBorder != null)
        {
            v.rightBorder = rightBorder.clone();
        }

        v.rightBorderLineWidth = rightBorderLineWidth;

        if (rightMargin != null)
        {
            v.rightMargin = rightMargin.clone();
        }

        if (rightPadding != null)
        {
            v.rightPadding = rightPadding.clone();
        }

        v.scaleTo = scaleTo;
        v.scaleToPages = scaleToPages;

        if (separator != null)
        {
            v.separator = separator.clone();
        }

        v.shadow = shadow;
        v.tableCentering = tableCentering;

        if (topBorder != null)
        {
            v.topBorder = topBorder.clone();
        }

        v.topBorderLineWidth = topBorderLineWidth;

        if (topMargin != null)
        {
            v.topMargin = topMargin.clone();
        }

        if (topPadding != null)
        {
            v.topPadding = topPadding.clone();
        }

        v.writingMode = writingMode;

        if (backgroundImage != null)
        {
            v.backgroundImage = backgroundImage.clone();
        }

        return v;
    }

    /**
     * Builds the complete XML for the element: attributes in a fixed order, then the
     * style:columns, footnote separator and background image children, always closed by a separate
     * end tag rather than a self-closing form. Each attribute is written only when its field
     * differs from its unset marker.
     */
    @Override
    public String toString()
    {
        // Collects the attribute text; each piece starts with a space so it can follow the element
        // name directly.
        String result = "";

        if (pageWidth != null)
        {
            result += " fo:page-width=\"" + pageWidth.toString() + "\"";
        }

        if (pageHeight != null)
        {
            result += " fo:page-height=\"" + pageHeight.toString() + "\"";
        }

        if (numberFormat != null)
        {
            // Free-text values go through Util.encodeEscapeCharacters before being quoted, while
            // Size, Border, BorderLineWidth and Print values are inserted from their own toString
            // without this step.
            result += " style:num-format=\"" + Util.encodeEscapeCharacters(numberFormat) + "\"";
        }

        if (numberPrefix != null)
        {
            result += " style:num-prefix=\"" + Util.encodeEscapeCharacters(numberPrefix) + "\"";
        }

        if (numberSuffix != null)
        {
            result += " style:num-suffix=\"" + Util.encodeEscapeCharacters(numberSuffix) + "\"";
        }

        if (paperTray != null)
        {
            result += " style:paper-tray-name=\"" + Util.encodeEscapeCharacters(paperTray) + "\"";
        }

        // EnumUtil.parsePrintOrientation is used in the other direction here: it takes the stored
        // constant and gives the attribute text.
        if (printOrientation != PrintOrientation.NONE)
        {
            result += " style:print-orientation=\"" + EnumUtil.parsePrintOrientation(printOrientation) + "\"";
        }

        if (margin != null)
        {
            result += " fo:margin=\"" + margin.toString() + "\"";
        }

        if (leftMargin != null)
        {
            result += " fo:margin-left=\"" + leftMargin.toString() + "\"";
        }

        if (rightMargin != null)
        {
            result += " fo:margin-right=\"" + rightMargin.toString() + "\"";
        }

        if (topMargin != null)
        {
            result += " fo:margin-top=\"" + topMargin.toString() + "\"";
        }

        if (bottomMargin != null)
        {
            result += " fo:margin-bottom=\"" + bottomMargin.toString() + "\"";
        }

        // The shorthand wins: when border is set, any side borders are not written at all.
        if (border != null)
        {
            result += " fo:border=\"" + border.toString() + "\"";
        }
        else if (leftBorder != null || rightBorder != null || topBorder != null || bottomBorder != null)
        {
            // Once any side is set, all four sides are written, with missing ones as "none"; for
            // example, with only leftBorder set, border-left gets its value and border-right,
            // border-top and border-bottom get none.
            if (leftBorder != null)
            {
                result += " fo:border-left=\"" + leftBorder.toString() + "\"";
            }
            else
            {
                result += " fo:border-left=\"none\"";
            }

            if (rightBorder != null)
            {
                result += " fo:border-right=\"" + rightBorder.toString() + "\"";
            }
            else
            {
                result += " fo:border-right=\"none\"";
            }

            if (topBorder != null)
            {
                result += " fo:border-top=\"" + topBorder.toString() + "\"";
            }
            else
            {
                result += " fo:border-top=\"none\"";
            }

            if (bottomBorder != null)
            {
                result += " fo:border-bottom=\"" + bottomBorder.toString() + "\"";
            }
            else
            {
                result += " fo:border-bottom=\"none\"";
            }
        }

        // Line widths, unlike borders, are written independently of each other and of the
        // shorthand.
        if (borderLineWidth != null)
        {
            result += " style:border-line-width=\"" + borderLineWidth.toString() + "\"";
        }

        if (leftBorderLineWidth != null)
        {
            result += " style:border-line-width-left=\"" + leftBorderLineWidth.toString() + "\"";
        }

        if (rightBorderLineWidth != null)
        {
            result += " style:border-line-width-right=\"" + rightBorderLineWidth.toString() + "\"";
        }

        if (topBorderLineWidth != null)
        {
            result += " style:border-line-width-top=\"" + topBorderLineWidth.toString() + "\"";
        }

        if (bottomBorderLineWidth != null)
        {
            result += " style:border-line-width-bottom=\"" + bottomBorderLineWidth.toString() + "\"";
        }

        if (padding != null)
        {
            result += " fo:padding=\"" + padding.toString() + "\"";
        }

        if (leftPadding != null)
        {
            result += " fo:padding-left=\"" + leftPadding.toString() + "\"";
        }

        if (rightPadding != null)
        {
            result += " fo:padding-right=\"" + rightPadding.toString() + "\"";
        }

        if (topPadding != null)
        {
            result += " fo:padding-top=\"" + topPadding.toString() + "\"";
        }

        if (bottomPadding != null)
        {
            result += " fo:padding-bottom=\"" + bottomPadding.toString() + "\"";
        }

        if (backgroundColor != null)
        {
            result += " fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
        }

        if (shadow != null)
        {
            result += " style:shadow=\"" + Util.encodeEscapeCharacters(shadow) + "\"";
        }

        if (registerTruth != null)
        {
            result += " style:register-truth-ref-style-name=\"" + Util.encodeEscapeCharacters(registerTruth) + "\"";
        }

        if (print != null)
        {
            result += " style:print=\"" + print.toString() + "\"";
        }

        if (printPageOrder != PrintPageOrder.NONE)
        {
            result += " style:print-page-order=\"" + EnumUtil.parsePrintPageOrder(printPageOrder) + "\"";
        }

        // Tested with >= 0, so a stored 0 is written as "0%" while the initial -1 is omitted.
        if (scaleTo >= 0)
        {
            result += " style:scale-to=\"" + scaleTo + "%\"";
        }

        if (scaleToPages > 0)
        {
            result += " style:scale-to-pages=\"" + scaleToPages + "\"";
        }

        if (tableCentering != TableCentering.NONE)
        {
            result += " style:table-centering=\"" + EnumUtil.parseTableCentering(tableCentering) + "\"";
        }

        if (footnoteMaxHeight != null)
        {
            result += " style:footnote-max-height=\"" + footnoteMaxHeight.toString() + "\"";
        }

        if (writingMode != WritingMode.NONE)
        {
            result += " style:writing-mode=\"" + EnumUtil.parseWritingMode(writingMode) + "\"";
        }

        if (firstPageNumber != null)
        {
            result += " style:first-page-number=\"" + Util.encodeEscapeCharacters(firstPageNumber) + "\"";
        }

        // Written if the mode was ever set explicitly or holds something other than NONE.
        if (layoutGridModeSet || layoutGridMode != LayoutGridMode.NONE)
        {
            result += " style:layout-grid-mode=\"" + EnumUtil.parseLayoutGridMode(layoutGridMode) + "\"";
        }

        if (layoutGridBaseHeight != null)
        {
            result += " style:layout-grid-base-height=\"" + layoutGridBaseHeight.toString() + "\"";
        }

        if (layoutGridRubyHeight != null)
        {
            result += " style:layout-grid-ruby-height=\"" + layoutGridRubyHeight.toString() + "\"";
        }

        if (layoutGridLineCount > 0)
        {
            result += " style:layout-grid-lines=\"" + layoutGridLineCount + "\"";
        }

        if (layoutGridColor != null)
        {
            result += " style:layout-grid-color=\"" + Util.encodeEscapeCharacters(layoutGridColor) + "\"";
        }

        if (layoutGridStandardMode != null)
        {
            result += " style:layout-grid-standard-mode=\"" + Util.encodeEscapeCharacters(layoutGridStandardMode) + "\"";
        }

        if (layoutGridSnapTo != null)
        {
            result += " style:layout-grid-snap-to=\"" + Util.encodeEscapeCharacters(layoutGridSnapTo) + "\"";
        }

        if (layoutGridSnapToCharacters != null)
        {
            result += " style:layout-grid-snap-to-characters=\"" + Util.encodeEscapeCharacters(layoutGridSnapToCharacters) + "\"";
        }

        if (marginGutter != null)
        {
            result += " loext:margin-gutter=\"" + Util.encodeEscapeCharacters(marginGutter) + "\"";
        }

        if (layoutGridBaseWidth != null)
        {
            result += " style:layout-grid-base-width=\"" + Util.encodeEscapeCharacters(layoutGridBaseWidth) + "\"";
        }

        // The flags decide whether these attributes appear and the booleans only supply the value,
        // so an explicit false appears as "false".
        if (layoutGridRubyBelowSet)
        {
            result += " style:layout-grid-ruby-below=\"" + (layoutGridRubyBelow ? "true" : "false") + "\"";
        }

        if (layoutGridPrintSet)
        {
            result += " style:layout-grid-print=\"" + (layoutGridPrint ? "true" : "false") + "\"";
        }

        if (layoutGridDisplaySet)
        {
            result += " style:layout-grid-display=\"" + (layoutGridDisplay ? "true" : "false") + "\"";
        }

        // The start tag is closed with > here, so the output always has a separate end tag, even
        // with no children.
        String head = "<style:page-layout-properties" + result + ">";

        // A columns element is written when the list is non-empty or a style:columns element was
        // parsed.
        if (columns.size() > 0 || columnsPresent)
        {
            // Count choice: a positive columnCount wins, otherwise the list size, otherwise 1.
            // With columnCount -1 and three entries the result is 3; with columnsPresent set but
            // no entries and no count it is 1.
            int count = 1;

            if (columnCount > 0)
            {
                count = columnCount;
            }
            else if (columns.size() > 0)
            {
                count = columns.size();
            }

            // The count attribute is always written, while the gap is added only when set.
            String columnsHead = " fo:column-count=\"" + count + "\"";

            if (columnGap != null)
            {
                columnsHead += " fo:column-gap=\"" + columnGap.toString() + "\"";
            }

            head += "<style:columns " + columnsHead + ">";

            // The separator is written before the column entries, which follow in list order.
            if (separator != null)
            {
                head += separator.toString();
            }

            for (int i = 0; i < columns.size(); i++)
            {
                head += columns.get(i).toString();
            }

            head += "</style:columns>";
        }

        // The footnote separator and the background image follow the columns element, in that
        // order.
        if (footnoteSeparator != null)
        {
            head += footnoteSeparator.toString();
        }

        if (backgroundImage != null)
        {
            head += backgroundImage.toString();
        }

        head += "</style:page-layout-properties>";

        return head;
    }

    /**
     * Exact string comparison against the self-closing empty element; any attribute, whitespace or
     * separate end tag makes the result false, and a null argument throws NullPointerException.
     */
    static boolean isEmptyLayout(String xml)
    {
        if (xml.equals("<style:page-layout-properties/>"))
        {
            return true;
        }

        return false;
    }

    public FootnoteSeparator getFootnoteSeparator()
    {
        return footnoteSeparator;
    }
    /**
     * clone shares the object set here with any copies made afterwards.
     */
    public void setFootnoteSeparator(FootnoteSeparator footnoteSeparator) 
    {
        this.footnoteSeparator = footnoteSeparator; 
    }

    public ColumnSeparator getSeparator()
    {
        return separator;
    }
    /**
     * Setting a separator alone does not make toString emit a columns element; that needs a column
     * entry or a parsed style:columns element.
     */
    public void setSeparator(ColumnSeparator separator)
    {
        this.separator = separator; 
    }
    
    public Size getColumnGap()
    {
        return columnGap;
    }
    /**
     * Like the separator, the gap is written only inside a columns element, so it has no effect on
     * the output when no columns exist.
     */
    public void setColumnGap(Size columnGap)
    { 
        this.columnGap = columnGap; 
    }

    /**
     * Returns the internal list itself, so callers can add or remove columns; a non-empty list
     * makes toString emit a columns element even when columnsPresent is false.
     */
    public List<SectionColumn> getColumns()
    {
        return columns;
    }
    
    public Size getPageWidth()
    {
        return pageWidth;
    }
    /**
     * Passing null removes fo:page-width from the output.
     */
    public void setPageWidth(Size pageWidth) 
    {
        this.pageWidth = pageWidth; 
    }

    public Size getPageHeight()
    {
        return pageHeight; 
    }
    public void setPageHeight(Size pageHeight) 
    {
        this.pageHeight = pageHeight; 
    }

    public String getNumberFormat()
    {
        return numberFormat; 
    }
    public void setNumberFormat(String numberFormat) 
    {
        this.numberFormat = numberFormat; 
    }

    public String getNumberPrefix()
    {
        return numberPrefix; 
    }
    public void setNumberPrefix(String numberPrefix) 
    { 
        this.numberPrefix = numberPrefix; 
    }

    public String getNumberSuffix()
    {
        return numberSuffix; 
    }
    public void setNumberSuffix(String numberSuffix)
    {
        this.numberSuffix = numberSuffix;
    }

    public String getPaperTray() 
    { 
        return paperTray; 
    }
    public void setPaperTray(String paperTray) 
    {
        this.paperTray = paperTray; 
    }

    public PrintOrientation getPrintOrientation()
    {
        return printOrientation;
    }
    /**
     * Passing NONE removes the attribute from the output.
     */
    public void setPrintOrientation(PrintOrientation printOrientation) 
    {
        this.printOrientation = printOrientation; 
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

    public Border getBorder() 
    { 
        return border; 
    }
    /**
     * A non-null border here hides all four side borders in toString output; set it to null to
     * have the sides written.
     */
    public void setBorder(Border border) 
    { 
        this.border = border; 
    }

    public Border getLeftBorder() 
    { 
        return leftBorder; 
    }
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

    public String getBackgroundColor() 
    { 
        return backgroundColor;
    }
    public void setBackgroundColor(String backgroundColor) 
    {
        this.backgroundColor = backgroundColor;
    }

    public String getShadow() 
    {
        return shadow;
    }
    public void setShadow(String shadow) 
    { 
        this.shadow = shadow; 
    }

    public String getRegisterTruth()
    {
        return registerTruth; 
    }
    /**
     * The value is written as style:register-truth-ref-style-name, escaped, whenever it is
     * non-null.
     */
    public void setRegisterTruth(String registerTruth) 
    { 
        this.registerTruth = registerTruth;
    }

    public Print getPrint() 
    { 
        return print;
    }
    public void setPrint(Print print) 
    {
        this.print = print; 
    }

    public PrintPageOrder getPrintPageOrder()
    {
        return printPageOrder; 
    }
    public void setPrintPageOrder(PrintPageOrder printPageOrder) 
    { 
        this.printPageOrder = printPageOrder; 
    }

    public int getScaleTo() 
    {
        return scaleTo; 
    }
    /**
     * Pass -1 to mark the scale as unset; 0 and above are written as a percentage.
     */
    public void setScaleTo(int scaleTo) 
    { 
        this.scaleTo = scaleTo;
    }

    public int getScaleToPages() 
    { 
        return scaleToPages;
    }
    /**
     * Values of 0 or below make toString omit the attribute.
     */
    public void setScaleToPages(int scaleToPages)
    { 
        this.scaleToPages = scaleToPages;
    }

    public TableCentering getTableCentering() 
    {
        return tableCentering;
    }
    public void setTableCentering(TableCentering tableCentering) 
    { 
        this.tableCentering = tableCentering; 
    }

    public Size getFootnoteMaxHeight() 
    { 
        return footnoteMaxHeight; 
    }
    public void setFootnoteMaxHeight(Size footnoteMaxHeight) 
    { 
        this.footnoteMaxHeight = footnoteMaxHeight;
    }

    public WritingMode getWritingMode() 
    { 
        return writingMode; 
    }
    public void setWritingMode(WritingMode writingMode)
    { 
        this.writingMode = writingMode; 
    }

    public String getFirstPageNumber() 
    { 
        return firstPageNumber; 
    }
    /**
     * Stored as text and escaped on output; nothing checks that it is numeric.
     */
    public void setFirstPageNumber(String firstPageNumber) 
    {
        this.firstPageNumber = firstPageNumber;
    }

    public LayoutGridMode getLayoutGridMode() 
    {
        return layoutGridMode; 
    }
    /**
     * Also raises layoutGridModeSet, which no method lowers, so the mode stays in the output
     * afterwards.
     */
    public void setLayoutGridMode(LayoutGridMode layoutGridMode)
    { 
        this.layoutGridMode = layoutGridMode; layoutGridModeSet = true;
    }

    public Size getLayoutGridBaseHeight() 
    { 
        return layoutGridBaseHeight;
    }
    public void setLayoutGridBaseHeight(Size layoutGridBaseHeight) 
    {
        this.layoutGridBaseHeight = layoutGridBaseHeight; 
    }

    public Size getLayoutGridRubyHeight() 
    { 
        return layoutGridRubyHeight; 
    }
    public void setLayoutGridRubyHeight(Size layoutGridRubyHeight) 
    {
        this.layoutGridRubyHeight = layoutGridRubyHeight; 
    }

    public int getLayoutGridLineCount()
    {
        return layoutGridLineCount; 
    }
    /**
     * Only positive counts reach the output.
     */
    public void setLayoutGridLineCount(int layoutGridLineCount) 
    {
        this.layoutGridLineCount = layoutGridLineCount; 
    }

    public String getLayoutGridColor() 
    { 
        return layoutGridColor; 
    }
    public void setLayoutGridColor(String layoutGridColor) 
    {
        this.layoutGridColor = layoutGridColor; 
    }

    public boolean isLayoutGridRubyBelow() 
    { 
        return layoutGridRubyBelow; 
    }
    /**
     * Like the print and display setters, this also marks the value as explicitly given, so
     * toString writes it even when it is false.
     */
    public void setLayoutGridRubyBelow(boolean layoutGridRubyBelow)
    {
        this.layoutGridRubyBelow = layoutGridRubyBelow; layoutGridRubyBelowSet = true;
    }

    public boolean isLayoutGridPrint() 
    {
        return layoutGridPrint;
    }
    public void setLayoutGridPrint(boolean layoutGridPrint) 
    { 
        this.layoutGridPrint = layoutGridPrint; layoutGridPrintSet = true; 
    }

    public boolean isLayoutGridDisplay() 
    {
        return layoutGridDisplay; }
    public void setLayoutGridDisplay(boolean layoutGridDisplay) 
    {
        this.layoutGridDisplay = layoutGridDisplay; layoutGridDisplaySet = true;
    }

    public BackgroundImage getBackgroundImage() 
    { 
        return backgroundImage;
    }
    /**
     * clone duplicates this object through its own clone, so a copy does not share it.
     */
    public void setBackgroundImage(BackgroundImage backgroundImage) 
    { 
        this.backgroundImage = backgroundImage; 
    }
}
