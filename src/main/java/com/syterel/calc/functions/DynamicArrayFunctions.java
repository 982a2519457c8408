/*
 * Implements spreadsheet dynamic-array functions and binds each one to its name in
 * FunctionRegistry. Each handler takes arguments and an EvalContext and returns a CalcValue,
 * usually a new 2-D array built with CalcValue.arr. Most handlers turn argument 0 into a
 * rectangular CalcValue[][] with Fx.matrix. They read optional arguments through Fx helpers that
 * fill Out holders and return an error value or null, then copy cells into a fresh result with
 * null cells turned into Blank. SORT, SORTBY, GROUPBY and PIVOTBY share compareCells for ordering,
 * and UNIQUE, GROUPBY and PIVOTBY share cellsEqual for matching keys. GROUPBY and PIVOTBY are
 * registered lazily, evaluate their data in array mode and call a lambda once per group.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcErrorType;
import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.Coercion;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Evaluator;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutBool;
import com.syterel.calc.engine.OutDouble;
import com.syterel.calc.engine.OutInt;
import com.syterel.calc.parsing.AstNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Dynamic-array lookup and array-shaping functions. These build multi-cell {@link CalcValue#arr
 * arrays}; array arguments are consumed via {@link Fx#matrix}.
 */
public final class DynamicArrayFunctions {

    /**
     * Private constructor, so the class can only be used through its static members.
     */
    private DynamicArrayFunctions() {
    }

    /**
     * Upper bound on the cells of a generated array. SEQUENCE, VSTACK/HSTACK and EXPAND return
     * ErrNum above it, while RANDARRAY returns ErrValue. Sizes are multiplied as long, so 100000 ×
     * 100000 = 10^10 is caught instead of overflowing int.
     */
    private static final long MaxCells = 4_000_000L;
    /**
     * One generator shared by every RANDARRAY call. It is created without a seed, so the numbers
     * are not repeatable from one run to the next.
     */
    private static final Random random = new Random();

    /**
     * Binds each name to its handler along with its minimum and maximum argument counts, then
     * marks which argument positions are passed as whole arrays. Eager handlers receive evaluated
     * CalcValue arguments. The two addLazy entries receive unevaluated AST nodes, so they can
     * evaluate the data themselves and resolve a lambda.
     */
    public static void register() {
        FunctionRegistry.add("SORT", 1, 4, DynamicArrayFunctions::sort);
        FunctionRegistry.add("SORTBY", 2, 255, DynamicArrayFunctions::sortBy);
        FunctionRegistry.add("UNIQUE", 1, 3, DynamicArrayFunctions::unique);
        FunctionRegistry.add("FILTER", 2, 3, DynamicArrayFunctions::filter);
        FunctionRegistry.add("SEQUENCE", 1, 4, DynamicArrayFunctions::sequence);
        FunctionRegistry.add("RANDARRAY", 0, 5, DynamicArrayFunctions::randArray);

        // TAKE and DROP share one handler, and the boolean picks keep versus remove. The paired
        // entries below use their flag the same way, for rows versus columns or vertical versus
        // horizontal.
        FunctionRegistry.add("TAKE", 2, 3, (a, c) -> takeDrop(a, c, true));
        FunctionRegistry.add("DROP", 2, 3, (a, c) -> takeDrop(a, c, false));
        FunctionRegistry.add("CHOOSEROWS", 2, 255, (a, c) -> chooseRowsCols(a, c, true));
        FunctionRegistry.add("CHOOSECOLS", 2, 255, (a, c) -> chooseRowsCols(a, c, false));
        FunctionRegistry.add("VSTACK", 1, 255, (a, c) -> stack(a, c, true));
        FunctionRegistry.add("HSTACK", 1, 255, (a, c) -> stack(a, c, false));
        FunctionRegistry.add("TOROW", 1, 3, (a, c) -> toVector(a, c, true));
        FunctionRegistry.add("TOCOL", 1, 3, (a, c) -> toVector(a, c, false));
        FunctionRegistry.add("WRAPROWS", 2, 3, (a, c) -> wrap(a, c, true));
        FunctionRegistry.add("WRAPCOLS", 2, 3, (a, c) -> wrap(a, c, false));
        FunctionRegistry.add("EXPAND", 2, 4, DynamicArrayFunctions::expand);
        FunctionRegistry.add("TRIMRANGE", 1, 3, DynamicArrayFunctions::trimRange);
        // SINGLE has no handler of its own; it only reduces its one argument to a scalar through
        // Evaluator.derefScalar.
        FunctionRegistry.add("SINGLE", 1, 1, (a, c) -> Evaluator.derefScalar(a[0], c));
        FunctionRegistry.add("PERCENTOF", 2, 2, DynamicArrayFunctions::percentOf);

        // Lazy handlers get the argument AST list, so the lambda argument is not evaluated as an
        // ordinary value before the handler sees it.
        FunctionRegistry.addLazy("GROUPBY", 3, 7, DynamicArrayFunctions::groupBy);
        FunctionRegistry.addLazy("PIVOTBY", 4, 8, DynamicArrayFunctions::pivotBy);

        // Bit masks of the arguments consumed in array mode.
        FunctionRegistry.setArrayArgs("SORT", 1L);
        // -1L has every bit set, so every argument position of SORTBY, both by-arrays and orders,
        // arrives in array form. VSTACK, HSTACK and PERCENTOF use the same mask, while 1L marks
        // only the first argument.
        FunctionRegistry.setArrayArgs("SORTBY", -1L);
        FunctionRegistry.setArrayArgs("UNIQUE", 1L);
        FunctionRegistry.setArrayArgs("FILTER", 3L);  // array args = bits 0 and 1 (value + include)
        FunctionRegistry.setArrayArgs("TAKE", 1L);
        FunctionRegistry.setArrayArgs("DROP", 1L);
        FunctionRegistry.setArrayArgs("CHOOSEROWS", 1L);
        FunctionRegistry.setArrayArgs("CHOOSECOLS", 1L);
        FunctionRegistry.setArrayArgs("VSTACK", -1L);
        FunctionRegistry.setArrayArgs("HSTACK", -1L);
        FunctionRegistry.setArrayArgs("TOROW", 1L);
        FunctionRegistry.setArrayArgs("TOCOL", 1L);
        FunctionRegistry.setArrayArgs("WRAPROWS", 1L);
        FunctionRegistry.setArrayArgs("WRAPCOLS", 1L);
        FunctionRegistry.setArrayArgs("EXPAND", 1L);
        FunctionRegistry.setArrayArgs("PERCENTOF", -1L);
    }

