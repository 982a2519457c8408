package com.syterel.io.structuredstorage;

/**
 * The object type of a directory entry.
 */
public enum DirectoryEntryType {
    INVALID,
    STORAGE,
    STREAM,
    LOCK_BYTES,
    PROPERTY,
    ROOT
}
