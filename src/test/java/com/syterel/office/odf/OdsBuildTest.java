package com.syterel.office.odf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syterel.office.ValidationError;
import com.syterel.office.odf.charts.Chart;
import com.syterel.office.odf.drawing.Frame;
import com.syterel.office.odf.styles.CellStyle;
import com.syterel.office.odf.styles.FontWeight;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class OdsBuildTest {

    private static Spreadsheet build() throws Exception {
        Spreadsheet sheet = new Spreadsheet();
        Table table = sheet.getTables().get(0);
        CellStyle bold = new CellStyle("bold");

        bold.getTextProperties().setFontWeight(FontWeight.BOLD);
        sheet.getAutomaticStyles().getStyles().add(bold);

        Cell header = new Cell("Total, net");
        header.setStyle("bold");
        table.set(1, 1, header);
        table.set(2, 1, new Cell(42.5));
        table.set(2, 3, new Cell("last"));

        Frame frame = new Frame();
        com.syterel.office.odf.drawing.Object object = new com.syterel.office.odf.drawing.Object();
        object.setDocument(new Chart("./Object 1", OdfPackages.read("/odf/sample.odt", "")));
        frame.add(object);
        table.getShapes().add(frame);

        return sheet;
    }

    @Test
    public void exportsHtmlWithStylesAndChart() throws Exception {
        String html = build().getHtml();

        assertTrue(html.contains("font-weight: bold;"));
        assertTrue(html.contains(">Total, net</td>"));
        assertTrue(html.contains(">42.5</td>"));
        assertTrue(html.contains("<svg") && html.contains(">North</text>") && html.contains(">South</text>"));

        File file = File.createTempFile("sheet", ".html");
        try {
            try {
                build().saveAsHtml(file.getPath());
                fail("an existing file is kept");
            } catch (IOException expected) {
            }
            build().saveAsHtml(file.getPath(), true);
            assertEquals(html, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } finally {
            file.delete();
        }
    }

    @Test
    public void exportsCsv() throws Exception {
        assertEquals("Sheet1\r\n\"Total, net\",42.5\r\n\r\n,last\r\n", build().getCsv());
    }

    @Test
    public void validateReportsMissingAndRepeatedNames() throws Exception {
        Spreadsheet sheet = build();
        assertTrue(sheet.validate().isEmpty());

        sheet.getTables().add(new Table());
        sheet.getTables().add(new Table("Sheet1"));
        List<ValidationError> errors = sheet.validate();

        assertEquals(2, errors.size());
        assertTrue(errors.get(0).toString().contains("Tables[1].Name"));
        assertTrue(errors.get(1).toString().contains("'Sheet1' is used more than once"));
    }
}
