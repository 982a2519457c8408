/*
 * Callback applied to each match during a replace walk; true counts it.
 */
package com.syterel.office.spreadsheet;

interface FindReplacement
{
	boolean replace(FindResult result);
}
