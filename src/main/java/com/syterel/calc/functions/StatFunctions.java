/*
 * Registers statistical worksheet functions with FunctionRegistry, each under one or more names
 * plus two argument-count bounds, as a callback that takes evaluated arguments and an EvalContext
 * and returns a CalcValue. Most callbacks gather numbers through collect, reject empty or
 * out-of-domain input with an error value, compute with StatOps helpers or inline loops, and pass
 * the double through MathFunctions.finish. Criteria functions hand per-match callbacks to
 * Fx.criteriaLoop or Fx.criteriaLoopMulti, accumulating into one-element arrays. LINEST, LOGEST,
 * TREND and GROWTH share prepareRegression, solveLeastSquares and invertMatrix. Nothing is
 * registered until register runs, and it also registers the distribution functions.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.Area;
import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.Coercion;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Evaluator;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutBool;
import com.syterel.calc.engine.OutDouble;
import com.syterel.calc.engine.OutInt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Statistical worksheet functions: averages, counting, spread, order statistics,
 * regression and tests; distributions are registered by {@link StatDistributions}.
 */
public final class StatFunctions {

    /**
     * Holds only static members, so instances are never created.
     */
    private StatFunctions() {
    }

    /**
     * Each register step adds its own group of names; calling this is what makes any of them
     * available to formulas.
     */
    public static void register() {
        registerAverages();
        registerCounting();
        registerSpread();
        registerOrder();
        registerRegression();
        registerMisc();
        StatDistributions.register();
    }

    /**
     * The list is created and stored in the holder before delegating, so callers read values.value
     * even when an error value comes back. The returned CalcValue is the first error from
     * Fx.collectNumbers, or null on success, and the mode is passed through unchanged.
     */
    private static CalcValue collect(CalcValue[] args, EvalContext ctx, AggMode mode,
            Out<List<Double>> values) {

        values.value = new ArrayList<Double>();
        return Fx.collectNumbers(args, ctx, mode, values.value);
    }

    // ---- Averages ----

    private static void registerAverages() {

        // Arithmetic mean of the collected numbers, e.g. 2, 4, 9 gives 15 / 3 = 5. With no numbers
        // the result is #DIV/0!, not zero.
        FunctionRegistry.add("AVERAGE", 1, 255, (args, ctx) -> {
            Out<List<Double>> v = new Out<List<Double>>();
            CalcValue err = collect(args, ctx, AggMode.Numbers, v);
            if (err != null) {
                return err;
            }
            return v.value.size() == 0 ? CalcValue.ErrDiv0 : MathFunctions.finish(StatOps.mean(v.value));
        });

        // Same as AVERAGE except for AggMode.AValues, which lets Fx decide which non-numeric
        // values also count.
        FunctionRegistry.add("AVERAGEA", 1, 255, (args, ctx) -> {
            Out<List<Double>> v = new Out<List<Double>>();
            CalcValue err = collect(args, ctx, AggMode.AValues, v);
            if (err != null) {
                return err;
            }
            return v.value.size() == 0 ? CalcValue.ErrDiv0 : MathFunctions.finish(StatOps.mean(v.value));
        });

        FunctionRegistry.add("MEDIAN", 1, 255, (args, ctx) -> {
            Out<List<Double>> v = new Out<List<Double>>();
            CalcValue err = collect(args, ctx, AggMode.Numbers, v);
            if (err != null) {
                return err;
            }
            // An empty sample gives #NUM! here, while AVERAGE gives #DIV/0! for the same input.
            return v.value.size() == 0 ? CalcValue.ErrNum : MathFunctions.finish(StatOps.median(v.value));
        });

        FunctionRegistry.add("GEOMEAN", 1, 255, (args, ctx) -> {
            Out<List<Double>> v = new Out<List<Double>>();
            CalcValue err = collect(args, ctx, AggMode.Numbers, v);
            if (err != null) {
                return err;
            }
            if (v.value.size() == 0) {
                return CalcValue.ErrNum;
            }

            // The geometric mean is exp(mean of logs) rather than a running product, so the
            // product never has to fit in a double. E.g. 2 and 8: ln 2 + ln 8 = ln 16, halved is
            // ln 4, so the result is 4. Any value at or below zero stops with #NUM! because its
            // log is undefined.
            double logSum = 0;
            for (double value : v.value) {
                if (value <= 0) {
                    return CalcValue.ErrNum;
                }
                logSum += Math.log(value);
            }
            return MathFunctions.finish(Math.exp(logSum / v.value.size()));
        });

        FunctionRegistry.add("HARMEAN", 1, 255, (args, ctx) -> {
            Out<List<Double>> v = new Out<List<Double>>();
            CalcValue err = collect(args, ctx, AggMode.Numbers, v);
            if (err != null) {
                return err;
            }
            if (v.value.size() == 0) {
                return CalcValue.ErrNum;
            }

            // Harmonic mean n / sum(1/x), e.g. 1, 2, 4 gives 3 / 1.75 = 1.714. Zero or negative
            // values give #NUM!, and the check also keeps 1/x away from zero.
            double sum = 0;
            for (double value : v.value) {
                if (value <= 0) {
                    return CalcValue.ErrNum;
                }
                sum += 1.0 / value;
            }
            return MathFunctions.finish(v.value.size() / sum);
        });

        FunctionRegistry.add("TRIMMEAN", 2, 2, (args, ctx) -> {
            Out<List<Double>> v = new Out<List<Double>>();
            // Only the first argument supplies data; the second is the trim fraction read
            // separately below.
            CalcValue err = collect(new CalcValue[] { args[0] }, ctx, AggMode.Numbers, v);
            if (err != null) {
                return err;
            }
            OutDouble percent = new OutDouble();
            err = Fx.number(args[1], ctx, percent);
            if (err != null) {
                return err;
            }
            if (percent.value < 0 || percent.value >= 1 || v.value.size() == 0) {
                return CalcValue.ErrNum;
            }

            // Trims floor(n * p / 2) values from each end. E.g. n = 10 and p = 0.25 gives
            // floor(1.25) = 1, so the mean uses the middle 8 values. Because p is below 1, trim
            // stays under n / 2.
            int trim = (int) Math.floor(v.value.size() * percent.value / 2.0);
            // The list must be sorted before dropping ends so that the smallest and largest values
            // are the ones cut.
            Collections.sort(v.value);
            double sum = 0;
            int count = 0;
            for (int i = trim; i < v.value.size() - trim; i++) {
                sum += v.value.get(i);
                count++;
            }
            return count == 0 ? CalcValue.ErrNum : MathFunctions.finish(sum / count);
        });

        FunctionRegistry.add("AVERAGEIF", 2, 3, (args, ctx) ->
                Fx.liftCriteria(args[1], ctx, crit -> {
                    // One-element arrays let the nested lambda update totals it cannot reassign.
                    // Each callback gives a value and a multiplicity n, so a number adds v * n to
                    // the sum and n to the count. Non-numbers that match still add nothing. The
                    // optional third argument becomes the range whose values are averaged;
                    // otherwise null is passed.
                    double[] sum = new double[1];
                    long[] count = new long[1];
                    CalcValue err = Fx.criteriaLoop(args[0], crit, args.length > 2 ? args[2] : null, ctx,
                    (v, n) -> {
                        if (v.kind == CalcValueKind.Number) {
                            sum[0] += v.number * n;
                            count[0] += n;
                        }
                    });
                    if (err != null) {
                        return err;
                    }
                    return count[0] == 0 ? CalcValue.ErrDiv0 : MathFunctions.finish(sum[0] / count[0]);
                }));

        // args[0] is the range to average, and criteria range/criterion pairs start at index 1. As
        // in AVERAGEIF, only matching numbers count, and no match gives #DIV/0!.
        FunctionRegistry.add("AVERAGEIFS", 3, 255, (args, ctx) -> {
            double[] sum = new double[1];
            long[] count = new long[1];
            CalcValue err = Fx.criteriaLoopMulti(args[0], args, 1, ctx, (v, n) -> {
                if (v.kind == CalcValueKind.Number) {
                    sum[0] += v.number * n;
                    count[0] += n;
                }
            });
            if (err != null) {
                return err;
            }
            return count[0] == 0 ? CalcValue.ErrDiv0 : MathFunctions.finish(sum[0] / count[0]);
        });
    }

    // ---- Counting and criteria ----

