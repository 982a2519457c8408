package com.syterel.office.odf.styles;

/**
 * Base of the number parts of a data style: number:number, number:scientific-number and
 * number:fraction.
 */
public abstract class Number
{
	public abstract Number clone();
}
