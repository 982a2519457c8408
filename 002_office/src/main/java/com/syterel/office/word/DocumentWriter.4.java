package com.syterel.office.word;

import com.syterel.office.IPicture;
import com.syterel.office.word.fields.Author;
import com.syterel.office.word.fields.ComplexField;
import com.syterel.office.word.fields.ComplexFieldCharacterType;
import com.syterel.office.word.fields.NumberOfPages;
import com.syterel.office.word.fields.Page;
import com.syterel.office.word.fields.SimpleField;
import com.syterel.office.word.fields.Title;
import com.syterel.office.word.footnoteEndnote.Endnote;
import com.syterel.office.word.footnoteEndnote.EndnoteReference;
import com.syterel.office.word.footnoteEndnote.Footnote;
import com.syterel.office.word.footnoteEndnote.FootnoteReference;
import com.syterel.office.word.styles.Style;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.Row;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

final class DocumentWriter {

    private final WordDocument document;
    private DocumentContent context;

    // === Classes === //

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
        List<SectionRef> sections = new ArrayList<SectionRef>();
        int sectionIndex;
        List<Integer> numberingIds = new ArrayList<Integer>();
        List<NoteEntry> footnotes = new ArrayList<NoteEntry>();
        double footnoteHeight;
        List<NoteEntry> endnotes = new ArrayList<NoteEntry>();
        List<TextLine> drawables = new ArrayList<TextLine>();
        List<FontEntry> drawings = new ArrayList<FontEntry>();
        Map<Integer, Map<Integer, Integer>> glyphWidths = new HashMap<Integer, Map<Integer, Integer>>();
        int currentPage;
        int columnIndex;

        /**
         * A fixed 10 is added only while at least one footnote is queued; with none the total is
         * the content height plus footnoteHeight.
         */
        double getTotalHeight() {
            return contentHeight + footnoteHeight + (footnotes.size() > 0 ? 10 : 0);
        }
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

    static final class RunStack {
        List<TextBuffer> items = new ArrayList<TextBuffer>();

        /**
         * Returns the innermost open field buffer, or null when no field is open.
         */
        TextBuffer peek() {
            if (items.size() > 0) {
                return items.get(items.size() - 1);
            }
            return null;
        }
    }

    /**
     * Collects one field's code. pendingSpace is set once its separator is seen; pendingBreak once
     * the field was resolved as a page number or count.
     */
    static final class TextBuffer {
        StringBuilder text = new StringBuilder();
        boolean pendingSpace;
        boolean pendingBreak;
    }

    static final class FontSpec {
        String label;
        double indent;
        double after;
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
    }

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

