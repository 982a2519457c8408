package com.syterel.calc.functions;

/**
 * Logarithmic and inverse hyperbolic helpers built from {@code Math.*} primitives; sign is read from the IEEE bit
 * pattern.
 */
public final class MathPolyfill {

    private MathPolyfill() {
    }

    public static boolean isNegative(double d) {
        // Testing the sign bit instead of d < 0 also reports -0.0 as negative, and any NaN whose
        // sign bit is set.
        return Double.doubleToRawLongBits(d) < 0;
    }

    // log(1 + x), accurate for small x; used by the inverse hyperbolic functions below.
    public static double log1p(double x) {
        if (Double.isNaN(x) || x == Double.POSITIVE_INFINITY) return x;
        double u = 1.0 + x;
        if (u == 1.0) return x; // so tiny that 1+x rounds to 1
        // u - 1.0 is the increment actually kept after rounding 1 + x, so x/(u - 1.0) rescales the
        // log back to the true x.
        return Math.log(u) * (x / (u - 1.0)); // Kahan log1p correction
    }

    /**
     * Tiny is 2^-28 and Big is 2^28. Below Tiny the x² terms vanish in rounding; above Big the ±1
     * under the square root does.
     */
    private static final double Ln2 = 0.6931471805599453, Tiny = 3.725290298461914e-9, Big = 268435456.0;

    // Inverse hyperbolic functions written with log, sqrt and log1p only.
    public static double asinh(double x) {
        if (Double.isNaN(x) || Double.isInfinite(x)) return x;
        double ax = Math.abs(x);
        if (ax < Tiny) return x; // asinh(x) ≈ x
        double w;
        if (ax > Big) w = Math.log(ax) + Ln2; // log(2x)
        else if (ax > 2.0) w = Math.log(2.0 * ax + 1.0 / (Math.sqrt(ax * ax + 1.0) + ax)); // log(2x + 1/(√(x²+1)+x))
        else {
            double t = x * x;
            w = log1p(ax + t / (1.0 + Math.sqrt(1.0 + t))); // log1p(|x| + x²/(√(1+x²)+1)), stable near 0
        }
        // The branches work on |x|, so the sign is reapplied here because asinh is odd.
        return x > 0 ? w : -w;
    }

    public static double acosh(double x) {
        if (Double.isNaN(x)) return x;
        if (x < 1.0) return Double.NaN; // outside the domain
        if (x == 1.0) return 0.0;
        if (x == Double.POSITIVE_INFINITY) return x;
        if (x > Big) return Math.log(x) + Ln2; // log(2x)
        if (x > 2.0) return Math.log(2.0 * x - 1.0 / (x + Math.sqrt(x * x - 1.0))); // log(2x - 1/(x + √(x²-1)))
        double t = x - 1.0;
        return log1p(t + Math.sqrt(2.0 * t + t * t)); // log1p(t + √(2t+t²)), stable near 1
    }

    public static double atanh(double x) {
        if (Double.isNaN(x)) return x;
        double ax = Math.abs(x);
        if (ax > 1.0) return Double.NaN; // outside [-1, 1]
        if (ax == 1.0) return x > 0 ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY; // ±∞ at the poles
        if (ax < Tiny) return x; // atanh(x) ≈ x
        double t = ax < 0.5
                ? 0.5 * log1p((ax + ax) + (ax + ax) * ax / (1.0 - ax)) // ½·log1p(2x/(1-x)) in a form accurate near 0
                : 0.5 * log1p((ax + ax) / (1.0 - ax)); // ½·log1p(2x/(1-x))
        return x > 0 ? t : -t;
    }
}
