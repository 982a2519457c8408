package com.syterel.calc.parsing;

import com.syterel.calc.engine.CalcValue;

/** Literal array constant. */
public final class ArrayNode extends AstNode {
    /**
     * AstRelocator passes this through unshifted, so it holds values, never cell references.
     */
    public CalcValue[][] values;   // [row][col]
}
