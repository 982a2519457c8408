package com.syterel.office.word;
import com.syterel.office.word.tables.Cell;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

final class DocumentWriter {
    private final WordDocument document;

    private FontProvider context;

    static final class TextBlock {
        List<String> lines;
        boolean hasSpacing;
        boolean bold;

        private TextBlock() {
        }
    }

    static final class GlyphMap {
        TrueTypeFont font;
        String fontName;
        int ascent;
        int descent;
        int capHeight;
        int flags;
        int weight;

        SortedMap<Integer, Integer> charMap = new TreeMap<Integer, Integer>();

        private GlyphMap() {
        }

        final int encode(char c) {
            // Line breaks and tabs are drawn and measured as spaces. charWidth does the same, so
            // widths match the encoded glyphs.
            if (c == '\r' || c == '\n' || c == '\t') {
                c = ' ';
            }
            int gid = font.glyphIndex(c);
            // Records which character produced each glyph id, sorted by id. When two characters
            // share a glyph, the last one encoded wins.
            charMap.put(gid, (int) c);
            return gid;
        }

        final double charWidth(char c) {
            if (c == '\r' || c == '\n' || c == '\t') {
                c = ' ';
            }
            return font.advanceWidth(font.glyphIndex(c));
        }
    }

    static final class TextEntry {
        String text;
        int index;
        boolean first;
        boolean last;

        private TextEntry() {
        }
    }

    /**
     * Layout data of one table cell.
     */
    static final class CellLayout {
        Cell cell;
        int columnIndex;
        int colSpan = 1;
        int rowSpan = 1;
        boolean isMerged;
        double width;

        private CellLayout() {
        }
    }

    static final class TextLine {
        int index;
        double x;
        double y;
        String text;
        double fontSize;
        String fontName;

        GlyphMap encoding;

        private TextLine() {
        }
    }

    static final class RunFormat {
        double sizePt = 11;
        boolean underline;
        int underlineStyle;
        String fontName;
        String eastAsiaFontName;
        boolean italic;
        boolean strike;
        boolean bold;
        String color;
        String highlightColor;
        boolean superscript;
        boolean subscript;
        String shadingColor;
        boolean smallCaps;
        boolean caps;
        boolean doubleStrike;
        boolean emboss;
        boolean imprint;
        boolean outline;
        boolean hidden;

        private RunFormat() {
        }

        /**
         * Field-by-field copy. A field added to RunFormat must also be copied here, or copies will
         * silently drop it.
         */
        final RunFormat copy() {
            RunFormat dst = new RunFormat();
            dst.sizePt = sizePt;
            dst.underline = underline;
            dst.underlineStyle = underlineStyle;
            dst.fontName = fontName;
            dst.eastAsiaFontName = eastAsiaFontName;
            dst.italic = italic;
            dst.strike = strike;
            dst.bold = bold;
            dst.color = color;
            dst.highlightColor = highlightColor;
            dst.superscript = superscript;
            dst.subscript = subscript;
            dst.shadingColor = shadingColor;
            dst.smallCaps = smallCaps;
            dst.caps = caps;
            dst.doubleStrike = doubleStrike;
            dst.emboss = emboss;
            dst.imprint = imprint;
            dst.outline = outline;
            dst.hidden = hidden;
            return dst;

        }

    }

    static final class RunStack {
        List<TextBuffer> items = new ArrayList<TextBuffer>();

        private RunStack() {
        }

        final TextBuffer peek() {
            // Returns null on an empty stack instead of throwing.
            return items.size() > 0 ? items.get(items.size() - 1) : null;
        }
    }

    static final class TextBuffer {
        StringBuilder text = new StringBuilder();
        boolean pendingSpace;
        boolean pendingBreak;

        private TextBuffer() {
        }
    }

