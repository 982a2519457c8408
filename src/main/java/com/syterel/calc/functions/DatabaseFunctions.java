/*
 * Implements the database aggregate built-ins, which filter the rows of a table by a criteria
 * table and then reduce one column of the rows that match. register binds twelve names to dCore,
 * each with an operation code. dCore reads the database and criteria arguments as grids and
 * resolves the field argument to a column. It maps each criteria header to a database column,
 * keeps the rows whose values satisfy at least one whole criteria row, and collects numbers, a
 * non-blank count and a single value. A final switch on the code turns those into the result.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.Criteria;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Evaluator;
import com.syterel.calc.engine.Out;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Database functions (DSUM/DGET/...).
 */
public final class DatabaseFunctions {
    private DatabaseFunctions() {}

    /**
     * Each name takes exactly three arguments, and the integer given to dCore picks the case in
     * its final switch, so the codes here and the case labels there must stay in step.
     */
    public static void register() {
        FunctionRegistry.add("DSUM", 3, 3, (a, ctx) -> dCore(a, ctx, 0));
        FunctionRegistry.add("DAVERAGE", 3, 3, (a, ctx) -> dCore(a, ctx, 1));
        FunctionRegistry.add("DCOUNT", 3, 3, (a, ctx) -> dCore(a, ctx, 2));
        FunctionRegistry.add("DCOUNTA", 3, 3, (a, ctx) -> dCore(a, ctx, 3));
        FunctionRegistry.add("DMAX", 3, 3, (a, ctx) -> dCore(a, ctx, 4));
        FunctionRegistry.add("DMIN", 3, 3, (a, ctx) -> dCore(a, ctx, 5));
        FunctionRegistry.add("DPRODUCT", 3, 3, (a, ctx) -> dCore(a, ctx, 6));
        FunctionRegistry.add("DSTDEV", 3, 3, (a, ctx) -> dCore(a, ctx, 7));
        FunctionRegistry.add("DSTDEVP", 3, 3, (a, ctx) -> dCore(a, ctx, 8));
        FunctionRegistry.add("DVAR", 3, 3, (a, ctx) -> dCore(a, ctx, 9));
        FunctionRegistry.add("DVARP", 3, 3, (a, ctx) -> dCore(a, ctx, 10));
        FunctionRegistry.add("DGET", 3, 3, (a, ctx) -> dCore(a, ctx, 11));
    }

