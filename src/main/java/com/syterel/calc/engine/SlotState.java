package com.syterel.calc.engine;

/** Evaluation state of a cell slot. */
public enum SlotState
{
    NotEvaluated,
    /**
     * Set while a slot's evaluation has begun but has not reached Done.
     */
    InProgress,
    Done
}
