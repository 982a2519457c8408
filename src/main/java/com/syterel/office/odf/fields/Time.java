/*
 * Holds a text:time field: its data style, stored time value, time adjustment, fixed flag and
 * displayed time text. parse reads the four attributes from the reader's current start tag, then
 * reads the element text and advances to the matching end tag. toString writes each attribute only
 * when it is set, in the order data style, time value, fixed, adjustment, followed by the escaped
 * text. clone copies all five fields but not the parent. Every value stays a string; none is
 * parsed as a time or a duration.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Time extends Field
{
    /**
     * Holds text:time-value separately from val: the attribute keeps the stored time and val keeps
     * the text shown, and setting one does not change the other.
     */
    private String timeValue;
    private boolean isFixed;
    private String val;
    private String style;
    /**
     * The raw text:time-adjust value, written back unchanged.
     */
    private String adjustment;

    public Time()
    {
    	
    }

    public Time(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws  XMLStreamException
    {
        String startLocalName = "time";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
        timeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "time-value");
        adjustment = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "time-adjust");

        // A missing or empty attribute leaves isFixed false; only true is written back.
        String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");
        if (isFixedAttribute != null && isFixedAttribute.length() > 0)
        {
            isFixed = Util.parseBoolean(isFixedAttribute);
        }

        // All attributes are read above, because getElementText moves the reader off the start
        // tag.
        val = reader.get().getElementText();

        // Steps forward to this element's own end tag, so the caller resumes after it.
        while (!(reader.get().isEndElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))))
        {
            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
        // A time field has no child content elements; each call returns a new empty list.
        return new ArrayList<IContentElement>();
    }

    @Override
    public IContentElement getParent()
    {
        return parent;
    }

    @Override
    public void setParent(IContentElement parent)
    {
        this.parent = parent;
    }

    @Override
    public Time clone()
    {
        // The parent is not copied.
        Time clone = new Time();
        clone.adjustment = adjustment;
        clone.isFixed = isFixed;
        clone.style = style;
        clone.timeValue = timeValue;
        clone.val = val;

        return clone;
    }

    @Override
    public String toString()
    {
        String attributes = "";

        if (style != null)
        {
            attributes += " style:data-style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
        }

        if (timeValue != null)
        {
            attributes += " text:time-value=\"" + Util.encodeEscapeCharacters(timeValue) + "\"";
        }

        if (isFixed)
        {
            attributes += " text:fixed=\"true\"";
        }

        if (adjustment != null)
        {
            attributes += " text:time-adjust=\"" + Util.encodeEscapeCharacters(adjustment) + "\"";
        }

        String stringValue = "<text:time" + attributes + ">";

        if (val != null)
        {
            stringValue += Util.encodeEscapeCharacters(val);
        }

        stringValue += "</text:time>";

        return stringValue;
    }

    public String getTimeValue()
    {
        return timeValue;
    }

    public void setTimeValue(String timeValue)
    {
        this.timeValue = timeValue;
    }

    public String getValue()
    {
        return val;
    }

    public void setValue(String value)
    {
        val = value;
    }

    public boolean isFixed()
    {
        return isFixed;
    }

    public void setFixed(boolean isFixed)
    {
        this.isFixed = isFixed;
    }

    public String getStyle()
    {
        return style;
    }

    public void setStyle(String style)
    {
        this.style = style;
    }

    public String getAdjustment()
    {
        return adjustment;
    }

    public void setAdjustment(String adjustment)
    {
        this.adjustment = adjustment;
    }
}
