package com.syterel.office.word.doc;

/**
 * <p>Reads a PLC of formatted disk page numbers (character or paragraph) and looks up the
 * property list that covers a position in the referenced 512-byte pages.</p>
 *
 * <p>A PLC is an array of n+1 positions followed by n page numbers. Each page ends with a
 * {@code crun} byte giving its number of entries; the entries are located through the page's
 * position array and its offset array (one byte per entry for character pages, 13 bytes per
 * entry for paragraph pages).</p>
 */
final class PlcTable
{
    private final byte[] wordDocument;
    private final int[] startCps;
    private final int[] pageIndices;
    private final boolean characterPages;

    private PlcTable(byte[] wordDocument, int[] startCps, int[] pageIndices, boolean characterPages)
    {
        this.wordDocument = wordDocument;
        this.startCps = startCps;
        this.pageIndices = pageIndices;
        this.characterPages = characterPages;
    }

    /**
     * Reads the PLC at {@code [offset, offset + length)} of {@code tableStream}; the pages it
     * refers to are read from {@code wordDocument}.
     */
    static PlcTable fromStream(byte[] wordDocument, byte[] tableStream, int offset, int length, boolean characterPages)
    {
        // length = 4(n+1) + 4n, so length 20 gives n = 2: three positions and two page numbers.
        int n = (length - 4) / 8;

        // Out-of-range input yields an empty table whose lookups all return null.
        if (tableStream == null || n <= 0 || offset < 0 || offset >= tableStream.length ||
            length > tableStream.length - offset)
        {
            return new PlcTable(wordDocument, new int[0], new int[0], characterPages);
        }

        int[] cps = new int[n + 1];
        int[] pages = new int[n];

        for (int i = 0; i <= n; i++)
        {
            cps[i] = Bytes.readInt(tableStream, offset + i * 4);
        }

        int pnBase = offset + (n + 1) * 4;

        for (int i = 0; i < n; i++)
        {
            // Only the low 22 bits are the page number. The page starts at page * 512 in
            // wordDocument.
            pages[i] = (int)(Bytes.readUnsignedInt(tableStream, pnBase + i * 4) & 0x3FFFFF);
        }

        return new PlcTable(wordDocument, cps, pages, characterPages);
    }

    /**
     * Finds the property entry covering {@code cp}, or {@code null} when the cp is outside every page or carries no exception.
     */
    final PropertyEntry findProperties(int cp)
    {
        if (pageIndices.length == 0)
        {
            return null;
        }

        int page = -1;

        // Positions are half-open: page i covers [startCps[i], startCps[i+1]).
        for (int i = 0; i < pageIndices.length; i++)
        {
            if (cp >= startCps[i] && cp < startCps[i + 1])
            {
                page = i;
                break;
            }
        }

        if (page < 0)
        {
            return null;
        }

        int pageStart = pageIndices[page] * 512;

        if (pageStart < 0 || pageStart + 512 > wordDocument.length)
        {
            return null;
        }

        int crun = wordDocument[pageStart + 512 - 1] & 0xFF;

        if (crun == 0)
        {
            return null;
        }

        // The entry array follows crun+1 four-byte positions, e.g. crun 3 puts it at pageStart +
        // 16.
        int rgbBase = pageStart + (crun + 1) * 4;
        // Character pages have 1-byte entries and paragraph pages 13-byte ones.
        int entrySize = characterPages ? 1 : 13;

        // The entries must end before the crun byte in the page's last byte.
        if (rgbBase + crun * entrySize > pageStart + 512 - 1)
        {
            return null;
        }

        int rg = -1;

        for (int i = 0; i < crun; i++)
        {
            int cpStart = Bytes.readInt(wordDocument, pageStart + i * 4);
            int cpNext = Bytes.readInt(wordDocument, pageStart + (i + 1) * 4);

            if (cp >= cpStart && cp < cpNext)
            {
                rg = i;
                break;
            }
        }

        if (rg < 0)
        {
            return null;
        }

        if (characterPages)
        {
            // Character page: a one-byte word offset per entry; the record is a size byte
            // followed by the SPRMs.
            int oWord = wordDocument[rgbBase + rg] & 0xFF;

            if (oWord == 0)
            {
                return null;
            }

            // Offsets count 2-byte words, e.g. oWord 10 gives pageStart + 20.
            int recordPos = pageStart + oWord * 2;

            if (recordPos >= pageStart + 512)
            {
                return null;
            }

            int cb = wordDocument[recordPos] & 0xFF;

            PropertyEntry entry = new PropertyEntry();

            entry.offset = recordPos + 1;

            entry.length = cb;

            return entry.length > 0 ? entry : null;
        }

        int b = wordDocument[rgbBase + rg * 13] & 0xFF;

        if (b == 0)
        {
            return null;
        }

        int recordPos = pageStart + b * 2;

        if (recordPos >= pageStart + 512)
        {
            return null;
        }

        // Paragraph page: a non-zero size byte counts words less one byte; a zero size byte is
        // followed by the size in words. The record starts with the two-byte style index.
        int cb = wordDocument[recordPos] & 0xFF;
        int dataPos = recordPos + 1;
        int size;

        if (cb != 0)
        {
            // cb 3 gives 5 bytes: a 2-byte style index and 3 SPRM bytes. In the zero-size-byte
            // form, 4 words give 8 bytes, 6 of them SPRMs.
            size = 2 * cb - 1;
        }
        else
        {
            if (dataPos >= pageStart + 512)
            {
                return null;
            }

            int cbWords = wordDocument[dataPos] & 0xFF;
            dataPos++;
            size = 2 * cbWords;
        }

        // Fewer than 2 bytes cannot hold the style index.
        if (size < 2)
        {
            return null;
        }

        PropertyEntry entry = new PropertyEntry();

        entry.style = Bytes.readUnsignedShort(wordDocument, dataPos);

        entry.offset = dataPos + 2;

        entry.length = size - 2;

        return entry;
    }

    /**
     * One property list in the page buffer: its SPRMs lie at {@code [offset, offset + length)}.
     */
    static final class PropertyEntry
    {
        /** Absolute position of the SPRMs in the buffer. */
        int offset;

        int length;

        /** Style index of a paragraph entry. */
        int style;
    }
}
