package com.syterel.office;

/**
 * A tri-state flag: explicitly on, explicitly off, or OFF when the attribute is absent.
 */
public enum ExtendedBoolean {
	TRUE,
	FALSE,
	OFF
}
