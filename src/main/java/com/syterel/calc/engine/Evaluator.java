/*
 * Evaluates a parsed formula tree against the workbook model and returns a CalcValue. Reference
 * nodes become RefValue areas over one or more sheets, and named formulas are parsed lazily and
 * guarded against re-entry. Operators either reduce references to single cells by implicit
 * intersection or work element by element over 2D arrays with broadcasting. Every recursive step
 * goes through eval, which checks the recalc cancellation token and a per-thread depth counter
 * before dispatching. The public helpers applyBinary, unaryNumericMap, derefScalar, toArrayOperand
 * and clampArea are also used from outside this class.
 */
package com.syterel.calc.engine;

import com.syterel.calc.CalcCancelledException;
import com.syterel.calc.CalcDiagnosticKind;
import com.syterel.calc.functions.FunctionRegistry;
import com.syterel.calc.functions.LetLambdaFunctions;
import com.syterel.calc.parsing.ArrayNode;
import com.syterel.calc.parsing.AstNode;
import com.syterel.calc.parsing.BinNode;
import com.syterel.calc.parsing.BinOp;
import com.syterel.calc.parsing.CallNode;
import com.syterel.calc.parsing.CellRefNode;
import com.syterel.calc.parsing.ColRangeNode;
import com.syterel.calc.parsing.FormulaParseException;
import com.syterel.calc.parsing.FormulaParser;
import com.syterel.calc.parsing.FuncNode;
import com.syterel.calc.parsing.ImplicitIntersectNode;
import com.syterel.calc.parsing.IntersectNode;
import com.syterel.calc.parsing.LiteralNode;
import com.syterel.calc.parsing.MissingNode;
import com.syterel.calc.parsing.NameNode;
import com.syterel.calc.parsing.NegNode;
import com.syterel.calc.parsing.OdfFormulaParser;
import com.syterel.calc.parsing.PercentNode;
import com.syterel.calc.parsing.PosNode;
import com.syterel.calc.parsing.RangeNode;
import com.syterel.calc.parsing.RowRangeNode;
import com.syterel.calc.parsing.SpillNode;
import com.syterel.calc.parsing.TableRefNode;
import com.syterel.calc.parsing.UnionNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.DoubleUnaryOperator;

/**
 * The AST evaluator.
 */
public final class Evaluator {

    /**
     * Concatenation results longer than this many characters become #VALUE! in applyScalarOp
     * instead of a string.
     */
    public static final int MaxTextLength = 32767;
    /**
     * Cap on rows times columns that toArrayOperand will copy into an array; for example 2000 by
     * 2000 passes, while 2001 by 2000 throws.
     */
    private static final long MaxMaterializedCells = 4_000_000;
    /**
     * Each thread keeps its own counter, held in a one-element array so it can be incremented in
     * place without calling set on the ThreadLocal again.
     */
    private static final ThreadLocal<int[]> evalDepth = ThreadLocal.withInitial(() -> new int[1]);
    /**
     * A node nested deeper than this throws an EvaluationError instead of recursing further.
     */
    private static final int MaxEvalDepth = 512;

    private Evaluator() {
    }

    /**
     * Because each child is evaluated through here, cancellation is noticed at every node and not
     * only at the root of the formula.
     */
    public static CalcValue eval(AstNode node, EvalContext ctx) {
        if (ctx.recalc != null) {
            AtomicBoolean token = ctx.recalc.getCancellationToken();

            if (token != null && token.get()) {
                throw new CalcCancelledException();
            }
        }

        int[] depth = evalDepth.get();

        // The 513th nested call fails this test; the counter is decremented before throwing
        // because the finally block below has not been entered yet.
        if (++depth[0] > MaxEvalDepth) {
            depth[0]--;
            throw new UnsupportedFormulaException(CalcDiagnosticKind.EvaluationError, "Formula nesting too deep to evaluate.");
        }

        // The finally restores the counter even when evaluation throws, so a cancelled or failed
        // formula leaves the thread's depth balanced for the next one.
        try {
            return evalCore(node, ctx);
        } finally {
            depth[0]--;
        }
    }

