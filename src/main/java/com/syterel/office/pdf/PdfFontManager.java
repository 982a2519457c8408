/*
 * Resolves a requested family and style to an EmbeddedFont by searching font files, caching both
 * hits and misses for one render. resolve tries the exact family, then a generic-name alias, then
 * the regular face of either, and reads bytes through findFontData. findFontData checks registered
 * fonts in the options before a family/style index built once, on first use, by scanning
 * configured and system font directories. Fonts are handed out in creation order through
 * getEmbeddedFonts.
 */
package com.syterel.office.pdf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Resolves font families to embeddable TrueType font programs for a single PDF
 * render.
 * 
 */

public class PdfFontManager {

	private PdfSaveOptions options;
	/**
	 * Keyed by lowercase family, bold and italic, e.g. "arial|true|false".
	 */
	private Map<String, EmbeddedFont> cache = new HashMap<String, EmbeddedFont>();
	/**
	 * Keys that already failed, so a failed search and any file reads are not repeated.
	 */
	private Set<String> misses = new HashSet<String>();
	private List<EmbeddedFont> embeddedFonts = new ArrayList<EmbeddedFont>();

	/**
	 * Null until the first registered-font miss; after that it is never rebuilt, so font files
	 * added later are not seen.
	 */
	private Map<String, File> directoryIndex; // built lazily: key -> file

	public PdfFontManager(PdfSaveOptions options) {
		this.options = options;
	}

	/**
	 * Resolves a family name (optionally enclosed in double quotes) to an embedded
	 * font, or null when none can be found.
	 * 
	 * @param family   the family name
	 * @param bold     whether bold is requested
	 * @param italic   whether italic is requested
	 * @return the embedding record, or null
	 */
	public EmbeddedFont resolve(String family, boolean bold, boolean italic) {
		if (family == null || family.length() == 0) {
			return null;
		}
		// Strip surrounding whitespace and double quotes.
		family = family.trim();
		// The length check keeps a lone quote character from being cut into an empty string.
		if (family.startsWith("\"") && family.endsWith("\"") && family.length() > 1) {
			family = family.substring(1, family.length() - 1).trim();
		}
		if (family.length() == 0) {
			return null;
		}

		String key = family.toLowerCase() + "|" + bold + "|" + italic;
		EmbeddedFont cached = cache.get(key);
		if (cached != null) {
			return cached;
		}
		// Both maps use the requested style, so a fallback to the regular face is cached under the
		// bold or italic key.
		if (misses.contains(key)) {
			return null;
		}

		byte[] data = findFontData(family, bold, italic);

		// Generic names (Helvetica, serif, monospace, ...) map onto Arial,
		// Times New Roman or Courier New.
		if (data == null) {
			String alias = aliasFor(family);
			if (alias != null) {
				data = findFontData(alias, bold, italic);
			}
		}

		// Fall back to the regular face of the same family before giving up.
		if (data == null && (bold || italic)) {
			// A bold-italic request for "Serif" with nothing found ends here with the regular
			// "Serif", then the regular "Times New Roman".
			data = findFontData(family, false, false);
			if (data == null) {
				String alias = aliasFor(family);
				if (alias != null) {
					data = findFontData(alias, false, false);
				}
			}
		}

		if (data == null) {
			misses.add(key);
			return null;
		}

		// A parse failure is recorded as a miss, just like missing data.
		TrueTypeFont font = TrueTypeFont.parse(data, false);
		if (font == null) {
			misses.add(key);
			return null;
		}

		// Names follow creation order: the first font gets "EF1", the third "EF3".
		EmbeddedFont embedded = new EmbeddedFont(font, "EF" + (embeddedFonts.size() + 1));
		embeddedFonts.add(embedded);
		cache.put(key, embedded);
		return embedded;
	}

	/**
	 * All fonts embedded so far.
	 */
	public List<EmbeddedFont> getEmbeddedFonts() {
		// The live list, not a copy.
		return embeddedFonts;
	}

	private String aliasFor(String family) {
		String name = family.toLowerCase();
		if (name.equals("helvetica") || name.equals("sans-serif") || name.equals("swiss")) {
			return "Arial";
		}
		if (name.equals("times") || name.equals("times roman") || name.equals("times-roman") || name.equals("serif")
				|| name.equals("roman")) {
			return "Times New Roman";
		}
		if (name.equals("courier") || name.equals("monospace") || name.equals("mono")) {
			return "Courier New";
		}
		return null;
	}

