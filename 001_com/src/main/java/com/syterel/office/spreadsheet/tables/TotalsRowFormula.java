package com.syterel.office.spreadsheet.tables;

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
	 * Emits a self-closing element whose only attribute is array="1", present only when the flag
	 * is set.
	 */
	public String toString()
	{
		String attributes = "";
				
		if(isArray)
		{
			attributes += " array=\"1\"";
		}
		
		String stringValue = "<totalsRowFormula" + attributes + "/>";		
		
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
