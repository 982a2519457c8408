package com.syterel.office.word;
import com.syterel.office.word.tables.Cell;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

final class DocumentWriter {

	static final class RunFormat {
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

		/**
		 * Every field must be copied here. A field added to the class without a line here resets
		 * to its default in copies.
		 */
		final RunFormat copy() {
			RunFormat c = new RunFormat();
			c.fontSize = fontSize;
			c.bold = bold;
			c.color = color;
			c.fontName = fontName;
			c.color2 = color2;
			c.italic = italic;
			c.underline = underline;
			c.strike = strike;
			c.highlight = highlight;
			c.backgroundColor = backgroundColor;
			c.caps = caps;
			c.smallCaps = smallCaps;
			c.underlineColor = underlineColor;
			c.hidden = hidden;
			c.doubleStrike = doubleStrike;
			c.outline = outline;
			c.emboss = emboss;
			c.doubleStrike2 = doubleStrike2;
			c.imprint = imprint;
			c.noProof = noProof;
			return c;
		}
	}

	static final class Annotation {
		double left, bottom, right, bottom2;
		String color;
	}

	static final class TextLine {
		int index;
		double x;
		double y;
		String text;
		double fontSize;
		String fontName;
		GlyphMap encoding;
	}

	static final class FontSpec {
		String label;
		double indent, after;
	}

	// A TrueType font, read from a single font file or from one face of a
	// TrueType collection. CFF-based OpenType is not read.
	static final class TrueTypeFont {
		byte[] data;
		private int unitsPerEm = 1000;
		String fontName = "Embedded";
		int typoAscender = 800, typoDescender = -200;
		int capHeight = 700;
		int xMin, yMin, xMax, yMax;
		private int[] advanceWidths;  // indexed by glyph id, in font units
		private int numGlyphs;
		int weight = 400;             // usWeightClass
		int italicAngle;              // post.italicAngle (0 upright)
		boolean fixedPitch;           // post.isFixedPitch
		private Map<Integer, Integer> cmap; // code point -> glyph id

		private static int readInt32(byte[] d, int o) {
			return ((d[o] & 0xFF) << 24) | ((d[o + 1] & 0xFF) << 16)
					| ((d[o + 2] & 0xFF) << 8) | (d[o + 3] & 0xFF);
		}
		private static int readUInt16(byte[] d, int o) {
			return ((d[o] & 0xFF) << 8) | (d[o + 1] & 0xFF);
		}
		private static int readInt16(byte[] d, int o) {
			int v = ((d[o] & 0xFF) << 8) | (d[o + 1] & 0xFF);
			// Turns the unsigned 16-bit value into a signed one. For example, 0xFFFF gives -1.
			return v >= 0x8000 ? v - 0x10000 : v;
		}

		private static boolean isCollection(byte[] d) {
			if (d == null || d.length < 12) {
				return false;
			}
			int tag = readInt32(d, 0);
			return tag == 0x74746366; // 'ttcf'
		}

		static int countFonts(byte[] d) {
			if (isCollection(d)) {
				int n = readInt32(d, 8);
				// A collection reporting zero faces or 1000 or more faces counts as 0.
				return n > 0 && n < 1000 ? n : 0;
			}
			// A single font counts as one face only when it holds at least a 12-byte header.
			return d != null && d.length >= 12 ? 1 : 0;
		}

		// File offset of the face's sfnt header: 0 for a single font, the
		// offset listed in the collection header for a collection.
		private static int fontOffset(byte[] d, int faceIndex) {
			if (!isCollection(d)) {
				// A single font has only face 0. Any other index, or one outside the collection,
				// gives -1.
				return faceIndex == 0 ? 0 : -1;
			}
			int n = readInt32(d, 8);
			if (faceIndex < 0 || faceIndex >= n) {
				return -1;
			}
			int entry = 12 + faceIndex * 4;
			return entry + 4 > d.length ? -1 : readInt32(d, entry);
		}

