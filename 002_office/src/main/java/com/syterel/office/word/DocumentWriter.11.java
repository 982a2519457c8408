package com.syterel.office.word;

import com.syterel.office.word.tables.Cell;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

final class DocumentWriter {

	private final WordDocument document;
	private DocumentContent context;
	
	static final class PdfDocument {
		List<PageContent> pages = new ArrayList<PageContent>();
		/**
		 * These entries become the outline items written in write, and level sets their nesting.
		 */
		List<FontEntry> fonts;
		private List<ImageData> images = new ArrayList<ImageData>();
		private Map<byte[], Integer> imageIds = new HashMap<byte[], Integer>();
		String author;
		String creator;
		String producer;
		String subject;
		String title;
		DocumentContent content;

		// Standard PDF font base names; page Resources map /F1../F12 to objects 1..12.
		private static final String[] STANDARD_FONTS = new String[] {
			"Helvetica", "Helvetica-Bold", "Helvetica-Oblique", "Helvetica-BoldOblique",
			"Times-Roman", "Times-Bold", "Times-Italic", "Times-BoldItalic",
			"Courier", "Courier-Bold", "Courier-Oblique", "Courier-BoldOblique" };

		private PdfDocument() {
		}

		// Register an image (JPEG embedded natively as DCT; PNG/BMP/GIF decoded to raw RGB,
		// Flate-compressed, with an optional alpha mask). Returns the image index (1-based), or -1 if unsupported.
		final int addImage(byte[] data) {
			if (data == null || data.length == 0) {
				return -1;
			}
			// The key is the array instance, because byte[] uses identity equality. The same array
			// is deduplicated, but an equal copy is added again. Failures are cached as -1, so
			// retrying with the same array never re-decodes it.
			Integer existing = imageIds.get(data);
			if (existing != null) {
				return existing;
			}
			int number = -1;
			String type = DocumentWriter.detectImageType(data);

			try {
			if (type.equals("jpeg")) {
				// Defaults remain wherever readJpegInfo leaves an entry unchanged. info[2] selects
				// the colour space: 1 is gray, 4 is CMYK, anything else is RGB.
				int[] info = new int[] { 1, 1, 3 };
				DocumentWriter.readJpegInfo(data, info);
				ImageData image = new ImageData();
				// Here hasAlpha selects DCTDecode in write. The JPEG bytes are embedded unchanged.
				image.hasAlpha = true;
				image.data = data;
				image.bitsPerComponent = info[0];
				image.colorCount = info[1];
				image.colorSpace = info[2] == 1 ? "DeviceGray" : (info[2] == 4 ? "DeviceCMYK" : "DeviceRGB");
				images.add(image);
				number = images.size();
			} else if (type.equals("png") || type.equals("bmp") || type.equals("gif")) {
				DecodedImage decoded = type.equals("png") ? DocumentWriter.readPngImage(data) : (type.equals("bmp") ? DocumentWriter.readBmpImage(data) : DocumentWriter.readGifImage(data));
				if (decoded != null && decoded.pixels != null && decoded.width > 0 && decoded.height > 0) {
					byte[] compressed = DocumentWriter.deflate(decoded.pixels);
					if (compressed != null) {
						ImageData image = new ImageData();
						image.hasAlpha = false;
						image.data = compressed;
						// For decoded images, bitsPerComponent and colorCount carry width and
						// height. They are written out as /Width and /Height.
						image.bitsPerComponent = decoded.width;
						image.colorCount = decoded.height;
						image.colorSpace = "DeviceRGB";
						if (decoded.alphaPixels != null) {
							image.alphaPixels = DocumentWriter.deflate(decoded.alphaPixels);
						}
						images.add(image);
						number = images.size();
					}
				}
			}
			}catch(Exception ex) {
				number = -1;
			}

			// Unsupported types and decode exceptions are cached as -1 too.
			imageIds.put(data, number);
			return number;
		}

