package com.syterel.office.odf.drawing;

/** Represents the available section types of an arc object. */
public enum Kind
{
	/**
	 * Declaration order fixes ordinal() and values(); reordering changes both.
	 */
	FULL, SECTION, CUT, ARC, NONE
}
