package com.syterel.office.drawing;

/**
 * Contract for fill types, each of which must supply its own clone.
 */
public interface IFill
{
    IFill clone();
}
