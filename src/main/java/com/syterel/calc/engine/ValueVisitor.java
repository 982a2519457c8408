package com.syterel.calc.engine;

/** Callback invoked with a value and a flag, returning a {@link CalcValue}. */
public interface ValueVisitor
{
    /**
     * Called once per visited value; the returned CalcValue is the visitor's result for it.
     */
    CalcValue visit(CalcValue value, boolean fromStoredReference);
}
