/*
 * Load modes a DataBinding may carry; NONE is DataBinding's default and stops toString writing the
 * DataBindingLoadMode attribute.
 */
package com.syterel.office.spreadsheet;

public enum DataBindingLoadMode {
    NORMAL,
    DELAY_LOAD,
    ASYNCHRONOUS,
    OBJECT_MODEL,
    NONE
}
