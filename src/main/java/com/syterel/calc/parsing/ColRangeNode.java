/*
 * Column-only range c1..c2; abs1 and abs2 pin each end during relocation.
 */
package com.syterel.calc.parsing;

public final class ColRangeNode extends AstNode {
    public String book;
    public String sheetA;
    public String sheetB;
    public int c1, c2;
    public boolean abs1, abs2;
}
