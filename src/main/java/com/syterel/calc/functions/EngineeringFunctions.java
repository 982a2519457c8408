/*
 * Registers the engineering spreadsheet functions with FunctionRegistry, each as a lambda over the
 * argument array and the evaluation context. Arguments are read through Fx helpers that fill an
 * Out holder and return either an error value or null, so each lambda returns the first error at
 * once and reads no later arguments. Real results pass through MathFunctions.finish, while complex
 * results are parsed by complex, computed on ComplexNumber and returned as text by result. The
 * base conversions share fromBase and toBase, which take a base index from 0 to 2 into the
 * parallel Radix, Bits and BaseName tables.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutDouble;

import java.util.Locale;
import java.util.function.BinaryOperator;
import java.util.function.DoubleUnaryOperator;
import java.util.function.UnaryOperator;

/**
 * Engineering functions: DELTA, GESTEP, the error functions, base conversions between decimal,
 * binary, octal and hexadecimal, complex numbers (on {@link ComplexNumber}) and CONVERT (on
 * {@link ConvertUnits}).
 */
public final class EngineeringFunctions {

    private EngineeringFunctions() {}

    public static void register() {
        registerBasic();
        registerBases();
        registerComplex();
        FunctionRegistry.add("CONVERT", 3, 3, (a, c) -> {
            OutDouble x = new OutDouble();
            CalcValue e = Fx.number(a[0], c, x);
            if (e != null) return e;
            Out<String> from = new Out<>(), to = new Out<>();
            if ((e = Fx.text(a[1], c, from)) != null) return e;
            if ((e = Fx.text(a[2], c, to)) != null) return e;
            // Unknown units and units of different kinds give #N/A.
            OutDouble r = new OutDouble();
            if (!ConvertUnits.tryConvert(x.value, from.value, to.value, r)) return CalcValue.ErrNA;
            return MathFunctions.finish(r.value);
        });
    }

    // -------------------------------------------------------------- DELTA, GESTEP, ERF

    private static void registerBasic() {
        FunctionRegistry.add("DELTA", 1, 2, (a, c) -> {
            OutDouble x = new OutDouble(), y = new OutDouble();
            CalcValue e = Fx.number(a[0], c, x);
            if (e != null) return e;
            // The second argument defaults to 0, so DELTA(5) compares 5 with 0 and gives 0. The
            // test is exact double equality, so values that differ only in the last bit give 0.
            if ((e = Fx.numberOpt(a.length > 1 ? a[1] : null, c, 0, y)) != null) return e;
            return CalcValue.num(x.value == y.value ? 1 : 0);
        });
        FunctionRegistry.add("GESTEP", 1, 2, (a, c) -> {
            OutDouble x = new OutDouble(), step = new OutDouble();
            CalcValue e = Fx.number(a[0], c, x);
            if (e != null) return e;
            if ((e = Fx.numberOpt(a.length > 1 ? a[1] : null, c, 0, step)) != null) return e;
            // The comparison is >=, so GESTEP(0) gives 1 and GESTEP(-1) gives 0.
            return CalcValue.num(x.value >= step.value ? 1 : 0);
        });
        // ERF(lower, upper) integrates from lower to upper; with one argument from 0.
        FunctionRegistry.add("ERF", 1, 2, (a, c) -> {
            OutDouble lo = new OutDouble();
            CalcValue e = Fx.number(a[0], c, lo);
            if (e != null) return e;
            // A second argument that is present but missing, as in ERF(1,), takes the one-argument
            // path.
            if (a.length < 2 || a[1].isMissing()) return MathFunctions.finish(erf(lo.value));
            OutDouble hi = new OutDouble();
            if ((e = Fx.number(a[1], c, hi)) != null) return e;
            // No ordering is required of the bounds: ERF(1, 0) gives -erf(1).
            return MathFunctions.finish(erf(hi.value) - erf(lo.value));
        });
        // ERF.PRECISE is the same as ERF with one argument, and ERFC.PRECISE is the same as ERFC.
        FunctionRegistry.add("ERF.PRECISE", 1, 1, (a, c) -> unary(a, c, EngineeringFunctions::erf));
        FunctionRegistry.add("ERFC", 1, 1, (a, c) -> unary(a, c, EngineeringFunctions::erfc));
        FunctionRegistry.add("ERFC.PRECISE", 1, 1, (a, c) -> unary(a, c, EngineeringFunctions::erfc));
    }

