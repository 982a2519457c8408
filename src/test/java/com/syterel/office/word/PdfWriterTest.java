/*
 * Builds or imports Word documents, saves them with saveAsPdf into a byte array, and loads the
 * result with PDFBox to check page count, text order, images, fonts and positions. Documents come
 * from code, from .doc resources through DocImport, and from an RTF string through RtfImport. The
 * helpers make content (paragraphs, runs, a small PNG, hex text) and read the PDF back. text
 * extracts one page sorted by position, lines maps each line's first word to its first character,
 * images counts image XObjects on a page, and assertInOrder checks that fragments appear in
 * sequence.
 */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.drawing.Picture;
import com.syterel.office.word.doc.DocImport;
import com.syterel.office.word.drawing.DrawingObjectSize;
import com.syterel.office.word.drawing.Inline;
import com.syterel.office.word.fields.SimpleField;
import com.syterel.office.word.footnoteEndnote.Footnote;
import com.syterel.office.word.footnoteEndnote.FootnoteReference;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.numbering.AbstractNumbering;
import com.syterel.office.word.numbering.NumberingDefinitionInstance;
import com.syterel.office.word.numbering.NumberingLevel;
import com.syterel.office.word.numbering.NumberingLevelText;
import com.syterel.office.word.numbering.NumberingReference;
import com.syterel.office.word.rtf.RtfImport;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Word documents rendered to PDF, read back with a PDF reader. */
public class PdfWriterTest {

    @Test
    public void rendersADocumentBuiltInCode() throws Exception {
        WordDocument document = new WordDocument();
        Paragraph heading = paragraph("Quarterly Report");
        heading.setStyleName("Heading1");
        document.getBody().add(heading);
        Paragraph styled = paragraph("Plain start, ");
        // The run helper sets bold and italic explicitly, so this paragraph mixes plain, bold and
        // italic runs whose text must still read as one line.
        styled.add(run("bold words", ExtendedBoolean.TRUE, ExtendedBoolean.FALSE));
        styled.add(run(" and ", ExtendedBoolean.FALSE, ExtendedBoolean.FALSE));
        styled.add(run("italic words", ExtendedBoolean.FALSE, ExtendedBoolean.TRUE));
        Run noted = run(" noted", ExtendedBoolean.FALSE, ExtendedBoolean.FALSE);
        // Reference ID 1 matches Footnote(1) below; the expected text has the mark printed as "1"
        // right after "noted", and the note's text near the foot of page one.
        noted.add(new FootnoteReference(1));
        styled.add(noted);
        document.getBody().add(styled);
        Footnote footnote = new Footnote(1);
        footnote.add(paragraph("The footnote text"));
        document.getFootnotes().add(footnote);

        Table table = new Table();
        Row top = new Row();
        Cell merged = new Cell();
        merged.add(paragraph("Merged head"));
        // The first row's single cell spans both grid columns, over the two cells of the second
        // row.
        merged.setGridSpan(2);
        top.add(merged);
        table.add(top);
        Row bottom = new Row();
        for (String text : new String[] {"Left cell", "Right cell"}) {
            Cell cell = new Cell();
            cell.add(paragraph(text));
            bottom.add(cell);
        }
        table.add(bottom);
        document.getBody().add(table);

        Paragraph pictured = new Paragraph();
        Inline inline = new Inline(new Picture("dots.png", png()));
        // 914400 by 685800 EMUs is one inch by three quarters of an inch, at 914400 EMUs per inch.
        inline.setSize(new DrawingObjectSize(914400L, 685800L));
        Run pictureRun = new Run();
        pictureRun.add(new DrawingObject(inline));
        pictured.add(pictureRun);
        document.getBody().add(pictured);
        for (int i = 1; i <= 60; i++) {
            document.getBody().add(paragraph("Line " + i + " of the text that runs onto a second page."));
        }

        Header header = new Header();
        header.add(paragraph("Report header"));
        // The header and footer are set on the body's section, and the per-page checks expect both
        // on each page.
        document.getBody().getSection().setHeader(header);
        Footer footer = new Footer();
        Paragraph pageNumber = paragraph("Page ");
        // The PAGE and NUMPAGES fields are filled in per page, giving "Page 1 of 2" and then "Page
        // 2 of 2".
        pageNumber.add(new SimpleField("PAGE"));
        pageNumber.add(run(" of ", ExtendedBoolean.FALSE, ExtendedBoolean.FALSE));
        pageNumber.add(new SimpleField("NUMPAGES"));
        footer.add(pageNumber);
        document.getBody().getSection().setFooter(footer);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        document.saveAsPdf(stream);

        try (PDDocument pdf = Loader.loadPDF(stream.toByteArray())) {
            assertEquals(2, pdf.getNumberOfPages());
            assertInOrder(text(pdf, 1), "Report header", "Quarterly Report",
                    "Plain start, bold words and italic words noted1", "Merged head", "Left cell", "Right cell",
                    "Line 1 of", "Line 30 of", "The footnote text", "Page 1 of 2");
            assertInOrder(text(pdf, 2), "Report header", "Line 60 of", "Page 2 of 2");
            assertEquals(1, images(pdf.getPage(0)));
            assertEquals(0, images(pdf.getPage(1)));
            // The Heading1 paragraph becomes the first entry of the PDF outline.
            assertEquals("Quarterly Report", pdf.getDocumentCatalog().getDocumentOutline().getFirstChild().getTitle());
            assertEquals("Syterel Word .NET", pdf.getDocumentInformation().getProducer());
        }
    }

