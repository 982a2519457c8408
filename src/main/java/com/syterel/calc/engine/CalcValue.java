/*
 * Immutable tagged value that formula evaluation passes around. kind selects which one of number,
 * logical, text, errorType, array, reference or lambda carries meaning, and the other fields keep
 * neutral defaults (0, false, null, Value). The constructors are private, and the factories return
 * shared constants for zero, empty text, TRUE and FALSE and seven error kinds. Missing shares
 * Blank's kind and field values and differs from it only by reference.
 */
package com.syterel.calc.engine;

// =====================================================================================
// CALC VALUE
// =====================================================================================
public final class CalcValue
{
    /**
     * Only the payload field that matches this kind is meaningful; read the others only after
     * checking kind.
     */
    public final CalcValueKind kind;
    public final double number;
    public final boolean logical;
    public final String text;
    /**
     * Holds Value for every non-error kind, so it says nothing unless kind is Error.
     */
    public final CalcErrorType errorType;
    public final CalcValue[][] array;
    public final RefValue reference;

    // the callable for a LAMBDA value (null unless kind == Lambda)
    public final LambdaDef lambda;

    /**
     * The canonical blank. isBlank also returns true for Missing, so code that must tell an
     * omitted argument from an empty cell has to call isMissing.
     */
    public static final CalcValue Blank = new CalcValue(CalcValueKind.Blank, 0, false, null, CalcErrorType.Value, null, null);

    // blank value for an omitted argument; told apart from Blank by identity
    public static final CalcValue Missing = new CalcValue(CalcValueKind.Blank, 0, false, null, CalcErrorType.Value, null, null);
    /**
     * The logical constants also carry number 1 and 0, so code that reads the numeric field of a
     * logical gets those values.
     */
    public static final CalcValue True = new CalcValue(CalcValueKind.Logical, 1, true, null, CalcErrorType.Value, null, null);
    public static final CalcValue False = new CalcValue(CalcValueKind.Logical, 0, false, null, CalcErrorType.Value, null, null);
    public static final CalcValue Zero = new CalcValue(CalcValueKind.Number, 0, false, null, CalcErrorType.Value, null, null);
    public static final CalcValue EmptyText = new CalcValue(CalcValueKind.Text, 0, false, "", CalcErrorType.Value, null, null);
    public static final CalcValue ErrNull = new CalcValue(CalcValueKind.Error, 0, false, null, CalcErrorType.Null, null, null);
    public static final CalcValue ErrDiv0 = new CalcValue(CalcValueKind.Error, 0, false, null, CalcErrorType.Div0, null, null);
    public static final CalcValue ErrValue = new CalcValue(CalcValueKind.Error, 0, false, null, CalcErrorType.Value, null, null);
    public static final CalcValue ErrRef = new CalcValue(CalcValueKind.Error, 0, false, null, CalcErrorType.Ref, null, null);
    public static final CalcValue ErrName = new CalcValue(CalcValueKind.Error, 0, false, null, CalcErrorType.Name, null, null);
    public static final CalcValue ErrNum = new CalcValue(CalcValueKind.Error, 0, false, null, CalcErrorType.Num, null, null);
    public static final CalcValue ErrNA = new CalcValue(CalcValueKind.Error, 0, false, null, CalcErrorType.NA, null, null);

    // shared field layout for every non-lambda value kind; each factory fills the field of its kind
    private CalcValue(CalcValueKind kind, double number, boolean logical, String text, CalcErrorType errorType, CalcValue[][] array, RefValue reference)
    {
        this.kind = kind;
        this.number = number;
        this.logical = logical;
        this.text = text;
        this.errorType = errorType;
        this.array = array;
        this.reference = reference;
        this.lambda = null;
    }

    // builds a LAMBDA value carrying the given callable
    private CalcValue(LambdaDef lambda)
    {
        this.kind = CalcValueKind.Lambda;
        this.number = 0;
        this.logical = false;
        this.text = null;
        this.errorType = CalcErrorType.Value;
        this.array = null;
        this.reference = null;
        this.lambda = lambda;
    }

    // builds a first-class LAMBDA value wrapping the given callable
    public static CalcValue makeLambda(LambdaDef lambda) { return new CalcValue(lambda); }

    /**
     * The raw-bits test is non-negative only for +0.0, so num(0.0) returns the shared Zero.
     * num(-0.0) gets a new Number that keeps its sign bit.
     */
    public static CalcValue num(double d) { return (d == 0 && Double.doubleToRawLongBits(d) >= 0) ? Zero : new CalcValue(CalcValueKind.Number, d, false, null, CalcErrorType.Value, null, null); }
    /**
     * Null and "" both become EmptyText, so a Text value built through this factory never has a
     * null text.
     */
    public static CalcValue str(String s) { return (s == null || s.length() == 0) ? EmptyText : new CalcValue(CalcValueKind.Text, 0, false, s, CalcErrorType.Value, null, null); }
    public static CalcValue logical(boolean b) { return b ? True : False; }
    public static CalcValue err(CalcErrorType e)
    {
        switch (e)
        {
            case Null: return ErrNull;
            case Div0: return ErrDiv0;
            case Value: return ErrValue;
            case Ref: return ErrRef;
            case Name: return ErrName;
            case Num: return ErrNum;
            case NA: return ErrNA;
            // Only seven kinds have cached instances. GettingData, Spill and the rest allocate a
            // new value on each call, so compare error values by errorType, not by identity.
            default: return new CalcValue(CalcValueKind.Error, 0, false, null, e, null, null);
        }
    }
    /**
     * Stores the caller's array itself, so later writes to that array show through this value.
     */
    public static CalcValue arr(CalcValue[][] a) { return new CalcValue(CalcValueKind.Array, 0, false, null, CalcErrorType.Value, a, null); }
    /**
     * The reference payload is stored as given, with no check for null.
     */
    public static CalcValue ref(RefValue r) { return new CalcValue(CalcValueKind.Reference, 0, false, null, CalcErrorType.Value, null, r); }

    public boolean isError() { return kind == CalcValueKind.Error; }
    public boolean isBlank() { return kind == CalcValueKind.Blank; }

    // true when this value is the missing-argument marker
    public boolean isMissing() { return this == Missing; }

    public String toString()
    {
        // debugging form: blank and missing render as markers, text is quoted
        switch (kind)
        {
            // Missing is tested by identity, so only the shared Missing instance prints as
            // "<missing>".
            case Blank: return isMissing() ? "<missing>" : "<blank>";
            case Number: return Doubles.toRoundTripString(number);
            case Logical: return logical ? "TRUE" : "FALSE";
            case Text: return "\"" + text + "\"";
            case Error: return CalcErrorText.toText(errorType);
            // The column count comes from the first row, and an empty array reports 0 columns; for
            // example, 3 rows of 2 print "<array 3x2>".
            case Array: return "<array " + array.length + "x" + (array.length > 0 ? array[0].length : 0) + ">";
            case Lambda: return "<lambda>";
            // Every kind not listed above, including Reference, prints this marker.
            default: return "<reference>";
        }
    }
}
