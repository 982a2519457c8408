package com.syterel.office.word;

import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.sections.Section;
import com.syterel.office.word.sections.SectionType;
import com.syterel.office.word.styles.Style;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Lays out a WordDocument's body into PDF pages. Coordinates are PDF points measured up from the
 * page bottom, so cursorY starts at contentTop and decreases as content is placed.
 */
final class DocumentWriter {

    private final WordDocument document;
    private DocumentContent context;

    // Glyph widths of the standard fonts for characters 32 to 126, in 1/1000 of the font size
    private static final int[] HELVETICA_WIDTHS = {278, 278, 355, 556, 556, 889, 667, 191, 333, 333, 389, 584, 278, 333, 278, 278,
            556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 278, 278, 584, 584, 584, 556, 1015, 667, 667, 722, 722,
            667, 611, 778, 722, 278, 500, 667, 556, 833, 722, 778, 667, 778, 722, 667, 611, 722, 667, 944, 667, 667,
            611, 278, 278, 278, 469, 556, 333, 556, 556, 500, 556, 556, 278, 556, 556, 222, 222, 500, 222, 833, 556,
            556, 556, 556, 333, 500, 278, 556, 500, 722, 500, 500, 500, 334, 260, 334, 584};
    private static final int[] HELVETICA_BOLD_WIDTHS = {278, 333, 474, 556, 556, 889, 722, 238, 333, 333, 389, 584, 278, 333, 278, 278, 556,
            556, 556, 556, 556, 556, 556, 556, 556, 556, 333, 333, 584, 584, 584, 611, 975, 722, 722, 722, 722, 667,
            611, 778, 722, 278, 556, 722, 611, 833, 722, 778, 667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611,
            333, 278, 333, 584, 556, 333, 556, 611, 556, 611, 556, 333, 611, 611, 278, 278, 556, 278, 889, 611, 611,
            611, 611, 389, 556, 333, 611, 556, 778, 556, 556, 500, 389, 280, 389, 584};
    private static final int[] TIMES_ROMAN_WIDTHS = {250, 333, 408, 500, 500, 833, 778, 180, 333, 333, 500, 564, 250, 333, 250, 278, 500,
            500, 500, 500, 500, 500, 500, 500, 500, 500, 278, 278, 564, 564, 564, 444, 921, 722, 667, 667, 722, 611,
            556, 722, 722, 333, 389, 722, 611, 889, 722, 722, 556, 722, 667, 556, 611, 722, 722, 944, 722, 722, 611,
            333, 278, 333, 469, 500, 333, 444, 500, 444, 500, 444, 333, 500, 500, 278, 278, 500, 278, 778, 500, 500,
            500, 500, 333, 389, 278, 500, 500, 722, 500, 500, 444, 480, 200, 480, 541};
    private static final int[] TIMES_BOLD_WIDTHS = {250, 333, 555, 500, 500, 1000, 833, 278, 333, 333, 500, 570, 250, 333, 250, 278,
            500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 333, 333, 570, 570, 570, 500, 930, 722, 667, 722, 722,
            667, 611, 778, 778, 389, 500, 778, 667, 944, 722, 778, 611, 778, 722, 556, 667, 722, 722, 1000, 722, 722,
            667, 333, 278, 333, 581, 500, 333, 500, 556, 444, 556, 444, 333, 500, 556, 278, 333, 556, 278, 833, 556,
            500, 556, 556, 444, 389, 333, 556, 500, 722, 500, 500, 444, 394, 220, 394, 520};
    private static final int[] TIMES_ITALIC_WIDTHS = {250, 333, 420, 500, 500, 833, 778, 214, 333, 333, 500, 675, 250, 333, 250, 278, 500,
            500, 500, 500, 500, 500, 500, 500, 500, 500, 333, 333, 675, 675, 675, 500, 920, 611, 611, 667, 722, 611,
            611, 722, 722, 333, 444, 667, 556, 833, 667, 722, 611, 722, 611, 500, 556, 722, 611, 833, 611, 556, 556,
            389, 278, 389, 422, 500, 333, 500, 500, 444, 500, 444, 278, 500, 500, 278, 278, 444, 278, 722, 500, 500,
            500, 500, 389, 389, 278, 500, 444, 667, 444, 444, 389, 400, 275, 400, 541};
    private static final int[] TIMES_BOLD_ITALIC_WIDTHS = {250, 389, 555, 500, 500, 833, 778, 278, 333, 333, 500, 570, 250, 333, 250, 278, 500,
            500, 500, 500, 500, 500, 500, 500, 500, 500, 333, 333, 570, 570, 570, 500, 832, 667, 667, 667, 722, 667,
            667, 722, 778, 389, 500, 667, 611, 889, 722, 722, 611, 722, 667, 556, 611, 722, 667, 889, 667, 611, 611,
            333, 278, 333, 570, 500, 333, 500, 500, 444, 500, 444, 333, 500, 556, 278, 278, 500, 278, 778, 556, 500,
            500, 500, 389, 389, 278, 556, 444, 667, 500, 444, 389, 348, 220, 348, 570};

