/*
 * Holds one static map from function name to FunctionDef, filled when the class loads, and
 * dispatches formula calls through it. The static initializer runs each category's register
 * method, then marks unsupported names, array-argument masks and liftable flags on the entries
 * already present. invoke resolves a FuncNode: names not in the map fall back to a Lambda value
 * held by that name, lazy functions receive the raw argument nodes, and eager functions receive
 * values evaluated per argument in array or caller mode and may be lifted element-wise by
 * invokeLifted. invokeByName serves callers that already hold evaluated values.
 */
package com.syterel.calc.functions;

import com.syterel.calc.CalcDiagnosticKind;
import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Evaluator;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.UnsupportedFormulaException;
import com.syterel.calc.parsing.AstNode;
import com.syterel.calc.parsing.FuncNode;
import com.syterel.calc.parsing.LiteralNode;
import com.syterel.calc.parsing.NameNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Central name -> function registry. */
public final class FunctionRegistry {
    /**
     * Keys are matched exactly as given, so lookups are case-sensitive; registering a name that is
     * already present replaces that entry.
     */
    private static final HashMap<String, FunctionDef> map = new HashMap<>();

    static {
        LogicalFunctions.register();
        MathFunctions.register();
        StatFunctions.register();
        TextFunctions.register();
        DateTimeFunctions.register();
        LookupFunctions.register();
        InfoFunctions.register();
        DatabaseFunctions.register();
        FinancialFunctions.register();
        EngineeringFunctions.register();
        DynamicArrayFunctions.register();
        LetLambdaFunctions.register();
        ModernTextFunctions.register();
        OdfFunctions.register();
        // This runs after the category registrations because addUnsupported skips names already in
        // the map, so an implemented function keeps its real definition.
        registerUnsupported();
        // These two must follow all registrations because setArrayArgs and setLiftable silently
        // ignore names that are not yet in the map.
        registerArrayArgs();
        registerLiftable();
    }

    private FunctionRegistry() { }

    // Functions whose args auto-lift to element-wise arrays: an array-valued argument makes
    // the function evaluate once per element. Functions that accept range args over a varying
    // number of cells (SUM, AVERAGE, VLOOKUP, ...) are not in this list.
    private static void registerLiftable() {
        // A name that is not registered is skipped without error, so a misspelt entry here just
        // leaves that function unlifted.
        setLiftable(
                "LEFT", "RIGHT", "MID", "FIND", "SEARCH", "SUBSTITUTE", "REPLACE", "UPPER",
                "LOWER", "PROPER", "TRIM", "CLEAN", "EXACT", "REPT", "CHAR", "CODE", "UNICHAR", "UNICODE", "VALUE",
                "NUMBERVALUE", "TEXT", "DOLLAR", "FIXED", "T", "LEN", "LEFTB", "RIGHTB", "MIDB", "FINDB", "SEARCHB",
                "REPLACEB", "LENB",
                "ABS", "SIGN", "INT", "TRUNC", "ROUND", "ROUNDUP", "ROUNDDOWN", "MOD", "QUOTIENT",
                "POWER", "SQRT", "SQRTPI", "EXP", "LN", "LOG", "LOG10", "DEGREES", "RADIANS", "EVEN", "ODD",
                "MROUND", "CEILING", "FLOOR", "CEILING.MATH", "FLOOR.MATH", "CEILING.PRECISE", "FLOOR.PRECISE",
                "ISO.CEILING", "FACT", "FACTDOUBLE", "COMBIN",
                "SIN", "COS", "TAN", "ASIN", "ACOS", "ATAN", "ATAN2", "SINH", "COSH", "TANH", "ASINH", "ACOSH", "ATANH",
                "COT", "COTH", "CSC", "CSCH", "SEC", "SECH", "ACOT", "ACOTH",
                "YEAR", "MONTH", "DAY", "HOUR", "MINUTE", "SECOND", "WEEKDAY", "WEEKNUM", "ISOWEEKNUM", "DATE", "TIME",
                "EDATE", "EOMONTH", "DATEVALUE", "TIMEVALUE", "DAYS", "DAYS360", "DATEDIF", "YEARFRAC",
                "ISBLANK", "ISERROR", "ISERR", "ISNA", "ISLOGICAL", "ISNUMBER", "ISTEXT", "ISNONTEXT", "ISEVEN", "ISODD",
                "N", "TYPE", "ERROR.TYPE", "NOT",
                "DELTA", "GESTEP", "ERF", "ERFC", "ERF.PRECISE", "ERFC.PRECISE",
                "DEC2BIN", "DEC2OCT", "DEC2HEX", "BIN2DEC", "OCT2DEC", "HEX2DEC",
                "BIN2OCT", "BIN2HEX", "OCT2BIN", "OCT2HEX", "HEX2BIN", "HEX2OCT");
    }