		final void write(OutputStream stream) throws IOException {
			Charset latin = StandardCharsets.ISO_8859_1;

			// Embedded fonts; five object numbers are reserved for each of them.
			List<GlyphMap> fonts = content != null && content.fonts != null ? content.fonts : new ArrayList<GlyphMap>();

			// Objects 1..12 are the standard fonts.
			int index = 13;
			for (GlyphMap glyphMap : fonts) {
				glyphMap.ascent = index++;
				glyphMap.descent = index++;
				glyphMap.capHeight = index++;
				glyphMap.flags = index++;
				glyphMap.weight = index++;
			}

			for (ImageData image : images) {
				// For images, width holds the image's object number and height holds its mask's
				// object number. height stays 0 when there is no mask.
				image.width = index++;
				if (image.alphaPixels != null) {
					image.height = index++;
				}
			}

			int[] contentRefs = new int[pages.size()];
			int[] pageRefs = new int[pages.size()];
			int[][] annotRefs = new int[pages.size()][];
			for (int i = 0; i < pages.size(); i++) {
				contentRefs[i] = index++;
				pageRefs[i] = index++;
				annotRefs[i] = new int[pages.get(i).textRuns.size()];
				for (int j = 0; j < pages.get(i).textRuns.size(); j++) {
					annotRefs[i][j] = index++;
				}
			}

			boolean hasOutline = (this.fonts != null && this.fonts.size() > 0);
			int outlinesRef = 0;
			int[] outlineRefs = null;
			if (hasOutline) {
				outlinesRef = index++;
				outlineRefs = new int[this.fonts.size()];
				for (int i = 0; i < this.fonts.size(); i++) {
					outlineRefs[i] = index++;
				}
			}

			// With one embedded font, one image with a mask, and one page with one link, the
			// numbers are: font 13-17, image 18, mask 19, content 20, page 21, link 22, Pages 23,
			// Info 24, Catalog 25. The xref then lists 26 entries.
			int pagesRef = index++;
			int infoRef = index++;
			int catalogRef = index++;
			int lastRef = index - 1;

			long[] offsets = new long[lastRef + 1];
			// The xref needs position to equal the bytes written so far. Every write before the
			// xref must add its length here.
			long position = 0;

			byte[] header = "%PDF-1.4\n".getBytes(latin);
			stream.write(header, 0, header.length);
			position += header.length;

			// Binary marker comment.
			byte[] marker = new byte[] { '%', (byte) 0xE2, (byte) 0xE3, (byte) 0xCF, (byte) 0xD3, '\n' };
			stream.write(marker, 0, marker.length);
			position += marker.length;

			// The twelve standard font dictionaries (objects 1..12=/F1../F12), matching the page
			// Resources below: /F1 Helvetica ... /F12 Courier-BoldOblique.
			for (int i = 0; i < STANDARD_FONTS.length; i++) {
				int obj = i + 1;
				offsets[obj] = position;
				String fontDictionary = obj + " 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /" + STANDARD_FONTS[i] + " /Encoding /WinAnsiEncoding >>\nendobj\n";
				position += writeString(stream, latin, fontDictionary);
			}

			// Embedded fonts.
			for (GlyphMap glyphMap : fonts) {
				// writeFont records its own offsets and returns the byte count it wrote.
				position += writeFont(stream, latin, offsets, position, glyphMap);
			}

			// Image objects. A PNG/BMP/GIF is a FlateDecode raw RGB (DeviceRGB/8-bit) object plus
			// an optional DeviceGray /SMask object for its transparency.
			for (ImageData image : images) {
				offsets[image.width] = position;
				StringBuilder imageDictionary = new StringBuilder();
				imageDictionary.append(image.width + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + image.bitsPerComponent + " /Height " + image.colorCount + " /ColorSpace /" + image.colorSpace + " /BitsPerComponent 8" + " /Filter /" + (image.hasAlpha ? "DCTDecode" : "FlateDecode"));
				if (image.alphaPixels != null && image.height > 0) {
					imageDictionary.append(" /SMask " + image.height + " 0 R");
				}
				imageDictionary.append(" /Length " + image.data.length + " >>\nstream\n");

				position += writeString(stream, latin, imageDictionary.toString());
				stream.write(image.data, 0, image.data.length);
				position += image.data.length;
				position += writeString(stream, latin, "\nendstream\nendobj\n");

				if (image.alphaPixels != null && image.height > 0) {
					offsets[image.height] = position;
					String smaskDictionary = image.height + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + image.bitsPerComponent + " /Height " + image.colorCount + " /ColorSpace /DeviceGray /BitsPerComponent 8" + " /Filter /FlateDecode /Length " + image.alphaPixels.length + " >>\nstream\n";

					position += writeString(stream, latin, smaskDictionary);
					stream.write(image.alphaPixels, 0, image.alphaPixels.length);
					position += image.alphaPixels.length;
					position += writeString(stream, latin, "\nendstream\nendobj\n");
				}
			}

			// Content streams (FlateDecode-compressed when that shrinks the content).
			for (int i = 0; i < pages.size(); i++) {
				PageContent page = pages.get(i);
				byte[] contentBytes = page.getContent2().getBytes(latin);
				byte[] deflated = DocumentWriter.deflate(contentBytes);
				// The stored form is used when compression would not shrink the content.
				boolean compress = (deflated != null && deflated.length < contentBytes.length);
				byte[] payload = compress ? deflated : contentBytes;

				offsets[contentRefs[i]] = position;
				String contentHeader = contentRefs[i] + " 0 obj\n<< /Length " + payload.length + (compress ? " /Filter /FlateDecode" : "") + " >>\nstream\n";

				position += writeString(stream, latin, contentHeader);
				stream.write(payload, 0, payload.length);
				position += payload.length;
				position += writeString(stream, latin, "\nendstream\nendobj\n");

				offsets[pageRefs[i]] = position;
				StringBuilder builder = new StringBuilder();
				builder.append(pageRefs[i] + " 0 obj\n");
				builder.append("<< /Type /Page /Parent " + pagesRef + " 0 R ");
				builder.append("/MediaBox [0 0 " + formatNumber(page.width) + " " + formatNumber(page.height) + "] ");
				builder.append("/Contents " + contentRefs[i] + " 0 R ");
				builder.append("/Resources << /Font << ");
				for (int f = 0; f < STANDARD_FONTS.length; f++) {
					builder.append("/F" + (f + 1) + " " + (f + 1) + " 0 R ");
				}
				for (GlyphMap glyphMap : fonts) {
					// An embedded font is referenced by its first reserved number, held in ascent.
					builder.append("/" + glyphMap.fontName + " " + glyphMap.ascent + " 0 R ");
				}
				builder.append(">> ");

				if (page.imageIds.size() > 0) {
					builder.append("/XObject << ");
					for (Integer imageIndex : page.imageIds) {
						int n = imageIndex;
						// Image indices outside 1..images.size(), including the cached -1, are
						// left out of the resources.
						if (n > 0 && n <= images.size()) {
							builder.append("/Img" + n + " " + images.get(n - 1).width + " 0 R ");
						}
					}
					builder.append(">> ");
				}

				builder.append(">> ");

				if (annotRefs[i].length > 0) {
					builder.append("/Annots [");
					for (int ref : annotRefs[i]) {
						builder.append(ref + " 0 R ");
					}
					builder.append("] ");
				}

				builder.append(">>\nendobj\n");
				position += writeString(stream, latin, builder.toString());

				// Each text run becomes one link annotation. It must line up with the numbers
				// reserved in annotRefs.
				for (int j = 0; j < page.textRuns.size(); j++) {
					Annotation annotation = page.textRuns.get(j);
					offsets[annotRefs[i][j]] = position;
					String uri = escapePdfString(annotation.color);
					String annotObj = annotRefs[i][j] + " 0 obj\n<< /Type /Annot /Subtype /Link /Rect [" + formatNumber(annotation.left) + " " + formatNumber(annotation.bottom) + " " + formatNumber(annotation.right) + " " + formatNumber(annotation.bottom2) + "] /Border [0 0 0] /A << /Type /Action /S /URI /URI (" + uri + ") >> >>\nendobj\n";
					position += writeString(stream, latin, annotObj);
				}
			}

			// Bookmarks (PDF outline), nested by level. Each bookmark links to its page.
			if (hasOutline) {
				int n = this.fonts.size();
				int[] parent = new int[n];
				int[] prev = new int[n];
				int[] nextSibling = new int[n];
				int[] first = new int[n];
				int[] last = new int[n];
				int[] descendants = new int[n];
				for (int i = 0; i < n; i++) {
					parent[i] = -1;
					prev[i] = -1;
					nextSibling[i] = -1;
					first[i] = -1;
					last[i] = -1;
				}

				List<Integer> stack = new ArrayList<Integer>();
				int firstRoot = -1;
				int lastRoot = -1;
				// The stack holds the chain of open ancestors. Entries at the same or a deeper
				// level are popped, so the top is the nearest earlier entry with a lower level,
				// and that entry becomes the parent. Levels 1,2,2,1 give root 0 with children 1
				// and 2, then root 3.
				for (int i = 0; i < n; i++) {
					int level = this.fonts.get(i).level;
					while (stack.size() > 0 && this.fonts.get(stack.get(stack.size() - 1)).level >= level) {
						stack.remove(stack.size() - 1);
					}

					if (stack.size() > 0) {
						int parentIndex = stack.get(stack.size() - 1);
						parent[i] = parentIndex;
						if (first[parentIndex] == -1) {
							first[parentIndex] = i;
						} else {
							prev[i] = last[parentIndex];
							nextSibling[last[parentIndex]] = i;
						}
						last[parentIndex] = i;
					} else {
						if (firstRoot == -1) {
							firstRoot = i;
						} else {
							prev[i] = lastRoot;
							nextSibling[lastRoot] = i;
						}
						lastRoot = i;
					}

					stack.add(i);

					// Every ancestor counts all of its nested entries. In the 1,2,2,1 example,
					// entry 0 gets /Count 2, and the positive value leaves it expanded.
					int ancestor = parent[i];
					while (ancestor != -1) {
						descendants[ancestor] = descendants[ancestor] + 1;
						ancestor = parent[ancestor];
					}
				}

				offsets[outlinesRef] = position;
				// The first entry always finds an empty stack and becomes a root, so firstRoot is
				// set whenever hasOutline is true. /Count n counts every entry at every level.
				String rootDict = outlinesRef + " 0 obj\n<< /Type /Outlines /First " + outlineRefs[firstRoot] + " 0 R /Last " + outlineRefs[lastRoot] + " 0 R /Count " + n + " >>\nendobj\n";
				position += writeString(stream, latin, rootDict);

				for (int i = 0; i < n; i++) {
					offsets[outlineRefs[i]] = position;
					FontEntry bookmark = this.fonts.get(i);
					// A page index out of range sends the bookmark to the first page.
					int target = (bookmark.fontIndex >= 0 && bookmark.fontIndex < pageRefs.length) ? pageRefs[bookmark.fontIndex] : pageRefs[0];

					StringBuilder builder = new StringBuilder();
					builder.append(outlineRefs[i] + " 0 obj\n<< /Title (" + escapePdfString(bookmark.anchor) + ") ");
					builder.append("/Parent " + (parent[i] == -1 ? outlinesRef : outlineRefs[parent[i]]) + " 0 R ");
					if (prev[i] != -1) {
						builder.append("/Prev " + outlineRefs[prev[i]] + " 0 R ");
					}
					if (nextSibling[i] != -1) {
						builder.append("/Next " + outlineRefs[nextSibling[i]] + " 0 R ");
					}
					if (first[i] != -1) {
						builder.append("/First " + outlineRefs[first[i]] + " 0 R ");
						builder.append("/Last " + outlineRefs[last[i]] + " 0 R ");
						builder.append("/Count " + descendants[i] + " ");
					}
					// The destination's top is the entry's fontSize plus 14.
					builder.append("/Dest [" + target + " 0 R /XYZ null " + formatNumber(bookmark.fontSize + 14) + " null] >>\nendobj\n");

					position += writeString(stream, latin, builder.toString());
				}
			}

			offsets[pagesRef] = position;
			StringBuilder pagesDictionary = new StringBuilder();
			pagesDictionary.append(pagesRef + " 0 obj\n<< /Type /Pages /Kids [");
			for (int i = 0; i < pages.size(); i++) {
				pagesDictionary.append(pageRefs[i] + " 0 R ");
			}
			pagesDictionary.append("] /Count " + pages.size() + " >>\nendobj\n");
			position += writeString(stream, latin, pagesDictionary.toString());

			// Info dictionary.
			offsets[infoRef] = position;
			StringBuilder info = new StringBuilder();
			info.append(infoRef + " 0 obj\n<< ");
			if (author != null && author.length() > 0) {
				info.append("/Title (" + escapePdfString(author) + ") ");
			}
			if (creator != null && creator.length() > 0) {
				info.append("/Author (" + escapePdfString(creator) + ") ");
			}
			if (producer != null && producer.length() > 0) {
				info.append("/Subject (" + escapePdfString(producer) + ") ");
			}
			if (subject != null && subject.length() > 0) {
				info.append("/Keywords (" + escapePdfString(subject) + ") ");
			}
			if (title != null && title.length() > 0) {
				info.append("/Producer (" + escapePdfString(title) + ") ");
			}
			// Local time without a zone offset.
			String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
			info.append("/CreationDate (D:" + now + ") ");
			info.append(">>\nendobj\n");
			position += writeString(stream, latin, info.toString());

			// Catalog.
			offsets[catalogRef] = position;
			String catalog = catalogRef + " 0 obj\n<< /Type /Catalog /Pages " + pagesRef + " 0 R" + (hasOutline ? (" /Outlines " + outlinesRef + " 0 R") : "") + " >>\nendobj\n";
			position += writeString(stream, latin, catalog);

			// Cross-reference table.
			long xrefPosition = position;
			writeString(stream, latin, "xref\n0 " + (lastRef + 1) + "\n");
			// Object 0 is the head of the free list and always has generation 65535.
			writeString(stream, latin, "0000000000 65535 f \n");
			for (int i = 1; i <= lastRef; i++) {
				// Each xref entry must be exactly 20 bytes: a 10-digit offset, a 5-digit
				// generation, "n", and a two-byte line end.
				writeString(stream, latin, String.format(Locale.US, "%010d", offsets[i]) + " 00000 n \n");
			}

			writeString(stream, latin, "trailer\n<< /Size " + (lastRef + 1) + " /Root " + catalogRef + " 0 R /Info " + infoRef + " 0 R >>\n");
			writeString(stream, latin, "startxref\n" + xrefPosition + "\n%%EOF\n");
		}
	}

