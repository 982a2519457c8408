/*
 * Lists four aspect-ratio choices, with NONE as a separate constant.
 */
package com.syterel.office.vml;

public enum ImageAspect
{
	AT_LEAST,
	AT_MOST,
	IGNORE_ASPECT_RATIO,
	NONE
}
