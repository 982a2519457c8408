/*
 * Installs spreadsheet functions into FunctionRegistry: aliases that reuse existing entries, plus
 * date, text, binomial and formula-text functions, each written as a lambda or a private helper
 * taking the argument array and evaluation context. Arguments are read through Fx helpers, which
 * fill an Out holder and return an error value (or null on success); the first error is returned
 * as the function's result. The year-based functions share yearFromArg, and YEARS/MONTHS/WEEKS
 * share dateDiff. FORMULA runs a stored formula through formulaTextOf, then toDisplaySyntax, then
 * refToDisplay to rebuild its visible text.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.Area;
import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.CellSlot;
import com.syterel.calc.engine.DateSerial;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutDouble;
import com.syterel.calc.engine.OutInt;
import com.syterel.calc.engine.SheetModel;

// Registers ODF aliases and a set of ODFF functions.
public final class OdfFunctions {
    private OdfFunctions() {
    }

    public static void register() {
        // Prefixed aliases — just point to the same delegate (unadorned exists).
        FunctionRegistry.addAlias("LEGACY.CHIDIST", "CHIDIST");
        FunctionRegistry.addAlias("LEGACY.CHIINV", "CHIINV");
        FunctionRegistry.addAlias("LEGACY.CHITEST", "CHITEST");
        FunctionRegistry.addAlias("LEGACY.FDIST", "FDIST");
        FunctionRegistry.addAlias("LEGACY.FINV", "FINV");
        FunctionRegistry.addAlias("LEGACY.NORMSDIST", "NORMSDIST");
        FunctionRegistry.addAlias("LEGACY.NORMSINV", "NORMSINV");
        FunctionRegistry.addAlias("LEGACY.TDIST", "TDIST");
        FunctionRegistry.addAlias("LEGACY.TINV", "TINV");
        FunctionRegistry.addAlias("ERRORTYPE", "ERROR.TYPE");

        FunctionRegistry.add("EASTERSUNDAY", 1, 1, OdfFunctions::easterSunday);
        // yearFromArg accepts either a plain year or a date serial, so both year numbers and dates
        // work as the argument here.
        FunctionRegistry.add("ISLEAPYEAR", 1, 1, (a, c) -> { OutInt y = new OutInt(); CalcValue e = yearFromArg(a[0], c, y); if (e != null) return e; return CalcValue.logical(isLeapYear(y.value)); });
        FunctionRegistry.add("DAYSINMONTH", 1, 1, (a, c) -> {
            // Unlike the year-based functions, the argument is always read as a date serial, so
            // 2024 means a serial day rather than a year.
            OutDouble s = new OutDouble(); CalcValue e = Fx.number(a[0], c, s); if (e != null) return e;
            OutInt y = new OutInt(); OutInt m = new OutInt(); OutInt d = new OutInt();
            if (!DateSerial.tryGetDateParts(s.value, false, y, m, d)) return CalcValue.ErrNum;
            return CalcValue.num(daysInMonth(y.value, m.value));
        });
        FunctionRegistry.add("DAYSINYEAR", 1, 1, (a, c) -> { OutInt y = new OutInt(); CalcValue e = yearFromArg(a[0], c, y); if (e != null) return e; return CalcValue.num(isLeapYear(y.value) ? 366.0 : 365.0); });
        FunctionRegistry.add("WEEKSINYEAR", 1, 1, (a, c) -> { OutInt y = new OutInt(); CalcValue e = yearFromArg(a[0], c, y); if (e != null) return e; return CalcValue.num(IsoWeekPolyfill.getWeeksInYear(y.value)); });
        // The single character passed to dateDiff selects the unit, and the third argument selects
        // the counting mode.
        FunctionRegistry.add("YEARS", 3, 3, (a, c) -> dateDiff(a, c, 'Y'));
        FunctionRegistry.add("MONTHS", 3, 3, (a, c) -> dateDiff(a, c, 'M'));
        FunctionRegistry.add("WEEKS", 3, 3, (a, c) -> dateDiff(a, c, 'W'));

        FunctionRegistry.add("ROT13", 1, 1, (a, c) -> {
            Out<String> s = new Out<String>(); CalcValue e = Fx.text(a[0], c, s); if (e != null) return e;
            char[] ch = s.value.toCharArray();
            for (int i = 0; i < ch.length; i++) {
                char x = ch[i];
                // Only ASCII letters rotate, and they stay within their case; for example 'n'
                // becomes 'a' because (13 + 13) % 26 = 0. Digits, punctuation and other letters
                // pass through unchanged.
                if (x >= 'a' && x <= 'z') ch[i] = (char)('a' + (x - 'a' + 13) % 26);
                else if (x >= 'A' && x <= 'Z') ch[i] = (char)('A' + (x - 'A' + 13) % 26);
            }
            return CalcValue.str(new String(ch));
        });

        FunctionRegistry.add("B", 3, 4, (a, c) -> {
            OutDouble trials = new OutDouble(); OutDouble p = new OutDouble(); OutDouble kLo = new OutDouble();
            CalcValue er = Fx.number(a[0], c, trials); if (er == null) er = Fx.number(a[1], c, p); if (er == null) er = Fx.number(a[2], c, kLo);
            if (er != null) return er;
            Fx.number(a[1], c, p);
            Fx.number(a[2], c, kLo);
            OutDouble kHi = new OutDouble();
            // When the fourth argument is absent, kLo is passed as the default, so kHi equals kLo
            // and the result is a single probability rather than a range.
            CalcValue e = Fx.numberOpt(a.length > 3 ? a[3] : null, c, kLo.value, kHi); if (e != null) return e;
            // Each bound is truncated toward zero, so 3.9 becomes 3 and -2.5 becomes -2.
            double n = trials.value < 0 ? Math.ceil(trials.value) : Math.floor(trials.value);
            double k0 = kLo.value < 0 ? Math.ceil(kLo.value) : Math.floor(kLo.value);
            double k1 = kHi.value < 0 ? Math.ceil(kHi.value) : Math.floor(kHi.value);
            if (n < 0 || p.value < 0 || p.value > 1 || k0 < 0 || k0 > n || k1 < k0 || k1 > n) return CalcValue.ErrNum;
            double sum = 0.0;
            // This sums binomial probabilities over each whole k from k0 to k1 inclusive; for
            // example n=10 with k from 3 to 5 adds three terms.
            for (double k = k0; k <= k1; k += 1.0) sum += SpecialMath.binomPmf(k, n, p.value);
            return MathFunctions.finish(sum);
        });

        // FORMULA(ref)
        FunctionRegistry.add("FORMULA", 1, 1, (a, c) -> {
            if (a[0].kind == CalcValueKind.Reference && a[0].reference.isSingleArea()) {
                Area area = a[0].reference.first();
                if (area.r1 == area.r2 && area.c1 == area.c2) return formulaTextOf(area.sheet, area.r1, area.c1);
                // The product is taken in long so that very large areas cannot overflow int before
                // the size check. Up to 1048576 cells are allowed, for example 1024 rows by 1024
                // columns.
                long cnt = (long)(area.r2 - area.r1 + 1) * (area.c2 - area.c1 + 1);
                if (cnt > 1048576) return CalcValue.ErrNA;
                CalcValue[][] m = new CalcValue[area.r2 - area.r1 + 1][area.c2 - area.c1 + 1];
                for (int r = area.r1; r <= area.r2; r++) {
                    for (int cc = area.c1; cc <= area.c2; cc++) {
                        // Each cell gets its own result, so cells without a formula become ErrNA
                        // entries inside the array instead of failing the whole call.
                        m[r - area.r1][cc - area.c1] = formulaTextOf(area.sheet, r, cc);
                    }
                }
                return CalcValue.arr(m);
            }
            return CalcValue.ErrNA;
        });

        // STYLE(...)
        FunctionRegistry.add("STYLE", 1, 3, (a, c) -> CalcValue.Zero);

        // Names that are not supported.
        FunctionRegistry.addUnsupported("CURRENT", "DDE", "MULTIPLE.OPERATIONS");
    }

    /**
     * Produces the visible formula text for one cell, or ErrNA when the cell or its formula text
     * is missing or empty.
     */
    private static CalcValue formulaTextOf(SheetModel sheet, int row, int col) {
        CellSlot slot = sheet.getSlot(row, col);
        if (slot == null) return CalcValue.ErrNA;
        CellSlot s = slot;
        // Array-extent cells (non-master) have no formula text; read from master. If no master, blank → ErrNA.
        if (!((s.hasFormula) && (s.formulaText != null) && (s.formulaText.length() != 0)) && (s.arrayMaster != null)) {
            // The fallback happens only when this cell has no usable text of its own and does have
            // a master, so a master's own text is never replaced.
            s = s.arrayMaster;
        }
        if (!((s.hasFormula) && (s.formulaText != null) && (s.formulaText.length() != 0))) return CalcValue.ErrNA;
        String body = s.formulaText;
        int assign = body.indexOf('=');
        // A ':' right before the first '=' marks a prefixed assignment, and everything through the
        // '=' is dropped; for example "of:=SUM([.A1])" leaves "SUM([.A1])". A leading '=' alone is
        // simply removed.
        if (assign > 0 && body.charAt(assign - 1) == ':') {
            body = body.substring(assign + 1);
        } else if (assign == 0) {
            body = body.substring(1);
        }
        body = toDisplaySyntax(body);
        // Cells that belong to an array area are wrapped as {=...}, and all other cells get a
        // plain leading '='.
        return CalcValue.str(s.arrayArea != null ? "{=" + body + "}" : "=" + body);
    }

    /**
     * Rewrites a formula body by copying string literals verbatim and replacing each bracketed
     * reference with its display form. The brackets themselves are not copied.
     */
    private static String toDisplaySyntax(String body) {
        StringBuilder sb = new StringBuilder(body.length());
        int i = 0;
        while (i < body.length()) {
            char ch = body.charAt(i);
            if (ch == '"') {
                sb.append(ch);
                i++;
                while (i < body.length()) {
                    sb.append(body.charAt(i));
                    if (body.charAt(i) == '"') {
                        // A doubled quote is an escaped quote inside the literal, so both
                        // characters are copied and scanning stays inside the string.
                        if (i + 1 < body.length() && body.charAt(i + 1) == '"') {
                            sb.append('"');
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    i++;
                }
                continue;
            }
            if (ch == '[') {
                int end = i + 1;
                boolean inQuote = false;
                while (end < body.length()) {
                    char rc = body.charAt(end);
                    // Quote state is tracked so that a ']' inside a quoted sheet name does not end
                    // the reference.
                    if (rc == '\'') inQuote = !inQuote;
                    else if (rc == ']' && !inQuote) break;
                    end++;
                }
                // If no closing ']' is found, end reaches the body length, so the rest of the text
                // is treated as the reference.
                sb.append(refToDisplay(body.substring(i + 1, Math.min(end, body.length()))));
                i = end + 1;
                continue;
            }
            sb.append(ch);
            i++;
        }
        return sb.toString();
    }

    /**
     * Removes the '.' that begins each part of a reference, where parts are separated by ':'
     * outside quotes; for example ".A1:.B2" becomes "A1:B2". A dot after a quoted name, as in
     * "'S'.A1", is kept because that part starts with the quote.
     */
    private static String refToDisplay(String inner) {
        StringBuilder out = new StringBuilder(inner.length());
        boolean inQuote = false;
        boolean atPartStart = true;
        for (int i = 0; i < inner.length(); i++) {
            char ch = inner.charAt(i);
            if (ch == '\'') {
                inQuote = !inQuote;
                out.append(ch);
                atPartStart = false;
            } else if (!inQuote && ch == ':') {
                out.append(ch);
                atPartStart = true;
            } else if (atPartStart && ch == '.') {
                atPartStart = false; // drop context prefix dot
            } else {
                atPartStart = false;
                out.append(ch);
            }
        }
        return out.toString();
    }

    // ---- year from arg: interpret as year if it looks like a year, else as a date ----
    private static CalcValue yearFromArg(CalcValue arg, EvalContext ctx, OutInt year) {
        year.value = 0;
        OutDouble v = new OutDouble(); CalcValue e = Fx.number(arg, ctx, v); if (e != null) return e;
        // Whole numbers from 1583 to 9999 are taken as years, so 2000 means the year 2000 and not
        // day 2000. Anything else is converted through the date parts.
        if (v.value >= 1583 && v.value <= 9999 && v.value == Math.floor(v.value)) {
            year.value = (int) v.value;
            return null;
        }
        OutInt y = new OutInt(); OutInt m = new OutInt(); OutInt d = new OutInt();
        if (!DateSerial.tryGetDateParts(v.value, false, y, m, d)) return CalcValue.ErrNum;
        year.value = y.value;
        return null;
    }

    /**
     * Returns the signed count of whole units between two date serials. The dates are ordered
     * first, the count is computed on the ordered pair, and the sign is restored at the end.
     */
    private static CalcValue dateDiff(CalcValue[] a, EvalContext ctx, char unit) {
        OutDouble s1 = new OutDouble(); OutDouble s2 = new OutDouble();
        CalcValue er = Fx.number(a[0], ctx, s1); if (er == null) er = Fx.number(a[1], ctx, s2); if (er != null) return er;
        Fx.number(a[1], ctx, s2);
        OutInt mode = new OutInt();
        CalcValue e = Fx.intVal(a[2], ctx, mode); if (e != null) return e;
        double x1 = s1.value, x2 = s2.value;
        boolean negative = x2 < x1;
        if (negative) { double t = x1; x1 = x2; x2 = t; }
        OutInt y1 = new OutInt(); OutInt m1 = new OutInt(); OutInt d1 = new OutInt();
        OutInt y2 = new OutInt(); OutInt m2 = new OutInt(); OutInt d2 = new OutInt();
        if (!(DateSerial.tryGetDateParts(x1, false, y1, m1, d1) && DateSerial.tryGetDateParts(x2, false, y2, m2, d2))) return CalcValue.ErrNum;
        long result;
        if (unit == 'W') {
            if (mode.value == 1) {
                long days1 = (long) Math.floor(x1);
                long days2 = (long) Math.floor(x2);
                // Each day is moved back by (weekday + 5) % 7 so both land on the start of their
                // week, and the result counts the week boundaries crossed. In the other mode, only
                // whole 7-day spans count, so a gap of 13 days gives 1.
                long monday1 = days1 - ((DateSerial.weekdaySundayBased(x1, false) + 5) % 7);
                long monday2 = days2 - ((DateSerial.weekdaySundayBased(x2, false) + 5) % 7);
                result = (monday2 - monday1) / 7;
            } else {
                result = (long)((Math.floor(x2) - Math.floor(x1)) / 7.0);
            }
        } else if (unit == 'M') {
            if (mode.value == 1) {
                result = (long) (y2.value - y1.value) * 12 + (m2.value - m1.value);
            } else {
                // In this mode a month counts only once the day of month is reached; for example
                // m1=1, d1=31 to m2=2, d2=28 gives 1 - 1 = 0.
                result = (long) (y2.value - y1.value) * 12 + (m2.value - m1.value);
                if (d2.value < d1.value) result -= 1;
            }
        } else {
            if (mode.value == 1) result = y2.value - y1.value;
            else {
                result = y2.value - y1.value;
                // A year counts only once the same month and day are reached in the later year.
                if (m2.value < m1.value || (m2.value == m1.value && d2.value < d1.value)) result -= 1;
            }
        }
        return CalcValue.num(negative ? (double) -result : (double) result);
    }

    /**
     * Computes the date serial of Gregorian Easter Sunday using integer-only arithmetic, where
     * every division truncates.
     */
    private static CalcValue easterSunday(CalcValue[] a, EvalContext ctx) {
        OutInt yPar = new OutInt();
        CalcValue er = yearFromArg(a[0], ctx, yPar); if (er != null) return er;
        int y = yPar.value;
        // This range check rejects years that yearFromArg derived from a date serial outside the
        // range it accepts as plain years.
        if (y < 1583 || y > 9999) return CalcValue.ErrNum;
        int g = y % 19;
        int cc = y / 100;
        int h = (cc - cc / 4 - (8 * cc + 13) / 25 + 19 * g + 15) % 30;
        int i = h - h / 28 * (1 - (29 / (h + 1)) * ((21 - g) / 11));
        int j = (y + y / 4 + i + 2 - cc + cc / 4) % 7;
        int l = i - j;
        // l is the offset of the day counted from March; for example l=3 gives month 3 + 43/44 = 3
        // and day 3 + 28 = 31.
        int month = 3 + (l + 40) / 44;
        int day = l + 28 - 31 * (month / 4);
        OutDouble serial = new OutDouble();
        if (!DateSerial.tryMakeSerial(y, month, day, false, serial)) return CalcValue.ErrNum;
        return CalcValue.num(serial.value);
    }

    /**
     * This is the Gregorian rule: 1900 is not a leap year, but 2000 is.
     */
    private static boolean isLeapYear(int y) { return (y % 4 == 0 && y % 100 != 0) || (y % 400 == 0); }

    private static int daysInMonth(int y, int m) {
        switch (m) {
            case 4: case 6: case 9: case 11: return 30;
            case 2: return isLeapYear(y) ? 29 : 28;
            default: return 31;
        }
    }
}
