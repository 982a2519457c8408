/*
 * TextField uses NONE when its type attribute is absent or empty.
 */
package com.syterel.office.spreadsheet.connections;

public enum TextFieldDataType {
    GENERAL,
    TEXT,
    MONTH_DAY_YEAR,
    DAY_MONTH_YEAR,
    YEAR_MONTH_DAY,
    MONTH_YEAR_DAY,
    DAY_YEAR_MONTH,
    YEAR_DAY_MONTH,
    SKIP,
    EAST_ASIAN_YEAR_MONTH_DAY,
    NONE
}
