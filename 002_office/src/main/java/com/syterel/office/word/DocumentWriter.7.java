package com.syterel.office.word;
import com.syterel.office.word.sections.Section;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/*
 * Lays out a Word document for PDF output: measures and wraps text into lines,
 * lays out table cells and holds the small state classes that the layout code works with.
 */
final class DocumentWriter
{
    private final WordDocument document;
    private LayoutContext context;

    // ---- Layout State ----

    static final class PageLayout
    {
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

        private PageLayout()
        {
        }

        final double getTotalHeight()
        {
            // Once a footnote exists, 10 units of gap are added between body and footnotes.
            return this.contentHeight + footnoteHeight + (footnotes.size() > 0 ? 10 : 0);
        }
    }

    static final class RowLayout
    {
        Row row;
        List<CellLayout> cells = new ArrayList<>();
        double height;
        boolean isHeader;

        private RowLayout()
        {
        }
    }

    // ---- Content Elements ----

    static final class TextLine
    {
        int index;
        double x;
        double y;
        String text;
        double fontSize;
        String fontName;
        GlyphMap encoding;

        private TextLine()
        {
        }
    }

    static final class ParagraphFormat
    {
        double spaceAfter;
        double leftIndent;
        boolean keepNext;
        double indentLeft;
        double lineSpacing;
        boolean keepLines;
        double firstLineIndent;
        double hangingIndent;
        double lineSpacing2;
        double lineSpacingMultiple;
        double lineHeight;
        HorizontalAlignmentType alignment = HorizontalAlignmentType.NONE;
        int numberingId = -1;
        int numberingLevel;
        int numberingLevel2 = -1;
        String styleName;
        boolean pageBreakBefore;
        boolean widowControl;
        List<TabStop> tabStops;
        Border topBorder;
        Border bottomBorder;
        Border leftBorder;
        Border rightBorder;

        private ParagraphFormat()
        {
        }
    }

    static final class RunFormat
    {
        boolean bold;
        boolean italic;
        boolean underline;
        double fontSize = 11.0;
        int color;
        boolean strike;
        String highlight;
        String fontName;
        boolean caps;
        boolean smallCaps;
        String color2;
        String backgroundColor;
        String underlineColor;
        boolean hidden;
        boolean doubleStrike;
        boolean outline;
        boolean emboss;
        boolean doubleStrike2;
        boolean imprint;
        boolean noProof;

        private RunFormat()
        {
        }

        final RunFormat copy()
        {
            RunFormat r;
            r = new RunFormat();
            r.bold = this.bold;
            r.italic = this.italic;
            r.underline = this.underline;
            r.fontSize = this.fontSize;
            r.color = this.color;
            r.strike = this.strike;
            // String fields are shared with the copy, and primitives are copied.
            r.highlight = this.highlight;
            r.fontName = this.fontName;
            r.caps = this.caps;
            r.smallCaps = this.smallCaps;
            r.color2 = this.color2;
            r.backgroundColor = this.backgroundColor;
            r.underlineColor = this.underlineColor;
            r.hidden = this.hidden;
            r.doubleStrike = this.doubleStrike;
            r.outline = this.outline;
            r.emboss = this.emboss;
            r.doubleStrike2 = this.doubleStrike2;
            r.imprint = this.imprint;
            r.noProof = this.noProof;
            return r;
        }
    }

    static final class FontSpec
    {
        String label;
        double indent;
        double after;

        private FontSpec()
        {
        }
    }

    static final class LineMetrics
    {
        double width;
        int lineCount;

        private LineMetrics()
        {
        }
    }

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
                segs = collectRuns(layout, p, rf);

                if (pf.numberingId >= 0)
                {
                    FontSpec fs;
                    fs = buildListLabel(layout, pf.numberingId, pf.numberingLevel);
                    bullet = fs.label;
                }

                indent = pf.leftIndent;
                double bulletW;
                bulletW = 0;

                if (bullet != null)
                {
                    // bulletW includes one trailing space and widens the indent of every line, so
                    // wrapped lines align under the first line's text.
                    bulletW = measureText(bullet + " ", Math.min(rf.fontSize, 11), rf.color, false, false);
                    indent += bulletW;
                }

