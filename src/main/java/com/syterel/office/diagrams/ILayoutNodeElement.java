/*
 * Declares only clone, which returns the copy typed as ILayoutNodeElement itself.
 */
package com.syterel.office.diagrams;

public interface ILayoutNodeElement
{
    ILayoutNodeElement clone();
}
