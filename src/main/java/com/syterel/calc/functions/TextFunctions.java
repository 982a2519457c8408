/*
 * Registers the spreadsheet text functions with FunctionRegistry, each as a lambda that takes the
 * argument array and an evaluation context and returns a CalcValue. Most of them follow the same
 * path: coerce each argument through an Fx helper that fills an Out holder, return at once any
 * error value that helper hands back, then build the result from plain Java strings. Private
 * helpers hold the logic shared by LEFT/RIGHT, FIND/SEARCH and FIXED/DOLLAR, and limitText caps
 * results at Evaluator.MaxTextLength. Some results depend on global settings read from
 * CalcDateSystem and CalcCulture.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcCulture;
import com.syterel.calc.engine.CalcDateSystem;
import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.Coercion;
import com.syterel.calc.engine.Criteria;
import com.syterel.calc.engine.Doubles;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Evaluator;
import com.syterel.calc.engine.LocalizedFormatCodes;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutBool;
import com.syterel.calc.engine.OutDouble;
import com.syterel.calc.engine.OutInt;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text functions: CHAR, CODE, UNICHAR, UNICODE, CLEAN, TRIM, CONCATENATE, CONCAT, TEXTJOIN, EXACT,
 * LEN, LOWER, UPPER, PROPER, LEFT, RIGHT, MID, REPT, FIND, SEARCH, REPLACE,
 * SUBSTITUTE, T, VALUE, NUMBERVALUE, DOLLAR, FIXED, TEXT.
 */
public final class TextFunctions {
    /**
     * Holds only static members, so it is never instantiated.
     */
    private TextFunctions() {
    }

    /** Windows-1252 mapping for characters 128–159. */
    private static final int[] Cp1252High = {
            0x20AC, 0x81, 0x201A, 0x0192, 0x201E, 0x2026, 0x2020, 0x2021,
            0x02C6, 0x2030, 0x0160, 0x2039, 0x0152, 0x008D, 0x017D, 0x008F,
            0x0090, 0x2018, 0x2019, 0x201C, 0x201D, 0x2022, 0x2013, 0x2014,
            0x02DC, 0x2122, 0x0161, 0x203A, 0x0153, 0x009D, 0x017E, 0x0178
    };

    /**
     * Each add call gives a name, a minimum and a maximum argument count, and the implementation.
     * A non-null value from an Fx helper is an error and is returned unchanged, so the first bad
     * argument decides the result.
     */
    public static void register() {
        // =============== Characters ===============
        FunctionRegistry.add("CHAR", 1, 1, (a, ctx) -> {
            OutInt n = new OutInt();
            CalcValue e = Fx.intVal(a[0], ctx, n);
            if (e != null) return e;
            if (n.value < 1 || n.value > 255) return CalcValue.ErrValue;
            // Codes 128 to 159 are looked up in Cp1252High at index n - 128; every other accepted
            // code becomes the char with that number.
            int code = n.value >= 128 && n.value <= 159 ? Cp1252High[n.value - 128] : n.value;
            return CalcValue.str(String.valueOf((char) code));
        });

        FunctionRegistry.add("CODE", 1, 1, (a, ctx) -> {
            Out<String> s = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, s);
            if (e != null) return e;
            if (s.value.length() == 0) {
                // An empty string gives 0 under ODF rules and a value error otherwise.
                return CalcDateSystem.isOdf() ? CalcValue.Zero : CalcValue.ErrValue;
            }
            int code = s.value.charAt(0);
            // This reverse lookup undoes CHAR's table, so a char found in Cp1252High maps back to
            // 128 plus its index.
            for (int i = 0; i < Cp1252High.length; i++) {
                if (Cp1252High[i] == code) return CalcValue.num(128 + i);
            }
            // A char that is not in the table and is 256 or above is reported as 63.
            return CalcValue.num(code < 256 ? code : 63);
        });

