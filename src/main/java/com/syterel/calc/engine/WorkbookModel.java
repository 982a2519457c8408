/*
 * Builds a calculation model from a parsed workbook: one SheetModel per worksheet, with a slot for
 * each stored cell in range, plus lookups for sheets, structured tables and defined names. The
 * spreadsheet-workbook constructor runs build. build loads every worksheet's cells first, then
 * links shared and array formulas and reads tables sheet by sheet, and registers defined names
 * last. The ODF constructor hands the work to OdfBackend.build. In build, positions in sheets
 * count worksheets only, while SheetModel.index, allSheetNames and findSheetIndex count every
 * non-null sheet; getSheetByAllIndex maps back from the second kind.
 */
package com.syterel.calc.engine;

import com.syterel.calc.CalcDiagnosticKind;
import com.syterel.office.odf.Spreadsheet;
import com.syterel.office.spreadsheet.Cell;
import com.syterel.office.spreadsheet.DefinedName;
import com.syterel.office.spreadsheet.Formula;
import com.syterel.office.spreadsheet.FormulaType;
import com.syterel.office.spreadsheet.RichTextInline;
import com.syterel.office.spreadsheet.Row;
import com.syterel.office.spreadsheet.Run;
import com.syterel.office.spreadsheet.Sheet;
import com.syterel.office.spreadsheet.Workbook;
import com.syterel.office.spreadsheet.Worksheet;
import com.syterel.office.spreadsheet.tables.Table;
import com.syterel.office.spreadsheet.tables.TableColumn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The full workbook model: sheets, cells, defined names, tables and shared formulas. */
public final class WorkbookModel
{
    public ModelBackend backend;
    public Workbook workbook;
    public Spreadsheet odfDocument;
    public boolean date1904;

    public List<SheetModel> sheets = new ArrayList<SheetModel>();
    /**
     * Lookups ignore case. When two worksheets share a name ignoring case, the first keeps the
     * entry, and worksheets with an empty name get no entry.
     */
    public Map<String, SheetModel> sheetsByName = new TreeMap<String, SheetModel>(String.CASE_INSENSITIVE_ORDER);

    // Names of every sheet in the workbook, including sheets that are not worksheets.
    public List<String> allSheetNames = new ArrayList<String>();

    /**
     * Also case-insensitive and first-wins, across all sheets.
     */
    public Map<String, TableInfo> tables = new TreeMap<String, TableInfo>(String.CASE_INSENSITIVE_ORDER);
    /**
     * A name can hold several definitions with different sheetIndex values. They are kept in
     * registration order for resolveName to choose from.
     */
    private final Map<String, List<NameDef>> namesByName = new TreeMap<String, List<NameDef>>(String.CASE_INSENSITIVE_ORDER);

    public WorkbookModel(Workbook workbook)
    {
        this.backend = ModelBackend.Excel;
        build(workbook);
    }

    public WorkbookModel(Spreadsheet odfDocument)
    {
        this.backend = ModelBackend.Odf;
        this.odfDocument = odfDocument;
        OdfBackend.build(this, odfDocument);
    }

    /** Registers a defined name. */
    public void addName(NameDef def)
    {
        // Uses the same list-per-name layout as the defined names read in build, so resolveName
        // treats both alike.
        List<NameDef> list = namesByName.get(def.name);

        if (list == null)
        {
            list = new ArrayList<NameDef>();
            namesByName.put(def.name, list);
        }

        list.add(def);
    }

    // ------------------------------------------------------------------
    // Build
    // ------------------------------------------------------------------

