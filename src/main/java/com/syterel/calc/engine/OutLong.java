package com.syterel.calc.engine;

/** Holder for methods returning a long via an out-parameter. */
public final class OutLong
{
    /**
     * Written by the called method; callers read it only after the call returns.
     */
    public long value;
}