    /**
     * Shared body for the one-argument real functions: read a number, apply fn, and finish the
     * result.
     */
    private static CalcValue unary(CalcValue[] a, EvalContext c, DoubleUnaryOperator fn) {
        OutDouble x = new OutDouble();
        CalcValue e = Fx.number(a[0], c, x);
        if (e != null) return e;
        return MathFunctions.finish(fn.applyAsDouble(x.value));
    }

    /** erf(x) = P(1/2, x^2) with the sign of x; a Taylor series near zero keeps small values exact. */
    static double erf(double x) {
        // term holds (-1)^n x^(2n+1)/n!, and each step adds it divided by 2n+1. Because x^2 < 0.25
        // the terms shrink fast, and the loop stops once a term falls below 1e-17 of the sum, or
        // after 39 terms.
        if (Math.abs(x) < 0.5) {
            double term = x, sum = x, x2 = x * x;
            for (int n = 1; n < 40 && Math.abs(term) > 1e-17 * Math.abs(sum); n++) {
                term *= -x2 / n;
                sum += term / (2 * n + 1);
            }
            return 2 / Math.sqrt(Math.PI) * sum;
        }
        // For |x| >= 0.5, Q(1/2, x^2) is erfc(|x|). For x = 1, q is about 0.1573 and erf is about
        // 0.8427. For negative x, q - 1 keeps erf odd.
        double q = SpecialMath.incGammaQ(0.5, x * x);
        return x > 0 ? 1 - q : q - 1;
    }

    static double erfc(double x) {
        // Near zero, erf is small, so 1 - erf loses nothing. Further out, q is returned directly:
        // erfc(10) is about 2e-45, which 1 - erf(10) would round to 0.
        if (Math.abs(x) < 0.5) return 1 - erf(x);
        double q = SpecialMath.incGammaQ(0.5, x * x);
        // For negative x this uses erfc(x) = 2 - erfc(-x).
        return x > 0 ? q : 2 - q;
    }

    // -------------------------------------------------------------- base conversions

    // Each base holds ten digits; negative numbers are ten-digit two's complement.
    private static final int[] Radix = {2, 8, 16};
    /**
     * Bits is ten digits times the bits per digit (1, 3, 4). Index 0, 1 and 2 mean the same base
     * in Radix, Bits and BaseName.
     */
    private static final int[] Bits = {10, 30, 40};
    private static final String[] BaseName = {"BIN", "OCT", "HEX"};

    private static void registerBases() {
        // Each pass registers DEC2x, x2DEC and x2y for both other bases, giving twelve functions
        // in all.
        for (int to = 0; to < 3; to++) {
            // A final copy of the loop index is needed for the lambdas to capture it.
            final int target = to;
            FunctionRegistry.add("DEC2" + BaseName[to], 1, 2, (a, c) -> {
                OutDouble x = new OutDouble();
                CalcValue e = Fx.number(a[0], c, x);
                if (e != null) return e;
                // The number is truncated toward zero: 2.7 becomes 2 and -2.7 becomes -2.
                double v = x.value < 0 ? Math.ceil(x.value) : Math.floor(x.value);
                return toBase(v, target, a.length > 1 ? a[1] : null, c);
            });
            FunctionRegistry.add(BaseName[to] + "2DEC", 1, 1, (a, c) -> {
                OutDouble v = new OutDouble();
                CalcValue e = fromBase(a[0], c, target, v);
                return e != null ? e : CalcValue.num(v.value);
            });
            for (int from = 0; from < 3; from++) {
                if (from == to) continue;
                final int source = from;
                // Conversion between two non-decimal bases goes through the signed value, so a
                // negative input is re-encoded at the target width: BIN2HEX("1111111111") reads -1
                // and writes FFFFFFFFFF.
                FunctionRegistry.add(BaseName[from] + "2" + BaseName[to], 1, 2, (a, c) -> {
                    OutDouble v = new OutDouble();
                    CalcValue e = fromBase(a[0], c, source, v);
                    return e != null ? e : toBase(v.value, target, a.length > 1 ? a[1] : null, c);
                });
            }
        }
    }