		// Table tags mapped to their offsets, for the sfnt header at the
		// given offset.
		private static Map<String, Integer> readTableDirectory(byte[] d, int offset) {
			if (d == null || offset < 0 || offset + 12 > d.length) {
				return null;
			}
			int version = readInt32(d, offset);
			if (version == 0x4F54544F) { // 'OTTO' — CFF, not supported
				return null;
			}
			if (version != 0x00010000 && version != 0x74727565) { // not sfnt
				return null;
			}
			int numTables = readUInt16(d, offset + 4);
			Map<String, Integer> map = new HashMap<>();
			int pos = offset + 12;
			// Each directory record is 16 bytes, with the tag at +0 and the offset at +8. A
			// truncated directory stops early, and offsets past the end of the file are dropped.
			for (int i = 0; i < numTables && pos + 16 <= d.length; i++, pos += 16) {
				String tag = new String(d, pos, 4, java.nio.charset.StandardCharsets.US_ASCII);
				int tableOffset = readInt32(d, pos + 8);
				if (tableOffset >= 0 && tableOffset <= d.length) {
					map.put(tag, tableOffset);
				}
			}
			return map;
		}

		// Reads the family names and the macStyle bold/italic flags of one
		// face, without reading metrics or repacking. faceIndex selects a
		// face in a collection; null when the face cannot be read or has no
		// names.
		static TextBlock readFontNames(byte[] d, int faceIndex) {
			TextBlock block = new TextBlock();
			block.lines = new ArrayList<>();
			block.bold = false;
			block.italic = false;
			int offset = fontOffset(d, faceIndex);
			if (offset < 0) {
				return null;
			}
			Map<String, Integer> dir = readTableDirectory(d, offset);
			if (dir == null || !dir.containsKey("name") || !dir.containsKey("glyf")) {
				return null; // not TrueType, or the name or glyf table is absent
			}
			Integer head = dir.get("head");
			// macStyle sits at head+44. Without a readable head table, both flags stay false.
			if (head != null && head + 46 <= d.length) {
				int macStyle = readUInt16(d, head + 44);
				block.bold = (macStyle & 0x0001) != 0;
				block.italic = (macStyle & 0x0002) != 0;
			}
			readNameRecords(d, dir.get("name"), block.lines);
			return block.lines.size() > 0 ? block : null;
		}

		// Appends nameID 1 (family) / 16 (typographic family) entries.
		private static void readNameRecords(byte[] d, int nameOffset, List<String> lines) {
			if (nameOffset + 6 > d.length) {
				return;
			}
			int count = readUInt16(d, nameOffset + 2);
			int storage = nameOffset + readUInt16(d, nameOffset + 4);
			// Records from every platform are read. A name already collected is skipped, so each
			// family name appears once.
			for (int i = 0; i < count; i++) {
				int r = nameOffset + 6 + i * 12;
				if (r + 12 > d.length) {
					break;
				}
				int platform = readUInt16(d, r);
				int nameId = readUInt16(d, r + 6);
				if (nameId != 1 && nameId != 16) {
					continue;
				}
				int length = readUInt16(d, r + 8);
				int stringOffset = storage + readUInt16(d, r + 10);
				if (stringOffset + length > d.length || length <= 0) {
					continue;
				}
				String text = decodeName(d, stringOffset, length, platform);
				if (text != null && text.length() > 0 && !lines.contains(text)) {
					lines.add(text);
				}
			}
		}

		private static String decodeName(byte[] d, int offset, int length, int platform) {
			try {
				// Macintosh names are decoded as ISO-8859-1. Names from every other platform are
				// decoded as UTF-16BE.
				if (platform == 1) { // Macintosh
					return new String(d, offset, length,
							java.nio.charset.StandardCharsets.ISO_8859_1);
				}
				return new String(d, offset, length, java.nio.charset.StandardCharsets.UTF_16BE);
			} catch (Exception ex) {
				return null;
			}
		}

