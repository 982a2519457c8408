/*
 * Keeps a page's width, height and orientation exactly as given. There are no setters, so the
 * values cannot change after construction.
 */
package com.syterel.office.word.sections;

/**
 * Page width and height (w:pgSz) in twips.
 */
public class PageSize {

	private long width;
	private long height;
	private PageOrientation orientation = PageOrientation.NONE;

	public PageSize(long width, long height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Delegates to the two-argument constructor, then replaces its NONE orientation with the one
	 * passed in.
	 */
	public PageSize(long width, long height, PageOrientation orientation) {
		this(width, height);
		this.orientation = orientation;
	}

	public long getWidth() {
		return width;
	}

	public long getHeight() {
		return height;
	}

	public PageOrientation getOrientation() {
		return orientation;
	}
}
