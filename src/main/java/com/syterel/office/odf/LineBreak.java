package com.syterel.office.odf;

/** Represents a line break. */
public class LineBreak implements IParagraphContent {

	private IContentElement parent;

	/**
	 * A line break has no children, so this always returns a new empty list.
	 */
	@Override
	public java.util.List<IContentElement> getContentElements() {
		java.util.List<IContentElement> elements = new java.util.ArrayList<IContentElement>();

		return elements;
	}

	@Override
	public IContentElement getParent() {
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	/**
	 * The copy starts without a parent.
	 */
	@Override
	public LineBreak clone() {
		LineBreak copy = new LineBreak();

		return copy;
	}

	@Override
	public String toString() {
		String stringValue = "<text:line-break />";

		return stringValue;
	}
}
