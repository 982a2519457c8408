/*
 * Walks a byte array of Escher records, each with an 8-byte header (version and instance word,
 * type word, 32-bit length), and returns one EscherShape per SP_CONTAINER found. Other records
 * whose version nibble is 0x0F are treated as containers and walked recursively, up to a fixed
 * depth. Inside a shape container, readShapeContainer scans the direct children for the shape id,
 * the client anchor cell range and a client-data marker. A record length that runs past its
 * enclosing end is clipped to that end.
 */
package com.syterel.office.spreadsheet.xls;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads Escher drawing records and extracts, for each shape (0xF004
 * SPCONTAINER), its shape id, the anchor from the 0xF010 client anchor and
 * whether it has client data.
 */
final class EscherReader {

    private static final int DG_CONTAINER = 0xF002;
    private static final int SPGR_CONTAINER = 0xF003;
    private static final int SP_CONTAINER = 0xF004;
    private static final int SP = 0xF00A;
    private static final int CLIENT_ANCHOR = 0xF010;
    private static final int CLIENT_DATA = 0xF011;

    private static final int MAX_CONTAINER_DEPTH = 64;

    private EscherReader() {
    }

    static List<EscherShape> read(byte[] data) {
        List<EscherShape> shapes = new ArrayList<EscherShape>();

        // Fewer than 8 bytes cannot hold even one record header, so an empty list is returned.
        if (data == null || data.length < 8) {
            return shapes;
        }

        walk(data, 0, data.length, shapes, 0);

        return shapes;
    }

    private static void walk(byte[] data, int offset, int end, List<EscherShape> shapes, int depth) {
        // Records nested deeper than the limit are skipped silently, which bounds the recursion.
        if (depth > MAX_CONTAINER_DEPTH) {
            return;
        }

        int pos = offset;

        while (pos + 8 <= end) {
            int verInstance = BiffReader.getUInt16(data, pos);
            int version = verInstance & 0x000F;
            int type = BiffReader.getUInt16(data, pos + 2);
            long length = BiffReader.getUInt32(data, pos + 4);

            int dataOffset = pos + 8;
            // Computed as a long because a 32-bit length near 0xFFFFFFFF would overflow an int
            // sum. After clipping, it fits the int casts below.
            long dataEnd = dataOffset + length;

            if (dataEnd > end) {
                // Be lenient with malformed trailing records.
                dataEnd = end;
            }

            boolean isContainer = (version == 0x0F);

            // Shape containers are matched before the generic container case, so their children
            // are read as shape properties and are not walked. A shape nested inside one is not
            // collected.
            if (type == SP_CONTAINER) {
                EscherShape shape = readShapeContainer(data, dataOffset, (int) dataEnd);
                shapes.add(shape);
            } else if (isContainer) {
                walk(data, dataOffset, (int) dataEnd, shapes, depth + 1);
            }

            if (dataEnd <= pos) {
                // Guard against a record that would not advance the position.
                break;
            }

            pos = (int) dataEnd;
        }
    }

    private static EscherShape readShapeContainer(byte[] data, int offset, int end) {
        EscherShape shape = new EscherShape();

        int pos = offset;

        while (pos + 8 <= end) {
            int type = BiffReader.getUInt16(data, pos + 2);
            long length = BiffReader.getUInt32(data, pos + 4);

            int dataOffset = pos + 8;
            long dataEnd = dataOffset + length;

            if (dataEnd > end) {
                dataEnd = end;
            }

            // Bodies shorter than 4 bytes leave shapeId at 0.
            if (type == SP && length >= 4) {
                shape.shapeId = BiffReader.getInt32(data, dataOffset);
            } else if (type == CLIENT_ANCHOR) {
                readClientAnchor(data, dataOffset, (int) dataEnd, shape);
            } else if (type == CLIENT_DATA) {
                // Any CLIENT_DATA child sets hasChart, whatever its body holds.
                shape.hasChart = true;
            }

            // Each step advances by at least the 8 header bytes, so the loop ends.
            pos = (int) dataEnd;
        }

        return shape;
    }

    private static void readClientAnchor(byte[] data, int offset, int end, EscherShape shape) {
        // flags(2), col1(2), dx1(2), row1(2), dy1(2), col2(2), dx2(2), row2(2), dy2(2)
        if (end - offset < 18) {
            // Short anchors leave hasAnchor false and every position at 0.
            return;
        }

        shape.hasAnchor = true;

        // Fields start after the 2-byte flags, so col1 is at offset+2 and dy2 at offset+16.
        shape.fromColumn = BiffReader.getUInt16(data, offset + 2);
        shape.fromColumnOffset = BiffReader.getUInt16(data, offset + 4);
        shape.fromRow = BiffReader.getUInt16(data, offset + 6);
        shape.fromRowOffset = BiffReader.getUInt16(data, offset + 8);

        shape.toColumn = BiffReader.getUInt16(data, offset + 10);
        shape.toColumnOffset = BiffReader.getUInt16(data, offset + 12);
        shape.toRow = BiffReader.getUInt16(data, offset + 14);
        shape.toRowOffset = BiffReader.getUInt16(data, offset + 16);
    }
}
