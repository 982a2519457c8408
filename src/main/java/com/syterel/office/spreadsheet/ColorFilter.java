/*
 * Holds the two settings of a colorFilter element, whether the filter applies to cell color and a
 * format index, and writes them as a self-closing element; it has no parser.
 */
package com.syterel.office.spreadsheet;

public class ColorFilter
{
	private boolean cellColor;
	/**
	 * -1 means no index; toString writes dxfId only for values of 0 or more.
	 */
	private int formatID = -1;
	
	public ColorFilter clone()
	{
		ColorFilter clone = new ColorFilter();
		
		clone.cellColor = cellColor;
		clone.formatID = formatID;		
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";

		if (cellColor)
		{
			attributes += " cellColor=\"1\"";
		}
		
		if (formatID > -1)
		{
			attributes += " dxfId=\"" + formatID + "\"";
		}
				
		return "<colorFilter" + attributes + "/>";
	}

	public boolean isCellColor()
	{
		return cellColor;
	}

	public void setCellColor(boolean cellColor)
	{
		this.cellColor = cellColor;
	}

	public int getFormatID()
	{
		return formatID;
	}

	public void setFormatID(int formatID)
	{
		this.formatID = formatID;
	}	
}
