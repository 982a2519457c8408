package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.word.footnoteEndnote.Endnote;
import com.syterel.office.word.footnoteEndnote.Footnote;
import com.syterel.office.word.footnoteEndnote.FootnoteEndnoteType;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.sections.Section;
import com.syterel.office.word.styles.Style;
import com.syterel.office.word.styles.StyleType;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.ICellContent;
import com.syterel.office.word.tables.IRowContent;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

final class DocumentWriter {
	private final WordDocument document;
	private PdfWriter writer;

	static final class GlyphMap {
		EmbeddedFont font;
		String resourceName;
		int fontObject;
		int descendantObject;
		int descriptorObject;
		int fontFileObject;
		int toUnicodeObject;
		// glyph index -> character it was used for
		SortedMap<Integer, Integer> usedGlyphs = new TreeMap<>();

		private GlyphMap() {
		}

		/**
		 * CR, LF and tab are encoded as a space. usedGlyphs maps glyph back to character, and a
		 * later character sharing a glyph replaces the earlier one.
		 */
		final int encode(char ch) {
			if (ch == '\r' || ch == '\n' || ch == '\t') {
				ch = ' ';
			}

			int glyph = font.glyphIndex(ch);
			usedGlyphs.put(glyph, (int) ch);
			return glyph;
		}

		/**
		 * Applies the same space mapping as encode so measured widths match the glyphs written.
		 */
		final double width(char ch) {
			if (ch == '\r' || ch == '\n' || ch == '\t') {
				ch = ' ';
			}

			return font.glyphWidth(font.glyphIndex(ch));
		}
	}

	static final class WrappedText {
		List<String> lines;
		boolean bold;
		boolean italic;

		private WrappedText() {
		}
	}

	static final class FontKey {
		String name;
		int index;
		boolean bold;
		boolean italic;

		private FontKey() {
		}
	}

	static final class ImageInfo {
		int width;
		int height;
		boolean hasMask;
		byte[] data;
		byte[] maskData;
		int bitsPerComponent;
		int objectNumber;
		String colorSpace = "DeviceRGB";

		private ImageInfo() {
		}
	}

	static final class FontEntry {
		String anchor;
		int level;
		int fontIndex;
		double fontSize;

		private FontEntry() {
		}
	}

	static final class TextLine {
		int index;
		double x;
		double y;
		String font;
		double fontSize;
		String color;
		GlyphMap encoding;

		private TextLine() {
		}
	}

	static final class PageLayout {
		WordDocument document;
		PdfDocument section;
		PageContent canvas;
		int pageCount;
		double pageWidth;
		double pageHeight;
		double leftMargin;
		double rightMargin;
		double topMargin;
		double bottomMargin;
		double headerHeight;
		double footerHeight;
		double contentTop;
		double contentHeight;
		double cursorY;
		List<SectionRef> sections = new ArrayList<>();
		int sectionIndex;
		List<Integer> numberingIds = new ArrayList<>();
		List<NoteEntry> footnotes = new ArrayList<>();
		double footnoteHeight;
		List<NoteEntry> endnotes = new ArrayList<>();
		List<TextLine> drawables = new ArrayList<>();
		List<FontEntry> drawings = new ArrayList<>();
		Map<Integer, Map<Integer, Integer>> glyphWidths = new HashMap<>();
		int currentPage;
		int columnIndex;

		private PageLayout() {
		}

		// Lowest y body text may reach, raised by the pending footnotes
		final double getTotalHeight() {
			// The extra 10pt is left for the separator only while footnotes are pending.
			return contentHeight + footnoteHeight + (footnotes.size() > 0 ? 10 : 0);
		}
	}

	static final class CellLayout {
		Cell cell;
		int column;
		int columnSpan = 1;
		int rowSpan = 1;
		boolean continued;
		double width;

		private CellLayout() {
		}
	}

	static final class LinkArea {
		double left;
		double bottom;
		double right;
		double top;
		String target;

		private LinkArea() {
		}
	}

	static final class RunStack {
		List<TextBuffer> items = new ArrayList<>();

		private RunStack() {
		}

		/**
		 * Returns null when empty.
		 */
		final TextBuffer peek() {
			if (items.size() > 0) {
				return items.get(items.size() - 1);
			}

			return null;
		}
	}

