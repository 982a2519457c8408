/*
 * Fill method constants ANY, LINEAR, LINEAR_SIGMA and SIGMA, followed by NONE.
 */
package com.syterel.office.vml;

public enum FillMethod
{
	ANY,
	LINEAR,
	LINEAR_SIGMA,
	SIGMA,
	NONE
}
