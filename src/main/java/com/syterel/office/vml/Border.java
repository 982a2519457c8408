/*
 * Shared state for border elements: a border type defaulting to NONE, a shadow flag, and a width
 * where -1 marks it unset; subclasses supply clone.
 */
package com.syterel.office.vml;

public abstract class Border
{
	private BorderType type = BorderType.NONE;
	private boolean hasShadow;
	private int width = -1;

	public abstract Border clone();

	public BorderType getType()
	{
		return type;
	}

	public void setType(BorderType type)
	{
		this.type = type;
	}

	public boolean hasShadow()
	{
		return hasShadow;
	}

	public void setShadow(boolean hasShadow)
	{
		this.hasShadow = hasShadow;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}
}
