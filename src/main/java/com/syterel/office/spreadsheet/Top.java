/*
 * Holds the settings of a top-N filter and writes them out as a self-closing top10 element,
 * leaving unset values out of the output. Both numeric fields use NaN to mean unset, and
 * isTopOrder defaults to true, so a new instance renders as a bare <top10/>.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.Util;

public class Top
{
    /**
     * NaN means no value has been set. toString tests for it with Double.isNaN because NaN never
     * equals itself, so an == comparison would always fail.
     */
    private double filterValue = Double.NaN;
    private boolean filterByPercent;
    private boolean isTopOrder = true;
    private double val = Double.NaN;

    public Top()
    {

    }

    public Top clone()
    {
        Top top = new Top();

        top.filterValue = this.filterValue;
        top.filterByPercent = this.filterByPercent;
        top.isTopOrder = this.isTopOrder;
        top.val = this.val;

        return top;
    }

    public String toString()
    {
        String attributes = "";

        if (!Double.isNaN(filterValue))
        {
            attributes += " filterVal=\"" + Util.formatNumber(filterValue) + "\"";
        }

        if (!Double.isNaN(val))
        {
            attributes += " val=\"" + Util.formatNumber(val) + "\"";
        }

        if (filterByPercent)
        {
            attributes += " percent=\"1\"";
        }

        // Top order is the default, so only the non-default false is written, as top="0".
        if (!isTopOrder)
        {
            attributes += " top=\"0\"";
        }

        return "<top10" + attributes + "/>";
    }

    public double getFilterValue()
    {
        return filterValue;
    }

    public void setFilterValue(double value)
    {
        filterValue = value;
    }

    public double getValue()
    {
        return val;
    }

    public void setValue(double value)
    {
        val = value;
    }

    public boolean isFilterByPercent()
    {
        return filterByPercent;
    }

    public void setFilterByPercent(boolean value)
    {
        filterByPercent = value;
    }

    public boolean isTopOrder()
    {
        return isTopOrder;
    }

    public void setTopOrder(boolean value)
    {
        isTopOrder = value;
    }
}
