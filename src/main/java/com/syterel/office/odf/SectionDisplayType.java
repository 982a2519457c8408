/*
 * Values for a section's display attribute; Section defaults to TRUE.
 */
package com.syterel.office.odf;

public enum SectionDisplayType {
    TRUE, FALSE, CONDITION
}
