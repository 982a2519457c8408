package com.syterel.office.vml;

import com.syterel.office.IContentElement;

/**
 * An element that can stand inside a VML Group.
 */
public interface IGroupElement extends IContentElement
{
	@Override IGroupElement clone();
}
