/*
 * Decodes little-endian numbers from byte arrays and cuts a buffer into records: read copies one
 * record body per call and advances the caller's one-element position array, so repeated calls
 * walk the stream until null.
 */
package com.syterel.office.spreadsheet.xls;

final class BiffReader
{
	private BiffReader()
	{
	}
	
	static int getUInt16(byte[] b, int pos)
	{
		// Low byte first, so bytes 0x09, 0x08 give 0x0809; the masks stop negative bytes from
		// sign-extending.
		return (b[pos] & 0xff) | ((b[pos + 1] & 0xff) << 8);
	}

	static short getInt16(byte[] b, int pos)
	{
		return (short)getUInt16(b, pos);
	}

	static long getUInt32(byte[] b, int pos)
	{
		return (b[pos] & 0xFFL) | ((b[pos + 1] & 0xFFL) << 8) | ((b[pos + 2] & 0xFFL) << 16) | ((b[pos + 3] & 0xFFL) << 24);
	}

	static int getInt32(byte[] b, int pos)
	{
		return (int)getUInt32(b, pos);
	}

	static double getDouble(byte[] b, int pos)
	{
		long value = (b[pos] & 0xFFL) | ((b[pos + 1] & 0xFFL) << 8) | ((b[pos + 2] & 0xFFL) << 16) | ((b[pos + 3] & 0xFFL) << 24) | ((b[pos + 4] & 0xFFL) << 32) | ((b[pos + 5] & 0xFFL) << 40) | ((b[pos + 6] & 0xFFL) << 48) | ((b[pos + 7] & 0xFFL) << 56);
		return Double.longBitsToDouble(value);
	}

	static BiffRecord read(byte[] data, int[] in_out_pos)
	{
		int pos = in_out_pos[0];

		// record header: 2-byte sid followed by 2-byte length
		if (pos + 4 > data.length)
		{
			// Fewer than four bytes left ends the walk, and the caller's position is left
			// unchanged.
			return null;
		}

		int offset = pos;
		int sid = getUInt16(data, pos);
		int len = getUInt16(data, pos + 2);
		pos += 4;

		if (len < 0)
		{
			len = 0;
		}

		if (pos + len > data.length)
		{
			// A stated length running past the end is cut to the bytes that remain, so a short
			// buffer still yields a record.
			len = data.length - pos;
		}

		byte[] buffer = new byte[len];
		System.arraycopy(data, pos, buffer, 0, len);
		pos += len;

		in_out_pos[0] = pos;

		BiffRecord record = new BiffRecord();
		record.sid = sid;
		record.data = buffer;
		record.offset = offset;
		return record;
	}
}
