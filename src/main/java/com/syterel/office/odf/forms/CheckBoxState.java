package com.syterel.office.odf.forms;

/**
 * Values written to the form:current-state and form:state attributes.
 */
public enum CheckBoxState {
	/**
	 * Control is unchecked
	 *
	 */
	UNCHECKED,
	/**
	 * Control is checked
	 *
	 */
	CHECKED,
	/**
	 * Control is in undefined state
	 *
	 */
	UNKNOWN,

	/**
	 * No state set; the attribute is left out on output.
	 */
	NONE
}
