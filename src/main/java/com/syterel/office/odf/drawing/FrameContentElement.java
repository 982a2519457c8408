/*
 * Abstract base for frame children: it stores the parent link and routes clone_3 through the
 * covariant clone that each subclass must implement.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.odf.IContentElement;

import java.util.List;

public abstract class FrameContentElement implements IContentElement {
	protected IContentElement parent;

	public abstract List<IContentElement> getContentElements();

	public IContentElement getParent() {
		return parent;
	}

	public void setParent(IContentElement parent) {
		this.parent = parent;
	}
	
	public abstract FrameContentElement clone();

	public IContentElement clone_3() {
		return clone();
	}
}
