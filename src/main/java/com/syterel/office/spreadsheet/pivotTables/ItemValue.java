/*
 * Abstract value type whose subclasses must each implement a public clone.
 */
package com.syterel.office.spreadsheet.pivotTables;

public abstract class ItemValue {

    /**
     * Overrides Object.clone as public, returning ItemValue, with no Cloneable requirement.
     */
    @Override
    public abstract ItemValue clone();
}
