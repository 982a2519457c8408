/*
 * Start and end markers for spelling and grammar errors; NONE when nothing matches.
 */
package com.syterel.office.word;

public enum ProofingErrorType {

    SPELL_START,
    SPELL_END,
    GRAMMAR_START,
    GRAMMAR_END,
    NONE
}