		// faceIndex selects a collection member (ignored for a single font).
		static TrueTypeFont load(byte[] original, int faceIndex) {
			byte[] d;
			// A collection member's table offsets are relative to the whole file, so the member is
			// copied into its own sfnt starting at offset 0.
			if (isCollection(original)) {
				int offset = fontOffset(original, faceIndex);
				if (offset < 0 || offset + 12 > original.length) {
					return null;
				}
				// extract the collection member into a standalone sfnt,
				// repacking its tables at the new offsets with fresh checksums
				int numTables = readUInt16(original, offset + 4);
				if (numTables <= 0 || numTables > 200) {
					return null;
				}
				String[] tags = new String[numTables];
				int[] srcOffsets = new int[numTables];
				int[] lengths = new int[numTables];
				int dirPos = offset + 12;
				for (int i = 0; i < numTables; i++, dirPos += 16) {
					if (dirPos + 16 > original.length) {
						return null;
					}
					tags[i] = new String(original, dirPos, 4,
							java.nio.charset.StandardCharsets.US_ASCII);
					srcOffsets[i] = readInt32(original, dirPos + 8);
					lengths[i] = readInt32(original, dirPos + 12);
					// The bound is written as a subtraction so that offset + length cannot
					// overflow int.
					if (srcOffsets[i] < 0 || lengths[i] < 0
							|| srcOffsets[i] > original.length - lengths[i]) {
						return null;
					}
				}
				Integer[] order = new Integer[numTables];
				for (int i = 0; i < numTables; i++) {
					order[i] = i;
				}
				java.util.Arrays.sort(order, new java.util.Comparator<Integer>() {
					@Override
					public int compare(Integer a, Integer b) {
						return tags[a].compareTo(tags[b]);
					}
				});
				// The packed tables follow the directory in tag order, each starting on a 4-byte
				// boundary. For example, a 10-byte table takes 12 bytes, so the next one starts 12
				// bytes later.
				int headerSize = 12 + numTables * 16;
				int[] destOffsets = new int[numTables];
				int totalSize = headerSize;
				for (int i = 0; i < numTables; i++) {
					destOffsets[order[i]] = totalSize;
					totalSize += (lengths[order[i]] + 3) & ~3;
				}
				byte[] packed = new byte[totalSize];
				int entrySelector = 0;
				int searchRange = 16;
				// searchRange is the largest power of two not above numTables, times 16. With 10
				// tables: 160 bytes, searchRange 128, entrySelector 3, and rangeShift (offset 10)
				// is 160 - 128 = 32.
				while (searchRange << 1 <= numTables * 16) {
					searchRange <<= 1;
					entrySelector++;
				}
				writeInt32(packed, 0, 0x00010000);
				writeInt16(packed, 4, numTables);
				writeInt16(packed, 6, searchRange);
				writeInt16(packed, 8, entrySelector);
				writeInt16(packed, 10, numTables * 16 - searchRange);
				int recordPos = 12;
				// Records are written in sorted tag order, so the new directory is sorted by tag.
				for (int r = 0; r < numTables; r++) {
					int src = order[r];
					System.arraycopy(original, srcOffsets[src], packed, destOffsets[src],
							lengths[src]);
					// checkSumAdjustment is cleared before the head checksum is taken, so the
					// copied value does not enter the sum.
					if (tags[src].equals("head") && lengths[src] >= 12) {
						writeInt32(packed, destOffsets[src] + 8, 0); // checkSumAdjustment
					}
					int padded = (lengths[src] + 3) & ~3;
					System.arraycopy(tags[src].getBytes(java.nio.charset.StandardCharsets.US_ASCII),
							0, packed, recordPos, 4);
					// The padded length is summed. The padding bytes of a new array are zero and
					// stay inside the array because totalSize counts padded lengths.
					writeInt32(packed, recordPos + 4, checksum(packed, destOffsets[src], padded));
					writeInt32(packed, recordPos + 8, destOffsets[src]);
					writeInt32(packed, recordPos + 12, lengths[src]);
					recordPos += 16;
				}
				d = packed;
			} else {
				d = original;
			}
			Map<String, Integer> dir = readTableDirectory(d, 0);
			if (dir == null || !dir.containsKey("glyf") || !dir.containsKey("head")
					|| !dir.containsKey("hhea") || !dir.containsKey("hmtx")
					|| !dir.containsKey("maxp") || !dir.containsKey("cmap")) {
				return null; // OpenType/CFF or incomplete: cannot embed
			}
			int head = dir.get("head");
			int hhea = dir.get("hhea");
			int maxp = dir.get("maxp");
			if (head + 44 > d.length || hhea + 36 > d.length || maxp + 6 > d.length) {
				return null; // truncated tables
			}
			TrueTypeFont f = new TrueTypeFont();
			f.data = d;
			// unitsPerEm is unsigned, so only 0 needs the fallback.
			f.unitsPerEm = readUInt16(d, head + 18);
			if (f.unitsPerEm <= 0) {
				f.unitsPerEm = 1000;
			}
			f.xMin = readInt16(d, head + 36);
			f.yMin = readInt16(d, head + 38);
			f.xMax = readInt16(d, head + 40);
			f.yMax = readInt16(d, head + 42);

			f.numGlyphs = readUInt16(d, maxp + 4);

			f.typoAscender = readInt16(d, hhea + 4);
			f.typoDescender = readInt16(d, hhea + 6);
			// numberOfHMetrics, at hhea+34, gives how many glyphs have their own hmtx entry.
			int numHMetrics = readUInt16(d, hhea + 34);
			readHorizontalMetrics(f, d, dir.get("hmtx"), numHMetrics);

			// weight, typo metrics and cap height from OS/2 when present
			if (dir.containsKey("OS/2")) {
				int os2 = dir.get("OS/2");
				// OS/2 is read only when at least 96 bytes are present. A zero typo value keeps
				// the hhea value.
				if (os2 + 96 <= d.length) {
					int version = readUInt16(d, os2);
					f.weight = readUInt16(d, os2 + 4);
					int typoAsc = readInt16(d, os2 + 68);
					int typoDesc = readInt16(d, os2 + 70);
					if (typoAsc != 0) {
						f.typoAscender = typoAsc;
					}
					if (typoDesc != 0) {
						f.typoDescender = typoDesc;
					}
					if (version >= 2 && os2 + 90 <= d.length) {
						int capH = readInt16(d, os2 + 88);
						if (capH != 0) {
							f.capHeight = capH;
						}
					}
				}
			}

			// italic angle and pitch from the post table
			if (dir.containsKey("post")) {
				int post = dir.get("post");
				if (post + 16 <= d.length) {
					f.italicAngle = readInt16(d, post + 4); // 16.16 fixed, integer part
					f.fixedPitch = readInt32(d, post + 12) != 0;
				}
			}

			if (dir.containsKey("name")) {
				f.fontName = readPostScriptName(d, dir.get("name"));
			}

			f.cmap = readCmap(d, dir.get("cmap"));
			// A font with no usable cmap subtable or no mapped characters is rejected.
			if (f.cmap == null || f.cmap.size() == 0) {
				return null;
			}
			return f;
		}

