package com.syterel.calc.parsing;

/** A whole-row range. */
public final class RowRangeNode extends AstNode { public String book, sheetA, sheetB; public int r1, r2; public boolean abs1, abs2; }
