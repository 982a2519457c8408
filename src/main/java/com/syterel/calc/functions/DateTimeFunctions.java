/*
 * Registers spreadsheet date, time and working-day functions with FunctionRegistry, each as a
 * lambda over the argument values and an EvalContext. Each function first coerces its arguments
 * through Fx helpers and returns the first error it meets. It then converts between serial day
 * numbers and year, month and day parts through DateSerial, passing c.date1904() so results follow
 * the workbook's date system. Private helpers split serials, shift dates by whole months, build
 * weekend masks and holiday sets, and walk day by day for the working-day counts.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.Coercion;
import com.syterel.calc.engine.DateSerial;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Evaluator;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutBool;
import com.syterel.calc.engine.OutDouble;
import com.syterel.calc.engine.OutInt;

/** Date, time and business-day functions. Dates are Excel serial day numbers. */
public final class DateTimeFunctions {
    private DateTimeFunctions() {}

    /**
     * Returns the Gregorian month length, applying the century rule to February (29 for 2000, 28
     * for 1900). A year outside 1..9999 or a month outside 1..12 throws, so callers must clamp the
     * input or catch the exception.
     */
    private static int daysInMonth(int year, int month) {
        if (year < 1 || year > 9999 || month < 1 || month > 12)
            throw new IllegalArgumentException("month");
        switch (month) {
            case 4: case 6: case 9: case 11: return 30;
            case 2: return (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) ? 29 : 28;
            default: return 31;
        }
    }

    /**
     * Needed by the US rule in DAYS360. Day 29 of 1900 counts because the 1900 serial system has
     * that day. A year that daysInMonth rejects yields false instead of an exception.
     */
    private static boolean isLastDayOfFebruary(int year, int month, int day) {
        if (month != 2) return false;
        if (year == 1900 && day == 29) return true; // the phantom 1900
        try { return day == daysInMonth(year, 2); } catch (RuntimeException ex) { return false; }
    }

