/*
 * A lexer token; which payload field is set depends on kind.
 */
package com.syterel.calc.parsing;

import com.syterel.calc.engine.CalcErrorType;

public final class OdfToken {
    public OdfTokKind kind;
    public String text;
    public double number;
    public CalcErrorType error;
    public String punct;
}