    @Test
    public void rendersAnImportedDoc() throws Exception {
        WordDocument document = new WordDocument();
        // sample.doc is the fixture DocImportTest reads. Here its header, text, table, numbered
        // list, picture, footnote and footer must appear in order on a single page.
        DocImport.load(resource("/word/sample.doc"), document);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        document.saveAsPdf(stream);

        try (PDDocument pdf = Loader.loadPDF(stream.toByteArray())) {
            assertEquals(1, pdf.getNumberOfPages());
            assertInOrder(text(pdf, 1), "Header text", "Plain bold italic big red end", "A1", "B1", "A2", "B2",
                    "1. First item", "2. Second item", "Picture", "Keep here new", "Footnote text", "Footer text");
            assertEquals(1, images(pdf.getPage(0)));
            // The list items stand on consecutive lines.
            Map<String, TextPosition> lines = lines(pdf);
            // lines keys each line by its first word, so "1." and "2." are the two list markers,
            // which must start less than 20 points apart.
            assertTrue(lines.get("2.").getY() - lines.get("1.").getY() < 20);
        }
    }

    /** Bullets print as U+2022: a level with no text, a listed symbol, and the .doc's unlisted U+F095. */
    @Test
    public void bulletsPrintAsOneBulletCharacter() throws Exception {
        WordDocument document = new WordDocument();
        // The imported document already holds bulleted points, and two more bullet paragraphs are
        // appended using a numbering defined here.
        DocImport.load(resource("/word/quarterly-report.doc"), document);
        AbstractNumbering bullets = new AbstractNumbering();
        for (String symbol : new String[] {null, "\u25cf"}) {
            NumberingLevel level = new NumberingLevel();
            // Each level's index is the list size before it is added, so the level with null text
            // is 0 and the U+25CF level is 1, and each paragraph refers to its own level.
            level.setLevel(bullets.getLevels().size());
            level.setFormat(NumberingFormat.BULLET);
            level.setText(symbol == null ? null : new NumberingLevelText(symbol));
            bullets.getLevels().add(level);
            Paragraph item = paragraph("Level " + level.getLevel());
            item.setNumberingReference(new NumberingReference(99, level.getLevel()));
            document.getBody().add(item);
        }
        // Abstract numbering 99 and instance 99 are both registered, with the instance pointing at
        // the abstract one by ID, so the references to 99 above can resolve.
        bullets.setID(99);
        document.getNumberingDefinitions().getAbstractNumberings().add(bullets);
        NumberingDefinitionInstance instance = new NumberingDefinitionInstance();
        instance.setID(99);
        instance.setAbstractNumberingID(99);
        document.getNumberingDefinitions().getNumberings().add(instance);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        document.saveAsPdf(stream);

        try (PDDocument pdf = Loader.loadPDF(stream.toByteArray())) {
            String text = text(pdf, 1);
            assertInOrder(text, "\u2022 First point", "\u2022 Second point", "Closing line.", "\u2022 Level 0",
                    "\u2022 Level 1");
            assertFalse(text, text.contains("\u00c2"));
        }
    }

