/*
 * Parses a DrawingML theme from UTF-8 bytes into a Theme and checks both ways of writing it out.
 * While unmodified, toString must return the input text unchanged. After setModified(true), the
 * text is rebuilt from the parsed model. The tests check that colours, transforms, fonts, line,
 * effect and background settings and empty elements survive that rebuild, that the rebuilt text
 * parses back to itself, and that a clone writes the same text.
 */
package com.syterel.office.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syterel.office.drawing.RgbHexColor;
import com.syterel.office.drawing.SystemColor;
import com.syterel.office.drawing.SystemColorValue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ThemeTest {

    /**
     * A full theme: the name holds an escaped ampersand, dk1 and lt1 use system colours, accent1
     * carries one lumMod transform, and the format scheme has a dashed line, an empty effect list
     * and a tinted background fill, all of which the rebuild must keep.
     */
    static final String THEME = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
            + "<a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" name=\"Office &amp; Co\">"
            + "<a:themeElements><a:clrScheme name=\"Office\">"
            + "<a:dk1><a:sysClr val=\"windowText\" lastClr=\"000000\"/></a:dk1>"
            + "<a:lt1><a:sysClr val=\"window\" lastClr=\"FFFFFF\"/></a:lt1>"
            + "<a:dk2><a:srgbClr val=\"44546A\"/></a:dk2><a:lt2><a:srgbClr val=\"E7E6E6\"/></a:lt2>"
            + "<a:accent1><a:srgbClr val=\"4472C4\"><a:lumMod val=\"75000\"/></a:srgbClr></a:accent1>"
            + "<a:accent2><a:srgbClr val=\"ED7D31\"/></a:accent2><a:accent3><a:srgbClr val=\"A5A5A5\"/></a:accent3>"
            + "<a:accent4><a:srgbClr val=\"FFC000\"/></a:accent4><a:accent5><a:srgbClr val=\"5B9BD5\"/></a:accent5>"
            + "<a:accent6><a:srgbClr val=\"70AD47\"/></a:accent6>"
            + "<a:hlink><a:srgbClr val=\"0563C1\"/></a:hlink><a:folHlink><a:srgbClr val=\"954F72\"/></a:folHlink>"
            + "</a:clrScheme>"
            + "<a:fontScheme name=\"Office\"><a:majorFont><a:latin typeface=\"Calibri Light\"/><a:ea typeface=\"\"/><a:cs typeface=\"\"/></a:majorFont>"
            + "<a:minorFont><a:latin typeface=\"Calibri\"/><a:ea typeface=\"\"/><a:cs typeface=\"\"/></a:minorFont></a:fontScheme>"
            + "<a:fmtScheme name=\"Office\"><a:fillStyleLst><a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill></a:fillStyleLst>"
            + "<a:lnStyleLst><a:ln w=\"6350\" cap=\"flat\" cmpd=\"sng\" algn=\"ctr\"><a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill><a:prstDash val=\"dash\"/></a:ln></a:lnStyleLst>"
            + "<a:effectStyleLst><a:effectStyle><a:effectLst/></a:effectStyle></a:effectStyleLst>"
            + "<a:bgFillStyleLst><a:solidFill><a:schemeClr val=\"phClr\"><a:tint val=\"95000\"/></a:schemeClr></a:solidFill></a:bgFillStyleLst></a:fmtScheme>"
            + "</a:themeElements><a:objectDefaults/><a:extraClrSchemeLst/></a:theme>";

    @Test
    public void readsThemeAndWritesItBack() throws Exception {
        Theme theme = new Theme(THEME.getBytes(StandardCharsets.UTF_8), null);
        // Nothing has been marked modified yet, so the exact input comes back, XML declaration
        // included.
        assertEquals(THEME, theme.toString());
        // The name is returned decoded, with &amp; turned into a plain ampersand.
        assertEquals("Office & Co", theme.getName());

        ColorScheme colors = theme.getThemeElements().getColorScheme();
        // accent1 parses to an RgbHexColor, and its transform list holds just the lumMod child.
        assertEquals("4472C4", ((RgbHexColor) colors.getAccent1().getColorChoice()).getValue());
        assertEquals(1, colors.getAccent1().getColorChoice().getColorTransforms().size());
        assertEquals(SystemColorValue.WINDOW, ((SystemColor) colors.getLight1().getColorChoice()).getValue());

        // Marking the theme modified makes toString write from the model; the checks show the name
        // is escaped again and empty elements such as extraClrSchemeLst are still written.
        theme.setModified(true);
        String rebuilt = theme.toString();
        assertTrue(rebuilt, rebuilt.contains("name=\"Office &amp; Co\""));
        assertTrue(rebuilt, rebuilt.contains("<a:sysClr val=\"window\" lastClr=\"FFFFFF\""));
        assertTrue(rebuilt, rebuilt.contains("<a:lumMod val=\"75000\"/>"));
        assertTrue(rebuilt, rebuilt.contains("<a:prstDash val=\"dash\"/>"));
        assertTrue(rebuilt, rebuilt.contains("typeface=\"Calibri Light\""));
        assertTrue(rebuilt, rebuilt.contains("<a:extraClrSchemeLst/>"));

        // Reading the rebuilt text and rebuilding again gives the same string, so the writer's
        // output is stable under another read and write.
        Theme again = new Theme(rebuilt.getBytes(StandardCharsets.UTF_8), null);
        again.setModified(true);
        assertEquals(rebuilt, again.toString());

        // The copy is cloned after the model was marked modified and must write the same rebuilt
        // text.
        Theme copy = theme.clone();
        assertEquals(rebuilt, copy.toString());
    }

    @Test
    public void keepsEffectSettingsOnRoundTrip() throws Exception {
        // Negative values (a shadow's sy, an effectDag's relOff tx and xfrm sx) and a reflection
        // flag of 0, which the rebuild must write back and not drop.
        String effects = "<a:effectStyle><a:effectLst><a:outerShdw dist=\"20000\" sy=\"-50000\"><a:srgbClr val=\"000000\"/></a:outerShdw>"
                + "<a:reflection rotWithShape=\"0\"/></a:effectLst></a:effectStyle>"
                + "<a:effectStyle><a:effectDag><a:relOff tx=\"-5000\" ty=\"0\"/><a:xfrm sx=\"-100000\"/></a:effectDag></a:effectStyle>";
        String background = "<a:blipFill><a:blip><a:clrChange useA=\"0\"><a:clrFrom><a:srgbClr val=\"FFFFFF\"/></a:clrFrom>"
                + "<a:clrTo><a:srgbClr val=\"000000\"/></a:clrTo></a:clrChange></a:blip></a:blipFill>";
        // Each replaced text occurs once in THEME: the empty effect style, and the tinted solid
        // fill in the background list, which becomes a picture fill with a clrChange.
        String xml = THEME.replace("<a:effectStyle><a:effectLst/></a:effectStyle>", effects)
                .replace("<a:solidFill><a:schemeClr val=\"phClr\"><a:tint val=\"95000\"/></a:schemeClr></a:solidFill>", background);
        Theme theme = new Theme(xml.getBytes(StandardCharsets.UTF_8), null);
        theme.setModified(true);
        String rebuilt = theme.toString();
        assertTrue(rebuilt, rebuilt.contains(" sy=\"-50000\""));
        assertTrue(rebuilt, rebuilt.contains("<a:reflection rotWithShape=\"0\"/>"));
        assertTrue(rebuilt, rebuilt.contains("<a:relOff tx=\"-5000\" ty=\"0\"/><a:xfrm sx=\"-100000\"/>"));
        assertTrue(rebuilt, rebuilt.contains("<a:clrChange useA=\"0\">"));
    }
}
