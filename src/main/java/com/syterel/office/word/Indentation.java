/*
 * Stores four indentation values behind getters and setters, and toString writes a self-closing
 * w:ind element holding only the values that were set.
 */
package com.syterel.office.word;

/**
 * Paragraph indentation (w:ind) in twips. Integer.MIN_VALUE marks a value that is not set.
 */
public class Indentation {

	private int left = Integer.MIN_VALUE;
	private int right = Integer.MIN_VALUE;
	private int firstLine = Integer.MIN_VALUE;
	private int hanging = Integer.MIN_VALUE;

	public Indentation() {

	}

	public Indentation clone() {
		Indentation copy = new Indentation();
		copy.left = left;
		copy.right = right;
		copy.firstLine = firstLine;
		copy.hanging = hanging;

		return copy;
	}

	@Override
	public String toString() {
		String attributes = "";

		// Attributes follow the fixed order left, right, firstLine, hanging; e.g. left 720 and
		// hanging 360 gives <w:ind w:left="720" w:hanging="360"/>.
		if (left != Integer.MIN_VALUE) {
			attributes += " w:left=\"" + left + "\"";
		}

		if (right != Integer.MIN_VALUE) {
			attributes += " w:right=\"" + right + "\"";
		}

		if (firstLine != Integer.MIN_VALUE) {
			attributes += " w:firstLine=\"" + firstLine + "\"";
		}

		if (hanging != Integer.MIN_VALUE) {
			attributes += " w:hanging=\"" + hanging + "\"";
		}

		// With no value set the result is <w:ind/>.
		return "<w:ind" + attributes + "/>";
	}

	public int getLeft() {
		return left;
	}

	/**
	 * Passing Integer.MIN_VALUE to a setter clears that value, since toString then skips it.
	 */
	public void setLeft(int left) {
		this.left = left;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getFirstLine() {
		return firstLine;
	}

	public void setFirstLine(int firstLine) {
		this.firstLine = firstLine;
	}

	public int getHanging() {
		return hanging;
	}

	public void setHanging(int hanging) {
		this.hanging = hanging;
	}
}
