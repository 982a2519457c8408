/*
 * Marks content that can go in a cell, and narrows clone to that type.
 */
package com.syterel.office.odf;

public interface ICellContent extends IContentElement {

	@Override
	public ICellContent clone();

}
