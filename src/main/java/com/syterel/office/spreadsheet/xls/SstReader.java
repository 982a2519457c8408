package com.syterel.office.spreadsheet.xls;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Shared String Table from the SST record plus its CONTINUE records.
 *
 * - A string can spill across a CONTINUE boundary in the middle of its
 *   character data. When that happens the continuing fragment starts with a
 *   fresh option byte that states again whether the remaining characters are
 *   compressed or UTF-16.
 * - The rich-text run array follows the characters.
 */
final class SstReader {

    private final List<byte[]> blocks;

    private int blockIndex;

    private int pos;

    SstReader(List<byte[]> blocks) {
        this.blocks = blocks;
        this.blockIndex = 0;
        this.pos = 0;
    }

    List<SstEntry> read() {
        List<SstEntry> result = new ArrayList<SstEntry>();

        if (blocks.size() == 0) {
            return result;
        }

        // Header: cstTotal (total string references, not needed) then cstUnique.
        readUInt32();
        // Read as signed; a count of 2^31 or more becomes negative and yields no strings. The loop
        // also stops when data runs out, so fewer than cstUnique entries may be returned.
        int cstUnique = readInt32();

        for (int i = 0; i < cstUnique && hasMore(); i++) {
            result.add(readString());
        }

        return result;
    }

    private boolean hasMore() {
        moveToData();
        return blockIndex < blocks.size();
    }

    private void moveToData() {
        while (blockIndex < blocks.size() && pos >= blocks.get(blockIndex).length) {
            blockIndex++;
            pos = 0;
        }
    }

    private int readByte() {
        moveToData();

        if (blockIndex >= blocks.size()) {
            // Past the last block every read yields 0 instead of throwing, so truncated data
            // decodes as zeros.
            return 0;
        }

        return blocks.get(blockIndex)[pos++] & 0xFF;
    }

    private int readUInt16() {
        int b0 = readByte();
        int b1 = readByte();
        return b0 | (b1 << 8);
    }

    private long readUInt32() {
        long b0 = readByte();
        long b1 = readByte();
        long b2 = readByte();
        long b3 = readByte();
        // Combined in a long so the top byte does not sign-extend: bytes FF FF FF FF give
        // 4294967295, not -1.
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    private int readInt32() {
        return (int) readUInt32();
    }

    private void skip(int n) {
        while (n > 0) {
            moveToData();

            // Data ended before n bytes were skipped; the remainder is ignored.
            if (blockIndex >= blocks.size()) {
                return;
            }

            int available = blocks.get(blockIndex).length - pos;
            int take = available < n ? available : n;
            pos += take;
            n -= take;
        }
    }

    private SstEntry readString() {
        // cch counts characters, not bytes: 10 characters take 10 bytes compressed and 20 bytes as
        // UTF-16.
        int cch = readUInt16();
        int grbit = readByte();

        boolean highByte = (grbit & 0x01) != 0;
        boolean extString = (grbit & 0x04) != 0;
        boolean richString = (grbit & 0x08) != 0;

        int runCount = 0;
        int extLength = 0;

        // The run count and the extended-string length precede the character
        // data; these header reads cross fragment boundaries transparently.
        if (richString) {
            runCount = readUInt16();
        }

        if (extString) {
            extLength = (int) readUInt32();
        }

        StringBuilder builder = new StringBuilder(cch > 0 ? cch : 0);

        int read = 0;

        // Character data cannot use moveToData: crossing into a new fragment must consume that
        // fragment's option byte before any characters.
        while (read < cch && blockIndex < blocks.size()) {
            if (pos >= blocks.get(blockIndex).length) {
                blockIndex++;
                pos = 0;
                moveToData();

                if (blockIndex >= blocks.size()) {
                    break;
                }

                // The string continues in a later fragment: that fragment starts
                // with a fresh option byte for the remaining characters.
                grbit = blocks.get(blockIndex)[pos++] & 0xFF;
                highByte = (grbit & 0x01) != 0;
                continue;
            }

            byte[] b = blocks.get(blockIndex);

            if (highByte) {
                // Both bytes of the UTF-16 character lie in the current block.
                if (pos + 1 < b.length) {
                    builder.append((char) ((b[pos] & 0xFF) | ((b[pos + 1] & 0xFF) << 8)));
                    pos += 2;
                } else {
                    // A UTF-16 character split across the block boundary: its
                    // low byte ends this block, and the high byte is the first
                    // byte of the next fragment after that fragment's new
                    // option byte.
                    int low = b[pos] & 0xFF;
                    pos++;

                    blockIndex++;
                    pos = 0;
                    moveToData();

                    // No fragment follows, so the low byte alone becomes the character.
                    if (blockIndex >= blocks.size()) {
                        builder.append((char) low);
                        read++;
                        break;
                    }

                    grbit = blocks.get(blockIndex)[pos++] & 0xFF;
                    highByte = (grbit & 0x01) != 0;

                    // The new fragment may hold only its option byte; then the character is built
                    // from the low byte alone.
                    if (pos < blocks.get(blockIndex).length) {
                        byte[] nb = blocks.get(blockIndex);
                        builder.append((char) (low | ((nb[pos] & 0xFF) << 8)));
                        pos++;
                    } else {
                        builder.append((char) low);
                    }
                }
            } else {
                builder.append((char) (b[pos] & 0xFF));
                pos++;
            }

            read++;
        }

        List<int[]> runs = null;

        if (richString) {
            runs = new ArrayList<int[]>(runCount > 0 ? runCount : 0);

            for (int r = 0; r < runCount; r++) {
                int ichFirst = readUInt16();
                int ifnt = readUInt16();
                runs.add(new int[] { ichFirst, ifnt });
            }
        }

        if (extString) {
            // A negative extLength from a wrapped cast skips nothing, because skip only loops
            // while n > 0.
            skip(extLength);
        }

        SstEntry entry = new SstEntry();
        entry.text = builder.toString();
        entry.runs = runs;
        return entry;
    }
}
