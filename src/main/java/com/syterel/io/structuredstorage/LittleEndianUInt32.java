/*
 * Holds a 32-bit unsigned value in a long, masked to 0..4294967295. It is read from the first four
 * buffer bytes, low byte first, and written back to four bytes in that order.
 */
package com.syterel.io.structuredstorage;

/**
 * An unsigned 32-bit value stored in little-endian byte order.
 */
class LittleEndianUInt32 {

    private final long value;

    LittleEndianUInt32(long value) {
        this.value = value & 0xFFFFFFFFL;
    }

    LittleEndianUInt32(byte[] buffer) {
        this.value = (buffer[0] & 0xFFL) | ((buffer[1] & 0xFFL) << 8) | ((buffer[2] & 0xFFL) << 16) | ((buffer[3] & 0xFFL) << 24);
    }

    long longValue() {
        return value;
    }

    byte[] toByteArray() {
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
