/*
 * Wraps the rectangular areas that one reference value covers and answers size questions about
 * them: whether there is one area or one cell, and how many cells all the areas hold together.
 */
package com.syterel.calc.engine;

import java.util.ArrayList;
import java.util.List;

/** A reference value — one or more rectangular areas. */
public final class RefValue
{
    public final List<Area> areas;

    public RefValue(Area area)
    {
        this.areas = new ArrayList<Area>(1);
        this.areas.add(area);
    }

    public RefValue(List<Area> areas)
    {
        this.areas = areas;
    }

    public boolean isSingleArea()
    {
        return areas.size() == 1;
    }

    public Area first()
    {
        return areas.get(0);
    }

    public boolean isSingleCell()
    {
        return areas.size() == 1 && areas.get(0).isSingleCell();
    }

    public long cellCount()
    {
        long n = 0;
        for (int i = 0; i < areas.size(); i++)
        {
            // Multiplying as long keeps one large area's row-by-column product from overflowing
            // int before it is added to the total.
            n += (long) areas.get(i).rowCount() * areas.get(i).colCount();
        }
        return n;
    }
}