	static final class Annotation {
		double left;
		double bottom;
		double right;
		double bottom2;
		String color;

		private Annotation() {
		}
	}

	static final class ImageData {
		// Object numbers of the image and of its soft mask.
		int width;
		int height;
		boolean hasAlpha;
		byte[] data;
		byte[] alphaPixels;
		int bitsPerComponent;
		int colorCount;
		String colorSpace = "DeviceRGB";

		private ImageData() {
		}
	}

	static final class TextBuffer {
		StringBuilder text = new StringBuilder();
		boolean pendingSpace;
		boolean pendingBreak;

		private TextBuffer() {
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
		boolean bold;
		boolean italic;
		boolean underline;
		boolean strike;
		boolean caps;
		boolean smallCaps;
		boolean hidden;
		boolean doubleStrike;
		boolean outline;
		boolean emboss;
		boolean imprint;
		boolean noProof;
		boolean shadow;
		
		/**
		 * Runs with no explicit size use 11.
		 */
		double fontSize = 11;
		int color;
		String color2;
		String highlight;
		String backgroundColor;
		String underlineColor;
		String fontName;

		private RunFormat() {
		}

		/**
		 * This is a field-by-field copy, so a new field must be added here too. Strings are
		 * shared.
		 */
		final RunFormat copy() {
			RunFormat copy = new RunFormat();
			copy.bold = bold;
			copy.italic = italic;
			copy.underline = underline;
			copy.underlineColor = underlineColor;
			copy.strike = strike;
			copy.color = color;
			copy.color2 = color2;
			copy.highlight = highlight;
			copy.fontSize = fontSize;
			copy.fontName = fontName;
			copy.backgroundColor = backgroundColor;
			copy.caps = caps;
			copy.smallCaps = smallCaps;
			copy.hidden = hidden;
			copy.doubleStrike = doubleStrike;
			copy.outline = outline;
			copy.emboss = emboss;
			copy.imprint = imprint;
			copy.noProof = noProof;
			copy.shadow = shadow;
			return copy;
		}
	}