    /**
     * A mask of -1 puts every argument in array mode; otherwise bit i selects zero-based argument
     * i. For example, 6 is binary 110 and selects the second and third arguments, 3 selects the
     * first two, 2 the second and 1 the first.
     */
    private static void registerArrayArgs() {
        setArrayArgs("SUMPRODUCT", -1);
        setArrayArgs("SUMX2MY2", -1); setArrayArgs("SUMX2PY2", -1); setArrayArgs("SUMXMY2", -1);
        setArrayArgs("MMULT", -1); setArrayArgs("MDETERM", -1); setArrayArgs("MINVERSE", -1);
        setArrayArgs("TRANSPOSE", -1); setArrayArgs("FREQUENCY", -1);
        setArrayArgs("LINEST", -1); setArrayArgs("LOGEST", -1);
        setArrayArgs("TREND", -1); setArrayArgs("GROWTH", -1); setArrayArgs("LOOKUP", 6);
        setArrayArgs("MATCH", 2); setArrayArgs("XMATCH", 2);
        setArrayArgs("XLOOKUP", 6); setArrayArgs("INDEX", 1);
        setArrayArgs("CORREL", -1); setArrayArgs("PEARSON", -1); setArrayArgs("RSQ", -1);
        setArrayArgs("COVAR", -1); setArrayArgs("COVARIANCE.P", -1); setArrayArgs("COVARIANCE.S", -1);
        setArrayArgs("SLOPE", -1); setArrayArgs("INTERCEPT", -1); setArrayArgs("STEYX", -1);
        setArrayArgs("FORECAST", 6); setArrayArgs("FORECAST.LINEAR", 6);
        setArrayArgs("CHITEST", -1); setArrayArgs("CHISQ.TEST", -1);
        setArrayArgs("TTEST", 3); setArrayArgs("T.TEST", 3);
        setArrayArgs("FTEST", -1); setArrayArgs("F.TEST", -1);
    }

    /**
     * minArgs and maxArgs are inclusive bounds that invoke and invokeByName check before calling
     * fn.
     */
    public static void add(String name, int minArgs, int maxArgs, EagerFn fn) {
        FunctionDef d = new FunctionDef();
        d.name = name; d.minArgs = minArgs; d.maxArgs = maxArgs; d.eager = fn;
        map.put(name, d);
    }

    public static void addLazy(String name, int minArgs, int maxArgs, LazyFn fn) {
        FunctionDef d = new FunctionDef();
        d.name = name; d.minArgs = minArgs; d.maxArgs = maxArgs; d.lazy = fn;
        map.put(name, d);
    }

    /** Alias a name to an already-registered function. */
    public static void addAlias(String alias, String existing) {
        // The alias maps to the same FunctionDef object, so a later setArrayArgs or setLiftable on
        // either name affects both. When this throws inside the static initializer, class
        // initialization fails.
        FunctionDef d = map.get(existing);
        if (d == null) throw new IllegalStateException("Alias target '" + existing + "' is not registered.");
        map.put(alias, d);
    }

    /**
     * The mask replaces any earlier one rather than being combined with it, and an unknown name is
     * ignored.
     */
    public static void setArrayArgs(String name, long mask) {
        FunctionDef d = map.get(name);
        if (d != null) d.arrayArgsMask = mask;
    }

    /** Mark already-registered functions as element-wise-liftable (see registerLiftable). */
    public static void setLiftable(String... names) {
        for (String n : names) {
            FunctionDef d = map.get(n);
            if (d != null) d.liftable = true;
        }
    }

