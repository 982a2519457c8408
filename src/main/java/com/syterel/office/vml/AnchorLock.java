/*
 * Models an attribute-less, content-free anchor lock marker: getContentElements returns a new
 * empty list, clone returns a new instance, and toString returns the constant w10:anchorlock tag.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

public class AnchorLock implements IShapeElement, IVmlElement
{
	public AnchorLock()
	{
		
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	@Override
	public AnchorLock clone()
	{
		return new AnchorLock();
	}

	@Override
	public String toString()
	{
		return "<w10:anchorlock/>";
	}
}
