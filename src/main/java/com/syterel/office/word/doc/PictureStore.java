package com.syterel.office.word.doc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Reads the pictures of the OfficeArt blip store of a binary .doc file and maps the shape ids
 * of the drawings to their blip store indices.</p>
 */
class PictureStore
{
    /**
     * images and names are parallel lists. Slot i of both belongs to the same blip entry, and
     * getImage maps 1-based store indices onto these slots.
     */
    private final List<byte[]> images = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final Map<Integer, Integer> idToIndex = new HashMap<>();
    private final byte[] dataStream;

    /**
     * @param blipStoreBytes the stream holding the drawing data, or {@code null}
     * @param dataStream     the bytes of the Data stream, or {@code null} if unavailable
     * @param fib            the file information block, supplying the position and size of the
     * drawing data
     */
    PictureStore(byte[] blipStoreBytes, byte[] dataStream, FibReader fib)
    {
        this.dataStream = dataStream;

        // Any exception keeps the entries read before it. The store may then hold fewer slots than
        // the file declares, and lookups past them return null.
        try
        {
            parseBlipStore(blipStoreBytes, fib);
        }
        catch (Exception e)
        {
            // Malformed drawing data contributes no pictures.
        }
    }

    private void parseBlipStore(byte[] blipStoreBytes, FibReader fib)
    {
        int fc = (int)fib.getFc(50);
        int lcb = (int)fib.getLcb(50);

        // With 8 bytes or less there is no room for one record header plus content, so the store
        // stays empty.
        if (blipStoreBytes == null || lcb <= 8 || fc < 0 || fc + lcb > blipStoreBytes.length)
        {
            return;
        }

        int end = fc + lcb;

        // Only the first 0xF001 record, searched depth first, supplies blip entries. Its content
        // range bounds the child loop.
        int[] clip = findRecord(blipStoreBytes, fc, end, 0xF001);

        if (clip != null)
        {
            int containerEnd = clip[1];
            int childOffset = clip[0];

            // Each child has an 8-byte header: type at +2 and unsigned content length at +4.
            // childEnd is clipped to the container, so a large length reads no further than the
            // container.
            while (childOffset + 8 <= containerEnd)
            {
                int childType = Bytes.readUnsignedShort(blipStoreBytes, childOffset + 2);
                long childLength = Bytes.readUnsignedInt(blipStoreBytes, childOffset + 4);
                int childEnd = (int)Math.min(containerEnd, childOffset + 8 + childLength);

                if (childType == 0xF007)
                {
                    int headerOffset = childOffset + 8;

                    // The blip either follows the entry header and its name, or is found by
                    // offset in the Data stream.
                    if (headerOffset + 36 > childEnd)
                    {
                        // A null pair still fills a slot, so later entries keep their store index.
                        images.add(null);
                        names.add(null);
                    }
                    else
                    {
                        int embedOffset = headerOffset + 36 + (blipStoreBytes[headerOffset + 33] & 0xFF);
                        int dataOffsetField = Bytes.readInt(blipStoreBytes, headerOffset + 28);
                        FibReader.PictureData data = null;

                        if (embedOffset + 8 <= childEnd)
                        {
                            int embedType = Bytes.readUnsignedShort(blipStoreBytes, embedOffset);

                            // A zero type at the embed position counts as no embedded blip.
                            if (embedType != 0)
                            {
                                data = FibReader.extractPicture(blipStoreBytes, embedOffset, childEnd);
                            }
                        }

                        // The Data stream is used only when the embedded copy gave no bytes. The
                        // offset must leave room for an 8-byte header.
                        if ((data == null || data.data == null) && dataStream != null &&
                            dataOffsetField > 0 && dataOffsetField + 8 <= dataStream.length)
                        {
                            data = FibReader.extractPicture(dataStream, dataOffsetField, dataStream.length);
                        }

                        // An entry with null bytes still keeps its name, but getImage reports it
                        // as missing.
                        if (data != null)
                        {
                            images.add(data.data);
                            names.add(data.extension);
                        }
                        else
                        {
                            images.add(null);
                            names.add(null);
                        }
                    }
                }

                // A zero-length child ends the walk, and the children after it are not read.
                if (childLength == 0)
                {
                    break;
                }

                // The step uses the full declared length, not the clipped childEnd.
                childOffset = (int)(childOffset + 8L + childLength);
            }
        }

        // After the drawing group container come the drawing containers; each shape container in
        // them maps its shape id to a blip store index.
        int i = fc;
        int nextTask;
        int guard = 0;

        // A leading 0xF000 record is skipped whole; shape ids are read only from the records after
        // it.
        if (i + 8 <= end && Bytes.readUnsignedShort(blipStoreBytes, i + 2) == 0x0F000)
        {
            i = (int)(i + 8 + Bytes.readUnsignedInt(blipStoreBytes, i + 4));
        }

        // guard caps the walk at 1000 containers.
        while (i + 8 <= end && guard++ < 1000)
        {
            int headFound = -1;

            // The 0xF002 header may start up to 2 bytes after i, so offsets i, i+1 and i+2 are
            // tried.
            for (int h = i; h <= i + 2 && h + 8 <= end; h++)
            {
                if (Bytes.readUnsignedShort(blipStoreBytes, h + 2) == 0x0F002)
                {
                    headFound = h;
                    break;
                }
            }

            // If none of those offsets holds a 0xF002 header, the walk ends.
            if (headFound < 0)
            {
                break;
            }

            nextTask = (int)Math.min(end, headFound + 8 + Bytes.readUnsignedInt(blipStoreBytes, headFound + 4));
            parseRecords(blipStoreBytes, headFound + 8, nextTask);
            i = nextTask;
        }
    }

