/*
 * Recalculates the formula cells of either a spreadsheet Workbook or an ODF Spreadsheet and writes
 * the results back into that document. run sets the culture, date system and text-matching mode,
 * then runCore builds a WorkbookModel, parses every formula once, and evaluates the seed slots.
 * Evaluation uses an explicit stack: getCellValue and prepareArea throw NeedsDependencyException
 * when a precedent is not yet computed, ensureEvaluated pushes it, and the caller is evaluated
 * again afterwards. The run shares a step counter, the slot being evaluated, the touched list and
 * the result across all of these methods. In targeted mode only the seeds inside the target areas,
 * and the slots they touch, are evaluated and written back.
 */
package com.syterel.calc.engine;

import com.syterel.calc.CalcCancelledException;
import com.syterel.calc.CalcDiagnostic;
import com.syterel.calc.CalcDiagnosticKind;
import com.syterel.calc.CalcOptions;
import com.syterel.calc.CalcResult;
import com.syterel.calc.parsing.AstNode;
import com.syterel.calc.parsing.AstRelocator;
import com.syterel.calc.parsing.BinNode;
import com.syterel.calc.parsing.CallNode;
import com.syterel.calc.parsing.CellRefNode;
import com.syterel.calc.parsing.FormulaParseException;
import com.syterel.calc.parsing.FormulaParser;
import com.syterel.calc.parsing.FuncNode;
import com.syterel.calc.parsing.ImplicitIntersectNode;
import com.syterel.calc.parsing.IntersectNode;
import com.syterel.calc.parsing.NegNode;
import com.syterel.calc.parsing.OdfFormulaParser;
import com.syterel.calc.parsing.PercentNode;
import com.syterel.calc.parsing.PosNode;
import com.syterel.calc.parsing.RangeNode;
import com.syterel.calc.parsing.SpillNode;
import com.syterel.calc.parsing.UnionNode;
import com.syterel.office.odf.Spreadsheet;
import com.syterel.office.spreadsheet.Cell;
import com.syterel.office.spreadsheet.CellType;
import com.syterel.office.spreadsheet.Workbook;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whole-workbook or targeted recalculation: builds the WorkbookModel, evaluates formula
 * slots and writes the results back to the document.
 */
public final class Recalculator {

    /**
     * Returns null until run has built a model; afterwards it returns the model built by the
     * latest run.
     */
    public WorkbookModel model() {
        return currentModel;
    }

    /**
     * Any of these function names anywhere in a formula marks the slot volatile, which puts it in
     * the result's volatile cell list at write-back.
     */
    private static final HashSet<String> VolatileFunctions = new HashSet<>(
            Arrays.asList("NOW", "TODAY", "RAND", "RANDBETWEEN", "RANDARRAY", "OFFSET", "INDIRECT", "CELL", "INFO"));

    /**
     * Same list as VolatileFunctions minus OFFSET and INDIRECT. These set volatileTransitive,
     * which getCellValue copies onto every formula that reads the cell, while OFFSET and INDIRECT
     * make only the cell that calls them volatile.
     */
    private static final HashSet<String> NondeterministicFunctions = new HashSet<>(
            Arrays.asList("NOW", "TODAY", "RAND", "RANDBETWEEN", "RANDARRAY", "CELL", "INFO"));

    /**
     * Exactly one of workbook and odfDocument is non-null, depending on the constructor; a
     * non-null odfDocument selects the ODF culture and date setup in run and the ODF-backed model.
     */
    private final Workbook workbook;
    private final Spreadsheet odfDocument;

    /**
     * Replaced by a fresh model at the start of every runCore.
     */
    private WorkbookModel currentModel;
    private final CalcOptions options;

    /**
     * Taken from the options and may be null; throwIfCancelled treats null as never cancelled.
     */
    private final AtomicBoolean cancellationToken;

    public AtomicBoolean getCancellationToken() {
        return cancellationToken;
    }

    /**
     * Called at loop heads and in getCellValue so a cancel request unwinds from deep inside
     * evaluation; prepareAst, evaluateSlot and writeBackOne rethrow this exception instead of
     * recording it as a cell failure.
     */
    private void throwIfCancelled() {
        if (cancellationToken != null && cancellationToken.get()) {
            throw new CalcCancelledException();
        }
    }

    private CalcResult result;
    /**
     * targets stays null in whole-workbook mode. touched is non-null only in targeted mode, and
     * markTouched does nothing while it is null.
     */
    private java.util.List<Area> targets;
    private final String targetReference;
    private final Object targetSheet;
    private java.util.List<CellSlot> touched;
    /**
     * Counts slot visits across the whole run and is compared with the options' maximum in
     * ensureEvaluated.
     */
    private long steps;
    /**
     * Number of values OdfBackend.writeBack refused; runCore turns the total into one diagnostic.
     */
    private int odfWriteSkipped;
    /** Slot currently being evaluated. */
    private CellSlot evaluatingSlot;

    public Recalculator(Workbook workbook, CalcOptions options) {
        this(workbook, options, null, null);
    }

    /**
     * A non-null targetReference or targetSheet switches runCore into targeted mode, and
     * resolveTargets prefers targetSheet when both are given. Null options are replaced by default
     * options before the cancellation token is read from them.
     */
    public Recalculator(Workbook workbook, CalcOptions options, String targetReference, Object targetSheet) {
        this.workbook = workbook;
        this.odfDocument = null;
        this.options = options != null ? options : new CalcOptions();
        this.cancellationToken = this.options.getCancellationToken();
        this.targetReference = targetReference;
        this.targetSheet = targetSheet;
    }

