/*
 * Checks how Unit turns a number with a unit suffix into English Metric Units, keeps the text it
 * was given for toString, and rejects a suffix with no number.
 */
package com.syterel.office;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitTest {

    @Test
    public void convertsToEnglishMetricUnits() {
        assertEquals(152400, new Unit("12pt").toEnglishMetricUnit());
        assertEquals(914400, new Unit("1in").toEnglishMetricUnit());
        assertEquals(720000, new Unit("2cm").toEnglishMetricUnit());
        // 9525 EMU per pixel, halved, is 4762.5, and the half is dropped.
        assertEquals(4762, new Unit("0.5px").toEnglishMetricUnit());
        assertEquals(0, new Unit("50%").toEnglishMetricUnit());
        assertEquals("2.5cm", new Unit("2.5cm").toString());
        assertEquals(12345, new Unit("12345").toEnglishMetricUnit());
    }

    @Test(expected = NumberFormatException.class)
    public void rejectsTextWithoutUnit() {
        new Unit("pt");
    }

    @Test
    public void picasAndAutomaticValues() {
        // A pica is 12 points, so 12 × 12700 gives the same 152400 as 12pt.
        assertEquals(152400, new Unit("1pc").toEnglishMetricUnit());
        assertEquals("auto", new Unit("auto").toString());
    }
}
