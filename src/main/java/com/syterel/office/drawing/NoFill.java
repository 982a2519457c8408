package com.syterel.office.drawing;

/**
 * Specifies that no fill is applied.
 * 
 */
public class NoFill implements IFill {

	public NoFill() {

	}

	public NoFill clone() {
		return new NoFill();
	}

	/**
	 * Stateless; always the empty a:noFill element, so clone copies nothing.
	 */
	public String toString() {
		return "<a:noFill/>";
	}
}
