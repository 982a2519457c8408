package com.syterel.office.spreadsheet;

/**
 * Callback invoked by ContentNavigator when walking a workbook. Subclass this and override
 * only the visit methods you care about.
 */
abstract class ContentVisitor {

	/**
	 * Scope flags are distinct bits, so callers OR them together and the navigator tests each with
	 * a mask. For example, 0x0021 requests cell values and formulas.
	 */
	static final int SCOPE_CELL_VALUES = 0x0001;
	static final int SCOPE_COMMENTS    = 0x0002;
	static final int SCOPE_HEADERS     = 0x0004;
	static final int SCOPE_FOOTERS     = 0x0008;
	static final int SCOPE_SHAPES      = 0x0010;
	static final int SCOPE_FORMULAS    = 0x0020;

	/**
	 * Called for every visited object: Sheet, Row, Cell, Run, Comment, drawing element, text paragraph and its content.
	 * Return false to abort the walk.
	 */
	boolean visit(Object target) {
		return true;
	}

	/**
	 * Called for every text host assembled by the navigator. Return false to abort.
	 */
	boolean visitText(TextHost host) {
		return true;
	}

}