		private static void writeInt32(byte[] d, int o, int v) {
			d[o] = (byte) (v >> 24);
			d[o + 1] = (byte) (v >> 16);
			d[o + 2] = (byte) (v >> 8);
			d[o + 3] = (byte) v;
		}

		private static void writeInt16(byte[] d, int o, int v) {
			d[o] = (byte) (v >> 8);
			d[o + 1] = (byte) v;
		}

		/**
		 * Sums big-endian 32-bit words, wrapping on int overflow. length must be a multiple of 4
		 * and lie within d.
		 */
		private static int checksum(byte[] d, int offset, int length) {
			int sum = 0;
			for (int i = 0; i < length; i += 4) {
				sum += readInt32(d, offset + i);
			}
			return sum;
		}

		private static void readHorizontalMetrics(TrueTypeFont f, byte[] d, int hmtx, int numHMetrics) {
			// The array has at least one entry, so advanceWidth(0) stays in range when maxp
			// reports no glyphs.
			f.advanceWidths = new int[Math.max(1, f.numGlyphs)];
			int lastWidth = f.unitsPerEm;
			for (int gid = 0; gid < f.numGlyphs; gid++) {
				// Glyphs past numHMetrics, or past a truncated hmtx, repeat the last advance read.
				// If no advance was read, unitsPerEm is used.
				if (gid < numHMetrics && hmtx + gid * 4 + 2 <= d.length) {
					lastWidth = readUInt16(d, hmtx + gid * 4);
				}
				f.advanceWidths[gid] = lastWidth;
			}
		}