    // ---- date / time components -------------------------------------------------
    public static void register() {
        // Arguments are read left to right, and the first coercion error is returned unchanged.
        // tryMakeSerial decides whether the year, month and day form a valid serial; when it
        // refuses, the result is #NUM!.
        FunctionRegistry.add("DATE", 3, 3, (a, c) -> {
            OutInt y = new OutInt(), m = new OutInt(), d = new OutInt();
            CalcValue e = Fx.intVal(a[0], c, y); if (e == null) e = Fx.intVal(a[1], c, m);
            if (e == null) e = Fx.intVal(a[2], c, d);
            if (e != null) return e;
            Fx.intVal(a[1], c, m); Fx.intVal(a[2], c, d);
            OutDouble s = new OutDouble();
            if (!DateSerial.tryMakeSerial(y.value, m.value, d.value, c.date1904(), s))
                return CalcValue.ErrNum;
            return CalcValue.num(s.value);
        });
        // Only text is parsed; a number or any other non-text scalar gives #VALUE!.
        FunctionRegistry.add("DATEVALUE", 1, 1, (a, c) -> {
            CalcValue v = Evaluator.derefScalar(a[0], c); if (v.isError()) return v;
            if (v.kind != CalcValueKind.Text) return CalcValue.ErrValue;
            OutDouble s = new OutDouble(); OutBool hd = new OutBool(), ht = new OutBool();
            if (!DateSerial.tryParseDateTimeText(v.text, c.date1904(), s, hd, ht)) return CalcValue.ErrValue;
            if (!hd.value) return CalcValue.ErrValue; // time-only strings are #VALUE!
            // The floor drops any time of day, so text holding both a date and a time yields only
            // the day serial.
            return CalcValue.num(Math.floor(s.value));
        });
        FunctionRegistry.add("TIMEVALUE", 1, 1, (a, c) -> {
            CalcValue v = Evaluator.derefScalar(a[0], c); if (v.isError()) return v;
            if (v.kind != CalcValueKind.Text) return CalcValue.ErrValue;
            OutDouble s = new OutDouble(); OutBool hd = new OutBool(), ht = new OutBool();
            if (!DateSerial.tryParseDateTimeText(v.text, c.date1904(), s, hd, ht)) return CalcValue.ErrValue;
            if (!ht.value) return CalcValue.ErrValue; // needs a time part
            // Keeps only the fractional part, so any date in the text is discarded; a parsed
            // 45000.75 returns 0.75.
            return CalcValue.num(s.value - Math.floor(s.value));
        });
        FunctionRegistry.add("TIME", 3, 3, (a, c) -> {
            OutInt h = new OutInt(), mi = new OutInt(), s = new OutInt();
            CalcValue e = Fx.intVal(a[0], c, h); if (e == null) e = Fx.intVal(a[1], c, mi);
            if (e == null) e = Fx.intVal(a[2], c, s);
            if (e != null) return e;
            Fx.intVal(a[1], c, mi); Fx.intVal(a[2], c, s);
            if (h.value < 0 || h.value > 32767 || mi.value < -32767 || mi.value > 32767 || s.value < -32767 || s.value > 32767) return CalcValue.ErrNum;
            // Seconds are summed as a long, so negative minutes or seconds can borrow from the
            // hours, but a negative total is #NUM!. The modulo wraps whole days: TIME(25,0,0) is
            // 90000 seconds, which wraps to 3600, giving 3600/86400 ≈ 0.0417.
            long total = h.value * 3600L + mi.value * 60L + s.value;
            if (total < 0) return CalcValue.ErrNum;
            return CalcValue.num((total % 86400) / 86400.0);
        });
        FunctionRegistry.add("NOW", 0, 0, (a, c) -> {
            OutDouble s = new OutDouble();
            // Builds a midnight calendar for today in the JVM default time zone and converts it to
            // a serial. It then adds the milliseconds elapsed since midnight divided by 86,400,000
            // as the time fraction.
            java.util.GregorianCalendar now = new java.util.GregorianCalendar();
            java.util.GregorianCalendar date = new java.util.GregorianCalendar(now.get(java.util.Calendar.YEAR),
                now.get(java.util.Calendar.MONTH), now.get(java.util.Calendar.DAY_OF_MONTH));
            DateSerial.tryDateTimeToSerial(date, c.date1904(), s);
            double frac = (now.get(java.util.Calendar.HOUR_OF_DAY) * 3_600_000L + now.get(java.util.Calendar.MINUTE) * 60_000L
                + now.get(java.util.Calendar.SECOND) * 1000L + now.get(java.util.Calendar.MILLISECOND)) / 86_400_000.0;
            return CalcValue.num(s.value + frac);
        });
        FunctionRegistry.add("TODAY", 0, 0, (a, c) -> {
            OutDouble s = new OutDouble();
            // Uses the same date conversion as NOW without the time fraction, so the result is a
            // whole-day serial.
            java.util.GregorianCalendar now = new java.util.GregorianCalendar();
            java.util.GregorianCalendar date = new java.util.GregorianCalendar(now.get(java.util.Calendar.YEAR),
                now.get(java.util.Calendar.MONTH), now.get(java.util.Calendar.DAY_OF_MONTH));
            DateSerial.tryDateTimeToSerial(date, c.date1904(), s);
            return CalcValue.num(s.value);
        });
        FunctionRegistry.add("YEAR", 1, 1, (a, c) -> datePart(a, c, 0));
        FunctionRegistry.add("MONTH", 1, 1, (a, c) -> datePart(a, c, 1));
        FunctionRegistry.add("DAY", 1, 1, (a, c) -> datePart(a, c, 2));
        FunctionRegistry.add("HOUR", 1, 1, (a, c) -> timePart(a, c, 0));
        FunctionRegistry.add("MINUTE", 1, 1, (a, c) -> timePart(a, c, 1));
        FunctionRegistry.add("SECOND", 1, 1, (a, c) -> timePart(a, c, 2));

        FunctionRegistry.add("DAYS", 2, 2, (a, c) -> {
            OutDouble end = new OutDouble(), start = new OutDouble();
            CalcValue e = Fx.number(a[0], c, end); if (e == null) e = Fx.number(a[1], c, start);
            if (e != null) return e;
            Fx.number(a[1], c, start); double ev = end.value, sv = start.value;
            // Each value is truncated toward zero rather than floored, so -1.5 becomes -1. The
            // result is end minus start and may be negative.
            double ei = ev < 0 ? Math.ceil(ev) : Math.floor(ev), si = sv < 0 ? Math.ceil(sv) : Math.floor(sv);
            return CalcValue.num(ei - si);
        });
        FunctionRegistry.add("DAYS360", 2, 3, (a, c) -> {
            OutDouble s1 = new OutDouble(), s2 = new OutDouble();
            CalcValue e = Fx.number(a[0], c, s1); if (e == null) e = Fx.number(a[1], c, s2);
            if (e != null) return e;
            Fx.number(a[1], c, s2);
            OutBool eu = new OutBool();
            e = Fx.logicalOpt(a.length > 2 ? a[2] : null, c, false, eu); if (e != null) return e;
            OutInt y1 = new OutInt(), m1 = new OutInt(), d1o = new OutInt();
            OutInt y2 = new OutInt(), m2 = new OutInt(), d2o = new OutInt();
            if (!DateSerial.tryGetDateParts(s1.value, c.date1904(), y1, m1, d1o)
                || !DateSerial.tryGetDateParts(s2.value, c.date1904(), y2, m2, d2o)) return CalcValue.ErrNum;
            int d1 = d1o.value, d2 = d2o.value;
            // European method, chosen when the third argument is TRUE: any 31st becomes the 30th,
            // independently for each date.
            if (eu.value) {
                if (d1 == 31) d1 = 30;
                if (d2 == 31) d2 = 30;
            } else {
                // US method, where the order of steps matters. The February test must see the
                // original d1 before d1 becomes 30, and d2 moves from 31 only once d1 is 30 or 31.
                // For 2023-02-28 to 2023-03-31, d1 becomes 30, then d2 becomes 30, giving 30.
                if (isLastDayOfFebruary(y1.value, m1.value, d1) && isLastDayOfFebruary(y2.value, m2.value, d2)) d2 = 30;
                if (isLastDayOfFebruary(y1.value, m1.value, d1)) d1 = 30;
                if (d2 == 31 && d1 >= 30) d2 = 30;
                if (d1 == 31) d1 = 30;
            }
            // Every month counts as 30 days and every year as 360. For 2023-01-15 to 2024-03-10:
            // 360 + 2·30 + (10 − 15) = 415.
            return CalcValue.num((y2.value - y1.value) * 360 + (m2.value - m1.value) * 30 + (d2 - d1));
        });
        FunctionRegistry.add("EDATE", 2, 2, (a, c) -> eDateCore(a, c, false));
        FunctionRegistry.add("EOMONTH", 2, 2, (a, c) -> eDateCore(a, c, true));

        FunctionRegistry.add("WEEKDAY", 1, 2, (a, c) -> {
            OutDouble s = new OutDouble();
            CalcValue e = Fx.number(a[0], c, s); if (e != null) return e;
            OutInt type = new OutInt();
            e = Fx.intOpt(a.length > 1 ? a[1] : null, c, 1, type); if (e != null) return e;
            // The sign check comes after both arguments are coerced, so an argument error takes
            // precedence over #NUM!.
            if (s.value < 0) return CalcValue.ErrNum;
            int sun1 = DateSerial.weekdaySundayBased(s.value, c.date1904()); // 1 = Sunday
            // sun1 runs from 1 (Sunday) to 7 (Saturday). Type 2 maps Monday to 1 through Sunday to
            // 7, and type 3 maps Monday to 0 through Sunday to 6. For a Sunday under type 2: (1 +
            // 5) % 7 + 1 = 7.
            switch (type.value) {
                case 1: return CalcValue.num(sun1);
                case 2: return CalcValue.num((sun1 + 5) % 7 + 1);
                case 3: return CalcValue.num((sun1 + 5) % 7);
                default:
                    if (type.value >= 11 && type.value <= 17) {
                        int offset = type.value - 10; // number of the weekday that is 1
                        // Types 11 to 17 make Monday through Sunday day 1. Type 17 has offset 7,
                        // and 7 % 7 is 0, so Sunday (sun1 1) maps to 1 and Saturday (sun1 7) to (6
                        // + 7) % 7 + 1 = 7.
                        return CalcValue.num((sun1 - 1 - (offset % 7) + 7) % 7 + 1);
                    }
                    return CalcValue.ErrNum;
            }
        });
        FunctionRegistry.add("WEEKNUM", 1, 2, (a, c) -> {
            OutDouble s = new OutDouble();
            CalcValue e = Fx.number(a[0], c, s); if (e != null) return e;
            OutInt type = new OutInt();
            e = Fx.intOpt(a.length > 1 ? a[1] : null, c, 1, type); if (e != null) return e;
            if (s.value < 0) return CalcValue.ErrNum;
            if (type.value == 21) return isoWeek(s.value, c); // same as ISOWEEKNUM
            int startDay; // 1 Sunday ... 7 Saturday
            switch (type.value) {
                case 1: startDay = 1; break;
                case 2: startDay = 2; break;
                case 11: startDay = 2; break; case 12: startDay = 3; break; case 13: startDay = 4; break;
                case 14: startDay = 5; break; case 15: startDay = 6; break; case 16: startDay = 7; break;
                case 17: startDay = 1; break;
                default: return CalcValue.ErrNum;
            }
            OutInt year = new OutInt(), month = new OutInt(), day = new OutInt();
            if (!DateSerial.tryGetDateParts(s.value, c.date1904(), year, month, day)) return CalcValue.ErrNum;
            OutDouble jan1 = new OutDouble();
            if (!DateSerial.tryMakeSerial(year.value, 1, 1, c.date1904(), jan1)) return CalcValue.ErrNum;
            int jan1Weekday = DateSerial.weekdaySundayBased(jan1.value, c.date1904());
            // offset counts the days from the chosen start day back to January 1. weekStart is
            // therefore that start day on or before January 1, and week 1 is the week containing
            // January 1. With January 1 on a Wednesday (4) and type 1, offset is 3; January 5 is 7
            // days after weekStart, so the week is 7/7 + 1 = 2.
            int offset = (jan1Weekday - startDay + 7) % 7;
            double weekStart = jan1.value - offset;
            int week = (int)Math.floor((Math.floor(s.value) - weekStart) / 7.0) + 1;
            return CalcValue.num(week);
        });
        FunctionRegistry.add("ISOWEEKNUM", 1, 1, (a, c) -> {
            OutDouble s = new OutDouble();
            CalcValue e = Fx.number(a[0], c, s); if (e != null) return e;
            return isoWeek(s.value, c);
        });

        // The plain variants use the Saturday–Sunday mask. The .INTL variants parse a weekend
        // argument first, which moves the holiday argument to the fourth position.
        FunctionRegistry.add("NETWORKDAYS", 2, 3, (a, c) -> networkDays(a, c, a.length > 2 ? a[2] : null, defaultWeekend()));
        FunctionRegistry.add("NETWORKDAYS.INTL", 2, 4, (a, c) -> {
            Out<boolean[]> weekend = new Out<>();
            CalcValue e = parseWeekend(a.length > 2 ? a[2] : null, c, weekend); if (e != null) return e;
            return networkDays(a, c, a.length > 3 ? a[3] : null, weekend.value);
        });
        FunctionRegistry.add("WORKDAY", 2, 3, (a, c) -> workday(a, c, a.length > 2 ? a[2] : null, defaultWeekend()));
        FunctionRegistry.add("WORKDAY.INTL", 2, 4, (a, c) -> {
            Out<boolean[]> weekend = new Out<>();
            CalcValue e = parseWeekend(a.length > 2 ? a[2] : null, c, weekend); if (e != null) return e;
            return workday(a, c, a.length > 3 ? a[3] : null, weekend.value);
        });

        FunctionRegistry.add("YEARFRAC", 2, 3, (a, c) -> {
            OutDouble s1 = new OutDouble(), s2 = new OutDouble();
            CalcValue e = Fx.number(a[0], c, s1); if (e == null) e = Fx.number(a[1], c, s2);
            if (e != null) return e;
            Fx.number(a[1], c, s2);
            OutInt basis = new OutInt();
            e = Fx.intOpt(a.length > 2 ? a[2] : null, c, 0, basis); if (e != null) return e;
            OutDouble result = new OutDouble();
            // The dates are passed in ascending order, so swapping them gives the same fraction.
            // Basis defaults to 0, and a non-null return from yearFrac is an error that is passed
            // straight back.
            CalcValue err = DayCountBasis.yearFrac(Math.min(s1.value, s2.value), Math.max(s1.value, s2.value), basis.value, c.date1904(), result);
            return err != null ? err : MathFunctions.finish(result.value);
        });
        FunctionRegistry.add("DATEDIF", 3, 3, (a, c) -> {
            OutDouble s1 = new OutDouble(), s2 = new OutDouble();
            CalcValue e = Fx.number(a[0], c, s1); if (e == null) e = Fx.number(a[1], c, s2);
            if (e != null) return e;
            Fx.number(a[1], c, s2);
            Out<String> unit = new Out<>();
            e = Fx.text(a[2], c, unit); if (e != null) return e;
            // Only a start later than the end is rejected; equal dates give zero for every unit.
            if (s1.value > s2.value) return CalcValue.ErrNum;
            OutInt y1 = new OutInt(), m1 = new OutInt(), d1 = new OutInt();
            OutInt y2 = new OutInt(), m2 = new OutInt(), d2 = new OutInt();
            if (!DateSerial.tryGetDateParts(s1.value, c.date1904(), y1, m1, d1)
                || !DateSerial.tryGetDateParts(s2.value, c.date1904(), y2, m2, d2)) return CalcValue.ErrNum;
            // The unit is matched case-insensitively, using the root locale so that uppercasing
            // does not depend on the default locale.
            switch (unit.value.toUpperCase(java.util.Locale.ROOT)) {
                // Floors both serials, so times of day never change the day count.
                case "D": return CalcValue.num(Math.floor(s2.value) - Math.floor(s1.value));
                case "Y": {
                    int years = y2.value - y1.value;
                    // A year counts only once the end's month and day reach the start's. From
                    // 2020-06-15 to 2023-06-14 this gives 3 − 1 = 2.
                    if (m2.value < m1.value || (m2.value == m1.value && d2.value < d1.value)) years--;
                    return CalcValue.num(years);
                }
                case "M": {
                    int months = (y2.value - y1.value) * 12 + (m2.value - m1.value);
                    // One month is dropped when the end day falls before the start day. From
                    // 2023-01-31 to 2023-02-28 the result is 1 − 1 = 0.
                    if (d2.value < d1.value) months--;
                    return CalcValue.num(months);
                }
                case "MD": {
                    if (d2.value >= d1.value) return CalcValue.num(d2.value - d1.value);
                    // When the end day is smaller than the start day, the length of the month
                    // before the end month is borrowed. For 2023-01-15 to 2023-03-10: 10 + 28 − 15
                    // = 23. Math.max keeps the year inside daysInMonth's range when stepping back
                    // from January of year 1.
                    int pm = m2.value - 1, py = y2.value;
                    if (pm < 1) { pm = 12; py--; }
                    int dim = daysInMonth(Math.max(1, py), pm);
                    return CalcValue.num(d2.value + dim - d1.value);
                }
                case "YM": {
                    // Adding 12 before the modulo keeps the month difference in 0..11. A short end
                    // day borrows one month, and (months + 11) % 12 wraps 0 to 11. For 2023-03-20
                    // to 2024-03-10 the result is 11.
                    int months = (m2.value - m1.value + 12) % 12;
                    if (d2.value < d1.value) months = (months + 11) % 12;
                    return CalcValue.num(months);
                }
                case "YD": {
                    int anchorYear = y2.value;
                    // The anchor is the latest anniversary of the start's month and day on or
                    // before the end, and the result is the number of days since that anchor. If
                    // tryMakeSerial cannot build the anchor, the result is #NUM!.
                    if (m2.value < m1.value || (m2.value == m1.value && d2.value < d1.value)) anchorYear--;
                    OutDouble anchor = new OutDouble();
                    if (!DateSerial.tryMakeSerial(anchorYear, m1.value, d1.value, c.date1904(), anchor)) return CalcValue.ErrNum;
                    return CalcValue.num(Math.floor(s2.value) - anchor.value);
                }
                default:
                    return CalcValue.ErrNum;
            }
        });
    }