    public Recalculator(Spreadsheet document, CalcOptions options) {
        this(document, options, null, null);
    }

    public Recalculator(Spreadsheet document, CalcOptions options, String targetReference, Object targetSheet) {
        this.workbook = null;
        this.odfDocument = document;
        this.options = options != null ? options : new CalcOptions();
        this.cancellationToken = this.options.getCancellationToken();
        this.targetReference = targetReference;
        this.targetSheet = targetSheet;
    }

    /**
     * The culture, date system and text mode are set before runCore and are always restored or
     * reset in the finally block, including when runCore throws or is cancelled. For ODF with no
     * explicit culture, the default cell style's language and country are joined, e.g. "de" and
     * "DE" give the tag "de-DE"; a language with an empty country is used alone.
     */
    public CalcResult run() {
        java.util.Locale previousCulture = CalcCulture.getCurrent();
        CalcCulture.setCurrent(options.getCulture());

        if (odfDocument != null) {
            // An explicit culture overrides the document's language.
            if (options.getCulture() == null) {
                // Any exception while walking the style chain is swallowed, which leaves the
                // culture as set from the options.
                try {
                    com.syterel.office.odf.styles.CommonStyles styles = odfDocument.getCommonStyles();
                    com.syterel.office.odf.styles.DefaultCellStyle cellStyle = styles != null
                            ? styles.getDefaultCellStyle() : null;
                    com.syterel.office.odf.styles.TextProperties textProperties = cellStyle != null
                            ? cellStyle.getTextProperties() : null;
                    if (textProperties != null && textProperties.getLanguage() != null
                            && textProperties.getLanguage().length() > 0) {
                        String cultureName = textProperties.getCountry() != null && textProperties.getCountry().length() > 0
                                ? textProperties.getLanguage() + "-" + textProperties.getCountry()
                                : textProperties.getLanguage();
                        CalcCulture.setCurrent(java.util.Locale.forLanguageTag(cultureName));
                    }
                } catch (Exception ignored) {
                }
            }

            // The epoch starts at OdfBackend.DefaultEpoch and is replaced only by a start date
            // that tryParseStartDate accepts. The second argument to setOdf is 1930 unless the
            // document reports a positive start year.
            java.util.GregorianCalendar epoch = OdfBackend.DefaultEpoch;
            String startDate = null;
            try { startDate = odfDocument.getStartDate(); } catch (Exception ignored) { }
            if (startDate != null && startDate.length() > 0) {
                java.util.GregorianCalendar parsed = tryParseStartDate(startDate);
                if (parsed != null) {
                    epoch = parsed;
                }
            }
            int nullYear = 1930;
            // These calls share one try block, so an exception from one of them skips the calls
            // after it.
            try {
                if (odfDocument.getStartYear() > 0) nullYear = odfDocument.getStartYear();
                CalcTextMode.caseSensitive.set(odfDocument.isCaseSensitive());
                CalcTextMode.regexCriteria.set(odfDocument.useRegularExpressions());
            } catch (Exception ignored) { }
            CalcDateSystem.setOdf(epoch, nullYear);
        } else {
            // Non-ODF documents use the Excel date system and the default text mode.
            CalcDateSystem.setExcel();
            CalcTextMode.reset();
        }

        try {
            return runCore();
        } finally {
            CalcCulture.setCurrent(previousCulture);
            CalcDateSystem.setExcel();
            CalcTextMode.reset();
        }
    }

