/*
 * Builds DrawingML chart XML from string pieces, parses it into a ChartSpace, and checks both the
 * object model and its output. Most round-trip tests compare a written form with the result of
 * reading that written form again. The writer formats tags differently from the hand-built input,
 * since self-closing tags gain a space, so only the second pass must match exactly. Other tests
 * pass the model to ChartSvg.render and search the SVG text for exact coordinates, colours and
 * labels. The helper count tallies those occurrences.
 */
package com.syterel.office.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syterel.office.themes.Theme;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ChartSpaceTest {

    /**
     * Opening shared by every chart: namespace declarations, a deleted auto title, and a plot area
     * with an empty layout. The plot area is left open so each test can append chart groups and
     * axes and close it itself.
     */
    static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
            + "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\""
            + " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
            + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">"
            + "<c:lang val=\"en-US\"/><c:chart><c:autoTitleDeleted val=\"1\"/><c:plotArea><c:layout/>";

    /**
     * Follows the closed plot area with a bottom legend that does not overlay the plot,
     * plotVisOnly, gaps for blank cells, and the closing chart and chartSpace tags.
     */
    static final String TAIL = "<c:legend><c:legendPos val=\"b\"/><c:overlay val=\"0\"/></c:legend>"
            + "<c:plotVisOnly val=\"1\"/><c:dispBlanksAs val=\"gap\"/></c:chart></c:chartSpace>";

    /**
     * Builds one c:ser element whose idx and order both equal index. A null color leaves out spPr,
     * so the renderer chooses the fill itself. The category cache always names North and South
     * while both ptCount values follow the number of values, and every call here passes two
     * values.
     */
    static String series(int index, String name, String color, String values) {
        String[] v = values.split(",");
        String points = "";

        // Each value becomes one c:pt indexed by its position, so "10,20" gives idx 0 and 1. The
        // values are copied as text, and no number parsing happens here.
        for (int i = 0; i < v.length; i++) {
            points += "<c:pt idx=\"" + i + "\"><c:v>" + v[i] + "</c:v></c:pt>";
        }

        return "<c:ser><c:idx val=\"" + index + "\"/><c:order val=\"" + index + "\"/>"
                + "<c:tx><c:strRef><c:f>Sheet1!$B$1</c:f><c:strCache><c:ptCount val=\"1\"/><c:pt idx=\"0\"><c:v>" + name + "</c:v></c:pt></c:strCache></c:strRef></c:tx>"
                + (color == null ? "" : "<c:spPr><a:solidFill><a:srgbClr val=\"" + color + "\"/></a:solidFill></c:spPr>")
                + "<c:cat><c:strRef><c:f>Sheet1!$A$2:$A$3</c:f><c:strCache><c:ptCount val=\"" + v.length + "\"/>"
                + "<c:pt idx=\"0\"><c:v>North</c:v></c:pt><c:pt idx=\"1\"><c:v>South</c:v></c:pt></c:strCache></c:strRef></c:cat>"
                + "<c:val><c:numRef><c:f>Sheet1!$B$2:$B$3</c:f><c:numCache><c:formatCode>General</c:formatCode><c:ptCount val=\"" + v.length + "\"/>"
                + points + "</c:numCache></c:numRef></c:val></c:ser>";
    }

    /**
     * Clustered column chart with two series, a category axis with id 10 and a value axis with id
     * 20 that name each other through crossAx. Apples carries an explicit fill and Pears has none.
     */
    static final String BAR = HEAD + "<c:barChart><c:barDir val=\"col\"/><c:grouping val=\"clustered\"/><c:varyColors val=\"0\"/>"
            + series(0, "Apples", "C00000", "10,20") + series(1, "Pears", null, "15,5")
            + "<c:gapWidth val=\"219\"/><c:overlap val=\"-27\"/><c:axId val=\"10\"/><c:axId val=\"20\"/></c:barChart>"
            + "<c:catAx><c:axId val=\"10\"/><c:scaling><c:orientation val=\"minMax\"/></c:scaling><c:delete val=\"0\"/>"
            + "<c:axPos val=\"b\"/><c:majorTickMark val=\"none\"/><c:minorTickMark val=\"none\"/><c:tickLblPos val=\"nextTo\"/>"
            + "<c:crossAx val=\"20\"/><c:crosses val=\"autoZero\"/><c:auto val=\"1\"/><c:lblAlgn val=\"ctr\"/><c:lblOffset val=\"100\"/></c:catAx>"
            + "<c:valAx><c:axId val=\"20\"/><c:scaling><c:orientation val=\"minMax\"/></c:scaling><c:delete val=\"0\"/>"
            + "<c:axPos val=\"l\"/><c:majorGridlines/><c:numFmt formatCode=\"General\" sourceLinked=\"1\"/><c:majorTickMark val=\"none\"/>"
            + "<c:minorTickMark val=\"none\"/><c:tickLblPos val=\"nextTo\"/><c:crossAx val=\"10\"/><c:crosses val=\"autoZero\"/>"
            + "<c:crossBetween val=\"between\"/></c:valAx></c:plotArea>" + TAIL;

    /**
     * Pie chart with one two-point series and no axes; the pie tests expect one path per point.
     */
    static final String PIE = HEAD + "<c:pieChart><c:varyColors val=\"1\"/>" + series(0, "Share", null, "30,70")
            + "<c:firstSliceAng val=\"0\"/></c:pieChart></c:plotArea>" + TAIL;

    /**
     * Every test passes the UTF-8 bytes with null as the second constructor argument.
     */
    static ChartSpace read(String xml) throws Exception {
        return new ChartSpace(xml.getBytes(StandardCharsets.UTF_8), null);
    }

    @Test
    public void readsChartAndWritesItBack() throws Exception {
        ChartSpace chart = read(BAR);
        // The single barChart group yields one chart entry, and the catAx and valAx pair yields
        // two axes.
        assertEquals(1, chart.getPlotArea().getCharts().size());
        BarChart bar = (BarChart) chart.getPlotArea().getCharts().get(0);
        assertEquals(BarDirection.COLUMN, bar.getDirection());
        assertEquals(BarGrouping.CLUSTERED, bar.getGrouping());
        assertEquals(2, bar.getSeries().size());
        assertEquals(2, chart.getPlotArea().getAxes().size());
        assertEquals(LegendPosition.BOTTOM, chart.getLegend().getPosition());

        // The writer's spacing differs from BAR, as the contains checks with " />" show. The
        // output is therefore compared with a reparse of itself and with a clone, not with the
        // input.
        String written = chart.toString();
        ChartSpace again = read(written);
        assertEquals(written, again.toString());
        assertEquals(written, chart.clone().toString());
        assertTrue(written, written.contains("<c:barDir val=\"col\" />"));
        assertTrue(written, written.contains("<c:crossBetween val=\"between\" />"));
        assertTrue(written, written.contains("<c:v>Pears</c:v>"));
    }

    @Test
    public void rendersBarChartWithSeriesAndLegend() throws Exception {
        // No theme is given, so a series without a fill takes a built-in accent colour, as the
        // Pears check shows.
        String svg = ChartSvg.render(read(BAR), null, 400, 300);
        assertNotNull(svg);
        assertTrue(svg, svg.startsWith("<svg"));
        // Value 10 of 20 is half the plot height; the second series takes the second accent.
        assertTrue(svg, svg.contains("height=\"119.7\" fill=\"#C00000\"/>"));
        // Pears' first value 5 is half of Apples' 10, so its bar is 59.85 high.
        assertTrue(svg, svg.contains("height=\"59.85\" fill=\"#ED7D31\"/>"));
        assertTrue(svg, svg.contains(">Apples<") && svg.contains(">Pears<"));
        assertTrue(svg, svg.contains(">North<") && svg.contains(">South<"));
    }

    @Test
    public void rendersPieChartWithCategoryLegend() throws Exception {
        // Minimal theme that defines only accent1, so the slice fill 112233 checked below can only
        // come from this theme.
        String theme = "<a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"><a:themeElements>"
                + "<a:clrScheme name=\"t\"><a:accent1><a:srgbClr val=\"112233\"/></a:accent1></a:clrScheme></a:themeElements></a:theme>";
        String svg = ChartSvg.render(read(PIE), new Theme(theme.getBytes(StandardCharsets.UTF_8), null), 300, 300);
        assertNotNull(svg);
        // Values 30 and 70 give two slices, one path each.
        assertEquals(2, count(svg, "<path"));
        assertTrue(svg, svg.contains("fill=\"#112233\" stroke"));
        // With a pie, the legend shows the category names.
        assertTrue(svg, svg.contains(">North<") && svg.contains(">South<"));
    }

    @Test
    public void rendersTransformedSchemeColors() throws Exception {
        // Replaces Apples' fixed colour with accent2, darkened by lumMod and made partly
        // transparent by alpha.
        String xml = BAR.replace("<a:srgbClr val=\"C00000\"/>",
                "<a:schemeClr val=\"accent2\"><a:lumMod val=\"50000\"/><a:alpha val=\"40000\"/></a:schemeClr>");
        // alpha 40000 out of 100000 becomes the 0.4 opacity in the rgba fill.
        String svg = ChartSvg.render(read(xml), null, 400, 300);
        // accent2 falls back to #ED7D31; halving each channel gives 118, 62, 24.
        assertTrue(svg, svg.contains("fill=\"rgba(118, 62, 24, 0.4)\""));
    }

    @Test
    public void rendersStackedLinesAtTheirRunningTotals() throws Exception {
        // Turns BAR into a stacked line chart by swapping the group element, dropping barDir, gap
        // width and overlap, and adding markers.
        String line = BAR.replace("<c:barChart><c:barDir val=\"col\"/><c:grouping val=\"clustered\"/>", "<c:lineChart><c:grouping val=\"stacked\"/>")
                .replace("<c:gapWidth val=\"219\"/><c:overlap val=\"-27\"/>", "<c:marker val=\"1\"/>").replace("</c:barChart>", "</c:lineChart>");
        String svg = ChartSvg.render(read(line), null, 400, 300);
        // Pears (15, 5) stacks on Apples (10, 20), so its line and markers run along the total 25.
        assertTrue(svg, svg.contains("<path d=\"M 117.58 14.6 L 297.86 14.6\""));
        // Exactly two circles are centred on that y, one per category, because both running totals
        // (10+15 and 20+5) are equal.
        assertEquals(2, count(svg, "cy=\"14.6\""));
    }

    @Test
    public void absentAutoTitleDeletedAndPlotVisOnlyReadFalse() throws Exception {
        // Removing both elements checks their defaults when absent, not when set to 0.
        ChartSpace chart = read(BAR.replace("<c:autoTitleDeleted val=\"1\"/>", "").replace("<c:plotVisOnly val=\"1\"/>", ""));
        assertFalse(chart.isAutoTitleDeleted());
        assertFalse(chart.isPlotVisibleOnly());
        assertNotNull(ChartSvg.render(chart, null, 400, 300));
        // A ChartSpace built in code with only a plot area must also default both flags to false
        // and still render.
        ChartSpace built = new ChartSpace();
        built.setPlotArea(chart.getPlotArea());
        assertFalse(built.isAutoTitleDeleted() || built.isPlotVisibleOnly());
        assertNotNull(ChartSvg.render(built, null, 400, 300));
    }

    @Test
    public void rendersNothingWithoutDataOrSize() throws Exception {
        // A zero width yields null even for a chart that has data.
        assertNull(ChartSvg.render(read(BAR), null, 0, 300));
        // An empty ChartSpace holds no series to draw.
        assertNull(ChartSvg.render(new ChartSpace(), null, 400, 300));
        // A bar group with one axis id but no series and no axes also renders to null.
        String empty = HEAD + "<c:barChart><c:barDir val=\"col\"/><c:axId val=\"1\"/></c:barChart></c:plotArea>" + TAIL;
        assertNull(ChartSvg.render(read(empty), null, 400, 300));
    }

    @Test
    public void keepsSchemaValuesOnRoundTrip() throws Exception {
        // Mixes several chart groups that share axis ids with a 3D view and print settings. This
        // checks that less common elements and values survive reading and writing.
        String xml = HEAD.replace("<c:plotArea>", "<c:view3D><c:perspective val=\"150\"/></c:view3D><c:plotArea>")
                + "<c:areaChart><c:grouping val=\"standard\"/>"
                + series(0, "Apples", null, "10,20").replace("<c:cat>", "<c:trendline><c:trendlineType val=\"linear\"/><c:intercept val=\"-5\"/></c:trendline><c:cat>")
                + "<c:axId val=\"3000000001\"/><c:axId val=\"3000000002\"/></c:areaChart>"
                + "<c:bubbleChart><c:ser><c:idx val=\"1\"/><c:order val=\"1\"/>"
                + "<c:errBars><c:errDir val=\"x\"/><c:errBarType val=\"both\"/><c:errValType val=\"fixedVal\"/><c:val val=\"1\"/></c:errBars>"
                + "<c:errBars><c:errDir val=\"y\"/><c:errBarType val=\"both\"/><c:errValType val=\"fixedVal\"/><c:val val=\"2\"/></c:errBars>"
                + "</c:ser><c:axId val=\"3000000001\"/><c:axId val=\"3000000002\"/></c:bubbleChart>"
                + "<c:surfaceChart><c:ser><c:idx val=\"2\"/><c:order val=\"2\"/></c:ser><c:bandFmts><c:bandFmt><c:idx val=\"0\"/></c:bandFmt></c:bandFmts>"
                + "<c:axId val=\"3000000001\"/><c:axId val=\"3000000002\"/></c:surfaceChart>"
                + "<c:surface3DChart><c:ser><c:idx val=\"3\"/><c:order val=\"3\"/></c:ser><c:bandFmts><c:bandFmt><c:idx val=\"0\"/></c:bandFmt></c:bandFmts>"
                + "<c:axId val=\"3000000001\"/><c:axId val=\"3000000002\"/><c:axId val=\"3000000003\"/></c:surface3DChart></c:plotArea>"
                + TAIL.replace("</c:chart>", "</c:chart><c:printSettings><c:headerFooter alignWithMargins=\"0\"/></c:printSettings>");
        String written = read(xml).toString();
        assertEquals(written, read(written).toString());
        // The ids exceed the largest Java int, 2147483647. The count of 9 is 2+2+2+3, from the
        // area, bubble, surface and surface3D groups.
        assertEquals(9, count(written, "<c:axId val=\"300000000"));
        assertTrue(written, written.contains("<c:perspective val=\"150\" />"));
        // A negative intercept must keep its sign.
        assertTrue(written, written.contains("<c:intercept val=\"-5\" />"));
        // Two errBars on one series are both kept, one per direction.
        assertTrue(written, written.contains("<c:errDir val=\"x\" />") && written.contains("<c:errDir val=\"y\" />"));
        // In surface groups the series are written before bandFmts, never after.
        assertTrue(written, written.contains("</c:ser><c:bandFmts>") && !written.contains("</c:bandFmts><c:ser>"));
        assertTrue(written, written.contains("alignWithMargins=\"0\""));
        // When headerFooter has no alignWithMargins, the writer must not add the value 0.
        String absent = read(BAR.replace("</c:chart>", "</c:chart><c:printSettings><c:headerFooter/></c:printSettings>")).toString();
        assertFalse(absent, absent.contains("alignWithMargins=\"0\""));
    }

    @Test
    public void keepsDoughnutSeriesAsPieSeries() throws Exception {
        // Doughnut group whose series carries an explosion. The series is held as a pie series, so
        // the explosion must be written back.
        String xml = HEAD + "<c:doughnutChart><c:varyColors val=\"1\"/>"
                + series(0, "Share", null, "30,70").replace("<c:cat>", "<c:explosion val=\"25\"/><c:cat>")
                + "<c:firstSliceAng val=\"0\"/><c:holeSize val=\"50\"/></c:doughnutChart></c:plotArea>" + TAIL;
        ChartSpace chart = read(xml);
        String written = chart.toString();
        assertTrue(written, written.contains("<c:explosion val=\"25\" />"));
        assertEquals(written, read(written).toString());
        // The doughnut draws two paths, one per point, like the pie.
        assertEquals(2, count(ChartSvg.render(chart, null, 300, 300), "<path"));
    }

    @Test
    public void writesChildrenInSchemaOrder() throws Exception {
        // Puts pivotFmts, a trendline label with layout and rich text, and up/down bars into one
        // line chart to check the order in which children are written.
        String xml = HEAD.replace("<c:plotArea>", "<c:pivotFmts><c:pivotFmt><c:idx val=\"0\"/>"
                + "<c:marker><c:symbol val=\"none\"/></c:marker><c:dLbl><c:idx val=\"0\"/><c:showVal val=\"1\"/></c:dLbl></c:pivotFmt></c:pivotFmts><c:plotArea>")
                + "<c:lineChart><c:grouping val=\"standard\"/>"
                + series(0, "Apples", null, "10,20").replace("<c:cat>", "<c:trendline><c:trendlineType val=\"linear\"/><c:trendlineLbl>"
                        + "<c:layout><c:manualLayout><c:x val=\"0.1\"/></c:manualLayout></c:layout><c:tx><c:rich><a:bodyPr/><a:p><a:r><a:t>Fit</a:t></a:r></a:p></c:rich></c:tx>"
                        + "</c:trendlineLbl></c:trendline><c:cat>")
                + "<c:upDownBars><c:gapWidth val=\"150\"/><c:upBars><c:spPr><a:solidFill><a:srgbClr val=\"FFFFFF\"/></a:solidFill></c:spPr></c:upBars>"
                + "<c:downBars><c:spPr><a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill></c:spPr></c:downBars></c:upDownBars>"
                + "<c:axId val=\"10\"/><c:axId val=\"20\"/></c:lineChart></c:plotArea>" + TAIL;
        String written = read(xml).toString();
        // Within a pivotFmt, marker must precede dLbl.
        assertTrue(written, written.indexOf("<c:marker>") < written.indexOf("<c:dLbl>"));
        // layout must be the first child of trendlineLbl, ahead of tx.
        assertTrue(written, written.contains("<c:trendlineLbl><c:layout>"));
        assertTrue(written, written.indexOf("<c:upBars>") < written.indexOf("<c:downBars>"));
    }

    /**
     * Counts occurrences of part in text. The search restarts one character after each hit, so
     * overlapping hits count too; for example, "aa" in "aaa" counts 2.
     */
    static int count(String text, String part) {
        int count = 0;

        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            count++;
        }

        return count;
    }
}
