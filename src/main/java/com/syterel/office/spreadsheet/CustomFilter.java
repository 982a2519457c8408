/*
 * Holds one custom filter condition, an operator and a comparison value, and serializes it as a
 * self-closing customFilter element.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.Util;

public class CustomFilter 
{
    private FilterOperator filterOperator = FilterOperator.NONE;
    private String val;

    public CustomFilter()
    {
    }

    public CustomFilter clone()
    {
    	CustomFilter copy = new CustomFilter();
        copy.filterOperator = filterOperator;
        copy.val = val;
        return copy;
    }

    /**
     * The operator attribute is left out while it is NONE and val while it is null, so a default
     * instance gives <customFilter/>.
     */
    public String toString()
    {
        String attributes = "";

        if (filterOperator != FilterOperator.NONE)
        {
            attributes += " operator=\"" + SpreadsheetEnumUtil.parseFilterOperator(filterOperator) + "\"";
        }

        if (val != null)
        {
            attributes += " val=\"" + Util.encodeEscapeCharacters(val) + "\"";
        }

        return "<customFilter" + attributes + "/>";
    }

	public FilterOperator getFilterOperator()
	{
		return filterOperator;
	}

	public void setFilterOperator(FilterOperator filterOperator)
	{
		this.filterOperator = filterOperator;
	}

	public String getValue()
	{
		return val;
	}

	/**
	 * Stored as given; escaping happens only in toString.
	 */
	public void setValue(String value)
	{
		this.val = value;
	}
}
