package com.syterel.calc.engine;

/** The kind of a {@link CalcValue}. */
public enum CalcValueKind {
    /**
     * Blank differs from empty Text; coercion turns it into 0, FALSE or "" depending on context.
     */
    Blank,
    Number,
    Logical,
    Text,
    Error,
    Array,
    Reference,
    Lambda
}