    /**
     * The placeholder accepts 0 to 255 arguments so the count check passes, but both invoke paths
     * throw as soon as they see the unsupported flag.
     */
    public static void addUnsupported(String... names) {
        for (String n : names) {
            if (!map.containsKey(n)) {
                FunctionDef d = new FunctionDef();
                d.name = n; d.minArgs = 0; d.maxArgs = 255; d.unsupported = true;
                map.put(n, d);
            }
        }
    }

    public static boolean isKnown(String name) { return map.containsKey(name); }

    /** Call a registered function by name with already-evaluated arguments. */
    public static CalcValue invokeByName(String name, CalcValue[] args, EvalContext ctx) {
        // Unlike invoke, an unknown name returns #NAME? with no Lambda fallback, a wrong argument
        // count returns #VALUE! instead of throwing, and there is no array-mode evaluation or
        // lifting.
        FunctionDef fn = map.get(name);
        if (fn == null) return CalcValue.ErrName;
        if (fn.unsupported) throw new UnsupportedFormulaException(CalcDiagnosticKind.UnsupportedFunction, name);
        if (args.length < fn.minArgs || args.length > fn.maxArgs) return CalcValue.ErrValue;
        if (fn.lazy != null) {
            List<AstNode> nodes = new ArrayList<>(args.length);
            // Lazy functions expect AST nodes, so each evaluated value is wrapped in a LiteralNode
            // that they can evaluate again.
            for (CalcValue v : args) nodes.add(new LiteralNode(v));
            return fn.lazy.invoke(nodes, ctx);
        }
        return fn.eager.invoke(args, ctx);
    }

    public static CalcValue invoke(FuncNode node, EvalContext ctx) {
        FunctionDef fn = map.get(node.name);
        if (fn == null) {
            // Not a registered built-in: it may be a name holding a Lambda value — call it by value.
            NameNode name = new NameNode(); name.name = node.name;
            // The call name is evaluated as an ordinary name; anything other than a Lambda value
            // ends in the exception below.
            CalcValue v = Evaluator.eval(name, ctx);
            if (v.kind == CalcValueKind.Lambda) {
                CalcValue[] largs = new CalcValue[node.args.size()];
                // Lambda arguments are evaluated left to right in the caller's context before the
                // Lambda runs.
                for (int i = 0; i < node.args.size(); i++) largs[i] = Evaluator.eval(node.args.get(i), ctx);
                return LetLambdaFunctions.invokeLambda(v, largs, ctx);
            }
            throw new UnsupportedFormulaException(CalcDiagnosticKind.UnsupportedFunction, node.name + " (unknown or user-defined)");
        }
        if (fn.unsupported) throw new UnsupportedFormulaException(CalcDiagnosticKind.UnsupportedFunction, node.name);

        int argc = node.args.size();
        // A wrong argument count in a parsed formula is raised as an EvaluationError instead of
        // being returned as an error value.
        if (argc < fn.minArgs || argc > fn.maxArgs) {
            throw new UnsupportedFormulaException(CalcDiagnosticKind.EvaluationError,
                    node.name + " called with " + argc + " argument(s).");
        }
        // Lazy functions get the unevaluated nodes and decide for themselves what to evaluate, so
        // masks and lifting do not apply to them.
        if (fn.lazy != null) return fn.lazy.invoke(node.args, ctx);

        // Arguments flagged in the array-args mask are evaluated in array mode;
        // the others inherit the caller's mode.
        CalcValue[] values = new CalcValue[argc];
        // The array-mode context is created only when first needed and then reused for every later
        // flagged argument.
        EvalContext arrayCtx = null;
        for (int i = 0; i < argc; i++) {
            // && binds tighter than ||. The i < 63 guard matters because Java reduces a long shift
            // count modulo 64, so a larger i would test a lower bit again. For example, with mask
            // 6, i = 1 tests 2 & 6 = 2 (array mode) and i = 0 tests 1 & 6 = 0 (caller mode).
            boolean argAsArray = fn.arrayArgsMask == -1 || i < 63 && (fn.arrayArgsMask & (1L << i)) != 0;
            // If the caller is already in array mode, the argument is evaluated in ctx directly.
            if (argAsArray && !ctx.arrayMode) {
                if (arrayCtx == null) arrayCtx = ctx.withArrayMode(true);
                values[i] = Evaluator.eval(node.args.get(i), arrayCtx);
            } else {
                values[i] = Evaluator.eval(node.args.get(i), ctx);
            }
        }
        // Element-wise auto-lift: a liftable function whose args are array-valued (a runtime
        // array result, or a multi-cell reference in array mode) evaluates element-by-element.
        if (fn.liftable) {
            for (int i = 0; i < argc; i++) {
                CalcValue v = values[i];
                // A multi-cell reference triggers lifting only in array mode; in scalar mode it
                // reaches the function unchanged.
                if (v.kind == CalcValueKind.Array || (ctx.arrayMode && Evaluator.isMultiRef(v))) {
                    return invokeLifted(fn, values, ctx);
                }
            }
        }
        return fn.eager.invoke(values, ctx);
    }

