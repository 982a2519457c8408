/*
 * Five script type constants: latin, asian, complex, ignore and NONE.
 */
package com.syterel.office.odf.styles;

public enum ScriptType
{
	LATIN, ASIAN, COMPLEX, IGNORE, NONE
}
