package com.syterel.calc.engine;

import java.util.GregorianCalendar;

// =====================================================================================
// CALC DATE SYSTEM
// =====================================================================================
// Per-thread date-serial configuration: the Excel-1900 serial or the ODF epoch with its
// two-digit-year pivot
public final class CalcDateSystem
{
    // the active serial convention
    private static final ThreadLocal<DateSystemKind> kind = new ThreadLocal<DateSystemKind>();
    // ODF epoch date
    private static final ThreadLocal<GregorianCalendar> epoch = new ThreadLocal<GregorianCalendar>();
    // the two-digit-year pivot for the configured null year (default 1930)
    private static final ThreadLocal<Integer> nullYearPivot = new ThreadLocal<Integer>();

    private CalcDateSystem() {}

    // switches the active date system to the Excel-1900 serial
    public static void setExcel() { kind.set(DateSystemKind.Excel1900); }

    // switches the active date system to the ODF epoch, capturing the file's null year
    // as the two-digit-year pivot
    public static void setOdf(GregorianCalendar epoch, int nullYear)
    {
        // Epoch and pivot are set only here; setExcel leaves them in place on this thread.
        kind.set(DateSystemKind.OdfEpoch);
        CalcDateSystem.epoch.set(epoch);
        // A zero or negative null year falls back to 1930.
        CalcDateSystem.nullYearPivot.set(nullYear > 0 ? nullYear : 1930);
    }

    // true when the active convention is the ODF epoch
    public static boolean isOdf() { return kind.get() == DateSystemKind.OdfEpoch; }

    // the last epoch date set by setOdf, or null if none was set
    public static GregorianCalendar getEpoch() { return epoch.get(); }

    // the active two-digit-year pivot; 1930 when none was set
    public static int nullYearPivot()
    {
        // Falls back to 1930 on a thread where setOdf never ran.
        Integer pivot = nullYearPivot.get();
        return pivot != null && pivot > 0 ? pivot : 1930;
    }
}
