/*
 * Lists the directions for displacement by custom XML, plus NONE.
 */
package com.syterel.office.word;

public enum DisplacedByCustomXml {

    NEXT,
    PREVIOUS,
    NONE
}
