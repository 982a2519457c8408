package com.syterel.office.drawing;

/**
 * Specifies that a gamma value be applied to the current color value to correct the color values applied to the shape.
 */
public class Gamma extends ColorTransform {
	
	/**
	 * Gamma holds no state, so a new instance is a full copy and always writes an empty a:gamma
	 * element.
	 */
	public Gamma clone() {
		return new Gamma(); 
	}
	
	@Override
	public String toString()
	{
		return "<a:gamma/>";
	}
}