    /**
     * Dispatches on the node's runtime class with a chain of instanceof checks; each branch either
     * returns a value or delegates to a resolver in this class, FunctionRegistry or
     * LetLambdaFunctions.
     */
    private static CalcValue evalCore(AstNode node, EvalContext ctx) {
        if (node instanceof LiteralNode) {
            LiteralNode lit = (LiteralNode) node;
            return lit.value;
        }

        if (node instanceof MissingNode) {
            return CalcValue.Missing;
        }

        if (node instanceof ArrayNode) {
            ArrayNode arr = (ArrayNode) node;
            return CalcValue.arr(arr.values);
        }

        if (node instanceof CellRefNode) {
            CellRefNode c = (CellRefNode) node;
            return resolveCellRef(c, ctx);
        }

        if (node instanceof ColRangeNode) {
            ColRangeNode cr = (ColRangeNode) node;
            return resolveColRange(cr, ctx);
        }

        if (node instanceof RowRangeNode) {
            RowRangeNode rr = (RowRangeNode) node;
            return resolveRowRange(rr, ctx);
        }

        if (node instanceof RangeNode) {
            RangeNode rn = (RangeNode) node;
            return evalRangeOp(rn, ctx);
        }

        if (node instanceof UnionNode) {
            UnionNode un = (UnionNode) node;
            return evalUnion(un, ctx);
        }

        if (node instanceof IntersectNode) {
            IntersectNode inode = (IntersectNode) node;
            return evalIntersect(inode, ctx);
        }

        if (node instanceof NameNode) {
            NameNode nn = (NameNode) node;
            return evalName(nn, ctx);
        }

        if (node instanceof TableRefNode) {
            TableRefNode tr = (TableRefNode) node;
            return evalTableRef(tr, ctx);
        }

        if (node instanceof FuncNode) {
            FuncNode fn = (FuncNode) node;
            // Functions receive the node itself, not evaluated arguments, so each function decides
            // which arguments to evaluate and in what order.
            return FunctionRegistry.invoke(fn, ctx);
        }

        if (node instanceof BinNode) {
            BinNode bn = (BinNode) node;
            // The left operand is evaluated before the right; any error values are handled by
            // applyBinary, not here.
            return applyBinary(bn.op, eval(bn.l, ctx), eval(bn.r, ctx), ctx);
        }

        if (node instanceof NegNode) {
            NegNode neg = (NegNode) node;
            // Negation goes through unaryNumericMap, so it applies element by element to arrays
            // and coerces text or booleans to numbers.
            return unaryNumericMap(eval(neg.operand, ctx), ctx, d -> -d);
        }

        if (node instanceof PosNode) {
            PosNode pos = (PosNode) node;
            // Unary plus returns the operand as is, with no numeric coercion, so a reference stays
            // a reference.
            return eval(pos.operand, ctx);
        }

        if (node instanceof PercentNode) {
            PercentNode pct = (PercentNode) node;
            // Percent divides by 100, so 50% becomes 0.5.
            return unaryNumericMap(eval(pct.operand, ctx), ctx, d -> d / 100);
        }

        if (node instanceof ImplicitIntersectNode) {
            ImplicitIntersectNode ii = (ImplicitIntersectNode) node;
            return derefScalar(eval(ii.operand, ctx), ctx);
        }

        if (node instanceof SpillNode) {
            // The spill operator is not evaluated; it always raises an UnsupportedFeature
            // diagnostic.
            throw new UnsupportedFormulaException(CalcDiagnosticKind.UnsupportedFeature, "Spilled range operator (#).");
        }

        // A call such as a lambda application: the target is evaluated first, an error target is
        // returned unchanged, and any non-lambda target gives #VALUE!.
        if (node instanceof CallNode) {
            CallNode call = (CallNode) node;
            CalcValue target = eval(call.target, ctx);

            if (target.isError()) {
                return target;
            }

            if (target.kind != CalcValueKind.Lambda) {
                return CalcValue.ErrValue;
            }

            // All arguments are evaluated eagerly from left to right before the lambda runs.
            CalcValue[] callArgs = new CalcValue[call.args.size()];

            for (int i = 0; i < call.args.size(); i++) {
                callArgs[i] = eval(call.args.get(i), ctx);
            }

            return LetLambdaFunctions.invokeLambda(target, callArgs, ctx);
        }

        // Any node class not matched above is reported as unsupported rather than silently
        // yielding a value.
        throw new UnsupportedFormulaException(CalcDiagnosticKind.UnsupportedFeature, "Unknown formula element.");
    }

    /**
     * Builds one single-cell area per resolved sheet, so a 3D reference across three sheets yields
     * a RefValue with three areas.
     */
    private static CalcValue resolveCellRef(CellRefNode c, EvalContext ctx) {
        List<SheetModel> sheets = resolveSheets(c.book, c.sheetA, c.sheetB, ctx);

        // A null result from resolveSheets means a named sheet was not found, which maps to #REF!.
        if (sheets == null) {
            return CalcValue.ErrRef;
        }

        List<Area> areas = new ArrayList<>(sheets.size());

        for (SheetModel sm : sheets) {
            areas.add(new Area(sm, c.row, c.col, c.row, c.col));
        }

        return CalcValue.ref(new RefValue(areas));
    }

