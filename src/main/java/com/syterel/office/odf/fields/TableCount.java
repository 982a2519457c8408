/*
 * Holds a text:table-count field: its style:num-format attribute and the displayed count text.
 * parse takes the attribute and the element text from the reader's current start tag and then
 * advances to the matching end tag. toString writes the attribute only when it is set and the
 * escaped text only when it is non-null. clone copies both but not the parent.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TableCount extends Field
{
    /**
     * The raw style:num-format value, kept and written back unchanged; null means the attribute is
     * absent.
     */
    private String numberFormat;
    /**
     * The displayed count, taken from the element content; it stays a string and is never parsed
     * as a number.
     */
    private String val;

    public TableCount()
    {
    	
    }

    public TableCount(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws  XMLStreamException
    {
        String startLocalName = "table-count";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        numberFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");

        val = reader.get().getElementText();

        // Steps forward until the end tag with this element's local name and namespace, so the
        // caller continues after the element.
        while (!(reader.get().isEndElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))))
        {
            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
        // A table count has no child content elements; each call returns a new empty list.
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
    public TableCount clone()
    {
        // The strings are shared by reference; the parent is left out.
        TableCount clone = new TableCount();
        clone.numberFormat = numberFormat;
        clone.val = val;

        return clone;
    }

    @Override
    public String toString()
    {
        String attributes = "";

        if (numberFormat != null)
        {
            attributes += " style:num-format=\"" + Util.encodeEscapeCharacters(numberFormat) + "\"";
        }

        String stringValue = "<text:table-count" + attributes + ">";

        if (val != null)
        {
            stringValue += Util.encodeEscapeCharacters(val);
        }

        stringValue += "</text:table-count>";

        return stringValue;
    }

    public String getNumberFormat()
    {
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat)
    {
        this.numberFormat = numberFormat;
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
