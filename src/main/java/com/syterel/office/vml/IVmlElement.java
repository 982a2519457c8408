package com.syterel.office.vml;

import com.syterel.office.IContentElement;

/**
 * An element that can stand at the top level of a VmlDrawing.
 */
public interface IVmlElement extends IContentElement
{
	@Override IVmlElement clone();
}
