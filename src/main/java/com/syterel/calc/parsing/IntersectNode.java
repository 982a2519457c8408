package com.syterel.calc.parsing;

/** Intersection: A1 B2 (whitespace operator). */
public final class IntersectNode extends AstNode {
    /**
     * Both sides are shifted independently when a formula is relocated.
     */
    public AstNode l;
    public AstNode r;
}
