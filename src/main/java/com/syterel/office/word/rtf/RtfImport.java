package com.syterel.office.word.rtf;

import com.syterel.office.word.WordDocument;

public final class RtfImport
{
    private RtfImport()
    {
    }

    /**
     * Parses the RTF data and writes the converted content straight into the given document's
     * body. Nothing is returned.
     */
    public static void load(byte[] data, WordDocument document)
    {
        new RtfReader(data, document.getBody()).Parse();
    }
}
