/*
 * Maps each CalcErrorType to its canonical error text and to the error-type number that ERROR.TYPE
 * reports, and parses that text back to the type. toText and tryParse cover the same fourteen
 * strings one to one, and tryParse ignores case, so parsing toText(e) returns e for every current
 * constant. A null argument to toText or typeNumber throws NullPointerException at the switch, as
 * any enum switch does.
 */
package com.syterel.calc.engine;

import java.util.Locale;

// =====================================================================================
// CALC ERROR TEXT
// =====================================================================================
// Canonical spreadsheet error strings and their inverses. CalcValue.toString uses it
// for error values.
public final class CalcErrorText
{
    private CalcErrorText() {}

    public static String toText(CalcErrorType e)
    {
        switch (e)
        {
            case Null: return "#NULL!";
            case Div0: return "#DIV/0!";
            case Value: return "#VALUE!";
            case Ref: return "#REF!";
            case Name: return "#NAME?";
            case Num: return "#NUM!";
            case NA: return "#N/A";
            case GettingData: return "#GETTING_DATA";
            case Spill: return "#SPILL!";
            case Calc: return "#CALC!";
            case Field: return "#FIELD!";
            case Blocked: return "#BLOCKED!";
            case Connect: return "#CONNECT!";
            case Unknown: return "#UNKNOWN!";
            // Every current constant has its own case above, so this branch matches none of them.
            default: return "#UNKNOWN!";
        }
    }

    // parses a canonical error string (e.g. "#DIV/0!") back to its error type
    public static boolean tryParse(String text, Out<CalcErrorType> error)
    {
        // The output is preset to Value, so callers hold a defined error type even when the parse
        // fails.
        error.value = CalcErrorType.Value;
        // Null, empty, or text not starting with '#' is rejected before any upper-casing work.
        if (text == null || text.length() == 0 || text.charAt(0) != '#') return false;
        // Locale.ROOT keeps the upper-casing independent of the default locale, so "#div/0!" and
        // "#N/a" match on any system.
        String upper = text.toUpperCase(Locale.ROOT);
        if (upper.equals("#NULL!")) { error.value = CalcErrorType.Null; return true; }
        if (upper.equals("#DIV/0!")) { error.value = CalcErrorType.Div0; return true; }
        if (upper.equals("#VALUE!")) { error.value = CalcErrorType.Value; return true; }
        if (upper.equals("#REF!")) { error.value = CalcErrorType.Ref; return true; }
        if (upper.equals("#NAME?")) { error.value = CalcErrorType.Name; return true; }
        if (upper.equals("#NUM!")) { error.value = CalcErrorType.Num; return true; }
        if (upper.equals("#N/A")) { error.value = CalcErrorType.NA; return true; }
        if (upper.equals("#GETTING_DATA")) { error.value = CalcErrorType.GettingData; return true; }
        if (upper.equals("#SPILL!")) { error.value = CalcErrorType.Spill; return true; }
        if (upper.equals("#CALC!")) { error.value = CalcErrorType.Calc; return true; }
        if (upper.equals("#FIELD!")) { error.value = CalcErrorType.Field; return true; }
        if (upper.equals("#BLOCKED!")) { error.value = CalcErrorType.Blocked; return true; }
        if (upper.equals("#CONNECT!")) { error.value = CalcErrorType.Connect; return true; }
        if (upper.equals("#UNKNOWN!")) { error.value = CalcErrorType.Unknown; return true; }
        return false;
    }

    // returns the spreadsheet error-type number (1-14) for ERROR.TYPE; other values map to 7
    public static int typeNumber(CalcErrorType e)
    {
        // The numbering does not follow the enum's declaration order: Connect is 10, Blocked 11,
        // Unknown 12, Field 13 and Calc 14. Reordering the enum must not change these numbers.
        switch (e)
        {
            case Null: return 1;
            case Div0: return 2;
            case Value: return 3;
            case Ref: return 4;
            case Name: return 5;
            case Num: return 6;
            case NA: return 7;
            case GettingData: return 8;
            case Spill: return 9;
            case Connect: return 10;
            case Blocked: return 11;
            case Unknown: return 12;
            case Field: return 13;
            case Calc: return 14;
            // Like the toText fallback, this branch matches no current constant. It falls back to
            // the number for NA.
            default: return 7;
        }
    }
}
