/*
 * Holds a table name, section flags and an optional column span.
 */
package com.syterel.calc.parsing;

public final class TableRefNode extends AstNode {
    public String tableName;
    public boolean all, headers, data, totals, thisRow;
    public String col1, col2;
}
