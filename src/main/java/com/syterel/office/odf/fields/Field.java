package com.syterel.office.odf.fields;

import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IParagraphContent;

/**
 * Base of the text fields. A field is inline paragraph content; the container that lists its
 * content elements sets the parent.
 */
public abstract class Field implements IParagraphContent
{
	protected IContentElement parent;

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

	@Override
	public abstract Field clone();
}
