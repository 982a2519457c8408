package com.syterel.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NumberFormatTextTest {

    @Test
    public void formatsNumbersWithFormatCodes() {
        String[] color = new String[1];
        assertEquals("1,234.50", NumberFormatText.formatNumber(1234.5, "#,##0.00", false, color));
        assertNull(color[0]);
        assertEquals("25%", NumberFormatText.formatNumber(0.25, "0%", false, color));
        assertEquals("2023-03-15", NumberFormatText.formatNumber(45000, "yyyy-mm-dd", false, color));
        assertEquals("(5)", NumberFormatText.formatNumber(-5, "0;(0)", false, color));
        assertEquals("0.00", NumberFormatText.getBuiltInFormatCode(2));
    }

    @Test
    public void sectionColourAndGeneralFallback() {
        String[] color = new String[1];
        NumberFormatText.formatNumber(-3, "0;[Red]-0", false, color);
        assertNotNull(color[0]);
        assertEquals(NumberFormatText.formatGeneral(Double.NaN), NumberFormatText.formatNumber(Double.NaN, "0.00", false, color));
        assertEquals("text!", NumberFormatText.formatText("text", "0;-0;0;@\"!\"", color));
        assertEquals("text", NumberFormatText.formatText("text", "0.00", color));
    }

    @Test
    public void fractionsScientificAndThousandsScaling() {
        String[] color = new String[1];
        assertEquals("1234.6", NumberFormatText.formatNumber(1234567, "0.0,", false, color));
        assertEquals("1 3/10", NumberFormatText.formatNumber(1.3, "0 ?/10", false, color));
        assertEquals("3/2", NumberFormatText.formatNumber(1.5, "?/?", false, color));
        assertEquals("3 14/99", NumberFormatText.formatNumber(Math.PI, "# ??/??", false, color));
        assertEquals("1.0E+01", NumberFormatText.formatNumber(9.99, "0.0E+00", false, color));
    }
}
