package com.syterel.office.spreadsheet;

/**
 * Identifies the part of a workbook that a text host belongs to.
 */
public enum ContentStory {

	/**
	 * Cell value node.
	 */
	CELL,

	/**
	 * Cell formula node.
	 */
	FORMULA,

	/**
	 * Comment text node.
	 */
	COMMENT,

	/**
	 * Header text node.
	 */
	HEADER,

	/**
	 * Footer text node.
	 */
	FOOTER,

	/**
	 * Shape text node.
	 */
	SHAPE,

}
