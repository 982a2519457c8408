/*
 * Lists the three date systems a serial day count can be measured in.
 */
package com.syterel.calc.engine;

public enum DateSystemKind {
	Excel1900,
	Excel1904,
	OdfEpoch
}