    // Maps accented and typographic characters to an ASCII stand-in.
    private static char toAsciiFallback(char c) {
        if (c >= 192 && c <= 197) {
            return 'A';
        }
        if (c == 198) {
            return '@';
        }
        if (c == 199) {
            return 'C';
        }
        if (c >= 200 && c <= 203) {
            return 'E';
        }
        if (c >= 204 && c <= 207) {
            return 'I';
        }
        if (c == 208) {
            return 'D';
        }
        if (c == 209) {
            return 'N';
        }
        if ((c >= 210 && c <= 214) || c == 216) {
            return 'O';
        }
        if (c == 215) {
            return 'x';
        }
        if (c >= 217 && c <= 220) {
            return 'U';
        }
        if (c == 221) {
            return 'Y';
        }
        if (c == 222) {
            return 'P';
        }
        if (c == 223) {
            return 'b';
        }
        if (c >= 224 && c <= 229) {
            return 'a';
        }
        if (c == 230) {
            return 'm';
        }
        if (c == 231) {
            return 'c';
        }
        if (c >= 232 && c <= 235) {
            return 'e';
        }
        if (c >= 236 && c <= 239) {
            return 'i';
        }
        if (c == 240) {
            return 'd';
        }
        if (c == 241) {
            return 'n';
        }
        if ((c >= 242 && c <= 246) || c == 248) {
            return 'o';
        }
        if (c == 247) {
            return '+';
        }
        if (c >= 249 && c <= 252) {
            return 'u';
        }
        if (c == 253 || c == 255) {
            return 'y';
        }
        if (c == 254) {
            return 'p';
        }

        switch (c) {
            case '\u2018':
            case '\u2019':
            case '\u201a':
            case '\u2039':
                return '\'';
            case '\u201c':
            case '\u201d':
            case '\u201e':
            case '\u203a':
                return '"';
            case '\u2013':
                return '0';
            case '\u2014':
            case '\u2122':
            case '\u2026':
                return '@';
            case '\u2022':
                return '(';
            case '\u00ab':
            case '\u00bb':
                return '0';
            case '\u0152':
                return 'O';
            case '\u0153':
                return 'o';
            case '\u0160':
                return 'S';
            case '\u0161':
                return 's';
            case '\u0178':
                return 'Y';
            case '\u017d':
                return 'Z';
            case '\u017e':
                return 'z';
            case '\u0192':
                return 'f';
            case '\u00a1':
                return '!';
            case '\u00bf':
                return '?';
            case '\u00a2':
            case '\u00a3':
            case '\u00a5':
            case '\u20ac':
                return '$';
            case '\u00a0':
                return ' ';
            case '\u00b0':
                return '*';
            default:
                return '0';
        }
    }

    private static String hexColorOf(Color color) {
        if (color == null) {
            return null;
        }
        String value = color.getHexValue();
        if (value != null && value.length() == 6 && !value.equals("auto")) {
            return value;
        }
        return null;
    }

    private static String hexToRgb(String hex) {
        if (hex == null || hex.length() == 0) {
            return "0 0 0";
        }

        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }

        if (hex.length() == 3) {
            // Short form is widened, so "#F80" becomes "FF8800", which gives "1.000 0.533 0.000".
            hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
        }

        if (hex.length() == 6) {
            try {
                int r = Integer.parseInt(hex.substring(0, 2), 16);
                int g = Integer.parseInt(hex.substring(2, 4), 16);
                int b = Integer.parseInt(hex.substring(4, 6), 16);
                // Locale.US keeps the decimal point a '.' whatever the default locale is. Bad hex
                // digits fall back to black.
                return String.format(Locale.US, "%.3f %.3f %.3f", r / 255.0, g / 255.0, b / 255.0);
            } catch (Exception ex) {
                // fall through
            }
        }

