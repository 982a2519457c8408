/*
 * Holds a 16-bit unsigned value masked to 0..65535. It is built from an int or from the first two
 * buffer bytes, low byte first, and written back to two bytes in that order.
 */
package com.syterel.io.structuredstorage;

/**
 * An unsigned 16-bit value stored in little-endian byte order.
 */
class LittleEndianUInt16 {

    private final int value;

    LittleEndianUInt16(int value) {
        this.value = value & 0xFFFF;
    }

    LittleEndianUInt16(byte[] buffer) {
        this.value = (buffer[0] & 0xFF) | ((buffer[1] & 0xFF) << 8);
    }

    short shortValue() {
        return (short) value;
    }

    byte[] toByteArray() {
        return new byte[] {(byte) value, (byte) (value >> 8)};
    }
}
