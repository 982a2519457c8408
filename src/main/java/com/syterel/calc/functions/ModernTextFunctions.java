/*
 * Registers the dynamic-array text functions with FunctionRegistry. The delimiter functions gather
 * each delimiter argument into a list of strings, then scan the text with matchAt, which takes the
 * first delimiter in list order that matches at a position. textAround records non-overlapping
 * matches and picks one by instance number, while textSplit cuts the text into rows by the row
 * delimiters, then each row into cells by the column delimiters, and pads short rows. VALUETOTEXT
 * and ARRAYTOTEXT share format, which accepts only 0 or 1, and valueText.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcErrorType;
import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.Coercion;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutBool;
import com.syterel.calc.engine.OutInt;

import java.util.ArrayList;
import java.util.List;

/** Text functions of the dynamic-array era: TEXTBEFORE, TEXTAFTER, TEXTSPLIT, VALUETOTEXT, ARRAYTOTEXT. */
public final class ModernTextFunctions {

    private ModernTextFunctions() {}

    public static void register() {
        FunctionRegistry.add("TEXTBEFORE", 2, 6, (a, c) -> textAround(a, c, true));
        FunctionRegistry.add("TEXTAFTER", 2, 6, (a, c) -> textAround(a, c, false));
        FunctionRegistry.add("TEXTSPLIT", 2, 6, ModernTextFunctions::textSplit);
        FunctionRegistry.add("VALUETOTEXT", 1, 2, (a, c) -> {
            OutInt format = new OutInt();
            CalcValue e = format(a, c, format);
            if (e != null) return e;
            return CalcValue.str(valueText(Fx.scalar(a[0], c), format.value == 1));
        });
        // An array or range in the first argument gives one text per element.
        FunctionRegistry.setLiftable("VALUETOTEXT");
        FunctionRegistry.add("ARRAYTOTEXT", 1, 2, (a, c) -> {
            OutInt format = new OutInt();
            CalcValue e = format(a, c, format);
            if (e != null) return e;
            Out<CalcValue[][]> m = new Out<>();
            if ((e = Fx.matrix(a[0], c, m)) != null) return e;
            boolean strict = format.value == 1;
            StringBuilder sb = new StringBuilder(strict ? "{" : "");
            // Concise joins every element with ", "; strict writes {a,b;c,d}.
            for (int r = 0; r < m.value.length; r++) {
                if (r > 0) sb.append(strict ? ";" : ", ");
                for (int col = 0; col < m.value[r].length; col++) {
                    if (col > 0) sb.append(strict ? "," : ", ");
                    CalcValue v = m.value[r][col];
                    // A null matrix element is written as a blank value.
                    sb.append(valueText(v != null ? v : CalcValue.Blank, strict));
                }
            }
            return CalcValue.str(strict ? sb.append('}').toString() : sb.toString());
        });
    }

    private static CalcValue format(CalcValue[] a, EvalContext c, OutInt format) {
        CalcValue e = Fx.intOpt(a.length > 1 ? a[1] : null, c, 0, format);
        if (e != null) return e;
        // The format defaults to 0. Any value other than 0 or 1 gives #VALUE!.
        return format.value == 0 || format.value == 1 ? null : CalcValue.ErrValue;
    }

    /** Strict format quotes text, doubling inner quotes; concise gives the text as it stands. */
    private static String valueText(CalcValue v, boolean strict) {
        String s = Coercion.toDisplayText(v);
        // For example, strict turns He said "x" into "He said ""x""". Numbers and other kinds stay
        // unquoted.
        return strict && v.kind == CalcValueKind.Text ? "\"" + s.replace("\"", "\"\"") + "\"" : s;
    }

    /** The delimiters of one argument: a text, or every value of a range or array. */
    private static CalcValue delimiters(CalcValue arg, EvalContext c, List<String> out) {
        // An error anywhere in the delimiter argument stops the walk and is returned. A number
        // becomes its display text.
        return Fx.forEachValue(arg, c, false, (v, fromRange) -> {
            if (v.isError()) return v;
            out.add(Coercion.toDisplayText(v));
            return null;
        });
    }

    /** Length of the delimiter matching at position i, or -1. */
    private static int matchAt(String text, int i, List<String> delims, boolean ignoreCase) {
        for (String d : delims) {
            // The first listed match wins, not the longest: with delimiters "a" and "ab", text
            // "ab" matches with length 1. Empty delimiters never match here.
            if (d.length() > 0 && text.regionMatches(ignoreCase, i, d, 0, d.length())) return d.length();
        }
        return -1;
    }

    // TEXTBEFORE/TEXTAFTER(text, delimiter, [instance_num], [match_mode], [match_end], [if_not_found])
    private static CalcValue textAround(CalcValue[] a, EvalContext c, boolean before) {
        Out<String> text = new Out<>();
        CalcValue e = Fx.text(a[0], c, text);
        if (e != null) return e;
        List<String> delims = new ArrayList<>();
        if ((e = delimiters(a[1], c, delims)) != null) return e;
        OutInt instance = new OutInt(), mode = new OutInt(), matchEnd = new OutInt();
        if ((e = Fx.intOpt(a.length > 2 ? a[2] : null, c, 1, instance)) != null) return e;
        if ((e = Fx.intOpt(a.length > 3 ? a[3] : null, c, 0, mode)) != null) return e;
        if ((e = Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, matchEnd)) != null) return e;
        String s = text.value;
        int n = instance.value;
        // && binds tighter than ||, so an instance larger than the text length is rejected only
        // when the text is not empty. Instance 0 and an empty delimiter list always give #VALUE!.
        if (n == 0 || Math.abs(n) > s.length() && s.length() > 0 || delims.isEmpty()) return CalcValue.ErrValue;