	static final class RunStack {
		List<TextBuffer> items = new ArrayList<TextBuffer>();

		private RunStack() {
		}

		/**
		 * Returns null when the stack is empty.
		 */
		final TextBuffer peek() {
			if (items.size() > 0) {
				return items.get(items.size() - 1);
			}
			return null;
		}
	}

	static final class TextBlock {

		List<String> lines;
		boolean bold;
		boolean italic;

		private TextBlock() {
		}
	}

	static final class Bookmark {
		String name;
		boolean bold;
		boolean italic;
		int index;

		private Bookmark() {
		}
	}
	
	static final class CellLayout {
		Cell cell;
		int columnIndex;
		/**
		 * A cell spans one column and one row unless set otherwise.
		 */
		int colSpan = 1;
		int rowSpan = 1;
		boolean isMerged;
		double width;

		private CellLayout() {
		}
	}

	static final class DecodedImage {
		int width;
		int height;
		byte[] pixels;
		byte[] alphaPixels;

		private DecodedImage() {
		}
	}

	static final class GlyphMap {		
		final int encode(char ch) {
			// Line breaks and tabs are encoded as a space glyph. charWidth applies the same
			// mapping so widths match.
			if (ch == '\r' || ch == '\n' || ch == '\t') {
				ch = ' ';
			}

			int glyph = font.glyphIndex(ch);
			// charMap is sorted by glyph, and a glyph shared by several characters keeps the last
			// one encoded.
			charMap.put(glyph, (int) ch);
			return glyph;
		}

