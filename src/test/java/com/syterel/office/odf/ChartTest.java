/*
 * Loads the chart embedded in a text document fixture and checks its SVG and HTML output. It also
 * checks saving as a standalone chart package and that percentage stacking keeps drawn shapes
 * inside the plot. The fixture is read into a FileTable at its root and the chart is addressed by
 * its folder name. A FileTable filled by hand under another folder is opened the same way.
 */
package com.syterel.office.odf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syterel.office.FileTable;
import com.syterel.office.odf.charts.Chart;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;

public class ChartTest {

    private static Chart open() throws Exception {
        // The empty folder puts the package entries at the table root, so the embedded chart sits
        // under ./Object 1.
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

        // getBytes yields a zip, and each entry is copied under folder c so the package can be
        // reopened as a Chart.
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
        // Reopened from its own saved bytes, the chart must draw the same SVG.
        assertEquals(chart.toSvg(300, 200), new Chart("c", files).toSvg(300, 200));
    }

    @Test
    public void percentageStacksStayInsideThePlot() throws Exception {
        // Adds chart:percentage to the fixture's chart content; each variant below then changes
        // one cell value.
        String content = new String(OdfPackages.read("/odf/sample.odt", "").get("Object 1/content.xml"), StandardCharsets.UTF_8)
                .replace("chart:treat-empty-cells=\"leave-gap\"", "chart:treat-empty-cells=\"leave-gap\" chart:percentage=\"true\"");
        // A negative value larger than the category's positive sum goes below -100 %.
        String bars = content.replace("office:value=\"4\"><text:p>4<", "office:value=\"-40\"><text:p>-40<");
        // Raw values that stack far above 100 are drawn as shares.
        String lines = content.replace("chart:class=\"chart:bar\"", "chart:class=\"chart:line\"")
                .replace("office:value=\"4\"><text:p>4<", "office:value=\"400\"><text:p>400<");

        for (String chartContent : new String[] { bars, lines }) {
            FileTable files = new FileTable();
            files.add("c/content.xml", chartContent.getBytes(StandardCharsets.UTF_8));
            String svg = new Chart("c", files).toSvg(400, 300);
            // For every rect, y plus height is its bottom edge and must not pass 300, the SVG
            // height.
            Matcher rect = Pattern.compile("<rect x=\"[^\"]*\" y=\"([-0-9.]+)\" width=\"[^\"]*\" height=\"([-0-9.]+)\"").matcher(svg);
            while (rect.find()) {
                assertTrue(Double.parseDouble(rect.group(1)) + Double.parseDouble(rect.group(2)) <= 300);
            }
            // Matches x,y coordinate pairs after a space or quote and requires every y to be
            // non-negative, so no point lies above the top edge.
            Matcher point = Pattern.compile("[ \"][-0-9.]+,([-0-9.]+)").matcher(svg);
            while (point.find()) {
                assertTrue(Double.parseDouble(point.group(1)) >= 0);
            }
        }
    }
}
