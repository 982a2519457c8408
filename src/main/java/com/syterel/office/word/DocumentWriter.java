/*
 * Converts a WordDocument into PDF bytes by doing its own layout. Paragraphs and tables are
 * resolved against styles, turned into styled TextSegments, wrapped into lines and drawn onto
 * PageContent buffers. A PageLayout carries the shared state: cursor, margins, sections, numbering
 * counters and pending notes. Endnotes, the last page's footnotes, headers, footers and deferred
 * page counts are drawn after the body, because they need the final page list. PdfDocument then
 * assigns object numbers and writes the standard fonts, the TrueType faces found through
 * FontLocator and EmbeddedFonts, the JPEG, PNG, BMP or GIF images, and the cross-reference table.
 */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IPicture;
import com.syterel.office.drawing.RgbHexColor;
import com.syterel.office.drawing.SystemColor;
import com.syterel.office.themes.ColorScheme;
import com.syterel.office.themes.FontScheme;
import com.syterel.office.themes.MajorFont;
import com.syterel.office.themes.MinorFont;
import com.syterel.office.word.fields.Author;
import com.syterel.office.word.fields.ComplexField;
import com.syterel.office.word.fields.ComplexFieldCharacterType;
import com.syterel.office.word.fields.NumberOfPages;
import com.syterel.office.word.fields.Page;
import com.syterel.office.word.fields.SimpleField;
import com.syterel.office.word.fields.Title;
import com.syterel.office.word.fonts.ThemeFont;
import com.syterel.office.word.footnoteEndnote.Endnote;
import com.syterel.office.word.footnoteEndnote.EndnoteReference;
import com.syterel.office.word.footnoteEndnote.Footnote;
import com.syterel.office.word.footnoteEndnote.FootnoteEndnoteType;
import com.syterel.office.word.footnoteEndnote.FootnoteReference;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.numbering.AbstractNumbering;
import com.syterel.office.word.numbering.NumberingDefinitionInstance;
import com.syterel.office.word.numbering.NumberingLevel;
import com.syterel.office.word.numbering.NumberingLevelOverride;
import com.syterel.office.word.numbering.NumberingReference;
import com.syterel.office.word.sections.Section;
import com.syterel.office.word.sections.SectionType;
import com.syterel.office.word.styles.Style;
import com.syterel.office.word.styles.StyleType;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.ICellContent;
import com.syterel.office.word.tables.IRowContent;
import com.syterel.office.word.tables.MergeCellType;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import com.syterel.office.word.tables.TableProperties;
import com.syterel.office.word.tables.TableWidthUnit;
import com.syterel.office.word.tables.Width;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Holds the source document and, during write, the font cache. All other layout state lives in a
 * PageLayout created per call, so the only state shared between methods on the instance is
 * embeddedFonts.
 */
final class DocumentWriter {

    private final WordDocument document;
    /**
     * Replaced by a new EmbeddedFonts at the start of each write and read by findFont. Before the
     * first write it is null, so text runs built then get no embedded font and use the standard
     * fonts.
     */
    private EmbeddedFonts embeddedFonts;

    // Glyph widths of the standard fonts for characters 32 to 126, in 1/1000 of the font size
    private static final int[] HELVETICA_WIDTHS = {278, 278, 355, 556, 556, 889, 667, 191, 333, 333, 389, 584, 278, 333, 278, 278,
            556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 278, 278, 584, 584, 584, 556, 1015, 667, 667, 722, 722,
            667, 611, 778, 722, 278, 500, 667, 556, 833, 722, 778, 667, 778, 722, 667, 611, 722, 667, 944, 667, 667,
            611, 278, 278, 278, 469, 556, 333, 556, 556, 500, 556, 556, 278, 556, 556, 222, 222, 500, 222, 833, 556,
            556, 556, 556, 333, 500, 278, 556, 500, 722, 500, 500, 500, 334, 260, 334, 584};
    /**
     * The width tables are indexed by character code minus 32, for indexes 0 to 94.
     * measureTextWidth picks one table by family and style. Sans-serif italic has no table of its
     * own and uses the upright tables.
     */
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

        // A fresh font cache on every call, so one writer can render the document more than
        // once.
        embeddedFonts = new EmbeddedFonts();
        // Every layout and drawing method receives this PageLayout instead of using instance
        // fields, so one call owns all of its page, cursor and counter state.
        PageLayout layout = new PageLayout();
        layout.document = document;
        layout.pdf = new PdfDocument();
        // The PDF writer needs the same cache, so that the fonts chosen during layout get object
        // numbers and are embedded in the output.
        layout.pdf.embeddedFonts = embeddedFonts;

        // Collect each section reference; every section-break paragraph closes a section,
        // and the body section describes the last one.
        List<SectionRef> sections = new ArrayList<SectionRef>();
        Body body = document.getBody();
        if (body != null && body.getContent() != null) {
            // expandBlocks is also used in layoutBlocks, so the section list built here lines up
            // with the section-break paragraphs that layoutBlocks meets and counts through
            // sectionIndex.
            for (IBlockElement element : WordDocument.expandBlocks(body.getContent())) {
                if (element instanceof Paragraph && ((Paragraph) element).getSection() != null) {
                    SectionRef ref = new SectionRef();
                    ref.section = ((Paragraph) element).getSection();
                    sections.add(ref);
                }
            }
        }
        // The tail entry is added even when the body has no section, so sections is never empty
        // and index 0 is always a valid slot, though its section may be null.
        SectionRef tail = new SectionRef();
        tail.section = body != null ? body.getSection() : null;
        sections.add(tail);
        layout.sections = sections;
        layout.sectionIndex = 0;
        // setupPage reads sections[sectionIndex], so the list has to be complete before the first
        // page is measured.
        setupPage(layout);
        layout.canvas = new PageContent(layout.pageWidth, layout.pageHeight);
        // The first page is created here directly rather than through newPage, because there are
        // no footnotes to flush yet and pageIndex must start at 0.
        layout.pdf.pages.add(layout.canvas);
        layout.pageIndex = 0;
        // pageSections gets one entry per page, holding the section index at creation.
        // drawHeadersAndFooters uses it to pick headers and to find the first page of each
        // section.
        layout.pageSections.add(0);
        // PDF y grows upward, so the cursor starts at the top of the body area and decreases as
        // lines and rows are placed.
        layout.cursorY = layout.contentTop;

        // Lay out all body block content, then headers, footers, and notes per page.
        if (body != null && body.getContent() != null) {
            // Lays out the whole body, adding pages whenever the cursor would fall below
            // getBodyBottom.
            layoutBlocks(layout, body.getContent(), true, 0);
        }
        // Endnotes follow the last body text and may still add pages. Each newPage they trigger
        // also flushes the footnotes of the page being left.
        drawEndnotes(layout);
        // Flushes the footnotes registered for the last page, which no newPage call has drawn.
        drawFootnotes(layout);
        // Headers and footers are drawn only now, because page-number fields, the page count and
        // the even-page choice all depend on the final page list.
        drawHeadersAndFooters(layout);
        // Deferred page counts are drawn last. With an embedded font this also records the digit
        // glyphs in charMap before pdf.write builds the widths and the ToUnicode map from it.
        drawTextPlacements(layout);

