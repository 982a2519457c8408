/*
 * Models the formatting of a table cell as one ODF style:table-cell-properties element, read from
 * an XML stream and written back as a string. The package-private constructor reads every
 * attribute while the reader sits on the start tag, turning non-empty values into Border,
 * BorderLineWidth, Size, enum, boolean and int fields. It then walks the child events up to the
 * matching end tag, keeping a background image and holding other child elements as raw XML.
 * toString writes the fields back in a fixed order and skips any left at their unset marker (null,
 * NONE or NOT_SET, -1, or false). clone gives an editable copy, and isEmpty spots a serialized
 * element with nothing in it.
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

public class CellProperties {

	private String backgroundColor;
	private Border border;
	/**
	 * Child elements other than style:background-image, captured in document order as raw XML and
	 * written back unchanged right after the opening tag, so content this class does not model
	 * survives a read and write.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>(); 
    private Border bottomBorder;
	private BorderLineWidth bottomBorderLineWidth;
	private Size bottomMargin;
	private Size bottomPadding;
	private String shadow;
	/**
	 * NONE marks the attribute as unset; toString writes style:cell-protect only for other values.
	 */
	private CellProtectType cellProtect = CellProtectType.NONE;
	/**
	 * -1 marks "not set". toString writes the value only when it is greater than -1, so 0 is still
	 * written as "0".
	 */
	private int decimalPlaces = -1;
	private Direction direction = Direction.NONE;
	/**
	 * Set to true only when fo:wrap-option is exactly "wrap". Any other value leaves it false, and
	 * toString then writes no wrap-option at all.
	 */
	private boolean enableWrap;
	private Border diagonalTopLeftToBottomRight;
	private Border diagonalBottomLeftToTopRight;
	private Border leftBorder;
	private BorderLineWidth leftBorderLineWidth;
	private Size leftMargin;
	private Size leftPadding;
	private Size margin;
	private Size padding;
	private Border rightBorder;
	private BorderLineWidth rightBorderLineWidth;
	private Size rightMargin;
	private Size rightPadding;
	private String verticalJustify;
	/**
	 * The loext attributes are kept as raw strings beside their standard counterparts; if both
	 * forms are present, both are written back.
	 */
	private String loextVerticalJustify;
	private String loextWritingMode;
	/**
	 * These three booleans are written only when true, so an explicit "false" in the input is
	 * dropped on output.
	 */
	private boolean printContent;
	private RotationAlignment rotationAlignment = RotationAlignment.NONE;
	/**
	 * -1 marks "not set", as with decimalPlaces; toString writes the angle only when it is greater
	 * than -1.
	 */
	private int rotationAngle = -1;
	private boolean repeatContent;
	private String textJustify;
	private TextAlignmentSource textAlignmentSource = TextAlignmentSource.NONE;
	private boolean shrinkToFit;
	private Border topBorder;
	private BorderLineWidth topBorderLineWidth;
	private Size topPadding;
	private Size topMargin;
	/**
	 * Together with verticalAlignmentText this holds style:vertical-align. When the parser returns
	 * NOT_SET for a value, the raw text goes in verticalAlignmentText so toString can still write
	 * it back.
	 */
	private CellVerticalAlignment verticalAlignment = CellVerticalAlignment.NOT_SET;
	private String verticalAlignmentText;
	private VerticalGlyphOrientation verticalGlyphOrientation = VerticalGlyphOrientation.NONE;
	private BorderLineWidth borderLineWidth;
	private WritingMode writingMode = WritingMode.NONE;
	private BackgroundImage backgroundImage;
	/**
	 * True only for instances built by the reading constructor; the public constructor leaves it
	 * false, and clone copies it.
	 */
	boolean present;

	/**
	 * Every field starts at its unset marker, so toString on a fresh instance gives
	 * "<style:table-cell-properties></style:table-cell-properties>", which isEmpty reports as
	 * empty.
	 */
	public CellProperties()
	{ 
		
	}
	
	/**
	 * The reader must be positioned on the style:table-cell-properties start tag. On return it
	 * rests on the matching end tag, because the parse loop breaks before advancing, so the caller
	 * has to move past it.
	 */
	CellProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		this.present = true;
		parse(reader);
	}
	
	/**
	 * All attributes are read first because they belong to the current start tag; once the loop
	 * calls next(), the reader moves off it and they can no longer be read.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	 
		// Name and namespace of this element, used to skip its own start tag and to recognize the
		// end tag that stops the loop.
		String startLocalName = "table-cell-properties";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
		
		// shadow, both vertical-justify forms, text-justify and loext:writing-mode are stored as
		// read, with no empty-string check, so shadow="" is kept and written back as shadow="".
		shadow = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "shadow");
		String backgroundColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "background-color");
		String verticalAlignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-align");
		String borderAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border");
		String diagonalTlBrAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "diagonal-tl-br");
		String diagonalBlTrAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "diagonal-bl-tr");
		verticalJustify = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-justify");
		loextVerticalJustify = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "vertical-justify");
		textJustify = reader.get().getAttributeValue("http://www.w3.org/TR/css3-text/", "text-justify");
		loextWritingMode = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "writing-mode");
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
		String textAlignmentSourceAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-align-source");
		String directionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "direction");
		String verticalGlyphOrientationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "glyph-orientation-vertical");
		String shrinkToFitAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "shrink-to-fit");
		String repeatContentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "repeat-content");
		String decimalPlacesAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "decimal-places");
		String printContentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-content");
		String cellProtectAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "cell-protect");
		String rotationAlignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rotation-align");		
		String rotationAngleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rotation-angle");
		String enableWrapAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "wrap-option");
		String writingModeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode");
		
		// Here and below, an empty attribute counts as absent and the field keeps its default.
		if (backgroundColorAttribute != null && backgroundColorAttribute.length() > 0) {
			backgroundColor = backgroundColorAttribute;
		}
		
		// Only a null check applies, so an empty value still reaches the parser; whatever the
		// parser cannot map to a constant ends up kept as text.
		if (verticalAlignmentAttribute != null) {
			verticalAlignment = EnumUtil.parseCellVerticalAlignment(verticalAlignmentAttribute);
			if (verticalAlignment == CellVerticalAlignment.NOT_SET) {
				verticalAlignmentText = verticalAlignmentAttribute;
			}
		}

		// The fo:border shorthand and the four side borders are parsed independently and can all
		// be set at once; toString decides which of them gets written.
		if (borderAttribute != null && borderAttribute.length() > 0) {
			border = new Border(borderAttribute);
		}

		if (diagonalTlBrAttribute != null && diagonalTlBrAttribute.length() > 0) {
			diagonalTopLeftToBottomRight = new Border(diagonalTlBrAttribute);
		}

		if (diagonalBlTrAttribute != null && diagonalBlTrAttribute.length() > 0) {
			diagonalBottomLeftToTopRight = new Border(diagonalBlTrAttribute);
		}

		if (borderLeftAttribute != null && borderLeftAttribute.length() > 0) {
			leftBorder = new Border(borderLeftAttribute);
		}

		if (borderRightAttribute != null && borderRightAttribute.length() > 0) {
			rightBorder = new Border(borderRightAttribute);
		}

		if (borderTopAttribute != null && borderTopAttribute.length() > 0) {
			topBorder = new Border(borderTopAttribute);
		}

		if (borderBottomAttribute != null && borderBottomAttribute.length() > 0) {
			bottomBorder = new Border(borderBottomAttribute);
		}

		if (borderLineWidthAttribute != null && borderLineWidthAttribute.length() > 0) {
			borderLineWidth = new BorderLineWidth(borderLineWidthAttribute);
		}

		if (leftBorderLineWidthAttribute != null && leftBorderLineWidthAttribute.length() > 0) {
			leftBorderLineWidth = new BorderLineWidth(leftBorderLineWidthAttribute); 
		}
		if (rightBorderLineWidthAttribute != null && rightBorderLineWidthAttribute.length() > 0) {
			rightBorderLineWidth = new BorderLineWidth(rightBorderLineWidthAttribute);
		}
		if (topBorderLineWidthAttribute != null && topBorderLineWidthAttribute.length() > 0) {
			topBorderLineWidth = new BorderLineWidth(topBorderLineWidthAttribute); 
		}
		if (bottomBorderLineWidthAttribute != null && bottomBorderLineWidthAttribute.length() > 0) {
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
		
		if (textAlignmentSourceAttribute != null && textAlignmentSourceAttribute.length() > 0)
		{
			textAlignmentSource = EnumUtil.parseTextAlignmentSource(textAlignmentSourceAttribute);
		}
		
		if (directionAttribute != null && directionAttribute.length() > 0)
		{
			direction = EnumUtil.parseDirection(directionAttribute);
		}
		
		if (verticalGlyphOrientationAttribute != null && verticalGlyphOrientationAttribute.length() > 0)
		{
			verticalGlyphOrientation = EnumUtil.parseVerticalGlyphOrientation(verticalGlyphOrientationAttribute);
		}
		
		if (shrinkToFitAttribute != null && shrinkToFitAttribute.length() > 0)
		{
			shrinkToFit = Util.parseBoolean(shrinkToFitAttribute);
		}
		
		if (repeatContentAttribute != null && repeatContentAttribute.length() > 0)
		{
			repeatContent = Util.parseBoolean(repeatContentAttribute);
		}
		
		if (decimalPlacesAttribute != null && decimalPlacesAttribute.length() > 0)
		{
			decimalPlaces = Util.parseInteger(decimalPlacesAttribute);
		}
		
		if (printContentAttribute != null && printContentAttribute.length() > 0)
		{
			printContent = Util.parseBoolean(printContentAttribute);
		}
		
		if (cellProtectAttribute != null && cellProtectAttribute.length() > 0)
		{
			cellProtect = EnumUtil.parseCellProtectType(cellProtectAttribute);
		}
		
		if (rotationAlignmentAttribute != null && rotationAlignmentAttribute.length() > 0)
		{
			rotationAlignment = EnumUtil.parseRotationAlignment(rotationAlignmentAttribute);
		}
		
		if (rotationAngleAttribute != null && rotationAngleAttribute.length() > 0)
		{
			rotationAngle = Util.parseInteger(rotationAngleAttribute);
		}
		
		// The comparison is exact and case-sensitive, so "Wrap" or "no-wrap" both leave enableWrap
		// false.
		if (enableWrapAttribute != null && enableWrapAttribute.equals("wrap"))
		{
			enableWrap = true;
		}
		
		if (writingModeAttribute != null && writingModeAttribute.length() > 0)
		{
			writingMode = EnumUtil.parseWritingMode(writingModeAttribute);			
		}
		
		// Each pass looks at the current event and then advances. It tests for a start tag first
		// and then for the end tag, so whatever event a child reader leaves current is checked for
		// the end tag before next() is called.
		while (true)
		{
			// A style:background-image child gets its own object, read through the same wrapper
			// reader. If several appear, the last one read replaces the earlier ones.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
				&& reader.get().getLocalName().equals("background-image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				backgroundImage = new BackgroundImage(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				// On the first pass the current event is this element's own start tag; the name
				// check keeps it out of the raw child list.
				if (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI))
				{
					// The underlying stream reader is passed directly, so the raw copy is read
					// from the current position of the shared stream.
					unknownChildElements.add(RawXmlElement.read(reader.get()));
				}				
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
				{
					// Breaking before next() is what leaves the reader on the end tag, as the
					// constructor comment describes.
					break;
				}
			}

			reader.get().next();
		}
	}
	
	/**
	 * Border fields, the background image and every raw child are copied through their own clone.
	 * Size and BorderLineWidth references are assigned directly, so the copy and the original
	 * share those instances.
	 */
	@Override
	public CellProperties clone()
	{
		CellProperties clone = new CellProperties();
		clone.backgroundColor = backgroundColor;
		
		if (border != null)
		{
			clone.border = border.clone();
		}
		
		if (diagonalTopLeftToBottomRight != null) {
			clone.diagonalTopLeftToBottomRight = diagonalTopLeftToBottomRight.clone();
		}
		
		if (diagonalBottomLeftToTopRight != null) {
			clone.diagonalBottomLeftToTopRight = diagonalBottomLeftToTopRight.clone();
		}
		
		clone.verticalJustify = verticalJustify;		
		clone.loextVerticalJustify = loextVerticalJustify;
		clone.loextWritingMode = loextWritingMode;
		clone.textJustify = textJustify;
		clone.borderLineWidth = borderLineWidth;
		
        if (bottomBorder != null) { clone.bottomBorder = bottomBorder.clone(); }
		clone.bottomBorderLineWidth = bottomBorderLineWidth;
		
		if (bottomMargin != null) { clone.bottomMargin = bottomMargin; }
		if (bottomPadding != null) { clone.bottomPadding = bottomPadding; }				
		clone.cellProtect = cellProtect;		
		clone.decimalPlaces = decimalPlaces;
		clone.direction = direction;
		clone.enableWrap = enableWrap;
		
		if (leftBorder != null) { clone.leftBorder = leftBorder.clone(); }		
		clone.leftBorderLineWidth = leftBorderLineWidth;
		
		if (leftMargin != null) { clone.leftMargin = leftMargin; }
		if (leftPadding != null) { clone.leftPadding = leftPadding; }
	
		if (margin != null) { clone.margin = margin; }
		if (padding != null) { clone.padding = padding; }
		
		clone.printContent = printContent;
		clone.repeatContent = repeatContent;
		
		if (rightBorder != null) { clone.rightBorder = rightBorder.clone(); }		
		clone.rightBorderLineWidth = rightBorderLineWidth;
		
		if (rightMargin != null) { clone.rightMargin = rightMargin; }
		if (rightPadding != null) { clone.rightPadding = rightPadding; }
		
		clone.rotationAlignment = rotationAlignment;
		clone.rotationAngle = rotationAngle;
		clone.shadow = shadow;
		clone.shrinkToFit = shrinkToFit;
		clone.textAlignmentSource = textAlignmentSource;
		
        if (topBorder != null) { clone.topBorder = topBorder.clone(); }
		clone.topBorderLineWidth = topBorderLineWidth;
		
		if (topMargin != null) { clone.topMargin = topMargin; }
		if (topPadding != null) { clone.topPadding = topPadding; }
		
		clone.verticalAlignment = verticalAlignment;
		clone.verticalAlignmentText = verticalAlignmentText;	
		clone.verticalGlyphOrientation = verticalGlyphOrientation;
		
		clone.writingMode = writingMode;
		
		if (backgroundImage != null) { clone.backgroundImage = backgroundImage.clone(); }
		
		// Each raw child is cloned into the copy's own list, so adding to or removing from one
		// list does not affect the other.
		for (RawXmlElement element : unknownChildElements)
        {
			clone.unknownChildElements.add(element.clone());
        }
				
		// The copy keeps the presence flag, so a clone of a parsed instance still reports itself
		// as read from input.
		clone.present = present;

		return clone;
	}

	/**
	 * Builds the element by string concatenation. Free-text values pass through
	 * Util.encodeEscapeCharacters, enums through the EnumUtil converters, and Border,
	 * BorderLineWidth and Size values through their own toString, without escaping.
	 */
	@Override
	public String toString()
	{		
		String attributes = "";
		
		// A recognized enum value wins; the raw text is written only when the enum is NOT_SET. The
		// setter clears the text, so the two never conflict after setVerticalAlignment.
		if (verticalAlignment != CellVerticalAlignment.NOT_SET)
		{
			attributes += " style:vertical-align=\"" + EnumUtil.parseCellVerticalAlignment(verticalAlignment) + "\"";
		}
		else if (verticalAlignmentText != null)
		{
			attributes += " style:vertical-align=\"" + Util.encodeEscapeCharacters(verticalAlignmentText) + "\"";
		}
		
		if (backgroundColor != null)
		{
			attributes += " fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
		}
		
		if (diagonalTopLeftToBottomRight != null) {
			attributes += " style:diagonal-tl-br=\"" + diagonalTopLeftToBottomRight.toString() + "\"";
		}

		if (diagonalBottomLeftToTopRight != null) {
			attributes += " style:diagonal-bl-tr=\"" + diagonalBottomLeftToTopRight.toString() + "\"";
		}
		
		if (verticalJustify != null)
		{
			attributes += " style:vertical-justify=\"" + Util.encodeEscapeCharacters(verticalJustify) + "\"";
		}
		
		if (loextVerticalJustify != null)
		{
			attributes += " loext:vertical-justify=\"" + Util.encodeEscapeCharacters(loextVerticalJustify) + "\"";
		}
		
		if (loextWritingMode != null)
		{
			attributes += " loext:writing-mode=\"" + Util.encodeEscapeCharacters(loextWritingMode) + "\"";
		}
		
		if (textJustify != null)
		{
			attributes += " css3t:text-justify=\"" + Util.encodeEscapeCharacters(textJustify) + "\"";
		}
		
		// If the fo:border shorthand is set, it alone is written and any side borders are ignored.
		// Otherwise, if at least one side is set, all four sides are written, with "none" for the
		// missing ones. For example, with only leftBorder set the output is border-left with its
		// value and border-right, border-top and border-bottom as "none".
		if (border != null)
		{
			attributes += " fo:border=\"" + border.toString() + "\"";
		}
		else if (leftBorder != null || rightBorder != null || topBorder != null || bottomBorder != null)
		{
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
		
		// Unlike the borders, the shorthand and per-side line widths are each written whenever
		// set, with no precedence between them; padding and margin below follow the same rule.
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
		
		if (textAlignmentSource != TextAlignmentSource.NONE)
		{
			attributes += " style:text-align-source=\"" + EnumUtil.parseTextAlignmentSource(textAlignmentSource) + "\"";
		}
		
		if (direction != Direction.NONE)
		{
			attributes += " style:direction=\"" + EnumUtil.parseDirection(direction) + "\"";
		}
		
		if (verticalGlyphOrientation != VerticalGlyphOrientation.NONE)
		{
			attributes += " style:glyph-orientation-vertical=\"" + EnumUtil.parseVerticalGlyphOrientation(verticalGlyphOrientation) + "\"";
		}
		
		if (shrinkToFit)
		{
			attributes += " style:shrink-to-fit=\"true\"";
		}
		
		if (repeatContent)
		{
			attributes += " style:repeat-content=\"true\"";
		}
		
		// With the default -1 nothing is written; 0 through any positive count is written as a
		// plain integer.
		if (decimalPlaces > -1)
		{
			attributes += " style:decimal-places=\"" + decimalPlaces + "\"";
		}
		
		if (printContent)
		{
			attributes += " style:print-content=\"true\"";
		}
		
		if (cellProtect != CellProtectType.NONE)
		{
			attributes += " style:cell-protect=\"" + EnumUtil.parseCellProtectType(cellProtect) + "\"";
		}
		
		if (rotationAlignment != RotationAlignment.NONE)
		{
			attributes += " style:rotation-align=\"" + EnumUtil.parseRotationAlignment(rotationAlignment) + "\"";
		}
		
		if (rotationAngle > -1)
		{
			attributes += " style:rotation-angle=\"" + rotationAngle + "\"";
		}
		
		// Only the "wrap" form is ever emitted; a false flag leaves the attribute out rather than
		// writing an opposite value.
		if (enableWrap)
		{
			attributes += " fo:wrap-option=\"wrap\"";
		}
		
		if (shadow != null)
		{
			attributes += " style:shadow=\"" + Util.encodeEscapeCharacters(shadow) + "\"";
		}
		
		if (writingMode != WritingMode.NONE)
		{
			attributes += " style:writing-mode=\"" + EnumUtil.parseWritingMode(writingMode) + "\"";			
		}
		
		// The element is always written with a separate closing tag, never self-closed. Raw
		// children come first and the background image last, whatever order they had in the input.
		String stringValue = "<style:table-cell-properties" + attributes + ">";
		for(int i=0; i<unknownChildElements.size(); i++)
        {
            stringValue += unknownChildElements.get(i).getOuterXml();
        }
		
		if (backgroundImage != null) { stringValue += backgroundImage.toString(); }
		stringValue += "</style:table-cell-properties>";

		return stringValue;
	}

	/**
	 * Compares the serialized text exactly, so any attribute, child or whitespace makes it return
	 * false. The self-closing form is accepted even though toString never produces it. value must
	 * be non-null, since equals is called on it.
	 */
	static boolean isEmpty(String value) 
	{
	    if (value.equals("<style:table-cell-properties/>") || value.equals("<style:table-cell-properties></style:table-cell-properties>"))
	    {
	        return true;
	    }
 
			    
	    return false;	    
	}
	
	public CellVerticalAlignment getVerticalAlignment() {
		return verticalAlignment;
	}

	/**
	 * Clearing the stored text lets the new enum value take effect; passing NOT_SET therefore
	 * removes style:vertical-align from the output entirely.
	 */
	public void setVerticalAlignment(CellVerticalAlignment verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
		this.verticalAlignmentText = null;
	}
	
	public String getBackgroundColor()
	{
		return backgroundColor;
	}

	/**
	 * The string is stored as given, including an empty one, which toString then writes as an
	 * empty fo:background-color, even though parsing would have ignored it.
	 */
	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}
	
	public Border getBorder() {
		return border;
	}

	/**
	 * While this shorthand is non-null, toString writes none of the side borders; set it to null
	 * to have the sides written.
	 */
	public void setBorder(Border border) {
		this.border = border;
	}
	
	public Border getLeftBorder() {
		return leftBorder;
	}

	/**
	 * Setting any single side while the shorthand is null makes toString write all four sides,
	 * with "none" for those still null.
	 */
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

	/**
	 * The object passed in is stored by reference and, like the other line widths, shared with any
	 * clone, so changing it later also changes this instance and its copies.
	 */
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
			
	/**
	 * Size values are stored by reference and shared with clones, as with the line widths.
	 */
	public Size getPadding() { return padding; }
	public void setPadding(Size padding) { this.padding = padding; }
	
	public Size getLeftPadding() { return leftPadding; }
	public void setLeftPadding(Size leftPadding) { this.leftPadding = leftPadding; }
	
	public Size getRightPadding() { return rightPadding; }
	public void setRightPadding(Size rightPadding) { this.rightPadding = rightPadding; }
	
	public Size getTopPadding() { return topPadding; }
	public void setTopPadding(Size topPadding) { this.topPadding = topPadding; }
	
	public Size getBottomPadding() { return bottomPadding; }
	public void setBottomPadding(Size bottomPadding) { this.bottomPadding = bottomPadding; }
	
	public Size getMargin() { return margin; }
	public void setMargin(Size margin) { this.margin = margin; }
	
	public Size getLeftMargin() { return leftMargin; }
	public void setLeftMargin(Size leftMargin) { this.leftMargin = leftMargin; }
	
	public Size getRightMargin() { return rightMargin; }
	public void setRightMargin(Size rightMargin) { this.rightMargin = rightMargin; }
	
	public Size getTopMargin() { return topMargin; }
	public void setTopMargin(Size topMargin) { this.topMargin = topMargin; }
	
	public Size getBottomMargin() { return bottomMargin; }
	public void setBottomMargin(Size bottomMargin) { this.bottomMargin = bottomMargin; }
	
	public TextAlignmentSource getTextAlignmentSource() { return textAlignmentSource; }
	public void setTextAlignmentSource(TextAlignmentSource textAlignmentSource) { this.textAlignmentSource = textAlignmentSource; }
	
	public Direction getDirection() { return direction; }
	public void setDirection(Direction direction) { this.direction = direction; }

	public VerticalGlyphOrientation getVerticalGlyphOrientation() { return verticalGlyphOrientation; }
	public void setVerticalGlyphOrientation(VerticalGlyphOrientation verticalGlyphOrientation) { this.verticalGlyphOrientation = verticalGlyphOrientation; }

	public boolean isShrinkToFit() { return shrinkToFit; }
	public void setShrinkToFit(boolean shrinkToFit) { this.shrinkToFit = shrinkToFit; }

	public boolean isRepeatContent() { return repeatContent; }
	public void setRepeatContent(boolean repeatContent) { this.repeatContent = repeatContent; }

	public int getDecimalPlaces() { return decimalPlaces; }
	/**
	 * Pass -1 to leave style:decimal-places out; toString writes the count only when it is greater
	 * than -1.
	 */
	public void setDecimalPlaces(int decimalPlaces) { this.decimalPlaces = decimalPlaces; }

	public boolean isPrintContent() { return printContent; }
	public void setPrintContent(boolean printContent) { this.printContent = printContent; }

	public CellProtectType getCellProtect() { return cellProtect; }
	public void setCellProtect(CellProtectType cellProtect) { this.cellProtect = cellProtect; }

	public RotationAlignment getRotationAlignment() { return rotationAlignment; }
	public void setRotationAlignment(RotationAlignment rotationAlignment) { this.rotationAlignment = rotationAlignment; }
	
	public int getRotationAngle() { return rotationAngle; }
	/**
	 * Pass -1 to leave style:rotation-angle out; as with decimal places, 0 is still written.
	 */
	public void setRotationAngle(int rotationAngle) { this.rotationAngle = rotationAngle; }

	public boolean isEnableWrap() { return enableWrap; }
	/**
	 * false leaves fo:wrap-option out rather than writing a no-wrap value.
	 */
	public void setEnableWrap(boolean enableWrap) { this.enableWrap = enableWrap; }

	public String getShadow() { return shadow; }
	/**
	 * Written back through Util.encodeEscapeCharacters, so special characters in the text are
	 * escaped in the output.
	 */
	public void setShadow(String shadow) { this.shadow = shadow; }

	public WritingMode getWritingMode() { return writingMode; }
	public void setWritingMode(WritingMode writingMode) { this.writingMode = writingMode; }
	
	public BackgroundImage getBackgroundImage() { return backgroundImage; }
	/**
	 * The image is written after all raw child elements and before the closing tag; null leaves it
	 * out.
	 */
	public void setBackgroundImage(BackgroundImage backgroundImage) { this.backgroundImage = backgroundImage; }	
}
