/*
 * One record filled by BiffReader.read: id, body bytes and header offset.
 */
package com.syterel.office.spreadsheet.xls;

class BiffRecord
{
	BiffRecord()
	{
	}

	int sid;
	byte[] data;
	int offset;
}
