/*
 * Reads a whole compound file into memory and builds its directory tree, all inside the
 * constructor. The header gives the sector size and the first sectors, readFat gathers the FAT
 * from the header's DIFAT list and any DIFAT sectors, and readChain follows FAT chains to load the
 * directory, the mini FAT and the mini stream held by the root entry. Each 128-byte directory
 * entry is decoded into parallel arrays. Streams below the header's cutoff are then read from the
 * mini stream with readMiniChain and the others from main sectors, and addSiblings hangs each
 * storage's children under it. getRoot only returns the finished tree.
 */
package com.syterel.io.structuredstorage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A compound file (structured storage) read into memory: the header, the FAT with its DIFAT
 * chain, the mini FAT and mini stream, and the directory tree. {@link #getRoot()} gives the root
 * storage, whose entries are the named streams and storages.
 */
public class CompoundFile {

    /**
     * Sector numbers above this value are treated as markers rather than sectors; the chain, DIFAT
     * and sibling walks stop on them.
     */
    private static final long FREE_OR_END = 0xFFFFFFFAL;
    private static final long NO_STREAM = 0xFFFFFFFFL;

    private final DirectoryEntry root;

    public CompoundFile(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byte[] tempBuffer = new byte[8192];
        int count;

        // The input is read to its end, since sector offsets index into the full byte array.
        while ((count = inputStream.read(tempBuffer)) > -1) {
            byteStream.write(tempBuffer, 0, count);
        }

        byte[] data = byteStream.toByteArray();

        // The header takes the first 512 bytes, so shorter input cannot be a compound file.
        if (data.length < 512) {
            throw new InvalidFileFormatException("Invalid file format.");
        }

        ByteBuffer headerBuffer = ByteBuffer.wrap(data, 0, 512).order(ByteOrder.LITTLE_ENDIAN);
        Header header = new Header(headerBuffer);
        int sectorSize = header.getSectorSize();

        long[] fat = readFat(data, header, sectorSize);
        byte[] directory = readChain(data, fat, header.getFirstDirectorySector().longValue(), sectorSize, -1);
        // Each directory entry is 128 bytes; trailing bytes short of a full entry are ignored.
        int entryCount = directory.length / 128;

        String[] names = new String[entryCount];
        DirectoryEntryType[] types = new DirectoryEntryType[entryCount];
        Color[] colors = new Color[entryCount];
        long[] left = new long[entryCount];
        long[] right = new long[entryCount];
        long[] child = new long[entryCount];
        long[] start = new long[entryCount];
        long[] size = new long[entryCount];

        ByteBuffer entries = ByteBuffer.wrap(directory).order(ByteOrder.LITTLE_ENDIAN);

        for (int i = 0; i < entryCount; i++) {
            int offset = i * 128;
            // The length field counts bytes including the two-byte terminator; it is capped at 64
            // and the terminator is dropped, so a field of 12 gives 10 bytes, or 5 UTF-16
            // characters, and a field of 0 gives an empty name.
            int nameLength = Math.max(0, Math.min(64, entries.getShort(offset + 64) & 0xFFFF) - 2);
            names[i] = new String(directory, offset, nameLength, StandardCharsets.UTF_16LE);
            types[i] = EnumUtil.parseDirectoryEntryType(directory[offset + 66]);
            colors[i] = EnumUtil.parseColor(directory[offset + 67]);
            // Masking with 0xFFFFFFFFL reads the field as unsigned, so markers stay above
            // FREE_OR_END instead of turning negative.
            left[i] = entries.getInt(offset + 68) & 0xFFFFFFFFL;
            right[i] = entries.getInt(offset + 72) & 0xFFFFFFFFL;
            child[i] = entries.getInt(offset + 76) & 0xFFFFFFFFL;
            start[i] = entries.getInt(offset + 116) & 0xFFFFFFFFL;
            // Version 3 files keep only the low 32 bits of the size.
            size[i] = header.getMajorVersion() == 3 ? entries.getInt(offset + 120) & 0xFFFFFFFFL : entries.getLong(offset + 120);
        }

        // Entry 0 must be the root, because its start and size locate the mini stream.
        if (entryCount == 0 || types[0] != DirectoryEntryType.ROOT) {
            throw new InvalidFileFormatException("Invalid file format: no root entry.");
        }

        byte[] miniStream = readChain(data, fat, start[0], sectorSize, size[0]);
        // A length of -1 reads the whole mini FAT chain, since no size for it is taken from the
        // header.
        long[] miniFat = toTable(readChain(data, fat, header.getFirstMiniFatSector().longValue(), sectorSize, -1));
        long miniStreamCutoff = header.getMiniStreamMaxSize().longValue();

        DirectoryEntry[] built = new DirectoryEntry[entryCount];

        for (int i = 0; i < entryCount; i++) {
            DirectoryEntry entry;

            if (types[i] == DirectoryEntryType.STREAM) {
                // A stream whose size equals the cutoff is read from main sectors; only smaller
                // ones come from the mini stream.
                byte[] buffer = size[i] < miniStreamCutoff
                        ? readMiniChain(miniStream, miniFat, start[i], header.getMiniSectorSize(), size[i])
                        : readChain(data, fat, start[i], sectorSize, size[i]);
                entry = new Stream(names[i], buffer);
            } else {
                entry = new DirectoryEntry();
                entry.type = types[i];
            }

            entry.name = names[i];
            entry.color = colors[i];
            built[i] = entry;
        }

        for (int i = 0; i < entryCount; i++) {
            if (types[i] == DirectoryEntryType.ROOT || types[i] == DirectoryEntryType.STORAGE) {
                // Each storage gets a fresh seen array, so a loop in one sibling tree stops that
                // walk without affecting the others.
                addSiblings(built[i], built, left, right, child[i], new boolean[entryCount]);
            }
        }

        root = built[0];
    }

    /**
     * The root storage of the file.
     */
    public DirectoryEntry getRoot() {
        return root;
    }

    /**
     * Walks the red-black tree of one storage's children in order, left subtree first.
     */
    private static void addSiblings(DirectoryEntry parent, DirectoryEntry[] built, long[] left, long[] right, long id, boolean[] seen) {
        // The walk stops on markers, on ids past the entry count and on ids already visited, so a
        // cyclic tree cannot recurse forever.
        if (id > FREE_OR_END || id >= built.length || seen[(int) id]) {
            return;
        }

        seen[(int) id] = true;
        addSiblings(parent, built, left, right, left[(int) id], seen);
        // Adding between the left and right recursions lists the children in tree order.
        parent.getDirectoryEntries().add(built[(int) id]);
        addSiblings(parent, built, left, right, right[(int) id], seen);
    }

    private static long[] readFat(byte[] data, Header header, int sectorSize) throws IOException {
        List<Long> fatSectors = new ArrayList<Long>();
        long fatSectorCount = header.getFatSectorCount().longValue();

        for (LittleEndianUInt32 sector : header.getDifat()) {
            // Header DIFAT slots are taken only up to the FAT sector count; null slots and markers
            // are skipped.
            if (fatSectors.size() < fatSectorCount && sector != null && sector.longValue() <= FREE_OR_END) {
                fatSectors.add(sector.longValue());
            }
        }

        // DIFAT sectors: each holds sector numbers, its last slot pointing at the next DIFAT sector.
        long difatSector = header.getFirstDifatSector().longValue();
        int perSector = sectorSize / 4;

        // The walk is bounded both by the DIFAT sector count and by reaching a marker.
        for (long n = 0; n < header.getDifatSectorCount().longValue() && difatSector <= FREE_OR_END; n++) {
            ByteBuffer sector = sector(data, difatSector, sectorSize);

            // The last slot is left out because it links to the next DIFAT sector; with 512-byte
            // sectors each one lists at most 127 FAT sectors.
            for (int i = 0; i < perSector - 1 && fatSectors.size() < fatSectorCount; i++) {
                fatSectors.add(sector.getInt(i * 4) & 0xFFFFFFFFL);
            }

            difatSector = sector.getInt((perSector - 1) * 4) & 0xFFFFFFFFL;
        }

        ByteArrayOutputStream fat = new ByteArrayOutputStream();

        for (long fatSector : fatSectors) {
            ByteBuffer sector = sector(data, fatSector, sectorSize);
            // FAT sectors are joined in list order, so entry n of the resulting table holds the
            // sector that follows sector n.
            fat.write(sector.array(), sector.arrayOffset(), sectorSize);
        }

        return toTable(fat.toByteArray());
    }

    private static ByteBuffer sector(byte[] data, long sector, int sectorSize) throws IOException {
        // Sector n starts one sector past the file start, after the header region, so with
        // 512-byte sectors sector 3 begins at byte 2048.
        long offset = (sector + 1) * sectorSize;

        // The check runs on long values before any cast to int.
        if (offset + sectorSize > data.length) {
            throw new InvalidFileFormatException("Invalid file format: sector " + sector + " is outside the file.");
        }

        // The slice's arrayOffset equals the sector's offset in data, which callers pass to
        // write() together with array().
        return ByteBuffer.wrap(data, (int) offset, sectorSize).slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    private static long[] toTable(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Trailing bytes short of a full four-byte entry are dropped.
        long[] table = new long[bytes.length / 4];

        for (int i = 0; i < table.length; i++) {
            table[i] = buffer.getInt(i * 4) & 0xFFFFFFFFL;
        }

        return table;
    }

    /**
     * Follows a FAT chain from start and returns its sectors' bytes, cut to size when size is
     * not negative.
     */
    private static byte[] readChain(byte[] data, long[] fat, long start, int sectorSize, long size) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        long sector = start;
        int steps = 0;

        // A negative size reads until the chain ends; otherwise reading stops once size bytes are
        // collected.
        while (sector <= FREE_OR_END && sector != NO_STREAM && (size < 0 || result.size() < size)) {
            // More steps than the FAT has entries means the chain loops back on itself.
            if (sector >= fat.length || steps++ > fat.length) {
                throw new InvalidFileFormatException("Invalid file format: broken sector chain.");
            }

            ByteBuffer bytes = sector(data, sector, sectorSize);
            result.write(bytes.array(), bytes.arrayOffset(), sectorSize);
            sector = fat[(int) sector];
        }

        return cut(result.toByteArray(), size);
    }

    private static byte[] readMiniChain(byte[] miniStream, long[] miniFat, long start, int miniSectorSize, long size) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        long sector = start;
        int steps = 0;

        while (sector <= FREE_OR_END && result.size() < size) {
            // Mini sectors are packed from the start of the mini stream, so with 64-byte mini
            // sectors sector 3 begins at byte 192.
            long offset = sector * miniSectorSize;

            if (sector >= miniFat.length || steps++ > miniFat.length || offset + miniSectorSize > miniStream.length) {
                throw new InvalidFileFormatException("Invalid file format: broken mini sector chain.");
            }

            result.write(miniStream, (int) offset, miniSectorSize);
            sector = miniFat[(int) sector];
        }

        return cut(result.toByteArray(), size);
    }

    private static byte[] cut(byte[] bytes, long size) {
        // A negative size, or a result no longer than size, is returned unchanged, so a chain
        // shorter than its size is not padded.
        if (size < 0 || size >= bytes.length) {
            return bytes;
        }

        byte[] result = new byte[(int) size];
        System.arraycopy(bytes, 0, result, 0, (int) size);
        return result;
    }
}
