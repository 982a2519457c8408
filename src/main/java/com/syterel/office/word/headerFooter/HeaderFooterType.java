/*
 * Which pages a header or footer serves; Header, Footer and HeaderFooterReference start at
 * DEFAULT.
 */
package com.syterel.office.word.headerFooter;

public enum HeaderFooterType {

    DEFAULT,
    EVEN,
    FIRST
}
