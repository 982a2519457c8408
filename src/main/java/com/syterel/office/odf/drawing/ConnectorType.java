/*
 * Declares a plain enum of five constants with no fields or methods.
 */
package com.syterel.office.odf.drawing;

public enum ConnectorType
{
	/**
	 * Declaration order sets each ordinal, from STANDARD at 0 to NONE at 4.
	 */
	STANDARD, LINES, LINE, CURVE, NONE
}
