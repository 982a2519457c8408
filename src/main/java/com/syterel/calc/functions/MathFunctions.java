/*
 * Registers spreadsheet functions in FunctionRegistry for math and trigonometry, rounding,
 * aggregation, Roman numerals, number bases and matrix algebra. Each handler is a lambda or method
 * reference that takes the argument array and the evaluation context and returns a CalcValue.
 * Handlers convert arguments through the Fx helpers, which return an error value on failure and
 * deliver converted results through Out holders, so each handler returns the first non-null error
 * it meets. Most numeric results pass through finish, and one shared Random instance backs RAND
 * and RANDBETWEEN.
 */
package com.syterel.calc.functions;

import com.syterel.calc.CalcDiagnosticKind;
import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Evaluator;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutDouble;
import com.syterel.calc.engine.OutInt;
import com.syterel.calc.engine.UnsupportedFormulaException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.function.DoublePredicate;
import java.util.function.DoubleUnaryOperator;

/// <summary>
/// Math/trig, rounding, aggregates (SUM, SUMIF, SUBTOTAL, AGGREGATE...), and
/// matrix functions (MUNIT, MDETERM, MINVERSE, MMULT).
/// </summary>
public final class MathFunctions {
   private MathFunctions() {
   }

   /**
    * Fills the registry by running the four group registrations in turn, each of which only calls
    * FunctionRegistry.add.
    */
   public static void register() {
      registerSimple();
      registerRounding();
      registerAggregates();
      registerMatrix();
   }

   /**
    * Unseeded generator shared by RAND and RANDBETWEEN, so values differ from run to run;
    * java.util.Random is safe to share across threads, though calls contend on its seed.
    */
   private static final Random random = new Random();