    private void build(Workbook workbook)
    {
        this.workbook = workbook;
        this.date1904 = workbook.isDate1904();

        // Counts every non-null sheet, worksheet or not, so SheetModel.index equals that sheet's
        // position in allSheetNames.
        int allIndex = 0;

        for (Sheet sheet : workbook.getSheets())
        {
            if (sheet == null)
            {
                continue;
            }

            // A null name is stored as an empty string, so findSheetIndex can compare every entry
            // without a null check.
            allSheetNames.add(sheet.getName() != null ? sheet.getName() : "");

            Worksheet ws = sheet instanceof Worksheet ? (Worksheet) sheet : null;

            if (ws != null)
            {
                SheetModel sm = new SheetModel();
                sm.book = this;
                sm.worksheet = ws;
                sm.name = sheet.getName() != null ? sheet.getName() : "";
                sm.index = allIndex;

                sheets.add(sm);

                if (sm.name.length() > 0 && !sheetsByName.containsKey(sm.name))
                {
                    sheetsByName.put(sm.name, sm);
                }

                buildSheet(sm, ws);
            }

            allIndex++;
        }

        // Expand shared and array formulas, then structured tables.
        for (SheetModel sm : sheets)
        {
            // Runs only after every sheet's cells are loaded, because shared groups are matched
            // over a complete set of slots and array areas create slots of their own.
            expandStructuredFormulas(sm);
            buildTables(sm);
        }

        // Defined names from the workbook part.
        for (DefinedName dn : workbook.getDefinedNames())
        {
            if (dn == null || dn.getName() == null || dn.getBody() == null || dn.getBody().length() == 0)
            {
                continue;
            }

            NameDef def = new NameDef();
            def.name = dn.getName();
            // The local sheet ID becomes sheetIndex. resolveName treats a negative value as
            // workbook-wide and otherwise compares it with the scope it is given.
            def.sheetIndex = dn.getLocalSheetID();
            def.body = dn.getBody();

            List<NameDef> list = namesByName.get(dn.getName());

            if (list == null)
            {
                list = new ArrayList<NameDef>();
                namesByName.put(dn.getName(), list);
            }

            list.add(def);
        }
    }

    private void buildSheet(SheetModel sm, Worksheet ws)
    {
        List<Row> rows = ws.getRows();

        for (int i = 0; i < rows.size(); i++)
        {
            Row row = rows.get(i);

            if (row == null)
            {
                continue;
            }

            // A row without a positive stored index takes its 1-based position in the list, so the
            // third row object with no index becomes row 3.
            int rowIndex = row.getIndex() > 0 ? (int) row.getIndex() : i + 1;

            if (row.isHidden())
            {
                sm.hiddenRows.add(rowIndex);
            }

            List<Cell> cells = row.getCells();

            for (int j = 0; j < cells.size(); j++)
            {
                Cell cell = cells.get(j);

                if (cell == null)
                {
                    continue;
                }

                int r = rowIndex;
                // The column defaults to the cell's 1-based position in the row. Both column and
                // row are replaced by the cell's own reference when it parses, so "C7" in the
                // first list slot goes to row 7, column 3.
                int c = j + 1;

                if (cell.getReference() != null)
                {
                    OutInt pc = new OutInt();
                    OutInt pr = new OutInt();

                    if (A1.tryParseCell(cell.getReference(), pc, pr))
                    {
                        c = pc.value;
                        r = pr.value;
                    }
                }

                // Cells outside 1..A1.MaxRow and 1..A1.MaxCol get no slot at all.
                if (r < 1 || r > A1.MaxRow || c < 1 || c > A1.MaxCol)
                {
                    continue;
                }

                CellSlot slot = sm.getOrCreateSlot(r, c);
                slot.cell = cell;

                // Cache the stored value.
                slot.cachedValue = parseCachedValue(cell);
                slot.value = slot.cachedValue;

                // Capture the formula.
                Formula f = cell.getFormula();

                if (f != null)
                {
                    // A data-table cell is marked as a formula and then failed with
                    // DataTableFormula.
                    if (f.getType() == FormulaType.DATA_TABLE)
                    {
                        slot.hasFormula = true;
                        slot.formulaText = f.getBody();
                        slot.fail(CalcDiagnosticKind.DataTableFormula, "Data table formulas are not supported.");
                    }
                    else if (f.getType() == FormulaType.SHARED)
                    {
                        // Every shared cell counts as a formula even when its body is blank.
                        // Blank-bodied cells are the consumers that expandStructuredFormulas links
                        // to their group's master.
                        slot.hasFormula = true;
                        slot.formulaText = f.getBody();
                    }
                    else if (f.getBody() != null && f.getBody().trim().length() > 0)
                    {
                        // Other types count as formulas only when the body has non-whitespace
                        // text.
                        slot.hasFormula = true;
                        slot.formulaText = f.getBody();
                    }
                }
            }
        }
    }

