/*
 * A leaf paragraph item that always serialises as an empty text:tab element. It has no children,
 * and clone returns a new one without the parent link.
 */
package com.syterel.office.odf;

import java.util.ArrayList;

public class Tab implements IParagraphContent {

    private IContentElement parent;

    @Override
    public java.util.List<IContentElement> getContentElements() {
        return new ArrayList<IContentElement>();
    }

    @Override
    public IContentElement getParent() {
        return parent;
    }

    @Override
    public void setParent(IContentElement parent) {
        this.parent = parent;
    }

    @Override
    public Tab clone() {
        return new Tab();
    }

    @Override
    public String toString() {
        return "<text:tab/>";
    }
}
