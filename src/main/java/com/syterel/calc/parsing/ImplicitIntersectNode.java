package com.syterel.calc.parsing;

/** Implicit intersection: '@' prefix. */
public final class ImplicitIntersectNode extends AstNode {
    /**
     * Relocation shifts the operand; the '@' itself carries no position.
     */
    public AstNode operand;
}
