package com.syterel.office.word;

import com.syterel.office.word.tables.Cell;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

final class DocumentWriter
{
    private final WordDocument document;

    private DocumentContent context;

    private static final class RunFormat
    {
        double fontSize = 11;
        boolean bold;
        int color;
        String fontName;
        String color2;
        boolean italic;
        boolean underline;
        boolean strike;
        String highlight;
        String backgroundColor;
        boolean caps;
        boolean smallCaps;
        String underlineColor;
        boolean hidden;
        boolean doubleStrike;
        boolean outline;
        boolean emboss;
        boolean doubleStrike2;
        boolean imprint;
        boolean noProof;

        final RunFormat copy()
        {
            RunFormat r = new RunFormat();
            r.fontSize = fontSize;
            r.bold = bold;
            r.color = color;
            r.fontName = fontName;
            r.color2 = color2;
            r.italic = italic;
            r.underline = underline;
            r.strike = strike;
            r.highlight = highlight;
            r.backgroundColor = backgroundColor;
            r.caps = caps;
            r.smallCaps = smallCaps;
            r.underlineColor = underlineColor;
            r.hidden = hidden;
            r.doubleStrike = doubleStrike;
            r.outline = outline;
            r.emboss = emboss;
            r.doubleStrike2 = doubleStrike2;
            r.imprint = imprint;
            r.noProof = noProof;
            return r;
        }
    }

    static final class GlyphMap
    {
        TrueTypeFont font;

        String fontName;
        int ascent;
        int descent;
        int capHeight;
        int flags;
        int weight;

        SortedMap<Integer, Integer> charMap = new TreeMap<Integer, Integer>();

        final int encode(char ch)
        {
            if (ch == '\r' || ch == '\n' || ch == '\t')
            {
                ch = ' ';
            }

            int glyph = font.glyphIndex(ch);
            charMap.put(glyph, (int)ch);
            return glyph;
        }

        final double charWidth(char ch)
        {
            if (ch == '\r' || ch == '\n' || ch == '\t')
            {
                ch = ' ';
            }

            return font.advanceWidth(font.glyphIndex(ch));
        }
    }

    private static final class RunStack
    {
        List<TextBuffer> items = new ArrayList<TextBuffer>();

        final TextBuffer peek()
        {
            if (items.size() > 0)
            {
                return items.get(items.size() - 1);
            }

            return null;
        }
    }

    private static final class CellLayout
    {
        Cell cell;
        int columnIndex;
        int colSpan = 1;
        int rowSpan = 1;
        boolean isMerged;
        double width;
    }

    // Caches the embedded fonts, keyed both by the requested font and by the font file.
    private static final class DocumentContent
    {
        List<GlyphMap> fonts = new ArrayList<GlyphMap>();
        private Map<String, GlyphMap> fontCache = new HashMap<String, GlyphMap>();

        private Map<String, GlyphMap> fileFonts = new HashMap<String, GlyphMap>();
        private Map<String, TrueTypeFont> ttfCache = new HashMap<String, TrueTypeFont>();

        private int nextFontIndex = 13;

        final GlyphMap getFont(String name, boolean bold, boolean italic)
        {
            String key = (name + "|" + bold + "|" + italic).toLowerCase(java.util.Locale.ROOT);

            if (fontCache.containsKey(key))
            {
                return fontCache.get(key);
            }

            GlyphMap font = null;

            Bookmark spec = ByteEncoder.resolveFontFile(name, bold, italic);

            if (spec != null)
            {
                String fileKey = (spec.name + "#" + spec.index).toLowerCase(java.util.Locale.ROOT);

                GlyphMap cached;

                if (fileFonts.containsKey(fileKey))
                {
                    cached = fileFonts.get(fileKey);
                }
                else
                {
                    TrueTypeFont ttf = loadFontFile(spec.name, spec.index, fileKey);

                    if (ttf == null)
                    {
                        fileFonts.put(fileKey, null);
                        cached = null;
                    }
                    else
                    {
                        GlyphMap map = new GlyphMap();
                        map.font = ttf;
                        map.fontName = "F" + nextFontIndex;
                        nextFontIndex++;
                        fonts.add(map);
                        fileFonts.put(fileKey, map);
                        cached = map;
                    }
                }

                font = cached;
            }

            fontCache.put(key, font);

            return font;
        }

