/*
 * Marks content of a changed region, and narrows clone to that type.
 */
package com.syterel.office.odf;

public interface IChangedRegionContent extends IContentElement {

	@Override
	public IChangedRegionContent clone();

}
