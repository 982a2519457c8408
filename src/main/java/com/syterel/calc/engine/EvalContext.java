package com.syterel.calc.engine;

/**
 * The current evaluation frame. The with* methods return a copy instead of
 * changing this frame.
 */
public final class EvalContext {

    /** The workbook currently being evaluated. */
    public WorkbookModel model;

    /** The current cell's sheet. */
    public SheetModel sheet;

    /** Current cell row. */
    public int row;

    /** Current cell column. */
    public int col;

    /** Whether the current evaluation context permits array results. */
    public boolean arrayMode;

    /** Recalculation driver that supplies cell values. */
    public Recalculator recalc;

    /** Innermost scope of local names. */
    public LocalScope locals;

    /** Nesting depth of active lambda invocations. */
    public int lambdaDepth;

    /** Whether serial dates use the 1904 epoch system. */
    public boolean date1904() { return model.date1904; }

    /**
     * May read any sheet, not just the current cell's, and always goes through recalc.
     */
    public CalcValue getCell(SheetModel sheet, int row, int col) {
        return recalc.getCellValue(sheet, row, col);
    }

    /**
     * Shallow copy that shares model, sheet, recalc and locals. A new field must be copied here or
     * the with* methods drop it.
     */
    private EvalContext cloneContext() {
        EvalContext clone = new EvalContext();
        clone.model = model;
        clone.sheet = sheet;
        clone.row = row;
        clone.col = col;
        clone.arrayMode = arrayMode;
        clone.recalc = recalc;
        clone.locals = locals;
        clone.lambdaDepth = lambdaDepth;
        return clone;
    }

    /**
     * Returns this when nothing changes, so the result is not always a new object.
     */
    public EvalContext withArrayMode(boolean arrayMode) {
        if (arrayMode == this.arrayMode) {
            return this;
        }

        EvalContext clone = cloneContext();
        clone.arrayMode = arrayMode;
        return clone;
    }

    /**
     * Always copies, even when given the same scope.
     */
    public EvalContext withLocals(LocalScope locals) {
        EvalContext clone = cloneContext();
        clone.locals = locals;
        return clone;
    }
}
