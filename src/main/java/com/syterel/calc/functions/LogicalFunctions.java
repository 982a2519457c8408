/*
 * Registers the spreadsheet logical functions with FunctionRegistry and implements them as
 * stateless static helpers. TRUE, FALSE, NOT, AND, OR and XOR receive already evaluated argument
 * values. IF, IFS, SWITCH, IFERROR, IFNA and CHOOSE are added with addLazy and receive the
 * unevaluated AstNode arguments. They evaluate a condition, index or tested value first and then,
 * apart from IF over an array condition, only the one argument whose value they return.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcErrorType;
import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.Coercion;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Evaluator;
import com.syterel.calc.engine.NeedsDependencyException;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutBool;
import com.syterel.calc.engine.OutDouble;
import com.syterel.calc.parsing.AstNode;
import com.syterel.calc.parsing.MissingNode;

import java.util.List;

/**
 * Logical and conditional functions.
 *
 * <p>AND/OR/XOR accept cells/ranges within arguments (range aggregation). IF/IFS/SWITCH/IFERROR/IFNA/CHOOSE are
 * lazy to avoid evaluating the dead branch.
 */
public final class LogicalFunctions {

    private LogicalFunctions() {
    }

    /**
     * Eager entries are lambdas over a CalcValue array and the EvalContext; lazy entries take a
     * List of AstNode and the context, matching the helper signatures below.
     */
    public static void register() {
        FunctionRegistry.add("TRUE", 0, 0, (a, c) -> CalcValue.True);
        FunctionRegistry.add("FALSE", 0, 0, (a, c) -> CalcValue.False);
        FunctionRegistry.add("NOT", 1, 1, (a, c) -> {
            OutBool b = new OutBool();
            // Fx.logical fills b and hands back a non-null error value when the argument cannot be
            // read as a logical; NOT returns that error unchanged.
            var err = Fx.logical(a[0], c, b);
            return err != null ? err : CalcValue.logical(!b.value);
        });
        // The mode number picks the final reduction in andOrXor: 0 gives AND, 1 gives OR, and any
        // other value gives XOR.
        FunctionRegistry.add("AND", 1, 255, (a, c) -> andOrXor(a, c, 0));
        FunctionRegistry.add("OR", 1, 255, (a, c) -> andOrXor(a, c, 1));
        FunctionRegistry.add("XOR", 1, 255, (a, c) -> andOrXor(a, c, 2));
        FunctionRegistry.addLazy("IF", 1, 3, LogicalFunctions::ifFn);
        FunctionRegistry.addLazy("IFS", 2, 254, LogicalFunctions::ifs);
        FunctionRegistry.addLazy("SWITCH", 3, 254, LogicalFunctions::switchFn);
        FunctionRegistry.addLazy("IFERROR", 2, 2, (a, c) -> ifError(a, c, false));
        FunctionRegistry.addLazy("IFNA", 2, 2, (a, c) -> ifError(a, c, true));
        FunctionRegistry.addLazy("CHOOSE", 2, 255, LogicalFunctions::choose);
    }

    /**
     * Streams every value of every argument through Fx.forEachValue, keeping a running AND, a
     * running OR and a count of true values. The first error ends the scan and is returned as the
     * result. Blanks and other kinds fall to the default case and are skipped without counting.
     */
    private static CalcValue andOrXor(CalcValue[] args, EvalContext ctx, int mode) {
        // Single-element arrays act as mutable cells, because the lambda below may only capture
        // effectively final locals.
        boolean[] any = {false};
        boolean[] resultAnd = {true};
        boolean[] resultOr = {false};
        int[] trueCount = {0};
        for (CalcValue arg : args) {
            var err = Fx.forEachValue(arg, ctx, true, (v, fromRange) -> {
                if (v.isError()) return v;
                boolean b;
                switch (v.kind) {
                    case Logical:
                        b = v.logical;
                        break;
                    case Number:
                        b = v.number != 0;
                        break;
                    case Text: {
                        if (fromRange) return null; // text inside a range is ignored
                        CalcValue lb = Coercion.toLogical(v);
                        if (lb.isError()) {
                            OutDouble d = new OutDouble();
                            // Text that is not a logical word is tried as a number, using the
                            // context's 1904 date setting; text that is neither gives #VALUE!.
                            if (Coercion.tryTextToNumber(v.text, ctx.date1904(), d)) {
                                b = d.value != 0;
                                break;
                            }
                            return CalcValue.ErrValue;
                        }
                        b = lb.logical;
                        break;
                    }
                    default:
                        return null;
                }
                any[0] = true;
                resultAnd[0] = resultAnd[0] && b;
                resultOr[0] = resultOr[0] || b;
                if (b) trueCount[0]++;
                return null;
            });
            if (err != null) return err;
        }
        // If no value was counted, for example when a range holds only text and blanks, the result
        // is #VALUE! rather than a default truth value.
        if (!any[0]) return CalcValue.ErrValue;
        switch (mode) {
            case 0:
                return CalcValue.logical(resultAnd[0]);
            case 1:
                return CalcValue.logical(resultOr[0]);
            default:
                // XOR is true for an odd count of true values: XOR(TRUE, 1, 0) counts 2 and
                // returns FALSE.
                return CalcValue.logical(trueCount[0] % 2 == 1);
        }
    }

