package com.syterel.office.spreadsheet;

public enum CalculationMode 
{
	/// Calculate on open
	/// Recalculate when a change is made to any of the cells that is used in a calculation
	AUTO,

	/// Calculate on open
	/// Recalculate when a change is made to any of the cells that is used in a normal calculation, table, what-if, or multi-threaded formula 
	AUTO_NO_TABLE,

	/// Perform all calculations when calculation is triggered manually (will not calculate when open) 
	MANUAL,

	/**
	 * The unset value. CalculationProperties never writes calcMode while the mode is NONE.
	 */
	NONE
}