        private TrueTypeFont loadFontFile(String fileName, int index, String key)
        {
            if (ttfCache.containsKey(key))
            {
                return ttfCache.get(key);
            }

            TrueTypeFont ttf = null;

            try
            {
                byte[] fontData = Files.readAllBytes(new File(fileName).toPath());
                ttf = TrueTypeFont.load(fontData, index);
            }
            catch (Exception ex)
            {
                ttf = null;
            }

            ttfCache.put(key, ttf);
            return ttf;
        }
    }

    private final static class Bookmark
    {
        String name;
        int index;
        boolean bold;
        boolean italic;
    }

    private static final class DecodedImage
    {
        int width;
        int height;
        byte[] pixels;
        byte[] alphaPixels;
    }

    private static final class TextLine
    {
        int index;

        double x;
        double y;
        String text;

        double fontSize;
        String fontName;

        GlyphMap encoding;
    }

    // Decodes a non-interlaced PNG into 8-bit RGB samples plus an optional alpha mask.
    static DecodedImage decodePng(byte[] data)
    {
        int width = 0;
        int height = 0;

        if (data == null || data.length < 45)
        {
            return null;
        }

        if ((data[0] & 0xff) != 137 || (data[1] & 0xff) != 80 || (data[2] & 0xff) != 78 || (data[3] & 0xff) != 71
                || (data[4] & 0xff) != 13 || (data[5] & 0xff) != 10 || (data[6] & 0xff) != 26 || (data[7] & 0xff) != 10)
        {
            return null;
        }

        int bitDepth = 0;
        int colorType = 0;
        int interlace = 0;
        byte[] palette = null;
        byte[] transparency = null;
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();

        int length;

        // Each chunk: 4-byte length, 4-byte type, data, 4-byte CRC
        for (int pos = 8; pos + 8 <= data.length; pos += length + 4)
        {
            length = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16 | (data[pos + 2] & 0xff) << 8
                    | data[pos + 3] & 0xff;

            String type = new StringBuilder().append((char)(data[pos + 4] & 0xff))
                    .append((char)(data[pos + 5] & 0xff)).append((char)(data[pos + 6] & 0xff))
                    .append((char)(data[pos + 7] & 0xff)).toString();

            pos += 8;

            if (length < 0 || pos + length > data.length)
            {
                return null;
            }

            if (type.equals("IHDR"))
            {
                width = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16 | (data[pos + 2] & 0xff) << 8
                        | data[pos + 3] & 0xff;
                height = (data[pos + 4] & 0xff) << 24 | (data[pos + 5] & 0xff) << 16 | (data[pos + 6] & 0xff) << 8
                        | data[pos + 7] & 0xff;
                bitDepth = data[pos + 8] & 0xff;
                colorType = data[pos + 9] & 0xff;
                interlace = data[pos + 12] & 0xff;
            }
            else if (type.equals("PLTE"))
            {
                palette = new byte[length];
                System.arraycopy(data, pos, palette, 0, length);
            }
            else if (type.equals("tRNS"))
            {
                transparency = new byte[length];
                System.arraycopy(data, pos, transparency, 0, length);
            }
            else if (type.equals("IDAT"))
            {
                compressed.write(data, pos, length);
            }
            else if (type.equals("IEND"))
            {
                break;
            }
        }

        if (width <= 0 || height <= 0 || width > 20000 || height > 20000 || compressed.size() == 0)
        {
            return null;
        }

        if (interlace != 0)
        {
            return null;
        }

        int channels;

        switch (colorType)
        {
            case 0:
                channels = 1;
                break;
            case 2:
                channels = 3;
                break;
            case 3:
                channels = 1;
                break;
            case 4:
                channels = 2;
                break;
            case 6:
                channels = 4;
                break;
            default:
                return null;
        }

        if (bitDepth != 1 && bitDepth != 2 && bitDepth != 4 && bitDepth != 8 && bitDepth != 16)
        {
            return null;
        }

        if (bitDepth < 8 && colorType != 0 && colorType != 3)
        {
            return null;
        }

        if (colorType == 3 && palette == null)
        {
            return null;
        }

        int bitsPerPixel = bitDepth * channels;
        int rowBytes = (width * bitsPerPixel + 7) / 8;
        long expectedLength = (long)(rowBytes + 1) * height;

        if (expectedLength > Integer.MAX_VALUE)
        {
            return null;
        }

        int expectedSize = (int)expectedLength;

        byte[] raw = inflate(compressed.toByteArray(), expectedSize);

        if (raw == null || raw.length < expectedSize)
        {
            return null;
        }

        int bytesPerPixel = Math.max(1, bitsPerPixel / 8);
        byte[] rgb = new byte[width * height * 3];
        boolean hasAlpha = colorType == 4 || colorType == 6 || transparency != null;
        byte[] alpha = hasAlpha ? new byte[width * height] : null;
        boolean transparent = false;

        if (alpha != null)
        {
            for (int i = 0; i < alpha.length; i++)
            {
                alpha[i] = -1;
            }
        }

        byte[] previous = new byte[rowBytes];
        byte[] current = new byte[rowBytes];

        for (int y = 0; y < height; y++)
        {
            int rowStart = y * (rowBytes + 1);
            int filter = raw[rowStart] & 0xff;
            System.arraycopy(raw, rowStart + 1, current, 0, rowBytes);

            switch (filter)
            {
                case 0:
                    break;
                case 1: // Sub
                    for (int i = bytesPerPixel; i < rowBytes; i++)
                    {
                        current[i] = (byte)((current[i] & 0xff) + (current[i - bytesPerPixel] & 0xff));
                    }
                    break;
                case 2: // Up
                    for (int i = 0; i < rowBytes; i++)
                    {
                        current[i] = (byte)((current[i] & 0xff) + (previous[i] & 0xff));
                    }
                    break;
                case 3: // Average
                    for (int i = 0; i < rowBytes; i++)
                    {
                        int left = i >= bytesPerPixel ? current[i - bytesPerPixel] & 0xff : 0;
                        current[i] = (byte)((current[i] & 0xff) + (left + (previous[i] & 0xff) >> 1));
                    }
                    break;
                case 4: // Paeth
                    for (int i = 0; i < rowBytes; i++)
                    {
                        int left = i >= bytesPerPixel ? current[i - bytesPerPixel] & 0xff : 0;
                        int up = previous[i] & 0xff;
                        int upLeft = i >= bytesPerPixel ? previous[i - bytesPerPixel] & 0xff : 0;
                        int value = current[i] & 0xff;
                        int estimate = left + up - upLeft;
                        int distLeft = Math.abs(estimate - left);
                        int distUp = Math.abs(estimate - up);
                        int distUpLeft = Math.abs(estimate - upLeft);
                        current[i] = (byte)(value
                                + (distLeft <= distUp && distLeft <= distUpLeft ? left : distUp <= distUpLeft ? up : upLeft));
                    }
                    break;
                default:
                    return null;
            }

            for (int x = 0; x < width; x++)
            {
                int out = (y * width + x) * 3;

                if (colorType == 2)
                {
                    int step = bitDepth == 16 ? 2 : 1;
                    int src = x * 3 * step;
                    rgb[out] = current[src];
                    rgb[out + 1] = current[src + step];
                    rgb[out + 2] = current[src + 2 * step];

                    if (transparency != null && transparency.length >= 6 && bitDepth == 8
                            && (current[src] & 0xff) == (transparency[1] & 0xff)
                            && (current[src + 1] & 0xff) == (transparency[3] & 0xff)
                            && (current[src + 2] & 0xff) == (transparency[5] & 0xff))
                    {
                        alpha[y * width + x] = 0;
                        transparent = true;
                    }
                }
                else if (colorType == 6)
                {
                    int step = bitDepth == 16 ? 2 : 1;
                    int src = (x << 2) * step;
                    rgb[out] = current[src];
                    rgb[out + 1] = current[src + step];
                    rgb[out + 2] = current[src + 2 * step];
                    int alphaValue = current[src + 3 * step] & 0xff;
                    alpha[y * width + x] = (byte)alphaValue;

                    if (alphaValue != 255)
                    {
                        transparent = true;
                    }
                }
                else if (colorType == 0)
                {
                    int gray;

                    if (bitDepth == 16)
                    {
                        gray = current[x << 1] & 0xff;
                    }
                    else if (bitDepth == 8)
                    {
                        gray = current[x] & 0xff;
                    }
                    else
                    {
                        int sample = readPackedSample(current, x, bitDepth);

                        // Scale low bit depth samples up to 0..255
                        switch (bitDepth)
                        {
                            case 1:
                                gray = sample * 255;
                                break;
                            case 2:
                                gray = sample * 85;
                                break;
                            case 4:
                                gray = sample * 17;
                                break;
                            default:
                                gray = sample;
                                break;
                        }
                    }

                    rgb[out] = (byte)gray;
                    rgb[out + 1] = (byte)gray;
                    rgb[out + 2] = (byte)gray;

                    if (transparency != null && transparency.length >= 2 && bitDepth == 8
                            && (current[x] & 0xff) == (transparency[1] & 0xff))
                    {
                        alpha[y * width + x] = 0;
                        transparent = true;
                    }
                }
                else if (colorType == 4)
                {
                    int step = bitDepth == 16 ? 2 : 1;
                    int src = (x << 1) * step;
                    byte gray = current[src];
                    rgb[out] = gray;
                    rgb[out + 1] = gray;
                    rgb[out + 2] = gray;
                    int alphaValue = current[src + step] & 0xff;
                    alpha[y * width + x] = (byte)alphaValue;

                    if (alphaValue != 255)
                    {
                        transparent = true;
                    }
                }
                else
                {
                    int index;

                    if (bitDepth == 8)
                    {
                        index = current[x] & 0xff;
                    }
                    else
                    {
                        index = readPackedSample(current, x, bitDepth);
                    }

                    int entry = index * 3;

                    if (entry + 2 < palette.length)
                    {
                        rgb[out] = palette[entry];
                        rgb[out + 1] = palette[entry + 1];
                        rgb[out + 2] = palette[entry + 2];
                    }

                    if (transparency != null && index < transparency.length)
                    {
                        alpha[y * width + x] = transparency[index];

                        if ((transparency[index] & 0xff) != 255)
                        {
                            transparent = true;
                        }
                    }
                }
            }

            byte[] swap = previous;
            previous = current;
            current = swap;
        }

        if (!transparent)
        {
            alpha = null;
        }

        DecodedImage image = new DecodedImage();
        image.width = width;
        image.height = height;
        image.pixels = rgb;
        image.alphaPixels = alpha;
        return image;
    }

