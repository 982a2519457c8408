package com.syterel.office.drawing;

/**
 * A bullet is not displayed for this paragraph
 * 
 */
public class NoBullet extends TextBullet {

	public NoBullet() {

	}

	public NoBullet clone() {
		NoBullet noBullet = new NoBullet();

		return noBullet;
	}

	/**
	 * Stateless; always the empty a:buNone element, so clone copies nothing.
	 */
	public String toString() {
		String stringValue = "<a:buNone/>";

		return stringValue;
	}
}