    /**
     * A whole-column reference spans rows 1 to A1.MaxRow on each sheet; clampArea trims that to
     * the sheet's used extent when the area is materialized.
     */
    private static CalcValue resolveColRange(ColRangeNode cr, EvalContext ctx) {
        List<SheetModel> sheets = resolveSheets(cr.book, cr.sheetA, cr.sheetB, ctx);

        if (sheets == null) {
            return CalcValue.ErrRef;
        }

        List<Area> areas = new ArrayList<>(sheets.size());

        for (SheetModel sm : sheets) {
            areas.add(new Area(sm, 1, cr.c1, A1.MaxRow, cr.c2));
        }

        return CalcValue.ref(new RefValue(areas));
    }

    /**
     * A whole-row reference spans columns 1 to A1.MaxCol on each sheet, trimmed later by clampArea
     * in the same way.
     */
    private static CalcValue resolveRowRange(RowRangeNode rr, EvalContext ctx) {
        List<SheetModel> sheets = resolveSheets(rr.book, rr.sheetA, rr.sheetB, ctx);

        if (sheets == null) {
            return CalcValue.ErrRef;
        }

        List<Area> areas = new ArrayList<>(sheets.size());

        for (SheetModel sm : sheets) {
            areas.add(new Area(sm, rr.r1, 1, rr.r2, A1.MaxCol));
        }

        return CalcValue.ref(new RefValue(areas));
    }

    /**
     * Returns the sheets a reference covers, or null when a named sheet is missing. No sheet name
     * means the formula's own sheet, one name is looked up in sheetsByName, and two names select
     * every sheet between their indices inclusive.
     */
    private static List<SheetModel> resolveSheets(String book, String sheetA, String sheetB, EvalContext ctx) {
        // Any workbook qualifier aborts evaluation with an ExternalReference diagnostic, so
        // callers never see an external book.
        if (book != null) {
            throw new UnsupportedFormulaException(CalcDiagnosticKind.ExternalReference, "External workbook reference [" + book + "].");
        }

        List<SheetModel> sheets = new ArrayList<>(1);

        if (sheetA == null) {
            sheets.add(ctx.sheet);
            return sheets;
        }

        if (sheetB == null) {
            SheetModel sm = ctx.model.sheetsByName.get(sheetA);

            if (sm == null) {
                return null;
            }

            sheets.add(sm);
            return sheets;
        }

        int ia = ctx.model.findSheetIndex(sheetA);
        int ib = ctx.model.findSheetIndex(sheetB);

        if (ia < 0 || ib < 0) {
            return null;
        }

        // Normalizing the bounds makes Sheet3:Sheet1 cover the same sheets, in the same index
        // order, as Sheet1:Sheet3.
        int lo = Math.min(ia, ib);
        int hi = Math.max(ia, ib);

        for (int i = lo; i <= hi; i++) {
            SheetModel sm = ctx.model.getSheetByAllIndex(i);

            // Indices for which getSheetByAllIndex returns null are skipped rather than failing
            // the whole range.
            if (sm != null) {
                sheets.add(sm);
            }
        }

        // If no index in the span produced a sheet, the reference is treated as broken and the
        // caller returns #REF!.
        if (sheets.size() == 0) {
            return null;
        }

        return sheets;
    }

