package com.syterel.calc.engine;

import java.util.ArrayList;
import java.util.List;

/** A structured table, mapped to a cell range with named columns. */
public final class TableInfo
{
    public String name;
    public SheetModel sheet;
    /**
     * The bounds come from the table's full reference, so headerRows and totalsRows lie inside
     * r1..r2.
     */
    public int r1;
    public int c1;
    public int r2;
    public int c2;
    public int headerRows;
    public int totalsRows;
    public List<String> columns = new ArrayList<String>();
}
