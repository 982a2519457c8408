/*
 * One side of a reference; -1 for col or row means absent.
 */
package com.syterel.calc.parsing;

public final class RefPart { public String sheet; public int col = -1, row = -1; public boolean absCol, absRow; }