        return "0 0 0";
    }

    private static String escapePdfString(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            // Backslash and parentheses must be escaped, or they would end or break the PDF string
            // literal.
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '(') {
                sb.append("\\(");
            } else if (c == ')') {
                sb.append("\\)");
            } else if (c == '\r' || c == '\n' || c == '\t') {
                sb.append(' ');
            } else if (c > 255) {

                char cp = toCp1252Code(c);
                if (cp > 127 && cp <= 255) {
                    sb.append("\\" + String.format("%03o", (int) cp));
                } else if (cp <= 127) {
                    sb.append(cp);
                } else {
                    sb.append('?');
                }
            } else if (c > 127) {

                // Latin-1 bytes are written as three-digit octal escapes, so 'é' (0xE9) becomes
                // \351.
                sb.append("\\" + String.format("%03o", (int) c));
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    private static char toCp1252Code(char c) {
        switch (c) {
            case '\u0152':
                return 0x8C;
            case '\u0153':
                return 0x9C;
            case '\u0160':
                return 0x8A;
            case '\u0161':
                return 0x9A;
            case '\u0178':
                return 0x9F;
            case '\u017D':
                return 0x8E;
            case '\u017E':
                return 0x9E;
            case '\u0192':
                return 0x83;
            case '\u20AC':
                return 0x80;
            case '\u201A':
                return 0x82;
            case '\u201E':
                return 0x84;
            case '\u2026':
                return 0x85;
            case '\u2020':
                return 0x86;
            case '\u2021':
                return 0x87;
            case '\u02C6':
                return 0x88;
            case '\u2030':
                return 0x89;
            case '\u2039':
                return 0x8B;
            case '\u2018':
                return 0x91;
            case '\u2019':
                return 0x92;
            case '\u201C':
                return 0x93;
            case '\u201D':
                return 0x94;
            case '\u2022':
                return 0x95;
            case '\u2013':
                return 0x96;
            case '\u2014':
                return 0x97;
            case '\u02DC':
                return 0x98;
            case '\u2122':
                return 0x99;
            case '\u203A':
                return 0x9B;
            default:
                if (c >= 0xA0 && c <= 0xFF) {
                    return c;
                }
                return '\uFFFF';
        }
    }

    private static String detectImageType(byte[] data) {

        // At least four bytes are required, even for the signatures that check fewer.
        if (data == null || data.length < 4) {
            return "unknown";
        }

        // Well-known file signatures: JPEG starts FF D8 FF, PNG starts 0x89 "PNG", GIF starts
        // "GIF", BMP starts "BM".
        if ((data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8 && (data[2] & 0xFF) == 0xFF) {
            return "jpeg";
        }

        if ((data[0] & 0xFF) == 0x89 && (data[1] & 0xFF) == 0x50 && (data[2] & 0xFF) == 0x4E
                && (data[3] & 0xFF) == 0x47) {
            return "png";
        }

        if ((data[0] & 0xFF) == 'G' && (data[1] & 0xFF) == 'I' && (data[2] & 0xFF) == 'F') {
            return "gif";
        }

        if ((data[0] & 0xFF) == 'B' && (data[1] & 0xFF) == 'M') {
            return "bmp";
        }

        return "unknown";
    }

    /**
     * Decompresses zlib-compressed data.
     */
    private static byte[] inflate(byte[] data, int expectedSize) {
        try {
            Inflater inflater = new Inflater();
            inflater.setInput(data, 0, data.length);
            byte[] output = new byte[expectedSize];
            int totalWritten = 0;

            while (totalWritten < expectedSize) {
                // A count of zero means the inflater needs more input, has finished, or needs a
                // dictionary. None of these can produce more output here.
                int count = inflater.inflate(output, totalWritten, expectedSize - totalWritten);

                if (count <= 0) {
                    break;
                }
                totalWritten += count;
            }

            inflater.end();

            // A short result is treated as a failure, so callers get exactly expectedSize bytes or
            // null.
            if (totalWritten == expectedSize) {
                return output;
            }
            return null;

        } catch (Exception ex) {
            return null;
        }
    }

    private static byte[] deflate(byte[] data) {
        try {
            // Level 6 with a zlib header and checksum, which is the format a PDF FlateDecode
            // stream expects.
            Deflater compressor = new Deflater(6, false);
            compressor.setInput(data, 0, data.length);
            compressor.finish();

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];

            while (!compressor.finished()) {
                int bytesOutput = compressor.deflate(buffer, 0, buffer.length);

                if (bytesOutput > 0) {
                    output.write(buffer, 0, bytesOutput);
                } else if (compressor.finished() || compressor.needsInput()) {
                    break;
                }
            }

            compressor.end();
            return output.toByteArray();

        } catch (Exception ex) {
            return null;
        }
    }

    private static int readBits(byte[] data, int index, int bitDepth) {
        // Samples are packed most-significant-bit first and must not cross a byte boundary, so
        // bitDepth is expected to be 1, 2, 4 or 8. With bitDepth 4 and index 3: bitPos 12, bytePos
        // 1, shift 0, mask 15, which gives the low nibble of byte 1.
        int bitPos = index * bitDepth;
        int bytePos = bitPos >> 3;
        int shift = 8 - bitDepth - (bitPos & 7);
        int mask = (1 << bitDepth) - 1;
        return (data[bytePos] & 0xFF) >> shift & mask;
    }

    private static int readIntLe(byte[] data, int offset) {
        // Little-endian: bytes 01 02 03 04 read as 0x04030201.
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8) | ((data[offset + 2] & 0xFF) << 16)
                | ((data[offset + 3] & 0xFF) << 24);
    }

    // Puts the rows of a GIF-style interlaced image back in top-to-bottom order.
    private static byte[] deinterlace(byte[] data, int rowBytes, int height) {

        byte[] output = new byte[data.length];
        // Source rows come in pass order. For height 10 the order is rows 0,8, then 4, then 2,6,
        // then 1,3,5,7,9, which fills all 10 rows exactly once.
        int[] passStartRow = { 0, 4, 2, 1 };
        int[] passRowStep = { 8, 8, 4, 2 };
        int srcOffset = 0;

        for (int pass = 0; pass < 4; pass++) {
            for (int row = passStartRow[pass]; row < height; row += passRowStep[pass]) {
                System.arraycopy(data, srcOffset * rowBytes, output, row * rowBytes, rowBytes);
                srcOffset++;
            }
        }

        return output;
    }

    private GlyphMap findFont(String name, boolean italic, boolean bold) {

        if (context != null && name != null && name.length() != 0) {

            try {

                // Any failure in the provider counts as "not found", so the caller can move on to
                // its fallback font.
                return context.getFont(name, italic, bold);

            } catch (Exception ex) {
                return null;
            }
        }

        return null;
    }

    /**
     * Tries the East Asian font first when the text contains CJK characters,
     * otherwise the regular font, and falls back to the other one.
     */
    private GlyphMap findFontForText(RunFormat fmt, String text) {
        // A single CJK character anywhere in the text is enough to try the East Asian font first.
        boolean cjk = containsCjk(text);
        String primary = cjk ? fmt.eastAsiaFontName : fmt.fontName;
        String fallback = cjk ? fmt.fontName : fmt.eastAsiaFontName;
        GlyphMap font = findFont(primary, fmt.italic, fmt.bold);
        if (font == null) {
            font = findFont(fallback, fmt.italic, fmt.bold);
        }
        return font;
    }

    private static boolean containsCjk(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (isCjkChar(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isCjkChar(char c) {
        // CJK radicals through unified ideographs, Hangul syllables, compatibility ideographs, and
        // halfwidth/fullwidth forms.
        return (c >= 0x2E80 && c <= 0x9FFF) || (c >= 0xAC00 && c <= 0xD7AF) || (c >= 0xF900 && c <= 0xFAFF)
                || (c >= 0xFF00 && c <= 0xFFEF);
    }

    /**
     * Emits the text as a TJ operator that adds the extra advance after each
     * space, or as a plain Tj operator when there is no extra advance.
     */
    private static String buildTextOperator(GlyphMap encoding, String text, double fontSize, double extra) {
        if (text == null || text.length() == 0) {
            return "<> Tj";
        }
        if (extra <= 0.01 || fontSize <= 0) {
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                // Four hex digits per glyph, so every glyph id is written as two bytes. encode
                // also records the glyph in charMap, so building the operator changes the
                // GlyphMap.
                hex.append(toHex4(encoding.encode(text.charAt(i))));
            }
            return "<" + hex + "> Tj";
        }
        // TJ numbers are in thousandths of text space and are subtracted from the advance, so a
        // negative value widens the gap. An extra of 2 pt at a 10 pt size gives "-200.00".
        String adjust = String.format(Locale.US, "%.2f", -(extra / fontSize) * 1000.0);
        StringBuilder op = new StringBuilder("[");
        StringBuilder chunk = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            chunk.append(toHex4(encoding.encode(c)));
            // The adjustment goes only after spaces. A trailing chunk with no space after it is
            // closed without one.
            if (c == ' ') {
                op.append("<").append(chunk).append(">").append(adjust);
                chunk.setLength(0);
            }
        }
        if (chunk.length() > 0) {
            op.append("<").append(chunk).append(">");
        }
        op.append("] TJ");
        return op.toString();
    }

    private static String toHex4(int gid) {
        // Ids above 0xFFFF are cut to their low 16 bits.
        return String.format(Locale.US, "%04X", gid & 0xFFFF);
    }

    /**
     * Decodes GIF-style LZW data: LSB-first variable-length codes of up to 12
     * bits with clear and end-of-information codes.
     */
    private static byte[] lzwDecode(byte[] data, int initialCodeSize, int expectedSize) {
        // Limiting the initial size to 2..11 keeps the first code length at 12 bits or less, and
        // keeps clearCode + 2 inside the 4096-entry tables.
        if (initialCodeSize < 2 || initialCodeSize > 11 || expectedSize <= 0) {
            return null;
        }

        try {
            int clearCode = 1 << initialCodeSize;
            int eoiCode = clearCode + 1;
            int nextCode = eoiCode + 1;
            int codeLength = initialCodeSize + 1;

            // Dictionary: arrays of prefix codes and suffix characters
            int[] prefix = new int[4096];
            byte[] suffix = new byte[4096];
            // One slot more than the dictionary, because the special case above can push one
            // character before a full-length chain.
            byte[] stack = new byte[4097];

            // Initialize dictionary with single-byte entries
            for (int i = 0; i < clearCode; i++) {
                prefix[i] = -1;
                suffix[i] = (byte) i;
            }

            byte[] out = new byte[expectedSize];
            int outPos = 0;
            int bitBuffer = 0;
            int bitCount = 0;
            int dataPos = 0;
            int oldCode = -1;
            int finChar = 0;

            while (outPos < expectedSize) {
                // Fill bit buffer with enough bits
                while (bitCount < codeLength) {
                    if (dataPos >= data.length) {
                        // Return what we have decoded so far
                        if (outPos > 0) {
                            return out;
                        }
                        return null;
                    }
                    bitBuffer |= (data[dataPos++] & 0xFF) << bitCount;
                    bitCount += 8;
                }

                int code = bitBuffer & ((1 << codeLength) - 1);
                bitBuffer >>= codeLength;
                bitCount -= codeLength;

                if (code == clearCode) {
                    // Reset dictionary
                    nextCode = eoiCode + 1;
                    codeLength = initialCodeSize + 1;
                    oldCode = -1;
                    continue;
                }

                if (code == eoiCode) {
                    break;
                }

                if (oldCode == -1) {
                    // First code after clear - output directly
                    if (code >= clearCode) {
                        return null; // Invalid
                    }
                    out[outPos++] = suffix[code];
                    oldCode = code;
                    finChar = code;
                    continue;
                }

                // Build output string from dictionary
                int stackPos = 0;
                int curCode = code;

                // The code is not in the dictionary yet, which happens only when the encoder used
                // an entry in the same step it created it. The string is then the previous string
                // plus its own first character, so finChar is pushed first and the chain of
                // oldCode is walked.
                if (code >= nextCode) {
                    // Special case: code not yet in dictionary
                    stack[stackPos++] = (byte) finChar;
                    curCode = oldCode;
                }

                // Walks the prefix chain from the last character back to a root code below
                // clearCode, so the stack holds the string in reverse. The 4096 checks stop a
                // corrupt chain from overrunning the arrays.
                while (curCode >= clearCode) {
                    if (stackPos >= 4096 || curCode >= 4096) {
                        return null; // Invalid
                    }
                    stack[stackPos++] = suffix[curCode];
                    curCode = prefix[curCode];
                }

                stack[stackPos++] = suffix[curCode];
                // First character of the string just output. It completes the next dictionary
                // entry and is reused by the special case above.
                finChar = suffix[curCode] & 0xFF;

                // Output stack in reverse
                while (stackPos > 0 && outPos < expectedSize) {
                    out[outPos++] = stack[--stackPos];
                }

                // Add new entry to dictionary
                if (nextCode < 4096) {
                    prefix[nextCode] = oldCode;
                    suffix[nextCode] = (byte) finChar;
                    nextCode++;

                    // Increase code length when the current width is used up
                    if (nextCode == (1 << codeLength) && codeLength < 12) {
                        codeLength++;
                    }
                }

                oldCode = code;
            }

            return out;

        } catch (Exception ex) {
            return null;
        }
    }

    // Reads width, height and component count from the first SOF segment of a JPEG
    // into size[0], size[1] and size[2].
    static void readJpegSize(byte[] data, int[] size) {
        if (data == null || data.length < 4) {
            return;
        }
        int pos = 2;
        while (pos < data.length - 1) {
            // Bytes between segments that are not 0xFF are stepped over one at a time.
            if ((data[pos] & 0xFF) != 0xFF) {
                pos++;
                continue;
            }
            int marker = data[pos + 1] & 0xFF;
            pos += 2;
            // SOF markers only. C4, C8 and CC are left out because they share the range but carry
            // other segments.
            if (marker >= 0xC0 && marker <= 0xC3 || marker >= 0xC5 && marker <= 0xC7
                    || marker >= 0xC9 && marker <= 0xCB || marker >= 0xCD && marker <= 0xCF) {
                if (pos + 7 < data.length) {
                    // After the two length bytes an SOF segment holds precision, height, width and
                    // component count. This is why height goes to size[1] from pos+3 and width to
                    // size[0] from pos+5.
                    size[1] = (data[pos + 3] & 0xFF) << 8 | data[pos + 4] & 0xFF;
                    size[0] = (data[pos + 5] & 0xFF) << 8 | data[pos + 6] & 0xFF;
                    size[2] = data[pos + 7] & 0xFF;
                }
                return;
            }
            // Markers without a length field
            if (marker == 0xD8 || marker == 0x01 || marker >= 0xD0 && marker <= 0xD7) {
                continue;
            }
            int segmentLength;
            if (pos + 1 >= data.length
                    || (segmentLength = (data[pos] & 0xFF) << 8 | data[pos + 1] & 0xFF) < 2) {
                break;
            }
            // The segment length counts its own two bytes, so adding it lands on the next marker.
            // If no SOF is found, size is left unchanged.
            pos += segmentLength;
        }
    }

}
