package com.syterel.office.spreadsheet;

final class SpreadsheetLimits
{
    // Spreadsheet row and column limits.
    static final long MAX_ROW = 1_048_576L;
    /**
     * Rows are 2^20 (1,048,576) and columns 2^14 (16,384); MAX_ROW is a long, MAX_COLUMN an int.
     */
    static final int  MAX_COLUMN = 16_384;

    private SpreadsheetLimits() {
        // no instances
    }
}
