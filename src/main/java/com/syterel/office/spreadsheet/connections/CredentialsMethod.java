/*
 * Four credential method constants, including NONE; the enum declares nothing else.
 */
package com.syterel.office.spreadsheet.connections;

public enum CredentialsMethod {
    INTEGRATED_AUTHENTICATION,
    NONE,
    PROMPT_CREDENTIALS,
    STORED_CREDENTIALS
}
