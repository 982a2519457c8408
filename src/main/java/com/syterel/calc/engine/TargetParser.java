/*
 * Turns a reference string such as "'Q1 data'!A1:B9, C3" into a list of areas on the model's
 * worksheets. resolve splits the string at unquoted commas, and resolveOne reads each piece. An
 * unquoted '!' separates a sheet name from an address, a bare sheet name selects the whole sheet,
 * and anything else is an address on the first worksheet. parseRange then tries a single cell,
 * whole columns, whole rows and a cell range, in that order. Every failure is an
 * IllegalArgumentException naming the piece and the full string.
 */
package com.syterel.calc.engine;

import java.util.ArrayList;
import java.util.List;

/** Parses a target address — A1 cell, A1 range, whole column/row ranges, union lists and sheet references — over a {@link WorkbookModel}. */
public final class TargetParser
{
    private TargetParser()
    {
    }

    /** Resolves a reference string into areas. */
    public static List<Area> resolve(WorkbookModel model, String reference)
    {
        if (reference == null)
        {
            throw new IllegalArgumentException("Reference cannot be null.");
        }

        // Pieces are resolved in order, so the returned list follows the order of the string; the
        // first bad piece throws and no partial list is returned.
        List<String> parts = splitAreas(reference);

        List<Area> areas = new ArrayList<Area>();

        for (int i = 0; i < parts.size(); i++)
        {
            areas.add(resolveOne(model, parts.get(i), reference));
        }

        return areas;
    }

    /** The area covering a whole sheet. */
    public static Area wholeSheet(SheetModel sheet)
    {
        return new Area(sheet, 1, 1, A1.MaxRow, A1.MaxCol);
    }

    /** Splits a reference string into comma-separated area references. A comma inside single quotes belongs to the sheet name and is kept. */
    private static List<String> splitAreas(String s)
    {
        List<String> parts = new ArrayList<String>();
        boolean inQuote = false;
        int start = 0;

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);