    /**
     * Evaluates the colon operator between arbitrary expressions as the bounding box of both
     * sides, repeated on every sheet in their combined sheet span. For example, A1 on the left
     * with a bare D4 on the right gives rows 1 to 4 and columns 1 to 4.
     */
    private static CalcValue evalRangeOp(RangeNode rn, EvalContext ctx) {
        CalcValue l = eval(rn.left, ctx);

        if (l.isError()) {
            return l;
        }

        if (l.kind != CalcValueKind.Reference) {
            return CalcValue.ErrValue;
        }

        // Seeds are chosen so the first area overwrites them; hiSheet starts at -1, so if no areas
        // were seen the sheet loop below does nothing and #REF! follows.
        int r1 = Integer.MAX_VALUE;
        int c1 = Integer.MAX_VALUE;
        int r2 = 0;
        int c2 = 0;
        int loSheet = Integer.MAX_VALUE;
        int hiSheet = -1;

        for (Area a : l.reference.areas) {
            r1 = Math.min(r1, a.r1);
            c1 = Math.min(c1, a.c1);
            r2 = Math.max(r2, a.r2);
            c2 = Math.max(c2, a.c2);
            loSheet = Math.min(loSheet, a.sheet.index);
            hiSheet = Math.max(hiSheet, a.sheet.index);
        }

        OutInt nr1 = new OutInt();
        OutInt nc1 = new OutInt();
        OutInt nr2 = new OutInt();
        OutInt nc2 = new OutInt();

        // A right side with no sheet or book contributes only its row and column bounds, so with
        // Sheet2!A1 on the left the box stays on Sheet2 instead of pulling in the formula's own
        // sheet.
        if (tryGetSheetlessBounds(rn.right, nr1, nc1, nr2, nc2)) {
            r1 = Math.min(r1, nr1.value);
            c1 = Math.min(c1, nc1.value);
            r2 = Math.max(r2, nr2.value);
            c2 = Math.max(c2, nc2.value);
        } else {
            // Any other right side is evaluated in full and must be a reference; its sheets widen
            // the sheet span as well as the box.
            CalcValue r = eval(rn.right, ctx);

            if (r.isError()) {
                return r;
            }

            if (r.kind != CalcValueKind.Reference) {
                return CalcValue.ErrValue;
            }

            for (Area a : r.reference.areas) {
                r1 = Math.min(r1, a.r1);
                c1 = Math.min(c1, a.c1);
                r2 = Math.max(r2, a.r2);
                c2 = Math.max(c2, a.c2);
                loSheet = Math.min(loSheet, a.sheet.index);
                hiSheet = Math.max(hiSheet, a.sheet.index);
            }
        }

        List<Area> areas = new ArrayList<>();

        // The same rectangle is placed on each sheet from loSheet to hiSheet, skipping indices
        // with no sheet.
        for (int i = loSheet; i <= hiSheet; i++) {
            SheetModel sm = ctx.model.getSheetByAllIndex(i);

            if (sm != null) {
                areas.add(new Area(sm, r1, c1, r2, c2));
            }
        }

        if (areas.size() == 0) {
            return CalcValue.ErrRef;
        }

        return CalcValue.ref(new RefValue(areas));
    }

