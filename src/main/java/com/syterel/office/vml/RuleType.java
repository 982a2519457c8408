/*
 * Four rule kinds plus NONE, declared as a plain enum.
 */
package com.syterel.office.vml;

public enum RuleType
{
	ALIGNMENT,
	ARC,
	CALLOUT,
	CONNECTOR,
	NONE
}
