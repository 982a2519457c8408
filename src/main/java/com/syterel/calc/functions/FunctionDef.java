package com.syterel.calc.functions;

/** One registered function. */
public final class FunctionDef {
    public String name;
    /**
     * Argument count bounds. The database functions register 3 and 3.
     */
    public int minArgs, maxArgs;
    public EagerFn eager;
    public LazyFn lazy;
    /** The function is not supported. */
    public boolean unsupported;
    /** Bit i set = argument i is an array-broadcast position. */
    public long arrayArgsMask;
    /** Whether the function can be lifted over array arguments. */
    public boolean liftable;
}
