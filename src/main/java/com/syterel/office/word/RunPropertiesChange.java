package com.syterel.office.word;

/**
 * A revision of a run's formatting (w:rPrChange).
 */
public abstract class RunPropertiesChange extends TrackChange {

	public abstract RunPropertiesChange clone();
}
