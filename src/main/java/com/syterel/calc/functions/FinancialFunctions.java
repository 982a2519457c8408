/*
 * Registers spreadsheet financial functions (annuities, cash flows, depreciation, discounted
 * securities and bonds) with FunctionRegistry. Each function is a lambda over the argument array a
 * and the context c. It reads arguments through Fx helpers, which return an error value or null
 * and fill an out holder, checks ranges, and returns either a CalcValue error constant or a double
 * passed through MathFunctions.finish. Shared private helpers supply the annuity core (annuityFv,
 * computePmt), root searches (solveRoot, solveYield), bond pricing and odd-period fractions, and
 * DayCountBasis supplies coupon dates and day counts. Every lambda builds its own holders, so
 * evaluations share no mutable state; register is the only entry point that adds the names.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.DateSerial;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.OutBool;
import com.syterel.calc.engine.OutDouble;
import com.syterel.calc.engine.OutInt;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleUnaryOperator;

/**
 * Annuities, cash flows, depreciation, discounted securities and bonds. All dates are
 * date serials; day counts go through {@link DayCountBasis}.
 */
public final class FinancialFunctions
{

    /**
     * Every member is static; the private constructor stops the class from being instantiated.
     */
    private FinancialFunctions()
    {
    }

    /**
     * Adds each group of functions in turn. All the groups register distinct names, so their order
     * only decides the order in which names are added to the registry.
     */
    public static void register()
    {
        registerAnnuity();
        registerCashflow();
        registerDepreciation();
        registerRates();
        registerBills();
        registerBonds();
        registerOddBonds();
    }

    // Future value of an annuity; type 1 means payments at the start of each period.
    private static double annuityFv(double rate, double nper, double pmt, double pv, int type)
    {
        // With no interest the future value is the negated sum of the present value and all
        // payments, and the general formula below would divide by zero. Example: pv 100, pmt -10,
        // nper 5 gives -(100 - 50) = -50.
        if (rate == 0.0)
        {
            return -(pv + pmt * nper);
        }
        // p is the growth factor (1+rate)^nper. Payments at period start (type 1) earn one more
        // period of interest, hence the (1 + rate*type) factor. Example: rate 0.05, nper 2, pmt
        // -100, pv 0, type 0 gives p = 1.1025 and -(-100 * 0.1025 / 0.05) = 205, with the sign
        // opposite to the payments.
        double p = Math.pow(1.0 + rate, nper);
        return -(pv * p + pmt * (1.0 + rate * type) * (p - 1.0) / rate);
    }

