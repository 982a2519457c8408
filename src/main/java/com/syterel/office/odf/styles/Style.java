package com.syterel.office.odf.styles;

/**
 * Base of every named style: the style:style families and the number data styles.
 */
public abstract class Style
{
	protected String name;
	protected String displayName;

	public abstract Style clone();

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
