package com.syterel.office.spreadsheet.drawing;

/**
 * A drawing object that a group shape holds.
 */
public interface IGroupElement {

    IGroupElement clone();

    String toString();
}
