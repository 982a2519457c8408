/*
 * Converts pairs of date serials into year fractions and day counts under day-count bases 0 to 4,
 * and finds coupon dates. yearFrac splits both serials into year, month and day through
 * DateSerial. It then applies 30/360 rules (days360Nasd or the European variant), actual day
 * counts over 360 or 365, or an actual/actual denominator. coupDates steps back from maturity by
 * 12/frequency months with addMonths until it passes settlement. coupPeriodDays and daysBetween
 * give the period length and day count for a basis. Year 1900 is treated as a leap year
 * throughout.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.DateSerial;
import com.syterel.calc.engine.OutDouble;
import com.syterel.calc.engine.OutInt;

/**
 * Date math and day-count-basis year fractions.
 */
public final class DayCountBasis {
    private DayCountBasis() {}

    /**
     * Returns null on success with the fraction in result; result is set to 0 first, so every
     * error return leaves 0 there.
     */
    public static CalcValue yearFrac(double s1, double s2, int basis, boolean date1904, OutDouble result) {
        result.value = 0;
        if (basis < 0 || basis > 4) return CalcValue.ErrNum;
        // Flooring drops any time-of-day part before the dates are split.
        s1 = Math.floor(s1); s2 = Math.floor(s2);
        OutInt y1 = new OutInt(), m1 = new OutInt(), d1 = new OutInt();
        OutInt y2 = new OutInt(), m2 = new OutInt(), d2 = new OutInt();
        if (!DateSerial.tryGetDateParts(s1, date1904, y1, m1, d1) ||
            !DateSerial.tryGetDateParts(s2, date1904, y2, m2, d2)) return CalcValue.ErrNum;

        double frac;
        switch (basis) {
            case 0:
                frac = days360Nasd(y1.value, m1.value, d1.value, y2.value, m2.value, d2.value) / 360.0;
                break;
            case 1: {
                // When s1 is after s2, days is negative, and the denominator is computed with the
                // dates swapped so that only the sign changes.
                double days = s2 - s1;
                double denom = s1 <= s2
                        ? actualActualDenominator(y1.value, m1.value, d1.value, y2.value, m2.value, d2.value, s1, s2, date1904)
                        : actualActualDenominator(y2.value, m2.value, d2.value, y1.value, m1.value, d1.value, s2, s1, date1904);
                frac = days / denom;
                break;
            }
            case 2:
                frac = (s2 - s1) / 360.0;
                break;
            case 3:
                frac = (s2 - s1) / 365.0;
                break;
            default: {
                // European 30/360 turns a 31st into 30 on each end separately, so Jan 31 to Mar 31
                // gives (2*30 + 0)/360.
                int a = (d1.value == 31) ? 30 : d1.value;
                int b = (d2.value == 31) ? 30 : d2.value;
                frac = ((y2.value - y1.value) * 360 + (m2.value - m1.value) * 30 + (b - a)) / 360.0;
                break;
            }
        }
        result.value = frac;
        return null;
    }

    public static double days360Nasd(int y1, int m1, int d1, int y2, int m2, int d2) {
        // The start date is tested before d1 is rewritten on the next line, and d2 = 31 is cut to
        // 30 only when d1 is already 30 or more: Jan 15 to Jan 31 is 16 days, Jan 30 to Jan 31 is
        // 0.
        if (isLastDayOfFebruary(y1, m1, d1) && isLastDayOfFebruary(y2, m2, d2)) d2 = 30;
        if (isLastDayOfFebruary(y1, m1, d1)) d1 = 30;
        if (d2 == 31 && d1 >= 30) d2 = 30;
        if (d1 == 31) d1 = 30;
        return (y2 - y1) * 360 + (m2 - m1) * 30 + (d2 - d1);
    }

    private static boolean isLastDayOfFebruary(int year, int month, int day) {
        if (month != 2) return false;
        // Feb 29 1900 counts as month end to agree with isLeapYear, and Feb 28 1900 does too,
        // because daysInMonth uses the plain Gregorian rule.
        if (year == 1900 && day == 29) return true;
        if (year < 1 || year > 9999) return false;
        return day == daysInMonth(year, 2);
    }

    private static double actualActualDenominator(int y1, int m1, int d1, int y2, int m2, int d2,
                                                  double s1, double s2, boolean date1904) {
        // Within one year means the same year, or the next year ending no later in month and day:
        // Mar 1 2023 to Mar 1 2024 qualifies, and to Mar 2 2024 does not.
        boolean withinOneYear = y1 == y2 || (y2 == y1 + 1 && (m1 > m2 || (m1 == m2 && d1 >= d2)));
        if (withinOneYear) {
            if (y1 == y2) return isLeapYear(y1) ? 366 : 365;
            // Across two calendar years the basis is 366 only if a Feb 29 falls between the two
            // serials, ends included.
            for (int y = y1; y <= y2; y++) {
                if (isLeapYear(y)) {
                    OutDouble feb29 = new OutDouble();
                    if (DateSerial.tryMakeSerial(y, 2, 29, date1904, feb29) && feb29.value >= s1 && feb29.value <= s2)
                        return 366;
                }
            }
            return 365;
        }
        // Longer spans use the average length of every calendar year touched, e.g. 2019 to 2021
        // gives 1096/3, about 365.33.
        OutDouble startOfFirst = new OutDouble(), startAfterLast = new OutDouble();
        DateSerial.tryMakeSerial(y1, 1, 1, date1904, startOfFirst);
        DateSerial.tryMakeSerial(y2 + 1, 1, 1, date1904, startAfterLast);
        int years = y2 - y1 + 1;
        return (startAfterLast.value - startOfFirst.value) / years;
    }