   private static void registerSimple() {
      // The two integers after each name bound how many arguments the handler receives, as LOG's
      // 1..2 and its a.length check show; handlers index a[] directly only up to the minimum.
      FunctionRegistry.add("PI", 0, 0, (a, c) -> CalcValue.num(Math.PI));
      FunctionRegistry.add("ABS", 1, 1, (a, c) -> unary(a, c, Math::abs));
      // Neither comparison holds for zero, including negative zero, so both give 0.0.
      FunctionRegistry.add("SIGN", 1, 1, (a, c) -> unary(a, c, d -> d > 0 ? 1.0 : d < 0 ? -1.0 : 0.0));
      FunctionRegistry.add("EXP", 1, 1, (a, c) -> unary(a, c, Math::exp));
      FunctionRegistry.add("SIN", 1, 1, (a, c) -> unary(a, c, Math::sin));
      FunctionRegistry.add("COS", 1, 1, (a, c) -> unary(a, c, Math::cos));
      FunctionRegistry.add("TAN", 1, 1, (a, c) -> unary(a, c, Math::tan));
      FunctionRegistry.add("SINH", 1, 1, (a, c) -> unary(a, c, Math::sinh));
      FunctionRegistry.add("COSH", 1, 1, (a, c) -> unary(a, c, Math::cosh));
      FunctionRegistry.add("TANH", 1, 1, (a, c) -> unary(a, c, Math::tanh));
      FunctionRegistry.add("ASINH", 1, 1, (a, c) -> unary(a, c, MathPolyfill::asinh));
      FunctionRegistry.add("DEGREES", 1, 1, (a, c) -> unary(a, c, d -> d * 180.0 / Math.PI));
      FunctionRegistry.add("RADIANS", 1, 1, (a, c) -> unary(a, c, d -> d * Math.PI / 180.0));
      // The domain predicate runs before Math.asin, so out-of-range input returns #NUM! directly
      // instead of depending on the NaN that Math.asin would produce.
      FunctionRegistry.add("ASIN", 1, 1, (a, c) -> unaryChecked(a, c, d -> d >= -1 && d <= 1, Math::asin));
      FunctionRegistry.add("ACOS", 1, 1, (a, c) -> unaryChecked(a, c, d -> d >= -1 && d <= 1, Math::acos));
      FunctionRegistry.add("ATAN", 1, 1, (a, c) -> unary(a, c, Math::atan));
      FunctionRegistry.add("ACOSH", 1, 1, (a, c) -> unaryChecked(a, c, d -> d >= 1, MathPolyfill::acosh));
      FunctionRegistry.add("ATANH", 1, 1, (a, c) -> unaryChecked(a, c, d -> d > -1 && d < 1, MathPolyfill::atanh));
      // Range is (0, π) rather than atan's (−π/2, π/2); for example ACOT(-1) is π/2 + π/4 = 3π/4.
      FunctionRegistry.add("ACOT", 1, 1, (a, c) -> unary(a, c, d -> Math.PI / 2 - Math.atan(d)));
      // Requiring |d| > 1 keeps (d + 1)/(d − 1) positive, so the log is defined; ACOTH(3) is
      // 0.5·ln(2) ≈ 0.3466.
      FunctionRegistry.add("ACOTH", 1, 1,
            (a, c) -> unaryChecked(a, c, d -> Math.abs(d) > 1, d -> 0.5 * Math.log((d + 1) / (d - 1))));
      FunctionRegistry.add("SQRT", 1, 1, (a, c) -> unaryChecked(a, c, d -> d >= 0, Math::sqrt));
      FunctionRegistry.add("SQRTPI", 1, 1, (a, c) -> unaryChecked(a, c, d -> d >= 0, d -> Math.sqrt(d * Math.PI)));
      FunctionRegistry.add("LN", 1, 1, (a, c) -> unaryChecked(a, c, d -> d > 0, Math::log));
      FunctionRegistry.add("LOG10", 1, 1, (a, c) -> unaryChecked(a, c, d -> d > 0, Math::log10));
      // unaryDiv returns #DIV/0! only when the denominator is exactly zero: COT(0) fails, but
      // tan(Math.PI) is a tiny nonzero double, so COT(PI()) gives a huge finite number.
      FunctionRegistry.add("COT", 1, 1, (a, c) -> unaryDiv(a, c, Math::tan));
      FunctionRegistry.add("CSC", 1, 1, (a, c) -> unaryDiv(a, c, Math::sin));
      // unaryNoZero reports a non-finite quotient as #DIV/0! rather than #NUM!.
      FunctionRegistry.add("SEC", 1, 1, (a, c) -> unaryNoZero(a, c, d -> 1.0 / Math.cos(d)));
      FunctionRegistry.add("COTH", 1, 1, (a, c) -> unaryDiv(a, c, Math::tanh));
      FunctionRegistry.add("CSCH", 1, 1, (a, c) -> unaryDiv(a, c, Math::sinh));
      // cosh is at least 1, so this reciprocal cannot divide by zero; when cosh overflows to
      // infinity, the result is 0.
      FunctionRegistry.add("SECH", 1, 1, (a, c) -> unary(a, c, d -> 1.0 / Math.cosh(d)));

      FunctionRegistry.add("LOG", 1, 2, (a, c) -> {
         var x = new OutDouble();
         var err = Fx.number(a[0], c, x);
         if (err != null) return err;
         var b = new OutDouble();
         // The base defaults to 10 when the second argument is absent.
         if ((err = Fx.numberOpt(a.length > 1 ? a[1] : null, c, 10, b)) != null) return err;
         if (x.value <= 0 || b.value <= 0) return CalcValue.ErrNum;
         // Base 1 makes ln(b) zero, so that case returns before the division; LOG(8,2) is ln 8 /
         // ln 2 = 3.
         if (b.value == 1) return CalcValue.ErrDiv0;
         return finish(Math.log(x.value) / Math.log(b.value));
      });

      FunctionRegistry.add("POWER", 2, 2, (a, c) -> {
         var x = new OutDouble();
         var y = new OutDouble();
         var err = Fx.number(a[0], c, x);
         if (err == null) err = Fx.number(a[1], c, y);
         if (err != null) return err;
         Fx.number(a[1], c, y);
         // 0^0 is #NUM! and 0 raised to a negative power is #DIV/0!. A negative base with a
         // fractional exponent, such as (−8)^(1/3), makes Math.pow return NaN, which finish turns
         // into #NUM!.
         if (x.value == 0 && y.value == 0) return CalcValue.ErrNum;
         if (x.value == 0 && y.value < 0) return CalcValue.ErrDiv0;
         return finish(Math.pow(x.value, y.value));
      });

      FunctionRegistry.add("ATAN2", 2, 2, (a, c) -> {
         var x = new OutDouble();
         var y = new OutDouble();
         var err = numbers2(a, c, x, y);
         if (err != null) return err;
         if (x.value == 0 && y.value == 0) return CalcValue.ErrDiv0;
         // The arguments arrive as x then y but Math.atan2 takes y first; ATAN2(-1,0) is
         // atan2(0,−1) = π.
         return finish(Math.atan2(y.value, x.value));
      });

      FunctionRegistry.add("MOD", 2, 2, (a, c) -> {
         var n = new OutDouble();
         var d = new OutDouble();
         var err = numbers2(a, c, n, d);
         if (err != null) return err;
         if (d.value == 0) return CalcValue.ErrDiv0;
         // Floored modulo, so the result takes the divisor's sign: MOD(-3,2) is −3 − 2·floor(−1.5)
         // = 1, and MOD(3,-2) is 3 − (−2)·(−2) = −1.
         return finish(n.value - d.value * Math.floor(n.value / d.value));
      });

      FunctionRegistry.add("QUOTIENT", 2, 2, (a, c) -> {
         var n = new OutDouble();
         var d = new OutDouble();
         var err = numbers2(a, c, n, d);
         if (err != null) return err;
         if (d.value == 0) return CalcValue.ErrDiv0;
         double q = n.value / d.value;
         // Truncates toward zero, unlike INT: QUOTIENT(-7,2) is ceil(−3.5) = −3.
         return finish(q < 0 ? Math.ceil(q) : Math.floor(q));
      });

      // floor rounds down, so INT(-2.5) is −3.
      FunctionRegistry.add("INT", 1, 1, (a, c) -> unary(a, c, Math::floor));
      FunctionRegistry.add("RAND", 0, 0, (a, c) -> CalcValue.num(random.nextDouble()));
      FunctionRegistry.add("RANDBETWEEN", 2, 2, (a, c) -> {
         var lo = new OutDouble();
         var hi = new OutDouble();
         var err = numbers2(a, c, lo, hi);
         if (err != null) return err;
         double flo = Math.ceil(lo.value);
         double fhi = Math.floor(hi.value);
         // Bounds are first rounded inward to integers, so 1.2..3.8 becomes 2..3; when no integer
         // lies between them, such as 1.2..1.8 giving 2 > 1, the result is #NUM!.
         if (flo > fhi) return CalcValue.ErrNum;
         double range = fhi - flo + 1;
         // range counts the integers in the closed interval; for 2..3 it is 2, giving 2 +
         // floor(r·2), which is 2 or 3.
         return CalcValue.num(flo + Math.floor(random.nextDouble() * range));
      });

      FunctionRegistry.add("FACT", 1, 1, (a, c) -> {
         var n = new OutInt();
         var err = Fx.intVal(a[0], c, n);
         if (err != null) return err;
         // 170! is the largest factorial a double can hold; 171! overflows. The loop starts at 2,
         // so 0 and 1 both give 1.
         if (n.value < 0 || n.value > 170) return CalcValue.ErrNum;
         double f = 1;
         for (int i = 2; i <= n.value; i++) {
            f *= i;
         }
         return CalcValue.num(f);
      });

      FunctionRegistry.add("FACTDOUBLE", 1, 1, (a, c) -> {
         var n = new OutInt();
         var err = Fx.intVal(a[0], c, n);
         if (err != null) return err;
         // Multiplies n, n−2, … down to 2 or 3, so 7!! = 7·5·3 = 105. For −1, 0 and 1 the loop
         // never runs and the result is 1. The infinity check catches any product within the 300
         // cap that still overflows.
         if (n.value < -1 || n.value > 300) return CalcValue.ErrNum;
         double f = 1;
         for (int i = n.value; i > 1; i -= 2) {
            f *= i;
         }
         return Double.isInfinite(f) ? CalcValue.ErrNum : CalcValue.num(f);
      });

      FunctionRegistry.add("COMBIN", 2, 2, (a, c) -> combin(a, c, false));
      FunctionRegistry.add("COMBINA", 2, 2, (a, c) -> combin(a, c, true));

      FunctionRegistry.add("GCD", 1, 255, (a, c) -> gcdLcm(a, c, true));
      FunctionRegistry.add("LCM", 1, 255, (a, c) -> gcdLcm(a, c, false));

      FunctionRegistry.add("MULTINOMIAL", 1, 255, (a, c) -> {
         var values = new ArrayList<Double>();
         // Works in logarithms, so large counts do not overflow intermediate factorials. With
         // lnGamma as the log-gamma function, the inputs 2 and 3 give exp(ln 5! − ln 2! − ln 3!) =
         // 120/12 = 10.
         var err = Fx.collectNumbers(a, c, AggMode.Numbers, values);
         if (err != null) return err;
         double sum = 0;
         double logDenom = 0;
         for (double raw : values) {
            // Each value is truncated toward zero first, so −0.5 becomes −0.0, which passes the v
            // < 0 test as zero.
            double v = raw < 0 ? Math.ceil(raw) : Math.floor(raw);
            if (v < 0) return CalcValue.ErrNum;
            sum += v;
            logDenom += SpecialMath.lnGamma(v + 1);
         }
         double result = Math.exp(SpecialMath.lnGamma(sum + 1) - logDenom);
         // rint removes the fractional error that exp(ln…) leaves on an integer result.
         return finish(Math.rint(result));
      });

      FunctionRegistry.add("SERIESSUM", 4, 4, (a, c) -> {
         var x = new OutDouble();
         var n = new OutDouble();
         var m = new OutDouble();
         var err2 = Fx.number(a[0], c, x);
         if (err2 == null) err2 = Fx.number(a[1], c, n);
         if (err2 == null) err2 = Fx.number(a[2], c, m);
         if (err2 != null) return err2;
         Fx.number(a[1], c, n);
         Fx.number(a[2], c, m);
         var coeffs = new ArrayList<Double>();
         // Wraps the fourth argument alone so collectNumbers, which takes an argument array, can
         // flatten just the coefficients.
         var err = Fx.collectNumbers(new CalcValue[] {a[3]}, c, AggMode.Numbers, coeffs);
         if (err != null) return err;
         double sum = 0;
         for (int i = 0; i < coeffs.size(); i++) {
            // Term i is coeff_i·x^(n + i·m); with x=2, n=1, m=1 and coefficients {1,1}, the sum is
            // 2 + 4 = 6.
            sum += coeffs.get(i) * Math.pow(x.value, n.value + i * m.value);
         }
         return finish(sum);
      });

      FunctionRegistry.add("ROMAN", 1, 2, MathFunctions::roman);
      FunctionRegistry.add("ARABIC", 1, 1, MathFunctions::arabic);
      FunctionRegistry.add("BASE", 2, 3, MathFunctions::base);
      FunctionRegistry.add("DECIMAL", 2, 2, MathFunctions::decimalFn);
   }

