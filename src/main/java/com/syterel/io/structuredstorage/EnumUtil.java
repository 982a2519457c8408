/*
 * Converts between enum constants and the single-byte codes used in the stored format, with one
 * overload for each direction so reading and writing stay paired. Each method falls back to a
 * default instead of throwing, so unknown or null input never raises an error.
 */
package com.syterel.io.structuredstorage;

    class EnumUtil {

        /**
         * RED becomes 0; every other value, including null, becomes 1.
         */
        static byte parseColor(Color color) {
            if (color == Color.RED) {
                return 0;
            } else {
                return 1;
            }
        }

        /**
         * Only 0 yields RED, so any nonzero byte, such as 7, reads as BLACK.
         */
        static Color parseColor(byte color) {
            if (color == 0) {
                return Color.RED;
            } else {
                return Color.BLACK;
            }
        }

        /**
         * Codes run from 5 for ROOT down to 1 for STORAGE; anything else, including INVALID or
         * null, writes 0.
         */
        static byte parseDirectoryEntryType(DirectoryEntryType type) {
            if (type == DirectoryEntryType.ROOT) {
                return 5;
            } else if (type == DirectoryEntryType.PROPERTY) {
                return 4;
            } else if (type == DirectoryEntryType.LOCK_BYTES) {
                return 3;
            } else if (type == DirectoryEntryType.STREAM) {
                return 2;
            } else if (type == DirectoryEntryType.STORAGE) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * Reverses the mapping above for 1 to 5; any other byte, for example 0 or 6, becomes
         * INVALID, and writing INVALID back gives 0.
         */
        static DirectoryEntryType parseDirectoryEntryType(byte type) {
            if (type == 5) {
                return DirectoryEntryType.ROOT;
            } else if (type == 4) {
                return DirectoryEntryType.PROPERTY;
            } else if (type == 3) {
                return DirectoryEntryType.LOCK_BYTES;
            } else if (type == 2) {
                return DirectoryEntryType.STREAM;
            } else if (type == 1) {
                return DirectoryEntryType.STORAGE;
            } else {
                return DirectoryEntryType.INVALID;
            }
        }
    }