	static final class TextBuffer {
		StringBuilder text = new StringBuilder();
		boolean pendingSpace;
		boolean pendingBreak;

		private TextBuffer() {
		}
	}

	static final class RunFormat {
		double fontSize = 11.0;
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

		private RunFormat() {
		}

		/**
		 * Every field must be listed here or copies lose it.
		 */
		final RunFormat copy() {
			RunFormat copy = new RunFormat();
			copy.fontSize = fontSize;
			copy.bold = bold;
			copy.color = color;
			copy.fontName = fontName;
			copy.color2 = color2;
			copy.italic = italic;
			copy.underline = underline;
			copy.strike = strike;
			copy.highlight = highlight;
			copy.backgroundColor = backgroundColor;
			copy.caps = caps;
			copy.smallCaps = smallCaps;
			copy.underlineColor = underlineColor;
			copy.hidden = hidden;
			copy.doubleStrike = doubleStrike;
			copy.outline = outline;
			copy.emboss = emboss;
			copy.doubleStrike2 = doubleStrike2;
			copy.imprint = imprint;
			copy.noProof = noProof;
			return copy;
		}
	}

	static final class ParagraphFormat {
		HorizontalAlignmentType alignment = HorizontalAlignmentType.NONE;
		double leftIndent;
		boolean keepNext;
		double spaceAfter;
		double indentLeft;
		double lineSpacing;
		boolean keepLines;
		double firstLineIndent;
		double hangingIndent;
		double lineSpacing2;
		double lineSpacingMultiple;
		double lineHeight;
		String styleName;
		boolean pageBreakBefore;
		boolean widowControl;
		Border topBorder;
		Border bottomBorder;
		Border leftBorder;
		Border rightBorder;
		List<TabStop> tabStops;
		int numberingId = -1;
		int numberingLevel;
		int numberingLevel2 = -1;

		private ParagraphFormat() {
		}
	}

	static final class LineMetrics {
		double width;
		int lineCount;

		private LineMetrics() {
		}
	}

	/**
	 * Defaults are 612 x 792 points (US Letter) with 72pt margins and 36pt header and footer
	 * distances.
	 */
	static final class PageSize2 {
		double pageWidth = 612.0;
		double height = 792.0;
		double marginLeft = 72.0;
		double marginRight = 72.0;
		double marginTop = 72.0;
		double marginBottom = 72.0;
		double headerDistance = 36.0;
		double footerDistance = 36.0;

		private PageSize2() {
		}
	}

	private Header findHeader(PageLayout layout, int sectionIndex, boolean isFirstInSection, boolean isEven) {
		Body body = document.getBody();

		// Walks back from the given section to the first, so a section without a usable header
		// takes the nearest earlier one. An index at or past sections.size() skips the loop and
		// goes straight to the body.
		for (int i = sectionIndex; i >= 0 && i < layout.sections.size(); i--) {
			SectionRef ref = layout.sections.get(i);
			Section sec = ref.section;

			if (sec == null) {
				continue;
			}

			// First page header
			if (isFirstInSection && sec.getFirstPageHeader() != null && containsText(sec.getFirstPageHeader().getContent())) {
				return sec.getFirstPageHeader();
			}

			// Even page header
			if (isEven && sec.getEvenPageHeader() != null && containsText(sec.getEvenPageHeader().getContent())) {
				return sec.getEvenPageHeader();
			}

			// Default header
			if (sec.getHeader() != null && containsText(sec.getHeader().getContent())) {
				return sec.getHeader();
			}

			// Header reference by relationship ID
			if (sec.getHeaderReference() != null && sec.getHeaderReference().getRelationshipID() != null && document.getHeaderTable().containsKey(sec.getHeaderReference().getRelationshipID())) {
				Header headerRef = (Header) document.getHeaderTable().get(sec.getHeaderReference().getRelationshipID());

				if (headerRef != null && containsText(headerRef.getContent())) {
					return headerRef;
				}
			}
		}

		// Body sectional property header (fallback)
		if (body != null) {
			if (isFirstInSection && body.getFirstPageHeader() != null && containsText(body.getFirstPageHeader().getContent())) {
				return body.getFirstPageHeader();
			}

			if (isEven && body.getEvenPageHeader() != null && containsText(body.getEvenPageHeader().getContent())) {
				return body.getEvenPageHeader();
			}

			if (body.getHeader() != null && containsText(body.getHeader().getContent())) {
				return body.getHeader();
			}
		}

		return null;
	}

