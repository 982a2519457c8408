package com.syterel.calc.parsing;

/** Spill reference: the operand followed by '#' */
public final class SpillNode extends AstNode { public AstNode operand; }
