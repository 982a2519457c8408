package com.syterel.calc.engine;

// =====================================================================================
// STRING COMPARISON METHOD (thread-local)
// =====================================================================================
public final class CalcTextMode
{
    // when true, text comparisons are case-sensitive
    public static final ThreadLocal<Boolean> caseSensitive = new ThreadLocal<Boolean>()
    {
        // Each thread starts case-insensitive.
        protected Boolean initialValue() { return Boolean.FALSE; }
    };

    // when true, text criteria are treated as patterns
    public static final ThreadLocal<Boolean> regexCriteria = new ThreadLocal<Boolean>()
    {
        protected Boolean initialValue() { return Boolean.FALSE; }
    };

    private CalcTextMode() {}

    // resets the thread-local comparison-method flags to their defaults
    public static void reset()
    {
        // Thread-local values stay on a pooled thread between calculations unless this reset runs.
        caseSensitive.set(Boolean.FALSE);
        regexCriteria.set(Boolean.FALSE);
    }
}