   private static void registerRounding() {
      // All three share roundCommon and differ only in the mode passed to excelRound.
      FunctionRegistry.add("ROUND", 2, 2, (a, c) -> roundCommon(a, c, RoundNearest));
      FunctionRegistry.add("ROUNDUP", 2, 2, (a, c) -> roundCommon(a, c, RoundAwayFromZero));
      FunctionRegistry.add("ROUNDDOWN", 2, 2, (a, c) -> roundCommon(a, c, RoundTowardZero));

      FunctionRegistry.add("TRUNC", 1, 2, (a, c) -> {
         var n = new OutDouble();
         var err = Fx.number(a[0], c, n);
         if (err != null) return err;
         var digits = new OutInt();
         // Same as ROUNDDOWN except that digits is optional and defaults to 0.
         if ((err = Fx.intOpt(a.length > 1 ? a[1] : null, c, 0, digits)) != null) return err;
         return finish(excelRound(n.value, digits.value, RoundTowardZero));
      });

      FunctionRegistry.add("EVEN", 1, 1, (a, c) -> unary(a, c, d -> {
         // Rounds the magnitude up to the next even integer and restores the sign: −3 gives
         // ceil(1.5)·2 = 4, then −4, and 0 stays 0.
         double v = Math.ceil(Math.abs(d) / 2.0) * 2.0;
         return d < 0 ? -v : v;
      }));

      FunctionRegistry.add("ODD", 1, 1, (a, c) -> unary(a, c, d -> {
         double abs = Math.abs(d);
         // Magnitudes up to 1, including 0, become 1. Otherwise the expression gives the largest
         // odd number not above abs, and the next step adds 2 when that falls short: 4 gives 3,
         // then 5.
         double v = abs <= 1 ? 1.0 : Math.floor((abs - 1) / 2.0) * 2.0 + 1.0;
         if (v < abs) v += 2;
         return d < 0 ? -v : v;
      }));

      // Legacy forms take two required arguments, and the sign of the significance matters, as
      // ceilingFloorLegacy shows.
      FunctionRegistry.add("CEILING", 2, 2, (a, c) -> ceilingFloorLegacy(a, c, true));
      FunctionRegistry.add("FLOOR", 2, 2, (a, c) -> ceilingFloorLegacy(a, c, false));
      FunctionRegistry.add("CEILING.MATH", 1, 3, (a, c) -> ceilingFloorMath(a, c, true));
      FunctionRegistry.add("FLOOR.MATH", 1, 3, (a, c) -> ceilingFloorMath(a, c, false));
      FunctionRegistry.add("CEILING.PRECISE", 1, 2, (a, c) -> ceilingFloorPrecise(a, c, true));
      FunctionRegistry.add("FLOOR.PRECISE", 1, 2, (a, c) -> ceilingFloorPrecise(a, c, false));
      // Registered with the same handler as CEILING.PRECISE, so the two behave identically.
      FunctionRegistry.add("ISO.CEILING", 1, 2, (a, c) -> ceilingFloorPrecise(a, c, true));

      FunctionRegistry.add("MROUND", 2, 2, (a, c) -> {
         var n = new OutDouble();
         var m = new OutDouble();
         var err = numbers2(a, c, n, m);
         if (err != null) return err;
         // A zero multiple returns 0 rather than an error, and a number whose sign differs from
         // the multiple's is #NUM!.
         if (m.value == 0) return CalcValue.Zero;
         if (n.value > 0 && m.value < 0 || n.value < 0 && m.value > 0) return CalcValue.ErrNum;
         double q = ratioClean(n.value / m.value);
         // Rounds half away from zero on the cleaned quotient: MROUND(7,3) has q = 2.33…, giving
         // 2·3 = 6, and MROUND(-7.5,-3) has q = 2.5, giving 3·(−3) = −9.
         return finish(m.value * (Math.floor(Math.abs(q) + 0.5) * Math.signum(q)));
      });
   }

   private static void registerAggregates() {
      // Accepts zero arguments; SUM() returns 0.
      FunctionRegistry.add("SUM", 0, 255, (a, c) -> {
         var values = new ArrayList<Double>();
         var err = Fx.collectNumbers(a, c, AggMode.Numbers, values);
         if (err != null) return err;
         double sum = 0;
         for (double v : values) {
            sum += v;
         }
         return finish(sum);
      });

      FunctionRegistry.add("SUMSQ", 0, 255, (a, c) -> {
         var values = new ArrayList<Double>();
         var err = Fx.collectNumbers(a, c, AggMode.Numbers, values);
         if (err != null) return err;
         double sum = 0;
         for (double v : values) {
            sum += v * v;
         }
         return finish(sum);
      });

      FunctionRegistry.add("PRODUCT", 1, 255, (a, c) -> {
         var values = new ArrayList<Double>();
         var err = Fx.collectNumbers(a, c, AggMode.Numbers, values);
         if (err != null) return err;
         // With no numbers the result is 0, not the empty product 1.
         if (values.size() == 0) return CalcValue.Zero;
         double product = 1;
         for (double v : values) {
            product *= v;
         }
         return finish(product);
      });

      // criteriaLoop receives the range, the criteria and the optional sum range, and calls back
      // with each selected value and a count. Only numeric values add, weighted by that count. The
      // one-element array lets the lambda update the running total.
      FunctionRegistry.add("SUMIF", 2, 3, (a, c) -> Fx.liftCriteria(a[1], c, crit -> {
         double[] sum = {0};
         var err = Fx.criteriaLoop(a[0], crit, a.length > 2 ? a[2] : null, c, (v, count) -> {
            if (v.kind == CalcValueKind.Number) sum[0] += v.number * count;
         });
         return err != null ? err : finish(sum[0]);
      }));

      FunctionRegistry.add("SUMIFS", 3, 255, (a, c) -> {
         double[] sum = {0};
         // Criteria pairs start at index 1 of the same argument array, after the sum range in
         // a[0].
         var err = Fx.criteriaLoopMulti(a[0], a, 1, c, (v, count) -> {
            if (v.kind == CalcValueKind.Number) sum[0] += v.number * count;
         });
         return err != null ? err : finish(sum[0]);
      });

      FunctionRegistry.add("SUMPRODUCT", 1, 255, MathFunctions::sumProduct);
      // The integer selects the formula inside sumXY: 0 is x²−y², 1 is x²+y², 2 is (x−y)².
      FunctionRegistry.add("SUMX2MY2", 2, 2, (a, c) -> sumXY(a, c, 0));
      FunctionRegistry.add("SUMX2PY2", 2, 2, (a, c) -> sumXY(a, c, 1));
      FunctionRegistry.add("SUMXMY2", 2, 2, (a, c) -> sumXY(a, c, 2));
      FunctionRegistry.add("SUBTOTAL", 2, 255, MathFunctions::subtotal);
      FunctionRegistry.add("AGGREGATE", 3, 255, MathFunctions::aggregate);
   }

