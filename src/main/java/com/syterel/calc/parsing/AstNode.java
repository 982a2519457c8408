package com.syterel.calc.parsing;

/** Abstract syntax tree for a spreadsheet formula. */
public abstract class AstNode {}
