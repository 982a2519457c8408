package com.syterel.office.spreadsheet;

public enum PaneType 
{
	/**
	* Bottom-left pane
	*/
	BOTTOM_LEFT,
	
	/**
	* Bottom-right pane
	*/
	BOTTOM_RIGHT,
	
	/**
	* Top-left pane
	*/
	TOP_LEFT,
	
	/**
	* Top-right pane
	*/
	TOP_RIGHT,
	
	/**
	 * NONE stands for no pane given.
	 */
	NONE
}
