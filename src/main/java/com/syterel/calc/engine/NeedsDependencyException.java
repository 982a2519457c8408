package com.syterel.calc.engine;

import java.util.List;

/**
 * Control-flow exception thrown when evaluation touches a cell whose value is
 * not yet available. Carries the missed slot(s) so the driver can evaluate
 * them first.
 */
public final class NeedsDependencyException extends RuntimeException {

    /** The first missed slot. */
    public final CellSlot slot;

    /** All missed slots, in encounter order; null for singleton misses. */
    public final List<CellSlot> slots;

    public NeedsDependencyException(CellSlot slot) {
        this.slot = slot;
        // Singleton misses leave slots null, so callers must check it before iterating.
        this.slots = null;
    }

    public NeedsDependencyException(List<CellSlot> slots) {
        // The list must be non-empty; slot is always its first element.
        this.slot = slots.get(0);
        this.slots = slots;
    }
}
