package com.syterel.office.odf;

/**
 * Inline content that marks a single point a reference can point to, such as a reference mark.
 */
public interface PointReference extends IParagraphContent {

	@Override
	public PointReference clone();

}