    DocumentWriter(WordDocument document) {
        this.document = document;
    }

    /*
     * Renders the document's body to the given OutputStream as PDF content
     */
    final void write(OutputStream stream) throws IOException {

        // A fresh content object on every call, so one writer can render the document more than
        // once.
        context = new DocumentContent();
        PageLayout layout = new PageLayout();
        layout.document = document;
        layout.section = new PdfDocument();
        layout.section.context = context;

        // Collect each section reference; every section-break paragraph closes a section,
        // and the body section describes the last one.
        List<SectionRef> sections = new ArrayList<SectionRef>();
        Body body = document.getBody();
        if (body != null && body.getContent() != null) {
            for (IBlockElement element : WordDocument.expandBlocks(body.getContent())) {
                if (element instanceof Paragraph && ((Paragraph) element).getSection() != null) {
                    SectionRef ref = new SectionRef();
                    ref.section = ((Paragraph) element).getSection();
                    sections.add(ref);
                }
            }
        }
        // The body's own section always closes the list, even when body is null, so the list is
        // never empty and sectionIndex 0 is always valid.
        SectionRef tail = new SectionRef();
        tail.section = body != null ? body.getSection() : null;
        sections.add(tail);
        layout.sections = sections;
        layout.sectionIndex = 0;
        setupPage(layout);
        layout.canvas = new PageContent(layout.pageWidth, layout.pageHeight);
        layout.section.pages.add(layout.canvas);
        layout.pageCount = 0;
        // One entry per page holds the section index that page was started in; this is the entry
        // for the first page, and newPage adds the rest.
        layout.numberingIds.add(0);
        layout.cursorY = layout.contentTop;

        // Lay out all body block content, then headers, footers, and notes per page.
        if (body != null && body.getContent() != null) {
            layoutBlocks(layout, body.getContent(), true, 0);
        }
        // Note, header and footer passes run only after body layout, when the page list is
        // complete.
        drawEndnotes(layout);
        drawFootnotes(layout);
        drawHeadersAndFooters(layout);
        drawTextPlacements(layout);

        layout.section.title = document.getTitle();
        layout.section.author = document.getCreator();
        layout.section.subject = document.getSubject();
        layout.section.keywords = document.getKeywords();
        layout.section.producer = "Syterel Word .NET";
        // The heading entries gathered during layout are handed over here.
        layout.section.fonts = layout.drawings;
        layout.section.write(stream);
    }

