package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import javax.xml.stream.XMLStreamException;

/**
 * Holds the attributes and the optional background-image child of one style:table-properties
 * element. It reads them from a stream and writes them back as markup.
 */
public class TableProperties {	

	private TableAlignment alignment = TableAlignment.NONE;
	private Size width;
	private Size relativeWidth;
	private String backgroundColor;
	private Size margin;
	private Size leftMargin;
	private Size rightMargin;
	private Size topMargin;
	private Size bottomMargin;
	private boolean display;
	private WritingMode writingMode = WritingMode.NONE;
	private BorderModel borderModel = BorderModel.NONE;
	private boolean enableBreakBetweenRows;
	private KeepTogether keepTogether = KeepTogether.NONE;
	private String shadow;
	private String tabColor;
	private Break breakBefore = Break.NONE;
	private Break breakAfter = Break.NONE;
	private String pageNumber;
	private BackgroundImage backgroundImage;
	
	/**
	 * True only for instances built from a stream, so an element found in the input is written
	 * back even if it carried nothing. clone copies the flag.
	 */
	boolean present;
	
	/**
	 * All fields keep their defaults, so toString gives
	 * "<style:table-properties></style:table-properties>", which isEmpty treats as empty.
	 */
	public TableProperties()
	{
		
	}
	
	/**
	 * The reader must sit on the start tag of style:table-properties. On return it sits on the
	 * matching end tag, and the caller advances past it.
	 */
	TableProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		present = true;
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "table-properties";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
			
