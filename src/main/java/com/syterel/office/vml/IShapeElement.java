/*
 * Narrows clone's return type so that copies stay typed as shape elements.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;

public interface IShapeElement extends IGroupElement, IContentElement 
{
	@Override IShapeElement clone();
}
