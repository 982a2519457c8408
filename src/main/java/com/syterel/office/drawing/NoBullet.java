package com.syterel.office.drawing;

/**
 * A bullet is not displayed for this paragraph
 * 
 */
public class NoBullet extends TextBullet {

	public NoBullet() {

	}

	public NoBullet clone() {
		return new NoBullet();
	}

	/**
	 * Stateless; always the empty a:buNone element, so clone copies nothing.
	 */
	public String toString() {
		return "<a:buNone/>";
	}
}
