package com.syterel.calc.engine;

/** Holder for methods returning a boolean via an out-parameter. */
public final class OutBool
{
    /**
     * Written by the called method; callers read it only after the call returns.
     */
    public boolean value;
}