    /**
     * Shared by YEAR, MONTH and DAY: part 0 returns the year, 1 the month, and any other value the
     * day. A serial that DateSerial cannot split gives #NUM!.
     */
    private static CalcValue datePart(CalcValue[] a, EvalContext c, int part) {
        OutDouble s = new OutDouble();
        CalcValue e = Fx.number(a[0], c, s); if (e != null) return e;
        OutInt y = new OutInt(), m = new OutInt(), d = new OutInt();
        if (!DateSerial.tryGetDateParts(s.value, c.date1904(), y, m, d)) return CalcValue.ErrNum;
        return CalcValue.num(part == 0 ? y.value : part == 1 ? m.value : d.value);
    }

    private static CalcValue timePart(CalcValue[] a, EvalContext c, int part) {
        OutDouble s = new OutDouble();
        CalcValue e = Fx.number(a[0], c, s); if (e != null) return e;
        // Accepts any serial from 0 up to, but not including, the day after the last valid serial
        // day, so fractional times on the last day still pass. The serial is then handed to
        // getTimeParts unchanged.
        if (s.value < 0 || s.value >= DateSerial.maxSerialDay(c.date1904()) + 1) return CalcValue.ErrNum;
        OutInt h = new OutInt(), m = new OutInt(), sec = new OutInt();
        DateSerial.getTimeParts(s.value, h, m, sec);
        return CalcValue.num(part == 0 ? h.value : part == 1 ? m.value : sec.value);
    }

