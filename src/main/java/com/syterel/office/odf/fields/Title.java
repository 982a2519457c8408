/*
 * Holds a text:title field, with its fixed flag and its displayed text, and writes it back through
 * toString. parse reads text:fixed from the reader's current start tag, takes the element text as
 * the value and leaves the reader on the element's end tag. clone copies the flag and the text but
 * not the parent.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Title extends Field
{
    /**
     * False unless a non-empty text:fixed attribute parses as true through Util.parseBoolean; only
     * true is written back, so fixed="false" disappears on output.
     */
    private boolean isFixed;
    private String val;

    public Title()
    {
    	
    }

    public Title(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws  XMLStreamException
    {
        String startLocalName = "title";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");
        if (isFixedAttribute != null && isFixedAttribute.length() > 0)
        {
            isFixed = Util.parseBoolean(isFixedAttribute);
        }

        // Reads the text content, which leaves the reader on an end tag; if that tag is this
        // element's, the loop below does not step.
        val = reader.get().getElementText();

        // Moves forward until this element's own end tag, so the caller continues after the
        // element.
        while (!(reader.get().isEndElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))))
        {
            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
        // A title has no child content elements; each call returns a new empty list.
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
    public Title clone()
    {
        Title clone = new Title();
        clone.isFixed = isFixed;
        clone.val = val;

        return clone;
    }

    @Override
    public String toString()
    {
        String attributes = "";
        if (isFixed)
        {
            attributes += " text:fixed=\"true\"";
        }

        String stringValue = "<text:title" + attributes + ">";

        // A null value gives an empty element; otherwise the text is escaped.
        if (val != null)
        {
            stringValue += Util.encodeEscapeCharacters(val);
        }

        stringValue += "</text:title>";

        return stringValue;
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
}
