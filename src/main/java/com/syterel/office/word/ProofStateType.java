/*
 * Proofing states, read and written as "clean" or "dirty"; NONE otherwise.
 */
package com.syterel.office.word;

public enum ProofStateType {

    CLEAN,
    DIRTY,
    NONE
}
