package com.syterel.office.charts;

/**
 * Base of the plot groups (bar, line, pie and the rest) that a plot area holds.
 */
public abstract class Chart
{
    public abstract Chart clone();
}
