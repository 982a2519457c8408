/*
 * Alert styles for a DataValidation; NONE, the default, stops toString writing errorStyle.
 */
package com.syterel.office.spreadsheet;

public enum DataValidationErrorStyle {

    INFORMATION,
    STOP,
    WARNING,
    NONE
}
