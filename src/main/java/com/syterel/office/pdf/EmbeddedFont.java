package com.syterel.office.pdf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A TrueType font registered for embedding, together with the glyphs used from it
 * and the PDF objects that describe it.
 * 
 */

public class EmbeddedFont {

	/** The number of PDF objects a single embedded font occupies. */
	public static final int OBJECT_COUNT = 5;

	private TrueTypeFont font;
	private String resourceName;
	private String baseFontName;
	/**
	 * TreeMap keeps glyph ids in ascending order, so the /W array and the bfchar blocks come out
	 * sorted by glyph id.
	 */
	private TreeMap<Integer, Integer> usedGlyphs = new TreeMap<Integer, Integer>(); // glyph id -> code point

	EmbeddedFont(TrueTypeFont font, String resourceName) {
		this.font = font;
		this.resourceName = resourceName;

		// Builds the BaseFont name from printable ASCII only, dropping PDF delimiters, '%' and
		// '#', so the name can follow '/' without escaping. For example, "Times New Roman" in bold
		// gives "TimesNewRoman,Bold".
		StringBuilder ps = new StringBuilder();
		String family = font.getFamilyName();
		for (int i = 0; i < family.length(); i++) {
			char c = family.charAt(i);
			if (c > 0x20 && c < 0x7F && c != '(' && c != ')' && c != '<' && c != '>' && c != '[' && c != ']'
					&& c != '{' && c != '}' && c != '/' && c != '%' && c != '#') {
				ps.append(c);
			}
		}
		// A family with no usable characters still gets a non-empty name.
		if (ps.length() == 0) {
			ps.append("EmbeddedFont");
		}
		if (font.isBold() && font.isItalic()) {
			ps.append(",BoldItalic");
		} else if (font.isBold()) {
			ps.append(",Bold");
		} else if (font.isItalic()) {
			ps.append(",Italic");
		}
		baseFontName = ps.toString();
	}

	/**
	 * The resource name for this font.
	 */
	public String getResourceName() {
		return resourceName;
	}

	/**
	 * The parsed font program behind this embedding.
	 */
	public TrueTypeFont getFont() {
		return font;
	}

	/**
	 * Encodes text for this font: each character becomes a 4-hex-digit glyph id,
	 * matching the Identity-H encoding. Every used glyph is recorded so that the
	 * widths and the ToUnicode map can be written when the objects are built.
	 * 
	 * @param text the text to encode
	 * @return the hex-encoded glyph string
	 */
	public String encode(String text) {
		StringBuilder sb = new StringBuilder(text.length() * 4);
		// Steps by code point, not by char, so a surrogate pair yields one glyph code rather than
		// two.
		for (int i = 0; i < text.length();) {
			int codePoint = text.codePointAt(i);
			i += Character.charCount(codePoint);
			int gid = font.getGlyphId(codePoint);
			// The first code point seen for a glyph wins. If two characters share a glyph,
			// ToUnicode reports the first one.
			if (!usedGlyphs.containsKey(gid)) {
				usedGlyphs.put(gid, codePoint);
			}
			// Identity-H codes are two bytes, written as four hex digits per glyph.
			sb.append(toHex4(gid));
		}
		return sb.toString();
	}

	/**
	 * Advance width of the whole string at a given size, in points.
	 */
	public double getStringWidth(String text, double fontSize) {
		long total = 0;
		for (int i = 0; i < text.length();) {
			int codePoint = text.codePointAt(i);
			i += Character.charCount(codePoint);
			total += font.getAdvanceWidth1000(font.getGlyphId(codePoint));
		}
		// Widths are in 1/1000 em: a total of 2500 at 12 pt gives 30.0 points.
		return total * fontSize / 1000.0;
	}

	/**
	 * Advance width of one character at a given size, in points.
	 */
	public double getCharWidth(char c, double fontSize) {
		// This takes a single UTF-16 unit, so supplementary characters must go through
		// getStringWidth.
		return font.getAdvanceWidth1000(font.getGlyphId(c)) * fontSize / 1000.0;
	}