    private static CalcValue dCore(CalcValue[] a, EvalContext ctx, int op) {
        Out<CalcValue[][]> dbOut = new Out<>();
        // Fx.matrix returns a non-null value only on failure, and that error is returned as is; on
        // success the grid comes back through the Out holder.
        CalcValue e = Fx.matrix(a[0], ctx, dbOut);
        if (e != null) return e;
        CalcValue[][] db = dbOut.value;

        Out<CalcValue[][]> critOut = new Out<>();
        e = Fx.matrix(a[2], ctx, critOut);
        if (e != null) return e;
        CalcValue[][] crit = critOut.value;

        // Column counts are taken from the first row, and both grids need a header row plus at
        // least one more row, so a one-row database or criteria range gives ErrValue.
        int dbRows = db.length, dbCols = dbRows > 0 ? db[0].length : 0;
        int crRows = crit.length, crCols = crRows > 0 ? crit[0].length : 0;
        if (dbRows < 2 || crRows < 2) return CalcValue.ErrValue;

        int fieldCol = -1;
        CalcValue fieldVal = Evaluator.derefScalar(a[1], ctx);
        if (fieldVal.isError()) return fieldVal;
        if (fieldVal.kind == CalcValueKind.Number) {
            // Truncates toward zero and then makes the index 0-based: a field of 2.9 selects
            // column 1, and -0.5 truncates to 0, becomes -1 and is rejected below.
            int one = (int) (fieldVal.number < 0 ? Math.ceil(fieldVal.number) : Math.floor(fieldVal.number)) - 1;
            if (one < 0 || one >= dbCols) return CalcValue.ErrValue;
            fieldCol = one;
        } else if (fieldVal.kind == CalcValueKind.Text) {
            // Text fields match headers case-insensitively, and the first matching header wins.
            for (int c = 0; c < dbCols; c++) {
                CalcValue h = db[0][c] != null ? db[0][c] : CalcValue.Blank;
                if (h.kind == CalcValueKind.Text && h.text.equalsIgnoreCase(fieldVal.text)) { fieldCol = c; break; }
            }
            if (fieldCol < 0) return CalcValue.ErrValue;
        } else if (op != 2 && op != 3) {
            return CalcValue.ErrValue;
        }

        // critMap[c] holds the database column for criteria column c, or -1 when the header is
        // blank, empty or not found; cells under a -1 column are ignored.
        int[] critMap = new int[crCols];
        for (int c = 0; c < crCols; c++) {
            critMap[c] = -1;
            CalcValue h = crit[0][c] != null ? crit[0][c] : CalcValue.Blank;
            if (h.kind == CalcValueKind.Text && h.text.length() != 0) {
                for (int ci = 0; ci < dbCols; ci++) {
                    CalcValue dh = db[0][ci] != null ? db[0][ci] : CalcValue.Blank;
                    if (dh.kind == CalcValueKind.Text && dh.text.equalsIgnoreCase(h.text)) { critMap[c] = ci; break; }
                }
            }
        }

        // A criteria row whose cells are all skipped becomes an empty list, and it then matches
        // every database row because its all flag stays true.
        List<List<Map.Entry<Integer, Criteria>>> critRows = new ArrayList<>();
        for (int r = 1; r < crRows; r++) {
            List<Map.Entry<Integer, Criteria>> row = new ArrayList<>();
            for (int c = 0; c < crCols; c++) {
                CalcValue cv = crit[r][c] != null ? crit[r][c] : CalcValue.Blank;
                if (cv.isBlank() || critMap[c] < 0) continue;
                if (cv.kind == CalcValueKind.Text && cv.text.length() == 0) continue;
                row.add(new AbstractMap.SimpleEntry<>(critMap[c], Criteria.create(cv, ctx.date1904(), true)));
            }
            critRows.add(row);
        }

        List<Double> nums = new ArrayList<>();
        int countA = 0;
        CalcValue getVal = null; int getCount = 0;
        // A row matches when any one criteria row has all its conditions met, so conditions are
        // ANDed within a row and ORed across rows.
        for (int r = 1; r < dbRows; r++) {
            boolean match = false;
            for (List<Map.Entry<Integer, Criteria>> row : critRows) {
                boolean all = true;
                for (Map.Entry<Integer, Criteria> kv : row) {
                    CalcValue cell = db[r][kv.getKey()] != null ? db[r][kv.getKey()] : CalcValue.Blank;
                    if (!kv.getValue().matches(cell)) { all = false; break; }
                }
                if (all) { match = true; break; }
            }
            if (!match) continue;
            // With no field column, each match adds 0.0 so that nums.size() for code 2 and countA
            // for code 3 both equal the number of matching rows.
            if (fieldCol < 0) { countA++; nums.add(0.0); continue; }
            CalcValue v = db[r][fieldCol] != null ? db[r][fieldCol] : CalcValue.Blank;
            // An error in the field column of a matching row ends the whole call with that error.
            if (v.isError()) return v;
            if (v.kind != CalcValueKind.Blank) countA++;
            if (v.kind == CalcValueKind.Number) nums.add(v.number);
            // Blank and text values count toward getCount too, and getVal holds the last match.
            if (op == 11) { getVal = v; getCount++; }
        }

        switch (op) {
            case 0: { double s = 0; for (double d : nums) s += d; return MathFunctions.finish(s); }
            // An average over no numbers gives ErrDiv0, while max, min and product over none give
            // Zero.
            case 1: return nums.size() == 0 ? CalcValue.ErrDiv0 : MathFunctions.finish(StatOps.mean(nums));
            case 2: return CalcValue.num(nums.size());
            case 3: return CalcValue.num(countA);
            case 4: return nums.size() == 0 ? CalcValue.Zero : CalcValue.num(StatOps.max(nums));
            case 5: return nums.size() == 0 ? CalcValue.Zero : CalcValue.num(StatOps.min(nums));
            case 6: {
                if (nums.size() == 0) return CalcValue.Zero;
                double p = 1; for (double d : nums) p *= d; return MathFunctions.finish(p);
            }
            // Sample forms need at least two numbers and population forms at least one, otherwise
            // ErrDiv0.
            case 7: return nums.size() < 2 ? CalcValue.ErrDiv0 : MathFunctions.finish(Math.sqrt(StatOps.variance(nums, true)));
            case 8: return nums.size() < 1 ? CalcValue.ErrDiv0 : MathFunctions.finish(Math.sqrt(StatOps.variance(nums, false)));
            case 9: return nums.size() < 2 ? CalcValue.ErrDiv0 : MathFunctions.finish(StatOps.variance(nums, true));
            case 10: return nums.size() < 1 ? CalcValue.ErrDiv0 : MathFunctions.finish(StatOps.variance(nums, false));
            default:
                // Code 11 returns ErrValue when no row matches, ErrNum when more than one matches,
                // and otherwise the single cell, which may be blank or text.
                if (getCount == 0) return CalcValue.ErrValue;
                if (getCount > 1) return CalcValue.ErrNum;
                return getVal;
        }
    }
}
