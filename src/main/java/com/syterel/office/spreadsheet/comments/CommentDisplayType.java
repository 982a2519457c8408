/*
 * Declares four constants naming comment display modes, with no fields or behavior of their own.
 */
package com.syterel.office.spreadsheet.comments;

public enum CommentDisplayType 
{
	INDICATOR_AND_COMMENT,
	INDICATOR,
	NO_COMMENTS,
	NONE
}
