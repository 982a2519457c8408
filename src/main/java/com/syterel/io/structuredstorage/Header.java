/*
 * Holds the fixed header of a structured-storage file and converts it to and from bytes. The
 * ByteBuffer constructor checks an 8-byte signature, then reads every field in sequence, while
 * toByteArray writes the same fields in the same order into a buffer one sector long. The
 * no-argument constructor keeps the field defaults: version 3 with a sector code of 9, which means
 * 512-byte sectors. Package callers then adjust counts and sector numbers through the setters.
 * setMajorVersion is the only way to change the sector size, so it has to run before toByteArray
 * to get a 4096-byte block.
 */
package com.syterel.io.structuredstorage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

    class Header {

        /**
         * The expected first eight bytes: parse compares the input against this array, and
         * toByteArray writes it unchanged because nothing reassigns it.
         */
        private byte[] signature = new byte[]{(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};
        private byte[] classId = new byte[16];
        private LittleEndianUInt16 minorVersion = new LittleEndianUInt16(62);
        private LittleEndianUInt16 majorVersion = new LittleEndianUInt16(3);
        private LittleEndianUInt16 byteOrder = new LittleEndianUInt16(0xFFFE);
        /**
         * Stored as a code, not a byte count: getSectorSize turns 9 into 512 and any other value
         * into 4096.
         */
        private short sectorSize = 9;
        /**
         * Written back exactly as read, but getMiniSectorSize ignores it and always reports 64.
         */
        private short miniSectorSize = 6;
        private short reserved;
        private int reserved1;
        private LittleEndianUInt32 directorySectorCount = new LittleEndianUInt32(0);
        private LittleEndianUInt32 fatSectorCount = new LittleEndianUInt32(0);
        private LittleEndianUInt32 firstDirectorySector = new LittleEndianUInt32(0);
        private LittleEndianUInt32 transactionSignature = new LittleEndianUInt32(0);
        private LittleEndianUInt32 miniStreamMaxSize = new LittleEndianUInt32(4096);
        private LittleEndianUInt32 firstMiniFatSector = new LittleEndianUInt32(0);
        private LittleEndianUInt32 miniFatSectorCount = new LittleEndianUInt32(0);
        private LittleEndianUInt32 firstDifatSector = new LittleEndianUInt32(0);
        private LittleEndianUInt32 difatSectorCount = new LittleEndianUInt32(0);
        /**
         * Exactly 109 slots, filled by parse and written by toByteArray; a fresh Header leaves
         * them null until toByteArray replaces each null with zero.
         */
        private LittleEndianUInt32[] difat = new LittleEndianUInt32[109];

        Header() {
        }

        /**
         * Reads from the buffer's current position and advances it by 512 bytes on success; a
         * wrong signature throws InvalidFileFormatException after the first 8 bytes have been
         * consumed.
         */
        Header(ByteBuffer byteBuffer) throws IOException {
            parse(byteBuffer);
        }

        /**
         * Byte budget: 8 for the signature, 16 for the class id, three 2-byte values, two shorts,
         * a short and an int make 40; nine 4-byte values reach 76; and 109 DIFAT entries of 4
         * bytes bring the total to 512. If fewer bytes remain, ByteBuffer.get throws
         * BufferUnderflowException.
         */
        private void parse(ByteBuffer byteBuffer) throws IOException {
            byte[] testSignature = new byte[8];
            byteBuffer.get(testSignature, 0, 8);

            // Stops at the first mismatching byte, and no field has been assigned before this
            // check passes.
            for (int i = 0; i < 8; i++) {
                if (testSignature[i] != signature[i]) {
                    throw new InvalidFileFormatException("Invalid file format.");
                }
            }

            byteBuffer.get(classId, 0, 16);

            byte[] minorVersionBuffer = new byte[2];
            byteBuffer.get(minorVersionBuffer, 0, 2);
            minorVersion = new LittleEndianUInt16(minorVersionBuffer);

            byte[] majorVersionBuffer = new byte[2];
            byteBuffer.get(majorVersionBuffer, 0, 2);
            majorVersion = new LittleEndianUInt16(majorVersionBuffer);

            byte[] byteOrderBuffer = new byte[2];
            byteBuffer.get(byteOrderBuffer, 0, 2);
            byteOrder = new LittleEndianUInt16(byteOrderBuffer);

            // getShort and getInt follow whatever byte order the caller set on the buffer, whereas
            // the LittleEndianUInt values are built from raw bytes. toByteArray writes these four
            // fields little-endian, so a parsed header matches a written one only if the caller's
            // buffer is little-endian.
            sectorSize = byteBuffer.getShort();
            miniSectorSize = byteBuffer.getShort();

            reserved = byteBuffer.getShort();

            reserved1 = byteBuffer.getInt();

            byte[] directorySectorCountBuffer = new byte[4];
            byteBuffer.get(directorySectorCountBuffer, 0, 4);
            directorySectorCount = new LittleEndianUInt32(directorySectorCountBuffer);

            byte[] fatSectorCountBuffer = new byte[4];
            byteBuffer.get(fatSectorCountBuffer, 0, 4);
            fatSectorCount = new LittleEndianUInt32(fatSectorCountBuffer);

            byte[] firstDirectorySectorBuffer = new byte[4];
            byteBuffer.get(firstDirectorySectorBuffer, 0, 4);
            firstDirectorySector = new LittleEndianUInt32(firstDirectorySectorBuffer);

            byte[] transactionSignatureBuffer = new byte[4];
            byteBuffer.get(transactionSignatureBuffer, 0, 4);
            transactionSignature = new LittleEndianUInt32(transactionSignatureBuffer);

            byte[] miniStreamMaxSizeBuffer = new byte[4];
            byteBuffer.get(miniStreamMaxSizeBuffer, 0, 4);
            miniStreamMaxSize = new LittleEndianUInt32(miniStreamMaxSizeBuffer);

            byte[] firstMiniFatSectorBuffer = new byte[4];
            byteBuffer.get(firstMiniFatSectorBuffer, 0, 4);
            firstMiniFatSector = new LittleEndianUInt32(firstMiniFatSectorBuffer);

            byte[] miniFatSectorCountBuffer = new byte[4];
            byteBuffer.get(miniFatSectorCountBuffer, 0, 4);
            miniFatSectorCount = new LittleEndianUInt32(miniFatSectorCountBuffer);

            byte[] firstDifatSectorBuffer = new byte[4];
            byteBuffer.get(firstDifatSectorBuffer, 0, 4);
            firstDifatSector = new LittleEndianUInt32(firstDifatSectorBuffer);

            byte[] difatSectorCountBuffer = new byte[4];
            byteBuffer.get(difatSectorCountBuffer, 0, 4);
            difatSectorCount = new LittleEndianUInt32(difatSectorCountBuffer);

            // One scratch array serves all 109 reads; each pass overwrites it before the next
            // entry is built.
            byte[] difatBuffer = new byte[4];

            for (int i = 0; i < 109; i++) {
                byteBuffer.get(difatBuffer, 0, 4);
                difat[i] = new LittleEndianUInt32(difatBuffer);
            }
        }

        /**
         * Writes the fields in the same order parse reads them, 512 bytes in all; with a 4096-byte
         * sector the remaining 3584 bytes stay zero.
         */
        byte[] toByteArray() {
            byte[] buffer = new byte[getSectorSize()];

            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
            // Needed for putShort and putInt: the default ByteBuffer order is big-endian and would
            // reverse sectorSize, miniSectorSize and the reserved values.
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

            byteBuffer.put(signature);
            byteBuffer.put(classId);
            byteBuffer.put(minorVersion.toByteArray());
            byteBuffer.put(majorVersion.toByteArray());
            byteBuffer.put(byteOrder.toByteArray());
            byteBuffer.putShort(sectorSize);
            byteBuffer.putShort(miniSectorSize);
            byteBuffer.putShort(reserved);
            byteBuffer.putInt(reserved1);
            byteBuffer.put(directorySectorCount.toByteArray());
            byteBuffer.put(fatSectorCount.toByteArray());
            byteBuffer.put(firstDirectorySector.toByteArray());
            byteBuffer.put(transactionSignature.toByteArray());

            byteBuffer.put(miniStreamMaxSize.toByteArray());
            byteBuffer.put(firstMiniFatSector.toByteArray());
            byteBuffer.put(miniFatSectorCount.toByteArray());
            byteBuffer.put(firstDifatSector.toByteArray());
            byteBuffer.put(difatSectorCount.toByteArray());

            for (int i = 0; i < 109; i++) {
                // A default-constructed Header has all 109 entries null, and each one is replaced
                // with zero in the live array, so getDifat sees those zeros afterwards. An array
                // passed to setDifat with fewer than 109 entries throws
                // ArrayIndexOutOfBoundsException here.
                if (difat[i] == null) {
                    difat[i] = new LittleEndianUInt32(0);
                }

                byteBuffer.put(difat[i].toByteArray());
            }

            return buffer;
        }

        short getMajorVersion() {
            return majorVersion.shortValue();
        }

        /**
         * Only 3 and 4 are accepted, and each sets its own sector code (9 or 12); any other value
         * leaves both the version and the sector size unchanged.
         */
        void setMajorVersion(short majorVersion) {
            if (majorVersion == 3) {
                this.majorVersion = new LittleEndianUInt16(majorVersion);
                this.sectorSize = 9;
            } else if (majorVersion == 4) {
                this.majorVersion = new LittleEndianUInt16(majorVersion);
                this.sectorSize = 12;
            }
        }

        /**
         * Maps the stored code to bytes: 9 gives 512, and everything else gives 4096, such as 12
         * from setMajorVersion(4) or an unusual value read by parse.
         */
        short getSectorSize() {
            if (sectorSize == 9) {
                return 512;
            } else {
                return 4096;
            }
        }

        /**
         * Returns this constant whatever miniSectorSize holds.
         */
        short getMiniSectorSize() {
            return 64;
        }

        LittleEndianUInt32 getDirectorySectorCount() {
            return directorySectorCount;
        }

        void setDirectorySectorCount(LittleEndianUInt32 directorySectorCount) {
            this.directorySectorCount = directorySectorCount;
        }

        LittleEndianUInt32 getFatSectorCount() {
            return fatSectorCount;
        }

        void setFatSectorCount(LittleEndianUInt32 fatSectorCount) {
            this.fatSectorCount = fatSectorCount;
        }

        LittleEndianUInt32 getFirstDirectorySector() {
            return firstDirectorySector;
        }

        void setFirstDirectorySector(LittleEndianUInt32 firstDirectorySector) {
            this.firstDirectorySector = firstDirectorySector;
        }

        LittleEndianUInt32 getMiniStreamMaxSize() {
            return miniStreamMaxSize;
        }

        LittleEndianUInt32 getFirstMiniFatSector() {
            return firstMiniFatSector;
        }

        void setFirstMiniFatSector(LittleEndianUInt32 firstMiniFatSector) {
            this.firstMiniFatSector = firstMiniFatSector;
        }

        LittleEndianUInt32 getMiniFatSectorCount() {
            return miniFatSectorCount;
        }

        void setMiniFatSectorCount(LittleEndianUInt32 miniFatSectorCount) {
            this.miniFatSectorCount = miniFatSectorCount;
        }

        LittleEndianUInt32 getFirstDifatSector() {
            return firstDifatSector;
        }

        void setFirstDifatSector(LittleEndianUInt32 firstDifatSector) {
            this.firstDifatSector = firstDifatSector;
        }

        LittleEndianUInt32 getDifatSectorCount() {
            return difatSectorCount;
        }

        void setDifatSectorCount(LittleEndianUInt32 difatSectorCount) {
            this.difatSectorCount = difatSectorCount;
        }

        /**
         * Returns the internal array itself, so writes to its slots change what toByteArray emits.
         */
        LittleEndianUInt32[] getDifat() {
            return difat;
        }

        /**
         * Stores the reference as given; toByteArray reads and may fill in its first 109 slots.
         */
        void setDifat(LittleEndianUInt32[] difat) {
            this.difat = difat;
        }

        /**
         * Exposes the stored array itself; parse fills it in place with 16 bytes, and toByteArray
         * writes it whole, so an array of another length set here shifts every later field.
         */
        byte[] getClassId() {
            return classId;
        }

        void setClassId(byte[] classId) {
            this.classId = classId;
        }
    }
