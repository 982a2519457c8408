/*
 * Holds the six table-look switches and converts between them and the hexadecimal val of
 * w:tblLook. The String constructor splits the number into flags. toString adds the flags back
 * into a number and also writes each flag as its own 0 or 1 attribute.
 */
package com.syterel.office.word.tables;

import com.syterel.office.Util;

public class TableStyleConditionalFormatting 
{
	private boolean applyFirstRow;
	private boolean applyLastRow;
	private boolean applyFirstColumn;
	private boolean applyLastColumn;
	private boolean doNotApplyRowBanding;
	private boolean doNotApplyColumnBanding;
	
	public TableStyleConditionalFormatting()
	{
		
	}
	
	/**
	 * Peels flags off from the largest value down, subtracting each one it finds. For "04A0",
	 * which is 0x4A0: 0x400 sets doNotApplyColumnBanding and leaves 0xA0. Then 0x200 and 0x100 do
	 * not fit, and 0x80 sets applyFirstColumn, leaving 0x20. 0x40 does not fit, and 0x20 sets
	 * applyFirstRow. Any remainder below 0x20 sets nothing.
	 */
	public TableStyleConditionalFormatting(String value)
	{
		int hex = Util.parseInt(value, 0x10);
		
		if(hex >= 0x400)
		{
			doNotApplyColumnBanding = true;
			hex -= 0x400;
		}
		
		if(hex >= 0x200)
		{
			doNotApplyRowBanding = true;
			hex -= 0x200;
		}
		
		if(hex >= 0x100)
		{
			applyLastColumn = true;
			hex -= 0x100;
		}
		
		if(hex >= 0x80)
		{
			applyFirstColumn = true;
			hex -= 0x80;
		}
		
		if(hex >= 0x40)
		{
			applyLastRow = true;
			hex -= 0x40;
		}
		
		if(hex >= 0x20)
		{
			applyFirstRow = true;
		}
	}
	
	@Override
	public TableStyleConditionalFormatting clone()
	{
		TableStyleConditionalFormatting tscf = new TableStyleConditionalFormatting();
		tscf.applyFirstColumn = applyFirstColumn;
		tscf.applyFirstRow = applyFirstRow;
		tscf.applyLastColumn = applyLastColumn;
		tscf.applyLastRow = applyLastRow;
		tscf.doNotApplyColumnBanding = doNotApplyColumnBanding;
		tscf.doNotApplyRowBanding = doNotApplyRowBanding;
				
		return tscf;
	}
	
	@Override
	public String toString() 
	{		
		// Rebuilds the number by adding each set flag. The example above gives back 0x4A0, which
		// the format call below writes as the four uppercase hex digits 04A0.
		int hex = 0;
		
		if(applyFirstRow)
		{
			hex += 0x20;
		}
		
		if(applyLastRow)
		{
			hex += 0x40;
		}
		
		if(applyFirstColumn)
		{
			hex += 0x80;
		}
		
		if(applyLastColumn)
		{
			hex += 0x100;
		}

		if(doNotApplyRowBanding)
		{
			hex += 0x200;
		}
		
		if(doNotApplyColumnBanding)
		{
			hex += 0x400;
		}
		
		String hexString = String.format("%04X", hex);
		
		// Every flag is also written as a separate explicit attribute next to val, even when it is
		// 0.
		String text = "<w:tblLook";
		text += " w:firstRow=\"" + (applyFirstRow ? "1" : "0") + "\"";
		text += " w:lastRow=\"" + (applyLastRow ? "1" : "0") + "\"";
		text += " w:firstColumn=\"" + (applyFirstColumn ? "1" : "0") + "\"";
		text += " w:lastColumn=\"" + (applyLastColumn ? "1" : "0") + "\"";
		text += " w:noHBand=\"" + (doNotApplyRowBanding ? "1" : "0") + "\"";
		text += " w:noVBand=\"" + (doNotApplyColumnBanding ? "1" : "0") + "\"";
		text += " w:val=\"" + hexString + "\"/>";
		
		return text;
	}

	public boolean isApplyFirstRow() 
	{
		return applyFirstRow;
	}

	public void setApplyFirstRow(boolean applyFirstRow) 
	{
		this.applyFirstRow = applyFirstRow;
	}

	public boolean isApplyLastRow() 
	{
		return applyLastRow;
	}

	public void setApplyLastRow(boolean applyLastRow) 
	{
		this.applyLastRow = applyLastRow;
	}

	public boolean isApplyFirstColumn()
	{
		return applyFirstColumn;
	}

	public void setApplyFirstColumn(boolean applyFirstColumn) 
	{
		this.applyFirstColumn = applyFirstColumn;
	}

	public boolean isApplyLastColumn() 
	{
		return applyLastColumn;
	}

	public void setApplyLastColumn(boolean applyLastColumn) 
	{
		this.applyLastColumn = applyLastColumn;
	}

	public boolean isDoNotApplyRowBanding() 
	{
		return doNotApplyRowBanding;
	}

	public void setDoNotApplyRowBanding(boolean doNotApplyRowBanding) 
	{
		this.doNotApplyRowBanding = doNotApplyRowBanding;
	}

	public boolean isDoNotApplyColumnBanding() 
	{
		return doNotApplyColumnBanding;
	}

	public void setDoNotApplyColumnBanding(boolean doNotApplyColumnBanding) 
	{
		this.doNotApplyColumnBanding = doNotApplyColumnBanding;
	}
}
