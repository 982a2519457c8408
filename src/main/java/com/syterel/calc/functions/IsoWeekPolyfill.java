/*
 * Computes ISO-8601 week numbers, whose weeks start on Monday, for a Calendar date. getWeekOfYear
 * derives a raw week from the day of year and a Monday-based weekday. It moves week 0 to the
 * previous year's last week and moves any week beyond the year's count to week 1.
 */
package com.syterel.calc.functions;

import java.util.Calendar;

public final class IsoWeekPolyfill {

    private static final int MinWeek = 1;
    private static final int MaxWeek = 53;

    private IsoWeekPolyfill() {
    }

    public static int getWeekOfYear(Calendar date) {

        int week = getWeekNumber(date);
        if (week < MinWeek) {
            return getWeeksInYear(date.get(Calendar.YEAR) - 1);
        }

        if (week > getWeeksInYear(date.get(Calendar.YEAR))) {
            return MinWeek;
        }

        return week;
    }

    public static int getWeeksInYear(int year) {

        if (year < 1 || year > 9999) {
            throw new IllegalArgumentException("year");
        }

        // else it's 52 all the time
        if (yearStartCode(year) == 4 || yearStartCode(year - 1) == 3) {
            return MaxWeek;
        }

        return MaxWeek - 1;
    }

    private static int yearStartCode(int y) {
        return (y + y / 4 - y / 100 + y / 400) % 7;
    }

    private static int getWeekNumber(Calendar date) {
        // For Friday Jan 1, 2021 (weekday 5): (1 - 5 + 10) / 7 = 0, so getWeekOfYear returns
        // 2020's last week, 53.
        return (date.get(Calendar.DAY_OF_YEAR) - getDayOfWeek(date) + 10) / 7;
    }

    private static int getDayOfWeek(Calendar date) {
        return ((date.get(Calendar.DAY_OF_WEEK) - 1 + 6) % 7) + 1;
    }
}
