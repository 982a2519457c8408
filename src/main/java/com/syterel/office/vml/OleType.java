/*
 * Three constants, EMBEDDED_OBJECT, LINKED_OBJECT and NONE, where NONE is an ordinary value.
 */
package com.syterel.office.vml;

public enum OleType
{
	EMBEDDED_OBJECT,
	LINKED_OBJECT,
	NONE
}