	private byte[] findFontData(String family, boolean bold, boolean italic) {
		// Explicitly registered font files take precedence over discovered ones.
		for (PdfSaveOptions.FontSource source : options.getRegisteredFonts()) {
			// Matches the family case-insensitively, but bold and italic must match exactly.
			if (source.getFamily() != null && source.getFamily().equalsIgnoreCase(family)
					&& source.isBold() == bold && source.isItalic() == italic) {
				// In-memory bytes win over the file path; an unreadable path moves on to the next
				// registered source.
				if (source.getData() != null) {
					return source.getData();
				}
				if (source.getFilePath() != null) {
					byte[] data = readFile(new File(source.getFilePath()));
					if (data != null) {
						return data;
					}
				}
			}
		}

		if (directoryIndex == null) {
			buildDirectoryIndex();
		}
		File file = directoryIndex.get(family.toLowerCase() + "|" + bold + "|" + italic);
		return file != null ? readFile(file) : null;
	}

	private void buildDirectoryIndex() {
		directoryIndex = new HashMap<String, File>();

		List<File> directories = new ArrayList<File>();
		for (String dir : options.getFontDirectories()) {
			directories.add(new File(dir));
		}
		// System folders are added after the configured directories, so with "first file wins" the
		// configured directories take precedence.
		if (options.isUseSystemFonts()) {
			String os = System.getProperty("os.name", "").toLowerCase();
			String home = System.getProperty("user.home", "");

			if (os.contains("win")) {
				String winDir = System.getenv("WINDIR");
				if (winDir == null || winDir.length() == 0) {
					winDir = "C:\\Windows";
				}
				directories.add(new File(winDir, "Fonts"));
				if (home.length() > 0) {
					directories.add(new File(home, "AppData\\Local\\Microsoft\\Windows\\Fonts"));
				}
			} else if (os.contains("mac")) {
				directories.add(new File("/System/Library/Fonts"));
				directories.add(new File("/Library/Fonts"));
				if (home.length() > 0) {
					directories.add(new File(home, "Library/Fonts"));
				}
			} else {
				directories.add(new File("/usr/share/fonts"));
				directories.add(new File("/usr/local/share/fonts"));
				if (home.length() > 0) {
					directories.add(new File(home, ".fonts"));
					directories.add(new File(home, ".local/share/fonts"));
				}
			}
		}

		for (File dir : directories) {
			indexDirectory(dir, 0);
		}
	}

	private void indexDirectory(File dir, int depth) {
		// Roots start at depth 0, so four directory levels are scanned and deeper fonts are
		// skipped.
		if (depth > 3 || !dir.isDirectory()) {
			return; // bounded recursion depth over font trees
		}
		// listFiles gives null on an I/O error or an unreadable directory.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				indexDirectory(file, depth + 1);
			} else {
				String name = file.getName().toLowerCase();
				if (!(name.endsWith(".ttf") || name.endsWith(".ttc") || name.endsWith(".otf"))) {
					continue;
				}
				// Each candidate file is read and parsed in full while the index is built, so the
				// first lookup can be slow on large font folders.
				byte[] data = readFile(file);
				if (data == null) {
					continue;
				}
				TrueTypeFont font = TrueTypeFont.parse(data, true);
				if (font == null || font.getFamilyName().length() == 0) {
					continue;
				}
				// First file wins per (family, bold, italic).
				String key = font.getFamilyName().toLowerCase() + "|" + font.isBold() + "|" + font.isItalic();
				// The first file found for a key wins, in directory order and then listFiles
				// order.
				if (!directoryIndex.containsKey(key)) {
					directoryIndex.put(key, file);
				}
			}
		}
	}

	private static byte[] readFile(File file) {
		if (!file.isFile()) {
			return null;
		}
		long length = file.length();
		// The upper limit is 52,428,800 bytes, which also keeps the int cast below from
		// overflowing.
		if (length <= 0 || length > 50 * 1024 * 1024) {
			return null; // bounded
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = new byte[(int) length];
			int read = 0;
			// read may return fewer bytes than asked, hence the loop; a stream that ends early
			// gives null rather than a partial array.
			while (read < data.length) {
				int count = in.read(data, read, data.length - read);
				if (count < 0) {
					return null;
				}
				read += count;
			}
			return data;
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
