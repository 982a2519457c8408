package com.syterel.office.spreadsheet.tables;

import com.syterel.office.Util;

public class TotalsRowFormula
{
	private boolean isArray;
		
	private String formula;

	public TotalsRowFormula clone()
	{
		TotalsRowFormula totalsRowFormula = new TotalsRowFormula();
		
		totalsRowFormula.isArray = this.isArray;
		totalsRowFormula.formula = this.formula;
		
		return totalsRowFormula;
	}
	
	/**
	 * Emits an element whose only attribute is array="1", present only when the flag
	 * is set, and whose text is the formula; it is self-closing when no formula is set.
	 */
	public String toString()
	{
		String attributes = "";
				
		if(isArray)
		{
			attributes += " array=\"1\"";
		}
		
		String stringValue = "<totalsRowFormula" + attributes + "/>";		
		
		if(formula != null)
		{
			stringValue = "<totalsRowFormula" + attributes + ">" + Util.encodeEscapeCharacters(formula) + "</totalsRowFormula>";
		}
		
		return stringValue;
	}
	
	public boolean isArray()
	{
		return isArray;
	}
	
	public void setArray(boolean isArray)
	{
		this.isArray = isArray;
	}
	
	public String getFormula()
	{
		return formula;
	}
	
	public void setFormula(String formula)
	{
		this.formula = formula;
	}	
}
