package com.syterel.office.odf;

import com.syterel.office.FileTable;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Test helper: reads a fixture package into a FileTable under a folder, the form the public
 * (folder, FileTable) constructors take.
 */
final class OdfPackages {

    private OdfPackages() {
    }

    /**
     * An empty folder puts the package at the root of the table, as open would.
     */
    static FileTable read(String resource, String folder) throws Exception {
        FileTable table = new FileTable();

        try (InputStream stream = OdfPackages.class.getResourceAsStream(resource);
             ZipInputStream zip = new ZipInputStream(stream)) {
            ZipEntry entry;

            while ((entry = zip.getNextEntry()) != null) {
                table.add(folder + entry.getName(), zip.readAllBytes());
            }
        }

        return table;
    }
}
