package com.syterel.office.odf;

/**
 * Inline content that starts or ends a range a reference can point to, such as the start and the
 * end of a reference mark.
 */
public interface RangeReference extends IParagraphContent {

	@Override
	public RangeReference clone();

}
