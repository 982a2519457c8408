/*
 * What follows a list label: a tab, a space or nothing; this set has no NONE member.
 */
package com.syterel.office.odf.styles;

public enum LabelFollowedBy
{
	LIST_TAB, SPACE, NOTHING
}
