/*
 * Callback that takes a matched value and its long position.
 */
package com.syterel.calc.engine;

public interface MatchAction {
    void apply(CalcValue value, long position);
}