    // Decodes an uncompressed 24- or 32-bit BMP into 8-bit RGB samples.
    static DecodedImage decodeBmp(byte[] data)
    {
        if (data == null || data.length < 54)
        {
            return null;
        }

        if ((data[0] & 0xff) != 66 || (data[1] & 0xff) != 77)
        {
            return null;
        }

        int pixelOffset = readIntLE(data, 10);
        int width = readIntLE(data, 18);
        int rawHeight = readIntLE(data, 22);
        int bitCount = data[28] & 0xff | (data[29] & 0xff) << 8;
        int compression = readIntLE(data, 30);

        if (compression != 0 || (bitCount != 24 && bitCount != 32))
        {
            return null;
        }

        // A positive height means the rows are stored bottom-up
        boolean bottomUp = rawHeight > 0;
        int height = Math.abs(rawHeight);

        if (width <= 0 || height <= 0 || width > 20000 || height > 20000)
        {
            return null;
        }

        int bytesPerPixel = bitCount / 8;
        int stride = (width * bytesPerPixel + 3) / 4 << 2;

        if (pixelOffset < 54 || pixelOffset + (long)stride * height > data.length)
        {
            return null;
        }

        byte[] rgb = new byte[width * height * 3];

        for (int y = 0; y < height; y++)
        {
            int rowStart = pixelOffset + (bottomUp ? height - 1 - y : y) * stride;

            for (int x = 0; x < width; x++)
            {
                int src = rowStart + x * bytesPerPixel;
                int out = (y * width + x) * 3;
                rgb[out] = data[src + 2];
                rgb[out + 1] = data[src + 1];
                rgb[out + 2] = data[src];
            }
        }

        DecodedImage image = new DecodedImage();
        image.width = width;
        image.height = height;
        image.pixels = rgb;
        return image;
    }