	/**
	 * Mirrors findHeader with the same search order and fallbacks.
	 */
	private Footer findFooter(PageLayout layout, int sectionIndex, boolean isFirstInSection, boolean isEven) {
		Body body = document.getBody();

		for (int i = sectionIndex; i >= 0 && i < layout.sections.size(); i--) {
			SectionRef ref = layout.sections.get(i);
			Section sec = ref.section;

			if (sec == null) {
				continue;
			}

			// First page footer
			if (isFirstInSection && sec.getFirstPageFooter() != null && containsText(sec.getFirstPageFooter().getContent())) {
				return sec.getFirstPageFooter();
			}

			// Even page footer
			if (isEven && sec.getEvenPageFooter() != null && containsText(sec.getEvenPageFooter().getContent())) {
				return sec.getEvenPageFooter();
			}

			// Default footer
			if (sec.getFooter() != null && containsText(sec.getFooter().getContent())) {
				return sec.getFooter();
			}

			// Footer reference by relationship ID
			if (sec.getFooterReference() != null && sec.getFooterReference().getRelationshipID() != null && document.getFooterTable().containsKey(sec.getFooterReference().getRelationshipID())) {
				Footer footerRef = (Footer) document.getFooterTable().get(sec.getFooterReference().getRelationshipID());

				if (footerRef != null && containsText(footerRef.getContent())) {
					return footerRef;
				}
			}
		}

		// Body sectional property footer (fallback)
		if (body != null) {
			if (isFirstInSection && body.getFirstPageFooter() != null && containsText(body.getFirstPageFooter().getContent())) {
				return body.getFirstPageFooter();
			}

			if (isEven && body.getEvenPageFooter() != null && containsText(body.getEvenPageFooter().getContent())) {
				return body.getEvenPageFooter();
			}

			if (body.getFooter() != null && containsText(body.getFooter().getContent())) {
				return body.getFooter();
			}
		}

		return null;
	}

