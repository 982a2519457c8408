/*
 * Holds the six page margins of a chart (left, right, top, bottom, header, footer) as doubles read
 * from the attributes of a pageMargins element. Each margin starts at Integer.MIN_VALUE as an
 * "unset" marker. Parsing fills in only the attributes that are present, then skips to the closing
 * tag. toString writes a self-closing c:pageMargins element carrying only the margins that were
 * set.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class PageMargins
{
	/**
	 * Every margin uses Integer.MIN_VALUE as "unset"; toString compares against it, so a margin
	 * equal to exactly -2147483648.0 is treated as absent.
	 */
	private double bottom;
	private double footer;
	private double header;
	private double left;
	private double right;
	private double top;

	public PageMargins()
	{
		bottom = Integer.MIN_VALUE;
		footer = Integer.MIN_VALUE;
		header = Integer.MIN_VALUE;
		left = Integer.MIN_VALUE;
		right = Integer.MIN_VALUE;
		top = Integer.MIN_VALUE;
	}

	/**
	 * The markers must be in place before parse so that missing attributes stay unset instead of
	 * 0.
	 */
	PageMargins(InternalXMLStreamReader reader) throws XMLStreamException
	{
		bottom = Integer.MIN_VALUE;
		footer = Integer.MIN_VALUE;
		header = Integer.MIN_VALUE;
		left = Integer.MIN_VALUE;
		right = Integer.MIN_VALUE;
		top = Integer.MIN_VALUE;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String pageMargins = "pageMargins";

		// All attributes are read while the reader is still on the start tag; the loop below moves
		// it away.
		String b = reader.get().getAttributeValue(null, "b");
		String footerValue = reader.get().getAttributeValue(null, "footer");
		String headerValue = reader.get().getAttributeValue(null, "header");
		String l = reader.get().getAttributeValue(null, "l");
		String r = reader.get().getAttributeValue(null, "r");
		String t = reader.get().getAttributeValue(null, "t");

		// Empty or absent attributes keep the marker; a malformed number makes Double.parseDouble
		// throw NumberFormatException.
		if (b != null && b.length() > 0)
		{
			bottom = Double.parseDouble(b);
		}

		if (footerValue != null && footerValue.length() > 0)
		{
			footer = Double.parseDouble(footerValue);
		}

		if (headerValue != null && headerValue.length() > 0)
		{
			header = Double.parseDouble(headerValue);
		}

		if (l != null && l.length() > 0)
		{
			left = Double.parseDouble(l);
		}

		if (r != null && r.length() > 0)
		{
			right = Double.parseDouble(r);
		}

		if (t != null && t.length() > 0)
		{
			top = Double.parseDouble(t);
		}

		// pageMargins carries no data in children, so everything up to the closing pageMargins tag
		// in the chart namespace is passed over.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(pageMargins) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * All fields are primitive doubles, so the copy is fully independent.
	 */
	public PageMargins clone()
	{
		PageMargins copy = new PageMargins();
		copy.bottom = this.bottom;
		copy.footer = this.footer;
		copy.header = this.header;
		copy.left = this.left;
		copy.right = this.right;
		copy.top = this.top;

		return copy;
	}

	/**
	 * Attributes are written in the order l, r, t, b, header, footer, whatever their order in the
	 * source; with none set, the result is just <c:pageMargins/>.
	 */
	public String toString()
	{
		String attributes = "";

		// A margin of 0 is written because 0 is above the marker; left = 0.7 goes through
		// Util.formatNumber into the l attribute.
		if (left > Integer.MIN_VALUE)
		{
			attributes += " l=\"" + Util.formatNumber(left) + "\"";
		}

		if (right > Integer.MIN_VALUE)
		{
			attributes += " r=\"" + Util.formatNumber(right) + "\"";
		}

		if (top > Integer.MIN_VALUE)
		{
			attributes += " t=\"" + Util.formatNumber(top) + "\"";
		}

		if (bottom > Integer.MIN_VALUE)
		{
			attributes += " b=\"" + Util.formatNumber(bottom) + "\"";
		}
		
		if (header > Integer.MIN_VALUE)
		{
			attributes += " header=\"" + Util.formatNumber(header) + "\"";
		}

		if (footer > Integer.MIN_VALUE)
		{
			attributes += " footer=\"" + Util.formatNumber(footer) + "\"";
		}

		return "<c:pageMargins" + attributes + "/>";
	}
	
	public double getBottom()
	{
		return bottom;
	}
	
	public void setBottom(double value)
	{
		this.bottom = value;
	}

	public double getFooter()
	{
		return footer;
	}
	
	public void setFooter(double value)
	{
		this.footer = value;
	}

	public double getHeader()
	{
		return header;
	}
	
	public void setHeader(double value)
	{
		this.header = value;
	}
	
	public double getLeft()
	{
		return left;
	}

	public void setLeft(double value)
	{
		this.left = value;
	}
	
	public double getRight()
	{
		return right;
	}
	
	public void setRight(double value)
	{
		this.right = value;
	}
	
	public double getTop()
	{
		return top;
	}
	
	public void setTop(double value)
	{
		this.top = value;
	}
}
