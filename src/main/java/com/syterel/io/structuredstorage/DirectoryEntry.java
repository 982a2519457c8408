package com.syterel.io.structuredstorage;

/**
 * An entry of a compound file's directory: the root or a storage, which hold other entries, or a
 * stream (see {@link Stream}), which holds bytes.
 */
public class DirectoryEntry {

    protected String name;
    protected DirectoryEntryType type = DirectoryEntryType.STORAGE;
    protected Color color = Color.BLACK;
    protected byte[] buffer;
    private final DirectoryEntryList directoryEntries = new DirectoryEntryList();

    /**
     * The entries directly inside this storage, in directory order.
     */
    public DirectoryEntryList getDirectoryEntries() {
        return directoryEntries;
    }
}
