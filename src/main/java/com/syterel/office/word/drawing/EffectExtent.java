package com.syterel.office.word.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;

import javax.xml.stream.XMLStreamException;

/**
 * Holds the four wp:effectExtent sides, any of which may be null.
 */
public class EffectExtent 
{
	private Unit bottom;
	private Unit top;
	private Unit left;
	private Unit right;
	
	/**
	 * Constructor
	 */
	public EffectExtent()
	{
		
	}
	
	/**
     * Constructor
     * 
     * @param top Top effect extent
     * @param bottom Bottom effect extent
     * @param left Left effect extent
     * @param right Right effect extent
     */
	public EffectExtent(long top, long bottom, long left, long right)
	{
		// Raw values are English Metric Units. The argument order top, bottom, left, right differs
		// from the l, t, r, b order written out.
		this.top = new Unit(top, UnitType.ENGLISH_METRIC_UNIT);
		this.bottom = new Unit(bottom, UnitType.ENGLISH_METRIC_UNIT);
		this.left = new Unit(left, UnitType.ENGLISH_METRIC_UNIT);
		this.right = new Unit(right, UnitType.ENGLISH_METRIC_UNIT);
	}
	
	/**
     * Constructor
     * 
     * @param top Top effect extent
     * @param bottom Bottom effect extent
     * @param left Left effect extent
     * @param right Right effect extent
     */
	public EffectExtent(Unit top, Unit bottom, Unit left, Unit right)
	{
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
	}
	
	EffectExtent(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		readFromReader(reader);
    }
	
	private void readFromReader(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// Attributes are read first, because the loop below moves the reader off the start
		// element.
		String bottomValue = reader.get().getAttributeValue(null, "b");
		String topValue = reader.get().getAttributeValue(null, "t");
		String leftValue = reader.get().getAttributeValue(null, "l");
		String rigthValue = reader.get().getAttributeValue(null, "r");
		
		// An absent or empty attribute leaves that side unchanged, which is null on a fresh
		// instance.
		if (bottomValue != null && bottomValue.length() > 0)
		{
			bottom = new Unit(bottomValue);
		}
		if (topValue != null && topValue.length() > 0)
		{
			top = new Unit(topValue);
		}
		if (leftValue != null && leftValue.length() > 0)
		{
			left = new Unit(leftValue);
		}
		if (rigthValue != null && rigthValue.length() > 0)
		{
			right = new Unit(rigthValue);
		}

		// Skips to the closing wp:effectExtent in the wordprocessingDrawing namespace and leaves
		// the reader on it for the caller.
		while(true) 
	    {
	        if (reader.get().isEndElement()) 
	        {
	            if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) 
	            {
	                if (reader.get().getLocalName().equals("effectExtent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
	                {
	                	break;
	                }
	            }
	        }

	        reader.get().next(); 
	    }
	}
	
	public EffectExtent clone()
	{
		// Each Unit is copied, so changing the copy leaves this instance untouched.
		EffectExtent copy = new EffectExtent();
		
		if (bottom != null)
		{
			copy.bottom = bottom.clone();
		}
		
		if (left != null)
		{
			copy.left = left.clone();
		}
		
		if (right != null)
		{
			copy.right = right.clone();
		}
		
		if (top != null)
		{
			copy.top = top.clone();
		}
		
		return copy;
	}
	
	public String toString()
	{
		// All four attributes are always written in l, t, r, b order and in EMUs, with null sides
		// written as 0.
		String content = "";
		
		if(left != null)
		{
			content += " l=\"" + left.toEnglishMetricUnit() + "\"";
		}
		else
		{
			content += " l=\"0\"";
		}
		
		if(top != null)
		{
			content += " t=\"" + top.toEnglishMetricUnit() + "\"";
		}
		else
		{
			content += " t=\"0\"";
		}
		
		if(right != null)
		{
			content += " r=\"" + right.toEnglishMetricUnit() + "\"";
		}
		else
		{
			content += " r=\"0\"";
		}
		
		if(bottom != null)
		{
			content += " b=\"" + bottom.toEnglishMetricUnit() + "\"";
		}
		else
		{
			content += " b=\"0\"";
		}
		
		content = "<wp:effectExtent" + content + "/>";

		return content;
	}

	/**
     * Gets bottom effect extent. 
     * 
     * @return A value representing bottom effect extent
     */
	public Unit getBottom()
	{
		return bottom;
	}
	
	/**
     * Sets bottom effect extent. 
     * 
     * @param value A value representing bottom effect extent
     */
	public void setBottom(Unit value)
	{
		bottom = value;
	}
	
	/**
     * Gets top effect extent. 
     * 
     * @return A value representing top effect extent
     */
	public Unit getTop()
	{
		return top;
	}
	
	/**
     * Sets top effect extent. 
     * 
     * @param value A value representing top effect extent
     */
	public void setTop(Unit value)
	{
		top = value;
	}
	
	/**
     * Gets left effect extent. 
     * 
     * @return A value representing left effect extent
     */
	public Unit getLeft()
	{
		return left;
	}
	
	/**
     * Sets left effect extent. 
     * 
     * @param value A value representing left effect extent
     */
	public void setLeft(Unit value)
	{
		left = value;
	}
	
	/**
     * Gets right effect extent. 
     * 
     * @return A value representing right effect extent
     */
	public Unit getRight()
	{
		return right;
	}
	
	/**
     * Sets right effect extent. 
     * 
     * @param value A value representing right effect extent
     */
	public void setRight(Unit value)
	{
		right = value;
	}
}
