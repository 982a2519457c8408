/*
 * Reads a document's header block and gives access to its flag bits, selected longword counts and
 * its array of offset/length pairs, and also extracts picture bytes from drawing records. The
 * constructor walks the variable-length header once and records where the longword and pair arrays
 * start, so getFc and getLcb can later index into the same byte array without walking it again.
 * The picture methods are static and use no header state: extractPicture reads a record header,
 * chooses metafile or embedded-image handling by record type, and returns a PictureData holding
 * copied or inflated bytes with a file extension.
 */
package com.syterel.office.word.doc;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

class FibReader
{
	/**
	 * Kept as passed, not copied, so getFc and getLcb read pair entries from it on demand.
	 */
	private final byte[] data;
	int wIdent;
	private int nFib;
	private int flags;
	private int rgLwOffset;
	private int rgLwCount;
	private int fcLcbOffset;
	private int fcLcbCount;

	/**
	 * These fields come from the longword array; each stays 0 when the array is too short to hold
	 * it.
	 */
	int ccpAtn;
	int ccpEdn;
	int ccpTxbx;

	private int ccpHdrTxbx;
	int ccpText;
	int ccpFtn;
	int ccpHdd;

	FibReader(byte[] data)
	{
		this.data = data;

		this.wIdent = Bytes.readUnsignedShort(data, 0);
		this.nFib = Bytes.readUnsignedShort(data, 2);
		// Bits 0x0100 and 0x0200 of this 16-bit word at byte 10 drive isEncrypted and
		// usesSecondTableStream.
		this.flags = Bytes.readUnsignedShort(data, 10);

		int csw = Bytes.readUnsignedShort(data, 32);
		// The 16-bit count at byte 32 gives the number of 2-byte entries from byte 34 onward,
		// which are skipped: csw = 14 gives pos = 34 + 28 = 62.
		int pos = 34 + (csw << 1);

		// rgLwCount
		this.rgLwCount = Bytes.readUnsignedShort(data, pos);
		pos += 2;
		this.rgLwOffset = pos;
		// Longwords are 4 bytes each; continuing the example, rgLwCount = 22 read at 62 gives
		// rgLwOffset = 64, the pair count at 64 + 88 = 152 and fcLcbOffset = 154.
		pos += rgLwCount << 2;

		// fcLcbCount
		this.fcLcbCount = Bytes.readUnsignedShort(data, pos);
		pos += 2;
		this.fcLcbOffset = pos;

		// Read selected longwords of the rgLw array when present
		if (rgLwCount > 3)
		{
			// Longword k sits at rgLwOffset + 4k, so index 3 is at +12; index 6 is never read.
			ccpText = Bytes.readInt(data, rgLwOffset + 12);
		}

		if (rgLwCount > 4)
		{
			ccpFtn = Bytes.readInt(data, rgLwOffset + 16);
		}

		if (rgLwCount > 5)
		{
			ccpHdd = Bytes.readInt(data, rgLwOffset + 20);
		}

		if (rgLwCount > 7)
		{
			ccpAtn = Bytes.readInt(data, rgLwOffset + 28);
		}

		if (rgLwCount > 8)
		{
			ccpEdn = Bytes.readInt(data, rgLwOffset + 32);
		}

		if (rgLwCount > 9)
		{
			ccpTxbx = Bytes.readInt(data, rgLwOffset + 36);
		}

		if (rgLwCount > 10)
		{
			ccpHdrTxbx = Bytes.readInt(data, rgLwOffset + 40);
		}
	}

	boolean isEncrypted()
	{
		return (flags & 0x0100) != 0;
	}

	boolean usesSecondTableStream()
	{
		return (flags & 0x0200) != 0;
	}

	String getTableStreamName()
	{
		return usesSecondTableStream() ? "1Table" : "0Table";
	}

	long getFc(int index)
	{
		// Out-of-range indexes, including any index when the header has no pairs, give 0 instead
		// of reading past the array.
		if (index < 0 || index >= fcLcbCount)
		{
			return 0;
		}

		// Each pair is 8 bytes, offset then length, both unsigned 32-bit: index 33 reads at
		// fcLcbOffset + 264 and its length at +268.
		return Bytes.readUnsignedInt(data, fcLcbOffset + (index << 3));
	}

	long getLcb(int index)
	{
		if (index < 0 || index >= fcLcbCount)
		{
			return 0;
		}

		return Bytes.readUnsignedInt(data, fcLcbOffset + (index << 3) + 4);
	}

	static boolean isImageRecordType(int recType)
	{
		// These are the four record types extractPicture handles: the first two go to metafile
		// decoding, the last two to signature scanning.
		if ((recType == 61466) ||
			(recType == 61467) ||
			(recType == 61469) ||
			(recType == 61470))
		{
			return true;
		}

		return false;
	}

