package com.syterel.office.charts;

/// <summary>
/// Specifies the possible positions of tick labels.
/// </summary>
public enum TickLabelPosition {

    /// <summary>
    /// The tick label position shall be at the high end of the axis.
    /// </summary>
    HIGH,

    /// <summary>
    /// The tick label position shall be at the low end of the axis.
    /// </summary>
    LOW,

    /// <summary>
    /// The tick labels shall be placed next to the axis.
    /// </summary>
    NEXT_TO,

    /// <summary>
    /// No tick labels shall be displayed.
    /// </summary>
    NONE,

    /**
     * NOT_SET is the only constant without a documented position; check how callers treat it
     * before reusing or reordering it.
     */
    NOT_SET
}
