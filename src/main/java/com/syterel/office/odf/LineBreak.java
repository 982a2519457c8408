/*
 * Models a line break with no child content, written as a self-closing tag.
 */
package com.syterel.office.odf;

/** Represents a line break. */
public class LineBreak implements IParagraphContent {

	private IContentElement parent;

	@Override
	public java.util.List<IContentElement> getContentElements() {
		return new java.util.ArrayList<IContentElement>();
	}

	@Override
	public IContentElement getParent() {
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	@Override
	public LineBreak clone() {
		// The copy has no parent until setParent is called.
		return new LineBreak();
	}

	@Override
	public String toString() {
		return "<text:line-break />";
	}
}
