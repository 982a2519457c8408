package com.syterel.calc.engine;

/** Holder for methods returning a value via an out-parameter. */
public final class Out<T>
{
    /**
     * Written by the called method; callers read it only after a try-style call reports success.
     */
    public T value;
}