    /**
     * Reads the bounds of an unqualified cell, column or row reference straight from the node
     * without evaluating it. The outputs are zeroed first, so on a false return they hold 0, not
     * stale values.
     */
    private static boolean tryGetSheetlessBounds(AstNode node, OutInt r1, OutInt c1, OutInt r2, OutInt c2) {
        c2.value = 0;
        r2.value = 0;
        c1.value = 0;
        r1.value = 0;

        if (node instanceof CellRefNode) {
            CellRefNode cr = (CellRefNode) node;

            if (cr.sheetA == null && cr.book == null) {
                r1.value = r2.value = cr.row;
                c1.value = c2.value = cr.col;
                return true;
            }

            return false;
        }

        if (node instanceof ColRangeNode) {
            ColRangeNode col = (ColRangeNode) node;

            if (col.sheetA == null && col.book == null) {
                r1.value = 1;
                r2.value = A1.MaxRow;
                c1.value = col.c1;
                c2.value = col.c2;
                return true;
            }

            return false;
        }

        if (node instanceof RowRangeNode) {
            RowRangeNode rr = (RowRangeNode) node;

            if (rr.sheetA == null && rr.book == null) {
                r1.value = rr.r1;
                r2.value = rr.r2;
                c1.value = 1;
                c2.value = A1.MaxCol;
                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * Joins the areas of each item in order, keeping duplicates and overlaps; the first error or
     * non-reference item stops the union.
     */
    private static CalcValue evalUnion(UnionNode un, EvalContext ctx) {
        List<Area> areas = new ArrayList<>();

        for (AstNode item : un.items) {
            CalcValue v = eval(item, ctx);

            if (v.isError()) {
                return v;
            }

            if (v.kind != CalcValueKind.Reference) {
                return CalcValue.ErrValue;
            }

            areas.addAll(v.reference.areas);
        }

        // Areas can only be empty here when the union has no items, which yields #NULL!.
        if (areas.size() == 0) {
            return CalcValue.ErrNull;
        }

        return CalcValue.ref(new RefValue(areas));
    }

    /**
     * Both sides are evaluated before either is checked, so a left error wins over a right error.
     */
    private static CalcValue evalIntersect(IntersectNode node, EvalContext ctx) {
        CalcValue l = eval(node.l, ctx);
        CalcValue r = eval(node.r, ctx);

        if (l.isError()) {
            return l;
        }

        if (r.isError()) {
            return r;
        }

        if (l.kind != CalcValueKind.Reference || r.kind != CalcValueKind.Reference) {
            return CalcValue.ErrValue;
        }

        List<Area> areas = new ArrayList<>();

        // Each pair of areas on the same sheet contributes its overlap; A1:C3 with B2:D4 gives
        // rows max(1,2)=2 to min(3,4)=3 and columns 2 to 3, that is B2:C3.
        for (Area a : l.reference.areas) {
            for (Area b : r.reference.areas) {
                if (a.sheet != b.sheet) {
                    continue;
                }

                int r1 = Math.max(a.r1, b.r1);
                int r2 = Math.min(a.r2, b.r2);
                int c1 = Math.max(a.c1, b.c1);
                int c2 = Math.min(a.c2, b.c2);

                if (r1 <= r2 && c1 <= c2) {
                    areas.add(new Area(a.sheet, r1, c1, r2, c2));
                }
            }
        }

        // No overlapping pair at all yields #NULL!.
        if (areas.size() == 0) {
            return CalcValue.ErrNull;
        }

        return CalcValue.ref(new RefValue(areas));
    }

    /**
     * Resolves a name by first looking in LET or LAMBDA locals, but only for unqualified names,
     * then in the workbook's defined names by sheet scope.
     */
    private static CalcValue evalName(NameNode nn, EvalContext ctx) {
        if (nn.book == null && nn.sheet == null && ctx.locals != null) {
            Out<CalcValue> local = new Out<>();

            if (ctx.locals.tryGet(nn.name, local)) {
                return local.value;
            }
        }

        if (nn.book != null) {
            throw new UnsupportedFormulaException(CalcDiagnosticKind.ExternalReference, "External name [" + nn.book + "]" + nn.name + ".");
        }

        // Scope defaults to the formula's own sheet; a sheet-qualified name uses that sheet's
        // index from sheetsByName, falling back to findSheetIndex, and #REF! if neither finds it.
        int scopeIndex = ctx.sheet.index;

        if (nn.sheet != null) {
            SheetModel sm = ctx.model.sheetsByName.get(nn.sheet);

            if (sm != null) {
                scopeIndex = sm.index;
            } else {
                int allIndex = ctx.model.findSheetIndex(nn.sheet);

                if (allIndex < 0) {
                    return CalcValue.ErrRef;
                }

                scopeIndex = allIndex;
            }
        }

        NameDef def = ctx.model.resolveName(nn.name, scopeIndex);

        if (def == null) {
            return CalcValue.ErrName;
        }

        // A definition that failed to parse earlier is not reparsed; the failure is reported again
        // on every lookup.
        if (def.parseFailed) {
            if (ctx.recalc != null) {
                ctx.recalc.reportNameParseFailed(def);
            }

            return CalcValue.ErrName;
        }

        // The body is parsed once and cached on the shared definition, so later evaluations reuse
        // the tree.
        if (def.ast == null) {
            try {
                // ODF names go through the OpenFormula parser, which drops an "of:=" prefix; all
                // others through the OOXML parser.
                def.ast = def.isOdf ? OdfFormulaParser.parse(def.body) : FormulaParser.parse(def.body);
            } catch (FormulaParseException e) {
                // The flag is stored so the next lookup takes the early exit above instead of
                // parsing again.
                def.parseFailed = true;

                if (ctx.recalc != null) {
                    ctx.recalc.reportNameParseFailed(def);
                }

                return CalcValue.ErrName;
            }
        }

        // Re-entering a name that is already being evaluated is treated as circular: it is
        // reported and yields 0 instead of recursing without end.
        if (def.evaluating) {
            if (ctx.recalc != null) {
                ctx.recalc.reportNameCircular(def);
            }

            return CalcValue.Zero;
        }

        // The flag lives on the shared definition, not on the thread, and the finally clears it
        // even when evaluation throws.
        def.evaluating = true;

        try {
            return eval(def.ast, ctx);
        } finally {
            def.evaluating = false;
        }
    }

    /**
     * Resolves a structured table reference to a single rectangular area. An unnamed reference
     * uses the first table in the map's iteration order that contains the formula's cell on the
     * same sheet.
     */
    private static CalcValue evalTableRef(TableRefNode tr, EvalContext ctx) {
        TableInfo table = null;

        if (tr.tableName == null) {
            for (TableInfo ti : ctx.model.tables.values()) {
                if (ti.sheet == ctx.sheet && ctx.row >= ti.r1 && ctx.row <= ti.r2 && ctx.col >= ti.c1 && ctx.col <= ti.c2) {
                    table = ti;
                    break;
                }
            }
        } else {
            table = ctx.model.tables.get(tr.tableName);
        }

        if (table == null) {
            return CalcValue.ErrName;
        }

        // Data rows exclude header and totals rows; a table on rows 1 to 10 with one header and
        // one totals row has data rows 2 to 9.
        int dataR1 = table.r1 + table.headerRows;
        int dataR2 = table.r2 - table.totalsRows;

        int r1;
        int r2;

        // Specifiers are checked in a fixed order: all, this row, headers with data, data with
        // totals, headers only, totals only, and otherwise data only.
        if (tr.all) {
            r1 = table.r1;
            r2 = table.r2;
        } else if (tr.thisRow) {
            // This-row references outside the data band, such as from a header cell, give #VALUE!.
            if (ctx.row < dataR1 || ctx.row > dataR2) {
                return CalcValue.ErrValue;
            }

            r1 = ctx.row;
            r2 = ctx.row;
        } else if (tr.headers && tr.data) {
            r1 = table.r1;
            r2 = dataR2;
        } else if (tr.data && tr.totals) {
            r1 = dataR1;
            r2 = table.r2;
        } else if (tr.headers) {
            if (table.headerRows < 1) {
                return CalcValue.ErrRef;
            }

            r1 = table.r1;
            // For the example table this is rows 1 to 1.
            r2 = table.r1 + table.headerRows - 1;
        } else if (tr.totals) {
            if (table.totalsRows < 1) {
                return CalcValue.ErrRef;
            }

            // For the example table this is rows 10 to 10.
            r1 = table.r2 - table.totalsRows + 1;
            r2 = table.r2;
        } else {
            r1 = dataR1;
            r2 = dataR2;
        }

        // An empty band gives #REF!; a table with only a header row on row 1 has dataR1 = 2 and
        // dataR2 = 1.
        if (r1 > r2) {
            return CalcValue.ErrRef;
        }

        int c1 = table.c1;
        int c2 = table.c2;

        // Column names are turned into offsets from the table's first column; with c1 = 3, a name
        // at index 2 maps to column 5.
        if (tr.col1 != null) {
            int idx1 = findTableColumn(table, tr.col1);

            if (idx1 < 0) {
                return CalcValue.ErrRef;
            }

            c1 = table.c1 + idx1;
            c2 = c1;

            if (tr.col2 != null) {
                int idx2 = findTableColumn(table, tr.col2);

                if (idx2 < 0) {
                    return CalcValue.ErrRef;
                }

                c2 = table.c1 + idx2;

                // A column pair given in reverse order is swapped so the area always runs left to
                // right.
                if (c2 < c1) {
                    int t = c1;
                    c1 = c2;
                    c2 = t;
                }
            }
        }

        return CalcValue.ref(new RefValue(new Area(table.sheet, r1, c1, r2, c2)));
    }

    /**
     * Returns the index of the first column whose name matches ignoring case, skipping null
     * entries, or -1 if none does.
     */
    private static int findTableColumn(TableInfo table, String name) {
        for (int i = 0; i < table.columns.size(); i++) {
            if (table.columns.get(i) != null && table.columns.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }

        return -1;
    }

    public static boolean isMultiRef(CalcValue v) {
        return v.kind == CalcValueKind.Reference && !v.reference.isSingleCell();
    }

    /**
     * Chooses between scalar and array evaluation. Arrays always force element-wise mode, and
     * multi-cell references do so only when ctx.arrayMode is set; otherwise both sides are reduced
     * to one cell by implicit intersection.
     */
    public static CalcValue applyBinary(BinOp op, CalcValue l, CalcValue r, EvalContext ctx) {
        boolean arrayOp = l.kind == CalcValueKind.Array || r.kind == CalcValueKind.Array
            || ctx.arrayMode && (isMultiRef(l) || isMultiRef(r));

        if (!arrayOp) {
            CalcValue a = derefScalar(l, ctx);
            CalcValue b = derefScalar(r, ctx);
            return applyScalarOp(op, a, b, ctx);
        }

        Out<CalcValue> err = new Out<>();

        // The left operand is converted first, and its error is returned before the right operand
        // is converted.
        CalcValue[][] la = toArrayOperand(l, ctx, err);

        if (err.value != null) {
            return err.value;
        }

        CalcValue[][] ra = toArrayOperand(r, ctx, err);

        if (err.value != null) {
            return err.value;
        }

        int rowsA = la.length;
        int colsA = rowsA > 0 ? la[0].length : 0;
        int rowsB = ra.length;
        int colsB = rowsB > 0 ? ra[0].length : 0;
        // The result takes the larger size in each direction: 1x3 with 2x1 broadcasts to 2x3,
        // while 2x3 with 3x2 gives 3x3, with #N/A wherever either side has no value.
        int rows = Math.max(rowsA, rowsB);
        int cols = Math.max(colsA, colsB);
        CalcValue[][] result = new CalcValue[rows][cols];

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                CalcValue a = broadcastGet(la, rowsA, colsA, i, j);
                CalcValue b = broadcastGet(ra, rowsB, colsB, i, j);

                if (a == null || b == null) {
                    result[i][j] = CalcValue.ErrNA;
                    continue;
                }

                result[i][j] = applyScalarOp(op, a, b, ctx);
            }
        }

        return CalcValue.arr(result);
    }

    /**
     * A dimension of size 1 is repeated along that axis; any other index past the end returns
     * null, which the caller turns into #N/A. Null cells read as Blank.
     */
    private static CalcValue broadcastGet(CalcValue[][] arr, int rows, int cols, int i, int j) {
        int r = rows == 1 ? 0 : i;
        int c = cols == 1 ? 0 : j;

        if (r >= rows || c >= cols) {
            return null;
        }

        return arr[r][c] != null ? arr[r][c] : CalcValue.Blank;
    }

    /**
     * Concatenation and comparisons pass errors through, checking the left operand first; all
     * other operators coerce both sides to numbers.
     */
    public static CalcValue applyScalarOp(BinOp op, CalcValue a, CalcValue b, EvalContext ctx) {
        if (op == BinOp.Concat) {
            if (a.isError()) return a;
            if (b.isError()) return b;

            // Both sides are turned into display text, so numbers concatenate as they would be
            // shown; a result over MaxTextLength gives #VALUE!.
            String s = Coercion.toDisplayText(a) + Coercion.toDisplayText(b);

            if (s.length() > MaxTextLength) {
                return CalcValue.ErrValue;
            }

            return CalcValue.str(s);
        }

        if (op == BinOp.Eq || op == BinOp.Ne || op == BinOp.Lt || op == BinOp.Le || op == BinOp.Gt || op == BinOp.Ge) {
            if (a.isError()) return a;
            if (b.isError()) return b;

            // The comparison result is only used by sign, so each operator reduces to a test
            // against 0.
            int cmp = Coercion.compare(a, b);

            switch (op) {
                case Eq:
                    return CalcValue.logical(cmp == 0);
                case Ne:
                    return CalcValue.logical(cmp != 0);
                case Lt:
                    return CalcValue.logical(cmp < 0);
                case Le:
                    return CalcValue.logical(cmp <= 0);
                case Gt:
                    return CalcValue.logical(cmp > 0);
                default:
                    return CalcValue.logical(cmp >= 0);
            }
        }

        // Numeric coercion follows the workbook's 1904 date setting; the left side is coerced and
        // checked before the right.
        CalcValue na = Coercion.toNumber(a, ctx.date1904());

        if (na.isError()) {
            return na;
        }

        CalcValue nb = Coercion.toNumber(b, ctx.date1904());

        if (nb.isError()) {
            return nb;
        }

        double x = na.number;
        double y = nb.number;
        double result;

        switch (op) {
            case Add:
                result = x + y;
                break;
            case Sub:
                result = x - y;
                break;
            case Mul:
                result = x * y;
                break;
            case Div:
                if (y == 0) {
                    return CalcValue.ErrDiv0;
                }

                result = x / y;
                break;
            // Every operator not matched above is computed as exponentiation; 0^0 gives #NUM! and
            // 0 raised to a negative power gives #DIV/0!.
            default:
                if (x == 0 && y == 0) return CalcValue.ErrNum;
                if (x == 0 && y < 0) return CalcValue.ErrDiv0;
                result = Math.pow(x, y);
                break;
        }

        // Overflow such as 1e308 * 10 gives infinity, and a negative base with a fractional power
        // such as (-8)^(1/3) gives NaN; both become #NUM!.
        if (Double.isNaN(result) || Double.isInfinite(result)) {
            return CalcValue.ErrNum;
        }

        return CalcValue.num(result);
    }

    /**
     * Applies a numeric function, choosing scalar or element-wise mode by the same rule as
     * applyBinary.
     */
    public static CalcValue unaryNumericMap(CalcValue v, EvalContext ctx, DoubleUnaryOperator map) {
        if (v.kind != CalcValueKind.Array && !(ctx.arrayMode && isMultiRef(v))) {
            return mapScalar(derefScalar(v, ctx), ctx, map);
        }

        Out<CalcValue> err = new Out<>();
        CalcValue[][] arr = toArrayOperand(v, ctx, err);

        if (err.value != null) {
            return err.value;
        }

        int rows = arr.length;
        int cols = rows > 0 ? arr[0].length : 0;
        CalcValue[][] result = new CalcValue[rows][cols];

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // Null array cells are passed as Blank so they are coerced like empty cells.
                result[i][j] = mapScalar(arr[i][j] != null ? arr[i][j] : CalcValue.Blank, ctx, map);
            }
        }

        return CalcValue.arr(result);
    }

