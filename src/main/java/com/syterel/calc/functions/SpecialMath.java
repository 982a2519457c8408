package com.syterel.calc.functions;

import java.util.function.DoubleUnaryOperator;

/**
 * Special functions behind the statistical functions: gamma and beta families, the regularized
 * incomplete gamma and beta integrals (series and continued fractions), and the normal, t,
 * chi-square, F, gamma, beta and binomial distributions built on them.
 */
public final class SpecialMath {

    private static final double Eps = 1e-16;
    private static final double Tiny = 1e-300;
    private static final int MaxIterations = 100000;
    private static final double Sqrt2Pi = Math.sqrt(2 * Math.PI);

    // Lanczos approximation, g = 7, nine terms.
    private static final double LanczosG = 7;
    private static final double[] Lanczos = {
        0.99999999999980993, 676.5203681218851, -1259.1392167224028, 771.32342877765313,
        -176.61502916214059, 12.507343278686905, -0.13857109526572012, 9.9843695780195716e-6,
        1.5056327351493116e-7,
    };

    private SpecialMath() {}

    // -------------------------------------------------------------- gamma family

    /** Gamma function; NaN at zero and the negative integers. */
    public static double gamma(double x) {
        if (Double.isNaN(x) || (x <= 0 && x == Math.floor(x))) return Double.NaN;
        // Whole arguments up to 171 give the exact factorial (x - 1)!.
        if (x == Math.floor(x) && x <= 171) {
            double f = 1;
            for (int i = 2; i < x; i++) f *= i;
            return f;
        }
        if (x < 0.5) return Math.PI / (Math.sin(Math.PI * x) * gamma(1 - x));
        if (x > 171.7) return Double.POSITIVE_INFINITY;
        double z = x - 1;
        double t = z + LanczosG + 0.5;
        // t^(z + 0.5) is taken in two halves so it does not overflow before e^-t scales it down.
        double half = Math.pow(t, (z + 0.5) / 2);
        return Sqrt2Pi * half * (half * Math.exp(-t)) * lanczosSum(z);
    }

    /** Natural log of |Gamma(x)|. */
    public static double lnGamma(double x) {
        if (Double.isNaN(x) || (x <= 0 && x == Math.floor(x))) return Double.POSITIVE_INFINITY;
        if (x < 0.5) return Math.log(Math.PI / Math.abs(Math.sin(Math.PI * x))) - lnGamma(1 - x);
        double z = x - 1;
        double t = z + LanczosG + 0.5;
        return 0.5 * Math.log(2 * Math.PI) + (z + 0.5) * Math.log(t) - t + Math.log(lanczosSum(z));
    }

    private static double lanczosSum(double z) {
        double sum = Lanczos[0];
        for (int i = 1; i < Lanczos.length; i++) sum += Lanczos[i] / (z + i);
        return sum;
    }

    /** ln C(n, k). */
    public static double lnBinomCoeff(double n, double k) {
        return lnGamma(n + 1) - lnGamma(k + 1) - lnGamma(n - k + 1);
    }

    private static double lnBeta(double a, double b) {
        return lnGamma(a) + lnGamma(b) - lnGamma(a + b);
    }

    /** Lower regularized incomplete gamma P(a, x). */
    private static double incGammaP(double a, double x) {
        if (x <= 0) return 0;
        if (x < a + 1) return gammaSeries(a, x);
        return 1 - gammaContinuedFraction(a, x);
    }

    /** Upper regularized incomplete gamma Q(a, x) = 1 - P(a, x). */
    public static double incGammaQ(double a, double x) {
        if (a <= 0 || Double.isNaN(x)) return Double.NaN;
        if (x <= 0) return 1;
        if (x < a + 1) return 1 - gammaSeries(a, x);
        return gammaContinuedFraction(a, x);
    }

    private static double gammaSeries(double a, double x) {
        double ap = a;
        double del = 1 / a;
        double sum = del;
        for (int n = 0; n < MaxIterations; n++) {
            ap++;
            del *= x / ap;
            sum += del;
            if (Math.abs(del) < Math.abs(sum) * Eps) break;
        }
        return sum * Math.exp(-x + a * Math.log(x) - lnGamma(a));
    }

    // Modified Lentz evaluation of the continued fraction for Q(a, x).
    private static double gammaContinuedFraction(double a, double x) {
        double b = x + 1 - a;
        double c = 1 / Tiny;
        double d = 1 / b;
        double h = d;
        for (int i = 1; i < MaxIterations; i++) {
            double an = -i * (i - a);
            b += 2;
            d = an * d + b;
            if (Math.abs(d) < Tiny) d = Tiny;
            c = b + an / c;
            if (Math.abs(c) < Tiny) c = Tiny;
            d = 1 / d;
            double del = d * c;
            h *= del;
            if (Math.abs(del - 1) < Eps) break;
        }
        return Math.exp(-x + a * Math.log(x) - lnGamma(a)) * h;
    }