    private static CalcValue eDateCore(CalcValue[] a, EvalContext c, boolean endOfMonth) {
        OutDouble s = new OutDouble();
        CalcValue e = Fx.number(a[0], c, s); if (e != null) return e;
        OutInt months = new OutInt();
        e = Fx.intVal(a[1], c, months); if (e != null) return e;
        OutInt y = new OutInt(), m = new OutInt(), d = new OutInt();
        if (!DateSerial.tryGetDateParts(s.value, c.date1904(), y, m, d)) return CalcValue.ErrNum;
        // Counts months since year 0, so ny = totalMonths / 12 and nm is the remainder plus one.
        // For 2023-01-31 plus 1: total is 2023·12 + 0 + 1, giving ny 2023 and nm 2.
        long totalMonths = (long)y.value * 12 + (m.value - 1) + months.value;
        long ny = totalMonths / 12;
        int nm = (int)(totalMonths % 12) + 1;
        // Negative totals are rejected before ny and nm are used. Java's / and % truncate toward
        // zero, so they would give a wrong year and month for such totals.
        if (totalMonths < 0) return CalcValue.ErrNum;
        if (ny < 1 || ny > 9999) return CalcValue.ErrNum;
        int daysInMonth = daysInMonth((int)ny, nm);
        // the phantom February 1900 exists in the 1900 system only
        if (ny == 1900 && nm == 2 && !c.date1904()) daysInMonth = 29;
        // EOMONTH takes the month's last day. EDATE keeps the start day clamped to 1..month
        // length, so 2023-01-31 plus one month gives February 28.
        int nd = endOfMonth ? daysInMonth : Math.min(Math.max(d.value, 1), daysInMonth);
        OutDouble result = new OutDouble();
        if (!DateSerial.tryMakeSerial((int)ny, nm, nd, c.date1904(), result)) return CalcValue.ErrNum;
        return CalcValue.num(result.value);
    }