        // Matches are found left to right without overlap, as [start, end) pairs. An empty
        // delimiter matches at the start (or at the end when counting from the right).
        List<int[]> matches = new ArrayList<>();
        // An empty delimiter anywhere in the list overrides all others and gives a single match.
        if (delims.contains("")) {
            matches.add(n > 0 ? new int[] {0, 0} : new int[] {s.length(), s.length()});
        } else {
            for (int i = 0; i < s.length(); ) {
                // Match mode 1 ignores case, and any other value compares case-sensitively.
                int len = matchAt(s, i, delims, mode.value == 1);
                // Skipping past a match keeps matches from overlapping: "aaa" with "aa" gives one
                // match at 0.
                if (len > 0) { matches.add(new int[] {i, i + len}); i += len; } else i++;
            }
        }
        // match_end lets the end of the text (or its start, from the right) close the last piece.
        if (matchEnd.value != 0) {
            // For example, TEXTBEFORE("a-b", "-", 2, , 1) finds [1,2) and adds [3,3), so instance
            // 2 gives "a-b".
            if (n > 0) matches.add(new int[] {s.length(), s.length()});
            else matches.add(0, new int[] {0, 0});
        }
        // A negative instance counts from the right. In "a-b-c" with "-", instance -1 picks the
        // match at 3, so TEXTBEFORE gives "a-b" and TEXTAFTER gives "c".
        int idx = n > 0 ? n - 1 : matches.size() + n;
        if (idx < 0 || idx >= matches.size()) {
            // if_not_found is returned as its scalar value, not as text.
            if (a.length > 5 && !a[5].isMissing()) return Fx.scalar(a[5], c);
            return CalcValue.ErrNA;
        }
        int[] m = matches.get(idx);
        return CalcValue.str(before ? s.substring(0, m[0]) : s.substring(m[1]));
    }

    // TEXTSPLIT(text, col_delimiter, [row_delimiter], [ignore_empty], [match_mode], [pad_with])
    private static CalcValue textSplit(CalcValue[] a, EvalContext c) {
        Out<String> text = new Out<>();
        CalcValue e = Fx.text(a[0], c, text);
        if (e != null) return e;
        List<String> colDelims = new ArrayList<>(), rowDelims = new ArrayList<>();
        if ((e = delimiters(a[1], c, colDelims)) != null) return e;
        // The row delimiter is optional. With an empty list, split returns the whole text as a
        // single row.
        if (a.length > 2 && (e = delimiters(a[2], c, rowDelims)) != null) return e;
        if (colDelims.isEmpty() && rowDelims.isEmpty()) return CalcValue.ErrValue;
        OutBool ignoreEmpty = new OutBool();
        OutInt mode = new OutInt();
        if ((e = Fx.logicalOpt(a.length > 3 ? a[3] : null, c, false, ignoreEmpty)) != null) return e;
        if ((e = Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, mode)) != null) return e;
        // Short rows are padded with #N/A unless pad_with is given.
        CalcValue pad = a.length > 5 && !a[5].isMissing() ? Fx.scalar(a[5], c) : CalcValue.ErrNA;

        List<List<String>> rows = new ArrayList<>();
        int cols = 0;
        for (String line : split(text.value, rowDelims, mode.value == 1, ignoreEmpty.value)) {
            List<String> cells = split(line, colDelims, mode.value == 1, ignoreEmpty.value);
            rows.add(cells);
            cols = Math.max(cols, cells.size());
        }
        // When every row ends up empty, for example when the text is empty and ignore_empty is
        // set, there is nothing to return, so the result is the Calc error.
        if (rows.isEmpty() || cols == 0) return CalcValue.err(CalcErrorType.Calc);
        CalcValue[][] result = new CalcValue[rows.size()][cols];
        for (int r = 0; r < rows.size(); r++) {
            for (int col = 0; col < cols; col++) {
                // For example, "a,b;c" with "," and ";" gives rows [a,b] and [c], and the second
                // cell of the second row takes pad.
                result[r][col] = col < rows.get(r).size() ? CalcValue.str(rows.get(r).get(col)) : pad;
            }
        }
        return CalcValue.arr(result);
    }

    /**
     * The piece after the last delimiter is always offered, so "a,b," gives a, b and an empty
     * piece unless ignoreEmpty drops it.
     */
    private static List<String> split(String s, List<String> delims, boolean ignoreCase, boolean ignoreEmpty) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < s.length(); ) {
            int len = matchAt(s, i, delims, ignoreCase);
            if (len > 0) {
                addPart(parts, s.substring(start, i), ignoreEmpty);
                i += len;
                start = i;
            } else {
                i++;
            }
        }
        addPart(parts, s.substring(start), ignoreEmpty);
        return parts;
    }

    private static void addPart(List<String> parts, String part, boolean ignoreEmpty) {
        // With ignoreEmpty, empty pieces are left out, so adjacent delimiters do not produce empty
        // cells.
        if (!ignoreEmpty || part.length() > 0) parts.add(part);
    }
}