    /** Expands shared formulas (registering each consumer's master) and array formulas (registering the array area). */
    private void expandStructuredFormulas(SheetModel sm)
    {
        Map<Integer, CellSlot> masters = null;
        // A snapshot of the slots: the second pass creates slots for array members, and neither
        // loop visits those new slots.
        List<CellSlot> slots = new ArrayList<CellSlot>(sm.cells.values());

        // First pass — collect the master of each shared group.
        for (CellSlot s : slots)
        {
            if (s.cell == null || s.cell.getFormula() == null)
            {
                continue;
            }

            Formula f = s.cell.getFormula();

            // A group's master is the first slot met in the snapshot with that group index and a
            // non-blank body. Later bodied cells of the same group are not registered.
            if (f.getType() == FormulaType.SHARED && f.getSharedGroupIndex() > -1 && f.getBody() != null && f.getBody().trim().length() > 0)
            {
                if (masters == null)
                {
                    masters = new HashMap<Integer, CellSlot>();
                }

                if (!masters.containsKey(Integer.valueOf(f.getSharedGroupIndex())))
                {
                    masters.put(Integer.valueOf(f.getSharedGroupIndex()), s);
                }
            }
        }

        // Second pass — expand shared references and array formulas.
        for (CellSlot s : slots)
        {
            if (s.cell == null || s.cell.getFormula() == null)
            {
                continue;
            }

            Formula f = s.cell.getFormula();

            // Shared: a consumer reference carries no body. Resolve its master.
            if (f.getType() == FormulaType.SHARED && (f.getBody() == null || f.getBody().trim().length() == 0))
            {
                // A consumer with no group index, no registered master, or only itself as master
                // is failed with ParseError instead of linked.
                CellSlot master = masters != null && f.getSharedGroupIndex() > -1 ? masters.get(Integer.valueOf(f.getSharedGroupIndex())) : null;

                if (master != null && master != s)
                {
                    s.sharedMaster = master;
                }
                else
                {
                    s.fail(CalcDiagnosticKind.ParseError, "Shared formula master not found (si=" + f.getSharedGroupIndex() + ").");
                }

                continue;
            }

            // Array formula: register the area and link the non-top-left cells.
            if (f.getType() == FormulaType.ARRAY && f.getRangeOfCells() != null && s.hasFormula && !s.failed)
            {
                OutInt c1 = new OutInt();
                OutInt r1 = new OutInt();
                OutInt c2 = new OutInt();
                OutInt r2 = new OutInt();

                // Only an array anchor that has a formula and has not already failed gets here. A
                // range that does not parse leaves the anchor without an arrayArea.
                if (!A1.tryParseRange(f.getRangeOfCells().replace("$", ""), c1, r1, c2, r2))
                {
                    continue;
                }

                // Guard against a ref covering an absurd number of cells.
                if ((long) (r2.value - r1.value + 1) * (c2.value - c1.value + 1) > 4000000L)
                {
                    continue;
                }

                // Reaching here means the area holds at most 4,000,000 cells. The cap is
                // inclusive: A1:D1000000 covers 4 × 1,000,000 = 4,000,000 cells and is kept, while
                // one more row gives 4,000,004 and is skipped.
                s.arrayArea = new Area(sm, r1.value, c1.value, r2.value, c2.value);

                for (int r = r1.value; r <= r2.value; r++)
                {
                    for (int c = c1.value; c <= c2.value; c++)
                    {
                        // The anchor cell is skipped, so it never becomes its own arrayMaster.
                        if (r == s.row && c == s.col)
                        {
                            continue;
                        }

                        // Members are created if absent, which can raise the sheet's maxRow and
                        // maxCol. A member with its own formula keeps it and is not linked.
                        CellSlot member = sm.getOrCreateSlot(r, c);

                        if (!member.hasFormula)
                        {
                            member.arrayMaster = s;
                        }
                    }
                }
            }
        }
    }

    private void buildTables(SheetModel sm)
    {
        List<Table> list;

        try
        {
            // Any exception from reading the table list leaves this sheet with no tables rather
            // than stopping the build.
            list = sm.worksheet.getTables();
        }
        catch (Exception ex)
        {
            return;
        }

        if (list == null)
        {
            return;
        }

        for (Table t : list)
        {
            if (t == null || t.getName() == null || t.getReference() == null)
            {
                continue;
            }

            OutInt c1 = new OutInt();
            OutInt r1 = new OutInt();
            OutInt c2 = new OutInt();
            OutInt r2 = new OutInt();

            // Tables without a name or reference, or whose reference does not parse, are skipped.
            if (!A1.tryParseRange(t.getReference().replace("$", ""), c1, r1, c2, r2))
            {
                continue;
            }

            TableInfo info = new TableInfo();
            info.name = t.getName();
            info.sheet = sm;
            info.r1 = r1.value;
            info.c1 = c1.value;
            info.r2 = r2.value;
            info.c2 = c2.value;
            // An absent attribute reads as -1: one header row and no totals row by default.
            info.headerRows = t.getHeaderRowCount() < 0 ? 1 : (int) t.getHeaderRowCount();
            info.totalsRows = t.getTotalsRowCount() < 0 ? 0 : (int) t.getTotalsRowCount();

            for (TableColumn col : t.getColumns())
            {
                // Column names keep their order. A null column or name is stored as an empty
                // string, so every column still holds a position.
                info.columns.add(col != null && col.getName() != null ? col.getName() : "");
            }

            // Table names are unique across the workbook ignoring case, and the first table read
            // keeps the name.
            if (!tables.containsKey(info.name))
            {
                tables.put(info.name, info);
            }
        }
    }

