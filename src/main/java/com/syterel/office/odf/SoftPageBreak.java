package com.syterel.office.odf;

import java.util.ArrayList;

/**
 * A text:soft-page-break, the place where a page ended when the document was last laid out. It
 * has no children or attributes.
 */
public class SoftPageBreak implements IParagraphContent, ITextContent
{
	private IContentElement parent;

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

	@Override
	public SoftPageBreak clone()
	{
		return new SoftPageBreak();
	}

	@Override
	public String toString()
	{
		return "<text:soft-page-break/>";
	}
}