    private static void registerCounting() {

        // Values from ranges count only when numeric. Direct arguments also count logicals and
        // text that Coercion can read as a number under the context's 1904-date setting. E.g.
        // COUNT(1, TRUE, "3", "x") gives 3.
        FunctionRegistry.add("COUNT", 0, 255, (args, ctx) -> {
            long[] count = new long[1];
            for (CalcValue arg : args) {
                CalcValue err = Fx.forEachValue(arg, ctx, true, (v, fromRange) -> {
                    if (fromRange) {
                        if (v.kind == CalcValueKind.Number) {
                            count[0]++;
                        }
                    } else if (v.kind == CalcValueKind.Number || v.kind == CalcValueKind.Logical) {
                        count[0]++;
                    } else if (v.kind == CalcValueKind.Text) {
                        OutDouble d = new OutDouble();
                        if (Coercion.tryTextToNumber(v.text, ctx.date1904(), d)) {
                            count[0]++;
                        }
                    }
                    // Returning null tells the walker to go on; a non-null value would come back
                    // as err below.
                    return null;
                });
                if (err != null) {
                    return err;
                }
            }
            return CalcValue.num(count[0]);
        });

        // Counts every value forEachValue passes to the callback, whatever its kind, so which
        // cells are skipped is decided by the walker.
        FunctionRegistry.add("COUNTA", 0, 255, (args, ctx) -> {
            long[] count = new long[1];
            for (CalcValue arg : args) {
                CalcValue err = Fx.forEachValue(arg, ctx, true, (v, fromRange) -> {
                    count[0]++;
                    return null;
                });
                if (err != null) {
                    return err;
                }
            }
            return CalcValue.num(count[0]);
        });

        FunctionRegistry.add("COUNTBLANK", 1, 1, (args, ctx) -> {
            // Only references are accepted; literal values or arrays give #VALUE!, since blankness
            // is a property of cells.
            if (args[0].kind != CalcValueKind.Reference) {
                return CalcValue.ErrValue;
            }
            long blank = 0;
            for (Area raw : args[0].reference.areas) {
                // total comes from the unclamped area, and visited from the clamped one, using
                // long products so large areas do not overflow int. E.g. a 10x1 area clamped to 6
                // rows with 2 non-blank cells gives (10 - 6) + (6 - 2) = 8 blanks.
                Area clamped = Evaluator.clampArea(raw);
                long total = (long) raw.rowCount() * raw.colCount();
                long visited = (long) clamped.rowCount() * clamped.colCount();
                long[] nonBlank = new long[1];
                // Cells the walker never passes to the callback count as blank through the
                // subtraction below, as do empty-text values.
                CalcValue err = Fx.forEachCellInArea(clamped, ctx, true, (v, fromRange) -> {
                    // empty text counts as blank; every other visited value is non-blank
                    if (!(v.kind == CalcValueKind.Text && v.text.length() == 0)) {
                        nonBlank[0]++;
                    }
                    return null;
                });
                if (err != null) {
                    return err;
                }

                // cells cut off by clamping plus the visited cells that were blank
                blank += (total - visited) + (visited - nonBlank[0]);
            }
            return CalcValue.num(blank);
        });

        FunctionRegistry.add("COUNTIF", 2, 2, (args, ctx) ->
                Fx.liftCriteria(args[1], ctx, crit -> {
                    long[] count = new long[1];
                    // The criteria range is also the counted range (null third argument), and each
                    // match adds its multiplicity n.
                    CalcValue err = Fx.criteriaLoop(args[0], crit, null, ctx, (v, n) -> count[0] += n);
                    return err != null ? err : CalcValue.num(count[0]);
                }));

        FunctionRegistry.add("COUNTIFS", 2, 255, (args, ctx) -> {
            long[] count = new long[1];
            // With a null value range, pairs start at index 0, and each row meeting every
            // criterion adds its multiplicity.
            CalcValue err = Fx.criteriaLoopMulti(null, args, 0, ctx, (v, n) -> count[0] += n);
            return err != null ? err : CalcValue.num(count[0]);
        });

        FunctionRegistry.add("MAXIFS", 3, 255, (args, ctx) -> {
            // Starts at negative infinity so the first matching number always replaces it. The any
            // flag separates "no numeric match" (result 0) from a real maximum, so negative
            // infinity is never returned.
            double[] best = { Double.NEGATIVE_INFINITY };
            boolean[] any = { false };
            CalcValue err = Fx.criteriaLoopMulti(args[0], args, 1, ctx, (v, n) -> {
                if (v.kind == CalcValueKind.Number) {
                    any[0] = true;
                    if (v.number > best[0]) {
                        best[0] = v.number;
                    }
                }
            });
            if (err != null) {
                return err;
            }
            return any[0] ? CalcValue.num(best[0]) : CalcValue.Zero;
        });

        FunctionRegistry.add("MINIFS", 3, 255, (args, ctx) -> {
            // Mirror of MAXIFS: starts at positive infinity, and returns 0 when no number matched.
            double[] best = { Double.POSITIVE_INFINITY };
            boolean[] any = { false };
            CalcValue err = Fx.criteriaLoopMulti(args[0], args, 1, ctx, (v, n) -> {
                if (v.kind == CalcValueKind.Number) {
                    any[0] = true;
                    if (v.number < best[0]) {
                        best[0] = v.number;
                    }
                }
            });
            if (err != null) {
                return err;
            }
            return any[0] ? CalcValue.num(best[0]) : CalcValue.Zero;
        });
    }

    // ---- Spread ----

    private static void registerSpread() {

        // MAX/MIN use numbers only and the A forms use AValues; the flag selects maximum or
        // minimum inside minMax.
        FunctionRegistry.add("MAX", 1, 255, (args, ctx) -> minMax(args, ctx, AggMode.Numbers, true));
        FunctionRegistry.add("MAXA", 1, 255, (args, ctx) -> minMax(args, ctx, AggMode.AValues, true));
        FunctionRegistry.add("MIN", 1, 255, (args, ctx) -> minMax(args, ctx, AggMode.Numbers, false));
        FunctionRegistry.add("MINA", 1, 255, (args, ctx) -> minMax(args, ctx, AggMode.AValues, false));

        // spread flags are (sample, sqrt): true/true is sample standard deviation, false/true
        // population standard deviation, true/false sample variance, false/false population
        // variance. The A forms differ only in AggMode.AValues.
        FunctionRegistry.add("STDEV", 1, 255, (args, ctx) -> spread(args, ctx, AggMode.Numbers, true, true));
        FunctionRegistry.add("STDEV.S", 1, 255, (args, ctx) -> spread(args, ctx, AggMode.Numbers, true, true));
        FunctionRegistry.add("STDEVA", 1, 255, (args, ctx) -> spread(args, ctx, AggMode.AValues, true, true));
        FunctionRegistry.add("STDEVP", 1, 255, (args, ctx) -> spread(args, ctx, AggMode.Numbers, false, true));
        FunctionRegistry.add("STDEV.P", 1, 255, (args, ctx) -> spread(args, ctx, AggMode.Numbers, false, true));
        FunctionRegistry.add("STDEVPA", 1, 255, (args, ctx) -> spread(args, ctx, AggMode.AValues, false, true));
        FunctionRegistry.add("VAR", 1, 255, (args, ctx) -> spread(args, ctx, AggMode.Numbers, true, false));
        FunctionRegistry.add("VAR.S", 1, 255, (args, ctx) -> spread(args, ctx, AggMode.Numbers, true, false));
        FunctionRegistry.add("VARA", 1, 255, (args, ctx) -> spread(args, ctx, AggMode.AValues, true, false));
        FunctionRegistry.add("VARP", 1, 255, (args, ctx) -> spread(args, ctx, AggMode.Numbers, false, false));
        FunctionRegistry.add("VAR.P", 1, 255, (args, ctx) -> spread(args, ctx, AggMode.Numbers, false, false));
        FunctionRegistry.add("VARPA", 1, 255, (args, ctx) -> spread(args, ctx, AggMode.AValues, false, false));

        // Sum of squared deviations from the mean, e.g. 1, 2, 3 has mean 2 and gives 1 + 0 + 1 =
        // 2. An empty sample gives #NUM!.
        FunctionRegistry.add("DEVSQ", 1, 255, (args, ctx) -> {
            Out<List<Double>> v = new Out<List<Double>>();
            CalcValue err = collect(args, ctx, AggMode.Numbers, v);
            if (err != null) {
                return err;
            }
            if (v.value.size() == 0) {
                return CalcValue.ErrNum;
            }

            double mean = StatOps.mean(v.value);
            double ss = 0;
            for (double value : v.value) {
                ss += (value - mean) * (value - mean);
            }
            return MathFunctions.finish(ss);
        });

        // Mean absolute deviation, e.g. 1, 2, 6 has mean 3 and gives (2 + 1 + 3) / 3 = 2.
        FunctionRegistry.add("AVEDEV", 1, 255, (args, ctx) -> {
            Out<List<Double>> v = new Out<List<Double>>();
            CalcValue err = collect(args, ctx, AggMode.Numbers, v);
            if (err != null) {
                return err;
            }
            if (v.value.size() == 0) {
                return CalcValue.ErrNum;
            }

            double mean = StatOps.mean(v.value);
            double sum = 0;
            for (double value : v.value) {
                sum += Math.abs(value - mean);
            }
            return MathFunctions.finish(sum / v.value.size());
        });

        // SKEW uses the sample-adjusted formula and SKEW.P the population one; see skew.
        FunctionRegistry.add("SKEW", 1, 255, (args, ctx) -> skew(args, ctx, true));
        FunctionRegistry.add("SKEW.P", 1, 255, (args, ctx) -> skew(args, ctx, false));

        FunctionRegistry.add("KURT", 1, 255, (args, ctx) -> {
            Out<List<Double>> v = new Out<List<Double>>();
            CalcValue err = collect(args, ctx, AggMode.Numbers, v);
            if (err != null) {
                return err;
            }
            int n = v.value.size();
            // The formula below divides by (n - 2)(n - 3), so fewer than four values give #DIV/0!.
            // So does a zero standard deviation, because every z score would divide by it.
            if (n < 4) {
                return CalcValue.ErrDiv0;
            }

            double mean = StatOps.mean(v.value);
            double sd = Math.sqrt(StatOps.variance(v.value, true));
            if (sd == 0) {
                return CalcValue.ErrDiv0;
            }

            double sum = 0;
            for (double value : v.value) {
                double z = (value - mean) / sd;
                sum += z * z * z * z;
            }
            // Sample excess kurtosis: n(n + 1) / ((n - 1)(n - 2)(n - 3)) times the sum of fourth
            // powers of z scores from the sample deviation, minus 3(n - 1)^2 / ((n - 2)(n - 3)).
            // The 1.0 and the double cast keep the products in floating point.
            double result = (double) n * (n + 1) / ((n - 1.0) * (n - 2) * (n - 3)) * sum
                    - 3.0 * (n - 1) * (n - 1) / ((n - 2.0) * (n - 3));
            return MathFunctions.finish(result);
        });

        FunctionRegistry.add("STANDARDIZE", 3, 3, (args, ctx) -> {
            OutDouble x = new OutDouble();
            OutDouble mean = new OutDouble();
            OutDouble sd = new OutDouble();
            CalcValue err = Fx.number(args[0], ctx, x);
            // Arguments are read in order, and the first one that fails decides the returned
            // error.
            if (err == null) {
                err = Fx.number(args[1], ctx, mean);
            }
            if (err == null) {
                err = Fx.number(args[2], ctx, sd);
            }
            if (err != null) {
                return err;
            }
            Fx.number(args[1], ctx, mean);
            Fx.number(args[2], ctx, sd);

            // The deviation must be strictly positive; e.g. x = 7, mean = 5, sd = 2 gives (7 - 5)
            // / 2 = 1.
            if (sd.value <= 0) {
                return CalcValue.ErrNum;
            }
            return MathFunctions.finish((x.value - mean.value) / sd.value);
        });
    }

    /**
     * Shared by MAX, MAXA, MIN and MINA. An empty sample gives 0 rather than an error.
     */
    private static CalcValue minMax(CalcValue[] args, EvalContext ctx, AggMode mode, boolean max) {
        Out<List<Double>> v = new Out<List<Double>>();
        CalcValue err = collect(args, ctx, mode, v);
        if (err != null) {
            return err;
        }
        if (v.value.size() == 0) {
            return CalcValue.Zero;
        }
        return MathFunctions.finish(max ? StatOps.max(v.value) : StatOps.min(v.value));
    }

