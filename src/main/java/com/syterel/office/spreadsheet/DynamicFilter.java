/*
 * Holds the type, val and maxVal of a dynamicFilter element. Double.NaN marks an unset number and
 * DynamicFilterType.NONE an unset type. toString writes only the attributes that are set, and
 * clone copies all three fields.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.Util;

public class DynamicFilter 
{
	private double maxValue = Double.NaN;
	private double val = Double.NaN;
	private DynamicFilterType type = DynamicFilterType.NONE;

	@Override
	public DynamicFilter clone()
	{
		DynamicFilter clone = new DynamicFilter();
		
		clone.maxValue = this.maxValue;	
		clone.val = this.val;
		clone.type = this.type;

		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		if(type != DynamicFilterType.NONE)
		{
			attributes += " type=\"" + SpreadsheetEnumUtil.parseDynamicFilterType(type) + "\"";
		}
		
		// NaN never equals itself, so Double.isNaN is the test for a set value. For example, val
		// 0.5 with maxValue unset gives a val attribute and no maxVal.
		if(!Double.isNaN(val))
		{
			attributes += " val=\"" + Util.formatNumber(val) + "\"";
		}
		
		if(!Double.isNaN(maxValue))
		{
			attributes += " maxVal=\"" + Util.formatNumber(maxValue) + "\"";
		}
		
		return "<dynamicFilter" + attributes + "/>";
	}

	public double getMaxValue()
	{
		return this.maxValue;
	}
	
	public void setMaxValue(double maxValue)
	{
		this.maxValue = maxValue;
	}
	
	public double getValue()
	{
		return this.val;
	}
	
	public void setValue(double value)
	{
		this.val = value;
	}
	
	public DynamicFilterType getType()
	{
		return this.type;
	}
	
	public void setType(DynamicFilterType type)
	{
		this.type = type;
	}
}
