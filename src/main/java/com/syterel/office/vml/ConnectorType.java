/*
 * Group starts its connector type at NONE and omits o:connectortype while it stays NONE.
 */
package com.syterel.office.vml;

public enum ConnectorType
{
	CURVED,
	ELBOW,
	STRAIGHT,
	NONE
}