    /**
     * Blocks are expanded before the loop, so the paragraphs and tables seen here come from
     * WordDocument.expandBlocks.
     */
    private void layoutBlocks(PageLayout layout, List<IBlockElement> blocks, boolean topLevel, int listFontSize) {
        for (IBlockElement item : WordDocument.expandBlocks(blocks)) {
            if (item instanceof Paragraph) {
                Paragraph paragraph = (Paragraph) item;
                ParagraphFormat format = resolveParagraphLayout(paragraph);
                // The break only happens when the current page already has content, so a paragraph
                // at the top of a page never leaves a blank page behind it.
                if (format.pageBreakBefore && layout.canvas.hasContent()) {
                    newPage(layout);
                }

                RunFormat style = resolveRunFormat(paragraph);
                int headingLevel = getHeadingLevel(paragraph.getStyleName());
                // The style name is tried first; failing that, the style chain is searched from
                // its last entry to its first, by ID and then by name.
                if (headingLevel <= 0 && paragraph.getStyleName() != null && paragraph.getStyleName().length() > 0) {
                    List<Style> chain = getStyleChain(paragraph.getStyleName());
                    for (int i = chain.size() - 1; i >= 0; i--) {
                        headingLevel = getHeadingLevel(chain.get(i).getID());
                        if (headingLevel <= 0) {
                            headingLevel = getHeadingLevel(chain.get(i).getName());
                        }
                        if (headingLevel > 0) {
                            break;
                        }
                    }
                }
                // An outline level from 0 to 8 counts as heading level 1 to 9.
                if (headingLevel <= 0 && format.numberingLevel2 >= 0 && format.numberingLevel2 <= 8) {
                    headingLevel = format.numberingLevel2 + 1;
                }
                int headingFont = headingLevel;
                String label = null;
                if (format.numberingId >= 0) {
                    FontSpec fontSpec = buildListLabel(layout, format.numberingId, format.numberingLevel);

                    label = fontSpec.label;
                    if (label != null) {
                        // keepNext and keepLines stop the label's indent and spacing from
                        // replacing the paragraph's own values; the spacing falls back to 18
                        // points either way.
                        if (!format.keepNext && fontSpec.indent > 0) {
                            format.leftIndent = fontSpec.indent;
                        }
                        if (!format.keepLines && fontSpec.after > 0) {
                            format.lineSpacing = fontSpec.after;
                        }
                        if (format.lineSpacing <= 0) {
                            format.lineSpacing = 18;
                        }
                    }
                }

                // This moves the cursor before any line is placed, so it works as vertical space
                // above the paragraph.
                layout.cursorY -= format.firstLineIndent;

                List<TextSegment> segments = collectRuns(layout, paragraph, style);

                if (headingFont > 0) {
                    // minimum font size per heading level
                    double headingSize;
                    switch (headingFont) {
                        case 1: headingSize = 20; break;
                        case 2: headingSize = 16; break;
                        case 3: headingSize = 13.5; break;
                        case 4: headingSize = 12; break;
                        case 5: headingSize = 11; break;
                        default: headingSize = 10.5; break;
                    }

                    // Heading runs become italic unless underlined, and non-bold runs are raised
                    // to the level's minimum. For example, an 11 point run in a level 1 heading is
                    // drawn at 20 points.
                    for (TextSegment run : segments) {
                        if (!run.underline) {
                            run.italic = true;
                        }
                        if (!run.bold && run.fontSize < headingSize) {
                            run.fontSize = headingSize;
                        }
                    }
                }

                double indent = layout.leftMargin + format.leftIndent;

                // fall back to the page margin when the indents leave too narrow a column
                double maxWidth = layout.pageWidth - layout.rightMargin - indent - format.spaceAfter;
                // For example, on a 612 point page with 72 point margins, a 450 point left indent
                // leaves 18 points, so the left indent and spaceAfter are dropped.
                if (maxWidth < 30) {
                    indent = layout.leftMargin;
                    maxWidth = layout.pageWidth - layout.rightMargin - indent;
                }

                if (segments.size() == 0) {
                    // A section-break paragraph with no runs takes no line height; its section
                    // change is handled below.
                    if (paragraph.getSection() == null) {
                        double height = computeLineHeight(style.fontSize, format);

                        // getTotalHeight is the lowest y that body text may reach, above the
                        // footer area and any footnotes.
                        if (layout.cursorY - height < layout.getTotalHeight() && layout.canvas.hasContent()) {
                            newPage(layout);
                        }

                        layout.cursorY -= height;

                        if (label != null) {
                            double labelIndent = format.lineSpacing > 0 ? format.lineSpacing : 18;
                            // The label hangs to the left of the indent by the label spacing, with
                            // its size capped at 12 points.
                            layout.canvas.drawTextWithSpacing(escapePdfString(label), fontResourceName(style.color, false, false), Math.min(style.fontSize, 12), indent - labelIndent, layout.cursorY + 2, "0 0 0", 0);
                        }
                    }
                    layout.cursorY -= format.hangingIndent;
                } else {
                    // start a new page when too little room is left for the paragraph's first line
                    if (format.widowControl || headingFont > 0) {
                        // For an 11 point font this keeps 11 * 1.2 + 26 = 39.2 points free below
                        // the cursor.
                        double keepAhead = style.fontSize * 1.2 + 26;
                        if (layout.cursorY - keepAhead < layout.getTotalHeight() && layout.canvas.hasContent()) {
                            newPage(layout);
                        }
                    }

                    if (headingFont > 0) {
                        StringBuilder titleText = new StringBuilder();

                        for (TextSegment run : segments) {
                            if (run.text != null && run.text.length() > 0) {
                                titleText.append(run.text);
                            }
                        }

                        if (titleText.length() > 0) {
                            // FontEntry is used as a heading record here: anchor holds the heading
                            // text, fontIndex the zero-based page index and fontSize the y
                            // position.
                            FontEntry entry = new FontEntry();
                            entry.anchor = titleText.toString();
                            entry.level = headingFont;
                            entry.fontIndex = layout.pageCount;
                            entry.fontSize = layout.cursorY;
                            layout.drawings.add(entry);
                        }
                    }

                    double firstLineIndent = format.indentLeft;
                    double labelX = indent;

                    // With a label, the first line starts at the indent and the label sits to its
                    // left. Without one, a positive lineSpacing gives a negative first-line offset
                    // of the same size.
                    if (label != null) {
                        firstLineIndent = 0;
                        labelX = indent - (format.lineSpacing > 0 ? format.lineSpacing : 18);
                    } else if (format.lineSpacing > 0) {
                        firstLineIndent = -format.lineSpacing;
                    }

                    layoutLines(layout, splitIntoLines(segments, maxWidth, firstLineIndent, format.tabStops, 36), indent, maxWidth, format, firstLineIndent, label, labelX, Math.min(style.fontSize, 12), style.color);
                    layout.cursorY -= format.hangingIndent;
                }

                // The last section is never advanced past. A continuous next section changes page
                // geometry on the current page, and any other type starts a new page, which calls
                // setupPage with the new index.
                if (paragraph.getSection() != null && layout.sectionIndex < layout.sections.size() - 1) {
                    layout.sectionIndex++;
                    Section nextSection = layout.sections.get(layout.sectionIndex).section;
                    boolean continuous = nextSection != null && nextSection.getType() == SectionType.CONTINUOUS;
                    if (continuous) {
                        setupPage(layout);
                    } else {
                        newPage(layout);
                    }
                }
            } else if (item instanceof Table) {
                layoutTable(layout, (Table) item, 0);
            }
        }
    }