    private static CalcValue isoWeek(double s, EvalContext c) {
        Out<java.util.Calendar> dt = new Out<>();
        // A serial that cannot be turned into a Calendar gives #NUM!; week numbering itself is
        // delegated to IsoWeekPolyfill.
        if (!DateSerial.tryToDateTime(s, c.date1904(), dt)) return CalcValue.ErrNum;
        return CalcValue.num(IsoWeekPolyfill.getWeekOfYear(dt.value));
    }

    // ---- working-day helpers ----------------------------------------------------
    private static boolean[] defaultWeekend() { // [0] = Monday ... [6] = Sunday
        // A new array is built on every call, with only Saturday and Sunday marked as weekend.
        return new boolean[]{false, false, false, false, false, true, true};
    }

    /**
     * Writes a Monday-first weekend mask into weekend and returns null on success or an error
     * value. A missing argument keeps the default mask, which is set before any check.
     */
    private static CalcValue parseWeekend(CalcValue arg, EvalContext c, Out<boolean[]> weekend) {
        weekend.value = defaultWeekend();
        if (arg == null || arg.isMissing()) return null;
        CalcValue v = Evaluator.derefScalar(arg, c); if (v.isError()) return v;
        if (v.kind == CalcValueKind.Text) {
            String s = v.text;
            // Text must be exactly seven characters, each '0' or '1', Monday first, with at least
            // one '0' for a workday; "0000011" equals the default.
            if (s.length() != 7) return CalcValue.ErrValue;
            boolean[] mask = new boolean[7]; weekend.value = mask;
            boolean allWeekend = true;
            for (int i = 0; i < 7; i++) {
                if (s.charAt(i) == '1') { mask[i] = true; continue; }
                if (s.charAt(i) != '0') return CalcValue.ErrValue;
                allWeekend = false; mask[i] = false;
            }
            if (allWeekend) return CalcValue.ErrValue;
            return null;
        }
        CalcValue n = Coercion.toNumber(v, c.date1904()); if (n.isError()) return n;
        // Numeric codes are truncated toward zero before matching, so 2.9 acts as code 2.
        int code = (int)(n.number < 0 ? Math.ceil(n.number) : Math.floor(n.number));
        boolean[] byCode = new boolean[7]; weekend.value = byCode;
        if (code >= 1 && code <= 7) {
            // 1..7 = Saturday+Sunday ... Friday+Saturday; weekend days are consecutive
            int first = (code + 4) % 7; // Monday-based index of the first weekend day
            // Code 1 gives first = 5, so Saturday and Sunday are the weekend. Code 2 gives 6,
            // Sunday and Monday (wrapping to index 0). Code 7 gives 4, Friday and Saturday.
            byCode[first] = true; byCode[(first + 1) % 7] = true;
            return null;
        }
        if (code >= 11 && code <= 17) {
            // Code 11 marks index 6 (Sunday), code 12 marks Monday, and code 17 marks Saturday.
            byCode[(code - 12 + 7) % 7] = true; // single weekend day
            return null;
        }
        return CalcValue.ErrNum;
    }

