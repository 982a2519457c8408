package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Unset offsets and degree are held as -1, and the type as GradientType.NONE. toString leaves out
 * any attribute still at that value. Stops keep their document order.
 */
public class GradientFill
{
	private List<GradientStop> stops = new ArrayList<GradientStop>();
	private double bottom = -1;
	private double degree = -1;
	private double left = -1;
	private double right = -1;
	private double top = -1;
	private GradientType type = GradientType.NONE;
		
	public GradientFill()
	{
		
	}
	
	GradientFill(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Attributes are read before the loop because the first next() moves the reader off the
	 * gradientFill start tag. Empty attributes count as absent. A non-numeric value throws
	 * NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startElementLocalName = "gradientFill";

		String bottomValue = reader.get().getAttributeValue(null, "bottom");
		String degreeValue = reader.get().getAttributeValue(null, "degree");
		String leftValue = reader.get().getAttributeValue(null, "left");
		String rightValue = reader.get().getAttributeValue(null, "right");
		String topValue = reader.get().getAttributeValue(null, "top");
		String typeValue = reader.get().getAttributeValue(null, "type");

		if (bottomValue != null && bottomValue.length() > 0)
		{
			bottom = Double.parseDouble(bottomValue);
		}

		if (degreeValue != null && degreeValue.length() > 0)
		{
			degree = Double.parseDouble(degreeValue);
		}

		if (leftValue != null && leftValue.length() > 0)
		{
			left = Double.parseDouble(leftValue);
		}

		if (rightValue != null && rightValue.length() > 0)
		{
			right = Double.parseDouble(rightValue);
		}

		if (topValue != null && topValue.length() > 0)
		{
			top = Double.parseDouble(topValue);
		}

		if (typeValue != null && typeValue.length() > 0)
		{
			type = SpreadsheetEnumUtil.parseGradientType(typeValue);
		}

		while (true)
		{
			// The stop parser returns on its own end tag, so the end-tag check below fails and
			// next() moves on to the following sibling.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stop") && reader.get().getNamespaceURI().equals(Util.S))
			{
				GradientStop stop = new GradientStop(reader);
				stops.add(stop);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Each stop is cloned, so edits to the copy's stops do not reach this fill.
	 */
	public GradientFill clone()
	{
		GradientFill clone = new GradientFill();

		for (int i = 0; i < stops.size(); i++)
		{
			clone.stops.add(stops.get(i).clone());
		}

		clone.bottom = bottom;
		clone.degree = degree;
		clone.left = left;
		clone.right = right;
		clone.top = top;
		clone.type = type;

		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";

		// Only values above -1 are written, so an offset of 0 is still written.
		if (bottom > -1)
		{
			attributes += (" bottom=\"" + Util.formatNumber(bottom) + "\"");
		}

		if (degree > -1)
		{
			attributes += (" degree=\"" + Util.formatNumber(degree) + "\"");
		}

		if (left > -1)
		{
			attributes += (" left=\"" + Util.formatNumber(left) + "\"");
		}

		if (right > -1)
		{
			attributes += (" right=\"" + Util.formatNumber(right) + "\"");
		}

		if (top > -1)
		{
			attributes += (" top=\"" + Util.formatNumber(top) + "\"");
		}

		if (type != GradientType.NONE)
		{
			attributes += (" type=\"" + SpreadsheetEnumUtil.parseGradientType(type) + "\"");
		}

		// With no attributes and no stops this gives "<gradientFill></gradientFill>".
		String tag = "<gradientFill" + attributes + ">";

		for (int i = 0; i < stops.size(); i++)
		{
			tag += stops.get(i).toString();
		}

		tag += "</gradientFill>";

		return tag;
	}

	/**
	 * Gets a collection of gradient stops.
	 * @return a collection of gradient stops
	 */
	public List<GradientStop> getStops() 
	{
		// Returns the live list, not a copy, so adding to it adds stops to this fill.
		return stops;
	}
	
	/**
	 * Gets the offset of the bottom edge of the filled rectangle.
	 * @return the offset of the bottom edge of the filled rectangle
	 */
	public double getBottom() 
	{
		return bottom;
	}

	/**
	 * Sets the offset of the bottom edge of the filled rectangle.
	 * @param bottom the offset of the bottom edge of the filled rectangle
	 */
	public void setBottom(double bottom)
	{
		this.bottom = bottom;
	}

	/**
	 * Gets the rotate angle of the gradient fill.
	 * @return the rotate angle of the gradient fill
	 */
	public double getDegree() 
	{
		return degree;
	}

	/**
	 * Sets the rotate angle of the gradient fill.
	 * @param degree the rotate angle of the gradient fill
	 */
	public void setDegree(double degree)
	{
		this.degree = degree;
	}

	/**
	 * Gets the offset of the left edge of the filled rectangle.
	 * @return the offset of the left edge of the filled rectangle
	 */
	public double getLeft() 
	{
		return left;
	}

	/**
	 * Sets the offset of the left edge of the filled rectangle.
	 * @param left the offset of the left edge of the filled rectangle
	 */
	public void setLeft(double left)
	{
		this.left = left;
	}

	/**
	 * Gets the offset of the right edge of the filled rectangle.
	 * @return the offset of the right edge of the filled rectangle
	 */
	public double getRight() 
	{
		return right;
	}

	/**
	 * Sets the offset of the right edge of the filled rectangle.
	 * @param right the offset of the right edge of the filled rectangle
	 */
	public void setRight(double right)
	{
		this.right = right;
	}

	/**
	 * Gets the offset of the top edge of the filled rectangle.
	 * @return the offset of the top edge of the filled rectangle
	 */
	public double getTop() 
	{
		return top;
	}

	/**
	 * Sets the offset of the top edge of the filled rectangle.
	 * @param top the offset of the top edge of the filled rectangle
	 */
	public void setTop(double top)
	{
		this.top = top;
	}

	/**
	 * Gets the type of the gradient fill.
	 * @return the type of the gradient fill
	 */
	public GradientType getType() 
	{
		return type;
	}

	/**
	 * Sets the type of the gradient fill.
	 * @param type the type of the gradient fill
	 */
	public void setType(GradientType type)
	{
		this.type = type;
	}
		
}