    @Test
    public void rendersAnImportedRtf() throws Exception {
        // \intbl text ended by \cell and \row makes a one-row table, \pict\pngblip embeds the PNG
        // as hex digits, and \page breaks the last paragraph across two pages.
        String rtf = "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}\n"
                + "\\pard First paragraph with {\\b bold} and {\\i italic} text.\\par\n"
                + "\\pard\\intbl Cell one\\cell Cell two\\cell\\row\n"
                + "\\pard {\\pict\\pngblip\\picwgoal600\\pichgoal600 " + hex(png()) + "}\\par\n"
                + "\\pard Before the break.\\page After the break.\\par}";
        WordDocument document = new WordDocument();
        RtfImport.load(rtf.getBytes(StandardCharsets.US_ASCII), document);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        document.saveAsPdf(stream);

        try (PDDocument pdf = Loader.loadPDF(stream.toByteArray())) {
            assertEquals(2, pdf.getNumberOfPages());
            assertInOrder(text(pdf, 1), "First paragraph with bold and italic text.", "Cell one", "Cell two",
                    "Before the break.");
            assertInOrder(text(pdf, 2), "After the break.");
            assertEquals(1, images(pdf.getPage(0)));
        }
    }

    @Test
    public void boldItalicAndHeadingRunsTakeTheirFonts() throws Exception {
        WordDocument document = new WordDocument();
        Paragraph heading = new Paragraph();
        heading.setStyleName("Heading2");
        heading.add(run("Heading", ExtendedBoolean.FALSE, ExtendedBoolean.FALSE));
        // OFF here, not FALSE: the FALSE run of the heading still renders bold, as asserted below,
        // and only OFF turns the heading's bold off.
        heading.add(run(" light", ExtendedBoolean.OFF, ExtendedBoolean.FALSE));
        document.getBody().add(heading);
        Paragraph body = new Paragraph();
        body.add(run("plain ", ExtendedBoolean.FALSE, ExtendedBoolean.FALSE));
        body.add(run("strong ", ExtendedBoolean.TRUE, ExtendedBoolean.FALSE));
        body.add(run("slanted ", ExtendedBoolean.FALSE, ExtendedBoolean.TRUE));
        body.add(run("both", ExtendedBoolean.TRUE, ExtendedBoolean.TRUE));
        document.getBody().add(body);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        document.saveAsPdf(stream);

        StringBuilder text = new StringBuilder();
        List<String> fonts = new ArrayList<String>();
        try (PDDocument pdf = Loader.loadPDF(stream.toByteArray())) {
            // Appends one character and one font name per text position, so an index into text is
            // also an index into fonts; text.indexOf("strong") gives the position of its 's' and
            // thus that glyph's font.
            new PDFTextStripper() {
                @Override
                protected void writeString(String chunk, List<TextPosition> positions) {
                    for (TextPosition position : positions) {
                        text.append(position.getUnicode());
                        fonts.add(position.getFont().getName());
                    }
                }
            }.getText(pdf);
        }
        // A heading is bold unless its run says otherwise.
        assertEquals("Helvetica-Bold", fonts.get(text.indexOf("Heading")));
        assertEquals("Helvetica", fonts.get(text.indexOf("light")));
        assertEquals("Helvetica", fonts.get(text.indexOf("plain")));
        assertEquals("Helvetica-Bold", fonts.get(text.indexOf("strong")));
        assertEquals("Helvetica-Oblique", fonts.get(text.indexOf("slanted")));
        assertEquals("Helvetica-BoldOblique", fonts.get(text.indexOf("both")));
    }

    @Test
    public void paragraphSpacingAndIndentsMoveTheText() throws Exception {
        WordDocument document = new WordDocument();
        document.getBody().add(paragraph("First"));
        Paragraph spaced = paragraph("Second");
        Spacing spacing = new Spacing();
        // Spacing and indentation are in twentieths of a point: 480 / 20 gives the 24 points and
        // 1440 / 20 the 72 points checked below.
        spacing.setAfter(480);
        spaced.setSpacing(spacing);
        document.getBody().add(spaced);
        Paragraph indented = paragraph("Third");
        Indentation indentation = new Indentation();
        indentation.setLeft(1440);
        indented.setIndentation(indentation);
        document.getBody().add(indented);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        document.saveAsPdf(stream);

        try (PDDocument pdf = Loader.loadPDF(stream.toByteArray())) {
            Map<String, TextPosition> lines = lines(pdf);
            // The gap between two plain paragraphs is the normal line advance, which the next gap
            // must exceed by 24 points within half a point.
            float lineHeight = lines.get("Second").getY() - lines.get("First").getY();
            // 24 points after the second paragraph, one inch of indent before the third.
            assertEquals(lineHeight + 24, lines.get("Third").getY() - lines.get("Second").getY(), 0.5);
            // An unindented line starts 72 points from the page's left edge, so the indented one
            // starts at 144.
            assertEquals(72, lines.get("First").getX(), 0.5);
            assertEquals(72 + 72, lines.get("Third").getX(), 0.5);
        }
    }