    /**
     * pictureIndex is 1-based: 1 is the first slot, and 0 or less returns null. Each call builds a
     * new PictureData.
     */
    final FibReader.PictureData getImage(int pictureIndex)
    {
        int index = pictureIndex - 1;

        if (index < 0 || index >= images.size() || images.get(index) == null)
        {
            return null;
        }

        return new FibReader.PictureData(images.get(index), names.get(index));
    }

    /**
     * Returns the picture of the shape with the shape id {@code blipId}, or {@code null} when the
     * shape is unknown or has no picture.
     */
    final FibReader.PictureData getImageById(int blipId)
    {
        Integer storeIndex = idToIndex.get(blipId);

        if (storeIndex == null)
        {
            return null;
        }

        return getImage(storeIndex);
    }

    /**
     * Walks the records of a drawing container, recursing into nested containers, and maps the
     * shape id of each shape container to its blip store index.
     */
    private void parseRecords(byte[] data, int start, int end)
    {
        int i = start;

        // A low nibble of 0xF in the first header byte marks a container.
        while (i + 8 <= end)
        {
            int recVer = data[i] & 0x0F;
            int recType = Bytes.readUnsignedShort(data, i + 2);
            long recLen = Bytes.readUnsignedInt(data, i + 4);
            int contentStart = i + 8;
            int contentEnd = (int)Math.min(end, i + 8 + recLen);

            if (recType == 0xF004)
            {
                int[] pair = findShapeBlip(data, contentStart, contentEnd);
                int blipId = pair[0];
                int storeIndex = pair[1];

                // Only the first mapping for a shape id is kept. Shapes with no id or no positive
                // index are skipped.
                if (blipId != Integer.MIN_VALUE && storeIndex > 0 && !this.idToIndex.containsKey(blipId))
                {
                    this.idToIndex.put(blipId, storeIndex);
                }
            }
            else if (recVer == 0x0F)
            {
                // Other containers are searched recursively.
                parseRecords(data, contentStart, contentEnd);
            }

            // A zero-length record ends the walk at this level.
            if (recLen == 0)
            {
                break;
            }

            i = (int)(i + 8L + recLen);
        }
    }

    /**
     * Reads one shape container: {@code int[0]} is the shape id, or MIN_VALUE when there is none;
     * {@code int[1]} is the blip store index from the {@code 0x0104} property, or -1 when there is none.
     */
    private static int[] findShapeBlip(byte[] data, int start, int end)
    {
        int blipIdentity = Integer.MIN_VALUE;
        int storeIndex = -1;
        int i = start;

        while (i + 8 <= end)
        {
            int recType = Bytes.readUnsignedShort(data, i + 2);
            long recLen = Bytes.readUnsignedInt(data, i + 4);
            int contentStart = i + 8;
            int contentEnd = (int)Math.min(end, i + 8 + recLen);
            int propCount;

            // A later 0xF00A in the same container overrides the shape id.
            if (recType == 0xF00A && contentStart + 4 <= contentEnd)
            {
                blipIdentity = Bytes.readInt(data, contentStart);
            }
            else if (recType == 0xF00B)
            {
                // The property count is the upper 12 bits of the first header word. For example,
                // first bytes 0x43 0x00 give 4 properties.
                propCount = Bytes.readUnsignedShort(data, i) >> 4;
                int found = findBlipIndex(data, contentStart, contentEnd, propCount);

                // A later table with a positive index overrides an earlier one.
                if (found > 0)
                {
                    storeIndex = found;
                }
            }

            if (recLen == 0)
            {
                break;
            }

            i = (int)(i + 8L + recLen);
        }

        return new int[]{ blipIdentity, storeIndex };
    }

    /**
     * Finds the blip store index (property ID 0x0104) in a shape's property table.
     */
    private static int findBlipIndex(byte[] data, int start, int end, int propCount)
    {
        int pos = start;

        // Each property is 6 bytes: a 2-byte id, then a 4-byte value. With start 100, the third
        // property is at 112.
        for (int p = 0; p < propCount && pos + 6 <= end; p++, pos += 6)
        {
            int property = Bytes.readUnsignedShort(data, pos);
            int value = Bytes.readInt(data, pos + 2);

            // Bit 0x4000 is ignored when comparing ids. Entries with bit 0x8000 set or a
            // non-positive value are skipped.
            if ((property & 0x3FFF) == 0x0104 && (property & 0x8000) == 0 && value > 0)
            {
                return value;
            }
        }

        return -1;
    }

    /**
     * Finds the first record of the given type, searching nested containers depth first, and
     * returns its content range, or {@code null} when there is none.
     */
    private static int[] findRecord(byte[] data, int start, int end, int recordType)
    {
        int i = start;

        while (i + 8 <= end)
        {
            int recVer = data[i] & 0x0F;
            int recType = Bytes.readUnsignedShort(data, i + 2);
            long recLen = Bytes.readUnsignedInt(data, i + 4);
            int contentStart = i + 8;
            int contentEnd = (int)Math.min(end, i + 8 + recLen);

            // A match is returned before descending, so an outer record of the type wins over one
            // nested inside it.
            if (recType == recordType)
            {
                return new int[]{ contentStart, contentEnd };
            }

            if (recVer == 0x0F)
            {
                int[] found = findRecord(data, contentStart, contentEnd, recordType);

                if (found != null)
                {
                    return found;
                }
            }

            if (recLen == 0)
            {
                break;
            }

            i = (int)(i + 8L + recLen);
        }

        return null;
    }
}
