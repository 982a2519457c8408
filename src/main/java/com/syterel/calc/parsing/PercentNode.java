/*
 * Postfix percent node wrapping one operand, built by parsePostfix.
 */
package com.syterel.calc.parsing;

public final class PercentNode extends AstNode { public AstNode operand; }