	/**
	 * Builds the set of PDF objects for this embedded font. Object numbers are
	 * allocated by the caller:
	 * 
	 * <pre>
	 *   firstObjectId        Type0 font dictionary
	 *   firstObjectId + 1    CIDFontType2 (with /W widths)
	 *   firstObjectId + 2    FontDescriptor
	 *   firstObjectId + 3    FontFile2 (TrueType font program stream)
	 *   firstObjectId + 4    ToUnicode CMap
	 * </pre>
	 * 
	 * @param firstObjectId the object number of the Type0 font dictionary
	 * @param compress      true to Flate-compress the font file and ToUnicode
	 *                      streams
	 */
	public byte[][] buildObjects(int firstObjectId, boolean compress) throws IOException {
		// The caller must reserve OBJECT_COUNT consecutive numbers starting at firstObjectId,
		// because the cross references below assume that layout. Call this after all encode calls:
		// /W and ToUnicode list only the glyphs recorded so far.
		int type0Id = firstObjectId;
		int cidFontId = firstObjectId + 1;
		int descriptorId = firstObjectId + 2;
		int fontFileId = firstObjectId + 3;
		int toUnicodeId = firstObjectId + 4;

		byte[][] objects = new byte[OBJECT_COUNT][];
		StringBuilder sb;

		// Type0 composite font.
		sb = new StringBuilder();
		sb.append(type0Id).append(" 0 obj\n");
		sb.append("<< /Type /Font /Subtype /Type0 /BaseFont /").append(baseFontName);
		sb.append(" /Encoding /Identity-H /DescendantFonts [").append(cidFontId).append(" 0 R]");
		sb.append(" /ToUnicode ").append(toUnicodeId).append(" 0 R >>\nendobj\n");
		objects[0] = sb.toString().getBytes("ISO-8859-1");

		// CIDFontType2 with identity CID->GID mapping and a W array.
		sb = new StringBuilder();
		sb.append(cidFontId).append(" 0 obj\n");
		sb.append("<< /Type /Font /Subtype /CIDFontType2 /BaseFont /").append(baseFontName).append("\n");
		sb.append("/CIDSystemInfo << /Registry (Adobe) /Ordering (Identity) /Supplement 0 >>\n");
		sb.append("/FontDescriptor ").append(descriptorId).append(" 0 R\n");
		sb.append("/CIDToGIDMap /Identity\n");
		sb.append("/DW 1000\n");
		sb.append("/W [");
		// Each used glyph gets its own "gid [width]" entry. Unlisted glyphs fall back to /DW 1000.
		for (Map.Entry<Integer, Integer> entry : usedGlyphs.entrySet()) {
			int gid = entry.getKey();
			sb.append(gid).append(" [").append(font.getAdvanceWidth1000(gid)).append("] ");
		}
		sb.append("]\n>>\nendobj\n");
		objects[1] = sb.toString().getBytes("ISO-8859-1");

		// Font descriptor.
		int flags = 4; // bit 3 (value 4): symbolic
		if (font.isFixedPitch()) {
			flags |= 1;
		}
		if (font.getItalicAngle() != 0) {
			flags |= 64;
		} else if (font.isItalic()) {
			flags |= 64;
		}
		int[] bbox = font.getBBox1000();
		sb = new StringBuilder();
		sb.append(descriptorId).append(" 0 obj\n");
		sb.append("<< /Type /FontDescriptor /FontName /").append(baseFontName).append("\n");
		sb.append("/Flags ").append(flags).append("\n");
		sb.append("/FontBBox [").append(bbox[0]).append(" ").append(bbox[1]).append(" ").append(bbox[2]).append(" ")
				.append(bbox[3]).append("]\n");
		// The angle is truncated toward zero, so -12.5 is written as -12.
		sb.append("/ItalicAngle ").append((int) font.getItalicAngle()).append("\n");
		sb.append("/Ascent ").append(font.getAscent1000()).append("\n");
		sb.append("/Descent ").append(font.getDescent1000()).append("\n");
		sb.append("/CapHeight ").append(font.getCapHeight1000()).append("\n");
		// StemV is a fixed value chosen by weight, not one measured from the font.
		sb.append("/StemV ").append(font.isBold() ? 140 : 80).append("\n");
		sb.append("/FontFile2 ").append(fontFileId).append(" 0 R\n");
		sb.append(">>\nendobj\n");
		objects[2] = sb.toString().getBytes("ISO-8859-1");

		// Font file (the full font program).
		byte[] fontData = font.getData();
		byte[] streamData = compress ? PdfFlate.compress(fontData) : fontData;
		ByteArrayOutputStream out = new ByteArrayOutputStream(streamData.length + 200);
		sb = new StringBuilder();
		sb.append(fontFileId).append(" 0 obj\n");
		sb.append("<< /Length ").append(streamData.length);
		if (compress) {
			sb.append(" /Filter /FlateDecode");
		}
		// /Length is the stored size, which may be compressed. /Length1 is always the uncompressed
		// font program size.
		sb.append(" /Length1 ").append(fontData.length).append(" >>\nstream\n");
		out.write(sb.toString().getBytes("ISO-8859-1"));
		out.write(streamData);
		out.write("\nendstream\nendobj\n".getBytes("ISO-8859-1"));
		objects[3] = out.toByteArray();

		// ToUnicode CMap - lets text be copied from the rendered PDF.
		byte[] cmapData = buildToUnicode().getBytes("ISO-8859-1");
		byte[] cmapStream = compress ? PdfFlate.compress(cmapData) : cmapData;
		out = new ByteArrayOutputStream(cmapStream.length + 100);
		sb = new StringBuilder();
		sb.append(toUnicodeId).append(" 0 obj\n");
		sb.append("<< /Length ").append(cmapStream.length);
		if (compress) {
			sb.append(" /Filter /FlateDecode");
		}
		sb.append(" >>\nstream\n");
		out.write(sb.toString().getBytes("ISO-8859-1"));
		out.write(cmapStream);
		out.write("\nendstream\nendobj\n".getBytes("ISO-8859-1"));
		objects[4] = out.toByteArray();

		return objects;
	}

