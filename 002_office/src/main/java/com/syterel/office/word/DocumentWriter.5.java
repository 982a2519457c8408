package com.syterel.office.word;

import com.syterel.office.word.numbering.AbstractNumbering;
import com.syterel.office.word.numbering.NumberingDefinitionInstance;
import com.syterel.office.word.numbering.NumberingLevel;
import com.syterel.office.word.numbering.NumberingLevelOverride;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.Row;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DocumentWriter {

    private final WordDocument document;
    private DocumentContext context;

    private static final int MIN_LINE_COUNT = 2;
    private static final double MIN_GAP_MERGED_CELL = 2;
    private static final double BORDER_OFFSET = 2.0;
    private static final double MAX_WIDTH_TWIPS = 1.5;
    private static final double BORDER_THIN_WIDTH = 0.25;

    static final class TextLines {
        List<String> lines;
        boolean pendingSpace;
        boolean pendingBreak;

        private TextLines() {}
    }

    static final class ImageData {
        int width;
        int height;
        boolean hasAlpha;
        String colorSpace;
        int bitsPerComponent;
        byte[] data;
        byte[] alphaPixels;

        int colorCount;

        private ImageData() {
            colorSpace = "DeviceRGB";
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
        List<SectionRef> sections;
        int sectionIndex;
        List<Integer> numberingIds;
        List<NoteEntry> footnotes;
        double footnoteHeight;
        List<NoteEntry> endnotes;
        List<TextLine> drawables;
        List<FontEntry> drawings;
        Map<Integer, Map<Integer, Integer>> glyphWidths;
        int footnoteNumber;
        int endnoteNumber;

        private PageLayout() {
            sections = new ArrayList<SectionRef>();
            numberingIds = new ArrayList<Integer>();
            footnotes = new ArrayList<NoteEntry>();
            endnotes = new ArrayList<NoteEntry>();
            drawables = new ArrayList<TextLine>();
            drawings = new ArrayList<FontEntry>();
            glyphWidths = new HashMap<Integer, Map<Integer, Integer>>();
        }

        /**
         * Lowest y the cursor may reach on this page: contentHeight plus the space for notes. Once
         * any footnote is present, a gap of MIN_GAP_MERGED_CELL * 5 = 10 is added.
         */
        double getTotalHeight() {
            double footnoteInset = footnotes.size() > 0 ? MIN_GAP_MERGED_CELL * 5 : 0;
            return contentHeight + footnoteHeight + footnoteInset;
        }
    }

    static final class RowLayout {
        Row row;
        List<CellLayout> cells;
        double height;
        boolean isHeader;

        private RowLayout() {
            cells = new ArrayList<CellLayout>();
        }
    }

    static final class CellLayout {
        Cell cell;
        int columnIndex;
        int colSpan;
        int rowSpan;
        boolean isMerged;
        double width;

        /**
         * Cells span one column and one row unless set otherwise.
         */
        private CellLayout() {
            colSpan = 1;
            rowSpan = 1;
        }
    }

    static final class Annotation {
        double left;
        double bottom;
        double right;
        double bottom2;
        String color;

        private Annotation() {}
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

    static final class ParagraphFormat {
        HorizontalAlignmentType alignment;
        double spaceBefore;
        boolean spaceBeforeAuto;
        double spaceAfter;
        double indentLeft;
        double indentRight;
        boolean contextualSpacing;
        double firstLineIndent;
        double hangingIndent;
        double lineSpacing;
        double lineSpacingMultiple;
        double lineHeight;
        String styleName;
        boolean keepLines;
        boolean keepNext;
        Border topBorder;
        Border bottomBorder;
        Border leftBorder;
        Border rightBorder;
        List<TabStop> tabStops;
        /**
         * -1 marks a paragraph with no numbering id or level.
         */
        int numberingId = -1;
        int outlineLevel;
        int numberingLevel = -1;

        private ParagraphFormat() { alignment = HorizontalAlignmentType.NONE; }
    }

    static final class RunFormat {
        double fontSize = 11;
        boolean themeFont;
        int characterSpacing;
        String fontName;
        String fontFamily;
        boolean bold;
        boolean outline;
        boolean italic;
        String color;
        String backgroundColor;
        boolean underline;
        boolean doubleUnderline;
        String underlineColor;
        boolean strikethrough;
        boolean doubleStrike;
        boolean superscript;
        boolean subscript;
        boolean caps;
        boolean smallCaps;
        boolean hidden;

        private RunFormat() {}

        /**
         * Copies field by field, so any field added to RunFormat must be added here too, or copies
         * silently lose it.
         */
        RunFormat copy() {
            RunFormat rf = new RunFormat();
            rf.fontSize = fontSize;
            rf.themeFont = themeFont;
            rf.characterSpacing = characterSpacing;
            rf.fontName = fontName;
            rf.fontFamily = fontFamily;
            rf.bold = bold;
            rf.outline = outline;
            rf.italic = italic;
            rf.color = color;
            rf.backgroundColor = backgroundColor;
            rf.underline = underline;
            rf.doubleUnderline = doubleUnderline;
            rf.underlineColor = underlineColor;
            rf.strikethrough = strikethrough;
            rf.doubleStrike = doubleStrike;
            rf.superscript = superscript;
            rf.subscript = subscript;
            rf.caps = caps;
            rf.smallCaps = smallCaps;
            rf.hidden = hidden;
            return rf;
        }
    }

    static final class RunStack {
        List<TextBuffer> items;

        private RunStack() {
            items = new ArrayList<TextBuffer>();
        }

        /**
         * Returns null on an empty stack rather than throwing.
         */
        TextBuffer peek() {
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

        private TextBuffer() {}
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

    /**
     * Defaults are in points at 72 per inch: 612 by 792 is 8.5 by 11 inches, with 1-inch margins
     * and half-inch header and footer distances.
     */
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

    private void layoutLines(PageLayout ctx, List<List<TextSegment>> lines,
                              double left, double width, ParagraphFormat fmt,
                              double indentX, String bulletText, double bulletX, double bulletSize,
                              int bulletFontIdx) {
        boolean isBold = fmt.alignment == HorizontalAlignmentType.BOTH ||
                fmt.alignment == HorizontalAlignmentType.DISTRIBUTE;
        List<double[]> pageBounds = new ArrayList<double[]>();
        for (int i = 0; i < lines.size(); i++) {
            List<TextSegment> line = lines.get(i);
            // keepLines handling
            if (line.size() == 1 && line.get(0).keepLines) {
                newPage(ctx);
                continue;
            }
            // An empty line only moves the cursor down by its computed height.
            if (line.size() == 0) {
                ctx.cursorY -= computeLineHeight(line, fmt.lineSpacing, fmt.lineSpacingMultiple, fmt.lineHeight);
                continue;
            }
            double lineHeight = computeLineHeight(line, fmt.lineSpacing, fmt.lineSpacingMultiple, fmt.lineHeight);
            double notesHeight = 0;
            boolean hasNotes = false;
            for (TextSegment tm : line) {
                if (tm.segment != null) {
                    hasNotes = true;
                    notesHeight += measureFootnote(ctx, tm.segment);
                }
            }
            // The first note on a page also needs the 10-point gap that getTotalHeight adds once
            // footnotes is non-empty. Without it, the line could fit before the note and overflow
            // after it.
            if (hasNotes && ctx.footnotes.size() == 0) {
                notesHeight += MIN_GAP_MERGED_CELL * 5;
            }
            // the first line of a longer paragraph also needs room for the second one
            if (i == 0 && lines.size() > 1
                    && ctx.cursorY - lineHeight * MIN_LINE_COUNT - notesHeight < ctx.getTotalHeight()
                    && ctx.canvas.hasContent()) {
                newPage(ctx);
            } else if (ctx.cursorY - lineHeight - notesHeight < ctx.getTotalHeight() && ctx.canvas.hasContent()) {
                newPage(ctx);
            }
            // Notes are registered only after any page break, so they land on the page that holds
            // their reference line. Clearing segment keeps them from being added again if the line
            // is laid out a second time.
            for (TextSegment tm : line) {
                if (tm.segment != null) {
                    addFootnote(ctx, tm.segment);
                    tm.segment = null;
                }
            }
            ctx.cursorY -= lineHeight;
            // paragraph shading
            if (fmt.styleName != null && fmt.styleName.length() > 0) {
                ctx.canvas.fillRect(left, ctx.cursorY, width, lineHeight, fmt.styleName);
            }
            // Each pageBounds entry is {page index, top y, bottom y} for this paragraph's lines on
            // one page. A new entry starts whenever the page index changes, so borders can be
            // drawn per page.
            if (pageBounds.size() == 0 || (int) pageBounds.get(pageBounds.size() - 1)[0] != ctx.pageCount) {
                pageBounds.add(new double[]{ctx.pageCount, ctx.cursorY + lineHeight, ctx.cursorY});
            } else {
                pageBounds.get(pageBounds.size() - 1)[2] = ctx.cursorY;
            }
            LineMetrics metrics = measureLine(line);
            double lineWidth = metrics.width;
            int gapCount = metrics.lineCount;
            double xPos = left;
            if (i == 0) xPos += indentX;
            // Center and right alignment replace xPos entirely, so the first-line indent only
            // applies to the other alignments.
            if (fmt.alignment == HorizontalAlignmentType.CENTER) {
                xPos = left + (width - lineWidth) / 2.0;
            } else if (fmt.alignment == HorizontalAlignmentType.RIGHT) {
                xPos = left + width - lineWidth;
            }
            double gapExtra = 0;
            // Extra space is spread over the gaps only when isBold is set (BOTH or DISTRIBUTE),
            // never on the last line, and only if the line is shorter than the box. Example: width
            // 400, line 370, no indent, 6 gaps gives 5 per gap.
            if (isBold && i < lines.size() - 1 && gapCount > 0 && lineWidth > 0 && lineWidth < width) {
                // A line ending in a keepNext segment is left unstretched.
                boolean lastHasSpecial = line.get(line.size() - 1).keepNext;
                if (!lastHasSpecial) {
                    gapExtra = (width - lineWidth - (i == 0 ? indentX : 0)) / gapCount;
                }
                if (gapExtra < 0) gapExtra = 0;
            }
            double maxSize = maxFontSize(line);
            // cursorY is already the bottom of the line here. The baseline sits 0.21 of the
            // largest font size above it, for example 2.52 for 12 points.
            double textBaseline = ctx.cursorY + maxSize * 0.21;
            if (i == 0 && bulletText != null && bulletText.length() > 0) {
                String blFont = fontResourceName(bulletFontIdx, false, false);
                ctx.canvas.drawTextWithSpacing(escapePdfString(bulletText), blFont, bulletSize, bulletX, textBaseline, "0 0 0", 0);
            }
            drawRuns(ctx, ctx.pageCount, line, xPos, textBaseline, ctx.cursorY, gapExtra);
        }
        drawParagraphBorders(ctx, pageBounds, left, width, fmt);
    }

    private void drawParagraphBorders(PageLayout ctx, List<double[]> pageBounds,
                                       double left, double width, ParagraphFormat fmt) {
        if (pageBounds.size() == 0) return;
        boolean hasBorders = fmt.bottomBorder != null || fmt.rightBorder != null || fmt.topBorder != null || fmt.leftBorder != null;
        if (!hasBorders) return;
        // The box sits BORDER_OFFSET outside the text area on every side.
        double inset = BORDER_OFFSET;
        double boxLeft = left - inset;
        double boxRight = left + width + inset;
        for (int i = 0; i < pageBounds.size(); i++) {
            int pageIdx = (int) pageBounds.get(i)[0];
            double yTop = pageBounds.get(i)[1] + inset;
            double yBot = pageBounds.get(i)[2] - inset;
            // Entries whose page index is not a page of this section are skipped.
            if (pageIdx < 0 || pageIdx >= ctx.section.pages.size()) continue;
            PageContent canvas = ctx.section.pages.get(pageIdx);
            if (fmt.bottomBorder != null) {
                drawBorder(canvas, fmt.bottomBorder, boxLeft, yBot, boxLeft, yTop);
            }
            if (fmt.rightBorder != null) {
                drawBorder(canvas, fmt.rightBorder, boxRight, yBot, boxRight, yTop);
            }
            // Only the first page part of a paragraph gets the topBorder line. The yBot line for
            // leftBorder is drawn on the last page part only.
            if (i == 0 && fmt.topBorder != null) {
                drawBorder(canvas, fmt.topBorder, boxLeft, yTop, boxRight, yTop);
            }
            if (i == pageBounds.size() - 1 && fmt.leftBorder != null) {
                drawBorder(canvas, fmt.leftBorder, boxLeft, yBot, boxRight, yBot);
            }
        }
    }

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
        // Border widths are taken in eighths of a point, defaulting to 0.5 when not positive, then
        // clamped to the range 0.25 to 12. Example: 4 gives 0.5, 1 gives 0.25, and 200 gives 12.
        double lineWidth = border.getWidth() > 0 ? border.getWidth() / 8.0 : 0.5;
        if (lineWidth < 0.25) {
            lineWidth = 0.25;
        }
        if (lineWidth > MAX_WIDTH_TWIPS * 8) {
            lineWidth = MAX_WIDTH_TWIPS * 8;
        }
        StandardBorderStyle style = border.getStyle();
        // Dash arrays are on and off lengths in the page units, repeated along the line.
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
            // A double border becomes two strokes 1 unit to each side of the line. The 0.01
            // tolerance decides whether they are offset vertically or horizontally.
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

    private double drawRuns(PageLayout ctx, int pageIndex, List<TextSegment> line,
                             double startX, double yBaseline, double yTop, double extraSpaceWidth) {
        PageContent canvas = ctx.section.pages.get(pageIndex);
        double xPos = startX;
        for (TextSegment seg : line) {
            // spaceBefore and spaceAfter serve as the image width and height. The cursor still
            // advances by the width when addImage returns no id.
            if (seg.imageBytes != null) {
                int imageId = ctx.section.addImage(seg.imageBytes);
                if (imageId > 0) {
                    canvas.drawImage(imageId, xPos, yTop + 1, seg.spaceBefore, seg.spaceAfter);
                }
                xPos += seg.spaceBefore;
                continue;
            }
            // An emboss segment only advances the cursor by lineSpacing.
            if (seg.emboss) {
                xPos += seg.lineSpacing;
                continue;
            }
            if (seg.keepNext || seg.keepLines || seg.pageBreakBefore) continue;
            if (seg.hasBorder) {
                // the page total is not known yet, so it is drawn later
                double emSize = getRunWidth(seg);
                String pdfFont = seg.glyphMap != null ? seg.glyphMap.fontName : findFont(seg.alignment, seg.italic, seg.strikethrough);
                String color = (seg.color != null && seg.color.length() > 0) ? seg.color : "0 0 0";
                TextLine dl = new TextLine();
                dl.index = pageIndex;
                dl.x = xPos;
                dl.y = yBaseline;
                dl.text = pdfFont;
                dl.fontSize = emSize;
                dl.fontName = color;
                dl.encoding = seg.glyphMap;
                ctx.drawables.add(dl);
                xPos += measureTextWidth(Integer.toString(ctx.section.pages.size()), emSize, seg.alignment, seg.italic, seg.strikethrough, seg.glyphMap);
                continue;
            }
            // For a visible segment, the text is replaced by the 1-based page number.
            if (seg.visible) {
                seg.fontName = Integer.toString(pageIndex + 1);
            }
            if (seg.fontName == null || seg.fontName.length() == 0) continue;
            double emSize2 = getRunWidth(seg);
            double drawY = yBaseline;
            if (seg.outline) drawY = yBaseline + seg.fontSize * 0.33;
            else if (seg.shadow) drawY = yBaseline - seg.fontSize * 0.15;
            double textWidth = measureTextWidth(seg.fontName, emSize2, seg.alignment, seg.italic, seg.strikethrough, seg.glyphMap);
            int spaceCount = 0;
            // Justification widens each space, so the advance includes it. Example: 3 spaces at 5
            // extra adds 15.
            if (extraSpaceWidth > 0) {
                for (int ci = 0; ci < seg.fontName.length(); ci++) {
                    if (seg.fontName.charAt(ci) == ' ') spaceCount++;
                }
            }
            double advancedWidth = textWidth + spaceCount * extraSpaceWidth;
            if (seg.backgroundColor != null && seg.backgroundColor.length() > 0) {
                // The background runs from 0.25 em below the drawn baseline and is 1.3 em tall.
                canvas.fillRect(xPos, drawY - emSize2 * 0.25, advancedWidth, emSize2 * 1.3, seg.backgroundColor);
            }
            String fillColor = (seg.color != null && seg.color.length() > 0) ? seg.color : "0 0 0";
            if (seg.glyphMap != null) {
                String encoded = buildTextOperator(seg.glyphMap, seg.fontName, emSize2, extraSpaceWidth);
                canvas.drawColoredText(seg.glyphMap.fontName, emSize2, xPos, drawY, fillColor, encoded);
            } else {
                String fontResource = findFont(seg.alignment, seg.italic, seg.strikethrough);
                canvas.drawTextWithSpacing(escapePdfString(seg.fontName), fontResource, emSize2, xPos, drawY, fillColor, extraSpaceWidth);
            }
            if (seg.caps || seg.smallCaps) {
                String stripeColor = (seg.highlight != null && seg.highlight.length() > 0) ? seg.highlight : fillColor;
                double stripeY = drawY - emSize2 * 0.12;
                double stripeWidth = seg.smallCaps ? BORDER_THIN_WIDTH * 2.4 : BORDER_THIN_WIDTH * 2;
                canvas.drawLine(xPos, stripeY, xPos + advancedWidth, stripeY, stripeColor, stripeWidth);
                if (seg.smallCaps) {
                    canvas.drawLine(xPos, stripeY - 1.8, xPos + advancedWidth, stripeY - 1.8, stripeColor, stripeWidth);
                }
            }
            if (seg.hidden || seg.doubleStrike) {
                double alphaY = drawY + emSize2 * 0.28;
                double alphaWidth = seg.doubleStrike ? BORDER_THIN_WIDTH * 2.4 : BORDER_THIN_WIDTH * 2;
                canvas.drawLine(xPos, alphaY, xPos + advancedWidth, alphaY, fillColor, alphaWidth);
                if (seg.doubleStrike) {
                    canvas.drawLine(xPos, alphaY + 1.8, xPos + advancedWidth, alphaY + 1.8, fillColor, alphaWidth);
                }
            }
            if (seg.annotationColor != null && seg.annotationColor.length() > 0) {
                Annotation lh = new Annotation();
                lh.left = xPos;
                lh.bottom = drawY - emSize2 * 0.25;
                lh.right = xPos + advancedWidth;
                lh.bottom2 = drawY + emSize2;
                lh.color = seg.annotationColor;
                canvas.annotations.add(lh);
            }
            xPos += advancedWidth;
        }
        return xPos;
    }

    /**
     * A level override in the numbering instance wins over the abstract numbering's level. Only
     * the first instance with a matching id is examined, and null means no such level.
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
                        break;
                    }
                }
            }
            break;
        }
        return null;
    }

    /**
     * Keeps one counter map per numbering id inside glyphWidths, keyed level to last issued value.
     * The first call for a level returns defaultStart and later calls add 1. With a null ctx
     * nothing is tracked, so every call returns defaultStart.
     */
    private static int nextCounterValue(PageLayout ctx, int numId, int level, int defaultStart) {
        if (ctx == null) return defaultStart;
        Map<Integer, Integer> counters = ctx.glyphWidths.get(numId);
        if (counters == null) {
            counters = new HashMap<Integer, Integer>();
            ctx.glyphWidths.put(numId, counters);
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
        for (Integer k : counters.keySet()) {
            if (k > level) toRemove.add(k);
        }
        for (Integer k : toRemove) {
            counters.remove(k);
        }
        return val;
    }

    /**
     * Reads a counter without advancing it. With no tracked value, it falls back to the level's
     * start value, or 1.
     */
    private int getCounterValue(PageLayout ctx, int numId, int level) {
        if (ctx != null) {
            Map<Integer, Integer> counters = ctx.glyphWidths.get(numId);
            if (counters != null && counters.containsKey(level)) {
                return counters.get(level);
            }
        }
        NumberingLevel nl = findNumberingLevel(numId, level);
        if (nl != null && nl.getStart() > 0) return nl.getStart();
        return 1;
    }

    /**
     * Indentation is given in twentieths of a point: left 720 gives an indent of 36. A level
     * without a positive value uses 36 plus 18 per level.
     */
    private FontSpec buildListLabel(PageLayout ctx, int numId, int level) {
        FontSpec spec = new FontSpec();
        spec.indent = 0;
        spec.after = 0;
        NumberingLevel nl = findNumberingLevel(numId, level);
        // With no defined level, a decimal label such as "3." is produced with default indent and
        // hanging.
        if (nl == null) {
            int val = nextCounterValue(ctx, numId, level, 1);
            spec.indent = 36 + level * 18;
            spec.after = 18;
            spec.label = Integer.toString(val) + ".";
            return spec;
        }
        if (nl.getParagraphProperties() != null && nl.getParagraphProperties().getIndentation() != null) {
            Indentation ind = nl.getParagraphProperties().getIndentation();
            if (ind.getLeft() != Integer.MIN_VALUE && ind.getLeft() > 0) {
                spec.indent = ind.getLeft() / 20.0;
            }
            if (ind.getHanging() != Integer.MIN_VALUE && ind.getHanging() > 0) {
                spec.after = ind.getHanging() / 20.0;
            }
        }
        if (spec.indent <= 0) {
            spec.indent = 36 + level * 18;
        }
        // NONE still returns the indent but no label.
        if (nl.getFormat() == NumberingFormat.NONE) {
            spec.label = null;
            return spec;
        }
        // The level's own text replaces the default bullet when it has at least one character.
        // Only the first character is used.
        if (nl.getFormat() == NumberingFormat.BULLET) {
            String bullet = "\u00c2\u2022";
            if (nl.getText() != null && nl.getText().getText() != null && nl.getText().getText().length() > 0) {
                bullet = symbolToText(nl.getText().getText().charAt(0));
            }
            spec.label = bullet;
            return spec;
        }
        int counterVal = nextCounterValue(ctx, numId, level, nl.getStart() > 0 ? nl.getStart() : 1);
        String tmpl = nl.getText() != null ? nl.getText().getText() : null;
        if (tmpl == null || tmpl.length() == 0) {
            spec.label = formatNumber(counterVal, nl.getFormat()) + ".";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int ci = 0; ci < tmpl.length(); ci++) {
                char c = tmpl.charAt(ci);
                // %1 to %9 refer to levels 0 to 8. The current level uses the value just advanced.
                // Other levels are only read, which does not advance them. Example: "%1.%2." with
                // level 0 at 3 and level 1 at 2 gives "3.2.".
                if (c == '%' && ci + 1 < tmpl.length() && tmpl.charAt(ci + 1) >= '1' && tmpl.charAt(ci + 1) <= '9') {
                    int numRef = tmpl.charAt(ci + 1) - '1';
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
            case DECIMAL_ZERO:
                // Pads to two digits: 7 gives "07", and 12 stays "12".
                return val < 10 ? "0" + Integer.toString(val) : Integer.toString(val);
            default:
                return Integer.toString(val);
        }
    }

    /**
     * Values from 1 to 3999 only; anything else is returned as decimal. Example: 1994 gives
     * MCMXCIV.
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
     * Bijective base 26: 1 gives A, 26 gives Z, 27 gives AA, and 28 gives AB. Values of 0 or less
     * are returned as decimal.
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

}