    /**
     * Sample forms need at least two values and population forms at least one, else #DIV/0!. The
     * sample flag picks the form passed to StatOps.variance, and sqrt turns the variance into a
     * standard deviation.
     */
    private static CalcValue spread(CalcValue[] args, EvalContext ctx, AggMode mode, boolean sample,
            boolean sqrt) {
        Out<List<Double>> v = new Out<List<Double>>();
        CalcValue err = collect(args, ctx, mode, v);
        if (err != null) {
            return err;
        }
        if ((sample && v.value.size() < 2) || (!sample && v.value.size() < 1)) {
            return CalcValue.ErrDiv0;
        }
        double variance = StatOps.variance(v.value, sample);
        return MathFunctions.finish(sqrt ? Math.sqrt(variance) : variance);
    }

    private static CalcValue skew(CalcValue[] args, EvalContext ctx, boolean sample) {
        Out<List<Double>> v = new Out<List<Double>>();
        CalcValue err = collect(args, ctx, AggMode.Numbers, v);
        if (err != null) {
            return err;
        }
        int n = v.value.size();
        // The sample formula divides by (n - 2), so it needs three values; the population form
        // needs one.
        if ((sample && n < 3) || (!sample && n < 1)) {
            return CalcValue.ErrDiv0;
        }

        double mean = StatOps.mean(v.value);
        if (sample) {
            // Sample skew: z scores use the sample deviation, and their cube sum is scaled by n /
            // ((n - 1)(n - 2)). A zero deviation, meaning all values equal, gives #DIV/0!.
            double sd = Math.sqrt(StatOps.variance(v.value, true));
            if (sd == 0) {
                return CalcValue.ErrDiv0;
            }
            double sum = 0;
            for (double value : v.value) {
                double z = (value - mean) / sd;
                sum += z * z * z;
            }
            return MathFunctions.finish(((double) n / ((n - 1.0) * (n - 2))) * sum);
        } else {
            // Population skew is the plain mean of cubed z scores built from the population
            // deviation.
            double sd = Math.sqrt(StatOps.variance(v.value, false));
            if (sd == 0) {
                return CalcValue.ErrDiv0;
            }
            double m3 = 0;
            for (double value : v.value) {
                double z = (value - mean) / sd;
                m3 += z * z * z;
            }
            return MathFunctions.finish(m3 / n);
        }
    }

    // ---- Order and shape ----

    private static void registerOrder() {

        // Both use largeSmall; the flag chooses counting from the top or the bottom of the sorted
        // data.
        FunctionRegistry.add("LARGE", 2, 2, (args, ctx) -> largeSmall(args, ctx, true));
        FunctionRegistry.add("SMALL", 2, 2, (args, ctx) -> largeSmall(args, ctx, false));

        // RANK and RANK.EQ share rankEq, and RANK.AVG averages tied positions.
        FunctionRegistry.add("RANK", 2, 3, StatFunctions::rankEq);
        FunctionRegistry.add("RANK.EQ", 2, 3, StatFunctions::rankEq);
        FunctionRegistry.add("RANK.AVG", 2, 3, StatFunctions::rankAvg);

        // PERCENTILE is the inclusive form; the flag passed to StatOps.tryPercentile selects
        // exclusive interpolation.
        FunctionRegistry.add("PERCENTILE", 2, 2, (args, ctx) -> percentile(args, ctx, false));
        FunctionRegistry.add("PERCENTILE.INC", 2, 2, (args, ctx) -> percentile(args, ctx, false));
        FunctionRegistry.add("PERCENTILE.EXC", 2, 2, (args, ctx) -> percentile(args, ctx, true));

        FunctionRegistry.add("QUARTILE", 2, 2, (args, ctx) -> quartile(args, ctx, false));
        FunctionRegistry.add("QUARTILE.INC", 2, 2, (args, ctx) -> quartile(args, ctx, false));
        FunctionRegistry.add("QUARTILE.EXC", 2, 2, (args, ctx) -> quartile(args, ctx, true));

        // PERCENTRANK maps to the inclusive form; see percentRank for both formulas.
        FunctionRegistry.add("PERCENTRANK", 2, 3, (args, ctx) -> percentRank(args, ctx, false));
        FunctionRegistry.add("PERCENTRANK.INC", 2, 3, (args, ctx) -> percentRank(args, ctx, false));
        FunctionRegistry.add("PERCENTRANK.EXC", 2, 3, (args, ctx) -> percentRank(args, ctx, true));

        // Both names take the single-value mode from StatOps.tryMode.
        FunctionRegistry.add("MODE", 1, 255, StatFunctions::mode);
        FunctionRegistry.add("MODE.SNGL", 1, 255, StatFunctions::mode);

        FunctionRegistry.add("MODE.MULT", 1, 255, (args, ctx) -> {
            Out<List<Double>> v = new Out<List<Double>>();
            CalcValue err = collect(args, ctx, AggMode.Numbers, v);
            if (err != null) {
                return err;
            }

            // collect every most-frequent value (needs at least one repeat)
            HashMap<Double, Integer> counts = new HashMap<Double, Integer>();
            // counts holds how often each value occurs, keyed by boxed Double. order keeps each
            // distinct value once, in first-seen order, which fixes the order of the output rows.
            List<Double> order = new ArrayList<Double>();
            for (double value : v.value) {
                Integer existing = counts.get(value);
                int n = existing == null ? 0 : existing;
                counts.put(value, n + 1);
                if (n == 0) {
                    order.add(value);
                }
            }

            // best is the highest frequency. E.g. 3, 1, 3, 1, 2 gives counts 3:2, 1:2, 2:1, so
            // best is 2.
            int best = 0;
            for (double value : order) {
                if (counts.get(value) > best) {
                    best = counts.get(value);
                }
            }
            // When no value repeats there is no mode, so the result is #N/A.
            if (best < 2) {
                return CalcValue.ErrNA;
            }

            List<Double> modes = new ArrayList<Double>();
            for (double value : order) {
                if (counts.get(value) == best) {
                    modes.add(value);
                }
            }
            // Results form a single column; the example above yields {3; 1}.
            CalcValue[][] result = new CalcValue[modes.size()][1];
            for (int i = 0; i < modes.size(); i++) {
                result[i][0] = CalcValue.num(modes.get(i));
            }
            return CalcValue.arr(result);
        });

        // counts of data falling into each bin interval
        FunctionRegistry.add("FREQUENCY", 2, 2, (args, ctx) -> {
            Out<List<Double>> dataOut = new Out<List<Double>>();
            // Data and bins are collected separately as numbers only, so non-numeric cells in
            // either drop out.
            CalcValue err = collect(new CalcValue[] { args[0] }, ctx, AggMode.Numbers, dataOut);
            if (err != null) {
                return err;
            }
            List<Double> data = dataOut.value;

            Out<List<Double>> binsOut = new Out<List<Double>>();
            err = collect(new CalcValue[] { args[1] }, ctx, AggMode.Numbers, binsOut);
            if (err != null) {
                return err;
            }
            List<Double> bins = binsOut.value;
            // With no numeric bins every data value falls in the overflow bucket, so the result is
            // a single cell holding the data count.
            if (bins.size() == 0) {
                CalcValue[][] all = new CalcValue[1][1];
                all[0][0] = CalcValue.num(data.size());
                return CalcValue.arr(all);
            }

            // bins must be ascending for the interval search
            int[] sortedIndex = new int[bins.size()];
            // sortedIndex starts as the identity and is permuted with the keys, so after sorting
            // sortedIndex[k] is the original position of the k-th smallest bin.
            for (int i = 0; i < bins.size(); i++) {
                sortedIndex[i] = i;
            }

            double[] binArr = new double[bins.size()];
            for (int i = 0; i < bins.size(); i++) {
                binArr[i] = bins.get(i);
            }

            // stable insertion sort keeping index mapping
            double[] keys = binArr.clone();
            // The strict > comparison keeps equal bins in input order. Each step shifts larger
            // keys right and carries their indices along.
            for (int i = 1; i < keys.length; i++) {
                double key = keys[i];
                int index = sortedIndex[i];
                int j = i - 1;
                while (j >= 0 && keys[j] > key) {
                    keys[j + 1] = keys[j];
                    sortedIndex[j + 1] = sortedIndex[j];
                    j--;
                }
                keys[j + 1] = key;
                sortedIndex[j + 1] = index;
            }
            // sortedBins holds the same values as keys in ascending order and is what the search
            // scans; keys only served to build sortedIndex.
            double[] sortedBins = binArr.clone();
            Arrays.sort(sortedBins);

            // One slot per bin in input order plus a final slot for values above the largest bin,
            // so output rows line up with the bins as given.
            long[] counts = new long[bins.size() + 1];
            for (double value : data) {

                // bucket k: value <= sortedBins[k] (and beyond previous), last: value > max
                int idx = -1;
                // Linear scan for the first sorted bin at or above the value. E.g. bins {5, 2}
                // sort to {2, 5} with sortedIndex {1, 0}. Data 1 goes to counts[1] (bin 2), data 3
                // to counts[0] (bin 5), and data 6 to the overflow slot, giving {1; 1; 1}.
                for (int i = 0; i < sortedBins.length; i++) {
                    if (value <= sortedBins[i]) {
                        idx = i;
                        break;
                    }
                }
                if (idx < 0) {
                    counts[bins.size()]++;
                } else {
                    counts[sortedIndex[idx]]++;
                }
            }

            // The result is a column of bins.size() + 1 counts.
            CalcValue[][] result = new CalcValue[bins.size() + 1][1];
            for (int i = 0; i <= bins.size(); i++) {
                result[i][0] = CalcValue.num(counts[i]);
            }
            return CalcValue.arr(result);
        });

        // PROB(x_range, prob_range, lower, upper): probability of a range
        FunctionRegistry.add("PROB", 3, 4, (args, ctx) -> {
            Out<List<Double>> xsOut = new Out<List<Double>>();
            // ps is filled straight by Fx.collectNumbers, while xs goes through collect; both take
            // numbers only, so positions pair only when both ranges hold numbers in the same
            // places.
            List<Double> ps = new ArrayList<Double>();
            CalcValue err = collect(new CalcValue[] { args[0] }, ctx, AggMode.Numbers, xsOut);
            if (err != null) {
                return err;
            }
            List<Double> xs = xsOut.value;
            err = Fx.collectNumbers(new CalcValue[] { args[1] }, ctx, AggMode.Numbers, ps);
            if (err != null) {
                return err;
            }
            // Values and probabilities must have equal, non-zero counts, else #N/A.
            if (xs.size() != ps.size() || xs.size() == 0) {
                return CalcValue.ErrNA;
            }

            OutDouble lower = new OutDouble();
            err = Fx.number(args[2], ctx, lower);
            if (err != null) {
                return err;
            }
            OutDouble upper = new OutDouble();
            // The upper limit defaults to the lower one, so with three arguments the result is the
            // probability of exactly that value.
            err = Fx.numberOpt(args.length > 3 ? args[3] : null, ctx, lower.value, upper);
            if (err != null) {
                return err;
            }

            double totalP = 0;
            for (double p : ps) {
                // Each probability must lie in (0, 1], and their sum must be within 1e-9 of 1,
                // else #NUM!.
                if (p <= 0 || p > 1) {
                    return CalcValue.ErrNum;
                }
                totalP += p;
            }
            if (Math.abs(totalP - 1.0) > 1e-9) {
                return CalcValue.ErrNum;
            }

            double sum = 0;
            // Both limits are inclusive. E.g. xs 1, 2, 3 with ps 0.2, 0.3, 0.5 and limits 2..3
            // give 0.3 + 0.5 = 0.8.
            for (int i = 0; i < xs.size(); i++) {
                if (xs.get(i) >= lower.value && xs.get(i) <= upper.value) {
                    sum += ps.get(i);
                }
            }
            return MathFunctions.finish(sum);
        });
    }

