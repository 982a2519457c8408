package com.syterel.calc.parsing;

public final class CellRefNode extends AstNode {
    public String book;      // null = current workbook
    public String sheetA;    // null = current sheet
    public String sheetB;    // null = single-sheet ref
    /**
     * Must stay within 1..16384 and 1..1048576; relocation turns anything outside into #REF!.
     */
    public int col, row;     // 1-based
    public boolean absCol, absRow;
}
