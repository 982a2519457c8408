/*
 * Three HTML formatting handling constants, including NONE, with no other members.
 */
package com.syterel.office.spreadsheet.connections;

public enum HtmlFormattingHandling {
    ALL,
    RICH_TEXT,
    NONE
}