    /**
     * Coerces one value to a number, returns any coercion error unchanged, and turns a NaN or
     * infinite result into #NUM!.
     */
    private static CalcValue mapScalar(CalcValue v, EvalContext ctx, DoubleUnaryOperator map) {
        CalcValue n = Coercion.toNumber(v, ctx.date1904());

        if (n.isError()) {
            return n;
        }

        double result = map.applyAsDouble(n.number);

        if (Double.isNaN(result) || Double.isInfinite(result)) {
            return CalcValue.ErrNum;
        }

        return CalcValue.num(result);
    }

    /**
     * Reduces a value to one scalar: references by implicit intersection, arrays to their top-left
     * element (null reads as Blank, an empty array gives #VALUE!), and everything else unchanged.
     */
    public static CalcValue derefScalar(CalcValue v, EvalContext ctx) {
        if (v.kind == CalcValueKind.Reference) {
            return implicitIntersect(v.reference, ctx);
        }

        if (v.kind == CalcValueKind.Array) {
            return v.array.length > 0 && v.array[0].length > 0 ? (v.array[0][0] != null ? v.array[0][0] : CalcValue.Blank) : CalcValue.ErrValue;
        }

        return v;
    }

    /**
     * Chooses one cell of a reference relative to the formula's cell. Several areas succeed only
     * if one of them on the formula's sheet contains that cell. A single area returns its only
     * cell, the same row of a one-column area, or the same column of a one-row area; a formula on
     * row 5 reading A1:A10 gets A5. Otherwise the formula's cell must lie inside.
     */
    private static CalcValue implicitIntersect(RefValue rv, EvalContext ctx) {
        if (rv.areas.size() != 1) {
            for (Area a : rv.areas) {
                if (a.sheet == ctx.sheet && a.contains(ctx.row, ctx.col)) {
                    return ctx.getCell(a.sheet, ctx.row, ctx.col);
                }
            }

            return CalcValue.ErrValue;
        }

        Area area = rv.areas.get(0);

        if (area.isSingleCell()) {
            return ctx.getCell(area.sheet, area.r1, area.c1);
        }

        if (area.c1 == area.c2 && ctx.row >= area.r1 && ctx.row <= area.r2) {
            return ctx.getCell(area.sheet, ctx.row, area.c1);
        }

        if (area.r1 == area.r2 && ctx.col >= area.c1 && ctx.col <= area.c2) {
            return ctx.getCell(area.sheet, area.r1, ctx.col);
        }

        if (area.contains(ctx.row, ctx.col)) {
            return ctx.getCell(area.sheet, ctx.row, ctx.col);
        }

        return CalcValue.ErrValue;
    }