    /**
     * Keeps the part before the first 'T', or else the first space, and needs exactly three
     * dash-separated integers. For example, "1904-01-01 12:00" becomes "1904-01-01", which gives
     * year 1904, month 1 and day 1. Out-of-range parts, non-numeric parts or a different part
     * count give null. Setting the Gregorian change to the earliest possible date makes the
     * calendar purely Gregorian for every year.
     */
    private static java.util.GregorianCalendar tryParseStartDate(String text) {
        String s = text.trim();
        int cut = s.indexOf('T');
        if (cut < 0) cut = s.indexOf(' ');
        if (cut > 0) s = s.substring(0, cut);
        String[] parts = s.split("-");
        if (parts.length != 3) return null;
        try {
            int year = Integer.parseInt(parts[0].trim());
            int month = Integer.parseInt(parts[1].trim());
            int day = Integer.parseInt(parts[2].trim());
            if (year < 1 || year > 9999 || month < 1 || month > 12 || day < 1 || day > 31) return null;
            java.util.GregorianCalendar calendar = new java.util.GregorianCalendar();
            calendar.setGregorianChange(new java.util.Date(Long.MIN_VALUE));
            calendar.clear();
            calendar.set(year, month - 1, day);
            return calendar;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Runs in phases: it builds the model, resolves the targets, parses every formula, evaluates
     * the seeds, then writes back. Each phase finishes before the next one starts, so evaluation
     * never meets an unparsed formula.
     */
    private CalcResult runCore() {
        currentModel = odfDocument != null
                ? new WorkbookModel(odfDocument)
                : new WorkbookModel(workbook);
        result = new CalcResult();
        steps = 0;
        odfWriteSkipped = 0;

        // Targeted calculation.
        if (targetReference != null || targetSheet != null) {
            // Targets are resolved only after the model exists, because resolution looks up sheets
            // in currentModel.
            this.targets = resolveTargets();
            this.touched = new java.util.ArrayList<>();
        }

        // Collect formula slots of every sheet in row/column order.
        java.util.List<CellSlot> formulaSlots = new java.util.ArrayList<>();
        // Sheets are visited in model order, and each sheet's slots are sorted by row and then by
        // column, so formulaSlots lists formulas in that reading order.
        for (SheetModel sm : currentModel.sheets) {
            java.util.List<CellSlot> sheetSlots = new java.util.ArrayList<>(sm.cells.values());
            java.util.Collections.sort(sheetSlots, CALC_RUN_CELL_COMPARER::compare);

            for (CellSlot slot : sheetSlots) {
                if (slot.hasFormula) {
                    formulaSlots.add(slot);
                }
            }
        }

        // AST preparation: done once for every formula cell. Shared slaves get their AST
        // by relocating the master's AST.
        for (CellSlot slot : formulaSlots) {
            // Every formula is parsed even in targeted mode, because a dependency outside the
            // target can be evaluated on demand and needs its AST.
            throwIfCancelled();
            prepareAst(slot);
        }

        // In targeted mode the formula count reports the number of seeds rather than all formulas
        // in the workbook.
        java.util.List<CellSlot> seeds = targets == null ? formulaSlots : collectSeeds();
        result.setFormulaCellCount(seeds.size());

        // Evaluate each seed; dependencies are resolved on demand by ensureEvaluated.
        for (CellSlot slot : seeds) {
            throwIfCancelled();
            // The seed is marked touched before any check, so a seed that failed to parse or was
            // already computed as a dependency is still written back in targeted mode.
            markTouched(slot);
            if (slot.failed) {
                // Parse failures are reported here because ensureEvaluated returns at once for
                // failed slots.
                reportFail(slot);
                continue;
            }
            // Slots that are already Done were computed earlier as dependencies of a previous
            // seed.
            if (slot.state == SlotState.Done) {
                continue;
            }
            ensureEvaluated(slot);
        }

        // Write-back. Untouched cells are not rewritten in targeted mode.
        OutInt calculated = new OutInt();
        OutInt failed = new OutInt();
        if (touched != null) {
            // Touched slots include dependencies outside the target and array members filled by
            // distributeArray. They are written in sheet-index, row and column order.
            java.util.Collections.sort(touched, CALC_RUN_SHEET_SLOT_COMPARER::compare);
            for (CellSlot slot : touched) {
                throwIfCancelled();
                writeBackOne(slot, calculated, failed);
            }
        } else {
            // Whole-workbook mode visits every slot, and writeBack returns at once for slots with
            // neither a formula nor an array master.
            for (SheetModel sm : currentModel.sheets) {
                java.util.List<CellSlot> sheetSlots = new java.util.ArrayList<>(sm.cells.values());
                java.util.Collections.sort(sheetSlots, CALC_RUN_CELL_COMPARER::compare);

                for (CellSlot slot : sheetSlots) {
                    throwIfCancelled();
                    writeBackOne(slot, calculated, failed);
                }
            }
        }
        result.setCalculatedCellCount(calculated.value);
        result.setFailedCellCount(failed.value);

        // The skipped ODF writes are summed into one workbook-level diagnostic with empty sheet
        // and cell names.
        if (odfWriteSkipped > 0) {
            result.getDiagnostics().add(new CalcDiagnostic("", "",
                    CalcDiagnosticKind.UnsupportedFeature,
                    odfWriteSkipped + " calculated cell(s) could not be written back (repeated/compressed ODF cells).",
                    null));
        }

        return result;
    }

    /**
     * Orders slots by row and then by column; it ignores the sheet.
     */
    private static final java.util.Comparator<CellSlot> CALC_RUN_CELL_COMPARER =
            (a, b) -> a.row != b.row ? Integer.compare(a.row, b.row) : Integer.compare(a.col, b.col);

    /**
     * Orders slots by sheet index first and then by row and column, for lists that mix sheets.
     */
    private static final java.util.Comparator<CellSlot> CALC_RUN_SHEET_SLOT_COMPARER =
            (a, b) -> a.sheet.index != b.sheet.index ? Integer.compare(a.sheet.index, b.sheet.index)
                    : CALC_RUN_CELL_COMPARER.compare(a, b);

    /**
     * Resolves the target sheet (as a whole-sheet area) or the target reference to areas.
     */
    private java.util.List<Area> resolveTargets() {
        // The sheet is matched by identity against either the worksheet or the ODF table. The
        // first match becomes a single whole-sheet area, and no match throws
        // IllegalArgumentException out of run.
        if (targetSheet != null) {
            java.util.List<Area> areas = new java.util.ArrayList<>();
            for (SheetModel sm : currentModel.sheets) {
                if (sm.worksheet == targetSheet || sm.odfTable == targetSheet) {
                    areas.add(TargetParser.wholeSheet(sm));
                    return areas;
                }
            }
            throw new IllegalArgumentException("The sheet does not belong to this document.");
        }
        return TargetParser.resolve(currentModel, targetReference);
    }

    /** Seed formula slots for targeted mode: targets intersected with formula cells. */
    private java.util.List<CellSlot> collectSeeds() {
        // The seen set keeps a seed from being added twice when areas overlap or when several
        // array members share one master.
        java.util.HashSet<CellSlot> seen = new java.util.HashSet<>();
        java.util.List<CellSlot> seeds = new java.util.ArrayList<>();
        for (Area area : targets) {
            throwIfCancelled();
            SheetModel sheet = area.sheet;
            if (sheet == null) {
                continue;
            }

            // The product is computed in long so that large areas cannot overflow int; e.g.
            // 100,000 rows by 30,000 columns is 3,000,000,000 cells. The smaller walk is chosen:
            // with a 10-cell area on a sheet of 5,000 slots, the branch below does 10 grid lookups
            // instead of scanning 5,000 slots.
            long areaCells = (long) area.rowCount() * area.colCount();
            if (areaCells > sheet.cells.size()) {
                // Fewer existing slots than cells in the area: scan the slots instead.
                for (CellSlot slot : sheet.cells.values()) {
                    if (area.contains(slot.row, slot.col)) {
                        collectSeed(slot, seen, seeds);
                    }
                }
            } else {
                for (int row = area.r1; row <= area.r2; row++) {
                    for (int col = area.c1; col <= area.c2; col++) {
                        collectSeed(sheet.getSlot(row, col), seen, seeds);
                    }
                }
            }
        }
        // Sorting makes seeds evaluate in sheet, row and column order no matter how the areas were
        // listed.
        java.util.Collections.sort(seeds, CALC_RUN_SHEET_SLOT_COMPARER::compare);
        return seeds;
    }

    /**
     * A null slot (an empty position) adds nothing. A formula cell seeds itself, and an array
     * member without a formula seeds its master, so a target that covers part of an array
     * recomputes the whole array.
     */
    private static void collectSeed(CellSlot slot, java.util.HashSet<CellSlot> seen,
                                    java.util.List<CellSlot> seeds) {
        if (slot == null) {
            return;
        }

        CellSlot seed = null;
        if (slot.hasFormula) {
            seed = slot;
        } else if (slot.arrayMaster != null) {
            seed = slot.arrayMaster;
        }

        if (seed != null && seen.add(seed)) {
            seeds.add(seed);
        }
    }

    /** Tracks slots that received a computed value for targeted write-back. */
    private void markTouched(CellSlot slot) {
        // The slot's own touched flag keeps the list free of duplicates.
        if (touched != null && !slot.touched) {
            slot.touched = true;
            touched.add(slot);
        }
    }

    /** Parses the formula (or relocates the master AST of a shared slave) — once. */
    private void prepareAst(CellSlot slot) {
        // Returning early for already-parsed or failed slots makes repeated calls cheap, and it
        // lets a slave prepare its master on demand regardless of the order of the slots.
        if (slot.failed || slot.ast != null) {
            return;
        }

        try {
            // A slave's AST is the master's AST shifted by the cell offset; e.g. a master at row
            // 10, col 3 and a slave at row 12, col 3 shift by 2 rows and 0 columns. The flags are
            // copied from the master instead of being rescanned.
            if (slot.sharedMaster != null) {
                CellSlot master = slot.sharedMaster;
                if (master.ast == null && !master.failed) {
                    prepareAst(master);
                }
                if (master.failed || master.ast == null) {
                    slot.fail(CalcDiagnosticKind.ParseError, "Shared formula master could not be parsed.");
                    return;
                }
                slot.ast = AstRelocator.shift(master.ast, slot.row - master.row, slot.col - master.col);
                slot.isVolatile = master.isVolatile;
                slot.volatileTransitive = master.volatileTransitive;
                slot.hasSubtotal = master.hasSubtotal;
            } else {
                // The parser is chosen by the model backend, so ODF formula syntax and the other
                // syntax never go through the same parser.
                slot.ast = currentModel.backend == ModelBackend.Odf
                        ? OdfFormulaParser.parse(slot.formulaText)
                        : FormulaParser.parse(slot.formulaText);
                scanFlags(slot.ast, slot);
            }
        } catch (FormulaParseException ex) {
            slot.fail(CalcDiagnosticKind.ParseError, ex.getMessage());
        } catch (CalcCancelledException ex) {
            throw ex;
        } catch (Exception ex) {
            slot.fail(CalcDiagnosticKind.ParseError, ex.getMessage());
        }
    }

    /**
     * Walks the whole AST recursively and only ever sets flags, never clears them. Function names
     * are matched exactly as stored in the node, and a CallNode's target is scanned as well as its
     * arguments.
     */
    private static void scanFlags(AstNode node, CellSlot slot) {
        if (node instanceof FuncNode) {
            FuncNode fn = (FuncNode) node;
            if (VolatileFunctions.contains(fn.name)) slot.isVolatile = true;
            if (NondeterministicFunctions.contains(fn.name)) slot.volatileTransitive = true;
            if ("SUBTOTAL".equals(fn.name) || "AGGREGATE".equals(fn.name)) {
                slot.hasSubtotal = true;
            }
            for (AstNode arg : fn.args) scanFlags(arg, slot);
        } else if (node instanceof BinNode) {
            BinNode bn = (BinNode) node;
            scanFlags(bn.l, slot); scanFlags(bn.r, slot);
        } else if (node instanceof RangeNode) {
            RangeNode rn = (RangeNode) node;
            scanFlags(rn.left, slot); scanFlags(rn.right, slot);
        } else if (node instanceof NegNode) {
            NegNode neg = (NegNode) node;
            scanFlags(neg.operand, slot);
        } else if (node instanceof PosNode) {
            PosNode pos = (PosNode) node;
            scanFlags(pos.operand, slot);
        } else if (node instanceof PercentNode) {
            PercentNode pct = (PercentNode) node;
            scanFlags(pct.operand, slot);
        } else if (node instanceof ImplicitIntersectNode) {
            ImplicitIntersectNode ii = (ImplicitIntersectNode) node;
            scanFlags(ii.operand, slot);
        } else if (node instanceof SpillNode) {
            SpillNode sp = (SpillNode) node;
            scanFlags(sp.operand, slot);
        } else if (node instanceof UnionNode) {
            UnionNode un = (UnionNode) node;
            for (AstNode item : un.items) scanFlags(item, slot);
        } else if (node instanceof IntersectNode) {
            IntersectNode inode = (IntersectNode) node;
            scanFlags(inode.l, slot); scanFlags(inode.r, slot);
        } else if (node instanceof CallNode) {
            CallNode call = (CallNode) node;
            scanFlags(call.target, slot);
            for (AstNode arg : call.args) scanFlags(arg, slot);
        }
        // primitives carry no flags.
    }

    // ---- slot evaluation -------------------------------------------------

    /**
     * Dependency-driven evaluation of a slot and its transitive precedents without
     * recursion (pending range collections can be large).
     */
    private void ensureEvaluated(CellSlot start) {
        // onStack marks slots whose evaluation is in progress, and queued marks slots pushed by a
        // range pre-pass. Trace for A1 = B1+1 with B1 = 2: evaluating A1 throws for B1, B1 is
        // pushed and computes 2, and A1 is then evaluated again and gives 3. A dependency that is
        // already onStack is a cycle.
        if (start.state == SlotState.Done || start.failed) {
            return;
        }

        ArrayDeque<CellSlot> stack = new ArrayDeque<>();
        stack.push(start);
        start.onStack = true;

        while (!stack.isEmpty()) {
            throwIfCancelled();

            CellSlot s = stack.peek();
            // Slots finished or failed while deeper on the stack are popped without being
            // evaluated again.
            if (s.state == SlotState.Done || s.failed) {
                s.onStack = false;
                s.queued = false;
                stack.pop();
                if (s.failed) reportFail(s);
                continue;
            }

            // Slots pushed by the pre-pass arrive without onStack set, so it is set here before
            // evaluation.
            s.onStack = true;

            // The step counter is shared by the whole run and is not reset during it, so the limit caps
            // all slot visits together. A slot that throws for a dependency is visited again once
            // that dependency is done, and each visit counts.
            if (++steps > options.getMaxEvaluationSteps()) {
                // Once the limit is passed, the counter keeps rising, so every later visit in the
                // run, including the callers still on the stack, fails the same way.
                s.fail(CalcDiagnosticKind.EvaluationAborted, "Evaluation step limit exceeded.");
                reportFail(s);
                s.onStack = false;
                s.queued = false;
                stack.pop();
                continue;
            }

            try {
                // The slot can already be Done when a circular read of itself fixed its value
                // during this evaluation; evaluateSlot then keeps that value.
                evaluateSlot(s);
                if (!s.failed && s.state != SlotState.Done) {
                    s.state = SlotState.Done;
                }
                markTouched(s);
                s.onStack = false;
                s.queued = false;
                stack.pop();
                if (s.failed) reportFail(s);
            } catch (NeedsDependencyException nd) {
                // Dependencies that are already on the stack are skipped here; if the caller reads
                // them later, getCellValue treats them as circular.
                if (nd.slots != null) {
                    // Range pre-pass: all pending slots are pushed and the caller is
                    // evaluated again afterwards; the queued flag keeps duplicates out
                    // of the stack.
                    for (int i = 0; i < nd.slots.size(); i++) {
                        CellSlot dep = nd.slots.get(i);
                        if (!dep.onStack && !dep.queued) {
                            dep.queued = true;
                            stack.push(dep);
                        }
                    }
                } else if (!nd.slot.onStack) {
                    // Caller stays on the stack.
                    stack.push(nd.slot);
                    nd.slot.onStack = true;
                } else {
                    // Circular.
                    nd.slot.value = circularValue(nd.slot);
                    // The dependency is already being evaluated lower on the stack, so it gets its
                    // circular value and is marked Done. The caller's retry then reads that value,
                    // and when the stack returns to that slot it is popped without being
                    // evaluated.
                    nd.slot.state = SlotState.Done;
                    markTouched(nd.slot);
                    markCircular(nd.slot);
                }
            }
        }
    }

    /**
     * Builds a fresh context for each visit; arrayMode is on only for slots that own an array
     * area.
     */
    private void evaluateSlot(CellSlot s) {
        EvalContext ctx = new EvalContext();
        ctx.model = currentModel;
        ctx.sheet = s.sheet;
        ctx.row = s.row;
        ctx.col = s.col;
        ctx.recalc = this;
        ctx.arrayMode = s.arrayArea != null;

        // The previous slot is saved and restored in finally, so getCellValue's volatile
        // propagation always targets the slot that is reading.
        CellSlot previousEvaluating = evaluatingSlot;
        evaluatingSlot = s;
        try {
            CalcValue v = Evaluator.eval(s.ast, ctx);

            if (s.arrayArea != null) {
                distributeArray(s, v, ctx);
            } else {
                // derefScalar reduces a reference result to a single value.
                v = Evaluator.derefScalar(v, ctx);
                // Formula cells do not hold blanks; in ODF mode, simple cell references
                // preserve blank ("a = b").
                if (v.isBlank()
                        && !(currentModel.backend == ModelBackend.Odf && s.ast instanceof CellRefNode)) {
                    // E.g. =A5 with A5 empty stores blank in ODF mode but 0 otherwise, and =A5+0
                    // stores 0 in both.
                    v = CalcValue.Zero;
                }
                // Keeps a circular value assigned during this evaluation from being overwritten.
                if (s.state != SlotState.Done) {
                    s.value = v;
                }
            }
        } catch (NeedsDependencyException ex) {
            // Rethrown so that ensureEvaluated can push the dependency and retry this slot;
            // cancellation propagates out of run.
            throw ex;
        } catch (CalcCancelledException ex) {
            throw ex;
        } catch (UnsupportedFormulaException ex) {
            s.fail(ex.kind, ex.detail);
        } catch (FormulaParseException ex) {
            s.fail(CalcDiagnosticKind.ParseError, ex.getMessage());
        } catch (Exception ex) {
            // Any other exception fails only this slot; the detail holds the exception's simple
            // class name and message.
            s.fail(CalcDiagnosticKind.EvaluationError, ex.getClass().getSimpleName() + ": " + ex.getMessage());
        } finally {
            evaluatingSlot = previousEvaluating;
        }
    }

    /**
     * Reference and array results are converted to a 2-D array, and a conversion error becomes a
     * 1×1 array that is repeated over the whole area. A scalar result is also 1×1.
     */
    private void distributeArray(CellSlot master, CalcValue v, EvalContext ctx) {
        Area area = master.arrayArea;
        CalcValue[][] arr;
        if (v.kind == CalcValueKind.Reference || v.kind == CalcValueKind.Array) {
            Out<CalcValue> err = new Out<>();
            arr = Evaluator.toArrayOperand(v, ctx, err);
            if (err.value != null) {
                arr = new CalcValue[1][1];
                arr[0][0] = err.value;
            }
        } else {
            arr = new CalcValue[1][1];
            arr[0][0] = v;
        }

        int rows = arr.length;
        int cols = rows > 0 ? arr[0].length : 0;

        for (int i = 0; i < area.rowCount(); i++) {
            for (int j = 0; j < area.colCount(); j++) {
                // A dimension of 1 is broadcast: a 1×3 result in a 2×3 area fills both rows with
                // the same three values. Positions beyond the result get #N/A, e.g. a 2×2 result
                // in a 3×3 area leaves row 3 and column 3 as #N/A. An empty result gives #N/A
                // everywhere.
                int ai = rows == 1 ? 0 : i;
                int aj = cols == 1 ? 0 : j;
                CalcValue el;
                if (ai < rows && aj < cols) {
                    el = arr[ai][aj] != null ? arr[ai][aj] : CalcValue.Blank;
                } else {
                    el = CalcValue.ErrNA;
                }
                if (el.isBlank()) {
                    el = CalcValue.Zero;
                }

                // Missing member slots are created so that write-back can reach them.
                CellSlot slot = area.sheet.getOrCreateSlot(area.r1 + i, area.c1 + j);
                if (slot == master) {
                    // The master keeps a value already fixed by a circular read.
                    if (master.state != SlotState.Done) {
                        master.value = el;
                    }
                } else {
                    if (slot.hasFormula) {
                        // A member cell holding its own formula keeps it.
                        continue;
                    }
                    // Members are marked Done and touched at once, so reads and targeted
                    // write-back see them without a separate evaluation.
                    slot.value = el;
                    slot.state = SlotState.Done;
                    markTouched(slot);
                }
            }
        }
    }

    /** Cell reference a formula evaluates through. */
    public CalcValue getCellValue(SheetModel sheet, int row, int col) {
        throwIfCancelled();
        CellSlot slot = sheet.getSlot(row, col);
        if (slot == null) {
            return CalcValue.Blank;
        }
        // For an array member, the master's flag is checked as well, because members carry no
        // formula of their own.
        if (evaluatingSlot != null && evaluatingSlot != slot) {
            // Referencing a nondeterministic cell makes the evaluating cell volatile too.
            CellSlot flags = slot.arrayMaster != null ? slot.arrayMaster : slot;
            if (slot.volatileTransitive || flags.volatileTransitive) {
                evaluatingSlot.volatileTransitive = true;
            }
        }
        // A Done slot wins over every other state, including a value fixed by a circular read.
        if (slot.state == SlotState.Done) {
            return slot.value != null ? slot.value : CalcValue.Blank;
        }

        // Failed slots return the cached value.
        if (slot.failed) {
            // A failed formula reads as the value cached in the document, or blank when there is
            // none.
            return slot.cachedValue != null ? slot.cachedValue : CalcValue.Blank;
        }

        if (slot.hasFormula) {
            // Reading a formula that is still on the stack closes a cycle; the value is fixed
            // here, and the cycle is reported once through markCircular.
            if (slot.onStack) {
                // circular; ODF keeps the cached value, OOXML returns 0.
                slot.value = circularValue(slot);
                slot.state = SlotState.Done;
                markTouched(slot);
                markCircular(slot);
                return slot.value;
            }
            throw new NeedsDependencyException(slot);
        }

        // A member without a formula depends on its master's state: a failed master gives the
        // member's cached value, and a master that is not yet computed is requested as the
        // dependency.
        if (slot.arrayMaster != null) {
            CellSlot master = slot.arrayMaster;
            if (master.failed) {
                return slot.cachedValue != null ? slot.cachedValue : CalcValue.Blank;
            }
            if (master.state == SlotState.Done) {
                return slot.value != null ? slot.value : CalcValue.Blank;
            }
            if (master.onStack) {
                return CalcValue.Zero; // circular through an array member
            }
            throw new NeedsDependencyException(master);
        }

        // Value cell.
        return slot.value != null ? slot.value : CalcValue.Blank;
    }

    /** Bulk dependency pre-pass for wide ranges. */
    public void prepareArea(Area area) {
        SheetModel sheet = area.sheet;
        if (sheet == null) {
            return;
        }

        long areaCells = (long) area.rowCount() * area.colCount();
        if (areaCells < BATCH_THRESHOLD) {
            return;
        }
        PreparedAreaKey key = new PreparedAreaKey(sheet.index, area.r1, area.c1, area.r2, area.c2);
        // Each distinct area is pre-passed only once; on a repeat request it returns, and any
        // cells still pending are then reached one at a time through getCellValue.
        if (!preparedAreas.add(key)) {
            return;
        }

        java.util.List<CellSlot> pending = new java.util.ArrayList<>();
        // Uses the same choice as collectSeeds between scanning slots and walking the grid.
        if (areaCells > sheet.cells.size()) {
            java.util.List<CellSlot> slots = sheet.cells.values();
            for (int i = 0; i < slots.size(); i++) {
                CellSlot slot = slots.get(i);
                if (area.contains(slot.row, slot.col)) {
                    collect(slot, pending);
                }
            }
        } else {
            for (int row = area.r1; row <= area.r2; row++) {
                for (int col = area.c1; col <= area.c2; col++) {
                    collect(sheet.getSlot(row, col), pending);
                }
            }
        }

        if (pending.size() > 0) {
            // Sorted bottom/right first so the stack evaluates the top/left-most slots first.
            java.util.Collections.sort(pending, (a, b) -> CALC_RUN_CELL_COMPARER.compare(b, a));
            throw new NeedsDependencyException(pending);
        }
    }

    /**
     * Skips slots that need no work or are already on the stack or queued. An array member
     * contributes its master only if the master still needs evaluation.
     */
    private static void collect(CellSlot slot, java.util.List<CellSlot> pending) {
        if (slot == null || slot.state == SlotState.Done || slot.failed
                || slot.onStack || slot.queued) {
            return;
        }
        CellSlot needed = null;
        if (slot.hasFormula) {
            needed = slot;
        } else if (slot.arrayMaster != null) {
            CellSlot master = slot.arrayMaster;
            if (master.state != SlotState.Done && !master.failed && !master.onStack && !master.queued) {
                needed = master;
            }
        }
        // Adjacent duplicates (members of one array) are dropped immediately.
        if (needed != null && (pending.isEmpty() || pending.get(pending.size() - 1) != needed)) {
            pending.add(needed);
        }
    }

    // Minimum number of cells in an area for the bulk pre-pass.
    private static final int BATCH_THRESHOLD = 1000;
    /**
     * Holds the areas already pre-passed by prepareArea, keyed by sheet index and corners.
     */
    private final java.util.HashSet<PreparedAreaKey> preparedAreas = new java.util.HashSet<>();

    /**
     * Value key for an area; equality compares all five ints, and the hash folds them with a
     * multiplier of 31.
     */
    private static final class PreparedAreaKey {
        final int sheet;
        final int r1;
        final int c1;
        final int r2;
        final int c2;

        PreparedAreaKey(int sheet, int r1, int c1, int r2, int c2) {
            this.sheet = sheet;
            this.r1 = r1;
            this.c1 = c1;
            this.r2 = r2;
            this.c2 = c2;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof PreparedAreaKey)) {
                return false;
            }
            PreparedAreaKey other = (PreparedAreaKey) obj;
            return sheet == other.sheet && r1 == other.r1 && c1 == other.c1 && r2 == other.r2 && c2 == other.c2;
        }

        @Override
        public int hashCode() {
            int h = sheet;
            h = h * 31 + r1;
            h = h * 31 + c1;
            h = h * 31 + r2;
            h = h * 31 + c2;
            return h;
        }
    }

