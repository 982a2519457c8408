/*
 * Renderable, editable and not-renderable constants, followed by a NONE constant.
 */
package com.syterel.office.vml;

public enum ExtensionHandlingBehavior
{
	RENDERABLE,
	EDITABLE,
	NOT_RENDERABLE,
	NONE
}