        RunFormat copy() {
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

    static final class GlyphMap {
        TrueTypeFont font;
        String fontName;
        int ascent;
        int descent;
        int capHeight;
        int flags;
        int weight;
        SortedMap<Integer, Integer> charMap = new TreeMap<Integer, Integer>();

        /**
         * Tab, CR and LF are encoded as a space. The glyph-to-char map keeps the last character
         * seen for a glyph.
         */
        int encode(char c) {
            if (c == '\r' || c == '\n' || c == '\t') {
                c = ' ';
            }
            int gi = font.glyphIndex(c);
            charMap.put(gi, (int)c);
            return gi;
        }

        /**
         * Same whitespace mapping as encode, so measured widths match the encoded glyphs.
         */
        double charWidth(char c) {
            if (c == '\r' || c == '\n' || c == '\t') {
                c = ' ';
            }
            return font.advanceWidth(font.glyphIndex(c));
        }
    }

    static final class TabStop {
        double position;
        TabType type;
    }

    static final class TableLayout {
        List<RowLayout> rows;
        double[] columnWidths;
        double tableWidth;
        int columnCount;
        Border topBorder;
        Border bottomBorder;
        Border leftBorder;
        Border rightBorder;
        Border insideHBorder;
        Border insideVBorder;
        double paddingTop;
        double paddingBottom;
        double paddingLeft;
        double paddingRight;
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

    static final class RowLayout {
        Row row;
        List<CellLayout> cells = new ArrayList<CellLayout>();
        double height;
        boolean isHeader;
    }

    static final class CellLayout {
        Cell cell;
        int columnIndex;
        int colSpan = 1;
        int rowSpan = 1;
        boolean isMerged;
        double width;
    }

    // === Paragraphs === //

    private void addParagraphContent(PageLayout layout, IParagraphContent content, RunFormat format, RunStack runStack, List<TextSegment> result) {
        if (content instanceof Run) {
            Run run = (Run)content;
            if (run == null || run.getContent() == null) {
                return;
            }
            // Work on a copy so a run's style and direct formatting never leak into sibling runs
            // or the paragraph format.
            RunFormat childFormat = format.copy();
            // Apply run style if present
            if (run.getStyleName() != null && run.getStyleName().length() > 0) {
                // Style chain first and direct run properties after (267), so direct formatting
                // wins over the style.
                for (Style s : getStyleChain(run.getStyleName())) {
                    if (s.getRunProperties() != null) {
                        applyRunProperties(s.getRunProperties(), childFormat);
                    }
                }
            }
            applyRunFormatting(childFormat, run.getBold(), run.getItalic(), run.getFontSize(),
                run.getColor(), run.getVerticalAlignment(), run.getHighlightColor(), run.getShading(),
                run.getUnderline(), run.getSingleStrikethrough(), run.getDoubleStrikethrough(),
                run.getSmallCaps(), run.getCapitalLetters(), run.getHiddenText(),
                run.getAsciiFont(), run.getAsciiThemeFont(), null, run.getEastAsiaFont(), run.getEastAsiaThemeFont());
            for (IRunContent rc : run.getContent()) {
                if (rc instanceof ComplexField) {
                    ComplexField f = (ComplexField)rc;
                    // Each START pushes its own buffer, so nested fields collect their codes
                    // separately and an END pops only the innermost one.
                    if (f.getCharacterType() == ComplexFieldCharacterType.START) {
                        runStack.items.add(new TextBuffer());
                    } else if (f.getCharacterType() == ComplexFieldCharacterType.SEPARATOR) {
                        // The separator ends the code part: pendingSpace records that, and the
                        // collected code is resolved here. A missing buffer (separator with no
                        // START) is ignored.
                        TextBuffer buf = runStack.peek();
                        if (buf != null) {
                            buf.pendingSpace = true;
                            addFieldPageNumber(buf, childFormat, result);
                        }
                    } else if (f.getCharacterType() == ComplexFieldCharacterType.END) {
                        TextBuffer buf = runStack.peek();
                        if (buf != null) {
                            // A field without a separator is resolved at END instead. If the
                            // separator already resolved it, it is not resolved twice.
                            if (!buf.pendingSpace) {
                                addFieldPageNumber(buf, childFormat, result);
                            }
                            runStack.items.remove(runStack.items.size() - 1);
                        }
                    }
                    continue;
                }
                if (rc instanceof FieldCode) {
                    TextBuffer buf = runStack.peek();
                    // Field code text counts only before the separator; codes after it are not
                    // appended.
                    if (buf != null && !buf.pendingSpace) {
                        buf.text.append(((FieldCode)rc).getValue());
                    }
                    continue;
                }
                // Inside a field, text is dropped while the code part is still open (no separator
                // yet) or once the field was resolved as a page number or page count. Other
                // content goes to addRunContent with isFieldResult set, so tabs, breaks, images,
                // hyphens and note references are dropped. Only after a separator of an
                // unrecognised field does the cached result text show.
                TextBuffer buf = runStack.peek();
                if (buf != null) {
                    if (!buf.pendingSpace || buf.pendingBreak) {
                        if (!(rc instanceof Text)) {
                            addRunContent(layout, rc, childFormat, result, true);
                        }
                        continue;
                    }
                }
                if (rc instanceof Text) {
                    String val = ((Text)rc).getValue();
                    if (val != null && val.length() > 0) {
                        // With color2 set, the text is cut at every switch between the groups
                        // isEastAsianChar tells apart, so each piece gets its own font lookup in
                        // addRuns. A run that switches twice yields three segments.
                        if (childFormat.color2 != null && childFormat.color2.length() != 0) {
                            // Split the text wherever it switches between the two character groups
                            int start = 0;
                            // val is non-empty here, so charAt(0) cannot fail.
                            boolean group = isEastAsianChar(val.charAt(0));
                            for (int i = 1; i < val.length(); i++) {
                                boolean next = isEastAsianChar(val.charAt(i));
                                if (next != group) {
                                    result.add(addRuns(val.substring(start, i), childFormat));
                                    start = i;
                                    group = next;
                                }
                            }
                            result.add(addRuns(val.substring(start), childFormat));
                        } else {
                            result.add(addRuns(val, childFormat));
                        }
                    }
                } else {
                    addRunContent(layout, rc, childFormat, result, false);
                }
            }
        } else if (content instanceof Hyperlink) {
            Hyperlink hl = (Hyperlink)content;
            // Remember where this hyperlink's segments begin so the styling below touches only
            // them, including those from nested content.
            int startIndex = result.size();
            if (hl.getContent() != null) {
                for (IParagraphContent hlContent : hl.getContent()) {
                    addParagraphContent(layout, hlContent, format, runStack, result);
                }
            }
            // Apply hyperlink style to all added segments
            String url = hl.getTarget();
            for (int i = startIndex; i < result.size(); i++) {
                TextSegment seg = result.get(i);
                // Only uncoloured or black segments take the hyperlink colour; explicit colours
                // stay. The fixed hex is used when the theme gives none.
                if (seg.color == null || seg.color.length() == 0 || seg.color.equals("0 0 0")) {
                    String c = resolveThemeColor(ThemeColor.HYPERLINK);
                    seg.color = hexToRgb(c != null ? c : "0563C1");
                }
                if (!seg.caps) {
                    seg.caps = true;
                }
                if (url != null && url.length() > 0) {
                    // The target travels in styleName; an empty or null target leaves it
                    // unchanged.
                    seg.styleName = url;
                }
            }
        } else if (content instanceof SimpleField) {
            SimpleField sf = (SimpleField)content;
            // Null codes become an empty string, which matches none of the prefixes below.
            String code = sf.getCodes() != null ? sf.getCodes().trim().toUpperCase(Locale.ROOT) : "";

            // && binds tighter than ||. A Page field always counts; for codes, PAGEREF is excluded
            // because it also starts with "PAGE".
            boolean isPage = sf.getField() instanceof Page
                || code.startsWith("PAGE") && !code.startsWith("PAGEREF");
            boolean isNumPages = sf.getField() instanceof NumberOfPages
                || code.startsWith("NUMPAGES")
                || code.startsWith("SECTIONPAGES");

            // The digit 1 is written with a flag that tells a page number (pageNumber) from a page
            // count (hasBorder).
            if (isPage) {
                TextSegment pn = addRuns("1", format);
                pn.pageNumber = true;
                result.add(pn);
            } else if (isNumPages) {
                TextSegment pn = addRuns("1", format);
                pn.hasBorder = true;
                result.add(pn);
            } else if (sf.getField() instanceof Title && document.getTitle() != null && document.getTitle().length() > 0) {
                // Show actual document title
                result.add(addRuns(document.getTitle(), format));
            } else if (sf.getField() instanceof Author && document.getCreator() != null && document.getCreator().length() > 0) {
                // Show actual document author
                result.add(addRuns(document.getCreator(), format));
            } else if (sf.getContent() != null) {
                for (IParagraphContent sfContent : sf.getContent()) {
                    addParagraphContent(layout, sfContent, format, runStack, result);
                }
            }
        } else if (content instanceof InsertedRunContent) {
            InsertedRunContent inserted = (InsertedRunContent)content;
            if (inserted.getContent() != null) {
                for (Object insertedContent : inserted.getContent()) {
                    if (insertedContent instanceof IParagraphContent) {
                        addParagraphContent(layout, (IParagraphContent)insertedContent, format, runStack, result);
                    }
                }
            }
        }
    }

    /**
     * Resolves the collected field code. pendingBreak true means the field was replaced by a
     * number and its own cached result is suppressed. False lets that result text through.
     */
    private void addFieldPageNumber(TextBuffer buffer, RunFormat format, List<TextSegment> result) {
        String result2 = buffer.text.toString().trim().toUpperCase(Locale.ROOT);
        if (result2.startsWith("PAGE") && !result2.startsWith("PAGEREF")) {
            TextSegment pn = addRuns("1", format);
            pn.pageNumber = true;
            result.add(pn);
            buffer.pendingBreak = true;
        } else if (result2.startsWith("NUMPAGES") || result2.startsWith("SECTIONPAGES")) {
            TextSegment pn = addRuns("1", format);
            pn.hasBorder = true;
            result.add(pn);
            buffer.pendingBreak = true;
        } else {
            buffer.pendingBreak = false;
        }
    }

    /**
     * With isFieldResult set, every kind except Symbol returns without adding anything.
     */
    private void addRunContent(PageLayout layout, IRunContent content, RunFormat format, List<TextSegment> result, boolean isFieldResult) {
        if (content instanceof Tab) {
            if (isFieldResult) {
                return;
            }
            TextSegment tab = new TextSegment();
            tab.emboss = true;
            tab.fontSize = format.fontSize;
            tab.alignment = format.color;
            result.add(tab);
        } else if (content instanceof Break) {
            if (isFieldResult) {
                return;
            }
            Break br = (Break)content;
            TextSegment brSeg = new TextSegment();
            brSeg.fontSize = format.fontSize;
            // Page and column breaks set keepLines; every other break type sets keepNext, like a
            // carriage return.
            if (br.getType() == BreakType.PAGE || br.getType() == BreakType.COLUMN) {
                brSeg.keepLines = true;
            } else {
                brSeg.keepNext = true;
            }
            result.add(brSeg);
        } else if (content instanceof CarriageReturn) {
            if (isFieldResult) {
                return;
            }
            TextSegment cr = new TextSegment();
            cr.keepNext = true;
            cr.fontSize = format.fontSize;
            result.add(cr);
        } else if (content instanceof DrawingObject) {
            if (isFieldResult) {
                return;
            }
            TextSegment imgSeg = createImageRun((DrawingObject)content, format);
            if (imgSeg != null) {
                result.add(imgSeg);
            }
        } else if (content instanceof Symbol) {
            if (isFieldResult) {
                return;
            }
            Symbol sym = (Symbol)content;
            try {
                // The character is hex; a non-hex value or an invalid code point throws and the
                // symbol is skipped. Example: 0xF041 becomes 0x41 below.
                int charCode = Integer.parseInt(sym.getCharacter(), 16);
                // Apply Symbol font F0 offset
                if (charCode >= 0xF000 && charCode <= 0xF0FF) {
                    charCode -= 0xF000;
                }
                String symFont = sym.getFont() != null ? sym.getFont().toLowerCase(Locale.ROOT) : "";
                String text;
                // Symbol-style fonts go through symbolToText; any other font takes the value as a
                // Unicode code point.
                if (symFont.contains("wingdings") || symFont.contains("symbol") || symFont.contains("webdings")) {
                    text = symbolToText((char)charCode);
                } else {
                    text = new String(Character.toChars(charCode));
                }
                if (text != null && text.length() > 0) {
                    result.add(addRuns(text, format));
                }
            } catch (Exception e) {
                // Skip symbols that cannot be converted
            }
        } else if (content instanceof NonBreakingHyphen) {
            if (isFieldResult) {
                return;
            }
            result.add(addRuns("-", format));
        } else if (content instanceof FootnoteReference) {
            if (isFieldResult) {
                return;
            }
            // Without a layout, references add nothing and no counter advances.
            if (layout == null) {
                return;
            }
            FootnoteReference fr = (FootnoteReference)content;
            Footnote fn = findFootnote(fr.getID());
            // Footnotes are numbered by a per-layout counter, not by their ID. The first reference
            // shows "1". A footnote that cannot be found still gets a number, with empty text.
            layout.currentPage++;
            String fnNum = Integer.toString(layout.currentPage);
            TextSegment fnRun = addRuns(fnNum, format);
            fnRun.outline = true;
            fnRun.segment = new NoteEntry(fnNum, fn != null ? extractText(fn.getContent()) : "");
            result.add(fnRun);
        } else if (content instanceof EndnoteReference) {
            if (isFieldResult) {
                return;
            }
            if (layout == null) {
                return;
            }
            EndnoteReference er = (EndnoteReference)content;
            Endnote en = findEndnote(er.getID());
            // Endnotes use their own counter and are queued on the layout at once; footnotes ride
            // on the segment instead.
            layout.columnIndex++;
            String enNum = Integer.toString(layout.columnIndex);
            TextSegment enRun = addRuns(enNum, format);
            enRun.outline = true;
            result.add(enRun);
            layout.endnotes.add(new NoteEntry(enNum, en != null ? extractText(en.getContent()) : ""));
        }
    }

    /**
     * fontName carries the segment text, not a font name.
     */
    private TextSegment addRuns(String text, RunFormat format) {
        TextSegment segment = new TextSegment();
        // Both flags upper-case the text; doubleStrike2 also shrinks it
        if (text != null && (format.imprint || format.doubleStrike2)) {
            text = text.toUpperCase(Locale.ROOT);
        }
        segment.fontName = text;
        // Example: 11 pt with doubleStrike2 gives 9.35 pt.
        segment.fontSize = format.doubleStrike2 ? format.fontSize * 0.85 : format.fontSize;
        segment.bold = format.bold;
        segment.alignment = format.color;
        segment.italic = format.italic;
        segment.underline = format.underline;
        segment.strikethrough = format.strike;
        segment.glyphMap = findFontForText(format, segment.fontName);
        segment.color = format.highlight;
        segment.backgroundColor = format.backgroundColor;
        segment.caps = format.caps;
        segment.smallCaps = format.smallCaps;
        segment.highlight = format.underlineColor;
        segment.hidden = format.hidden;
        segment.doubleStrike = format.doubleStrike;
        segment.outline = format.outline;
        segment.shadow = format.emboss;
        segment.pageBreakBefore = format.noProof;
        return segment;
    }


    /**
     * Inline size and picture win over anchor. Sizes are EMU / 12700 = points, e.g. 914400 EMU is
     * 72 pt. A missing or non-positive size defaults to 144 pt. Width goes in spaceBefore, height
     * in spaceAfter and the image type in linkUrl.
     */
    private TextSegment createImageRun(DrawingObject drawing, RunFormat format) {
        if (drawing == null) {
            return null;
        }
        double width = 0;
        double height = 0;
        byte[] imageBytes = null;

        if (drawing.getInline() != null) {
            if (drawing.getInline().getSize() != null) {
                if (drawing.getInline().getSize().getWidth() != null) {
                    width = drawing.getInline().getSize().getWidth().toEnglishMetricUnit() / 12700.0;
                }
                if (drawing.getInline().getSize().getHeight() != null) {
                    height = drawing.getInline().getSize().getHeight().toEnglishMetricUnit() / 12700.0;
                }
            }
            if (drawing.getInline().getGraphicObject() != null) {
                imageBytes = getPictureBytes(drawing.getInline().getGraphicObject());
            }
        } else if (drawing.getAnchor() != null) {
            if (drawing.getAnchor().getSize() != null) {
                if (drawing.getAnchor().getSize().getWidth() != null) {
                    width = drawing.getAnchor().getSize().getWidth().toEnglishMetricUnit() / 12700.0;
                }
                if (drawing.getAnchor().getSize().getHeight() != null) {
                    height = drawing.getAnchor().getSize().getHeight().toEnglishMetricUnit() / 12700.0;
                }
            }
            if (drawing.getAnchor().getGraphicObject() != null) {
                imageBytes = getPictureBytes(drawing.getAnchor().getGraphicObject());
            }
        }

        if (imageBytes == null || imageBytes.length == 0) {
            return null;
        }
        // Detect the image format
        String imgType = detectImageType(imageBytes);
        // Unrecognised image data yields no segment at all.
        if (imgType.equals("unknown")) {
            return null;
        }

        if (width <= 0) {
            width = 144;
        }
        if (height <= 0) {
            height = 144;
        }

        TextSegment imgRun = new TextSegment();
        imgRun.imageBytes = imageBytes;
        imgRun.linkUrl = imgType;
        imgRun.spaceBefore = width;
        imgRun.spaceAfter = height;
        imgRun.fontSize = format.fontSize;
        return imgRun;
    }

    /**
     * Only IPicture objects give bytes; null, empty buffers and any exception all return null.
     */
    private static byte[] getPictureBytes(Object graphic) {
        try {
            if (!(graphic instanceof IPicture)) {
                return null;
            }
            byte[] data = ((IPicture)graphic).getBuffer();
            if (data == null || data.length <= 0) {
                return null;
            }
            return data;
        } catch (Exception e) {
            // Ignore extraction failures
        }
        return null;
    }

    /**
     * Case-insensitive and trimmed; accepts "heading1" and "heading 1" for levels 1 to 6. "title"
     * maps to 1 and "subtitle" to 2. Null, empty or anything else gives 0.
     */
    private static int getHeadingLevel(String styleId) {
        if (styleId == null || styleId.length() == 0) {
            return 0;
        }
        String lower = styleId.toLowerCase(Locale.ROOT).trim();
        if (lower.equals("heading1") || lower.equals("heading 1")) {
            return 1;
        }
        if (lower.equals("heading2") || lower.equals("heading 2")) {
            return 2;
        }
        if (lower.equals("heading3") || lower.equals("heading 3")) {
            return 3;
        }
        if (lower.equals("heading4") || lower.equals("heading 4")) {
            return 4;
        }
        if (lower.equals("heading5") || lower.equals("heading 5")) {
            return 5;
        }
        if (lower.equals("heading6") || lower.equals("heading 6")) {
            return 6;
        }
        if (lower.equals("title")) {
            return 1;
        }
        if (lower.equals("subtitle")) {
            return 2;
        }
        return 0;
    }

    // === Line Height === //

    private static double computeLineHeight(double fontSize, ParagraphFormat format) {
        // A fixed line height takes precedence
        if (format.lineSpacingMultiple > 0) {
            return format.lineSpacingMultiple;
        }
        // Otherwise scale the font size, 1.2 by default
        double multiplier = format.lineSpacing2 > 0 ? format.lineSpacing2 : 1.2;
        double height = fontSize * multiplier;
        // but never go below the minimum line height
        if (format.lineHeight > height) {
            height = format.lineHeight;
        }
        return height;
    }
}
