/*
 * Declares only clone, which returns the copy typed as IElement itself.
 */
package com.syterel.office.diagrams;

public interface IElement
{
    IElement clone();
}
