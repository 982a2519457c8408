/*
 * Binary operator node: applies op to left operand l and right operand r.
 */
package com.syterel.calc.parsing;

public final class BinNode extends AstNode {
    public BinOp op;
    public AstNode l;
    public AstNode r;
}
