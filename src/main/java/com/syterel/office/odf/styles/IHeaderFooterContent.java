package com.syterel.office.odf.styles;

import com.syterel.office.odf.IContentElement;

/**
 * Content allowed in a header or a footer. clone keeps this narrower type.
 */
public interface IHeaderFooterContent extends IContentElement {

	@Override
	public IHeaderFooterContent clone();

}
