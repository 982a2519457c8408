package com.syterel.office.odf.drawing;

import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IParagraphContent;
import com.syterel.office.odf.ITextContent;
import com.syterel.office.odf.Size;

/**
 * Base of the drawing shapes: the position, size, layer and style attributes they share. Each
 * shape parses and writes these fields itself.
 */
public abstract class Shape implements IParagraphContent, ITextContent
{
	/**
	 * -1 means no draw:z-index attribute.
	 */
	protected int zIndex = -1;
	protected String id;
	protected String name;
	protected String style;
	protected String textStyle;
	protected String layer;
	protected String transform;
	protected Size x;
	protected Size y;
	protected Size width;
	protected Size height;
	protected IContentElement parent;

	@Override
	public abstract Shape clone();

	/**
	 * The copy as paragraph content, for callers that need that type.
	 */
	public IParagraphContent clone_2()
	{
		return clone();
	}

	/**
	 * The copy as a plain content element.
	 */
	public IContentElement clone_3()
	{
		return clone();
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

	public Size getWidth()
	{
		return width;
	}

	public Size getHeight()
	{
		return height;
	}

	public String getStyle()
	{
		return style;
	}

	public void setStyle(String style)
	{
		this.style = style;
	}
}
