package com.syterel.calc.engine;

/** Dialect selector for the shared formula engine. */
public enum ModelBackend {

    /** .xlsx semantics. */
    Excel,

    /** .ods (Calc) semantics. */
    Odf,
}
