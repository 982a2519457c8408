/*
 * Converts between A1-style text and 1-based column and row numbers. Column letters map to numbers
 * as bijective base 26 in both directions. tryParseCell reads an optional '$', letters, an
 * optional '$' and digits into OutInt holders. tryParseRange applies it to one cell or to each
 * side of a colon and orders the corners. Both parsers reset their outputs to 0 first and return
 * false on malformed or out-of-range text.
 */
package com.syterel.calc.engine;

// =====================================================================================
// A1 CELL/RANGE PARSING + COLUMN LETTER MATH
// =====================================================================================
public final class A1 {
    // Excel max row = 1,048,576
    public static final int MaxRow = 1048576;
    // Excel max column = 16384 (letters XFD)
    public static final int MaxCol = 16384;

    private A1() {}

    // "A".."Z","AA".. (letters only, case-insensitive) → 1-based column; -1 if invalid
    public static int columnToIndex(String col) {
        if (col == null || col.length() == 0) return -1;
        long result = 0;
        for (int i = 0; i < col.length(); i++) {
            char c = col.charAt(i);
            if (c >= 'a' && c <= 'z') c -= 32;
            if (c < 'A' || c > 'Z') return -1;
            // Digits run from 1 to 26 with no zero: "AB" gives 1*26+2 = 28, and "XFD" gives
            // (24*26+6)*26+4 = 16384.
            result = result * 26 + (c - 'A' + 1);
            // Checking inside the loop rejects any column past MaxCol as soon as it appears, e.g.
            // "XFE" = 16385, and keeps long letter runs from growing the accumulator.
            if (result > MaxCol) return -1;
        }
        return (int) result;
    }

    public static String indexToColumn(int idx) {
        String s = "";
        // Subtracting 1 before the modulo and the division makes up for the missing zero digit: 28
        // gives r=1 ('B'), then idx=1 gives 'A', so "AB". Zero or negative input yields the empty
        // string.
        while (idx > 0) { int r = (idx - 1) % 26; s = (char)('A' + r) + s; idx = (idx - 1) / 26; }
        return s;
    }

    public static String cellName(int col, int row) { return indexToColumn(col) + row; }

    // parses a single-cell A1ref like "A1" or "$B$2" → row/col 1-based; false on failure
    public static boolean tryParseCell(String refText, OutInt col, OutInt row) {
        col.value = 0; row.value = 0;
        if (refText == null || refText.length() == 0) return false;
        int i = 0;
        if (refText.charAt(i) == '$') i++;
        int colStart = i;
        while (i < refText.length() && ((refText.charAt(i) >= 'A' && refText.charAt(i) <= 'Z') || (refText.charAt(i) >= 'a' && refText.charAt(i) <= 'z'))) i++;
        if (i == colStart || (i - colStart) > 3) return false; // a column has at most three letters
        col.value = columnToIndex(refText.substring(colStart, i));
        if (col.value < 1) return false;
        if (i < refText.length() && refText.charAt(i) == '$') i++;
        int rowStart = i;
        long r = 0;
        // Rejecting as soon as r passes MaxRow keeps long digit runs from overflowing the
        // accumulator.
        while (i < refText.length() && refText.charAt(i) >= '0' && refText.charAt(i) <= '9') { r = r * 10 + (refText.charAt(i) - '0'); if (r > MaxRow) return false; i++; }
        // At least one digit, nothing after the digits, and a row of at least 1 are required, so
        // "A0", "A" and "A1x" all fail.
        if (i == rowStart || i != refText.length() || r < 1) return false;
        row.value = (int) r;
        return true;
    }

    // parses an A1ref "A1" or range "A1:B5" into bounds ordered so that c1 <= c2 and r1 <= r2
    public static boolean tryParseRange(String refText, OutInt c1, OutInt r1, OutInt c2, OutInt r2) {
        c1.value = 0; r1.value = 0; c2.value = 0; r2.value = 0;
        if (refText == null || refText.length() == 0) return false;
        int colon = refText.indexOf(':');
        if (colon < 0) {
            if (!tryParseCell(refText, c1, r1)) return false;
            c2.value = c1.value; r2.value = r1.value;
            return true;
        }
        // An empty side such as "A1:" fails. On failure, the outputs may still hold values from
        // the side that parsed.
        if (!tryParseCell(refText.substring(0, colon), c1, r1)) return false;
        if (!tryParseCell(refText.substring(colon + 1), c2, r2)) return false;
        // Each axis is swapped on its own, so "C5:A1" and "A5:C1" both yield columns 1..3 and rows
        // 1..5.
        if (c2.value < c1.value) { int t = c1.value; c1.value = c2.value; c2.value = t; }
        if (r2.value < r1.value) { int t = r1.value; r1.value = r2.value; r2.value = t; }
        return true;
    }
}
