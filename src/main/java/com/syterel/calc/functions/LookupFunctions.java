/*
 * Implements the spreadsheet lookup and reference functions and registers each under its formula
 * name with minimum and maximum argument counts. Handlers read arguments through Fx helpers that
 * fill an Out holder and return a non-null error value on failure, so each handler stops at the
 * first such error and returns it. Search functions turn their range into a row-major vector and
 * rank values with typeClass, exactMatch and Coercion.compare. XMATCH and XLOOKUP share
 * xMatchCore, which reports a 0-based position. INDEX on a reference, OFFSET, INDIRECT and
 * ROW/COLUMN work on Area coordinates of the given sheet rather than on cell values.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.A1;
import com.syterel.calc.engine.Area;
import com.syterel.calc.engine.CalcErrorType;
import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.CellSlot;
import com.syterel.calc.engine.Coercion;
import com.syterel.calc.engine.Criteria;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Evaluator;
import com.syterel.calc.engine.ModelBackend;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutBool;
import com.syterel.calc.engine.OutInt;
import com.syterel.calc.engine.RefValue;
import com.syterel.calc.engine.SheetModel;
import com.syterel.calc.engine.UnsupportedFormulaException;
import com.syterel.calc.parsing.AstNode;
import com.syterel.calc.parsing.CellRefNode;
import com.syterel.calc.parsing.ColRangeNode;
import com.syterel.calc.parsing.FormulaParseException;
import com.syterel.calc.parsing.FormulaParser;
import com.syterel.calc.parsing.NameNode;
import com.syterel.calc.parsing.OdfReferenceParser;
import com.syterel.calc.parsing.RangeNode;
import com.syterel.calc.parsing.RowRangeNode;
import com.syterel.calc.parsing.TableRefNode;

import java.util.Locale;

public final class LookupFunctions {
    private LookupFunctions() {}

    /**
     * Each add call gives the name, the minimum and maximum argument count, and the handler that
     * receives the argument array and the evaluation context.
     */
    public static void register() {
        FunctionRegistry.add("VLOOKUP", 3, 4, (a, c) -> vhLookup(a, c, true));
        FunctionRegistry.add("HLOOKUP", 3, 4, (a, c) -> vhLookup(a, c, false));
        FunctionRegistry.add("LOOKUP", 2, 3, LookupFunctions::lookup);
        FunctionRegistry.add("MATCH", 2, 3, LookupFunctions::match);
        FunctionRegistry.add("XMATCH", 2, 4, LookupFunctions::xMatch);
        FunctionRegistry.add("XLOOKUP", 3, 6, LookupFunctions::xLookup);
        FunctionRegistry.add("INDEX", 2, 4, LookupFunctions::index);
        FunctionRegistry.add("OFFSET", 3, 5, LookupFunctions::offset);
        FunctionRegistry.add("INDIRECT", 1, 2, LookupFunctions::indirect);
        FunctionRegistry.add("ADDRESS", 2, 5, LookupFunctions::address);
        // Counts the areas in a multi-area reference; any non-reference argument, including an
        // error, yields #VALUE!.
        FunctionRegistry.add("AREAS", 1, 1, (a, c) ->
            a[0].kind != CalcValueKind.Reference ? CalcValue.ErrValue : CalcValue.num(a[0].reference.areas.size()));
        FunctionRegistry.add("ROW", 0, 1, (a, c) -> rowCol(a, c, true));
        FunctionRegistry.add("COLUMN", 0, 1, (a, c) -> rowCol(a, c, false));
        FunctionRegistry.add("ROWS", 1, 1, (a, c) -> dims(a, c, true));
        FunctionRegistry.add("COLUMNS", 1, 1, (a, c) -> dims(a, c, false));
        FunctionRegistry.add("TRANSPOSE", 1, 1, (a, c) -> {
            Out<CalcValue[][]> mo = new Out<>();
            CalcValue ce = Fx.matrix(a[0], c, mo);
            if (ce != null) return ce;
            // The result has as many rows as the source has columns; an empty source gives a
            // 0-by-0 array, so the loops below do nothing.
            CalcValue[][] m = mo.value, t = new CalcValue[m.length > 0 ? m[0].length : 0][m.length];
            for (int r = 0; r < m.length; r++)
                for (int col = 0; col < t.length; col++) t[col][r] = m[r][col] != null ? m[r][col] : CalcValue.Blank;
            return CalcValue.arr(t);
        });
        FunctionRegistry.add("HYPERLINK", 1, 2, (a, c) -> {
            // With two arguments the friendly name is returned instead of the link text; a blank
            // result becomes empty text so the cell shows nothing rather than zero.
            CalcValue v = Evaluator.derefScalar(a.length > 1 ? a[1] : a[0], c);
            return v.isBlank() ? CalcValue.EmptyText : v;
        });
        FunctionRegistry.add("FORMULATEXT", 1, 1, (a, c) -> {
            // Only a single-area reference is accepted, and only its top-left cell is inspected.
            if (a[0].kind != CalcValueKind.Reference || !a[0].reference.isSingleArea()) return CalcValue.ErrNA;
            Area ar = a[0].reference.first();
            CellSlot s = ar.sheet.getSlot(ar.r1, ar.c1);
            // The stored formula text has no leading equals sign, so one is prepended; cells
            // without a formula, or with empty formula text, give #N/A.
            return s != null && s.hasFormula && s.formulaText != null && !s.formulaText.isEmpty()
                ? CalcValue.str("=" + s.formulaText) : CalcValue.ErrNA;
        });
    }

    // ------------------------------------------------------------------ //
    // Values are compared by type first: numbers, text and logicals each form
    // their own family; everything else falls into -1.
    // ------------------------------------------------------------------ //
    private static int typeClass(CalcValue v) {
        // Approximate searches skip any key whose family differs from the lookup value's, so a
        // number never matches text or a logical.
        switch (v.kind) {
            case Number:
                return 0;
            case Text:
                return 1;
            case Logical:
                return 2;
            default:
                return -1;
        }
    }

    private static int compareSameType(CalcValue a, CalcValue b) {
        // Callers check typeClass first, so this only ranks values of one family, including two
        // values that both fall in -1.
        return Coercion.compare(a, b);
    }

    private static boolean exactMatch(CalcValue cell, CalcValue lookup, boolean wildcards) {
        // Text against text is matched case-insensitively; wildcards apply only when allowed and
        // the lookup text contains one, in which case the lookup text is the pattern.
        if (lookup.kind == CalcValueKind.Text && cell.kind == CalcValueKind.Text) {
            if (wildcards && Criteria.hasWildcard(lookup.text)) return Criteria.wildcardMatch(lookup.text, cell.text);
            return cell.text.equalsIgnoreCase(lookup.text);
        }
        // Mixed families never match, so the number 1 does not equal the text "1" here.
        if (typeClass(cell) != typeClass(lookup)) return false;
        return Coercion.compare(cell, lookup) == 0;
    }

    /**
     * Shared by VLOOKUP and HLOOKUP: vertical searches the first column and reads across the found
     * row, horizontal searches the first row and reads down the found column.
     */
    private static CalcValue vhLookup(CalcValue[] a, EvalContext ctx, boolean vertical) {
        CalcValue lookup = Evaluator.derefScalar(a[0], ctx);
        if (lookup.isError()) return lookup;
        Out<CalcValue[][]> to = new Out<>();
        CalcValue ce = Fx.matrix(a[1], ctx, to);
        if (ce != null) return ce;
        CalcValue[][] table = to.value;
        OutInt io = new OutInt();
        ce = Fx.intVal(a[2], ctx, io);
        if (ce != null) return ce;
        int index = io.value;
        OutBool ro = new OutBool();
        // The optional fourth argument is the range_lookup flag; a missing argument falls back to
        // the TRUE default, selecting approximate matching.
        ce = Fx.logicalOpt(a.length > 3 ? a[3] : null, ctx, true, ro);
        if (ce != null) return ce;
        boolean approximate = ro.value; // default TRUE
        int rows = table.length, cols = rows > 0 ? table[0].length : 0;
        int keyCount = vertical ? rows : cols;
        int resultLimit = vertical ? cols : rows;
        // The index is validated before any search, so a bad index reports #VALUE! or #REF! even
        // when the key is absent.
        if (index < 1) return CalcValue.ErrValue;
        if (index > resultLimit) return CalcValue.ErrRef;

        int found = -1;
        // Exact mode stops at the first match and allows wildcards in text lookups.
        if (!approximate) {
            for (int i = 0; i < keyCount; i++) {
                CalcValue key = vertical ? table[i][0] : table[0][i];
                if (key == null) key = CalcValue.Blank;
                if (exactMatch(key, lookup, true)) {
                    found = i;
                    break;
                }
            }
        } else {
            // largest value that is <= lookup, same type family
            int lc = typeClass(lookup);
            // The scan is linear and keeps the last qualifying key, not a binary search; keys 1,
            // 3, 5 with lookup 4 set found to 0, then 1, and 5 is skipped, so the result comes
            // from the row of 3.
            for (int i = 0; i < keyCount; i++) {
                CalcValue key = vertical ? table[i][0] : table[0][i];
                if (key == null) key = CalcValue.Blank;
                if (typeClass(key) != lc) continue; // sorted by type: skip other types
                if (compareSameType(key, lookup) <= 0) found = i;
            }
        }
        if (found < 0) return CalcValue.ErrNA;
        // The index is 1-based into the result axis, so index 2 reads the second column (vertical)
        // or second row (horizontal).
        CalcValue result = vertical ? table[found][index - 1] : table[index - 1][found];
        return result == null ? CalcValue.Blank : result;
    }

    // =========================================================================
    // LOOKUP:  array form or vector form
    // =========================================================================
    private static CalcValue lookup(CalcValue[] a, EvalContext ctx) {
        CalcValue lookup = Evaluator.derefScalar(a[0], ctx);
        if (lookup.isError()) return lookup;
        Out<CalcValue[][]> vo = new Out<>();
        CalcValue ce = Fx.matrix(a[1], ctx, vo);
        if (ce != null) return ce;
        CalcValue[][] vector = vo.value;
        // cols comes from the first row; an empty matrix gives 0 rows and 0 columns.
        int rows = vector.length, cols = rows > 0 ? vector[0].length : 0;
        CalcValue[] keys, results;
        // A present third argument selects the vector form: both ranges are flattened row-major
        // and paired by position.
        if (a.length > 2 && !a[2].isMissing()) {
            // vector form
            keys = flatten(vector);
            Out<CalcValue[][]> ro = new Out<>();
            ce = Fx.matrix(a[2], ctx, ro);
            if (ce != null) return ce;
            results = flatten(ro.value);
        } else {
            // array form: search the first row/col, return last row/col
            if (cols > rows) {
                keys = new CalcValue[cols];
                results = new CalcValue[cols];
                for (int j = 0; j < cols; j++) {
                    keys[j] = vector[0][j] != null ? vector[0][j] : CalcValue.Blank;
                    results[j] = vector[rows - 1][j] != null ? vector[rows - 1][j] : CalcValue.Blank;
                }
            } else {
                keys = new CalcValue[rows];
                results = new CalcValue[rows];
                for (int i = 0; i < rows; i++) {
                    keys[i] = vector[i][0] != null ? vector[i][0] : CalcValue.Blank;
                    results[i] = vector[i][cols - 1] != null ? vector[i][cols - 1] : CalcValue.Blank;
                }
            }
        }
        // Same linear approximate rule as VLOOKUP: the last key of the lookup's family that is not
        // greater than it wins.
        int lc = typeClass(lookup), found = -1;
        for (int i = 0; i < keys.length; i++) {
            if (typeClass(keys[i]) != lc) continue;
            if (compareSameType(keys[i], lookup) <= 0) found = i;
        }
        if (found < 0) return CalcValue.ErrNA;
        // In vector form the result range may be shorter than the key range; a position past its
        // end gives #N/A.
        return found < results.length ? results[found] : CalcValue.ErrNA;
    }

    private static CalcValue[] flatten(CalcValue[][] m) {
        int cols = m.length > 0 ? m[0].length : 0;
        CalcValue[] out = new CalcValue[m.length * cols];
        for (int i = 0; i < out.length; i++) {
            // Row-major indexing; when the matrix has no columns the output length is zero, so the
            // loop never divides by zero.
            CalcValue v = m[i / cols][i % cols];
            out[i] = v != null ? v : CalcValue.Blank;
        }
        return out;
    }

    // =========================================================================
    // MATCH
    // =========================================================================
    private static CalcValue match(CalcValue[] a, EvalContext ctx) {
        CalcValue lookup = Evaluator.derefScalar(a[0], ctx);
        if (lookup.isError()) return lookup;
        Out<CalcValue[][]> mo = new Out<>();
        CalcValue ce = Fx.matrix(a[1], ctx, mo);
        if (ce != null) return ce;
        CalcValue[][] m = mo.value;
        // The range must be a single row or a single column; anything two-dimensional gives #N/A.
        if (m.length != 1 && (m.length > 0 ? m[0].length : 0) != 1) return CalcValue.ErrNA;
        OutInt to = new OutInt();
        // match_type defaults to 1 when omitted.
        ce = Fx.intOpt(a.length > 2 ? a[2] : null, ctx, 1, to);
        if (ce != null) return ce;
        int type = to.value;
        CalcValue[] values = flatten(m);
        int lc = typeClass(lookup), found = -1;
        // Type 0 is an exact search, with wildcards, that returns the first hit.
        if (type == 0) {
            for (int i = 0; i < values.length; i++) {
                if (exactMatch(values[i], lookup, true)) {
                    found = i;
                    break;
                }
            }
        } else if (type > 0) {
            // Positive types keep the last value that is not greater than the lookup, scanning the
            // whole range.
            for (int i = 0; i < values.length; i++) {
                if (typeClass(values[i]) != lc) continue;
                if (compareSameType(values[i], lookup) <= 0) found = i;
            }
        } else {
            // Negative types assume descending data: the scan stops at the first same-family value
            // smaller than the lookup, and values of other families are skipped without stopping
            // it. For 9, 7, 5, 3 with lookup 6 it stops at 5 and returns position 2.
            for (int i = 0; i < values.length; i++) {
                if (typeClass(values[i]) != lc) continue;
                int cmp = compareSameType(values[i], lookup);
                if (cmp < 0) break;
                found = i;
            }
        }
        // Positions are reported 1-based.
        return found < 0 ? CalcValue.ErrNA : CalcValue.num(found + 1);
    }

    private static CalcValue xMatch(CalcValue[] a, EvalContext ctx) {
        OutInt pos = new OutInt();
        CalcValue ce = xMatchCore(a[0], a[1], a.length > 2 ? a[2] : null, a.length > 3 ? a[3] : null, ctx, pos);
        if (ce != null) return ce;
        // xMatchCore gives a 0-based index, so one is added for the formula result.
        return CalcValue.num(pos.value + 1);
    }

    /**
     * XMATCH/XLOOKUP core: writes the 0-based position to posOut and returns null, or returns the error.
     * match_mode 0 exact, -1 exact or next smaller, 1 exact or next larger, 2 wildcard.
     * search_mode 1 first->last, -1 last->first (binary modes treated as linear).
     */
    private static CalcValue xMatchCore(CalcValue lookupArg, CalcValue arr, CalcValue modeArg, CalcValue smArg, EvalContext ctx, OutInt posOut) {
        posOut.value = -1;
        CalcValue lookup = Evaluator.derefScalar(lookupArg, ctx);
        if (lookup.isError()) return lookup;
        Out<CalcValue[][]> mo = new Out<>();
        CalcValue ce = Fx.matrix(arr, ctx, mo);
        if (ce != null) return ce;
        CalcValue[][] m = mo.value;
        // Unlike MATCH, a two-dimensional range gives #VALUE! here.
        if (m.length != 1 && (m.length > 0 ? m[0].length : 0) != 1) return CalcValue.ErrValue;
        OutInt o = new OutInt();
        // match_mode defaults to 0 (exact) and search_mode to 1 (first to last).
        ce = Fx.intOpt(modeArg, ctx, 0, o);
        if (ce != null) return ce;
        int mode = o.value;
        OutInt so = new OutInt();
        ce = Fx.intOpt(smArg, ctx, 1, so);
        if (ce != null) return ce;
        int searchMode = so.value;
        CalcValue[] values = flatten(m);
        // Only -1 and -2 reverse the scan; any other search_mode scans forward.
        boolean reverse = searchMode == -1 || searchMode == -2;
        int n = values.length;
        int lc = typeClass(lookup);
        int bestExact = -1;
        int bestNear = -1;
        CalcValue bestNearValue = null;
        for (int step = 0; step < n; step++) {
            int i = reverse ? n - 1 - step : step;
            CalcValue v = values[i];
            // Wildcard mode only tests text against text and returns the first hit in scan order;
            // non-text values are passed over.
            if (mode == 2) {
                if (lookup.kind == CalcValueKind.Text && v.kind == CalcValueKind.Text &&
                    Criteria.wildcardMatch(lookup.text, v.text)) {
                    bestExact = i;
                    break;
                }
                continue;
            }
            if (typeClass(v) != lc) continue; // XMATCH uses exact typed compare
            int cmp = compareSameType(v, lookup);
            // An exact hit ends the scan immediately, even when a near candidate was already
            // recorded.
            if (cmp == 0) {
                bestExact = i;
                break;
            }
            // For -1 the largest value below the lookup is kept; a strictly greater test means
            // that among equal candidates the first one met in scan order stays. With 10, 20, 30
            // and lookup 25, mode -1 picks 20 at index 1 and mode 1 picks 30 at index 2.
            if (mode == -1 && cmp < 0) {
                if (bestNearValue == null || compareSameType(v, bestNearValue) > 0) {
                    bestNearValue = v;
                    bestNear = i;
                }
            } else if (mode == 1 && cmp > 0) {
                if (bestNearValue == null || compareSameType(v, bestNearValue) < 0) {
                    bestNearValue = v;
                    bestNear = i;
                }
            }
        }
        // An exact hit outranks a near one; a match_mode outside -1, 0, 1 and 2 only accepts exact
        // hits.
        int found = bestExact >= 0 ? bestExact : bestNear;
        if (found < 0) return CalcValue.ErrNA;
        posOut.value = found;
        return null;
    }

    private static CalcValue xLookup(CalcValue[] a, EvalContext ctx) {
        OutInt pos = new OutInt();
        // XLOOKUP's match_mode and search_mode are its fifth and sixth arguments, so they are
        // passed on to the shared core.
        CalcValue ce = xMatchCore(a[0], a[1], a.length > 4 ? a[4] : null, a.length > 5 ? a[5] : null, ctx, pos);
        if (ce != null) {
            // Only #N/A is replaced by if_not_found, and only when that argument is present; other
            // errors from the search pass through unchanged.
            if (ce.isError() && ce.errorType == CalcErrorType.NA && a.length > 3 && !a[3].isMissing())
                return Evaluator.derefScalar(a[3], ctx); // if_not_found
            return ce;
        }
        int position = pos.value;
        Out<CalcValue[][]> lo = new Out<>(), ro = new Out<>();
        // The lookup range is read again here to learn its orientation for slicing the return
        // range.
        Fx.matrix(a[1], ctx, lo);
        ce = Fx.matrix(a[2], ctx, ro);
        if (ce != null) return ce;
        CalcValue[][] lookupArr = lo.value, returnArr = ro.value;
        // A single-column lookup range, including a 1-by-1 one, is treated as vertical, so the
        // matched row of the return range is returned.
        boolean vertical = lookupArr.length > 0 && lookupArr[0].length == 1;
        if (vertical) {
            if (position >= returnArr.length) return CalcValue.ErrRef;
            int cols = returnArr.length > 0 ? returnArr[0].length : 0;
            // A one-column return range gives a scalar; a wider one gives the whole matched row as
            // a 1-row array.
            if (cols == 1)
                return returnArr[position][0] != null ? returnArr[position][0] : CalcValue.Blank;
            CalcValue[][] row = new CalcValue[1][cols];
            for (int j = 0; j < cols; j++)
                row[0][j] = returnArr[position][j] != null ? returnArr[position][j] : CalcValue.Blank;
            return CalcValue.arr(row);
        } else {
            // For a horizontal lookup the position selects a column of the return range; one row
            // gives a scalar, several give a 1-column array.
            if (position >= (returnArr.length > 0 ? returnArr[0].length : 0)) return CalcValue.ErrRef;
            int rows = returnArr.length;
            if (rows == 1)
                return returnArr[0][position] != null ? returnArr[0][position] : CalcValue.Blank;
            CalcValue[][] col = new CalcValue[rows][1];
            for (int i = 0; i < rows; i++)
                col[i][0] = returnArr[i][position] != null ? returnArr[i][position] : CalcValue.Blank;
            return CalcValue.arr(col);
        }
    }

    // =========================================================================
    // INDEX
    // =========================================================================
    private static CalcValue index(CalcValue[] a, EvalContext ctx) {
        OutInt ro = new OutInt();
        // row_num defaults to 0, meaning the whole column; column -1 marks an omitted column_num.
        CalcValue ce = Fx.intOpt(a[1], ctx, 0, ro);
        if (ce != null) return ce;
        int rowIndex = ro.value;
        OutInt co = new OutInt();
        ce = Fx.intOpt(a.length > 2 ? a[2] : null, ctx, -1, co);
        if (ce != null) return ce;
        int colIndex = co.value;
        // A reference argument yields a narrowed reference rather than values, so INDEX can feed
        // functions that need a reference.
        if (a[0].kind == CalcValueKind.Reference) {
            RefValue rv = a[0].reference;
            int areaNum = 1;
            if (a.length > 3) {
                OutInt ao = new OutInt();
                ce = Fx.intVal(a[3], ctx, ao);
                if (ce != null) return ce;
                areaNum = ao.value;
            }
            // area_num is 1-based and must name one of the reference's areas.
            if (areaNum < 1 || areaNum > rv.areas.size()) return CalcValue.ErrRef;
            Area area = rv.areas.get(areaNum - 1);
            int r = rowIndex, c = colIndex;
            if (c < 0) {
                // single index: row vector takes the index in the column axis
                if (area.r1 == area.r2 && area.c1 != area.c2) {
                    c = r;
                    r = 1;
                } else {
                    c = (area.c1 == area.c2) ? 1 : 0;
                }
            }
            if (r < 0 || c < 0) return CalcValue.ErrValue;
            if (r > area.rowCount() || c > area.colCount()) return CalcValue.ErrRef;
            // A zero index keeps the full span on that axis; a positive one selects a single row
            // or column at offset index minus 1.
            int r1b = r == 0 ? area.r1 : area.r1 + r - 1;
            int r2b = r == 0 ? area.r2 : r1b;
            int c1b = c == 0 ? area.c1 : area.c1 + c - 1;
            int c2b = c == 0 ? area.c2 : c1b;
            return CalcValue.ref(new RefValue(new Area(area.sheet, r1b, c1b, r2b, c2b)));
        }
        Out<CalcValue[][]> mo = new Out<>();
        ce = Fx.matrix(a[0], ctx, mo);
        if (ce != null) return ce;
        CalcValue[][] m = mo.value;
        int rows = m.length, cols = rows > 0 ? m[0].length : 0;
        int ri = rowIndex, ci = colIndex;
        // Arrays use the same single-index rule as references.
        if (ci < 0) {
            if (rows == 1 && cols != 1) {
                ci = ri;
                ri = 1;
            } else
                ci = cols == 1 ? 1 : 0;
        }
        // For arrays, negative or too-large indexes both give #REF!, whereas references report
        // negatives as #VALUE!.
        if (ri < 0 || ci < 0 || ri > rows || ci > cols) return CalcValue.ErrRef;
        // Both indexes zero return the whole array; one zero returns a full column or row slice
        // with empty elements turned into Blank.
        if (ri == 0 && ci == 0) return CalcValue.arr(m);
        if (ri == 0) {
            CalcValue[][] col = new CalcValue[rows][1];
            for (int i = 0; i < rows; i++) col[i][0] = m[i][ci - 1] != null ? m[i][ci - 1] : CalcValue.Blank;
            return CalcValue.arr(col);
        }
        if (ci == 0) {
            CalcValue[][] row = new CalcValue[1][cols];
            for (int j = 0; j < cols; j++) row[0][j] = m[ri - 1][j] != null ? m[ri - 1][j] : CalcValue.Blank;
            return CalcValue.arr(row);
        }
        return m[ri - 1][ci - 1] != null ? m[ri - 1][ci - 1] : CalcValue.Blank;
    }

    // =========================================================================
    // OFFSET
    // =========================================================================
    private static CalcValue offset(CalcValue[] a, EvalContext ctx) {
        // OFFSET needs a single-area reference; an error argument is passed through and any other
        // value gives #VALUE!.
        if (a[0].kind != CalcValueKind.Reference || !a[0].reference.isSingleArea())
            return a[0].isError() ? a[0] : CalcValue.ErrValue;
        Area base = a[0].reference.first();
        OutInt ro = new OutInt(), co = new OutInt();
        CalcValue ce = Fx.intVal(a[1], ctx, ro);
        if (ce == null) ce = Fx.intVal(a[2], ctx, co);
        if (ce != null) return ce;
        int dr = ro.value, dc = co.value;
        OutInt ho = new OutInt();
        // Height and width default to the base area's size, so OFFSET(B2:C3, 1, 2) keeps a 2-by-2
        // shape and gives D3:E4.
        ce = Fx.intOpt(a.length > 3 ? a[3] : null, ctx, base.rowCount(), ho);
        if (ce != null) return ce;
        int height = ho.value;
        OutInt wo = new OutInt();
        ce = Fx.intOpt(a.length > 4 ? a[4] : null, ctx, base.colCount(), wo);
        if (ce != null) return ce;
        int width = wo.value;
        // A zero size is #REF! and a negative one #VALUE!; a negative size is never used to extend
        // upward or leftward.
        if (height == 0 || width == 0) return CalcValue.ErrRef;
        if (height < 0 || width < 0) return CalcValue.ErrValue;
        int r1 = base.r1 + dr, c1 = base.c1 + dc;
        int r2 = r1 + height - 1, c2 = c1 + width - 1;
        // The moved area must stay inside the sheet's row and column limits, otherwise #REF!.
        if (r1 < 1 || c1 < 1 || r2 > A1.MaxRow || c2 > A1.MaxCol) return CalcValue.ErrRef;
        return CalcValue.ref(new RefValue(new Area(base.sheet, r1, c1, r2, c2)));
    }

    // =========================================================================
    // INDIRECT
    // =========================================================================
    private static CalcValue indirect(CalcValue[] a, EvalContext ctx) {
        Out<String> to = new Out<>();
        CalcValue ce = Fx.text(a[0], ctx, to);
        if (ce != null) return ce;
        String text = to.value;
        OutBool ao = new OutBool();
        // The second argument selects A1 style, defaulting to TRUE; FALSE switches to the R1C1
        // parser below.
        ce = Fx.logicalOpt(a.length > 1 ? a[1] : null, ctx, true, ao);
        if (ce != null) return ce;
        boolean a1Style = ao.value;
        // Empty or all-space text is #REF! in both styles.
        if (text.trim().length() == 0) return CalcValue.ErrRef;
        if (!a1Style) return indirectR1C1(text.trim(), ctx);
        AstNode node = null;
        // ODF text such as "Sheet1.A1" is an ODF reference; plain A1 text and names fall through
        // to the A1 parser.
        if (ctx.model.backend == ModelBackend.Odf) {
            try {
                node = OdfReferenceParser.parse(text);
            } catch (FormulaParseException ex) {
                node = null;
            }
        }
        try {
            if (node == null) node = FormulaParser.parse(text);
        } catch (FormulaParseException ex) {
            return CalcValue.ErrRef;
        }
        // Only reference-shaped nodes are evaluated: cell, range, whole-column, whole-row, named
        // and table references.
        if (!(node instanceof CellRefNode) && !(node instanceof RangeNode) && !(node instanceof ColRangeNode)
            && !(node instanceof RowRangeNode) && !(node instanceof NameNode) && !(node instanceof TableRefNode))
            return CalcValue.ErrRef; // arbitrary expressions are not allowed
        CalcValue v;
        try {
            // An unsupported construct during evaluation is reported as #REF! rather than
            // propagated.
            v = Evaluator.eval(node, ctx);
        } catch (UnsupportedFormulaException ex) {
            return CalcValue.ErrRef;
        }
        // Any non-reference result, error or not, becomes #REF!.
        if (v.kind != CalcValueKind.Reference) return v.isError() ? CalcValue.ErrRef : CalcValue.ErrRef;
        return v;
    }

    /** Parse a simple R1C1 address: R[dr]C[dc] / R{n}C{n} / mixed, optional Sheet!. */
    private static CalcValue indirectR1C1(String text, EvalContext ctx) {
        // Letters are uppercased so lowercase "r2c3" parses, while the sheet name is cut from the
        // original text to keep its case for the lookup.
        String s = text.toUpperCase(Locale.ROOT);
        SheetModel sheet = ctx.sheet;
        // The last '!' splits sheet from address, so a sheet name may itself contain '!'.
        int bang = text.lastIndexOf('!');
        if (bang >= 0) {
            String sn = text.substring(0, bang);
            int b = 0, e = sn.length();
            while (b < e && sn.charAt(b) == '\'') b++;
            while (e > b && sn.charAt(e - 1) == '\'') e--;
            sn = sn.substring(b, e).replace("''", "'");
            sheet = ctx.model.sheetsByName.get(sn);
            if (sheet == null) return CalcValue.ErrRef;
            s = text.substring(bang + 1).toUpperCase(Locale.ROOT);
        }
        OutInt i = new OutInt();
        i.value = 0;
        // The address must be 'R', a row part, 'C', a column part and nothing more; any leftover
        // character gives #REF!.
        if (i.value >= s.length() || s.charAt(i.value) != 'R') return CalcValue.ErrRef;
        i.value++;
        OutInt ro = new OutInt();
        // Relative parts are measured from the evaluating cell: at row 5, column 2, "R[-1]C" gives
        // row 4, column 2.
        if (!parseR1C1Part(s, i, ctx.row, ro)) return CalcValue.ErrRef;
        if (i.value >= s.length() || s.charAt(i.value) != 'C') return CalcValue.ErrRef;
        i.value++;
        OutInt co = new OutInt();
        if (!parseR1C1Part(s, i, ctx.col, co)) return CalcValue.ErrRef;
        if (i.value != s.length()) return CalcValue.ErrRef;
        int row = ro.value, col = co.value;
        // The computed cell must lie inside the sheet limits; a relative offset that goes above
        // row 1 gives #REF!.
        if (row < 1 || row > A1.MaxRow || col < 1 || col > A1.MaxCol) return CalcValue.ErrRef;
        return CalcValue.ref(new RefValue(new Area(sheet, row, col, row, col)));
    }

    /** [n] = relative to the current cell, plain n = absolute part. */
    private static boolean parseR1C1Part(String s, OutInt i, int current, OutInt result) {
        // result starts at the current coordinate, so an omitted part such as the bare C in "R3C"
        // means the current column.
        result.value = current;
        if (i.value < s.length() && s.charAt(i.value) == '[') {
            // Bracket content goes through tryParseInt, so an empty "[]" or a missing ']' makes
            // the whole address fail.
            int end = s.indexOf(']', i.value);
            if (end < 0) return false;
            OutInt o = new OutInt();
            if (!tryParseInt(s.substring(i.value + 1, end), o)) return false;
            result.value = current + o.value;
            i.value = end + 1;
            return true;
        }
        int start = i.value;
        while (i.value < s.length() && s.charAt(i.value) >= '0' && s.charAt(i.value) <= '9') i.value++;
        if (i.value == start) {
            result.value = current; // a part may be omitted (current cell's)
            return true;
        }
        OutInt o = new OutInt();
        if (!tryParseInt(s.substring(start, i.value), o)) return false;
        result.value = o.value;
        return true;
    }

    private static boolean tryParseInt(String s, OutInt result) {
        try {
            // Surrounding spaces are trimmed before parsing; non-numeric or out-of-int-range text
            // returns false with result reset to 0.
            result.value = Integer.parseInt(s.trim());
            return true;
        } catch (NumberFormatException ex) {
            result.value = 0;
            return false;
        }
    }

    // =========================================================================
    // ADDRESS
    // =========================================================================
    private static CalcValue address(CalcValue[] a, EvalContext ctx) {
        OutInt ro = new OutInt(), co = new OutInt();
        CalcValue ce = Fx.intVal(a[0], ctx, ro);
        if (ce == null) ce = Fx.intVal(a[1], ctx, co);
        if (ce != null) return ce;
        ce = Fx.intVal(a[1], ctx, co);
        int row = ro.value, col = co.value;
        OutInt xo = new OutInt();
        // abs_num defaults to 1 (both absolute) and the A1 flag to TRUE.
        ce = Fx.intOpt(a.length > 2 ? a[2] : null, ctx, 1, xo);
        if (ce != null) return ce;
        int absNum = xo.value;
        OutBool ao = new OutBool();
        ce = Fx.logicalOpt(a.length > 3 ? a[3] : null, ctx, true, ao);
        if (ce != null) return ce;
        boolean a1 = ao.value;
        String sheet = null;
        if (a.length > 4 && !a[4].isMissing()) {
            Out<String> so = new Out<>();
            ce = Fx.text(a[4], ctx, so);
            if (ce != null) return ce;
            sheet = so.value;
        }
        // Range checks run only after every argument has been read, so an argument error is
        // reported ahead of a range error.
        if (row < 1 || row > A1.MaxRow || col < 1 || col > A1.MaxCol || absNum < 1 || absNum > 4)
            return CalcValue.ErrValue;
        // abs_num 1 makes both parts absolute, 2 only the row, 3 only the column, 4 neither;
        // abs_num 2 with row 3 in A1 style gives the column letters followed by "$3".
        boolean rowAbs = absNum == 1 || absNum == 2, colAbs = absNum == 1 || absNum == 3;
        String addr;
        if (a1) addr = (colAbs ? "$" : "") + A1.indexToColumn(col) + (rowAbs ? "$" : "") + row;
        else {
            // In R1C1 style a non-absolute part puts the given number in brackets, so abs_num 4
            // with row 3, column 5 gives "R[3]C[5]".
            addr = (rowAbs ? "R" + row : "R[" + row + "]") + (colAbs ? "C" + col : "C[" + col + "]");
        }
        if (sheet != null && !sheet.isEmpty()) {
            boolean needQuote = false;
            for (int i = 0; i < sheet.length(); i++) {
                char ch = sheet.charAt(i);
                // A sheet name with any character other than letters, digits, underscore or dot is
                // quoted and its apostrophes doubled, so "Q1 Data" becomes "'Q1 Data'!" before the
                // address.
                if (!Character.isLetterOrDigit(ch) && ch != '_' && ch != '.') {
                    needQuote = true;
                    break;
                }
            }
            addr = (needQuote ? "'" + sheet.replace("'", "''") + "'" : sheet) + "!" + addr;
        }
        return CalcValue.str(addr);
    }

    // =========================================================================
    // ROW / COLUMN (reference-aware) + ROWS / COLUMNS
    // =========================================================================
    private static CalcValue rowCol(CalcValue[] a, EvalContext ctx, boolean row) {
        // With no argument the evaluating cell's own row or column number is returned.
        if (a.length == 0 || a[0].isMissing()) return CalcValue.num(row ? ctx.row : ctx.col);
        if (a[0].kind != CalcValueKind.Reference)
            return a[0].isError() ? a[0] : CalcValue.ErrValue;
        // Only the first area of a multi-area reference is used.
        Area area = a[0].reference.first();
        // In array mode a multi-row ROW gives a vertical array of row numbers and a multi-column
        // COLUMN a horizontal one; ROW(B3:B5) gives {3;4;5}. Outside array mode only the top-left
        // number is returned.
        if (ctx.arrayMode) {
            if (row && area.rowCount() > 1) {
                CalcValue[][] col = new CalcValue[area.rowCount()][1];
                for (int i = 0; i < area.rowCount(); i++) col[i][0] = CalcValue.num(area.r1 + i);
                return CalcValue.arr(col);
            }
            if (!row && area.colCount() > 1) {
                CalcValue[][] rowArr = new CalcValue[1][area.colCount()];
                for (int j = 0; j < area.colCount(); j++) rowArr[0][j] = CalcValue.num(area.c1 + j);
                return CalcValue.arr(rowArr);
            }
        }
        return CalcValue.num(row ? area.r1 : area.c1);
    }

    private static CalcValue dims(CalcValue[] a, EvalContext ctx, boolean rows) {
        // References report the size of their first area only; arrays report their own dimensions.
        if (a[0].kind == CalcValueKind.Reference) {
            Area ar = a[0].reference.first();
            return CalcValue.num(rows ? ar.rowCount() : ar.colCount());
        }
        if (a[0].kind == CalcValueKind.Array) {
            return CalcValue.num(rows ? a[0].array.length : (a[0].array.length > 0 ? a[0].array[0].length : 0));
        }
        // Any other non-error value counts as a 1-by-1 range.
        return a[0].isError() ? a[0] : CalcValue.num(1);
    }
}
