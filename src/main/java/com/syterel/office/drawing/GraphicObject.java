package com.syterel.office.drawing;

import com.syterel.office.IContentElement;

/**
 * Base of the objects that a:graphicData holds: pictures, tables, charts, diagrams and canvases.
 */
public abstract class GraphicObject implements IContentElement
{
    public abstract GraphicObject clone();
}
