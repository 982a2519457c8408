package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Model of a pageMargins element. Each margin holds -1 until it is parsed or set.
 */
public class PageMargins
{        
	private double bottom;
	private double footer;
	private double header;
	private double left;
	private double right;
	private double top;

	/**
	 * -1 marks a margin as unset, and the getters return -1 for it.
	 */
	public PageMargins()
	{
		bottom = -1;
		footer = -1;
		header = -1;
		left = -1;
		right = -1;
		top = -1;
	}

	PageMargins(InternalXMLStreamReader reader) throws XMLStreamException
	{
		bottom = -1;
		footer = -1;
		header = -1;
		left = -1;
		right = -1;
		top = -1;

		parse(reader);
	}

	/**
	 * The reader must be on the pageMargins start element. Non-numeric text throws
	 * NumberFormatException, and an empty or missing attribute stays -1.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "pageMargins";

		String bottomAttribute = reader.get().getAttributeValue(null, "bottom");
		String footerAttribute = reader.get().getAttributeValue(null, "footer");
		String headerAttribute = reader.get().getAttributeValue(null, "header");
		String leftAttribute = reader.get().getAttributeValue(null, "left");
		String rightAttribute = reader.get().getAttributeValue(null, "right");
		String topAttribute = reader.get().getAttributeValue(null, "top");
		
		if (bottomAttribute != null && bottomAttribute.length() > 0)
		{
			bottom = Double.parseDouble(bottomAttribute);
		}

		if (footerAttribute != null && footerAttribute.length() > 0)
		{
			footer = Double.parseDouble(footerAttribute);
		}

		if (headerAttribute != null && headerAttribute.length() > 0)
		{
			header = Double.parseDouble(headerAttribute);
		}

		if (leftAttribute != null && leftAttribute.length() > 0)
		{
			left = Double.parseDouble(leftAttribute);
		}

		if (rightAttribute != null && rightAttribute.length() > 0)
		{
			right = Double.parseDouble(rightAttribute);
		}

		if (topAttribute != null && topAttribute.length() > 0)
		{
			top = Double.parseDouble(topAttribute);
		}

		// Skips forward to the matching pageMargins end tag in the main namespace and leaves the
		// reader on it.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public PageMargins clone()
	{
		PageMargins clone = new PageMargins();
		clone.bottom = this.bottom;
		clone.footer = this.footer;
		clone.header = this.header;
		clone.left = this.left;
		clone.right = this.right;
		clone.top = this.top;
		return clone;
	}

	@Override
	public String toString()
	{
		String stringValue = "";

		// All six margins are always written. Any value of -1 or below is written as 0, so an
		// unset left gives left="0", while -0.5 is written as it is.
		String attributes = " left=\"" + Util.formatNumber(left > -1 ? left : 0) + "\"" +
				" right=\"" + Util.formatNumber(right > -1 ? right : 0) + "\"" + 
				" top=\"" + Util.formatNumber(top > -1 ? top : 0) + "\"" + 
				" bottom=\"" + Util.formatNumber(bottom > -1 ? bottom : 0) + "\"" +										  
				" header=\"" + Util.formatNumber(header > -1 ? header : 0) + "\"" + 
				" footer=\"" + Util.formatNumber(footer > -1 ? footer : 0) + "\"";

		stringValue = "<pageMargins" + attributes + "/>";

		return stringValue;
	}

	/**
	 * Get or set the bottom page margin measured in inches.
	 * 
	 * @return the bottom
	 */
	public double getBottom()
	{
		return bottom;
	}

	/**
	 * Get or set the bottom page margin measured in inches.
	 * 
	 * @param bottom the bottom to set
	 */
	public void setBottom(double bottom)
	{
		this.bottom = bottom;
	}	

	/**
	 * Get or set the footer page margin measured in inches.
	 * 
	 * @return the footer
	 */
	public double getFooter()
	{
		return footer;
	}

	/**
	 * Get or set the footer page margin measured in inches.
	 * 
	 * @param footer the footer to set
	 */
	public void setFooter(double footer)
	{
		this.footer = footer;
	}

	/**
	 * Get or set the header page margin measured in inches.
	 * 
	 * @return the header
	 */
	public double getHeader()
	{
		return header;
	}

	/**
	 * Get or set the header page margin measured in inches.
	 * 
	 * @param header the header
	 */
	public void setHeader(double header)
	{
		this.header = header;
	}

	/**
	 * Get or set the left page margin measured in inches.
	 * 
	 * @return the left
	 */
	public double getLeft()
	{
		return left;
	}

	/**
	 * Get or set the left page margin measured in inches.
	 * 
	 * @param left the left to set
	 */
	public void setLeft(double left)
	{
		this.left = left;
	}

	/**
	 * Get or set the right page margin measured in inches.
	 * 
	 * @return the right
	 */
	public double getRight()
	{
		return right;
	}

	/**
	 * Get or set the right page margin measured in inches.
	 * 
	 * @param right the right to set
	 */
	public void setRight(double right)
	{
		this.right = right;
	}

	/**
	 * Get or set the top page margin measured in inches.
	 * 
	 * @return the top
	 */
	public double getTop()
	{
		return top;
	}

	/**
	 * Get or set the top page margin measured in inches.
	 * 
	 * @param top the top to set
	 */
	public void setTop(double top)
	{
		this.top = top;
	}	
}
