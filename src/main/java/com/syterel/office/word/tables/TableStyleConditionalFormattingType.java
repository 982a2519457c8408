package com.syterel.office.word.tables;

public enum TableStyleConditionalFormattingType {

    WHOLE_TABLE,
    FIRST_ROW,
    LAST_ROW,
    FIRST_COLUMN,
    LAST_COLUMN,
    BAND_1_VERTICAL,
    BAND_2_VERTICAL,
    BAND_1_HORIZONTAL,
    BAND_2_HORIZONTAL,
    NORTH_EAST_CELL,
    NORTH_WEST_CELL,
    SOUTH_EAST_CELL,
    SOUTH_WEST_CELL,
    NONE
}