    private static void registerAnnuity()
    {
        // The bounds 3 and 5 match what the lambda reads: rate, nper and pmt always, while pv
        // (a[3]) and type (a[4]) are read only when they are supplied.
        FunctionRegistry.add("FV", 3, 5, (a, c) ->
        {
            OutDouble rate = new OutDouble();
            OutDouble nper = new OutDouble();
            OutDouble pmt = new OutDouble();
            OutDouble pv = new OutDouble();
            OutInt type = new OutInt();
            // Required arguments are read in order, and the chain stops at the first error value,
            // which becomes the function result; arguments after a failing one are not read.
            CalcValue e = Fx.number(a[0], c, rate);
            if (e == null)
            {
                e = Fx.number(a[1], c, nper);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, pmt);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, nper);
            Fx.number(a[2], c, pmt);
            // A missing optional argument is passed as null together with its default, so pv is
            // 0.0 and type is 0 when omitted.
            e = Fx.numberOpt(a.length > 3 ? a[3] : null, c, 0.0, pv);
            if (e == null)
            {
                e = Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, type);
            }
            if (e != null)
            {
                return e;
            }
            Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, type);
            // Any nonzero type counts as payment at the start of the period; only an exact 0 means
            // end of period.
            return MathFunctions.finish(annuityFv(rate.value, nper.value, pmt.value, pv.value, type.value == 0 ? 0 : 1));
        });

        // PV solves the same annuity equation as FV for the present value, with fv and type
        // optional.
        FunctionRegistry.add("PV", 3, 5, (a, c) ->
        {
            OutDouble rate = new OutDouble();
            OutDouble nper = new OutDouble();
            OutDouble pmt = new OutDouble();
            OutDouble fv = new OutDouble();
            OutInt type = new OutInt();
            CalcValue e = Fx.number(a[0], c, rate);
            if (e == null)
            {
                e = Fx.number(a[1], c, nper);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, pmt);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, nper);
            Fx.number(a[2], c, pmt);
            e = Fx.numberOpt(a.length > 3 ? a[3] : null, c, 0.0, fv);
            if (e == null)
            {
                e = Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, type);
            }
            if (e != null)
            {
                return e;
            }
            Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, type);
            int t = type.value == 0 ? 0 : 1;
            // A zero rate needs its own branch because the general formula divides by the rate.
            if (rate.value == 0.0)
            {
                return MathFunctions.finish(-(fv.value + pmt.value * nper.value));
            }
            // Example: rate 0.05, nper 2, pmt -100, fv 0, type 0 gives p = 1.1025 and a payment
            // term of -205, so PV = 205 / 1.1025 ≈ 185.94.
            double p = Math.pow(1.0 + rate.value, nper.value);
            // PMT*(1+r*t)*(p-1)/r == -(FV+PV*p) solved for PV
            return MathFunctions.finish(-(fv.value + pmt.value * (1.0 + rate.value * t) * (p - 1.0) / rate.value) / p);
        });

        // PMT reads the same five inputs as FV, with pv in third place and fv optional. The
        // arithmetic is left to computePmt, so IPMT, PPMT and the cumulative functions use the
        // same payment formula.
        FunctionRegistry.add("PMT", 3, 5, (a, c) ->
        {
            OutDouble rate = new OutDouble();
            OutDouble nper = new OutDouble();
            OutDouble pv = new OutDouble();
            OutDouble fv = new OutDouble();
            OutInt type = new OutInt();
            CalcValue e = Fx.number(a[0], c, rate);
            if (e == null)
            {
                e = Fx.number(a[1], c, nper);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, pv);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, nper);
            Fx.number(a[2], c, pv);
            e = Fx.numberOpt(a.length > 3 ? a[3] : null, c, 0.0, fv);
            if (e == null)
            {
                e = Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, type);
            }
            if (e != null)
            {
                return e;
            }
            Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, type);
            OutDouble pmt = new OutDouble();
            // computePmt returns an error when nper is 0; otherwise its out value holds the
            // payment.
            e = computePmt(rate.value, nper.value, pv.value, fv.value, type.value == 0 ? 0 : 1, pmt);
            return e != null ? e : MathFunctions.finish(pmt.value);
        });

        // IPMT and PPMT both run ipmtPpmt; the flag selects the interest part or the principal
        // part of the same period's payment.
        FunctionRegistry.add("IPMT", 4, 6, (a, c) ->
        {
            return ipmtPpmt(a, c, true);
        });
        FunctionRegistry.add("PPMT", 4, 6, (a, c) ->
        {
            return ipmtPpmt(a, c, false);
        });

        // NPER solves the annuity equation for the number of periods, with a closed form for both
        // the zero and the nonzero rate.
        FunctionRegistry.add("NPER", 3, 5, (a, c) ->
        {
            OutDouble rate = new OutDouble();
            OutDouble pmt = new OutDouble();
            OutDouble pv = new OutDouble();
            OutDouble fv = new OutDouble();
            OutInt type = new OutInt();
            CalcValue e = Fx.number(a[0], c, rate);
            if (e == null)
            {
                e = Fx.number(a[1], c, pmt);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, pv);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, pmt);
            Fx.number(a[2], c, pv);
            e = Fx.numberOpt(a.length > 3 ? a[3] : null, c, 0.0, fv);
            if (e == null)
            {
                e = Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, type);
            }
            if (e != null)
            {
                return e;
            }
            Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, type);
            int t = type.value == 0 ? 0 : 1;
            // With no interest the number of periods is the total amount over the payment. A zero
            // payment can never cover the amount, hence the division error.
            if (rate.value == 0.0)
            {
                if (pmt.value == 0.0)
                {
                    return CalcValue.ErrDiv0;
                }
                return MathFunctions.finish(-(pv.value + fv.value) / pmt.value);
            }
            // num/den is the value of (1+rate)^nper obtained by rearranging the annuity equation.
            // Example: rate 0.01, pmt -100, pv 1000, fv 0, type 0 gives num -100 and den -90, a
            // ratio of 1.111, and ln 1.111 / ln 1.01 ≈ 10.59 periods.
            double num = pmt.value * (1.0 + rate.value * t) - fv.value * rate.value;
            double den = pmt.value * (1.0 + rate.value * t) + pv.value * rate.value;
            // The logarithms need a positive ratio and a positive base. A zero denominator, a
            // nonpositive ratio or a rate at or below -1 has no real answer and gives the number
            // error.
            if (den == 0.0 || num / den <= 0.0 || 1.0 + rate.value <= 0.0)
            {
                return CalcValue.ErrNum;
            }
            return MathFunctions.finish(Math.log(num / den) / Math.log(1.0 + rate.value));
        });

        // Unlike the other annuity functions, RATE takes nper first and accepts up to six
        // arguments; the last one is a starting guess.
        FunctionRegistry.add("RATE", 3, 6, (a, c) ->
        {
            OutDouble nper = new OutDouble();
            OutDouble pmt = new OutDouble();
            OutDouble pv = new OutDouble();
            OutDouble fv = new OutDouble();
            OutInt type = new OutInt();
            OutDouble guess = new OutDouble();
            CalcValue e = Fx.number(a[0], c, nper);
            if (e == null)
            {
                e = Fx.number(a[1], c, pmt);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, pv);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, pmt);
            Fx.number(a[2], c, pv);
            e = Fx.numberOpt(a.length > 3 ? a[3] : null, c, 0.0, fv);
            if (e == null)
            {
                e = Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, type);
            }
            if (e == null)
            {
                // The guess defaults to 0.1 when absent and only seeds the Newton phase of
                // solveRoot.
                e = Fx.numberOpt(a.length > 5 ? a[5] : null, c, 0.1, guess);
            }
            if (e != null)
            {
                return e;
            }
            Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, type);
            Fx.numberOpt(a.length > 5 ? a[5] : null, c, 0.1, guess);
            int t = type.value == 0 ? 0 : 1;
            // f is the balance left by the annuity equation at rate r (present value grown, plus
            // grown payments, plus fv); the answer is the r where it is zero.
            DoubleUnaryOperator f = r ->
            {
                // Near r = 0 the general expression divides by almost zero, so the rate-free limit
                // pv + pmt*nper + fv is used instead.
                if (Math.abs(r) < 1e-12)
                {
                    return pv.value + pmt.value * nper.value + fv.value;
                }
                double p = Math.pow(1.0 + r, nper.value);
                return pv.value * p + pmt.value * (1.0 + r * t) * (p - 1.0) / r + fv.value;
            };
            OutDouble rate = new OutDouble();
            // The search runs from just above -100% to 10000%. The lower bound keeps 1+r positive
            // so the fractional power stays real. Failing both to converge and to find a bracket
            // gives the number error.
            if (!solveRoot(f, guess.value, -0.999999, 100.0, rate))
            {
                return CalcValue.ErrNum;
            }
            return MathFunctions.finish(rate.value);
        });

        // ISPMT gives the interest paid in a period of a loan whose principal falls by equal
        // amounts each period.
        FunctionRegistry.add("ISPMT", 4, 4, (a, c) ->
        {
            OutDouble rate = new OutDouble();
            OutDouble per = new OutDouble();
            OutDouble nper = new OutDouble();
            OutDouble pv = new OutDouble();
            CalcValue e = Fx.number(a[0], c, rate);
            if (e == null)
            {
                e = Fx.number(a[1], c, per);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, nper);
            }
            if (e == null)
            {
                e = Fx.number(a[3], c, pv);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, per);
            Fx.number(a[2], c, nper);
            Fx.number(a[3], c, pv);
            // nper is the divisor in per/nper, so zero is reported as a division error.
            if (nper.value == 0.0)
            {
                return CalcValue.ErrDiv0;
            }
            // Example: pv 1000, rate 0.1, nper 4: per 0 gives -100 and per 2 gives -50, because
            // the interest falls linearly as per grows. Periods are counted from zero in this
            // formula.
            return MathFunctions.finish(pv.value * rate.value * (per.value / nper.value - 1.0));
        });

        // RRI gives the equivalent interest rate per period for growth from pv to fv.
        FunctionRegistry.add("RRI", 3, 3, (a, c) ->
        {
            OutDouble nper = new OutDouble();
            OutDouble pv = new OutDouble();
            OutDouble fv = new OutDouble();
            CalcValue e = Fx.number(a[0], c, nper);
            if (e == null)
            {
                e = Fx.number(a[1], c, pv);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, fv);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, pv);
            Fx.number(a[2], c, fv);
            // nper must be positive for the root and pv nonzero for the division.
            if (nper.value <= 0 || pv.value == 0)
            {
                return CalcValue.ErrNum;
            }
            // Example: nper 10, pv 100, fv 200 gives 2^0.1 - 1 ≈ 0.0718 per period. A negative
            // ratio fv/pv raised to a fractional exponent gives NaN from Math.pow.
            return MathFunctions.finish(Math.pow(fv.value / pv.value, 1.0 / nper.value) - 1.0);
        });

        // PDURATION gives the number of periods needed for pv to grow to fv at the given rate.
        FunctionRegistry.add("PDURATION", 3, 3, (a, c) ->
        {
            OutDouble rate = new OutDouble();
            OutDouble pv = new OutDouble();
            OutDouble fv = new OutDouble();
            CalcValue e = Fx.number(a[0], c, rate);
            if (e == null)
            {
                e = Fx.number(a[1], c, pv);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, fv);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, pv);
            Fx.number(a[2], c, fv);
            // All three inputs must be positive, so both logarithms are defined and the divisor
            // log(1+rate) is positive.
            if (rate.value <= 0 || pv.value <= 0 || fv.value <= 0)
            {
                return CalcValue.ErrNum;
            }
            // Example: rate 0.05 growing 100 to 200 gives ln 2 / ln 1.05 = 0.6931 / 0.04879 ≈
            // 14.21 periods.
            return MathFunctions.finish((Math.log(fv.value) - Math.log(pv.value)) / Math.log(1.0 + rate.value));
        });

        // CUMIPMT and CUMPRINC both run cumulativePayment, which sums the interest or the
        // principal over a range of periods.
        FunctionRegistry.add("CUMIPMT", 6, 6, (a, c) ->
        {
            return cumulativePayment(a, c, true);
        });
        FunctionRegistry.add("CUMPRINC", 6, 6, (a, c) ->
        {
            return cumulativePayment(a, c, false);
        });

        // EFFECT converts a nominal annual rate, compounded npery times a year, to the effective
        // annual rate.
        FunctionRegistry.add("EFFECT", 2, 2, (a, c) ->
        {
            OutDouble nominal = new OutDouble();
            OutDouble npery = new OutDouble();
            CalcValue e = Fx.number(a[0], c, nominal);
            if (e == null)
            {
                e = Fx.number(a[1], c, npery);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, npery);
            // npery is truncated toward zero, so 4.7 becomes 4 and -0.5 becomes 0, which then
            // fails the check below.
            npery.value = npery.value < 0.0 ? Math.ceil(npery.value) : Math.floor(npery.value);
            if (nominal.value <= 0 || npery.value < 1)
            {
                return CalcValue.ErrNum;
            }
            // Example: nominal 0.12 with npery 12 gives 1.01^12 - 1 ≈ 0.126825.
            return MathFunctions.finish(Math.pow(1.0 + nominal.value / npery.value, npery.value) - 1.0);
        });

        FunctionRegistry.add("NOMINAL", 2, 2, (a, c) ->
        {
            OutDouble effect = new OutDouble();
            OutDouble npery = new OutDouble();
            CalcValue e = Fx.number(a[0], c, effect);
            if (e == null)
            {
                e = Fx.number(a[1], c, npery);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, npery);
            // Truncated toward zero, as in EFFECT.
            npery.value = npery.value < 0.0 ? Math.ceil(npery.value) : Math.floor(npery.value);
            if (effect.value <= 0 || npery.value < 1)
            {
                return CalcValue.ErrNum;
            }
            // This is the inverse of EFFECT: effect 0.126825 with npery 12 gives (1.126825^(1/12)
            // - 1) * 12 ≈ 0.12.
            return MathFunctions.finish((Math.pow(effect.value + 1.0, 1.0 / npery.value) - 1.0) * npery.value);
        });

        // FVSCHEDULE compounds a principal through a sequence of period rates.
        FunctionRegistry.add("FVSCHEDULE", 2, 2, (a, c) ->
        {
            OutDouble principal = new OutDouble();
            CalcValue e = Fx.number(a[0], c, principal);
            if (e != null)
            {
                return e;
            }
            List<Double> rates = new ArrayList<>();
            // The second argument is passed alone to collectNumbers, which fills rates with its
            // numbers; any error it reports is returned unchanged.
            e = Fx.collectNumbers(new CalcValue[] { a[1] }, c, AggMode.Numbers, rates);
            if (e != null)
            {
                return e;
            }
            double s = principal.value;
            // Each rate compounds in turn: 1000 with rates 0.1 and 0.2 gives 1000 * 1.1 * 1.2 =
            // 1320. An empty schedule leaves the principal unchanged.
            for (double r : rates)
            {
                s *= 1.0 + r;
            }
            return MathFunctions.finish(s);
        });

        // DOLLARDE and DOLLARFR share dollarConvert; the flag selects the direction of the
        // conversion.
        FunctionRegistry.add("DOLLARDE", 2, 2, (a, c) ->
        {
            return dollarConvert(a, c, true);
        });
        FunctionRegistry.add("DOLLARFR", 2, 2, (a, c) ->
        {
            return dollarConvert(a, c, false);
        });
    }

    // PMT core: returns an error or assigns pmt. type: 0 end, else beginning.
    private static CalcValue computePmt(double rate, double nper, double pv, double fv, int type, OutDouble pmt)
    {
        // pmt is cleared first, so a caller that gets an error still holds a defined value.
        pmt.value = 0.0;
        // With zero periods there is nothing to spread the payment over.
        if (nper == 0)
        {
            return CalcValue.ErrNum;
        }
        if (rate == 0.0)
        {
            // With no interest the amount is repaid in equal parts: pv 1200, fv 0, nper 12 gives
            // -100.
            pmt.value = -(pv + fv) / nper;
            return null;
        }
        double p = Math.pow(1.0 + rate, nper);
        // This is annuityFv solved for the payment. Example: rate 0.01, nper 12, pv 1000, fv 0,
        // type 0 gives p ≈ 1.126825 and pmt = -1126.825 * 0.01 / 0.126825 ≈ -88.85.
        pmt.value = -(pv * p + fv) * rate / ((p - 1.0) * (1.0 + rate * type));
        return null;
    }

    // IPMT (interest part) or PPMT (principal part) of a single period's payment.
    private static CalcValue ipmtPpmt(CalcValue[] a, EvalContext c, boolean interest)
    {
        // Reads rate, per, nper and pv as required arguments, with fv and type optional in
        // positions 4 and 5.
        OutDouble rate = new OutDouble();
        OutDouble per = new OutDouble();
        OutDouble nper = new OutDouble();
        OutDouble pv = new OutDouble();
        OutDouble fv = new OutDouble();
        OutInt type = new OutInt();
        CalcValue e = Fx.number(a[0], c, rate);
        if (e == null)
        {
            e = Fx.number(a[1], c, per);
        }
        if (e == null)
        {
            e = Fx.number(a[2], c, nper);
        }
        if (e == null)
        {
            e = Fx.number(a[3], c, pv);
        }
        if (e != null)
        {
            return e;
        }
        Fx.number(a[1], c, per);
        Fx.number(a[2], c, nper);
        Fx.number(a[3], c, pv);
        e = Fx.numberOpt(a.length > 4 ? a[4] : null, c, 0.0, fv);
        if (e == null)
        {
            e = Fx.intOpt(a.length > 5 ? a[5] : null, c, 0, type);
        }
        if (e != null)
        {
            return e;
        }
        Fx.intOpt(a.length > 5 ? a[5] : null, c, 0, type);
        int t = type.value == 0 ? 0 : 1;
        // per must satisfy 1 ≤ per ≤ nper; fractional values inside that range are accepted.
        if (per.value < 1 || per.value > nper.value)
        {
            return CalcValue.ErrNum;
        }
        OutDouble pmt = new OutDouble();
        // The full periodic payment is computed first. The interest part comes from the balance,
        // and the principal part is what remains of the payment.
        e = computePmt(rate.value, nper.value, pv.value, fv.value, t, pmt);
        if (e != null)
        {
            return e;
        }
        double ipmt;
        // When payments fall at period start, the first payment is made before any interest
        // accrues, so its interest part is zero.
        if (t == 1 && per.value == 1)
        {
            ipmt = 0.0;
        }
        else
        {
            // balance remaining after (per-1) periods
            double bal = annuityFv(rate.value, per.value - 1.0, pmt.value, pv.value, t);
            // annuityFv after per-1 periods gives the outstanding balance with the sign opposite
            // to the loan, and the two negations leave interest with the payment's sign. For type
            // 1 the payment comes before the period's interest, so one period of discount is
            // removed. Example: rate 0.01, nper 12, pv 1000, type 0, per 1 gives bal = -1000 and
            // interest -10.
            ipmt = -bal * rate.value;
            if (t == 1)
            {
                ipmt /= 1.0 + rate.value;
            }
            ipmt = -ipmt; // interest payment (negative-cashflow convention)
        }
        // The principal part is the payment minus its interest: in the example above, -88.85 -
        // (-10) = -78.85.
        return MathFunctions.finish(interest ? ipmt : pmt.value - ipmt);
    }

    /**
     * Sums the interest or principal parts of the payments for periods start through end of a loan
     * that is paid off exactly, with no future value.
     */
    private static CalcValue cumulativePayment(CalcValue[] a, EvalContext c, boolean interest)
    {
        OutDouble rate = new OutDouble();
        OutDouble nper = new OutDouble();
        OutDouble pv = new OutDouble();
        OutInt start = new OutInt();
        OutInt end = new OutInt();
        OutInt type = new OutInt();
        CalcValue e = Fx.number(a[0], c, rate);
        if (e == null)
        {
            e = Fx.number(a[1], c, nper);
        }
        if (e == null)
        {
            e = Fx.number(a[2], c, pv);
        }
        if (e != null)
        {
            return e;
        }
        Fx.number(a[1], c, nper);
        Fx.number(a[2], c, pv);
        // start, end and type are read as integers, and reading again stops at the first error.
        e = Fx.intVal(a[3], c, start);
        if (e == null)
        {
            e = Fx.intVal(a[4], c, end);
        }
        if (e == null)
        {
            e = Fx.intVal(a[5], c, type);
        }
        if (e != null)
        {
            return e;
        }
        Fx.intVal(a[4], c, end);
        Fx.intVal(a[5], c, type);
        int t = type.value == 0 ? 0 : 1;
        // These checks are stricter than in ipmtPpmt: rate, nper and pv must be positive, type
        // must be exactly 0 or 1, and the range must satisfy 1 ≤ start ≤ end ≤ nper.
        if (rate.value <= 0 || nper.value <= 0 || pv.value <= 0 || start.value < 1 || end.value < start.value
            || end.value > nper.value || (type.value != 0 && type.value != 1))
        {
            return CalcValue.ErrNum;
        }
        OutDouble pmt = new OutDouble();
        // fv is fixed at 0, so the payment clears the whole loan in nper periods.
        e = computePmt(rate.value, nper.value, pv.value, 0.0, t, pmt);
        if (e != null)
        {
            return e;
        }
        double total = 0.0;
        // Each period's interest is computed from the balance after per-1 periods, as in ipmtPpmt.
        // Interest plus principal is the payment in every period, so the two totals add up to (end
        // - start + 1) payments. Example: rate 0.01, nper 12, pv 1000, start and end 1, type 0
        // gives interest -10.
        for (int per = start.value; per <= end.value; per++)
        {
            double ipmt;
            if (t == 1 && per == 1)
            {
                ipmt = 0.0;
            }
            else
            {
                double bal = annuityFv(rate.value, per - 1, pmt.value, pv.value, t);
                ipmt = bal * rate.value;
                if (t == 1)
                {
                    ipmt /= 1.0 + rate.value;
                }
            }
            total += interest ? ipmt : pmt.value - ipmt;
        }
        return MathFunctions.finish(total);
    }

    /**
     * Converts between a decimal price and a price whose decimal digits count units of 1/fraction.
     */
    private static CalcValue dollarConvert(CalcValue[] a, EvalContext c, boolean toDecimal)
    {
        OutDouble dollar = new OutDouble();
        OutDouble fraction = new OutDouble();
        CalcValue e = Fx.number(a[0], c, dollar);
        if (e == null)
        {
            e = Fx.number(a[1], c, fraction);
        }
        if (e != null)
        {
            return e;
        }
        Fx.number(a[1], c, fraction);
        // fraction is truncated toward zero. A negative value is a number error, and zero would be
        // a divisor.
        fraction.value = fraction.value < 0.0 ? Math.ceil(fraction.value) : Math.floor(fraction.value);
        if (fraction.value < 0)
        {
            return CalcValue.ErrNum;
        }
        if (fraction.value == 0)
        {
            return CalcValue.ErrDiv0;
        }
        // digits is the number of decimal places the fractional notation takes: ceil(log10 16) =
        // 2, so 1.02 with fraction 16 means 1 and 2/16. For fraction 10, log10 is exactly 1, so
        // one digit.
        int digits = (int) Math.ceil(Math.log10(fraction.value));
        double whole = dollar.value < 0.0 ? Math.ceil(dollar.value) : Math.floor(dollar.value);
        double part = dollar.value - whole;
        if (toDecimal)
        {
            // Example: DOLLARDE(1.02, 16) has whole 1 and part 0.02, and gives 1 + 0.02 * 100 / 16
            // = 1.125.
            return MathFunctions.finish(whole + part * Math.pow(10.0, digits) / fraction.value);
        }
        // Example: DOLLARFR(1.125, 16) gives 1 + 0.125 * 16 / 100 = 1.02. Truncating dollar toward
        // zero keeps the whole and the part with the same sign for negative prices.
        return MathFunctions.finish(whole + part * fraction.value / Math.pow(10.0, digits));
    }

    private static void registerCashflow()
    {
        // NPV takes the rate plus up to 254 value arguments, and the numbers of each argument are
        // appended to one list in argument order.
        FunctionRegistry.add("NPV", 2, 255, (a, c) ->
        {
            OutDouble rate = new OutDouble();
            CalcValue e = Fx.number(a[0], c, rate);
            if (e != null)
            {
                return e;
            }
            // A rate of exactly -1 makes the discount base 1+rate zero.
            if (rate.value == -1.0)
            {
                return CalcValue.ErrDiv0;
            }
            List<Double> values = new ArrayList<>();
            for (int i = 1; i < a.length; i++)
            {
                e = Fx.collectNumbers(new CalcValue[] { a[i] }, c, AggMode.Numbers, values);
                if (e != null)
                {
                    return e;
                }
            }
            double npv = 0.0;
            // The first value is discounted one full period (exponent i+1), so all values are
            // treated as end-of-period flows. Example: rate 0.1 with values 110 and 121 gives 100
            // + 100 = 200.
            for (int i = 0; i < values.size(); i++)
            {
                npv += values.get(i) / Math.pow(1.0 + rate.value, i + 1);
            }
            return MathFunctions.finish(npv);
        });

        // IRR finds the rate at which the discounted sum of the flows is zero, starting from an
        // optional guess that defaults to 0.1.
        FunctionRegistry.add("IRR", 1, 2, (a, c) ->
        {
            List<Double> values = new ArrayList<>();
            CalcValue e = Fx.collectNumbers(new CalcValue[] { a[0] }, c, AggMode.Numbers, values);
            if (e != null)
            {
                return e;
            }
            OutDouble guess = new OutDouble();
            e = Fx.numberOpt(a.length > 1 ? a[1] : null, c, 0.1, guess);
            if (e != null)
            {
                return e;
            }
            // A zero of the sum needs a change of sign, so at least one positive and one negative
            // flow are required; zeros count as neither.
            boolean hasPos = false, hasNeg = false;
            for (double v : values)
            {
                if (v > 0)
                {
                    hasPos = true;
                }
                if (v < 0)
                {
                    hasNeg = true;
                }
            }
            if (!hasPos || !hasNeg)
            {
                return CalcValue.ErrNum;
            }
            // Unlike NPV, the first flow is not discounted (i starts at 0).
            DoubleUnaryOperator f = r ->
            {
                double s = 0.0;
                for (int i = 0; i < values.size(); i++)
                {
                    s += values.get(i) / Math.pow(1.0 + r, i);
                }
                return s;
            };
            OutDouble rate = new OutDouble();
            // The upper bound here is 1000, that is 100000%, wider than RATE's 100.
            if (!solveRoot(f, guess.value, -0.999999, 1000.0, rate))
            {
                return CalcValue.ErrNum;
            }
            return MathFunctions.finish(rate.value);
        });

        // MIRR gives a modified internal rate in which outflows are financed at one rate and
        // inflows reinvested at another.
        FunctionRegistry.add("MIRR", 3, 3, (a, c) ->
        {
            List<Double> values = new ArrayList<>();
            CalcValue e = Fx.collectNumbers(new CalcValue[] { a[0] }, c, AggMode.Numbers, values);
            if (e != null)
            {
                return e;
            }
            OutDouble financeRate = new OutDouble();
            OutDouble reinvestRate = new OutDouble();
            e = Fx.number(a[1], c, financeRate);
            if (e == null)
            {
                e = Fx.number(a[2], c, reinvestRate);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[2], c, reinvestRate);
            // Positive flows are discounted at the reinvestment rate and all others, zeros
            // included, at the finance rate, both from period 0.
            int n = values.size();
            double npvPos = 0.0, npvNeg = 0.0;
            for (int i = 0; i < n; i++)
            {
                if (values.get(i) > 0)
                {
                    npvPos += values.get(i) / Math.pow(1.0 + reinvestRate.value, i);
                }
                else
                {
                    npvNeg += values.get(i) / Math.pow(1.0 + financeRate.value, i);
                }
            }
            // Both sums must be nonzero, and there must be at least two flows because the result
            // takes an (n-1)th root.
            if (npvNeg == 0.0 || npvPos == 0.0 || n < 2)
            {
                return CalcValue.ErrDiv0;
            }
            // npvNeg is already the present value at period 0 (discounting starts at i = 0)
            double result = Math.pow(-npvPos * Math.pow(1.0 + reinvestRate.value, n - 1)
                / npvNeg, 1.0 / (n - 1)) - 1.0;
            // The positive flows, grown to the last period, are compared with the financed outlays
            // at period 0. Example: -100, 50, 60 with finance 0.1 and reinvest 0.12 gives 50*1.12
            // + 60 = 116, and 116/100 = 1.16, whose square root minus 1 ≈ 0.0770.
            return MathFunctions.finish(result);
        });

        // XNPV discounts flows that occur on arbitrary dates, given as date serials in the third
        // argument.
        FunctionRegistry.add("XNPV", 3, 3, (a, c) ->
        {
            OutDouble rate = new OutDouble();
            CalcValue e = Fx.number(a[0], c, rate);
            if (e != null)
            {
                return e;
            }
            List<Double> values = new ArrayList<>();
            List<Double> dates = new ArrayList<>();
            e = Fx.collectNumbers(new CalcValue[] { a[1] }, c, AggMode.Numbers, values);
            if (e != null)
            {
                return e;
            }
            e = Fx.collectNumbers(new CalcValue[] { a[2] }, c, AggMode.Numbers, dates);
            if (e != null)
            {
                return e;
            }
            // Values and dates must pair one to one, and there must be at least one of each.
            if (values.size() != dates.size() || values.size() == 0)
            {
                return CalcValue.ErrNum;
            }
            // Rates at or below -100% would raise a nonpositive base to fractional powers.
            if (rate.value <= -1.0)
            {
                return CalcValue.ErrNum;
            }
            double result = 0.0;
            for (int i = 0; i < values.size(); i++)
            {
                // Time is counted in years of 365 days from the first date, so the first flow is
                // not discounted. Example: rate 0.1, -100 on day d and 110 on day d+365 gives -100
                // + 100 = 0. The dates are used exactly as collected, in list order.
                result += values.get(i) / Math.pow(1.0 + rate.value, (dates.get(i) - dates.get(0)) / 365.0);
            }
            return MathFunctions.finish(result);
        });

        // XIRR finds the rate that makes the XNPV sum of the dated flows zero.
        FunctionRegistry.add("XIRR", 2, 3, (a, c) ->
        {
            List<Double> values = new ArrayList<>();
            List<Double> dates = new ArrayList<>();
            CalcValue e = Fx.collectNumbers(new CalcValue[] { a[0] }, c, AggMode.Numbers, values);
            if (e != null)
            {
                return e;
            }
            e = Fx.collectNumbers(new CalcValue[] { a[1] }, c, AggMode.Numbers, dates);
            if (e != null)
            {
                return e;
            }
            OutDouble guess = new OutDouble();
            e = Fx.numberOpt(a.length > 2 ? a[2] : null, c, 0.1, guess);
            if (e != null)
            {
                return e;
            }
            // The same pairing and non-empty checks as XNPV, followed by the sign-change test of
            // IRR.
            if (values.size() != dates.size() || values.size() == 0)
            {
                return CalcValue.ErrNum;
            }
            boolean hasPos = false, hasNeg = false;
            for (double v : values)
            {
                if (v > 0)
                {
                    hasPos = true;
                }
                if (v < 0)
                {
                    hasNeg = true;
                }
            }
            if (!hasPos || !hasNeg)
            {
                return CalcValue.ErrNum;
            }
            // The discounting is the same as in XNPV, and the root is sought with the same solver
            // and bounds as IRR.
            DoubleUnaryOperator f = r ->
            {
                double s = 0.0;
                for (int i = 0; i < values.size(); i++)
                {
                    s += values.get(i) / Math.pow(1.0 + r, (dates.get(i) - dates.get(0)) / 365.0);
                }
                return s;
            };
            OutDouble rate = new OutDouble();
            if (!solveRoot(f, guess.value, -0.999999, 1000.0, rate))
            {
                return CalcValue.ErrNum;
            }
            return MathFunctions.finish(rate.value);
        });
    }

    // Solves f(x)=0 by Newton's method with a numeric derivative, falling back to a bracket scan and bisection.
    private static boolean solveRoot(DoubleUnaryOperator f, double guess, double min, double max, OutDouble root)
    {
        // root is zeroed first, so a false return still leaves a defined value.
        root.value = 0.0;
        double x = guess;
        // Phase one takes up to 60 Newton steps from the guess, using a forward-difference slope.
        for (int i = 0; i < 60; i++)
        {
            double fx = f.applyAsDouble(x);
            // A non-finite f ends the Newton phase and falls through to the scan.
            if (Double.isNaN(fx) || Double.isInfinite(fx))
            {
                break;
            }
            // Converged once |f| is below 1e-10.
            if (Math.abs(fx) < 1e-10)
            {
                root.value = x;
                return true;
            }
            // The difference step scales with x, with a floor: at x = 0.1 it is 1e-8, and at x =
            // 50 it is 5e-5.
            double h = Math.max(1e-8, Math.abs(x) * 1e-6);
            double d = (f.applyAsDouble(x + h) - fx) / h;
            if (d == 0.0 || Double.isNaN(d) || Double.isInfinite(d))
            {
                break;
            }
            double nx = x - fx / d;
            // A step landing at or below min is replaced by the midpoint between x and min, which
            // keeps x inside the domain. Example: x 0.1 and min -0.999999 with a Newton step to
            // -1.5 move x to about -0.45.
            if (nx <= min)
            {
                nx = (x + min) / 2.0;
            }
            // A step smaller than 1e-14 relative to x also counts as converged, even when |f| is
            // not yet below the tolerance.
            if (Math.abs(nx - x) < 1e-14 * Math.max(1.0, Math.abs(x)))
            {
                root.value = nx;
                return true;
            }
            x = nx;
        }
        // bisection across [min,max]
        double lo = min, flo = f.applyAsDouble(lo);
        // Phase two scans [min, max] for neighbouring samples of opposite sign and then bisects
        // between them.
        double hi;
        // find a sign-changing pair
        double step = 0.01;
        double a = lo, fa = flo;
        boolean found = false;
        hi = lo;
        // Samples are 0.01 apart up to 2 and 0.5 apart afterwards, so from a min near -1 there are
        // about 300 fine samples before the coarse ones. A product of zero also counts as a sign
        // change, so an exact root at a sample is bracketed.
        for (double b = min + step; b <= max; b += step)
        {
            double fb = f.applyAsDouble(b);
            // A NaN sample cannot form a bracket with either neighbour, but the scan goes on past
            // it.
            if (!Double.isNaN(fb) && !Double.isNaN(fa) && fa * fb <= 0)
            {
                lo = a; flo = fa; hi = b;
                found = true;
                break;
            }
            a = b; fa = fb;
            if (b > 2.0 && step < 1.0)
            {
                step = 0.5; // widen coarse scan
            }
        }
        // No sign change anywhere in the range means no bracketed root, and the caller reports the
        // number error.
        if (!found)
        {
            return false;
        }
        // Each halving keeps flo and the value at hi of opposite sign, or one of them zero; 200
        // halvings narrow the bracket to the limit of double precision.
        for (int i = 0; i < 200; i++)
        {
            double mid = (lo + hi) / 2.0;
            double fm = f.applyAsDouble(mid);
            if (Double.isNaN(fm))
            {
                return false;
            }
            // The half where the sign changes is kept; flo is refreshed only when lo moves.
            if (flo * fm <= 0)
            {
                hi = mid;
            }
            else
            {
                lo = mid;
                flo = fm;
            }
        }
        root.value = (lo + hi) / 2.0;
        return true;
    }

    // ================== DEPRECIATION ==================
    private static void registerDepreciation()
    {
        // SLN gives straight-line depreciation per period.
        FunctionRegistry.add("SLN", 3, 3, (a, c) ->
        {
            OutDouble cost = new OutDouble();
            OutDouble salvage = new OutDouble();
            OutDouble life = new OutDouble();
            CalcValue e = Fx.number(a[0], c, cost);
            if (e == null)
            {
                e = Fx.number(a[1], c, salvage);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, life);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, salvage);
            Fx.number(a[2], c, life);
            if (life.value == 0)
            {
                return CalcValue.ErrDiv0;
            }
            // Example: cost 1000, salvage 100, life 5 gives 180 per period.
            return MathFunctions.finish((cost.value - salvage.value) / life.value);
        });

        // SYD gives sum-of-years'-digits depreciation for one period.
        FunctionRegistry.add("SYD", 4, 4, (a, c) ->
        {
            OutDouble cost = new OutDouble();
            OutDouble salvage = new OutDouble();
            OutDouble life = new OutDouble();
            OutDouble per = new OutDouble();
            CalcValue e = Fx.number(a[0], c, cost);
            if (e == null)
            {
                e = Fx.number(a[1], c, salvage);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, life);
            }
            if (e == null)
            {
                e = Fx.number(a[3], c, per);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, salvage);
            Fx.number(a[2], c, life);
            Fx.number(a[3], c, per);
            // per must lie in (0, life], and fractional periods are accepted.
            if (life.value <= 0 || per.value <= 0 || per.value > life.value)
            {
                return CalcValue.ErrNum;
            }
            // The weight is (life - per + 1) over life(life+1)/2. Example: cost 1000, salvage 100,
            // life 5 and per 1 give 900 * 5 * 2 / 30 = 300, while per 5 gives 60.
            return MathFunctions.finish((cost.value - salvage.value) * (life.value - per.value + 1) * 2.0 / (life.value * (life.value + 1)));
        });

        // DB gives fixed-declining-balance depreciation, with a first year that may cover only
        // some months.
        FunctionRegistry.add("DB", 4, 5, (a, c) ->
        {
            OutDouble cost = new OutDouble();
            OutDouble salvage = new OutDouble();
            OutDouble life = new OutDouble();
            OutDouble period = new OutDouble();
            OutInt month = new OutInt();
            CalcValue e = Fx.number(a[0], c, cost);
            if (e == null)
            {
                e = Fx.number(a[1], c, salvage);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, life);
            }
            if (e == null)
            {
                e = Fx.number(a[3], c, period);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, salvage);
            Fx.number(a[2], c, life);
            Fx.number(a[3], c, period);
            // month is the number of months in the first year and defaults to 12.
            e = Fx.intOpt(a.length > 4 ? a[4] : null, c, 12, month);
            if (e != null)
            {
                return e;
            }
            // period may reach life+1 because a short first year pushes the remaining months into
            // one extra year.
            if (cost.value < 0 || salvage.value < 0 || life.value <= 0 || period.value <= 0
                || month.value < 1 || month.value > 12 || period.value > life.value + 1)
            {
                return CalcValue.ErrNum;
            }
            // A zero cost would be a divisor in the rate formula, so the result is zero
            // depreciation.
            if (cost.value == 0)
            {
                return CalcValue.Zero;
            }
            // The fixed rate is rounded to three decimals. Example: cost 1000, salvage 100, life 5
            // gives 1 - 0.1^0.2 ≈ 0.369043, rounded to 0.369.
            double rate = Math.rint((1.0 - Math.pow(salvage.value / cost.value, 1.0 / life.value)) * 1000.0) / 1000.0;
            // The first year is prorated by month; with month 12 and the numbers above it is 369.
            double total = cost.value * rate * month.value / 12.0;
            if (period.value == 1)
            {
                return MathFunctions.finish(total);
            }
            double accum = total, dep = 0.0;
            // Each later year applies the rate to the remaining book value, and year life+1 gets
            // only the months not used in the first year. The loop stops at the truncated period.
            // Period 2 above gives (1000 - 369) * 0.369 ≈ 232.84.
            for (int p = 2; p <= (int) Math.floor(period.value) && p != (int) life.value + 2; p++)
            {
                if (p == (int) life.value + 1)
                {
                    dep = (cost.value - accum) * rate * (12 - month.value) / 12.0;
                }
                else
                {
                    dep = (cost.value - accum) * rate;
                }
                accum += dep;
            }
            // dep holds the last year computed, which is the requested period.
            return MathFunctions.finish(dep);
        });

        // DDB gives declining-balance depreciation at factor/life per period, stopping at salvage.
        FunctionRegistry.add("DDB", 4, 5, (a, c) ->
        {
            OutDouble cost = new OutDouble();
            OutDouble salvage = new OutDouble();
            OutDouble life = new OutDouble();
            OutDouble period = new OutDouble();
            OutDouble factor = new OutDouble();
            CalcValue e = Fx.number(a[0], c, cost);
            if (e == null)
            {
                e = Fx.number(a[1], c, salvage);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, life);
            }
            if (e == null)
            {
                e = Fx.number(a[3], c, period);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, salvage);
            Fx.number(a[2], c, life);
            Fx.number(a[3], c, period);
            // factor defaults to 2.0 when absent.
            e = Fx.numberOpt(a.length > 4 ? a[4] : null, c, 2.0, factor);
            if (e != null)
            {
                return e;
            }
            if (cost.value < 0 || salvage.value < 0 || life.value <= 0 || period.value <= 0
                || factor.value <= 0 || period.value > life.value)
            {
                return CalcValue.ErrNum;
            }
            // Example: cost 1000, salvage 100, life 5, factor 2 gives rate 0.4, so year 1 is 400,
            // year 2 is 240 and year 3 is 144.
            double rate = factor.value / life.value;
            double accum = 0.0, dep = 0.0;
            // A fractional period is rounded up to the whole period that contains it, and every
            // earlier period is simulated to get the book value.
            for (int p = 1; p <= (int) Math.ceil(period.value); p++)
            {
                // Depreciation never takes the book value below salvage: the second term is what
                // is left above salvage, and a negative result is set to zero.
                dep = Math.min((cost.value - accum) * rate, cost.value - salvage.value - accum);
                if (dep < 0)
                {
                    dep = 0;
                }
                accum += dep;
            }
            return MathFunctions.finish(dep);
        });

        // VDB sums declining-balance depreciation between two period offsets, optionally switching
        // to straight-line once that gives more.
        FunctionRegistry.add("VDB", 5, 7, (a, c) ->
        {
            OutDouble cost = new OutDouble();
            OutDouble salvage = new OutDouble();
            OutDouble life = new OutDouble();
            OutDouble start = new OutDouble();
            OutDouble end = new OutDouble();
            OutDouble factor = new OutDouble();
            OutBool noSwitch = new OutBool();
            CalcValue e = Fx.number(a[0], c, cost);
            if (e == null)
            {
                e = Fx.number(a[1], c, salvage);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, life);
            }
            if (e == null)
            {
                e = Fx.number(a[3], c, start);
            }
            if (e == null)
            {
                e = Fx.number(a[4], c, end);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, salvage);
            Fx.number(a[2], c, life);
            Fx.number(a[3], c, start);
            Fx.number(a[4], c, end);
            e = Fx.numberOpt(a.length > 5 ? a[5] : null, c, 2.0, factor);
            if (e == null)
            {
                // The seventh argument, a logical that defaults to false, turns the straight-line
                // switch off when true.
                e = Fx.logicalOpt(a.length > 6 ? a[6] : null, c, false, noSwitch);
            }
            if (e != null)
            {
                return e;
            }
            Fx.logicalOpt(a.length > 6 ? a[6] : null, c, false, noSwitch);
            // start and end are offsets within [0, life], and end must not precede start.
            if (cost.value < 0 || salvage.value < 0 || life.value <= 0 || start.value < 0
                || end.value < start.value || end.value > life.value || factor.value <= 0)
            {
                return CalcValue.ErrNum;
            }
            double rate = factor.value / life.value;
            double total = 0.0, accum = 0.0;
            // Every period up to the one containing end is simulated, because each period's amount
            // depends on the book value that earlier periods leave.
            int wholePeriods = (int) Math.ceil(end.value);
            double s = 0.0, book = cost.value;
            boolean switched = false;
            double dep = 0.0;
            for (int p = 1; p <= wholePeriods; p++)
            {
                // DDB for this period
                double ddbDep = Math.min(book * rate, Math.max(0, book - salvage.value));
                // With switching on, straight-line over the remaining life is compared each
                // period. Once it exceeds the declining amount, that straight-line amount is kept
                // in s and used for every later period.
                if (!noSwitch.value)
                {
                    double periodsLeft = life.value - (p - 1);
                    // periodsLeft includes the current period: with life 5, period 1 has 5 left.
                    double sl = periodsLeft > 0 ? Math.max(0, book - salvage.value) / periodsLeft : 0.0;
                    if (!switched && sl > ddbDep)
                    {
                        switched = true;
                        s = sl;
                    }
                    dep = switched ? s : ddbDep;
                    // Capping at book minus salvage keeps the book value from falling below
                    // salvage.
                    dep = Math.min(dep, Math.max(0, book - salvage.value));
                }
                else
                {
                    dep = ddbDep;
                }
                // whole period covered by default; adjust fractional first/last
                double fraction = 1.0;
                // Period p covers [p-1, p], and the parts outside [start, end] are cut off.
                // Example: start 0.5, end 2.5 counts half of period 1, all of period 2 and half of
                // period 3.
                if (p - 1 < start.value)
                {
                    fraction -= (start.value - (p - 1));
                }
                if (p > end.value)
                {
                    fraction -= (p - end.value);
                }
                // Periods that lie wholly before start get a zero or negative fraction and add
                // nothing to the total.
                if (fraction > 0)
                {
                    total += dep * Math.min(1.0, Math.max(0.0, fraction));
                }
                // The book value still drops by the whole period's amount, whatever fraction was
                // counted.
                book -= dep;
                accum += dep;
            }
            return MathFunctions.finish(total);
        });

        // AMORLINC gives linear depreciation with a prorated first period, using a year fraction
        // between two dates.
        FunctionRegistry.add("AMORLINC", 6, 7, (a, c) ->
        {
            OutDouble cost = new OutDouble();
            OutDouble purchased = new OutDouble();
            OutDouble firstPeriod = new OutDouble();
            OutDouble salvage = new OutDouble();
            OutDouble period = new OutDouble();
            OutDouble rate = new OutDouble();
            OutInt basis = new OutInt();
            CalcValue e = Fx.number(a[0], c, cost);
            if (e == null)
            {
                e = Fx.number(a[1], c, purchased);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, firstPeriod);
            }
            if (e == null)
            {
                e = Fx.number(a[3], c, salvage);
            }
            if (e == null)
            {
                e = Fx.number(a[4], c, period);
            }
            if (e == null)
            {
                e = Fx.number(a[5], c, rate);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, purchased);
            Fx.number(a[2], c, firstPeriod);
            Fx.number(a[3], c, salvage);
            Fx.number(a[4], c, period);
            Fx.number(a[5], c, rate);
            e = Fx.intOpt(a.length > 6 ? a[6] : null, c, 0, basis);
            if (e != null)
            {
                return e;
            }
            // Cost and rate must be positive, salvage and period nonnegative.
            if (cost.value <= 0 || salvage.value < 0 || rate.value <= 0 || period.value < 0)
            {
                return CalcValue.ErrNum;
            }
            OutDouble yf = new OutDouble();
            // The first period is prorated by the year fraction from purchase to the end of the
            // first period, under the chosen basis.
            e = DayCountBasis.yearFrac(purchased.value, firstPeriod.value, basis.value, c.date1904(), yf);
            if (e != null)
            {
                return e;
            }
            // Example: cost 1000, rate 0.2, salvage 0, year fraction 0.5 gives annual 200 and
            // first 100, so the remaining periods are (1000 - 100)/200 = 4.5, rounded up to 5.
            double annual = cost.value * rate.value;
            double firstDep = annual * yf.value;
            double totalPeriods = (cost.value - salvage.value - firstDep) / annual;
            int fullPeriods = (int) Math.ceil(totalPeriods);
            // period is truncated toward zero, and period 0 is the prorated first period.
            int pidx = (int) (period.value < 0 ? Math.ceil(period.value) : Math.floor(period.value));
            if (pidx == 0)
            {
                return MathFunctions.finish(firstDep);
            }
            // Later periods take the full annual amount until what is left above salvage runs
            // short: with the numbers above, period 5 gets 900 - 800 = 100, and period 6 is past
            // fullPeriods and gets zero.
            if (pidx <= fullPeriods)
            {
                double remaining = cost.value - salvage.value - firstDep - annual * (pidx - 1);
                return MathFunctions.finish(Math.min(annual, Math.max(0.0, remaining)));
            }
            return CalcValue.Zero;
        });

        // AMORDEGRC gives declining depreciation with a coefficient chosen from the asset life,
        // and a prorated first period.
        FunctionRegistry.add("AMORDEGRC", 6, 7, (a, c) ->
        {
            OutDouble cost = new OutDouble();
            OutDouble purchased = new OutDouble();
            OutDouble firstPeriod = new OutDouble();
            OutDouble salvage = new OutDouble();
            OutDouble period = new OutDouble();
            OutDouble rate = new OutDouble();
            OutInt basis = new OutInt();
            CalcValue e = Fx.number(a[0], c, cost);
            if (e == null)
            {
                e = Fx.number(a[1], c, purchased);
            }
            if (e == null)
            {
                e = Fx.number(a[2], c, firstPeriod);
            }
            if (e == null)
            {
                e = Fx.number(a[3], c, salvage);
            }
            if (e == null)
            {
                e = Fx.number(a[4], c, period);
            }
            if (e == null)
            {
                e = Fx.number(a[5], c, rate);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[1], c, purchased);
            Fx.number(a[2], c, firstPeriod);
            Fx.number(a[3], c, salvage);
            Fx.number(a[4], c, period);
            Fx.number(a[5], c, rate);
            e = Fx.intOpt(a.length > 6 ? a[6] : null, c, 0, basis);
            if (e != null)
            {
                return e;
            }
            // Salvage must also be below cost.
            if (cost.value <= 0 || salvage.value < 0 || rate.value <= 0 || period.value < 0 || salvage.value >= cost.value)
            {
                return CalcValue.ErrNum;
            }
            // The life implied by the rate picks the coefficient: 1 below 3 years, 1.5 from 3 to
            // under 5, 2 from 5 to 6, and 2.5 above 6. Example: rate 0.25 gives life 4 and 1.5,
            // while rate 0.15 gives about 6.67 and 2.5.
            double life = 1.0 / rate.value;
            double coeff = life < 3 ? 1.0 : life < 5 ? 1.5 : life <= 6 ? 2.0 : 2.5;
            OutDouble yf = new OutDouble();
            e = DayCountBasis.yearFrac(purchased.value, firstPeriod.value, basis.value, c.date1904(), yf);
            if (e != null)
            {
                return e;
            }
            // degRate is the declining rate. Every amount from here on is rounded to whole units,
            // halves away from zero, as floor(|x| + 0.5) times the sign of x.
            double degRate = rate.value * coeff;
            double valueLeft = cost.value;
            // first period
            double dep = Math.floor(Math.abs(yf.value * degRate * cost.value) + 0.5) * Math.signum(yf.value * degRate * cost.value);
            // period is truncated toward zero, and 0 returns the prorated first-period amount.
            int pidx = (int) (period.value < 0 ? Math.ceil(period.value) : Math.floor(period.value));
            if (pidx == 0)
            {
                return MathFunctions.finish(dep);
            }
            valueLeft -= dep;
            // Each period applies the declining rate to the value left, recomputed from the first
            // period on.
            for (int p = 1; p <= pidx; p++)
            {
                dep = Math.floor(Math.abs(valueLeft * degRate) + 0.5) * Math.signum(valueLeft * degRate);
                // maxPeriods is the truncated life. The period just before it takes half of the
                // value left, the period equal to it takes the rest, and later periods take
                // nothing.
                int maxPeriods = (int) life;
                if (p == maxPeriods - 1)
                {
                    dep = Math.floor(Math.abs(valueLeft * 0.5) + 0.5) * Math.signum(valueLeft * 0.5);
                }
                else if (p >= maxPeriods)
                {
                    dep = p == maxPeriods ? valueLeft : 0.0;
                }
                // No period takes the value left below salvage.
                if (valueLeft - dep < salvage.value)
                {
                    dep = Math.max(0.0, valueLeft - salvage.value);
                }
                valueLeft -= dep;
            }
            return MathFunctions.finish(dep);
        });
    }

    // ================== DISCOUNTED SECURITIES ==================
    private static CalcValue billArgs(CalcValue[] a, EvalContext c, OutDouble settlement, OutDouble maturity, OutDouble x)
    {
        // Reads the first three arguments into the three holders in order and returns the first
        // error. Callers give the positions different roles: DISC uses settlement, maturity and
        // price, while ACCRINTM uses issue, settlement and rate.
        maturity.value = 0.0;
        x.value = 0.0;
        CalcValue e = Fx.number(a[0], c, settlement);
        if (e != null)
        {
            return e;
        }
        e = Fx.number(a[1], c, maturity);
        if (e != null)
        {
            return e;
        }
        return Fx.number(a[2], c, x);
    }

    private static void registerRates()
    {
        // DISC gives the discount rate of a security bought at price and redeemed at redemption.
        FunctionRegistry.add("DISC", 4, 5, (a, c) ->
        {
            OutDouble settlement = new OutDouble();
            OutDouble maturity = new OutDouble();
            OutDouble price = new OutDouble();
            CalcValue err = billArgs(a, c, settlement, maturity, price);
            if (err != null)
            {
                return err;
            }
            OutDouble redemption = new OutDouble();
            err = Fx.number(a[3], c, redemption);
            if (err != null)
            {
                return err;
            }
            OutInt basis = new OutInt();
            err = Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, basis);
            if (err != null)
            {
                return err;
            }
            // Settlement must come strictly before maturity, and both amounts must be positive.
            if (price.value <= 0 || redemption.value <= 0 || settlement.value >= maturity.value)
            {
                return CalcValue.ErrNum;
            }
            OutDouble yf = new OutDouble();
            err = DayCountBasis.yearFrac(settlement.value, maturity.value, basis.value, c.date1904(), yf);
            // A zero year fraction is a divisor, so it is reported as a division error.
            if (err != null || yf.value == 0)
            {
                return err != null ? err : CalcValue.ErrDiv0;
            }
            // Example: price 97, redemption 100, year fraction 0.5 gives 0.03 / 0.5 = 0.06.
            return MathFunctions.finish((redemption.value - price.value) / redemption.value / yf.value);
        });

        // INTRATE gives the annualised return on a fully invested security.
        FunctionRegistry.add("INTRATE", 4, 5, (a, c) ->
        {
            OutDouble settlement = new OutDouble();
            OutDouble maturity = new OutDouble();
            OutDouble investment = new OutDouble();
            CalcValue err = billArgs(a, c, settlement, maturity, investment);
            if (err != null)
            {
                return err;
            }
            OutDouble redemption = new OutDouble();
            err = Fx.number(a[3], c, redemption);
            if (err != null)
            {
                return err;
            }
            OutInt basis = new OutInt();
            err = Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, basis);
            if (err != null)
            {
                return err;
            }
            if (investment.value <= 0 || redemption.value <= 0 || settlement.value >= maturity.value)
            {
                return CalcValue.ErrNum;
            }
            OutDouble yf = new OutDouble();
            err = DayCountBasis.yearFrac(settlement.value, maturity.value, basis.value, c.date1904(), yf);
            if (err != null || yf.value == 0)
            {
                return err != null ? err : CalcValue.ErrDiv0;
            }
            // Example: investing 97 and receiving 100 over half a year gives (3/97)/0.5 ≈ 0.0619.
            return MathFunctions.finish((redemption.value - investment.value) / investment.value / yf.value);
        });

        // RECEIVED gives the amount paid at maturity for an investment bought at a discount rate.
        FunctionRegistry.add("RECEIVED", 4, 5, (a, c) ->
        {
            OutDouble settlement = new OutDouble();
            OutDouble maturity = new OutDouble();
            OutDouble investment = new OutDouble();
            CalcValue err = billArgs(a, c, settlement, maturity, investment);
            if (err != null)
            {
                return err;
            }
            OutDouble discount = new OutDouble();
            err = Fx.number(a[3], c, discount);
            if (err != null)
            {
                return err;
            }
            OutInt basis = new OutInt();
            err = Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, basis);
            if (err != null)
            {
                return err;
            }
            if (investment.value <= 0 || discount.value <= 0 || settlement.value >= maturity.value)
            {
                return CalcValue.ErrNum;
            }
            OutDouble yf = new OutDouble();
            err = DayCountBasis.yearFrac(settlement.value, maturity.value, basis.value, c.date1904(), yf);
            if (err != null)
            {
                return err;
            }
            // The discount is taken from the face value. Example: 1000 at 0.05 for half a year
            // gives 1000/0.975 ≈ 1025.64. A discount of 1/yf or more leaves no positive
            // denominator.
            double denom = 1.0 - discount.value * yf.value;
            if (denom <= 0)
            {
                return CalcValue.ErrNum;
            }
            return MathFunctions.finish(investment.value / denom);
        });

        // PRICEDISC gives the price of a discounted security from its discount rate.
        FunctionRegistry.add("PRICEDISC", 4, 5, (a, c) ->
        {
            OutDouble settlement = new OutDouble();
            OutDouble maturity = new OutDouble();
            OutDouble discount = new OutDouble();
            CalcValue err = billArgs(a, c, settlement, maturity, discount);
            if (err != null)
            {
                return err;
            }
            OutDouble redemption = new OutDouble();
            err = Fx.number(a[3], c, redemption);
            if (err != null)
            {
                return err;
            }
            OutInt basis = new OutInt();
            err = Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, basis);
            if (err != null)
            {
                return err;
            }
            if (discount.value <= 0 || redemption.value <= 0 || settlement.value >= maturity.value)
            {
                return CalcValue.ErrNum;
            }
            OutDouble yf = new OutDouble();
            err = DayCountBasis.yearFrac(settlement.value, maturity.value, basis.value, c.date1904(), yf);
            if (err != null)
            {
                return err;
            }
            // Example: discount 0.05, redemption 100, year fraction 0.5 gives 100 - 2.5 = 97.5.
            return MathFunctions.finish(redemption.value - discount.value * redemption.value * yf.value);
        });

        // YIELDDISC gives the annual yield of a discounted security from its price.
        FunctionRegistry.add("YIELDDISC", 4, 5, (a, c) ->
        {
            OutDouble settlement = new OutDouble();
            OutDouble maturity = new OutDouble();
            OutDouble price = new OutDouble();
            CalcValue err = billArgs(a, c, settlement, maturity, price);
            if (err != null)
            {
                return err;
            }
            OutDouble redemption = new OutDouble();
            err = Fx.number(a[3], c, redemption);
            if (err != null)
            {
                return err;
            }
            OutInt basis = new OutInt();
            err = Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, basis);
            if (err != null)
            {
                return err;
            }
            if (price.value <= 0 || redemption.value <= 0 || settlement.value >= maturity.value)
            {
                return CalcValue.ErrNum;
            }
            OutDouble yf = new OutDouble();
            err = DayCountBasis.yearFrac(settlement.value, maturity.value, basis.value, c.date1904(), yf);
            if (err != null || yf.value == 0)
            {
                return err != null ? err : CalcValue.ErrDiv0;
            }
            // Example: price 97.5, redemption 100 over half a year gives (100/97.5 - 1)/0.5 ≈
            // 0.0513.
            return MathFunctions.finish((redemption.value / price.value - 1.0) / yf.value);
        });

        // PRICEMAT gives the price per 100 of a security that pays all its interest at maturity;
        // the argument order is settlement, maturity, issue, rate, yield.
        FunctionRegistry.add("PRICEMAT", 5, 6, (a, c) ->
        {
            OutDouble settlement = new OutDouble();
            OutDouble maturity = new OutDouble();
            OutDouble issue = new OutDouble();
            CalcValue err = billArgs(a, c, settlement, maturity, issue);
            if (err != null)
            {
                return err;
            }
            OutDouble rate = new OutDouble();
            OutDouble yld = new OutDouble();
            err = Fx.number(a[3], c, rate);
            if (err == null)
            {
                err = Fx.number(a[4], c, yld);
            }
            if (err != null)
            {
                return err;
            }
            Fx.number(a[4], c, yld);
            OutInt basis = new OutInt();
            err = Fx.intOpt(a.length > 5 ? a[5] : null, c, 0, basis);
            if (err != null)
            {
                return err;
            }
            if (rate.value < 0 || yld.value < 0 || settlement.value >= maturity.value)
            {
                return CalcValue.ErrNum;
            }
            OutDouble yfIm = new OutDouble();
            OutDouble yfIs = new OutDouble();
            OutDouble yfSm = new OutDouble();
            // Three year fractions are needed: issue to maturity for the total interest, issue to
            // settlement for the accrued part, and settlement to maturity for discounting. The
            // chain stops at the first error.
            err = DayCountBasis.yearFrac(issue.value, maturity.value, basis.value, c.date1904(), yfIm);
            if (err == null)
            {
                err = DayCountBasis.yearFrac(issue.value, settlement.value, basis.value, c.date1904(), yfIs);
            }
            if (err == null)
            {
                err = DayCountBasis.yearFrac(settlement.value, maturity.value, basis.value, c.date1904(), yfSm);
            }
            if (err != null)
            {
                return err;
            }
            DayCountBasis.yearFrac(issue.value, settlement.value, basis.value, c.date1904(), yfIs);
            DayCountBasis.yearFrac(settlement.value, maturity.value, basis.value, c.date1904(), yfSm);
            // Example: fractions 1, 0.5 and 0.5 with rate 0.06 and yield 0.05 give 106/1.025 - 3 ≈
            // 100.41.
            double result = (100.0 + yfIm.value * rate.value * 100.0) / (1.0 + yfSm.value * yld.value) - yfIs.value * rate.value * 100.0;
            return MathFunctions.finish(result);
        });

        // YIELDMAT gives the annual yield of a security that pays all its interest at maturity.
        FunctionRegistry.add("YIELDMAT", 5, 6, (a, c) ->
        {
            OutDouble settlement = new OutDouble();
            OutDouble maturity = new OutDouble();
            OutDouble issue = new OutDouble();
            CalcValue err = billArgs(a, c, settlement, maturity, issue);
            if (err != null)
            {
                return err;
            }
            OutDouble rate = new OutDouble();
            OutDouble price = new OutDouble();
            err = Fx.number(a[3], c, rate);
            if (err == null)
            {
                err = Fx.number(a[4], c, price);
            }
            if (err != null)
            {
                return err;
            }
            Fx.number(a[4], c, price);
            OutInt basis = new OutInt();
            err = Fx.intOpt(a.length > 5 ? a[5] : null, c, 0, basis);
            if (err != null)
            {
                return err;
            }
            if (rate.value < 0 || price.value <= 0 || settlement.value >= maturity.value)
            {
                return CalcValue.ErrNum;
            }
            OutDouble yfIm = new OutDouble();
            OutDouble yfIs = new OutDouble();
            OutDouble yfSm = new OutDouble();
            err = DayCountBasis.yearFrac(issue.value, maturity.value, basis.value, c.date1904(), yfIm);
            if (err != null)
            {
                return err;
            }
            DayCountBasis.yearFrac(issue.value, settlement.value, basis.value, c.date1904(), yfIs);
            DayCountBasis.yearFrac(settlement.value, maturity.value, basis.value, c.date1904(), yfSm);
            // Only the settlement-to-maturity fraction is a divisor.
            if (yfSm.value == 0)
            {
                return CalcValue.ErrDiv0;
            }
            // This inverts PRICEMAT: the maturity amount over price plus accrued interest, minus
            // one, per year of settlement to maturity. With price 100.41 and the fractions of the
            // PRICEMAT example it returns about 0.05.
            double result = ((100.0 + yfIm.value * rate.value * 100.0) / (price.value + yfIs.value * rate.value * 100.0) - 1.0) / yfSm.value;
            return MathFunctions.finish(result);
        });

        // ACCRINTM gives the interest accrued up to settlement on a security that pays interest at
        // maturity.
        FunctionRegistry.add("ACCRINTM", 4, 5, (a, c) ->
        {
            OutDouble issue = new OutDouble();
            OutDouble settlement = new OutDouble();
            OutDouble rate = new OutDouble();
            // Here the three leading arguments are issue, settlement and rate.
            CalcValue err = billArgs(a, c, issue, settlement, rate);
            if (err != null)
            {
                return err;
            }
            OutDouble par = new OutDouble();
            err = Fx.number(a[3], c, par);
            if (err != null)
            {
                return err;
            }
            OutInt basis = new OutInt();
            err = Fx.intOpt(a.length > 4 ? a[4] : null, c, 0, basis);
            if (err != null)
            {
                return err;
            }
            if (rate.value <= 0 || par.value <= 0 || issue.value >= settlement.value)
            {
                return CalcValue.ErrNum;
            }
            OutDouble yf = new OutDouble();
            err = DayCountBasis.yearFrac(issue.value, settlement.value, basis.value, c.date1904(), yf);
            if (err != null)
            {
                return err;
            }
            // This is simple interest on par: par 1000, rate 0.1 over half a year gives 50.
            return MathFunctions.finish(par.value * rate.value * yf.value);
        });

        // ACCRINT gives the interest accrued on par from issue to settlement.
        FunctionRegistry.add("ACCRINT", 6, 8, (a, c) ->
        {
            // issue, first_interest, settlement, rate, par, frequency, [basis]
            OutDouble issue = new OutDouble();
            OutDouble firstInterest = new OutDouble();
            OutDouble settlement = new OutDouble();
            // Positions 0 to 2 are issue, first interest date and settlement.
            CalcValue err = billArgs(a, c, issue, firstInterest, settlement);
            if (err != null)
            {
                return err;
            }
            OutDouble rate = new OutDouble();
            OutDouble par = new OutDouble();
            err = Fx.number(a[3], c, rate);
            if (err == null)
            {
                err = Fx.number(a[4], c, par);
            }
            if (err != null)
            {
                return err;
            }
            Fx.number(a[4], c, par);
            OutInt frequency = new OutInt();
            err = Fx.intVal(a[5], c, frequency);
            if (err != null)
            {
                return err;
            }
            OutInt basis = new OutInt();
            err = Fx.intOpt(a.length > 6 ? a[6] : null, c, 0, basis);
            if (err != null)
            {
                return err;
            }
            // frequency must be 1, 2 or 4, and issue must precede settlement.
            if (rate.value <= 0 || par.value <= 0 || issue.value >= settlement.value
                || (frequency.value != 1 && frequency.value != 2 && frequency.value != 4))
            {
                return CalcValue.ErrNum;
            }
            OutDouble yf = new OutDouble();
            err = DayCountBasis.yearFrac(issue.value, settlement.value, basis.value, c.date1904(), yf);
            if (err != null)
            {
                return err;
            }
            // The accrual is simple interest from issue to settlement, the same formula as
            // ACCRINTM.
            return MathFunctions.finish(par.value * rate.value * yf.value);
        });
    }

    private static void registerBills()
    {
        // TBILLPRICE gives the price per 100 of a bill from its discount rate.
        FunctionRegistry.add("TBILLPRICE", 3, 3, (a, c) ->
        {
            OutDouble settlement = new OutDouble();
            OutDouble maturity = new OutDouble();
            OutDouble discount = new OutDouble();
            CalcValue e = billArgs(a, c, settlement, maturity, discount);
            if (e != null)
            {
                return e;
            }
            // Days are counted between whole date serials, so any time of day is dropped; a bill
            // may run for at most 366 days.
            double dsm = Math.floor(maturity.value) - Math.floor(settlement.value);
            if (discount.value <= 0 || dsm <= 0 || dsm > 366)
            {
                return CalcValue.ErrNum;
            }
            // Bank-discount price on a 360-day year: discount 0.05 over 90 days gives 100 * (1 -
            // 0.0125) = 98.75. A discount large enough to make the price zero or negative is
            // rejected.
            double price = 100.0 * (1.0 - discount.value * dsm / 360.0);
            if (price <= 0)
            {
                return CalcValue.ErrNum;
            }
            return MathFunctions.finish(price);
        });

        // TBILLYIELD gives a bill's yield from its price per 100.
        FunctionRegistry.add("TBILLYIELD", 3, 3, (a, c) ->
        {
            OutDouble settlement = new OutDouble();
            OutDouble maturity = new OutDouble();
            OutDouble price = new OutDouble();
            CalcValue e = billArgs(a, c, settlement, maturity, price);
            if (e != null)
            {
                return e;
            }
            double dsm = Math.floor(maturity.value) - Math.floor(settlement.value);
            if (price.value <= 0 || dsm <= 0 || dsm > 366)
            {
                return CalcValue.ErrNum;
            }
            // Example: price 98.75 over 90 days gives 1.25/98.75 * 4 ≈ 0.0506.
            return MathFunctions.finish(((100.0 - price.value) / price.value) * 360.0 / dsm);
        });

        // TBILLEQ gives the bond-equivalent yield of a bill from its discount rate.
        FunctionRegistry.add("TBILLEQ", 3, 3, (a, c) ->
        {
            OutDouble settlement = new OutDouble();
            OutDouble maturity = new OutDouble();
            OutDouble discount = new OutDouble();
            CalcValue e = billArgs(a, c, settlement, maturity, discount);
            if (e != null)
            {
                return e;
            }
            double dsm = Math.floor(maturity.value) - Math.floor(settlement.value);
            if (discount.value <= 0 || dsm <= 0 || dsm > 366)
            {
                return CalcValue.ErrNum;
            }
            // Example: discount 0.05 over 90 days gives 18.25 / 355.5 ≈ 0.0513. A denominator of
            // zero or less is rejected.
            double denom = 360.0 - discount.value * dsm;
            if (denom <= 0)
            {
                return CalcValue.ErrNum;
            }
            return MathFunctions.finish(365.0 * discount.value / denom);
        });
    }

    // ================== BONDS (regular) ==================
    private static CalcValue bondArgs(CalcValue[] a, EvalContext c, int freqIndex, int basisIndex,
        OutDouble settlement, OutDouble maturity, OutInt frequency, OutInt basis)
    {
        // Every output except settlement is cleared first. freqIndex and basisIndex let callers
        // with different layouts share this reader: PRICE and YIELD pass 5 and 6, the COUP
        // functions 2 and 3, and DURATION 4 and 5.
        maturity.value = 0.0;
        frequency.value = 0;
        basis.value = 0;
        CalcValue e = Fx.number(a[0], c, settlement);
        if (e != null)
        {
            return e;
        }
        e = Fx.number(a[1], c, maturity);
        if (e != null)
        {
            return e;
        }
        e = Fx.intVal(a[freqIndex], c, frequency);
        if (e != null)
        {
            return e;
        }
        // basis is optional and defaults to 0.
        e = Fx.intOpt(a.length > basisIndex ? a[basisIndex] : null, c, 0, basis);
        if (e != null)
        {
            return e;
        }
        // Only annual, semiannual and quarterly coupons are accepted, with bases 0 to 4.
        if (frequency.value != 1 && frequency.value != 2 && frequency.value != 4)
        {
            return CalcValue.ErrNum;
        }
        if (basis.value < 0 || basis.value > 4)
        {
            return CalcValue.ErrNum;
        }
        // Settlement, in whole days, must come before maturity.
        if (Math.floor(settlement.value) >= Math.floor(maturity.value))
        {
            return CalcValue.ErrNum;
        }
        return null;
    }

    private static void registerBonds()
    {
        // COUPPCD / COUPNCD / COUPNUM / COUPDAYBS / COUPDAYSNC / COUPDAYS
        FunctionRegistry.add("COUPPCD", 3, 4, (a, c) ->
        {
            // The third argument of coupInfo selects the quantity returned, numbered 0 to 5 in the
            // order of these registrations.
            return coupInfo(a, c, 0);
        });
        FunctionRegistry.add("COUPNCD", 3, 4, (a, c) ->
        {
            return coupInfo(a, c, 1);
        });
        FunctionRegistry.add("COUPNUM", 3, 4, (a, c) ->
        {
            return coupInfo(a, c, 2);
        });
        FunctionRegistry.add("COUPDAYBS", 3, 4, (a, c) ->
        {
            return coupInfo(a, c, 3);
        });
        FunctionRegistry.add("COUPDAYSNC", 3, 4, (a, c) ->
        {
            return coupInfo(a, c, 4);
        });
        FunctionRegistry.add("COUPDAYS", 3, 4, (a, c) ->
        {
            return coupInfo(a, c, 5);
        });

        // PRICE gives the clean price per 100 face of a regular coupon bond from its yield.
        FunctionRegistry.add("PRICE", 6, 7, (a, c) ->
        {
            // settlement, maturity, rate, yld, redemption, frequency, [basis]
            OutDouble settlement = new OutDouble();
            OutDouble maturity = new OutDouble();
            OutInt frequency = new OutInt();
            OutInt basis = new OutInt();
            // In PRICE's layout frequency is argument 5 and basis argument 6.
            CalcValue e = bondArgs(a, c, 5, 6, settlement, maturity, frequency, basis);
            if (e != null)
            {
                return e;
            }
            OutDouble rate = new OutDouble();
            OutDouble yld = new OutDouble();
            OutDouble redemption = new OutDouble();
            e = Fx.number(a[2], c, rate);
            if (e == null)
            {
                e = Fx.number(a[3], c, yld);
            }
            if (e == null)
            {
                e = Fx.number(a[4], c, redemption);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[3], c, yld);
            Fx.number(a[4], c, redemption);
            // Rate and yield may be zero; redemption must be positive.
            if (rate.value < 0 || yld.value < 0 || redemption.value <= 0)
            {
                return CalcValue.ErrNum;
            }
            OutDouble price = new OutDouble();
            e = bondPrice(settlement.value, maturity.value, rate.value, yld.value, redemption.value, frequency.value, basis.value, c.date1904(), price);
            return e != null ? e : MathFunctions.finish(price.value);
        });

        // YIELD inverts bondPrice by bracketing and bisection, since there is no closed form.
        FunctionRegistry.add("YIELD", 6, 7, (a, c) ->
        {
            // settlement, maturity, rate, price, redemption, frequency, [basis]
            OutDouble settlement = new OutDouble();
            OutDouble maturity = new OutDouble();
            OutInt frequency = new OutInt();
            OutInt basis = new OutInt();
            CalcValue e = bondArgs(a, c, 5, 6, settlement, maturity, frequency, basis);
            if (e != null)
            {
                return e;
            }
            OutDouble rate = new OutDouble();
            OutDouble price = new OutDouble();
            OutDouble redemption = new OutDouble();
            e = Fx.number(a[2], c, rate);
            if (e == null)
            {
                e = Fx.number(a[3], c, price);
            }
            if (e == null)
            {
                e = Fx.number(a[4], c, redemption);
            }
            if (e != null)
            {
                return e;
            }
            Fx.number(a[3], c, price);
            Fx.number(a[4], c, redemption);
            if (rate.value < 0 || price.value <= 0 || redemption.value <= 0)
            {
                return CalcValue.ErrNum;
            }
            // price(y) decreases as y grows: bracket the root, then bisect.
            DoubleUnaryOperator f = y ->
            {
                OutDouble pr = new OutDouble();
                CalcValue e2 = bondPrice(settlement.value, maturity.value, rate.value, y, redemption.value, frequency.value, basis.value, c.date1904(), pr);
                // An error from bondPrice becomes NaN, which ends the search with the number
                // error.
                return e2 != null ? Double.NaN : pr.value - price.value;
            };
            double lo = 0.0;          // 0% yield
            double hi = 1.0;          // start by assuming yield < 100%
            double fLo = f.applyAsDouble(lo);       // f at 0% -> price(0) - price
            if (Double.isNaN(fLo))
            {
                return CalcValue.ErrNum;
            }
            // If even a 0% yield prices the bond below the target, the yield is negative and is
            // sought in [-0.99, 0]; a bracket there needs f at -0.99 to be nonnegative.
            if (fLo < 0)
            {
                // price is below at 0% means yield < 0; search negative range
                lo = -0.99;
                hi = 0.0;
                if (f.applyAsDouble(lo) < 0)
                {
                    return CalcValue.ErrNum;
                }
            }
            else
            {
                // expand hi until f(hi) <= 0 (yield high enough that price <= target)
                for (; f.applyAsDouble(hi) > 0 && hi < 100.0; hi *= 2.0)
                {
                }
                // hi doubles from 1 while f(hi) stays positive and hi is below 100, so it ends at
                // 128 at most. If the price is still above the target there, no yield is found.
                if (f.applyAsDouble(hi) > 0)
                {
                    return CalcValue.ErrNum;
                }
            }
            // bisect on [lo, hi]
            for (int i = 0; i < 200; i++)
            {
                // The bisection keeps f(lo) ≥ 0 ≥ f(hi); 200 halvings narrow the bracket to the
                // limit of double precision.
                double mid = (lo + hi) / 2.0;
                double fm = f.applyAsDouble(mid);
                if (Double.isNaN(fm))
                {
                    return CalcValue.ErrNum;
                }
                if (fm > 0)
                {
                    lo = mid;         // price still too high -> need higher yield
                }
                else
                {
                    hi = mid;
                }
            }
            // The midpoint of the final bracket is returned as the yield.
            return MathFunctions.finish((lo + hi) / 2.0);
        });

        FunctionRegistry.add("DURATION", 5, 6, (a, c) ->
        {
            // DURATION and MDURATION share durationCore; the modified form also divides by one
            // plus the periodic yield.
            return durationCore(a, c, false);
        });
        FunctionRegistry.add("MDURATION", 5, 6, (a, c) ->
        {
            return durationCore(a, c, true);
        });
    }

    /**
     * Each COUP function reads settlement, maturity, frequency and an optional basis, finds the
     * coupon dates around settlement and returns the quantity chosen by what.
     */
    private static CalcValue coupInfo(CalcValue[] a, EvalContext c, int what)
    {
        OutDouble settlement = new OutDouble();
        OutDouble maturity = new OutDouble();
        OutInt frequency = new OutInt();
        OutInt basis = new OutInt();
        // The COUP layout puts frequency at index 2 and basis at index 3.
        CalcValue e = bondArgs(a, c, 2, 3, settlement, maturity, frequency, basis);
        if (e != null)
        {
            return e;
        }
        OutDouble pcd = new OutDouble();
        OutDouble ncd = new OutDouble();
        OutInt n = new OutInt();
        // coupDates works on whole-day dates and fills pcd, ncd and n, which codes 0, 1 and 2
        // return directly; a false return is a number error.
        if (!DayCountBasis.coupDates(Math.floor(settlement.value), Math.floor(maturity.value),
            frequency.value, c.date1904(), pcd, ncd, n))
        {
            return CalcValue.ErrNum;
        }
        switch (what)
        {
            case 0: return CalcValue.num(pcd.value);
            case 1: return CalcValue.num(ncd.value);
            case 2: return CalcValue.num(n.value);
            // Days from the previous coupon to settlement, counted under the basis.
            case 3: return CalcValue.num(DayCountBasis.daysBetween(pcd.value, Math.floor(settlement.value), basis.value, c.date1904()));
            case 4:
                {
                    // COUPDAYSNC: days from settlement to next coupon.
                    // Bases 0 and 4 use the 30/360 period length minus the accrued days.
                    if (basis.value == 0 || basis.value == 4)
                    {
                        // E is the coupon period length under the basis and A the days already
                        // accrued, so the days left are E - A, never below zero.
                        double E = DayCountBasis.coupPeriodDays(pcd.value, ncd.value, frequency.value, basis.value);
                        double A = DayCountBasis.daysBetween(pcd.value, Math.floor(settlement.value), basis.value, c.date1904());
                        return CalcValue.num(Math.max(0.0, E - A));
                    }
                    // Every other basis counts actual days to the next coupon.
                    return CalcValue.num(ncd.value - Math.floor(settlement.value));
                }
            // Code 5, and any other code, returns the coupon period length under the basis.
            default: return CalcValue.num(DayCountBasis.coupPeriodDays(pcd.value, ncd.value, frequency.value, basis.value == 1 ? 1 : basis.value));
        }
    }

    // Bond price per 100 face: discounted coupons plus redemption, less accrued interest.
    private static CalcValue bondPrice(double settlement, double maturity, double rate, double yld,
        double redemption, int frequency, int basis, boolean date1904, OutDouble price)
    {
        // Dates are truncated to whole days before the coupon dates are found.
        price.value = 0.0;
        settlement = Math.floor(settlement);
        maturity = Math.floor(maturity);
        OutDouble pcd = new OutDouble();
        OutDouble ncd = new OutDouble();
        OutInt n = new OutInt();
        if (!DayCountBasis.coupDates(settlement, maturity, frequency, date1904, pcd, ncd, n))
        {
            return CalcValue.ErrNum;
        }
        double e;
        // Basis 1 uses the actual length of the current coupon period; the other bases use
        // coupPeriodDays.
        if (basis == 1)
        {
            e = ncd.value - pcd.value;
        }
        else
        {
            e = DayCountBasis.coupPeriodDays(pcd.value, ncd.value, frequency, basis);
        }
        // dsc is the days from settlement to the next coupon: actual days for bases 1 to 3, and
        // for bases 0 and 4 the period length minus the accrued days.
        double dsc = (basis == 1 || basis == 2 || basis == 3)
            ? (ncd.value - settlement)
            : Math.max(0.0, e - DayCountBasis.daysBetween(pcd.value, settlement, basis, date1904));
        // Basis 3 fixes the period at 365/frequency days, such as 182.5 for semiannual coupons.
        if (basis == 3)
        {
            e = 365.0 / frequency;
            dsc = ncd.value - settlement;
        }
        double daysAccrued = DayCountBasis.daysBetween(pcd.value, settlement, basis, date1904);
        // coupon is the payment per 100 face per period, and yf is the yield per period.
        double coupon = 100.0 * rate / frequency;
        double yf = yld / frequency;
        // With one coupon left, the price discounts by simple interest over the fraction dsc/e
        // instead of compounding.
        if (n.value == 1)
        {
            double t = dsc / e;
            price.value = (redemption + coupon) / (1.0 + t * yf) - (daysAccrued / e) * coupon;
            return null;
        }
        // Redemption, and each coupon k, are discounted k-1 whole periods plus the fraction dsc/e
        // to the next coupon; the accrued coupon is then subtracted to give the clean price.
        // Example: n 2 with dsc/e 0.5 discounts the coupons by 0.5 and 1.5 periods and redemption
        // by 1.5.
        double result = redemption / Math.pow(1.0 + yf, n.value - 1 + dsc / e);
        for (int k = 1; k <= n.value; k++)
        {
            result += coupon / Math.pow(1.0 + yf, k - 1 + dsc / e);
        }
        result -= coupon * daysAccrued / e;
        price.value = result;
        return null;
    }

    // ================== ODD-COUPON BONDS ==================
    private static void registerOddBonds()
    {
        FunctionRegistry.add("ODDFPRICE", 8, 9, (a, c) ->
        {
            // The odd-first pair takes up to nine arguments and the odd-last pair up to eight,
            // because the odd-first form also needs the issue date.
            return oddFirst(a, c, true);
        });
        FunctionRegistry.add("ODDFYIELD", 8, 9, (a, c) ->
        {
            return oddFirst(a, c, false);
        });
        FunctionRegistry.add("ODDLPRICE", 7, 8, (a, c) ->
        {
            return oddLast(a, c, true);
        });
        FunctionRegistry.add("ODDLYIELD", 7, 8, (a, c) ->
        {
            return oddLast(a, c, false);
        });
    }

    // Walks regular coupon periods backward from the first coupon date until the issue date,
    // summing per period the coupon fraction (from issue), the accrued fraction (issue to
    // settlement) and the discount fraction (settlement to the period end).
    private static boolean oddFirstFractions(double issue, double settlement, double firstCoupon,
        int frequency, int basis, boolean date1904,
        OutDouble couponFraction, OutDouble accruedFraction, OutDouble discountPeriods)
    {
        // The sums start at zero, so a false return leaves defined values.
        couponFraction.value = 0.0;
        accruedFraction.value = 0.0;
        discountPeriods.value = 0.0;

        OutInt fy = new OutInt();
        OutInt fm = new OutInt();
        OutInt fd = new OutInt();
        // The first coupon's year, month and day are split out so that each period start can be
        // derived from them.
        if (!DateSerial.tryGetDateParts(firstCoupon, date1904, fy, fm, fd))
        {
            return false;
        }
        // Months per coupon period: 12, 6 or 3.
        int step = 12 / frequency;
        double periodEnd = firstCoupon;
        // At most 480 periods are walked back; reaching the limit without passing the issue date
        // returns false.
        for (int k = 1; k <= 480; k++)
        {
            // Period start steps back whole coupon periods from the first coupon date.
            OutDouble periodStart = new OutDouble();
            // Each start is offset step*k months from the first coupon's own date parts, so no
            // start is computed from an earlier computed one.
            if (!DayCountBasis.addMonths(fy.value, fm.value, fd.value, -step * k, false, date1904, periodStart))
            {
                return false;
            }
            double len;
            // Bases 1 to 3 measure periods in actual days; bases 0 and 4 use coupPeriodDays.
            if (basis == 1 || basis == 2 || basis == 3)
            {
                len = periodEnd - periodStart.value;
            }
            else
            {
                len = DayCountBasis.coupPeriodDays(periodStart.value, periodEnd, frequency, basis);
            }
            if (len <= 0)
            {
                return false;
            }

            // Only the part of the period after issue earns coupon, so the window starts at the
            // later of the period start and the issue date.
            double winStart = Math.max(periodStart.value, issue);
            double e = Math.max(0.0, periodEnd - winStart);
            if (basis != 1 && basis != 2 && basis != 3)
            {
                e = Math.max(0.0, DayCountBasis.daysBetween(winStart, periodEnd, basis, date1904));
            }
            // Example: semiannual, actual days, issue about 61 days before a first coupon at the
            // end of a 181-day period gives a fraction of about 0.337 here; that period starts
            // before issue, so the walk ends after it.
            double periodCouponFraction = Math.min(1.0, e / len);
            couponFraction.value += periodCouponFraction;

            // Accrued time runs from the window start to settlement or to the period end,
            // whichever comes first.
            double accruedEnd = Math.min(periodEnd, settlement);
            double accrued = Math.max(0.0, accruedEnd - winStart);
            if (basis != 1 && basis != 2 && basis != 3)
            {
                accrued = accruedEnd > winStart
                    ? Math.max(0.0, DayCountBasis.daysBetween(winStart, accruedEnd, basis, date1904))
                    : 0.0;
            }
            accruedFraction.value += Math.max(0.0, Math.min(1.0, accrued / len));

            // Only periods ending after settlement add discount time, measured from the later of
            // the period start and settlement.
            if (settlement < periodEnd)
            {
                double discountStart = Math.max(periodStart.value, settlement);
                double dsc = periodEnd - discountStart;
                if (basis != 1 && basis != 2 && basis != 3)
                {
                    dsc = DayCountBasis.daysBetween(discountStart, periodEnd, basis, date1904);
                }
                discountPeriods.value += Math.min(1.0, dsc / len);
            }

            // The walk ends with success once a period starts on or before the issue date.
            if (periodStart.value <= issue)
            {
                return true;
            }
            periodEnd = periodStart.value;
        }
        return false;
    }

    /** The odd-first bond PRICE, a function of yield (shared by ODDFPRICE and the ODDFYIELD solver). */
    private static CalcValue oddFirstPrice(double settlement, double maturity, double issue,
        double firstCoupon, double rate, double yld, double redemption, int frequency, int basis,
        boolean date1904, OutDouble price)
    {
        // Also serves as the function of yield that ODDFYIELD searches, so it must not change any
        // shared value.
        price.value = 0.0;
        // The dates must run issue < settlement < first coupon ≤ maturity.
        if (!(issue < settlement && settlement < firstCoupon && firstCoupon <= maturity))
        {
            return CalcValue.ErrNum;
        }
        OutDouble couponFraction = new OutDouble();
        OutDouble accruedFraction = new OutDouble();
        OutDouble discountPeriods = new OutDouble();
        if (!oddFirstFractions(issue, settlement, firstCoupon, frequency, basis, date1904,
            couponFraction, accruedFraction, discountPeriods))
        {
            return CalcValue.ErrNum;
        }

        OutDouble pcd = new OutDouble();
        OutDouble ncd = new OutDouble();
        OutInt n = new OutInt();
        // A first coupon on the maturity date leaves no regular coupons after it.
        if (firstCoupon == maturity)
        {
            n.value = 0;
        }
        else if (!DayCountBasis.coupDates(firstCoupon, maturity, frequency, date1904, pcd, ncd, n))
        {
            return CalcValue.ErrNum;
        }

        // cf is the regular coupon per 100 face, and v is one plus the yield per period.
        double cf = 100.0 * rate / frequency;
        double v = 1.0 + yld / frequency;
        // Redemption is discounted n regular periods plus the time to the first coupon. The odd
        // first coupon (cf times couponFraction) is discounted only that time, regular coupon k a
        // further k periods, and the accrued odd interest is subtracted at the end.
        double result = redemption / Math.pow(v, n.value + discountPeriods.value);
        result += cf * couponFraction.value / Math.pow(v, discountPeriods.value);
        for (int k = 1; k <= n.value; k++)
        {
            result += cf / Math.pow(v, k + discountPeriods.value);
        }
        result -= cf * accruedFraction.value;
        price.value = result;
        return null;
    }

    /** ODDFPRICE (priceMode=true) takes yld, returns price. ODDFYIELD (priceMode=false) takes
     * pr and solves the yield by root search of ODDFPRICE(yld) - pr = 0. */
    private static CalcValue oddFirst(CalcValue[] a, EvalContext c, boolean priceMode)
    {
        // settlement, maturity, issue, first_coupon, rate, yld|pr, redemption, frequency, [basis]
        OutDouble settlement = new OutDouble();
        OutDouble maturity = new OutDouble();
        OutDouble issue = new OutDouble();
        OutDouble firstCoupon = new OutDouble();
        OutDouble rate = new OutDouble();
        OutDouble x = new OutDouble();
        OutDouble redemption = new OutDouble();
        OutInt frequency = new OutInt();
        OutInt basis = new OutInt();
        // Reading stops at the first error among the seven numeric arguments.
        CalcValue e = Fx.number(a[0], c, settlement);
        if (e == null)
        {
            e = Fx.number(a[1], c, maturity);
        }
        if (e == null)
        {
            e = Fx.number(a[2], c, issue);
        }
        if (e == null)
        {
            e = Fx.number(a[3], c, firstCoupon);
        }
        if (e == null)
        {
            e = Fx.number(a[4], c, rate);
        }
        if (e == null)
        {
            e = Fx.number(a[5], c, x);
        }
        if (e == null)
        {
            e = Fx.number(a[6], c, redemption);
        }
        if (e != null)
        {
            return e;
        }
        Fx.number(a[1], c, maturity);
        Fx.number(a[2], c, issue);
        Fx.number(a[3], c, firstCoupon);
        Fx.number(a[4], c, rate);
        Fx.number(a[5], c, x);
        Fx.number(a[6], c, redemption);
        e = Fx.intVal(a[7], c, frequency);
        if (e == null)
        {
            e = Fx.intOpt(a.length > 8 ? a[8] : null, c, 0, basis);
        }
        if (e != null)
        {
            return e;
        }
        Fx.intOpt(a.length > 8 ? a[8] : null, c, 0, basis);
        // The same frequency and basis rules as bondArgs apply; rate may be zero, redemption must
        // be positive.
        if (frequency.value != 1 && frequency.value != 2 && frequency.value != 4
            || basis.value < 0 || basis.value > 4
            || rate.value < 0 || redemption.value <= 0)
        {
            return CalcValue.ErrNum;
        }
        // Dates are truncated to whole days after the checks, so the ordering test in
        // oddFirstPrice compares whole days.
        settlement.value = Math.floor(settlement.value);
        maturity.value = Math.floor(maturity.value);
        issue.value = Math.floor(issue.value);
        firstCoupon.value = Math.floor(firstCoupon.value);

        if (priceMode)
        {
            // In price mode x is the yield and must not be negative.
            if (x.value < 0)
            {
                return CalcValue.ErrNum;
            }
            OutDouble price = new OutDouble();
            e = oddFirstPrice(settlement.value, maturity.value, issue.value, firstCoupon.value, rate.value, x.value, redemption.value, frequency.value, basis.value, c.date1904(), price);
            return e != null ? e : MathFunctions.finish(price.value);
        }
        // ODDFYIELD: pr = x. Solve oddFirstPrice(yld) - pr = 0 by bracketing + bisection.
        double target = x.value;
        // In yield mode x is the target price and must be positive.
        if (target <= 0)
        {
            return CalcValue.ErrNum;
        }
        // f is the computed price minus the target; an error becomes NaN, which makes solveYield
        // give up.
        DoubleUnaryOperator f = y ->
        {
            OutDouble p = new OutDouble();
            CalcValue ee = oddFirstPrice(settlement.value, maturity.value, issue.value, firstCoupon.value, rate.value, y, redemption.value, frequency.value, basis.value, c.date1904(), p);
            return ee != null ? Double.NaN : p.value - target;
        };
        return solveYield(f);
    }

    /** Walks regular coupon periods forward from the last interest date up to maturity, summing
     * per period the coupon fraction (to maturity), the accrued fraction (to settlement) and the
     * settlement-to-maturity fraction. */
    private static CalcValue oddLastFractions(double lastInterest, double settlement, double maturity,
        int frequency, int basis, boolean date1904,
        OutDouble couponFraction, OutDouble accruedFraction, OutDouble settleToMaturity)
    {
        // The sums start at zero and the method returns null on success or ErrNum on failure.
        couponFraction.value = 0.0;
        accruedFraction.value = 0.0;
        settleToMaturity.value = 0.0;
        OutInt ly = new OutInt();
        OutInt lm = new OutInt();
        OutInt ld = new OutInt();
        if (!DateSerial.tryGetDateParts(lastInterest, date1904, ly, lm, ld))
        {
            return CalcValue.ErrNum;
        }
        int step = 12 / frequency;
        double periodStart = lastInterest;
        // At most 480 periods are walked forward from the last interest date.
        for (int k = 1; k <= 480; k++)
        {
            // Derive the regular period end from lastInterest. The caller-supplied
            // maturity only bounds the final/partial irregular period.
            OutDouble periodEnd = new OutDouble();
            // Each period end is offset step*k months from the last interest date's own parts,
            // with maturity only capping the final period.
            if (!DayCountBasis.addMonths(ly.value, lm.value, ld.value, step * k, false, date1904, periodEnd))
            {
                return CalcValue.ErrNum;
            }
            double len = (basis == 1 || basis == 2 || basis == 3)
                ? (periodEnd.value - periodStart)
                : DayCountBasis.coupPeriodDays(periodStart, periodEnd.value, frequency, basis);
            if (len <= 0)
            {
                return CalcValue.ErrNum;
            }

            // Coupon time in each period runs to the period end or to maturity, whichever comes
            // first, so a maturity inside a period gives a fraction below one.
            double lastCoupon = Math.min(periodEnd.value, maturity);
            double e = Math.max(0.0, lastCoupon - periodStart);
            if (basis != 1 && basis != 2 && basis != 3)
            {
                e = lastCoupon > periodStart
                    ? Math.max(0.0, DayCountBasis.daysBetween(periodStart, lastCoupon, basis, date1904)) : 0.0;
            }
            couponFraction.value += Math.min(1.0, e / len);

            // Accrued time runs from the period start to settlement, capped at the period end.
            double accruedEnd = Math.min(periodEnd.value, settlement);
            double accrued = Math.max(0.0, accruedEnd - periodStart);
            if (basis != 1 && basis != 2 && basis != 3)
            {
                accrued = accruedEnd > periodStart
                    ? Math.max(0.0, DayCountBasis.daysBetween(periodStart, accruedEnd, basis, date1904)) : 0.0;
            }
            accruedFraction.value += Math.max(0.0, Math.min(1.0, accrued / len));

            // The settlement-to-maturity part of each period is added as a fraction of that
            // period's length.
            double dsmStart = Math.max(periodStart, settlement);
            double dsmEnd = Math.min(periodEnd.value, maturity);
            if (dsmEnd > dsmStart)
            {
                double dsm = (basis == 1 || basis == 2 || basis == 3)
                    ? (dsmEnd - dsmStart)
                    : DayCountBasis.daysBetween(dsmStart, dsmEnd, basis, date1904);
                // Example: semiannual, actual days, a 181-day period, maturity 120 days and
                // settlement 30 days after the last interest date give coupon fraction ≈ 0.663,
                // accrued ≈ 0.166 and settlement-to-maturity 90/181 ≈ 0.497.
                settleToMaturity.value += Math.min(1.0, dsm / len);
            }

            // The walk stops at the period that reaches maturity; null means success.
            if (periodEnd.value >= maturity)
            {
                return null;
            }
            periodStart = periodEnd.value;
        }
        return CalcValue.ErrNum;
    }

    /** ODDLPRICE (priceMode=true) takes yld, returns price. ODDLYIELD (priceMode=false) takes
     * pr and solves the yield. */
    private static CalcValue oddLast(CalcValue[] a, EvalContext c, boolean priceMode)
    {
        // settlement, maturity, last_interest, rate, yld|pr, redemption, frequency, [basis]
        OutDouble settlement = new OutDouble();
        OutDouble maturity = new OutDouble();
        OutDouble lastInterest = new OutDouble();
        OutDouble rate = new OutDouble();
        OutDouble x = new OutDouble();
        OutDouble redemption = new OutDouble();
        OutInt frequency = new OutInt();
        OutInt basis = new OutInt();
        // Layout: settlement, maturity, last interest, rate, yield or price, redemption, frequency
        // and an optional basis.
        CalcValue e = Fx.number(a[0], c, settlement);
        if (e == null)
        {
            e = Fx.number(a[1], c, maturity);
        }
        if (e == null)
        {
            e = Fx.number(a[2], c, lastInterest);
        }
        if (e == null)
        {
            e = Fx.number(a[3], c, rate);
        }
        if (e == null)
        {
            e = Fx.number(a[4], c, x);
        }
        if (e == null)
        {
            e = Fx.number(a[5], c, redemption);
        }
        if (e != null)
        {
            return e;
        }
        Fx.number(a[1], c, maturity);
        Fx.number(a[2], c, lastInterest);
        Fx.number(a[3], c, rate);
        Fx.number(a[4], c, x);
        Fx.number(a[5], c, redemption);
        e = Fx.intVal(a[6], c, frequency);
        if (e == null)
        {
            e = Fx.intOpt(a.length > 7 ? a[7] : null, c, 0, basis);
        }
        if (e != null)
        {
            return e;
        }
        Fx.intOpt(a.length > 7 ? a[7] : null, c, 0, basis);
        if (frequency.value != 1 && frequency.value != 2 && frequency.value != 4
            || basis.value < 0 || basis.value > 4
            || rate.value < 0 || redemption.value <= 0)
        {
            return CalcValue.ErrNum;
        }
        settlement.value = Math.floor(settlement.value);
        maturity.value = Math.floor(maturity.value);
        lastInterest.value = Math.floor(lastInterest.value);
        // Requires last interest < settlement < maturity in whole days.
        if (!(lastInterest.value < settlement.value && settlement.value < maturity.value))
        {
            return CalcValue.ErrNum;
        }
        OutDouble couponFraction = new OutDouble();
        OutDouble accruedFraction = new OutDouble();
        OutDouble settleToMaturity = new OutDouble();
        e = oddLastFractions(lastInterest.value, settlement.value, maturity.value,
            frequency.value, basis.value, c.date1904(),
            couponFraction, accruedFraction, settleToMaturity);
        if (e != null)
        {
            return e;
        }
        double cf = 100.0 * rate.value / frequency.value;
        if (priceMode)
        {
            double yield = x.value;
            if (yield < 0)
            {
                return CalcValue.ErrNum;
            }
            // Simple-interest price: redemption plus the odd final coupon, discounted over the
            // settlement-to-maturity fraction of a period, minus the accrued interest.
            double price = (redemption.value + couponFraction.value * cf)
                / (1.0 + settleToMaturity.value * yield / frequency.value)
                - accruedFraction.value * cf;
            return MathFunctions.finish(price);
        }
        // ODDLYIELD: closed-form yield from price x.
        double pr = x.value;
        if (pr <= 0)
        {
            return CalcValue.ErrNum;
        }
        // This solves the price formula for the yield: 1 + S*y/f = (R + C*cf)/(pr + A*cf), so y =
        // ((R + C*cf) - (pr + A*cf)) / (pr + A*cf) * f / S.
        double numerator = redemption.value + couponFraction.value * cf
            - (pr + accruedFraction.value * cf);
        double denominator = pr + accruedFraction.value * cf;
        // Either value would be a divisor.
        if (denominator == 0 || settleToMaturity.value == 0)
        {
            return CalcValue.ErrDiv0;
        }
        return MathFunctions.finish((numerator / denominator)
            * frequency.value / settleToMaturity.value);
    }

    /** Brackets a yield where f changes sign, then bisects to find f(y)=0. */
    private static CalcValue solveYield(DoubleUnaryOperator f)
    {
        // The bracket starts as [0, 1] for a nonnegative yield.
        double lo = 0.0, hi = 1.0;
        double flo = f.applyAsDouble(lo);
        if (Double.isNaN(flo))
        {
            return CalcValue.ErrNum;
        }
        // If the price at 0% is already below the target, the yield is negative and is sought in
        // [-0.99, 0]; that needs f at -0.99 to be nonnegative.
        if (flo < 0)
        {
            lo = -0.99;
            hi = 0.0;
            if (f.applyAsDouble(lo) < 0)
            {
                return CalcValue.ErrNum;
            }
        }
        else
        {
            // Otherwise hi doubles while the price stays above the target and hi is below 100,
            // ending at 128 at most; a price still above the target there means no yield.
            for (; f.applyAsDouble(hi) > 0 && hi < 100.0; hi *= 2.0)
            {
            }
            if (f.applyAsDouble(hi) > 0)
            {
                return CalcValue.ErrNum;
            }
        }
        for (int i = 0; i < 200; i++)
        {
            double mid = (lo + hi) / 2.0;
            double fm = f.applyAsDouble(mid);
            if (Double.isNaN(fm))
            {
                return CalcValue.ErrNum;
            }
            // A positive f means the price at mid is above the target, so a higher yield is
            // needed; the search relies on price falling as yield rises.
            if (fm > 0)
            {
                lo = mid;
            }
            else
            {
                hi = mid;
            }
        }
        return MathFunctions.finish((lo + hi) / 2.0);
    }

    /** DURATION/MDURATION: weighted PV of coupon flows at a constant yield. */
    private static CalcValue durationCore(CalcValue[] a, EvalContext c, boolean modified)
    {
        OutDouble settlement = new OutDouble();
        OutDouble maturity = new OutDouble();
        OutInt frequency = new OutInt();
        OutInt basis = new OutInt();
        // The duration layout is settlement, maturity, coupon, yield, frequency and an optional
        // basis.
        CalcValue e = bondArgs(a, c, 4, 5, settlement, maturity, frequency, basis);
        if (e != null)
        {
            return e;
        }
        OutDouble coupon = new OutDouble();
        OutDouble yld = new OutDouble();
        e = Fx.number(a[2], c, coupon);
        if (e == null)
        {
            e = Fx.number(a[3], c, yld);
        }
        if (e != null)
        {
            return e;
        }
        Fx.number(a[3], c, yld);
        if (coupon.value < 0 || yld.value < 0)
        {
            return CalcValue.ErrNum;
        }
        settlement.value = Math.floor(settlement.value);
        maturity.value = Math.floor(maturity.value);
        OutDouble pcd = new OutDouble();
        OutDouble ncd = new OutDouble();
        OutInt n = new OutInt();
        if (!DayCountBasis.coupDates(settlement.value, maturity.value, frequency.value, c.date1904(),
            pcd, ncd, n))
        {
            return CalcValue.ErrNum;
        }
        // The coupon period length is found as in bondPrice, and dsc becomes the fraction of a
        // period from settlement to the next coupon.
        double period = basis.value == 1 ? ncd.value - pcd.value
            : DayCountBasis.coupPeriodDays(pcd.value, ncd.value, frequency.value, basis.value);
        double dsc = (basis.value != 1 && basis.value != 2 && basis.value != 3
            ? Math.max(0.0, period - DayCountBasis.daysBetween(pcd.value, settlement.value, basis.value, c.date1904()))
            : ncd.value - settlement.value) / period;
        double yf = yld.value / frequency.value;
        double cf = 100.0 * coupon.value / frequency.value;
        double weighted = 0, total = 0;
        // Flow k arrives t = k-1+dsc periods from settlement, and the last flow also repays 100;
        // each present value is weighted by its time.
        for (int k = 1; k <= n.value; k++)
        {
            double t = k - 1 + dsc;
            double flow = cf + (k == n.value ? 100 : 0);
            double pv = flow / Math.pow(1.0 + yf, t);
            weighted += t * pv;
            total += pv;
        }
        if (total == 0)
        {
            return CalcValue.ErrDiv0;
        }
        // The average time in periods is divided by frequency to give years. Example: one
        // remaining flow with dsc 0.5 and frequency 2 gives 0.5/2 = 0.25 years.
        double duration = (weighted / total) / frequency.value;
        if (modified)
        {
            // The modified form divides by one plus the yield per period.
            duration /= (1.0 + yf);
        }
        return MathFunctions.finish(duration);
    }
}
