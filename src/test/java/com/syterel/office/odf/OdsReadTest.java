package com.syterel.office.odf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syterel.office.FileTable;
import com.syterel.office.odf.styles.CellStyle;
import com.syterel.office.odf.styles.FontWeight;
import com.syterel.office.odf.styles.Style;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class OdsReadTest {

    private static Spreadsheet open(String tableXml) throws Exception {
        String content = "<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\" xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\">"
                + "<office:body><office:spreadsheet>" + tableXml + "</office:spreadsheet></office:body></office:document-content>";
        FileTable files = new FileTable();
        files.add("s/content.xml", content.getBytes(StandardCharsets.UTF_8));
        return new Spreadsheet("s", files);
    }

    @Test
    public void readsTablesCellsStylesAndNames() throws Exception {
        Spreadsheet sheet = new Spreadsheet("pkg", OdfPackages.read("/odf/sample.ods", "pkg/"));
        Table table = sheet.getTables().get(0);

        assertEquals("Data", table.getName());
        assertEquals(CellValueType.FLOAT, table.get(2, 2).getType());
        assertEquals("1.5", table.get(2, 2).getValue());
        assertEquals(CellValueType.DATE, table.get(2, 3).getType());
        assertEquals(CellValueType.PERCENTAGE, table.get(2, 4).getType());
        assertEquals(CellValueType.CURRENCY, table.get(2, 5).getType());
        assertEquals("EUR", table.get(2, 5).getCurrency());
        assertEquals(2, table.get(1, 8).getSpannedColumnsCount());
        assertTrue(table.get(2, 8) instanceof CoveredCell);
        // Three repeated cells and ten repeated rows are expanded one by one.
        assertEquals(CellValueType.STRING, table.get(3, 9).getType());
        assertEquals(CellValueType.STRING, table.get(1, 20).getType());
        assertTrue(sheet.getCsv().contains("r,r,r\r\n" + "\r\n".repeat(10) + "end"));

        Style bold = null;
        for (Style style : sheet.getAutomaticStyles().getStyles()) {
            if (style.getName().equals(table.get(1, 1).getStyle())) {
                bold = style;
            }
        }
        assertEquals(FontWeight.BOLD, ((CellStyle) bold).getTextProperties().getFontWeight());
        assertEquals("Values", sheet.getNamedElements().get(0).getName());
        assertEquals("$Data.$B$2:.$B$5", ((NamedRange) sheet.getNamedElements().get(0)).getCellRangeAddress());
        assertTrue(sheet.getCsv().contains("currency,12.50 €"));
    }

    @Test
    public void longRepeatsStayWholeAndAreCountedThrough() throws Exception {
        Spreadsheet sheet = open("<table:table table:name=\"T\"><table:table-row table:number-rows-repeated=\"300\">"
                + "<table:table-cell table:number-columns-repeated=\"400\" office:value-type=\"string\" office:string-value=\"x\"/>"
                + "<table:table-cell office:value-type=\"string\" office:string-value=\"y\"/></table:table-row></table:table>");
        Table table = sheet.getTables().get(0);

        assertEquals(1, table.getRows().size());
        assertEquals(300, table.getRows().get(0).getNumberOfRepeatedRows());
        assertEquals("x", table.getRows().get(0).get(399).getValue());
        assertEquals("y", table.getRows().get(0).get(400).getValue());
        assertNull(table.getRows().get(0).get(401));
        assertTrue(table.toString().contains("table:number-rows-repeated=\"300\""));
    }

    @Test
    public void setCountsThroughLongRepeats() throws Exception {
        Row row = open("<table:table table:name=\"T\"><table:table-row>"
                + "<table:table-cell table:number-columns-repeated=\"400\" office:value-type=\"string\" office:string-value=\"x\"/>"
                + "<table:table-cell office:value-type=\"string\" office:string-value=\"y\"/></table:table-row></table:table>").getTables().get(0).getRows().get(0);

        row.set(2, new Cell("z"));
        row.set(403, new Cell("w"));

        assertEquals("x", row.get(1).getValue());
        assertEquals("z", row.get(2).getValue());
        assertEquals("x", row.get(399).getValue());
        assertEquals("y", row.get(400).getValue());
        assertEquals("w", row.get(403).getValue());
    }

    @Test
    public void mergedCellsKeepLaterCellsInTheirColumns() throws Exception {
        String html = open("<table:table table:name=\"T\"><table:table-column table:number-columns-repeated=\"2\"/>"
                + "<table:table-column table:visibility=\"collapse\"/><table:table-column/><table:table-row>"
                + "<table:table-cell table:number-columns-spanned=\"2\" office:value-type=\"string\" office:string-value=\"a\"/>"
                + "<table:covered-table-cell/><table:table-cell office:value-type=\"string\" office:string-value=\"b\"/>"
                + "</table:table-row></table:table>").getHtml();

        assertTrue(html.contains("<col style=\"width: 0;\">\r\n</colgroup>"));
        assertTrue(html.contains(".c0 { display: none; }") && html.contains("<td colspan=\"2\">a</td><td class=\"c0\">b</td></tr>"));
    }

    @Test
    public void replacedRowIsWritten() throws Exception {
        Table table = open("<table:table table:name=\"T\"><table:table-row><table:table-cell office:value-type=\"string\" office:string-value=\"old\"/>"
                + "</table:table-row></table:table>").getTables().get(0);
        Row row = new Row();
        row.set(0, new Cell("new"));

        table.getRows().set(0, row);

        assertTrue(table.toString().contains("new") && !table.toString().contains("old"));
    }

    @Test
    public void protectionIsReadFromTheSpreadsheetElement() throws Exception {
        String content = "<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\"><office:body>"
                + "<office:spreadsheet table:structure-protected=\"true\" table:protection-key=\"k\"><table:table table:name=\"T\"/>"
                + "</office:spreadsheet></office:body></office:document-content>";
        FileTable files = new FileTable();
        files.add("s/content.xml", content.getBytes(StandardCharsets.UTF_8));
        Spreadsheet sheet = new Spreadsheet("s", files);

        assertTrue(sheet.isProtected());
        assertEquals("k", sheet.getProtectionKey());
    }

    @Test
    public void durationWithDaysShowsAllItsHours() throws Exception {
        String html = open("<table:table table:name=\"T\"><table:table-row>"
                + "<table:table-cell office:value-type=\"time\" office:time-value=\"P1DT12H30M00S\"/></table:table-row></table:table>").getHtml();

        assertTrue(html.contains(">36:30:00</td>"));
    }
}
