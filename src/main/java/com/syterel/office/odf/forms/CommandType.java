/*
 * Declares four constants, ordinals 0 to 3; reordering them changes ordinal() values.
 */
package com.syterel.office.odf.forms;

public enum CommandType
{
	TABLE,
	QUERY,
	COMMAND,
	NONE,
}