    /** Regularized incomplete beta I_x(a, b). */
    public static double incBeta(double a, double b, double x) {
        if (Double.isNaN(x) || a <= 0 || b <= 0) return Double.NaN;
        if (x <= 0) return 0;
        if (x >= 1) return 1;
        double front = Math.exp(a * Math.log(x) + b * Math.log(1 - x) - lnBeta(a, b));
        // The fraction converges fast only on the near side of the mean; the far side uses the
        // symmetry I_x(a, b) = 1 - I_(1-x)(b, a).
        if (x < (a + 1) / (a + b + 2)) return front * betaContinuedFraction(a, b, x) / a;
        return 1 - front * betaContinuedFraction(b, a, 1 - x) / b;
    }

    private static double betaContinuedFraction(double a, double b, double x) {
        double qab = a + b, qap = a + 1, qam = a - 1;
        double c = 1;
        double d = 1 - qab * x / qap;
        if (Math.abs(d) < Tiny) d = Tiny;
        d = 1 / d;
        double h = d;
        for (int m = 1; m < MaxIterations; m++) {
            int m2 = 2 * m;
            double aa = m * (b - m) * x / ((qam + m2) * (a + m2));
            d = 1 + aa * d;
            if (Math.abs(d) < Tiny) d = Tiny;
            c = 1 + aa / c;
            if (Math.abs(c) < Tiny) c = Tiny;
            d = 1 / d;
            h *= d * c;
            aa = -(a + m) * (qab + m) * x / ((a + m2) * (qap + m2));
            d = 1 + aa * d;
            if (Math.abs(d) < Tiny) d = Tiny;
            c = 1 + aa / c;
            if (Math.abs(c) < Tiny) c = Tiny;
            d = 1 / d;
            double del = d * c;
            h *= del;
            if (Math.abs(del - 1) < Eps) break;
        }
        return h;
    }

    // -------------------------------------------------------------- normal

    /** Standard normal CDF. */
    public static double normSDist(double z) {
        double q = 0.5 * incGammaQ(0.5, z * z / 2);
        return z < 0 ? q : 1 - q;
    }

    /** Standard normal density. */
    public static double normSPdf(double z) {
        return Math.exp(-z * z / 2) / Sqrt2Pi;
    }

    // Rational approximations of the inverse normal on a central and two tail regions.
    private static final double[] InvA = {
        -3.969683028665376e+01, 2.209460984245205e+02, -2.759285104469687e+02,
        1.383577518672690e+02, -3.066479806614716e+01, 2.506628277459239e+00,
    };
    private static final double[] InvB = {
        -5.447609879822406e+01, 1.615858368580409e+02, -1.556989798598866e+02,
        6.680131188771972e+01, -1.328068155288572e+01,
    };
    private static final double[] InvC = {
        -7.784894002430293e-03, -3.223964580411365e-01, -2.400758277161838e+00,
        -2.549732539343734e+00, 4.374664141464968e+00, 2.938163982698783e+00,
    };
    private static final double[] InvD = {
        7.784695709041462e-03, 3.224671290700398e-01, 2.445134137142996e+00, 3.754408661907416e+00,
    };

    /** Inverse standard normal CDF for 0 < p < 1. */
    public static double normSInv(double p) {
        if (p <= 0) return Double.NEGATIVE_INFINITY;
        if (p >= 1) return Double.POSITIVE_INFINITY;
        double x;
        if (p < 0.02425 || p > 1 - 0.02425) {
            double q = Math.sqrt(-2 * Math.log(p < 0.5 ? p : 1 - p));
            x = (((((InvC[0] * q + InvC[1]) * q + InvC[2]) * q + InvC[3]) * q + InvC[4]) * q + InvC[5])
                    / ((((InvD[0] * q + InvD[1]) * q + InvD[2]) * q + InvD[3]) * q + 1);
            if (p > 0.5) x = -x;
        } else {
            double q = p - 0.5, r = q * q;
            x = (((((InvA[0] * r + InvA[1]) * r + InvA[2]) * r + InvA[3]) * r + InvA[4]) * r + InvA[5]) * q
                    / (((((InvB[0] * r + InvB[1]) * r + InvB[2]) * r + InvB[3]) * r + InvB[4]) * r + 1);
        }
        // Two Halley steps against the exact CDF take the approximation to full precision.
        for (int i = 0; i < 2; i++) {
            double e = normSDist(x) - p;
            double u = e * Sqrt2Pi * Math.exp(x * x / 2);
            x = x - u / (1 + x * u / 2);
        }
        return x;
    }

