/*
 * Validation kinds for a DataValidation; NONE, the default, means toString writes no type
 * attribute.
 */
package com.syterel.office.spreadsheet;

public enum DataValidationType {

    CUSTOM,
    DATE,
    DECIMAL,
    LIST,
    TEXT_LENGTH,
    TIME,
    WHOLE_NUMBER,
    NONE
}
