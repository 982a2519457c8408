/*
 * Declares one method, clone, whose result is typed as IAxis itself.
 */
package com.syterel.office.charts;

public interface IAxis
{
    IAxis clone();
}
