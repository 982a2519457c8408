/*
 * Feeds small hand-written RTF strings through RtfImport.load into a new WordDocument and checks
 * the resulting body. The tests check run formatting, character decoding, tables, nested tables
 * and pictures. The load, run and text helpers unwrap the body by casting, so each assertion
 * assumes a fixed shape of paragraphs, runs and Text items. A block of an unexpected type fails
 * with a ClassCastException rather than an assertion message.
 */
package com.syterel.office.word.rtf;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IPicture;
import com.syterel.office.word.DrawingObject;
import com.syterel.office.word.HorizontalAlignmentType;
import com.syterel.office.word.IBlockElement;
import com.syterel.office.word.IParagraphContent;
import com.syterel.office.word.IRunContent;
import com.syterel.office.word.Paragraph;
import com.syterel.office.word.Run;
import com.syterel.office.word.Text;
import com.syterel.office.word.UnderlinePattern;
import com.syterel.office.word.WordDocument;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** RTF import through RtfImport.load, from hand-written RTF. */
public class RtfImportTest {

    /**
     * A short byte array used as picture data; the first test hex-encodes it into a \pict group
     * and expects the same bytes back.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0, 'I', 'E', 'N', 'D'};

    /**
     * ISO_8859_1 maps each char of the test string to exactly one byte, so the RTF reaches the
     * importer byte for byte.
     */
    private static List<IBlockElement> load(String rtf) {
        WordDocument document = new WordDocument();
        RtfImport.load(rtf.getBytes(StandardCharsets.ISO_8859_1), document);
        return document.getBody().getContent();
    }

    /**
     * Assumes the block is a Paragraph and that the item at the given index is a Run.
     */
    private static Run run(IBlockElement block, int index) {
        return (Run) ((Paragraph) block).getContent().get(index);
    }

    /**
     * Joins every Text value in the run; any other run content would fail the cast.
     */
    private static String text(IParagraphContent run) {
        StringBuilder sb = new StringBuilder();
        for (IRunContent content : ((Run) run).getContent()) {
            sb.append(((Text) content).getValue());
        }
        return sb.toString();
    }

    @Test
    public void importsFormattingUnicodeTableAndPicture() {
        StringBuilder hex = new StringBuilder();
        for (byte b : PNG) {
            // Masking with 0xFF stops sign extension, so the byte 0x89 is written as "89" rather
            // than a negative value.
            hex.append(String.format("%02x", b & 0xFF));
        }
        List<IBlockElement> body = load("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}{\\f1 Arial;}}"
                + "{\\colortbl;\\red255\\green0\\blue0;}\n"
                + "\\pard\\qc{\\f1\\b Bold}{\\i  italic}{\\ul  under}{\\cf1\\fs28  red}\\par\n"
                + "\\pard Caf\\u233?s \\u8364? na\\'efve\\par\n"
                + "\\trowd\\cellx2000\\cellx4000\\pard\\intbl A1\\cell B1\\cell\\row\n"
                + "\\trowd\\cellx2000\\cellx4000\\pard\\intbl A2\\cell B2\\cell\\row\n"
                + "\\pard After\\par\n"
                + "{\\pict\\pngblip\\picwgoal300\\pichgoal150 " + hex + "}\\par}");

        Paragraph first = (Paragraph) body.get(0);
        assertEquals(HorizontalAlignmentType.CENTER, first.getHorizontalTextAlignment());
        assertEquals("Bold", text(run(first, 0)));
        assertEquals(ExtendedBoolean.TRUE, run(first, 0).getBold());
        assertEquals("Arial", run(first, 0).getAsciiFont());
        assertEquals(ExtendedBoolean.TRUE, run(first, 1).getItalic());
        // After the {\b ...} group closes, bold is expected as an explicit FALSE, not null.
        assertEquals(ExtendedBoolean.FALSE, run(first, 1).getBold());
        // With no \f in its group, the run falls back to \deff0, which is Times New Roman.
        assertEquals("Times New Roman", run(first, 1).getAsciiFont());
        assertEquals(UnderlinePattern.SINGLE, run(first, 2).getUnderline().getPattern());
        // \cf1 selects the second colortbl entry; the empty first entry before ";" takes index 0,
        // so red 255 becomes FF0000.
        assertEquals("FF0000", run(first, 3).getColor().getColor().getHexValue());
        // The raw \fs value 28 is expected unchanged.
        assertEquals(28, run(first, 3).getFontSize());
        assertNull(run(first, 2).getColor());

        assertEquals("Caf\u00e9s \u20ac na\u00efve", text(run(body.get(1), 0)));

        Table table = (Table) body.get(2);
        // Both \trowd...\row sequences land in one Table at body index 2, so consecutive rows
        // merge into one table.
        assertEquals(2, table.getContent().size());
        Cell b2 = (Cell) ((Row) table.getContent().get(1)).getContent().get(1);
        assertEquals("B2", text(run(b2.getContent().get(0), 0)));
        assertEquals("After", text(run(body.get(3), 0)));

        DrawingObject drawing = (DrawingObject) run(body.get(4), 0).getContent().get(0);
        assertArrayEquals(PNG, ((IPicture) drawing.getInline().getGraphicObject()).getBuffer());
        // \picwgoal is in twips, and one twip is 635 EMU, so 300 twips gives 190500 EMU.
        assertEquals(300 * 635L, drawing.getInline().getSize().getWidth().toEnglishMetricUnit());
        assertEquals(150 * 635L, drawing.getInline().getSize().getHeight().toEnglishMetricUnit());
    }

    @Test
    public void decodesBytesWithTheFontCharsetAndSkipsUnicodeFallbacks() {
        // fcharset 204 makes hex-escaped bytes Cyrillic (code page 1251); uc 2 skips two fallback
        // characters after each unicode escape, and the group end restores uc 1.
        List<IBlockElement> body = load("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0\\fcharset204 Arial;}}"
                + "\\'cf\\'f0\\'e8{\\uc2\\u1044?? x}\\u1044?y\\par}");

        assertEquals("\u041f\u0440\u0438\u0414 x\u0414y", text(run(body.get(0), 0)));
    }

    @Test
    public void ignoredGroupsAddNoParagraphsButEndNestedRows() {
        // The annotation body's \par makes no paragraph; \nestrow inside the ignored
        // nesttableprops group still ends the nested row before the outer one.
        List<IBlockElement> body = load("{\\rtf1\\ansi First\\par{\\*\\annotation Note\\par}Second\\par\n"
                + "\\trowd\\cellx4000\\cellx8000\\pard\\intbl\\itap2 N1\\nestcell N2\\nestcell"
                + "{\\*\\nesttableprops\\trowd\\cellx2000\\cellx4000\\nestrow}\\pard\\intbl A\\cell B\\cell\\row\n"
                + "\\pard After\\par}");

        assertEquals("First", text(run(body.get(0), 0)));
        assertEquals("Second", text(run(body.get(1), 0)));
        Table table = (Table) body.get(2);
        assertEquals(2, table.getContent().size());
        // Both rows hold two cells, so the \nestrow inside the ignored group still closed a row of
        // its own.
        assertEquals(2, ((Row) table.getContent().get(0)).getContent().size());
        assertEquals(2, ((Row) table.getContent().get(1)).getContent().size());
        // Four blocks: First, Second, the table and After; the annotation adds none.
        assertEquals(4, body.size());
    }
}
