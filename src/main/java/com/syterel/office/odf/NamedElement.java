package com.syterel.office.odf;

/**
 * Base of the named ranges and named expressions of a spreadsheet or table.
 */
public abstract class NamedElement
{
	public abstract String getName();

	public abstract void setName(String name);

	public abstract NamedElement clone();
}
