/*
 * Fixed angles from thirty to ninety degrees, then ANY, AUTO and NONE.
 */
package com.syterel.office.vml;

public enum CalloutAngle
{
	THIRTY_DEGREES,
	FOURTYFIVE_DEGREES,
	SIXTY_DEGREES,
	NINETY_DEGREES,
	ANY,
	AUTO,
	NONE
}
