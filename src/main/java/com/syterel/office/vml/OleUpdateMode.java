/*
 * Three constants, ALWAYS, ON_CALL and NONE, where NONE is an ordinary value.
 */
package com.syterel.office.vml;

public enum OleUpdateMode
{
	ALWAYS,
	ON_CALL,
	NONE
}
