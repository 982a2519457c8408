/*
 * Callback that applies one replacement to a FindResult, reporting success.
 */
package com.syterel.office.odf;

interface FindReplacement {
	boolean replace(FindResult result);
}
