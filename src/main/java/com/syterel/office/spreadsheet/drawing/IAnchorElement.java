package com.syterel.office.spreadsheet.drawing;

/**
 * A drawing object that an anchor holds: picture, shape, group, connector or graphic frame.
 */
public interface IAnchorElement {

    IAnchorElement clone();

    String toString();
}
