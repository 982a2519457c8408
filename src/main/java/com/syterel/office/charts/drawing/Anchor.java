/*
 * Base state shared by anchor kinds: the anchored drawing object and its start point.
 */
package com.syterel.office.charts.drawing;

public abstract class Anchor
{
	/**
	 * Package-private, so subclass parsers assign these fields directly.
	 */
	IAnchorElement element;
	StartAnchorPoint start;
	
	public abstract Anchor clone();
	
	public IAnchorElement getElement()
	{
		return element;
	}

	public void setElement(IAnchorElement element)
	{
		this.element = element;
	}

	public StartAnchorPoint getStart()
	{
		return start;
	}

	public void setStart(StartAnchorPoint start)
	{
		this.start = start;
	}
}
