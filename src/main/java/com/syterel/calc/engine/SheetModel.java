/*
 * Holds one worksheet's cells in a map keyed by a packed row/column number. Empty slots are
 * created on demand, and the sheet tracks the highest row and column any slot has reached.
 */
package com.syterel.calc.engine;

import com.syterel.office.odf.Table;
import com.syterel.office.spreadsheet.Worksheet;

import java.util.HashSet;

/** A worksheet within the model. */
public final class SheetModel
{
    public WorkbookModel book;
    public Worksheet worksheet;
    public Table odfTable;
    public String name;
    public int index;
    public CellMap cells = new CellMap();
    public HashSet<Integer> hiddenRows = new HashSet<Integer>();
    public int maxRow;
    public int maxCol;

    public static long key(int row, int col)
    {
        // Row 2, column 3 gives (2 << 15) | 3 = 65539. The same pair always yields the same key,
        // so getSlot and getOrCreateSlot find the same slot.
        return (((long) row) << 15) | (col & 0xffffffffL);
    }

    public CellSlot getSlot(int row, int col)
    {
        return cells.get(key(row, col));
    }

    public CellSlot getOrCreateSlot(int row, int col)
    {
        long k = key(row, col);
        CellSlot slot = cells.get(k);
        if (slot == null)
        {
            // A new slot starts Blank in both value and cachedValue, and it raises maxRow or
            // maxCol when it lies beyond them.
            slot = new CellSlot();
            slot.sheet = this;
            slot.row = row;
            slot.col = col;
            slot.value = CalcValue.Blank;
            slot.cachedValue = CalcValue.Blank;
            cells.put(k, slot);
            if (row > maxRow)
            {
                maxRow = row;
            }
            if (col > maxCol)
            {
                maxCol = col;
            }
        }

        return slot;
    }
}
