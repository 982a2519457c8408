/*
 * Adds lookup by name to an ArrayList of DirectoryEntry: it scans by index and returns the first
 * non-null entry whose name equals the argument, or null when none does.
 */
package com.syterel.io.structuredstorage;

import java.util.ArrayList;

    public class DirectoryEntryList extends ArrayList<DirectoryEntry> {

        public DirectoryEntry get(String name) {
            for (int i = 0; i < this.size(); i++) {
                DirectoryEntry entry = this.get(i);

                if (entry != null && (entry.name.equals(name))) {
                    return entry;
                }
            }

            return null;
        }
    }
