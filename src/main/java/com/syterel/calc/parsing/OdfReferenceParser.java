/*
 * Converts the text inside an ODF [...] reference into a cell, a range, a whole-column node or a
 * whole-row node. parse trims the text, returns a #REF! literal if that marker appears anywhere,
 * removes an optional workbook prefix ending in '#', and splits on the first colon outside quotes.
 * Each side goes through parsePart, which reads an optional sheet, a required '.', then optional
 * column letters and row digits with '$' absolute markers; buildNode picks the node type from
 * which parts are present. Quoted names escape a quote by doubling it.
 */
package com.syterel.calc.parsing;

import com.syterel.calc.engine.A1;
import com.syterel.calc.engine.CalcValue;

import java.util.Locale;

/** Parses the contents of an ODF bracketed reference ({@code [...]}) into an AST node.
 *  Throws {@link FormulaParseException} on malformed input; contents containing a
 *  {@code #REF!} marker yield a #REF! literal. */
public final class OdfReferenceParser {
    private OdfReferenceParser() {}

    public static AstNode parse(String content) {
        String s = content.trim();
        if (s.length() == 0) throw new FormulaParseException("Empty ODF reference.");
        // The check ignores letter case, so [.#ref!] also yields #REF!.
        if (s.toUpperCase(Locale.ROOT).indexOf("#REF!") >= 0) return new LiteralNode(CalcValue.ErrRef);

        String book = null;
        // External prefix: 'Book'#... (quoted) or Book#... (unquoted)
        if (s.charAt(0) == '\'') {
            // findQuoteEnd throws if the quote never closes; a quoted name with no '#' after it
            // stays in s for parsePart to read as a sheet.
            int end = findQuoteEnd(s, 0);
            if (end + 1 < s.length() && s.charAt(end + 1) == '#') {
                book = unquote(s.substring(0, end + 1));
                s = s.substring(end + 2);
            }
        } else {
            int hash = s.indexOf('#');
            // hash > 0 means a '#' at position 0 is not a book prefix; Book#.A1 gives book Book
            // and leaves .A1.
            if (hash > 0) { book = s.substring(0, hash); s = s.substring(hash + 1); }
        }

        // For example, 'a:b'.A1:.B2 splits at the colon after A1, not the quoted one.
        int colon = findTopLevelColon(s);
        if (colon < 0) {
            RefPart a = parsePart(s);
            return buildNode(book, a, null);
        }
        RefPart left = parsePart(s.substring(0, colon));
        RefPart right = parsePart(s.substring(colon + 1));
        return buildNode(book, left, right);
    }

    /** returns index of the closing quote of a '...' run, assumes s[start] is the opening quote */
    private static int findQuoteEnd(String s, int start) {
        int i = start + 1;
        while (i < s.length()) {
            if (s.charAt(i) == '\'') {
                // A doubled quote is an escape and is skipped, so the index returned is the real
                // closing quote.
                if (i + 1 < s.length() && s.charAt(i + 1) == '\'') { i += 2; continue; }
                return i;
            }
            i++;
        }
        throw new FormulaParseException("Unterminated quoted name in ODF reference.");
    }

    private static String unquote(String s) {
        if (s.length() >= 2 && s.charAt(0) == '\'' && s.charAt(s.length() - 1) == '\'') {
            // Strips the outer quotes and turns each '' into a single quote: 'it''s' becomes it's.
            return s.substring(1, s.length() - 1).replace("''", "'");
        }
        return s;
    }

    /** index of the range-separating colon, ignoring colons inside '-quoted names */
    private static int findTopLevelColon(String s) {
        for (int i = 0; i < s.length(); i++) {
            // i jumps to the closing quote, and the loop's i++ then moves past it.
            if (s.charAt(i) == '\'') { i = findQuoteEnd(s, i); continue; }
            if (s.charAt(i) == ':') return i;
        }
        return -1;
    }