    /** Whether the row is hidden on the sheet. */
    public boolean isHiddenRow(SheetModel sheet, int row) {
        return sheet.hiddenRows.contains(row);
    }

    /**
     * True only for an existing slot whose formula, or whose shared master's formula, contains
     * SUBTOTAL or AGGREGATE; empty positions give false.
     */
    public boolean cellHasSubtotal(SheetModel sheet, int row, int col) {
        CellSlot slot = sheet.getSlot(row, col);
        return slot != null && slot.hasSubtotal;
    }

    /**
     * In ODF mode a non-blank cached value is kept; otherwise the circular value is 0.
     */
    private CalcValue circularValue(CellSlot slot) {
        // ODF cached value, OOXML 0.
        return currentModel.backend == ModelBackend.Odf && slot.cachedValue != null
                && !slot.cachedValue.isBlank()
                ? slot.cachedValue : CalcValue.Zero;
    }

    /**
     * The circular flag limits the diagnostic to one per slot, and its detail text follows the
     * same rule as circularValue.
     */
    private void markCircular(CellSlot slot) {
        if (!slot.circular) {
            slot.circular = true;
            String detail = currentModel.backend == ModelBackend.Odf && slot.cachedValue != null
                    && !slot.cachedValue.isBlank()
                    ? "Circular reference: cached value kept."
                    : "Circular reference calculated as 0.";
            result.getDiagnostics().add(new CalcDiagnostic(
                    slot.sheet.name, A1.cellName(slot.col, slot.row),
                    CalcDiagnosticKind.CircularReference, detail, slot.formulaText));
        }
    }

