package com.syterel.calc.engine;

import com.syterel.calc.CalcDiagnosticKind;

/** Thrown for an unsupported formula construct, carrying its diagnostic kind. */
public final class UnsupportedFormulaException extends RuntimeException
{
    public final CalcDiagnosticKind kind;
    public final String detail;

    public UnsupportedFormulaException(CalcDiagnosticKind kind, String detail)
    {
        // detail is also the exception message. It is kept as a field next to kind.
        super(detail);
        this.kind = kind;
        this.detail = detail;
    }
}
