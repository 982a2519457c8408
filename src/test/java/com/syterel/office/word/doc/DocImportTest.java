/*
 * Loads .doc fixtures from the test resources with DocImport.load into a fresh WordDocument and
 * checks the imported model. Checked parts include body runs and their formatting, a table, list
 * numbering, a picture, header and footer, footnotes, a comment, a bookmark hyperlink and tracked
 * changes. The text and run helpers read plain text out of paragraphs and find runs by their text.
 * The last test feeds bytes that are no compound file, then a fixture copy patched to look
 * encrypted, and checks the exception each raises.
 */
package com.syterel.office.word.doc;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IPicture;
import com.syterel.office.word.DeletedRunContent;
import com.syterel.office.word.DrawingObject;
import com.syterel.office.word.Hyperlink;
import com.syterel.office.word.IBlockElement;
import com.syterel.office.word.IParagraphContent;
import com.syterel.office.word.IRunContent;
import com.syterel.office.word.InsertedRunContent;
import com.syterel.office.word.Paragraph;
import com.syterel.office.word.Run;
import com.syterel.office.word.RunTrackChange;
import com.syterel.office.word.Text;
import com.syterel.office.word.WordDocument;
import com.syterel.office.word.footnoteEndnote.FootnoteReference;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import org.junit.Test;

import java.io.InputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Import of a .doc file made by LibreOffice. */
public class DocImportTest {

    /**
     * sample.doc is the default fixture, used by the first and fourth tests and patched in the
     * last.
     */
    private static byte[] fixture() throws Exception {
        return fixture("/word/sample.doc");
    }

