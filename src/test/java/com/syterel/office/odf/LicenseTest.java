/*
 * Expects opening the spreadsheet fixture from a stream to throw LicenseExpiredException.
 */
package com.syterel.office.odf;

import org.junit.Test;

public class LicenseTest {

    @Test(expected = LicenseExpiredException.class)
    public void openingAPackageNeedsAValidLicence() throws Exception {
        new Spreadsheet(LicenseTest.class.getResourceAsStream("/odf/sample.ods"));
    }
}
