package com.syterel.office.spreadsheet;

/**
 * NONE makes Font.toString leave out the scheme element.
 */
public enum FontScheme {
	/**
	 * The major font of the applied theme
	 */
	MAJOR,
	/**
	 * The minor font of the applied theme
	 */
	MINOR,
	/**
	 * No Font Scheme Is Set
	 */
	NONE 
}
