package com.syterel.office;

import java.util.List;

/**
 * An element of a document's content tree.
 */
public interface IContentElement {

	public List<IContentElement> getContentElements();

	public IContentElement clone();
}