    /**
     * Three-way comparison used by every sort in this class. Null and blank cells always go last
     * and errors just before them, whatever the order. Only ordinary values go through
     * Coercion.compare, negated when order is -1. Example with order -1: 1, 3, error, blank sorts
     * as 3, 1, error, blank.
     */
    private static int compareCells(final CalcValue a, final CalcValue b, final int order) {
        var ablank = a == null || a.isBlank();
        var bblank = b == null || b.isBlank();
        if (ablank && bblank) {
            return 0;
        }
        if (ablank) {
            return 1; // blanks last
        }
        if (bblank) {
            return -1;
        }
        // Two errors compare equal whatever their error types, so the callers' index tiebreak
        // decides their relative order.
        if (a.isError() || b.isError()) {
            // Errors sort after all regular values, before blanks.
            return (a.isError() && b.isError()) ? 0 : (a.isError() ? 1 : -1);
        }

        // Callers pass only 1 or -1 here; SORT and SORTBY reject other orders, and GROUPBY and
        // PIVOTBY pass 1.
        return (order == 1) ? Coercion.compare(a, b) : -Coercion.compare(a, b);
    }

    // ---- SORT / SORTBY / UNIQUE ---------------------------------------------------------------

    private static CalcValue sort(final CalcValue[] args, final EvalContext ctx) {
        // Reads array, sort_index (default 1), sort_order (default 1) and by_col (default FALSE)
        // in that order. The first helper error is returned before any range checks.
        Out<CalcValue[][]> mOut = new Out<>();
        CalcValue err = Fx.matrix(args[0], ctx, mOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] m = mOut.value;

        OutInt sortIndexOut = new OutInt();
        err = Fx.intOpt(args.length > 1 ? args[1] : null, ctx, 1, sortIndexOut);
        if (err != null) {
            return err;
        }
        final int sortIndex = sortIndexOut.value;

        OutInt orderOut = new OutInt();
        err = Fx.intOpt(args.length > 2 ? args[2] : null, ctx, 1, orderOut);
        if (err != null) {
            return err;
        }
        int order = orderOut.value;

        OutBool byColOut = new OutBool();
        err = Fx.logicalOpt(args.length > 3 ? args[3] : null, ctx, false, byColOut);
        if (err != null) {
            return err;
        }
        final boolean byCol = byColOut.value;

        // Only ascending (1) and descending (-1) are allowed.
        if (order != 1 && order != -1) {
            return CalcValue.ErrValue;
        }

        final int rows = m.length;
        final int cols = rows > 0 ? m[0].length : 0;
        // With by_col the columns are permuted and the key is read from row sort_index; otherwise
        // the rows are permuted by column sort_index. keyLimit is the length of one lane, so a 3x4
        // array sorted by rows accepts sort_index 1 to 4 and rejects 5.
        final int lanes = byCol ? cols : rows; // lanes to reorder
        final int keyLimit = byCol ? rows : cols;
        // An empty matrix gives keyLimit 0, so every sort_index fails here.
        if (sortIndex < 1 || sortIndex > keyLimit) {
            return CalcValue.ErrValue;
        }
        // A permutation of lane indexes is sorted instead of the lanes themselves, so reorder can
        // then move whole rows or columns at once.
        Integer[] indexes = new Integer[lanes];
        for (int i = 0; i < lanes; i++) {
            indexes[i] = i;
        }
        Arrays.sort(indexes, new Comparator<Integer>() {
            @Override
            public int compare(Integer x, Integer y) {
                // The cell at position sortIndex - 1 of each lane is its sort key.
                var vx = byCol ? m[sortIndex - 1][x.intValue()] : m[x.intValue()][sortIndex - 1];
                var vy = byCol ? m[sortIndex - 1][y.intValue()] : m[y.intValue()][sortIndex - 1];
                int cmp = DynamicArrayFunctions.compareCells(vx, vy, order);
                // On equal keys the original position decides, so equal rows keep their input
                // order.
                return cmp != 0 ? cmp : x.compareTo(y); // stable
            }
        });
        return CalcValue.arr(reorder(m, indexes, byCol));
    }

