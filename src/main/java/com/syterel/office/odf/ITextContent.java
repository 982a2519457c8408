/*
 * Text blocks that are usable both as index content and as cell content.
 */
package com.syterel.office.odf;

public interface ITextContent extends IIndexContent, ICellContent {

	@Override
	public ITextContent clone();

}
