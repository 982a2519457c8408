/*
 * Converts between text and double with no locale involved. tryParseInvariant checks the number
 * grammar by hand, then passes the trimmed span to Double.parseDouble. toRoundTripString breaks
 * the Double.toString output into a digit string and a decimal exponent. It then lays those out as
 * a plain decimal or in exponential form.
 */
package com.syterel.calc.engine;

/**
 * Culture-invariant floating-point helpers: the decimal separator is always '.'
 * and no thousands separators are accepted or written.
 */
public final class Doubles {

    private Doubles() {}

    /** Parses an optionally signed decimal number with an optional exponent,
     *  ignoring surrounding whitespace. Hex floats, "Infinity" and "NaN" are
     *  rejected. */
    public static boolean tryParseInvariant(String s, OutDouble result) {
        // The result is reset first, so every failed parse leaves 0 in it.
        result.value = 0;
        if (s == null) {
            return false;
        }
        int i = 0;
        int end = s.length();

        while (i < end && Character.isWhitespace(s.charAt(i))) {
            i++;
        }

        while (end > i && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }

        // An empty or all-whitespace string fails here.
        if (i >= end) {
            return false;
        }

        // start points at the sign, if any, so the substring handed to parseDouble keeps it.
        int start = i;
        char c = s.charAt(i);
        if (c == '+' || c == '-') {
            i++;
        }

        int digits = 0;
        while (i < end && s.charAt(i) >= '0' && s.charAt(i) <= '9') {
            i++;
            digits++;
        }

        int fracDigits = 0;
        if (i < end && s.charAt(i) == '.') {
            i++;
            while (i < end && s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                i++;
                fracDigits++;
            }
        }

        // At least one digit is needed on one side of the dot: "5." and ".5" pass, while ".", "+"
        // and "Infinity" fail.
        if (digits + fracDigits == 0) {
            return false;
        }

        // An exponent must have digits: "1e" and "1e+" fail.
        if (i < end && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
            i++;
            if (i < end && (s.charAt(i) == '+' || s.charAt(i) == '-')) {
                i++;
            }

            int expDigits = 0;
            while (i < end && s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                i++;
                expDigits++;
            }

            if (expDigits == 0) {
                return false;
            }
        }

        // Any leftover character fails the parse. For example, "1,000" stops at ',' and "0x1p3"
        // stops at 'x'.
        if (i != end) {
            return false;
        }

        try {
            result.value = Double.parseDouble(s.substring(start, end));
            return true;
        }
        catch (NumberFormatException e) {
            return false;
        }
    }

    /** Round-trippable invariant string ("0.1", "1E+15", "NaN", "Infinity"). */
    public static String toRoundTripString(double d) {
        if (Double.isNaN(d)) {
            return "NaN";
        }

        if (Double.isInfinite(d)) {
            return d > 0 ? "Infinity" : "-Infinity";
        }

        if (d == 0) {
            // 1/d gives -Infinity only for -0.0, which is how the sign of zero is kept.
            return 1 / d < 0 ? "-0" : "0";
        }

        boolean negative = d < 0;
        // The sign is stripped here and appended once later, so the digit work only sees positive
        // text.
        String raw = Double.toString(Math.abs(d));

        // Sign-stripped shortest round-trip double: digits with exponent, or a
        // plain decimal, depending on magnitude
        int decimalExponent;
        String digits;
        int e = raw.indexOf('E');
        int dot = raw.indexOf('.');
        if (e >= 0) {
            // For example, "1.0E15" gives digits "10" and exponent 15.
            decimalExponent = Integer.parseInt(raw.substring(e + 1));
            digits = raw.substring(0, dot) + raw.substring(dot + 1, e);
        }
        else {
            // no exponent: the first digit's power of ten is the dot position minus one
            digits = raw.substring(0, dot) + raw.substring(dot + 1);
            // For example, "123.45" has dot 3, giving digits "12345" and exponent 2. "0.001" gives
            // "0001" and exponent -1.
            decimalExponent = dot - 1;
        }

        int lead = 0;
        // Leading zeros are dropped and each one lowers the exponent: "0001" with -1 becomes "1"
        // with -4. At least one digit is kept.
        while (lead < digits.length() - 1 && digits.charAt(lead) == '0') {
            lead++;
            decimalExponent--;
        }

        digits = digits.substring(lead);
        int trail = digits.length();
        // Trailing zeros are dropped, keeping at least one digit, so "10" becomes "1".
        while (trail > 1 && digits.charAt(trail - 1) == '0') {
            trail--;
        }

        digits = digits.substring(0, trail);

        StringBuilder result = new StringBuilder();
        if (negative) {
            result.append('-');
        }

        // Exponents -4 through 14 print plainly: 0.0001 gives "0.0001", 0.00001 gives "1E-05" and
        // 1e15 gives "1E+15".
        if (decimalExponent < 15 && decimalExponent > -5) {
            // Plain decimal
            if (decimalExponent < 0) {
                // After "0.", (-exponent - 1) zeros are written; exponent -4 gives three zeros and
                // then the digits.
                result.append("0.");
                for (int i = -1; i > decimalExponent; --i) {
                    result.append('0');
                }

                result.append(digits);
            }
            else if (decimalExponent >= digits.length() - 1) {
                // Whole numbers are padded with zeros: digits "12" with exponent 4 give "12000".
                result.append(digits);
                for (int i = digits.length() - 1; i < decimalExponent; ++i) {
                    result.append('0');
                }
            }
            else {
                // The dot goes after exponent+1 digits: "12345" with exponent 2 gives "123.45".
                result.append(digits, 0, decimalExponent + 1);
                result.append('.');
                result.append(digits, decimalExponent + 1, digits.length());
            }
        }
        else {
            // Exponential: d[.ddd]E±XX (at least two exponent digits)
            result.append(digits.charAt(0));
            if (digits.length() > 1) {
                result.append('.');
                result.append(digits, 1, digits.length());
            }

            result.append('E');
            result.append(decimalExponent < 0 ? '-' : '+');
            int absExponent = Math.abs(decimalExponent);
            // Single-digit exponents get a leading zero, so 5 prints as "05".
            if (absExponent < 10) {
                result.append('0');
            }

            result.append(absExponent);
        }

        return result.toString();
    }
}
