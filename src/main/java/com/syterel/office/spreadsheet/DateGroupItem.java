/*
 * Holds one date group item as optional year-to-second parts plus a grouping unit, and writes them
 * out as a self-closing dateGroupItem XML element. Each number starts at -1 to mark it unset, and
 * the setters store values without checks. clone copies every field into a new instance, and
 * toString writes only the parts that are set.
 */
package com.syterel.office.spreadsheet;

public class DateGroupItem 
{
	/**
	 * -1 marks a part as unset; toString writes a number only when it is zero or more, so every
	 * negative value is left out.
	 */
	private int day = -1; //attribute day
	private int hour = -1; //attribute hour
	private int minute = -1; //attribute minute
	private int month = -1; //attribute month
	private int second = -1; //attribute second
	private int year = -1; //attribute year
	/**
	 * NONE keeps the dateTimeGrouping attribute out of toString.
	 */
	private DateTimeGrouping dateTimeGrouping = DateTimeGrouping.NONE; //attribute dateTimeGrouping

    public DateGroupItem()
    {

    }

    public int getDay()
    {
        return day;
    }

    public void setDay(int day)
    {
        this.day = day;
    }

    public int getHour()
    {
        return hour;
    }

    public void setHour(int hour)
    {
        this.hour = hour;
    }

    public int getMinute()
    {
        return minute;
    }

    public void setMinute(int minute)
    {
        this.minute = minute;
    }

    public int getMonth()
    {
        return month;
    }

    public void setMonth(int month)
    {
        this.month = month;
    }

    public int getSecond()
    {
        return second;
    }

    public void setSecond(int second)
    {
        this.second = second;
    }

    public int getYear()
    {
        return year;
    }

    public void setYear(int year)
    {
        this.year = year;
    }

    public DateTimeGrouping getDateTimeGrouping()
    {
        return dateTimeGrouping;
    }

    public void setDateTimeGrouping(DateTimeGrouping dateTimeGrouping)
    {
        this.dateTimeGrouping = dateTimeGrouping;
    }

    /**
     * Builds the copy field by field because the class does not implement Cloneable, so
     * super.clone would throw.
     */
    public DateGroupItem clone()
    {
        DateGroupItem copy = new DateGroupItem();
        copy.dateTimeGrouping = this.dateTimeGrouping;
        copy.day = this.day;
        copy.hour = this.hour;
        copy.minute = this.minute;
        copy.month = this.month;
        copy.second = this.second;
        copy.year = this.year;

        return copy;
    }

    public String toString()
    {
        // Attributes are appended with a leading space in a fixed order: grouping, day, hour,
        // minute, month, second, year. With year 2020, month 3 and the rest unset, the result is
        // <dateGroupItem month="3" year="2020"/>.
        String attributes = "";

        if (dateTimeGrouping != DateTimeGrouping.NONE)
        {
            // The attribute text comes from SpreadsheetEnumUtil, not from the enum constant's
            // name.
            attributes += " dateTimeGrouping=\"" + SpreadsheetEnumUtil.parseDateTimeGrouping(dateTimeGrouping) + "\"";
        }

        // Zero counts as set, so day 0 is written.
        if (day >= 0)
        {
            attributes += " day=\"" + day + "\"";
        }

        if (hour >= 0)
        {
            attributes += " hour=\"" + hour + "\"";
        }

        if (minute >= 0)
        {
            attributes += " minute=\"" + minute + "\"";
        }

        if (month >= 0)
        {
            attributes += " month=\"" + month + "\"";
        }

        if (second >= 0)
        {
            attributes += " second=\"" + second + "\"";
        }

        if (year >= 0)
        {
            attributes += " year=\"" + year + "\"";
        }

        // With nothing set, the result is just <dateGroupItem/>.
        return "<dateGroupItem" + attributes + "/>";
    }
}
