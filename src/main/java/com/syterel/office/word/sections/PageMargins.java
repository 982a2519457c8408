package com.syterel.office.word.sections;

/**
 * Page margins (w:pgMar) in twips. Integer.MIN_VALUE marks a margin that is not set. Top and
 * bottom may be negative, which fixes the margin whatever the header or footer holds.
 */
public class PageMargins {

	private int top = Integer.MIN_VALUE;
	private int bottom = Integer.MIN_VALUE;
	private int left = Integer.MIN_VALUE;
	private int right = Integer.MIN_VALUE;
	private int header = Integer.MIN_VALUE;
	private int footer = Integer.MIN_VALUE;
	private int gutter = Integer.MIN_VALUE;

	public PageMargins() {

	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getHeader() {
		return header;
	}

	public void setHeader(int header) {
		this.header = header;
	}

	public int getFooter() {
		return footer;
	}

	public void setFooter(int footer) {
		this.footer = footer;
	}

	public void setGutter(int gutter) {
		this.gutter = gutter;
	}
}
