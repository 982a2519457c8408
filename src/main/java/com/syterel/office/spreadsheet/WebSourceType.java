package com.syterel.office.spreadsheet;

/**
 * Specifies the type of Excel item saved within a web page.
 */
public enum WebSourceType { AUTO_FILTER, CHART, LABEL, PIVOT_TABLE, PRINT_AREA, QUERY_TABLE, RANGE, SHEET, NONE }
