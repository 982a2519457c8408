/*
 * Four file type constants, including NONE; no fields or methods are declared.
 */
package com.syterel.office.spreadsheet.connections;

public enum FileType {
    MACINTOSH,
    WINDOWS,
    DOS,
    NONE
}
