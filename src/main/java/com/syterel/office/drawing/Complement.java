/*
 * Stateless DrawingML comp color transform that always serializes as <a:comp/>.
 */
package com.syterel.office.drawing;

public class Complement extends ColorTransform {

	public Complement() {
		
	}

	public Complement clone() {
		return new Complement();
	}
	
	public String toString() {
		return "<a:comp/>";
	}
}
