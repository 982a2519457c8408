package com.syterel.office.spreadsheet;

public enum PaneState 
{
	/// <summary>
	/// Frozen
	/// </summary>
	FROZEN,
	
	/// <summary>
	/// Frozen and split
	/// </summary>
	FROZEN_SPLIT,
	
	/// <summary>
	/// Split
	/// </summary>
	SPLIT,
	
	/**
	 * NONE stands for no pane state given.
	 */
	NONE
}
