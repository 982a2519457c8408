/*
 * Unary minus around one operand; relocation rebuilds it around the shifted operand.
 */
package com.syterel.calc.parsing;

public final class NegNode extends AstNode {
    public AstNode operand;
}
