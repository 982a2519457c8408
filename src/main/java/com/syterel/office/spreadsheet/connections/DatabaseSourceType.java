/*
 * Nine database source type constants, including NONE, with no other members.
 */
package com.syterel.office.spreadsheet.connections;

public enum DatabaseSourceType {
    ODBC,
    DAO,
    FILE,
    WEB_QUERY,
    OLE_DB,
    TEXT,
    ADO,
    DSP,
    NONE
}