    private static boolean isLeapYear(int year) {
        if (year == 1900) return true;
        // Years outside 1 to 9999 are clamped before the Gregorian test.
        return isGregorianLeapYear(Math.max(1, Math.min(9999, year)));
    }

    private static boolean isGregorianLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    private static int daysInMonth(int year, int month) {
        switch (month) {
            case 4: case 6: case 9: case 11: return 30;
            case 2: return isGregorianLeapYear(year) ? 29 : 28;
            default: return 31;
        }
    }

    /**
     * Anchors fall k steps back from maturity; the first one on or before settlement becomes pcd,
     * the one a step later becomes ncd (maturity itself when k is 1), and k is the number of
     * coupons left. With semiannual coupons, maturity Jun 15 2030 and settlement Aug 1 2029, this
     * gives pcd Jun 15 2029, ncd Dec 15 2029 and 2 coupons.
     */
    public static boolean coupDates(double settlement, double maturity, int frequency, boolean date1904,
                                    OutDouble pcd, OutDouble ncd, OutInt couponsRemaining) {
        pcd.value = 0; ncd.value = 0; couponsRemaining.value = 0;
        int step = 12 / frequency;
        OutInt ym = new OutInt(), mm = new OutInt(), dm = new OutInt();
        if (!DateSerial.tryGetDateParts(maturity, date1904, ym, mm, dm)) return false;
        // A maturity on the last day of its month pins every anchor to month end, so Feb 28 2023
        // stepped back six months gives Aug 31 2022.
        boolean endOfMonth = isEndOfMonth(ym.value, mm.value, dm.value);
        maturity = Math.floor(maturity);
        int k = 0;
        // The search stops after 1200 steps and reports false if no anchor reaches settlement.
        while (k < 1200) {
            k++;
            OutDouble anchor = new OutDouble();
            if (!addMonths(ym.value, mm.value, dm.value, -step * k, endOfMonth, date1904, anchor)) return false;
            if (anchor.value <= settlement) {
                pcd.value = anchor.value;
                if (!addMonths(ym.value, mm.value, dm.value, -step * (k - 1), endOfMonth, date1904, ncd)) return false;
                couponsRemaining.value = k;
                return true;
            }
        }
        return false;
    }

    private static boolean isEndOfMonth(int year, int month, int day) {
        if (month < 1 || month > 12) return false;
        int dim = daysInMonth(Math.max(1, Math.min(9999, year)), month);
        return day >= dim;
    }

    public static boolean addMonths(int year, int month, int day, int months, boolean endOfMonth,
                                    boolean date1904, OutDouble serial) {
        serial.value = 0;
        // Works on a single month index: March 2024 minus 6 gives 2024*12 + 2 - 6 = 24284, which
        // is year 2023 with remainder 8, so September 2023.
        long total = year * 12L + (month - 1) + months;
        long ny = total / 12L;
        int nm = (int) (total % 12L) + 1;
        if (ny < 1 || ny > 9999) return false;
        int dim = daysInMonth((int) ny, nm);
        // Without the end-of-month flag the day is clipped to the month's length, so the 31st
        // becomes Jun 30.
        int nd = endOfMonth ? dim : Math.min(day, dim);
        return DateSerial.tryMakeSerial((int) ny, nm, nd, date1904, serial);
    }

    /**
     * Basis 1 uses the actual days between the coupon dates, basis 3 uses 365/frequency, and every
     * other basis uses 360/frequency, e.g. 180 for semiannual.
     */
    public static double coupPeriodDays(double pcd, double ncd, int frequency, int basis) {
        switch (basis) {
            case 1: return ncd - pcd;
            case 3: return 365.0 / frequency;
            default: return 360.0 / frequency;
        }
    }

    public static double daysBetween(double s1, double s2, int basis, boolean date1904) {
        // Bases 1 to 3 count actual days between the floored serials, basis 4 uses the European
        // 30/360 rule, and every other basis uses days360Nasd.
        if (basis == 1 || basis == 2 || basis == 3)
            return Math.floor(s2) - Math.floor(s1);
        OutInt y1 = new OutInt(), m1 = new OutInt(), d1 = new OutInt();
        OutInt y2 = new OutInt(), m2 = new OutInt(), d2 = new OutInt();
        DateSerial.tryGetDateParts(s1, date1904, y1, m1, d1);
        DateSerial.tryGetDateParts(s2, date1904, y2, m2, d2);
        if (basis == 4) {
            int a = (d1.value == 31) ? 30 : d1.value;
            int b = (d2.value == 31) ? 30 : d2.value;
            return (y2.value - y1.value) * 360 + (m2.value - m1.value) * 30 + (b - a);
        }
        return days360Nasd(y1.value, m1.value, d1.value, y2.value, m2.value, d2.value);
    }
}
