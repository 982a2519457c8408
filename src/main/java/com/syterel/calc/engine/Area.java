package com.syterel.calc.engine;

/** A rectangular block of cells on one sheet; bounds are 1-based and inclusive. */
public final class Area
{
    public final SheetModel sheet;
    public final int r1;
    public final int c1;
    public final int r2;
    public final int c2;

    /**
     * Corners may come in any order: "B9:A1" gives r1 = 1, c1 = 1, r2 = 9, c2 = 2.
     */
    public Area(SheetModel sheet, int r1, int c1, int r2, int c2)
    {
        this.sheet = sheet;
        this.r1 = Math.min(r1, r2);
        this.c1 = Math.min(c1, c2);
        this.r2 = Math.max(r1, r2);
        this.c2 = Math.max(c1, c2);
    }

    public int rowCount()
    {
        return r2 - r1 + 1;
    }

    public int colCount()
    {
        return c2 - c1 + 1;
    }

    public boolean contains(int row, int col)
    {
        return row >= r1 && row <= r2 && col >= c1 && col <= c2;
    }

    public boolean isSingleCell()
    {
        return r1 == r2 && c1 == c2;
    }
}
