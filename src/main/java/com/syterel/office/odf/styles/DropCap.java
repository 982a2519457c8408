/*
 * Represents a style:drop-cap element with no attributes, so every instance serializes
 * identically.
 */
package com.syterel.office.odf.styles;

public class DropCap {

	public DropCap() {
		
	}
	
	
	@Override
	public DropCap clone() {
		return new DropCap();
	}
	
	@Override
	public String toString() {	
		String attributes = "";
				
		return "<style:drop-cap" + attributes + "/>";
	}
}