	/**
	 * Flattens top-level paragraphs and paragraphs directly in table cells, in document order.
	 * Tables nested inside cells are not entered. Null input gives an empty list.
	 */
	private static List<Paragraph> collectParagraphs(List<IBlockElement> blocks) {
		List<Paragraph> paragraphs = new ArrayList<>();

		if (blocks == null) {
			return paragraphs;
		}

		for (IBlockElement block : blocks) {
			if (block instanceof Paragraph) {
				paragraphs.add((Paragraph) block);
			} else if (block instanceof Table) {
				Table table = (Table) block;

				if (table.getContent() != null) {
					for (IRowContent rowContent : table.getContent()) {
						if (rowContent instanceof Row) {
							Row row = (Row) rowContent;

							if (row.getContent() != null) {
								for (ICellContent cellContent : row.getContent()) {
									if (cellContent instanceof Cell) {
										Cell cell = (Cell) cellContent;

										if (cell.getContent() != null) {
											for (IBlockElement inner : cell.getContent()) {
												if (inner instanceof Paragraph) {
													paragraphs.add((Paragraph) inner);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return paragraphs;
	}

	/**
	 * Uses the same per-line heights as drawHeaderParagraphs so the measured footer lines up with
	 * what is drawn. A paragraph with no lines counts fontSize * 1.2, so 13.2 for 11pt.
	 */
	private double measureHeight(List<IBlockElement> blocks, double maxWidth) {
		List<Paragraph> paragraphs = collectParagraphs(blocks);

		if (paragraphs.size() == 0) {
			return 0.0;
		}

		double total = 0.0;

		for (Paragraph p : paragraphs) {
			ParagraphFormat format = resolveParagraphLayout(p);
			RunFormat baseFormat = resolveRunFormat(p);
			List<TextSegment> segments = collectRuns(null, p, baseFormat);
			// Page fields are measured with a two-digit placeholder
			setPageNumberText(segments, 88, 88);
			List<List<TextSegment>> lines = splitIntoLines(segments, maxWidth, 0.0, format.tabStops, 36.0);

			if (lines.size() == 0) {
				total += baseFormat.fontSize * 1.2;
			} else {
				for (List<TextSegment> line : lines) {
					total += computeLineHeight(line, format.lineSpacing2, format.lineSpacingMultiple, format.lineHeight);
				}
			}
		}

		return total;
	}

	/**
	 * Each field is replaced once and its flag cleared, so a second call on the same segments
	 * changes nothing.
	 */
	private static void setPageNumberText(List<TextSegment> segments, int pageNum, int totalPages) {
		for (TextSegment seg : segments) {
			if (seg.pageNumberField) {
				seg.text = Integer.toString(pageNum);
				seg.pageNumberField = false;
			} else if (seg.pageCountField) {
				seg.text = Integer.toString(totalPages);
				seg.pageCountField = false;
			}
		}
	}

	private void drawHeadersAndFooters(PageLayout layout) {
		// Runs after layout so totalPages is final for page-count fields.
		int totalPages = layout.section.pages.size();

		for (int i = 0; i < totalPages; i++) {
			// numberingIds holds the section index per page; pages beyond that list use the
			// current section index.
			int secIdx = i < layout.numberingIds.size() ? layout.numberingIds.get(i) : layout.sectionIndex;
			Section sec = sectionAt(layout, secIdx);

			// Check if this is the first page of a section
			boolean isFirstInSection = i == 0 || (i < layout.numberingIds.size() && layout.numberingIds.get(i - 1) != secIdx);
			boolean firstPage = false;

			Body body = document.getBody();

			// firstPage is set only when the section, or failing that the body, turns on distinct
			// first-page headers and footers; otherwise a section's first page takes the even or
			// default one.
			if (isFirstInSection) {
				if (sec != null && sec.getFirstPageHeadersAndFooters() == ExtendedBoolean.TRUE) {
					firstPage = true;
				} else if (body != null && body.getFirstPageHeadersAndFooters() == ExtendedBoolean.TRUE) {
					firstPage = true;
				}
			}

			// Parity comes from the 1-based page number, so index 1 (page 2) is even.
			boolean evenPage = ((i + 1) % 2 == 0);
			Header header = findHeader(layout, secIdx, firstPage, evenPage);
			Footer footer = findFooter(layout, secIdx, firstPage, evenPage);

			if (header == null && footer == null) {
				continue;
			}

			PageSize2 size = measurePage(sec);
			double width = size.pageWidth - size.marginLeft - size.marginRight;

			if (header != null) {
				List<Paragraph> paragraphs = collectParagraphs(header.getContent());
				// Headers draw downward from headerDistance below the page top; 792 - 36 gives
				// 756.
				drawHeaderParagraphs(layout, i, paragraphs, size.marginLeft, width, size.height - size.headerDistance, i + 1, totalPages);
			}

			if (footer != null) {
				List<Paragraph> paragraphs = collectParagraphs(footer.getContent());
				double footerHeight = measureHeight(footer.getContent(), width);
				// The footer starts its own measured height above footerDistance so its last line
				// ends near that distance; a 26.4pt footer at 36pt starts at 62.4.
				drawHeaderParagraphs(layout, i, paragraphs, size.marginLeft, width, size.footerDistance + footerHeight, i + 1, totalPages);
			}
		}
	}

	private void drawHeaderParagraphs(PageLayout layout, int pageIndex, List<Paragraph> paragraphs, double startX, double maxWidth, double startY, int pageNum, int totalPages) {
		double y = startY;

		for (Paragraph p : paragraphs) {
			ParagraphFormat format = resolveParagraphLayout(p);
			RunFormat baseFormat = resolveRunFormat(p);
			List<TextSegment> segments = collectRuns(null, p, baseFormat);
			setPageNumberText(segments, pageNum, totalPages);
			List<List<TextSegment>> lines = splitIntoLines(segments, maxWidth, 0.0, format.tabStops, 36.0);

			if (lines.size() == 0) {
				y -= baseFormat.fontSize * 1.2;
				continue;
			}

			for (List<TextSegment> line : lines) {
				y -= computeLineHeight(line, format.lineSpacing2, format.lineSpacingMultiple, format.lineHeight);
				LineMetrics metrics = measureLine(line);
				double x = startX;

				if (format.alignment == HorizontalAlignmentType.CENTER) {
					// Centering splits the slack; a 100pt line in 468pt starts 184pt in.
					x = startX + (maxWidth - metrics.width) / 2.0;
				} else if (format.alignment == HorizontalAlignmentType.RIGHT) {
					x = startX + maxWidth - metrics.width;
				}

				// The fifth argument sits 21% of the line's largest font size above y; for 10pt
				// text that is 2.1pt.
				drawRuns(layout, pageIndex, line, x, y + maxFontSize(line) * 0.21, y, 0.0);
			}
		}
	}

	/**
	 * Drawn after all pages exist so every placement shows the final page count. Placements with a
	 * page index outside the page list are skipped.
	 */
	private void drawTextPlacements(PageLayout layout) {
		int totalPages = layout.section.pages.size();

		for (TextLine placement : layout.drawables) {
			if (placement.index < 0 || placement.index >= layout.section.pages.size()) {
				continue;
			}

			PageContent content = layout.section.pages.get(placement.index);
			String pageCount = Integer.toString(totalPages);

			// Placements with a glyph map go through the glyph encoding; the others are written as
			// an escaped string.
			if (placement.encoding != null) {
				String operators = buildTextOperator(placement.encoding, pageCount, placement.fontSize, 0.0);
				content.drawColoredText(placement.font, placement.fontSize, placement.x, placement.y, placement.color, operators);
			} else {
				content.drawTextWithSpacing(escapePdfString(pageCount), placement.font, placement.fontSize, placement.x, placement.y, placement.color, 0.0);
			}
		}
	}

	/**
	 * Any failure reading footnotes is treated as having none.
	 */
	private List<Footnote> loadFootnotes() {
		try {
			return document.getFootnotes();
		} catch (Exception ex) {
			return null;
		}
	}

	private List<Endnote> loadEndnotes() {
		try {
			return document.getEndnotes();
		} catch (Exception ex) {
			return null;
		}
	}

	private Footnote findFootnote(long id) {
		List<Footnote> footnotes = loadFootnotes();

		if (footnotes == null) {
			return null;
		}

		for (Footnote f : footnotes) {
			// Separator and continuation-separator entries share the note list but carry no note
			// text, so only other types match. The first entry with the id wins.
			if (f.getID() == id && f.getType() != FootnoteEndnoteType.SEPARATOR && f.getType() != FootnoteEndnoteType.CONTINUATION_SEPARATOR) {
				return f;
			}
		}

		return null;
	}

	private Endnote findEndnote(long id) {
		List<Endnote> endnotes = loadEndnotes();

		if (endnotes == null) {
			return null;
		}

		for (Endnote e : endnotes) {
			if (e.getID() == id && e.getType() != FootnoteEndnoteType.SEPARATOR && e.getType() != FootnoteEndnoteType.CONTINUATION_SEPARATOR) {
				return e;
			}
		}

		return null;
	}

	/**
	 * Only top-level paragraphs count; non-empty texts are joined by one space and the result
	 * trimmed. Null gives "".
	 */
	private String extractText(List<IBlockElement> blocks) {
		if (blocks == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		for (IBlockElement block : blocks) {
			if (block instanceof Paragraph) {
				String text = extractParagraphText((Paragraph) block);

				if (text.length() > 0) {
					if (sb.length() > 0) {
						sb.append(' ');
					}

					sb.append(text);
				}
			}
		}

		return sb.toString().trim();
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

	/**
	 * The height is cached on the entry, and footnoteHeight stays the sum of the pending entries'
	 * heights until drawFootnotes resets both.
	 */
	private void addFootnote(PageLayout layout, NoteEntry fn) {
		fn.height = measureFootnote(layout, fn);
		layout.footnotes.add(fn);
		layout.footnoteHeight += fn.height;
	}

	/**
	 * Each 9pt line takes 11pt, with at least one line; three lines give 33.
	 */
	private double measureFootnote(PageLayout layout, NoteEntry fn) {
		// Note text is indented 14pt past the reference mark
		double lineWidth = layout.pageWidth - layout.rightMargin - layout.leftMargin - 14.0;
		List<String> lines = wrapText(fn.text, 9.0, 0, false, false, lineWidth);

		int lineCount = lines.size() > 0 ? lines.size() : 1;
		return lineCount * 11;
	}

	private void drawFootnotes(PageLayout layout) {
		if (layout.footnotes.size() == 0) {
			return;
		}

		// Compute footnote block total height
		double totalFnHeight = 0.0;

		for (NoteEntry fn : layout.footnotes) {
			totalFnHeight += fn.height;
		}

		// The block fills from contentHeight up to contentHeight + totalFnHeight and the rule sits
		// 6pt above it. With 72 and 22 the rule is at 100 and the lines fall at 83 and 72.
		double separatorY = layout.contentHeight + totalFnHeight + 6.0;

		// Draw separator line
		layout.canvas.drawLine(layout.leftMargin, separatorY, layout.leftMargin + 144.0, separatorY, "0.5 0.5 0.5", 0.5);

		double y = layout.contentHeight + totalFnHeight;
		double lineWidth = layout.pageWidth - layout.rightMargin - layout.leftMargin - 14.0;

		for (NoteEntry fn : layout.footnotes) {
			List<String> lines = wrapText(fn.text, 9.0, 0, false, false, lineWidth);

			if (lines.size() == 0) {
				lines.add("");
			}

			boolean firstLine = true;

			for (String line : lines) {
				y -= 11.0;

				if (firstLine) {
					// The reference mark is drawn smaller and 3pt higher, on the first line only.
					layout.canvas.drawTextWithSpacing(escapePdfString(fn.name), fontResourceName(0, false, false), 6.5, layout.leftMargin, y + 3.0, "0 0 0", 0.0);
					firstLine = false;
				}

				layout.canvas.drawTextWithSpacing(escapePdfString(line), fontResourceName(0, false, false), 9.0, layout.leftMargin + 14.0, y, "0 0 0", 0.0);
			}
		}

		// Clearing lets the next page start with no footnote space reserved in getTotalHeight.
		layout.footnotes.clear();
		layout.footnoteHeight = 0.0;
	}

	private void drawEndnotes(PageLayout layout) {
		if (layout.endnotes.size() == 0) {
			return;
		}

		// The 24pt gap is taken first; if the 14pt title then does not fit, it moves to a new
		// page.
		layout.cursorY -= 24.0;

		if (layout.cursorY - 14.0 < layout.getTotalHeight()) {
			newPage(layout);
		}

		layout.cursorY -= 14.0;
		// The rule sits 18pt above the title baseline.
		layout.canvas.drawLine(layout.leftMargin, layout.cursorY + 18.0, layout.leftMargin + 144.0, layout.cursorY + 18.0, "0.5 0.5 0.5", 0.5);

		String title = "Endnotes";
		layout.canvas.drawTextWithSpacing(escapePdfString(title), fontResourceName(0, true, false), 11.0, layout.leftMargin, layout.cursorY, "0 0 0", 0.0);
		layout.cursorY -= 4.0;

		double lineWidth = layout.pageWidth - layout.rightMargin - layout.leftMargin - 14.0;

		for (NoteEntry fn : layout.endnotes) {
			List<String> lines = wrapText(fn.text, 9.0, 0, false, false, lineWidth);

			if (lines.size() == 0) {
				lines.add("");
			}

			boolean firstLine = true;

			for (String line : lines) {
				// Space is checked per line, so one endnote can break across pages.
				if (layout.cursorY - 11.0 < layout.getTotalHeight()) {
					newPage(layout);
				}

				layout.cursorY -= 11.0;

				if (firstLine) {
					layout.canvas.drawTextWithSpacing(escapePdfString(fn.name), fontResourceName(0, false, false), 6.5, layout.leftMargin, layout.cursorY + 3.0, "0 0 0", 0.0);
					firstLine = false;
				}

				layout.canvas.drawTextWithSpacing(escapePdfString(line), fontResourceName(0, false, false), 9.0, layout.leftMargin + 14.0, layout.cursorY, "0 0 0", 0.0);
			}
		}
	}

	/**
	 * An id match anywhere in the list wins over a name match. Null or empty ids give null.
	 */
	private Style findStyle(String id) {
		if (id == null || id.length() == 0) {
			return null;
		}

		if (document.getStyleDefinitions() == null || document.getStyleDefinitions().getStyles() == null) {
			return null;
		}

		// Match by styleId first
		for (Style style : document.getStyleDefinitions().getStyles()) {
			if (id.equals(style.getID())) {
				return style;
			}
		}

		// Match by name
		for (Style style : document.getStyleDefinitions().getStyles()) {
			if (id.equals(style.getName())) {
				return style;
			}
		}

		return null;
	}

	/**
	 * Returns the first style of that type flagged as default.
	 */
	private Style findDefaultStyle(StyleType type) {
		if (document.getStyleDefinitions() == null || document.getStyleDefinitions().getStyles() == null) {
			return null;
		}

		for (Style style : document.getStyleDefinitions().getStyles()) {
			if (style.getDefault() == ExtendedBoolean.TRUE && style.getType() == type) {
				return style;
			}
		}

		return null;
	}

	/**
	 * Follows parent links at most 10 deep, stopping at a missing style or one already seen. The
	 * reversal puts the root first; Heading1 with parent Normal gives [Normal, Heading1].
	 */
	private List<Style> getStyleChain(String styleId) {
		List<Style> chain = new ArrayList<>();
		String current = styleId;
		int depth = 0;

		while (current != null && current.length() > 0 && depth < 10) {
			Style style = findStyle(current);

			if (style == null || chain.contains(style)) {
				break;
			}

			chain.add(style);
			current = style.getParentStyleID();
			depth++;
		}

		Collections.reverse(chain);
		return chain;
	}

	/**
	 * Document defaults, then the style chain from root to leaf, then the paragraph's own
	 * properties are applied in that order, each layer over the ones before.
	 */
	private ParagraphFormat resolveParagraphLayout(Paragraph paragraph) {
		ParagraphFormat format = new ParagraphFormat();

		if (document.getStyleDefinitions() != null && document.getStyleDefinitions().getDefaultProperties() != null && document.getStyleDefinitions().getDefaultProperties().getParagraphProperties() != null) {
			applyParagraphProperties(document.getStyleDefinitions().getDefaultProperties().getParagraphProperties(), format);
		}

		String styleId = paragraph.getStyleName();

		// The default paragraph style is used only when the paragraph names no style.
		if (styleId == null || styleId.length() == 0) {
			Style defaultParagraphStyle = findDefaultStyle(StyleType.PARAGRAPH);

			if (defaultParagraphStyle != null) {
				styleId = defaultParagraphStyle.getID();
			}
		}

		List<Style> chain = getStyleChain(styleId);

		for (Style s : chain) {
			if (s.getParagraphProperties() != null) {
				applyParagraphProperties(s.getParagraphProperties(), format);
			}
		}

		// Apply paragraph properties (highest priority) to ParagraphFormat
		applyParagraph(paragraph, format);
		return format;
	}

	private void applyParagraphProperties(ParagraphProperties props, ParagraphFormat format) {
		applyParagraphFormat(format, props.getHorizontalTextAlignment(), props.getIndentation(), props.getSpacing(), props.getShading(), props.getPageBreakBefore(), props.getKeepNext(), props.getTopBorder(), props.getLeftBorder(), props.getBottomBorder(), props.getRightBorder(), props.getTabs(), props.getNumberingReference(), props.getOutlineLevel());
	}

	private void applyParagraph(Paragraph paragraph, ParagraphFormat format) {
		applyParagraphFormat(format, paragraph.getHorizontalTextAlignment(), paragraph.getIndentation(), paragraph.getSpacing(), paragraph.getShading(), paragraph.getPageBreakBefore(), paragraph.getKeepNext(), paragraph.getTopBorder(), paragraph.getLeftBorder(), paragraph.getBottomBorder(), paragraph.getRightBorder(), paragraph.getTabs(), paragraph.getNumberingReference(), paragraph.getOutlineLevel());
	}
}