                lineW = width - indent - pf.spaceAfter;

                // If the indents leave less than 15 units, the text uses the full cell width with
                // no indent.
                if (lineW < 15)
                {
                    lineW = width;
                    indent = 0;
                }

                List<List<TextSegment>> lines;

                lines = splitIntoLines(segs, lineW, 0, pf.tabStops, 36.0);

                // An empty paragraph still takes 0.6 of a line, so blank lines keep some vertical
                // space.
                if (lines.size() == 0)
                {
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
                    lh = computeLineHeight(l, pf.lineSpacing2, pf.lineSpacingMultiple, pf.lineHeight);

                    // Lines that would end more than 0.5 below minY are not drawn, and the rest of
                    // the paragraph is dropped.
                    if (y - lh < minY - 0.5) break;

                    y -= lh;

                    for (TextSegment seg : l)
                    {
                        TextSegment s;
                        s = seg;
                        // The footnote is registered the first time its line is drawn. Nulling it
                        // keeps a later pass from adding it twice.
                        if (s.segment != null)
                        {
                            addFootnote(layout, s.segment);
                            s.segment = null;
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

                    // A line wider than lineW would start left of the cell under centre or right
                    // alignment, so it is clamped to the cell's left edge.
                    if (lx < x) lx = x;

                    double baselineY;

                    // y is the lower edge of the line. The baseline sits 0.21 of the largest font
                    // size above it, for example 2.31 for 11pt.
                    baselineY = y + maxFontSize(l) * 0.21;

                    if (first && bullet != null)
                    {
                        // The bullet sits in the space reserved before the text, at a size capped
                        // at 11, using the paragraph's run font family.
                        layout.canvas.drawTextWithSpacing(escapePdfString(bullet), fontResourceName(rf.color, false, false), Math.min(rf.fontSize, 11), x + indent - bulletW, baselineY, "0 0 0", 0);
                    }

                    drawRuns(layout, layout.pageCount, l, lx, baselineY, y, 0);
                    first = false;
                }

                y -= 2;
            }
            else if (b instanceof Table && depth < 2)
            {
                Table t;
                TableLayout tl;

                t = (Table)b;
                tl = measureTable(layout, t, width, depth + 1);

                if (tl == null) continue;

                double tableY;
                tableY = y - 2;

                for (int tr = 0; tr < tl.rows.size(); tr++)
                {
                    double rh;

                    rh = tl.rows.get(tr).height;

                    // Rows that don't fit above minY end the table. Later rows are not drawn.
                    if (tableY - rh < minY - 0.5) break;

                    drawTableRow(layout, tl, tr, x, tableY);
                    tableY -= rh;
                }

                y = tableY - 2;
            }
        }
    }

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
                // A tab counts as four spaces. Content other than text and tabs adds nothing.
                sb.append("    ");
            }
        }

        return sb.toString();
    }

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

    private static double getRunWidth(TextSegment seg)
    {
        double w;
        w = seg.fontSize;

        // This returns a font size, not a width. Outline and shadow runs are measured at 60% of
        // their size.
        if (seg.outline || seg.shadow) w *= 0.6;

        return w;
    }

    private static double maxFontSize(List<TextSegment> segments)
    {
        double max;
        max = 0;

        for (TextSegment seg : segments)
        {
            TextSegment s;
            s = seg;
            // Images and tab segments don't raise the size. With no text the result is 11.
            if (s.imageBytes == null && !s.emboss && s.fontSize > max) max = s.fontSize;
        }

        if (max > 0) return max;
        return 11;
    }

    /**
     * An exact height (lineSpacing2 > 0) wins. Otherwise the tallest font is multiplied by
     * lineSpacing, or by 1.2 when that is not positive, so 11pt gives 13.2. Images need their
     * height plus 2, and lineHeight acts as a minimum.
     */
    private static double computeLineHeight(List<TextSegment> segments, double lineSpacing, double lineSpacing2, double lineHeight)
    {
        double maxFontSize;
        double maxImageHeight;
        maxFontSize = 0;
        maxImageHeight = 0;

        for (TextSegment seg : segments)
        {
            TextSegment s;
            s = seg;

            if (s.imageBytes != null)
            {
                if (s.spaceAfter > maxImageHeight) maxImageHeight = s.spaceAfter;
            }
            else if (!s.emboss)
            {
                if (s.fontSize > maxFontSize) maxFontSize = s.fontSize;
            }
        }

        double lh;

        // An exact height wins; otherwise the tallest font times the spacing factor
        if (lineSpacing2 > 0)
        {
            lh = lineSpacing2;
        }
        else
        {
            // A line with neither text nor images falls back to the height of an 11pt font.
            if (maxFontSize <= 0 && maxImageHeight <= 0) maxFontSize = 11;

            double spacing;
            spacing = lineSpacing > 0 ? lineSpacing : 1.2;
            lh = maxFontSize * spacing;
        }

        if (maxImageHeight > 0 && maxImageHeight + 2.0 > lh)
        {
            lh = maxImageHeight + 2.0;
        }

        if (lineHeight > lh) lh = lineHeight;

        return lh;
    }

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
                totalW += seg.spaceBefore;
            }
            else if (seg.emboss)
            {
                totalW += seg.lineSpacing;
            }
            else if (seg.fontName != null && seg.fontName.length() != 0 && !seg.pageBreakBefore)
            {
                String text;
                text = seg.fontName;

                // Trailing spaces of the last segment don't count toward width or the space count.
                if (si == segments.size() - 1) text = trimTrailingSpaces(text);
                if (text.length() == 0) continue;

                double measuredW;
                measuredW = measureTextWidth(text, getRunWidth(seg), seg.alignment, seg.italic, seg.strikethrough, seg.glyphMap);
                totalW += measuredW;

                for (int ci = 0; ci < text.length(); ci++)
                {
                    if (text.charAt(ci) == ' ') spaceCount++;
                }
            }
        }

        result.width = totalW;
        // lineCount holds the number of spaces in the line, not a count of lines.
        result.lineCount = spaceCount;
        return result;
    }

    private List<List<TextSegment>> splitIntoLines(List<TextSegment> segments, double lineWidth, double lineSpacing, List<TabStop> tabStops, double defaultTabStop)
    {
        List<List<TextSegment>> lines;
        List<TextSegment> line;
        double lineXPos;
        boolean avoidOrphan;
        avoidOrphan = true;

        lines = new ArrayList<List<TextSegment>>();
        line = new ArrayList<TextSegment>();
        lineXPos = 0;

        if (lineWidth < 10) lineWidth = 10;

        List<TextSegment> items;

        items = splitWords(segments);

        for (int si = 0; si < items.size(); si++)
        {
            double w;
            double available;
            TextSegment seg;

            seg = items.get(si);

            // Only the first emitted line is narrowed by lineSpacing. After any line is pushed,
            // avoidOrphan is false and the full width applies.
            available = lineWidth - (avoidOrphan ? lineSpacing : 0);
            if (available < 10) available = 10;

            if (seg.keepNext)
            {
                line.add(seg);
                lines.add(line);
                line = new ArrayList<TextSegment>();
                lineXPos = 0;
                avoidOrphan = false;
                continue;
            }

            if (seg.keepLines)
            {
                if (line.size() > 0) lines.add(line);
                List<TextSegment> solo;
                solo = new ArrayList<TextSegment>();
                solo.add(seg);
                lines.add(solo);
                line = new ArrayList<TextSegment>();
                lineXPos = 0;
                avoidOrphan = false;
                continue;
            }

            if (seg.emboss)
            {
                double trailW;
                double tabW;
                // The width of the run up to the next tab or forced break is needed, so that
                // right, decimal and center tabs can align that run against the stop.
                trailW = measureTrailingRun(items, si + 1);
                tabW = tabAdvance(lineXPos, trailW, tabStops, 36.0);

                // If the tab would overflow, the line wraps and the advance is recomputed from x =
                // 0 on the new line.
                if (lineXPos + tabW > available + 0.5 && line.size() > 0)
                {
                    lines.add(line);
                    line = new ArrayList<TextSegment>();
                    lineXPos = 0;
                    avoidOrphan = false;
                    tabW = tabAdvance(0, trailW, tabStops, 36.0);
                }

                // The tab width is stored in lineSpacing, and measureLine reads it back from there
                // for tab segments.
                seg.lineSpacing = tabW;
                line.add(seg);
                lineXPos += tabW;
                continue;
            }

            if (seg.imageBytes != null)
            {
                // Images are first scaled down to the line width, then to a height of at most 660,
                // keeping the aspect ratio. For example, 600x300 on a 400-wide line becomes
                // 400x200.
                if (seg.spaceBefore > lineWidth && seg.spaceBefore > 0)
                {
                    double scale;

                    scale = lineWidth / seg.spaceBefore;
                    seg.spaceBefore *= scale;
                    seg.spaceAfter *= scale;
                }

                if (seg.spaceAfter > 660 && seg.spaceAfter > 0)
                {
                    double scale;

                    scale = 660.0 / seg.spaceAfter;
                    seg.spaceBefore *= scale;
                    seg.spaceAfter *= scale;
                }

                w = seg.spaceBefore;
            }
            else if (seg.fontName == null || seg.fontName.length() == 0)
            {
                line.add(seg);
                continue;
            }
            else
            {
                w = measureTextWidth(seg.fontName, getRunWidth(seg), seg.alignment, seg.italic, seg.strikethrough, seg.glyphMap);
            }

            double trimmedW;

            trimmedW = w;

            if (seg.fontName != null && seg.fontName.length() > 0)
            {
                String trimmed;

                trimmed = trimTrailingSpaces(seg.fontName);

                if (trimmed.length() != seg.fontName.length())
                {
                    trimmedW = measureTextWidth(trimmed, getRunWidth(seg), seg.alignment, seg.italic, seg.strikethrough, seg.glyphMap);
                }
            }

            // Fit is tested without trailing spaces, so a word can end exactly at the margin.
            // lineXPos below still advances by the full width.
            if (lineXPos + trimmedW > available && line.size() > 0)
            {
                lines.add(line);
                line = new ArrayList<TextSegment>();
                lineXPos = 0;
                avoidOrphan = false;
                available = lineWidth;

                // A word moved to a new line loses its leading spaces. If nothing but spaces
                // remains, the segment is dropped.
                if (seg.fontName != null && seg.fontName.length() > 0 && seg.fontName.startsWith(" "))
                {
                    TextSegment adjusted;

                    adjusted = seg.copy();
                    adjusted.fontName = trimLeadingSpaces(seg.fontName);
                    if (adjusted.fontName.length() == 0) continue;
                    seg = adjusted;
                    w = measureTextWidth(seg.fontName, getRunWidth(seg), seg.alignment, seg.italic, seg.strikethrough, seg.glyphMap);
                }
            }

            // A word wider than an empty line is broken by characters
            while (w > available && line.size() == 0 && seg.fontName != null && seg.fontName.length() > 1)
            {
                double fs;
                double acc;
                int splitAt;
                fs = getRunWidth(seg);
                acc = 0;
                splitAt = 0;

                for (int ci = 0; ci < seg.fontName.length(); ci++)
                {
                    double cw;
                    cw = measureTextWidth(seg.fontName.substring(ci, ci + 1), fs, seg.alignment, seg.italic, seg.strikethrough, seg.glyphMap);

                    if (acc + cw > available && splitAt > 0) break;

                    acc += cw;
                    splitAt = ci + 1;
                }

                if (splitAt >= seg.fontName.length()) break;

                TextSegment part;

                part = seg.copy();
                part.fontName = seg.fontName.substring(0, splitAt);
                // Only the last piece keeps the footnote reference, so the footnote is added once,
                // for the line that ends the word.
                part.segment = null;
                List<TextSegment> partLine;
                partLine = new ArrayList<TextSegment>();
                partLine.add(part);
                lines.add(partLine);
                avoidOrphan = false;

                available = lineWidth;

                TextSegment rest;

                rest = seg.copy();
                rest.fontName = seg.fontName.substring(splitAt);
                seg = rest;
                // The remaining width is estimated by subtracting the per-character sum instead of
                // measuring the rest again.
                w -= acc;
            }

            line.add(seg);
            lineXPos += w;
        }

        if (line.size() > 0) lines.add(line);

        return lines;
    }

    private double measureTrailingRun(List<TextSegment> items, int startIndex)
    {
        double width;
        width = 0;

        for (int i = startIndex; i < items.size(); i++)
        {
            TextSegment seg;

            seg = items.get(i);

            if (seg.emboss || seg.keepNext || seg.keepLines) break;

            if (seg.imageBytes != null)
            {
                width += seg.spaceBefore;
            }
            else if (seg.fontName != null && seg.fontName.length() > 0)
            {
                width += measureTextWidth(seg.fontName, getRunWidth(seg), seg.alignment, seg.italic, seg.strikethrough, seg.glyphMap);
            }
        }

        return width;
    }

    private static double tabAdvance(double xPos, double runWidth, List<TabStop> tabStops, double defaultTabStop)
    {
        if (tabStops != null)
        {
            for (TabStop ts : tabStops)
            {
                TabStop t;
                t = ts;

                // The first stop past xPos + 0.5 is used. Right and decimal stops end the run at
                // the stop, center stops centre it, and the advance is never below 3.
                if (t.position > xPos + 0.5)
                {
                    double d;

                    if (t.type == TabType.RIGHT || t.type == TabType.DECIMAL)
                    {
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

        step = defaultTabStop > 1 ? defaultTabStop : 36.0;

        double next;

        // Without a stop past xPos, the advance goes to the next multiple of step. With step 36,
        // xPos 50 advances 22 to 72, and xPos 72 advances a full 36 to 108.
        next = (Math.floor(xPos / step) + 1) * step;
        return next - xPos;
    }

    private static List<TextSegment> splitWords(List<TextSegment> segments)
    {
        List<TextSegment> result;

        result = new ArrayList<TextSegment>();

        for (TextSegment seg : segments)
        {
            TextSegment s;
            s = seg;

            if (s.emboss || s.keepNext || s.keepLines || s.imageBytes != null || s.fontName == null || s.fontName.length() == 0)
            {
                result.add(s);
                continue;
            }

            String text;
            int wordStart;
            boolean hasWords;
            text = s.fontName;
            wordStart = 0;
            hasWords = false;

            for (int i = 0; i < text.length(); i++)
            {
                // Each word keeps its trailing space, and leading spaces stay with the following
                // word. For example, " a b" yields " a " and "b".
                if (text.charAt(i) == ' ' && i > wordStart)
                {
                    TextSegment part;

                    part = s.copy();
                    part.fontName = text.substring(wordStart, i + 1);

                    // Only the first piece keeps the footnote reference, so it is registered once
                    // per run.
                    if (hasWords) part.segment = null;

                    result.add(part);
                    wordStart = i + 1;
                    hasWords = true;
                }
            }

            if (wordStart < text.length())
            {
                // Text with no inner break is passed on as the original segment, not as a copy.
                if (wordStart == 0)
                {
                    result.add(s);
                }
                else
                {
                    TextSegment rest;

                    rest = s.copy();
                    rest.fontName = text.substring(wordStart);
                    rest.segment = null;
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

    private static List<String> wrapText(String text, double fontSize, int color, boolean bold, boolean italic, double maxWidth)
    {
        List<String> result;

        result = new ArrayList<String>();

        if (text == null || text.length() == 0) return result;

        if (maxWidth < 20) maxWidth = 20;

        String[] words;

        // The limit of -1 keeps empty strings from repeated or trailing spaces, so spacing adds to
        // the line width.
        words = text.split(" ", -1);
        StringBuilder currentLine;
        currentLine = new StringBuilder();

        double lineW;
        lineW = 0;

        double spaceW;
        // Measurement always uses 9pt with family 0, not bold or italic, whatever the arguments
        // are. A word wider than maxWidth is put on its own line unbroken.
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

    private static String fontResourceName(int color, boolean bold, boolean italic)
    {
        int family;
        int style;

        family = 0;
        if (color == 1) family = 4;
        else if (color == 2) family = 8;

        style = 0;
        if (bold && italic) style = 3;
        else if (bold) style = 1;
        else if (italic) style = 2;

        // The font resource is F1..F12: family offset 0, 4 or 8 plus style 0..3, plus 1. For
        // example, family 1 in bold italic is F8.
        return "F" + (family + style + 1);
    }

    private static double measureText(String text, double fontSize, int color, boolean bold, boolean italic)
    {
        return measureTextWidth(text, fontSize, color, bold, italic, null);
    }

    private static double measureTextWidth(String text, double fontSize, int color, boolean bold, boolean italic, GlyphMap glyphMap)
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

            // Glyph advances are in units of 1/1000 em. For example, 500 units at 12pt is 6.
            return tw / 1000.0 * fontSize;
        }

        // Monospaced family: every character is 0.6 em wide
        if (color == 2)
        {
            return text.length() * 0.6 * fontSize;
        }

        int[] widths;

        if (color == 1)
        {
            if (bold && italic) widths = timesBoldItalicWidths;
            else if (bold) widths = timesBoldWidths;
            else if (italic) widths = timesItalicWidths;
            else widths = timesRomanWidths;
        }
        else if (bold)
        {
            widths = helveticaBoldWidths;
        }
        else
        {
            widths = helveticaWidths;
        }

        double total;
        total = 0;

        for (int i = 0; i < text.length(); i++)
        {
            char ch;
            char mapped;
            int idx;

            ch = text.charAt(i);
            // Characters above '~' are mapped to an ASCII fallback. Index 0..94 covers codes
            // 32..126.
            mapped = ch <= '~' ? ch : toAsciiFallback(ch);
            idx = mapped - 32;

            // Width tables cover the printable ASCII range; anything else counts as half an em
            if (idx >= 0 && idx < 95) total += widths[idx];
            else total += 500;
        }

        // Table widths are scaled up by 2%. For example, an entry of 500 at 10pt gives 5.1.
        return total / 1000.0 * fontSize * 1.02;
    }

    static final class SectionRef
    {
        Section section;

        private SectionRef()
        {
        }
    }

    static final class CellLayout
    {
        Cell cell;
        int columnIndex;
        int colSpan = 1;
        int rowSpan = 1;
        boolean isMerged;
        double width;

        private CellLayout()
        {
        }
    }

    static final class TableLayout
    {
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

        private TableLayout()
        {
        }
    }

    static final class TextBlock
    {
        List<String> lines;
        boolean bold;
        boolean hasSpacing;

        private TextBlock()
        {
        }
    }

    static final class Bookmark
    {
        String name;
        int index;
        boolean bold;
        boolean italic;

        private Bookmark()
        {
        }
    }

    static final class ImageData
    {
        int width;
        int height;
        boolean hasAlpha;
        byte[] data;
        byte[] alphaPixels;
        int bitsPerComponent;
        int colorCount;
        String colorSpace = "DeviceRGB";

        private ImageData()
        {
        }
    }

    static final class RunStack
    {
        List<TextBuffer> items = new ArrayList<TextBuffer>();

        private RunStack()
        {
        }

        final TextBuffer peek()
        {
            // Returns null when the stack is empty.
            if (items.size() > 0) return items.get(items.size() - 1);
            return null;
        }
    }

    static final class TextBuffer
    {
        StringBuilder text = new StringBuilder();
        boolean pendingSpace;
        boolean pendingBreak;

        private TextBuffer()
        {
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

        private GlyphMap()
        {
        }

        final int encode(char c)
        {
            char actual;

            // CR, LF and tab are encoded as a space glyph. charMap keeps the last character seen
            // for each glyph, in glyph order.
            actual = (c == '\r' || c == '\n' || c == '\t') ? ' ' : c;
            int glyph;
            glyph = font.glyphIndex(actual);
            charMap.put(glyph, (int)actual);
            return glyph;
        }

        final double charWidth(char c)
        {
            char actual;

            // This uses the same substitution as encode, so widths match the glyphs that are
            // drawn.
            actual = (c == '\r' || c == '\n' || c == '\t') ? ' ' : c;
            return font.advanceWidth(font.glyphIndex(actual));
        }
    }
}
