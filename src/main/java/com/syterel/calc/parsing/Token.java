package com.syterel.calc.parsing;

import com.syterel.calc.engine.CalcErrorType;
import com.syterel.calc.engine.Doubles;

/** Lexical token. */
public final class Token {

    public TokKind kind;

    /**
     * The source text of the token.
     */
    public String text;

    /** Numeric value for number tokens. */
    public double number;

    /** Punctuation or operator symbol. */
    public String punct;

    /** Error code for error tokens. */
    public CalcErrorType error;

    /** True if whitespace separates this token from the previous token. */
    public boolean spaceBefore;

    @Override
    public String toString() {
        // Shows the kind with the first available of symbol or source text; otherwise the number,
        // formatted for exact round trip.
        return kind + ":" + (punct != null ? punct : (text != null ? text : Doubles.toRoundTripString(number)));
    }
}
