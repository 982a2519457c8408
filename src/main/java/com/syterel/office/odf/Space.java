package com.syterel.office.odf;

import java.util.ArrayList;

/**
 * A text:s element, standing for a run of count spaces.
 */
public class Space implements IParagraphContent
{
	private int count = 1;
	private IContentElement parent;

	public Space()
	{
	}

	public Space(int count)
	{
		this.count = count;
	}

	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public IContentElement getParent()
	{
		return parent;
	}

	@Override
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	/**
	 * The parent is not copied.
	 */
	@Override
	public Space clone()
	{
		return new Space(count);
	}

	@Override
	public String toString()
	{
		// One space is the default of text:c, so it is not written.
		if (count > 1)
		{
			return "<text:s text:c=\"" + count + "\"/>";
		}

		return "<text:s/>";
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}
}