    /** Reports a failed defined name's parse failure once even though each use evaluates it. */
    public void reportNameParseFailed(NameDef def) {
        // The flag on the definition makes repeated uses produce one diagnostic.
        if (!def.parseFailReported) {
            def.parseFailReported = true;
            result.getDiagnostics().add(new CalcDiagnostic(
                    "", def.name, CalcDiagnosticKind.ParseError,
                    "Defined name could not be parsed; references evaluate to #NAME?.", def.body));
        }
    }

    /** Reports a defined-name body cycle once, labelled with the name. */
    public void reportNameCircular(NameDef def) {
        if (!def.circularReported) {
            def.circularReported = true;
            result.getDiagnostics().add(new CalcDiagnostic(
                    "", def.name, CalcDiagnosticKind.CircularReference,
                    "Circular defined name calculated as 0.", def.body));
        }
    }

    /**
     * Called from several points; failReported makes it report each failure only once.
     */
    private void reportFail(CellSlot slot) {
        if (slot.failed && !slot.failReported) {
            slot.failReported = true;
            result.getDiagnostics().add(new CalcDiagnostic(
                    slot.sheet.name, A1.cellName(slot.col, slot.row),
                    slot.failKind, slot.failDetail, slot.formulaText));
        }
    }

    // ---- Write-back ------------------------------------------------------

