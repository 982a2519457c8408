/*
 * Page order values. PageSetupSettings treats NONE as unset and omits it.
 */
package com.syterel.office.spreadsheet;

public enum PageOrder {
    DOWN_THEN_OVER,
    OVER_THEN_DOWN,
    NONE
}
