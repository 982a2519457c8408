/*
 * Implements the spreadsheet functions that take unevaluated argument trees, binding names in
 * LocalScope chains and evaluating bodies through Evaluator. LET and LAMBDA build a scope or a
 * LambdaDef value. The array functions evaluate their inputs in array mode and convert them with
 * Fx.matrix. They then obtain a lambda through resolveLambdaArg and call invokeLambda once per
 * cell, row, column or position. invokeLambda either forwards to a named builtin or binds
 * parameters in a fresh scope whose parent is the lambda's captured scope, raising the depth
 * counter each time.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.Coercion;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Evaluator;
import com.syterel.calc.engine.LambdaDef;
import com.syterel.calc.engine.LocalScope;
import com.syterel.calc.engine.Out;
import com.syterel.calc.parsing.AstNode;
import com.syterel.calc.parsing.NameNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/// Lazy definitions (LET, LAMBDA, MAP, REDUCE, SCAN, BYROW, BYCOL, MAKEARRAY, ISOMITTED)
/// and the lambda invocation core used by HOFs and named-lambda calls.
public final class LetLambdaFunctions {

    /// Lambda invocation depth cap (recursive LAMBDAs).
    private static final int MaxLambdaDepth = 512;

    private LetLambdaFunctions() {
    }

    /**
     * Lazy entries receive raw ASTs, so the callee decides what to evaluate and when. ISOMITTED is
     * eager: its argument arrives evaluated, and it is TRUE for the Missing value that
     * invokeLambda binds to parameters a caller left out.
     */
    public static void register() {

        FunctionRegistry.addLazy("LET", 3, 254, LetLambdaFunctions::let);
        FunctionRegistry.addLazy("LAMBDA", 1, 254, LetLambdaFunctions::lambda);
        FunctionRegistry.addLazy("MAP", 2, 254, LetLambdaFunctions::map);
        FunctionRegistry.addLazy("REDUCE", 3, 3, LetLambdaFunctions::reduce);
        FunctionRegistry.addLazy("SCAN", 3, 3, LetLambdaFunctions::scan);
        FunctionRegistry.addLazy("BYROW", 2, 2,
                (args, ctx) -> byRowCol(args, ctx, true));
        FunctionRegistry.addLazy("BYCOL", 2, 2,
                (args, ctx) -> byRowCol(args, ctx, false));
        FunctionRegistry.addLazy("MAKEARRAY", 3, 3, LetLambdaFunctions::makeArray);

        FunctionRegistry.add("ISOMITTED", 1, 1,
                (args, ctx) -> CalcValue.logical(args[0].isMissing()));
    }

    /*────────────── LET ──────────────*/

    private static CalcValue let(List<AstNode> args, EvalContext ctx) {

        // LET needs name/value pairs plus one body, so the count must be odd and at least 3; an
        // even count means a pair lacks its value or the body is absent.
        if (args.size() < 3 || (args.size() % 2) == 0) {
            return CalcValue.ErrValue;
        }

        LocalScope scope = new LocalScope(ctx.locals);
        EvalContext inner = ctx.withLocals(scope);
        // The bound i + 1 < size - 1 stops before the body. For LET(x, 1, y, x + 1, y * 2) size is
        // 5: i = 0 binds x, i = 2 binds y, and i = 4 fails the test, leaving index 4 as the body.
        for (int i = 0; i + 1 < args.size() - 1; i += 2) {

            NameNode name = args.get(i) instanceof NameNode ? (NameNode) args.get(i) : null;
            // Only a bare unqualified name can be bound; a sheet- or book-qualified reference, or
            // any other expression, yields #VALUE!.
            if (name == null || name.sheet != null || name.book != null) {
                return CalcValue.ErrValue;
            }

            // Values are evaluated in inner, whose scope is being filled, so each binding sees the
            // ones set before it (y above sees x).
            scope.set(name.name, Evaluator.eval(args.get(i + 1), inner));
        }

        return Evaluator.eval(args.get(args.size() - 1), inner);
    }

    /*────────────── LAMBDA (definition) ──────────────*/

    private static CalcValue lambda(List<AstNode> args, EvalContext ctx) {

        List<String> parameters = new ArrayList<>();
        // Every argument but the last names a parameter, in order; with a single argument the
        // lambda has no parameters.
        for (int i = 0; i < args.size() - 1; ++i) {

            NameNode name = args.get(i) instanceof NameNode ? (NameNode) args.get(i) : null;
            if (name == null || name.sheet != null || name.book != null) {
                return CalcValue.ErrValue;
            }

            parameters.add(name.name);
        }

        LambdaDef def = new LambdaDef();
        def.parameters = parameters;
        // The body stays an unevaluated tree and runs only when invokeLambda is called.
        def.body = args.get(args.size() - 1);
        // Keeping the defining scope lets the body later read names from an enclosing LET or outer
        // lambda call.
        def.captured = ctx.locals;

        return CalcValue.makeLambda(def);
    }

    /*────────────── Lambda invocation ──────────────*/

    /// Invokes a lambda value (user-defined or builtin-as-lambda) with already-evaluated arguments.
    public static CalcValue invokeLambda(CalcValue lambdaValue, CalcValue[] callArgs, EvalContext ctx) {

        LambdaDef def = lambdaValue.lambda;
        if (def == null) {
            return CalcValue.ErrValue;
        }

        // Builtin-as-lambda: just call the builtin with the given args.
        if (def.builtinName != null) {
            // Neither the depth cap nor the parameter-count check applies on this path; the
            // arguments go to the builtin as given.
            CalcValue[] argArray = new CalcValue[callArgs.length];
            for (int i = 0; i < callArgs.length; ++i) {
                argArray[i] = callArgs[i];
            }

            return FunctionRegistry.invokeByName(def.builtinName, argArray, ctx);
        }

        // Each nested user-lambda call raises lambdaDepth by one (see inner below), so runaway
        // recursion stops with #NUM! at 512 levels rather than growing the Java stack.
        if (ctx.lambdaDepth >= MaxLambdaDepth) {
            return CalcValue.ErrNum;
        }

        // Too many arguments is an error, but too few is allowed: parameters past the end of
        // callArgs are bound to Missing, which ISOMITTED detects.
        if (callArgs.length > def.parameters.size()) {
            return CalcValue.ErrValue;
        }

        // The parent is the captured definition scope, not the caller's, so the body sees names
        // from where the lambda was written. A lambda made outside any LET captured no LocalScope
        // and gets a null parent.
        LocalScope scope = new LocalScope(
                def.captured instanceof LocalScope ? (LocalScope) def.captured : null);

        for (int i = 0; i < def.parameters.size(); ++i) {
            scope.set(def.parameters.get(i), i < callArgs.length ? callArgs[i] : CalcValue.Missing);
        }

        EvalContext inner = ctx.withLocals(scope);
        inner.lambdaDepth = ctx.lambdaDepth + 1;
        return Evaluator.eval(def.body, inner);
    }

    /// Resolves an argument that may be a bare lambda name (builtin or local): returns a lambda value
    /// without evaluating locals/functions.
    public static CalcValue resolveLambdaArg(AstNode node, EvalContext ctx) {

        NameNode name = node instanceof NameNode ? (NameNode) node : null;
        if (name != null && name.sheet == null && name.book == null) {

            // Locals are looked up with the name as written, builtins by the upper-cased name;
            // because locals are checked first, a matching local wins over a builtin.
            String upper = name.name.toUpperCase(Locale.ROOT);

            // Local lambda (or any local): return its bound value.
            Out<CalcValue> localOut = new Out<>();
            boolean isLocal = false;
            CalcValue localValue = null;
            if (ctx.locals != null) {
                isLocal = ctx.locals.tryGet(name.name, localOut);
                localValue = localOut.value;
            }

            if (isLocal) {
                return localValue;
            }

            // Bare known function → builtin-as-lambda.
            if (FunctionRegistry.isKnown(upper)) {
                LambdaDef def = new LambdaDef();
                def.builtinName = upper;
                return CalcValue.makeLambda(def);
            }
        }

        // Anything else, including qualified and unknown names, is evaluated normally; callers
        // then reject results that are not lambdas.
        return Evaluator.eval(node, ctx);
    }

    /*────────────── Higher-order functions ──────────────*/

    private static CalcValue map(List<AstNode> args, EvalContext ctx) {

        // Every argument before the last is an array; the last is the lambda.
        int arrayCount = args.size() - 1;
        if (arrayCount < 1) {
            return CalcValue.ErrValue;
        }

        CalcValue lambda = resolveLambdaArg(args.get(args.size() - 1), ctx);
        if (lambda.isError()) {
            return lambda;
        }

        if (lambda.kind != CalcValueKind.Lambda) {
            return CalcValue.ErrValue;
        }

        CalcValue[][][] matrices = new CalcValue[arrayCount][][];
        // Sizes start at 1 and grow to the largest row and column counts among the inputs.
        int rows = 1;
        int cols = 1;
        for (int i = 0; i < arrayCount; ++i) {

            CalcValue v = Evaluator.eval(args.get(i), ctx.withArrayMode(true));

            Out<CalcValue[][]> matrixOut = new Out<>();
            CalcValue err = Fx.matrix(v, ctx, matrixOut);
            if (err != null) {
                return err;
            }

            matrices[i] = matrixOut.value;
            rows = Math.max(rows, matrices[i].length);
            cols = Math.max(cols, matrices[i].length > 0 ? matrices[i][0].length : 0);
        }

        CalcValue[][] result = new CalcValue[rows][cols];
        // One argument array is refilled for every cell; both invokeLambda paths read its values
        // out, into a copy or a new scope, before the next fill.
        CalcValue[] elementArgs = new CalcValue[arrayCount];
        for (int r = 0; r < rows; ++r) {
            for (int c = 0; c < cols; ++c) {

                boolean outOfRange = false;
                for (int i = 0; i < arrayCount; ++i) {

                    int mr = matrices[i].length;
                    int mc = mr > 0 ? matrices[i][0].length : 0;
                    // A dimension of size 1 is repeated across the result; any other size must
                    // cover the position. With A 3×1 and B 1×2 the result is 3×2, A's column
                    // repeated across both columns and B's row down all three rows. With A 2×2 and
                    // B 3×1, row index 2 is past A's end, so those cells become #N/A.
                    int rr = mr == 1 ? 0 : r;
                    int cc = mc == 1 ? 0 : c;
                    if (rr >= mr || cc >= mc) {
                        outOfRange = true;
                        break;
                    }

                    // Null matrix cells are passed as Blank, here and in the other array
                    // functions.
                    elementArgs[i] = matrices[i][rr][cc] != null
                            ? matrices[i][rr][cc] : CalcValue.Blank;
                }

                result[r][c] = outOfRange ? CalcValue.ErrNA : invokeLambda(lambda, elementArgs, ctx);
            }
        }

        return CalcValue.arr(result);
    }

    private static CalcValue reduce(List<AstNode> args, EvalContext ctx) {

        // The initial value goes through derefScalar before the first call; an error there is
        // returned at once.
        CalcValue accumulator = Evaluator.derefScalar(Evaluator.eval(args.get(0), ctx), ctx);
        if (accumulator.isError()) {
            return accumulator;
        }

        Out<CalcValue[][]> valuesOut = new Out<>();
        CalcValue err = Fx.matrix(Evaluator.eval(args.get(1), ctx.withArrayMode(true)), ctx, valuesOut);
        if (err != null) {
            return err;
        }

        CalcValue[][] values = valuesOut.value;
        CalcValue lambda = resolveLambdaArg(args.get(2), ctx);
        if (lambda.kind != CalcValueKind.Lambda) {
            return lambda.isError() ? lambda : CalcValue.ErrValue;
        }

        int rows = values.length;
        int cols = rows > 0 ? values[0].length : 0;
        // Cells are folded row by row, left to right; with an empty array the lambda never runs
        // and the initial value is returned.
        for (int r = 0; r < rows; ++r) {
            for (int c = 0; c < cols; ++c) {

                accumulator = invokeLambda(lambda, new CalcValue[] {
                        accumulator, values[r][c] != null ? values[r][c] : CalcValue.Blank
                }, ctx);

                // The first error from the lambda ends the fold and becomes the result.
                if (accumulator.isError()) {
                    return accumulator;
                }
            }
        }

        return accumulator;
    }

    private static CalcValue scan(List<AstNode> args, EvalContext ctx) {

        CalcValue accumulator = Evaluator.derefScalar(Evaluator.eval(args.get(0), ctx), ctx);
        if (accumulator.isError()) {
            return accumulator;
        }

        Out<CalcValue[][]> valuesOut = new Out<>();
        CalcValue err = Fx.matrix(Evaluator.eval(args.get(1), ctx.withArrayMode(true)), ctx, valuesOut);
        if (err != null) {
            return err;
        }

        CalcValue[][] values = valuesOut.value;
        CalcValue lambda = resolveLambdaArg(args.get(2), ctx);
        if (lambda.kind != CalcValueKind.Lambda) {
            return lambda.isError() ? lambda : CalcValue.ErrValue;
        }

        int rows = values.length;
        int cols = rows > 0 ? values[0].length : 0;
        CalcValue[][] result = new CalcValue[rows][cols];
        for (int r = 0; r < rows; ++r) {
            for (int c = 0; c < cols; ++c) {

                // Unlike REDUCE, an error does not end the loop: it is stored and passed on as the
                // accumulator to every following call.
                accumulator = invokeLambda(lambda, new CalcValue[] {
                        accumulator, values[r][c] != null ? values[r][c] : CalcValue.Blank
                }, ctx);

                result[r][c] = accumulator;
            }
        }

        return CalcValue.arr(result);
    }

    private static CalcValue byRowCol(List<AstNode> args, EvalContext ctx, boolean byRow) {

        Out<CalcValue[][]> valuesOut = new Out<>();
        CalcValue err = Fx.matrix(Evaluator.eval(args.get(0), ctx.withArrayMode(true)), ctx, valuesOut);
        if (err != null) {
            return err;
        }

        CalcValue[][] values = valuesOut.value;
        CalcValue lambda = resolveLambdaArg(args.get(1), ctx);
        if (lambda.kind != CalcValueKind.Lambda) {
            return lambda.isError() ? lambda : CalcValue.ErrValue;
        }

        int rows = values.length;
        int cols = rows > 0 ? values[0].length : 0;
        // BYROW yields a rows×1 column, calling the lambda once per row with that row as a 1×cols
        // array; BYCOL yields a 1×cols row from rows×1 column slices.
        if (byRow) {

            CalcValue[][] result = new CalcValue[rows][1];
            for (int r = 0; r < rows; ++r) {

                CalcValue[][] slice = new CalcValue[1][cols];
                for (int c = 0; c < cols; ++c) {
                    slice[0][c] = values[r][c] != null ? values[r][c] : CalcValue.Blank;
                }

                result[r][0] = invokeLambda(lambda, new CalcValue[] { CalcValue.arr(slice) }, ctx);
            }

            return CalcValue.arr(result);
        } else {

            CalcValue[][] colResult = new CalcValue[1][cols];
            for (int c = 0; c < cols; ++c) {

                CalcValue[][] slice = new CalcValue[rows][1];
                for (int r = 0; r < rows; ++r) {
                    slice[r][0] = values[r][c] != null ? values[r][c] : CalcValue.Blank;
                }

                colResult[0][c] = invokeLambda(lambda, new CalcValue[] { CalcValue.arr(slice) }, ctx);
            }

            return CalcValue.arr(colResult);
        }
    }

    private static CalcValue makeArray(List<AstNode> args, EvalContext ctx) {

        CalcValue rowsValue = Evaluator.derefScalar(Evaluator.eval(args.get(0), ctx), ctx);
        CalcValue colsValue = Evaluator.derefScalar(Evaluator.eval(args.get(1), ctx), ctx);
        CalcValue rn = Coercion.toNumber(rowsValue, ctx.date1904());
        CalcValue cn = Coercion.toNumber(colsValue, ctx.date1904());
        // Both sizes are coerced before either is checked; a rows error is reported ahead of a
        // cols error.
        if (rn.isError()) {
            return rn;
        }

        if (cn.isError()) {
            return cn;
        }

        // Counts are truncated toward zero: 2.9 gives 2 and -0.5 gives 0, which the check below
        // rejects.
        int rows = (int) (rn.number < 0 ? Math.ceil(rn.number) : Math.floor(rn.number));
        int cols = (int) (cn.number < 0 ? Math.ceil(cn.number) : Math.floor(cn.number));
        // The product is taken in long so a large rows × cols cannot overflow int before it is
        // compared with the 4,000,000-cell cap.
        if (rows < 1 || cols < 1 || (long) rows * cols > 4_000_000L) {
            return CalcValue.ErrValue;
        }

        CalcValue lambda = resolveLambdaArg(args.get(2), ctx);
        if (lambda.kind != CalcValueKind.Lambda) {
            return lambda.isError() ? lambda : CalcValue.ErrValue;
        }

        CalcValue[][] result = new CalcValue[rows][cols];
        for (int r = 0; r < rows; ++r) {
            for (int c = 0; c < cols; ++c) {
                // The lambda receives 1-based indices, so the top-left cell calls it with (1, 1).
                result[r][c] = invokeLambda(lambda,
                        new CalcValue[] { CalcValue.num(r + 1), CalcValue.num(c + 1) }, ctx);
            }
        }

        return CalcValue.arr(result);
    }
}
