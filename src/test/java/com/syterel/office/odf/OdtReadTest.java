package com.syterel.office.odf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syterel.office.FileTable;
import com.syterel.office.odf.charts.Chart;
import com.syterel.office.odf.fields.Field;
import com.syterel.office.odf.fields.Title;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class OdtReadTest {

    private static TextDocument open() throws Exception {
        return new TextDocument("", OdfPackages.read("/odf/sample.odt", ""));
    }

    @Test
    public void readsTextOfHeadingsParagraphsListsTablesAndFields() throws Exception {
        TextDocument document = open();
        String text = document.toText();

        assertTrue(text.startsWith("\r\nIntroduction\r\nThe quick brown fox jumps over the lazy dog.\r\n"));
        assertTrue(text.contains("\r\nfirst item\r\nsecond item\r\na1\r\nb1\r\na2\r\nb2\r\nChart"));
        List<Field> fields = document.getFields();
        assertEquals(1, fields.size());
        assertTrue(fields.get(0) instanceof Title);
    }

    @Test
    public void exportsHtml() throws Exception {
        String html = open().getHtml();

        assertTrue(html.contains("<title>Sample text</title>"));
        // A heading carries the CSS of its style (Heading 1, on Heading).
        assertTrue(html.matches("(?s).*<h1 style=\"[^\"]*font-size: 18pt; font-weight: bold;\">Introduction</h1>.*"));
        assertTrue(html.contains("<li><p>first item</p>"));
        assertTrue(html.contains("<tr><td><p>a1</p>\r\n</td><td><p>b1</p>"));
        assertTrue(html.matches("(?s).*<h2 style=\"[^\"]*\">Chart</h2>.*"));

        // A nested list is written once, inside its item.
        String content = "<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\"><office:body><office:text><text:list><text:list-item>"
                + "<text:p>outer</text:p><text:list><text:list-item><text:p>inner</text:p></text:list-item></text:list>"
                + "</text:list-item></text:list></office:text></office:body></office:document-content>";
        FileTable files = new FileTable();
        files.add("t/content.xml", content.getBytes(StandardCharsets.UTF_8));
        assertTrue(new TextDocument("t", files).getHtml().contains(
                "<ul>\r\n<li><p>outer</p>\r\n<ul>\r\n<li><p>inner</p>\r\n</li>\r\n</ul>\r\n</li>\r\n</ul>\r\n</body>"));
    }

    @Test
    public void exportsHtmlWithSpanStylesAndNotes() throws Exception {
        // report.odt is shared/fixtures/sample.odt, made with LibreOffice.
        String html = new TextDocument("", OdfPackages.read("/odf/report.odt", "")).getHtml();

        assertTrue(html.matches("(?s).*<h1 style=\"[^\"]*font-weight: bold;\">Quarterly report</h1>.*"));
        assertTrue(html.contains("<p>Sales rose by <span style=\"font-weight: bold;\">twelve percent</span> in the "
                + "<span style=\"font-style: italic; color: #c00000;\">third quarter</span>.</p>"));
        assertTrue(html.contains("<p>Second paragraph with a footnote<sup>1</sup> here.</p>"));
        assertTrue(html.contains("<tr><td><p>North</p>\r\n</td><td><p>1200</p>\r\n</td></tr>"));
        assertTrue(html.contains("<ul>\r\n<li><p>First point</p>\r\n</li>\r\n<li><p>Second point</p>\r\n</li>\r\n</ul>"));
        // The note's body comes once, after the body content, as a paragraph in the Footnote style.
        int body = html.indexOf("<p>Closing line.</p>");
        int note = html.indexOf("<sup>1</sup> Source: ledger.</p>");
        assertTrue(body > 0 && note > body && html.indexOf("Source: ledger.") == note + 13);
        assertTrue(html.substring(body, note).matches("(?s)<p>Closing line.</p>\r\n<p style=\"margin-left: 0.2362in;[^\"]*font-size: 10pt;\">"));
    }

    @Test
    public void findsAndReplacesText() throws Exception {
        TextDocument document = open();

        assertEquals(2, document.find("fox").size());
        assertEquals(2, document.replace("fox", "cat"));
        assertTrue(document.toText().contains("brown cat jumps") && document.toText().contains("with cat."));
        assertEquals(0, document.find("fox").size());
    }

    @Test
    public void replacingKeepsTheSpacesBesideTheMatch() throws Exception {
        String content = "<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\"><office:body><office:text>"
                + "<text:p>ab<text:span>cd ef</text:span></text:p><text:p>foo bar</text:p></office:text></office:body></office:document-content>";
        FileTable files = new FileTable();
        files.add("t/content.xml", content.getBytes(StandardCharsets.UTF_8));
        TextDocument document = new TextDocument("t", files);

        assertEquals(1, document.replace("bcd", "x "));
        assertEquals(1, document.replace("foo", ""));
        assertEquals("<text:p>ax <text:span><text:s/>ef</text:span></text:p>", document.getParagraphs().get(0).toString());
        assertEquals("<text:p><text:s/>bar</text:p>", document.getParagraphs().get(1).toString());
    }

    @Test
    public void findOptionsDecideWhatMatches() throws Exception {
        TextDocument document = open();
        FindOptions options = new FindOptions();

        assertEquals(0, document.find("THE", options).size());
        assertEquals(1, document.find("The", options).size());
        options.setMatchCase(false);
        assertEquals(2, document.find("THE", options).size());
        options.setWholeWord(true);
        assertEquals(2, document.find("item", options).size());
        assertEquals(0, document.find("ite", options).size());
        options.setWholeWord(false);
        options.setUseRegularExpressions(true);
        assertEquals(1, document.replace("(quick) brown", "$1  red", options));
        assertTrue(document.toText().contains("The quick  red fox"));
        assertTrue(document.getParagraphs().get(0).toString().contains("The quick <text:s/>red fox"));
        options.setUseRegularExpressions(false);
        options.setUseWildcards(true);
        assertEquals("lazy dog", document.find("l?zy d*g", options).get(0).getText());
    }

    @Test
    public void readsMetadataAndSettings() throws Exception {
        TextDocument document = open();

        assertEquals("Sample text", document.getTitle());
        assertEquals("Testing", document.getSubject());
        assertEquals("Tester", document.getInitialCreator());
        assertTrue(document.getUserDefinedMetadataElements().get(0).toString().contains("Project"));
        assertEquals("ooo:view-settings", document.getConfigurations().get(0).getName());
    }

    @Test
    public void buildsEmbeddedChartFromManifest() throws Exception {
        // A picture in the chart's folder is carried with its bytes and media type.
        FileTable files = OdfPackages.read("/odf/sample.odt", "");
        byte[] picture = new byte[] { (byte) 0x89, 'P', 'N', 'G', (byte) 0xFF, 0 };
        files.add("Object 1/Pictures/p.png", picture);
        files.add("META-INF/manifest.xml", new String(files.get("META-INF/manifest.xml"), StandardCharsets.UTF_8).replace("</manifest:manifest>",
                "<manifest:file-entry manifest:full-path=\"Object 1/Pictures/p.png\" manifest:media-type=\"image/png\"/></manifest:manifest>").getBytes(StandardCharsets.UTF_8));
        List<com.syterel.office.odf.drawing.Object> objects = new TextDocument("", files).findElements(com.syterel.office.odf.drawing.Object.class);

        assertEquals(1, objects.size());
        assertTrue(objects.get(0).getDocument() instanceof Chart);
        assertTrue(((Chart) objects.get(0).getDocument()).toSvg(400, 300).contains(">North</text>"));
        com.syterel.office.SharedObjects.create().setManifest(new Manifest());
        try {
            objects.get(0).toString();
            String path = objects.get(0).getHref().substring(2) + "/Pictures/p.png";
            assertArrayEquals(picture, com.syterel.office.SharedObjects.getInstance().getOdfImages().get(path));
            assertEquals("image/png", ((Manifest) com.syterel.office.SharedObjects.getInstance().getManifest()).getFileEntryTable().get(path).getMediaType());
        } finally {
            com.syterel.office.SharedObjects.dispose();
        }
    }

    @Test
    public void nestedSectionKeepsTheContentAfterIt() throws Exception {
        String content = "<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\"><office:body><office:text>"
                + "<text:section text:name=\"outer\"><text:section text:name=\"inner\"><text:p>in</text:p></text:section>"
                + "<text:p>after</text:p></text:section></office:text></office:body></office:document-content>";
        FileTable files = new FileTable();
        files.add("t/content.xml", content.getBytes(StandardCharsets.UTF_8));

        Section outer = new TextDocument("t", files).findElements(Section.class).get(0);
        assertTrue(outer.toString().endsWith("<text:p>after</text:p></text:section>"));
    }

    @Test
    public void illustrationIndexKeepsItsCaptionFormat() throws Exception {
        String content = "<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\"><office:body><office:text>"
                + "<text:illustration-index text:name=\"i\"><text:illustration-index-source text:caption-sequence-name=\"Illustration\""
                + " text:caption-sequence-format=\"caption\"/><text:index-body/></text:illustration-index></office:text></office:body></office:document-content>";
        FileTable files = new FileTable();
        files.add("t/content.xml", content.getBytes(StandardCharsets.UTF_8));

        String xml = new TextDocument("t", files).findElements(IndexOfIllustrations.class).get(0).toString();
        assertTrue(xml.contains(" text:caption-sequence-format=\"caption\""));
    }

    @Test
    public void readsShapeTitlesAndStoresEachPicture() throws Exception {
        String shapes = "";
        for (String shape : new String[] { "rect", "circle", "ellipse", "line", "path", "polygon", "connector", "measure" }) {
            shapes += "<draw:" + shape + " svg:d=\"M0 0\" draw:points=\"0,0\"><svg:title>T " + shape + "</svg:title><svg:desc>D</svg:desc><office:event-listeners>"
                    + "<presentation:event-listener script:event-name=\"dom:click\" presentation:action=\"next-page\"/></office:event-listeners></draw:" + shape + ">";
        }
        String content = "<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" xmlns:draw=\"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0\""
                + " xmlns:svg=\"urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0\" xmlns:script=\"urn:oasis:names:tc:opendocument:xmlns:script:1.0\""
                + " xmlns:presentation=\"urn:oasis:names:tc:opendocument:xmlns:presentation:1.0\"><office:body><office:text><text:p>" + shapes
                + "<draw:page-thumbnail><draw:glue-point draw:id=\"5\"/></draw:page-thumbnail>"
                + "<draw:frame><draw:text-box><draw:custom-shape> <text:p>in shape</text:p> </draw:custom-shape><text:p>in box</text:p></draw:text-box></draw:frame>"
                + "</text:p></office:text></office:body></office:document-content>";
        FileTable files = new FileTable();
        files.add("t/content.xml", content.getBytes(StandardCharsets.UTF_8));
        TextDocument document = new TextDocument("t", files);

        com.syterel.office.odf.drawing.Rectangle rect = document.findElements(com.syterel.office.odf.drawing.Rectangle.class).get(0);
        assertEquals("T rect D", rect.getTitle() + " " + rect.getAlternativeText());
        com.syterel.office.odf.drawing.Circle circle = document.findElements(com.syterel.office.odf.drawing.Circle.class).get(0);
        assertEquals("T circle D", circle.getTitle() + " " + circle.getAlternativeText());
        com.syterel.office.odf.drawing.Ellipse ellipse = document.findElements(com.syterel.office.odf.drawing.Ellipse.class).get(0);
        assertEquals("T ellipse D", ellipse.getTitle() + " " + ellipse.getAlternativeText());
        com.syterel.office.odf.drawing.Line lineShape = document.findElements(com.syterel.office.odf.drawing.Line.class).get(0);
        assertEquals("T line D", lineShape.getTitle() + " " + lineShape.getAlternativeText());
        com.syterel.office.odf.drawing.Path pathShape = document.findElements(com.syterel.office.odf.drawing.Path.class).get(0);
        assertEquals("T path D", pathShape.getTitle() + " " + pathShape.getAlternativeText());
        com.syterel.office.odf.drawing.Polygon polygon = document.findElements(com.syterel.office.odf.drawing.Polygon.class).get(0);
        assertEquals("T polygon D", polygon.getTitle() + " " + polygon.getAlternativeText());
        com.syterel.office.odf.drawing.Connector connector = document.findElements(com.syterel.office.odf.drawing.Connector.class).get(0);
        assertEquals("T connector D", connector.getTitle() + " " + connector.getAlternativeText());
        com.syterel.office.odf.drawing.Measure measure = document.findElements(com.syterel.office.odf.drawing.Measure.class).get(0);
        assertEquals("T measure D", measure.getTitle() + " " + measure.getAlternativeText());
        // A presentation listener is kept beside the script ones.
        for (Object shape : new Object[] { rect, circle, ellipse, lineShape, pathShape, polygon, connector, measure }) {
            assertTrue(shape.toString().matches("(?s).*<office:event-listeners><presentation:event-listener [^>]*presentation:action=\"next-page\".*"));
        }
        // Unknown children of a thumbnail are written back, and a custom shape in a text box is
        // stepped over whole.
        assertTrue(document.findElements(com.syterel.office.odf.drawing.PageThumbnail.class).get(0).toString().contains("draw:id=\"5\""));
        String box = document.findElements(com.syterel.office.odf.drawing.TextBox.class).get(0).toString();
        assertTrue(box.contains("in box") && !box.contains("in shape"));

        // Two pictures or objects with one file name are both stored, each under its own name.
        com.syterel.office.SharedObjects.create();
        try {
            String first = new com.syterel.office.odf.drawing.Image("logo.png", new byte[] { 1 }).toString();
            String second = new com.syterel.office.odf.drawing.Image("logo.png", new byte[] { 2 }).toString();
            assertEquals(2, com.syterel.office.SharedObjects.getInstance().getOdfImages().size());
            assertTrue(first.contains("\"Pictures/logo.png\"") && !second.contains("\"Pictures/logo.png\""));
            new com.syterel.office.odf.drawing.OleObject("data.bin", new byte[] { 1 }).toString();
            new com.syterel.office.odf.drawing.OleObject("data.bin", new byte[] { 2 }).toString();
            assertEquals(2, com.syterel.office.SharedObjects.getInstance().getOleObjects().size());
        } finally {
            com.syterel.office.SharedObjects.dispose();
        }
    }

    @Test
    public void writesBackFormsAndFieldValues() throws Exception {
        String content = "<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" xmlns:form=\"urn:oasis:names:tc:opendocument:xmlns:form:1.0\">"
                + "<office:body><office:text><office:forms><form:form form:name=\"outer\"><form:form form:name=\"inner\"/>"
                + "<form:textarea form:name=\"notes\" form:printable=\"false\" form:tab-stop=\"false\"/><form:checkbox form:name=\"box\" form:value=\"yes\"/>"
                + "<form:properties><form:property form:property-name=\"p\" office:value-type=\"currency\" office:value=\"3.5\" office:currency=\"EUR\"/></form:properties>"
                + "</form:form></office:forms><text:user-field-decls>"
                + "<text:user-field-decl text:name=\"u\" office:value-type=\"currency\" office:value=\"12.5\" office:currency=\"EUR\"/></text:user-field-decls>"
                + "<text:p><text:variable-set text:name=\"v\" office:value-type=\"currency\" office:value=\"7.25\" office:currency=\"EUR\">7.25</text:variable-set>"
                + "<text:page-variable-set text:active=\"false\"/><text:user-field-get text:name=\"u\" text:display=\"none\"/>"
                + "<text:variable-set text:name=\"h\" office:value-type=\"float\" office:value=\"5\" text:display=\"none\"/><text:variable-input text:name=\"i\" text:display=\"none\"/>"
                + "</text:p></office:text></office:body></office:document-content>";
        FileTable files = new FileTable();
        files.add("t/content.xml", content.getBytes(StandardCharsets.UTF_8));
        TextDocument document = new TextDocument("t", files);

        // Controls after a subform stay in the outer form, and their values are written back.
        String forms = document.getForms().toString();
        assertTrue(forms.contains("form:name=\"inner\"") && forms.contains("form:printable=\"false\"") && forms.contains("form:tab-stop=\"false\""));
        assertTrue(forms.contains("form:value=\"yes\"") && forms.contains("office:value=\"3.5\""));
        assertTrue(document.getUserVariableDeclarations().get(0).toString().contains("office:value=\"12.5\""));
        String paragraph = document.getParagraphs().get(0).toString();
        assertTrue(paragraph.contains("office:value=\"7.25\"") && paragraph.contains("text:active=\"false\""));
        // Hidden fields stay hidden and keep their value.
        assertEquals(3, paragraph.split("text:display=\"none\"", -1).length - 1);
        assertTrue(paragraph, paragraph.contains("office:value=\"5\""));
    }
}
