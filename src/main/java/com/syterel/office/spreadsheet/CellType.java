package com.syterel.office.spreadsheet;

/** 
* Represents cell data type.
*/
public enum CellType 
{
    /**
     * The cell data is boolean. 
     */
    BOOLEAN,
    /**
     * The cell data is an error. 
     */
    ERROR,
    /**
     * The cell data is inline string. 
     */
    INLINE_STRING,
    /**
     * The cell data is number.
     */
    NUMBER,
    /**
     * The cell data is shared string. 
     */
    SHARED_STRING,
    /**
     * The cell data is string. 
     */
    STRING,
    /**
     * The cell data is none. 
     * No data in the cell. 
     */
    NONE
}