    /**
     * An out-of-range index gives null, which measurePage turns into default geometry.
     */
    private static Section sectionAt(PageLayout layout, int index) {
        if (index >= 0 && index < layout.sections.size()) {
            return layout.sections.get(index).section;
        }
        return null;
    }

    /**
     * Section sizes are in twentieths of a point and become points here, so a width of 12240 gives
     * 612. Top and right margins are stored in result.marginLeft2 and result.marginBottom.
     */
    private static PageSize2 measurePage(Section section) {
        PageSize2 result = new PageSize2();

        if (section != null) {

            if (section.getPageSize() != null) {
                if (section.getPageSize().getWidth() > 0) {
                    result.pageWidth = section.getPageSize().getWidth() / 20.0;
                }

                if (section.getPageSize().getHeight() > 0) {
                    result.height = section.getPageSize().getHeight() / 20.0;
                }
            }

            if (section.getPageMargins() != null) {
                // Top and bottom margins may be negative and only their magnitude is used. Left
                // and right margins, and the header and footer distances, are used only when
                // positive.
                if (section.getPageMargins().getTop() > Integer.MIN_VALUE) {
                    result.marginLeft2 = Math.abs(section.getPageMargins().getTop()) / 20.0;
                }

                if (section.getPageMargins().getBottom() > Integer.MIN_VALUE) {
                    result.marginBottom2 = Math.abs(section.getPageMargins().getBottom()) / 20.0;
                }

                if (section.getPageMargins().getLeft() > 0) {
                    result.marginLeft = section.getPageMargins().getLeft() / 20.0;
                }

                if (section.getPageMargins().getRight() > 0) {
                    result.marginBottom = section.getPageMargins().getRight() / 20.0;
                }

                if (section.getPageMargins().getHeader() > 0) {
                    result.headerDistance = section.getPageMargins().getHeader() / 20.0;
                }

                if (section.getPageMargins().getFooter() > 0) {
                    result.footerDistance = section.getPageMargins().getFooter() / 20.0;
                }
            }
        }

        // guard against documents with missing or broken section geometry
        if (result.pageWidth < 72) {
            result.pageWidth = 612;
        }

        if (result.height < 72) {
            result.height = 792;
        }

        // When the left and right margins leave less than 36 points of width, both are reset to
        // 36.
        if (result.marginLeft + result.marginBottom > result.pageWidth - 36) {
            result.marginLeft = 36;
            result.marginBottom = 36;
        }

        return result;
    }

