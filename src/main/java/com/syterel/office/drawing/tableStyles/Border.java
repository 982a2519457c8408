package com.syterel.office.drawing.tableStyles;

import com.syterel.office.drawing.LineReference;
import com.syterel.office.drawing.Outline;

/**
 * Base of the table style borders: a line given inline (ln) or by reference to the theme (lnRef).
 */
public abstract class Border {
    protected Outline outline;
    protected LineReference lineReference;

    public abstract Border clone();
}
