/*
 * Stands for the FORMCHECKBOX field code, which has no switches; clone gives a new instance and
 * toString gives the bare code.
 */
package com.syterel.office.word.fields;

public class FormCheckBox extends Field
{

	private final String fieldCode = "FORMCHECKBOX";

	/**
	 * Creates a new FormCheckBox instance.
	 */
	public FormCheckBox()
	{

	}

	@Override
	public FormCheckBox clone()
	{
		return new FormCheckBox();
	}

	@Override
	public String toString()
	{
		return fieldCode;
	}
}