    /**
     * Page geometry must be set before the header and footer are measured, because their height
     * depends on contentWidth.
     */
    private void setupPage(PageLayout layout) {
        Section section = sectionAt(layout, layout.sectionIndex);

        PageSize2 size = measurePage(section);

        layout.pageWidth = size.pageWidth;
        layout.pageHeight = size.height;
        layout.leftMargin = size.marginLeft;
        layout.rightMargin = size.marginBottom;
        layout.topMargin = size.marginLeft2;
        layout.bottomMargin = size.marginBottom2;
        layout.headerHeight = size.headerDistance;
        layout.footerHeight = size.footerDistance;

        // Text columns and long lines have to fit between the page margins
        double contentWidth = size.pageWidth - size.marginLeft - size.marginBottom;

        Header header = findHeader(layout, layout.sectionIndex, false, false);
        Footer footer = findFooter(layout, layout.sectionIndex, false, false);

        // Header and footer heights can push the body area inward
        double headerHeight = measureHeight(header != null ? header.getContent() : null, contentWidth);
        double footerHeight = measureHeight(footer != null ? footer.getContent() : null, contentWidth);

        // The body starts below whichever is lower, the top margin or the header. For example,
        // with height 792, top margin 72, header distance 36 and a 50 point header, max(72, 92) =
        // 92 and contentTop is 700. contentHeight is the bottom limit, worked out the same way
        // from the footer.
        layout.contentTop = size.height - Math.max(size.marginLeft2, headerHeight > 0 ? size.headerDistance + headerHeight + 6 : 0);
        layout.contentHeight = Math.max(size.marginBottom2, footerHeight > 0 ? size.footerDistance + footerHeight + 6 : 0);

        // When the header and footer leave less than 72 points between them, both are ignored and
        // only the margins are used.
        if (layout.contentTop < layout.contentHeight + 72) {
            layout.contentTop = size.height - size.marginLeft2;
            layout.contentHeight = size.marginBottom2;
        }
    }

    private void newPage(PageLayout layout) {
        // Footnotes are drawn on the page that is ending, before the geometry and canvas are
        // replaced.
        drawFootnotes(layout);
        setupPage(layout);
        layout.canvas = new PageContent(layout.pageWidth, layout.pageHeight);
        layout.section.pages.add(layout.canvas);
        layout.pageCount++;
        layout.numberingIds.add(layout.sectionIndex);
        layout.cursorY = layout.contentTop;
    }