	static PictureData extractPicture(byte[] data, int offset, int limit)
	{
		// A full 8-byte record header is needed: the type is at +2 and the 32-bit body length at
		// +4.
		if (offset < 0 || offset + 8 > data.length)
		{
			return null;
		}

		int recType = Bytes.readUnsignedShort(data, offset + 2);
		long recLen = Bytes.readUnsignedInt(data, offset + 4);

		// The end is clamped to the caller's limit and the array; doing the sum in long keeps
		// offset + 8 + recLen from overflowing first. Example: offset 100, recLen 5000, limit 2000
		// gives end 2000.
		int end = (int) Math.min(Math.min(offset + 8L + recLen, limit), data.length);

		if (recType == 61466)
		{
			return readBitmap(data, offset, end, ".emf");
		}

		if (recType == 61467)
		{
			return readBitmap(data, offset, end, ".wmf");
		}

		if (recType == 61469 || recType == 61470)
		{
			// Finds the first JPEG (FF D8 FF) or PNG (89 50 4E 47) signature in the body and
			// copies from there to end; stopping at end - 4 keeps i + 3 inside the record.
			for (int i = offset + 8; i < end - 4; i++)
			{
				if ((data[i] & 0xFF) == 0xFF && (data[i + 1] & 0xFF) == 0xD8 && (data[i + 2] & 0xFF) == 0xFF)
				{
					return new PictureData(copyBytes(data, i, end), ".jpg");
				}
				if ((data[i] & 0xFF) == 0x89 && (data[i + 1] & 0xFF) == 0x50 && (data[i + 2] & 0xFF) == 0x4E && (data[i + 3] & 0xFF) == 0x47)
				{
					return new PictureData(copyBytes(data, i, end), ".png");
				}
			}
		}

		// Null for other record types or when no signature is found.
		return null;
	}

	private static PictureData readBitmap(byte[] data, int offset, int end, String extension)
	{
		int rh = Bytes.readUnsignedShort(data, offset);
		int recInstance = rh >> 4;
		// Bit 0 of the instance (the first word shifted right by 4) selects one or two 16-byte
		// identifiers before the metafile header.
		int headerSize = (recInstance & 0x1) == 0 ? 1 : 2;

		// After the identifiers come the uncompressed size at pos, the compressed size at pos +
		// 28, a compression byte at pos + 32 and the data at pos + 34. Example: offset 100 with
		// bit 0 clear gives pos 124 and data at 158.
		int pos = offset + 8 + headerSize * 16;
		if (pos + 34 > end)
		{
			return null;
		}

		int rawSize = Bytes.readInt(data, pos);
		int packedSize = Bytes.readInt(data, pos + 28);
		int compFlag = data[pos + 32] & 0xFF;

		int dataStart = pos + 34;
		// Rejected when the packed data runs past end or the uncompressed size is zero, negative
		// or over 50,000,000.
		if (packedSize <= 0 || dataStart + packedSize > end)
		{
			return null;
		}
		if (rawSize <= 0 || rawSize > 50_000_000)
		{
			return null;
		}

		byte[] raw;
		// A compression byte of 0 means inflate; any other value copies the packed bytes
		// unchanged.
		if (compFlag == 0)
		{
			raw = inflateBytes(data, dataStart, packedSize, rawSize);
			if (raw == null)
			{
				return null;
			}
		}
		else
		{
			raw = new byte[packedSize];
			System.arraycopy(data, dataStart, raw, 0, packedSize);
		}

		// Validate the metafile content before returning it; bytes that are
		// not an EMF/WMF are omitted.
		if (extension.equals(".emf"))
		{
			// An EMF starts with a header record of type 1 whose signature
			// (0x464D4520) sits at byte offset 40.
			if (raw.length < 88 || Bytes.readInt(raw, 0) != 0x00000001 || Bytes.readUnsignedInt(raw, 40) != 1179469088L)
			{
				return null;
			}
		}
		else
		{
			// A WMF is either a placeable metafile (magic 0x9AC6CDD7 = 2596720087)
			// or a standard metafile whose leading WORD is the metafile type 1/2.
			int firstWord = Bytes.readUnsignedShort(raw, 0);
			if (raw.length < 18 || (Bytes.readUnsignedInt(raw, 0) != 2596720087L && firstWord != 1 && firstWord != 2))
			{
				return null;
			}
		}

		return new PictureData(raw, extension);
	}

	private static byte[] copyBytes(byte[] data, int start, int end)
	{
		// Copies the half-open range from start to end; extractPicture only calls it with start
		// below end.
		byte[] result = new byte[end - start];
		System.arraycopy(data, start, result, 0, result.length);
		return result;
	}

	private static byte[] inflateBytes(byte[] data, int offset, int compressedLen, int uncompressedLen)
	{
		try
		{
			// Skip a 2-byte zlib header (0x78 ...) when present, then inflate
			// the rest as raw DEFLATE.
			int start = offset;
			int length = compressedLen;
			if (compressedLen > 2 && (data[offset] & 0xFF) == 0x78)
			{
				start += 2;
				length -= 2;
			}

			// Nowrap mode expects no zlib header or trailer, which is why the 2-byte header is
			// skipped first.
			Inflater inflater = new Inflater(true);
			try
			{
				inflater.setInput(data, start, length);

				// uncompressedLen only sizes the initial buffer; the output can be shorter or
				// longer.
				ByteArrayOutputStream output = new ByteArrayOutputStream(uncompressedLen > 0 ? uncompressedLen : 1024);
				byte[] buffer = new byte[4096];
				while (!inflater.finished())
				{
					int count = inflater.inflate(buffer);
					// Zero output means more input or a dictionary is needed; all input is already
					// set, so the loop stops and returns what was produced.
					if (count == 0)
					{
						break;
					}
					output.write(buffer, 0, count);
				}

				return output.toByteArray();
			}
			finally
			{
				// Frees the inflater's native memory on both return and exception.
				inflater.end();
			}
		}
		catch (Exception e)
		{
			// Any failure gives null, which readBitmap turns into no picture.
			return null;
		}
	}

	/**
	 * Pairs picture bytes with an extension that has a leading dot, picked from the record type or
	 * the detected signature.
	 */
	static final class PictureData
	{
		final byte[] data;
		final String extension;

		PictureData(byte[] data, String extension)
		{
			this.data = data;
			this.extension = extension;
		}
	}
}
