/*
 * Rebuilds the document text from a table of character ranges found through header pair 33,
 * recording the main-stream byte offset of every character it emits. parseText locates that table
 * in the table stream with findTextRange, then appendTextRun decodes each range from the main
 * stream as 16-bit or 8-bit characters. text and characterPositions are filled together, one
 * position per character, and both stay empty when the table is absent or unreadable.
 */
package com.syterel.office.word.doc;

import java.util.ArrayList;
import java.util.List;

final class PlainText
{
	String text;
	/**
	 * Parallel to text: entry i is the main-stream byte offset that character i was read from.
	 */
	int[] characterPositions;

	PlainText(byte[] wordDocumentBytes, byte[] tableStreamBytes, FibReader fib)
	{
		parseText(wordDocumentBytes, tableStreamBytes, fib);
	}

	private void parseText(byte[] wordDocumentBytes, byte[] tableStreamBytes, FibReader fib)
	{
		int fcClx = (int) fib.getFc(33);
		int lcbClx = (int) fib.getLcb(33);

		StringBuilder sb = new StringBuilder();
		List<Integer> positions = new ArrayList<Integer>();

		if (tableStreamBytes != null && lcbClx > 0 && fcClx >= 0 && fcClx < tableStreamBytes.length)
		{
			int[] plcRange = findTextRange(tableStreamBytes, fcClx, lcbClx);

			if (plcRange != null)
			{
				appendTextRun(wordDocumentBytes, tableStreamBytes, plcRange[0], plcRange[1], sb, positions);
			}
		}

		text = sb.toString();
		characterPositions = new int[positions.size()];

		for (int i = 0; i < characterPositions.length; i++)
		{
			characterPositions[i] = positions.get(i);
		}
	}

	/**
	 * Walks entries by a leading tag byte: tag 1 is skipped using its 16-bit size, tag 2 holds a
	 * 32-bit length followed by the range table, and any other tag ends the search. Returns that
	 * table's offset and length, clamped to the stream, or null.
	 */
	private static int[] findTextRange(byte[] tableStreamBytes, int start, int lcb)
	{
		int end = start + lcb;

		if (end > tableStreamBytes.length)
		{
			end = tableStreamBytes.length;
		}

		int pos = start;

		while (pos < end)
		{
			int clxt = tableStreamBytes[pos] & 0xFF;
			pos++;

			if (clxt == 0x01)
			{
				int cbGrpprl = Bytes.readUnsignedShort(tableStreamBytes, pos);
				pos += 2 + cbGrpprl;
			}
			else if (clxt == 0x02)
			{
				int lcbPlcPcd = Bytes.readInt(tableStreamBytes, pos);
				pos += 4;

				int plcOffset = pos;
				int plcLength = lcbPlcPcd;

				if (plcOffset + plcLength > tableStreamBytes.length)
				{
					plcLength = tableStreamBytes.length - plcOffset;
				}

				if (plcLength > 0)
				{
					return new int[] { plcOffset, plcLength };
				}

				return null;
			}
			else
			{
				break;
			}
		}

		return null;
	}

	private static void appendTextRun(byte[] wordDocumentBytes, byte[] tableStreamBytes, int plcOffset, int plcLength, StringBuilder sb, List<Integer> positions)
	{
		// n ranges take n + 1 4-byte positions plus n 8-byte descriptors, 12n + 4 bytes: plcLength
		// 40 gives 3 ranges with descriptors from offset +16.
		int charRecords = (plcLength - 4) / 12;

		if (charRecords <= 0)
		{
			return;
		}

		int startsArrayOffset = plcOffset;
		int endsArrayOffset = plcOffset + ((charRecords + 1) << 2);
		int pcdOffset = endsArrayOffset;

		for (int i = 0; i < charRecords; i++)
		{
			int cpStart = Bytes.readInt(tableStreamBytes, startsArrayOffset + (i << 2));
			int cpEnd = Bytes.readInt(tableStreamBytes, startsArrayOffset + ((i + 1) << 2));
			int charCount = cpEnd - cpStart;

			if (charCount <= 0)
			{
				continue;
			}

			// The 32-bit file offset sits 2 bytes into each 8-byte descriptor.
			long fcWord = Bytes.readUnsignedInt(tableStreamBytes, pcdOffset + (i << 3) + 2);

			// Bit 0x40000000 set means 8-bit characters at half the stored offset, clear means
			// 16-bit units at the offset itself. Example: 0x40000800 reads single bytes from 1024.
			boolean isUnicode = (fcWord & 0x40000000L) == 0;
			int fileOffset = (int) (fcWord & 0x3FFFFFFFL);

			if (isUnicode)
			{
				// The count is cut to what fits in the main stream, so a range starting past its
				// end emits nothing.
				charCount = Math.min(charCount, Math.max(0, (wordDocumentBytes.length - fileOffset) / 2));

				for (int j = 0; j < charCount; j++)
				{
					int byteOffset = fileOffset + (j << 1);
					sb.append(byteOffset + 1 < wordDocumentBytes.length ? (char) Bytes.readUnsignedShort(wordDocumentBytes, byteOffset) : ' ');
					positions.add(byteOffset);
				}
			}
			else
			{
				int actualOffset = fileOffset / 2;
				charCount = Math.min(charCount, Math.max(0, wordDocumentBytes.length - actualOffset));

				for (int j = 0; j < charCount; j++)
				{
					int byteOffset = actualOffset + j;
					sb.append(byteOffset < wordDocumentBytes.length ? Bytes.cp1252ToChar(wordDocumentBytes[byteOffset]) : ' ');
					positions.add(byteOffset);
				}
			}
		}
	}
}