    // Scalar-lift a function element-by-element over array-valued args. The result takes the
    // largest row and column counts; a 1-row or 1-column operand broadcasts along that
    // dimension; a cell outside a smaller operand yields #N/A. Scalar args are passed through unchanged.
    private static CalcValue invokeLifted(FunctionDef fn, CalcValue[] values, EvalContext ctx) {
        int argc = values.length;
        // A null entry in m marks a scalar argument that is passed to every element call as it is.
        CalcValue[][][] m = new CalcValue[argc][][];
        int rows = 1, cols = 1;
        for (int i = 0; i < argc; i++) {
            CalcValue v = values[i];
            if (v.kind == CalcValueKind.Array || (ctx.arrayMode && Evaluator.isMultiRef(v))) {
                Out<CalcValue> err = new Out<>();
                m[i] = Evaluator.toArrayOperand(v, ctx, err);
                // A conversion error on any operand becomes the whole result, and no element is
                // computed.
                if (err.value != null) return err.value;
                rows = Math.max(rows, m[i].length);
                // The column count is taken from the first row, so an operand with no rows
                // contributes 0 columns.
                cols = Math.max(cols, m[i].length > 0 ? m[i][0].length : 0);
            }
        }

        // For example, a 3x1 operand with a 1x4 operand gives a 3x4 result, where cell (r, c)
        // takes row r of the first operand and column c of the second.
        CalcValue[][] result = new CalcValue[rows][cols];
        CalcValue[] elementArgs = new CalcValue[argc];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                boolean mismatch = false;
                for (int i = 0; i < argc; i++) {
                    if (m[i] == null) {
                        elementArgs[i] = values[i]; // scalar broadcast
                        continue;
                    }
                    int mr = m[i].length, mc = mr > 0 ? m[i][0].length : 0;
                    // A dimension of size 1 is always read at index 0. For example, a 2x3 operand
                    // in a 3x3 result has rr = 2 at r = 2, which is not below mr = 2, so that row
                    // becomes #N/A.
                    int rr = mr == 1 ? 0 : r, cc = mc == 1 ? 0 : c;
                    // A shape that doesn't broadcast to the target cell gives #N/A.
                    if (rr >= mr || cc >= mc) { mismatch = true; break; }
                    // Null cells are passed to the function as Blank.
                    elementArgs[i] = m[i][rr][cc] != null ? m[i][rr][cc] : CalcValue.Blank;
                }
                // elementArgs is reused for every cell. A mismatch can leave it partly filled,
                // which is harmless because the function is not called for that cell.
                result[r][c] = mismatch ? CalcValue.ErrNA : fn.eager.invoke(elementArgs, ctx);
            }
        }
        return CalcValue.arr(result);
    }

    private static void registerUnsupported() {
        // Each name gets a placeholder only if no category registered it first, so a formula using
        // it is reported as unsupported instead of unknown.
        addUnsupported("CUBEKPIMEMBER", "CUBEMEMBER", "CUBEMEMBERPROPERTY", "CUBERANKEDMEMBER",
                "CUBESET", "CUBESETCOUNT", "CUBEVALUE", "RTD", "GETPIVOTDATA",
                "INFO", "PHONETIC", "STOCKHISTORY", "WEBSERVICE", "IMAGE", "FIELDVALUE",
                "FORECAST.ETS", "FORECAST.ETS.CONFINT", "FORECAST.ETS.SEASONALITY", "FORECAST.ETS.STAT",
                "CALL", "REGISTER.ID", "EUROCONVERT", "SQL.REQUEST", "TRANSLATE", "DETECTLANGUAGE", "PY");
    }
}