    /** parses one side: [$][sheet].[$]col[$]row ; the sheet may be empty, col or row may be missing */
    private static RefPart parsePart(String s) {
        RefPart part = new RefPart();
        s = s.trim();
        int i = 0;
        // A '$' in front of a sheet name is skipped.
        if (i < s.length() && s.charAt(i) == '$' && i + 1 < s.length()
                && (s.charAt(i + 1) == '\'' || Character.isLetter(s.charAt(i + 1)) || s.charAt(i + 1) == '_')) {
            // The '$' is dropped only when a sheet follows: in $Sheet1.A1 the '.' comes before any
            // '$', while $A$1 keeps it and then fails because it has no dot.
            if (s.charAt(i + 1) == '\'') {
                i++; // skip marker, quoted name follows
            } else {
                int probe = i + 1;
                while (probe < s.length() && s.charAt(probe) != '.' && s.charAt(probe) != '$') probe++;
                if (probe < s.length() && s.charAt(probe) == '.') i++; // unquoted sheet name follows
            }
        }
        if (i < s.length() && s.charAt(i) == '\'') {
            int end = findQuoteEnd(s, i);
            part.sheet = unquote(s.substring(i, end + 1));
            i = end + 1;
            if (i >= s.length() || s.charAt(i) != '.') throw new FormulaParseException("Malformed ODF reference.");
            i++;
        } else {
            // An unquoted sheet runs to the first dot, and .A1 leaves the sheet null; a side
            // without a dot throws.
            int dot = s.indexOf('.', i);
            if (dot < 0) throw new FormulaParseException("Malformed ODF reference.");
            if (dot > i) part.sheet = s.substring(i, dot);
            i = dot + 1;
        }
        if (i < s.length() && s.charAt(i) == '$') { part.absCol = true; i++; }
        int colStart = i;
        while (i < s.length() && Character.isLetter(s.charAt(i))) i++;
        if (i > colStart) {
            // The letter run must convert to a column of at least 1.
            part.col = A1.columnToIndex(s.substring(colStart, i));
            if (part.col < 1) throw new FormulaParseException("Invalid column in ODF reference.");
        }
        if (i < s.length() && s.charAt(i) == '$') { part.absRow = true; i++; }
        int rowStart = i;
        long row = 0;
        while (i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9') {
            row = row * 10 + (s.charAt(i) - '0');
            // The limit is checked after each digit, so the long never overflows; 1048577 throws.
            if (row > 1048576L) throw new FormulaParseException("Row out of range in ODF reference.");
            i++;
        }
        // Row 0 is stored as 0, and buildNode rejects it in every shape.
        if (i > rowStart) part.row = (int) row;
        // Trailing text, as in .A1x, or a side with neither column nor row, such as '.', throws;
        // col and row stay -1 when absent.
        if (i != s.length() || (part.col < 0 && part.row < 0)) throw new FormulaParseException("Malformed ODF reference.");
        return part;
    }

    private static AstNode buildNode(String book, RefPart left, RefPart right) {
        if (right == null) {
            // A single side must be a full cell, so .A or .5 on its own throws.
            if (left.col < 1 || left.row < 1) throw new FormulaParseException("Malformed ODF reference.");
            CellRefNode cell = new CellRefNode();
            cell.book = book; cell.sheetA = left.sheet; cell.col = left.col; cell.row = left.row;
            cell.absCol = left.absCol; cell.absRow = left.absRow;
            return cell;
        }
        // Column-only sides -> whole-column node; row-only sides -> whole-row node.
        if (left.row < 0 && right.row < 0 && left.col > 0 && right.col > 0) {
            ColRangeNode cols = new ColRangeNode();
            cols.book = book;
            cols.sheetA = left.sheet;
            // sheetB is set only when the right side names a different sheet.
            cols.sheetB = (right.sheet != null && !right.sheet.equals(left.sheet)) ? right.sheet : null;
            cols.c1 = Math.min(left.col, right.col);
            cols.c2 = Math.max(left.col, right.col);
            // For .$C:.A, c1 comes from A with abs1 false and c2 from C with abs2 true; each flag
            // follows its own column when the sides are swapped.
            cols.abs1 = (left.col <= right.col) ? left.absCol : right.absCol;
            cols.abs2 = (left.col <= right.col) ? right.absCol : left.absCol;
            return cols;
        }
        if (left.col < 0 && right.col < 0 && left.row > 0 && right.row > 0) {
            RowRangeNode rows = new RowRangeNode();
            rows.book = book;
            rows.sheetA = left.sheet;
            rows.sheetB = (right.sheet != null && !right.sheet.equals(left.sheet)) ? right.sheet : null;
            // For .5:.$2, r1=2 with abs1 true and r2=5 with abs2 false.
            rows.r1 = Math.min(left.row, right.row);
            rows.r2 = Math.max(left.row, right.row);
            rows.abs1 = (left.row <= right.row) ? left.absRow : right.absRow;
            rows.abs2 = (left.row <= right.row) ? right.absRow : left.absRow;
            return rows;
        }
        // Mixed shapes such as .A:.3 or .A1:.B throw here.
        if (left.col < 1 || left.row < 1 || right.col < 1 || right.row < 1) throw new FormulaParseException("Malformed ODF range.");
        CellRefNode a = new CellRefNode();
        a.book = book; a.sheetA = left.sheet; a.col = left.col; a.row = left.row;
        a.absCol = left.absCol; a.absRow = left.absRow;
        CellRefNode b = new CellRefNode();
        // The right cell takes the left sheet when it names none, unlike the column and row
        // ranges; the corners are not reordered.
        b.book = book; b.sheetA = (right.sheet != null) ? right.sheet : left.sheet; b.col = right.col; b.row = right.row;
        b.absCol = right.absCol; b.absRow = right.absRow;
        RangeNode rn = new RangeNode(); rn.left = a; rn.right = b;
        return rn;
    }
}