    private void writeBackOne(CellSlot slot, OutInt calculated, OutInt failed) {
        // A failed write becomes a diagnostic and counts as failed for formula cells only, and the
        // remaining slots are still written.
        try {
            writeBack(slot, calculated, failed);
        } catch (CalcCancelledException ex) {
            throw ex;
        } catch (Exception ex) {
            if (slot.hasFormula) failed.value++;
            result.getDiagnostics().add(new CalcDiagnostic(
                    slot.sheet.name, A1.cellName(slot.col, slot.row),
                    CalcDiagnosticKind.EvaluationError,
                    "Write-back failed: " + ex.getClass().getSimpleName() + ": " + ex.getMessage(),
                    slot.formulaText));
        }

        // The volatile listing runs even when the write failed. It includes array members whose
        // master is volatile, named like "Sheet1!B3".
        CellSlot owner = slot.arrayMaster != null ? slot.arrayMaster : slot;
        if ((slot.hasFormula || slot.arrayMaster != null)
                && (slot.volatileTransitive || slot.isVolatile || owner.volatileTransitive || owner.isVolatile)) {
            result.getVolatileCells().add(slot.sheet.name + "!" + A1.cellName(slot.col, slot.row));
        }
    }

    /**
     * Slots that hold only plain values are left untouched. A formula that failed or was never
     * computed, or a member whose master did, is not written; it counts as failed only when the
     * slot has its own formula.
     */
    private void writeBack(CellSlot slot, OutInt calculated, OutInt failed) {
        boolean isFormulaCell = slot.hasFormula;
        boolean isArrayMember = slot.arrayMaster != null;
        if (!isFormulaCell && !isArrayMember) {
            return;
        }

        if (slot.failed || slot.state != SlotState.Done
                || (isArrayMember && (slot.arrayMaster.failed || slot.arrayMaster.state != SlotState.Done))) {
            if (isFormulaCell) failed.value++;
            return;
        }

        // A null value is written as 0. Values the document cannot hold are turned into errors:
        // NaN or infinite numbers, text longer than Evaluator.MaxTextLength, and lambdas.
        CalcValue v = slot.value != null ? slot.value : CalcValue.Zero;
        // Write-back conversion limits.
        if (v.kind == CalcValueKind.Number && (Double.isNaN(v.number) || Double.isInfinite(v.number))) {
            v = CalcValue.ErrNum;
        } else if (v.kind == CalcValueKind.Text && v.text.length() > Evaluator.MaxTextLength) {
            v = CalcValue.ErrValue;
        } else if (v.kind == CalcValueKind.Lambda) {
            v = CalcValue.err(CalcErrorType.Calc);
        }

        if (currentModel.backend == ModelBackend.Odf) {
            // For ODF the backend performs the write; a false return counts as skipped rather than
            // failed.
            if (OdfBackend.writeBack(slot, v, options.isRemoveFormulas())) {
                if (isFormulaCell) calculated.value++;
            } else {
                odfWriteSkipped++;
            }
            return;
        }

        Cell cell = slot.cell;
        // A slot with no cell gets a new one, stored on the worksheet at the slot's column and
        // row.
        if (cell == null) {
            // Slots without a cell get a new one on the worksheet.
            cell = new Cell();
            slot.cell = cell;
            slot.sheet.worksheet.set(slot.col, slot.row, cell);
        }

        switch (v.kind) {
            case Number:
                cell.setValue(Doubles.toRoundTripString(v.number));
                cell.setType(CellType.NUMBER);
                break;
            case Text:
                cell.setValue(v.text);
                cell.setType(CellType.STRING);
                break;
            case Logical:
                // Logical values are stored as "1" or "0" with the boolean type.
                cell.setValue(v.logical ? "1" : "0");
                cell.setType(CellType.BOOLEAN);
                break;
            case Error:
                cell.setValue(CalcErrorText.toText(v.errorType));
                cell.setType(CellType.ERROR);
                break;
            default:
                // Other kinds are written as 0.
                cell.setValue("0");
                cell.setType(CellType.NUMBER);
                break;
        }

        // Clears inline rich text so that only the new plain value remains.
        cell.setRichTextInline(null);

        // With the remove-formulas option, the formula is dropped after its result is written,
        // leaving a value-only cell.
        if (options.isRemoveFormulas() && cell.getFormula() != null) {
            cell.setFormula(null);
        }

        if (isFormulaCell) calculated.value++;
    }
}
