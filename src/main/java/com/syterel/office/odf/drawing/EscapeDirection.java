/*
 * Eight constants with no fields or methods; ordinals run from AUTO as 0 to NONE as 7.
 */
package com.syterel.office.odf.drawing;

public enum EscapeDirection {
	AUTO,
	LEFT,
	RIGHT,
	UP,
	DOWN,
	HORIZONTAL,
	VERTICAL,
	NONE;
}
