package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/** A document built in code, and the enum mapping the model is written with. */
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
        document.getBody().add(table);

        List<IBlockElement> blocks = WordDocument.expandBlocks(document.getBody().getContent());
        assertEquals(2, blocks.size());
        assertSame(paragraph, blocks.get(0));
        assertSame(table, blocks.get(1));
        assertEquals("<w:pPr><w:jc w:val=\"right\"/></w:pPr>", paragraph.toString());

        // A clone is deep: changing the copy leaves the original as it was.
        Table tableCopy = table.clone();
        ((Cell) ((Row) tableCopy.getContent().get(0)).getContent().get(0)).add(new Paragraph());
        assertEquals(1, cell.getContent().size());
        Run runCopy = (Run) paragraph.clone().getContent().get(0);
        assertNotSame(run, runCopy);
        assertEquals(ExtendedBoolean.TRUE, runCopy.getBold());
        assertEquals("Hello", ((Text) runCopy.getContent().get(0)).getValue());
    }

    @Test
    public void enumValuesSurviveWritingAndReadingBack() throws Exception {
        int pairs = 0;
        for (Method reader : WordEnumUtil.class.getMethods()) {
            if (!reader.getName().startsWith("parse") || reader.getParameterTypes()[0] != String.class) {
                continue;
            }
            Class<?> type = reader.getReturnType();
            Method writer = WordEnumUtil.class.getMethod(reader.getName(), type);
            for (Object constant : type.getEnumConstants()) {
                String token = (String) writer.invoke(null, constant);
                if (!token.equals("none")) {
                    assertSame(reader.getName() + " " + token, constant, reader.invoke(null, token));
                }
            }
            assertEquals("NONE", reader.invoke(null, "unknown").toString());
            pairs++;
        }
        assertEquals(33, pairs);
    }
}
