/*
 * Marks content that can go in an index, and narrows clone to that type.
 */
package com.syterel.office.odf;

public interface IIndexContent extends IContentElement {

	@Override
	public IIndexContent clone();

}