    private static int mondayIndex(double serial, EvalContext c) {
        int sun1 = DateSerial.weekdaySundayBased(serial, c.date1904());
        // Turns the 1 = Sunday weekday into an index into the Monday-first weekend mask.
        return (sun1 + 5) % 7; // 0 = Monday ... 6 = Sunday
    }

    /**
     * Collects floored holiday day numbers into a set, so duplicates and times of day collapse.
     * Numbers are added directly, and text is added if Coercion can parse it; otherwise the result
     * is #VALUE!. An error value stops collection and is returned, and other kinds are skipped.
     * The set is stored first, so callers always receive a non-null set.
     */
    private static CalcValue collectHolidays(CalcValue arg, EvalContext c, Out<java.util.HashSet<Long>> holidays) {
        java.util.HashSet<Long> set = new java.util.HashSet<>();
        holidays.value = set;
        if (arg == null || arg.isMissing()) return null;
        CalcValue e = Fx.forEachValue(arg, c, true, (v, fromRange) -> {
            if (v.isError()) return v;
            if (v.kind == CalcValueKind.Number) set.add((long)Math.floor(v.number));
            else if (v.kind == CalcValueKind.Text) {
                OutDouble d = new OutDouble();
                if (!Coercion.tryTextToNumber(v.text, c.date1904(), d)) return CalcValue.ErrValue;
                set.add((long)Math.floor(d.value));
            }
            return null;
        });
        return e;
    }

