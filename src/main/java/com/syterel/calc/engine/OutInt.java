package com.syterel.calc.engine;

/** Holder for methods returning an int via an out-parameter. */
public final class OutInt
{
    /**
     * A1 parsers write a column or row index here; it is read only after the try-call returns
     * true.
     */
    public int value;
}
