/*
 * Page orientation values. PageSetupSettings treats NONE as unset and omits it.
 */
package com.syterel.office.spreadsheet;

public enum Orientation {
    DEFAULT,
    LANDSCAPE,
    PORTRAIT,
    NONE
}
