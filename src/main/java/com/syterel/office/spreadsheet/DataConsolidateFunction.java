/*
 * Functions a DataConsolidate may name; NONE, its default, means toString writes no function
 * attribute.
 */
package com.syterel.office.spreadsheet;

public enum DataConsolidateFunction {

    AVERAGE,
    COUNT,
    COUNT_NUMBERS,
    MAXIMUM,
    MINIMUM,
    PRODUCT,
    STANDARD_DEVIATION,
    STANDARD_DEVIATION_POPULATION,
    SUM,
    VARIANCE,
    VARIANCE_POPULATION,
    NONE
}
