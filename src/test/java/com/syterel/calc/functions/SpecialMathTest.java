package com.syterel.calc.functions;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SpecialMathTest {

    @Test
    public void gammaFamily() {
        assertEquals(24, SpecialMath.gamma(5), 0);
        assertEquals(Math.sqrt(Math.PI), SpecialMath.gamma(0.5), 1e-15);
        assertEquals(2.3632718012073548, SpecialMath.gamma(-1.5), 1e-14);
        assertTrue(Double.isNaN(SpecialMath.gamma(-2)));
        assertEquals(359.1342053695754, SpecialMath.lnGamma(100), 1e-12);
        assertEquals(Math.log(120), SpecialMath.lnBinomCoeff(10, 3), 1e-14);
        assertEquals(0.5248, SpecialMath.incBeta(2, 3, 0.4), 1e-14);
        assertEquals(0.6766764161830635, SpecialMath.incGammaQ(3, 2), 1e-14);
    }

    @Test
    public void distributions() {
        assertEquals(0.0013498980316300946, SpecialMath.normSDist(-3), 1e-17);
        assertEquals(1.959963984540054, SpecialMath.normSInv(0.975), 1e-14);
        assertEquals(-2.326347874040841, SpecialMath.normSInv(0.01), 1e-14);
        assertEquals(0.9633059826146297, SpecialMath.tDistCdf(2, 10), 1e-14);
        assertEquals(1 - SpecialMath.tDistCdf(-1.5, 5), SpecialMath.tDistRight(-1.5, 5), 1e-15);
        assertEquals(0.05, SpecialMath.chiSqRight(3.841458820694124, 1), 1e-14);
        assertEquals(0.2788548009269348, SpecialMath.fDistPdf(1, 2, 3), 1e-14);
        assertEquals(176.0 / 1024, SpecialMath.binomCdf(3, 10, 0.5), 1e-14);
        assertEquals(1, SpecialMath.binomCdf(10, 10, 0.5), 0);
        assertEquals(1.6875, SpecialMath.betaPdf(0.25, 2, 3), 1e-13);
    }
}