		private static String readPostScriptName(byte[] d, int name) {
			if (name + 6 > d.length) {
				return "Embedded";
			}
			int count = readUInt16(d, name + 2);
			int storage = name + readUInt16(d, name + 4);
			for (int i = 0; i < count; i++) {
				int r = name + 6 + i * 12;
				if (r + 12 > d.length) {
					break;
				}
				int platform = readUInt16(d, r);
				int nameId = readUInt16(d, r + 6);
				if (nameId != 6) {
					continue;
				}
				int length = readUInt16(d, r + 8);
				int offset = storage + readUInt16(d, r + 10);
				if (offset + length > d.length || length <= 0) {
					continue;
				}
				String raw = decodeName(d, offset, length, platform);
				if (raw == null || raw.length() == 0) {
					continue;
				}
				// PostScript name: printable ASCII without spaces or delimiters
				StringBuilder sb = new StringBuilder();
				for (int k = 0; k < raw.length(); k++) {
					char c = raw.charAt(k);
					// Only the first nameID 6 record that decodes is used. If filtering leaves it
					// empty, "Embedded" is returned without trying later records.
					if (c > 0x20 && c < 0x7F && "()<>[]{}/%#".indexOf(c) < 0) {
						sb.append(c);
					}
				}
				if (sb.length() > 0) {
					return sb.toString();
				}
				return "Embedded";
			}
			return "Embedded";
		}

		// Picks the best subtable: Windows full Unicode (3,10), Windows
		// BMP (3,1), Unicode (0,*), Windows symbol (3,0), Mac Roman (1,0).
		private static Map<Integer, Integer> readCmap(byte[] d, int cmap) {
			if (cmap + 4 > d.length) {
				return null;
			}
			int numSubtables = readUInt16(d, cmap + 2);
			int best = -1;
			int bestScore = -1;
			for (int i = 0; i < numSubtables; i++) {
				int r = cmap + 4 + i * 8;
				if (r + 8 > d.length) {
					break;
				}
				int platform = readUInt16(d, r);
				int encoding = readUInt16(d, r + 2);
				int offset = cmap + readInt32(d, r + 4);
				int score;
				if (platform == 3 && encoding == 10) {
					score = 5;
				} else if (platform == 3 && encoding == 1) {
					score = 4;
				} else if (platform == 0) {
					score = 3;
				} else if (platform == 3 && encoding == 0) {
					score = 2;
				} else if (platform == 1 && encoding == 0) {
					score = 1;
				} else {
					score = 0;
				}
				// The strict comparison means that, on a tie, the first subtable listed wins.
				if (score > bestScore) {
					bestScore = score;
					best = offset;
				}
			}
			if (best < 0) {
				return null;
			}
			int off = best;
			if (off < 0 || off + 2 > d.length) {
				return null;
			}
			int format = readUInt16(d, off);
			Map<Integer, Integer> map = new HashMap<>();
			if (format == 0) {
				// The format 0 glyph array is 256 single bytes starting 6 bytes into the subtable.
				for (int c = 0; c < 256 && off + 6 + c < d.length; c++) {
					map.put(c, d[off + 6 + c] & 0xFF);
				}
			} else if (format == 4) {
				if (off + 14 > d.length) {
					return null;
				}
				int segX2 = readUInt16(d, off + 6);
				int seg = segX2 / 2;
				int endCodes = off + 14;
				// A 2-byte reserved field sits between the endCode and startCode arrays.
				int startCodes = endCodes + segX2 + 2;
				int deltas = startCodes + segX2;
				int offsets = deltas + segX2;
				if (offsets + seg * 2 > d.length) {
					return null;
				}
				for (int s = 0; s < seg; s++) {
					int endC = readUInt16(d, endCodes + s * 2);
					int startC = readUInt16(d, startCodes + s * 2);
					int delta = readUInt16(d, deltas + s * 2);
					int rangeOffset = readUInt16(d, offsets + s * 2);
					// A segment starting at 0xFFFF holds no real characters and is skipped.
					if (startC == 0xFFFF) continue;
					for (int c = startC; c <= endC; c++) {
						int gid;
						if (rangeOffset == 0) {
							// delta is read unsigned, but adding it modulo 65536 gives the same
							// glyph as signed arithmetic.
							gid = (c + delta) & 0xFFFF;
						} else {
							// idRangeOffset counts bytes from its own slot in the idRangeOffset
							// array, not from the table start.
							int glyphPos = offsets + s * 2 + rangeOffset + (c - startC) * 2;
							if (glyphPos + 2 > d.length) continue;
							gid = readUInt16(d, glyphPos);
							if (gid != 0) {
								gid = (gid + delta) & 0xFFFF;
							}
						}
						// Glyph 0 is never stored, so a lookup miss and a mapping to 0 both yield
						// 0 in glyphIndex.
						if (gid != 0) {
							map.put(c, gid);
						}
					}
				}
			} else if (format == 6) {
				if (off + 10 > d.length) {
					return null;
				}
				int firstCode = readUInt16(d, off + 6);
				int entryCount = readUInt16(d, off + 8);
				for (int i = 0; i < entryCount; i++) {
					int pos = off + 10 + i * 2;
					if (pos + 2 > d.length) break;
					// Glyph ids from format 6 are stored as-is, including 0.
					map.put(firstCode + i, readUInt16(d, pos));
				}
			} else if (format == 12) {
				if (off + 16 > d.length) {
					return null;
				}
				int nGroups = readInt32(d, off + 12);
				for (int g = 0; g < nGroups; g++) {
					int pos = off + 16 + g * 12;
					if (pos + 12 > d.length) break;
					int startC = readInt32(d, pos);
					int endC = readInt32(d, pos + 4);
					int startGid = readInt32(d, pos + 8);
					// Only BMP code points are kept because glyphIndex looks up a char. A group
					// with a negative start is clipped to 0.
					for (int c = Math.max(startC, 0); c <= endC && c <= 0xFFFF; c++) {
						map.put(c, startGid + (c - startC));
					}
				}
			} else {
				return null;
			}
			return map;
		}

