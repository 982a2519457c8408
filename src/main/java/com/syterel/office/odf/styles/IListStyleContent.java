package com.syterel.office.odf.styles;

/**
 * A level style of a list style.
 */
public interface IListStyleContent {

	public IListStyleContent clone();

}