    private static CalcValue networkDays(CalcValue[] a, EvalContext c, CalcValue holidayArg, boolean[] weekend) {
        OutDouble s1 = new OutDouble(), s2 = new OutDouble();
        CalcValue e = Fx.number(a[0], c, s1); if (e == null) e = Fx.number(a[1], c, s2);
        if (e != null) return e;
        Fx.number(a[1], c, s2);
        Out<java.util.HashSet<Long>> holidays = new Out<>();
        e = collectHolidays(holidayArg, c, holidays); if (e != null) return e;
        // Both dates are floored and ordered, so the count covers every whole day from the earlier
        // to the later date inclusive.
        long start = (long)Math.floor(Math.min(s1.value, s2.value));
        long end = (long)Math.floor(Math.max(s1.value, s2.value));
        // A start before serial 0, or a span over 10 million days, gives #NUM! and bounds the loop
        // below.
        if (start < 0 || end - start > 10_000_000) return CalcValue.ErrNum;
        long count = 0;
        for (long day = start; day <= end; day++) {
            int mon0 = mondayIndex(day, c);
            if (!weekend[mon0] && !holidays.value.contains(day)) count++;
        }
        // The count is negated when the first date is later. A Monday-to-Sunday week with the
        // default mask gives 5, and the same dates reversed give −5.
        return CalcValue.num(s1.value <= s2.value ? (double)count : -count);
    }

