/*
 * Configuration value types; with no NONE constant, EnumUtil reads null or unknown text as STRING.
 */
package com.syterel.office.odf;

public enum ConfigurationType
{
	BOOLEAN, SHORT, INT, LONG, DOUBLE, DATE_TIME, BASE64_BINARY, STRING
}
