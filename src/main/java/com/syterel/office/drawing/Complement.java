package com.syterel.office.drawing;

/**
 * Colour transform with no attributes or content, always written as <a:comp/>.
 */
public class Complement extends ColorTransform {

	public Complement() {
		
	}

	public Complement clone() {
		Complement copy = new Complement();
		
		return copy;
	}
	
	public String toString() {
		String value = "<a:comp/>";
		
		return value;
	}
}
