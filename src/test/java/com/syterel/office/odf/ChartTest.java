package com.syterel.office.odf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syterel.office.FileTable;
import com.syterel.office.odf.charts.Chart;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;

public class ChartTest {

    private static Chart open() throws Exception {
        return new Chart("./Object 1", OdfPackages.read("/odf/sample.odt", ""));
    }

    @Test
    public void rendersBarChartWithTwoSeriesAsSvgAndHtml() throws Exception {
        Chart chart = open();
        String svg = chart.toSvg(400, 300);

        assertTrue(svg.startsWith("<svg") && svg.contains("width=\"400\" height=\"300\""));
        assertTrue(svg.contains(">Sales</text>") && svg.contains(">North</text>") && svg.contains(">South</text>"));
        // Each series colour marks its legend key and its three bars.
        assertEquals(4, svg.split("fill=\"#004586\"", -1).length - 1);
        assertEquals(4, svg.split("fill=\"#ff420e\"", -1).length - 1);
        assertTrue(chart.getHtml().contains("<svg"));
    }

    @Test
    public void savesAsChartPackage() throws Exception {
        Chart chart = open();
        FileTable files = new FileTable();
        String mimeType = null;

        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(chart.getBytes()))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                byte[] bytes = zip.readAllBytes();
                files.add("c/" + entry.getName(), bytes);
                if (entry.getName().equals("mimetype")) {
                    mimeType = new String(bytes, "UTF-8");
                }
            }
        }

        assertEquals("application/vnd.oasis.opendocument.chart", mimeType);
        assertEquals(chart.toSvg(300, 200), new Chart("c", files).toSvg(300, 200));
    }
}
