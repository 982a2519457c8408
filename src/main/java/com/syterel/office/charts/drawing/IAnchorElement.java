/*
 * Declares clone returning IAnchorElement, and Picture implements it by returning a new Picture.
 */
package com.syterel.office.charts.drawing;

public interface IAnchorElement
{
    IAnchorElement clone();
}