    private static CalcValue largeSmall(CalcValue[] args, EvalContext ctx, boolean large) {
        Out<List<Double>> v = new Out<List<Double>>();
        CalcValue err = collect(new CalcValue[] { args[0] }, ctx, AggMode.Numbers, v);
        if (err != null) {
            return err;
        }
        OutDouble kd = new OutDouble();
        err = Fx.number(args[1], ctx, kd);
        if (err != null) {
            return err;
        }

        // k is rounded up, so 1.2 acts as 2, and it must lie in 1..n. E.g. data 4, 1, 7 sorts to
        // 1, 4, 7: LARGE with k = 1 reads index 3 - 1 = 2, giving 7, and SMALL with k = 2 reads
        // index 1, giving 4.
        int k = (int) Math.ceil(kd.value);
        if (k < 1 || k > v.value.size()) {
            return CalcValue.ErrNum;
        }
        Collections.sort(v.value);
        return CalcValue.num(large ? v.value.get(v.value.size() - k) : v.value.get(k - 1));
    }

    private static CalcValue rankEq(CalcValue[] args, EvalContext ctx) {
        return rankCore(args, ctx, false);
    }

    private static CalcValue rankAvg(CalcValue[] args, EvalContext ctx) {
        return rankCore(args, ctx, true);
    }

    /**
     * Ranks x within the numbers of args[1]. The optional order argument defaults to 0 for
     * descending; any non-zero value ranks ascending. Matching uses exact double equality, and a
     * value not in the data gives #N/A.
     */
    private static CalcValue rankCore(CalcValue[] args, EvalContext ctx, boolean average) {
        OutDouble x = new OutDouble();
        CalcValue err = Fx.number(args[0], ctx, x);
        if (err != null) {
            return err;
        }
        Out<List<Double>> v = new Out<List<Double>>();
        err = collect(new CalcValue[] { args[1] }, ctx, AggMode.Numbers, v);
        if (err != null) {
            return err;
        }

        boolean ascending = false;
        if (args.length > 2) {
            OutDouble ord = new OutDouble();
            err = Fx.numberOpt(args[2], ctx, 0, ord);
            if (err != null) {
                return err;
            }
            ascending = ord.value != 0;
        }

        // better counts values strictly ahead of x in the chosen order, and equal counts ties
        // including x. E.g. 5, 3, 3, 1 with x = 3 descending gives better 1 and equal 2, so
        // RANK.EQ is 2 and RANK.AVG is 1 + 3 / 2 = 2.5.
        int better = 0;
        int equal = 0;
        for (double value : v.value) {
            if (value == x.value) {
                equal++;
            } else if (ascending ? value < x.value : value > x.value) {
                better++;
            }
        }
        if (equal == 0) {
            return CalcValue.ErrNA;
        }
        return average ? CalcValue.num(better + (equal + 1) / 2.0) : CalcValue.num(better + 1);
    }

    /**
     * Any p or sample size that StatOps.tryPercentile rejects becomes #NUM!.
     */
    private static CalcValue percentile(CalcValue[] args, EvalContext ctx, boolean exclusive) {
        Out<List<Double>> v = new Out<List<Double>>();
        CalcValue err = collect(new CalcValue[] { args[0] }, ctx, AggMode.Numbers, v);
        if (err != null) {
            return err;
        }
        OutDouble p = new OutDouble();
        err = Fx.number(args[1], ctx, p);
        if (err != null) {
            return err;
        }
        OutDouble result = new OutDouble();
        if (!StatOps.tryPercentile(v.value, p.value, exclusive, result)) {
            return CalcValue.ErrNum;
        }
        return MathFunctions.finish(result.value);
    }

    private static CalcValue quartile(CalcValue[] args, EvalContext ctx, boolean exclusive) {
        Out<List<Double>> v = new Out<List<Double>>();
        CalcValue err = collect(new CalcValue[] { args[0] }, ctx, AggMode.Numbers, v);
        if (err != null) {
            return err;
        }
        OutInt q = new OutInt();
        err = Fx.intVal(args[1], ctx, q);
        if (err != null) {
            return err;
        }
        // The quartile must be an integer 0..4, mapped to the fraction q / 4, e.g. 1 gives the
        // 0.25 percentile.
        if (q.value < 0 || q.value > 4) {
            return CalcValue.ErrNum;
        }

        OutDouble result = new OutDouble();
        if (!StatOps.tryPercentile(v.value, q.value / 4.0, exclusive, result)) {
            return CalcValue.ErrNum;
        }
        return MathFunctions.finish(result.value);
    }

    /**
     * Reads data, x and an optional significance (default 3 digits, at least 1). An empty sample
     * gives #NUM!, and x outside [min, max] of the sorted data gives #N/A.
     */
    private static CalcValue percentRank(CalcValue[] args, EvalContext ctx, boolean exclusive) {
        Out<List<Double>> vOut = new Out<List<Double>>();
        CalcValue err = collect(new CalcValue[] { args[0] }, ctx, AggMode.Numbers, vOut);
        if (err != null) {
            return err;
        }
        List<Double> v = vOut.value;
        OutDouble x = new OutDouble();
        err = Fx.number(args[1], ctx, x);
        if (err != null) {
            return err;
        }

        OutInt significance = new OutInt();
        err = Fx.intOpt(args.length > 2 ? args[2] : null, ctx, 3, significance);
        if (err != null) {
            return err;
        }
        if (significance.value < 1 || v.size() == 0) {
            return CalcValue.ErrNum;
        }

        Collections.sort(v);
        int n = v.size();
        if (x.value < v.get(0) || x.value > v.get(n - 1)) {
            return CalcValue.ErrNA;
        }

        // rank position within the sorted sample (interpolated between neighbouring values)
        double rank = -1;
        // Because x is at least the smallest value, a larger element first appears at i of at
        // least 1, so v.get(i - 1) exists. An exact match uses its first index, so ties take the
        // lowest position. Otherwise x is interpolated between neighbours: data 1, 2, 4, 8 with x
        // = 6 gives rank 2 + (6 - 4) / (8 - 4) = 2.5.
        for (int i = 0; i < n; i++) {
            if (v.get(i) == x.value) {
                rank = i;
                break;
            }
            if (v.get(i) > x.value) {
                double frac = (x.value - v.get(i - 1)) / (v.get(i) - v.get(i - 1));
                rank = (i - 1) + frac;
                break;
            }
        }
        if (rank < 0) {
            rank = n - 1;
        }

        double result;
        // Inclusive divides the rank by n - 1 (a single value gives 1), and exclusive uses (rank +
        // 1) / (n + 1). For the example above that is 2.5 / 3 = 0.8333 and 3.5 / 5 = 0.7.
        if (exclusive) {
            result = (rank + 1) / (n + 1.0);
        } else {
            result = n == 1 ? 1 : rank / (n - 1.0);
        }

        // Truncates rather than rounds to the given number of digits, e.g. 0.8333 at 3 digits
        // becomes 0.833.
        double scale = Math.pow(10, significance.value);
        result = Math.floor(result * scale) / scale;
        return MathFunctions.finish(result);
    }

    private static CalcValue mode(CalcValue[] args, EvalContext ctx) {
        Out<List<Double>> v = new Out<List<Double>>();
        CalcValue err = collect(args, ctx, AggMode.Numbers, v);
        if (err != null) {
            return err;
        }
        OutDouble mode = new OutDouble();
        // Whenever StatOps.tryMode finds no mode, the result is #N/A.
        if (!StatOps.tryMode(v.value, mode)) {
            return CalcValue.ErrNA;
        }
        return CalcValue.num(mode.value);
    }

    // ---- Curve fitting and regression ----

    private static void registerRegression() {

        // CORREL and PEARSON share correl.
        FunctionRegistry.add("CORREL", 2, 2, (args, ctx) -> correl(args, ctx));
        FunctionRegistry.add("PEARSON", 2, 2, (args, ctx) -> correl(args, ctx));

        // RSQ squares the correlation, and any error from correl passes through unchanged.
        FunctionRegistry.add("RSQ", 2, 2, (args, ctx) -> {
            CalcValue r = correl(args, ctx);
            if (r.isError()) {
                return r;
            }
            return MathFunctions.finish(r.number * r.number);
        });

        // COVAR is the population form, divided by n; COVARIANCE.S divides by n - 1.
        FunctionRegistry.add("COVAR", 2, 2, (args, ctx) -> covariance(args, ctx, false));
        FunctionRegistry.add("COVARIANCE.P", 2, 2, (args, ctx) -> covariance(args, ctx, false));
        FunctionRegistry.add("COVARIANCE.S", 2, 2, (args, ctx) -> covariance(args, ctx, true));

        // SLOPE(known_y, known_x) / INTERCEPT(known_y, known_x)
        FunctionRegistry.add("SLOPE", 2, 2, (args, ctx) -> slopeIntercept(args, ctx, true));
        // Both share slopeIntercept; the flag selects which of the two fitted values is returned.
        FunctionRegistry.add("INTERCEPT", 2, 2, (args, ctx) -> slopeIntercept(args, ctx, false));

        FunctionRegistry.add("STEYX", 2, 2, (args, ctx) -> {
            List<Double> ys = new ArrayList<Double>();
            List<Double> xs = new ArrayList<Double>();
            // Arguments are known_y then known_x, so args[1] goes in as the x side of each pair.
            CalcValue err = StatOps.collectPairs(args[1], args[0], ctx, xs, ys);
            if (err != null) {
                return err;
            }
            int n = xs.size();
            // Dividing by n - 2 needs at least three pairs, and a zero x spread gives #DIV/0!.
            // E.g. points (1,1), (2,3), (3,2) give sxx 2, syy 2 and sxy 1, so sqrt((2 - 1 / 2) /
            // 1) = 1.2247.
            if (n < 3) {
                return CalcValue.ErrDiv0;
            }

            double mx = StatOps.mean(xs), my = StatOps.mean(ys);
            double sxx = 0, syy = 0, sxy = 0;
            for (int i = 0; i < n; i++) {
                sxx += (xs.get(i) - mx) * (xs.get(i) - mx);
                syy += (ys.get(i) - my) * (ys.get(i) - my);
                sxy += (xs.get(i) - mx) * (ys.get(i) - my);
            }
            if (sxx == 0) {
                return CalcValue.ErrDiv0;
            }
            return MathFunctions.finish(Math.sqrt((syy - sxy * sxy / sxx) / (n - 2)));
        });

        FunctionRegistry.add("FORECAST", 3, 3, StatFunctions::forecast);
        FunctionRegistry.add("FORECAST.LINEAR", 3, 3, StatFunctions::forecast);

        FunctionRegistry.add("LINEST", 1, 4, (args, ctx) -> linest(args, ctx, false));
        FunctionRegistry.add("LOGEST", 1, 4, (args, ctx) -> linest(args, ctx, true));

        FunctionRegistry.add("TREND", 1, 4, (args, ctx) -> trendGrowth(args, ctx, false));
        FunctionRegistry.add("GROWTH", 1, 4, (args, ctx) -> trendGrowth(args, ctx, true));
    }

