/*
 * Range between two operands; nested when colons chain.
 */
package com.syterel.calc.parsing;

public final class RangeNode extends AstNode { public AstNode left, right; }
