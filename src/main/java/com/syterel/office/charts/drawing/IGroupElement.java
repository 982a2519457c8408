/*
 * Declares clone returning IGroupElement, and Picture's version builds a new Picture from cloned
 * children.
 */
package com.syterel.office.charts.drawing;

public interface IGroupElement
{
    IGroupElement clone();
}
