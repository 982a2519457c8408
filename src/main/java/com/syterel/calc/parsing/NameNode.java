package com.syterel.calc.parsing;

/** A name reference (user-defined name or built-in like _xlnm.Print_Area). */
public final class NameNode extends AstNode {
    public String book;     // null = current workbook
    public String sheet;    // null = workbook-scoped name
    /**
     * Names never shift under relocation, whatever cells they denote.
     */
    public String name;
}