    // -------------------------------------------------------------- binomial

    public static double binomPmf(double k, double n, double p) {
        if (k < 0 || k > n) return 0;
        if (p == 0) return k == 0 ? 1 : 0;
        if (p == 1) return k == n ? 1 : 0;
        return Math.exp(lnBinomCoeff(n, k) + k * Math.log(p) + (n - k) * Math.log(1 - p));
    }

    /** P(X <= k) for X ~ B(n, p), through I_(1-p)(n - k, k + 1). */
    public static double binomCdf(double k, double n, double p) {
        k = Math.floor(k);
        if (k < 0) return 0;
        if (k >= n) return 1;
        if (p == 0) return 1;
        if (p == 1) return 0;
        return incBeta(n - k, k + 1, 1 - p);
    }

    // -------------------------------------------------------------- chi-square

    public static double chiSqCdf(double x, double df) {
        return incGammaP(df / 2, x / 2);
    }

    public static double chiSqRight(double x, double df) {
        return incGammaQ(df / 2, x / 2);
    }

    public static double chiSqPdf(double x, double df) {
        return gammaPdf(x, df / 2, 2);
    }

    // -------------------------------------------------------------- Student t

    public static double tDistCdf(double x, double df) {
        double tail = 0.5 * incBeta(df / 2, 0.5, df / (df + x * x));
        return x > 0 ? 1 - tail : tail;
    }

    /** P(T > x). */
    public static double tDistRight(double x, double df) {
        double tail = 0.5 * incBeta(df / 2, 0.5, df / (df + x * x));
        return x > 0 ? tail : 1 - tail;
    }

    public static double tDistPdf(double x, double df) {
        return Math.exp(lnGamma((df + 1) / 2) - lnGamma(df / 2) - (df + 1) / 2 * Math.log(1 + x * x / df))
                / Math.sqrt(df * Math.PI);
    }

    // -------------------------------------------------------------- F

    public static double fDistPdf(double x, double d1, double d2) {
        if (x < 0) return 0;
        if (x == 0) return d1 < 2 ? Double.POSITIVE_INFINITY : (d1 == 2 ? 1 : 0);
        return Math.exp(0.5 * (d1 * Math.log(d1 * x) + d2 * Math.log(d2) - (d1 + d2) * Math.log(d1 * x + d2))
                - Math.log(x) - lnBeta(d1 / 2, d2 / 2));
    }

    /** P(F > x). */
    public static double fDistRight(double x, double d1, double d2) {
        if (x <= 0) return 1;
        return incBeta(d2 / 2, d1 / 2, d2 / (d2 + d1 * x));
    }

    // -------------------------------------------------------------- gamma and beta

    /** Gamma CDF with shape alpha and scale beta. */
    public static double gammaCdf(double x, double alpha, double beta) {
        return incGammaP(alpha, x / beta);
    }

    public static double gammaPdf(double x, double alpha, double beta) {
        if (x < 0) return 0;
        if (x == 0) return alpha < 1 ? Double.POSITIVE_INFINITY : (alpha == 1 ? 1 / beta : 0);
        return Math.exp((alpha - 1) * Math.log(x) - x / beta - lnGamma(alpha) - alpha * Math.log(beta));
    }

    /** Beta density on [0, 1]. */
    public static double betaPdf(double x, double a, double b) {
        if (x < 0 || x > 1) return 0;
        if (x == 0 || x == 1) return Math.pow(x, a - 1) * Math.pow(1 - x, b - 1) * Math.exp(-lnBeta(a, b));
        return Math.exp((a - 1) * Math.log(x) + (b - 1) * Math.log(1 - x) - lnBeta(a, b));
    }

    // -------------------------------------------------------------- inversion

    /**
     * Solves f(x) = target for an increasing f by bisection on [lo, hi]. The upper bound is
     * doubled while f(hi) is still below the target, so a bracket that is too narrow still finds
     * the root.
     */
    public static double inverseByBisection(DoubleUnaryOperator f, double target, double lo, double hi) {
        for (int i = 0; i < 60 && hi > 0 && f.applyAsDouble(hi) < target; i++) {
            lo = hi;
            hi *= 2;
        }
        for (int i = 0; i < 200; i++) {
            double mid = (lo + hi) / 2;
            if (mid <= lo || mid >= hi) break;
            if (f.applyAsDouble(mid) < target) lo = mid; else hi = mid;
        }
        return (lo + hi) / 2;
    }
}