        FunctionRegistry.add("UNICHAR", 1, 1, (a, ctx) -> {
            OutInt n = new OutInt();
            CalcValue e = Fx.intVal(a[0], ctx, n);
            if (e != null) return e;
            // 1 through 1114111 is the range Character.toChars accepts; the surrogate block 0xD800
            // to 0xDFFF is refused because those values are not characters on their own.
            if (n.value < 1 || n.value > 1114111 || (n.value >= 0xD800 && n.value <= 0xDFFF)) {
                return CalcValue.ErrValue;
            }
            // toChars returns two chars for values above 0xFFFF, so the result can have length 2.
            return CalcValue.str(new String(Character.toChars(n.value)));
        });

        FunctionRegistry.add("UNICODE", 1, 1, (a, ctx) -> {
            Out<String> s = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, s);
            if (e != null) return e;
            if (s.value.length() == 0) return CalcValue.ErrValue;
            // codePointAt joins a leading surrogate pair into one value, so a supplementary
            // character reports its full code point.
            return CalcValue.num(s.value.codePointAt(0));
        });

        // =============== Cleaning ===============
        FunctionRegistry.add("CLEAN", 1, 1, (a, ctx) -> {
            Out<String> sOut = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, sOut);
            if (e != null) return e;
            String s = sOut.value;
            StringBuilder sb = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                // Every char below 32 is dropped; all other chars are kept as they are, including
                // those above 127.
                if (ch >= 32) sb.append(ch);
            }
            return CalcValue.str(sb.toString());
        });

        FunctionRegistry.add("TRIM", 1, 1, (a, ctx) -> {
            Out<String> sOut = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, sOut);
            if (e != null) return e;
            String s = sOut.value;
            StringBuilder sb = new StringBuilder(s.length());
            // Starting as true drops leading spaces, since a space is only copied when the
            // previous char was not a space. Runs of spaces shrink to one; only the space char
            // counts, not tabs or other whitespace.
            boolean lastSpace = true;
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                if (ch == ' ') {
                    if (!lastSpace) sb.append(ch);
                    lastSpace = true;
                } else {
                    sb.append(ch);
                    lastSpace = false;
                }
            }
            String result = sb.toString();
            // The collapsing loop can leave one trailing space, for example "a  " becomes "a ", so
            // it is cut here.
            if (result.endsWith(" ")) {
                int end = result.length();
                while (end > 0 && result.charAt(end - 1) == ' ') end--;
                result = result.substring(0, end);
            }
            return CalcValue.str(result);
        });

        // =============== Combining ===============
        FunctionRegistry.add("CONCATENATE", 1, 255, (a, ctx) -> {
            StringBuilder sb = new StringBuilder();
            for (CalcValue arg : a) {
                Out<String> s = new Out<String>();
                CalcValue e = Fx.text(arg, ctx, s);
                if (e != null) return e;
                sb.append(s.value);
            }
            // The length cap is checked on the full joined text, after all arguments have been
            // appended.
            return limitText(sb);
        });

        FunctionRegistry.add("CONCAT", 1, 255, (a, ctx) -> {
            StringBuilder sb = new StringBuilder();
            for (CalcValue arg : a) {
                // Unlike CONCATENATE, each argument is walked value by value through forEachValue.
                // An error value stops the walk and is passed back as e; every other value is
                // appended in its display text form.
                CalcValue e = Fx.forEachValue(arg, ctx, false, (v, fromRange) -> {
                    if (v.isError()) return v;
                    sb.append(Coercion.toDisplayText(v));
                    return null;
                });
                if (e != null) return e;
            }
            return limitText(sb);
        });

        FunctionRegistry.add("TEXTJOIN", 3, 255, (a, ctx) -> {
            Out<String> dOut = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, dOut);
            if (e != null) return e;
            OutBool ignoreEmptyOut = new OutBool();
            e = Fx.logicalOpt(a[1], ctx, true, ignoreEmptyOut);
            if (e != null) return e;
            final String delim = dOut.value;
            // ignoreEmpty defaults to true when the second argument is left out.
            final boolean ignoreEmpty = ignoreEmptyOut.value;
            final StringBuilder sb = new StringBuilder();
            // A one-element array lets the lambda below change the flag, since it can only capture
            // effectively final locals. The flag makes the delimiter go only between kept items:
            // with "," and the values "a", "", "b" the result is "a,b" when empties are ignored
            // and "a,,b" otherwise.
            final boolean[] first = {true};
            for (int i = 2; i < a.length; i++) {
                e = Fx.forEachValue(a[i], ctx, false, (v, fromRange) -> {
                    if (v.isError()) return v;
                    String s = Coercion.toDisplayText(v);
                    if (ignoreEmpty && s.length() == 0) return null;
                    if (!first[0]) sb.append(delim);
                    sb.append(s);
                    first[0] = false;
                    return null;
                });
                if (e != null) return e;
            }
            return limitText(sb);
        });

        // =============== Comparison ===============
        FunctionRegistry.add("EXACT", 2, 2, (a, ctx) -> {
            Out<String> s1 = new Out<String>();
            Out<String> s2 = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, s1);
            // The second argument is coerced only if the first one succeeded.
            if (e == null) e = Fx.text(a[1], ctx, s2);
            if (e != null) return e;
            // String.equals compares case-sensitively, char by char.
            return CalcValue.logical(s1.value.equals(s2.value));
        });

        // =============== Length & case ===============
        FunctionRegistry.add("LEN", 1, 1, (a, ctx) -> {
            Out<String> s = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, s);
            // The length is counted in UTF-16 chars, so a supplementary character counts as 2.
            return e != null ? e : CalcValue.num(s.value.length());
        });

        FunctionRegistry.add("LOWER", 1, 1, (a, ctx) -> {
            Out<String> s = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, s);
            // Locale.ROOT keeps the case mapping the same whatever the default JVM locale is.
            return e != null ? e : CalcValue.str(s.value.toLowerCase(Locale.ROOT));
        });

        FunctionRegistry.add("UPPER", 1, 1, (a, ctx) -> {
            Out<String> s = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, s);
            return e != null ? e : CalcValue.str(s.value.toUpperCase(Locale.ROOT));
        });

        FunctionRegistry.add("PROPER", 1, 1, (a, ctx) -> {
            Out<String> sOut = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, sOut);
            if (e != null) return e;
            String s = sOut.value;
            StringBuilder sb = new StringBuilder(s.length());
            // Any non-letter, including digits and apostrophes, starts a new word, so "o'neil 2nd"
            // becomes "O'Neil 2Nd".
            boolean newWord = true;
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                if (Character.isLetter(ch)) {
                    sb.append(newWord ? Character.toUpperCase(ch) : Character.toLowerCase(ch));
                    newWord = false;
                } else {
                    sb.append(ch);
                    newWord = true;
                }
            }
            return CalcValue.str(sb.toString());
        });

        // =============== Extraction ===============
        FunctionRegistry.add("LEFT", 1, 2, (a, ctx) -> leftRight(a, ctx, true));
        FunctionRegistry.add("RIGHT", 1, 2, (a, ctx) -> leftRight(a, ctx, false));

        FunctionRegistry.add("MID", 3, 3, (a, ctx) -> {
            Out<String> sOut = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, sOut);
            if (e != null) return e;
            OutInt start = new OutInt();
            OutInt count = new OutInt();
            e = Fx.intVal(a[1], ctx, start);
            if (e == null) e = Fx.intVal(a[2], ctx, count);
            if (e != null) return e;
            String s = sOut.value;
            // start is 1-based; a start past the end is not an error and gives empty text.
            if (start.value < 1 || count.value < 0) return CalcValue.ErrValue;
            if (start.value > s.length()) return CalcValue.EmptyText;
            // The count is clamped to what remains: for "hello" with start 4 and count 10, len is
            // min(10, 5 - 4 + 1) = 2, giving "lo".
            int len = Math.min(count.value, s.length() - start.value + 1);
            return CalcValue.str(s.substring(start.value - 1, start.value - 1 + len));
        });

        FunctionRegistry.add("REPT", 2, 2, (a, ctx) -> {
            Out<String> sOut = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, sOut);
            if (e != null) return e;
            OutInt count = new OutInt();
            e = Fx.intVal(a[1], ctx, count);
            if (e != null) return e;
            String s = sOut.value;
            if (count.value < 0) return CalcValue.ErrValue;
            if (count.value == 0 || s.length() == 0) return CalcValue.EmptyText;
            // The product is computed as a long so a huge count cannot overflow int before it is
            // compared with the cap.
            if ((long) s.length() * count.value > Evaluator.MaxTextLength) return CalcValue.ErrValue;
            StringBuilder sb = new StringBuilder(s.length() * count.value);
            for (int i = 0; i < count.value; i++) sb.append(s);
            return CalcValue.str(sb.toString());
        });

        FunctionRegistry.add("FIND", 2, 3, (a, ctx) -> find(a, ctx, false));
        FunctionRegistry.add("SEARCH", 2, 3, (a, ctx) -> find(a, ctx, true));

        FunctionRegistry.add("REPLACE", 4, 4, (a, ctx) -> {
            Out<String> sOut = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, sOut);
            if (e != null) return e;
            OutInt start = new OutInt();
            OutInt count = new OutInt();
            e = Fx.intVal(a[1], ctx, start);
            if (e == null) e = Fx.intVal(a[2], ctx, count);
            if (e != null) return e;
            Out<String> replacementOut = new Out<String>();
            e = Fx.text(a[3], ctx, replacementOut);
            if (e != null) return e;
            String s = sOut.value;
            String replacement = replacementOut.value;
            if (start.value < 1 || count.value < 0) return CalcValue.ErrValue;
            // A start past the end is clamped to the length, so the replacement is appended: "abc"
            // with start 5 and count 2 gives from 3 and len 0, so the result is "abc" plus the
            // replacement.
            int from = Math.min(start.value - 1, s.length());
            int len = Math.min(count.value, s.length() - from);
            String result = s.substring(0, from) + replacement + s.substring(from + len);
            if (result.length() > Evaluator.MaxTextLength) return CalcValue.ErrValue;
            return CalcValue.str(result);
        });

        FunctionRegistry.add("SUBSTITUTE", 3, 4, (a, ctx) -> {
            Out<String> sOut = new Out<String>();
            Out<String> oldTextOut = new Out<String>();
            Out<String> newTextOut = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, sOut);
            if (e == null) e = Fx.text(a[1], ctx, oldTextOut);
            if (e == null) e = Fx.text(a[2], ctx, newTextOut);
            if (e != null) return e;
            String s = sOut.value;
            String oldText = oldTextOut.value;
            String newText = newTextOut.value;
            // -1 stands for "replace every occurrence"; a given instance must be 1 or more.
            int instance = -1;
            if (a.length > 3) {
                OutInt instanceOut = new OutInt();
                e = Fx.intVal(a[3], ctx, instanceOut);
                if (e != null) return e;
                instance = instanceOut.value;
                if (instance < 1) return CalcValue.ErrValue;
            }
            // An empty search text would match at every position, so the input is returned
            // unchanged.
            if (oldText.length() == 0) return CalcValue.str(s);
            StringBuilder sb = new StringBuilder();
            int pos = 0;
            int found = 0;
            // Each pass finds the next match at or after pos; pos then moves past the whole match,
            // so matches never overlap. "aaa" with old text "aa" has one match, at 0.
            while (true) {
                int idx = s.indexOf(oldText, pos);
                if (idx < 0) {
                    sb.append(s, pos, s.length());
                    return limitText(sb);
                }
                found++;
                // When a single instance is targeted, the other matches are copied through
                // unchanged and the scan carries on to the end of the text.
                if (instance < 0 || found == instance) {
                    sb.append(s, pos, idx);
                    sb.append(newText);
                } else {
                    sb.append(s, pos, idx + oldText.length());
                }
                pos = idx + oldText.length();
            }
        });

        // =============== Conversion ===============
        FunctionRegistry.add("T", 1, 1, (a, ctx) -> {
            CalcValue v = Evaluator.derefScalar(a[0], ctx);
            if (v.isError()) return v;
            // Only text values come back as they are; numbers, logicals and blanks all become
            // empty text.
            return v.kind == CalcValueKind.Text ? v : CalcValue.EmptyText;
        });

        FunctionRegistry.add("VALUE", 1, 1, (a, ctx) -> {
            CalcValue v = Evaluator.derefScalar(a[0], ctx);
            if (v.isError()) return v;
            if (v.kind == CalcValueKind.Number) return v;
            // A blank counts as 0 only under ODF rules; otherwise it falls through to the kind
            // check and gives a value error.
            if (v.isBlank() && CalcDateSystem.isOdf()) return CalcValue.Zero;
            if (v.kind != CalcValueKind.Text) return CalcValue.ErrValue;
            OutDouble d = new OutDouble();
            // Parsing is done by Coercion.tryTextToNumber, which gets the workbook's 1904 flag.
            if (!Coercion.tryTextToNumber(v.text, ctx.date1904(), d)) return CalcValue.ErrValue;
            return CalcValue.num(d.value);
        });

        FunctionRegistry.add("NUMBERVALUE", 1, 3, (a, ctx) -> {
            Out<String> sOut = new Out<String>();
            CalcValue e = Fx.text(a[0], ctx, sOut);
            if (e != null) return e;
            String s = sOut.value;
            String decSep = ".";
            String groupSep = ",";
            if (a.length > 1 && !a[1].isMissing()) {
                Out<String> decSepOut = new Out<String>();
                e = Fx.text(a[1], ctx, decSepOut);
                if (e != null) return e;
                decSep = decSepOut.value;
            }
            if (a.length > 2 && !a[2].isMissing()) {
                Out<String> groupSepOut = new Out<String>();
                e = Fx.text(a[2], ctx, groupSepOut);
                if (e != null) return e;
                groupSep = groupSepOut.value;
            }
            // Only the first char of each separator argument is used, but an empty separator is an
            // error.
            if (decSep.length() == 0 || groupSep.length() == 0) return CalcValue.ErrValue;
            // Spaces are removed everywhere, not just at the ends, so "1 234" reads as 1234 and a
            // string of only spaces gives 0.
            s = s.replace(" ", "");
            if (s.length() == 0) return CalcValue.Zero;
            int percents = 0;
            // Each trailing percent sign is counted here and later divides the result by 100 once.
            while (s.endsWith("%")) { percents++; s = s.substring(0, s.length() - 1); }
            String dec = decSep.substring(0, 1);
            String grp = groupSep.substring(0, 1);
            // Group separators may only appear before the first decimal separator.
            int decIdx = s.indexOf(dec);
            String intPart = decIdx < 0 ? s : s.substring(0, decIdx);
            String fracPart = decIdx < 0 ? "" : s.substring(decIdx + 1);
            // Only the first decimal separator splits the text; a second decimal separator or any
            // group separator after it makes the value an error.
            if (fracPart.contains(dec) || fracPart.contains(grp)) return CalcValue.ErrValue;
            intPart = intPart.replace(grp, "");
            // The text is rebuilt with "." as the decimal point and no grouping so that it can be
            // parsed culture-independently. Example: "1.234,5%" with separator "," and group "."
            // gives percents 1, int part "1234" and fraction "5", so "1234.5" is parsed and then
            // divided to 12.345.
            String normalized = intPart + (decIdx >= 0 ? "." + fracPart : "");
            OutDouble dOut = new OutDouble();
            if (!Doubles.tryParseInvariant(normalized, dOut)) return CalcValue.ErrValue;
            double d = dOut.value;
            while (percents-- > 0) d /= 100;
            return CalcValue.num(d);
        });

        // =============== Formatting ===============
        FunctionRegistry.add("DOLLAR", 1, 2, (a, ctx) -> {
            OutDouble n = new OutDouble();
            CalcValue e = Fx.number(a[0], ctx, n);
            if (e != null) return e;
            OutInt decimals = new OutInt();
            e = Fx.intOpt(a.length > 1 ? a[1] : null, ctx, 2, decimals);
            if (e != null) return e;
            // Decimals may be negative: the value is still rounded by excelRound, but shown clamps
            // the number of displayed fraction digits to at least 0.
            double rounded = MathFunctions.excelRound(n.value, decimals.value, MathFunctions.RoundNearest);
            int shown = Math.max(0, decimals.value);
            // Outside the invariant culture, the JDK currency format for the effective locale
            // supplies the symbol, separators and negative style.
            if (!CalcCulture.isInvariant()) {
                NumberFormat cf = NumberFormat.getCurrencyInstance(CalcCulture.effective());
                cf.setMinimumFractionDigits(shown);
                cf.setMaximumFractionDigits(shown);
                return CalcValue.str(cf.format(rounded));
            }
            String body = toFixedString(Math.abs(rounded), shown, true, Locale.ROOT);
            // In the invariant culture the text is built by hand: a "$" prefix, grouped digits
            // from the absolute value, and parentheses for negatives, for example "($1,234.50)".
            String result = rounded < 0 ? "($" + body + ")" : "$" + body;
            return CalcValue.str(result);
        });

        FunctionRegistry.add("FIXED", 1, 3, (a, ctx) -> {
            OutDouble n = new OutDouble();
            CalcValue e = Fx.number(a[0], ctx, n);
            if (e != null) return e;
            OutInt decimals = new OutInt();
            e = Fx.intOpt(a.length > 1 ? a[1] : null, ctx, 2, decimals);
            if (e != null) return e;
            OutBool noCommas = new OutBool();
            // The third argument is "no commas", so grouping is on by default and is turned off
            // only when that argument is true.
            e = Fx.logicalOpt(a.length > 2 ? a[2] : null, ctx, false, noCommas);
            if (e != null) return e;
            double rounded = MathFunctions.excelRound(n.value, decimals.value, MathFunctions.RoundNearest);
            int shown = Math.max(0, decimals.value);
            // Unlike DOLLAR, the separators always come from the effective culture's locale.
            String result = toFixedString(rounded, shown, !noCommas.value, CalcCulture.effective());
            return CalcValue.str(result);
        });

        FunctionRegistry.add("TEXT", 2, 2, (a, ctx) -> {
            CalcValue v = Evaluator.derefScalar(a[0], ctx);
            if (v.isError()) return v;
            Out<String> formatOut = new Out<String>();
            CalcValue e = Fx.text(a[1], ctx, formatOut);
            if (e != null) return e;
            String format = formatOut.value;
            // Under ODF with a non-invariant culture, the format code is first converted from
            // localized codes to English ones, since TextFormatter receives the English form.
            if (CalcDateSystem.isOdf() && !CalcCulture.isInvariant()) {
                format = LocalizedFormatCodes.toEnglish(format, CalcCulture.effective());
            }
            return TextFormatter.format(v, format, ctx.date1904());
        });

        // Byte-oriented variants share the implementations of the character-based forms.
        FunctionRegistry.addAlias("FINDB", "FIND");
        FunctionRegistry.addAlias("SEARCHB", "SEARCH");
        FunctionRegistry.addAlias("LEFTB", "LEFT");
        FunctionRegistry.addAlias("RIGHTB", "RIGHT");
        FunctionRegistry.addAlias("MIDB", "MID");
        FunctionRegistry.addAlias("LENB", "LEN");
        FunctionRegistry.addAlias("REPLACEB", "REPLACE");
    }

    private static CalcValue limitText(StringBuilder sb) {
        // Text exactly at the cap is allowed; one char more gives a value error.
        if (sb.length() > Evaluator.MaxTextLength) return CalcValue.ErrValue;
        return CalcValue.str(sb.toString());
    }

    private static String toFixedString(double value, int shown, boolean grouping, Locale locale) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        // The pattern is built from the shown count: two decimals with grouping give "#,##0.00".
        // The locale's symbols then decide which characters appear as the separators.
        StringBuilder pattern = new StringBuilder(grouping ? "#,##0" : "0");
        if (shown > 0) {
            pattern.append('.');
            for (int i = 0; i < shown; i++) pattern.append('0');
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), symbols);
        return format.format(value);
    }

    private static CalcValue leftRight(CalcValue[] a, EvalContext ctx, boolean left) {
        Out<String> sOut = new Out<String>();
        CalcValue e = Fx.text(a[0], ctx, sOut);
        if (e != null) return e;
        OutInt count = new OutInt();
        // The count defaults to 1 when left out.
        e = Fx.intOpt(a.length > 1 ? a[1] : null, ctx, 1, count);
        if (e != null) return e;
        String s = sOut.value;
        if (count.value < 0) return CalcValue.ErrValue;
        // A count at or beyond the length returns the whole string; a count of 0 gives an empty
        // substring.
        if (count.value >= s.length()) return CalcValue.str(s);
        return CalcValue.str(left ? s.substring(0, count.value) : s.substring(s.length() - count.value));
    }

    private static CalcValue find(CalcValue[] a, EvalContext ctx, boolean search) {
        Out<String> findOut = new Out<String>();
        Out<String> withinOut = new Out<String>();
        CalcValue e = Fx.text(a[0], ctx, findOut);
        if (e == null) e = Fx.text(a[1], ctx, withinOut);
        if (e != null) return e;
        String find = findOut.value;
        String within = withinOut.value;
        OutInt startOut = new OutInt();
        e = Fx.intOpt(a.length > 2 ? a[2] : null, ctx, 1, startOut);
        if (e != null) return e;
        int start = startOut.value;
        // start is 1-based and may be one past the end, but that is only useful for an empty
        // search text.
        if (start < 1 || start > within.length() + 1) return CalcValue.ErrValue;
        // An empty search text matches at once at the start position, including one past the end.
        if (find.length() == 0) return CalcValue.num(start);
        // A non-empty search text can't match from one past the end, so that case is an error.
        if (start > within.length()) return CalcValue.ErrValue;
        if (!search) {
            // FIND is case-sensitive and ignores wildcards; indexOf takes a 0-based index, hence
            // start - 1 and the + 1 on the result.
            int idx = within.indexOf(find, start - 1);
            return idx < 0 ? CalcValue.ErrValue : CalcValue.num(idx + 1);
        }
        // SEARCH: case-insensitive, wildcard aware.
        if (Criteria.hasWildcard(find)) {
            Pattern regex = wildcardToRegex(find);
            Matcher match = regex.matcher(within);
            // Matcher.find(int) resets the matcher and searches from that index, so the match may
            // begin anywhere at or after start.
            return match.find(start - 1) ? CalcValue.num(match.start() + 1) : CalcValue.ErrValue;
        } else {
            int found = -1;
            // The loop stops at the last offset where the whole search text still fits;
            // regionMatches with true compares case-insensitively.
            for (int k = start - 1; k <= within.length() - find.length(); k++) {
                if (within.regionMatches(true, k, find, 0, find.length())) { found = k; break; }
            }
            return found < 0 ? CalcValue.ErrValue : CalcValue.num(found + 1);
        }
    }

    private static Pattern wildcardToRegex(String pattern) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char ch = pattern.charAt(i);
            // A tilde makes the next char literal; a tilde at the very end has nothing after it
            // and is matched as a literal tilde.
            if (ch == '~' && i + 1 < pattern.length()) {
                sb.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
            } else if (ch == '*') {
                // "*" matches any run of chars, including none, and "?" matches exactly one char.
                // "a~*b?" becomes a literal "a", a literal "*", a literal "b", then any single
                // char.
                sb.append(".*");
            } else if (ch == '?') {
                sb.append('.');
            } else {
                // Every other char is quoted so that regex metacharacters in the search text match
                // themselves.
                sb.append(Pattern.quote(String.valueOf(ch)));
            }
        }
        // DOTALL lets the wildcards match line breaks too, and UNICODE_CASE extends
        // case-insensitive matching beyond ASCII.
        return Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
    }
}
