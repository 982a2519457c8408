/*
 * Four reconnection method constants, including NONE, with no other members.
 */
package com.syterel.office.spreadsheet.connections;

public enum ReconnectionMethod {
    AS_REQUIRED,
    ALWAYS,
    NEVER,
    NONE
}
