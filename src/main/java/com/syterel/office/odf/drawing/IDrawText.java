/*
 * Content elements for drawing text, whose clone() returns an IDrawText.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.odf.IContentElement;

public interface IDrawText extends IContentElement
{
	public IDrawText clone();
}
