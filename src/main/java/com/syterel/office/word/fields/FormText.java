/*
 * Writes the bare FORMTEXT field code with no arguments; having no state, clone just returns a new
 * instance.
 */
package com.syterel.office.word.fields;

public class FormText extends Field
{

	private final String fieldCode = "FORMTEXT";

	/**
	 * Creates a new FormText instance.
	 */
	public FormText()
	{

	}

	@Override
	public FormText clone()
	{
		return new FormText();
	}

	@Override
	public String toString()
	{
		return fieldCode;
	}
}
