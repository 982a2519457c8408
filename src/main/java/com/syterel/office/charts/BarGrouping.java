/*
 * How bar series are grouped; ChartSvg stacks only STACKED and PERCENT_STACKED.
 */
package com.syterel.office.charts;

public enum BarGrouping {

    CLUSTERED,
    PERCENT_STACKED,
    STACKED,
    STANDARD,
    NONE
}
