/*
 * Registers spreadsheet-style probability distribution functions and their inverses with
 * FunctionRegistry, binding each name to a handler that takes the argument array and an
 * EvalContext. Each handler reads numbers, flags or integers through Fx helpers into Out holders,
 * returns the first error value a read produces, truncates count-like arguments toward zero, and
 * rejects input outside the distribution's domain with CalcValue.ErrNum. Otherwise the result is
 * computed, mostly through SpecialMath, and wrapped with MathFunctions.finish. Legacy and newer
 * names often share one handler, sometimes with a boolean that changes how many arguments are
 * read. Most inverses bisect a forward CDF over a fixed bracket; the normal family uses normSInv
 * and the binomial inverse searches over integers.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.OutBool;
import com.syterel.calc.engine.OutDouble;
import com.syterel.calc.engine.OutInt;

/// <summary>
/// Probability distributions and their inverses (normal family, discrete and
/// continuous). All CDF evaluation goes through <see cref="SpecialMath"/>.
/// </summary>
public final class StatDistributions {

    private StatDistributions() {}

    /**
     * Entry point that adds every name in this class to FunctionRegistry; none of them is
     * registered until this runs.
     */
    public static void register() {
        registerNormal();
        registerDiscrete();
        registerContinuous();
        registerInverse();
    }

    /**
     * Reads a[0] into x and a[1] into y, stopping at the first argument that yields an error value
     * and returning it; null means both reads succeeded. y is zeroed first so it holds a known
     * value when the read of a[0] fails and the method returns early.
     */
    private static CalcValue args2(CalcValue[] a, EvalContext c, OutDouble x, OutDouble y) {
        y.value = 0;
        CalcValue e = Fx.number(a[0], c, x);
        if (e != null) return e;
        return Fx.number(a[1], c, y);
    }

    /**
     * Same contract as args2 for three arguments: errors from a[0] or a[1] win over any error in
     * a[2], which is then never read.
     */
    private static CalcValue args3(CalcValue[] a, EvalContext c, OutDouble x, OutDouble y, OutDouble z) {
        z.value = 0;
        CalcValue e = args2(a, c, x, y);
        if (e != null) return e;
        return Fx.number(a[2], c, z);
    }

    // ------------------------------------------------------------------ normal

    private static void registerNormal() {
        // The two numbers bound the argument count; they match how the handlers index a, e.g.
        // NORMDIST reads a[3] only when four arguments are present, while NORM.DIST always
        // requires the cumulative flag.
        FunctionRegistry.add("NORMDIST", 3, 4, (a, c) -> normDist(a, c, true));
        FunctionRegistry.add("NORM.DIST", 4, 4, (a, c) -> normDist(a, c, false));
        // Always cumulative: returns Φ(z) for the single standard-normal argument.
        FunctionRegistry.add("NORMSDIST", 1, 1, (a, c) -> {
            OutDouble z = new OutDouble();
            CalcValue e = Fx.number(a[0], c, z);
            return e != null ? e : MathFunctions.finish(SpecialMath.normSDist(z.value));
        });
        FunctionRegistry.add("NORM.S.DIST", 1, 2, (a, c) -> {
            OutDouble z = new OutDouble();
            CalcValue e = Fx.number(a[0], c, z);
            if (e != null) return e;
            OutBool cumulative = new OutBool();
            // The cumulative flag is optional here, with true passed as the fallback, so
            // NORM.S.DIST(z) behaves like NORMSDIST(z).
            e = Fx.logicalOpt(a.length > 1 ? a[1] : null, c, true, cumulative);
            if (e != null) return e;
            return MathFunctions.finish(cumulative.value ? SpecialMath.normSDist(z.value) : SpecialMath.normSPdf(z.value));
        });
        FunctionRegistry.add("NORMINV", 3, 3, StatDistributions::normInv);
        FunctionRegistry.add("NORM.INV", 3, 3, StatDistributions::normInv);
        FunctionRegistry.add("NORMSINV", 1, 1, StatDistributions::normSInv);
        FunctionRegistry.add("NORM.S.INV", 1, 1, StatDistributions::normSInv);
        // Cumulative only: Φ((ln x − mu) / sigma). Example: x = e, mu = 1, sigma = 1 gives z = 0
        // and a result of 0.5.
        FunctionRegistry.add("LOGNORMDIST", 3, 3, (a, c) -> {
            OutDouble x = new OutDouble(), mu = new OutDouble(), sigma = new OutDouble();
            CalcValue e = args3(a, c, x, mu, sigma);
            if (e != null) return e;
            // x must be positive because Math.log is taken of it, and sigma is a divisor.
            if (x.value <= 0 || sigma.value <= 0) return CalcValue.ErrNum;
            return MathFunctions.finish(SpecialMath.normSDist((Math.log(x.value) - mu.value) / sigma.value));
        });
        FunctionRegistry.add("LOGNORM.DIST", 4, 4, (a, c) -> {
            OutDouble x = new OutDouble(), mu = new OutDouble(), sigma = new OutDouble();
            CalcValue e = args3(a, c, x, mu, sigma);
            if (e != null) return e;
            OutBool cumulative = new OutBool();
            // The flag is read before the domain check, so an error in the fourth argument is
            // returned in preference to ErrNum.
            e = Fx.logical(a[3], c, cumulative);
            if (e != null) return e;
            if (x.value <= 0 || sigma.value <= 0) return CalcValue.ErrNum;
            if (cumulative.value) return MathFunctions.finish(SpecialMath.normSDist((Math.log(x.value) - mu.value) / sigma.value));
            // Log-normal density φ(z) / (x·sigma); the formula below writes φ out as
            // exp(−z²/2)/√(2π).
            double z = (Math.log(x.value) - mu.value) / sigma.value;
            return MathFunctions.finish(Math.exp(-0.5 * z * z) / (x.value * sigma.value * Math.sqrt(2 * Math.PI)));
        });
        FunctionRegistry.add("LOGINV", 3, 3, StatDistributions::logNormInv);
        FunctionRegistry.add("LOGNORM.INV", 3, 3, StatDistributions::logNormInv);
    }

    /**
     * Shared by NORMDIST and NORM.DIST; the fourth argument selects CDF or density and is treated
     * as true when absent.
     */
    private static CalcValue normDist(CalcValue[] a, EvalContext c, boolean legacy) {
        OutDouble x = new OutDouble(), mu = new OutDouble(), sigma = new OutDouble();
        CalcValue e = args3(a, c, x, mu, sigma);
        if (e != null) return e;
        OutBool cumulative = new OutBool(); cumulative.value = true;
        if (a.length > 3) { e = Fx.logical(a[3], c, cumulative); if (e != null) return e; }
        // sigma is tested only after all arguments are read, so argument errors take precedence
        // over ErrNum.
        if (sigma.value <= 0) return CalcValue.ErrNum;
        // Standardises x. Example: x = 12, mu = 10, sigma = 2 gives z = 1, so the CDF is about
        // 0.8413 and the density is φ(1)/2 ≈ 0.2420/2 ≈ 0.1210; dividing by sigma rescales the
        // standard density.
        double z = (x.value - mu.value) / sigma.value;
        return MathFunctions.finish(cumulative.value ? SpecialMath.normSDist(z)
                : SpecialMath.normSPdf(z) / sigma.value);
    }

    /**
     * Quantile of N(mu, sigma): mu + sigma·Φ⁻¹(p). Example: p = 0.975, mu = 10, sigma = 2 gives
     * about 10 + 2·1.96 = 13.92.
     */
    private static CalcValue normInv(CalcValue[] a, EvalContext c) {
        OutDouble p = new OutDouble(), mu = new OutDouble(), sigma = new OutDouble();
        CalcValue e = args3(a, c, p, mu, sigma);
        if (e != null) return e;
        // p must lie strictly inside (0, 1), since the normal quantile at 0 or 1 is infinite.
        if (p.value <= 0 || p.value >= 1 || sigma.value <= 0) return CalcValue.ErrNum;
        return MathFunctions.finish(mu.value + sigma.value * SpecialMath.normSInv(p.value));
    }

    private static CalcValue normSInv(CalcValue[] a, EvalContext c) {
        OutDouble p = new OutDouble();
        CalcValue e = Fx.number(a[0], c, p);
        if (e != null) return e;
        if (p.value <= 0 || p.value >= 1) return CalcValue.ErrNum;
        return MathFunctions.finish(SpecialMath.normSInv(p.value));
    }

    /**
     * Log-normal quantile, the exponential of the normal quantile; p = 0.5, mu = 0 gives exp(0) =
     * 1 for any positive sigma.
     */
    private static CalcValue logNormInv(CalcValue[] a, EvalContext c) {
        OutDouble p = new OutDouble(), mu = new OutDouble(), sigma = new OutDouble();
        CalcValue e = args3(a, c, p, mu, sigma);
        if (e != null) return e;
        if (p.value <= 0 || p.value >= 1 || sigma.value <= 0) return CalcValue.ErrNum;
        return MathFunctions.finish(Math.exp(mu.value + sigma.value * SpecialMath.normSInv(p.value)));
    }

    // ---------------------------------------------------------------- discrete

    private static void registerDiscrete() {
        FunctionRegistry.add("BINOMDIST", 4, 4, StatDistributions::binomDist);
        FunctionRegistry.add("BINOM.DIST", 4, 4, StatDistributions::binomDist);
        // Sums the binomial pmf from k1 to k2; the optional fourth argument gets null when absent
        // and k1.value as the value to use. Example: n = 4, p = 0.5, k1 = 1, k2 = 2 gives 4/16 +
        // 6/16 = 0.625.
        FunctionRegistry.add("BINOM.DIST.RANGE", 3, 4, (a, c) -> {
            OutDouble n = new OutDouble(), p = new OutDouble(), k1 = new OutDouble();
            CalcValue e = args3(a, c, n, p, k1);
            if (e != null) return e;
            OutDouble k2 = new OutDouble();
            e = Fx.numberOpt(a.length > 3 ? a[3] : null, c, k1.value, k2);
            if (e != null) return e;
            // Truncates toward zero: 3.9 becomes 3 and −2.7 becomes −2. A value in (−1, 0) becomes
            // −0.0, which passes the < 0 checks that follow.
            n.value = n.value < 0 ? Math.ceil(n.value) : Math.floor(n.value);
            k1.value = k1.value < 0 ? Math.ceil(k1.value) : Math.floor(k1.value);
            k2.value = k2.value < 0 ? Math.ceil(k2.value) : Math.floor(k2.value);
            // Requires 0 ≤ k1 ≤ k2 ≤ n and p in [0, 1]; any violation, including k2 below k1,
            // returns ErrNum.
            if (n.value < 0 || p.value < 0 || p.value > 1 || k1.value < 0 || k1.value > n.value || k2.value < k1.value || k2.value > n.value)
                return CalcValue.ErrNum;
            double sum = 0;
            // One pmf evaluation per integer in [k1, k2], so the cost grows with the width of the
            // range.
            for (double k = k1.value; k <= k2.value; k++)
                sum += SpecialMath.binomPmf(k, n.value, p.value);
            return MathFunctions.finish(sum);
        });
        FunctionRegistry.add("CRITBINOM", 3, 3, StatDistributions::critBinom);
        FunctionRegistry.add("BINOM.INV", 3, 3, StatDistributions::critBinom);
        FunctionRegistry.add("NEGBINOMDIST", 3, 3, (a, c) -> negBinom(a, c, false));
        FunctionRegistry.add("NEGBINOM.DIST", 4, 4, (a, c) -> negBinom(a, c, true));
        FunctionRegistry.add("POISSON", 3, 3, StatDistributions::poisson);
        FunctionRegistry.add("POISSON.DIST", 3, 3, StatDistributions::poisson);
        FunctionRegistry.add("HYPGEOMDIST", 4, 4, (a, c) -> hypGeom(a, c, false));
        FunctionRegistry.add("HYPGEOM.DIST", 5, 5, (a, c) -> hypGeom(a, c, true));
    }

    /**
     * Shared by BINOMDIST and BINOM.DIST: k successes in n trials with probability p, cumulative
     * per the fourth argument.
     */
    private static CalcValue binomDist(CalcValue[] a, EvalContext c) {
        OutDouble k = new OutDouble(), n = new OutDouble(), p = new OutDouble();
        CalcValue e = args3(a, c, k, n, p);
        if (e != null) return e;
        OutBool cumulative = new OutBool();
        e = Fx.logical(a[3], c, cumulative);
        if (e != null) return e;
        // Both counts are truncated toward zero before the range test, so k = 2.9 with n = 5 is
        // evaluated as k = 2.
        k.value = k.value < 0 ? Math.ceil(k.value) : Math.floor(k.value);
        n.value = n.value < 0 ? Math.ceil(n.value) : Math.floor(n.value);
        if (k.value < 0 || k.value > n.value || p.value < 0 || p.value > 1) return CalcValue.ErrNum;
        return MathFunctions.finish(cumulative.value
                ? SpecialMath.binomCdf(k.value, n.value, p.value)
                : SpecialMath.binomPmf(k.value, n.value, p.value));
    }

    /**
     * Returns the smallest integer k in [0, n] whose binomial CDF reaches alpha; alpha must be
     * strictly between 0 and 1.
     */
    private static CalcValue critBinom(CalcValue[] a, EvalContext c) {
        OutDouble n = new OutDouble(), p = new OutDouble(), alpha = new OutDouble();
        CalcValue e = args3(a, c, n, p, alpha);
        if (e != null) return e;
        n.value = n.value < 0 ? Math.ceil(n.value) : Math.floor(n.value);
        if (n.value < 0 || p.value < 0 || p.value > 1 || alpha.value <= 0 || alpha.value >= 1) return CalcValue.ErrNum;
        // Trials above 1e7 are rejected; the search below costs about log2(n) CDF evaluations.
        if (n.value > 1e7) return CalcValue.ErrNum;
        // Trace for n = 10, p = 0.5, alpha = 0.5: mid 5 has CDF ≈ 0.623, so hi = 5; mid 2 has CDF
        // ≈ 0.055, so lo = 3; mid 4 has CDF ≈ 0.377, so lo = 5; the loop ends with 5. mid stays
        // below hi while lo < hi, so each pass narrows the range.
        double lo = 0, hi = n.value;
        while (lo < hi) {                       // smallest k with CDF ≥ alpha
            double mid = Math.floor((lo + hi) / 2);
            if (SpecialMath.binomCdf(mid, n.value, p.value) >= alpha.value) hi = mid; else lo = mid + 1;
        }
        return CalcValue.num(lo);
    }

    /**
     * Negative binomial: probability of f failures before the s-th success. modern selects the
     * four-argument form with a cumulative flag; the three-argument form is always the pmf.
     */
    private static CalcValue negBinom(CalcValue[] a, EvalContext c, boolean modern) {
        OutDouble f = new OutDouble(), s = new OutDouble(), p = new OutDouble();
        CalcValue e = args3(a, c, f, s, p);
        if (e != null) return e;
        OutBool cumulative = new OutBool(); cumulative.value = false;
        if (modern) { e = Fx.logical(a[3], c, cumulative); if (e != null) return e; }
        f.value = f.value < 0 ? Math.ceil(f.value) : Math.floor(f.value);
        s.value = s.value < 0 ? Math.ceil(s.value) : Math.floor(s.value);
        // At least one success is required, and p = 0 is rejected while p = 1 is allowed.
        if (f.value < 0 || s.value < 1 || p.value <= 0 || p.value > 1) return CalcValue.ErrNum;
        // Cumulative form uses the identity P(F ≤ f) = I_p(s, f + 1), the regularized incomplete
        // beta.
        if (cumulative.value) return MathFunctions.finish(SpecialMath.incBeta(s.value, f.value + 1, p.value));
        // pmf C(f+s−1, s−1)·p^s·(1−p)^f with the coefficient taken from its log. Example: f = 2, s
        // = 3, p = 0.5 gives 6 · 1/8 · 1/4 = 0.1875.
        double pmf = Math.exp(SpecialMath.lnBinomCoeff(f.value + s.value - 1, s.value - 1))
                * Math.pow(p.value, s.value) * Math.pow(1 - p.value, f.value);
        return MathFunctions.finish(pmf);
    }

    /**
     * Shared by POISSON and POISSON.DIST: x events at the given mean, cumulative per the third
     * argument.
     */
    private static CalcValue poisson(CalcValue[] a, EvalContext c) {
        OutDouble x = new OutDouble(), mean = new OutDouble();
        CalcValue e = args2(a, c, x, mean);
        if (e != null) return e;
        OutBool cumulative = new OutBool();
        e = Fx.logical(a[2], c, cumulative);
        if (e != null) return e;
        x.value = x.value < 0 ? Math.ceil(x.value) : Math.floor(x.value);
        if (x.value < 0 || mean.value < 0) return CalcValue.ErrNum;
        // Uses the identity P(X ≤ x) = Q(x + 1, mean), the regularized upper incomplete gamma.
        if (cumulative.value) return MathFunctions.finish(SpecialMath.incGammaQ(x.value + 1, mean.value));
        // pmf computed in log space as exp(−mean + x·ln mean − lnΓ(x+1)). The x == 0 branch skips
        // x·ln(mean), which would be 0·(−∞) = NaN when mean is 0. Example: x = 2, mean = 3 gives
        // e⁻³·9/2 ≈ 0.2240.
        return MathFunctions.finish(Math.exp(-mean.value + (x.value == 0 ? 0 : x.value * Math.log(mean.value))
                - SpecialMath.lnGamma(x.value + 1)));
    }

    /**
     * Hypergeometric: x successes in a sample of n drawn from a population of bigN that holds bigK
     * successes. modern adds the fifth, cumulative argument; the four-argument form is always the
     * pmf.
     */
    private static CalcValue hypGeom(CalcValue[] a, EvalContext c, boolean modern) {
        OutDouble x = new OutDouble(), n = new OutDouble(), bigK = new OutDouble();
        CalcValue e = args3(a, c, x, n, bigK);
        if (e != null) return e;
        OutDouble bigN = new OutDouble();
        e = Fx.number(a[3], c, bigN);
        if (e != null) return e;
        OutBool cumulative = new OutBool(); cumulative.value = false;
        if (modern) { e = Fx.logical(a[4], c, cumulative); if (e != null) return e; }
        x.value = x.value < 0 ? Math.ceil(x.value) : Math.floor(x.value);
        n.value = n.value < 0 ? Math.ceil(n.value) : Math.floor(n.value);
        bigK.value = bigK.value < 0 ? Math.ceil(bigK.value) : Math.floor(bigK.value);
        bigN.value = bigN.value < 0 ? Math.ceil(bigN.value) : Math.floor(bigN.value);
        // Sample size, success count and population must be positive, with sample and success
        // count no larger than the population.
        if (n.value <= 0 || bigK.value <= 0 || bigN.value <= 0 || n.value > bigN.value || bigK.value > bigN.value)
            return CalcValue.ErrNum;
        // Support bounds: at least n − (bigN − bigK) successes are forced once the failures run
        // out. Example: n = 8, bigK = 5, bigN = 10 gives kMin = 3 and kMax = 5.
        double kMin = Math.max(0, n.value - (bigN.value - bigK.value));
        double kMax = Math.min(n.value, bigK.value);
        // x outside [kMin, kMax] returns ErrNum rather than a zero probability.
        if (x.value < kMin || x.value > kMax) return CalcValue.ErrNum;
        if (!cumulative.value) return MathFunctions.finish(hypGeomPmf(x.value, n.value, bigK.value, bigN.value));
        double sum = 0;
        // Cumulative sum starts at kMin, since smaller counts have zero probability.
        for (double k = kMin; k <= x.value; k++) sum += hypGeomPmf(k, n.value, bigK.value, bigN.value);
        // Caps the accumulated sum at 1, so rounding cannot push the CDF above one.
        return MathFunctions.finish(Math.min(1, sum));
    }

    /**
     * C(bigK, k)·C(bigN − bigK, n − k) / C(bigN, n) evaluated as a difference of logs. Example: k
     * = 1, n = 2, bigK = 3, bigN = 5 gives 3·2/10 = 0.6.
     */
    private static double hypGeomPmf(double k, double n, double bigK, double bigN) {
        return Math.exp(SpecialMath.lnBinomCoeff(bigK, k)
                + SpecialMath.lnBinomCoeff(bigN - bigK, n - k)
                - SpecialMath.lnBinomCoeff(bigN, n));
    }

    // -------------------------------------------------------------- continuous

    private static void registerContinuous() {
        FunctionRegistry.add("EXPONDIST", 3, 3, StatDistributions::exponDist);
        FunctionRegistry.add("EXPON.DIST", 3, 3, StatDistributions::exponDist);
        FunctionRegistry.add("WEIBULL", 4, 4, StatDistributions::weibull);
        FunctionRegistry.add("WEIBULL.DIST", 4, 4, StatDistributions::weibull);
        FunctionRegistry.add("CHIDIST", 2, 2, (a, c) -> {               // right tail
            OutDouble x = new OutDouble(), df = new OutDouble();
            CalcValue e = args2(a, c, x, df);
            if (e != null) return e;
            df.value = df.value < 0 ? Math.ceil(df.value) : Math.floor(df.value);
            // df is truncated to an integer and must be between 1 and 1e10; x must be
            // non-negative.
            if (x.value < 0 || df.value < 1 || df.value > 1e10) return CalcValue.ErrNum;
            return MathFunctions.finish(SpecialMath.chiSqRight(x.value, df.value));
        });
        // Same validation and result as CHIDIST under the newer name.
        FunctionRegistry.add("CHISQ.DIST.RT", 2, 2, (a, c) -> {
            OutDouble x = new OutDouble(), df = new OutDouble();
            CalcValue e = args2(a, c, x, df);
            if (e != null) return e;
            df.value = df.value < 0 ? Math.ceil(df.value) : Math.floor(df.value);
            if (x.value < 0 || df.value < 1 || df.value > 1e10) return CalcValue.ErrNum;
            return MathFunctions.finish(SpecialMath.chiSqRight(x.value, df.value));
        });
        // Chooses the chi-square CDF or density by the third argument, after the same df
        // truncation and range checks as the right-tail forms.
        FunctionRegistry.add("CHISQ.DIST", 3, 3, (a, c) -> {
            OutDouble x = new OutDouble(), df = new OutDouble();
            CalcValue e = args2(a, c, x, df);
            if (e != null) return e;
            OutBool cumulative = new OutBool();
            e = Fx.logical(a[2], c, cumulative);
            if (e != null) return e;
            df.value = df.value < 0 ? Math.ceil(df.value) : Math.floor(df.value);
            if (x.value < 0 || df.value < 1 || df.value > 1e10) return CalcValue.ErrNum;
            return MathFunctions.finish(cumulative.value
                    ? SpecialMath.chiSqCdf(x.value, df.value)
                    : SpecialMath.chiSqPdf(x.value, df.value));
        });
        FunctionRegistry.add("TDIST", 3, 3, (a, c) -> {                 // 1- or 2-tailed probability, x ≥ 0
            OutDouble x = new OutDouble(), df = new OutDouble();
            CalcValue e = args2(a, c, x, df);
            if (e != null) return e;
            OutInt tails = new OutInt();
            e = Fx.intVal(a[2], c, tails);
            if (e != null) return e;
            df.value = df.value < 0 ? Math.ceil(df.value) : Math.floor(df.value);
            // Only 1 or 2 tails are accepted, and x must be non-negative.
            if (x.value < 0 || df.value < 1 || (tails.value != 1 && tails.value != 2)) return CalcValue.ErrNum;
            double p = SpecialMath.tDistRight(x.value, df.value);
            // Two-tailed doubles the right tail: if the right tail at x is 0.025, the result is
            // 0.05.
            return MathFunctions.finish(tails.value == 1 ? p : 2 * p);
        });
        // Unlike TDIST, negative x is accepted here; only df is validated.
        FunctionRegistry.add("T.DIST", 3, 3, (a, c) -> {
            OutDouble x = new OutDouble(), df = new OutDouble();
            CalcValue e = args2(a, c, x, df);
            if (e != null) return e;
            OutBool cumulative = new OutBool();
            e = Fx.logical(a[2], c, cumulative);
            if (e != null) return e;
            df.value = df.value < 0 ? Math.ceil(df.value) : Math.floor(df.value);
            if (df.value < 1) return CalcValue.ErrNum;
            return MathFunctions.finish(cumulative.value
                    ? SpecialMath.tDistCdf(x.value, df.value)
                    : SpecialMath.tDistPdf(x.value, df.value));
        });
        // Right tail as 1 − CDF; negative x is allowed, so x = 0 gives 0.5.
        FunctionRegistry.add("T.DIST.RT", 2, 2, (a, c) -> {
            OutDouble x = new OutDouble(), df = new OutDouble();
            CalcValue e = args2(a, c, x, df);
            if (e != null) return e;
            df.value = df.value < 0 ? Math.ceil(df.value) : Math.floor(df.value);
            if (df.value < 1) return CalcValue.ErrNum;
            return MathFunctions.finish(1 - SpecialMath.tDistCdf(x.value, df.value));
        });
        // Two-tailed probability 2·P(T > x) with x required to be non-negative.
        FunctionRegistry.add("T.DIST.2T", 2, 2, (a, c) -> {
            OutDouble x = new OutDouble(), df = new OutDouble();
            CalcValue e = args2(a, c, x, df);
            if (e != null) return e;
            df.value = df.value < 0 ? Math.ceil(df.value) : Math.floor(df.value);
            if (x.value < 0 || df.value < 1) return CalcValue.ErrNum;
            return MathFunctions.finish(2 * SpecialMath.tDistRight(x.value, df.value));
        });
        FunctionRegistry.add("FDIST", 3, 3, StatDistributions::fDistRt);
        FunctionRegistry.add("F.DIST.RT", 3, 3, StatDistributions::fDistRt);
        // The F CDF is taken as the complement of the right tail; both degrees of freedom are
        // truncated and must be at least 1.
        FunctionRegistry.add("F.DIST", 4, 4, (a, c) -> {
            OutDouble x = new OutDouble(), d1 = new OutDouble(), d2 = new OutDouble();
            CalcValue e = args3(a, c, x, d1, d2);
            if (e != null) return e;
            OutBool cumulative = new OutBool();
            e = Fx.logical(a[3], c, cumulative);
            if (e != null) return e;
            d1.value = d1.value < 0 ? Math.ceil(d1.value) : Math.floor(d1.value);
            d2.value = d2.value < 0 ? Math.ceil(d2.value) : Math.floor(d2.value);
            if (x.value < 0 || d1.value < 1 || d2.value < 1) return CalcValue.ErrNum;
            return MathFunctions.finish(cumulative.value
                    ? 1 - SpecialMath.fDistRight(x.value, d1.value, d2.value)
                    : SpecialMath.fDistPdf(x.value, d1.value, d2.value));
        });
        FunctionRegistry.add("GAMMADIST", 4, 4, StatDistributions::gammaDist);
        FunctionRegistry.add("GAMMA.DIST", 4, 4, StatDistributions::gammaDist);
        // Rescales x from [lo, hi] (fallbacks 0 and 1) onto [0, 1] and returns the regularized
        // incomplete beta there.
        FunctionRegistry.add("BETADIST", 3, 5, (a, c) -> {              // cumulative only
            OutDouble x = new OutDouble(), alpha = new OutDouble(), beta = new OutDouble();
            CalcValue e = args3(a, c, x, alpha, beta);
            if (e != null) return e;
            OutDouble lo = new OutDouble();
            e = Fx.numberOpt(a.length > 3 ? a[3] : null, c, 0, lo);
            if (e != null) return e;
            OutDouble hi = new OutDouble();
            e = Fx.numberOpt(a.length > 4 ? a[4] : null, c, 1, hi);
            if (e != null) return e;
            // Requires lo ≤ x ≤ hi and lo ≠ hi; the latter keeps the rescaling below from dividing
            // by zero.
            if (alpha.value <= 0 || beta.value <= 0 || x.value < lo.value || x.value > hi.value || lo.value == hi.value)
                return CalcValue.ErrNum;
            // Example: x = 3, lo = 2, hi = 6 gives xs = 0.25.
            double xs = (x.value - lo.value) / (hi.value - lo.value);
            return MathFunctions.finish(SpecialMath.incBeta(alpha.value, beta.value, xs));
        });
        // Same rescaling as BETADIST, with the cumulative flag in the fourth position and the
        // bounds moved to the fifth and sixth.
        FunctionRegistry.add("BETA.DIST", 4, 6, (a, c) -> {
            OutDouble x = new OutDouble(), alpha = new OutDouble(), beta = new OutDouble();
            CalcValue e = args3(a, c, x, alpha, beta);
            if (e != null) return e;
            OutBool cumulative = new OutBool();
            e = Fx.logical(a[3], c, cumulative);
            if (e != null) return e;
            OutDouble lo = new OutDouble();
            e = Fx.numberOpt(a.length > 4 ? a[4] : null, c, 0, lo);
            if (e != null) return e;
            OutDouble hi = new OutDouble();
            e = Fx.numberOpt(a.length > 5 ? a[5] : null, c, 1, hi);
            if (e != null) return e;
            if (alpha.value <= 0 || beta.value <= 0 || x.value < lo.value || x.value > hi.value || lo.value == hi.value)
                return CalcValue.ErrNum;
            double xs = (x.value - lo.value) / (hi.value - lo.value);
            if (cumulative.value) return MathFunctions.finish(SpecialMath.incBeta(alpha.value, beta.value, xs));
            // The density is divided by the interval width, the change-of-variables factor from
            // [0, 1] back to [lo, hi].
            return MathFunctions.finish(SpecialMath.betaPdf(xs, alpha.value, beta.value) / (hi.value - lo.value));
        });
    }

    /**
     * Shared by EXPONDIST and EXPON.DIST with rate lambda. Example: lambda = 2, x = 0.5 gives a
     * CDF of 1 − e⁻¹ ≈ 0.632 and a density of 2e⁻¹ ≈ 0.736.
     */
    private static CalcValue exponDist(CalcValue[] a, EvalContext c) {
        OutDouble x = new OutDouble(), lambda = new OutDouble();
        CalcValue e = args2(a, c, x, lambda);
        if (e != null) return e;
        OutBool cumulative = new OutBool();
        e = Fx.logical(a[2], c, cumulative);
        if (e != null) return e;
        if (x.value < 0 || lambda.value <= 0) return CalcValue.ErrNum;
        if (cumulative.value) return MathFunctions.finish(1 - Math.exp(-lambda.value * x.value));
        return MathFunctions.finish(lambda.value * Math.exp(-lambda.value * x.value));
    }

    /**
     * Weibull with shape alpha and scale beta; t = (x/beta)^alpha feeds both the CDF 1 − e^(−t)
     * and the density.
     */
    private static CalcValue weibull(CalcValue[] a, EvalContext c) {
        OutDouble x = new OutDouble(), alpha = new OutDouble(), beta = new OutDouble();
        CalcValue e = args3(a, c, x, alpha, beta);
        if (e != null) return e;
        OutBool cumulative = new OutBool();
        e = Fx.logical(a[3], c, cumulative);
        if (e != null) return e;
        if (x.value < 0 || alpha.value <= 0 || beta.value <= 0) return CalcValue.ErrNum;
        double t = Math.pow(x.value / beta.value, alpha.value);
        if (cumulative.value) return MathFunctions.finish(1 - Math.exp(-t));
        // x = 0 is handled apart because pow(0, alpha − 1) is Infinity for alpha < 1; alpha = 1
        // gives 1/beta, and any other alpha returns 0.
        if (x.value == 0) return MathFunctions.finish(alpha.value == 1 ? 1 / beta.value : 0);
        return MathFunctions.finish(alpha.value / beta.value
                * Math.pow(x.value / beta.value, alpha.value - 1) * Math.exp(-t));
    }

    /**
     * Shared by FDIST and F.DIST.RT: the right-tail F probability after truncating both degrees of
     * freedom.
     */
    private static CalcValue fDistRt(CalcValue[] a, EvalContext c) {
        OutDouble x = new OutDouble(), d1 = new OutDouble(), d2 = new OutDouble();
        CalcValue e = args3(a, c, x, d1, d2);
        if (e != null) return e;
        d1.value = d1.value < 0 ? Math.ceil(d1.value) : Math.floor(d1.value);
        d2.value = d2.value < 0 ? Math.ceil(d2.value) : Math.floor(d2.value);
        if (x.value < 0 || d1.value < 1 || d2.value < 1) return CalcValue.ErrNum;
        return MathFunctions.finish(SpecialMath.fDistRight(x.value, d1.value, d2.value));
    }

    /**
     * Shared by GAMMADIST and GAMMA.DIST with shape alpha and scale beta; x must be non-negative
     * and both parameters positive.
     */
    private static CalcValue gammaDist(CalcValue[] a, EvalContext c) {
        OutDouble x = new OutDouble(), alpha = new OutDouble(), beta = new OutDouble();
        CalcValue e = args3(a, c, x, alpha, beta);
        if (e != null) return e;
        OutBool cumulative = new OutBool();
        e = Fx.logical(a[3], c, cumulative);
        if (e != null) return e;
        if (x.value < 0 || alpha.value <= 0 || beta.value <= 0) return CalcValue.ErrNum;
        return MathFunctions.finish(cumulative.value
                ? SpecialMath.gammaCdf(x.value, alpha.value, beta.value)
                : SpecialMath.gammaPdf(x.value, alpha.value, beta.value));
    }

    // -------------------------------------------------------------- inverses

    private static void registerInverse() {
        FunctionRegistry.add("CHIINV", 2, 2, StatDistributions::chiInvRt);
        FunctionRegistry.add("CHISQ.INV.RT", 2, 2, StatDistributions::chiInvRt);
        // Left-tail chi-square inverse; p = 0 returns 0 directly, otherwise it bisects the
        // chi-square CDF over [0, df + 10].
        FunctionRegistry.add("CHISQ.INV", 2, 2, (a, c) -> {
            OutDouble p = new OutDouble(), df = new OutDouble();
            CalcValue e = args2(a, c, p, df);
            if (e != null) return e;
            df.value = df.value < 0 ? Math.ceil(df.value) : Math.floor(df.value);
            if (p.value < 0 || p.value >= 1 || df.value < 1 || df.value > 1e10) return CalcValue.ErrNum;
            if (p.value == 0) return CalcValue.Zero;
            double x = SpecialMath.inverseByBisection(v -> SpecialMath.chiSqCdf(v, df.value), p.value, 0, df.value + 10);
            return MathFunctions.finish(x);
        });
        FunctionRegistry.add("TINV", 2, 2, StatDistributions::tInv2T);
        FunctionRegistry.add("T.INV.2T", 2, 2, StatDistributions::tInv2T);
        // Left-tail t inverse built from the two-sided probability P(|T| ≤ t) = 1 − 2·P(T > t); p
        // = 0.5 is the median, 0.
        FunctionRegistry.add("T.INV", 2, 2, (a, c) -> {
            OutDouble p = new OutDouble(), df = new OutDouble();
            CalcValue e = args2(a, c, p, df);
            if (e != null) return e;
            df.value = df.value < 0 ? Math.ceil(df.value) : Math.floor(df.value);
            if (p.value <= 0 || p.value > 1 || df.value < 1) return CalcValue.ErrNum;
            if (p.value == 1) return CalcValue.ErrNum;
            if (p.value == 0.5) return CalcValue.Zero;
            // For p > 0.5, P(T ≤ t) = p means P(|T| ≤ t) = 2p − 1. Example: p = 0.975 gives a
            // target of 0.95.
            if (p.value > 0.5) {
                double t = SpecialMath.inverseByBisection(v -> 1 - 2 * SpecialMath.tDistRight(v, df.value), 2 * p.value - 1, 0, 100);
                return MathFunctions.finish(t);
            } else {
                // For p < 0.5 the mirror target 1 − 2p is solved and the result negated by
                // symmetry: p = 0.025 also targets 0.95, then −t is returned.
                double t = SpecialMath.inverseByBisection(v -> 1 - 2 * SpecialMath.tDistRight(v, df.value), 1 - 2 * p.value, 0, 100);
                return MathFunctions.finish(-t);
            }
        });
        FunctionRegistry.add("FINV", 3, 3, StatDistributions::fInvRt);
        FunctionRegistry.add("F.INV.RT", 3, 3, StatDistributions::fInvRt);
        // Left-tail F inverse: p = 0 returns 0, otherwise it bisects the F CDF over [0, 10].
        FunctionRegistry.add("F.INV", 3, 3, (a, c) -> {
            OutDouble p = new OutDouble(), d1 = new OutDouble(), d2 = new OutDouble();
            CalcValue e = args3(a, c, p, d1, d2);
            if (e != null) return e;
            d1.value = d1.value < 0 ? Math.ceil(d1.value) : Math.floor(d1.value);
            d2.value = d2.value < 0 ? Math.ceil(d2.value) : Math.floor(d2.value);
            if (p.value < 0 || p.value >= 1 || d1.value < 1 || d2.value < 1) return CalcValue.ErrNum;
            if (p.value == 0) return CalcValue.Zero;
            double x = SpecialMath.inverseByBisection(v -> 1 - SpecialMath.fDistRight(v, d1.value, d2.value), p.value, 0, 10);
            return MathFunctions.finish(x);
        });
        FunctionRegistry.add("GAMMAINV", 3, 3, StatDistributions::gammaInv);
        FunctionRegistry.add("GAMMA.INV", 3, 3, StatDistributions::gammaInv);
        // Both names pass 3 as optStart, so the optional bounds are a[3] and a[4].
        FunctionRegistry.add("BETAINV", 3, 5, (a, c) -> betaInv(a, c, 3));
        FunctionRegistry.add("BETA.INV", 3, 5, (a, c) -> betaInv(a, c, 3));
    }

    /**
     * Right-tail chi-square inverse, converted to the left CDF target 1 − p: p = 0.05 targets
     * 0.95, and p = 1 targets 0.
     */
    private static CalcValue chiInvRt(CalcValue[] a, EvalContext c) {
        OutDouble p = new OutDouble(), df = new OutDouble();
        CalcValue e = args2(a, c, p, df);
        if (e != null) return e;
        df.value = df.value < 0 ? Math.ceil(df.value) : Math.floor(df.value);
        if (p.value <= 0 || p.value > 1 || df.value < 1 || df.value > 1e10) return CalcValue.ErrNum;
        double x = SpecialMath.inverseByBisection(v -> SpecialMath.chiSqCdf(v, df.value), 1 - p.value, 0, df.value + 10);
        return MathFunctions.finish(x);
    }

    /**
     * Two-tailed t inverse: solves P(|T| ≤ t) = 1 − p over [0, 100]; p = 0.05 targets 0.95.
     */
    private static CalcValue tInv2T(CalcValue[] a, EvalContext c) {
        OutDouble p = new OutDouble(), df = new OutDouble();
        CalcValue e = args2(a, c, p, df);
        if (e != null) return e;
        df.value = df.value < 0 ? Math.ceil(df.value) : Math.floor(df.value);
        if (p.value <= 0 || p.value > 1 || df.value < 1) return CalcValue.ErrNum;
        double t = SpecialMath.inverseByBisection(v -> 1 - 2 * SpecialMath.tDistRight(v, df.value), 1 - p.value, 0, 100);
        return MathFunctions.finish(t);
    }

    /**
     * Right-tail F inverse solved as the left CDF at 1 − p over the bracket [0, 10].
     */
    private static CalcValue fInvRt(CalcValue[] a, EvalContext c) {
        OutDouble p = new OutDouble(), d1 = new OutDouble(), d2 = new OutDouble();
        CalcValue e = args3(a, c, p, d1, d2);
        if (e != null) return e;
        d1.value = d1.value < 0 ? Math.ceil(d1.value) : Math.floor(d1.value);
        d2.value = d2.value < 0 ? Math.ceil(d2.value) : Math.floor(d2.value);
        if (p.value <= 0 || p.value > 1 || d1.value < 1 || d2.value < 1) return CalcValue.ErrNum;
        double x = SpecialMath.inverseByBisection(v -> 1 - SpecialMath.fDistRight(v, d1.value, d2.value), 1 - p.value, 0, 10);
        return MathFunctions.finish(x);
    }

    /**
     * Gamma inverse; p = 0 returns 0 and p = 1 is rejected.
     */
    private static CalcValue gammaInv(CalcValue[] a, EvalContext c) {
        OutDouble p = new OutDouble(), alpha = new OutDouble(), beta = new OutDouble();
        CalcValue e = args3(a, c, p, alpha, beta);
        if (e != null) return e;
        if (p.value < 0 || p.value >= 1 || alpha.value <= 0 || beta.value <= 0) return CalcValue.ErrNum;
        if (p.value == 0) return CalcValue.Zero;
        // The upper bracket is the mean alpha·beta plus ten scale units. Example: alpha = 2, beta
        // = 3 gives 6 + 30 = 36.
        double x = SpecialMath.inverseByBisection(v -> SpecialMath.gammaCdf(v, alpha.value, beta.value),
                p.value, 0, alpha.value * beta.value + 10 * beta.value);
        return MathFunctions.finish(x);
    }

    /**
     * Beta inverse on an optional interval: a[optStart] and a[optStart + 1] are the lower and
     * upper bounds, with fallbacks 0 and 1.
     */
    private static CalcValue betaInv(CalcValue[] a, EvalContext c, int optStart) {
        OutDouble p = new OutDouble(), alpha = new OutDouble(), beta = new OutDouble();
        CalcValue e = args3(a, c, p, alpha, beta);
        if (e != null) return e;
        OutDouble lo = new OutDouble();
        e = Fx.numberOpt(a.length > optStart ? a[optStart] : null, c, 0, lo);
        if (e != null) return e;
        OutDouble hi = new OutDouble();
        e = Fx.numberOpt(a.length > optStart + 1 ? a[optStart + 1] : null, c, 1, hi);
        if (e != null) return e;
        // lo == hi is rejected because the mapped interval would have zero width.
        if (p.value <= 0 || p.value > 1 || alpha.value <= 0 || beta.value <= 0 || lo.value == hi.value)
            return CalcValue.ErrNum;
        // Solves on the standard interval [0, 1] first, then maps back.
        double x = SpecialMath.inverseByBisection(v -> SpecialMath.incBeta(alpha.value, beta.value, v), p.value, 0, 1);
        // Maps the unit-interval root onto [lo, hi]. Example: x = 0.25, lo = 2, hi = 6 gives 2 +
        // 0.25·4 = 3.
        return MathFunctions.finish(lo.value + x * (hi.value - lo.value));
    }
}