    private static CalcValue workday(CalcValue[] a, EvalContext c, CalcValue holidayArg, boolean[] weekend) {
        OutDouble startSerial = new OutDouble();
        CalcValue e = Fx.number(a[0], c, startSerial); if (e != null) return e;
        OutInt days = new OutInt();
        e = Fx.intVal(a[1], c, days); if (e != null) return e;
        Out<java.util.HashSet<Long>> holidays = new Out<>();
        e = collectHolidays(holidayArg, c, holidays); if (e != null) return e;
        // The start day itself is never tested. Each step moves one day in the direction of days
        // and counts only non-weekend, non-holiday days. So a Friday plus 1 with the default
        // weekend is the next Monday, and days of 0 returns the floored start.
        long day = (long)Math.floor(startSerial.value);
        if (day < 0 || Math.abs(days.value) > 10_000_000) return CalcValue.ErrNum;
        int step = days.value >= 0 ? 1 : -1;
        int remaining = Math.abs(days.value);
        while (remaining > 0) {
            day += step;
            // Stepping backward past serial 0 stops with #NUM! instead of producing a negative
            // serial.
            if (day < 0) return CalcValue.ErrNum;
            int mon0 = mondayIndex(day, c);
            if (!weekend[mon0] && !holidays.value.contains(day)) remaining--;
        }
        return CalcValue.num(day);
    }

}
