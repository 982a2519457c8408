/*
 * Holds the formatting attributes of an ODF style:header-footer-properties element, reads them
 * from an XML stream and writes them back as XML text. The reader constructor takes every
 * attribute from the current start element and turns each non-empty one into a Size, Border,
 * BorderLineWidth, boolean or string field. It then advances to the matching end tag, picking up
 * any nested style:background-image child on the way. toString rebuilds the element from whichever
 * fields are non-null, and isEmpty recognises the text of an element with no attributes and no
 * children. clone gives Size, Border and BackgroundImage fields their own copies, while strings
 * and BorderLineWidth values are shared.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import javax.xml.stream.XMLStreamException;

/**
 * A null field means the attribute is absent, and toString then leaves it out; the fields are
 * independent, so shorthand and per-side values can both be set at once.
 */
public class HeaderFooterProperties 
{
	private Size height;
	private Size minHeight;
	/**
	 * A primitive boolean cannot express "not given", so the companion flag below records whether
	 * the value came from the stream or a setter.
	 */
	private boolean dynamicSpacing;
	/**
	 * Only when this is true does toString write style:dynamic-spacing; otherwise a default false
	 * is never emitted.
	 */
	private boolean dynamicSpacingSpecified;
	/**
	 * The shorthand margin and the four side margins are written side by side when set; neither
	 * replaces the other.
	 */
	private Size margin;
	private Size leftMargin;
	private Size rightMargin;
	private Size topMargin;
	private Size bottomMargin;
	/**
	 * When the shorthand border is set, toString writes it alone and ignores the four side
	 * borders.
	 */
	private Border border;
	private Border leftBorder;
	private Border rightBorder;
	private Border topBorder;
	private Border bottomBorder;	
	/**
	 * Border line widths are written whenever set, independent of which border branch toString
	 * takes.
	 */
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
	/**
	 * Kept as raw text and escaped only when written, unlike the typed values, which write through
	 * their own toString.
	 */
	private String backgroundColor;
	private String shadow;
	/**
	 * Comes from a child element rather than an attribute, so it is written between the opening
	 * and closing tags.
	 */
	private BackgroundImage backgroundImage;
	
	/**
	 * Leaves every field null and the dynamic-spacing flag false, so toString gives an element
	 * with no attributes; clone starts from this.
	 */
	public HeaderFooterProperties()
	{
		
	}
	
	/**
	 * The reader must sit on the start element of header-footer-properties, because attributes are
	 * read from the current event; it returns with the reader on that element's end tag.
	 */
	HeaderFooterProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Reads all attributes first, then walks child events until the matching end tag, so it
	 * consumes exactly one element from the shared stream.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Names of the end tag that stops the loop; both must match, so an element with the same
		// local name in another namespace does not stop it.
		String startLocalName  = "header-footer-properties";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
		
