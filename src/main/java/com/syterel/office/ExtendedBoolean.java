package com.syterel.office;

/**
 * A tri-state flag: TRUE when set on, OFF when explicitly set off, FALSE when not set.
 */
public enum ExtendedBoolean {
	TRUE,
	FALSE,
	OFF
}
