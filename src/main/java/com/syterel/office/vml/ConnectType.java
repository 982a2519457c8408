/*
 * Connection constants CUSTOM, FOUR and EDIT_POINT, followed by a NONE constant.
 */
package com.syterel.office.vml;

public enum ConnectType
{
	CUSTOM,
	FOUR,
	EDIT_POINT,
	NONE
}
