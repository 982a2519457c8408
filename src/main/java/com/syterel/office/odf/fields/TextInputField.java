/*
 * Holds a text:text-input field: its text:description attribute and the text that was entered.
 * parse reads both from the reader's current start tag and content and leaves the reader on the
 * element's end tag. toString writes the description only when it is non-null and escapes both
 * values, and clone copies them without the parent.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TextInputField extends Field
{
    /**
     * Null when the element had no text:description, in which case toString writes no attribute.
     */
    private String description;
    private String val;

    public TextInputField()
    {
    	
    }

    public TextInputField(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws  XMLStreamException
    {
        String startLocalName = "text-input";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        // Must be read before getElementText, which moves the reader off the start tag where the
        // attributes can be read.
        description = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "description");

        val = reader.get().getElementText();

        // Moves forward until this element's own end tag, so the caller continues after it.
        while (!(reader.get().isEndElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))))
        {
            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
        // A text input has no child content elements; each call returns a new empty list.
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
    public TextInputField clone()
    {
        TextInputField clone = new TextInputField();
        clone.description = description;
        clone.val = val;

        return clone;
    }

    @Override
    public String toString()
    {
        String attributes = "";

        if (description != null)
        {
            attributes += " text:description=\"" + Util.encodeEscapeCharacters(description) + "\"";
        }

        String stringValue = "<text:text-input" + attributes + ">";

        // A null value gives an empty element.
        if (val != null)
        {
            stringValue += Util.encodeEscapeCharacters(val);
        }

        stringValue += "</text:text-input>";

        return stringValue;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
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
