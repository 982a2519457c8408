/*
 * Decodes little-endian 16- and 32-bit integers from byte arrays and maps single bytes to
 * characters through Windows-1252. The readers return 0 instead of throwing when the offset is
 * negative or the value would run past the end. The signed readers narrow the result of the
 * unsigned ones.
 */
package com.syterel.office.word.doc;

/**
 * <p>Little-endian decoding helpers and the Windows-1252 to Unicode mapping used when reading binary .doc structures.</p>
 */
final class Bytes
{
    static int readUnsignedShort(byte[] data, int offset)
    {
        // Both bytes must lie inside the array, so with a 4-byte array offset 3 returns 0, the
        // same as a stored zero.
        if (offset < 0 || offset + 1 >= data.length)
        {
            return 0;
        }

        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
    }

    static short readShort(byte[] data, int offset)
    {
        return (short)readUnsignedShort(data, offset);
    }

    static long readUnsignedInt(byte[] data, int offset)
    {
        if (offset < 0 || offset + 3 >= data.length)
        {
            return 0;
        }

        // Each byte is widened to long before shifting, so a set top bit stays positive: bytes FF
        // 00 00 80 give 2147483903, and readInt narrows that to a negative int.
        return ((long)data[offset] & 0xFF) | (((long)data[offset + 1] & 0xFF) << 8) |
               (((long)data[offset + 2] & 0xFF) << 16) | (((long)data[offset + 3] & 0xFF) << 24);
    }

    static int readInt(byte[] data, int offset)
    {
        return (int)readUnsignedInt(data, offset);
    }

    /** Decodes one byte of a compressed text run using the Windows-1252 code page. */
    static char cp1252ToChar(byte b)
    {
        int code = b & 0xFF;

        // Only codes 0x80 to 0x9F go through the table, at index code - 0x80; every other byte
        // keeps its own value as the char.
        if (code < 0x80 || code >= 0xA0)
        {
            return (char)code;
        }

        return (char)CP1252_MAP[code - 0x80];
    }

    private static final int[] CP1252_MAP = new int[]
            {
                    0x20AC, 0x0081, 0x201A, 0x0192, 0x201E, 0x2026, 0x2020, 0x2021,
                    0x02C6, 0x2030, 0x0160, 0x2039, 0x0152, 0x008D, 0x017D, 0x008F,
                    0x0090, 0x2018, 0x2019, 0x201C, 0x201D, 0x2022, 0x2013, 0x2014,
                    0x02DC, 0x2122, 0x0161, 0x203A, 0x0153, 0x009D, 0x017E, 0x0178
            };
}