		final double charWidth(char ch) {
			if (ch == '\r' || ch == '\n' || ch == '\t') {
				ch = ' ';
			}

			return font.advanceWidth(font.glyphIndex(ch));
		}

		private GlyphMap() {
		}

		TrueTypeFont font;
		SortedMap<Integer, Integer> charMap = new TreeMap<Integer, Integer>();
		// Object numbers reserved for this font's PDF objects.
		int ascent;
		int descent;
		int capHeight;
		int flags;
		int weight;
		String fontName;
	}

	// Finds installed font files by family name and style; the system font folders are scanned once.
	static final class FontLocator {
		private static Map<String, Bookmark> cache;
		private static final Object lock = new Object();

		/**
		 * The first call scans the folders under the lock. The map is assigned to cache only after
		 * it is complete.
		 */
		static Bookmark find(String name, boolean bold, boolean italic) {
			if (cache == null) {
				synchronized (lock) {
					if (cache == null) {
						Map<String, Bookmark> map = new HashMap<String, Bookmark>();
						for (String directory : fontDirectories()) {
							File[] files;
							try {
								File folder = new File(directory);
								// Missing folders, unreadable folders and non-.ttf files are
								// skipped.
								if (!folder.isDirectory() || (files = folder.listFiles(new FileFilter() {
									@Override
									public boolean accept(File file) {
										String fileName = file.getName().toLowerCase(Locale.ROOT);
										return fileName.endsWith(".ttf");
									}
								})) == null) {
									continue;
								}
							} catch (Exception ex) {
								continue;
							}
							for (File file : files) {
								scanFontFile(map, file.getAbsolutePath());
							}
						}
						cache = map;
					}
				}
			}

			// Fall back to the regular styles when the exact style is not installed.
			String lowerName = name.toLowerCase(Locale.ROOT).trim();
			Bookmark found = cache.get(key(lowerName, bold, italic));
			if (found != null) {
				return found;
			}
			found = cache.get(key(lowerName, false, italic));
			if (found != null) {
				return found;
			}
			found = cache.get(key(lowerName, bold, false));
			if (found != null) {
				return found;
			}
			found = cache.get(key(lowerName, false, false));
			if (found != null) {
				return found;
			}
			return null;
		}