    /** Reads up to ten digits of the base; a tenth digit with the top bit set makes it negative. */
    private static CalcValue fromBase(CalcValue arg, EvalContext c, int base, OutDouble value) {
        Out<String> text = new Out<>();
        CalcValue e = Fx.text(arg, c, text);
        if (e != null) return e;
        String s = text.value.trim();
        // Long.parseLong would accept a leading plus, so it is rejected here.
        if (s.length() > 10 || s.startsWith("+")) return CalcValue.ErrNum;
        // Empty or all-blank text reads as 0.
        if (s.length() == 0) { value.value = 0; return null; }
        long v;
        try {
            v = Long.parseLong(s, Radix[base]);
        } catch (NumberFormatException ex) {
            return CalcValue.ErrNum;
        }
        // Only a leading minus can make the parse negative, and it gives #NUM!.
        if (v < 0) return CalcValue.ErrNum;
        // A value at or above half the range is two's complement. For example, BIN "1111111110" is
        // 1022, which is at least 512, so it becomes 1022 - 1024 = -2.
        if (v >= 1L << (Bits[base] - 1)) v -= 1L << Bits[base];
        value.value = v;
        return null;
    }

    private static CalcValue toBase(double v, int base, CalcValue placesArg, EvalContext c) {
        long limit = 1L << (Bits[base] - 1);
        // The accepted range is -512..511 for BIN, -2^29..2^29-1 for OCT and -2^39..2^39-1 for
        // HEX.
        if (v < -limit || v >= limit) return CalcValue.ErrNum;
        long n = (long) v;
        // Places are ignored for negative numbers, which always take all ten digits.
        if (n < 0) return CalcValue.str(Long.toString(n + (1L << Bits[base]), Radix[base]).toUpperCase(Locale.ROOT));
        String s = Long.toString(n, Radix[base]).toUpperCase(Locale.ROOT);
        if (placesArg == null || placesArg.isMissing()) return CalcValue.str(s);
        OutDouble places = new OutDouble();
        CalcValue e = Fx.number(placesArg, c, places);
        if (e != null) return e;
        double p = Math.floor(places.value);
        // Places are floored. DEC2BIN(5, 4) gives "0101", while places of 2 (fewer than the three
        // digits of "101") or above 10 give #NUM!.
        if (p < s.length() || p > 10) return CalcValue.ErrNum;
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < p; i++) sb.append('0');
        return CalcValue.str(sb.append(s).toString());
    }

    // -------------------------------------------------------------- complex numbers

    private static void registerComplex() {
        FunctionRegistry.add("COMPLEX", 2, 3, (a, c) -> {
            OutDouble re = new OutDouble(), im = new OutDouble();
            CalcValue e = Fx.number(a[0], c, re);
            if (e != null) return e;
            if ((e = Fx.number(a[1], c, im)) != null) return e;
            Out<String> suffix = new Out<>();
            suffix.value = "i";
            // The suffix is read only when the third argument is present and not missing.
            // Otherwise it keeps "i", and empty text also falls back to "i".
            if (a.length > 2 && !a[2].isMissing() && (e = Fx.text(a[2], c, suffix)) != null) return e;
            if (suffix.value.length() == 0) suffix.value = "i";
            // Only lowercase i or j is accepted, so "I" gives #VALUE!.
            if (!suffix.value.equals("i") && !suffix.value.equals("j")) return CalcValue.ErrValue;
            return result(new ComplexNumber(re.value, im.value, suffix.value.charAt(0)));
        });
        FunctionRegistry.add("IMREAL", 1, 1, (a, c) -> real(a, c, z -> z.re));
        FunctionRegistry.add("IMAGINARY", 1, 1, (a, c) -> real(a, c, z -> z.im));
        FunctionRegistry.add("IMABS", 1, 1, (a, c) -> real(a, c, ComplexNumber::abs));
        FunctionRegistry.add("IMSUM", 1, 255, (a, c) -> fold(a, c, ComplexNumber::add));
        FunctionRegistry.add("IMPRODUCT", 1, 255, (a, c) -> fold(a, c, ComplexNumber::mul));
        FunctionRegistry.add("IMSUB", 2, 2, (a, c) -> {
            Out<ComplexNumber> x = new Out<>(), y = new Out<>();
            CalcValue e = complex(a[0], c, x);
            // When the first argument fails, e is already non-null and the second argument is
            // never read.
            if (e != null || (e = complex(a[1], c, y)) != null) return e;
            return result(ComplexNumber.sub(x.value, y.value));
        });
        FunctionRegistry.add("IMDIV", 2, 2, (a, c) -> {
            Out<ComplexNumber> x = new Out<>(), y = new Out<>();
            CalcValue e = complex(a[0], c, x);
            if (e != null || (e = complex(a[1], c, y)) != null) return e;
            Out<ComplexNumber> r = new Out<>();
            // A false return from tryDiv becomes #NUM!.
            return ComplexNumber.tryDiv(x.value, y.value, r) ? result(r.value) : CalcValue.ErrNum;
        });
        FunctionRegistry.add("IMPOWER", 2, 2, (a, c) -> {
            Out<ComplexNumber> z = new Out<>();
            CalcValue e = complex(a[0], c, z);
            if (e != null) return e;
            OutDouble n = new OutDouble();
            if ((e = Fx.number(a[1], c, n)) != null) return e;
            Out<ComplexNumber> r = new Out<>();
            return ComplexNumber.tryPower(z.value, n.value, r) ? result(r.value) : CalcValue.ErrNum;
        });
        FunctionRegistry.add("IMEXP", 1, 1, (a, c) -> map(a, c, ComplexNumber::exp));
        FunctionRegistry.add("IMLN", 1, 1, (a, c) -> {
            Out<ComplexNumber> z = new Out<>(), r = new Out<>();
            CalcValue e = complex(a[0], c, z);
            if (e != null) return e;
            return ComplexNumber.tryLn(z.value, r) ? result(r.value) : CalcValue.ErrNum;
        });
        FunctionRegistry.add("IMSIN", 1, 1, (a, c) -> map(a, c, ComplexNumber::sin));
        FunctionRegistry.add("IMCOS", 1, 1, (a, c) -> map(a, c, ComplexNumber::cos));
        FunctionRegistry.add("IMSINH", 1, 1, (a, c) -> map(a, c, ComplexNumber::sinh));
        FunctionRegistry.add("IMCOSH", 1, 1, (a, c) -> map(a, c, ComplexNumber::cosh));
    }

    /** Errors pass through; text that is not a complex number gives #NUM!, a logical #VALUE!. */
    private static CalcValue complex(CalcValue arg, EvalContext c, Out<ComplexNumber> z) {
        // Checks run in order: an error passes through, then a logical is rejected, and any other
        // value, number or text, goes to tryParse.
        CalcValue v = Fx.scalar(arg, c);
        if (v.isError()) return v;
        if (v.kind == CalcValueKind.Logical) return CalcValue.ErrValue;
        return ComplexNumber.tryParse(v, z) ? null : CalcValue.ErrNum;
    }

    private static CalcValue result(ComplexNumber z) {
        // A NaN or infinite part in either component gives #NUM! instead of formatted text.
        if (Double.isNaN(z.re) || Double.isNaN(z.im) || Double.isInfinite(z.re) || Double.isInfinite(z.im)) return CalcValue.ErrNum;
        return CalcValue.str(z.format());
    }

    /**
     * Extracts a real number from a complex one for IMREAL, IMAGINARY and IMABS.
     */
    private interface RealPart { double of(ComplexNumber z); }

    private static CalcValue real(CalcValue[] a, EvalContext c, RealPart part) {
        Out<ComplexNumber> z = new Out<>();
        CalcValue e = complex(a[0], c, z);
        return e != null ? e : MathFunctions.finish(part.of(z.value));
    }

    private static CalcValue map(CalcValue[] a, EvalContext c, UnaryOperator<ComplexNumber> fn) {
        Out<ComplexNumber> z = new Out<>();
        CalcValue e = complex(a[0], c, z);
        return e != null ? e : result(fn.apply(z.value));
    }

    /** IMSUM and IMPRODUCT: every argument may be a range or array; blank cells are skipped. */
    private static CalcValue fold(CalcValue[] a, EvalContext c, BinaryOperator<ComplexNumber> op) {
        Out<ComplexNumber> acc = new Out<>();
        for (CalcValue arg : a) {
            // Values are visited in order across all arguments, and the first error from any value
            // stops the fold.
            CalcValue e = Fx.forEachValue(arg, c, true, (v, fromRange) -> {
                Out<ComplexNumber> z = new Out<>();
                CalcValue err = complex(v, c, z);
                if (err != null) return err;
                // acc starts null, so the first value becomes the accumulator as it is and later
                // values are combined left to right.
                acc.value = acc.value == null ? z.value : op.apply(acc.value, z.value);
                return null;
            });
            if (e != null) return e;
        }
        // When no value was seen, for example when every cell was blank, the result is the text
        // "0".
        return acc.value == null ? CalcValue.str("0") : result(acc.value);
    }
}
