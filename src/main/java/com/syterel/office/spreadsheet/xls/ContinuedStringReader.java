/*
 * Decodes a list of counted strings whose bytes are spread over a sequence of byte chunks,
 * treating the chunks as one little-endian stream that yields zero bytes once it runs out.
 * readStrings reads two 32-bit counts, takes the second as the number of strings, and calls
 * readString for each one. Every read shares the chunkIndex/chunkOffset cursor, so calls must
 * happen in stream order. When character data moves into a new chunk, that chunk's first byte is a
 * flag whose low bit picks one-byte or two-byte characters.
 */
package com.syterel.office.spreadsheet.xls;

final class ContinuedStringReader 
{
    /**
     * The chunks are read in place; only the cursor fields change.
     */
    private final java.util.List<byte[]> chunks;
    private int chunkIndex;
    private int chunkOffset;

    ContinuedStringReader(java.util.List<byte[]> chunks) 
    {
        this.chunks = chunks;
        this.chunkIndex = 0;
        this.chunkOffset = 0;
    }

    final java.util.List<String> readStrings() 
    {
        java.util.List<String> result = new java.util.ArrayList<String>();

        if (chunks.size() == 0) 
        {
            return result;
        }

        // The first count is read only to step past it; the second sets how many strings to
        // decode.
        readUnsignedInt();

        int cstUnique = (int) readUnsignedInt();

        for (int i = 0; i < cstUnique; i++) 
        {
            skipEmptyChunks();

            // If the chunks run out before cstUnique strings are read, the loop stops and the
            // returned list is shorter than the count.
            if (chunkIndex >= chunks.size()) 
            {
                break;
            }

            result.add(readString());
        }

        return result;
    }

    private void skipEmptyChunks() 
    {
        while (chunkIndex < chunks.size() && chunkOffset >= chunks.get(chunkIndex).length) 
        {
            chunkIndex++;
            chunkOffset = 0;
        }
    }

    /**
     * Past the last chunk this returns 0 instead of failing, so multi-byte reads at the end give
     * partial or zero values.
     */
    private int readByte() 
    {
        skipEmptyChunks();

        if (chunkIndex >= chunks.size()) 
        {
            return 0;
        }

        return chunks.get(chunkIndex)[chunkOffset++] & 0xff;
    }

    private int readUnsignedShort() 
    {
        // Bytes are combined low byte first and evaluated left to right, so 0x34 followed by 0x12
        // gives 0x1234.
        return readByte() | (readByte() << 8);
    }

    private long readUnsignedInt() 
    {
        return readByte() | ((long) readByte() << 8) | ((long) readByte() << 16) | ((long) readByte() << 24);
    }

    /**
     * Moves the cursor across chunk boundaries and returns quietly if fewer than count bytes
     * remain.
     */
    private void skipBytes(int count) 
    {
        int remaining = count;

        while (remaining > 0) 
        {
            skipEmptyChunks();

            if (chunkIndex >= chunks.size()) 
            {
                return;
            }

            int available = chunks.get(chunkIndex).length - chunkOffset;
            int step = available < remaining ? available : remaining;
            chunkOffset += step;
            remaining -= step;
        }
    }

    private String readString() 
    {
        // cch counts characters, not bytes, so a two-byte string of cch 3 takes 6 bytes of text.
        int cch = readUnsignedShort();
        int flags = readByte();

        boolean unicode = (flags & 0x01) != 0;
        boolean farEast = (flags & 0x04) != 0;
        boolean richText = (flags & 0x08) != 0;

        int cRun = 0;
        int cbExtRst = 0;

        if (richText) 
        {
            cRun = readUnsignedShort();
        }

        if (farEast) 
        {
            cbExtRst = (int) readUnsignedInt();
        }

        StringBuilder sb = new StringBuilder(cch > 0 ? cch : 0);
        int read = 0;

        while (read < cch && chunkIndex < chunks.size()) 
        {
            if (chunkOffset < chunks.get(chunkIndex).length) 
            {
                byte[] chunk = chunks.get(chunkIndex);

                if (unicode) 
                {
                    // The usual case: the whole two-byte character sits in the current chunk.
                    if (chunkOffset + 1 < chunk.length) 
                    {
                        char ch = (char) ((chunk[chunkOffset] & 0xff) | ((chunk[chunkOffset + 1] & 0xff) << 8));
                        sb.append(ch);
                        chunkOffset += 2;
                    } 
                    else 
                    {
                        // Only one byte is left here. It becomes the low byte, the next chunk's
                        // first byte is used as a flag, and the byte after the flag becomes the
                        // high byte. For example, 0x41 at the end of the chunk, then 0x01 and
                        // 0x00, gives 'A'.
                        int high = chunk[chunkOffset] & 0xff;
                        chunkOffset++;
                        chunkIndex++;
                        chunkOffset = 0;

                        skipEmptyChunks();

                        if (chunkIndex >= chunks.size()) 
                        {
                            sb.append((char) high);
                            break;
                        }

                        int contByte = chunks.get(chunkIndex)[chunkOffset++] & 0xff;

                        unicode = (contByte & 0x01) != 0;

                        if (chunkOffset < chunks.get(chunkIndex).length) 
                        {
                            char ch = (char) (high | ((chunks.get(chunkIndex)[chunkOffset] & 0xff) << 8));
                            sb.append(ch);
                            chunkOffset++;
                        } 
                        else 
                        {
                            sb.append((char) high);
                        }
                    }
                } 
                else 
                {
                    sb.append((char) (chunk[chunkOffset] & 0xff));
                    chunkOffset++;
                }

                read++;
            } 
            else 
            {
                // The chunk ended between characters, so the next chunk starts with a flag byte
                // rather than text, and the character width may change partway through the string.
                chunkIndex++;
                chunkOffset = 0;

                skipEmptyChunks();

                if (chunkIndex >= chunks.size()) 
                {
                    break;
                }

                int contByte = chunks.get(chunkIndex)[chunkOffset++] & 0xff;

                unicode = (contByte & 0x01) != 0;
            }
        }

        if (richText) 
        {
            // Each formatting run takes four bytes after the text, so a cRun of 3 skips 12 bytes.
            skipBytes(cRun * 4);
        }

        if (farEast) 
        {
            skipBytes(cbExtRst);
        }

        return sb.toString();
    }
}
