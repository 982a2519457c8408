/*
 * Unary plus node wrapping one operand, built for a leading '+'.
 */
package com.syterel.calc.parsing;

public final class PosNode extends AstNode { public AstNode operand; }
