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
		FormText field = new FormText();

		return field;
	}

	@Override
	public String toString()
	{
		String value = fieldCode;

		return value;
	}
}