    /**
     * Pearson correlation sxy / sqrt(sxx * syy) over paired values. E.g. x 1, 2, 3 with y 2, 4, 6
     * gives 4 / sqrt(2 * 8) = 1. No pairs, or either side constant, gives #DIV/0!.
     */
    private static CalcValue correl(CalcValue[] args, EvalContext ctx) {
        List<Double> xs = new ArrayList<Double>();
        List<Double> ys = new ArrayList<Double>();
        CalcValue err = StatOps.collectPairs(args[0], args[1], ctx, xs, ys);
        if (err != null) {
            return err;
        }
        int n = xs.size();
        if (n == 0) {
            return CalcValue.ErrDiv0;
        }

        double mx = StatOps.mean(xs), my = StatOps.mean(ys);
        double sxx = 0, syy = 0, sxy = 0;
        for (int i = 0; i < n; i++) {
            sxx += (xs.get(i) - mx) * (xs.get(i) - mx);
            syy += (ys.get(i) - my) * (ys.get(i) - my);
            sxy += (xs.get(i) - mx) * (ys.get(i) - my);
        }
        if (sxx == 0 || syy == 0) {
            return CalcValue.ErrDiv0;
        }
        return MathFunctions.finish(sxy / Math.sqrt(sxx * syy));
    }

    private static CalcValue covariance(CalcValue[] args, EvalContext ctx, boolean sample) {
        List<Double> xs = new ArrayList<Double>();
        List<Double> ys = new ArrayList<Double>();
        CalcValue err = StatOps.collectPairs(args[0], args[1], ctx, xs, ys);
        if (err != null) {
            return err;
        }
        int n = xs.size();
        // Population covariance needs one pair and the sample form two, matching its n - 1
        // divisor.
        if (n == 0 || (sample && n < 2)) {
            return CalcValue.ErrDiv0;
        }

        double mx = StatOps.mean(xs), my = StatOps.mean(ys);
        double sxy = 0;
        for (int i = 0; i < n; i++) {
            sxy += (xs.get(i) - mx) * (ys.get(i) - my);
        }
        return MathFunctions.finish(sxy / (sample ? n - 1 : n));
    }

    private static CalcValue slopeIntercept(CalcValue[] args, EvalContext ctx, boolean slope) {
        List<Double> ys = new ArrayList<Double>();
        List<Double> xs = new ArrayList<Double>();
        // Arguments are (known_y, known_x), hence the swapped order into collectPairs.
        CalcValue err = StatOps.collectPairs(args[1], args[0], ctx, xs, ys);
        if (err != null) {
            return err;
        }
        int n = xs.size();
        if (n == 0) {
            return CalcValue.ErrDiv0;
        }

        double mx = StatOps.mean(xs), my = StatOps.mean(ys);
        double sxx = 0, sxy = 0;
        for (int i = 0; i < n; i++) {
            sxx += (xs.get(i) - mx) * (xs.get(i) - mx);
            sxy += (xs.get(i) - mx) * (ys.get(i) - my);
        }
        if (sxx == 0) {
            return CalcValue.ErrDiv0;
        }

        // Slope sxy / sxx, intercept mean(y) - slope * mean(x). E.g. x 1, 2, 3 with y 3, 5, 7
        // gives slope 4 / 2 = 2 and intercept 5 - 2 * 2 = 1.
        double m = sxy / sxx;
        return MathFunctions.finish(slope ? m : my - m * mx);
    }

    /**
     * Argument order is (x, known_y, known_x). The line is fitted as in slopeIntercept and
     * evaluated at x, but no pairs gives #N/A, not #DIV/0!.
     */
    private static CalcValue forecast(CalcValue[] args, EvalContext ctx) {
        OutDouble x = new OutDouble();
        CalcValue err = Fx.number(args[0], ctx, x);
        if (err != null) {
            return err;
        }
        List<Double> ys = new ArrayList<Double>();
        List<Double> xs = new ArrayList<Double>();
        err = StatOps.collectPairs(args[2], args[1], ctx, xs, ys);
        if (err != null) {
            return err;
        }
        int n = xs.size();
        if (n == 0) {
            return CalcValue.ErrNA;
        }

        double mx = StatOps.mean(xs), my = StatOps.mean(ys);
        double sxx = 0, sxy = 0;
        for (int i = 0; i < n; i++) {
            sxx += (xs.get(i) - mx) * (xs.get(i) - mx);
            sxy += (xs.get(i) - mx) * (ys.get(i) - my);
        }
        if (sxx == 0) {
            return CalcValue.ErrDiv0;
        }

        double m = sxy / sxx;
        return MathFunctions.finish(my - m * mx + m * x.value);
    }