		// All attributes are read before the loop below moves the reader. getAttributeValue reads
		// only the current event, so after next() these values would be gone.
		shadow = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "shadow");
		tabColor = reader.get().getAttributeValue("http://openoffice.org/2009/table", "tab-color");
		pageNumber = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "page-number");
		
		String backgroundColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "background-color");
		String alignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "align");
		String widthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "width");
		String relativeWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
		String marginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin");
		String leftMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-left");
		String rightMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-right");
		String topMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-top");
		String bottomMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-bottom");
		String displayAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display");
		String writingModeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode");
		String borderModelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "border-model");
		String enableBreakBetweenRowsAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "may-break-between-rows");
		String keepTogetherAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "keep-with-next");
		String breakBeforeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "break-before");
		String breakAfterAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "break-after");
		
		// An empty attribute counts as absent and the field keeps its default. For example,
		// fo:margin="" leaves margin null, so no margin is written back.
		if(backgroundColorAttribute != null && backgroundColorAttribute.length() > 0)
		{
			backgroundColor = backgroundColorAttribute;
		}
		
		if(alignmentAttribute != null && alignmentAttribute.length() > 0)
		{
			alignment = EnumUtil.parseTableAlignment(alignmentAttribute);
		}
		
		if(widthAttribute != null && widthAttribute.length() > 0)
		{
			width = new Size(widthAttribute);
		}
		
		if(relativeWidthAttribute != null && relativeWidthAttribute.length() > 0)
		{
			relativeWidth = new Size(relativeWidthAttribute);
		}
		
		if(marginAttribute != null && marginAttribute.length() > 0)
		{
			margin = new Size(marginAttribute);
		}
		
		if(leftMarginAttribute != null && leftMarginAttribute.length() > 0)
		{
			leftMargin = new Size(leftMarginAttribute);
		}
		
		if(rightMarginAttribute != null && rightMarginAttribute.length() > 0)
		{
			rightMargin = new Size(rightMarginAttribute);
		}
		
		if(topMarginAttribute != null && topMarginAttribute.length() > 0)
		{
			topMargin = new Size(topMarginAttribute);
		}
		
		if(bottomMarginAttribute != null && bottomMarginAttribute.length() > 0)
		{
			bottomMargin = new Size(bottomMarginAttribute);
		}
		
		// Only true is ever written back, so display="false" in the input comes out as no
		// attribute at all.
		if(displayAttribute != null && displayAttribute.length() > 0)
		{
			display= Util.parseBoolean(displayAttribute);
		}
		
		if(writingModeAttribute != null && writingModeAttribute.length() > 0)
		{
			writingMode = EnumUtil.parseWritingMode(writingModeAttribute);
		}
		
		if(borderModelAttribute != null && borderModelAttribute.length() > 0)
		{
			borderModel = EnumUtil.parseBorderModel(borderModelAttribute);
		}
		
		if(enableBreakBetweenRowsAttribute != null && enableBreakBetweenRowsAttribute.length() > 0)
		{
			enableBreakBetweenRows= Util.parseBoolean(enableBreakBetweenRowsAttribute);
		}
		
		if(keepTogetherAttribute != null && keepTogetherAttribute.length() > 0)
		{
			keepTogether = EnumUtil.parseKeepTogether(keepTogetherAttribute);
		}
		
		if(breakBeforeAttribute != null && breakBeforeAttribute.length() > 0)
		{
			breakBefore = EnumUtil.parseBreak(breakBeforeAttribute);
		}

		if(breakAfterAttribute != null && breakAfterAttribute.length() > 0)
		{
			breakAfter = EnumUtil.parseBreak(breakAfterAttribute);
		}
		
		// Steps through the events up to the closing tag of this element. Children other than
		// style:background-image are skipped and are not kept.
		while(true)
		{		
			// The null checks avoid a NullPointerException on events with no name, such as text,
			// and on elements with no namespace. If the image appears more than once, the last one
			// wins.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background-image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				 backgroundImage = new BackgroundImage(reader);
			}			
			
			// The element is matched by local name and namespace URI, not by prefix, so any prefix
			// bound to the style namespace is accepted.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			
			// Advancing only after the end-tag test leaves the reader on the end tag when the loop
			// exits.
			reader.get().next();
		}	
	}
	
	/**
	 * The Size values and the background image are cloned, so changes to the copy do not reach the
	 * original. Strings and enum values are shared as they are.
	 */
	@Override
	public TableProperties clone()
	{
		TableProperties clone = new TableProperties();
	
		clone.alignment = this.alignment;
		clone.tabColor = this.tabColor;
		clone.backgroundColor = this.backgroundColor;
		clone.borderModel = this.borderModel;
		
		if(this.bottomMargin != null)
		{
			clone.bottomMargin = this.bottomMargin.clone();
		}
		
		clone.breakAfter = this.breakAfter;
		clone.breakBefore = this.breakBefore;
		clone.display = this.display;
		clone.enableBreakBetweenRows= this.enableBreakBetweenRows;
		clone.keepTogether = this.keepTogether;
		
		if(this.leftMargin != null)
		{
			clone.leftMargin = this.leftMargin.clone();
		}
		
		if(this.margin != null)
		{
			clone.margin = this.margin.clone();
		}
		
		clone.pageNumber = this.pageNumber;
		
		if(this.relativeWidth != null)
		{
			clone.relativeWidth = this.relativeWidth.clone();
		}
		
		if(this.rightMargin != null)
		{
			clone.rightMargin = this.rightMargin.clone();
		}
		
		clone.shadow = this.shadow;

		if(this.topMargin != null)
		{
			clone.topMargin = this.topMargin.clone();
		}
		
		if(this.width != null)
		{
			clone.width = this.width.clone();
		}
		
		clone.writingMode = this.writingMode;
		
		if(this.backgroundImage != null)
		{
			clone.backgroundImage = backgroundImage.clone();
		}
		
		// Keeps the copy's round-trip behaviour in TableStyle.toString the same as the original's.
		clone.present = this.present;
		
		return clone;
	}
	
	/**
	 * Writes the attributes in a fixed order. Null fields, NONE enum values and false booleans are
	 * left out.
	 */
	@Override
	public String toString()
	{	
		String attributes = "";
		
		if(width !=null)
		{
			attributes += " style:width=\"" + width.toString() + "\"";
		}

		if(relativeWidth !=null)
		{
			attributes +=  " style:rel-width=\"" + relativeWidth.toString() + "\"";
		}
		
		if(alignment != TableAlignment.NONE)
		{
			attributes +=  " table:align=\"" + EnumUtil.parseTableAlignment(alignment)+ "\"";
		}

		// Free-text values pass through Util.encodeEscapeCharacters. Size and enum values are
		// written without escaping.
		if(backgroundColor !=null)
		{
			attributes +=  " fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
		}

		// Written with the tableooo prefix. Reading matches the namespace URI only.
		if(tabColor !=null)
		{
			attributes +=  " tableooo:tab-color=\"" + Util.encodeEscapeCharacters(tabColor) + "\"";
		}
		
		if(margin !=null)
		{
			attributes +=  " fo:margin=\"" + margin.toString() + "\"";
		}

		if(leftMargin !=null)
		{
			attributes +=  " fo:margin-left=\"" + leftMargin.toString() + "\"";
		}

		if(rightMargin !=null)
		{
			attributes +=  " fo:margin-right=\"" + rightMargin.toString() + "\"";
		}
		
		if(topMargin !=null)
		{
			attributes +=  " fo:margin-top=\"" + topMargin.toString() + "\"";
		}
		
		if(bottomMargin !=null)
		{
			attributes +=  " fo:margin-bottom=\"" + bottomMargin.toString() + "\"";
		}
		
		// Like display, this flag is written only when true.
		if(display == true)
		{
			attributes +=  " table:display=\"true\"";
		}
		
		if(writingMode != WritingMode.NONE)
		{
			attributes +=  " style:writing-mode=\"" + EnumUtil.parseWritingMode(writingMode) + "\"";
		}
		
		if(borderModel != BorderModel.NONE)
		{
			attributes +=  " table:border-model=\"" + EnumUtil.parseBorderModel(borderModel)+ "\"";
		}
		
		if(enableBreakBetweenRows == true)
		{
			attributes +=  " style:may-break-between-rows=\"true\"";
		}
		
		if(keepTogether != KeepTogether.NONE)
		{
			attributes +=  " fo:keep-with-next=\"" + EnumUtil.parseKeepTogether(keepTogether) + "\"";
		}
		
		if(shadow !=null)
		{
			attributes +=  " style:shadow=\"" + Util.encodeEscapeCharacters(shadow) + "\"";
		}
		
		if(breakBefore != Break.NONE)
		{
			attributes +=  " fo:break-before=\"" + EnumUtil.parseBreak(breakBefore) + "\"";
		}
		
		if(breakAfter != Break.NONE)
		{
			attributes +=  " fo:break-after=\"" + EnumUtil.parseBreak(breakAfter) + "\"";
		}

		if(pageNumber != null)
		{
			attributes += " style:page-number=\"" + Util.encodeEscapeCharacters(pageNumber) + "\"";
		}
		
		// Always emits an open and a close tag, even with no attributes or child. An empty
		// instance therefore yields the long form checked by isEmpty.
		String stringValue = "<style:table-properties" + attributes + ">";
		
		if(backgroundImage != null)
		{
			stringValue += backgroundImage.toString();
		}
		
		stringValue += "</style:table-properties>";
		
		return stringValue;
	}
	
	/**
	 * Compares with the exact text toString gives for an empty instance. If toString's empty
	 * output changes, this check no longer matches and empty elements would be written. The value
	 * must not be null.
	 */
	static boolean isEmpty(String value)
	{
		if(value.equals("<style:table-properties/>") || value.equals("<style:table-properties></style:table-properties>"))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Gets the alignment. The default value is TableAlignment.NONE.
	 * 
	 * @return the alignment 
	 */ 
	public TableAlignment getAlignment()
	{
		return alignment;
	}
	
	/**
	 * Sets the alignment. The default value is TableAlignment.NONE.
	 *
	 * @param alignment the alignment to set
	 */	 
	public void setAlignment(TableAlignment alignment)
	{
		this.alignment = alignment;
	}

	/**
	 * Gets the width.
	 * 
	 * @return the width 
	 */ 
	public Size getWidth()
	{
		return width;
	}
	
	/**
	 * Sets the width.
	 *
	 * @param width the width to set
	 */	 
	public void setWidth(Size width)
	{
		this.width = width;
	}
	
	/**
	 * Gets the relative width.
	 * 
	 * @return the relative width 
	 */ 
	public Size getRelativeWidth()
	{
		return relativeWidth;
	}
	
	/**
	 * Sets the relative width.
	 *
	 * @param relativeWidth the relative width to set
	 */	 
	public void setRelativeWidth(Size relativeWidth)
	{
		this.relativeWidth = relativeWidth;
	}
	
	/**
	 * Gets the background color.
	 * 
	 * @return the background color 
	 */ 
	public String getBackgroundColor()
	{
		return backgroundColor;
	}
	
	/**
	 * Sets the background color.
	 *
	 * @param backgroundColor the background color to set
	 */	 
	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}
	
	/**
	 * Gets the margin.
	 * 
	 * @return the margin 
	 */ 
	public Size getMargin()
	{
		return margin;
	}
	
	/**
	 * Sets the margin.
	 *
	 * @param margin the margin to set
	 */	 
	public void setMargin(Size margin)
	{
		this.margin = margin;
	}
	
	/**
	 * Gets the left margin.
	 * 
	 * @return the left margin 
	 */ 
	public Size getLeftMargin()
	{
		return leftMargin;
	}
	
	/**
	 * Sets the left margin.
	 *
	 * @param leftMargin the left margin to set
	 */	 
	public void setLeftMargin(Size leftMargin)
	{
		this.leftMargin = leftMargin;
	}
	
	/**
	 * Gets the right margin.
	 * 
	 * @return the right margin 
	 */ 
	public Size getRightMargin()
	{
		return rightMargin;
	}
	
	/**
	 * Sets the right margin.
	 *
	 * @param rightMargin the right margin to set
	 */	 
	public void setRightMargin(Size rightMargin)
	{
		this.rightMargin = rightMargin;
	}
	
	/**
	 * Gets the top margin.
	 * 
	 * @return the top margin 
	 */ 
	public Size getTopMargin()
	{
		return topMargin;
	}
	
	/**
	 * Sets the top margin.
	 *
	 * @param topMargin the top margin to set
	 */	 
	public void setTopMargin(Size topMargin)
	{
		this.topMargin = topMargin;
	}
	
	/**
	 * Gets the bottom margin.
	 * 
	 * @return the bottom margin 
	 */ 
	public Size getBottomMargin()
	{
		return bottomMargin;
	}
	
	/**
	 * Sets the bottom margin.
	 *
	 * @param bottomMargin the bottom margin to set
	 */	 
	public void setBottomMargin(Size bottomMargin)
	{
		this.bottomMargin = bottomMargin;
	}
	
	/**
	 * Gets the display. The default value is false.
	 * 
	 * @return the display 
	 */ 
	public boolean isDisplay()
	{
		return display;
	}
	
	/**
	 * Sets the display. The default value is false.
	 *
	 * @param display the display to set
	 */	 
	public void setDisplay(boolean display)
	{
		this.display = display;
	}
	
	/**
	 * Gets the writing mode. The default value is WritingMode.NONE.
	 * 
	 * @return the writing mode 
	 */ 
	public WritingMode getWritingMode()
	{
		return writingMode;
	}
	
	/**
	 * Sets the writing mode. The default value is WritingMode.NONE.
	 *
	 * @param writingMode the writing mode to set
	 */	 
	public void setWritingMode(WritingMode writingMode)
	{
		this.writingMode = writingMode;
	}
	
	/**
	 * Gets the border model. The default value is BorderModel.NONE.
	 * 
	 * @return the border model 
	 */ 
	public BorderModel getBorderModel()
	{
		return borderModel;
	}
	
	/**
	 * Sets the border model. The default value is BorderModel.NONE.
	 *
	 * @param borderModel the border model to set
	 */	 
	public void setBorderModel(BorderModel borderModel)
	{
		this.borderModel = borderModel;
	}
	
	/**
	 * Gets the enable break between rows.
	 * 
	 * @return the enable break between rows 
	 */ 
	public boolean isEnableBreakBetweenRows()
	{
		return enableBreakBetweenRows;
	}
	
	/**
	 * Sets the enable break between rows.
	 *
	 * @param enableBreakBetweenRows the enable break between rows to set
	 */	 
	public void setEnableBreakBetweenRows(boolean enableBreakBetweenRows)
	{
		this.enableBreakBetweenRows = enableBreakBetweenRows;
	}
	
	/**
	 * Gets the keep together. The default value is KeepTogether.NONE.
	 * 
	 * @return the keep together 
	 */ 
	public KeepTogether getKeepTogether()
	{
		return keepTogether;
	}
	
	/**
	 * Sets the keep together. The default value is KeepTogether.NONE.
	 *
	 * @param keepTogether the keep together to set
	 */	 
	public void setKeepTogether(KeepTogether keepTogether)
	{
		this.keepTogether = keepTogether;
	}
	
	/**
	 * Gets the shadow.
	 * 
	 * @return the shadow 
	 */ 
	public String getShadow()
	{
		return shadow;
	}
	
	/**
	 * Sets the shadow.
	 *
	 * @param shadow the shadow to set
	 */	 
	public void setShadow(String shadow)
	{
		this.shadow = shadow;
	}
	
	/**
	 * Gets the break before. The default value is Break.NONE.
	 * 
	 * @return the break before 
	 */ 
	public Break getBreakBefore()
	{
		return breakBefore;
	}
	
	/**
	 * Sets the break before. The default value is Break.NONE.
	 *
	 * @param breakBefore the break before to set
	 */	 
	public void setBreakBefore(Break breakBefore)
	{
		this.breakBefore = breakBefore;
	}
	
	/**
	 * Gets the break after. The default value is Break.NONE.
	 * 
	 * @return the break after 
	 */ 
	public Break getBreakAfter()
	{
		return breakAfter;
	}
	
	/**
	 * Sets the break after. The default value is Break.NONE.
	 *
	 * @param breakAfter the break after to set
	 */	 
	public void setBreakAfter(Break breakAfter)
	{
		this.breakAfter = breakAfter;
	}

	/**
	 * Gets the page number.
	 * 
	 * @return the page number 
	 */ 
	public String getPageNumber()
	{
		return pageNumber;
	}
	
	/**
	 * Sets the page number.
	 *
	 * @param pageNumber the page number to set
	 */	 
	public void setPageNumber(String pageNumber)
	{
		this.pageNumber = pageNumber;
	}
	
	/**
	 * Gets the background image.
	 * 
	 * @return the background image 
	 */ 
	public BackgroundImage getBackgroundImage()
	{
		return backgroundImage;
	}

	/**
	 * Sets the background image.
	 *
	 * @param backgroundImage the background image to set
	 */	 
	public void setBackgroundImage(BackgroundImage backgroundImage)
	{
		this.backgroundImage = backgroundImage;
	}
}