    /**
     * Turns a value into a 2D array. Arrays are returned as is, a single-area reference is copied
     * cell by cell in row-major order, and any other non-error value becomes 1x1. Errors and
     * multi-area references are reported through the out parameter with a null return.
     */
    public static CalcValue[][] toArrayOperand(CalcValue v, EvalContext ctx, Out<CalcValue> error) {
        error.value = null;

        if (v.kind == CalcValueKind.Array) {
            return v.array;
        }

        if (v.kind == CalcValueKind.Reference) {
            if (!v.reference.isSingleArea()) {
                error.value = CalcValue.ErrValue;
                return null;
            }

            Area a = clampArea(v.reference.first());
            // Long arithmetic keeps a full-sheet row count times column count from overflowing int
            // before the limit check.
            long cells = (long) a.rowCount() * a.colCount();

            if (cells > MaxMaterializedCells) {
                throw new UnsupportedFormulaException(CalcDiagnosticKind.EvaluationError, "Range too large to calculate as an array.");
            }

            // The recalc engine is told about the whole area before any of its cells are read.
            if (ctx.recalc != null) {
                ctx.recalc.prepareArea(a);
            }

            CalcValue[][] arr = new CalcValue[a.rowCount()][a.colCount()];

            for (int i = 0; i < a.rowCount(); i++) {
                for (int j = 0; j < a.colCount(); j++) {
                    arr[i][j] = ctx.getCell(a.sheet, a.r1 + i, a.c1 + j);
                }
            }

            return arr;
        }

        if (v.isError()) {
            error.value = v;
            return null;
        }

        CalcValue[][] single = new CalcValue[1][1];
        single[0][0] = v;
        return single;
    }

    /**
     * Trims only bounds that reach A1.MaxRow or A1.MaxCol down to the sheet's maxRow or maxCol,
     * never below the start. For example, A:A on a sheet with maxRow 120 becomes A1:A120, and with
     * maxRow 0 it becomes A1:A1. An unchanged area is returned as the same instance.
     */
    public static Area clampArea(Area a) {
        int r2 = a.r2;
        int c2 = a.c2;

        if (a.r2 >= A1.MaxRow) {
            r2 = Math.max(a.r1, Math.min(a.r2, a.sheet.maxRow));
        }

        if (a.c2 >= A1.MaxCol) {
            c2 = Math.max(a.c1, Math.min(a.c2, a.sheet.maxCol));
        }

        if (r2 == a.r2 && c2 == a.c2) {
            return a;
        }

        return new Area(a.sheet, a.r1, a.c1, r2, c2);
    }
}
