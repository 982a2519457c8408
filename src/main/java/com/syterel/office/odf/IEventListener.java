package com.syterel.office.odf;

/**
 * An event listener attached to a shape, form control or hyperlink. clone keeps this type.
 */
public interface IEventListener {

	public IEventListener clone();

}
