package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

/** A representation of cell alignment.
 * 
 */

public class CellAlignment
{
	/**
	 * Each field keeps its own "not set" marker so toString writes only attributes that were read
	 * or set: NONE for the enums, -1 for indent, readingOrder and textRotation, and null for the
	 * Boolean wrappers.
	 */
	private HorizontalAlignment horizontalAlignment = HorizontalAlignment.NONE;
	private int indent = -1;
	private Boolean justifyLastLine;
	/**
	 * This is a plain boolean, so false and absent look the same, and toString writes mergeCell
	 * only when it is true.
	 */
	private boolean mergeCell;
	private int readingOrder = -1;
	/**
	 * Integer.MIN_VALUE marks this field as unset instead of -1 because toString writes negative
	 * values for it. Any other int, including -1, is emitted.
	 */
	private int relativeIndent = Integer.MIN_VALUE;
	private Boolean shrinkToFit;
	private int textRotation = -1;
	private VerticalAlignment verticalAlignment = VerticalAlignment.NONE;
	private Boolean wrapText;
	
	public CellAlignment()
	{
		
	}
	
	public CellAlignment (InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}
	
	/**
	 * The reader must be on the alignment start element, because every attribute is read from the
	 * current event before the reader moves. A missing or empty attribute leaves the field default
	 * in place.
	 */
	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String localName = "alignment";

		String attrHorizontal = xmlReader.get().getAttributeValue(null, "horizontal");
		String attrIndent = xmlReader.get().getAttributeValue(null, "indent");
		String attrJustifyLastLine = xmlReader.get().getAttributeValue(null, "justifyLastLine");
		String attrMergeCell = xmlReader.get().getAttributeValue(null, "mergeCell");
		String attrReadingOrder = xmlReader.get().getAttributeValue(null, "readingOrder");
		String attrRelativeIndent = xmlReader.get().getAttributeValue(null, "relativeIndent");
		String attrShrinkToFit = xmlReader.get().getAttributeValue(null, "shrinkToFit");
		String attrTextRotation = xmlReader.get().getAttributeValue(null, "textRotation");
		String attrVertical = xmlReader.get().getAttributeValue(null, "vertical");
		String attrWrapText = xmlReader.get().getAttributeValue(null, "wrapText");
		
		if (attrHorizontal != null && attrHorizontal.length() > 0)
		{
			horizontalAlignment = SpreadsheetEnumUtil.parseHorizontalAlignment(attrHorizontal);
		}
		
		if (attrIndent != null && attrIndent.length() > 0)
		{
			// Integer.parseInt throws NumberFormatException for non-numeric text, and it
			// propagates out of the constructor. The same applies to readingOrder, relativeIndent
			// and textRotation.
			indent = Integer.parseInt(attrIndent);
		}
		
		if (attrJustifyLastLine != null && attrJustifyLastLine.length() > 0)
		{
			justifyLastLine = SpreadsheetEnumUtil.parseBoolean(attrJustifyLastLine);
		}
		
		if (attrMergeCell != null && attrMergeCell.length() > 0)
		{
			mergeCell = SpreadsheetEnumUtil.parseBoolean(attrMergeCell);
		}
		
		if (attrReadingOrder != null && attrReadingOrder.length() > 0)
		{
			readingOrder = Integer.parseInt(attrReadingOrder);
		}
		
		if (attrRelativeIndent != null && attrRelativeIndent.length() > 0)
		{
			relativeIndent = Integer.parseInt(attrRelativeIndent);
		}
		
		if (attrShrinkToFit != null && attrShrinkToFit.length() > 0)
		{
			shrinkToFit = SpreadsheetEnumUtil.parseBoolean(attrShrinkToFit);
		}
		
		if (attrTextRotation != null && attrTextRotation.length() > 0)
		{
			textRotation = Integer.parseInt(attrTextRotation);
		}
		
		if (attrVertical != null && attrVertical.length() > 0)
		{
			verticalAlignment = SpreadsheetEnumUtil.parseVerticalAlignment(attrVertical);
		}
		
		if (attrWrapText != null && attrWrapText.length() > 0)
		{
			wrapText = SpreadsheetEnumUtil.parseBoolean(attrWrapText);
		}
		
