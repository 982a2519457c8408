package com.syterel.office.odf.styles;

public class DropCap {

	public DropCap() {
		
	}
	
	
	@Override
	public DropCap clone() {
		DropCap clone = new DropCap();
		return clone;
	}
	
	/**
	 * Always returns the same empty element, because no attributes are ever added.
	 */
	@Override
	public String toString() {	
		String attributes = "";
				
		String stringValue = "<style:drop-cap" + attributes + "/>";
		
		return stringValue;
	}
}
