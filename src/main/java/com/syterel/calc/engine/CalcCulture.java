package com.syterel.calc.engine;

import java.util.Locale;

// =====================================================================================
// CULTURE CONTEXT
// =====================================================================================
// Holds the optional CalcOptions culture for the current thread. When null, behavior is
// the invariant culture (Locale.ROOT)
public final class CalcCulture
{
    // current culture for the running calculation; null = invariant
    private static final ThreadLocal<Locale> current = new ThreadLocal<Locale>();

    private CalcCulture() {}

    /**
     * Thread-local, so a thread that never set a culture sees null. A pooled thread keeps its last
     * value until it is set again.
     */
    public static Locale getCurrent() { return current.get(); }

    // sets the culture, or clears the override when null (invariant)
    public static void setCurrent(Locale value) { current.set(value); }

    // the culture the engine should format with: the override, or Locale.ROOT when none is set
    public static Locale effective()
    {
        Locale culture = current.get();
        // Formatting never receives null.
        return culture != null ? culture : Locale.ROOT;
    }

    // true when the override is the invariant culture (or unset)
    public static boolean isInvariant()
    {
        Locale culture = current.get();
        // An explicit Locale.ROOT counts as invariant, just like no setting at all.
        return culture == null || culture.equals(Locale.ROOT);
    }
}
