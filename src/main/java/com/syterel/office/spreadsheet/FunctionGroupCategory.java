package com.syterel.office.spreadsheet;

/**
 * NONE stands for no category. Declaration order fixes ordinal() and compareTo results, so
 * reordering the constants changes both.
 */
public enum FunctionGroupCategory {
	/**
     * Financial
     *
     */
	FINANCIAL,
	/**
     * Date And Time
     *
     */
	DATE_TIME,
	 /**
     * Math
     *
     */
	MATH,
	 /**
     * Statistical
     *
     */
	STATISTICAL,
	 /**
     * Lookup And Reference
     *
     */
	LOOKUP_REFERENCE,
	/**
     * Database
     *
     */
	DATABASE,
	/**
     * Text
     *
     */
	TEXT,
	/**
     * Logical
     *
     */
	LOGICAL,
	/**
     * Information
     *
     */
	INFORMATION,
	/**
     * Commands
     *
     */
	COMMANDS,
	/**
     * Customizing
     *
     */
	CUSTOMIZING,
	/**
     * Macro Control
     *
     */
	MACRO_CONTROL,
	/**
     * External
     *
     */
	EXTERNAL,
	/**
     * User Defined
     *
     */
	USER_DEFINED,
	/**
     * Engineering
     *
     */
	ENGINEERING,
	/**
     * Cube
     *
     */
	CUBE,
	/**
     * No Function Group Category Is Set
     *
     */
	NONE 
}
