package com.syterel.calc.engine;

import com.syterel.calc.CalcDiagnosticKind;
import com.syterel.calc.parsing.AstNode;
import com.syterel.office.spreadsheet.Cell;

/**
 * One cell (formula node or plain value) tracked by evaluation. A slot is identified by its
 * {@code sheet} plus {@code (row, col)}. The {@code failed} flag plus
 * {@link #failKind}/{@link #failDetail} record a diagnostic for the slot.
 * {@link #volatileTransitive} marks slots that read volatile input.
 */
public final class CellSlot {
	/**
	 * Fields are public and set directly by evaluation code; this class keeps no consistency
	 * between them.
	 */
	public SheetModel sheet;
	public int row;
	public int col;
	public boolean hasFormula;
	public String formulaText;
	public AstNode ast;
	public Cell cell;
	public com.syterel.office.odf.Cell odfCell;
	public boolean odfSharedCompressed;
	public CellSlot sharedMaster;

	// In-place array formula: the master slot and the area it covers.
	public CellSlot arrayMaster;
	public Area arrayArea;

	public SlotState state = SlotState.NotEvaluated;
	public boolean onStack;
	public boolean queued;
	public CalcValue value;

	/** Previously computed value, kept for change detection. */
	public CalcValue cachedValue;

	public boolean touched;
	public boolean isVolatile;
	public boolean volatileTransitive;
	public boolean hasSubtotal;
	public boolean circular;

	public boolean failed;
	public CalcDiagnosticKind failKind;
	public String failDetail;
	public boolean failReported;

	/**
	 * Each call overwrites the previous kind and detail. failReported is left unchanged, so an
	 * already reported slot stays marked as reported.
	 */
	public void fail(CalcDiagnosticKind kind, String detail) {
		failed = true;
		failKind = kind;
		failDetail = detail;
	}
}