            if (c == '\'')
            {
                // Each quote toggles the state, so a doubled quote inside a name toggles twice and
                // leaves the state unchanged.
                inQuote = !inQuote;
            }
            else if (c == ',' && !inQuote)
            {
                parts.add(s.substring(start, i).trim());
                start = i + 1;
            }
        }
        // The text after the last comma is always added, so "A1," ends with an empty piece that
        // resolveOne rejects.
        parts.add(s.substring(start).trim());

        return parts;
    }

    /** Resolves one area reference. */
    private static Area resolveOne(WorkbookModel model, String s, String reference)
    {
        if (s.length() == 0)
        {
            throw new IllegalArgumentException("Reference contains an empty area: \"" + reference + "\".");
        }

        // The last unquoted '!' is used, so a '!' inside a quoted sheet name does not split the
        // piece.
        int bang = lastUnquotedBang(s);

        if (bang >= 0)
        {
            String sheetToken = s.substring(0, bang).trim();
            String addr = s.substring(bang + 1).trim();

            String sheetName = unquote(sheetToken);

            SheetModel sheet = findSheet(model, sheetName);

            if (sheet == null)
            {
                throw new IllegalArgumentException("Sheet \"" + sheetName + "\" not found.");
            }

            if (addr.length() == 0)
            {
                throw new IllegalArgumentException("Reference \"" + s + "\" has no cell or range after the sheet name.");
            }

            return parseRange(sheet, addr, s, reference);
        }

        // Without a '!', the piece is first tried as a sheet name, so a sheet whose name could
        // also read as an address is taken as the whole sheet.
        String bare = unquote(s);
        SheetModel bareSheet = findSheet(model, bare);

        if (bareSheet != null)
        {
            // Whole sheet.
            return wholeSheet(bareSheet);
        }

        if (model.sheets.size() == 0)
        {
            throw new IllegalArgumentException("The document contains no worksheets.");
        }

        // Bare A1 address / range on the first sheet.
        return parseRange(model.sheets.get(0), s, s, reference);
    }

    /** Index of the last {@code !} that is outside single quotes, or -1. */
    private static int lastUnquotedBang(String s)
    {
        boolean inQuote = false;
        int last = -1;

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);

            if (c == '\'')
            {
                inQuote = !inQuote;
            }
            else if (c == '!' && !inQuote)
            {
                last = i;
            }
        }

        return last;
    }

    private static String unquote(String s)
    {
        // "'Q1''s'" becomes "Q1's". A token needs at least two characters and quotes at both ends,
        // otherwise it is returned unchanged.
        if (s.length() >= 2 && s.charAt(0) == '\'' && s.charAt(s.length() - 1) == '\'')
        {
            return s.substring(1, s.length() - 1).replace("''", "'");
        }

        return s;
    }

    private static SheetModel findSheet(WorkbookModel model, String name)
    {
        // An empty name never matches. Other lookups ignore case because sheetsByName is ordered
        // by String.CASE_INSENSITIVE_ORDER.
        if (name.length() == 0)
        {
            return null;
        }

        return model.sheetsByName.get(name);
    }

    /** Parses "A1", "A1:B9", "A:B" (whole columns) or "1:9" (whole rows) on {@code sheet}. */
    private static Area parseRange(SheetModel sheet, String addr, String area, String reference)
    {
        // Dollar signs mark absolute references and do not change the area, so "$A$1" reads as
        // "A1".
        String a = addr.replace("$", "");
        int colon = a.indexOf(':');

        if (colon < 0)
        {
            OutInt col = new OutInt();
            OutInt row = new OutInt();

            if (!A1.tryParseCell(a, col, row))
            {
                throw invalid(area, reference);
            }

            return new Area(sheet, row.value, col.value, row.value, col.value);
        }

        String left = a.substring(0, colon);
        String right = a.substring(colon + 1);

        // Whole-column range "A:B".
        int c1 = A1.columnToIndex(left);
        // Both sides must give a positive column index; "A:C" yields rows 1 to A1.MaxRow over
        // columns 1 to 3. This is tried before the whole-row form.
        int c2 = A1.columnToIndex(right);

        if (c1 > 0 && c2 > 0)
        {
            return new Area(sheet, 1, c1, A1.MaxRow, c2);
        }

        // Whole-row range "1:9".
        int r1 = rowOnly(left);
        // "2:5" gives rows 2 to 5 across columns 1 to A1.MaxCol.
        int r2 = rowOnly(right);

        if (r1 > 0 && r2 > 0)
        {
            return new Area(sheet, r1, 1, r2, A1.MaxCol);
        }

        // A1:B9 cell range.
        OutInt ac1 = new OutInt();
        OutInt ar1 = new OutInt();
        OutInt ac2 = new OutInt();
        OutInt ar2 = new OutInt();

        // Both ends must parse as cells, and the corners are passed to Area as written, so "B9:A1"
        // gives rows 9 and 1, columns 2 and 1.
        if (A1.tryParseCell(left, ac1, ar1) && A1.tryParseCell(right, ac2, ar2))
        {
            return new Area(sheet, ar1.value, ac1.value, ar2.value, ac2.value);
        }

        throw invalid(area, reference);
    }

    private static int rowOnly(String s)
    {
        if (s.length() == 0)
        {
            return -1;
        }

        // Accumulating in a long and stopping once past 1048576 keeps long digit strings from
        // overflowing; "0", "", "1A" and "1048577" all give -1.
        long v = 0;

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);

            if (c < '0' || c > '9')
            {
                return -1;
            }

            v = (v * 10) + (c - '0');

            if (v > 1048576L)
            {
                return -1;
            }
        }

        return v < 1 ? -1 : (int) v;
    }

    private static IllegalArgumentException invalid(String area, String reference)
    {
        // The exception is returned rather than thrown, so callers can write throw invalid(...)
        // and the compiler sees the method end there.
        return new IllegalArgumentException("\"" + area + "\" is not a valid cell, range or sheet reference (in \"" + reference + "\").");
    }
}
