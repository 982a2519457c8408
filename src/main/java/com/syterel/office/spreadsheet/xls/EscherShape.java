package com.syterel.office.spreadsheet.xls;

/**
 * A shape parsed from an SPCONTAINER: its shape id, anchor (client anchor) and
 * whether it carries client data, which this parser treats as a chart.
 */
final class EscherShape {

    int shapeId;

    boolean hasChart;

    /**
     * When false, the from and to fields below were never set and remain 0.
     */
    boolean hasAnchor;

    int fromColumn;

    int fromColumnOffset;

    int fromRow;

    int fromRowOffset;

    int toColumn;

    int toColumnOffset;

    int toRow;

    int toRowOffset;

}
