/*
 * Six value types for a user-defined property; NONE stands for an absent value-type attribute.
 */
package com.syterel.office.odf;

public enum UserDefinedMetadataElementType
{
	FLOAT, DATE, TIME, BOOLEAN, STRING, NONE
}