    /**
     * Builds a new array of the same shape in which target lane i is copied from source lane
     * indexes[i], columns when byCol and rows otherwise. Null cells become Blank, and m itself is
     * not modified. Example: indexes [2,0,1] puts old row 2 first, then rows 0 and 1.
     */
    private static CalcValue[][] reorder(final CalcValue[][] m, Integer[] indexes, final boolean byCol) {
        final int rows = m.length;
        final int cols = rows > 0 ? m[0].length : 0;
        CalcValue[][] result = new CalcValue[rows][cols];
        if (byCol) {
            for (int c = 0; c < cols; c++) {
                for (int r = 0; r < rows; r++) {
                    result[r][c] = (m[r][indexes[c]] != null ? m[r][indexes[c]] : CalcValue.Blank);
                }
            }
        } else {
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    result[r][c] = (m[indexes[r]][c] != null ? m[indexes[r]][c] : CalcValue.Blank);
                }
            }
        }
        return result;
    }

    /**
     * SORTBY: arguments 1, 3, 5 and so on are by-arrays, and each may be followed by its order. A
     * by-array must be a single column as tall as the data, which sorts rows, or a single row as
     * wide as the data, which sorts columns. The first key fixes the direction, and a later key of
     * the other shape gives ErrValue.
     */
    private static CalcValue sortBy(final CalcValue[] args, final EvalContext ctx) {
        Out<CalcValue[][]> mOut = new Out<>();
        CalcValue err = Fx.matrix(args[0], ctx, mOut);

        if (err != null) {
            return err;
        }
        final CalcValue[][] m = mOut.value;
        final int rows = m.length;
        final int cols = rows > 0 ? m[0].length : 0;

        // Collect (by_array, sort_order) pairs. Row-wise when every key is a full column.
        List<CalcValue[]> keys = new ArrayList<>();
        final List<Integer> orders = new ArrayList<>();
        boolean byCol = false;
        // Steps by two so that i always lands on a by-array and i + 1 on its optional order.
        for (int i = 1; i < args.length; i += 2) {
            Out<CalcValue[][]> keyMatrixOut = new Out<>();
            err = Fx.matrix(args[i], ctx, keyMatrixOut);
            if (err != null) {
                return err;
            }
            CalcValue[][] keyMatrix = keyMatrixOut.value;
            int kr = keyMatrix.length;
            int kc = kr > 0 ? keyMatrix[0].length : 0;
            final CalcValue[] lane;
            // The column test runs first, so a key that fits both shapes, such as a 1x1 key on 1x1
            // data, counts as a column key.
            if (kc == 1 && kr == rows) {
                lane = new CalcValue[rows];
                for (int r = 0; r < rows; r++) {
                    lane[r] = (keyMatrix[r][0] != null ? keyMatrix[r][0] : CalcValue.Blank);
                }
                if (keys.size() > 0 && byCol) {
                    return CalcValue.ErrValue;
                }
                byCol = false;
            } else if (kr == 1 && kc == cols) {
                lane = new CalcValue[cols];
                for (int c = 0; c < cols; c++) {
                    lane[c] = (keyMatrix[0][c] != null ? keyMatrix[0][c] : CalcValue.Blank);
                }
                if (keys.size() > 0 && !byCol) {
                    return CalcValue.ErrValue;
                }
                byCol = true;
            } else {
                return CalcValue.ErrValue;
            }

            // When a by-array is the last argument it has no order and sorts ascending.
            int order = 1;
            if (i + 1 < args.length) {
                OutInt orderOut = new OutInt();
                err = Fx.intOpt(args[i + 1], ctx, 1, orderOut);
                if (err != null) {
                    return err;
                }
                order = orderOut.value;
                if (order != 1 && order != -1) {
                    return CalcValue.ErrValue;
                }
            }
            keys.add(lane);
            orders.add(Integer.valueOf(order));
        }
        if (keys.size() == 0) {
            return CalcValue.ErrValue;
        }

        final int lanes = byCol ? cols : rows;
        Integer[] indexes = new Integer[lanes];
        for (int i = 0; i < lanes; i++) {
            indexes[i] = i;
        }
        // Keys are compared in argument order, and the first key that differs decides. Example
        // with keys (region ascending, amount descending): rows (A,5), (A,9), (B,1) become (A,9),
        // (A,5), (B,1); full ties keep their original position.
        Arrays.sort(indexes, new Comparator<Integer>() {
            @Override
            public int compare(Integer x, Integer y) {
                for (int k = 0; k < keys.size(); k++) {
                    int cmp = DynamicArrayFunctions.compareCells(keys.get(k)[x.intValue()], keys.get(k)[y.intValue()],
                            orders.get(k).intValue());
                    if (cmp != 0) {
                        return cmp;
                    }
                }
                return x.compareTo(y);
            }
        });
        return CalcValue.arr(reorder(m, indexes, byCol));
    }

    /**
     * Equality used by UNIQUE, GROUPBY and PIVOTBY. Null or blank matches only null or blank, and
     * an error matches only an error of the same errorType. Values of different kinds never match,
     * so the number 1 and TRUE stay apart. Two values of the same kind match when Coercion.compare
     * returns 0.
     */
    private static boolean cellsEqual(final CalcValue a, final CalcValue b) {
        var ablank = a == null || a.isBlank();
        var bblank = b == null || b.isBlank();
        if (ablank || bblank) {
            return ablank == bblank;
        }
        // Errors are handled before the kind test, so two errors of different types are unequal
        // even though both are errors.
        if (a.isError() || b.isError()) {
            return (a.isError() && b.isError()) && a.errorType == b.errorType;
        }
        // Values of different kinds never match.
        if (a.kind != b.kind && !(a.kind == CalcValueKind.Number && b.kind == CalcValueKind.Number)
                && !((a.kind == CalcValueKind.Number || a.kind == CalcValueKind.Logical)
                        && (b.kind == CalcValueKind.Number || b.kind == CalcValueKind.Logical) && a.kind == b.kind)
                && a.kind != b.kind) {
            return false;
        }
        // Within one kind, equality is whatever Coercion.compare treats as equal.
        return Coercion.compare(a, b) == 0;
    }

    /**
     * UNIQUE: reads array, by_col (default FALSE) and exactly_once (default FALSE), and returns
     * distinct rows or columns in order of first appearance.
     */
    private static CalcValue unique(final CalcValue[] args, final EvalContext ctx) {
        Out<CalcValue[][]> mOut = new Out<>();
        CalcValue err = Fx.matrix(args[0], ctx, mOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] m = mOut.value;
        OutBool byColOut = new OutBool();
        err = Fx.logicalOpt(args.length > 1 ? args[1] : null, ctx, false, byColOut);
        if (err != null) {
            return err;
        }
        final boolean byCol = byColOut.value;
        OutBool exactlyOnceOut = new OutBool();
        err = Fx.logicalOpt(args.length > 2 ? args[2] : null, ctx, false, exactlyOnceOut);
        if (err != null) {
            return err;
        }
        final boolean exactlyOnce = exactlyOnceOut.value;

        final int rows = m.length;
        final int cols = rows > 0 ? m[0].length : 0;
        final int lanes = byCol ? cols : rows;
        final int width = byCol ? rows : cols;

        // Compute distinct lanes (in order of first occurrence).
        List<Integer> firstSeen = new ArrayList<>();
        // counts and representative are sized per lane, but counts is only updated and read at the
        // lane where a value first appears.
        int[] counts = new int[lanes];
        int[] representative = new int[lanes];
        // Each lane is compared cell by cell with every distinct lane found so far, so the work
        // grows with lanes × distinct lanes × width. Example rows A, B, A: firstSeen becomes
        // [0,1], counts[0]=2 and counts[1]=1.
        for (int i = 0; i < lanes; i++) {
            int found = -1;
            for (Integer integer : firstSeen) {
                int j = integer.intValue();
                boolean equal = true;
                for (int w = 0; w < width; w++) {
                    var va = byCol ? m[w][i] : m[i][w];
                    var vb = byCol ? m[w][j] : m[j][w];
                    if (!cellsEqual(va, vb)) {
                        equal = false;
                        break;
                    }
                }
                if (equal) {
                    found = j;
                    break;
                }
            }
            if (found < 0) {
                firstSeen.add(Integer.valueOf(i));
                counts[i] = 1;
            } else {
                counts[found]++;
            }
        }
        // Select lanes to emit.
        List<Integer> selected = new ArrayList<>();
        for (Integer integer : firstSeen) {
            int i = integer.intValue();
            // With exactly_once only lanes that occurred once survive; in the example only row B
            // is kept.
            if (exactlyOnce && counts[i] != 1) {
                continue;
            }
            selected.add(Integer.valueOf(i));
        }
        // Nothing selected gives #CALC!, both for empty input and when every lane repeats under
        // exactly_once.
        if (selected.size() == 0) {
            return CalcValue.err(CalcErrorType.Calc);
        }

        // The output keeps the input's orientation: selected columns at full height when by_col,
        // otherwise selected rows at full width.
        final CalcValue[][] result;
        if (byCol) {
            result = new CalcValue[width][selected.size()];
        } else {
            result = new CalcValue[selected.size()][width];
        }
        for (int s = 0; s < selected.size(); s++) {
            for (int w = 0; w < width; w++) {
                CalcValue v = byCol ? m[w][selected.get(s).intValue()] : m[selected.get(s).intValue()][w];
                if (byCol) {
                    result[w][s] = (v != null ? v : CalcValue.Blank);
                } else {
                    result[s][w] = (v != null ? v : CalcValue.Blank);
                }
            }
        }
        return CalcValue.arr(result);
    }

    // ---- FILTER --------------------------------------------------------------------------------

    private static CalcValue filter(final CalcValue[] args, final EvalContext ctx) {
        // FILTER: the data array, an include mask and an optional if_empty value.
        Out<CalcValue[][]> mOut = new Out<>();
        CalcValue err = Fx.matrix(args[0], ctx, mOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] m = mOut.value;
        Out<CalcValue[][]> includeOut = new Out<>();
        err = Fx.matrix(args[1], ctx, includeOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] include = includeOut.value;

        final int rows = m.length;
        final int cols = rows > 0 ? m[0].length : 0;

        // Decide whether the include mask selects rows (nx1) or columns (1xn).
        final boolean filterRows;
        final int ir = include.length;
        final int ic = ir > 0 ? include[0].length : 0;
        // The mask's shape picks the direction. An n×1 mask of the data's height filters rows, a
        // 1×n mask of its width filters columns, and any other shape gives ErrValue. A 1×1 mask on
        // one-row, one-column data filters rows because that test comes first.
        if (ic == 1 && ir == rows) {
            filterRows = true;
        } else if (ir == 1 && ic == cols) {
            filterRows = false;
        } else {
            return CalcValue.ErrValue;
        }

        List<Integer> kept = new ArrayList<>();
        final int laneCount = filterRows ? rows : cols;
        for (int i = 0; i < laneCount; i++) {
            // Each mask cell is coerced with Coercion.toLogical. An error cell or a failed
            // coercion is returned at once, even if other cells would have kept lanes.
            CalcValue v = filterRows ? include[i][0] : include[0][i];
            v = (v != null ? v : CalcValue.Blank);
            if (v.isError()) {
                return v;
            }
            var b = Coercion.toLogical(v);
            if (b.isError()) {
                return b;
            }
            if (b.logical) {
                kept.add(Integer.valueOf(i));
            }
        }
        // When no lane is kept, a present, non-missing if_empty is returned as a scalar; otherwise
        // the result is #CALC!.
        if (kept.size() == 0) {
            if (args.length > 2 && !args[2].isMissing()) {
                return Evaluator.derefScalar(args[2], ctx);
            }
            return CalcValue.err(CalcErrorType.Calc);
        }

        final CalcValue[][] result;
        if (filterRows) {
            // Kept lanes are copied in their original order, so a row mask of TRUE, FALSE, TRUE
            // returns rows 1 and 3 of the data.
            result = new CalcValue[kept.size()][cols];
        } else {
            result = new CalcValue[rows][kept.size()];
        }
        for (int s = 0; s < kept.size(); s++) {
            if (filterRows) {
                for (int c = 0; c < cols; c++) {
                    result[s][c] = (m[kept.get(s).intValue()][c] != null ? m[kept.get(s).intValue()][c] : CalcValue.Blank);
                }
            } else {
                for (int r = 0; r < rows; r++) {
                    result[r][s] = (m[r][kept.get(s).intValue()] != null ? m[r][kept.get(s).intValue()] : CalcValue.Blank);
                }
            }
        }
        return CalcValue.arr(result);
    }

    // ---- SEQUENCE ------------------------------------------------------------------------------

    private static CalcValue sequence(final CalcValue[] args, final EvalContext ctx) {
        // Reads rows (required), columns (default 1), start (default 1) and step (default 1).
        OutInt rowsOut = new OutInt();
        CalcValue err = Fx.intVal(args[0], ctx, rowsOut);
        if (err != null) {
            return err;
        }
        final int rows = rowsOut.value;
        OutInt colsOut = new OutInt();
        err = Fx.intOpt(args.length > 1 ? args[1] : null, ctx, 1, colsOut);
        if (err != null) {
            return err;
        }
        final int cols = colsOut.value;
        OutDouble startOut = new OutDouble();
        err = Fx.numberOpt(args.length > 2 ? args[2] : null, ctx, 1, startOut);
        if (err != null) {
            return err;
        }
        final double start = startOut.value;
        OutDouble stepOut = new OutDouble();
        err = Fx.numberOpt(args.length > 3 ? args[3] : null, ctx, 1, stepOut);
        if (err != null) {
            return err;
        }
        final double step = stepOut.value;

        // Checked in order: a negative size gives ErrValue, a zero size #CALC!, and more than
        // MaxCells cells ErrNum.
        if (rows < 0 || cols < 0) {
            return CalcValue.ErrValue;
        }
        if (rows == 0 || cols == 0) {
            return CalcValue.err(CalcErrorType.Calc);
        }
        if ((long) rows * cols > MaxCells) {
            return CalcValue.ErrNum;
        }

        final CalcValue[][] result = new CalcValue[rows][cols];
        // Fills row by row by adding step to a running total, so SEQUENCE(2,3,10,5) gives 10, 15,
        // 20 / 25, 30, 35. With fractional steps the rounding error of the repeated additions can
        // build up across the array.
        double v = start;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                result[r][c] = CalcValue.num(v);
                v += step;
            }
        }
        return CalcValue.arr(result);
    }

    // ---- RANDARRAY -----------------------------------------------------------------------------

    private static CalcValue randArray(final CalcValue[] args, final EvalContext ctx) {
        // Defaults: 1 row, 1 column, minimum 0, maximum 1, whole FALSE.
        OutInt rowsOut = new OutInt();
        CalcValue err = Fx.intOpt(args.length > 0 ? args[0] : null, ctx, 1, rowsOut);
        if (err != null) {
            return err;
        }
        final int rows = rowsOut.value;
        OutInt colsOut = new OutInt();
        err = Fx.intOpt(args.length > 1 ? args[1] : null, ctx, 1, colsOut);
        if (err != null) {
            return err;
        }
        final int cols = colsOut.value;
        OutDouble minOut = new OutDouble();
        err = Fx.numberOpt(args.length > 2 ? args[2] : null, ctx, 0, minOut);
        if (err != null) {
            return err;
        }
        final double min = minOut.value;
        OutDouble maxOut = new OutDouble();
        err = Fx.numberOpt(args.length > 3 ? args[3] : null, ctx, 1, maxOut);
        if (err != null) {
            return err;
        }
        final double max = maxOut.value;
        OutBool wholeOut = new OutBool();
        err = Fx.logicalOpt(args.length > 4 ? args[4] : null, ctx, false, wholeOut);
        if (err != null) {
            return err;
        }
        final boolean whole = wholeOut.value;

        // A size below 1, more than MaxCells cells, or min greater than max all give ErrValue.
        if (rows < 1 || cols < 1 || (long) rows * cols > MaxCells || min > max) {
            return CalcValue.ErrValue;
        }

        CalcValue[][] result = new CalcValue[rows][cols];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Whole numbers are drawn uniformly from ceil(min) through floor(max) inclusive.
                // With min 1 and max 6, lo=1 and hi=6, so floor(nextDouble()*6) adds 0 to 5.
                // Decimal mode computes min + u*(max-min) with u in [0,1), so max itself is never
                // returned.
                if (whole) {
                    double lo = Math.ceil(min);
                    double hi = Math.floor(max);
                    result[r][c] = CalcValue.num(lo + Math.floor(random.nextDouble() * (hi - lo + 1)));
                } else {
                    result[r][c] = CalcValue.num(min + random.nextDouble() * (max - min));
                }
            }
        }
        return CalcValue.arr(result);
    }

    // ---- TAKE / DROP ---------------------------------------------------------------------------

    private static CalcValue takeDrop(final CalcValue[] args, final EvalContext ctx, final boolean take) {
        Out<CalcValue[][]> mOut = new Out<>();
        CalcValue err = Fx.matrix(args[0], ctx, mOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] m = mOut.value;
        final int rows = m.length;
        final int cols = rows > 0 ? m[0].length : 0;

        // An omitted count defaults to the whole dimension for TAKE and to 0 for DROP, so the
        // omitted dimension is kept in full either way.
        int rowSpec = take ? rows : 0;
        boolean hasRowSpec = args.length > 1 && !args[1].isMissing();
        if (hasRowSpec) {
            OutInt rowSpecOut = new OutInt();
            err = Fx.intVal(args[1], ctx, rowSpecOut);
            if (err != null) {
                return err;
            }
            rowSpec = rowSpecOut.value;
        }
        int colSpec = take ? cols : 0;

        boolean hasColSpec = args.length > 2 && !args[2].isMissing();
        if (hasColSpec) {
            OutInt colSpecOut = new OutInt();
            err = Fx.intVal(args[2], ctx, colSpecOut);
            if (err != null) {
                return err;
            }
            colSpec = colSpecOut.value;
        }

        final int r1;
        final int r2;
        final int c1;
        final int c2;
        if (take) {
            // An explicit TAKE count of 0 gives #CALC!, and counts larger than the array are
            // clamped to its size.
            if ((hasRowSpec && rowSpec == 0) || (hasColSpec && colSpec == 0)) {
                return CalcValue.err(CalcErrorType.Calc);
            }
            // A positive count takes from the start and a negative one from the end. With 5 rows
            // and a count of -2: takeRows=2, r1=3 and r2=4, the last two rows.
            int takeRows = Math.min(Math.abs(rowSpec), rows);
            int takeCols = Math.min(Math.abs(colSpec), cols);
            r1 = rowSpec >= 0 ? 0 : rows - takeRows;
            r2 = r1 + takeRows - 1;
            c1 = colSpec >= 0 ? 0 : cols - takeCols;
            c2 = c1 + takeCols - 1;
        } else {
            // DROP removes from the start for a positive count and from the end for a negative
            // one. Removing every row or column, including any count on an empty array, gives
            // #CALC!. With 5 rows and -2: r1=0 and r2=2, keeping the first three.
            int dropRows = Math.min(Math.abs(rowSpec), rows);
            int dropCols = Math.min(Math.abs(colSpec), cols);
            if (dropRows >= rows || dropCols >= cols) {
                return CalcValue.err(CalcErrorType.Calc);
            }
            r1 = rowSpec >= 0 ? dropRows : 0;
            r2 = rowSpec >= 0 ? rows - 1 : rows - 1 - dropRows;
            c1 = colSpec >= 0 ? dropCols : 0;
            c2 = colSpec >= 0 ? cols - 1 : cols - 1 - dropCols;
        }

        // r1..r2 and c1..c2 are inclusive bounds, hence the +1 in each size.
        CalcValue[][] result = new CalcValue[r2 - r1 + 1][c2 - c1 + 1];
        for (int r = r1; r <= r2; r++) {
            for (int c = c1; c <= c2; c++) {
                result[r - r1][c - c1] = (m[r][c] != null ? m[r][c] : CalcValue.Blank);
            }
        }
        return CalcValue.arr(result);
    }

    // ---- CHOOSEROWS / CHOOSECOLS ---------------------------------------------------------------

    private static CalcValue chooseRowsCols(final CalcValue[] args, final EvalContext ctx, final boolean chooseRows) {
        // CHOOSEROWS/CHOOSECOLS: every argument after the first supplies 1-based indexes, as
        // single numbers or arrays. Picks are output in the order given and may repeat.
        Out<CalcValue[][]> mOut = new Out<>();
        CalcValue err = Fx.matrix(args[0], ctx, mOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] m = mOut.value;
        final int rows = m.length;
        final int cols = rows > 0 ? m[0].length : 0;
        final int limit = chooseRows ? rows : cols;

        List<Integer> picks = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            // The callback returns null to accept an index or an error value that the loop
            // returns. Numbers are coerced with the context's date1904 setting.
            CalcValue err2 = Fx.forEachValue(args[i], ctx, true, (v, fromRange) -> {
                var n = Coercion.toNumber(v, ctx.date1904());
                if (n.isError()) {
                    return n;
                }
                // Truncates toward zero, then counts negative indexes from the end. With limit 5:
                // 2.7 becomes 2, -1 becomes 5, and -0.5 becomes 0, which is out of range and gives
                // ErrValue.
                int idx = (int) (n.number < 0 ? Math.ceil(n.number) : Math.floor(n.number));
                if (idx < 0) {
                    idx = limit + idx + 1;
                }
                if (idx < 1 || idx > limit) {
                    return CalcValue.ErrValue;
                }
                picks.add(Integer.valueOf(idx - 1));
                return null;
            });
            if (err2 != null) {
                return err2;
            }
        }
        // When the index arguments produce no values at all, the result is ErrValue.
        if (picks.size() == 0) {
            return CalcValue.ErrValue;
        }

        final CalcValue[][] result;
        if (chooseRows) {
            result = new CalcValue[picks.size()][cols];
            for (int s = 0; s < picks.size(); s++) {
                for (int c = 0; c < cols; c++) {
                    result[s][c] = (m[picks.get(s).intValue()][c] != null ? m[picks.get(s).intValue()][c] : CalcValue.Blank);
                }
            }
        } else {
            result = new CalcValue[rows][picks.size()];
            for (int s = 0; s < picks.size(); s++) {
                for (int r = 0; r < rows; r++) {
                    result[r][s] = (m[r][picks.get(s).intValue()] != null ? m[r][picks.get(s).intValue()] : CalcValue.Blank);
                }
            }
        }
        return CalcValue.arr(result);
    }

    // ---- VSTACK / HSTACK -----------------------------------------------------------------------

    private static CalcValue stack(final CalcValue[] args, final EvalContext ctx, final boolean vertical) {
        // Sizes are summed in long. Vertical stacking adds the heights and takes the widest width;
        // horizontal adds the widths and takes the tallest height. VSTACK of a 2x3 and a 1x1 array
        // gives 3x3.
        List<CalcValue[][]> parts = new ArrayList<>();
        long totalRows = 0, totalCols = 0;
        for (CalcValue arg : args) {
            Out<CalcValue[][]> mOut = new Out<>();
            CalcValue err = Fx.matrix(arg, ctx, mOut);
            if (err != null) {
                return err;
            }
            CalcValue[][] m = mOut.value;
            parts.add(m);
            if (vertical) {
                totalRows += m.length;
                totalCols = Math.max(totalCols, m.length > 0 ? m[0].length : 0);
            } else {
                totalCols += m.length > 0 ? m[0].length : 0;
                totalRows = Math.max(totalRows, m.length);
            }
        }
        // The cell cap is checked before allocating, so an oversized stack fails with ErrNum
        // without building the array.
        if (totalRows * totalCols > MaxCells) {
            return CalcValue.ErrNum;
        }
        // Every cell starts as ErrNA, so any place a narrower or shorter part does not reach stays
        // #N/A. In the example the last row is the 1x1 value followed by two #N/A cells.
        CalcValue[][] result = new CalcValue[(int) totalRows][(int) totalCols];
        for (long r = 0; r < totalRows; r++) {
            for (long c = 0; c < totalCols; c++) {
                result[(int) r][(int) c] = CalcValue.ErrNA;
            }
        }
        // offset is where the next part begins along the stacking direction; it advances by each
        // part's height or width.
        int offset = 0;
        for (CalcValue[][] m : parts) {
            int rows = m.length;
            int cols = rows > 0 ? m[0].length : 0;
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    if (vertical) {
                        result[offset + r][c] = (m[r][c] != null ? m[r][c] : CalcValue.Blank);
                    } else {
                        result[r][offset + c] = (m[r][c] != null ? m[r][c] : CalcValue.Blank);
                    }
                }
            }
            offset += vertical ? rows : cols;
        }
        return CalcValue.arr(result);
    }

    // ---- TOROW / TOCOL -------------------------------------------------------------------------

    private static CalcValue toVector(final CalcValue[] args, final EvalContext ctx, final boolean toRow) {
        // TOROW/TOCOL: reads ignore (default 0) and scan_by_column (default FALSE).
        Out<CalcValue[][]> mOut = new Out<>();
        CalcValue err = Fx.matrix(args[0], ctx, mOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] m = mOut.value;
        OutInt ignoreOut = new OutInt();
        err = Fx.intOpt(args.length > 1 ? args[1] : null, ctx, 0, ignoreOut);
        if (err != null) {
            return err;
        }
        final int ignore = ignoreOut.value;
        OutBool scanByColumnOut = new OutBool();
        err = Fx.logicalOpt(args.length > 2 ? args[2] : null, ctx, false, scanByColumnOut);
        if (err != null) {
            return err;
        }
        final boolean scanByColumn = scanByColumnOut.value;

        if (ignore < 0 || ignore > 3) {
            return CalcValue.ErrValue;
        }

        // ignore acts as two flags: 0 keeps all, 1 skips blanks, 2 skips errors, 3 skips both;
        // anything else was already rejected.
        final boolean ignoreBlanks = ignore == 1 || ignore == 3;
        final boolean ignoreErrors = ignore == 2 || ignore == 3;
        final int rows = m.length;
        final int cols = rows > 0 ? m[0].length : 0;

        List<CalcValue> values = new ArrayList<>();
        // Column-major when scan_by_column is set, row-major otherwise. [[1,2],[3,4]] gives 1, 3,
        // 2, 4 versus 1, 2, 3, 4.
        if (scanByColumn) {
            for (int c = 0; c < cols; c++) {
                for (int r = 0; r < rows; r++) {
                    addVectorValue(values, m[r][c], ignoreBlanks, ignoreErrors);
                }
            }
        } else {
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    addVectorValue(values, m[r][c], ignoreBlanks, ignoreErrors);
                }
            }
        }
        // #CALC! when nothing is left, for example all-blank input with ignore 1.
        if (values.size() == 0) {
            return CalcValue.err(CalcErrorType.Calc);
        }

        CalcValue[][] result;
        if (toRow) {
            result = new CalcValue[1][values.size()];
            for (int i = 0; i < values.size(); i++) {
                result[0][i] = values.get(i);
            }
        } else {
            result = new CalcValue[values.size()][1];
            for (int i = 0; i < values.size(); i++) {
                result[i][0] = values.get(i);
            }
        }
        return CalcValue.arr(result);
    }

    /**
     * Treats null as Blank. A blank that is not skipped is emitted as Zero, so TOCOL of (5, blank)
     * with ignore 0 gives 5, 0.
     */
    private static void addVectorValue(final List<CalcValue> values, CalcValue v, final boolean ignoreBlanks, final boolean ignoreErrors) {
        v = (v != null ? v : CalcValue.Blank);
        if (ignoreBlanks && v.isBlank()) {
            return;
        }
        if (ignoreErrors && v.isError()) {
            return;
        }
        values.add(v.isBlank() ? CalcValue.Zero : v);
    }

    // ---- WRAPROWS / WRAPCOLS -------------------------------------------------------------------

    private static CalcValue wrap(final CalcValue[] args, final EvalContext ctx, final boolean wrapRows) {
        // WRAPROWS/WRAPCOLS: reshapes a single row or column into rows or columns of wrapCount
        // cells.
        Out<CalcValue[][]> mOut = new Out<>();
        CalcValue err = Fx.matrix(args[0], ctx, mOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] m = mOut.value;
        final int rows = m.length;
        final int cols = rows > 0 ? m[0].length : 0;
        // The source must be one row or one column; a 1x1 value qualifies, and an empty matrix is
        // rejected.
        if (rows != 1 && cols != 1) {
            return CalcValue.ErrValue;
        }

        OutInt wrapCountOut = new OutInt();
        err = Fx.intVal(args[1], ctx, wrapCountOut);
        if (err != null) {
            return err;
        }
        final int wrapCount = wrapCountOut.value;
        // wrap_count below 1 gives ErrNum; it is read after the shape check, so a shape error
        // takes precedence.
        if (wrapCount < 1) {
            return CalcValue.ErrNum;
        }
        // Pad defaults to ErrNA; a given pad is reduced to one scalar.
        CalcValue pad = CalcValue.ErrNA;
        if (args.length > 2 && !args[2].isMissing()) {
            pad = Evaluator.derefScalar(args[2], ctx);
        }

        final int n = rows * cols;
        CalcValue[] flat = new CalcValue[n];
        for (int i = 0; i < n; i++) {
            CalcValue v;
            if (rows == 1) {
                v = m[0][i];
            } else {
                v = m[i][0];
            }
            flat[i] = (v != null ? v : CalcValue.Blank);
        }
        // lanes is n divided by wrapCount rounded up. Five values wrapped at 2 give 3 lanes and 6
        // slots, with the last slot filled by the pad.
        final int lanes = (n + wrapCount - 1) / wrapCount;
        CalcValue[][] result;
        if (wrapRows) {
            result = new CalcValue[lanes][wrapCount];
        } else {
            result = new CalcValue[wrapCount][lanes];
        }
        // Slot i goes to lane i / wrapCount at position i % wrapCount; WRAPROWS makes lanes rows
        // and WRAPCOLS makes them columns. WRAPCOLS of five values at 2 gives the columns (v1,v2),
        // (v3,v4), (v5,pad).
        for (int i = 0; i < lanes * wrapCount; i++) {
            CalcValue v = i < n ? flat[i] : pad;
            if (wrapRows) {
                result[i / wrapCount][i % wrapCount] = v;
            } else {
                result[i % wrapCount][i / wrapCount] = v;
            }
        }
        return CalcValue.arr(result);
    }

    // ---- EXPAND --------------------------------------------------------------------------------

    private static CalcValue expand(final CalcValue[] args, final EvalContext ctx) {
        Out<CalcValue[][]> mOut = new Out<>();
        CalcValue err = Fx.matrix(args[0], ctx, mOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] m = mOut.value;
        final int rows = m.length;
        final int cols = rows > 0 ? m[0].length : 0;
        // Omitted sizes keep the current dimension.
        int newRows = rows;
        if (args.length > 1 && !args[1].isMissing()) {
            OutInt newRowsOut = new OutInt();
            err = Fx.intVal(args[1], ctx, newRowsOut);
            if (err != null) {
                return err;
            }
            newRows = newRowsOut.value;
        }
        int newCols = cols;
        if (args.length > 2 && !args[2].isMissing()) {
            OutInt newColsOut = new OutInt();
            err = Fx.intVal(args[2], ctx, newColsOut);
            if (err != null) {
                return err;
            }
            newCols = newColsOut.value;
        }
        // Shrinking gives ErrValue, and more than MaxCells cells gives ErrNum. The pad is only
        // evaluated once both checks pass.
        if (newRows < rows || newCols < cols) {
            return CalcValue.ErrValue;
        }
        if ((long) newRows * newCols > MaxCells) {
            return CalcValue.ErrNum;
        }
        CalcValue pad = CalcValue.ErrNA;
        if (args.length > 3 && !args[3].isMissing()) {
            pad = Evaluator.derefScalar(args[3], ctx);
        }

        // Cells inside the original area are copied, with null as Blank, and the rest get the pad.
        // Expanding 2x2 to 3x3 adds five pad cells.
        CalcValue[][] result = new CalcValue[newRows][newCols];
        for (int r = 0; r < newRows; r++) {
            for (int c = 0; c < newCols; c++) {
                result[r][c] = (r < rows && c < cols) ? (m[r][c] != null ? m[r][c] : CalcValue.Blank) : pad;
            }
        }
        return CalcValue.arr(result);
    }

    // ---- TRIMRANGE ----------------------------------------------------------------------------

    private static CalcValue trimRange(final CalcValue[] args, final EvalContext ctx) {
        // TRIMRANGE: only argument 0 is read here.
        Out<CalcValue[][]> mOut = new Out<>();
        CalcValue err = Fx.matrix(args[0], ctx, mOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] m = mOut.value;
        final int rows = m.length;
        final int cols = rows > 0 ? m[0].length : 0;
        // Each edge moves inward while the outermost row or column on that side is all blank, rows
        // before columns. In a 4x5 grid whose only value is at index (1,2), the bounds end as
        // r1=r2=1 and c1=c2=2, a 1x1 result.
        int r1 = 0, r2 = rows - 1, c1 = 0, c2 = cols - 1;
        while (r1 <= r2 && laneBlank(m, r1, true)) {
            r1++;
        }
        while (r2 >= r1 && laneBlank(m, r2, true)) {
            r2--;
        }
        while (c1 <= c2 && laneBlank(m, c1, false)) {
            c1++;
        }
        while (c2 >= c1 && laneBlank(m, c2, false)) {
            c2--;
        }
        // All-blank or empty input leaves the bounds crossed and gives #CALC!.
        if (r1 > r2 || c1 > c2) {
            return CalcValue.err(CalcErrorType.Calc);
        }
        CalcValue[][] result = new CalcValue[r2 - r1 + 1][c2 - c1 + 1];
        for (int r = r1; r <= r2; r++) {
            for (int c = c1; c <= c2; c++) {
                result[r - r1][c - c1] = (m[r][c] != null ? m[r][c] : CalcValue.Blank);
            }
        }
        return CalcValue.arr(result);
    }

    /**
     * True when every cell in row lane (isRow) or column lane is null or blank. The row length
     * comes from m[0], and the column length from m.length.
     */
    private static boolean laneBlank(final CalcValue[][] m, final int lane, final boolean isRow) {
        final int count = isRow ? (m.length > 0 ? m[0].length : 0) : m.length;
        for (int i = 0; i < count; i++) {
            CalcValue v = isRow ? m[lane][i] : m[i][lane];
            if (v != null && !v.isBlank()) {
                return false;
            }
        }
        return true;
    }

    // ---- PERCENTOF ----------------------------------------------------------------------------

    private static CalcValue percentOf(final CalcValue[] args, final EvalContext ctx) {
        // Sum of numeric cells in arg0 (typically a subset) divided by sum of all numeric cells in arg1.
        List<Double> subset = new ArrayList<>();
        // Each side is collected separately through Fx.collectNumbers in Numbers mode, and the
        // first error is returned.
        CalcValue err = Fx.collectNumbers(new CalcValue[] { args[0] }, ctx, AggMode.Numbers, subset);
        if (err != null) {
            return err;
        }
        List<Double> all = new ArrayList<>();
        err = Fx.collectNumbers(new CalcValue[] { args[1] }, ctx, AggMode.Numbers, all);
        if (err != null) {
            return err;
        }
        double sumSubset = 0;
        for (Double d : subset) {
            double d1 = d.doubleValue();
            sumSubset += d1;
        }
        double sumAll = 0;
        for (Double d : all) {
            double d1 = d.doubleValue();
            sumAll += d1;
        }
        // A total of zero, including one where numbers cancel out, gives ErrDiv0. Example: subset
        // 2 and 3 against a total of 10 gives 5/10 = 0.5, which goes through MathFunctions.finish.
        if (sumAll == 0) {
            return CalcValue.ErrDiv0;
        }

        return MathFunctions.finish(sumSubset / sumAll);
    }

    // ---- GROUPBY (lazy; third arg is a LAMBDA) ------------------------------------------------

    private static CalcValue groupBy(final List<AstNode> args, final EvalContext ctx) {
        // Keys and values are evaluated with array mode on and then turned into matrices. The
        // lambda argument is resolved separately and must be a Lambda value; otherwise its error
        // or ErrValue is returned.
        Out<CalcValue[][]> keysOut = new Out<>();
        CalcValue err = Fx.matrix(Evaluator.eval(args.get(0), ctx.withArrayMode(true)), ctx, keysOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] keys = keysOut.value;
        Out<CalcValue[][]> valuesOut = new Out<>();
        err = Fx.matrix(Evaluator.eval(args.get(1), ctx.withArrayMode(true)), ctx, valuesOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] values = valuesOut.value;
        final CalcValue lambda = LetLambdaFunctions.resolveLambdaArg(args.get(2), ctx);
        if (lambda.kind != CalcValueKind.Lambda) {
            return lambda.isError() ? lambda : CalcValue.ErrValue;
        }

        final int rows = keys.length;
        final int keyCols = rows > 0 ? keys[0].length : 0;
        final int valueCols = values.length > 0 ? values[0].length : 0;
        // Keys and values must have the same number of rows. Keys may span several columns, and a
        // group is keyed on the whole tuple.
        if (values.length != rows) {
            return CalcValue.ErrValue;
        }

        // Group rows by key tuple (preserving first-occurrence order); each group keeps row indexes.
        List<Integer> groupOrder = new ArrayList<>();
        List<List<Integer>> members = new ArrayList<>();
        // Groups are found by linear search with cellsEqual in order of first appearance.
        // groupOrder holds each group's first row, whose key cells represent the group; members
        // holds all of its row indexes.
        for (int r = 0; r < rows; r++) {
            int found = -1;
            for (int g = 0; g < groupOrder.size(); g++) {
                boolean equal = true;
                for (int k = 0; k < keyCols; k++) {
                    if (!cellsEqual(keys[r][k], keys[groupOrder.get(g).intValue()][k])) {
                        equal = false;
                        break;
                    }
                }
                if (equal) {
                    found = g;
                    break;
                }
            }
            if (found < 0) {
                groupOrder.add(Integer.valueOf(r));
                members.add(new ArrayList<>());
                found = groupOrder.size() - 1;
            }
            members.get(found).add(Integer.valueOf(r));
        }

        // Sort groups by the key tuple.
        Integer[] sorted = new Integer[groupOrder.size()];
        for (int i = 0; i < sorted.length; i++) {
            sorted[i] = i;
        }
        // Groups are sorted ascending by key tuple with compareCells, and ties keep their
        // first-appearance order.
        Arrays.sort(sorted, new Comparator<Integer>() {
            @Override
            public int compare(Integer x, Integer y) {
                for (int k = 0; k < keyCols; k++) {
                    int cmp = DynamicArrayFunctions.compareCells(keys[groupOrder.get(x).intValue()][k],
                            keys[groupOrder.get(y).intValue()][k],
                            1);
                    if (cmp != 0) {
                        return cmp;
                    }
                }
                return x.compareTo(y);
            }
        });

        // Each output row holds the group's key cells, then one cell per value column. Each value
        // cell is the lambda applied to an n×1 array of that group's values. Keys A, B, A with
        // values 1, 2, 3 and a summing lambda give (A,4), (B,2).
        CalcValue[][] result = new CalcValue[sorted.length][keyCols + valueCols];
        for (int s = 0; s < sorted.length; s++) {
            int g = sorted[s].intValue();
            for (int k = 0; k < keyCols; k++) {
                result[s][k] = (keys[groupOrder.get(g).intValue()][k] != null ? keys[groupOrder.get(g).intValue()][k] : CalcValue.Blank);
            }
            for (int vc = 0; vc < valueCols; vc++) {
                CalcValue[][] slice = new CalcValue[members.get(g).size()][1];
                for (int i = 0; i < members.get(g).size(); i++) {
                    CalcValue v = values[members.get(g).get(i).intValue()][vc];
                    slice[i][0] = (v != null ? v : CalcValue.Blank);
                }
                CalcValue cell = LetLambdaFunctions.invokeLambda(lambda, new CalcValue[] { CalcValue.arr(slice) }, ctx);
                result[s][keyCols + vc] = cell;
            }
        }
        return CalcValue.arr(result);
    }

    // ---- PIVOTBY (lazy; fourth arg is a LAMBDA) -----------------------------------------------

    private static CalcValue pivotBy(final List<AstNode> args, final EvalContext ctx) {
        // Row keys, column keys and values are evaluated in array mode like GROUPBY; the lambda
        // comes from the fourth argument.
        Out<CalcValue[][]> rowKeysOut = new Out<>();
        CalcValue err = Fx.matrix(Evaluator.eval(args.get(0), ctx.withArrayMode(true)), ctx, rowKeysOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] rowKeys = rowKeysOut.value;
        Out<CalcValue[][]> colKeysOut = new Out<>();
        err = Fx.matrix(Evaluator.eval(args.get(1), ctx.withArrayMode(true)), ctx, colKeysOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] colKeys = colKeysOut.value;
        Out<CalcValue[][]> valuesOut = new Out<>();
        err = Fx.matrix(Evaluator.eval(args.get(2), ctx.withArrayMode(true)), ctx, valuesOut);
        if (err != null) {
            return err;
        }
        final CalcValue[][] values = valuesOut.value;
        final CalcValue lambda = LetLambdaFunctions.resolveLambdaArg(args.get(3), ctx);
        if (lambda.kind != CalcValueKind.Lambda) {
            return lambda.isError() ? lambda : CalcValue.ErrValue;
        }

        final int rows = rowKeys.length;
        // Only row counts are compared. From here on only column 0 of the row keys, column keys
        // and values is read.
        if (colKeys.length != rows || values.length != rows) {
            return CalcValue.ErrValue;
        }

        // Distinct (sorted) row and column keys.
        List<CalcValue> distinctRows = distinct(rowKeys);
        List<CalcValue> distinctCols = distinct(colKeys);
        Collections.sort(distinctRows, new Comparator<CalcValue>() {
            @Override
            public int compare(CalcValue x, CalcValue y) {
                return DynamicArrayFunctions.compareCells(x, y, 1);
            }
        });
        Collections.sort(distinctCols, new Comparator<CalcValue>() {
            @Override
            public int compare(CalcValue x, CalcValue y) {
                return DynamicArrayFunctions.compareCells(x, y, 1);
            }
        });

        // A header row of column keys, a header column of row keys, and a Blank corner cell.
        CalcValue[][] result = new CalcValue[distinctRows.size() + 1][distinctCols.size() + 1];
        result[0][0] = CalcValue.Blank;
        for (int c = 0; c < distinctCols.size(); c++) {
            result[0][c + 1] = distinctCols.get(c);
        }
        for (int r = 0; r < distinctRows.size(); r++) {
            result[r + 1][0] = distinctRows.get(r);
            for (int c = 0; c < distinctCols.size(); c++) {
                // Every source row is scanned for each output cell, so the cost is about distinct
                // rows × distinct columns × rows. A pair with no matches stays Blank. Otherwise
                // the lambda gets the matching values as an n×1 array; rows (A,X,1), (A,X,2),
                // (B,Y,3) give 3 at A/X, 3 at B/Y and Blank at A/Y.
                List<CalcValue> bucket = new ArrayList<>();
                for (int i = 0; i < rows; i++) {
                    if (cellsEqual(rowKeys[i][0], distinctRows.get(r)) && cellsEqual(colKeys[i][0], distinctCols.get(c))) {
                        bucket.add(values[i][0] != null ? values[i][0] : CalcValue.Blank);
                    }
                }
                if (bucket.size() == 0) {
                    result[r + 1][c + 1] = CalcValue.Blank;
                } else {
                    CalcValue[][] slice = new CalcValue[bucket.size()][1];
                    for (int i = 0; i < bucket.size(); i++) {
                        slice[i][0] = bucket.get(i);
                    }
                    result[r + 1][c + 1] = LetLambdaFunctions.invokeLambda(lambda, new CalcValue[] { CalcValue.arr(slice) }, ctx);
                }
            }
        }
        return CalcValue.arr(result);
    }

    /**
     * Distinct values of column 0, with null as Blank, in order of first appearance. Each value is
     * checked against every one already kept using cellsEqual.
     */
    private static List<CalcValue> distinct(final CalcValue[][] keys) {
        List<CalcValue> result = new ArrayList<>();
        int rows = keys.length;
        for (int r = 0; r < rows; r++) {
            CalcValue v = keys[r][0] != null ? keys[r][0] : CalcValue.Blank;
            boolean exists = false;
            for (CalcValue seen : result) {
                if (cellsEqual(seen, v)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                result.add(v);
            }
        }
        return result;
    }
}
