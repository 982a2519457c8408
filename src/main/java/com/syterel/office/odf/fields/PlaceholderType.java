/*
 * Six placeholder kinds, with NONE among them. The enum holds no logic.
 */
package com.syterel.office.odf.fields;

public enum PlaceholderType
{
	TEXT, TABLE, TEXT_BOX, IMAGE, OBJECT, NONE
}
