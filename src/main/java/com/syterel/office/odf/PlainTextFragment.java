/*
 * Leaf paragraph content that holds a raw text string and has no children. Its container sets the
 * parent link, and all three clone variants return a new fragment with the same text but no
 * parent.
 */
package com.syterel.office.odf;

import java.util.ArrayList;
import java.util.List;

final class PlainTextFragment implements IParagraphContent
{
    String text;

    private IContentElement parent;

    PlainTextFragment()
    {

    }

    @Override
    public final List<IContentElement> getContentElements()
    {
        return new ArrayList<IContentElement>();
    }

    @Override
    public final IContentElement getParent()
    {
        return parent;
    }

    @Override
    public final void setParent(IContentElement parent)
    {
        this.parent = parent;
    }

    /**
     * Copies only the text. The copy's parent stays null until someone sets it.
     */
    private PlainTextFragment duplicate()
    {
        PlainTextFragment copy = new PlainTextFragment();
        copy.text = text;
        return copy;
    }

    @Override
    public final String toString()
    {
        return text;
    }

    @Override
    public final PlainTextFragment clone()
    {
        return duplicate();
    }

    public final IParagraphContent clone_2()
    {
        return duplicate();
    }

    public final IContentElement clone_3()
    {
        return duplicate();
    }
}
