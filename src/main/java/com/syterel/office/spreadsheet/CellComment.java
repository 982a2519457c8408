package com.syterel.office.spreadsheet;

/** 
* Indicates how cell comments should be printed.
*/
public enum CellComment 
{
    /**
     * Display cell comments as displayed when printing.
     */
    PRINT_COMMENTS_AS_DISPLAYED,
    /**
     * Print cell comments at the end of the sheet.
     */
    PRINT_AT_END,
    /**
     * Don't print cell comments.
     */
    NONE
}