		// Stored as read, with no emptiness check: an empty shadow attribute is kept as an empty
		// string and is written back, while other empty attributes are dropped.
		shadow = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "shadow");
		
		// Every attribute is fetched here, before the loop moves the reader, since attribute
		// values are only available while the start element is the current event.
		String backgroundColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "background-color");
		String heightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
		String minHeightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "min-height");
		String dynamicSpacingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "dynamic-spacing");
		
		String marginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin");
		String leftMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-left");
		String rightMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-right");
		String topMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-top");
		String bottomMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-bottom");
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
		
		// An empty attribute is treated as missing, so the field stays null and toString omits it.
		if (backgroundColorAttribute != null && backgroundColorAttribute.length() > 0)
		{
			backgroundColor = backgroundColorAttribute;
		}
		
		if (heightAttribute != null && heightAttribute.length() > 0)
		{
			height = new Size(heightAttribute);
		}
		
		if (minHeightAttribute != null && minHeightAttribute.length() > 0)
		{
			minHeight = new Size(minHeightAttribute);
		}
		
		// Parsing goes through Util.parseBoolean, and the flag is set even when the parsed value
		// is false, so an explicit false survives a round trip.
		if (dynamicSpacingAttribute != null && dynamicSpacingAttribute.length() > 0)
		{
			dynamicSpacing = Util.parseBoolean(dynamicSpacingAttribute);
			dynamicSpacingSpecified = true;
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
		
		// The raw text is handed to the Border constructor for parsing; empty text skips that call
		// entirely.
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
		
		// Each line width goes to its own field; the shorthand value is not copied to the sides.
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
		
		// The first pass sees the start element itself, which matches neither test, so it falls
		// through to next() and scanning begins.
		while (true)
		{
			// The shared reader is handed to BackgroundImage, which reads the child from the
			// stream; if several background-image children appear, the last one replaces the
			// earlier ones.
			if (reader.get().isStartElement()  && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background-image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				backgroundImage = new BackgroundImage(reader);
			}
			
			// Stops only on this element's own end tag; nested children with other names or
			// namespaces are skipped one event at a time.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			else
			{
				// next() is called only when not at the end tag, so the method exits with the
				// reader still on that end tag for the caller to continue from.
				reader.get().next();
			}
		}
	}
	
	/**
	 * Size, Border and BackgroundImage values are copied with their own clone. Strings and
	 * BorderLineWidth references are shared, so a later change to a shared BorderLineWidth object
	 * shows in both instances.
	 */
	@Override
	public HeaderFooterProperties clone()
	{
		HeaderFooterProperties clone = new HeaderFooterProperties();
		
		clone.backgroundColor = backgroundColor;
		
		if (border != null)
		{
			clone.border = border.clone();
		}
		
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
		
		// Both the value and its flag are copied, so the clone writes style:dynamic-spacing
		// exactly when the original would.
		clone.dynamicSpacing = dynamicSpacing;
		clone.dynamicSpacingSpecified = dynamicSpacingSpecified;

		if (height != null)
		{
			clone.height = height.clone();
		}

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

		if (margin != null)
		{
			clone.margin = margin.clone();
		}

		if (minHeight != null)
		{
			clone.minHeight = minHeight.clone();
		}

		if (padding != null)
		{
			clone.padding = padding.clone();
		}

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
		
		if (backgroundImage != null)
		{
			clone.backgroundImage = backgroundImage.clone();
		}
		
		return clone;
	}
	
	/**
	 * Attributes are appended in a fixed order: height, min-height, dynamic spacing, margins,
	 * borders, line widths, padding, then color and shadow. For example, with only minHeight set
	 * and setDynamicSpacing(false) called, the result is the open tag with fo:min-height and
	 * style:dynamic-spacing="false", followed at once by the close tag.
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		if (height != null)
		{
			attributes += " svg:height=\"" + height.toString() + "\"";
		}

		if (minHeight != null)
		{
			attributes += " fo:min-height=\"" + minHeight.toString() + "\"";
		}
		
		// Checks the flag rather than the value; otherwise a never-set object would gain
		// dynamic-spacing="false" on every write.
		if (dynamicSpacingSpecified)
		{
			attributes += " style:dynamic-spacing=\"" + (dynamicSpacing ? "true" : "false") + "\"";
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
		
		// The shorthand border wins. When it is set, any side borders are silently left out of the
		// output.
		if (border != null)
		{
			attributes += " fo:border=\"" + border.toString() + "\"";
		}
		else if(leftBorder != null || rightBorder != null || topBorder != null|| bottomBorder != null)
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

		// Line widths are outside the border branch, so they appear even when no border of any
		// kind is set.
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

		// Only these two raw strings are escaped; typed values are inserted as their toString
		// returns them.
		if (backgroundColor != null)
		{
			attributes += " fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
		}

		if (shadow != null)
		{
			attributes += " style:shadow=\"" + Util.encodeEscapeCharacters(shadow) + "\"";
		}
		
		// Always uses the open-and-close form, never a self-closing tag. An object with nothing
		// set yields the second form that isEmpty matches.
		String stringValue = "<style:header-footer-properties" + attributes + ">";

		if (backgroundImage != null)
		{
			stringValue += backgroundImage.toString();
		}
		
		stringValue += "</style:header-footer-properties>";

		return stringValue;
	}
	
	/**
	 * An exact string comparison of the two bare forms of the element. Any attribute, child or
	 * added whitespace makes it false, and a null value throws, since equals is called on it.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<style:header-footer-properties/>") || value.equals("<style:header-footer-properties></style:header-footer-properties>"))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Getters return the stored object itself, not a copy as clone makes, so changing a returned
	 * value changes this instance.
	 */
	public Size getHeight() {
		return height;
	}
	public void setHeight(Size height) {
		this.height = height;
	}
	public Size getMinHeight() {
		return minHeight;
	}
	public void setMinHeight(Size minHeight) {
		this.minHeight = minHeight;
	}
	/**
	 * Returns false both for an explicit false and for a value that was never given; the two cases
	 * differ only in whether toString writes the attribute.
	 */
	public boolean isDynamicSpacing() {
		return dynamicSpacing;
	}
	/**
	 * Marks the value as specified, so from then on toString writes style:dynamic-spacing for this
	 * object, even for false.
	 */
	public void setDynamicSpacing(boolean dynamicSpacing) {
		this.dynamicSpacing = dynamicSpacing;
		this.dynamicSpacingSpecified =  true;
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
	public Border getBorder() {
		return border;
	}
	/**
	 * A non-null value here makes toString drop every side border; passing null brings the side
	 * borders back.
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
	public String getBackgroundColor() {
		return backgroundColor;
	}
	/**
	 * Stored raw and escaped by toString; null removes fo:background-color from the output, but an
	 * empty string is still written.
	 */
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public String getShadow() {
		return shadow;
	}
	/**
	 * As with background color, the text is stored raw and escaped on output; null omits
	 * style:shadow.
	 */
	public void setShadow(String shadow) {
		this.shadow = shadow;
	}
	public BackgroundImage getBackgroundImage() {
		return backgroundImage;
	}
	/**
	 * The image is written as a child element between the tags, not as an attribute; null writes
	 * no child.
	 */
	public void setBackgroundImage(BackgroundImage backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
}