	private String buildToUnicode() {
		StringBuilder sb = new StringBuilder();
		sb.append("/CIDInit /ProcSet findresource begin\n");
		sb.append("12 dict begin\n");
		sb.append("begincmap\n");
		sb.append("/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def\n");
		sb.append("/CMapName /Adobe-Identity-UCS def\n");
		sb.append("/CMapType 2 def\n");
		sb.append("1 begincodespacerange\n<0000> <FFFF>\nendcodespacerange\n");
		// bfchar entries must be split into blocks of at most 100.
		List<Map.Entry<Integer, Integer>> entries = new ArrayList<Map.Entry<Integer, Integer>>(
				usedGlyphs.entrySet());
		for (int index = 0; index < entries.size(); index += 100) {
			// Blocks hold at most 100 entries: 250 glyphs give blocks of 100, 100 and 50. An empty
			// usedGlyphs writes no block.
			int blockSize = Math.min(100, entries.size() - index);
			sb.append(blockSize).append(" beginbfchar\n");
			for (int i = 0; i < blockSize; i++) {
				Map.Entry<Integer, Integer> entry = entries.get(index + i);
				sb.append("<").append(toHex4(entry.getKey())).append("> <");
				int codePoint = entry.getValue();
				// Code points above U+FFFF are written as a UTF-16 surrogate pair. For example,
				// U+1F600 becomes D83DDE00.
				if (codePoint > 0xFFFF) {
					int v = codePoint - 0x10000;
					sb.append(toHex4(0xD800 + (v >> 10)));
					sb.append(toHex4(0xDC00 + (v & 0x3FF)));
				} else {
					sb.append(toHex4(codePoint));
				}
				sb.append(">\n");
			}
			sb.append("endbfchar\n");
		}
		sb.append("endcmap\n");
		sb.append("CMapName currentdict /CMap defineresource pop\n");
		sb.append("end\nend\n");
		return sb.toString();
	}

	private static String toHex4(int value) {
		// Keeps the low 16 bits and left-pads with zeros, so 0x41 becomes "0041".
		String hex = Integer.toHexString(value & 0xFFFF).toUpperCase();
		while (hex.length() < 4) {
			hex = "0" + hex;
		}
		return hex;
	}
}
