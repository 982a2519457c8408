package com.syterel.io.structuredstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

public class CompoundFileTest {

    @Test
    public void readsNamedStreams() throws Exception {
        try (InputStream input = getClass().getResourceAsStream("/structuredstorage/small.xls")) {
            CompoundFile file = new CompoundFile(input);
            DirectoryEntry workbook = file.getRoot().getDirectoryEntries().get("Workbook");

            assertTrue(workbook instanceof Stream);
            byte[] data = ((Stream) workbook).getBuffer();
            // A BIFF8 workbook stream starts with a BOF record (0x0809).
            assertEquals(0x09, data[0]);
            assertEquals(0x08, data[1]);
            assertNotNull(file.getRoot().getDirectoryEntries().get("\u0005SummaryInformation"));
        }
    }

    @Test(expected = InvalidFileFormatException.class)
    public void rejectsOtherFiles() throws Exception {
        new CompoundFile(new ByteArrayInputStream(new byte[1024]));
    }
}