   private static void registerMatrix() {
      FunctionRegistry.add("MUNIT", 1, 1, (a, c) -> {
         var n = new OutInt();
         var err = Fx.intVal(a[0], c, n);
         if (err != null) return err;
         // Sizes outside 1..1024 give #VALUE!, which caps the allocation at 1024² cells.
         if (n.value < 1 || n.value > 1024) return CalcValue.ErrValue;
         var m = new CalcValue[n.value][n.value];
         for (int i = 0; i < n.value; i++) {
            for (int j = 0; j < n.value; j++) {
               m[i][j] = i == j ? CalcValue.num(1.0) : CalcValue.Zero;
            }
         }
         return CalcValue.arr(m);
      });

      FunctionRegistry.add("MDETERM", 1, 1, (a, c) -> {
         Out<double[][]> m = new Out<>();
         var err = numericMatrix(a[0], c, m);
         if (err != null) return err;
         int rows = m.value.length;
         int cols = rows > 0 ? m.value[0].length : 0;
         // Non-square input is #VALUE!. An empty matrix counts as square, and determinant returns
         // its starting value of 1 for it.
         if (rows != cols) return CalcValue.ErrValue;
         return finish(determinant(m.value));
      });

      FunctionRegistry.add("MINVERSE", 1, 1, (a, c) -> {
         Out<double[][]> m = new Out<>();
         var err = numericMatrix(a[0], c, m);
         if (err != null) return err;
         int n = m.value.length;
         int cols = n > 0 ? m.value[0].length : 0;
         if (n != cols) return CalcValue.ErrValue;
         var inv = invert(m.value);
         // invert signals a singular matrix with null, which becomes #NUM!.
         if (inv == null) return CalcValue.ErrNum;
         var result = new CalcValue[n][n];
         for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
               result[i][j] = CalcValue.num(inv[i][j]);
            }
         }
         return CalcValue.arr(result);
      });

      FunctionRegistry.add("MMULT", 2, 2, (a, c) -> {
         Out<double[][]> x = new Out<>();
         Out<double[][]> y = new Out<>();
         var err = numericMatrix(a[0], c, x);
         if (err == null) err = numericMatrix(a[1], c, y);
         if (err != null) return err;
         numericMatrix(a[1], c, y);
         int rows = x.value.length;
         int inner = rows > 0 ? x.value[0].length : 0;
         int rowsY = y.value.length;
         int cols = rowsY > 0 ? y.value[0].length : 0;
         // Columns of the first matrix must equal rows of the second; a 2×3 times a 3×1 yields a
         // 2×1 result whose cells are the row-by-column dot products.
         if (inner != rowsY) return CalcValue.ErrValue;
         var result = new CalcValue[rows][cols];
         for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
               double sum = 0;
               for (int k = 0; k < inner; k++) {
                  sum += x.value[i][k] * y.value[k][j];
               }
               result[i][j] = CalcValue.num(sum);
            }
         }
         return CalcValue.arr(result);
      });
   }

   /// <summary>Wrap a double result; NaN or ±inf → #NUM!.</summary>
   public static CalcValue finish(double d) {
      return Double.isNaN(d) || Double.isInfinite(d) ? CalcValue.ErrNum : CalcValue.num(d);
   }

   /**
    * Shared path for one-argument functions: any conversion error from Fx.number wins, otherwise
    * fn's value passes through finish.
    */
   private static CalcValue unary(CalcValue[] a, EvalContext c, DoubleUnaryOperator fn) {
      var d = new OutDouble();
      var err = Fx.number(a[0], c, d);
      if (err != null) return err;
      return finish(fn.applyAsDouble(d.value));
   }

   /**
    * The predicate is tested before fn runs, so a domain failure is always #NUM!, whatever fn
    * would return.
    */
   private static CalcValue unaryChecked(CalcValue[] a, EvalContext c, DoublePredicate check, DoubleUnaryOperator fn) {
      var d = new OutDouble();
      var err = Fx.number(a[0], c, d);
      if (err != null) return err;
      if (!check.test(d.value)) return CalcValue.ErrNum;
      return finish(fn.applyAsDouble(d.value));
   }

   /**
    * Computes 1/denom(x). An exactly zero denominator is #DIV/0!, while a reciprocal that
    * overflows to infinity goes to finish and becomes #NUM!.
    */
   private static CalcValue unaryDiv(CalcValue[] a, EvalContext c, DoubleUnaryOperator denom) {
      var d = new OutDouble();
      var err = Fx.number(a[0], c, d);
      if (err != null) return err;
      double dv = denom.applyAsDouble(d.value);
      if (dv == 0) return CalcValue.ErrDiv0;
      return finish(1.0 / dv);
   }

   /**
    * Unlike finish, maps a NaN or infinite result to #DIV/0!.
    */
   private static CalcValue unaryNoZero(CalcValue[] a, EvalContext c, DoubleUnaryOperator fn) {
      var d = new OutDouble();
      var err = Fx.number(a[0], c, d);
      if (err != null) return err;
      double v = fn.applyAsDouble(d.value);
      return Double.isNaN(v) || Double.isInfinite(v) ? CalcValue.ErrDiv0 : CalcValue.num(v);
   }

   private static CalcValue numbers2(CalcValue[] a, EvalContext c, OutDouble x, OutDouble y) {
      // y is reset so it holds 0 when a[0] fails; a[1] is converted only after a[0] succeeds, so
      // the first argument's error takes precedence.
      y.value = 0;
      var err = Fx.number(a[0], c, x);
      if (err != null) return err;
      return Fx.number(a[1], c, y);
   }

   private static CalcValue combin(CalcValue[] a, EvalContext c, boolean withRepetition) {
      var nOut = new OutInt();
      var kOut = new OutInt();
      var err = Fx.intVal(a[0], c, nOut);
      if (err == null) err = Fx.intVal(a[1], c, kOut);
      if (err != null) return err;
      Fx.intVal(a[1], c, kOut);
      int n = nOut.value;
      int k = kOut.value;
      if (withRepetition) {
         // With repetition, n = 0 with k > 0 has no multisets and is #NUM!, and k = 0 is 1.
         // Otherwise the count equals C(n+k−1, k), so COMBINA(3,2) becomes C(4,2) = 6.
         if (n < 0 || k < 0 || (n == 0 && k > 0)) return CalcValue.ErrNum;
         if (k == 0) return CalcValue.num(1.0);
         n = n + k - 1;
      }
      if (n < 0 || k < 0 || k > n) return CalcValue.ErrNum;
      double result = 1;
      // Uses the smaller of k and n−k to shorten the loop. After step i the value equals C(n−kk+i,
      // i), so every intermediate is an integer: C(5,2) runs 4/1 = 4, then 4·5/2 = 10.
      int kk = Math.min(k, n - k);
      for (int i = 1; i <= kk; i++) {
         result = result * (n - kk + i) / i;
      }
      return finish(Math.rint(result));
   }

   private static CalcValue gcdLcm(CalcValue[] a, EvalContext c, boolean gcd) {
      var values = new ArrayList<Double>();
      var err = Fx.collectNumbers(a, c, AggMode.Numbers, values);
      if (err != null) return err;
      // No numeric values at all is #VALUE!.
      if (values.size() == 0) return CalcValue.ErrValue;
      // −1 marks that no value has been taken yet, which is possible because accepted values are
      // never negative.
      long result = -1;
      for (double raw : values) {
         double t = raw < 0 ? Math.ceil(raw) : Math.floor(raw);
         // Values are truncated toward zero. Negatives, and anything above 9.007199254740991E15
         // (2^53 − 1, past which doubles skip integers), are #NUM!.
         if (t < 0 || t > 9.007199254740991E15) return CalcValue.ErrNum;
         long v = (long) t;
         if (result < 0) {
            result = v;
            continue;
         }
         if (gcd) {
            result = gcd(result, v);
         } else {
            // A zero makes the LCM 0, and it stays 0 for every later value. GCD needs no such case
            // because gcd(result, 0) returns result.
            if (v == 0 || result == 0) {
               result = 0;
               continue;
            }
            long g = gcd(result, v);
            // The candidate LCM is checked in double before the long arithmetic, so an overflowing
            // product returns #NUM! instead of wrapping; LCM(4,6) is 4/2·6 = 12.
            double lcm = (double) result / g * v;
            if (lcm > 9.007199254740991E15) return CalcValue.ErrNum;
            result = result / g * v;
         }
      }
      return CalcValue.num(result);
   }

   /**
    * Euclid's algorithm on non-negative inputs, with gcd(a, 0) = a: (12,18) becomes (18,12),
    * (12,6), (6,0), giving 6.
    */
   private static long gcd(long a, long b) {
      while (b != 0) {
         long t = a % b;
         a = b;
         b = t;
      }
      return a;
   }

   // --------------------------------------------------------------- Rounding

   static final int RoundNearest = 0;

   /**
    * Mode codes for excelRound. Any other value, including RoundNearest, takes the default half-up
    * or half-away branch in both of its switches.
    */
   private static final int RoundAwayFromZero = 1;

   private static final int RoundTowardZero = -1;

   /**
    * Largest scaled magnitude the BigDecimal path accepts; anything bigger falls through to the
    * double path.
    */
   private static final BigDecimal DecimalMax = new BigDecimal("79228162514264337593543950335");

   private static CalcValue roundCommon(CalcValue[] a, EvalContext c, int mode) {
      var n = new OutDouble();
      var err = Fx.number(a[0], c, n);
      if (err != null) return err;
      var digits = new OutInt();
      // Unlike TRUNC, the digits argument is required here.
      if ((err = Fx.intVal(a[1], c, digits)) != null) return err;
      return finish(excelRound(n.value, digits.value, mode));
   }

   /**
    * Zero, NaN and infinities come back unchanged. digits above 28 is clamped to 28, and digits
    * below −28 or |n| ≥ 7.9E27 skip the decimal path.
    */
   public static double excelRound(double n, int digits, int mode) {
      if (n == 0 || Double.isNaN(n) || Double.isInfinite(n)) return n;
      if (digits > 28) digits = 28;
      if (digits >= -28 && Math.abs(n) < 7.9E27) {
         // Excel works in 15 significant digits.
         var d = new BigDecimal(n, new MathContext(15, RoundingMode.HALF_EVEN));
         var p = pow10Decimal(Math.abs(digits));
         // Negative digits scale down instead. Dividing by a power of ten always terminates, so
         // BigDecimal.divide without a MathContext cannot throw here.
         var scaled = digits >= 0 ? d.multiply(p) : d.divide(p);
         if (scaled.abs().compareTo(DecimalMax) <= 0) {
            BigDecimal r;
            switch (mode) {
               case RoundAwayFromZero:
                  // Away from zero means ceiling for non-negative values and floor for negative
                  // ones.
                  r = scaled.setScale(0, scaled.signum() >= 0 ? RoundingMode.CEILING : RoundingMode.FLOOR);
                  break;
               case RoundTowardZero:
                  r = scaled.setScale(0, RoundingMode.DOWN);
                  break;
               default:
                  r = scaled.setScale(0, RoundingMode.HALF_UP);
                  break;
            }
            // Undoes the scaling with the same power of ten, which is again an exact operation.
            var result = digits >= 0 ? r.divide(p) : r.multiply(p);
            return result.doubleValue();
         }
      }
      // Outside the exact decimal range, round the scaled double instead.
      double p = Math.pow(10, digits);
      double s = n * p;
      switch (mode) {
         case RoundAwayFromZero:
            s = s >= 0 ? Math.ceil(s) : Math.floor(s);
            break;
         case RoundTowardZero:
            s = s < 0 ? Math.ceil(s) : Math.floor(s);
            break;
         default:
            s = Math.floor(Math.abs(s) + 0.5) * Math.signum(s);
            break;
      }
      return s / p;
   }

   /**
    * Exact 10^digits by repeated multiplication; 0 gives ONE, and callers pass at most 28.
    */
   private static BigDecimal pow10Decimal(int digits) {
      var p = BigDecimal.ONE;
      for (int i = 0; i < digits; i++) {
         p = p.multiply(BigDecimal.TEN);
      }
      return p;
   }

   /// <summary>
   /// Round a ratio; if it is within 1e-9 (relative) of an integer snap to the
   /// integer (absorbs plain division float error like 0.3/0.1 → 2.9999999999999996).
   /// </summary>
   public static double ratioClean(double q) {
      double r = Math.rint(q);
      // Example: q = 2.9999999999999996 has r = 3 and a gap of 4e-16, which is below 3e-9, so 3 is
      // returned. For q = 0.5, rint gives 0, the gap 0.5 is too big, and q is kept.
      if (Math.abs(q - r) < 1e-9 * Math.max(1, Math.abs(q))) return r;
      return q;
   }

   private static CalcValue ceilingFloorLegacy(CalcValue[] a, EvalContext c, boolean ceiling) {
      var n = new OutDouble();
      var sig = new OutDouble();
      var err = numbers2(a, c, n, sig);
      if (err != null) return err;
      // Zero significance returns 0. A positive number with negative significance is #NUM!, but a
      // negative number with either sign is accepted.
      if (sig.value == 0) return CalcValue.Zero;
      if (n.value > 0 && sig.value < 0) return CalcValue.ErrNum;
      double q = ratioClean(n.value / sig.value);
      // The sign of the significance sets the direction: CEILING(-2.5,2) has q = −1.25, ceil gives
      // −1, so the result is −2; CEILING(-2.5,-2) has q = 1.25, giving 2·(−2) = −4.
      double result = ceiling ? sig.value * Math.ceil(q) : sig.value * Math.floor(q);
      return finish(result);
   }

   private static CalcValue ceilingFloorMath(CalcValue[] a, EvalContext c, boolean ceiling) {
      var n = new OutDouble();
      var err = Fx.number(a[0], c, n);
      if (err != null) return err;
      var sigOut = new OutDouble();
      // Significance defaults to 1 and mode to 0; only the magnitude of the significance is used.
      if ((err = Fx.numberOpt(a.length > 1 ? a[1] : null, c, 1, sigOut)) != null) return err;
      var mode = new OutDouble();
      if ((err = Fx.numberOpt(a.length > 2 ? a[2] : null, c, 0, mode)) != null) return err;
      double sig = Math.abs(sigOut.value);
      if (sig == 0) return CalcValue.Zero;
      double q = ratioClean(n.value / sig);
      double result;
      if (n.value >= 0) {
         result = ceiling ? sig * Math.ceil(q) : sig * Math.floor(q);
      } else if (mode.value == 0) {
         result = ceiling ? sig * Math.ceil(q) : sig * Math.floor(q);
      } else {
         // For negative numbers a nonzero mode flips the direction toward or away from zero:
         // CEILING.MATH(-2.5,2,1) floors q = −1.25 to −2, giving −4, while mode 0 gives −2.
         result = ceiling ? sig * Math.floor(q) : sig * Math.ceil(q);
      }
      return finish(result);
   }

   private static CalcValue ceilingFloorPrecise(CalcValue[] a, EvalContext c, boolean ceiling) {
      var n = new OutDouble();
      var err = Fx.number(a[0], c, n);
      if (err != null) return err;
      var sigOut = new OutDouble();
      if ((err = Fx.numberOpt(a.length > 1 ? a[1] : null, c, 1, sigOut)) != null) return err;
      // The significance's sign is ignored, so CEILING rounds toward +∞ and FLOOR toward −∞:
      // FLOOR.PRECISE(-2.5,2) is 2·floor(−1.25) = −4.
      double sig = Math.abs(sigOut.value);
      if (sig == 0) return CalcValue.Zero;
      double q = ratioClean(n.value / sig);
      return finish(ceiling ? sig * Math.ceil(q) : sig * Math.floor(q));
   }

   // -------------------------------------------------------------- Aggregates

   private static CalcValue sumProduct(CalcValue[] a, EvalContext c) {
      // Every argument must have the first argument's row and column counts, or the result is
      // #VALUE!.
      var matrices = new CalcValue[a.length][][];
      int rows = -1;
      int cols = -1;
      for (int k = 0; k < a.length; k++) {
         var matrixOut = new Out<CalcValue[][]>();
         var err = Fx.matrix(a[k], c, matrixOut);
         if (err != null) return err;
         matrices[k] = matrixOut.value;
         int mkRows = matrices[k].length;
         int mkCols = mkRows > 0 ? matrices[k][0].length : 0;
         if (k == 0) {
            rows = mkRows;
            cols = mkCols;
         } else if (mkRows != rows || mkCols != cols) {
            return CalcValue.ErrValue;
         }
      }
      double sum = 0;
      for (int i = 0; i < rows; i++) {
         for (int j = 0; j < cols; j++) {
            double product = 1;
            for (int k = 0; k < a.length; k++) {
               // Null cells count as blank. Any non-number element zeroes that position's product,
               // so {1,2}·{3,"x"} is 3 + 0 = 3, and the first error met in row-major order is
               // returned.
               var v = matrices[k][i][j] != null ? matrices[k][i][j] : CalcValue.Blank;
               if (v.isError()) return v;
               product *= v.kind == CalcValueKind.Number ? v.number : 0.0;
            }
            sum += product;
         }
      }
      return finish(sum);
   }

   /// <summary>mode 0: x²−y²; 1: x²+y²; 2: (x−y)². Pairs that are not both numbers are skipped.</summary>
   private static CalcValue sumXY(CalcValue[] a, EvalContext c, int mode) {
      Out<CalcValue[][]> xOut = new Out<>();
      Out<CalcValue[][]> yOut = new Out<>();
      CalcValue err = Fx.matrix(a[0], c, xOut);
      if (err != null) return err;
      err = Fx.matrix(a[1], c, yOut);
      if (err != null) return err;
      var x = xOut.value;
      var y = yOut.value;
      int rowsX = x.length;
      int colsX = rowsX > 0 ? x[0].length : 0;
      int rowsY = y.length;
      int colsY = rowsY > 0 ? y[0].length : 0;
      int n = rowsX * colsX;
      // Shapes may differ as long as the element counts match, since pairing follows row-major
      // position; unequal counts are #N/A. When both are empty, n is 0 and the loop, which divides
      // by the column counts, never runs.
      if (n != rowsY * colsY) return CalcValue.ErrNA;
      double sum = 0;
      for (int i = 0; i < n; i++) {
         var xv = x[i / colsX][i % colsX] != null ? x[i / colsX][i % colsX] : CalcValue.Blank;
         var yv = y[i / colsY][i % colsY] != null ? y[i / colsY][i % colsY] : CalcValue.Blank;
         // An error in x is reported before an error in y at the same position.
         if (xv.isError()) return xv;
         if (yv.isError()) return yv;
         if (xv.kind == CalcValueKind.Number && yv.kind == CalcValueKind.Number) {
            double xd = xv.number;
            double yd = yv.number;
            switch (mode) {
               case 0:
                  sum += xd * xd - yd * yd;
                  break;
               case 1:
                  sum += xd * xd + yd * yd;
                  break;
               default:
                  sum += (xd - yd) * (xd - yd);
                  break;
            }
         }
      }
      return finish(sum);
   }

   // ---------------------------------------------------------------- SUBTOTAL / AGGREGATE

   /// <summary>
   /// Collect raw values from args[start..end) (references expanded per-cell).
   /// Hidden rows, nested subtotals and error values are filtered per the flags.
   /// </summary>
   private static CalcValue collectFiltered(
         CalcValue[] args,
         int start,
         int endExclusive,
         EvalContext c,
         boolean ignoreHidden,
         boolean ignoreNested,
         boolean ignoreErrors,
         List<CalcValue> into) {
      // Indices are inclusive start and exclusive end, which lets AGGREGATE drop its trailing k
      // argument. Missing or null arguments are skipped.
      for (int k = start; k < endExclusive; k++) {
         var arg = args[k];
         if (arg == null || arg.isMissing()) continue;
         if (arg.kind == CalcValueKind.Reference) {
            for (var raw : arg.reference.areas) {
               var area = Evaluator.clampArea(raw);
               // Multiplying as long avoids int overflow for very large areas. Above 4,000,000
               // cells the method throws UnsupportedFormulaException rather than returning an
               // error value.
               long cells = (long) area.rowCount() * area.colCount();
               if (cells > 4000000) throw new UnsupportedFormulaException(
                     CalcDiagnosticKind.EvaluationError,
                     "Range too large to calculate.");
               // prepareArea runs once per area, ahead of the cell reads, and only when a recalc
               // object is present.
               if (c.recalc != null) c.recalc.prepareArea(area);
               for (int row = area.r1; row <= area.r2; row++) {
                  if (ignoreHidden && area.sheet.hiddenRows.contains(row)) continue;
                  for (int col = area.c1; col <= area.c2; col++) {
                     var slot = area.sheet.getSlot(row, col);
                     // Positions with no slot and blank values are dropped, so COUNTA-style
                     // counting sees only stored non-blank cells. Hidden-row and nested-subtotal
                     // filtering applies only to reference arguments.
                     if (slot == null) continue;
                     if (ignoreNested && slot.hasSubtotal) continue;
                     var v = c.getCell(area.sheet, row, col);
                     if (v.isBlank()) continue;
                     if (v.isError() && ignoreErrors) continue;
                     into.add(v);
                  }
               }
            }
         } else {
            // Non-reference arguments go through Fx.forEachValue. Here only the error flag
            // filters, so hidden rows and subtotal marks play no part.
            var err = Fx.forEachValue(arg, c, true, (item, fromRange) -> {
               if (item.isError() && ignoreErrors) return null;
               into.add(item);
               return null;
            });
            if (err != null) return err;
         }
      }
      return null;
   }

   /// <summary>Apply an aggregate code 1..19 (SUBTOTAL codes / AGGREGATE function numbers) to collected values.</summary>
   private static CalcValue applyAggregateCode(int fn, List<CalcValue> values, double k, boolean hasK) {
      // The first error still present is returned, so error skipping must happen during
      // collection. countA counts every collected value, while numbers keeps only the numeric
      // ones.
      List<Double> numbers = new ArrayList<>();
      int countA = 0;
      for (var v : values) {
         if (v.isError()) return v;
         countA++;
         if (v.kind == CalcValueKind.Number) {
            numbers.add(v.number);
         }
      }
      switch (fn) {
         case 1 -> {
            return numbers.size() == 0 ? CalcValue.ErrDiv0 : finish(StatOps.mean(numbers));
         }
         case 2 -> {
            return CalcValue.num(numbers.size());
         }
         case 3 -> {
            return CalcValue.num(countA);
         }
         case 4 -> {
            return numbers.size() == 0 ? CalcValue.Zero : finish(StatOps.max(numbers));
         }
         case 5 -> {
            return numbers.size() == 0 ? CalcValue.Zero : finish(StatOps.min(numbers));
         }
         case 6 -> {
            if (numbers.size() == 0) return CalcValue.Zero;
            double p = 1;
            for (double v : numbers) {
               p *= v;
            }
            return finish(p);
         }
         case 7 -> {
            // Code 7 pairs the variance flag true with a two-value minimum, and code 8 pairs false
            // with a one-value minimum; codes 10 and 11 follow the same pattern without the square
            // root.
            return numbers.size() < 2 ? CalcValue.ErrDiv0 : finish(Math.sqrt(StatOps.variance(numbers, true)));
         }
         case 8 -> {
            return numbers.size() < 1 ? CalcValue.ErrDiv0 : finish(Math.sqrt(StatOps.variance(numbers, false)));
         }
         case 9 -> {
            double s = 0;
            for (double v : numbers) {
               s += v;
            }
            return finish(s);
         }
         case 10 -> {
            return numbers.size() < 2 ? CalcValue.ErrDiv0 : finish(StatOps.variance(numbers, true));
         }
         case 11 -> {
            return numbers.size() < 1 ? CalcValue.ErrDiv0 : finish(StatOps.variance(numbers, false));
         }
         case 12 -> {
            return numbers.size() == 0 ? CalcValue.ErrNum : finish(StatOps.median(numbers));
         }
         case 13 -> {
            var mode = new OutDouble();
            if (!StatOps.tryMode(numbers, mode)) return CalcValue.ErrNA;
            return finish(mode.value);
         }
         case 14, 15 -> {
            if (!hasK) return CalcValue.ErrValue;
            // k is truncated toward zero. After an ascending sort, LARGE counts from the end and
            // SMALL from the start: {5,1,3} with k=1 gives 5 for code 14 and 1 for code 15.
            int ki = (int) (k < 0 ? Math.ceil(k) : Math.floor(k));
            if (ki < 1 || ki > numbers.size()) return CalcValue.ErrNum;
            Collections.sort(numbers);
            return finish(fn == 14 ? numbers.get(numbers.size() - ki) : numbers.get(ki - 1));
         }
         case 16, 17, 18, 19 -> {
            if (!hasK) return CalcValue.ErrValue;
            double p = k;
            if (fn == 17 || fn == 19) {
               // Quartile codes need an integer from 0 to 4, scaled to a fraction (3 becomes
               // 0.75); codes 16 and 18 pass k through unchanged.
               if (p < 0 || p > 4 || p != (p < 0 ? Math.ceil(p) : Math.floor(p))) return CalcValue.ErrNum;
               p /= 4.0;
            }
            boolean exclusive = fn == 18 || fn == 19;
            var result = new OutDouble();
            if (!StatOps.tryPercentile(numbers, p, exclusive, result)) return CalcValue.ErrNum;
            return finish(result.value);
         }
         default -> {
            return CalcValue.ErrValue;
         }
      }
   }

   private static CalcValue subtotal(CalcValue[] a, EvalContext c) {
      var code = new OutInt();
      var err = Fx.intVal(a[0], c, code);
      if (err != null) return err;
      // Codes 101..111 mean the same function as 1..11 but skip hidden rows: 109 sums visible
      // rows. Nested subtotal cells are always skipped and errors are never skipped, so any error
      // in the data is returned.
      boolean ignoreHidden = code.value >= 101;
      int fn = ignoreHidden ? code.value - 100 : code.value;
      if (fn < 1 || fn > 11) return CalcValue.ErrValue;
      List<CalcValue> values = new ArrayList<>();
      if ((err = collectFiltered(a, 1, a.length, c, ignoreHidden, true, false, values)) != null) return err;
      return applyAggregateCode(fn, values, 0, false);
   }

   private static CalcValue aggregate(CalcValue[] a, EvalContext c) {
      var fnOut = new OutInt();
      var optionOut = new OutInt();
      var err = Fx.intVal(a[0], c, fnOut);
      if (err == null) err = Fx.intVal(a[1], c, optionOut);
      if (err != null) return err;
      Fx.intVal(a[1], c, optionOut);
      int fn = fnOut.value;
      int option = optionOut.value;
      // Options 0..3 skip nested subtotals, odd options skip hidden rows, and 2, 3, 6 and 7 skip
      // errors; option 6, for example, keeps hidden rows and nested subtotals but drops errors.
      if (fn < 1 || fn > 19 || option < 0 || option > 7) return CalcValue.ErrValue;
      boolean ignoreNested = option <= 3;
      boolean ignoreHidden = option == 1 || option == 3 || option == 5 || option == 7;
      boolean ignoreErrors = option == 2 || option == 3 || option == 6 || option == 7;
      boolean hasK = fn >= 14;
      // Codes 14..19 take k from the last argument, so data runs from index 2 up to but not
      // including it, and at least four arguments are required.
      int dataEnd = hasK ? a.length - 1 : a.length;
      double k = 0;
      if (hasK) {
         if (a.length < 4) return CalcValue.ErrValue;
         var kOut = new OutDouble();
         if ((err = Fx.number(a[a.length - 1], c, kOut)) != null) return err;
         k = kOut.value;
      }
      List<CalcValue> values = new ArrayList<>();
      if ((err = collectFiltered(a, 2, dataEnd, c, ignoreHidden, ignoreNested, ignoreErrors, values)) != null) return err;
      return applyAggregateCode(fn, values, k, hasK);
   }

   // ----------------------------------------------------------------- Matrix

   /// <summary>Expand an argument to a numeric matrix; any text/bool/error element → appropriate error.</summary>
   private static CalcValue numericMatrix(CalcValue arg, EvalContext c, Out<double[][]> matrix) {
      // The output is cleared first and then allocated before the element loop. On an element
      // error, the value returned is the error and the partly filled array is left in place.
      matrix.value = null;
      Out<CalcValue[][]> mOut = new Out<>();
      CalcValue err = Fx.matrix(arg, c, mOut);
      if (err != null) return err;
      var m = mOut.value;
      int rows = m.length;
      int cols = rows > 0 ? m[0].length : 0;
      matrix.value = new double[rows][cols];
      for (int i = 0; i < rows; i++) {
         for (int j = 0; j < cols; j++) {
            var v = m[i][j] != null ? m[i][j] : CalcValue.Blank;
            if (v.isError()) return v;
            // Text, booleans and blanks, including null cells, are #VALUE!, checked in row-major
            // order; error elements are returned as they are.
            if (v.kind != CalcValueKind.Number) return CalcValue.ErrValue;
            matrix.value[i][j] = v.number;
         }
      }
      return null;
   }

   /// <summary>Gaussian-elimination determinant with partial pivoting.</summary>
   private static double determinant(double[][] m) {
      int n = m.length;
      var a = new double[n][];
      // Rows are copied, so elimination never modifies the caller's matrix.
      for (int i = 0; i < n; i++) {
         a[i] = m[i].clone();
      }
      double det = 1;
      for (int i = 0; i < n; i++) {
         int pivot = i;
         for (int r = i + 1; r < n; r++) {
            if (Math.abs(a[r][i]) > Math.abs(a[pivot][i])) pivot = r;
         }
         // An exactly zero best pivot means the column has no nonzero entry at or below the
         // diagonal, so the determinant is 0.
         if (a[pivot][i] == 0) return 0;
         if (pivot != i) {
            for (int j = 0; j < n; j++) {
               double t = a[i][j];
               a[i][j] = a[pivot][j];
               a[pivot][j] = t;
            }
            // Each row swap negates the sign, and the product of pivots gives the magnitude:
            // [[0,1],[1,0]] swaps once, leaving det = −1·1·1 = −1.
            det = -det;
         }
         det *= a[i][i];
         for (int r = i + 1; r < n; r++) {
            double f = a[r][i] / a[i][i];
            for (int j = i; j < n; j++) {
               a[r][j] -= f * a[i][j];
            }
         }
      }
      return det;
   }

   /// <summary>Gauss-Jordan inverse; null when the matrix is singular.</summary>
   private static double[][] invert(double[][] m) {
      int n = m.length;
      var a = new double[n][];
      for (int i = 0; i < n; i++) {
         a[i] = m[i].clone();
      }
      var inv = new double[n][n];
      for (int i = 0; i < n; i++) {
         // Starts from the identity, and every row operation on a is repeated on inv, so when a
         // becomes the identity, inv holds the inverse.
         inv[i][i] = 1;
      }
      for (int i = 0; i < n; i++) {
         int pivot = i;
         for (int r = i + 1; r < n; r++) {
            if (Math.abs(a[r][i]) > Math.abs(a[pivot][i])) pivot = r;
         }
         // Pivots smaller than 1e-300 in magnitude count as singular, which yields null.
         if (Math.abs(a[pivot][i]) < 1e-300) return null;
         if (pivot != i) {
            for (int j = 0; j < n; j++) {
               double t = a[i][j];
               a[i][j] = a[pivot][j];
               a[pivot][j] = t;
               t = inv[i][j];
               inv[i][j] = inv[pivot][j];
               inv[pivot][j] = t;
            }
         }
         double d = a[i][i];
         for (int j = 0; j < n; j++) {
            // Normalizes the pivot row, then clears column i from every other row, above and
            // below, as Gauss-Jordan requires; [[2]] becomes [[1]] with inv [[0.5]].
            a[i][j] /= d;
            inv[i][j] /= d;
         }
         for (int r = 0; r < n; r++) {
            if (r == i) continue;
            double f = a[r][i];
            for (int j = 0; j < n; j++) {
               a[r][j] -= f * a[i][j];
               inv[r][j] -= f * inv[i][j];
            }
         }
      }
      return inv;
   }

   // ---------------------------------------------------------------- Roman / base

   private static final int[] RomanValues = new int[] {
      1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1
   };

   /**
    * Pairs index for index with RomanValues; both run in descending order and include the
    * subtractive pairs, which the greedy loop in roman relies on.
    */
   private static final String[] RomanSymbols = new String[] {
      "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"
   };

   private static CalcValue roman(CalcValue[] a, EvalContext c) {
      var nOut = new OutInt();
      var err = Fx.intVal(a[0], c, nOut);
      if (err != null) return err;
      int n = nOut.value;
      if (a.length > 1) {
         var form = Evaluator.derefScalar(a[1], c);
         if (form.isError()) return form;
      }
      // Only 0..3999 is accepted, and 0 gives empty text.
      if (n < 0 || n > 3999) return CalcValue.ErrValue;
      if (n == 0) return CalcValue.EmptyText;
      var sb = new StringBuilder();
      // Greedy subtraction of the largest value that fits: 1994 yields M, CM, XC, IV = MCMXCIV.
      for (int i = 0; i < RomanValues.length; i++) {
         while (n >= RomanValues[i]) {
            sb.append(RomanSymbols[i]);
            n -= RomanValues[i];
         }
      }
      return CalcValue.str(sb.toString());
   }

   private static CalcValue arabic(CalcValue[] a, EvalContext c) {
      Out<String> sOut = new Out<>();
      var err = Fx.text(a[0], c, sOut);
      if (err != null) return err;
      String s = sOut.value.trim();
      // The trimmed text may have at most 255 characters; empty text gives 0, and a leading minus
      // negates the result.
      if (s.length() > 255) return CalcValue.ErrValue;
      if (s.length() == 0) {
         return CalcValue.Zero;
      }
      boolean negative = s.startsWith("-");
      if (negative) {
         s = s.substring(1);
      }
      s = s.toUpperCase(Locale.ROOT);
      int total = 0;
      int prev = 0;
      // Scans right to left. A symbol smaller than the largest seen so far subtracts, otherwise it
      // adds: MCMXCIV runs 5, 4, 104, 94, 1094, 994, 1994. Non-canonical forms such as IIII are
      // accepted.
      for (int i = s.length() - 1; i >= 0; i--) {
         int v;
         switch (s.charAt(i)) {
            case 'M' -> v = 1000;
            case 'D' -> v = 500;
            case 'C' -> v = 100;
            case 'L' -> v = 50;
            case 'X' -> v = 10;
            case 'V' -> v = 5;
            case 'I' -> v = 1;
            default -> {
               return CalcValue.ErrValue;
            }
         }
         if (v < prev) {
            total -= v;
         } else {
            total += v;
            prev = v;
         }
      }
      return CalcValue.num(negative ? (double) -total : total);
   }

   /**
    * A character's index is its digit value, shared by BASE and DECIMAL.
    */
   private static final String BaseDigits = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

   private static CalcValue base(CalcValue[] a, EvalContext c) {
      var nOut = new OutDouble();
      var err = Fx.number(a[0], c, nOut);
      if (err != null) return err;
      var radixOut = new OutInt();
      if ((err = Fx.intVal(a[1], c, radixOut)) != null) return err;
      var minLengthOut = new OutInt();
      if ((err = Fx.intOpt(a.length > 2 ? a[2] : null, c, 0, minLengthOut)) != null) return err;
      double n = nOut.value;
      int radix = radixOut.value;
      int minLength = minLengthOut.value;
      n = n < 0 ? Math.ceil(n) : Math.floor(n);
      // The number is truncated toward zero and must lie in 0..9.007199254740991E15, with radix
      // 2..36 and minimum length 0..255; anything else is #NUM!.
      if (n < 0 || n > 9.007199254740991E15 || radix < 2 || radix > 36 || minLength < 0 || minLength > 255) {
         return CalcValue.ErrNum;
      }
      long value = (long) n;
      String digits = value == 0 ? "0" : "";
      while (value > 0) {
         // Remainders are prepended, then zeros pad to minLength: BASE(255,16,4) builds F, FF,
         // then 00FF.
         digits = BaseDigits.charAt((int) (value % radix)) + digits;
         value /= radix;
      }
      while (digits.length() < minLength) {
         digits = "0" + digits;
      }
      return CalcValue.str(digits);
   }

   private static CalcValue decimalFn(CalcValue[] a, EvalContext c) {
      Out<String> sOut = new Out<>();
      var err = Fx.text(a[0], c, sOut);
      if (err != null) return err;
      var radixOut = new OutInt();
      if ((err = Fx.intVal(a[1], c, radixOut)) != null) return err;
      int radix = radixOut.value;
      // The radix is validated before the text. Trimmed text is upper-cased, so lowercase digits
      // are accepted; empty text gives 0.
      if (radix < 2 || radix > 36) return CalcValue.ErrNum;
      String s = sOut.value.trim().toUpperCase(Locale.ROOT);
      if (s.length() == 0) {
         return CalcValue.Zero;
      }
      if (s.length() > 255) return CalcValue.ErrValue;
      double result = 0;
      for (int i = 0; i < s.length(); i++) {
         char ch = s.charAt(i);
         int digit = BaseDigits.indexOf(ch);
         if (digit < 0 || digit >= radix) return CalcValue.ErrNum;
         // Horner accumulation, with each character required to be a digit below the radix: "FF"
         // in base 16 runs 15, then 15·16 + 15 = 255. The limit is checked after every digit.
         result = result * radix + digit;
         if (result > 9.007199254740992E15) return CalcValue.ErrNum;
      }
      return CalcValue.num(result);
   }
}
