/*
 * Stores a spreadsheet cell address as a column string plus a row number, built from a combined
 * reference such as "B12", from separate parts, or from a numeric column index converted by
 * Util.convertColumnIndex.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

public class CellPosition
{
	private String column;
	private int row;
	
	/**
	* Default constructor of the CellPosition
	*/
	public CellPosition()
	{
		
	}
	
	public CellPosition(String position)
	{
		parse(position);
	}
	
	public CellPosition(int column, int row)
	{
		this.column = Util.convertColumnIndex(column);
		this.row = row;
	}
	
	public CellPosition(String column, int row)
	{
		this.column = column;
		this.row = row;
	}
	
	private void parse(String position)
	{
		boolean isColumnEnd;
        
		// Scans from index 1 for the first digit and splits there: "AB12" gives column "AB" and
		// row 12. Starting at 1 keeps at least one column character. If no digit follows, or the
		// string is empty, column stays null and row stays 0.
		for (int i = 1; i < position.length(); i++)
        {
            isColumnEnd = Character.isDigit(position.charAt(i));

            if (isColumnEnd)
            {
            	this.column = position.substring(0, i);
                row = Util.parseInteger(position.substring(i));

                break;
            }
        }
	}
	
	public CellPosition clone()
	{
		CellPosition clone = new CellPosition();
		
		clone.column = column;
		clone.row = row;
		
		return clone;
	}
	
	public int getColumnIndex()
	{
		// Converts the stored column string to a number on every call.
		return Util.convertColumnIndex(column);
	}
	
	public void setColumnIndex(int index)
	{
		column = Util.convertColumnIndex(index);
	}
	
	public String getColumn()
    {
        return column;
    }
    
    public void setColumn(String column)
    {
        this.column = column;
    }
    
    public int getRow()
    {
        return row;
    }
    
    public void setRow(int row)
    {
        this.row = row;
    }
}