    // Decodes the first frame of a GIF into 8-bit RGB samples plus an optional alpha mask.
    static DecodedImage decodeGif(byte[] data)
    {
        if (data == null || data.length < 14)
        {
            return null;
        }

        if ((data[0] & 0xff) != 71 || (data[1] & 0xff) != 73 || (data[2] & 0xff) != 70 || (data[3] & 0xff) != 56)
        {
            return null;
        }

        int screenFlags = data[10] & 0xff;
        int globalColors = (screenFlags & 0x80) != 0 ? 2 << (screenFlags & 7) : 0;
        int transparentIndex = -1;
        int blockType;

        for (int pos = 13 + globalColors * 3; pos < data.length && (blockType = data[pos++] & 0xff) != 59; pos++)
        {
            if (blockType != 33)
            {
                // Image descriptor
                if (blockType == 44 && pos + 9 <= data.length)
                {
                    int width = data[pos + 4] & 0xff | (data[pos + 5] & 0xff) << 8;
                    int height = data[pos + 6] & 0xff | (data[pos + 7] & 0xff) << 8;
                    int imageFlags = data[pos + 8] & 0xff;
                    pos += 9;

                    boolean interlaced = (imageFlags & 0x40) != 0;
                    int localColors = (imageFlags & 0x80) != 0 ? 2 << (imageFlags & 7) : 0;
                    int tableOffset = 13;
                    int colorCount = globalColors;

                    if (localColors > 0)
                    {
                        tableOffset = pos;
                        colorCount = localColors;
                        pos += localColors * 3;
                    }

                    if (colorCount == 0 || width <= 0 || height <= 0 || width > 20000 || height > 20000)
                    {
                        return null;
                    }

                    if (pos < data.length)
                    {
                        int minCodeSize = data[pos++] & 0xff;
                        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
                        int size;

                        for (; pos < data.length && (data[pos] & 0xff) != 0; pos += size + 1)
                        {
                            size = data[pos] & 0xff;

                            if (pos + 1 + size > data.length)
                            {
                                break;
                            }

                            compressed.write(data, pos + 1, size);
                        }

                        byte[] indices;

                        if ((indices = decodeLzw(compressed.toByteArray(), minCodeSize, width * height)) != null)
                        {
                            if (interlaced)
                            {
                                indices = deinterlace(indices, width, height);
                            }

                            byte[] rgb = new byte[width * height * 3];
                            byte[] alpha = transparentIndex >= 0 ? new byte[width * height] : null;
                            boolean transparent = false;

                            for (int i = 0; i < width * height; i++)
                            {
                                int index;

                                if ((index = indices[i] & 0xff) >= colorCount)
                                {
                                    index = 0;
                                }

                                int entry;

                                if ((entry = tableOffset + index * 3) + 2 < data.length)
                                {
                                    rgb[i * 3] = data[entry];
                                    rgb[i * 3 + 1] = data[entry + 1];
                                    rgb[i * 3 + 2] = data[entry + 2];
                                }

                                if (alpha != null)
                                {
                                    if (index == transparentIndex)
                                    {
                                        alpha[i] = 0;
                                        transparent = true;
                                    }
                                    else
                                    {
                                        alpha[i] = -1;
                                    }
                                }
                            }

                            if (!transparent)
                            {
                                alpha = null;
                            }

                            DecodedImage image = new DecodedImage();
                            image.width = width;
                            image.height = height;
                            image.pixels = rgb;
                            image.alphaPixels = alpha;
                            return image;
                        }

                        return null;
                    }
                }

                break;
            }

            // Extension block
            if (pos >= data.length)
            {
                break;
            }

            int label = data[pos++] & 0xff;

            // Graphic control extension carries the transparent color index
            if (label == 249 && pos + 5 < data.length)
            {
                int blockSize = data[pos] & 0xff;

                if ((data[pos + 1] & 1) != 0)
                {
                    transparentIndex = data[pos + 4] & 0xff;
                }

                pos += blockSize + 1;
            }

            // Skip the remaining data sub-blocks
            for (; pos < data.length && (data[pos] & 0xff) != 0; pos += (data[pos] & 0xff) + 1)
            {
            }
        }

        return null;
    }
}