    private static CalcValue ifFn(List<AstNode> args, EvalContext ctx) {
        // The condition is evaluated exactly once, so the array check and the scalar path below
        // both work on the same value.
        CalcValue cond = Evaluator.eval(args.get(0), ctx);

        // Array condition (or multi-cell reference in array mode) → elementwise conditional.
        if (cond.kind == CalcValueKind.Array || (ctx.arrayMode && Evaluator.isMultiRef(cond))) {
            return arrayIf(cond, args, ctx);
        }

        // A reference is reduced to one value before coercion, and a condition that cannot become
        // a logical is returned as the error result.
        CalcValue condScalar = Evaluator.derefScalar(cond, ctx);
        CalcValue condLogical = Coercion.toLogical(condScalar);
        if (condLogical.isError()) return condLogical;

        if (condLogical.logical) {
            if (args.size() >= 2 && !(args.get(1) instanceof MissingNode)) return Evaluator.eval(args.get(1), ctx);
            return CalcValue.Zero; // IF(TRUE,) → 0
        }
        if (args.size() < 3) return CalcValue.False; // IF(FALSE,..) with no else → FALSE
        if (args.get(2) instanceof MissingNode) return CalcValue.Zero; // IF(FALSE,,) → 0
        return Evaluator.eval(args.get(2), ctx);
    }