		/**
		 * scanFontFile builds the same "name|b|i" form inline, so both must stay identical.
		 */
		private static String key(String name, boolean bold, boolean italic) {
			return name + "|" + (bold ? "1" : "0") + "|" + (italic ? "1" : "0");
		}

		private static List<String> fontDirectories() {
			List<String> list = new ArrayList<String>();
			try {
				String windir = System.getenv("WINDIR");
				if (windir != null && windir.length() > 0) {
					String directory = windir + File.separator + "Fonts";
					// WINDIR and SystemRoot usually name the same folder, so duplicates are
					// dropped to avoid scanning it twice.
					if (!list.contains(directory)) {
						list.add(directory);
					}
				}
			} catch (Exception ex) {
			}
			try {
				String systemRoot = System.getenv("SystemRoot");
				if (systemRoot != null && systemRoot.length() > 0) {
					String directory = systemRoot + File.separator + "Fonts";
					if (!list.contains(directory)) {
						list.add(directory);
					}
				}
			} catch (Exception ex) {
			}
			try {
				String localAppData = System.getenv("LOCALAPPDATA");
				if (localAppData != null && localAppData.length() > 0) {
					String directory = localAppData + File.separator + "Microsoft" + File.separator + "Windows" + File.separator + "Fonts";
					if (!list.contains(directory)) {
						list.add(directory);
					}
				}
			} catch (Exception ex) {
			}
			return list;
		}

		private static void scanFontFile(Map<String, Bookmark> map, String path) {
			try {
				byte[] bytes = Files.readAllBytes(new File(path).toPath());
				int count = TrueTypeFont.countFonts(bytes);
				// A file may hold several faces, and each face is keyed by its index.
				for (int i = 0; i < count; i++) {
					TextBlock names = TrueTypeFont.readFontNames(bytes, i);
					if (names != null) {
						boolean bold = names.bold;
						boolean italic = names.italic;
						for (String familyName : names.lines) {
							if (familyName != null && familyName.length() != 0) {
								String entryKey = familyName.toLowerCase(Locale.ROOT).trim() + "|" + (bold ? "1" : "0") + "|" + (italic ? "1" : "0");
								// The first file scanned that supplies a family and style keeps
								// that key.
								if (!map.containsKey(entryKey)) {
									Bookmark location = new Bookmark();
									location.name = path;
									location.index = i;
									location.bold = bold;
									location.italic = italic;
									map.put(entryKey, location);
								}
							}
						}
					}
				}
				return;
			} catch (Exception ex) {
				return;
			}
		}
	}
	
	static final class FontEntry {
		String anchor;
		double fontSize;
		int fontIndex;
		int level;

		private FontEntry() {
		}
	}
}
