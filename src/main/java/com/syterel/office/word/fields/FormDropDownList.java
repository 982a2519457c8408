/*
 * Stands for the FORMDROPDOWN field code, which has no switches; clone gives a new instance and
 * toString gives the bare code.
 */
package com.syterel.office.word.fields;

public class FormDropDownList extends Field
{
	private final String fieldCode = "FORMDROPDOWN";
	
	/**
	 * Creates a new FormDropDownList instance.
	 */
	public FormDropDownList()
	{
		
	}
	
	@Override
	public FormDropDownList clone()
	{
		return new FormDropDownList();
	}
	
	@Override
	public String toString()
	{
		return fieldCode;
	}
}
