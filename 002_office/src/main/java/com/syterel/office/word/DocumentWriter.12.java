package com.syterel.office.word;
import com.syterel.office.word.sections.Section;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.Row;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

final class DocumentWriter {

    /**
     * Default run size in points, shared by TextSegment and RunFormat so a run with no explicit
     * size matches a segment with none.
     */
    private static final double FONT_SIZE_BODY = 11;

    // Page margins (points)
    private static final double DEFAULT_MARGIN_LEFT = 72.0;
    private static final double DEFAULT_MARGIN_RIGHT = 72.0;
    private static final double DEFAULT_MARGIN_TOP = 72.0;
    private static final double DEFAULT_MARGIN_BOTTOM = 72.0;

    private final WordDocument document;
    private PdfWriter context;

    private static final class PdfDocument {
        String title;
        String author;
        String subject;
        String creator;
        String producer;
        List<PageContent> pages = new ArrayList<>();
        List<FontEntry> fonts;
        private List<ImageData> images = new ArrayList<>();
        private Map<byte[], Integer> imageIds = new HashMap<>();
        /**
         * The twelve non-symbolic names from the PDF standard base fonts. A reader supplies these
         * itself, so no font file has to be embedded for them.
         */
        private static final String[] STANDARD_FONTS = {
            "Helvetica", "Helvetica-Bold", "Helvetica-Oblique", "Helvetica-BoldOblique",
            "Times-Roman", "Times-Bold", "Times-Italic", "Times-BoldItalic",
            "Courier", "Courier-Bold", "Courier-Oblique", "Courier-BoldOblique"
        };