		// This skips any child content and stops on the closing alignment tag in namespace Util.S,
		// so the caller resumes after this element.
		while (!(xmlReader.get().isEndElement() && 
			  xmlReader.get().getLocalName() != null &&  
			  xmlReader.get().getNamespaceURI() != null &&  
			  xmlReader.get().getLocalName().equals(localName) && 
			  xmlReader.get().getNamespaceURI().equals(Util.S)))
		{
			xmlReader.get().next();
		}
	}
	
	@Override
	public CellAlignment clone()
	{
		// Every field is a primitive, an enum constant or an immutable Boolean, so copying the
		// values gives an independent copy. Null Booleans stay unset in the copy.
		CellAlignment copy = new CellAlignment();
		copy.horizontalAlignment = horizontalAlignment;
		copy.indent = indent;
		copy.justifyLastLine = justifyLastLine;
		copy.mergeCell = mergeCell;
		copy.readingOrder = readingOrder;
		copy.relativeIndent = relativeIndent;
		copy.shrinkToFit = shrinkToFit;
		copy.textRotation = textRotation;
		copy.verticalAlignment = verticalAlignment;
		copy.wrapText = wrapText;

		return copy;
	}
	
	/**
	 * This builds a self-closing element; for example, indent 2 with wrapText true gives
	 * <alignment indent="2" wrapText="1"/>.
	 */
	public String toString() 
	{
		String attributes = "";
		
		if (horizontalAlignment != HorizontalAlignment.NONE)
		{
			attributes += " horizontal=\"" + SpreadsheetEnumUtil.parseHorizontalAlignment(horizontalAlignment) + "\"";
		}
		
		// Any negative indent is left out of the output, not just -1.
		if (indent > -1)
		{
			attributes += " indent=\"" + indent + "\"";
		}
		
		if (justifyLastLine != null)
		{
			attributes += (justifyLastLine.booleanValue() ? " justifyLastLine=\"1\"" : " justifyLastLine=\"0\"");
		}
		
		if (mergeCell)
		{
			attributes += " mergeCell=\"1\"";
		}
		
		if (readingOrder > -1)
		{
			attributes += " readingOrder=\"" + readingOrder + "\"";
		}
		
		if (relativeIndent != Integer.MIN_VALUE)
		{
			attributes += " relativeIndent=\"" + relativeIndent + "\"";
		}
		
		if (shrinkToFit != null)
		{
			attributes += (shrinkToFit.booleanValue() ? " shrinkToFit=\"1\"" : " shrinkToFit=\"0\"");
		}
		
		if (textRotation > -1)
		{
			attributes += " textRotation=\"" + textRotation + "\"";
		}
		
		if (verticalAlignment != VerticalAlignment.NONE)
		{
			attributes += " vertical=\"" + SpreadsheetEnumUtil.parseVerticalAlignment(verticalAlignment) + "\"";
		}
		
		if (wrapText != null)
		{
			attributes += (wrapText.booleanValue() ? " wrapText=\"1\"" : " wrapText=\"0\"");
		}
		
		return "<alignment" + attributes + "/>";
	}
	
	/** Gets the horizontal alignment.
	 * 
	 * @return the horizontal alignment
	 */
	public HorizontalAlignment getHorizontalAlignment()
	{
		return horizontalAlignment;
	}

	/** Sets the horizontal alignment.
	 * 
	 * @param horizontalAlignment the new horizontal alignment
	 */
	public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment)
	{
		this.horizontalAlignment = horizontalAlignment;
	}

	/** Gets the indent.
	 * 
	 * @return the indent
	 */
	public int getIndent()
	{
		return indent;
	}

	/** Sets the indent.
	 * 
	 * @param indent the new indent
	 */
	public void setIndent(int indent)
	{
		// A negative value here means indent is omitted on output.
		this.indent = indent;
	}

	/** Checks if is justify last line.
	 * 
	 * @return true, if is justify last line
	 */
	public boolean isJustifyLastLine()
	{
		// An unset value reads as false, so this getter cannot tell unset from an explicit false.
		// Only toString distinguishes the two.
		return justifyLastLine != null ? justifyLastLine.booleanValue() : false;
	}

	/** Sets the justify last line.
	 * 
	 * @param justifyLastLine the new justify last line
	 */
	public void setJustifyLastLine(boolean justifyLastLine)
	{
		// Once set, even to false, the attribute is written by toString as "0". This setter has no
		// way back to unset.
		this.justifyLastLine = justifyLastLine;
	}

	/** Checks if is merge cell.
	 * 
	 * @return true, if is merge cell
	 */
	public boolean isMergeCell()
	{
		return mergeCell;
	}

	/** Sets the merge cell.
	 * 
	 * @param mergeCell the new merge cell
	 */
	public void setMergeCell(boolean mergeCell)
	{
		this.mergeCell = mergeCell;
	}

	/** Gets the reading order.
	 * 
	 * @return the reading order
	 */
	public int getReadingOrder()
	{
		return readingOrder;
	}

	/** Sets the reading order.
	 * 
	 * @param readingOrder the new reading order
	 */
	public void setReadingOrder(int readingOrder)
	{
		this.readingOrder = readingOrder;
	}

	/** Gets the relative indent.
	 * 
	 * @return the relative indent
	 */
	public int getRelativeIndent()
	{
		return relativeIndent;
	}

	/** Sets the relative indent.
	 * 
	 * @param relativeIndent the new relative indent
	 */
	public void setRelativeIndent(int relativeIndent)
	{
		// Passing Integer.MIN_VALUE makes relativeIndent unset again, so it is dropped from the
		// output.
		this.relativeIndent = relativeIndent;
	}

	/** Checks if is shrink to fit.
	 * 
	 * @return true, if is shrink to fit
	 */
	public boolean isShrinkToFit()
	{
		return shrinkToFit != null ? shrinkToFit.booleanValue() : false;
	}

	/** Sets the shrink to fit.
	 * 
	 * @param shrinkToFit the new shrink to fit
	 */
	public void setShrinkToFit(boolean shrinkToFit)
	{
		this.shrinkToFit = shrinkToFit;
	}

	/** Gets the text rotation.
	 * 
	 * @return the text rotation
	 */
	public int getTextRotation()
	{
		return textRotation;
	}

	/** Sets the text rotation.
	 * 
	 * @param textRotation the new text rotation
	 */
	public void setTextRotation(int textRotation)
	{
		this.textRotation = textRotation;
	}

	/** Gets the vertical alignment.
	 * 
	 * @return the vertical alignment
	 */
	public VerticalAlignment getVerticalAlignment()
	{
		return verticalAlignment;
	}

	/** Sets the vertical alignment.
	 * 
	 * @param verticalAlignment the new vertical alignment
	 */
	public void setVerticalAlignment(VerticalAlignment verticalAlignment)
	{
		this.verticalAlignment = verticalAlignment;
	}

	/** Checks if is wrap text.
	 * 
	 * @return true, if is wrap text
	 */
	public boolean isWrapText()
	{
		return wrapText != null ? wrapText.booleanValue() : false;
	}

	/** Sets the wrap text.
	 * 
	 * @param wrapText the new wrap text
	 */
	public void setWrapText(boolean wrapText)
	{
		this.wrapText = wrapText;
	}
}