    /** The stored value of a cell, from its cached-value string. */
    private CalcValue parseCachedValue(Cell cell)
    {
        String v = cell.getValue();

        // Each type reads the cached string differently. For example, a NUMBER cell holding "1.5"
        // gives 1.5, but one holding text that does not parse stays a string.
        switch (cell.getType())
        {
            case NUMBER:
                if (v != null && v.length() != 0)
                {
                    OutDouble d = new OutDouble();
                    if (Doubles.tryParseInvariant(v, d))
                    {
                        return CalcValue.num(d.value);
                    }

                    return CalcValue.str(v);
                }

                return CalcValue.Blank;

            case BOOLEAN:
                // Only "1" or "true" in any case gives True; any other text, including null, gives
                // False.
                return ("1".equals(v) || "TRUE".equalsIgnoreCase(v)) ? CalcValue.True : CalcValue.False;

            case ERROR:
            {
                Out<CalcErrorType> e = new Out<CalcErrorType>();
                // An unrecognised or missing error text becomes CalcValue.ErrValue.
                return (v != null && CalcErrorText.tryParse(v, e)) ? CalcValue.err(e.value) : CalcValue.ErrValue;
            }

            case STRING:
            case INLINE_STRING:
            case SHARED_STRING:
                if (v != null)
                {
                    return CalcValue.str(v);
                }

                // With no cached string, the text comes from the rich-text runs. A cell with
                // neither reads as an empty string rather than Blank.
                String rich = getRichText(cell);
                return CalcValue.str(rich != null ? rich : "");

            default:
                // Cells of any other type are tried as a number, then kept as text, then read as
                // rich text, and only then Blank. Rich text with no usable runs gives an empty
                // string, not Blank.
                if (v != null && v.length() != 0)
                {
                    OutDouble d = new OutDouble();
                    if (Doubles.tryParseInvariant(v, d))
                    {
                        return CalcValue.num(d.value);
                    }

                    return CalcValue.str(v);
                }

                String otherRich = getRichText(cell);

                if (otherRich != null)
                {
                    return CalcValue.str(otherRich);
                }

                return CalcValue.Blank;
        }
    }

    private static String getRichText(Cell cell)
    {
        RichTextInline rich = cell.getRichTextInline();

        if (rich == null)
        {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        // Run texts are joined with no separator, and runs with null text are skipped.
        for (Run run : rich.getRuns())
        {
            if (run == null || run.getText() == null || run.getText().getValue() == null)
            {
                continue;
            }

            sb.append(run.getText().getValue());
        }

        return sb.toString();
    }

    /** Resolves a defined name, preferring one scoped to {@code scopeSheet}, else workbook-scoped. */
    public NameDef resolveName(String name, int scopeSheet)
    {
        List<NameDef> defs = namesByName.get(name);

        if (defs == null)
        {
            return null;
        }

        NameDef global = null;

        for (NameDef d : defs)
        {
            // An exact scope match wins at once. Otherwise the first workbook-wide definition
            // (negative sheetIndex) is used, or null when neither exists.
            if (d.sheetIndex == scopeSheet)
            {
                return d;
            }

            if (d.sheetIndex < 0 && global == null)
            {
                global = d;
            }
        }

        return global;
    }

    /** Index of the named sheet among all sheets in the workbook, or -1. */
    public int findSheetIndex(String name)
    {
        // Compares ignoring case across all sheets, including non-worksheets, and returns the
        // first match. A null name matches nothing.
        for (int i = 0; i < allSheetNames.size(); i++)
        {
            if (allSheetNames.get(i).equalsIgnoreCase(name))
            {
                return i;
            }
        }

        return -1;
    }

    /** The SheetModel with the given all-sheets index, or null if there is none. */
    public SheetModel getSheetByAllIndex(int allIndex)
    {
        // Returns null when the index belongs to a sheet that is not a worksheet or lies out of
        // range.
        for (SheetModel sm : sheets)
        {
            if (sm.index == allIndex)
            {
                return sm;
            }
        }

        return null;
    }
}
