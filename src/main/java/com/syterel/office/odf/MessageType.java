/*
 * Message type values: stop, warning, information, and NONE as a fourth.
 */
package com.syterel.office.odf;

public enum MessageType
{
	STOP, WARNING, INFORMATION, NONE
}
