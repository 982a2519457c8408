/*
 * Wraps a pre-serialized drawing XML fragment after declaring compatibility prefixes on it;
 * toString returns that text unchanged, and clone builds from it.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.Util;

class VerbatimDrawingElement extends Anchor implements IAnchorElement, IGroupElement 
{
    private String xml;

    VerbatimDrawingElement(String xml)
    {
        this.xml = Util.declareCompatibilityPrefixes(xml);
    }

    @Override
    public VerbatimDrawingElement clone()
    {
        return new VerbatimDrawingElement(xml);
    }

    @Override
    public String toString() 
    {
        return xml;
    }
}
