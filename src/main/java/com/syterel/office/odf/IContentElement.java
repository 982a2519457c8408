/*
 * Common node contract: listing descendants, linking to a parent, and cloning.
 */
package com.syterel.office.odf;

public interface IContentElement {

	public java.util.List<IContentElement> getContentElements();

	public void setParent(IContentElement parent);
	
	public IContentElement getParent();
	
	public IContentElement clone();

}
