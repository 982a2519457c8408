/*
 * Holds a text:template-name field: its display mode and its displayed text. parse reads
 * text:display from the reader's current start tag, converting it with EnumUtil only when it is
 * non-empty, then reads the element text and moves the reader to the matching end tag. toString
 * writes the display attribute unless the mode is NONE, and clone copies the mode and the text
 * without the parent.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TemplateName extends Field
{
    /**
     * NONE is both the default for a missing or empty attribute and the value that suppresses
     * text:display on output, so a parsed display value that EnumUtil maps to NONE is not written
     * back.
     */
    private TemplateNameDisplayType displayType = TemplateNameDisplayType.NONE;
    private String val;

    public TemplateName()
    {
    	
    }

    public TemplateName(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws  XMLStreamException
    {
        String startLocalName = "template-name";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        String displayTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display");
        if (displayTypeAttribute != null && displayTypeAttribute.length() > 0)
        {
            displayType = EnumUtil.parseTemplateNameDisplayType(displayTypeAttribute);
        }

        // Afterwards the reader rests on an end tag; if that tag is this element's, the loop below
        // does not step.
        val = reader.get().getElementText();

        // Skips forward to this element's own end tag, so the caller resumes after it.
        while (!(reader.get().isEndElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))))
        {
            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
        // A template name has no child content elements; each call returns a new empty list.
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
    public TemplateName clone()
    {
        TemplateName clone = new TemplateName();
        clone.displayType = displayType;
        clone.val = val;

        return clone;
    }

    @Override
    public String toString()
    {
        String attributes = "";

        if (displayType != TemplateNameDisplayType.NONE)
        {
            attributes += " text:display=\"" + EnumUtil.parseTemplateNameDisplayType(displayType) + "\"";
        }

        String stringValue = "<text:template-name" + attributes + ">";

        // A null value gives an empty element; otherwise the text is escaped.
        if (val != null)
        {
            stringValue += Util.encodeEscapeCharacters(val);
        }

        stringValue += "</text:template-name>";

        return stringValue;
    }

    public TemplateNameDisplayType getDisplayType()
    {
        return displayType;
    }

    public void setDisplayType(TemplateNameDisplayType displayType)
    {
        this.displayType = displayType;
    }

    public String getValue()
    {
        return val;
    }

    public void setValue(String value)
    {
        val = value;
    }
}