    private static CalcValue linest(CalcValue[] args, EvalContext ctx, boolean logest) {
        // known_y as a matrix, known_x (defaults to 1..n), const flag, stats flag
        Out<double[][]> xOut = new Out<double[][]>();
        Out<double[]> yOut = new Out<double[]>();
        OutBool constantOut = new OutBool();
        // known_y, known_x and const sit at indexes 0..2, matching prepareRegression's layout, so
        // args passes through as is.
        CalcValue err = prepareRegression(args, ctx, logest, xOut, yOut, constantOut);
        if (err != null) {
            return err;
        }
        double[][] x = xOut.value;
        double[] y = yOut.value;
        boolean constant = constantOut.value;

        // The stats flag defaults to false, giving a single row of coefficients.
        boolean stats = false;
        if (args.length > 3) {
            OutBool b = new OutBool();
            err = Fx.logicalOpt(args[3], ctx, false, b);
            if (err != null) {
                return err;
            }
            stats = b.value;
        }

        Out<double[]> coeffsOut = new Out<double[]>();
        Out<double[]> seOut = new Out<double[]>();
        OutDouble sey = new OutDouble();
        OutDouble r2 = new OutDouble();
        OutDouble fstat = new OutDouble();
        OutDouble df = new OutDouble();
        OutDouble ssReg = new OutDouble();
        OutDouble ssResid = new OutDouble();
        if (!solveLeastSquares(x, y, constant, coeffsOut, seOut,
                sey, r2, fstat, df, ssReg, ssResid)) {
            return CalcValue.ErrNum;
        }
        double[] coeffs = coeffsOut.value;
        double[] se = seOut.value;

        // coefficient layout in the result: last predictor first, intercept last
        int vars = x.length;
        int k = vars + 1;
        double[] disp = new double[k];
        double[] dispSe = new double[k];
        for (int v = 0; v < vars; v++) {
            disp[v] = coeffs[vars - 1 - v];
            dispSe[v] = se[vars - 1 - v];
        }
        disp[vars] = constant ? coeffs[vars] : 0.0;
        dispSe[vars] = constant ? se[vars] : Double.NaN;

        // LOGEST was fitted to ln y, so exp turns each coefficient and the intercept back into
        // multiplicative factors.
        if (!stats) {
            CalcValue[][] row = new CalcValue[1][k];
            for (int i = 0; i < k; i++) {
                row[0][i] = CalcValue.num(logest ? Math.exp(disp[i]) : disp[i]);
            }
            return CalcValue.arr(row);
        }

        // The 5 x k grid starts as #N/A, so rows 2 to 4 show values only in the first two columns.
        // k is vars + 1, which is at least 2, so those columns exist.
        CalcValue[][] result = new CalcValue[5][k];
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < k; j++) {
                result[i][j] = CalcValue.ErrNA;
            }
        }

        // standard errors that cannot be computed are shown as #N/A
        for (int i = 0; i < k; i++) {
            result[0][i] = CalcValue.num(logest ? Math.exp(disp[i]) : disp[i]);
            result[1][i] = Double.isNaN(dispSe[i]) ? CalcValue.ErrNA : CalcValue.num(dispSe[i]);
        }
        result[2][0] = CalcValue.num(r2.value);
        result[2][1] = CalcValue.num(sey.value);
        // Only the F statistic, which is NaN when the fit is exact, goes through
        // MathFunctions.finish; the other statistics are wrapped directly.
        result[3][0] = MathFunctions.finish(fstat.value);
        result[3][1] = CalcValue.num(df.value);
        result[4][0] = CalcValue.num(ssReg.value);
        result[4][1] = CalcValue.num(ssResid.value);
        return CalcValue.arr(result);
    }

    private static CalcValue trendGrowth(CalcValue[] args, EvalContext ctx, boolean growth) {
        // known_y (matrix), known_x, new_x, const; refits on the known data when
        // new_x is omitted
        Out<double[][]> xOut = new Out<double[][]>();
        Out<double[]> yOut = new Out<double[]>();
        OutBool constantOut = new OutBool();
        // Rebuilds the arguments in prepareRegression's layout: known_y, known_x, const. new_x
        // (args[2]) is handled separately below, and absent arguments become CalcValue.Missing.
        CalcValue err = prepareRegression(new CalcValue[] {
                args[0],
                args.length > 1 ? args[1] : CalcValue.Missing,
                args.length > 3 ? args[3] : CalcValue.Missing
        }, ctx, growth, xOut, yOut, constantOut);
        if (err != null) {
            return err;
        }
        double[][] x = xOut.value;
        double[] y = yOut.value;
        boolean constant = constantOut.value;

        Out<double[]> coeffsOut = new Out<double[]>();
        Out<double[]> seOut = new Out<double[]>();
        OutDouble sey = new OutDouble();
        OutDouble r2 = new OutDouble();
        OutDouble fstat = new OutDouble();
        OutDouble df = new OutDouble();
        OutDouble ssReg = new OutDouble();
        OutDouble ssResid = new OutDouble();
        if (!solveLeastSquares(x, y, constant, coeffsOut, seOut,
                sey, r2, fstat, df, ssReg, ssResid)) {
            return CalcValue.ErrNum;
        }
        double[] coeffs = coeffsOut.value;

        double[][] newX;
        int vars = x.length;
        // A given new_x matrix is split into one column per fitted predictor; otherwise
        // predictions are made at the known x values.
        if (args.length > 2 && !args[2].isMissing()) {
            Out<CalcValue[][]> newMatrix = new Out<CalcValue[][]>();
            err = Fx.matrix(args[2], ctx, newMatrix);
            if (err != null) {
                return err;
            }
            Out<double[][]> newXOut = new Out<double[][]>();
            CalcValue columnsErr = matrixToColumns(newMatrix.value, vars, newXOut);
            if (columnsErr != null) {
                return columnsErr;
            }
            newX = newXOut.value;
        } else {
            newX = x;
        }

        // The number of predictions is the length of the first predictor column, since every
        // column has the same length. Results form a single column.
        int points = newX[0].length;
        CalcValue[][] result = new CalcValue[points][1];
        for (int i = 0; i < points; i++) {
            // Unlike LINEST's display, coefficients stay in input order here with the intercept at
            // index vars. GROWTH exponentiates because the fit was done on ln y.
            double v = constant ? coeffs[vars] : 0.0;
            for (int j = 0; j < vars; j++) {
                v += coeffs[j] * newX[j][i];
            }
            result[i][0] = MathFunctions.finish(growth ? Math.exp(v) : v);
        }
        return CalcValue.arr(result);
    }

    // shared LINEST/TREND/GROWTH input handling: known_y matrix linearised
    // row-major, known_x as one or more orientation-matched columns/rows
    private static CalcValue prepareRegression(CalcValue[] args, EvalContext ctx, boolean logY,
            Out<double[][]> x, Out<double[]> y, OutBool constant) {

        // Outputs start cleared, and constant defaults to true, which stands unless a const
        // argument is given.
        x.value = null;
        y.value = null;
        constant.value = true;

        Out<CalcValue[][]> ymOut = new Out<CalcValue[][]>();
        CalcValue err = Fx.matrix(args[0], ctx, ymOut);
        if (err != null) {
            return err;
        }
        CalcValue[][] ym = ymOut.value;

        // known_y is linearised row-major
        int ymCols = ym.length > 0 ? ym[0].length : 0;
        // n = rows * columns, and index i maps to row i / cols and column i % cols. E.g. in a 2x3
        // matrix, i = 4 is row 1, column 1. An empty matrix gives n = 0, so the loop never divides
        // by cols = 0. Null cells become Blank and so fail the Number check with #VALUE!, while
        // error cells are returned as they are.
        int n = ym.length * ymCols;
        y.value = new double[n];
        int cols = ymCols;
        for (int i = 0; i < n; i++) {
            CalcValue v = ym[i / cols][i % cols] != null ? ym[i / cols][i % cols] : CalcValue.Blank;
            if (v.isError()) {
                return v;
            }
            if (v.kind != CalcValueKind.Number) {
                return CalcValue.ErrValue;
            }
            double d = v.number;
            // LOGEST and GROWTH fit ln y, so a y value at or below zero gives #NUM!.
            if (logY) {
                if (d <= 0) {
                    return CalcValue.ErrNum;
                }
                d = Math.log(d);
            }
            y.value[i] = d;
        }

        if (args.length > 1 && args[1] != null && !args[1].isMissing()) {
            Out<CalcValue[][]> xmOut = new Out<CalcValue[][]>();
            err = Fx.matrix(args[1], ctx, xmOut);
            if (err != null) {
                return err;
            }
            CalcValue[][] xm = xmOut.value;
            int xr = xm.length, xc = xr > 0 ? xm[0].length : 0;

            // one predictor per column when the row count matches n, else per row
            boolean byColumns;
            int vars;
            // Columns are tried first, so a square n x n matrix is read as n predictor columns.
            // E.g. with n = 5, a 5x2 matrix gives two predictors by column and a 2x5 matrix two by
            // row. Any other shape gives #REF!.
            if (xr == n && xc >= 1) {
                byColumns = true;
                vars = xc;
            } else if (xc == n && xr >= 1) {
                byColumns = false;
                vars = xr;
            } else {
                return CalcValue.ErrRef;
            }

            x.value = new double[vars][];
            for (int v = 0; v < vars; v++) {
                x.value[v] = new double[n];
                for (int i = 0; i < n; i++) {
                    CalcValue xv = byColumns
                            ? (xm[i][v] != null ? xm[i][v] : CalcValue.Blank)
                            : (xm[v][i] != null ? xm[v][i] : CalcValue.Blank);
                    if (xv.isError()) {
                        return xv;
                    }
                    if (xv.kind != CalcValueKind.Number) {
                        return CalcValue.ErrValue;
                    }
                    x.value[v][i] = xv.number;
                }
            }
        } else {
            // default known_x = 1..n
            x.value = new double[1][];
            x.value[0] = new double[n];
            for (int i = 0; i < n; i++) {
                x.value[0][i] = i + 1;
            }
        }

        // const is read as a logical with default true; false fits through the origin.
        if (args.length > 2 && args[2] != null && !args[2].isMissing()) {
            OutBool b = new OutBool();
            err = Fx.logicalOpt(args[2], ctx, true, b);
            if (err != null) {
                return err;
            }
            constant.value = b.value;
        }
        return null;
    }

    // splits a new_x matrix into one column per predictor variable
    private static CalcValue matrixToColumns(CalcValue[][] m, int vars, Out<double[][]> columns) {

        columns.value = null;
        // An empty matrix has zero columns, so the single-predictor branch below yields an empty
        // column.
        int rows = m.length, cols = rows > 0 ? m[0].length : 0;

        boolean byColumns;
        int points;
        // cols == vars is tried before rows == vars, so for one predictor a one-column matrix is
        // read down its rows. For vars = 2, a 4x2 matrix gives 4 points. When neither dimension
        // matches, a single predictor still accepts any shape, e.g. 2x3 as 6 points read
        // row-major. Otherwise the result is #REF!.
        if (cols == vars) {
            byColumns = true;
            points = rows;
        } else if (rows == vars) {
            byColumns = false;
            points = cols;
        } else if (vars == 1) {

            // a single predictor accepts the matrix linearised row-major
            int pts = rows * cols;
            columns.value = new double[1][];
            columns.value[0] = new double[pts];
            for (int i = 0; i < pts; i++) {
                CalcValue v = m[i / cols][i % cols] != null ? m[i / cols][i % cols] : CalcValue.Blank;
                if (v.kind != CalcValueKind.Number) {
                    return CalcValue.ErrValue;
                }
                columns.value[0][i] = v.number;
            }
            return null;
        } else {
            return CalcValue.ErrRef;
        }

        columns.value = new double[vars][];
        for (int v = 0; v < vars; v++) {
            columns.value[v] = new double[points];
            for (int i = 0; i < points; i++) {
                CalcValue cv = byColumns
                        ? (m[i][v] != null ? m[i][v] : CalcValue.Blank)
                        : (m[v][i] != null ? m[v][i] : CalcValue.Blank);
                // Any cell that is not a number, blanks and errors included, gives #VALUE! here.
                if (cv.kind != CalcValueKind.Number) {
                    return CalcValue.ErrValue;
                }
                columns.value[v][i] = cv.number;
            }
        }
        return null;
    }

    /**
     * Least-squares fit of <code>y = b1*x1 + ... + bk*xk (+b0 when constant)</code>.
     * Fills the coefficients (predictors in input order, intercept at index
     * <code>vars</code>), their standard errors, the standard error of the estimate,
     * r-squared, the F-statistic, the residual degrees of freedom and the regression
     * and residual sums of squares. Returns false when there are too few points or
     * the normal equations are singular.
     */
    private static boolean solveLeastSquares(double[][] x, double[] y, boolean constant,
            Out<double[]> coeffs, Out<double[]> se, OutDouble sey, OutDouble r2,
            OutDouble fstat, OutDouble df, OutDouble ssReg, OutDouble ssResid) {

        // k counts the intercept as an extra column when constant is true. df is set before the
        // size check, so it is filled even when false is returned.
        int n = y.length, vars = x.length;
        int k = vars + (constant ? 1 : 0);
        coeffs.value = null;
        se.value = null;
        sey.value = 0;
        r2.value = 0;
        fstat.value = 0;
        df.value = n - k;
        ssReg.value = 0;
        ssResid.value = 0;

        // Fewer points than unknowns cannot be solved; n == k is accepted and leaves df at 0.
        if (n < k) {
            return false;
        }

        // normal equations: A^T A * b = A^T y
        double[][] ata = new double[k][k];
        double[] aty = new double[k];
        // Accumulates A^T A and A^T y one data row at a time without building A. Each row holds
        // the predictor values followed by 1 for the intercept, so the intercept is the last
        // coefficient.
        for (int i = 0; i < n; i++) {

            // predictor columns first, then (optionally) the intercept
            double[] row = new double[k];
            for (int v = 0; v < vars; v++) {
                row[v] = x[v][i];
            }
            if (constant) {
                row[vars] = 1.0;
            }

            for (int p = 0; p < k; p++) {
                aty[p] += row[p] * y[i];
                for (int q = 0; q < k; q++) {
                    ata[p][q] += row[p] * row[q];
                }
            }
        }

        // A singular A^T A, such as a repeated predictor column or constant x with an intercept,
        // makes the fit fail with false.
        double[][] inv = invertMatrix(ata);
        if (inv == null) {
            return false;
        }

        // b = (A^T A)^-1 A^T y. E.g. y 1, 3, 5 at x 1, 2, 3 with intercept: A^T A = [[14, 6], [6,
        // 3]] and A^T y = [22, 9]. The inverse is [[0.5, -1], [-1, 2.333]], so b1 = 11 - 9 = 2 and
        // b0 = -22 + 21 = -1, i.e. y = 2x - 1.
        coeffs.value = new double[k];
        for (int p = 0; p < k; p++) {
            double s = 0;
            for (int q = 0; q < k; q++) {
                s += inv[p][q] * aty[q];
            }
            coeffs.value[p] = s;
        }

        double meanY = 0;
        for (double value : y) {
            meanY += value;
        }
        meanY /= n;
        // with an intercept, SST is computed about the mean of y; without one it
        // is the raw uncentered sum of squares
        double ssTotal = 0;
        // Residuals use the same column order as the fit: predictors in input order, with the
        // intercept at index vars.
        ssResid.value = 0;
        for (int i = 0; i < n; i++) {
            double fit = constant ? coeffs.value[vars] : 0;
            for (int v = 0; v < vars; v++) {
                fit += coeffs.value[v] * x[v][i];
            }
            double res = y[i] - fit;
            ssResid.value += res * res;
            double dev = constant ? y[i] - meanY : y[i];
            ssTotal += dev * dev;
        }
        // Regression sum is the remainder SST - SSE. When SST is zero, as when every y is equal
        // with an intercept, r-squared is reported as 1 instead of dividing by zero.
        ssReg.value = ssTotal - ssResid.value;
        r2.value = ssTotal == 0 ? 1.0 : ssReg.value / ssTotal;

        // SEE = sqrt(SSE / df)
        double mse = df.value > 0 ? ssResid.value / df.value : 0;
        sey.value = df.value > 0 ? Math.sqrt(mse) : 0;

        // F-statistic: (SSR / k') / (SSE / df), with k' excluding the intercept;
        // NaN when SSE = 0
        fstat.value = (df.value > 0 && ssResid.value != 0)
                ? (ssReg.value / (k - (constant ? 1 : 0))) / mse
                : Double.NaN;

        // standard errors from the diagonal of (A^T A)^{-1} * s^2
        se.value = new double[k];
        // max(0, ...) keeps rounding from producing the square root of a tiny negative diagonal
        // term. With df at 0 or below every error is NaN, which LINEST shows as #N/A.
        for (int p = 0; p < k; p++) {
            se.value[p] = df.value > 0 ? Math.sqrt(Math.max(0, inv[p][p] * mse)) : Double.NaN;
        }

        return true;
    }

    /** Gauss-Jordan inversion; returns {@code null} when the matrix is singular. */
    private static double[][] invertMatrix(double[][] m) {

        // Works on row copies so the caller's matrix is left unchanged. inv starts as the identity
        // and gets every row operation applied to work, so when work becomes the identity, inv
        // holds the inverse.
        int n = m.length;
        double[][] work = new double[n][];
        for (int i = 0; i < n; i++) {
            work[i] = m[i].clone();
        }

        double[][] inv = new double[n][n];
        for (int i = 0; i < n; i++) {
            inv[i][i] = 1.0;
        }

        for (int i = 0; i < n; i++) {

            // partial pivoting
            int pivot = i;
            // Picks the row with the largest magnitude in column i at or below the diagonal, which
            // limits error growth from dividing by small pivots.
            for (int r = i + 1; r < n; r++) {
                if (Math.abs(work[r][i]) > Math.abs(work[pivot][i])) {
                    pivot = r;
                }
            }
            // A best pivot below 1e-250 in magnitude is treated as singular, and null is returned.
            if (Math.abs(work[pivot][i]) < 1e-250) {
                return null;
            }

            // The swap is applied to both matrices so they stay in step.
            if (pivot != i) {
                for (int j = 0; j < n; j++) {
                    double t = work[i][j]; work[i][j] = work[pivot][j]; work[pivot][j] = t;
                    t = inv[i][j]; inv[i][j] = inv[pivot][j]; inv[pivot][j] = t;
                }
            }

            // Scales the pivot row so its diagonal becomes 1.
            double d = work[i][i];
            for (int j = 0; j < n; j++) {
                work[i][j] /= d;
                inv[i][j] /= d;
            }
            // Gauss-Jordan clears column i in every other row, above as well as below, so no
            // back-substitution is needed afterwards.
            for (int r = 0; r < n; r++) {
                if (r == i) {
                    continue;
                }
                double f = work[r][i];
                for (int j = 0; j < n; j++) {
                    work[r][j] -= f * work[i][j];
                    inv[r][j] -= f * inv[i][j];
                }
            }
        }
        return inv;
    }

    // ---- Miscellaneous statistics ----

    private static void registerMisc() {

        FunctionRegistry.add("FISHER", 1, 1, (args, ctx) -> {
            OutDouble x = new OutDouble();
            CalcValue err = Fx.number(args[0], ctx, x);
            if (err != null) {
                return err;
            }
            // The transform is defined only on the open interval (-1, 1); e.g. 0.5 gives 0.5 * ln
            // 3 = 0.5493.
            if (x.value <= -1 || x.value >= 1) {
                return CalcValue.ErrNum;
            }
            return MathFunctions.finish(0.5 * Math.log((1 + x.value) / (1 - x.value)));
        });

        FunctionRegistry.add("FISHERINV", 1, 1, (args, ctx) -> {
            OutDouble x = new OutDouble();
            CalcValue err = Fx.number(args[0], ctx, x);
            if (err != null) {
                return err;
            }
            // (e^{2x} - 1) / (e^{2x} + 1) is the inverse of FISHER, e.g. 0.5493 gives back 0.5.
            double e = Math.exp(2 * x.value);
            return MathFunctions.finish((e - 1) / (e + 1));
        });

        FunctionRegistry.add("GAUSS", 1, 1, (args, ctx) -> {
            OutDouble z = new OutDouble();
            CalcValue err = Fx.number(args[0], ctx, z);
            if (err != null) {
                return err;
            }
            // The standard normal cumulative value minus one half, so z = 0 gives 0.
            return MathFunctions.finish(SpecialMath.normSDist(z.value) - 0.5);
        });

        FunctionRegistry.add("PHI", 1, 1, (args, ctx) -> {
            OutDouble z = new OutDouble();
            CalcValue err = Fx.number(args[0], ctx, z);
            if (err != null) {
                return err;
            }
            return MathFunctions.finish(SpecialMath.normSPdf(z.value));
        });

        FunctionRegistry.add("GAMMA", 1, 1, (args, ctx) -> {
            OutDouble x = new OutDouble();
            CalcValue err = Fx.number(args[0], ctx, x);
            if (err != null) {
                return err;
            }
            // SpecialMath.gamma signals undefined points with NaN, which becomes #NUM!.
            double g = SpecialMath.gamma(x.value);
            return Double.isNaN(g) ? CalcValue.ErrNum : MathFunctions.finish(g);
        });

        // Both names share gammaLn.
        FunctionRegistry.add("GAMMALN", 1, 1, StatFunctions::gammaLn);
        FunctionRegistry.add("GAMMALN.PRECISE", 1, 1, StatFunctions::gammaLn);

        FunctionRegistry.add("PERMUT", 2, 2, (args, ctx) -> {
            OutInt n = new OutInt();
            OutInt k = new OutInt();
            CalcValue err = Fx.intVal(args[0], ctx, n);
            if (err == null) {
                err = Fx.intVal(args[1], ctx, k);
            }
            if (err != null) {
                return err;
            }
            Fx.intVal(args[1], ctx, k);
            // n must be positive and 0 <= k <= n. The product n(n-1)...(n-k+1) is built in a
            // double, e.g. n = 5 and k = 2 gives 5 * 4 = 20; k = 0 leaves 1.
            if (n.value <= 0 || k.value < 0 || k.value > n.value) {
                return CalcValue.ErrNum;
            }

            double result = 1;
            for (int i = 0; i < k.value; i++) {
                result *= (n.value - i);
            }
            return MathFunctions.finish(result);
        });

        FunctionRegistry.add("PERMUTATIONA", 2, 2, (args, ctx) -> {
            OutInt n = new OutInt();
            OutInt k = new OutInt();
            CalcValue err = Fx.intVal(args[0], ctx, n);
            if (err == null) {
                err = Fx.intVal(args[1], ctx, k);
            }
            if (err != null) {
                return err;
            }
            Fx.intVal(args[1], ctx, k);
            // Permutations with repetition are n^k, and Math.pow gives 1 for 0^0.
            if (n.value < 0 || k.value < 0) {
                return CalcValue.ErrNum;
            }
            return MathFunctions.finish(Math.pow(n.value, k.value));
        });

        // Each pair of names shares one implementation below.
        FunctionRegistry.add("ZTEST", 2, 3, StatFunctions::zTest);
        FunctionRegistry.add("Z.TEST", 2, 3, StatFunctions::zTest);
        FunctionRegistry.add("TTEST", 4, 4, StatFunctions::tTest);
        FunctionRegistry.add("T.TEST", 4, 4, StatFunctions::tTest);
        FunctionRegistry.add("FTEST", 2, 2, StatFunctions::fTest);
        FunctionRegistry.add("F.TEST", 2, 2, StatFunctions::fTest);
        FunctionRegistry.add("CHITEST", 2, 2, StatFunctions::chiTest);
        FunctionRegistry.add("CHISQ.TEST", 2, 2, StatFunctions::chiTest);
        FunctionRegistry.add("CONFIDENCE", 3, 3, StatFunctions::confidenceNorm);
        FunctionRegistry.add("CONFIDENCE.NORM", 3, 3, StatFunctions::confidenceNorm);
        FunctionRegistry.add("CONFIDENCE.T", 3, 3, (args, ctx) -> {
            OutDouble alpha = new OutDouble();
            OutDouble sd = new OutDouble();
            OutDouble size = new OutDouble();
            CalcValue err = Fx.number(args[0], ctx, alpha);
            if (err == null) {
                err = Fx.number(args[1], ctx, sd);
            }
            if (err == null) {
                err = Fx.number(args[2], ctx, size);
            }
            if (err != null) {
                return err;
            }
            Fx.number(args[1], ctx, sd);
            Fx.number(args[2], ctx, size);
            // The size is truncated toward zero before the checks. alpha must lie in (0, 1), sd
            // must be positive and the size at least 1. A size of exactly 1 gives #DIV/0! because
            // the t distribution would have zero degrees of freedom.
            double n = size.value < 0 ? Math.ceil(size.value) : Math.floor(size.value);
            if (alpha.value <= 0 || alpha.value >= 1 || sd.value <= 0 || n < 1) {
                return CalcValue.ErrNum;
            }
            if (n == 1) {
                return CalcValue.ErrDiv0;
            }

            // Copies go into effectively final locals so the lambda below can capture them.
            double alphaValue = alpha.value;
            double nValue = n;
            // Bisection over [0, 100] finds the t where the two-tailed central probability 1 - 2 *
            // right tail equals 1 - alpha, the two-tailed critical value for n - 1 degrees of
            // freedom. The margin is t * sd / sqrt(n).
            double t = SpecialMath.inverseByBisection(
                    v -> 1.0 - 2.0 * SpecialMath.tDistRight(v, nValue - 1), 1.0 - alphaValue, 0, 100);
            return MathFunctions.finish(t * sd.value / Math.sqrt(n));
        });
    }

    private static CalcValue gammaLn(CalcValue[] args, EvalContext ctx) {
        OutDouble x = new OutDouble();
        CalcValue err = Fx.number(args[0], ctx, x);
        if (err != null) {
            return err;
        }
        // The log-gamma is taken only for strictly positive x; zero and negatives give #NUM!.
        if (x.value <= 0) {
            return CalcValue.ErrNum;
        }
        return MathFunctions.finish(SpecialMath.lnGamma(x.value));
    }

    private static CalcValue confidenceNorm(CalcValue[] args, EvalContext ctx) {
        OutDouble alpha = new OutDouble();
        OutDouble sd = new OutDouble();
        OutDouble size = new OutDouble();
        CalcValue err = Fx.number(args[0], ctx, alpha);
        if (err == null) {
            err = Fx.number(args[1], ctx, sd);
        }
        if (err == null) {
            err = Fx.number(args[2], ctx, size);
        }
        if (err != null) {
            return err;
        }
        Fx.number(args[1], ctx, sd);
        Fx.number(args[2], ctx, size);
        // Same input rules as CONFIDENCE.T, but a size of 1 is allowed because the normal quantile
        // needs no degrees of freedom.
        double n = size.value < 0 ? Math.ceil(size.value) : Math.floor(size.value);
        if (alpha.value <= 0 || alpha.value >= 1 || sd.value <= 0 || n < 1) {
            return CalcValue.ErrNum;
        }

        // Two-tailed normal quantile: alpha = 0.05 gives z of about 1.96, so sd 2 and n 16 give
        // 1.96 * 2 / 4 = 0.98.
        double z = SpecialMath.normSInv(1.0 - alpha.value / 2.0);
        return MathFunctions.finish(z * sd.value / Math.sqrt(n));
    }

    private static CalcValue zTest(CalcValue[] args, EvalContext ctx) {
        Out<List<Double>> vOut = new Out<List<Double>>();
        CalcValue err = collect(new CalcValue[] { args[0] }, ctx, AggMode.Numbers, vOut);
        if (err != null) {
            return err;
        }
        List<Double> v = vOut.value;
        OutDouble x = new OutDouble();
        err = Fx.number(args[1], ctx, x);
        if (err != null) {
            return err;
        }

        int n = v.size();
        if (n == 0) {
            return CalcValue.ErrNA;
        }

        double sigma;
        // A given sigma is used as is. Otherwise the sample deviation is estimated, which needs
        // two values. A deviation at or below zero gives #NUM!.
        if (args.length > 2 && !args[2].isMissing()) {
            OutDouble sigmaOut = new OutDouble();
            err = Fx.number(args[2], ctx, sigmaOut);
            if (err != null) {
                return err;
            }
            sigma = sigmaOut.value;
        } else if (n < 2) {
            return CalcValue.ErrDiv0;
        } else {
            sigma = Math.sqrt(StatOps.variance(v, true));
        }
        if (sigma <= 0) {
            return CalcValue.ErrNum;
        }

        double mean = StatOps.mean(v);
        // One-tailed upper probability 1 - Phi(z). E.g. mean 5, x 4, sigma 2, n 4 gives z = 1 / (2
        // / 2) = 1 and a result of about 0.1587.
        double z = (mean - x.value) / (sigma / Math.sqrt(n));
        return MathFunctions.finish(1.0 - SpecialMath.normSDist(z));
    }

    private static CalcValue tTest(CalcValue[] args, EvalContext ctx) {
        List<Double> x1 = new ArrayList<Double>();
        List<Double> x2 = new ArrayList<Double>();
        // Both samples are read as numbers only, so for the paired test the positions match only
        // when both ranges hold numbers in the same places.
        CalcValue err = Fx.collectNumbers(new CalcValue[] { args[0] }, ctx, AggMode.Numbers, x1);
        if (err != null) {
            return err;
        }
        err = Fx.collectNumbers(new CalcValue[] { args[1] }, ctx, AggMode.Numbers, x2);
        if (err != null) {
            return err;
        }
        OutInt tails = new OutInt();
        OutInt type = new OutInt();
        err = Fx.intVal(args[2], ctx, tails);
        if (err == null) {
            err = Fx.intVal(args[3], ctx, type);
        }
        if (err != null) {
            return err;
        }
        Fx.intVal(args[3], ctx, type);
        // tails must be 1 or 2 and type 1..3, else #NUM!.
        if (tails.value != 1 && tails.value != 2) {
            return CalcValue.ErrNum;
        }
        if (type.value < 1 || type.value > 3) {
            return CalcValue.ErrNum;
        }

        double t, df;
        if (type.value == 1) {

            // paired
            if (x1.size() != x2.size()) {
                return CalcValue.ErrNA;
            }
            int n = x1.size();
            if (n < 2) {
                return CalcValue.ErrDiv0;
            }
            List<Double> diffs = new ArrayList<Double>(n);
            for (int i = 0; i < n; i++) {
                diffs.add(x1.get(i) - x2.get(i));
            }
            double meanD = StatOps.mean(diffs);
            double sdD = Math.sqrt(StatOps.variance(diffs, true));
            if (sdD == 0) {
                return CalcValue.ErrDiv0;
            }
            t = meanD / (sdD / Math.sqrt(n));
            df = n - 1;
        } else {
            int n1 = x1.size(), n2 = x2.size();
            if (n1 < 2 || n2 < 2) {
                return CalcValue.ErrDiv0;
            }
            double m1 = StatOps.mean(x1), m2 = StatOps.mean(x2);
            double v1 = StatOps.variance(x1, true);
            double v2 = StatOps.variance(x2, true);

            if (type.value == 2) {

                // homoscedastic
                double pooled = ((n1 - 1) * v1 + (n2 - 1) * v2) / (n1 + n2 - 2);
                if (pooled == 0) {
                    return CalcValue.ErrDiv0;
                }
                t = (m1 - m2) / Math.sqrt(pooled * (1.0 / n1 + 1.0 / n2));
                df = n1 + n2 - 2;
            } else {

                // heteroscedastic (welch)
                double se1 = v1 / n1, se2 = v2 / n2;
                if (se1 + se2 == 0) {
                    return CalcValue.ErrDiv0;
                }
                t = (m1 - m2) / Math.sqrt(se1 + se2);
                df = (se1 + se2) * (se1 + se2)
                        / (se1 * se1 / (n1 - 1) + se2 * se2 / (n2 - 1));
            }
        }

        // The right tail of |t| is the one-tailed p-value, and doubling it gives the two-tailed
        // one.
        double p = SpecialMath.tDistRight(Math.abs(t), df);
        return MathFunctions.finish(tails.value == 1 ? p : 2 * p);
    }

    private static CalcValue fTest(CalcValue[] args, EvalContext ctx) {
        List<Double> x1 = new ArrayList<Double>();
        List<Double> x2 = new ArrayList<Double>();
        CalcValue err = Fx.collectNumbers(new CalcValue[] { args[0] }, ctx, AggMode.Numbers, x1);
        if (err != null) {
            return err;
        }
        err = Fx.collectNumbers(new CalcValue[] { args[1] }, ctx, AggMode.Numbers, x2);
        if (err != null) {
            return err;
        }
        if (x1.size() < 2 || x2.size() < 2) {
            return CalcValue.ErrDiv0;
        }

        double v1 = StatOps.variance(x1, true);
        double v2 = StatOps.variance(x2, true);
        if (v1 == 0 || v2 == 0) {
            return CalcValue.ErrDiv0;
        }

        // The F ratio of sample variances uses n - 1 degrees of freedom on each side. The right
        // tail is folded to the smaller side and doubled into a two-tailed p-value, e.g. 0.7
        // becomes 0.3 and then 0.6.
        double f = v1 / v2;
        double p = SpecialMath.fDistRight(f, x1.size() - 1, x2.size() - 1);
        if (p > 0.5) {
            p = 1.0 - p;
        }
        return MathFunctions.finish(2 * p);
    }

    private static CalcValue chiTest(CalcValue[] args, EvalContext ctx) {
        Out<CalcValue[][]> actualOut = new Out<CalcValue[][]>();
        Out<CalcValue[][]> expectedOut = new Out<CalcValue[][]>();
        CalcValue err = Fx.matrix(args[0], ctx, actualOut);
        if (err != null) {
            return err;
        }
        err = Fx.matrix(args[1], ctx, expectedOut);
        if (err != null) {
            return err;
        }
        CalcValue[][] actual = actualOut.value;
        CalcValue[][] expected = expectedOut.value;

        int rows = actual.length, cols = rows > 0 ? actual[0].length : 0;
        int expectedRows = expected.length, expectedCols = expectedRows > 0 ? expected[0].length : 0;
        // Both tables must have the same shape, else #N/A.
        if (rows != expectedRows || cols != expectedCols) {
            return CalcValue.ErrNA;
        }

        double chi = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                CalcValue av = actual[i][j] != null ? actual[i][j] : CalcValue.Blank;
                CalcValue ev = expected[i][j] != null ? expected[i][j] : CalcValue.Blank;
                // A cell pair is skipped unless both sides are numbers. A zero expected count
                // among counted cells gives #DIV/0!, since each term divides by it.
                if (av.kind != CalcValueKind.Number || ev.kind != CalcValueKind.Number) {
                    continue;
                }
                if (ev.number == 0) {
                    return CalcValue.ErrDiv0;
                }
                double diff = av.number - ev.number;
                chi += diff * diff / ev.number;
            }
        }

        // a table uses (r-1)(c-1); a single row or column uses the cell count
        // minus one, at least one
        double df = rows > 1 && cols > 1 ? (double) (rows - 1) * (cols - 1) : Math.max(1, (double) rows * cols - 1);
        return MathFunctions.finish(SpecialMath.chiSqRight(chi, df));
    }
}
