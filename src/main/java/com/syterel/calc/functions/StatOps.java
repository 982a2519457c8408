/*
 * Provides list-based statistics helpers for the function library: averages, extremes, variance,
 * median, mode and interpolated percentiles, plus collectPairs, which flattens two range arguments
 * into matching numeric lists. The helpers do not modify the input list; median and tryPercentile
 * sort a copy. The try methods report failure through their boolean result and leave the value in
 * an OutDouble.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutDouble;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

// Shared statistics helpers.
public final class StatOps {
    private StatOps() {
    }

    public static double mean(List<Double> v) {
        double sum = 0.0;
        for (double x : v) sum += x;
        // An empty list gives 0/0, which is NaN.
        return sum / v.size();
    }

    public static double max(List<Double> v) {
        // An empty list returns negative infinity, and min likewise returns positive infinity.
        double m = Double.NEGATIVE_INFINITY;
        for (double x : v) if (x > m) m = x;
        return m;
    }

    public static double min(List<Double> v) {
        double m = Double.POSITIVE_INFINITY;
        for (double x : v) if (x < m) m = x;
        return m;
    }

    public static double variance(List<Double> v, boolean sample) {
        int n = v.size();
        double mean = mean(v);
        double ss = 0.0;
        for (double x : v) {
            double dx = x - mean;
            ss += dx * dx;
        }
        // With sample=true and a single value, the divisor is 0, so the result is NaN.
        return ss / (sample ? (n - 1) : n);
    }

    /**
     * Expects a non-empty list; for an even count it averages the two middle values, so [1,2,3,4]
     * gives 2.5.
     */
    public static double median(List<Double> v) {
        List<Double> s = new ArrayList<Double>(v);
        Collections.sort(s);
        int n = s.size();
        if (n % 2 == 1) return s.get(n / 2);
        return (s.get(n / 2 - 1) + s.get(n / 2)) / 2.0;
    }

    public static boolean tryMode(List<Double> v, OutDouble mode) {
        mode.value = 0;
        HashMap<Double, Integer> counts = new HashMap<Double, Integer>();
        List<Double> order = new ArrayList<Double>();
        // Starting best at 1 means a value must occur at least twice, so a list of all-distinct
        // values returns false.
        int best = 1;
        boolean found = false;
        for (double value : v) {
            Integer existing = counts.get(value);
            int c = existing == null ? 0 : existing.intValue();
            counts.put(value, c + 1);
            if (c == 0) order.add(value);
        }
        for (double value : order) {
            // Values are scanned in order of first appearance, and the comparison is strict, so
            // ties go to the earlier value: [2,3,3,2] gives 2.
            if (counts.get(value) > best) {
                best = counts.get(value);
                mode.value = value;
                found = true;
            }
        }
        return found;
    }

    public static boolean tryPercentile(List<Double> data, double p, boolean exclusive, OutDouble result) {
        result.value = 0;
        if (data.size() == 0) return false;
        List<Double> s = new ArrayList<Double>(data);
        Collections.sort(s);
        int n = s.size();
        double pos;
        if (exclusive) {
            if (p <= 0 || p >= 1) return false;
            // The exclusive position is p(n+1)-1, so for n=4 and p=0.1 it is -0.5, which is out of
            // range and fails. The inclusive position is p(n-1), so p=0.5 over [1,2,3,4] gives
            // 1.5, which interpolates to 2.5.
            pos = p * (n + 1) - 1.0;
            if (pos < 0 || pos > n - 1) return false;
        } else {
            if (p < 0 || p > 1) return false;
            pos = p * (n - 1);
        }
        int lo = (int) Math.floor(pos);
        double frac = pos - lo;
        if (lo >= n - 1) {
            result.value = s.get(n - 1);
            return true;
        }
        result.value = s.get(lo) + frac * (s.get(lo + 1) - s.get(lo));
        return true;
    }

    // Collect paired numeric X/Y values, skipping pairs where either is non-numeric.
    public static CalcValue collectPairs(CalcValue argX, CalcValue argY, EvalContext ctx, List<Double> xs, List<Double> ys) {
        Out<CalcValue[][]> mx = new Out<CalcValue[][]>();
        Out<CalcValue[][]> my = new Out<CalcValue[][]>();
        CalcValue err = Fx.matrix(argX, ctx, mx); if (err != null) return err;
        err = Fx.matrix(argY, ctx, my); if (err != null) return err;
        // An empty matrix gets 0 columns and a length of 0, so the loop below never divides by
        // zero.
        int colsX = mx.value.length > 0 ? mx.value[0].length : 0;
        int colsY = my.value.length > 0 ? my.value[0].length : 0;
        int lenX = mx.value.length * colsX;
        int lenY = my.value.length * colsY;
        // Only element counts are compared, so a 2x3 range pairs with a 3x2 range position by
        // position in row-major order.
        if (lenX != lenY) return CalcValue.ErrNA;
        for (int i = 0; i < lenX; i++) {
            CalcValue vx = mx.value[i / colsX][i % colsX] != null ? mx.value[i / colsX][i % colsX] : CalcValue.Blank;
            CalcValue vy = my.value[i / colsY][i % colsY] != null ? my.value[i / colsY][i % colsY] : CalcValue.Blank;
            // The first error found while scanning is returned at once, and values already
            // appended to xs and ys stay in the caller's lists.
            if (vx.isError()) return vx;
            if (vy.isError()) return vy;
            if (vx.kind != CalcValueKind.Number || vy.kind != CalcValueKind.Number) continue;
            xs.add(vx.number);
            ys.add(vy.number);
        }
        return null;
    }
}