    private static byte[] fixture(String name) throws Exception {
        try (InputStream in = DocImportTest.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Concatenates the Text values of runs lying directly in the paragraph; hyperlinks, tracked
     * changes and run content other than Text, such as footnote references, add nothing.
     */
    static String text(Paragraph paragraph) {
        StringBuilder sb = new StringBuilder();
        for (IParagraphContent content : paragraph.getContent()) {
            if (content instanceof Run) {
                for (IRunContent rc : ((Run) content).getContent()) {
                    if (rc instanceof Text) {
                        sb.append(((Text) rc).getValue());
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Puts the change's first content item, cast to Run, into a new paragraph so the paragraph
     * helper can read it; any later items are ignored.
     */
    private static String text(RunTrackChange change) {
        Paragraph paragraph = new Paragraph();
        paragraph.add((Run) change.getContent().get(0));
        return text(paragraph);
    }

    /**
     * Returns the first run whose only content is one Text equal to value, so a run with extra
     * content such as a footnote reference never matches; failing that, the test fails with an
     * AssertionError naming the text.
     */
    static Run run(Paragraph paragraph, String value) {
        for (IParagraphContent content : paragraph.getContent()) {
            if (content instanceof Run && ((Run) content).getContent().size() == 1 && ((Run) content).getContent().get(0) instanceof Text
                    && value.equals(((Text) ((Run) content).getContent().get(0)).getValue())) {
                return (Run) content;
            }
        }
        throw new AssertionError("no run " + value);
    }

    @Test
    public void importsTextFormattingTableListPictureHeaderFooterAndFootnote() throws Exception {
        WordDocument document = new WordDocument();
        DocImport.load(fixture(), document);
        List<IBlockElement> body = document.getBody().getContent();

        Paragraph first = (Paragraph) body.get(0);
        assertEquals("Plain bold italic big red end", text(first));
        assertEquals(ExtendedBoolean.TRUE, run(first, "bold").getBold());
        assertEquals(ExtendedBoolean.FALSE, run(first, "Plain ").getBold());
        assertEquals(ExtendedBoolean.TRUE, run(first, "italic").getItalic());
        assertEquals(40, run(first, "big").getFontSize());
        assertEquals("FF0000", run(first, "red").getColor().getColor().getHexValue());
        // The paragraph ends with a run whose first content is the footnote reference.
        Run last = (Run) first.getContent().get(first.getContent().size() - 1);
        assertTrue(last.getContent().get(0) instanceof FootnoteReference);

        Table table = (Table) body.get(1);
        assertEquals(2, table.getContent().size());
        assertEquals(2, table.getGrid().getColumns().size());
        Cell b2 = (Cell) ((Row) table.getContent().get(1)).getContent().get(1);
        assertEquals("B2", text((Paragraph) b2.getContent().get(0)));

        // The numbered item is the third block, after the first paragraph and the table; the
        // picture paragraph is block 4.
        Paragraph item = (Paragraph) body.get(2);
        assertEquals("First item", text(item));
        assertNotNull(item.getNumberingReference());
        assertNotNull(document.getNumberingDefinitions());

        Paragraph picture = (Paragraph) body.get(4);
        Run pictureRun = (Run) picture.getContent().get(picture.getContent().size() - 1);
        DrawingObject drawing = (DrawingObject) pictureRun.getContent().get(0);
        // The picture is the inline graphic of the last run's drawing object, and its buffer must
        // start with the PNG signature's first two bytes.
        byte[] png = ((IPicture) drawing.getInline().getGraphicObject()).getBuffer();
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);

        assertEquals("Header text", text((Paragraph) document.getBody().getHeader().getContent().get(0)));
        assertEquals("Footer text", text((Paragraph) document.getBody().getFooter().getContent().get(0)));
        assertEquals(1, document.getFootnotes().size());
        assertEquals(1, document.getFootnotes().get(0).getID());
        assertEquals("Footnote text", text((Paragraph) document.getFootnotes().get(0).getContent().get(0)));
        assertEquals(11906, document.getBody().getSection().getPageSize().getWidth());
    }

    /** The footnote text table ends with the story's closing paragraph mark, which is no note. */
    @Test
    public void importsOneFootnoteForOneReference() throws Exception {
        WordDocument document = new WordDocument();
        DocImport.load(fixture("/word/quarterly-report.doc"), document);
        assertEquals(1, document.getFootnotes().size());
        assertEquals(1, document.getFootnotes().get(0).getID());
        assertEquals("Source: ledger.", text((Paragraph) document.getFootnotes().get(0).getContent().get(0)));
        Paragraph noted = (Paragraph) document.getBody().getContent().get(2);
        assertEquals("Second paragraph with a footnote here.", text(noted));
        // Gathers footnote reference IDs from every run, so a second reference to the note would
        // show as a second entry.
        List<Long> references = new ArrayList<Long>();
        for (IParagraphContent content : noted.getContent()) {
            for (IRunContent rc : ((Run) content).getContent()) {
                if (rc instanceof FootnoteReference) {
                    references.add(((FootnoteReference) rc).getID());
                }
            }
        }
        assertEquals(Arrays.asList(1L), references);
        assertEquals(0, document.getEndnotes().size());
    }

    /**
     * A HYPERLINK field with only \l "target" links inside the document. The comment text table,
     * like the footnote one, ends with the story's closing paragraph mark, which is no comment.
     */
    @Test
    public void importsBookmarkLinkAndOneCommentForOneReference() throws Exception {
        WordDocument document = new WordDocument();
        DocImport.load(fixture("/word/link-and-comment.doc"), document);
        // The link is the paragraph's second content item.
        Hyperlink link = (Hyperlink) ((Paragraph) document.getBody().getContent().get(0)).getContent().get(1);
        assertEquals("target", link.getAnchor());
        assertNull(link.getTarget());
        assertEquals(1, document.getComments().size());
        assertEquals("Check this.", text((Paragraph) document.getComments().get(0).getContent().get(0)));
    }

    @Test
    public void importsTrackedDeletionsAndInsertionsWithAuthorAndDate() throws Exception {
        WordDocument document = new WordDocument();
        DocImport.load(fixture(), document);
        // Block 5 has the deletion at content index 1 and the insertion at index 3.
        Paragraph paragraph = (Paragraph) document.getBody().getContent().get(5);

        DeletedRunContent deleted = (DeletedRunContent) paragraph.getContent().get(1);
        assertEquals("gone", text(deleted));
        assertEquals("Ann", deleted.getAuthor());
        assertEquals(Date.from(Instant.parse("2020-01-01T10:00:00Z")), deleted.getDate());

        InsertedRunContent inserted = (InsertedRunContent) paragraph.getContent().get(3);
        assertEquals("new", text(inserted));
        assertEquals("Bob", inserted.getAuthor());
        assertEquals(Date.from(Instant.parse("2020-01-02T10:00:00Z")), inserted.getDate());
        // The deletion and the insertion get distinct revision IDs.
        assertTrue(inserted.getID() != deleted.getID());
    }

    @Test
    public void rejectsNonWordAndEncryptedFiles() throws Exception {
        try {
            // Plain ASCII bytes fail the compound-file check and raise IllegalStateException with
            // this message prefix.
            DocImport.load("not a compound file".getBytes("US-ASCII"), new WordDocument());
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("Not a valid Word binary document"));
        }

        // Sets fEncrypted (bit 0x0100 of the FIB flags at offset 10) in the WordDocument stream,
        // which starts on a 512-byte sector with the signature 0xA5EC.
        byte[] data = fixture();
        // Sector 0 is the compound-file header, so the scan starts at 512 and tests each sector
        // start. i + 12 < length keeps byte i + 11 inside the array, and every sector that starts
        // with these two bytes is patched.
        for (int i = 512; i + 12 < data.length; i += 512) {
            // The values are little-endian: 0xA5EC is stored as EC A5. The flags word at offsets
            // 10 and 11 has its high byte at 11, so OR-ing 0x01 into that byte sets bit 0x0100.
            if (data[i] == (byte) 0xEC && data[i + 1] == (byte) 0xA5) {
                data[i + 11] |= 0x01;
            }
        }
        try {
            DocImport.load(data, new WordDocument());
            fail();
        } catch (UnsupportedOperationException e) {
            assertTrue(e.getMessage().contains("encrypted"));
        }
    }
}