    @Test
    public void dataThatIsNoImageLeavesThePictureOut() throws Exception {
        WordDocument document = new WordDocument();
        Paragraph paragraph = paragraph("Before");
        Run pictureRun = new Run();
        // Four bytes that form no image format.
        pictureRun.add(new DrawingObject(new Inline(new Picture("broken.png", new byte[] {1, 2, 3, 4}))));
        paragraph.add(pictureRun);
        paragraph.add(run(" after", ExtendedBoolean.FALSE, ExtendedBoolean.FALSE));
        document.getBody().add(paragraph);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        document.saveAsPdf(stream);

        try (PDDocument pdf = Loader.loadPDF(stream.toByteArray())) {
            // The text around the dropped picture joins as "Before after", and no image resource
            // is written.
            assertInOrder(text(pdf, 1), "Before after");
            assertEquals(0, images(pdf.getPage(0)));
        }
    }

    /**
     * One run with bold and italic both set to FALSE.
     */
    private static Paragraph paragraph(String text) {
        Paragraph paragraph = new Paragraph();
        paragraph.add(run(text, ExtendedBoolean.FALSE, ExtendedBoolean.FALSE));
        return paragraph;
    }

    private static Run run(String text, ExtendedBoolean bold, ExtendedBoolean italic) {
        Run run = new Run();
        run.addText(text);
        run.setBold(bold);
        run.setItalic(italic);
        return run;
    }

    /**
     * An 8 by 6 RGB gradient: x * 0x200000 steps the red byte by 0x20 and y * 0x2000 steps the
     * green byte by 0x20, so the largest value, at x=7, y=5, is 0xE0A000 and no channel spills
     * into another.
     */
    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 6; y++) {
                image.setRGB(x, y, x * 0x200000 + y * 0x2000);
            }
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ImageIO.write(image, "png", stream);
        return stream.toByteArray();
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Two lowercase hex digits per byte, taken from the unsigned value b & 0xFF; 0x89
            // gives "89". This is the form the RTF \pict data takes.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    private static byte[] resource(String name) throws IOException {
        // getResourceAsStream returns null for a missing resource, so a missing fixture ends in a
        // NullPointerException here.
        try (InputStream in = PdfWriterTest.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    private static String text(PDDocument pdf, int page) throws IOException {
        PDFTextStripper stripper = new PDFTextStripper();
        // Sorting by position orders text as printed, top to bottom, not in content-stream order;
        // start and end page are 1-based and equal, so exactly one page is returned.
        stripper.setSortByPosition(true);
        stripper.setStartPage(page);
        stripper.setEndPage(page);
        return stripper.getText(pdf);
    }

    /** The first character of each line, by the line's first word. */
    private static Map<String, TextPosition> lines(PDDocument pdf) throws IOException {
        Map<String, TextPosition> lines = new HashMap<String, TextPosition>();
        new PDFTextStripper() {
            // Set by the first chunk of a line and cleared at each line separator, so only a
            // line's first chunk is recorded.
            private boolean lineStarted;

            {
                setSortByPosition(true);
            }

            @Override
            protected void writeString(String text, List<TextPosition> positions) {
                if (!lineStarted) {
                    // putIfAbsent keeps the first line that starts with a given word; the key is
                    // the trimmed chunk, such as "First" or "2.", and the value is its first
                    // character's position.
                    lines.putIfAbsent(text.trim(), positions.get(0));
                    lineStarted = true;
                }
            }

            @Override
            protected void writeLineSeparator() {
                lineStarted = false;
            }
        }.getText(pdf);
        return lines;
    }

    /**
     * Counts image XObjects named directly in the page resources; images drawn inside form
     * XObjects are not counted.
     */
    private static int images(PDPage page) throws IOException {
        int count = 0;
        for (COSName name : page.getResources().getXObjectNames()) {
            if (page.getResources().getXObject(name) instanceof PDImageXObject) {
                count++;
            }
        }
        return count;
    }

    private static void assertInOrder(String text, String... parts) {
        // Whitespace runs collapse to one space, so line breaks from the stripper match the spaces
        // in the expected fragments.
        String flat = text.replaceAll("\\s+", " ");
        int from = 0;
        for (String part : parts) {
            int at = flat.indexOf(part, from);
            assertTrue("'" + part + "' after position " + from + " in: " + flat, at >= 0);
            from = at + part.length();
        }
    }
}
