/*
 * Checks ODF styles: that data styles format spreadsheet cell values in the HTML output, and that
 * a styles part written by CommonStyles reads back to the same text. It also checks that length
 * and border strings parse and print, and that properties of several style families survive a
 * write after an edit. A last test checks that renaming a style held by a master page changes its
 * name. Documents are assembled from XML strings and either placed in a FileTable under a folder
 * or passed as bytes to CommonStyles with null as its second argument.
 */
package com.syterel.office.odf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syterel.office.FileTable;
import com.syterel.office.odf.styles.Border;
import com.syterel.office.odf.styles.BorderStyle;
import com.syterel.office.odf.styles.CommonStyles;
import com.syterel.office.odf.styles.NumberStyle;
import com.syterel.office.odf.styles.Style;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class OdfStylesTest {

    @Test
    public void dataStylesFormatCellValues() throws Exception {
        // Each cell names a cell style, which names a data style through style:data-style-name.
        // The values sit in office value attributes and the cells have no text:p content, so any
        // shown text comes from formatting.
        String content = "<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\" xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\""
                + " xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\" xmlns:number=\"urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0\">"
                + "<office:automatic-styles>"
                + "<number:time-style style:name=\"T\"><number:hours number:style=\"long\"/><number:text>h</number:text><number:minutes number:style=\"long\"/></number:time-style>"
                + "<number:boolean-style style:name=\"B\"><number:text>is </number:text><number:boolean/></number:boolean-style>"
                + "<number:currency-style style:name=\"C\"><number:currency-symbol>$</number:currency-symbol><number:number number:decimal-places=\"2\" number:grouping=\"true\"/></number:currency-style>"
                + "<style:style style:name=\"ct\" style:family=\"table-cell\" style:data-style-name=\"T\"/>"
                + "<style:style style:name=\"cb\" style:family=\"table-cell\" style:data-style-name=\"B\"/>"
                + "<style:style style:name=\"cc\" style:family=\"table-cell\" style:data-style-name=\"C\"/>"
                + "</office:automatic-styles><office:body><office:spreadsheet><table:table table:name=\"T\"><table:table-row>"
                + "<table:table-cell table:style-name=\"ct\" office:value-type=\"time\" office:time-value=\"PT07H05M00S\"/>"
                + "<table:table-cell table:style-name=\"cb\" office:value-type=\"boolean\" office:boolean-value=\"true\"/>"
                + "<table:table-cell table:style-name=\"cc\" office:value-type=\"currency\" office:value=\"1234.5\"/>"
                + "</table:table-row></table:table></office:spreadsheet></office:body></office:document-content>";
        // Only content.xml is given, and its automatic styles are enough to format the cells.
        FileTable files = new FileTable();
        files.add("s/content.xml", content.getBytes(StandardCharsets.UTF_8));
        Spreadsheet sheet = new Spreadsheet("s", files);

        String html = sheet.getHtml();
        // PT07H05M00S with long hours, the text h and long minutes gives 07h05. true with the
        // prefix text gives is TRUE. 1234.5 with two decimals and grouping after $ gives
        // $1,234.50.
        assertTrue(html.contains(">07h05</td>") && html.contains(">is TRUE</td>") && html.contains(">$1,234.50</td>"));
        // The styles are written back as they were read.
        String written = sheet.getAutomaticStyles().toString();
        assertTrue(written.contains("<number:time-style style:name=\"T\"><number:hours number:style=\"long\"/><number:text>h</number:text><number:minutes number:style=\"long\"/></number:time-style>"));
        assertTrue(written.contains("<number:currency-style style:name=\"C\"><number:currency-symbol>$</number:currency-symbol><number:number number:decimal-places=\"2\" number:grouping=\"true\"/></number:currency-style>"));
    }

    @Test
    public void stylesPartRoundTrips() throws Exception {
        // Reads styles.xml from the spreadsheet fixture, writes it, and parses that writing, so
        // the second pass must be stable.
        byte[] styles = OdfPackages.read("/odf/sample.ods", "").get("styles.xml");
        CommonStyles once = new CommonStyles(styles, null);
        CommonStyles twice = new CommonStyles(once.toString().getBytes(StandardCharsets.UTF_8), null);

        assertEquals(once.toString(), twice.toString());
        // The fixture's header min-height of 0.2953in must appear in the written header style.
        assertTrue(twice.toString().contains("<style:header-style><style:header-footer-properties fo:min-height=\"0.2953in\""));
        assertEquals("en", twice.getDefaultCellStyle().getTextProperties().getLanguage());
        assertTrue(twice.getMasterStyles().getMasterPages().size() > 0);
    }

    @Test
    public void lengthsAndBordersParse() {
        // Unit here is the odf package's own class, not com.syterel.office.Unit. Size splits 2.5cm
        // into the value 2.5 and CENTIMETER.
        Size size = new Size("2.5cm");
        assertEquals(2.5, size.getValue(), 0);
        assertEquals(Unit.CENTIMETER, size.getUnit());
        // A percentage keeps its text form.
        assertEquals("50%", new Size("50%").toString());

        // Width, style and colour are read in that order and written back in the same form.
        Border border = new Border("0.06pt solid #000000");
        assertEquals(Unit.POINT, border.getWidth().getUnit());
        assertEquals(BorderStyle.SOLID, border.getStyle());
        assertEquals("#000000", border.getColor());
        assertEquals("0.06pt solid #000000", border.toString());
        assertEquals(BorderStyle.NONE, new Border("none").getStyle());
    }

    @Test
    public void stylesWriteBackWhatTheyReadAndEditedTexts() throws Exception {
        // Holds one style each for the graphic, chart, table-column, table-row, table and
        // paragraph families, each with a property from its own properties element. It adds a
        // number style that wraps the number in $ and USD texts, and a master page with a hidden
        // header and footer.
        String styles = "<office:document-styles xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\" xmlns:fo=\"urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0\""
                + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" xmlns:number=\"urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0\""
                + " xmlns:draw=\"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0\"><office:styles>"
                + "<style:style style:name=\"g\" style:family=\"graphic\"><style:graphic-properties draw:corner-radius=\"0.2cm\"/></style:style>"
                + "<style:style style:name=\"ch\" style:family=\"chart\"><style:chart-properties text:line-break=\"true\"/></style:style>"
                + "<style:style style:name=\"c\" style:family=\"table-column\"><style:table-column-properties fo:break-before=\"page\" fo:break-after=\"column\"/></style:style>"
                + "<style:style style:name=\"r\" style:family=\"table-row\"><style:table-row-properties fo:break-before=\"page\" fo:break-after=\"column\"/></style:style>"
                + "<style:style style:name=\"t\" style:family=\"table\"><style:table-properties fo:break-before=\"page\" fo:break-after=\"column\"/></style:style>"
                + "<style:style style:name=\"p\" style:family=\"paragraph\"><style:text-properties style:font-pitch=\"fixed\"/></style:style>"
                + "<number:number-style style:name=\"N\"><number:text>$</number:text><number:number/><number:text> USD</number:text></number:number-style>"
                + "</office:styles><office:master-styles><style:master-page style:name=\"Standard\">"
                + "<style:header style:display=\"false\"><text:p>head</text:p></style:header><style:footer style:display=\"false\"><text:p>foot</text:p></style:footer>"
                + "</style:master-page></office:master-styles></office:document-styles>";
        CommonStyles parsed = new CommonStyles(styles.getBytes(StandardCharsets.UTF_8), null);
        // Only number styles get a new prefix, and setPrefixText replaces the leading $ text, as
        // the last check expects.
        for (Style style : parsed.getStyles()) {
            if (style instanceof NumberStyle) {
                ((NumberStyle) style).setPrefixText("EUR ");
            }
        }
        String written = parsed.toString();

        // The column, row and table styles carry the same break pair, so three copies must
        // survive.
        assertEquals(3, written.split("fo:break-before=\"page\" fo:break-after=\"column\"", -1).length - 1);
        assertTrue(written.contains("style:font-pitch=\"fixed\"") && written.contains("text:line-break=\"true\"") && written.contains("draw:corner-radius=\"0.2cm\""));
        // display false is kept on both header and footer.
        assertTrue(written.contains("<style:header style:display=\"false\">") && written.contains("<style:footer style:display=\"false\">"));
        assertTrue(written.contains("<number:text>EUR </number:text><number:number") && !written.contains(">$<"));
    }

    @Test
    public void renamingAStyleReachesTheMasterPageThatHoldsIt() throws Exception {
        // A master page holding a style element directly, which getBaseStyles exposes as its first
        // entry.
        String styles = "<office:document-styles xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\"><office:master-styles>"
                + "<style:master-page style:name=\"Standard\"><style:style style:name=\"g\" style:family=\"graphic\"/></style:master-page>"
                + "</office:master-styles></office:document-styles>";
        FileTable files = new FileTable();
        files.add("t/styles.xml", styles.getBytes(StandardCharsets.UTF_8));
        // TextDocument is opened from styles.xml alone, under folder t.
        TextDocument document = new TextDocument("t", files);
        Style style = document.getCommonStyles().getMasterStyles().getMasterPages().get(0).getBaseStyles().get(0);

        // The rename acts on the same Style object read from the master page, so its name reads
        // frame afterwards.
        document.renameStyle(style, "frame");
        assertEquals("frame", style.getName());
    }
}