    // true when a table has rows or a paragraph yields any visible run
    private boolean hasVisibleContent(List<IBlockElement> blocks) {
        if (blocks != null && blocks.size() != 0) {
            for (IBlockElement element : blocks) {
                if (element instanceof Table) {
                    Table table = (Table) element;
                    if (table.getContent() != null && table.getContent().size() > 0) {
                        return true;
                    }
                    continue;
                }
                if (element instanceof Paragraph) {
                    Paragraph paragraph = (Paragraph) element;
                    for (TextSegment run : collectRuns(null, paragraph, resolveRunFormat(paragraph))) {
                        if (run.lineBreak || run.pageBreak) {
                            return true;
                        }
                        if (run.imageBytes != null && run.imageBytes.length > 0) {
                            return true;
                        }
                        if (run.embeddedObject != null) {
                            return true;
                        }
                        if (run.text != null && run.text.trim().length() > 0) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    static final class PageLayout {
        WordDocument document;
        PdfDocument section;
        PageContent canvas;
        int pageCount;
        double pageWidth, pageHeight;
        double leftMargin, rightMargin, topMargin, bottomMargin;
        double headerHeight, footerHeight;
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

        private PageLayout() {}

        /**
         * footnoteHeight and a 10 point gap, added only when there are footnotes, raise the bottom
         * limit for body text.
         */
        final double getTotalHeight() {
            return contentHeight + footnoteHeight + (footnotes.size() > 0 ? 10 : 0);
        }
    }

    static final class SectionRef {
        Section section;

        private SectionRef() {}
    }

    static final class TextLine {
        int index;
        double x;
        double y;
        String text;
        double fontSize;
        String fontName;
        GlyphMap encoding;

        private TextLine() {}
    }

    static final class FontEntry {
        String anchor;
        int level;
        int fontIndex;
        double fontSize;

        private FontEntry() {}
    }

    static final class NoteEntry {
        String name;
        String text;
        double height;

        NoteEntry(String number, String text) {
            this.name = number;
            this.text = text;
        }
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

        private RunFormat() {}

        /**
         * Every field must be listed here; a field left out would fall back to its default in the
         * copy.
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

    static final class TextBuffer {
        StringBuilder text = new StringBuilder();
        boolean pendingSpace;
        boolean pendingBreak;

        private TextBuffer() {}
    }

    static final class RunStack {
        List<TextBuffer> items = new ArrayList<TextBuffer>();

        private RunStack() {}

        /**
         * Returns null when the stack is empty.
         */
        final TextBuffer peek() { return items.size() > 0 ? items.get(items.size() - 1) : null; }
    }

    static final class LineMetrics {
        double width;
        int lineCount;

        private LineMetrics() {}
    }

    static final class FontSpec {
        String label;
        double indent;
        double after;

        private FontSpec() {}
    }

    static final class Annotation {
        double left, bottom, right, bottom2;
        String color;

        private Annotation() {}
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

        private ParagraphFormat() {}
    }

    static final class PageSize2 {
        /**
         * The defaults give a 612 by 792 point page with 72 point margins and 36 point header and
         * footer distances.
         */
        double pageWidth = 612;
        double height = 792;
        double marginLeft = 72;
        double marginBottom = 72;
        double marginLeft2 = 72;
        double marginBottom2 = 72;
        double headerDistance = 36;
        double footerDistance = 36;

        private PageSize2() {}
    }

    static final class CellLayout {
        Cell cell;
        int columnIndex;
        int colSpan = 1;
        int rowSpan = 1;
        boolean isMerged;
        double width;

        private CellLayout() {}
    }

    static final class RowLayout {
        Row row;
        List<CellLayout> cells = new ArrayList<CellLayout>();
        double height;
        boolean isHeader;

        private RowLayout() {}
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

        private GlyphMap() {}

        /**
         * CR, LF and tab map to a space before lookup. Each glyph id records the character it came
         * from in charMap, which is sorted by glyph id.
         */
        final int encode(char c) {
            if (c == '\r' || c == '\n' || c == '\t') c = ' ';
            int gid = font.glyphIndex(c);
            charMap.put(gid, (int) c);
            return gid;
        }

        final double charWidth(char c) {
            // The same mapping as encode, so widths match the glyphs that get written.
            if (c == '\r' || c == '\n' || c == '\t') c = ' ';
            return font.advanceWidth(font.glyphIndex(c));
        }
    }

    static final class Bookmark {
        String name;
        int index;
        boolean bold;
        boolean italic;

        private Bookmark() {}
    }

}
