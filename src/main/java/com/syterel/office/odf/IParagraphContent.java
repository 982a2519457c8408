/*
 * Marks inline paragraph items, and narrows clone to that type.
 */
package com.syterel.office.odf;

public interface IParagraphContent extends IContentElement {

	@Override
	public IParagraphContent clone();

}
