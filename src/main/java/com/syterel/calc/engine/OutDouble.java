package com.syterel.calc.engine;

/** Holder for methods returning a double via an out-parameter. */
public final class OutDouble
{
    /**
     * Doubles.tryParseInvariant writes here; the value is read only when that call returns true.
     */
    public double value;
}
