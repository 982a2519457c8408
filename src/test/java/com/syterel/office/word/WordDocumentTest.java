/*
 * Builds a document in code, a right-aligned bold paragraph followed by a one-cell table with a
 * title and centred alignment. It checks the block list and the XML that the paragraph and table
 * properties write.
 */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** A document built in code. */
public class WordDocumentTest {

    @Test
    public void buildsParagraphsRunsAndATable() {
        WordDocument document = new WordDocument();
        Paragraph paragraph = new Paragraph();
        Run run = new Run();
        run.addText("Hello");
        run.setBold(ExtendedBoolean.TRUE);
        paragraph.add(run);
        paragraph.setHorizontalTextAlignment(HorizontalAlignmentType.RIGHT);
        document.getBody().add(paragraph);

        Table table = new Table();
        Row row = new Row();
        Cell cell = new Cell();
        Paragraph inCell = new Paragraph();
        cell.add(inCell);
        row.add(cell);
        table.add(row);
        table.getProperties().setTitle("Sales");
        table.getProperties().setAlignment(HorizontalAlignmentType.CENTER);
        document.getBody().add(table);

        // The two top-level blocks come back in order as the very objects added; the paragraph
        // inside the cell is not listed.
        List<IBlockElement> blocks = WordDocument.expandBlocks(document.getBody().getContent());
        assertEquals(2, blocks.size());
        assertSame(paragraph, blocks.get(0));
        assertSame(table, blocks.get(1));
        // Paragraph.toString writes only its pPr element; the run's text and bold setting do not
        // appear.
        assertEquals("<w:pPr><w:jc w:val=\"right\"/></w:pPr>", paragraph.toString());
        // tblCaption comes after the other children, as the schema orders them.
        assertEquals("<w:tblPr><w:jc w:val=\"center\"/><w:tblCaption w:val=\"Sales\"/></w:tblPr>", table.getProperties().toString());
    }
}