        /**
         * Produces the ToUnicode CMap so text written with Identity-H glyph codes can still be
         * copied and searched as characters. An empty charMap yields a valid CMap with no bfchar
         * blocks.
         */
        private static String buildToUnicodeCMap(GlyphMap fe) {
            StringBuilder sb = new StringBuilder();
            sb.append("/CIDInit /ProcSet findresource begin\n12 dict begin\nbegincmap\n");
            sb.append("/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def\n");
            sb.append("/CMapName /Adobe-Identity-UCS def\n/CMapType 2 def\n");
            // Identity-H uses two-byte codes, so the code space covers every 16-bit value. The
            // masks below keep each code inside it.
            sb.append("1 begincodespacerange\n<0000> <FFFF>\nendcodespacerange\n");

            // List of glyph-to-char mappings
            List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(fe.charMap.entrySet());
            // A single beginbfchar block may hold at most 100 pairs. For example, 250 entries come
            // out as blocks of 100, 100 and 50.
            int batchSize = 100;
            for (int b = 0; b < entries.size(); b += batchSize) {
                int count = Math.min(batchSize, entries.size() - b);
                sb.append(count).append(" beginbfchar\n");
                for (int i = 0; i < count; i++) {
                    Map.Entry<Integer, Integer> e = entries.get(b + i);
                    // charMap is a TreeMap, so pairs come out in ascending glyph order. Each pair
                    // maps a glyph id (the code in the content stream) to its character, e.g.
                    // <0024> <0041>.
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
         * written. trailerSize is the file position at entry. Before each object is written, its
         * start offset is stored in fixups under its object number, for the cross-reference table.
         * The GlyphMap int fields are used here purely as those object numbers: ascent, descent,
         * capHeight, flags and weight name the Type0 font, CID font, descriptor, font file and
         * CMap objects.
         */
        private static long writeFont(OutputStream out, Charset ascii, long[] fixups, long trailerSize, GlyphMap fe) throws IOException {
            TrueTypeFont j = fe.font;
            long offset = trailerSize;
            String baseName = j.fontName;
            // Descriptor flag bits: 32 is nonsymbolic, 64 is italic and 1 is fixed pitch. For
            // example, an italic monospaced font gives 97.
            int flags = 32; // Nonsymbolic
            if (j.italicAngle != 0) flags |= 64;
            if (j.fixedPitch) flags |= 1;
            // There is no stem width to read from the font, so heavy weights (600 and up) get 120
            // and the rest get 80.
            int stemV = j.weight >= 600 ? 120 : 80;
            int bbLeft = j.toThousandths(j.xMin);
            int bbBottom = j.toThousandths(j.yMin);
            int bbRight = j.toThousandths(j.xMax);
            int bbTop = j.toThousandths(j.yMax);
            int ascent = j.toThousandths(j.typoAscender);
            int descent = j.toThousandths(j.typoDescender);
            int capHeight = j.toThousandths(j.capHeight);

            // Object 1: Type0 font
            fixups[fe.ascent] = offset;
            // The Type0 font points to its descendant through fe.descent and to its ToUnicode
            // stream through fe.weight. Those objects must carry exactly those numbers when they
            // are written below.
            offset += writeString(out, ascii, fe.ascent + " 0 obj\n"
                    + "<< /Type /Font /Subtype /Type0 /BaseFont /" + baseName
                    + " /Encoding /Identity-H /DescendantFonts [" + (fe.descent) + " 0 R]"
                    + " /ToUnicode " + (fe.weight) + " 0 R"
                    + " >>\nendobj\n");

            // Object 2: CIDFontType2 descendant font
            StringBuilder wArr = new StringBuilder();
            // Gives one width entry per glyph actually used, in the form gid[width], e.g.
            // 36[722]37[667]. The brackets delimit the tokens, so no spaces are needed. Glyphs
            // that are not listed fall back to /DW 1000.
            for (Map.Entry<Integer, Integer> e : fe.charMap.entrySet()) {
                wArr.append(e.getKey() + "[" + j.advanceWidth(e.getKey()) + "]");
            }
            fixups[fe.descent] = offset;
            // /CIDToGIDMap /Identity makes each two-byte code the glyph index itself. This is why
            // GlyphMap.encode hands back glyph ids rather than characters.
            offset += writeString(out, ascii, fe.descent + " 0 obj\n"
                    + "<< /Type /Font /Subtype /CIDFontType2 /BaseFont /" + baseName
                    + " /CIDSystemInfo << /Registry (Adobe) /Ordering (Identity) /Supplement 0 >>"
                    + " /FontDescriptor " + (fe.capHeight) + " 0 R"
                    + " /CIDToGIDMap /Identity"
                    + " /DW 1000"
                    + " /W [" + wArr + "]"
                    + " >>\nendobj\n");

            // Object 3: Font descriptor
            fixups[fe.capHeight] = offset;
            offset += writeString(out, ascii, fe.capHeight + " 0 obj\n"
                    + "<< /Type /FontDescriptor /FontName /" + baseName
                    + " /Flags " + flags
                    + " /FontBBox [" + bbLeft + " " + bbBottom + " " + bbRight + " " + bbTop + "]"
                    + " /ItalicAngle " + j.italicAngle
                    + " /Ascent " + ascent
                    + " /Descent " + descent
                    + " /CapHeight " + capHeight
                    + " /StemV " + stemV
                    + " /FontFile2 " + fe.flags + " 0 R"
                    + " >>\nendobj\n");

            // Object 4: Font file stream, compressed when that makes it smaller
            byte[] fontData = j.data;
            // The compressed form is used only if deflate produced something and it is strictly
            // shorter. Otherwise the raw bytes are stored with no /Filter.
            byte[] compressed = DocumentWriter.deflate(fontData);
            boolean useFilter = compressed != null && compressed.length < fontData.length;
            byte[] streamData = useFilter ? compressed : fontData;
            fixups[fe.flags] = offset;
            // /Length is the stored byte count, which may be compressed. /Length1 is always the
            // uncompressed font size.
            offset += writeString(out, ascii, fe.flags + " 0 obj\n"
                    + "<< /Length " + streamData.length
                    + " /Length1 " + fontData.length
                    + (useFilter ? " /Filter /FlateDecode" : "")
                    + " >>\nstream\n");
            out.write(streamData, 0, streamData.length);
            offset += streamData.length;
            // The offset also counts the raw stream bytes and the closing keywords, so the next
            // object's fixup lands on its first byte.
            offset += writeString(out, ascii, "\nendstream\nendobj\n");

            // Object 5: ToUnicode CMap stream (built from the glyph-to-char mapping)
            String cmapStr = buildToUnicodeCMap(fe);
            // The CMap text is plain ASCII, so its byte length matches what is written.
            byte[] cmapData = cmapStr.getBytes(ascii);
            byte[] cmapCompressed = DocumentWriter.deflate(cmapData);
            boolean cmapUseFilter = cmapCompressed != null && cmapCompressed.length < cmapData.length;
            byte[] cmapStream = cmapUseFilter ? cmapCompressed : cmapData;
            fixups[fe.weight] = offset;
            offset += writeString(out, ascii, fe.weight + " 0 obj\n"
                    + "<< /Length " + cmapStream.length
                    + (cmapUseFilter ? " /Filter /FlateDecode" : "")
                    + " >>\nstream\n");
            out.write(cmapStream, 0, cmapStream.length);
            offset += cmapStream.length;
            offset += writeString(out, ascii, "\nendstream\nendobj\n");

            // The result is only this font's bytes. The caller adds it to its own running offset.
            return offset - trailerSize;
        }

        /**
         * Returns the encoded byte count rather than s.length(), so offsets follow the bytes
         * actually written.
         */
        private static int writeString(OutputStream out, Charset ascii, String s) throws IOException {
            byte[] b = s.getBytes(ascii);
            out.write(b, 0, b.length);
            return b.length;
        }

        private static String formatNumber(double value) {
            // Locale.US forces a '.' decimal separator whatever the default locale is. Two
            // decimals are kept, e.g. 72 becomes "72.00".
            return String.format(Locale.US, "%.2f", value);
        }
    }

    // -----------------------------------------------------------------------
    // Image data model
    // -----------------------------------------------------------------------

    private static final class ImageData {
        int width;
        int height;
        byte[] data;
        byte[] alphaPixels;
        int bitsPerComponent;
        int colorCount;
        String colorSpace;		// PDF colour space name
        boolean hasAlpha;

        ImageData() {
            // When no colour space is set, the image defaults to three-component RGB.
            colorSpace = "DeviceRGB";
        }
    }

    private static final class DecodedImage {
        int width;
        int height;
        byte[] pixels;
        byte[] alphaPixels;
    }

    // -----------------------------------------------------------------------
    // Annotation
    // -----------------------------------------------------------------------

    private static final class Annotation {
        String url;
        double left;
        double bottom;
        double right;
        double bottom2;
    }

    // -----------------------------------------------------------------------
    // Page content accumulator
    // -----------------------------------------------------------------------

    private static final class PageContent {
        private StringBuilder content = new StringBuilder();
        double width;
        double height;
        List<Integer> imageIds = new ArrayList<>();
        List<Annotation> textRuns = new ArrayList<>();

        PageContent(double width, double height) {
            this.width = width;
            this.height = height;
        }

        boolean hasContent() { return content.length() > 0; }

        /**
         * Returns a snapshot of the content stream built so far. Later drawing calls do not change
         * a string already returned.
         */
        String getContent2() { return content.toString(); }

        void drawTextWithSpacing(String pdfName, String fontRef, double fontSize, double pdfX, double pdfY, String color, double letterSpacing) {
            content.append("BT\n");
            content.append("/" + fontRef + " " + formatNumber(fontSize) + " Tf\n");
            if (color != null && color.length() > 0) {
                content.append(color + " rg\n");
            }
            // Spacing of 0.01 or less writes no Tw operator at all.
            if (letterSpacing > 0.01) {
                content.append(formatNumber(letterSpacing) + " Tw\n");
            }
            content.append(formatNumber(pdfX) + " " + formatNumber(pdfY) + " Td\n");
            content.append("(" + pdfName + ") Tj\n");
            content.append("ET\n");
        }

        /**
         * pdfName is written verbatim, so the caller must supply both the string operand and its
         * show operator.
         */
        void drawColoredText(String fontRef, double fontSize, double pdfX, double pdfY, String color, String pdfName) {
            content.append("BT\n");
            content.append("/" + fontRef + " " + formatNumber(fontSize) + " Tf\n");
            if (color != null && color.length() > 0) {
                content.append(color + " rg\n");
            }
            content.append(formatNumber(pdfX) + " " + formatNumber(pdfY) + " Td\n");
            content.append(pdfName + "\n");
            content.append("ET\n");
        }

        /**
         * Stroke colour and width are set on every call, so each line is independent of earlier
         * strokes.
         */
        void drawLine(double x1, double pdfY, double x2, double pdfY2, String color, double lineWidth) {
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
            // Dash phase 0 starts the pattern at the line's first point.
            content.append("] 0 d\n");
            content.append(formatNumber(x1) + " " + formatNumber(pdfY) + " m\n");
            content.append(formatNumber(x2) + " " + formatNumber(pdfY2) + " l\n");
            content.append("S\n");
            // Restores a solid dash so later strokes are not dashed.
            content.append("[] 0 d\n");
        }

        void fillRect(double pdfX, double pdfY, double width, double height, String color) {
            // The rg fill colour stays in effect after this call for any later fill that sets
            // none.
            content.append(color + " rg\n");
            content.append(formatNumber(pdfX) + " " + formatNumber(pdfY) + " "
                    + formatNumber(width) + " " + formatNumber(height) + " re\n");
            content.append("f\n");
        }

        void drawImage(int imageId, double pdfX, double pdfY, double w, double h) {
            // Each image id is recorded only once per page, for that page's XObject resources. The
            // /Img name used below must match the name given there.
            if (!imageIds.contains(imageId)) {
                imageIds.add(imageId);
            }
            // The q/Q pair confines the cm matrix to this image. The matrix scales the unit square
            // to w by h at (pdfX, pdfY).
            content.append("q\n");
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
        String text;
        double fontSize = FONT_SIZE_BODY;
        boolean bold;
        boolean italic;
        boolean underline;
        boolean strikethrough;
        String color;
        String backgroundColor;
        int alignment;
        GlyphMap glyphMap;
        // Extended character formatting
        boolean caps;
        boolean smallCaps;
        String highlight;
        boolean hidden;
        boolean doubleStrike;
        boolean outline;
        boolean shadow;
        boolean emboss;
        double lineSpacing = 36.0;
        boolean keepNext;
        boolean keepLines;
        boolean pageBreakBefore;
        String styleName;
        byte[] imageBytes;
        String linkUrl;
        double spaceBefore;
        double spaceAfter;
        NoteEntry segment;
        boolean visible;
        boolean hasBorder;

        /**
         * The copy is shallow: imageBytes, glyphMap and the NoteEntry in segment are shared with
         * the original. Any new field must also be copied here, or copies silently fall back to
         * defaults.
         */
        TextSegment copy() {
            TextSegment c = new TextSegment();
            c.text = this.text;
            c.fontSize = this.fontSize;
            c.bold = this.bold;
            c.italic = this.italic;
            c.underline = this.underline;
            c.strikethrough = this.strikethrough;
            c.color = this.color;
            c.backgroundColor = this.backgroundColor;
            c.alignment = this.alignment;
            c.glyphMap = this.glyphMap;
            c.caps = this.caps;
            c.smallCaps = this.smallCaps;
            c.highlight = this.highlight;
            c.hidden = this.hidden;
            c.doubleStrike = this.doubleStrike;
            c.outline = this.outline;
            c.shadow = this.shadow;
            c.emboss = this.emboss;
            c.lineSpacing = this.lineSpacing;
            c.keepNext = this.keepNext;
            c.keepLines = this.keepLines;
            c.pageBreakBefore = this.pageBreakBefore;
            c.styleName = this.styleName;
            c.imageBytes = this.imageBytes;
            c.linkUrl = this.linkUrl;
            c.spaceBefore = this.spaceBefore;
            c.spaceAfter = this.spaceAfter;
            c.visible = this.visible;
            c.segment = this.segment;
            c.hasBorder = this.hasBorder;
            return c;
        }
    }

    private static final class TextLine {
        String text;
        String fontName;
        double fontSize;
        double x;
        double y;
        GlyphMap encoding;
        int index;
    }

    private static final class FontEntry {
        String anchor;
        double fontSize;
        int fontIndex;
        int level;

        FontEntry() {
        }
    }

    // -----------------------------------------------------------------------
    // Glyph map -- per-font char->gid mapping collected during rendering
    // -----------------------------------------------------------------------

    private static final class GlyphMap {
        TrueTypeFont font;
        String fontName;
        int ascent;
        int descent;
        int capHeight;
        int flags;
        int weight;
        SortedMap<Integer, Integer> charMap = new TreeMap<>();

        /**
         * CR, LF and tab are drawn as the space glyph. The glyph-to-char pair is recorded for the
         * ToUnicode CMap. When two characters map to one glyph, the later one overwrites the
         * earlier.
         */
        int encode(char ch) {
            if (ch == '\r' || ch == '\n' || ch == '\t') ch = ' ';
            int gid = font.glyphIndex(ch);
            charMap.put(gid, (int) ch);
            return gid;
        }

        /**
         * Applies the same control-character substitution as encode, so measured widths match what
         * is drawn. Nothing is recorded in charMap.
         */
        double charWidth(char ch) {
            if (ch == '\r' || ch == '\n' || ch == '\t') ch = ' ';
            return font.advanceWidth(font.glyphIndex(ch));
        }
    }

    // -----------------------------------------------------------------------
    // Table cell and layout model
    // -----------------------------------------------------------------------

    private static final class CellLayout {
        Cell cell;
        double width;
        int columnIndex;
        int colSpan = 1;
        int rowSpan = 1;
        boolean isMerged;
    }

    private static final class RowLayout {
        List<CellLayout> cells = new ArrayList<>();
        double height;
        boolean isHeader;
        Row row;
    }

    private static final class TableLayout {
        List<RowLayout> rows;
        double[] columnWidths;
        double tableWidth;
        int columnCount;
        Border topBorder, bottomBorder, leftBorder, rightBorder;
        Border insideHBorder, insideVBorder;
        double paddingTop, paddingBottom, paddingLeft, paddingRight;
    }

    // -----------------------------------------------------------------------
    // Page layout state
    // -----------------------------------------------------------------------

    private static final class PageLayout {
        PdfDocument pdf;
        WordDocument document;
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

        double getTotalHeight() {
            // A 10-point gap is reserved only when at least one footnote exists. For example, 600
            // + 40 + 10 gives 650.
            return contentHeight + footnoteHeight + (footnotes.size() > 0 ? 10 : 0);
        }

    }

    private static final class SectionRef {
        Section section;
    }

    private static final class PageSize2 {
        /**
         * US Letter at 72 points per inch is 612 by 792, i.e. 8.5 by 11 inches. The 72-point
         * margins are one inch.
         */
        double pageWidth = 612; // Letter width
        double height = 792; // Letter height
        double marginLeft = DEFAULT_MARGIN_LEFT;
        double marginBottom = DEFAULT_MARGIN_TOP;
        double marginLeft2 = DEFAULT_MARGIN_RIGHT;
        double marginBottom2 = DEFAULT_MARGIN_BOTTOM;
        double headerDistance = 36;
        double footerDistance = 36;
    }

    // -----------------------------------------------------------------------
    // Paragraph and run format state
    // -----------------------------------------------------------------------

    private static final class ParagraphFormat {
        HorizontalAlignmentType alignment;

        double spaceBefore;

        double spaceAfter;

        double leftIndent;

        double rightIndent;

        double firstLineIndent;

        double hangingIndent;

        double lineSpacing;

        double lineSpacingMultiple;

        double lineHeight;

        int numberingId;

        int numberingLevel;

        String styleName;

        boolean keepNext;

        boolean keepLines;

        boolean pageBreakBefore;

        Border topBorder;

        Border bottomBorder;

        Border leftBorder;

        Border rightBorder;

        int numberingLevel2;

        List<TabStop> tabStops;

        boolean widowControl;

        ParagraphFormat() {
            alignment = HorizontalAlignmentType.NONE;
            // -1 keeps "no numbering" distinct from id 0 and level 0.
            numberingId = -1;
            numberingLevel = -1;
        }
    }

    private static final class RunFormat {
        boolean bold;
        boolean italic;
        boolean underline;
        boolean strike;
        double fontSize = FONT_SIZE_BODY;
        int alignment;
        String fontName;
        String color;
        String backgroundColor;
        String highlight;
        boolean caps;
        boolean smallCaps;
        String underlineColor;
        boolean hidden;
        boolean doubleStrike;
        boolean outline;
        boolean emboss;
        boolean shadow;
        boolean imprint;
        boolean noProof;

        /**
         * New RunFormat fields must be added here as well, or copies lose them.
         */
        RunFormat copy() {
            RunFormat c = new RunFormat();
            c.bold = this.bold;
            c.italic = this.italic;
            c.underline = this.underline;
            c.strike = this.strike;
            c.fontSize = this.fontSize;
            c.alignment = this.alignment;
            c.fontName = this.fontName;
            c.color = this.color;
            c.backgroundColor = this.backgroundColor;
            c.highlight = this.highlight;
            c.caps = this.caps;
            c.smallCaps = this.smallCaps;
            c.underlineColor = this.underlineColor;
            c.hidden = this.hidden;
            c.doubleStrike = this.doubleStrike;
            c.outline = this.outline;
            c.emboss = this.emboss;
            c.shadow = this.shadow;
            c.imprint = this.imprint;
            c.noProof = this.noProof;
            return c;
        }
    }

    // -----------------------------------------------------------------------
    // Line measurement result
    // -----------------------------------------------------------------------

    private static final class LineMetrics {
        double width;
        int lineCount;
    }

    private static final class TabStop {
        double position;
        TabType type;
    }

    // Text buffer
    private static final class TextBuffer {
        StringBuilder text = new StringBuilder();
        boolean pendingSpace;
        boolean pendingBreak;
    }

    private static final class FontSpec {
        String label;
        double indent;
        double after;
    }

    private static final class RunStack {
        List<TextBuffer> items = new ArrayList<>();

        TextBuffer peek() {
            // Returns null on an empty stack instead of throwing.
            return items.size() > 0 ? items.get(items.size() - 1) : null;
        }
    }

    // -----------------------------------------------------------------------
    // Footnote / endnote entry
    // -----------------------------------------------------------------------

    private static final class NoteEntry {
        String name;
        String text;
        double height;

        NoteEntry(String name, String text) {
            this.name = name;
            this.text = text;
        }
    }

    // -----------------------------------------------------------------------
    // Bookmark
    // -----------------------------------------------------------------------

    private static final class Bookmark {
        String name;
        int index;
        boolean bold;
        boolean italic;
    }

    // -----------------------------------------------------------------------
    // Text block with metadata
    // -----------------------------------------------------------------------

    private static final class TextBlock {
        List<String> lines;
        boolean bold;
        boolean hasSpacing;
    }
}
