package com.syterel.calc.parsing;

/** Thrown for malformed formula syntax. */
public final class FormulaParseException extends RuntimeException {
    /**
     * Unchecked, so tokenize and parse callers need no throws clause.
     */
    public FormulaParseException(String message) {
        super(message);
    }
}