		final int glyphIndex(char c) {
			// Unmapped characters give glyph 0.
			Integer gid = cmap.get((int) c);
			return gid != null ? gid : 0;
		}

		final int advanceWidth(int gid) {
			if (advanceWidths == null || advanceWidths.length == 0) {
				return 500;
			}
			if (gid < 0 || gid >= advanceWidths.length) {
				gid = 0;
			}
			// Scales the advance to 1000 units per em. For example, 1024 in a 2048-unit font gives
			// 500. An out-of-range gid takes glyph 0's width.
			return (int) Math.rint(advanceWidths[gid] * 1000.0 / unitsPerEm);
		}

		final int toThousandths(int value) {
			// Example: a value of 1638 in a 2048-unit font gives rint(799.8) = 800.
			return (int) Math.rint(value * 1000.0 / unitsPerEm);
		}
	}

	final static class GlyphMap {
		TrueTypeFont font;
		String fontName;
		int ascent, descent, capHeight, flags, weight;
		SortedMap<Integer, Integer> charMap = new TreeMap<>();

		final int encode(char c) {
			// Line breaks and tabs are encoded as spaces.
			if (c == '\r' || c == '\n' || c == '\t') {
				c = ' ';
			}
			int gid = font.glyphIndex(c);
			// Maps glyph back to character. When two characters share a glyph, the last one
			// encoded wins.
			charMap.put(gid, (int) c);
			return gid;
		}

		final double charWidth(char c) {
			return font.advanceWidth(font.glyphIndex(c == '\r' || c == '\n' || c == '\t' ? ' ' : c));
		}
	}

	static final class ImageData {
		int width;
		int height;
		boolean hasAlpha;
		byte[] data;
		byte[] alphaPixels;
		int bitsPerComponent;
		int colorCount;
		String colorSpace = "DeviceRGB";
	}

	// A stack of text buffers; peek() returns the newest one, or null when
	// the stack is empty.
	static final class RunStack {
		List<TextBuffer> items = new ArrayList<>();

		final TextBuffer peek() {
			return items.size() > 0 ? items.get(items.size() - 1) : null;
		}
	}

	static final class TextBuffer {
		StringBuilder text = new StringBuilder();
		boolean pendingSpace;
		boolean pendingBreak;
	}

	static final class NoteEntry {
		String name;
		String text;
		double height;
		NoteEntry(String name, String text) {
			this.name = name;
			this.text = text;
		}
	}

	static final class Bookmark {
		String name;
		int index;
		boolean bold;
		boolean italic;
	}

	final static class CellLayout {
		Cell cell;
		int columnIndex;
		int colSpan = 1;
		int rowSpan = 1;
		boolean isMerged;
		double width;
	}

	private final WordDocument document;

	private FontProvider context;

	static final class TextBlock {
		List<String> lines;
		boolean bold;
		boolean italic;
	}

	static final class LineMetrics {
		double width;
		int lineCount;
	}
}