    // IF over a materialised array operand: elementwise select between the two branch values (each a scalar or
    // an array; an omitted value gives 0, a missing else branch gives FALSE).
    private static CalcValue arrayIf(CalcValue cond, List<AstNode> args, EvalContext ctx) {
        // The one Out holder is reused for all three conversions, so it must be checked straight
        // after each call. Unlike the scalar path, both branches are evaluated here, because
        // different elements can pick different branches.
        Out<CalcValue> err = new Out<>();
        CalcValue[][] condArr = Evaluator.toArrayOperand(cond, ctx, err);
        if (err.value != null) return err.value;

        CalcValue trueVal = args.size() > 1 && !(args.get(1) instanceof MissingNode) ? Evaluator.eval(args.get(1), ctx) : CalcValue.Zero;
        CalcValue falseVal = args.size() > 2 ? (args.get(2) instanceof MissingNode ? CalcValue.Zero : Evaluator.eval(args.get(2), ctx)) : CalcValue.False;

        CalcValue[][] trueArr = Evaluator.toArrayOperand(trueVal, ctx, err);
        if (err.value != null) return err.value;
        CalcValue[][] falseArr = Evaluator.toArrayOperand(falseVal, ctx, err);
        if (err.value != null) return err.value;

        // The result takes the largest row count and column count among the three operands. A 3x1
        // condition with a 1x4 true branch yields 3x4. An operand with 2 rows against 3 leaves the
        // third row as #N/A through broadcastGet.
        int rows = Math.max(condArr.length, Math.max(trueArr.length, falseArr.length));
        int cols = Math.max(condArr.length > 0 ? condArr[0].length : 0,
                Math.max(trueArr.length > 0 ? trueArr[0].length : 0, falseArr.length > 0 ? falseArr[0].length : 0));

        CalcValue[][] result = new CalcValue[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                CalcValue cv = broadcastGet(condArr, i, j);
                // Errors are kept per element, so one bad condition cell does not fail the whole
                // array.
                if (cv == null) { result[i][j] = CalcValue.ErrNA; continue; }
                if (cv.isError()) { result[i][j] = cv; continue; }
                CalcValue cl = Coercion.toLogical(cv);
                if (cl.isError()) { result[i][j] = cl; continue; }
                CalcValue picked = broadcastGet(cl.logical ? trueArr : falseArr, i, j);
                result[i][j] = picked != null ? picked : CalcValue.ErrNA;
            }
        }
        return CalcValue.arr(result);
    }

    // Read element (i,j), broadcasting a single row or column; out-of-range → null (the caller maps that to #N/A).
    private static CalcValue broadcastGet(CalcValue[][] arr, int i, int j) {
        int rows = arr.length;
        int cols = rows > 0 ? arr[0].length : 0;
        // A lone row or column is repeated: for a 1x4 array, (i=2, j=3) reads arr[0][3]. An empty
        // array has no columns, so every read returns null.
        int r = rows == 1 ? 0 : i;
        int c = cols == 1 ? 0 : j;
        if (r >= rows || c >= cols) return null;
        // Empty slots read as Blank, which keeps null reserved for out-of-range reads.
        return arr[r][c] != null ? arr[r][c] : CalcValue.Blank;
    }

    private static CalcValue ifs(List<AstNode> args, EvalContext ctx) {
        // Arguments are read as condition and value pairs, and evaluation stops at the first true
        // condition. A trailing unpaired argument is never evaluated, because the loop requires i
        // + 1 < size. When no condition is true, the result is #N/A.
        for (int i = 0; i + 1 < args.size(); i += 2) {
            CalcValue cond = Evaluator.derefScalar(Evaluator.eval(args.get(i), ctx), ctx);
            CalcValue l = Coercion.toLogical(cond);
            if (l.isError()) return l;
            if (l.logical)
                return args.get(i + 1) instanceof MissingNode ? CalcValue.Zero : Evaluator.eval(args.get(i + 1), ctx);
        }
        return CalcValue.ErrNA;
    }

    private static CalcValue switchFn(List<AstNode> args, EvalContext ctx) {
        // An error in the tested expression is returned before any candidate is evaluated.
        CalcValue expr = Evaluator.derefScalar(Evaluator.eval(args.get(0), ctx), ctx);
        if (expr.isError()) return expr;
        int i;
        // After the expression, arguments pair as candidate and result, and a leftover odd
        // argument is the default. SWITCH(x,1,"a",2,"b","c") has 6 arguments, so it tests i=1 and
        // i=3, then i=5 is the default "c". With 5 arguments nothing is left over, and a miss
        // gives #N/A.
        for (i = 1; i + 1 < args.size(); i += 2) {
            CalcValue candidate = Evaluator.derefScalar(Evaluator.eval(args.get(i), ctx), ctx);
            // A candidate error is returned even when a later candidate would have matched.
            if (candidate.isError()) return candidate;
            if (Coercion.compare(expr, candidate) == 0 && sameTypeClass(expr, candidate))
                return args.get(i + 1) instanceof MissingNode ? CalcValue.Zero : Evaluator.eval(args.get(i + 1), ctx);
        }
        if (i < args.size())
            return args.get(i) instanceof MissingNode ? CalcValue.Zero : Evaluator.eval(args.get(i), ctx);
        return CalcValue.ErrNA;
    }

    // Same value family for comparison: numbers with blanks, text with blanks, logicals match logicals, errors
    // match errors — so TRUE doesn't equal 1.
    private static boolean sameTypeClass(CalcValue a, CalcValue b) {
        if (a.kind == b.kind) return true;
        // Blank counts as numeric here and as text below, so a blank can pair with a number or
        // with text but never with a logical.
        boolean aNum = a.kind == CalcValueKind.Number || a.kind == CalcValueKind.Blank;
        boolean bNum = b.kind == CalcValueKind.Number || b.kind == CalcValueKind.Blank;
        if (aNum && bNum) return true;
        boolean aText = a.kind == CalcValueKind.Text || a.kind == CalcValueKind.Blank;
        boolean bText = b.kind == CalcValueKind.Text || b.kind == CalcValueKind.Blank;
        return aText && bText;
    }

    private static CalcValue ifError(List<AstNode> args, EvalContext ctx, boolean naOnly) {
        CalcValue v;
        try {
            // The first argument is always evaluated; the fallback is evaluated only when its
            // error is handled.
            v = Evaluator.derefScalar(Evaluator.eval(args.get(0), ctx), ctx);
        } catch (NeedsDependencyException ex) {
            // Dependency requests propagate unchanged; they are not errors to be handled here.
            throw ex;
        }
        // IFNA passes every error other than NA through unchanged, while IFERROR handles every
        // error; values that are not errors are always returned as they are.
        boolean isHandled = v.isError() && (!naOnly || v.errorType == CalcErrorType.NA);
        if (!isHandled) return v;
        // An omitted fallback yields 0.
        return args.get(1) instanceof MissingNode ? CalcValue.Zero : Evaluator.eval(args.get(1), ctx);
    }

    private static CalcValue choose(List<AstNode> args, EvalContext ctx) {
        CalcValue idxVal = Evaluator.derefScalar(Evaluator.eval(args.get(0), ctx), ctx);
        CalcValue n = Coercion.toNumber(idxVal, ctx.date1904());
        if (n.isError()) return n;
        // Truncation means 2.7 selects argument 2 and -0.5 becomes 0. A value beyond the int range
        // saturates in the cast and then fails the bounds check.
        int index = (int) (n.number < 0 ? Math.ceil(n.number) : Math.floor(n.number)); // truncation toward zero
        // Argument 0 is the index itself, so the valid indices run from 1 to size-1. Anything
        // outside that range gives #VALUE!.
        if (index < 1 || index >= args.size()) return CalcValue.ErrValue;
        return Evaluator.eval(args.get(index), ctx);
    }
}
