/*
 * Converts binary .doc bytes into the given WordDocument by running a BinaryDocConverter once.
 */
package com.syterel.office.word.doc;

import com.syterel.office.word.WordDocument;

public final class DocImport
{
    private DocImport()
    {
    }

    public static void load(byte[] data, WordDocument document)
    {
        BinaryDocConverter converter = new BinaryDocConverter(data, document);
        converter.convert();
    }
}