        layout.pdf.title = document.getTitle();
        layout.pdf.author = document.getCreator();
        layout.pdf.subject = document.getSubject();
        layout.pdf.keywords = document.getKeywords();
        layout.pdf.producer = "Syterel Word .NET";
        // Outline entries hold zero-based page indexes. PdfDocument.write maps them to page object
        // numbers.
        layout.pdf.outlines = layout.outlines;
        // Serializes every page, font, image, outline and the info dictionary. The PdfDocument is
        // not reused after this.
        layout.pdf.write(stream);
    }

    /**
     * Walks blocks in document order. Paragraphs are drawn line by line and tables row by row
     * while layout.cursorY moves down. Any step may call newPage, so code here must read canvas
     * and pageIndex from layout each time rather than caching them.
     */
    private void layoutBlocks(PageLayout layout, List<IBlockElement> blocks, boolean topLevel, int listFontSize) {
        for (IBlockElement item : WordDocument.expandBlocks(blocks)) {
            if (item instanceof Paragraph) {
                Paragraph paragraph = (Paragraph) item;
                // Each call returns a fresh ParagraphFormat, so the list-label code below can
                // overwrite its indents without changing any style.
                ParagraphFormat format = resolveParagraphLayout(paragraph);
                // The break is skipped on a page with no content yet, so a break-before paragraph
                // at the top of a page does not leave a blank page.
                if (format.pageBreakBefore && layout.canvas.hasContent()) {
                    newPage(layout);
                }

                // The paragraph's run baseline. It sets the empty-paragraph height, the label font
                // and the keep-with-next estimate.
                RunFormat style = resolveRunFormat(paragraph);
                int headingLevel = getHeadingLevel(paragraph.getStyleName());
                // When the style name is not itself a heading name, the chain is searched from its
                // most derived style, because getStyleChain returns root first. Each style is
                // tried by id and then by name, so a style based on Heading 2 counts as level 2.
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
                // An outline level of 0 to 8 becomes heading level 1 to 9 when no style matched.
                // Levels 6 and up all get the 10.5 point minimum below.
                if (headingLevel <= 0 && format.outlineLevel >= 0 && format.outlineLevel <= 8) {
                    headingLevel = format.outlineLevel + 1;
                }
                int headingFont = headingLevel;
                String label = null;
                if (format.numberingId >= 0) {
                    // buildListLabel advances the numbering counter for numbered formats, so it
                    // must run exactly once for each list paragraph that is laid out.
                    ListLabel listLabel = buildListLabel(layout, format.numberingId, format.numberingLevel);

                    label = listLabel.label;
                    if (label != null) {
                        // hasLeftIndent and hasSpecialIndent stop the label's indent and spacing
                        // from replacing the paragraph's own values; the spacing falls back to 18
                        // points either way.
                        if (!format.hasLeftIndent && listLabel.indent > 0) {
                            format.leftIndent = listLabel.indent;
                        }
                        if (!format.hasSpecialIndent && listLabel.hanging > 0) {
                            format.hangingIndent = listLabel.hanging;
                        }
                        if (format.hangingIndent <= 0) {
                            format.hangingIndent = 18;
                        }
                    }
                }

                // spaceBefore is taken before any page break. If a break follows, newPage resets
                // cursorY to contentTop and the space is dropped at the top of the new page.
                layout.cursorY -= format.spaceBefore;

                // The live layout is passed so that footnote and endnote references are numbered
                // and endnotes are queued here. Measuring passes use null instead, so they do not
                // count any reference twice.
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

                    // Heading runs become bold unless they set bold themselves, and runs without a
                    // size of their own are raised to the level's minimum. For example, an 11
                    // point run in a level 1 heading is drawn at 20 points.
                    for (TextSegment run : segments) {
                        if (!run.hasBold) {
                            run.bold = true;
                        }
                        if (!run.hasFontSize && run.fontSize < headingSize) {
                            run.fontSize = headingSize;
                        }
                    }
                }

                // indent is the absolute x of the paragraph's left text edge on the page.
                double indent = layout.leftMargin + format.leftIndent;

                // fall back to the page margin when the indents leave too narrow a column
                double maxWidth = layout.pageWidth - layout.rightMargin - indent - format.rightIndent;
                // For example, on a 612 point page with 72 point margins, a 450 point left indent
                // leaves 18 points, so the left and right indents are dropped.
                if (maxWidth < 30) {
                    indent = layout.leftMargin;
                    maxWidth = layout.pageWidth - layout.rightMargin - indent;
                }

                // A paragraph without segments still takes one line, unless it only carries a
                // section break.
                if (segments.size() == 0) {
                    if (paragraph.getSection() == null) {
                        // Uses the baseline font size, because there is no run to measure.
                        double height = computeLineHeight(style.fontSize, format);

                        // getBodyBottom is the lowest y that body text may reach, above the
                        // footer area and any footnotes.
                        if (layout.cursorY - height < layout.getBodyBottom() && layout.canvas.hasContent()) {
                            newPage(layout);
                        }

                        layout.cursorY -= height;

                        // An empty list item still shows its label, at most 12 points,
                        // hangingIndent to the left of the text edge and raised 2 points above the
                        // line bottom.
                        if (label != null) {
                            double labelIndent = format.hangingIndent > 0 ? format.hangingIndent : 18;
                            layout.canvas.drawTextWithSpacing(escapePdfString(label), fontResourceName(style.fontFamily, false, false), Math.min(style.fontSize, 12), indent - labelIndent, layout.cursorY + 2, "0 0 0", 0);
                        }
                    }
                    // spaceAfter applies to empty paragraphs and section-break paragraphs too.
                    layout.cursorY -= format.spaceAfter;
                } else {
                    // start a new page when too little room is left for the paragraph's first line
                    if (format.keepNext || headingFont > 0) {
                        // Roughly one line plus 26 points. For example, 11 pt gives 13.2 + 26 =
                        // 39.2. This keeps a heading or keep-next paragraph from sitting alone at
                        // the very bottom of a page.
                        double keepAhead = style.fontSize * 1.2 + 26;
                        if (layout.cursorY - keepAhead < layout.getBodyBottom() && layout.canvas.hasContent()) {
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

                        // A heading with no text adds no bookmark.
                        if (titleText.length() > 0) {
                            // The heading's outline entry records the zero-based page index and
                            // the y position.
                            OutlineEntry entry = new OutlineEntry();
                            entry.title = titleText.toString();
                            entry.level = headingFont;
                            entry.pageIndex = layout.pageIndex;
                            // cursorY is still the top of the first line here, so the bookmark
                            // points at the heading's upper edge.
                            entry.y = layout.cursorY;
                            layout.outlines.add(entry);
                        }
                    }

                    double firstLineIndent = format.firstLineIndent;
                    double labelX = indent;

                    // With a label, the first line starts at the indent and the label sits to its
                    // left. Without one, a positive hangingIndent gives a negative first-line
                    // offset of the same size.
                    if (label != null) {
                        firstLineIndent = 0;
                        labelX = indent - (format.hangingIndent > 0 ? format.hangingIndent : 18);
                    } else if (format.hangingIndent > 0) {
                        firstLineIndent = -format.hangingIndent;
                    }

                    // The label is drawn at most 12 points. Lines are wrapped with the first-line
                    // offset, the paragraph's tab stops and a 36-point default tab step.
                    layoutLines(layout, splitIntoLines(segments, maxWidth, firstLineIndent, format.tabStops, 36), indent, maxWidth, format, firstLineIndent, label, labelX, Math.min(style.fontSize, 12), style.fontFamily);
                    layout.cursorY -= format.spaceAfter;
                }

                // A section-break paragraph closes its section, so the next SectionRef becomes
                // current. The size check stops sectionIndex at the tail entry.
                if (paragraph.getSection() != null && layout.sectionIndex < layout.sections.size() - 1) {
                    layout.sectionIndex++;
                    Section nextSection = layout.sections.get(layout.sectionIndex).section;
                    boolean continuous = nextSection != null && nextSection.getType() == SectionType.CONTINUOUS;
                    // A continuous section re-measures the geometry but keeps drawing on the same
                    // page. Any other type starts a new page, which newPage measures for the new
                    // section.
                    if (continuous) {
                        setupPage(layout);
                    } else {
                        newPage(layout);
                    }
                }
            } else if (item instanceof Table) {
                // Top-level tables start at nesting level 0. Nested tables are drawn through the
                // cell code.
                layoutTable(layout, (Table) item, 0);
            }
        }
    }

    /**
     * Returns null for an index outside the list as well as for a slot without a section.
     * measurePage treats both as default geometry.
     */
    private static Section sectionAt(PageLayout layout, int index) {
        if (index >= 0 && index < layout.sections.size()) {
            return layout.sections.get(index).section;
        }
        return null;
    }

    /**
     * Section sizes are in twentieths of a point and become points here, so a width of 12240 gives
     * 612.
     */
    private static PageGeometry measurePage(Section section) {
        // PageGeometry starts at 612 by 792 points with 72-point margins. Only the values the
        // section supplies replace those defaults.
        PageGeometry result = new PageGeometry();

        if (section != null) {

            if (section.getPageSize() != null) {
                if (section.getPageSize().getWidth() > 0) {
                    result.pageWidth = section.getPageSize().getWidth() / 20.0;
                }

                if (section.getPageSize().getHeight() > 0) {
                    result.pageHeight = section.getPageSize().getHeight() / 20.0;
                }
            }

            if (section.getPageMargins() != null) {
                // Top and bottom margins go through Math.abs, so negative values count by size,
                // and zero is accepted. Integer.MIN_VALUE marks an unset value. Left, right,
                // header and footer must be positive to replace a default.
                if (section.getPageMargins().getTop() > Integer.MIN_VALUE) {
                    result.marginTop = Math.abs(section.getPageMargins().getTop()) / 20.0;
                }

                if (section.getPageMargins().getBottom() > Integer.MIN_VALUE) {
                    result.marginBottom = Math.abs(section.getPageMargins().getBottom()) / 20.0;
                }

                if (section.getPageMargins().getLeft() > 0) {
                    result.marginLeft = section.getPageMargins().getLeft() / 20.0;
                }

                if (section.getPageMargins().getRight() > 0) {
                    result.marginRight = section.getPageMargins().getRight() / 20.0;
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
            // Applied after the section values, so a page under one inch in either direction is
            // replaced as a whole.
            result.pageWidth = 612;
        }

        if (result.pageHeight < 72) {
            result.pageHeight = 792;
        }

        // When the side margins leave less than 36 points of text, both become 36. For example, a
        // 612-wide page with 300 + 300 margins gives 600 > 576, so both margins become 36.
        if (result.marginLeft + result.marginRight > result.pageWidth - 36) {
            result.marginLeft = 36;
            result.marginRight = 36;
        }

        return result;
    }

    /**
     * Copies the current section's geometry into layout and computes the body area. It changes
     * only measurements, not the canvas, so newPage has to create the new PageContent after
     * calling it.
     */
    private void setupPage(PageLayout layout) {
        Section section = sectionAt(layout, layout.sectionIndex);

        PageGeometry size = measurePage(section);

        layout.pageWidth = size.pageWidth;
        layout.pageHeight = size.pageHeight;
        layout.leftMargin = size.marginLeft;
        layout.rightMargin = size.marginRight;
        layout.topMargin = size.marginTop;
        layout.bottomMargin = size.marginBottom;
        layout.headerDistance = size.headerDistance;
        layout.footerDistance = size.footerDistance;

        // Text columns and long lines have to fit between the page margins
        double contentWidth = size.pageWidth - size.marginLeft - size.marginRight;

        // Only the default header and footer are measured here, not the first-page or even-page
        // ones, so every page of a section gets the same body area.
        Header header = findHeader(layout, layout.sectionIndex, false, false);
        Footer footer = findFooter(layout, layout.sectionIndex, false, false);

        // Header and footer heights can push the body area inward
        double headerHeight = measureHeight(header != null ? header.getContent() : null, contentWidth);
        double footerHeight = measureHeight(footer != null ? footer.getContent() : null, contentWidth);

        // The body starts below whichever is lower, the top margin or the header. For example,
        // with height 792, top margin 72, header distance 36 and a 50 point header, max(72, 92) =
        // 92 and contentTop is 700. contentBottom is the bottom limit, worked out the same way
        // from the footer.
        layout.contentTop = size.pageHeight - Math.max(size.marginTop, headerHeight > 0 ? size.headerDistance + headerHeight + 6 : 0);
        // The bottom limit is whichever is higher: the bottom margin, or footer distance + footer
        // height + 6. For example, a 36-point distance and a 30-point footer give max(72, 72) =
        // 72.
        layout.contentBottom = Math.max(size.marginBottom, footerHeight > 0 ? size.footerDistance + footerHeight + 6 : 0);

        // When header and footer would leave less than 72 points of body, the plain top and bottom
        // margins are used instead.
        if (layout.contentTop < layout.contentBottom + 72) {
            layout.contentTop = size.pageHeight - size.marginTop;
            layout.contentBottom = size.marginBottom;
        }
    }

    /**
     * The steps run in a fixed order. The footnotes belong to the page being closed, so they are
     * drawn on the old canvas before setupPage and the new PageContent replace it.
     */
    private void newPage(PageLayout layout) {
        drawFootnotes(layout);
        setupPage(layout);
        layout.canvas = new PageContent(layout.pageWidth, layout.pageHeight);
        layout.pdf.pages.add(layout.canvas);
        layout.pageIndex++;
        // Records the section that owns the new page. A continuous section change after this does
        // not add an entry.
        layout.pageSections.add(layout.sectionIndex);
        layout.cursorY = layout.contentTop;
    }

    // true when a table has rows or a paragraph yields any visible run
    private boolean hasVisibleContent(List<IBlockElement> blocks) {
        // A null or empty list counts as empty, so findHeader and findFooter skip such headers and
        // footers.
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
                    // collectRuns runs with a null layout, so counters and note lists stay
                    // untouched while headers are probed. A PAGE field produces the text '1', so a
                    // header holding only a page number counts as visible.
                    for (TextSegment run : collectRuns(null, paragraph, resolveRunFormat(paragraph))) {
                        if (run.isLineBreak || run.isPageBreak) {
                            return true;
                        }
                        if (run.imageBytes != null && run.imageBytes.length > 0) {
                            return true;
                        }
                        if (run.footnote != null) {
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

    /**
     * Mutable state of one rendering pass. It is shared by layout, table, note and header code and
     * passed explicitly everywhere. The private constructor limits creation to DocumentWriter.
     */
    static final class PageLayout {
        WordDocument document;
        PdfDocument pdf;
        /**
         * The PageContent of the current page, always the last element of pdf.pages.
         */
        PageContent canvas;
        /**
         * Zero-based index of canvas in pdf.pages. Outline entries and placements store it.
         */
        int pageIndex;
        double pageWidth, pageHeight;
        double leftMargin, rightMargin, topMargin, bottomMargin;
        double headerDistance, footerDistance;
        /**
         * y at which body text starts on a page, below the header when the header reaches lower
         * than the top margin.
         */
        double contentTop;
        /**
         * Lowest y for body text before footnotes are counted. getBodyBottom adds the footnote
         * room.
         */
        double contentBottom;
        /**
         * y of the lower edge of the last placed content. The next line subtracts its height from
         * it.
         */
        double cursorY;
        List<SectionRef> sections = new ArrayList<SectionRef>();
        int sectionIndex;
        /**
         * Section index of each page, by page index, kept in step with pdf.pages by write and
         * newPage.
         */
        List<Integer> pageSections = new ArrayList<Integer>();

        /**
         * Footnotes registered for the current page. drawFootnotes draws and clears them when the
         * page closes.
         */
        List<NoteEntry> footnotes = new ArrayList<NoteEntry>();
        /**
         * Sum of the heights in footnotes, kept in step by addFootnote and reset by drawFootnotes.
         */
        double footnoteHeight;
        /**
         * Endnotes for the whole document, in reference order. drawEndnotes draws them once at the
         * end.
         */
        List<NoteEntry> endnotes = new ArrayList<NoteEntry>();

        /**
         * Page-count fields waiting for the final page total. drawTextPlacements draws them.
         */
        List<TextPlacement> placements = new ArrayList<TextPlacement>();

        List<OutlineEntry> outlines = new ArrayList<OutlineEntry>();
        /**
         * Numbering id to a map from level to last issued value. layoutTable swaps it out while it
         * repeats header rows.
         */
        Map<Integer, Map<Integer, Integer>> numberingCounters = new HashMap<Integer, Map<Integer, Integer>>();
        /**
         * Running note numbers across the whole document. The first reference gets 1.
         */
        int footnoteNumber;
        int endnoteNumber;

        private PageLayout() {}

        final double getBodyBottom() {
            // For example, contentBottom 72 with notes totalling 22 gives 72 + 22 + 10 = 104. With
            // no notes it is just contentBottom.
            return contentBottom + footnoteHeight + (footnotes.size() > 0 ? 10 : 0);
        }
    }

    /**
     * Wraps a possibly null Section, so that a section-break slot still exists when it has no
     * properties.
     */
    static final class SectionRef {
        Section section;

        private SectionRef() {}
    }

    /**
     * A page count to draw once the total is known. encoding is the embedded font, or null for a
     * standard font, and x and y are the baseline start.
     */
    static final class TextPlacement {
        int pageIndex;
        double x;
        double y;
        String fontResource;
        double fontSize;
        String color;
        GlyphMap encoding;

        private TextPlacement() {}
    }

    /**
     * level is the heading level, 1 to 9. PdfDocument nests bookmarks by it. y is the top of the
     * heading's first line.
     */
    static final class OutlineEntry {
        String title;
        int level;
        int pageIndex;
        double y;

        private OutlineEntry() {}
    }

    /**
     * number is the mark drawn before the text. height is set by addFootnote through
     * measureFootnote, at 11 points per wrapped line.
     */
    static final class NoteEntry {
        String number;
        String text;
        double height;

        NoteEntry(String number, String text) {
            this.number = number;
            this.text = text;
        }
    }

    /**
     * Character formatting built up from document defaults, styles and direct run properties.
     * hasFontSize and hasBold record that some layer set the value, which lets headings keep an
     * explicit size or bold setting.
     */
    static final class RunFormat {
        double fontSize = FONT_SIZE_BODY;
        boolean hasFontSize;
        int fontFamily;
        String fontName;
        String eastAsiaFont;
        boolean bold;
        boolean hasBold;
        boolean italic;
        String color;
        String backgroundColor;
        boolean underline;
        boolean doubleUnderline;
        String underlineColor;

        boolean strike;
        boolean doubleStrike;
        boolean superscript;
        boolean subscript;
        boolean smallCaps;
        boolean caps;
        boolean hidden;

        private RunFormat() {}

        /**
         * Each Run gets a copy, so its direct formatting does not leak into sibling runs or into
         * the paragraph baseline.
         */
        final RunFormat copy() {
            RunFormat copy = new RunFormat();
            copy.fontSize = fontSize;
            copy.hasFontSize = hasFontSize;
            copy.fontFamily = fontFamily;
            copy.fontName = fontName;
            copy.eastAsiaFont = eastAsiaFont;
            copy.bold = bold;
            copy.hasBold = hasBold;
            copy.italic = italic;
            copy.color = color;
            copy.backgroundColor = backgroundColor;
            copy.underline = underline;
            copy.doubleUnderline = doubleUnderline;
            copy.underlineColor = underlineColor;
            copy.strike = strike;
            copy.doubleStrike = doubleStrike;
            copy.superscript = superscript;
            copy.subscript = subscript;
            copy.smallCaps = smallCaps;
            copy.caps = caps;
            copy.hidden = hidden;
            return copy;
        }
    }

    /**
     * One open complex field. text collects the field code, afterSeparator is set at the
     * separator, and resultReplaced says whether the cached result that follows is dropped.
     */
    static final class TextBuffer {
        StringBuilder text = new StringBuilder();
        boolean afterSeparator;
        boolean resultReplaced;

        private TextBuffer() {}
    }

    /**
     * Nested complex fields with the innermost last. peek returns null when no field is open, and
     * the caller then treats content as ordinary text.
     */
    static final class FieldStack {
        List<TextBuffer> items = new ArrayList<TextBuffer>();

        private FieldStack() {}

        final TextBuffer peek() { return items.size() > 0 ? items.get(items.size() - 1) : null; }
    }

    /**
     * width is the drawn width of a line. spaceCount is the number of spaces that justification
     * may widen.
     */
    static final class LineMetrics {
        double width;
        int spaceCount;

        private LineMetrics() {}
    }

    /**
     * label is null when the level's format is NONE. indent and hanging are in points, and 0 means
     * the level did not set them.
     */
    static final class ListLabel {
        String label;
        double indent;
        double hanging;

        private ListLabel() {}
    }

    /**
     * A link rectangle in page coordinates plus its URI. PdfDocument writes each one as a /Link
     * annotation.
     */
    static final class Annotation {
        double left, bottom, right, top;
        String uri;

        private Annotation() {}
    }

    /**
     * Resolved paragraph properties in points. Each layer from defaults through styles to the
     * paragraph overrides only the fields it sets.
     */
    static final class ParagraphFormat {
        HorizontalAlignmentType alignment = HorizontalAlignmentType.NONE;
        double leftIndent;
        /**
         * True once some layer set a left indent. A list level's indent is then not applied.
         */
        boolean hasLeftIndent;
        double rightIndent;
        double firstLineIndent;
        double hangingIndent;
        /**
         * True once some layer set a first-line or hanging indent. A list level's hanging indent
         * is then not applied.
         */
        boolean hasSpecialIndent;
        double spaceBefore;
        double spaceAfter;
        /**
         * A factor on the font size that already includes the 1.2 base. 0 means the default 1.2.
         */
        double lineSpacingMultiple;
        /**
         * A fixed line height in points. 0 means unset, and it takes precedence over the multiple.
         */
        double exactLineHeight;
        double minLineHeight;
        String backgroundColor;
        boolean pageBreakBefore;
        boolean keepNext;
        Border topBorder;
        Border leftBorder;
        Border bottomBorder;
        Border rightBorder;
        /**
         * Sorted by position, or null when no layer set usable stops.
         */
        List<TabStop> tabStops;
        /**
         * -1 means the paragraph is not in a list.
         */
        int numberingId = -1;
        int numberingLevel;
        /**
         * -1 means no outline level. 0 to 8 map to heading levels 1 to 9.
         */
        int outlineLevel = -1;

        private ParagraphFormat() {}
    }

    /**
     * Defaults are 612 by 792 points, 8.5 by 11 inches, with one-inch margins and a half-inch
     * header and footer distance.
     */
    static final class PageGeometry {
        double pageWidth = 612;
        double pageHeight = 792;
        double marginLeft = DEFAULT_MARGIN_LEFT;
        double marginRight = DEFAULT_MARGIN_RIGHT;
        double marginTop = DEFAULT_MARGIN_TOP;
        double marginBottom = DEFAULT_MARGIN_BOTTOM;
        double headerDistance = 36;
        double footerDistance = 36;

        private PageGeometry() {}
    }

    /**
     * columnIndex is the first grid column and colSpan the number of columns covered. rowSpan
     * counts the rows merged into this cell. isMerged marks a continuation cell that is skipped
     * when measuring and drawing. height is the measured content height plus padding.
     */
    static final class CellLayout {
        Cell cell;
        int columnIndex;
        int colSpan = 1;
        int rowSpan = 1;
        boolean isMerged;
        double width;
        double height;

        private CellLayout() {}
    }

    /**
     * height starts as the row's own measured height and may grow when a cell spanning rows into
     * it needs more room.
     */
    static final class RowLayout {
        Row row;
        List<CellLayout> cells = new ArrayList<CellLayout>();
        double height;
        boolean isHeader;

        private RowLayout() {}
    }

    /**
     * An embedded TrueType face as the PDF uses it. resourceName names it in page resources, the
     * object numbers are assigned by PdfDocument.write, and charMap maps each glyph id that was
     * actually encoded to its character for the W array and the ToUnicode map.
     */
    static final class GlyphMap {
        TrueTypeFont font;
        String resourceName;
        int fontObject;
        int cidFontObject;
        int descriptorObject;
        int fontFileObject;
        int toUnicodeObject;
        SortedMap<Integer, Integer> charMap = new TreeMap<Integer, Integer>();

        private GlyphMap() {}

        /**
         * Line breaks and tabs are drawn as spaces. A character the font lacks maps to glyph 0.
         * When two characters share a glyph, the later one wins in charMap.
         */
        final int encode(char c) {
            if (c == '\r' || c == '\n' || c == '\t') c = ' ';
            int gid = font.glyphIndex(c);
            charMap.put(gid, (int) c);
            return gid;
        }

        /**
         * Returns the width in thousandths of an em without recording the glyph, so measuring
         * alone adds nothing to charMap.
         */
        final double charWidth(char c) {
            if (c == '\r' || c == '\n' || c == '\t') c = ' ';
            return font.advanceWidth(font.glyphIndex(c));
        }
    }

    /**
     * path and faceIndex select one face inside a .ttf or .ttc file. bold and italic are that
     * face's style flags.
     */
    static final class FontLocation {
        String path;
        int faceIndex;
        boolean bold;
        boolean italic;

        private FontLocation() {}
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

	static final class LinkArea {
		double left;
		double bottom;
		double right;
		double top;
		String target;

		private LinkArea() {
		}
	}

	/**
	 * Walks from the given section back to the first, so a section without a header of its own
	 * inherits the nearest earlier one. In each section it tries the first-page header when asked,
	 * then the even one when asked, then the default, then the one referenced by relationship id,
	 * and takes one only if it has visible content. The body's own headers are the last fallback.
	 * null means none.
	 */
	private Header findHeader(PageLayout layout, int sectionIndex, boolean isFirstInSection, boolean isEven) {
		Body body = document.getBody();

		// The i < size test also ends the loop at once when sectionIndex is past the end, and the
		// search then goes straight to the body fallback.
		for (int i = sectionIndex; i >= 0 && i < layout.sections.size(); i--) {
			SectionRef ref = layout.sections.get(i);
			Section sec = ref.section;

			if (sec == null) {
				continue;
			}

			// First page header
			if (isFirstInSection && sec.getFirstPageHeader() != null && hasVisibleContent(sec.getFirstPageHeader().getContent())) {
				return sec.getFirstPageHeader();
			}

			// Even page header
			if (isEven && sec.getEvenPageHeader() != null && hasVisibleContent(sec.getEvenPageHeader().getContent())) {
				return sec.getEvenPageHeader();
			}

			// Default header
			if (sec.getHeader() != null && hasVisibleContent(sec.getHeader().getContent())) {
				return sec.getHeader();
			}

			// Header reference by relationship ID
			if (sec.getHeaderReference() != null && sec.getHeaderReference().getRelationshipID() != null && document.getHeaderTable().containsKey(sec.getHeaderReference().getRelationshipID())) {
				Header headerRef = document.getHeaderTable().get(sec.getHeaderReference().getRelationshipID());

				if (headerRef != null && hasVisibleContent(headerRef.getContent())) {
					return headerRef;
				}
			}
		}

		// Body sectional property header (fallback)
		if (body != null) {
			if (isFirstInSection && body.getFirstPageHeader() != null && hasVisibleContent(body.getFirstPageHeader().getContent())) {
				return body.getFirstPageHeader();
			}

			if (isEven && body.getEvenPageHeader() != null && hasVisibleContent(body.getEvenPageHeader().getContent())) {
				return body.getEvenPageHeader();
			}

			if (body.getHeader() != null && hasVisibleContent(body.getHeader().getContent())) {
				return body.getHeader();
			}
		}

		return null;
	}

	/**
	 * Same search order as findHeader, applied to footers: first-page, even, default and
	 * referenced footer in each section walking back, then the body's footers.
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
			if (isFirstInSection && sec.getFirstPageFooter() != null && hasVisibleContent(sec.getFirstPageFooter().getContent())) {
				return sec.getFirstPageFooter();
			}

			// Even page footer
			if (isEven && sec.getEvenPageFooter() != null && hasVisibleContent(sec.getEvenPageFooter().getContent())) {
				return sec.getEvenPageFooter();
			}

			// Default footer
			if (sec.getFooter() != null && hasVisibleContent(sec.getFooter().getContent())) {
				return sec.getFooter();
			}

			// Footer reference by relationship ID
			if (sec.getFooterReference() != null && sec.getFooterReference().getRelationshipID() != null && document.getFooterTable().containsKey(sec.getFooterReference().getRelationshipID())) {
				Footer footerRef = document.getFooterTable().get(sec.getFooterReference().getRelationshipID());

				if (footerRef != null && hasVisibleContent(footerRef.getContent())) {
					return footerRef;
				}
			}
		}

		// Body sectional property footer (fallback)
		if (body != null) {
			if (isFirstInSection && body.getFirstPageFooter() != null && hasVisibleContent(body.getFirstPageFooter().getContent())) {
				return body.getFirstPageFooter();
			}

			if (isEven && body.getEvenPageFooter() != null && hasVisibleContent(body.getEvenPageFooter().getContent())) {
				return body.getEvenPageFooter();
			}

			if (body.getFooter() != null && hasVisibleContent(body.getFooter().getContent())) {
				return body.getFooter();
			}
		}

		return null;
	}

	/**
	 * Flattens one level. It takes paragraphs directly in the blocks plus paragraphs directly in
	 * table cells, and skips tables nested in cells. Header and footer code uses it, so cell
	 * paragraphs there stack one after another with no columns.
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
	 * Sums the line heights of all collected paragraphs at maxWidth without drawing. An empty
	 * paragraph counts fontSize × 1.2, and spacing before and after is not added.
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
			// A null layout keeps note references and numbering untouched while measuring.
			List<TextSegment> segments = collectRuns(null, p, baseFormat);
			// Page fields are measured with a two-digit placeholder
			setPageNumberText(segments, 88, 88);
			List<List<TextSegment>> lines = splitIntoLines(segments, maxWidth, 0.0, format.tabStops, 36.0);

			if (lines.size() == 0) {
				total += baseFormat.fontSize * 1.2;
			} else {
				for (List<TextSegment> line : lines) {
					total += computeLineHeight(line, format.lineSpacingMultiple, format.exactLineHeight, format.minLineHeight);
				}
			}
		}

		return total;
	}

	/**
	 * Replaces field placeholders with final numbers and clears the flags, so that drawRuns
	 * afterwards treats them as plain text and does not defer them again.
	 */
	private static void setPageNumberText(List<TextSegment> segments, int pageNum, int totalPages) {
		for (TextSegment seg : segments) {
			if (seg.isPageNumber) {
				seg.text = Integer.toString(pageNum);
				seg.isPageNumber = false;
			} else if (seg.isPageCount) {
				seg.text = Integer.toString(totalPages);
				seg.isPageCount = false;
			}
		}
	}

	/**
	 * Runs after all pages exist. For each page it picks the page's section, works out whether the
	 * page is first or even, finds the header and footer, and draws them with the real page number
	 * and count.
	 */
	private void drawHeadersAndFooters(PageLayout layout) {
		int totalPages = layout.pdf.pages.size();

		for (int i = 0; i < totalPages; i++) {
			// pageSections holds the section index per page; pages beyond that list use the
			// current section index.
			int secIdx = i < layout.pageSections.size() ? layout.pageSections.get(i) : layout.sectionIndex;
			Section sec = sectionAt(layout, secIdx);

			// Check if this is the first page of a section
			boolean isFirstInSection = i == 0 || (i < layout.pageSections.size() && layout.pageSections.get(i - 1) != secIdx);
			boolean firstPage = false;

			Body body = document.getBody();

			// A first-page header is requested only when the section, or else the body, turns
			// first-page headers on. Otherwise the first page uses the default one.
			if (isFirstInSection) {
				if (sec != null && sec.getFirstPageHeadersAndFooters() == ExtendedBoolean.TRUE) {
					firstPage = true;
				} else if (body != null && body.getFirstPageHeadersAndFooters() == ExtendedBoolean.TRUE) {
					firstPage = true;
				}
			}

			// Evenness follows the 1-based page number, so index 1 is page 2 and even.
			boolean evenPage = ((i + 1) % 2 == 0);
			Header header = findHeader(layout, secIdx, firstPage, evenPage);
			Footer footer = findFooter(layout, secIdx, firstPage, evenPage);

			if (header == null && footer == null) {
				continue;
			}

			// Geometry is re-measured from this page's section, because layout only holds the
			// values of the last section set up.
			PageGeometry size = measurePage(sec);
			double width = size.pageWidth - size.marginLeft - size.marginRight;

			if (header != null) {
				List<Paragraph> paragraphs = collectParagraphs(header.getContent());
				// Drawing starts at the header distance below the page top. drawHeaderParagraphs
				// subtracts each line height before drawing, so the first line hangs below that
				// point.
				drawHeaderParagraphs(layout, i, paragraphs, size.marginLeft, width, size.pageHeight - size.headerDistance, i + 1, totalPages);
			}

			if (footer != null) {
				List<Paragraph> paragraphs = collectParagraphs(footer.getContent());
				// The footer starts at its measured height above the footer distance, so its last
				// line ends near footerDistance. For example, distance 36 and height 26.4 give a
				// start of 62.4.
				double footerHeight = measureHeight(footer.getContent(), width);
				drawHeaderParagraphs(layout, i, paragraphs, size.marginLeft, width, size.footerDistance + footerHeight, i + 1, totalPages);
			}
		}
	}

	/**
	 * Draws paragraphs on the page with the given index through drawRuns, which looks the page up
	 * in pdf.pages, so it works on any earlier page. Only CENTER and RIGHT move x; every other
	 * alignment starts at startX.
	 */
	private void drawHeaderParagraphs(PageLayout layout, int pageIndex, List<Paragraph> paragraphs, double startX, double maxWidth, double startY, int pageNum, int totalPages) {
		double y = startY;

		for (Paragraph p : paragraphs) {
			ParagraphFormat format = resolveParagraphLayout(p);
			RunFormat baseFormat = resolveRunFormat(p);
			List<TextSegment> segments = collectRuns(null, p, baseFormat);
			setPageNumberText(segments, pageNum, totalPages);
			List<List<TextSegment>> lines = splitIntoLines(segments, maxWidth, 0.0, format.tabStops, 36.0);

			if (lines.size() == 0) {
				// An empty paragraph still takes one line at its baseline size.
				y -= baseFormat.fontSize * 1.2;
				continue;
			}

			for (List<TextSegment> line : lines) {
				y -= computeLineHeight(line, format.lineSpacingMultiple, format.exactLineHeight, format.minLineHeight);
				LineMetrics metrics = measureLine(line);
				double x = startX;

				if (format.alignment == HorizontalAlignmentType.CENTER) {
					x = startX + (maxWidth - metrics.width) / 2.0;
				} else if (format.alignment == HorizontalAlignmentType.RIGHT) {
					x = startX + maxWidth - metrics.width;
				}

				// The baseline sits 21 percent of the largest font above the line bottom, as in
				// layoutLines.
				drawRuns(layout, pageIndex, line, x, y + maxFontSize(line) * 0.21, y, 0.0);
			}
		}
	}

	/**
	 * Draws the deferred page counts. The count is the total number of PDF pages, so every
	 * placement shows the same number.
	 */
	private void drawTextPlacements(PageLayout layout) {
		int totalPages = layout.pdf.pages.size();

		for (TextPlacement placement : layout.placements) {
			// Skips placements whose page index is outside the page list.
			if (placement.pageIndex < 0 || placement.pageIndex >= layout.pdf.pages.size()) {
				continue;
			}

			PageContent content = layout.pdf.pages.get(placement.pageIndex);
			String pageCount = Integer.toString(totalPages);

			if (placement.encoding != null) {
				// With an embedded font the digits are encoded to glyph ids, which also records
				// them in charMap for embedding.
				String operators = buildTextOperator(placement.encoding, pageCount, placement.fontSize, 0.0);
				content.drawColoredText(placement.fontResource, placement.fontSize, placement.x, placement.y, placement.color, operators);
			} else {
				content.drawTextWithSpacing(escapePdfString(pageCount), placement.fontResource, placement.fontSize, placement.x, placement.y, placement.color, 0.0);
			}
		}
	}

	/**
	 * Any exception from the document getter becomes null. findFootnote treats that as a document
	 * without notes.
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

	/**
	 * Returns the first ordinary note with the id. Separator and continuation-separator entries
	 * share the list and are skipped. Each call reloads the list from the document.
	 */
	private Footnote findFootnote(long id) {
		List<Footnote> footnotes = loadFootnotes();

		if (footnotes == null) {
			return null;
		}

		for (Footnote f : footnotes) {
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
	 * Joins the text of the top-level paragraphs with single spaces. Tables and formatting are
	 * dropped, because notes are drawn as plain 9-point text.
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

	/**
	 * Keeps footnoteHeight equal to the sum of the listed heights, which getBodyBottom relies on.
	 */
	private void addFootnote(PageLayout layout, NoteEntry fn) {
		fn.height = measureFootnote(layout, fn);
		layout.footnotes.add(fn);
		layout.footnoteHeight += fn.height;
	}

	private double measureFootnote(PageLayout layout, NoteEntry fn) {
		// Note text is indented 14pt past the reference mark
		double lineWidth = layout.pageWidth - layout.rightMargin - layout.leftMargin - 14.0;
		// Wrapped at the same width and size drawFootnotes uses, so the reserved height matches
		// the drawn lines.
		List<String> lines = wrapText(fn.text, 9.0, 0, false, false, lineWidth);

		int lineCount = lines.size() > 0 ? lines.size() : 1;
		// 11 points per line with at least one line. For example, text that wraps to three lines
		// reserves 33 points.
		return lineCount * 11;
	}

	/**
	 * Draws the current page's footnotes onto layout.canvas as a block that ends at contentBottom,
	 * with a short grey rule above it.
	 */
	private void drawFootnotes(PageLayout layout) {
		if (layout.footnotes.size() == 0) {
			return;
		}

		// Compute footnote block total height
		double totalFnHeight = 0.0;

		for (NoteEntry fn : layout.footnotes) {
			totalFnHeight += fn.height;
		}

		// The block fills from contentBottom up to contentBottom + totalFnHeight and the rule sits
		// 6pt above it. With 72 and 22 the rule is at 100 and the lines fall at 83 and 72.
		double separatorY = layout.contentBottom + totalFnHeight + 6.0;

		// Draw separator line
		layout.canvas.drawLine(layout.leftMargin, separatorY, layout.leftMargin + 144.0, separatorY, "0.5 0.5 0.5", 0.5);

		// Lines are placed top-down from the top of the block, each 11 points below the one
		// before.
		double y = layout.contentBottom + totalFnHeight;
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
					// The mark is drawn at 6.5 points and raised 3 points, beside the first line
					// only.
					layout.canvas.drawTextWithSpacing(escapePdfString(fn.number), fontResourceName(0, false, false), 6.5, layout.leftMargin, y + 3.0, "0 0 0", 0.0);
					firstLine = false;
				}

				layout.canvas.drawTextWithSpacing(escapePdfString(line), fontResourceName(0, false, false), 9.0, layout.leftMargin + 14.0, y, "0 0 0", 0.0);
			}
		}

		// Clearing lets the next page start with no footnote space reserved in getBodyBottom.
		layout.footnotes.clear();
		// Reset together with the list so getBodyBottom no longer reserves note room.
		layout.footnoteHeight = 0.0;
	}

	/**
	 * Appends all endnotes after the body text under a bold heading, breaking pages line by line.
	 * It is called once, from write.
	 */
	private void drawEndnotes(PageLayout layout) {
		if (layout.endnotes.size() == 0) {
			return;
		}

		// A 24-point gap, then a check that the 14-point heading line still fits on the page.
		layout.cursorY -= 24.0;

		if (layout.cursorY - 14.0 < layout.getBodyBottom()) {
			newPage(layout);
		}

		layout.cursorY -= 14.0;
		// The grey rule sits 18 points above the heading baseline and is 144 points long.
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
				// Each note line checks the room itself, so long endnote lists flow across pages.
				// Each newPage also flushes any pending footnotes.
				if (layout.cursorY - 11.0 < layout.getBodyBottom()) {
					newPage(layout);
				}

				layout.cursorY -= 11.0;

				if (firstLine) {
					layout.canvas.drawTextWithSpacing(escapePdfString(fn.number), fontResourceName(0, false, false), 6.5, layout.leftMargin, layout.cursorY + 3.0, "0 0 0", 0.0);
					firstLine = false;
				}

				layout.canvas.drawTextWithSpacing(escapePdfString(line), fontResourceName(0, false, false), 9.0, layout.leftMargin + 14.0, layout.cursorY, "0 0 0", 0.0);
			}
		}
	}

	/**
	 * Id matches across the whole list win over name matches, so an id equal to another style's
	 * name still resolves to the style that owns the id.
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
	 * Returns the first style of the given type that is flagged as default, or null.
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
	 * Follows parent ids from the given style upward. It stops at a missing style, a cycle or 10
	 * levels, then reverses the list so it runs root first and callers can apply each style over
	 * the one before. For example, Heading1 based on Normal gives [Normal, Heading1]. A null or
	 * empty id gives an empty list.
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
	 * Layers are applied in order: document defaults, each style of the chain from root to the
	 * paragraph's own style, then direct paragraph properties. Each layer overrides only what it
	 * sets.
	 */
	private ParagraphFormat resolveParagraphLayout(Paragraph paragraph) {
		ParagraphFormat format = new ParagraphFormat();

		if (document.getStyleDefinitions() != null && document.getStyleDefinitions().getDefaultProperties() != null && document.getStyleDefinitions().getDefaultProperties().getParagraphProperties() != null) {
			applyParagraphProperties(document.getStyleDefinitions().getDefaultProperties().getParagraphProperties(), format);
		}

		String styleId = paragraph.getStyleName();

		// A paragraph without a style name uses the default paragraph style's chain.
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

	/**
	 * Both adapters pass the same fields to applyParagraphFormat, so styles and paragraphs follow
	 * the same override rules.
	 */
	private void applyParagraphProperties(ParagraphProperties props, ParagraphFormat format) {
		applyParagraphFormat(format, props.getHorizontalTextAlignment(), props.getIndentation(), props.getSpacing(), props.getShading(), props.getPageBreakBefore(), props.getKeepNext(), props.getTopBorder(), props.getLeftBorder(), props.getBottomBorder(), props.getRightBorder(), props.getTabs(), props.getNumberingReference(), props.getOutlineLevel());
	}

	private void applyParagraph(Paragraph paragraph, ParagraphFormat format) {
		applyParagraphFormat(format, paragraph.getHorizontalTextAlignment(), paragraph.getIndentation(), paragraph.getSpacing(), paragraph.getShading(), paragraph.getPageBreakBefore(), paragraph.getKeepNext(), paragraph.getTopBorder(), paragraph.getLeftBorder(), paragraph.getBottomBorder(), paragraph.getRightBorder(), paragraph.getTabs(), paragraph.getNumberingReference(), paragraph.getOutlineLevel());
	}

	/** A horizontal custom tab stop. */
	static final class TabStop {
		/**
		 * Position in points from the paragraph's text edge, converted from twentieths.
		 */
		double position;
		TabType type;

		private TabStop() {
		}
	}

	/**
	 * Applies one formatting layer onto fmt. Lengths arrive in twentieths of a point and are
	 * stored in points. Integer.MIN_VALUE marks unset indents and spacing, and NONE marks an unset
	 * alignment.
	 */
	private void applyParagraphFormat(ParagraphFormat fmt, HorizontalAlignmentType alignment, Indentation indentation, Spacing spacing, Shading shading, ExtendedBoolean pageBreakBefore, ExtendedBoolean keepNext, Border topBorder, Border leftBorder, Border bottomBorder, Border rightBorder, List<Tab> tabStops, NumberingReference numberingReference, int outlineLevel) {
		if (alignment != HorizontalAlignmentType.NONE) {
			fmt.alignment = alignment;
		}

		if (indentation != null) {
			// Left and right indents accept zero and negative values. Only first-line and hanging
			// indents must be positive.
			if (indentation.getLeft() != Integer.MIN_VALUE) {
				fmt.leftIndent = indentation.getLeft() / 20.0;
				fmt.hasLeftIndent = true;
			}
			if (indentation.getRight() != Integer.MIN_VALUE) {
				fmt.rightIndent = indentation.getRight() / 20.0;
			}
			if (indentation.getFirstLine() != Integer.MIN_VALUE && indentation.getFirstLine() > 0) {
				fmt.firstLineIndent = indentation.getFirstLine() / 20.0;
				fmt.hangingIndent = 0;
				fmt.hasSpecialIndent = true;
			}
			// First-line and hanging indents exclude each other.
			if (indentation.getHanging() != Integer.MIN_VALUE && indentation.getHanging() > 0) {
				fmt.hangingIndent = indentation.getHanging() / 20.0;
				fmt.firstLineIndent = 0;
				fmt.hasSpecialIndent = true;
			}
		}

		if (spacing != null) {
			// Before and after spacing must be zero or more. 240 gives 12 points.
			if (spacing.getBefore() != Integer.MIN_VALUE && spacing.getBefore() >= 0) {
				fmt.spaceBefore = spacing.getBefore() / 20.0;
			}
			if (spacing.getAfter() != Integer.MIN_VALUE && spacing.getAfter() >= 0) {
				fmt.spaceAfter = spacing.getAfter() / 20.0;
			}
			if (spacing.getLine() > 0) {
				// EXACT clears the multiple, and a later multiple clears the exact height, so the
				// last layer decides. MINIMUM keeps whichever of the two is already set.
				if (spacing.getLineRule() == LineSpacingRule.EXACT) {
					fmt.exactLineHeight = spacing.getLine() / 20.0;
					fmt.lineSpacingMultiple = 0;
				}
				else if (spacing.getLineRule() == LineSpacingRule.MINIMUM) {
					// Acts as a floor in both computeLineHeight methods, e.g. 280 gives 14 points.
					fmt.minLineHeight = spacing.getLine() / 20.0;
				}
				else {
					double multiple = spacing.getLine() / (240.0); // 240 twentieths = single
					// Only multiples strictly between 0.4 and 10 are used; anything outside keeps
					// the inherited spacing. A line of 360 gives a multiple of 1.5 and a
					// lineSpacingMultiple of 1.8.
					if (multiple > 0.4 && multiple < 10) {
						fmt.lineSpacingMultiple = multiple * 1.2;
						fmt.exactLineHeight = 0;
					}
				}
			}
		}

		// Shading only counts when its background is a six-digit hex color. A layer with 'auto'
		// leaves the inherited color.
		String bg = shading != null ? hexColorOf(shading.getBackgroundColor()) : null;
		if (bg != null) {
			fmt.backgroundColor = hexToRgb(bg);
		}

		// FALSE (not given) leaves the inherited value in place. Any other value sets the flag,
		// which is true only for TRUE.
		if (pageBreakBefore != ExtendedBoolean.FALSE) {
			// The same rule as run flags: FALSE means not given, so the inherited value stays.
			fmt.pageBreakBefore = (pageBreakBefore == ExtendedBoolean.TRUE);
		}
		if (keepNext != ExtendedBoolean.FALSE) {
			fmt.keepNext = (keepNext == ExtendedBoolean.TRUE);
		}

		// A given border that is not visible clears the inherited one.
		if (topBorder != null) {
			fmt.topBorder = isVisibleBorder(topBorder) ? topBorder : null;
		}
		if (leftBorder != null) {
			fmt.leftBorder = isVisibleBorder(leftBorder) ? leftBorder : null;
		}
		if (bottomBorder != null) {
			fmt.bottomBorder = isVisibleBorder(bottomBorder) ? bottomBorder : null;
		}
		if (rightBorder != null) {
			fmt.rightBorder = isVisibleBorder(rightBorder) ? rightBorder : null;
		}

		// A layer with usable tabs replaces the inherited list instead of merging with it. Clear
		// tabs, bar tabs and non-positive positions are dropped, so a layer with only those keeps
		// the inherited stops.
		if (tabStops != null && tabStops.size() > 0) {
			List<TabStop> stops = new ArrayList<TabStop>();
			for (Tab tab : tabStops) {
				if (tab.getPosition() > 0 && tab.getType() != TabType.CLEAR && tab.getType() != TabType.BAR) {
					TabStop stop = new TabStop();
					stop.position = tab.getPosition() / 20.0;
					stop.type = tab.getType();
					stops.add(stop);
				}
			}
			if (stops.size() > 0) {
				// Sorted ascending so tabAdvance can take the first stop to the right of the
				// cursor.
				Collections.sort(stops, new Comparator<TabStop>() {
					@Override
					public final int compare(TabStop o1, TabStop o2) {
						return Double.compare(o1.position, o2.position);
					}
				});
				fmt.tabStops = stops;
			}
		}

		// A numbering id below 0 leaves any inherited numbering in place.
		if (numberingReference != null && numberingReference.getNumberingID() >= 0) {
			fmt.numberingId = numberingReference.getNumberingID();
			// A negative level id becomes level 0.
			fmt.numberingLevel = numberingReference.getNumberingLevelID() >= 0 ? numberingReference.getNumberingLevelID() : 0;
		}

		if (outlineLevel >= 0 && outlineLevel <= 8) {
			fmt.outlineLevel = outlineLevel;
		}
	}

	/**
	 * NONE and NIL both mean no border. Any other style is drawn, including styles drawBorder
	 * shows as a plain line.
	 */
	private static boolean isVisibleBorder(Border border) {
		if (border == null) {
			return false;
		}
		return border.getStyle() != StandardBorderStyle.NONE && border.getStyle() != StandardBorderStyle.NIL;
	}

	// --------------------------------------------------------------------
	// Formatting state resolvers
	// --------------------------------------------------------------------

	/**
	 * Resolves the run-formatting baseline for a paragraph, starting from the
	 * document's default run properties and then applying each style of the
	 * paragraph's style chain.
	 */
	private RunFormat resolveRunFormat(Paragraph paragraph) {
		// Starts from the defaults; FONT_SIZE_BODY gives 11 points when nothing sets a size.
		RunFormat fmt = new RunFormat();
		if (document.getStyleDefinitions() != null && document.getStyleDefinitions().getDefaultProperties() != null && document.getStyleDefinitions().getDefaultProperties().getRunProperties() != null) {
			applyRunProperties(document.getStyleDefinitions().getDefaultProperties().getRunProperties(), fmt);
		}
		String styleName = paragraph.getStyleName();
		// The same default-style fallback as resolveParagraphLayout, so both baselines come from
		// one chain.
		if (styleName == null || styleName.length() == 0) {
			Style paragraphDefault = findDefaultStyle(StyleType.PARAGRAPH);
			if (paragraphDefault != null) {
				styleName = paragraphDefault.getID();
			}
		}
		for (Style style : getStyleChain(styleName)) {
			if (style.getRunProperties() != null) {
				applyRunProperties(style.getRunProperties(), fmt);
			}
		}
		return fmt;
	}

	/**
	 * Unpacks the font slots. Styles pass their high-ANSI font as a fallback name; runs pass null
	 * for that slot.
	 */
	private void applyRunProperties(RunProperties props, RunFormat fmt) {
		String fontName = null;
		ThemeFont asciiTheme = ThemeFont.NONE;
		String highAnsi = null;
		String eastAsia = null;
		ThemeFont eastAsiaTheme = ThemeFont.NONE;
		if (props.getFonts() != null) {
			fontName = props.getFonts().getAsciiFont();
			asciiTheme = props.getFonts().getAsciiThemeFont();
			highAnsi = props.getFonts().getHighAnsiFont();
			eastAsia = props.getFonts().getEastAsiaFont();
			eastAsiaTheme = props.getFonts().getEastAsiaThemeFont();
		}
		applyRunFormatting(fmt, props.getBold(), props.getItalic(), props.getFontSize(), props.getColor(), props.getVerticalAlignment(), props.getHighlightColor(), props.getShading(), props.getUnderline(), props.getSingleStrikethrough(), props.getDoubleStrikethrough(), props.getSmallCaps(), props.getCapitalLetters(), props.getHiddenText(), fontName, asciiTheme, highAnsi, eastAsia, eastAsiaTheme);
	}

	/**
	 * Applies one run formatting layer. For ExtendedBoolean flags, FALSE means not given and any
	 * other value sets the flag to whether it is TRUE. Font size arrives in half points, so 22
	 * gives 11.
	 */
	private void applyRunFormatting(RunFormat fmt, ExtendedBoolean bold, ExtendedBoolean italic, int fontSizeHalfPoints, RunContentColor color, VerticalAlignment verticalAlignment, HighlightColor highlightColor, Shading shading, Underline underline, ExtendedBoolean singleStrikethrough, ExtendedBoolean doubleStrikethrough, ExtendedBoolean smallCaps, ExtendedBoolean capitalLetters, ExtendedBoolean hiddenText, String asciiFont, ThemeFont asciiTheme, String highAnsiFont, String eastAsiaFont, ThemeFont eastAsiaTheme) {
		if (bold != ExtendedBoolean.FALSE) {
			fmt.bold = (bold == ExtendedBoolean.TRUE);
			// hasBold is set whenever a layer states bold, even to off, so heading runs that turn
			// bold off stay regular.
			fmt.hasBold = true;
		}
		if (italic != ExtendedBoolean.FALSE) {
			fmt.italic = (italic == ExtendedBoolean.TRUE);
		}
		if (fontSizeHalfPoints > 0) {
			fmt.fontSize = fontSizeHalfPoints / 2.0;
			fmt.hasFontSize = true;
		}
		// An explicit hex color wins over a theme color. 'auto' or a missing color leaves the
		// inherited one.
		if (color != null) {
			String hex = hexColorOf(color.getColor());
			if (hex != null) {
				fmt.color = hexToRgb(hex);
			}
			else if (color.getThemeColor() != ThemeColor.NONE) {
				String themeHex = resolveThemeColor(color.getThemeColor());
				if (themeHex != null) {
					fmt.color = hexToRgb(themeHex);
				}
			}
		}
		// Setting one vertical alignment clears the other, so superscript and subscript never both
		// hold.
		if (verticalAlignment != VerticalAlignment.NONE) {
			fmt.superscript = (verticalAlignment == VerticalAlignment.SUPERSCRIPT);
			fmt.subscript = (verticalAlignment == VerticalAlignment.SUBSCRIPT);
		}

		// Highlight takes priority over shading. Shading is read only when there is no highlight.
		if (highlightColor != HighlightColor.NONE) {
			String hex = highlightToHex(highlightColor);
			if (hex != null) {
				fmt.backgroundColor = hexToRgb(hex);
			}
		}
		else {
			String shadingHex = shading != null ? hexColorOf(shading.getBackgroundColor()) : null;
			if (shadingHex != null) {
				fmt.backgroundColor = hexToRgb(shadingHex);
			}
		}
		// Any pattern other than NONE underlines. Only DOUBLE draws the second line.
		if (underline != null) {
			fmt.underline = underline.getPattern() != UnderlinePattern.NONE;
			fmt.doubleUnderline = underline.getPattern() == UnderlinePattern.DOUBLE;
			String hex = hexColorOf(underline.getColor());
			if (hex != null) {
				fmt.underlineColor = hexToRgb(hex);
			}
		}
		if (singleStrikethrough != ExtendedBoolean.FALSE) {
			fmt.strike = (singleStrikethrough == ExtendedBoolean.TRUE);
		}

		// Double strike can only turn on. It sets strike too, so drawing needs one test.
		if (doubleStrikethrough == ExtendedBoolean.TRUE) {
			fmt.strike = true;
			fmt.doubleStrike = true;
		}

		if (smallCaps != ExtendedBoolean.FALSE) {
			fmt.smallCaps = (smallCaps == ExtendedBoolean.TRUE);
		}
		if (capitalLetters != ExtendedBoolean.FALSE) {
			fmt.caps = (capitalLetters == ExtendedBoolean.TRUE);
		}
		if (hiddenText != ExtendedBoolean.FALSE) {
			fmt.hidden = (hiddenText == ExtendedBoolean.TRUE);
		}

		// Font choice order: ascii font, then high-ANSI, then the ascii theme font.
		// classifyFontFamily picks the standard-font fallback, and fontName is kept for the
		// embedded lookup.
		String candidate = asciiFont;
		if (candidate == null || candidate.length() == 0) {
			candidate = highAnsiFont;
		}
		if ((candidate == null || candidate.length() == 0) && asciiTheme != ThemeFont.NONE) {
			candidate = resolveThemeFontName(asciiTheme);
		}
		if (candidate != null && candidate.length() > 0) {
			fmt.fontFamily = classifyFontFamily(candidate);
			fmt.fontName = candidate;
		}

		// The East Asian font is tracked separately. findFontForText tries it first for text with
		// CJK characters.
		String eastCandidate = eastAsiaFont;
		if ((eastCandidate == null || eastCandidate.length() == 0) && eastAsiaTheme != ThemeFont.NONE) {
			eastCandidate = resolveThemeFontName(eastAsiaTheme);
		}
		if (eastCandidate != null && eastCandidate.length() > 0) {
			fmt.eastAsiaFont = eastCandidate;
		}
	}

	/**
	 * Returns the Latin typeface of the major or minor theme font, or the East Asian typeface for
	 * the two East Asian slots. Complex-script slots read the Latin typeface. null when the theme
	 * or the entry is missing.
	 */
	private String resolveThemeFontName(ThemeFont theme) {
		if (document.getTheme() == null || document.getTheme().getThemeElements() == null || document.getTheme().getThemeElements().getFontScheme() == null) {
			return null;
		}
		FontScheme scheme = document.getTheme().getThemeElements().getFontScheme();
		boolean major = theme == ThemeFont.MAJOR_ASCII || theme == ThemeFont.MAJOR_HIGH_ANSI || theme == ThemeFont.MAJOR_EAST_ASIA || theme == ThemeFont.MAJOR_COMPLEX_SCRIPT;
		boolean eastAsia = theme == ThemeFont.MAJOR_EAST_ASIA || theme == ThemeFont.MINOR_EAST_ASIA;
		MajorFont maj = scheme.getMajorFont();
		MinorFont min = scheme.getMinorFont();
		if (eastAsia) {
			if (major && maj != null && maj.getEastAsianFont() != null) {
				return maj.getEastAsianFont().getTypeface();
			}
			if (!major && min != null && min.getEastAsianFont() != null) {
				return min.getEastAsianFont().getTypeface();
			}
			return null;
		}
		if (major) {
			if (maj != null && maj.getLatinFont() != null) {
				return maj.getLatinFont().getTypeface();
			}
		}
		else {
			if (min != null && min.getLatinFont() != null) {
				return min.getLatinFont().getTypeface();
			}
		}
		return null;
	}

	/**
	 * Classifies a font family name: 0 for sans-serif and unknown families,
	 * 1 for serif, 2 for monospace.
	 */
	private static int classifyFontFamily(String family) {
		if (family == null || family.length() == 0) {
			return 0;
		}
		String lower = family.toLowerCase(Locale.ROOT);
		// Monospace is tested first, so any name containing 'mono' or 'courier' is 2 even if it
		// also matches a serif name.
		if (lower.contains("courier") || lower.contains("consolas") || lower.contains("mono") || lower.contains("lucida console")) {
			return 2;
		}
		if (lower.contains("times") || lower.contains("georgia") || lower.contains("garamond") || lower.contains("cambria") || lower.contains("palatino") || lower.contains("book antiqua") || lower.contains("bookman") || lower.contains("century") || lower.contains("constantia") || (lower.contains("serif") && !lower.contains("sans"))) {
			return 1;
		}
		return 0;
	}

	/**
	 * Returns a six-digit hex string. It comes from the document theme when the entry is an RGB
	 * value or a system color with a six-digit last color, and otherwise from a built-in table.
	 * Other slots give null.
	 */
	private String resolveThemeColor(ThemeColor themeColor) {
		ThemeColor color = themeColor;
		// Map the background/text aliases to their scheme slots:
		// bg1 -> lt1, bg2 -> lt2, tx1 -> dk1, tx2 -> dk2.
		if (color == ThemeColor.BACKGROUND_1) {
			color = ThemeColor.LIGHT_1;
		}
		else if (color == ThemeColor.BACKGROUND_2) {
			color = ThemeColor.LIGHT_2;
		}
		else if (color == ThemeColor.TEXT_1) {
			color = ThemeColor.DARK_1;
		}
		else if (color == ThemeColor.TEXT_2) {
			color = ThemeColor.DARK_2;
		}

		if (document.getTheme() != null && document.getTheme().getThemeElements() != null && document.getTheme().getThemeElements().getColorScheme() != null) {
			ColorScheme scheme = document.getTheme().getThemeElements().getColorScheme();
			com.syterel.office.drawing.Color resolved = null;
			switch (color) {
				case DARK_1:
					resolved = scheme.getDark1();
					break;
				case DARK_2:
					resolved = scheme.getDark2();
					break;
				case LIGHT_1:
					resolved = scheme.getLight1();
					break;
				case LIGHT_2:
					resolved = scheme.getLight2();
					break;
				case ACCENT_1:
					resolved = scheme.getAccent1();
					break;
				case ACCENT_2:
					resolved = scheme.getAccent2();
					break;
				case ACCENT_3:
					resolved = scheme.getAccent3();
					break;
				case ACCENT_4:
					resolved = scheme.getAccent4();
					break;
				case ACCENT_5:
					resolved = scheme.getAccent5();
					break;
				case ACCENT_6:
					resolved = scheme.getAccent6();
					break;
				case HYPERLINK:
					resolved = scheme.getHyperlinkColor();
					break;
				case FOLLOWED_HYPERLINK:
					resolved = scheme.getFollowedHyperlink();
					break;
				default:
					break;
			}
			// A theme entry of any other kind, or a value that is not six characters, falls
			// through to the built-in table.
			if (resolved != null && resolved.getColorChoice() != null) {
				if (resolved.getColorChoice() instanceof RgbHexColor) {
					String value = ((RgbHexColor)resolved.getColorChoice()).getValue();
					if (value != null && value.length() == 6) {
						return value;
					}
				}
				else if (resolved.getColorChoice() instanceof SystemColor) {
					String lastColor = ((SystemColor)resolved.getColorChoice()).getLastColor();
					if (lastColor != null && lastColor.length() == 6) {
						return lastColor;
					}
				}
			}
		}

		// Fall back to the default Office theme colors.
		switch (color) {
			case DARK_1:
				return "000000";
			case DARK_2:
				return "44546A";
			case LIGHT_1:
				return "FFFFFF";
			case LIGHT_2:
				return "E7E6E6";
			case ACCENT_1:
				return "4472C4";
			case ACCENT_2:
				return "ED7D31";
			case ACCENT_3:
				return "A5A5A5";
			case ACCENT_4:
				return "FFC000";
			case ACCENT_5:
				return "5B9BD5";
			case ACCENT_6:
				return "70AD47";
			case HYPERLINK:
				return "0563C1";
			case FOLLOWED_HYPERLINK:
				return "954F72";
			default:
				return null;
		}
	}

	private static String highlightToHex(HighlightColor color) {
		// Normalizes the enum name by lower-casing it and removing underscores, so DARK_BLUE
		// matches 'darkblue'. Unlisted names return null and leave the background unchanged.
		String s = color.toString().toLowerCase(Locale.ROOT).replace("_", "");
		switch (s) {
			case "yellow":
				return "FFFF00";
			case "green":
				return "00FF00";
			case "cyan":
				return "00FFFF";
			case "magenta":
				return "FF00FF";
			case "blue":
				return "0000FF";
			case "red":
				return "FF0000";
			case "darkblue":
				return "00008B";
			case "darkcyan":
				return "008B8B";
			case "darkgreen":
				return "006400";
			case "darkmagenta":
				return "8B008B";
			case "darkred":
				return "8B0000";
			case "darkyellow":
				return "808000";
			case "darkgray":
				return "A9A9A9";
			case "lightgray":
				return "D3D3D3";
			case "black":
				return "000000";
			case "white":
				return "FFFFFF";
			default:
				return null;
		}
	}

	// --------------------------------------------------------------------
	// Flow
	// --------------------------------------------------------------------

	/**
	 * Flattens a paragraph's content into a list of styled text segments.
	 */
	private List<TextSegment> collectRuns(PageLayout layout, Paragraph paragraph, RunFormat defaultFmt) {
		// An empty list means nothing to draw. layoutBlocks then lays the paragraph out as one
		// empty line.
		List<TextSegment> segments = new ArrayList<TextSegment>();
		if (paragraph.getContent() == null) {
			return segments;
		}
		// A fresh field stack per paragraph, so a field left open never affects the next
		// paragraph.
		FieldStack stack = new FieldStack();
		for (IParagraphContent content : paragraph.getContent()) {
			addParagraphContent(layout, content, defaultFmt, stack, segments);
		}
		return segments;
	}

    /**
     * Column widths in points. Borders are resolved from the table style chain and then the table.
     * Padding is the cell margin in points. nestingLevel limits nested tables to levels below 2.
     */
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
        int nestingLevel;
    }

    // === Paragraphs === //

    private void addParagraphContent(PageLayout layout, IParagraphContent content, RunFormat format, FieldStack fieldStack, List<TextSegment> result) {
        // Dispatches one paragraph child. Runs become segments, hyperlinks recurse and then
        // restyle what they produced, simple fields become page placeholders or document
        // properties, and inserted content recurses.
        if (content instanceof Run) {
            Run run = (Run)content;
            if (run == null || run.getContent() == null) {
                return;
            }
            // The copy keeps this run's direct formatting away from siblings and from the
            // paragraph baseline.
            RunFormat childFormat = format.copy();
            // Apply run style if present
            if (run.getStyleName() != null && run.getStyleName().length() > 0) {
                // Style chain first and direct run properties after, so direct formatting
                // wins over the style.
                for (Style s : getStyleChain(run.getStyleName())) {
                    if (s.getRunProperties() != null) {
                        applyRunProperties(s.getRunProperties(), childFormat);
                    }
                }
            }
            // Direct run properties are applied last. The high-ANSI slot is passed null, so a
            // run's own high-ANSI font is not considered.
            applyRunFormatting(childFormat, run.getBold(), run.getItalic(), run.getFontSize(),
                run.getColor(), run.getVerticalAlignment(), run.getHighlightColor(), run.getShading(),
                run.getUnderline(), run.getSingleStrikethrough(), run.getDoubleStrikethrough(),
                run.getSmallCaps(), run.getCapitalLetters(), run.getHiddenText(),
                run.getAsciiFont(), run.getAsciiThemeFont(), null, run.getEastAsiaFont(), run.getEastAsiaThemeFont());
            for (IRunContent rc : run.getContent()) {
                if (rc instanceof ComplexField) {
                    ComplexField f = (ComplexField)rc;
                    // A START opens a buffer. Code text is collected into it until the separator.
                    if (f.getCharacterType() == ComplexFieldCharacterType.START) {
                        fieldStack.items.add(new TextBuffer());
                    } else if (f.getCharacterType() == ComplexFieldCharacterType.SEPARATOR) {
                        // The separator ends the code part: afterSeparator records that, and the
                        // collected code is resolved here. A missing buffer (separator with no
                        // START) is ignored.
                        TextBuffer buf = fieldStack.peek();
                        if (buf != null) {
                            buf.afterSeparator = true;
                            addFieldPageNumber(buf, childFormat, result);
                        }
                    } else if (f.getCharacterType() == ComplexFieldCharacterType.END) {
                        // At END, a field that never had a separator is resolved now, so a page
                        // field without a cached result still shows its number.
                        TextBuffer buf = fieldStack.peek();
                        if (buf != null) {
                            if (!buf.afterSeparator) {
                                addFieldPageNumber(buf, childFormat, result);
                            }
                            // The field is popped, so the content after it is no longer treated as
                            // field output.
                            fieldStack.items.remove(fieldStack.items.size() - 1);
                        }
                    }
                    continue;
                }
                // Field code text is collected only before the separator and never drawn.
                if (rc instanceof FieldCode) {
                    TextBuffer buf = fieldStack.peek();
                    if (buf != null && !buf.afterSeparator) {
                        buf.text.append(((FieldCode)rc).getValue());
                    }
                    continue;
                }
                // Inside a field, content before the separator, or after it when the field was
                // replaced, is field output. Text is dropped, and other content goes to
                // addRunContent with isFieldResult true, which drops tabs, breaks, images, hyphens
                // and note references but still converts symbols.
                TextBuffer buf = fieldStack.peek();
                if (buf != null) {
                    if (!buf.afterSeparator || buf.resultReplaced) {
                        if (!(rc instanceof Text)) {
                            addRunContent(layout, rc, childFormat, result, true);
                        }
                        continue;
                    }
                }
                // Reached for content outside any field, or for a cached result that was not
                // replaced, so that result is shown as ordinary text.
                if (rc instanceof Text) {
                    String val = ((Text)rc).getValue();
                    if (val != null && val.length() > 0) {
                        // With eastAsiaFont set, the text is cut at every switch between the groups
                        // isCjkChar tells apart, so each piece gets its own font lookup in
                        // createTextRun. A run that switches twice yields three segments.
                        if (childFormat.eastAsiaFont != null && childFormat.eastAsiaFont.length() != 0) {
                            // Split the text wherever it switches between the two character groups
                            int start = 0;
                            boolean group = isCjkChar(val.charAt(0));
                            for (int i = 1; i < val.length(); i++) {
                                boolean next = isCjkChar(val.charAt(i));
                                if (next != group) {
                                    result.add(createTextRun(val.substring(start, i), childFormat));
                                    start = i;
                                    group = next;
                                }
                            }
                            result.add(createTextRun(val.substring(start), childFormat));
                        } else {
                            // Without an East Asian font the whole text becomes one segment, and
                            // createTextRun still picks a font for it.
                            result.add(createTextRun(val, childFormat));
                        }
                    }
                } else {
                    addRunContent(layout, rc, childFormat, result, false);
                }
            }
        } else if (content instanceof Hyperlink) {
            Hyperlink hl = (Hyperlink)content;
            // startIndex marks where this link's segments begin, so only they are restyled.
            int startIndex = result.size();
            if (hl.getContent() != null) {
                for (IParagraphContent hlContent : hl.getContent()) {
                    addParagraphContent(layout, hlContent, format, fieldStack, result);
                }
            }
            // Apply hyperlink style to all added segments
            String url = hl.getTarget();
            for (int i = startIndex; i < result.size(); i++) {
                TextSegment seg = result.get(i);
                // Only segments without a color, or black in either format hexToRgb or the default
                // produce, get the theme hyperlink color. Colored text keeps its color.
                if (seg.color == null || seg.color.length() == 0 || seg.color.equals("0 0 0") || seg.color.equals("0.000 0.000 0.000")) {
                    String c = resolveThemeColor(ThemeColor.HYPERLINK);
                    seg.color = hexToRgb(c != null ? c : "0563C1");
                }
                // Link text is always underlined.
                if (!seg.underline) {
                    seg.underline = true;
                }
                if (url != null && url.length() > 0) {
                    // An empty or null target leaves linkTarget unchanged.
                    seg.linkTarget = url;
                }
            }
        } else if (content instanceof SimpleField) {
            SimpleField sf = (SimpleField)content;
            // The code is trimmed and upper-cased. PAGEREF also starts with PAGE, so it is
            // excluded explicitly.
            String code = sf.getCodes() != null ? sf.getCodes().trim().toUpperCase(Locale.ROOT) : "";

            boolean isPage = sf.getField() instanceof Page
                || code.startsWith("PAGE") && !code.startsWith("PAGEREF");
            boolean isNumPages = sf.getField() instanceof NumberOfPages
                || code.startsWith("NUMPAGES")
                || code.startsWith("SECTIONPAGES");

            // The digit 1 is written with a flag that tells a page number (isPageNumber) from a
            // page count (isPageCount).
            if (isPage) {
                // The digit 1 is a placeholder. setPageNumberText or drawRuns replace it; its
                // width here is only an estimate for wrapping.
                TextSegment pn = createTextRun("1", format);
                pn.isPageNumber = true;
                result.add(pn);
            } else if (isNumPages) {
                TextSegment pn = createTextRun("1", format);
                pn.isPageCount = true;
                result.add(pn);
            } else if (sf.getField() instanceof Title && document.getTitle() != null && document.getTitle().length() > 0) {
                // Show actual document title
                result.add(createTextRun(document.getTitle(), format));
            } else if (sf.getField() instanceof Author && document.getCreator() != null && document.getCreator().length() > 0) {
                // Show actual document author
                result.add(createTextRun(document.getCreator(), format));
            } else if (sf.getContent() != null) {
                // Other fields show their cached result content.
                for (IParagraphContent sfContent : sf.getContent()) {
                    addParagraphContent(layout, sfContent, format, fieldStack, result);
                }
            }
        } else if (content instanceof InsertedRunContent) {
            // Tracked insertions are laid out as ordinary content.
            InsertedRunContent inserted = (InsertedRunContent)content;
            if (inserted.getContent() != null) {
                for (Object insertedContent : inserted.getContent()) {
                    if (insertedContent instanceof IParagraphContent) {
                        addParagraphContent(layout, (IParagraphContent)insertedContent, format, fieldStack, result);
                    }
                }
            }
        }
    }

    /**
     * Resolves the collected field code. resultReplaced true means the field was replaced by a
     * number and its own cached result is suppressed. False lets that result text through.
     */
    private void addFieldPageNumber(TextBuffer buffer, RunFormat format, List<TextSegment> result) {
        // The same code rules as simple fields, applied to the collected complex field code.
        String code = buffer.text.toString().trim().toUpperCase(Locale.ROOT);
        if (code.startsWith("PAGE") && !code.startsWith("PAGEREF")) {
            TextSegment pn = createTextRun("1", format);
            pn.isPageNumber = true;
            result.add(pn);
            buffer.resultReplaced = true;
        } else if (code.startsWith("NUMPAGES") || code.startsWith("SECTIONPAGES")) {
            TextSegment pn = createTextRun("1", format);
            pn.isPageCount = true;
            result.add(pn);
            buffer.resultReplaced = true;
        } else {
            buffer.resultReplaced = false;
        }
    }

    /**
     * Converts one non-text run child into at most one segment. With isFieldResult true, tabs,
     * breaks, images, hyphens and note references are dropped.
     */
    private void addRunContent(PageLayout layout, IRunContent content, RunFormat format, List<TextSegment> result, boolean isFieldResult) {
        if (content instanceof Tab) {
            if (isFieldResult) {
                return;
            }
            TextSegment tab = new TextSegment();
            tab.isTab = true;
            tab.fontSize = format.fontSize;
            tab.fontFamily = format.fontFamily;
            result.add(tab);
        } else if (content instanceof Break) {
            if (isFieldResult) {
                return;
            }
            // PAGE and COLUMN breaks become page breaks; splitIntoLines later puts each on a line
            // of its own, which layoutLines turns into newPage.
            Break br = (Break)content;
            TextSegment brSeg = new TextSegment();
            brSeg.fontSize = format.fontSize;
            // Page and column breaks set isPageBreak; every other break type sets isLineBreak,
            // like a carriage return.
            if (br.getType() == BreakType.PAGE || br.getType() == BreakType.COLUMN) {
                brSeg.isPageBreak = true;
            } else {
                brSeg.isLineBreak = true;
            }
            result.add(brSeg);
        } else if (content instanceof CarriageReturn) {
            if (isFieldResult) {
                return;
            }
            TextSegment cr = new TextSegment();
            cr.isLineBreak = true;
            cr.fontSize = format.fontSize;
            result.add(cr);
        } else if (content instanceof DrawingObject) {
            if (isFieldResult) {
                return;
            }
            // A drawing with no usable picture yields null and adds nothing.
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
                // getCharacter is hex. Codes F000 to F0FF are shifted down by F000, e.g. F0B7
                // becomes B7. For symbol-style fonts symbolToText maps the code to plain text; for
                // others the code point is used directly.
                int charCode = Integer.parseInt(sym.getCharacter(), 16);
                // Apply Symbol font F0 offset
                if (charCode >= 0xF000 && charCode <= 0xF0FF) {
                    charCode -= 0xF000;
                }
                // A bad hex string or code throws and the symbol is dropped.
                String symFont = sym.getFont() != null ? sym.getFont().toLowerCase(Locale.ROOT) : "";
                String text;
                if (symFont.contains("wingdings") || symFont.contains("symbol") || symFont.contains("webdings")) {
                    text = symbolToText((char)charCode);
                } else {
                    text = new String(Character.toChars(charCode));
                }
                if (text != null && text.length() > 0) {
                    result.add(createTextRun(text, format));
                }
            } catch (Exception e) {
                // Skip symbols that cannot be converted
            }
        } else if (content instanceof NonBreakingHyphen) {
            if (isFieldResult) {
                return;
            }
            // A non-breaking hyphen is drawn as a plain hyphen.
            result.add(createTextRun("-", format));
        } else if (content instanceof FootnoteReference) {
            if (isFieldResult) {
                return;
            }
            // Without a layout, as in measuring and header passes, references produce nothing, so
            // note numbers are consumed only during real layout.
            if (layout == null) {
                return;
            }
            FootnoteReference fr = (FootnoteReference)content;
            Footnote fn = findFootnote(fr.getID());
            // Numbers are consumed in layout order, and layoutTable restores them after repeating
            // header rows.
            layout.footnoteNumber++;
            String fnNum = Integer.toString(layout.footnoteNumber);
            TextSegment fnRun = createTextRun(fnNum, format);
            fnRun.superscript = true;
            // The note text travels on the segment. layoutLines or layoutCellContent register it
            // on the page that holds the reference line.
            fnRun.footnote = new NoteEntry(fnNum, fn != null ? extractText(fn.getContent()) : "");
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
            layout.endnoteNumber++;
            String enNum = Integer.toString(layout.endnoteNumber);
            TextSegment enRun = createTextRun(enNum, format);
            enRun.superscript = true;
            result.add(enRun);
            // Endnotes are queued at once, in reference order. drawEndnotes draws them at the end.
            layout.endnotes.add(new NoteEntry(enNum, en != null ? extractText(en.getContent()) : ""));
        }
    }

    /**
     * Copies a RunFormat onto a new text segment and picks an embedded font for its text.
     */
    private TextSegment createTextRun(String text, RunFormat format) {
        TextSegment segment = new TextSegment();
        // Both flags upper-case the text; smallCaps also shrinks it
        if (text != null && (format.caps || format.smallCaps)) {
            text = text.toUpperCase(Locale.ROOT);
        }
        segment.text = text;
        // Example: 11 pt with smallCaps gives 9.35 pt.
        segment.fontSize = format.smallCaps ? format.fontSize * 0.85 : format.fontSize;
        segment.hasFontSize = format.hasFontSize;
        segment.fontFamily = format.fontFamily;
        segment.bold = format.bold;
        segment.hasBold = format.hasBold;
        segment.italic = format.italic;
        // Looked up with the already upper-cased text. null means no embedded font was found, and
        // the standard font chosen by family, bold and italic is used.
        segment.glyphMap = findFontForText(format, segment.text);
        segment.color = format.color;
        segment.backgroundColor = format.backgroundColor;
        segment.underline = format.underline;
        segment.doubleUnderline = format.doubleUnderline;
        segment.underlineColor = format.underlineColor;
        segment.strike = format.strike;
        segment.doubleStrike = format.doubleStrike;
        segment.superscript = format.superscript;
        segment.subscript = format.subscript;
        segment.hidden = format.hidden;
        return segment;
    }


    /**
     * Inline size and picture win over anchor. Sizes are EMU / 12700 = points, e.g. 914400 EMU is
     * 72 pt. A missing or non-positive size defaults to 144 pt.
     */
    private TextSegment createImageRun(DrawingObject drawing, RunFormat format) {
        if (drawing == null) {
            return null;
        }
        double width = 0;
        double height = 0;
        byte[] imageBytes = null;

        // Inline size and picture win over the anchor; see the comment above.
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

        // Missing bytes or an unknown format drop the image entirely, leaving no placeholder.
        if (imageBytes == null || imageBytes.length == 0) {
            return null;
        }
        // Detect the image format
        String imgType = detectImageType(imageBytes);
        if (imgType.equals("unknown")) {
            return null;
        }

        // A missing or non-positive size defaults to 144 points, two inches.
        if (width <= 0) {
            width = 144;
        }
        if (height <= 0) {
            height = 144;
        }

        TextSegment imgRun = new TextSegment();
        imgRun.imageBytes = imageBytes;
        imgRun.imageType = imgType;
        imgRun.imageWidth = width;
        imgRun.imageHeight = height;
        imgRun.fontSize = format.fontSize;
        return imgRun;
    }

    /**
     * Only IPicture graphics give bytes. Any failure reading them counts as no picture.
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
     * Matches exact ids or names after lower-casing and trimming: heading 1 to 6 with or without a
     * space, title as 1 and subtitle as 2. Anything else is 0.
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
        if (format.exactLineHeight > 0) {
            // For example, EXACT 280 twentieths gives 14 regardless of the font size.
            return format.exactLineHeight;
        }
        // Otherwise scale the font size, 1.2 by default
        double multiplier = format.lineSpacingMultiple > 0 ? format.lineSpacingMultiple : 1.2;
        double height = fontSize * multiplier;
        // but never go below the minimum line height
        if (format.minLineHeight > height) {
            height = format.minLineHeight;
        }
        return height;
    }

    /**
     * layoutLines needs room for this many lines before it starts a paragraph that has more than
     * one line.
     */
    private static final int MIN_LINE_COUNT = 2;
    /**
     * Used by layoutLines: 2 × 5 = 10 points, the same gap getBodyBottom adds once any footnote is
     * on the page.
     */
    private static final double MIN_GAP_MERGED_CELL = 2;
    /**
     * Paragraph borders sit this many points outside the text box on every side.
     */
    private static final double BORDER_OFFSET = 2.0;
    /**
     * Times 8 gives 12 points, the widest border drawBorder draws.
     */
    private static final double MAX_WIDTH_TWIPS = 1.5;
    /**
     * The thinnest border drawn. Twice this, 0.5, is the underline and strike width, and 2.4 times
     * it, 0.6, the double versions.
     */
    private static final double BORDER_THIN_WIDTH = 0.25;

    static final class TextLines {
        List<String> lines;
        boolean pendingSpace;
        boolean pendingBreak;

        private TextLines() {}
    }

    /**
     * data holds the unchanged JPEG bytes or compressed RGB samples, and alphaPixels the
     * compressed mask. maskObjectNumber stays 0 when there is no mask.
     */
    static final class ImageData {
        int objectNumber;
        int maskObjectNumber;
        boolean isJpeg;
        String colorSpace;
        int width;
        byte[] data;
        byte[] alphaPixels;

        int height;

        private ImageData() {
            colorSpace = "DeviceRGB";
        }
    }

    static final class PageSize {
        double pageWidth = 612.0;
        double height = 792.0;
        double marginLeft = 72.0;
        double marginBottom = 72.0;
        double marginLeft2 = 72.0;
        double marginBottom2 = 72.0;
        double headerDistance = 36.0;
        double footerDistance = 36.0;

        private PageSize() {}
    }

    /**
     * Draws one paragraph's wrapped lines at the cursor, breaking pages as needed. left and width
     * define the text box. indentX shifts the first line only, and the label is drawn on the first
     * line at bulletX with the standard font of bulletFontIdx. Per-page vertical extents are kept
     * so borders can be drawn per page at the end.
     */
    private void layoutLines(PageLayout ctx, List<List<TextSegment>> lines,
                              double left, double width, ParagraphFormat fmt,
                              double indentX, String bulletText, double bulletX, double bulletSize,
                              int bulletFontIdx) {
        // BOTH and DISTRIBUTE are both justified the same way.
        boolean justify = fmt.alignment == HorizontalAlignmentType.BOTH ||
                fmt.alignment == HorizontalAlignmentType.DISTRIBUTE;
        // One entry per page the paragraph touches: page index, top y, bottom y.
        List<double[]> pageBounds = new ArrayList<double[]>();
        for (int i = 0; i < lines.size(); i++) {
            List<TextSegment> line = lines.get(i);
            // page break handling
            if (line.size() == 1 && line.get(0).isPageBreak) {
                // The page-break line draws nothing, and the next line starts at the top of the
                // new page.
                newPage(ctx);
                continue;
            }
            if (line.size() == 0) {
                ctx.cursorY -= computeLineHeight(line, fmt.lineSpacingMultiple, fmt.exactLineHeight, fmt.minLineHeight);
                continue;
            }
            // Taken from the tallest segment of this line, so mixed sizes give different line
            // heights within one paragraph.
            double lineHeight = computeLineHeight(line, fmt.lineSpacingMultiple, fmt.exactLineHeight, fmt.minLineHeight);
            // Room for the notes referenced on this line, so they fit on the same page as their
            // reference.
            double notesHeight = 0;
            boolean hasNotes = false;
            for (TextSegment tm : line) {
                if (tm.footnote != null) {
                    hasNotes = true;
                    notesHeight += measureFootnote(ctx, tm.footnote);
                }
            }
            // The first note on a page also needs the 10-point gap that getBodyBottom adds once
            // footnotes is non-empty. Without it, the line could fit before the note and overflow
            // after it.
            if (hasNotes && ctx.footnotes.size() == 0) {
                notesHeight += MIN_GAP_MERGED_CELL * 5;
            }
            // the first line of a longer paragraph also needs room for the second one
            if (i == 0 && lines.size() > 1
                    && ctx.cursorY - lineHeight * MIN_LINE_COUNT - notesHeight < ctx.getBodyBottom()
                    && ctx.canvas.hasContent()) {
                // For example, at 13.2 points per line the first line needs 26.4 points plus notes
                // above getBodyBottom, otherwise the paragraph moves to a new page.
                newPage(ctx);
            } else if (ctx.cursorY - lineHeight - notesHeight < ctx.getBodyBottom() && ctx.canvas.hasContent()) {
                // The content check means a line that cannot fit even on an empty page is still
                // placed there, below the body bottom.
                newPage(ctx);
            }
            // Notes are registered only after any page break, so they land on the page that holds
            // their reference line. Clearing footnote keeps them from being added again if the line
            // is laid out a second time.
            for (TextSegment tm : line) {
                if (tm.footnote != null) {
                    addFootnote(ctx, tm.footnote);
                    tm.footnote = null;
                }
            }
            // cursorY now marks the bottom of this line.
            ctx.cursorY -= lineHeight;
            // paragraph shading
            if (fmt.backgroundColor != null && fmt.backgroundColor.length() > 0) {
                // Shading fills the whole text box width for each line, so consecutive lines form
                // one block.
                ctx.canvas.fillRect(left, ctx.cursorY, width, lineHeight, fmt.backgroundColor);
            }
            // A new extent starts whenever the line lands on another page than the last one
            // recorded.
            if (pageBounds.size() == 0 || (int) pageBounds.get(pageBounds.size() - 1)[0] != ctx.pageIndex) {
                pageBounds.add(new double[]{ctx.pageIndex, ctx.cursorY + lineHeight, ctx.cursorY});
            } else {
                pageBounds.get(pageBounds.size() - 1)[2] = ctx.cursorY;
            }
            LineMetrics metrics = measureLine(line);
            double lineWidth = metrics.width;
            int gapCount = metrics.spaceCount;
            double xPos = left;
            // The first-line offset applies only to left-aligned and justified text. CENTER and
            // RIGHT recompute x and ignore it.
            if (i == 0) xPos += indentX;
            if (fmt.alignment == HorizontalAlignmentType.CENTER) {
                xPos = left + (width - lineWidth) / 2.0;
            } else if (fmt.alignment == HorizontalAlignmentType.RIGHT) {
                xPos = left + width - lineWidth;
            }
            double gapExtra = 0;
            // Extra space is spread over the gaps only when justify is set (BOTH or DISTRIBUTE),
            // never on the last line, and only if the line is shorter than the box. Example: width
            // 400, line 370, no indent, 6 gaps gives 5 per gap.
            if (justify && i < lines.size() - 1 && gapCount > 0 && lineWidth > 0 && lineWidth < width) {
                // A line ending in a line break is left unstretched.
                boolean lastHasSpecial = line.get(line.size() - 1).isLineBreak;
                // For example, with width 400, a 370-point line and 6 spaces the extra is 5 points
                // per space.
                if (!lastHasSpecial) {
                    gapExtra = (width - lineWidth - (i == 0 ? indentX : 0)) / gapCount;
                }
                if (gapExtra < 0) gapExtra = 0;
            }
            double maxSize = maxFontSize(line);
            // For example, an 11-point line puts the baseline 2.31 points above the line bottom.
            double textBaseline = ctx.cursorY + maxSize * 0.21;
            // The label is drawn only on the first line, in black, on the same baseline as the
            // text.
            if (i == 0 && bulletText != null && bulletText.length() > 0) {
                String blFont = fontResourceName(bulletFontIdx, false, false);
                ctx.canvas.drawTextWithSpacing(escapePdfString(bulletText), blFont, bulletSize, bulletX, textBaseline, "0 0 0", 0);
            }
            // drawRuns looks the page up by pageIndex, which is the current page after any break
            // above.
            drawRuns(ctx, ctx.pageIndex, line, xPos, textBaseline, ctx.cursorY, gapExtra);
        }
        // Borders come last, once the paragraph's full extent on each page is known.
        drawParagraphBorders(ctx, pageBounds, left, width, fmt);
    }

    /**
     * Draws one box per page part, BORDER_OFFSET points outside the text box. Left and right sides
     * are drawn on every part.
     */
    private void drawParagraphBorders(PageLayout ctx, List<double[]> pageBounds,
                                       double left, double width, ParagraphFormat fmt) {
        if (pageBounds.size() == 0) return;
        boolean hasBorders = fmt.leftBorder != null || fmt.rightBorder != null || fmt.topBorder != null || fmt.bottomBorder != null;
        if (!hasBorders) return;
        double inset = BORDER_OFFSET;
        // The box spans the full text width whatever the line lengths.
        double boxLeft = left - inset;
        double boxRight = left + width + inset;
        // Parts on pages that no longer exist in pdf.pages are skipped.
        for (int i = 0; i < pageBounds.size(); i++) {
            int pageIdx = (int) pageBounds.get(i)[0];
            double yTop = pageBounds.get(i)[1] + inset;
            double yBot = pageBounds.get(i)[2] - inset;
            if (pageIdx < 0 || pageIdx >= ctx.pdf.pages.size()) continue;
            PageContent canvas = ctx.pdf.pages.get(pageIdx);
            if (fmt.leftBorder != null) {
                drawBorder(canvas, fmt.leftBorder, boxLeft, yBot, boxLeft, yTop);
            }
            if (fmt.rightBorder != null) {
                drawBorder(canvas, fmt.rightBorder, boxRight, yBot, boxRight, yTop);
            }
            // Only the first page part of a paragraph gets the topBorder line. The yBot line for
            // bottomBorder is drawn on the last page part only.
            if (i == 0 && fmt.topBorder != null) {
                drawBorder(canvas, fmt.topBorder, boxLeft, yTop, boxRight, yTop);
            }
            if (i == pageBounds.size() - 1 && fmt.bottomBorder != null) {
                drawBorder(canvas, fmt.bottomBorder, boxLeft, yBot, boxRight, yBot);
            }
        }
    }

    /**
     * Strokes one side of a border. Color comes from the explicit hex, then the theme color, then
     * black.
     */
    private void drawBorder(PageContent canvas, Border border, double x1, double y1, double x2, double y2) {
        if (!isVisibleBorder(border)) return;
        String color = "0 0 0";
        String explicitColor = hexColorOf(border.getColor());
        if (explicitColor != null) {
            color = hexToRgb(explicitColor);
        } else if (border.getThemeColor() != ThemeColor.NONE) {
            String themeHex = resolveThemeColor(border.getThemeColor());
            if (themeHex != null) {
                color = hexToRgb(themeHex);
            }
        }
        // Border width is in eighths of a point, so 4 gives 0.5. A missing width gives 0.5, and
        // the result is held between 0.25 and 12.
        double lineWidth = border.getWidth() > 0 ? border.getWidth() / 8.0 : 0.5;
        if (lineWidth < BORDER_THIN_WIDTH) {
            lineWidth = BORDER_THIN_WIDTH;
        }
        if (lineWidth > MAX_WIDTH_TWIPS * 8) {
            lineWidth = MAX_WIDTH_TWIPS * 8;
        }
        StandardBorderStyle style = border.getStyle();
        // Dash arrays are in points: on, off, on, off.
        if (style == StandardBorderStyle.DOTTED || style == StandardBorderStyle.DOTTED_LINE) {
            canvas.drawDashedLine(x1, y1, x2, y2, color, lineWidth, new double[]{1, 2});
        } else if (style == StandardBorderStyle.DASHED || style == StandardBorderStyle.DASHED_LINE) {
            canvas.drawDashedLine(x1, y1, x2, y2, color, lineWidth, new double[]{4, 2});
        } else if (style == StandardBorderStyle.DASHED_LINE_SMALL_GAP) {
            canvas.drawDashedLine(x1, y1, x2, y2, color, lineWidth, new double[]{4, 1});
        } else if (style == StandardBorderStyle.DOT_DASH_LINE) {
            canvas.drawDashedLine(x1, y1, x2, y2, color, lineWidth, new double[]{4, 2, 1, 2});
        } else if (style == StandardBorderStyle.DOT_DOT_DASH_LINE) {
            canvas.drawDashedLine(x1, y1, x2, y2, color, lineWidth, new double[]{4, 2, 1, 2, 1, 2});
        } else if (style == StandardBorderStyle.DOUBLE_LINE || style == StandardBorderStyle.DOUBLE_WAVE) {
            // Double borders are two strokes 2 points apart, one each side of the given line. A
            // double wave is drawn the same way, with straight strokes.
            boolean isHorizontal = Math.abs(y1 - y2) < 0.01;
            if (isHorizontal) {
                canvas.drawLine(x1, y1 + 1, x2, y2 + 1, color, lineWidth);
                canvas.drawLine(x1, y1 - 1, x2, y2 - 1, color, lineWidth);
            } else {
                canvas.drawLine(x1 - 1, y1, x2 - 1, y2, color, lineWidth);
                canvas.drawLine(x1 + 1, y1, x2 + 1, y2, color, lineWidth);
            }
        } else {
            canvas.drawLine(x1, y1, x2, y2, color, lineWidth);
        }
    }

    /**
     * Draws one line's segments left to right from startX on the page with the given index and
     * returns the x after the last one. yBaseline is the text baseline. yTop is the line's lower
     * y, and images are placed with their lower edge 1 point above it.
     */
    private double drawRuns(PageLayout ctx, int pageIndex, List<TextSegment> line,
                             double startX, double yBaseline, double yTop, double extraSpaceWidth) {
        PageContent canvas = ctx.pdf.pages.get(pageIndex);
        double xPos = startX;
        for (TextSegment seg : line) {
            // The cursor still advances by the image width when addImage returns no id.
            if (seg.imageBytes != null) {
                // Images are registered once per byte array and drawn by index.
                int imageId = ctx.pdf.addImage(seg.imageBytes);
                if (imageId > 0) {
                    canvas.drawImage(imageId, xPos, yTop + 1, seg.imageWidth, seg.imageHeight);
                }
                // The cursor advances by the image width even when addImage returns no id.
                xPos += seg.imageWidth;
                continue;
            }
            // A tab segment only advances the cursor by tabWidth.
            if (seg.isTab) {
                xPos += seg.tabWidth;
                continue;
            }
            // Breaks and hidden text draw nothing and take no width.
            if (seg.isLineBreak || seg.isPageBreak || seg.hidden) continue;
            if (seg.isPageCount) {
                // the page total is not known yet, so it is drawn later
                double emSize = getRunFontSize(seg);
                // The placement remembers the font that would have been used, so the final count
                // is drawn in the same face.
                String pdfFont = seg.glyphMap != null ? seg.glyphMap.resourceName : fontResourceName(seg.fontFamily, seg.bold, seg.italic);
                String color = (seg.color != null && seg.color.length() > 0) ? seg.color : "0 0 0";
                TextPlacement dl = new TextPlacement();
                dl.pageIndex = pageIndex;
                dl.x = xPos;
                dl.y = yBaseline;
                dl.fontResource = pdfFont;
                dl.fontSize = emSize;
                dl.color = color;
                dl.encoding = seg.glyphMap;
                ctx.placements.add(dl);
                // The advance uses the digits of the page total as it stands now, not the final
                // total.
                xPos += measureTextWidth(Integer.toString(ctx.pdf.pages.size()), emSize, seg.fontFamily, seg.bold, seg.italic, seg.glyphMap);
                continue;
            }
            // For a page number segment, the text is replaced by the 1-based page number.
            if (seg.isPageNumber) {
                // The text becomes the 1-based number of the page being drawn, so a header drawn
                // later on another page gets its own number.
                seg.text = Integer.toString(pageIndex + 1);
            }
            if (seg.text == null || seg.text.length() == 0) continue;
            // Drawn at 60 percent for superscript and subscript, as getRunFontSize returns.
            double emSize = getRunFontSize(seg);
            double drawY = yBaseline;
            // Offsets use the full size. For example, a 10-point superscript is drawn at 6 points,
            // 3.3 points up.
            if (seg.superscript) drawY = yBaseline + seg.fontSize * 0.33;
            else if (seg.subscript) drawY = yBaseline - seg.fontSize * 0.15;
            double textWidth = measureTextWidth(seg.text, emSize, seg.fontFamily, seg.bold, seg.italic, seg.glyphMap);
            int spaceCount = 0;
            if (extraSpaceWidth > 0) {
                for (int ci = 0; ci < seg.text.length(); ci++) {
                    if (seg.text.charAt(ci) == ' ') spaceCount++;
                }
            }
            // Justification widens each space by extraSpaceWidth, so the segment's drawn width
            // grows by that per space.
            double advancedWidth = textWidth + spaceCount * extraSpaceWidth;
            if (seg.backgroundColor != null && seg.backgroundColor.length() > 0) {
                // The background box runs from 25 percent of the em below the baseline to 105
                // percent above it.
                canvas.fillRect(xPos, drawY - emSize * 0.25, advancedWidth, emSize * 1.3, seg.backgroundColor);
            }
            String fillColor = (seg.color != null && seg.color.length() > 0) ? seg.color : "0 0 0";
            if (seg.glyphMap != null) {
                // Tw word spacing only applies to the single-byte code 32. Embedded two-byte text
                // therefore gets its extra space through TJ adjustments instead.
                String encoded = buildTextOperator(seg.glyphMap, seg.text, emSize, extraSpaceWidth);
                canvas.drawColoredText(seg.glyphMap.resourceName, emSize, xPos, drawY, fillColor, encoded);
            } else {
                // Standard fonts take a WinAnsi literal string, which escapePdfString produces.
                String fontResource = fontResourceName(seg.fontFamily, seg.bold, seg.italic);
                canvas.drawTextWithSpacing(escapePdfString(seg.text), fontResource, emSize, xPos, drawY, fillColor, extraSpaceWidth);
            }
            if (seg.underline || seg.doubleUnderline) {
                String stripeColor = (seg.underlineColor != null && seg.underlineColor.length() > 0) ? seg.underlineColor : fillColor;
                // Underline sits 12 percent of the em below the baseline. A double underline adds
                // a second stroke 1.8 points lower.
                double stripeY = drawY - emSize * 0.12;
                double stripeWidth = seg.doubleUnderline ? BORDER_THIN_WIDTH * 2.4 : BORDER_THIN_WIDTH * 2;
                canvas.drawLine(xPos, stripeY, xPos + advancedWidth, stripeY, stripeColor, stripeWidth);
                if (seg.doubleUnderline) {
                    canvas.drawLine(xPos, stripeY - 1.8, xPos + advancedWidth, stripeY - 1.8, stripeColor, stripeWidth);
                }
            }
            if (seg.strike || seg.doubleStrike) {
                // Strike sits 28 percent of the em above the baseline. A double strike adds a
                // second stroke 1.8 points higher.
                double strikeY = drawY + emSize * 0.28;
                double strikeWidth = seg.doubleStrike ? BORDER_THIN_WIDTH * 2.4 : BORDER_THIN_WIDTH * 2;
                canvas.drawLine(xPos, strikeY, xPos + advancedWidth, strikeY, fillColor, strikeWidth);
                if (seg.doubleStrike) {
                    canvas.drawLine(xPos, strikeY + 1.8, xPos + advancedWidth, strikeY + 1.8, fillColor, strikeWidth);
                }
            }
            // The link rectangle runs from 25 percent of the em below the baseline to one em above
            // it, over the drawn width.
            if (seg.linkTarget != null && seg.linkTarget.length() > 0) {
                Annotation link = new Annotation();
                link.left = xPos;
                link.bottom = drawY - emSize * 0.25;
                link.right = xPos + advancedWidth;
                link.top = drawY + emSize;
                link.uri = seg.linkTarget;
                canvas.links.add(link);
            }
            xPos += advancedWidth;
        }
        return xPos;
    }

    /**
     * A level override in the instance wins. Otherwise the level comes from the abstract numbering
     * the instance points to. Only the first instance with the id is examined.
     */
    private NumberingLevel findNumberingLevel(int numId, int level) {
        if (document.getNumberingDefinitions() == null || document.getNumberingDefinitions().getNumberings() == null) {
            return null;
        }
        for (NumberingDefinitionInstance ni : document.getNumberingDefinitions().getNumberings()) {
            if (ni.getID() != numId) continue;
            // check level overrides
            if (ni.getNumberingLevelOverrides() != null) {
                for (NumberingLevelOverride ovr : ni.getNumberingLevelOverrides()) {
                    if (ovr.getLevel() != null && ovr.getLevel().getLevel() == level) {
                        return ovr.getLevel();
                    }
                }
            }
            // check abstract numbering
            if (document.getNumberingDefinitions().getAbstractNumberings() != null) {
                for (AbstractNumbering abs : document.getNumberingDefinitions().getAbstractNumberings()) {
                    if (abs.getID() == ni.getAbstractNumberingID()) {
                        if (abs.getLevels() != null) {
                            for (NumberingLevel nl : abs.getLevels()) {
                                if (nl.getLevel() == level) return nl;
                            }
                        }
                        // Stops at the matching abstract numbering whether or not it defines the
                        // level.
                        break;
                    }
                }
            }
            break;
        }
        return null;
    }

    /**
     * Keeps one counter map per numbering id inside numberingCounters, keyed level to last issued
     * value. The first call for a level returns defaultStart and later calls add 1. With a null ctx
     * nothing is tracked, so every call returns defaultStart.
     */
    private static int nextCounterValue(PageLayout ctx, int numId, int level, int defaultStart) {
        // Counters are tracked per layout, so measuring passes with a null layout never advance
        // them.
        if (ctx == null) return defaultStart;
        Map<Integer, Integer> counters = ctx.numberingCounters.get(numId);
        if (counters == null) {
            counters = new HashMap<Integer, Integer>();
            ctx.numberingCounters.put(numId, counters);
        }
        int val;
        if (counters.containsKey(level)) {
            val = counters.get(level) + 1;
        } else {
            val = defaultStart;
        }
        counters.put(level, val);
        // deeper levels restart after a higher level advances
        List<Integer> toRemove = new ArrayList<Integer>();
        // For example, counters {0:3, 1:2} and a call for level 0 give {0:4}, so level 1 restarts
        // at its start value next time.
        for (Integer k : counters.keySet()) {
            if (k > level) toRemove.add(k);
        }
        for (Integer k : toRemove) {
            counters.remove(k);
        }
        return val;
    }

    /**
     * Reads without advancing: the current value of another level, for templates like %1.%2, else
     * that level's start value, else 1.
     */
    private int getCounterValue(PageLayout ctx, int numId, int level) {
        if (ctx != null) {
            Map<Integer, Integer> counters = ctx.numberingCounters.get(numId);
            if (counters != null && counters.containsKey(level)) {
                return counters.get(level);
            }
        }
        NumberingLevel nl = findNumberingLevel(numId, level);
        if (nl != null && nl.getStart() > 0) return nl.getStart();
        return 1;
    }

    /**
     * Builds the label text and indents for one list paragraph and advances the counter for
     * numbered levels.
     */
    private ListLabel buildListLabel(PageLayout ctx, int numId, int level) {
        ListLabel spec = new ListLabel();
        spec.indent = 0;
        spec.hanging = 0;
        NumberingLevel nl = findNumberingLevel(numId, level);
        // With no level definition the label is '1.', '2.' and so on, with a 36-point indent plus
        // 18 per level and an 18-point hanging indent.
        if (nl == null) {
            int val = nextCounterValue(ctx, numId, level, 1);
            // For example, level 2 gives 36 + 2 × 18 = 72 points.
            spec.indent = 36 + level * 18;
            spec.hanging = 18;
            spec.label = Integer.toString(val) + ".";
            return spec;
        }
        // The level's indents are in twentieths of a point. Only positive values are taken.
        if (nl.getParagraphProperties() != null && nl.getParagraphProperties().getIndentation() != null) {
            Indentation ind = nl.getParagraphProperties().getIndentation();
            if (ind.getLeft() != Integer.MIN_VALUE && ind.getLeft() > 0) {
                spec.indent = ind.getLeft() / 20.0;
            }
            if (ind.getHanging() != Integer.MIN_VALUE && ind.getHanging() > 0) {
                spec.hanging = ind.getHanging() / 20.0;
            }
        }
        if (spec.indent <= 0) {
            spec.indent = 36 + level * 18;
        }
        // NONE gives no label, though the indent still applies.
        if (nl.getFormat() == NumberingFormat.NONE) {
            spec.label = null;
            return spec;
        }
        // Bullet levels do not advance counters. The template's first character goes through
        // symbolToText, so symbol-font bullets become plain text.
        if (nl.getFormat() == NumberingFormat.BULLET) {
            String bullet = "\u2022";
            if (nl.getText() != null && nl.getText().getText() != null && nl.getText().getText().length() > 0) {
                bullet = symbolToText(nl.getText().getText().charAt(0));
            }
            spec.label = bullet;
            return spec;
        }
        // The counter is advanced once, even if the template refers to this level more than once.
        int counterVal = nextCounterValue(ctx, numId, level, nl.getStart() > 0 ? nl.getStart() : 1);
        String tmpl = nl.getText() != null ? nl.getText().getText() : null;
        if (tmpl == null || tmpl.length() == 0) {
            spec.label = formatNumber(counterVal, nl.getFormat()) + ".";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int ci = 0; ci < tmpl.length(); ci++) {
                char c = tmpl.charAt(ci);
                // %n refers to zero-based level n-1. For example, template '%1.%2.' at level 1
                // with counters 3 and 2 gives '3.2.'.
                if (c == '%' && ci + 1 < tmpl.length() && tmpl.charAt(ci + 1) >= '1' && tmpl.charAt(ci + 1) <= '9') {
                    int numRef = tmpl.charAt(ci + 1) - '1';
                    // Other levels are read without advancing, each in its own level's number
                    // format.
                    int subVal = numRef == level ? counterVal : getCounterValue(ctx, numId, numRef);
                    NumberingLevel subNl = findNumberingLevel(numId, numRef);
                    NumberingFormat fmtType = subNl != null ? subNl.getFormat() : NumberingFormat.DECIMAL;
                    sb.append(formatNumber(subVal, fmtType));
                    ci++;
                } else if (c > 127) {
                    sb.append(symbolToText(c));
                } else {
                    sb.append(c);
                }
            }
            spec.label = sb.toString();
        }
        return spec;
    }

    private String formatNumber(int val, NumberingFormat fmt) {
        switch (fmt) {
            case DECIMAL:
                return Integer.toString(val);
            case LOWER_ROMAN:
                return toRoman(val).toLowerCase(Locale.ROOT);
            case UPPER_ROMAN:
                return toRoman(val);
            case LOWER_LETTER:
                return toAlphabetic(val).toLowerCase(Locale.ROOT);
            case UPPER_LETTER:
                return toAlphabetic(val);
            // Zero-padded to two digits: 7 gives '07', 12 gives '12'.
            case DECIMAL_ZERO:
                return val < 10 ? "0" + Integer.toString(val) : Integer.toString(val);
            default:
                return Integer.toString(val);
        }
    }

    /**
     * Greedy subtraction of the largest value, e.g. 14 gives X then IV. Values outside 1 to 3999
     * are returned in decimal.
     */
    private static String toRoman(int num) {
        if (num <= 0 || num > 3999) return Integer.toString(num);
        String[] symbols = {"M","CM","D","CD","C","XC","L","XL","X","IX","V","IV","I"};
        int[] values = {1000,900,500,400,100,90,50,40,10,9,5,4,1};
        StringBuilder sb = new StringBuilder();
        int n = num;
        for (int i = 0; i < 13; i++) {
            while (n >= values[i]) {
                sb.append(symbols[i]);
                n -= values[i];
            }
        }
        return sb.toString();
    }

    /**
     * Bijective base 26: 1 gives A, 26 gives Z, 27 gives AA and 28 gives AB. Zero and negatives
     * are returned in decimal.
     */
    private static String toAlphabetic(int num) {
        if (num <= 0) return Integer.toString(num);
        StringBuilder sb = new StringBuilder();
        int n = num;
        while (n > 0) {
            n--;
            sb.insert(0, (char)('A' + n % 26));
            n /= 26;
        }
        return sb.toString();
    }

    static final class RectArea {
        double x;
        double y;
        double width;
        double height;
        String target;

        private RectArea() {}
    }

    static final class ChunkList {
        List<TextChunk> chunks = new ArrayList<TextChunk>();

        private ChunkList() {}

        final TextChunk last() {
            if (chunks.size() > 0) {
                return chunks.get(chunks.size() - 1);
            }
            return null;
        }
    }

    static final class TextChunk {
        StringBuilder text = new StringBuilder();
        boolean bold;
        boolean italic;

        private TextChunk() {}
    }

    static final class Measurement {
        double width;
        int count;

        private Measurement() {}
    }

    // --- character helpers ---

    private static String symbolToText(char ch) {
        // Map frequently used symbol-font code points to their text equivalent.
        int unicode = ch;
        // Private Use Area symbol font range.
        if (unicode >= 0xF000 && unicode <= 0xF0FF) {
            unicode = unicode - 0xF000;
        }
        switch (unicode) {
            case 42:
                return "*";
            case 45:
            case 168:
            case 8211:
            case 8722:
                return "-";
            case 108:
            case 118:
            case 167:
            case 183:
            case 252:
            case 8226:
            case 8729:
            case 9632:
            case 9642:
            case 9679:
                return "\u2022";
            case 111:
            case 9675:
            case 9702:
                return "o";
            case 187:
            case 216:
            case 8594:
            case 9656:
            case 9658:
            case 10146:
                return ">";
            default:
                // Any other printable ASCII code is kept. Everything else becomes a bullet.
                if (unicode >= 0x20 && unicode <= 0x7E) {
                    return String.valueOf((char) unicode);
                }
                return "\u2022";
        }
    }

    // --- tables ---

    private void layoutTable(PageLayout pageLayout, Table table, int nestingLevel) {
        // A null table or one without rows draws nothing and leaves the cursor unchanged.
        if (table == null || table.getContent() == null) {
            return;
        }
        // Tables are sized against the current section's text column.
        double availableWidth = pageLayout.pageWidth - pageLayout.rightMargin - pageLayout.leftMargin;

        TableLayout layout = measureTable(pageLayout, table, availableWidth, nestingLevel);
        if (layout == null) {
            return;
        }

        // Table indent (tblInd) shifts the table to the right.
        double tableLeft = pageLayout.leftMargin;
        // The indent is in twentieths when its type is POINT, so 720 indents 36 points.
        if (table.getIndent() != null && table.getIndent().getType() == TableWidthUnit.POINT
                && table.getIndent().getValue() > 0) {
            tableLeft += table.getIndent().getValue() / 20.0;
        }
        // Horizontal alignment of the table on its (unindented) width.
        if (layout.tableWidth < availableWidth - 1) {
            // Alignment only applies when the table is narrower than the column, and it replaces
            // the indent.
            if (table.getAlignment() == HorizontalAlignmentType.CENTER) {
                tableLeft = pageLayout.leftMargin + (availableWidth - layout.tableWidth) / 2.0;
            } else if (table.getAlignment() == HorizontalAlignmentType.RIGHT) {
                tableLeft = pageLayout.pageWidth - pageLayout.rightMargin - layout.tableWidth;
            }
        }

        // Leading rows marked as header repeat at the top of each new page when
        // they take less than a third of the content height.
        int headerRowCount = 0;
        // Only the leading run of header rows counts. A header row after a normal row is drawn as
        // a normal row.
        for (int i = 0; i < layout.rows.size(); i++) {
            if (layout.rows.get(i).isHeader) {
                headerRowCount++;
            } else {
                break;
            }
        }
        double headerHeight = 0;
        for (int i = 0; i < headerRowCount; i++) {
            headerHeight += layout.rows.get(i).height;
        }

        // A 4-point gap above the table; the end of layoutTable leaves the same gap below it.
        pageLayout.cursorY -= 4;
        // Numbering and note state before the header rows, so each repeat shows the same labels.
        Map<Integer, Map<Integer, Integer>> headerCounters = copyCounters(pageLayout.numberingCounters);
        // Note numbers are saved with the counters for the same reason.
        int headerFootnoteNo = pageLayout.footnoteNumber;
        int headerEndnoteNo = pageLayout.endnoteNumber;

        for (int rowIndex = 0; rowIndex < layout.rows.size(); rowIndex++) {
            RowLayout rowLayout = layout.rows.get(rowIndex);
            double rowHeight = rowLayout.height;

            // A row that does not fit starts a new page. On an empty page it is drawn anyway, even
            // if taller than the body.
            if (pageLayout.cursorY - rowHeight < pageLayout.getBodyBottom()
                    && pageLayout.canvas.hasContent()) {
                newPage(pageLayout);
                // Reproduce the header group at the top of the new page.
                if (rowIndex >= headerRowCount && headerRowCount > 0
                        && headerHeight < (pageLayout.contentTop - pageLayout.contentBottom) / 3.0) {
                    // The live counters and note state are set aside while the header rows redraw
                    // from the saved copy.
                    Map<Integer, Map<Integer, Integer>> savedCounters = pageLayout.numberingCounters;
                    int savedFootnoteNo = pageLayout.footnoteNumber;
                    int savedEndnoteNo = pageLayout.endnoteNumber;
                    int savedFootnotes = pageLayout.footnotes.size();
                    int savedEndnotes = pageLayout.endnotes.size();
                    double savedFootnoteHeight = pageLayout.footnoteHeight;
                    pageLayout.numberingCounters = copyCounters(headerCounters);
                    pageLayout.footnoteNumber = headerFootnoteNo;
                    pageLayout.endnoteNumber = headerEndnoteNo;
                    for (int h = 0; h < headerRowCount; h++) {
                        drawTableRow(pageLayout, layout, h, tableLeft, pageLayout.cursorY);
                        pageLayout.cursorY -= layout.rows.get(h).height;
                    }
                    // A repeated header only redraws; its counters and notes are not kept.
                    pageLayout.numberingCounters = savedCounters;
                    pageLayout.footnoteNumber = savedFootnoteNo;
                    pageLayout.endnoteNumber = savedEndnoteNo;
                    // Notes added by the repeated rows are cut off and the reserved height
                    // restored.
                    pageLayout.footnotes.subList(savedFootnotes, pageLayout.footnotes.size()).clear();
                    pageLayout.endnotes.subList(savedEndnotes, pageLayout.endnotes.size()).clear();
                    pageLayout.footnoteHeight = savedFootnoteHeight;
                }
            }

            // Rows are drawn on the current canvas, which may have just changed.
            drawTableRow(pageLayout, layout, rowIndex, tableLeft, pageLayout.cursorY);
            pageLayout.cursorY -= rowHeight;
        }

        // The 4-point gap below the table.
        pageLayout.cursorY -= 4;
    }

    /**
     * Copies down to the per-level maps, so changing the copy leaves the original alone.
     */
    private static Map<Integer, Map<Integer, Integer>> copyCounters(Map<Integer, Map<Integer, Integer>> counters) {
        Map<Integer, Map<Integer, Integer>> copy = new HashMap<Integer, Map<Integer, Integer>>();
        for (Map.Entry<Integer, Map<Integer, Integer>> e : counters.entrySet()) {
            copy.put(e.getKey(), new HashMap<Integer, Integer>(e.getValue()));
        }
        return copy;
    }

    /**
     * Builds the grid, column widths and row heights. Returns null for a table without rows or
     * columns.
     */
    private TableLayout measureTable(PageLayout pageLayout, Table table, double availableWidth, int nestingLevel) {
        List<RowLayout> rows = new ArrayList<RowLayout>();
        int columnCount = 0;

        // Build the grid: determine the column count and per-cell layouts.
        for (IRowContent rowContent : table.getContent()) {
            if (!(rowContent instanceof Row)) {
                continue;
            }
            Row row = (Row) rowContent;
            RowLayout rowLayout = new RowLayout();
            rowLayout.row = row;
            rowLayout.isHeader = row.getHeader() == ExtendedBoolean.TRUE;

            // Columns skipped before the first cell shift every cell of the row to the right.
            int column = row.getGridColumnsBeforeFirstCell() > 0 ? row.getGridColumnsBeforeFirstCell() : 0;
            if (row.getContent() != null) {
                for (ICellContent cellContent : row.getContent()) {
                    if (!(cellContent instanceof Cell)) {
                        continue;
                    }
                    Cell cell = (Cell) cellContent;
                    CellLayout cellLayout = new CellLayout();
                    cellLayout.cell = cell;
                    cellLayout.columnIndex = column;
                    cellLayout.colSpan = cell.getGridSpan() > 1 ? cell.getGridSpan() : 1;
                    // A continuation cell, whose vertical merge is anything but RESTART, is marked
                    // merged and extends the nearest cell above in its column. It still uses its
                    // grid columns but is neither measured nor drawn.
                    if (cell.getVerticallyMergedCell() != null
                            && cell.getVerticallyMergedCell().getType() != MergeCellType.RESTART) {
                        cellLayout.isMerged = true;
                        CellLayout covering = findCoveringCell(rows, column);
                        if (covering != null) {
                            covering.rowSpan++;
                        }
                    }
                    rowLayout.cells.add(cellLayout);
                    column += cellLayout.colSpan;
                }
            }
            // The column count is the widest row, including skipped columns.
            if (column > columnCount) {
                columnCount = column;
            }
            rows.add(rowLayout);
        }

        if (rows.size() == 0 || columnCount == 0) {
            return null;
        }

        // Column widths come from the grid definition, as twips -> points.
        double[] columnWidths = new double[columnCount];
        double tableWidth = 0;
        if (table.getGrid() != null && table.getGrid().getColumns() != null && table.getGrid().getColumns().size() > 0) {
            for (int i = 0; i < columnCount; i++) {
                if (i < table.getGrid().getColumns().size()
                        && table.getGrid().getColumns().get(i).getWidth() != null) {
                    // Grid widths are in twentieths: 2880 gives 144 points.
                    columnWidths[i] = table.getGrid().getColumns().get(i).getWidth().getValue() / 20.0;
                }
            }
        }

        // Columns without a width share the remaining width equally, at least
        // 15 points each.
        int missing = 0;
        for (double w : columnWidths) {
            if (w > 0) {
                tableWidth += w;
            } else {
                missing++;
            }
        }
        if (missing > 0) {
            // For example, 468 points available with 300 from the grid and two columns missing
            // gives 84 each.
            double autoRemaining = availableWidth - tableWidth;
            double autoWidth = autoRemaining / missing;
            if (autoWidth < 15) {
                autoWidth = 15;
            }
            for (int i = 0; i < columnCount; i++) {
                if (columnWidths[i] <= 0) {
                    columnWidths[i] = autoWidth;
                }
            }
            tableWidth = 0;
            for (double w : columnWidths) {
                tableWidth += w;
            }
        }

        // Explicit table width (tblW) takes precedence over the grid width.
        double explicitWidth = 0;
        if (table.getWidth() != null) {
            if (table.getWidth().getType() == TableWidthUnit.POINT && table.getWidth().getValue() > 0) {
                explicitWidth = table.getWidth().getValue() / 20.0;
            } else if (table.getWidth().getType() == TableWidthUnit.PERCENT && table.getWidth().getValue() > 0) {
                // The value is read as a whole percent, so 50 of 468 points gives 234.
                explicitWidth = availableWidth * table.getWidth().getValue() / 100.0;
            }
        }
        if (explicitWidth > availableWidth) {
            explicitWidth = availableWidth;
        }
        // Without an explicit width the grid is only scaled down when it overflows the column,
        // never up.
        double targetWidth = explicitWidth > 0 ? explicitWidth : (tableWidth > availableWidth ? availableWidth : 0);
        // For example, a 600-point grid into 468 gives a ratio of 0.78 for every column.
        if (targetWidth > 0 && tableWidth > 0 && Math.abs(tableWidth - targetWidth) > 1.0) {
            // Scale horizontally unless differences are small.
            double ratio = targetWidth / tableWidth;
            for (int i = 0; i < columnCount; i++) {
                columnWidths[i] *= ratio;
            }
            tableWidth = targetWidth;
        }

        TableLayout layout = new TableLayout();
        layout.rows = rows;
        layout.columnWidths = columnWidths;
        layout.tableWidth = tableWidth;
        layout.nestingLevel = nestingLevel;
        applyTableBorders(table, layout);
        applyTableMargins(table, layout);

        // Measure cells and row heights; cells spanning several rows are settled
        // once all rows are measured.
        List<double[]> mergedHeights = new ArrayList<double[]>();
        for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
            RowLayout rowLayout = rows.get(rowIndex);
            // Rows are at least 12 points.
            double rowHeight = 12;
            double minimumHeight = 0;
            boolean exactHeight = false;
            if (rowLayout.row.getHeight() != null && rowLayout.row.getHeight().getValue() > 0) {
                minimumHeight = rowLayout.row.getHeight().getValue() / 20.0;
                // Any other rule treats the given height as a minimum.
                exactHeight = rowLayout.row.getHeight().getHeightRule() == HeightRule.EXACT;
            }

            for (CellLayout cellLayout : rowLayout.cells) {
                if (cellLayout.isMerged) {
                    continue;
                }
                double cellWidth = sumColumnWidths(columnWidths, cellLayout.columnIndex, cellLayout.colSpan);
                // The text width is the spanned columns minus left and right padding.
                double contentWidth = cellWidth - layout.paddingLeft - layout.paddingRight;

                // Nested tables in the cell are measured here too, one level deeper.
                double contentHeight = measureCellHeight(pageLayout, cellLayout.cell, contentWidth, nestingLevel);
                contentHeight += layout.paddingTop + layout.paddingBottom;
                cellLayout.height = contentHeight;

                if (cellLayout.rowSpan == 1) {
                    if (contentHeight > rowHeight) {
                        rowHeight = contentHeight;
                    }
                } else {
                    // A cell spanning rows is settled after all rows have their heights.
                    mergedHeights.add(new double[] { rowIndex, cellLayout.rowSpan, contentHeight });
                }
            }

            // EXACT ignores the content and is at least 10 points, so content may be cut off by
            // layoutCellContent.
            if (exactHeight) {
                rowHeight = minimumHeight > 10 ? minimumHeight : 10;
            } else if (minimumHeight > rowHeight) {
                // Auto/at-least: measured content keeps the automatic growth.
                rowHeight = minimumHeight;
            }
            rowLayout.height = rowHeight;
        }

        // Extend the last spanned row when the spanning cell needs more room.
        for (double[] mergeInfo : mergedHeights) {
            int startRow = (int) mergeInfo[0];
            int spanRows = (int) mergeInfo[1];
            double neededHeight = mergeInfo[2];
            int endRow = startRow + spanRows - 1;
            // Spans past the last row are clipped to the table.
            if (endRow >= rows.size()) {
                endRow = rows.size() - 1;
            }
            double existingHeight = 0;
            for (int i = startRow; i <= endRow; i++) {
                existingHeight += rows.get(i).height;
            }
            // For example, a cell needing 60 points over two rows of 20 gives the second row 40.
            if (existingHeight < neededHeight) {
                rows.get(endRow).height += neededHeight - existingHeight;
            }
        }

        return layout;
    }

    // The nearest cell above that covers the column and is not itself a merge
    // continuation.
    private static CellLayout findCoveringCell(List<RowLayout> rows, int column) {
        // Searches upward row by row. In each row only the cell covering the column is checked; if
        // it is itself merged the search moves to the row above.
        for (int i = rows.size() - 1; i >= 0; i--) {
            RowLayout row = rows.get(i);
            for (CellLayout cellLayout : row.cells) {
                if (column >= cellLayout.columnIndex && column < cellLayout.columnIndex + cellLayout.colSpan) {
                    if (!cellLayout.isMerged) {
                        return cellLayout;
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Stops at the grid end, so a span reaching past the last column sums only the columns that
     * exist.
     */
    private static double sumColumnWidths(double[] columnWidths, int startColumn, int columns) {
        double width = 0;
        for (int i = startColumn; i < startColumn + columns && i < columnWidths.length; i++) {
            width += columnWidths[i];
        }
        return width;
    }

    /**
     * Later styles in the chain override earlier ones, and borders set on the table override all.
     * A null side keeps the previous value.
     */
    private void applyTableBorders(Table table, TableLayout layout) {
        // From the style chain, then directly on the table.
        for (Style style : getStyleChain(table.getStyleName())) {
            TableProperties properties = style.getTableProperties();
            if (properties == null) {
                continue;
            }
            if (properties.getTopBorder() != null) {
                layout.topBorder = properties.getTopBorder();
            }
            if (properties.getBottomBorder() != null) {
                layout.bottomBorder = properties.getBottomBorder();
            }
            if (properties.getLeftBorder() != null) {
                layout.leftBorder = properties.getLeftBorder();
            }
            if (properties.getRightBorder() != null) {
                layout.rightBorder = properties.getRightBorder();
            }
            if (properties.getHorizontalInsideBorder() != null) {
                layout.insideHBorder = properties.getHorizontalInsideBorder();
            }
            if (properties.getVerticalInsideBorder() != null) {
                layout.insideVBorder = properties.getVerticalInsideBorder();
            }
        }
        if (table.getTopBorder() != null) {
            layout.topBorder = table.getTopBorder();
        }
        if (table.getBottomBorder() != null) {
            layout.bottomBorder = table.getBottomBorder();
        }
        if (table.getLeftBorder() != null) {
            layout.leftBorder = table.getLeftBorder();
        }
        if (table.getRightBorder() != null) {
            layout.rightBorder = table.getRightBorder();
        }
        if (table.getHorizontalInsideBorder() != null) {
            layout.insideHBorder = table.getHorizontalInsideBorder();
        }
        if (table.getVerticalInsideBorder() != null) {
            layout.insideVBorder = table.getVerticalInsideBorder();
        }
    }

    /**
     * Defaults are 5.4 points left and right and 2 points top and bottom. Styles, then the table,
     * may override them.
     */
    private void applyTableMargins(Table table, TableLayout layout) {
        // Default cell margins in points.
        layout.paddingLeft = 5.4;
        layout.paddingRight = 5.4;
        layout.paddingTop = 2;
        layout.paddingBottom = 2;

        for (Style style : getStyleChain(table.getStyleName())) {
            TableProperties properties = style.getTableProperties();
            if (properties == null) {
                continue;
            }
            layout.paddingLeft = resolveWidth(properties.getCellLeftMargin(), layout.paddingLeft);
            layout.paddingRight = resolveWidth(properties.getCellRightMargin(), layout.paddingRight);
            layout.paddingTop = resolveWidth(properties.getCellTopMargin(), layout.paddingTop);
            layout.paddingBottom = resolveWidth(properties.getCellBottomMargin(), layout.paddingBottom);
        }
        layout.paddingLeft = resolveWidth(table.getCellLeftMargin(), layout.paddingLeft);
        layout.paddingRight = resolveWidth(table.getCellRightMargin(), layout.paddingRight);
        layout.paddingTop = resolveWidth(table.getCellTopMargin(), layout.paddingTop);
        layout.paddingBottom = resolveWidth(table.getCellBottomMargin(), layout.paddingBottom);

        // Top and bottom padding are at least 1.5 points, so text never touches a horizontal
        // border.
        if (layout.paddingTop < 1.5) {
            layout.paddingTop = 1.5;
        }
        if (layout.paddingBottom < 1.5) {
            layout.paddingBottom = 1.5;
        }
    }

    /**
     * Only POINT widths in twentieths are taken, e.g. 108 gives 5.4. Other units keep the current
     * value.
     */
    private static double resolveWidth(Width width, double current) {
        if (width != null && width.getType() == TableWidthUnit.POINT && width.getValue() >= 0) {
            return width.getValue() / 20.0;
        }
        return current;
    }

    /**
     * Draws shading, borders and content for one row, with its top at rowTop on the current
     * canvas. A cell spanning rows is drawn whole from its first row.
     */
    private void drawTableRow(PageLayout pageLayout, TableLayout layout, int rowIndex, double tableLeft, double rowTop) {
        RowLayout rowLayout = layout.rows.get(rowIndex);

        for (CellLayout cellLayout : rowLayout.cells) {
            if (cellLayout.isMerged) {
                continue;
            }

            double cellLeft = tableLeft + sumColumnWidths(layout.columnWidths, 0, cellLayout.columnIndex);
            double cellWidth = sumColumnWidths(layout.columnWidths, cellLayout.columnIndex, cellLayout.colSpan);
            double cellHeight = rowLayout.height;
            // A spanning cell's height is the sum of the rows it covers, clipped to the table.
            if (cellLayout.rowSpan > 1) {
                cellHeight = 0;
                int endRow = rowIndex + cellLayout.rowSpan - 1;
                if (endRow >= layout.rows.size()) {
                    endRow = layout.rows.size() - 1;
                }
                for (int i = rowIndex; i <= endRow; i++) {
                    cellHeight += layout.rows.get(i).height;
                }
            }
            double cellBottom = rowTop - cellHeight;

            // Cell shading.
            String shadingHex = cellLayout.cell.getShading() != null ? hexColorOf(cellLayout.cell.getShading().getBackgroundColor()) : null;
            String shadingColor = shadingHex != null ? hexToRgb(shadingHex) : null;
            if (shadingColor != null) {
                pageLayout.canvas.fillRect(cellLeft, cellBottom, cellWidth, cellHeight, shadingColor);
            }

            // Cell borders: own borders win, otherwise the table default inside or
            // edge border.
            boolean isFirstCol = cellLayout.columnIndex == 0;
            // A cell reaching the last grid column takes the table's right border instead of the
            // inside one.
            boolean isLastCol = cellLayout.columnIndex + cellLayout.colSpan >= layout.columnWidths.length;
            boolean isFirstRow = rowIndex == 0;
            // A spanning cell that reaches the last row takes the table's bottom border.
            boolean isLastRow = rowIndex + cellLayout.rowSpan >= layout.rows.size();

            Border leftBorder = chooseBorder(cellLayout.cell.getLeftBorder(), isFirstCol ? layout.leftBorder : layout.insideVBorder);
            Border rightBorder = chooseBorder(cellLayout.cell.getRightBorder(), isLastCol ? layout.rightBorder : layout.insideVBorder);
            Border topBorder = chooseBorder(cellLayout.cell.getTopBorder(), isFirstRow ? layout.topBorder : layout.insideHBorder);
            Border bottomBorder = chooseBorder(cellLayout.cell.getBottomBorder(), isLastRow ? layout.bottomBorder : layout.insideHBorder);

            if (leftBorder != null) {
                drawBorder(pageLayout.canvas, leftBorder, cellLeft, cellBottom, cellLeft, rowTop);
            }
            if (rightBorder != null) {
                drawBorder(pageLayout.canvas, rightBorder, cellLeft + cellWidth, cellBottom, cellLeft + cellWidth, rowTop);
            }
            if (topBorder != null) {
                drawBorder(pageLayout.canvas, topBorder, cellLeft, rowTop, cellLeft + cellWidth, rowTop);
            }
            if (bottomBorder != null) {
                drawBorder(pageLayout.canvas, bottomBorder, cellLeft, cellBottom, cellLeft + cellWidth, cellBottom);
            }

            // Cell content.
            double contentLeft = cellLeft + layout.paddingLeft;
            double contentWidth = cellWidth - layout.paddingLeft - layout.paddingRight;
            // Cells narrower than 5 points after padding get shading and borders but no content.
            if (contentWidth <= 5 || cellLayout.cell.getContent() == null) {
                continue;
            }
            double contentTop = rowTop - layout.paddingTop;
            double contentBottom = cellBottom + layout.paddingBottom;

            if (cellLayout.cell.getVerticalAlignment() == VerticalAlignmentType.CENTER
                    || cellLayout.cell.getVerticalAlignment() == VerticalAlignmentType.BOTTOM) {
                // For example, 40 points available and 20 used: CENTER moves the content down 10
                // and BOTTOM moves it down 20.
                double usedHeight = cellLayout.height - layout.paddingTop - layout.paddingBottom;
                double availableHeight = contentTop - contentBottom;
                if (usedHeight > 0 && usedHeight < availableHeight) {
                    if (cellLayout.cell.getVerticalAlignment() == VerticalAlignmentType.CENTER) {
                        contentTop -= (availableHeight - usedHeight) / 2.0;
                    } else {
                        contentTop -= availableHeight - usedHeight;
                    }
                }
            }

            // Content is clipped at the cell's inner bottom and never flows to a new page.
            layoutCellContent(pageLayout, cellLayout.cell, contentLeft, contentWidth, contentTop, contentBottom, layout.nestingLevel);
        }
    }

    /**
     * A border set on the cell, even an invisible one, hides the fallback, so a cell side set to
     * none removes the table's line there.
     */
    private Border chooseBorder(Border own, Border fallback) {
        if (own != null) {
            return isVisibleBorder(own) ? own : null;
        }
        if (fallback != null) {
            return isVisibleBorder(fallback) ? fallback : null;
        }
        return null;
    }

    /**
     * Estimates a cell's content height: each paragraph's wrapped lines plus 2 points, and nested
     * tables below level 2 plus 4 points. The result is at least 12.
     */
    private double measureCellHeight(PageLayout pageLayout, Cell cell, double contentWidth, int nestingLevel) {
        if (cell.getContent() == null || contentWidth <= 5) {
            return 12;
        }
        double height = 0;
        for (IBlockElement block : cell.getContent()) {
            if (block instanceof Paragraph) {
                Paragraph paragraph = (Paragraph) block;
                ParagraphFormat paragraphFormat = resolveParagraphLayout(paragraph);
                RunFormat runFormat = resolveRunFormat(paragraph);
                // Runs are collected without a layout, so measuring does not advance note numbers.
                List runs = collectRuns(null, paragraph, runFormat);
                double maxWidth = contentWidth - paragraphFormat.leftIndent - paragraphFormat.rightIndent;
                // When indents leave less than 15 points, they are ignored and the full width is
                // used.
                if (maxWidth < 15) {
                    maxWidth = contentWidth;
                }
                List lines = splitIntoLines(runs, maxWidth, 0, paragraphFormat.tabStops, 36.0);
                if (lines.size() == 0) {
                    // An empty paragraph still takes one line.
                    height += computeLineHeight(runFormat.fontSize, paragraphFormat);
                } else {
                    for (List line : (List<List>) lines) {
                        height += computeLineHeight(line, paragraphFormat.lineSpacingMultiple,
                                paragraphFormat.exactLineHeight, paragraphFormat.minLineHeight);
                    }
                }
                // Matches the 2 points layoutCellContent leaves after each paragraph.
                height += 2;
            } else if (block instanceof Table && nestingLevel < 2) {
                // Nested tables are measured at the cell width while the nesting
                // level is below 2.
                TableLayout nestedLayout = measureTable(pageLayout, (Table) block, contentWidth, nestingLevel + 1);
                if (nestedLayout != null) {
                    for (RowLayout row : nestedLayout.rows) {
                        height += row.height;
                    }
                    height += 4;
                }
            }
        }
        return Math.max(height, 12);
    }

    static final class FontNames {
        List<String> familyNames;
        boolean bold;
        boolean hasSpacing;
        boolean italic;

        private FontNames() {}
    }

    static final class StyledText {
        String text;
        int level;
        boolean bold;
        boolean italic;

        private StyledText() {}
    }

    /**
     * Draws a cell's paragraphs and nested tables from startY downward. Each is stopped at minY,
     * so content that does not fit is cut off rather than moved to another page.
     */
    private void layoutCellContent(PageLayout layout, Cell cell, double x, double width, double startY, double minY, int depth)
    {
        double y;
        y = startY;

        for (IBlockElement block : cell.getContent())
        {
            IBlockElement b;
            b = block;

            if (b instanceof Paragraph)
            {
                Paragraph p;
                ParagraphFormat pf;
                RunFormat rf;
                List<TextSegment> segs;
                String bullet;
                double indent;
                double lineW;
                bullet = null;

                p = (Paragraph)b;
                pf = resolveParagraphLayout(p);
                rf = resolveRunFormat(p);
                // The live layout is passed, so note references in cells are numbered and their
                // footnotes registered.
                segs = collectRuns(layout, p, rf);

                // List labels in cells advance the same counters as body lists.
                if (pf.numberingId >= 0)
                {
                    ListLabel listLabel;
                    listLabel = buildListLabel(layout, pf.numberingId, pf.numberingLevel);
                    bullet = listLabel.label;
                }

                indent = pf.leftIndent;
                double bulletW;
                bulletW = 0;

                if (bullet != null)
                {
                    // The label's width plus one space is added to the indent, measured at the
                    // label size of at most 11 points.
                    bulletW = measureText(bullet + " ", Math.min(rf.fontSize, 11), rf.fontFamily, false, false);
                    indent += bulletW;
                }

                lineW = width - indent - pf.rightIndent;

                // When indents leave less than 15 points, text uses the full cell width from its
                // left edge.
                if (lineW < 15)
                {
                    lineW = width;
                    indent = 0;
                }

                List<List<TextSegment>> lines;

                // Cell text is wrapped with no first-line offset.
                lines = splitIntoLines(segs, lineW, 0, pf.tabStops, 36.0);

                if (lines.size() == 0)
                {
                    // An empty paragraph takes only 60 percent of a line in a cell.
                    y -= computeLineHeight(rf.fontSize, pf) * 0.6;
                    continue;
                }

                boolean first;
                first = true;

                for (List<TextSegment> line : lines)
                {
                    List<TextSegment> l;
                    l = line;

                    double lh;
                    lh = computeLineHeight(l, pf.lineSpacingMultiple, pf.exactLineHeight, pf.minLineHeight);

                    // Lines below the cell bottom, allowing half a point, are dropped with the
                    // rest of the paragraph.
                    if (y - lh < minY - 0.5) break;

                    y -= lh;

                    for (TextSegment seg : l)
                    {
                        TextSegment s;
                        s = seg;
                        // Notes are registered only for lines that are drawn.
                        if (s.footnote != null)
                        {
                            addFootnote(layout, s.footnote);
                            s.footnote = null;
                        }
                    }

                    LineMetrics lm;
                    double lineMeasuredW;

                    lm = measureLine(l);
                    lineMeasuredW = lm.width;

                    double lx;
                    lx = x + indent;

                    if (pf.alignment == HorizontalAlignmentType.CENTER)
                    {
                        lx = x + indent + (lineW - lineMeasuredW) / 2;
                    }
                    else if (pf.alignment == HorizontalAlignmentType.RIGHT)
                    {
                        lx = x + indent + lineW - lineMeasuredW;
                    }

                    // x never goes left of the cell's content edge, even for lines wider than the
                    // box.
                    if (lx < x) lx = x;

                    double baselineY;

                    baselineY = y + maxFontSize(l) * 0.21;

                    if (first && bullet != null)
                    {
                        // The label sits in the space reserved by bulletW, just left of the text.
                        layout.canvas.drawTextWithSpacing(escapePdfString(bullet), fontResourceName(rf.fontFamily, false, false), Math.min(rf.fontSize, 11), x + indent - bulletW, baselineY, "0 0 0", 0);
                    }

                    drawRuns(layout, layout.pageIndex, l, lx, baselineY, y, 0);
                    first = false;
                }

                y -= 2;
            }
            else if (b instanceof Table && depth < 2)
            {
                Table t;
                TableLayout tl;

                t = (Table)b;
                // A nested table is drawn at the cell width on the current canvas, one level
                // deeper, with no page breaks.
                tl = measureTable(layout, t, width, depth + 1);

                if (tl == null) continue;

                double tableY;
                tableY = y - 2;

                for (int tr = 0; tr < tl.rows.size(); tr++)
                {
                    double rh;

                    rh = tl.rows.get(tr).height;

                    // Rows that do not fit in the cell are dropped.
                    if (tableY - rh < minY - 0.5) break;

                    drawTableRow(layout, tl, tr, x, tableY);
                    tableY -= rh;
                }

                y = tableY - 2;
            }
        }
    }

    /**
     * Only the space character is trimmed, not tabs or other whitespace.
     */
    private static String trimTrailingSpaces(String s)
    {
        int end;
        end = s.length();
        while (end > 0 && s.charAt(end - 1) == ' ') end--;
        return s.substring(0, end);
    }

    private static String trimLeadingSpaces(String s)
    {
        int start;
        start = 0;
        while (start < s.length() && s.charAt(start) == ' ') start++;
        return s.substring(start);
    }

    /**
     * Text and tabs only. A tab becomes four spaces.
     */
    private static String extractRunText(Run run)
    {
        if (run == null || run.getContent() == null) return "";

        Run r;
        StringBuilder sb;
        sb = new StringBuilder();

        r = run;

        for (IRunContent c : r.getContent())
        {
            IRunContent rc;
            rc = c;

            if (rc instanceof Text)
            {
                sb.append(((Text)rc).getValue());
            }
            else if (rc instanceof Tab)
            {
                sb.append("    ");
            }
        }

        return sb.toString();
    }

    /**
     * Only direct runs are read, so text inside hyperlinks or fields is left out.
     */
    private String extractParagraphText(Paragraph paragraph)
    {
        if (paragraph == null || paragraph.getContent() == null) return "";

        StringBuilder sb;
        sb = new StringBuilder();

        Paragraph p;

        p = paragraph;

        for (IParagraphContent c : p.getContent())
        {
            IParagraphContent pc;
            pc = c;

            if (pc instanceof Run)
            {
                sb.append(extractRunText((Run)pc));
            }
        }

        return sb.toString();
    }

    private static double getRunFontSize(TextSegment seg)
    {
        double w;
        w = seg.fontSize;

        // Superscript and subscript runs are measured at 60% of their size.
        if (seg.superscript || seg.subscript) w *= 0.6;

        return w;
    }

    /**
     * Ignores images and tabs. Returns 11 when no text segment has a size.
     */
    private static double maxFontSize(List<TextSegment> segments)
    {
        double max;
        max = 0;

        for (TextSegment seg : segments)
        {
            TextSegment s;
            s = seg;
            if (s.imageBytes == null && !s.isTab && s.fontSize > max) max = s.fontSize;
        }

        if (max > 0) return max;
        return 11;
    }

    /**
     * An exact height (exactLineHeight > 0) wins. Otherwise the tallest font is multiplied by
     * lineSpacingMultiple, or by 1.2 when that is not positive, so 11pt gives 13.2. Images need
     * their height plus 2, and minLineHeight acts as a minimum.
     */
    private static double computeLineHeight(List<TextSegment> segments, double lineSpacingMultiple, double exactLineHeight, double minLineHeight)
    {
        double maxFontSize;
        double maxImageHeight;
        maxFontSize = 0;
        maxImageHeight = 0;

        for (TextSegment seg : segments)
        {
            TextSegment s;
            s = seg;

            // Images count by height, text by font size, and tabs not at all.
            if (s.imageBytes != null)
            {
                if (s.imageHeight > maxImageHeight) maxImageHeight = s.imageHeight;
            }
            else if (!s.isTab)
            {
                if (s.fontSize > maxFontSize) maxFontSize = s.fontSize;
            }
        }

        double lh;

        // An exact height wins; otherwise the tallest font times the spacing factor
        if (exactLineHeight > 0)
        {
            lh = exactLineHeight;
        }
        else
        {
            // An empty line still gets the height of the 11-point body font.
            if (maxFontSize <= 0 && maxImageHeight <= 0) maxFontSize = FONT_SIZE_BODY;

            double spacing;
            spacing = lineSpacingMultiple > 0 ? lineSpacingMultiple : 1.2;
            lh = maxFontSize * spacing;
        }

        // An image needs its height plus 2 points, even over an exact line height.
        if (maxImageHeight > 0 && maxImageHeight + 2.0 > lh)
        {
            lh = maxImageHeight + 2.0;
        }

        if (minLineHeight > lh) lh = minLineHeight;

        return lh;
    }

    /**
     * Returns the drawn width of a line and its space count for justification. Hidden text does
     * not count.
     */
    private LineMetrics measureLine(List<TextSegment> segments)
    {
        LineMetrics result;
        double totalW;
        int spaceCount;

        result = new LineMetrics();
        totalW = 0;
        spaceCount = 0;

        for (int si = 0; si < segments.size(); si++)
        {
            TextSegment seg;
            seg = segments.get(si);

            if (seg.imageBytes != null)
            {
                totalW += seg.imageWidth;
            }
            else if (seg.isTab)
            {
                totalW += seg.tabWidth;
            }
            else if (seg.text != null && seg.text.length() != 0 && !seg.hidden)
            {
                String text;
                text = seg.text;

                // Only the last segment loses trailing spaces, so a line ending in 'word ' is
                // measured without that space.
                if (si == segments.size() - 1) text = trimTrailingSpaces(text);
                if (text.length() == 0) continue;

                double measuredW;
                measuredW = measureTextWidth(text, getRunFontSize(seg), seg.fontFamily, seg.bold, seg.italic, seg.glyphMap);
                totalW += measuredW;

                for (int ci = 0; ci < text.length(); ci++)
                {
                    if (text.charAt(ci) == ' ') spaceCount++;
                }
            }
        }

        result.width = totalW;
        result.spaceCount = spaceCount;
        return result;
    }

    /**
     * Greedy word wrap. splitWords breaks text after spaces, and pieces are added until the next
     * one, without its trailing spaces, would overflow. Images may be resized in place, and text
     * segments may be copied.
     */
    private List<List<TextSegment>> splitIntoLines(List<TextSegment> segments, double lineWidth, double firstLineIndent, List<TabStop> tabStops, double defaultTabStop)
    {
        List<List<TextSegment>> lines;
        List<TextSegment> line;
        double lineXPos;
        boolean firstLine;
        firstLine = true;

        lines = new ArrayList<List<TextSegment>>();
        line = new ArrayList<TextSegment>();
        lineXPos = 0;

        // Widths under 10 points are raised to 10, so wrapping always makes progress.
        if (lineWidth < 10) lineWidth = 10;

        List<TextSegment> items;

        // Words keep their formatting; each piece is a full segment.
        items = splitWords(segments);

        for (int si = 0; si < items.size(); si++)
        {
            double w;
            double available;
            TextSegment seg;

            seg = items.get(si);

            // Only the first emitted line is narrowed by firstLineIndent. After any line is pushed,
            // firstLine is false and the full width applies.
            available = lineWidth - (firstLine ? firstLineIndent : 0);
            if (available < 10) available = 10;

            // A line break ends its line and stays in it, so layoutLines can tell such lines apart
            // when justifying.
            if (seg.isLineBreak)
            {
                line.add(seg);
                lines.add(line);
                line = new ArrayList<TextSegment>();
                lineXPos = 0;
                firstLine = false;
                continue;
            }

            // A page break becomes a line of its own, and layoutLines turns that line into
            // newPage.
            if (seg.isPageBreak)
            {
                if (line.size() > 0) lines.add(line);
                List<TextSegment> solo;
                solo = new ArrayList<TextSegment>();
                solo.add(seg);
                lines.add(solo);
                line = new ArrayList<TextSegment>();
                lineXPos = 0;
                firstLine = false;
                continue;
            }

            if (seg.isTab)
            {
                double trailW;
                double tabW;
                // The width of the text up to the next tab or break lets right, center and decimal
                // tabs place it.
                trailW = measureTrailingRun(items, si + 1);
                // The default tab step here is 36 points.
                tabW = tabAdvance(lineXPos, trailW, tabStops, 36.0);

                // A tab that would overflow starts a new line and is recomputed from x = 0.
                if (lineXPos + tabW > available + 0.5 && line.size() > 0)
                {
                    lines.add(line);
                    line = new ArrayList<TextSegment>();
                    lineXPos = 0;
                    firstLine = false;
                    tabW = tabAdvance(0, trailW, tabStops, 36.0);
                }

                // measureLine reads the tab width back from tabWidth for tab segments.
                seg.tabWidth = tabW;
                line.add(seg);
                lineXPos += tabW;
                continue;
            }

            if (seg.imageBytes != null)
            {
                // Images are scaled to the line width, then to at most 660 points high, keeping
                // the aspect ratio. For example, 936 × 400 at width 468 becomes 468 × 200.
                if (seg.imageWidth > lineWidth && seg.imageWidth > 0)
                {
                    double scale;

                    scale = lineWidth / seg.imageWidth;
                    seg.imageWidth *= scale;
                    seg.imageHeight *= scale;
                }

                if (seg.imageHeight > 660 && seg.imageHeight > 0)
                {
                    double scale;

                    scale = 660.0 / seg.imageHeight;
                    seg.imageWidth *= scale;
                    seg.imageHeight *= scale;
                }

                w = seg.imageWidth;
            }
            else if (seg.text == null || seg.text.length() == 0 || seg.hidden)
            {
                // Empty or hidden text takes no width but stays in the line.
                line.add(seg);
                continue;
            }
            else
            {
                w = measureTextWidth(seg.text, getRunFontSize(seg), seg.fontFamily, seg.bold, seg.italic, seg.glyphMap);
            }

            double trimmedW;

            // Trailing spaces do not count when deciding whether a word fits, so a word can end
            // exactly at the margin.
            trimmedW = w;

            if (seg.text != null && seg.text.length() > 0)
            {
                String trimmed;

                trimmed = trimTrailingSpaces(seg.text);

                if (trimmed.length() != seg.text.length())
                {
                    trimmedW = measureTextWidth(trimmed, getRunFontSize(seg), seg.fontFamily, seg.bold, seg.italic, seg.glyphMap);
                }
            }

            // The line is pushed only if it already has content, so an overlong first piece is
            // handled by the character split below.
            if (lineXPos + trimmedW > available && line.size() > 0)
            {
                lines.add(line);
                line = new ArrayList<TextSegment>();
                lineXPos = 0;
                firstLine = false;
                available = lineWidth;

                if (seg.text != null && seg.text.length() > 0 && seg.text.startsWith(" "))
                {
                    TextSegment adjusted;

                    // The leading spaces of the first word on the new line are removed. A piece of
                    // spaces only is dropped.
                    adjusted = seg.copy();
                    adjusted.text = trimLeadingSpaces(seg.text);
                    if (adjusted.text.length() == 0) continue;
                    seg = adjusted;
                    w = measureTextWidth(seg.text, getRunFontSize(seg), seg.fontFamily, seg.bold, seg.italic, seg.glyphMap);
                }
            }

            // A word wider than an empty line is broken by characters
            while (w > available && line.size() == 0 && seg.text != null && seg.text.length() > 1)
            {
                double fs;
                double acc;
                int splitAt;
                // Each character is measured on its own, so kerning-free widths add up.
                fs = getRunFontSize(seg);
                acc = 0;
                splitAt = 0;

                for (int ci = 0; ci < seg.text.length(); ci++)
                {
                    double cw;
                    cw = measureTextWidth(seg.text.substring(ci, ci + 1), fs, seg.fontFamily, seg.bold, seg.italic, seg.glyphMap);

                    // At least one character goes in each part, so a character wider than the line
                    // still makes progress.
                    if (acc + cw > available && splitAt > 0) break;

                    acc += cw;
                    splitAt = ci + 1;
                }

                // If the rest fits after all, it joins the line normally.
                if (splitAt >= seg.text.length()) break;

                TextSegment part;

                part = seg.copy();
                part.text = seg.text.substring(0, splitAt);
                // Only the last piece keeps the note, so the note is registered once, with the
                // piece that holds the reference.
                part.footnote = null;
                List<TextSegment> partLine;
                partLine = new ArrayList<TextSegment>();
                partLine.add(part);
                lines.add(partLine);
                firstLine = false;

                available = lineWidth;

                TextSegment rest;

                rest = seg.copy();
                rest.text = seg.text.substring(splitAt);
                seg = rest;
                // The remaining width is the word width minus what was split off.
                w -= acc;
            }

            line.add(seg);
            lineXPos += w;
        }

        // A paragraph with no segments returns no lines.
        if (line.size() > 0) lines.add(line);

        return lines;
    }

    /**
     * Width of the segments from startIndex up to the next tab, line break or page break. Used to
     * align text at right, center and decimal tabs.
     */
    private double measureTrailingRun(List<TextSegment> items, int startIndex)
    {
        double width;
        width = 0;

        for (int i = startIndex; i < items.size(); i++)
        {
            TextSegment seg;

            seg = items.get(i);

            if (seg.isTab || seg.isLineBreak || seg.isPageBreak) break;

            if (seg.imageBytes != null)
            {
                width += seg.imageWidth;
            }
            else if (seg.text != null && seg.text.length() > 0 && !seg.hidden)
            {
                width += measureTextWidth(seg.text, getRunFontSize(seg), seg.fontFamily, seg.bold, seg.italic, seg.glyphMap);
            }
        }

        return width;
    }

    /**
     * Returns the advance from xPos, not a position. The first custom stop more than half a point
     * to the right is used: left stops jump there, right and decimal stops end the next text
     * there, center stops center it. The advance is at least 3.
     */
    private static double tabAdvance(double xPos, double runWidth, List<TabStop> tabStops, double defaultTabStop)
    {
        if (tabStops != null)
        {
            for (TabStop ts : tabStops)
            {
                TabStop t;
                t = ts;

                if (t.position > xPos + 0.5)
                {
                    double d;

                    if (t.type == TabType.RIGHT || t.type == TabType.DECIMAL)
                    {
                        // For example, a right stop at 300, x at 100 and 80 points of text give an
                        // advance of 120.
                        d = t.position - xPos - runWidth;
                    }
                    else if (t.type == TabType.CENTER)
                    {
                        d = t.position - xPos - runWidth / 2.0;
                    }
                    else
                    {
                        d = t.position - xPos;
                    }

                    if (d < 3) d = 3;
                    return d;
                }
            }
        }

        double step;

        // Without a usable stop it moves to the next multiple of the step, e.g. x 50 with step 36
        // gives 22.
        step = defaultTabStop > 1 ? defaultTabStop : 36.0;

        double next;

        next = (Math.floor(xPos / step) + 1) * step;
        return next - xPos;
    }

    /**
     * Cuts text after each space that follows other text, so 'one two three' becomes 'one ', 'two
     * ' and 'three'. Extra spaces start the next piece. Only the first piece keeps a note
     * reference.
     */
    private static List<TextSegment> splitWords(List<TextSegment> segments)
    {
        List<TextSegment> result;

        result = new ArrayList<TextSegment>();

        for (TextSegment seg : segments)
        {
            TextSegment s;
            s = seg;

            // Non-text segments pass through unchanged.
            if (s.isTab || s.isLineBreak || s.isPageBreak || s.imageBytes != null || s.text == null || s.text.length() == 0)
            {
                result.add(s);
                continue;
            }

            String text;
            int wordStart;
            boolean hasWords;
            text = s.text;
            wordStart = 0;
            hasWords = false;

            for (int i = 0; i < text.length(); i++)
            {
                if (text.charAt(i) == ' ' && i > wordStart)
                {
                    TextSegment part;

                    part = s.copy();
                    part.text = text.substring(wordStart, i + 1);

                    // Later pieces drop the note, so it is registered once.
                    if (hasWords) part.footnote = null;

                    result.add(part);
                    wordStart = i + 1;
                    hasWords = true;
                }
            }

            if (wordStart < text.length())
            {
                if (wordStart == 0)
                {
                    result.add(s);
                }
                else
                {
                    TextSegment rest;

                    rest = s.copy();
                    rest.text = text.substring(wordStart);
                    rest.footnote = null;
                    result.add(rest);
                }
            }
            else if (wordStart == 0)
            {
                result.add(s);
            }
        }

        return result;
    }

    /**
     * Plain word wrap for note text. Words are split on single spaces and measured at 9 points in
     * the regular sans-serif table. A word wider than maxWidth stays on its own line unbroken.
     */
    private static List<String> wrapText(String text, double fontSize, int fontFamily, boolean bold, boolean italic, double maxWidth)
    {
        List<String> result;

        result = new ArrayList<String>();

        if (text == null || text.length() == 0) return result;

        // Widths under 20 points are raised to 20.
        if (maxWidth < 20) maxWidth = 20;

        String[] words;

        words = text.split(" ", -1);
        StringBuilder currentLine;
        currentLine = new StringBuilder();

        double lineW;
        lineW = 0;

        double spaceW;
        spaceW = measureText(" ", 9, 0, false, false);

        for (String word : words)
        {
            String w;
            w = word;

            double ww;
            ww = measureText(w, 9, 0, false, false);

            if (currentLine.length() > 0 && lineW + spaceW + ww > maxWidth)
            {
                result.add(currentLine.toString());
                currentLine = new StringBuilder();
                lineW = 0;
            }

            if (currentLine.length() > 0)
            {
                currentLine.append(' ');
                lineW += spaceW;
            }

            currentLine.append(w);
            lineW += ww;
        }

        if (currentLine.length() > 0) result.add(currentLine.toString());

        return result;
    }

    /**
     * Maps family and style to one of the twelve standard font resources: family 0 gives F1 to F4,
     * 1 gives F5 to F8, 2 gives F9 to F12. For example, serif bold italic gives 4 + 3 + 1, that is
     * F8.
     */
    private static String fontResourceName(int fontFamily, boolean bold, boolean italic)
    {
        int family;
        int style;

        family = 0;
        if (fontFamily == 1) family = 4;
        else if (fontFamily == 2) family = 8;

        style = 0;
        if (bold && italic) style = 3;
        else if (bold) style = 1;
        else if (italic) style = 2;

        return "F" + (family + style + 1);
    }

    private static double measureText(String text, double fontSize, int fontFamily, boolean bold, boolean italic)
    {
        return measureTextWidth(text, fontSize, fontFamily, bold, italic, null);
    }

    /**
     * Returns a width in points. With a glyph map it uses the face's own advances, so widths
     * summing to 2500 at 10 points give 25. Otherwise monospace is 0.6 em per character and the
     * other families use the width tables.
     */
    private static double measureTextWidth(String text, double fontSize, int fontFamily, boolean bold, boolean italic, GlyphMap glyphMap)
    {
        if (text == null || text.length() == 0) return 0;

        if (glyphMap != null)
        {
            double tw;
            tw = 0;

            for (int i = 0; i < text.length(); i++)
            {
                tw += glyphMap.charWidth(text.charAt(i));
            }

            return tw / 1000.0 * fontSize;
        }

        // Monospaced family: every character is 0.6 em wide
        if (fontFamily == 2)
        {
            return text.length() * 0.6 * fontSize;
        }

        int[] widths;

        if (fontFamily == 1)
        {
            if (bold && italic) widths = TIMES_BOLD_ITALIC_WIDTHS;
            else if (bold) widths = TIMES_BOLD_WIDTHS;
            else if (italic) widths = TIMES_ITALIC_WIDTHS;
            else widths = TIMES_ROMAN_WIDTHS;
        }
        else if (bold)
        {
            widths = HELVETICA_BOLD_WIDTHS;
        }
        else
        {
            widths = HELVETICA_WIDTHS;
        }

        double total;
        total = 0;

        for (int i = 0; i < text.length(); i++)
        {
            char ch;
            char mapped;
            int idx;

            ch = text.charAt(i);
            // Characters above '~' are mapped through toAsciiFallback to borrow a width.
            mapped = ch <= '~' ? ch : toAsciiFallback(ch);
            // Characters below the space give a negative index and count as half an em.
            idx = mapped - 32;

            // Width tables cover the printable ASCII range; anything else counts as half an em
            if (idx >= 0 && idx < 95) total += widths[idx];
            else total += 500;
        }

        // The standard-font width gets a 2 percent margin; e.g. a 500-wide character at 10 points
        // measures 5.1.
        return total / 1000.0 * fontSize * 1.02;
    }

    static final class TextEntry {
        String text;
        int index;
        boolean first;
        boolean last;

        private TextEntry() {
        }
    }

    // Maps accented and typographic characters to an ASCII stand-in.
    private static char toAsciiFallback(char c) {
        // Used only to borrow widths in measureTextWidth. The drawn text is unchanged.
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

    /**
     * Accepts only six-character values, so 'auto' and malformed colors give null and callers keep
     * their fallback.
     */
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

    /**
     * Converts hex to the PDF color operand 'r g b' with each part from 0 to 1. For example,
     * 'FF8000' gives '1.000 0.502 0.000'. A leading '#' and three-digit shorthand are accepted.
     * Anything unparsable gives black.
     */
    private static String hexToRgb(String hex) {
        if (hex == null || hex.length() == 0) {
            return "0 0 0";
        }

        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }

        if (hex.length() == 3) {
            hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
        }

        if (hex.length() == 6) {
            try {
                int r = Integer.parseInt(hex.substring(0, 2), 16);
                int g = Integer.parseInt(hex.substring(2, 4), 16);
                int b = Integer.parseInt(hex.substring(4, 6), 16);
                return String.format(Locale.US, "%.3f %.3f %.3f", r / 255.0, g / 255.0, b / 255.0);
            } catch (Exception ex) {
                // fall through
            }
        }

        return "0 0 0";
    }

    /**
     * Makes a literal PDF string for single-byte WinAnsi fonts. Backslash and parentheses are
     * escaped, and line breaks and tabs become spaces. Latin-1 characters above 127 become
     * three-digit octal escapes, e.g. é (233) becomes \351. Characters above 255 use their code
     * page 1252 byte when one exists, else '?'.
     */
    private static String escapePdfString(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '(') {
                sb.append("\\(");
            } else if (c == ')') {
                sb.append("\\)");
            } else if (c == '\r' || c == '\n' || c == '\t') {
                sb.append(' ');
            } else if (c > 255) {

                // A result above 255 means the character has no single-byte code.
                char cp = toCp1252Code(c);
                if (cp > 127 && cp <= 255) {
                    sb.append("\\" + String.format("%03o", (int) cp));
                } else if (cp <= 127) {
                    sb.append(cp);
                } else {
                    sb.append('?');
                }
            } else if (c > 127) {

                sb.append("\\" + String.format("%03o", (int) c));
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * Returns the character's single-byte code in code page 1252, or FFFF when there is none. The
     * A0 to FF range maps to itself.
     */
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

    /**
     * Recognizes images by their leading signature bytes and looks only at the first four bytes.
     */
    private static String detectImageType(byte[] data) {

        if (data == null || data.length < 4) {
            return "unknown";
        }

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
        // Returns output only when exactly expectedSize bytes were produced. A shorter stream
        // gives null, and data beyond expectedSize is ignored.
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data, 0, data.length);
            byte[] output = new byte[expectedSize];
            int totalWritten = 0;

            while (totalWritten < expectedSize) {
                int count = inflater.inflate(output, totalWritten, expectedSize - totalWritten);

                // A zero count means the stream ended or needs more input, so the loop stops.
                if (count <= 0) {
                    break;
                }
                totalWritten += count;
            }

            if (totalWritten == expectedSize) {
                return output;
            }
            return null;

        } catch (Exception ex) {
            return null;
        } finally {
            inflater.end();
        }
    }

    /**
     * Compresses at level 6 with the zlib header that FlateDecode expects. Returns null on
     * failure: addImage then skips the image or mask, while content and fonts are stored
     * uncompressed.
     */
    private static byte[] deflate(byte[] data) {
        try {
            Deflater compressor = new Deflater(6, false);
            compressor.setInput(data, 0, data.length);
            compressor.finish();

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];

            // Drains the compressor into a growing buffer 8 KB at a time.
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

    /**
     * Reads the sample at the given index, packed most significant bit first. For example, depth 2
     * and index 5 read byte 1 shifted right by 4.
     */
    private static int readBits(byte[] data, int index, int bitDepth) {
        int bitPos = index * bitDepth;
        int bytePos = bitPos >> 3;
        int shift = 8 - bitDepth - (bitPos & 7);
        int mask = (1 << bitDepth) - 1;
        return (data[bytePos] & 0xFF) >> shift & mask;
    }

    /**
     * Little-endian 32-bit read, as BMP headers store values.
     */
    private static int readIntLe(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8) | ((data[offset + 2] & 0xFF) << 16)
                | ((data[offset + 3] & 0xFF) << 24);
    }

    // Puts the rows of a GIF-style interlaced image back in top-to-bottom order.
    private static byte[] deinterlace(byte[] data, int rowBytes, int height) {

        // Source rows are read in stored order. srcOffset counts them across all four passes and
        // each one is copied to its final row.
        byte[] output = new byte[data.length];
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

    /**
     * Returns null when there is no cache (outside write), for an empty name, or when the lookup
     * throws. Callers then use a standard font.
     */
    private GlyphMap findFont(String name, boolean italic, boolean bold) {

        if (embeddedFonts != null && name != null && name.length() != 0) {

            try {

                return embeddedFonts.getFont(name, bold, italic);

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
        // Text with any CJK character prefers the East Asian font.
        boolean cjk = containsCjk(text);
        String primary = cjk ? fmt.eastAsiaFont : fmt.fontName;
        String fallback = cjk ? fmt.fontName : fmt.eastAsiaFont;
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

    /**
     * Counts as CJK: the block from the CJK radicals through the unified ideographs, including
     * kana, plus Hangul syllables, compatibility ideographs and halfwidth and fullwidth forms.
     */
    private static boolean isCjkChar(char c) {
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
        // An extra under 0.01 or a non-positive size gives a single Tj string of four-digit hex
        // glyph ids.
        if (extra <= 0.01 || fontSize <= 0) {
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                hex.append(toHex4(encoding.encode(text.charAt(i))));
            }
            return "<" + hex + "> Tj";
        }
        // TJ numbers are thousandths of the font size, and negative values move right. For
        // example, 2 points of extra at 10 points gives -200.
        String adjust = String.format(Locale.US, "%.2f", -(extra / fontSize) * 1000.0);
        StringBuilder op = new StringBuilder("[");
        StringBuilder chunk = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            chunk.append(toHex4(encoding.encode(c)));
            // The adjustment follows each space glyph, widening spaces the way Tw would for
            // single-byte text.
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

    /**
     * Four hex digits per glyph, matching the two-byte Identity-H encoding.
     */
    private static String toHex4(int gid) {
        return String.format(Locale.US, "%04X", gid & 0xFFFF);
    }

    /**
     * Decodes GIF-style LZW data: LSB-first variable-length codes of up to 12
     * bits with clear and end-of-information codes.
     */
    private static byte[] lzwDecode(byte[] data, int initialCodeSize, int expectedSize) {
        // Code sizes outside 2 to 11 or a non-positive expected size are rejected before decoding.
        if (initialCodeSize < 2 || initialCodeSize > 11 || expectedSize <= 0) {
            return null;
        }

        try {
            // Codes below clearCode are single bytes. The next two are clear and
            // end-of-information, and new entries start after them.
            int clearCode = 1 << initialCodeSize;
            int eoiCode = clearCode + 1;
            int nextCode = eoiCode + 1;
            int codeLength = initialCodeSize + 1;

            // Dictionary: arrays of prefix codes and suffix characters
            int[] prefix = new int[4096];
            byte[] suffix = new byte[4096];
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
                    // Running out of input returns what was decoded, so a short stream still gives
                    // an image with the rest of its pixels at zero.
                    if (dataPos >= data.length) {
                        // Return what we have decoded so far
                        if (outPos > 0) {
                            return out;
                        }
                        return null;
                    }
                    // Bytes are added above the bits already held, since codes are packed least
                    // significant bit first.
                    bitBuffer |= (data[dataPos++] & 0xFF) << bitCount;
                    bitCount += 8;
                }

                int code = bitBuffer & ((1 << codeLength) - 1);
                bitBuffer >>= codeLength;
                bitCount -= codeLength;

                // A clear code resets the table size and code width but keeps the single-byte
                // entries.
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

                // The first code after a clear must be a single byte and starts the chain.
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

                // A code not yet in the table stands for the previous string plus its own first
                // character. finChar still holds that character from the last step.
                if (code >= nextCode) {
                    // Special case: code not yet in dictionary
                    stack[stackPos++] = (byte) finChar;
                    curCode = oldCode;
                }

                // Walks the prefix chain, pushing suffixes in reverse. The bounds checks reject
                // corrupt chains.
                while (curCode >= clearCode) {
                    if (stackPos >= 4096 || curCode >= 4096) {
                        return null; // Invalid
                    }
                    stack[stackPos++] = suffix[curCode];
                    curCode = prefix[curCode];
                }

                // finChar becomes the first character of the current string for the next table
                // entry.
                stack[stackPos++] = suffix[curCode];
                finChar = suffix[curCode] & 0xFF;

                // Output stack in reverse
                while (stackPos > 0 && outPos < expectedSize) {
                    out[outPos++] = stack[--stackPos];
                }

                // Add new entry to dictionary
                if (nextCode < 4096) {
                    // The new entry is the previous string plus the first character of the current
                    // one.
                    prefix[nextCode] = oldCode;
                    suffix[nextCode] = (byte) finChar;
                    nextCode++;

                    // Increase code length when the current width is used up
                    if (nextCode == (1 << codeLength) && codeLength < 12) {
                        // The code width grows once the next code no longer fits, up to 12 bits.
                        // At 4096 entries the table stops growing until a clear code.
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
        // Leaves size unchanged when no frame header is found, so the caller's defaults remain.
        if (data == null || data.length < 4) {
            return;
        }
        // Starts after the start-of-image marker.
        int pos = 2;
        while (pos < data.length - 1) {
            if ((data[pos] & 0xFF) != 0xFF) {
                pos++;
                continue;
            }
            int marker = data[pos + 1] & 0xFF;
            pos += 2;
            // Frame header markers C0 to CF except C4, C8 and CC carry precision, height, width
            // and the component count.
            if (marker >= 0xC0 && marker <= 0xC3 || marker >= 0xC5 && marker <= 0xC7
                    || marker >= 0xC9 && marker <= 0xCB || marker >= 0xCD && marker <= 0xCF) {
                if (pos + 7 < data.length) {
                    // Height comes before width in the frame header.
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
            // A short or invalid segment length ends the scan.
            if (pos + 1 >= data.length
                    || (segmentLength = (data[pos] & 0xFF) << 8 | data[pos + 1] & 0xFF) < 2) {
                break;
            }
            // The segment length counts its own two bytes, so pos lands on the next marker.
            pos += segmentLength;
        }
    }

    // Caches the embedded fonts, keyed both by the requested font and by the font file.
    private static final class EmbeddedFonts
    {
        /**
         * Every face loaded during this write, in the order PdfDocument numbers them.
         */
        List<GlyphMap> fonts = new ArrayList<GlyphMap>();
        /**
         * Requested name and style to result, including null for a font that was not found.
         */
        private Map<String, GlyphMap> fontCache = new HashMap<String, GlyphMap>();

        /**
         * One GlyphMap per font face, so different requested names that resolve to the same face
         * share one resource and one embedded copy.
         */
        private Map<String, GlyphMap> fileFonts = new HashMap<String, GlyphMap>();
        /**
         * Parsed faces by file key. A failure is stored as null so the file is not read again.
         */
        private Map<String, TrueTypeFont> ttfCache = new HashMap<String, TrueTypeFont>();

        /**
         * Resource names start at F13, since F1 to F12 are the standard fonts.
         */
        private int nextFontIndex = 13;

        final GlyphMap getFont(String name, boolean bold, boolean italic)
        {
            // The key is lower-cased, so names differing only in case share one entry.
            String key = (name + "|" + bold + "|" + italic).toLowerCase(java.util.Locale.ROOT);

            if (fontCache.containsKey(key))
            {
                return fontCache.get(key);
            }

            GlyphMap font = null;

            // FontLocator may return a face with another style when the exact one is not
            // installed.
            FontLocation spec = FontLocator.find(name, bold, italic);

            if (spec != null)
            {
                String fileKey = (spec.path + "#" + spec.faceIndex).toLowerCase(java.util.Locale.ROOT);

                GlyphMap cached;

                if (fileFonts.containsKey(fileKey))
                {
                    cached = fileFonts.get(fileKey);
                }
                else
                {
                    TrueTypeFont ttf = loadFontFile(spec.path, spec.faceIndex, fileKey);

                    if (ttf == null)
                    {
                        // A face that fails to load is remembered as null for its file key.
                        fileFonts.put(fileKey, null);
                        cached = null;
                    }
                    else
                    {
                        GlyphMap map = new GlyphMap();
                        map.font = ttf;
                        map.resourceName = "F" + nextFontIndex;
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

        /**
         * Reads the whole file and parses one face. Any I/O or parse failure gives null.
         */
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

    /**
     * pixels holds 3 bytes of RGB per pixel, row by row from the top. alphaPixels holds one byte
     * per pixel, or is null when every pixel is opaque.
     */
    private static final class DecodedImage
    {
        int width;
        int height;
        byte[] pixels;
        byte[] alphaPixels;
    }

    // Decodes a non-interlaced PNG into 8-bit RGB samples plus an optional alpha mask.
    static DecodedImage decodePng(byte[] data)
    {
        int width = 0;
        int height = 0;

        // 45 bytes is the signature plus the header chunk and a minimal following chunk.
        if (data == null || data.length < 45)
        {
            return null;
        }

        // The fixed eight-byte PNG signature.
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
        // Image data may be split over several IDAT chunks, so their payloads are concatenated
        // before inflating.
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

            // A chunk length that runs past the buffer rejects the whole image.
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
                // The interlace method is byte 12 of the header data.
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

        // Images up to 20000 pixels in each direction are accepted.
        if (width <= 0 || height <= 0 || width > 20000 || height > 20000 || compressed.size() == 0)
        {
            return null;
        }

        if (interlace != 0)
        {
            return null;
        }

        int channels;

        // Samples per pixel: gray 1, RGB 3, palette 1, gray with alpha 2, RGBA 4.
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

        // Bit depths below 8 are accepted only for gray and palette images, as the format allows.
        if (bitDepth < 8 && colorType != 0 && colorType != 3)
        {
            return null;
        }

        if (colorType == 3 && palette == null)
        {
            return null;
        }

        int bitsPerPixel = bitDepth * channels;
        // Bytes per row without the filter byte. For example, width 10 RGB at 8 bits gives 30, and
        // width 10 gray at 1 bit gives 2.
        int rowBytes = (width * bitsPerPixel + 7) / 8;
        // Each row is preceded by one filter-type byte.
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

        // The filter distance is one byte when pixels are smaller than a byte.
        int bytesPerPixel = Math.max(1, bitsPerPixel / 8);
        byte[] rgb = new byte[width * height * 3];
        boolean hasAlpha = colorType == 4 || colorType == 6 || transparency != null;
        byte[] alpha = hasAlpha ? new byte[width * height] : null;
        boolean transparent = false;

        if (alpha != null)
        {
            for (int i = 0; i < alpha.length; i++)
            {
                // -1 is 255, fully opaque, until a pixel says otherwise.
                alpha[i] = -1;
            }
        }

        // previous starts as zeros, which the format defines for the row above the first.
        byte[] previous = new byte[rowBytes];
        byte[] current = new byte[rowBytes];

        for (int y = 0; y < height; y++)
        {
            // Each stored row is its filter byte followed by rowBytes of data.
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
                        // The average is taken before the shift, since + binds tighter than >>.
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
                        // Picks the neighbour nearest the estimate, preferring left, then up, then
                        // upper-left on ties.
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
                    // 16-bit samples keep only their high byte.
                    int step = bitDepth == 16 ? 2 : 1;
                    int src = x * 3 * step;
                    rgb[out] = current[src];
                    rgb[out + 1] = current[src + step];
                    rgb[out + 2] = current[src + 2 * step];

                    // For RGB, the transparent color holds three 16-bit values; at 8 bits their
                    // low bytes 1, 3 and 5 are compared.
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
                        // For example, a 2-bit sample of 2 becomes 170.
                        int sample = readBits(current, x, bitDepth);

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

                    // Gray transparency is honoured only at 8 bits.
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
                        index = readBits(current, x, bitDepth);
                    }

                    int entry = index * 3;

                    // An index beyond the palette leaves the pixel black.
                    if (entry + 2 < palette.length)
                    {
                        rgb[out] = palette[entry];
                        rgb[out + 1] = palette[entry + 1];
                        rgb[out + 2] = palette[entry + 2];
                    }

                    // Palette transparency gives one alpha byte per index. Indexes past the list
                    // stay opaque.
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

            // The decoded row becomes the previous row for the next row's filter.
            byte[] swap = previous;
            previous = current;
            current = swap;
        }

        // An image whose pixels are all opaque gets no mask.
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

        // Header offsets: pixel data at 10, width at 18, height at 22, bit count at 28 and
        // compression at 30.
        int pixelOffset = readIntLe(data, 10);
        int width = readIntLe(data, 18);
        int rawHeight = readIntLe(data, 22);
        int bitCount = data[28] & 0xff | (data[29] & 0xff) << 8;
        int compression = readIntLe(data, 30);

        // Only uncompressed 24- and 32-bit images are decoded.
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
        // Rows are padded to a multiple of 4 bytes. For example, width 3 at 24 bits gives 9 bytes
        // padded to 12.
        int stride = (width * bytesPerPixel + 3) / 4 << 2;

        // The pixel data must lie fully inside the buffer.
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
                // Pixels are stored blue, green, red, so the bytes are swapped. A 32-bit image's
                // fourth byte is ignored.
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

        // Checks the 'GIF8' start of the signature.
        if ((data[0] & 0xff) != 71 || (data[1] & 0xff) != 73 || (data[2] & 0xff) != 70 || (data[3] & 0xff) != 56)
        {
            return null;
        }

        int screenFlags = data[10] & 0xff;
        // The color table size is 2 << (flags & 7) entries, e.g. 7 gives 256. It follows the
        // 13-byte header.
        int globalColors = (screenFlags & 0x80) != 0 ? 2 << (screenFlags & 7) : 0;
        int transparentIndex = -1;
        int blockType;

        for (int pos = 13 + globalColors * 3; pos < data.length && (blockType = data[pos++] & 0xff) != 59; pos++)
        {
            // Block 33 is an extension and 44 an image. Any other block ends the scan, including
            // when an image could not be read.
            if (blockType != 33)
            {
                // Image descriptor
                if (blockType == 44 && pos + 9 <= data.length)
                {
                    // Image position bytes are skipped. Only width, height and flags are read.
                    int width = data[pos + 4] & 0xff | (data[pos + 5] & 0xff) << 8;
                    int height = data[pos + 6] & 0xff | (data[pos + 7] & 0xff) << 8;
                    int imageFlags = data[pos + 8] & 0xff;
                    pos += 9;

                    boolean interlaced = (imageFlags & 0x40) != 0;
                    // A local color table replaces the global one for this image.
                    int localColors = (imageFlags & 0x80) != 0 ? 2 << (imageFlags & 7) : 0;
                    int tableOffset = 13;
                    int colorCount = globalColors;

                    if (localColors > 0)
                    {
                        tableOffset = pos;
                        colorCount = localColors;
                        pos += localColors * 3;
                    }

                    // An image without any color table, or with an out-of-range size, is rejected.
                    if (colorCount == 0 || width <= 0 || height <= 0 || width > 20000 || height > 20000)
                    {
                        return null;
                    }

                    if (pos < data.length)
                    {
                        // The LZW minimum code size precedes the data sub-blocks.
                        int minCodeSize = data[pos++] & 0xff;
                        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
                        int size;

                        for (; pos < data.length && (data[pos] & 0xff) != 0; pos += size + 1)
                        {
                            size = data[pos] & 0xff;

                            // A sub-block that runs past the buffer ends collection, and what was
                            // gathered is decoded.
                            if (pos + 1 + size > data.length)
                            {
                                break;
                            }

                            compressed.write(data, pos + 1, size);
                        }

                        byte[] indices;

                        if ((indices = lzwDecode(compressed.toByteArray(), minCodeSize, width * height)) != null)
                        {
                            if (interlaced)
                            {
                                // For interlaced images the decoded rows are put back in
                                // top-to-bottom order.
                                indices = deinterlace(indices, width, height);
                            }

                            byte[] rgb = new byte[width * height * 3];
                            // Transparency is known only if a graphic control extension came
                            // before this image.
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

                // Only the first image is decoded.
                break;
            }

            // Extension block
            if (pos >= data.length)
            {
                break;
            }

            // The extension label follows the 33 byte.
            int label = data[pos++] & 0xff;

            // Graphic control extension carries the transparent color index
            if (label == 249 && pos + 5 < data.length)
            {
                // In a graphic control extension, bit 0 of the packed byte enables transparency
                // and byte 4 holds the transparent index.
                int blockSize = data[pos] & 0xff;

                if ((data[pos + 1] & 1) != 0)
                {
                    transparentIndex = data[pos + 4] & 0xff;
                }

                // Skips the extension's first sub-block, then the loop below skips the rest up to
                // the zero terminator, which the outer loop's pos++ steps over.
                pos += blockSize + 1;
            }

            // Skip the remaining data sub-blocks
            for (; pos < data.length && (data[pos] & 0xff) != 0; pos += (data[pos] & 0xff) + 1)
            {
            }
        }

        return null;
    }

	// A TrueType font, read from a single font file or from one face of a
	// TrueType collection. CFF-based OpenType is not read.
	static final class TrueTypeFont {
		byte[] data;
		/**
		 * Metrics are kept in font units. toThousandths and advanceWidth scale them for the PDF.
		 */
		private int unitsPerEm = 1000;
		String fontName = "Embedded";
		/**
		 * Defaults stand in when the optional tables are missing.
		 */
		int typoAscender = 800, typoDescender = -200;
		int capHeight = 700;
		/**
		 * The font bounding box from the head table.
		 */
		int xMin, yMin, xMax, yMax;
		private int[] advanceWidths;  // indexed by glyph id, in font units
		private int numGlyphs;
		int weight = 400;             // usWeightClass
		int italicAngle;              // post.italicAngle (0 upright)
		boolean fixedPitch;           // post.isFixedPitch
		private Map<Integer, Integer> cmap; // code point -> glyph id

		/**
		 * Big-endian reads, the byte order of TrueType tables.
		 */
		private static int readInt32(byte[] d, int o) {
			return ((d[o] & 0xFF) << 24) | ((d[o + 1] & 0xFF) << 16)
					| ((d[o + 2] & 0xFF) << 8) | (d[o + 3] & 0xFF);
		}
		private static int readUInt16(byte[] d, int o) {
			return ((d[o] & 0xFF) << 8) | (d[o + 1] & 0xFF);
		}
		private static int readInt16(byte[] d, int o) {
			int v = ((d[o] & 0xFF) << 8) | (d[o + 1] & 0xFF);
			return v >= 0x8000 ? v - 0x10000 : v;
		}

		private static boolean isCollection(byte[] d) {
			if (d == null || d.length < 12) {
				return false;
			}
			int tag = readInt32(d, 0);
			return tag == 0x74746366; // 'ttcf'
		}

		/**
		 * Number of faces. For a collection it is taken from the header and must be between 1 and
		 * 999; any other buffer of at least 12 bytes counts as one face.
		 */
		static int countFonts(byte[] d) {
			if (isCollection(d)) {
				int n = readInt32(d, 8);
				return n > 0 && n < 1000 ? n : 0;
			}
			return d != null && d.length >= 12 ? 1 : 0;
		}

		// File offset of the face's sfnt header: 0 for a single font, the
		// offset listed in the collection header for a collection.
		private static int fontOffset(byte[] d, int faceIndex) {
			if (!isCollection(d)) {
				return faceIndex == 0 ? 0 : -1;
			}
			int n = readInt32(d, 8);
			if (faceIndex < 0 || faceIndex >= n) {
				return -1;
			}
			// The collection header lists one 4-byte offset per face from byte 12.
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
			// Each record is 16 bytes: tag, checksum, offset, length. Only offsets are kept, and
			// those past the buffer are dropped.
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
		static FontNames readFontNames(byte[] d, int faceIndex) {
			FontNames block = new FontNames();
			block.familyNames = new ArrayList<>();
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
			// Bits 0 and 1 of macStyle in the head table are bold and italic.
			Integer head = dir.get("head");
			if (head != null && head + 46 <= d.length) {
				int macStyle = readUInt16(d, head + 44);
				block.bold = (macStyle & 0x0001) != 0;
				block.italic = (macStyle & 0x0002) != 0;
			}
			readNameRecords(d, dir.get("name"), block.familyNames);
			return block.familyNames.size() > 0 ? block : null;
		}

		// Appends nameID 1 (family) / 16 (typographic family) entries.
		private static void readNameRecords(byte[] d, int nameOffset, List<String> lines) {
			if (nameOffset + 6 > d.length) {
				return;
			}
			// The name table header holds the record count and the offset of the string storage.
			int count = readUInt16(d, nameOffset + 2);
			int storage = nameOffset + readUInt16(d, nameOffset + 4);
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
				// Macintosh names are read as Latin-1 and all others as UTF-16BE.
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
			if (isCollection(original)) {
				int offset = fontOffset(original, faceIndex);
				if (offset < 0 || offset + 12 > original.length) {
					return null;
				}
				// extract the collection member into a standalone sfnt,
				// repacking its tables at the new offsets with fresh checksums
				int numTables = readUInt16(original, offset + 4);
				// More than 200 tables is taken as a corrupt header.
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
					// Tables must lie fully inside the collection file.
					if (srcOffsets[i] < 0 || lengths[i] < 0
							|| srcOffsets[i] > original.length - lengths[i]) {
						return null;
					}
				}
				// Tables are written in tag order, so the directory ends up sorted as the format
				// expects.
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
				int headerSize = 12 + numTables * 16;
				int[] destOffsets = new int[numTables];
				int totalSize = headerSize;
				for (int i = 0; i < numTables; i++) {
					destOffsets[order[i]] = totalSize;
					// Each table starts on a 4-byte boundary, so a 13-byte table takes 16.
					totalSize += (lengths[order[i]] + 3) & ~3;
				}
				byte[] packed = new byte[totalSize];
				// searchRange is 16 times the largest power of two not above numTables, and
				// entrySelector its log2. For example, 10 tables give 128 and 3, and a rangeShift
				// of 32.
				int entrySelector = 0;
				int searchRange = 16;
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
				for (int r = 0; r < numTables; r++) {
					int src = order[r];
					System.arraycopy(original, srcOffsets[src], packed, destOffsets[src],
							lengths[src]);
					if (tags[src].equals("head") && lengths[src] >= 12) {
						writeInt32(packed, destOffsets[src] + 8, 0); // checkSumAdjustment
					}
					int padded = (lengths[src] + 3) & ~3;
					System.arraycopy(tags[src].getBytes(java.nio.charset.StandardCharsets.US_ASCII),
							0, packed, recordPos, 4);
					// The checksum runs over the padded length. The packed array starts zeroed, so
					// the padding bytes are zero.
					writeInt32(packed, recordPos + 4, checksum(packed, destOffsets[src], padded));
					writeInt32(packed, recordPos + 8, destOffsets[src]);
					writeInt32(packed, recordPos + 12, lengths[src]);
					recordPos += 16;
				}
				d = packed;
			} else {
				d = original;
			}
			// From here a single font and a repacked collection face are read the same way, at
			// offset 0.
			Map<String, Integer> dir = readTableDirectory(d, 0);
			if (dir == null || !dir.containsKey("glyf") || !dir.containsKey("head")
					|| !dir.containsKey("hhea") || !dir.containsKey("hmtx")
					|| !dir.containsKey("maxp") || !dir.containsKey("cmap")) {
				return null; // OpenType/CFF or incomplete: cannot embed
			}
			int head = dir.get("head");
			int hhea = dir.get("hhea");
			int maxp = dir.get("maxp");
			// The fixed fields read below must lie inside the buffer.
			if (head + 44 > d.length || hhea + 36 > d.length || maxp + 6 > d.length) {
				return null; // truncated tables
			}
			TrueTypeFont f = new TrueTypeFont();
			f.data = d;
			// unitsPerEm at byte 18 of head. A zero or negative value falls back to 1000.
			f.unitsPerEm = readUInt16(d, head + 18);
			if (f.unitsPerEm <= 0) {
				f.unitsPerEm = 1000;
			}
			f.xMin = readInt16(d, head + 36);
			f.yMin = readInt16(d, head + 38);
			f.xMax = readInt16(d, head + 40);
			f.yMax = readInt16(d, head + 42);

			// The glyph count is at byte 4 of maxp.
			f.numGlyphs = readUInt16(d, maxp + 4);

			// hhea gives ascender and descender at 4 and 6 and the number of advance entries at
			// 34.
			f.typoAscender = readInt16(d, hhea + 4);
			f.typoDescender = readInt16(d, hhea + 6);
			int numHMetrics = readUInt16(d, hhea + 34);
			readHorizontalMetrics(f, d, dir.get("hmtx"), numHMetrics);

			// weight, typo metrics and cap height from OS/2 when present
			if (dir.containsKey("OS/2")) {
				int os2 = dir.get("OS/2");
				if (os2 + 96 <= d.length) {
					int version = readUInt16(d, os2);
					// OS/2 gives the weight class at 4 and typographic ascender and descender at
					// 68 and 70. Cap height at 88 exists only from version 2.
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

			// A face without a usable cmap is rejected, since text could not be encoded.
			f.cmap = readCmap(d, dir.get("cmap"));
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
		 * Sums big-endian 32-bit words with int overflow wrapping, as table checksums require.
		 * length must be a multiple of 4.
		 */
		private static int checksum(byte[] d, int offset, int length) {
			int sum = 0;
			for (int i = 0; i < length; i += 4) {
				sum += readInt32(d, offset + i);
			}
			return sum;
		}

		/**
		 * Glyphs past numHMetrics reuse the last listed advance, as the hmtx layout defines.
		 * Widths start at unitsPerEm when no entry can be read.
		 */
		private static void readHorizontalMetrics(TrueTypeFont f, byte[] d, int hmtx, int numHMetrics) {
			f.advanceWidths = new int[Math.max(1, f.numGlyphs)];
			int lastWidth = f.unitsPerEm;
			for (int gid = 0; gid < f.numGlyphs; gid++) {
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
			// Each subtable record is 8 bytes: platform, encoding and an offset from the start of
			// the cmap table.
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
				// The first subtable with the highest score wins.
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
				// Format 0 maps the first 256 codes through a byte array.
				for (int c = 0; c < 256 && off + 6 + c < d.length; c++) {
					map.put(c, d[off + 6 + c] & 0xFF);
				}
			} else if (format == 4) {
				if (off + 14 > d.length) {
					return null;
				}
				// Format 4 stores parallel arrays of end codes, start codes, deltas and range
				// offsets, with a 2-byte pad after the end codes.
				int segX2 = readUInt16(d, off + 6);
				int seg = segX2 / 2;
				int endCodes = off + 14;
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
					// The closing FFFF segment maps nothing and is skipped.
					if (startC == 0xFFFF) continue;
					for (int c = startC; c <= endC; c++) {
						int gid;
						if (rangeOffset == 0) {
							gid = (c + delta) & 0xFFFF;
						} else {
							// A range offset is relative to its own position in the array, so
							// glyph ids are found from there.
							int glyphPos = offsets + s * 2 + rangeOffset + (c - startC) * 2;
							if (glyphPos + 2 > d.length) continue;
							gid = readUInt16(d, glyphPos);
							if (gid != 0) {
								gid = (gid + delta) & 0xFFFF;
							}
						}
						if (gid != 0) {
							map.put(c, gid);
						}
					}
				}
			} else if (format == 6) {
				if (off + 10 > d.length) {
					return null;
				}
				// Format 6 maps a run of consecutive codes starting at firstCode.
				int firstCode = readUInt16(d, off + 6);
				int entryCount = readUInt16(d, off + 8);
				for (int i = 0; i < entryCount; i++) {
					int pos = off + 10 + i * 2;
					if (pos + 2 > d.length) break;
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
					// Format 12 groups may reach beyond 16 bits, but only codes up to FFFF are
					// kept, since lookups use a Java char.
					for (int c = Math.max(startC, 0); c <= endC && c <= 0xFFFF; c++) {
						map.put(c, startGid + (c - startC));
					}
				}
			} else {
				return null;
			}
			return map;
		}

		/**
		 * 0, the missing glyph, for characters the face does not map.
		 */
		final int glyphIndex(char c) {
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
			// Scaled to thousandths of an em: 1024 units at 2048 per em gives 500.
			return (int) Math.rint(advanceWidths[gid] * 1000.0 / unitsPerEm);
		}

		final int toThousandths(int value) {
			return (int) Math.rint(value * 1000.0 / unitsPerEm);
		}
	}
	
	/**
	 * Collects pages and images during layout and writes everything in write. Objects 1 to 12 are
	 * the standard fonts, then five per embedded font, then images and masks, then each page's
	 * content, page and link objects, then outlines, and last Pages, Info and Catalog.
	 */
	static final class PdfDocument {
		/**
		 * Each PageContent is one output page, in order.
		 */
		List<PageContent> pages = new ArrayList<PageContent>();
		List<OutlineEntry> outlines;
		/**
		 * The list position plus one is the image number used in /ImgN names.
		 */
		private List<ImageData> images = new ArrayList<ImageData>();
		/**
		 * Keyed by array identity, since Java arrays do not override equals, so the same bytes in
		 * another array are added again.
		 */
		private Map<byte[], Integer> imageIds = new HashMap<byte[], Integer>();
		String title;
		String author;
		String subject;
		String keywords;
		String producer;
		EmbeddedFonts embeddedFonts;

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
			// The same array drawn again reuses its number.
			Integer existing = imageIds.get(data);
			if (existing != null) {
				return existing;
			}
			int number = -1;
			String type = DocumentWriter.detectImageType(data);

			try {
			if (type.equals("jpeg")) {
				// Width 1, height 1 and 3 components stand in until readJpegSize finds the frame
				// header.
				int[] info = new int[] { 1, 1, 3 };
				DocumentWriter.readJpegSize(data, info);
				ImageData image = new ImageData();
				// isJpeg selects DCTDecode in write. The JPEG bytes are embedded unchanged.
				image.isJpeg = true;
				image.data = data;
				image.width = info[0];
				image.height = info[1];
				// 1 component is gray, 4 is CMYK, anything else RGB.
				image.colorSpace = info[2] == 1 ? "DeviceGray" : (info[2] == 4 ? "DeviceCMYK" : "DeviceRGB");
				images.add(image);
				number = images.size();
			} else if (type.equals("png") || type.equals("bmp") || type.equals("gif")) {
				DecodedImage decoded = type.equals("png") ? DocumentWriter.decodePng(data) : (type.equals("bmp") ? DocumentWriter.decodeBmp(data) : DocumentWriter.decodeGif(data));
				if (decoded != null && decoded.pixels != null && decoded.width > 0 && decoded.height > 0) {
					// Decoded pixels are stored compressed as FlateDecode data.
					byte[] compressed = DocumentWriter.deflate(decoded.pixels);
					if (compressed != null) {
						ImageData image = new ImageData();
						image.isJpeg = false;
						image.data = compressed;
						image.width = decoded.width;
						image.height = decoded.height;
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

			// Failures are cached as -1 too, so a bad image is decoded only once.
			imageIds.put(data, number);
			return number;
		}

		/**
		 * Writes the file in one pass while counting bytes, so each object's offset is known for
		 * the cross-reference table. All object numbers are reserved before anything is written,
		 * because objects refer to later ones.
		 */
		final void write(OutputStream stream) throws IOException {
			Charset latin = StandardCharsets.ISO_8859_1;

			// Embedded fonts; five object numbers are reserved for each of them.
			List<GlyphMap> fonts = embeddedFonts != null && embeddedFonts.fonts != null ? embeddedFonts.fonts : new ArrayList<GlyphMap>();

			// Objects 1..12 are the standard fonts.
			int index = 13;
			// The five consecutive numbers are the Type0 font, CID font, descriptor, font file and
			// ToUnicode map.
			for (GlyphMap glyphMap : fonts) {
				glyphMap.fontObject = index++;
				glyphMap.cidFontObject = index++;
				glyphMap.descriptorObject = index++;
				glyphMap.fontFileObject = index++;
				glyphMap.toUnicodeObject = index++;
			}

			for (ImageData image : images) {
				// maskObjectNumber stays 0 when there is no mask.
				image.objectNumber = index++;
				if (image.alphaPixels != null) {
					image.maskObjectNumber = index++;
				}
			}

			int[] contentRefs = new int[pages.size()];
			int[] pageRefs = new int[pages.size()];
			// One annotation object per link on each page.
			int[][] annotRefs = new int[pages.size()][];
			for (int i = 0; i < pages.size(); i++) {
				contentRefs[i] = index++;
				pageRefs[i] = index++;
				annotRefs[i] = new int[pages.get(i).links.size()];
				for (int j = 0; j < pages.get(i).links.size(); j++) {
					annotRefs[i][j] = index++;
				}
			}

			boolean hasOutline = (this.outlines != null && this.outlines.size() > 0);
			int outlinesRef = 0;
			int[] outlineRefs = null;
			if (hasOutline) {
				outlinesRef = index++;
				outlineRefs = new int[this.outlines.size()];
				for (int i = 0; i < this.outlines.size(); i++) {
					outlineRefs[i] = index++;
				}
			}

			// Pages, Info and Catalog come last, so lastRef is the highest object number.
			int pagesRef = index++;
			int infoRef = index++;
			int catalogRef = index++;
			int lastRef = index - 1;

			// Indexed by object number. Entry 0 stays unused for the free list head.
			long[] offsets = new long[lastRef + 1];
			long position = 0;

			byte[] header = "%PDF-1.4\n".getBytes(latin);
			stream.write(header, 0, header.length);
			position += header.length;

			// Binary marker comment.
			byte[] marker = new byte[] { '%', (byte) 0xE2, (byte) 0xE3, (byte) 0xCF, (byte) 0xD3, '\n' };
			// Bytes above 127 in an early comment tell readers the file holds binary data.
			stream.write(marker, 0, marker.length);
			position += marker.length;

			// The twelve standard font dictionaries (objects 1..12=/F1../F12), matching the page
			// Resources below: /F1 Helvetica ... /F12 Courier-BoldOblique.
			for (int i = 0; i < STANDARD_FONTS.length; i++) {
				int obj = i + 1;
				offsets[obj] = position;
				// WinAnsiEncoding matches the single-byte strings escapePdfString produces.
				String fontDictionary = obj + " 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /" + STANDARD_FONTS[i] + " /Encoding /WinAnsiEncoding >>\nendobj\n";
				position += writeString(stream, latin, fontDictionary);
			}

			// Embedded fonts.
			for (GlyphMap glyphMap : fonts) {
				position += writeFont(stream, latin, offsets, position, glyphMap);
			}

			// Image objects. A PNG/BMP/GIF is a FlateDecode raw RGB (DeviceRGB/8-bit) object plus
			// an optional DeviceGray /SMask object for its transparency.
			for (ImageData image : images) {
				offsets[image.objectNumber] = position;
				StringBuilder imageDictionary = new StringBuilder();
				// JPEG data is embedded as DCTDecode and decoded images as FlateDecode, all at 8
				// bits per component.
				imageDictionary.append(image.objectNumber + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + image.width + " /Height " + image.height + " /ColorSpace /" + image.colorSpace + " /BitsPerComponent 8" + " /Filter /" + (image.isJpeg ? "DCTDecode" : "FlateDecode"));
				if (image.alphaPixels != null && image.maskObjectNumber > 0) {
					imageDictionary.append(" /SMask " + image.maskObjectNumber + " 0 R");
				}
				imageDictionary.append(" /Length " + image.data.length + " >>\nstream\n");

				position += writeString(stream, latin, imageDictionary.toString());
				stream.write(image.data, 0, image.data.length);
				position += image.data.length;
				position += writeString(stream, latin, "\nendstream\nendobj\n");

				if (image.alphaPixels != null && image.maskObjectNumber > 0) {
					offsets[image.maskObjectNumber] = position;
					String smaskDictionary = image.maskObjectNumber + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + image.width + " /Height " + image.height + " /ColorSpace /DeviceGray /BitsPerComponent 8" + " /Filter /FlateDecode /Length " + image.alphaPixels.length + " >>\nstream\n";

					position += writeString(stream, latin, smaskDictionary);
					stream.write(image.alphaPixels, 0, image.alphaPixels.length);
					position += image.alphaPixels.length;
					position += writeString(stream, latin, "\nendstream\nendobj\n");
				}
			}

			// Content streams (FlateDecode-compressed when that shrinks the content).
			for (int i = 0; i < pages.size(); i++) {
				PageContent page = pages.get(i);
				// Content is encoded as Latin-1. Operators, numbers, hex glyph strings and escaped
				// text stay within that range.
				byte[] contentBytes = page.getContent().getBytes(latin);
				byte[] deflated = DocumentWriter.deflate(contentBytes);
				// Compression is used only when it makes the stream smaller.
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
				// The media box is the page's own size, so sections with different sizes give
				// pages of different sizes.
				builder.append("/MediaBox [0 0 " + formatNumber(page.width) + " " + formatNumber(page.height) + "] ");
				builder.append("/Contents " + contentRefs[i] + " 0 R ");
				builder.append("/Resources << /Font << ");
				// Every page lists all standard and embedded fonts, whichever it uses.
				for (int f = 0; f < STANDARD_FONTS.length; f++) {
					builder.append("/F" + (f + 1) + " " + (f + 1) + " 0 R ");
				}
				for (GlyphMap glyphMap : fonts) {
					// An embedded font is referenced by its first reserved number, held in fontObject.
					builder.append("/" + glyphMap.resourceName + " " + glyphMap.fontObject + " 0 R ");
				}
				builder.append(">> ");

				// Only images drawn on this page are listed, each named by its 1-based number.
				if (page.imageIds.size() > 0) {
					builder.append("/XObject << ");
					for (Integer imageIndex : page.imageIds) {
						int n = imageIndex;
						if (n > 0 && n <= images.size()) {
							builder.append("/Img" + n + " " + images.get(n - 1).objectNumber + " 0 R ");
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

				// Each link becomes one link annotation. It must line up with the numbers
				// reserved in annotRefs.
				for (int j = 0; j < page.links.size(); j++) {
					// Each link becomes one link annotation. The number reserved in annotRefs must
					// be used, since the page object already refers to it.
					Annotation annotation = page.links.get(j);
					offsets[annotRefs[i][j]] = position;
					String uri = escapePdfString(annotation.uri);
					String annotObj = annotRefs[i][j] + " 0 obj\n<< /Type /Annot /Subtype /Link /Rect [" + formatNumber(annotation.left) + " " + formatNumber(annotation.bottom) + " " + formatNumber(annotation.right) + " " + formatNumber(annotation.top) + "] /Border [0 0 0] /A << /Type /Action /S /URI /URI (" + uri + ") >> >>\nendobj\n";
					position += writeString(stream, latin, annotObj);
				}
			}

			// Bookmarks (PDF outline), nested by level. Each bookmark links to its page.
			if (hasOutline) {
				// Builds the tree from the flat list with a stack of open ancestors: each entry
				// becomes a child of the nearest earlier entry with a lower level. For example,
				// levels 1, 2, 2, 1 give two roots, the first with two children.
				int n = this.outlines.size();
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
				for (int i = 0; i < n; i++) {
					int level = this.outlines.get(i).level;
					// Entries at the same or a higher level than the new one are closed.
					while (stack.size() > 0 && this.outlines.get(stack.get(stack.size() - 1)).level >= level) {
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

					// Every ancestor counts the new entry, so /Count holds all descendants and
					// each node opens expanded.
					int ancestor = parent[i];
					while (ancestor != -1) {
						descendants[ancestor] = descendants[ancestor] + 1;
						ancestor = parent[ancestor];
					}
				}

				offsets[outlinesRef] = position;
				// The root's /Count is the total number of entries.
				String rootDict = outlinesRef + " 0 obj\n<< /Type /Outlines /First " + outlineRefs[firstRoot] + " 0 R /Last " + outlineRefs[lastRoot] + " 0 R /Count " + n + " >>\nendobj\n";
				position += writeString(stream, latin, rootDict);

				for (int i = 0; i < n; i++) {
					offsets[outlineRefs[i]] = position;
					OutlineEntry bookmark = this.outlines.get(i);
					// An entry with an invalid page index points to the first page.
					int target = (bookmark.pageIndex >= 0 && bookmark.pageIndex < pageRefs.length) ? pageRefs[bookmark.pageIndex] : pageRefs[0];

					StringBuilder builder = new StringBuilder();
					builder.append(outlineRefs[i] + " 0 obj\n<< /Title (" + escapePdfString(bookmark.title) + ") ");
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
					// The destination's top is the entry's y plus 14.
					builder.append("/Dest [" + target + " 0 R /XYZ null " + formatNumber(bookmark.y + 14) + " null] >>\nendobj\n");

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
			if (title != null && title.length() > 0) {
				info.append("/Title (" + escapePdfString(title) + ") ");
			}
			if (author != null && author.length() > 0) {
				info.append("/Author (" + escapePdfString(author) + ") ");
			}
			if (subject != null && subject.length() > 0) {
				info.append("/Subject (" + escapePdfString(subject) + ") ");
			}
			if (keywords != null && keywords.length() > 0) {
				info.append("/Keywords (" + escapePdfString(keywords) + ") ");
			}
			if (producer != null && producer.length() > 0) {
				info.append("/Producer (" + escapePdfString(producer) + ") ");
			}
			// The creation date is local time with no time zone part.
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
			// Each entry is exactly 20 bytes: a 10-digit offset, a 5-digit generation, the type
			// and a two-character line end.
			writeString(stream, latin, "xref\n0 " + (lastRef + 1) + "\n");
			// Object 0 is the head of the free list.
			writeString(stream, latin, "0000000000 65535 f \n");
			for (int i = 1; i <= lastRef; i++) {
				writeString(stream, latin, String.format(Locale.US, "%010d", offsets[i]) + " 00000 n \n");
			}

			// /Size is one more than the highest object number.
			writeString(stream, latin, "trailer\n<< /Size " + (lastRef + 1) + " /Root " + catalogRef + " 0 R /Info " + infoRef + " 0 R >>\n");
			writeString(stream, latin, "startxref\n" + xrefPosition + "\n%%EOF\n");
		}

        /**
         * Maps each glyph id used, which is the character id under Identity-H, back to its
         * character, in ascending glyph order since charMap is sorted. Entries are written in
         * blocks of at most 100, the limit for one bfchar block.
         */
        private static String buildToUnicodeCMap(GlyphMap fe) {
            StringBuilder sb = new StringBuilder();
            sb.append("/CIDInit /ProcSet findresource begin\n12 dict begin\nbegincmap\n");
            sb.append("/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def\n");
            sb.append("/CMapName /Adobe-Identity-UCS def\n/CMapType 2 def\n");
            sb.append("1 begincodespacerange\n<0000> <FFFF>\nendcodespacerange\n");

            // List of glyph-to-char mappings
            List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(fe.charMap.entrySet());
            int batchSize = 100;
            for (int b = 0; b < entries.size(); b += batchSize) {
                int count = Math.min(batchSize, entries.size() - b);
                sb.append(count).append(" beginbfchar\n");
                for (int i = 0; i < count; i++) {
                    Map.Entry<Integer, Integer> e = entries.get(b + i);
                    // Both sides are four hex digits, so characters beyond 16 bits cannot be
                    // expressed.
                    sb.append("<").append(String.format(Locale.US, "%04X", e.getKey() & 0xFFFF)).append("> ");
                    sb.append("<").append(String.format(Locale.US, "%04X", e.getValue() & 0xFFFF)).append(">\n");
                }
                sb.append("endbfchar\n");
            }

            sb.append("endcmap\nCMapName currentdict /CMap defineresource pop\nend\nend\n");
            return sb.toString();
        }

        /**
         * Writes the five objects of one embedded TrueType font and returns the number of bytes
         * written. startOffset is the file position at entry. Before each object is written, its
         * start offset is stored in fixups under its object number, for the cross-reference table.
         * The GlyphMap object number fields name the Type0 font, CID font, descriptor, font file
         * and CMap objects.
         */
        private static long writeFont(OutputStream out, Charset ascii, long[] fixups, long startOffset, GlyphMap fe) throws IOException {
            TrueTypeFont j = fe.font;
            long offset = startOffset;
            String baseName = j.fontName;
            // Flag 32 marks a non-symbolic font; italic adds 64 and fixed pitch adds 1.
            int flags = 32; // Nonsymbolic
            if (j.italicAngle != 0) flags |= 64;
            if (j.fixedPitch) flags |= 1;
            // The stem width is 120 for weights from 600 upward and 80 otherwise.
            int stemV = j.weight >= 600 ? 120 : 80;
            // Bounding box and vertical metrics are scaled to thousandths of an em.
            int bbLeft = j.toThousandths(j.xMin);
            int bbBottom = j.toThousandths(j.yMin);
            int bbRight = j.toThousandths(j.xMax);
            int bbTop = j.toThousandths(j.yMax);
            int ascent = j.toThousandths(j.typoAscender);
            int descent = j.toThousandths(j.typoDescender);
            int capHeight = j.toThousandths(j.capHeight);

            // Object 1: Type0 font
            fixups[fe.fontObject] = offset;
            // The Type0 font points to its descendant through fe.cidFontObject and to its
            // ToUnicode stream through fe.toUnicodeObject. Those objects must carry exactly those
            // numbers when they are written below.
            offset += writeString(out, ascii, fe.fontObject + " 0 obj\n"
                    + "<< /Type /Font /Subtype /Type0 /BaseFont /" + baseName
                    + " /Encoding /Identity-H /DescendantFonts [" + (fe.cidFontObject) + " 0 R]"
                    + " /ToUnicode " + (fe.toUnicodeObject) + " 0 R"
                    + " >>\nendobj\n");

            // Object 2: CIDFontType2 descendant font
            StringBuilder wArr = new StringBuilder();
            // /W lists each used glyph's width as 'gid [width]'. Unlisted glyphs fall back to /DW
            // 1000.
            for (Map.Entry<Integer, Integer> e : fe.charMap.entrySet()) {
                wArr.append(e.getKey() + "[" + j.advanceWidth(e.getKey()) + "]");
            }
            fixups[fe.cidFontObject] = offset;
            // CIDToGIDMap Identity means character ids are glyph ids, which is what
            // GlyphMap.encode emits.
            offset += writeString(out, ascii, fe.cidFontObject + " 0 obj\n"
                    + "<< /Type /Font /Subtype /CIDFontType2 /BaseFont /" + baseName
                    + " /CIDSystemInfo << /Registry (Adobe) /Ordering (Identity) /Supplement 0 >>"
                    + " /FontDescriptor " + (fe.descriptorObject) + " 0 R"
                    + " /CIDToGIDMap /Identity"
                    + " /DW 1000"
                    + " /W [" + wArr + "]"
                    + " >>\nendobj\n");

            // Object 3: Font descriptor
            fixups[fe.descriptorObject] = offset;
            offset += writeString(out, ascii, fe.descriptorObject + " 0 obj\n"
                    + "<< /Type /FontDescriptor /FontName /" + baseName
                    + " /Flags " + flags
                    + " /FontBBox [" + bbLeft + " " + bbBottom + " " + bbRight + " " + bbTop + "]"
                    + " /ItalicAngle " + j.italicAngle
                    + " /Ascent " + ascent
                    + " /Descent " + descent
                    + " /CapHeight " + capHeight
                    + " /StemV " + stemV
                    + " /FontFile2 " + fe.fontFileObject + " 0 R"
                    + " >>\nendobj\n");

            // Object 4: Font file stream, compressed when that makes it smaller
            byte[] fontData = j.data;
            byte[] compressed = DocumentWriter.deflate(fontData);
            // The font file is compressed only when that makes it smaller.
            boolean useFilter = compressed != null && compressed.length < fontData.length;
            byte[] streamData = useFilter ? compressed : fontData;
            fixups[fe.fontFileObject] = offset;
            // Length1 is the uncompressed font length, which readers need whether or not the data
            // is compressed.
            offset += writeString(out, ascii, fe.fontFileObject + " 0 obj\n"
                    + "<< /Length " + streamData.length
                    + " /Length1 " + fontData.length
                    + (useFilter ? " /Filter /FlateDecode" : "")
                    + " >>\nstream\n");
            out.write(streamData, 0, streamData.length);
            offset += streamData.length;
            offset += writeString(out, ascii, "\nendstream\nendobj\n");

            // Object 5: ToUnicode CMap stream (built from the glyph-to-char mapping)
            String cmapStr = buildToUnicodeCMap(fe);
            // The map is plain ASCII text.
            byte[] cmapData = cmapStr.getBytes(ascii);
            byte[] cmapCompressed = DocumentWriter.deflate(cmapData);
            boolean cmapUseFilter = cmapCompressed != null && cmapCompressed.length < cmapData.length;
            byte[] cmapStream = cmapUseFilter ? cmapCompressed : cmapData;
            fixups[fe.toUnicodeObject] = offset;
            offset += writeString(out, ascii, fe.toUnicodeObject + " 0 obj\n"
                    + "<< /Length " + cmapStream.length
                    + (cmapUseFilter ? " /Filter /FlateDecode" : "")
                    + " >>\nstream\n");
            out.write(cmapStream, 0, cmapStream.length);
            offset += cmapStream.length;
            offset += writeString(out, ascii, "\nendstream\nendobj\n");

            // The byte count lets the caller advance its running file position.
            return offset - startOffset;
        }

        /**
         * Returns the number of bytes written. Every caller adds it to its position, which keeps
         * the cross-reference offsets exact.
         */
        private static int writeString(OutputStream out, Charset ascii, String s) throws IOException {
            byte[] b = s.getBytes(ascii);
            out.write(b, 0, b.length);
            return b.length;
        }

        /**
         * Two decimals in the US locale, so the decimal mark is always a dot.
         */
        private static String formatNumber(double value) {
            return String.format(Locale.US, "%.2f", value);
        }
	}

	// Finds installed font files by family name and style; the system font folders are scanned once.
	static final class FontLocator {
		/**
		 * volatile makes the completed map visible to other threads once assigned. The map is
		 * filled fully before assignment, so readers never see a partial scan.
		 */
		private static volatile Map<String, FontLocation> cache;
		private static final Object lock = new Object();

		static FontLocation find(String name, boolean bold, boolean italic) {
			// Checked again inside the lock, so only the first caller scans the folders.
			if (cache == null) {
				synchronized (lock) {
					if (cache == null) {
						Map<String, FontLocation> map = new HashMap<String, FontLocation>();
						// The list may be empty when none of the environment variables is set;
						// then no font is found and text uses the standard fonts.
						for (String directory : fontDirectories()) {
							File[] files;
							try {
								File folder = new File(directory);
								// Missing folders, unreadable folders and files other than
								// .ttf and .ttc are skipped.
								if (!folder.isDirectory() || (files = folder.listFiles(new FileFilter() {
									@Override
									public boolean accept(File file) {
										String fileName = file.getName().toLowerCase(Locale.ROOT);
										return fileName.endsWith(".ttf") || fileName.endsWith(".ttc");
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
			// Lookup order: exact style, then without bold, then without italic, then regular.
			FontLocation found = cache.get(key(lowerName, bold, italic));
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
		 * Must match the key format scanFontFile writes.
		 */
		private static String key(String name, boolean bold, boolean italic) {
			return name + "|" + (bold ? "1" : "0") + "|" + (italic ? "1" : "0");
		}

		/**
		 * Font folders come from the WINDIR, SystemRoot and LOCALAPPDATA environment variables,
		 * without duplicates.
		 */
		private static List<String> fontDirectories() {
			List<String> list = new ArrayList<String>();
			try {
				String windir = System.getenv("WINDIR");
				if (windir != null && windir.length() > 0) {
					String directory = windir + File.separator + "Fonts";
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

		/**
		 * Indexes each face under every family name it lists, with its bold and italic flags. The
		 * first file seen for a key wins, and unreadable files are skipped.
		 */
		private static void scanFontFile(Map<String, FontLocation> map, String path) {
			try {
				byte[] bytes = Files.readAllBytes(new File(path).toPath());
				// A collection file adds each of its faces.
				int count = TrueTypeFont.countFonts(bytes);
				for (int i = 0; i < count; i++) {
					FontNames names = TrueTypeFont.readFontNames(bytes, i);
					if (names != null) {
						boolean bold = names.bold;
						boolean italic = names.italic;
						for (String familyName : names.familyNames) {
							if (familyName != null && familyName.length() != 0) {
								String entryKey = familyName.toLowerCase(Locale.ROOT).trim() + "|" + (bold ? "1" : "0") + "|" + (italic ? "1" : "0");
								if (!map.containsKey(entryKey)) {
									FontLocation location = new FontLocation();
									location.path = path;
									location.faceIndex = i;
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

    /**
     * The default font size in points, used by RunFormat, TextSegment and empty lines.
     */
    private static final double FONT_SIZE_BODY = 11;

    // Page margins (points)
    private static final double DEFAULT_MARGIN_LEFT = 72.0;
    private static final double DEFAULT_MARGIN_RIGHT = 72.0;
    private static final double DEFAULT_MARGIN_TOP = 72.0;
    private static final double DEFAULT_MARGIN_BOTTOM = 72.0;

    // -----------------------------------------------------------------------
    // Page content accumulator
    // -----------------------------------------------------------------------

    private static final class PageContent {
        /**
         * The page's content stream as text, written through the drawing methods.
         */
        private StringBuilder content = new StringBuilder();
        double width;
        double height;
        /**
         * Image numbers drawn on this page, each listed once in the page resources.
         */
        List<Integer> imageIds = new ArrayList<>();
        /**
         * Link rectangles on this page. PdfDocument reserves one object number per entry.
         */
        List<Annotation> links = new ArrayList<>();

        /**
         * Width and height in points become the page's media box.
         */
        PageContent(double width, double height) {
            this.width = width;
            this.height = height;
        }

        /**
         * True once any operator has been written. Layout uses it to avoid breaking a fresh page.
         */
        boolean hasContent() { return content.length() > 0; }

        String getContent() { return content.toString(); }

        /**
         * Each call is a self-contained text object. Td in a fresh object moves from the origin,
         * so x and y are absolute page positions.
         */
        void drawTextWithSpacing(String text, String fontRef, double fontSize, double pdfX, double pdfY, String color, double wordSpacing) {
            content.append("BT\n");
            // The font size is written with two decimals, so fractional sizes such as 9.35
            // survive.
            content.append("/" + fontRef + " " + formatNumber(fontSize) + " Tf\n");
            if (color != null && color.length() > 0) {
                content.append(color + " rg\n");
            }
            if (wordSpacing > 0.01) {
                content.append(formatNumber(wordSpacing) + " Tw\n");
            }
            content.append(formatNumber(pdfX) + " " + formatNumber(pdfY) + " Td\n");
            // text must already be escaped, since it goes straight into the literal string.
            content.append("(" + text + ") Tj\n");
            // Tw outlives ET, so the spacing is set back for the text drawn after this.
            if (wordSpacing > 0.01) {
                content.append("0 Tw\n");
            }
            content.append("ET\n");
        }

        /**
         * textOperator is written verbatim, so the caller must supply both the string operand and
         * its show operator.
         */
        void drawColoredText(String fontRef, double fontSize, double pdfX, double pdfY, String color, String textOperator) {
            content.append("BT\n");
            content.append("/" + fontRef + " " + formatNumber(fontSize) + " Tf\n");
            if (color != null && color.length() > 0) {
                content.append(color + " rg\n");
            }
            content.append(formatNumber(pdfX) + " " + formatNumber(pdfY) + " Td\n");
            // Expects a full show operator, such as the output of buildTextOperator.
            content.append(textOperator + "\n");
            content.append("ET\n");
        }

        void drawLine(double x1, double pdfY, double x2, double pdfY2, String color, double lineWidth) {
            // RG sets the stroke color; fillRect and text use rg, the fill color.
            content.append(color + " RG\n");
            content.append(formatNumber(lineWidth) + " w\n");
            content.append(formatNumber(x1) + " " + formatNumber(pdfY) + " m\n");
            content.append(formatNumber(x2) + " " + formatNumber(pdfY2) + " l\n");
            content.append("S\n");
        }

        void drawDashedLine(double x1, double pdfY, double x2, double pdfY2, String color, double lineWidth, double[] dashArray) {
            content.append(color + " RG\n");
            content.append(formatNumber(lineWidth) + " w\n");
            content.append("[");
            for (int i = 0; i < dashArray.length; i++) {
                if (i > 0) content.append(" ");
                content.append(formatNumber(dashArray[i]));
            }
            // The dash pattern is reset after the stroke, so later lines are solid.
            content.append("] 0 d\n");
            content.append(formatNumber(x1) + " " + formatNumber(pdfY) + " m\n");
            content.append(formatNumber(x2) + " " + formatNumber(pdfY2) + " l\n");
            content.append("S\n");
            content.append("[] 0 d\n");
        }

        void fillRect(double pdfX, double pdfY, double width, double height, String color) {
            // The fill color stays set, but later text sets its own color.
            content.append(color + " rg\n");
            content.append(formatNumber(pdfX) + " " + formatNumber(pdfY) + " "
                    + formatNumber(width) + " " + formatNumber(height) + " re\n");
            content.append("f\n");
        }

        /**
         * Adds the image to the page's resource list and draws it scaled from the unit square.
         */
        void drawImage(int imageId, double pdfX, double pdfY, double w, double h) {
            if (!imageIds.contains(imageId)) {
                imageIds.add(imageId);
            }
            // q and Q save and restore the graphics state, so the scaling applies only to this
            // image.
            content.append("q\n");
            // cm maps the unit square to w by h with the lower-left corner at x, y.
            content.append(formatNumber(w) + " 0 0 " + formatNumber(h) + " " + formatNumber(pdfX) + " " + formatNumber(pdfY) + " cm\n");
            content.append("/Img" + imageId + " Do\n");
            content.append("Q\n");
        }

        private static String formatNumber(double value) {
            return String.format(Locale.US, "%.2f", value);
        }
    }

    // -----------------------------------------------------------------------
    // Text formatting attributes (for rich text segments)
    // -----------------------------------------------------------------------

    private static final class TextSegment {
        /**
         * The text as drawn, already upper-cased for caps and small caps.
         */
        String text;
        /**
         * Full size in points. Superscript and subscript are drawn at 60 percent of it.
         */
        double fontSize = FONT_SIZE_BODY;
        boolean hasFontSize;
        boolean bold;
        boolean hasBold;
        boolean italic;
        String color;
        String backgroundColor;
        int fontFamily;
        /**
         * An embedded face, or null for the standard font chosen by fontFamily, bold and italic.
         */
        GlyphMap glyphMap;
        // Extended character formatting
        boolean underline;
        boolean doubleUnderline;
        String underlineColor;
        boolean strike;
        boolean doubleStrike;
        boolean superscript;
        boolean subscript;
        boolean isTab;
        /**
         * Set by splitIntoLines from tabAdvance. 36 stands until then.
         */
        double tabWidth = 36.0;
        boolean isLineBreak;
        boolean isPageBreak;
        boolean hidden;
        /**
         * The URI of an enclosing hyperlink. drawRuns turns non-empty values into link
         * annotations.
         */
        String linkTarget;
        byte[] imageBytes;
        String imageType;
        double imageWidth;
        double imageHeight;
        /**
         * A footnote reference's note, cleared once it is registered so it is not added twice.
         */
        NoteEntry footnote;
        /**
         * A placeholder replaced by the page number or page count when drawn.
         */
        boolean isPageNumber;
        boolean isPageCount;

        /**
         * The copy is shallow: imageBytes, glyphMap and the NoteEntry in footnote are shared with
         * the original. Any new field must also be copied here, or copies silently fall back to
         * defaults.
         */
        TextSegment copy() {
            TextSegment c = new TextSegment();
            c.text = this.text;
            c.fontSize = this.fontSize;
            c.hasFontSize = this.hasFontSize;
            c.bold = this.bold;
            c.hasBold = this.hasBold;
            c.italic = this.italic;
            c.color = this.color;
            c.backgroundColor = this.backgroundColor;
            c.fontFamily = this.fontFamily;
            c.glyphMap = this.glyphMap;
            c.underline = this.underline;
            c.doubleUnderline = this.doubleUnderline;
            c.underlineColor = this.underlineColor;
            c.strike = this.strike;
            c.doubleStrike = this.doubleStrike;
            c.superscript = this.superscript;
            c.subscript = this.subscript;
            c.isTab = this.isTab;
            c.tabWidth = this.tabWidth;
            c.isLineBreak = this.isLineBreak;
            c.isPageBreak = this.isPageBreak;
            c.hidden = this.hidden;
            c.linkTarget = this.linkTarget;
            c.imageBytes = this.imageBytes;
            c.imageType = this.imageType;
            c.imageWidth = this.imageWidth;
            c.imageHeight = this.imageHeight;
            c.isPageNumber = this.isPageNumber;
            c.footnote = this.footnote;
            c.isPageCount = this.isPageCount;
            return c;
        }
    }}
