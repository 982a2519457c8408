/*
 * Models a text:change-start marker, an empty element whose only data is its text:change-id
 * attribute. Built from a reader, it records that id and then moves the shared reader forward to
 * the closing change-start. toString writes the marker as a self-closing element, or an empty
 * string when no id is set.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.styles.IHeaderFooterContent;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ChangeStart implements ITextContent, IParagraphContent, IHeaderFooterContent
{
    private String id;
    private IContentElement parent;

    public ChangeStart()
    {
    }

    public ChangeStart(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "change-start";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        // The id is taken from the start tag before the reader moves, because attributes can only
        // be read on a start element.
        id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "change-id");

        // Any events inside the element are ignored. The loop ends while the reader is still on
        // the matching end tag, leaving the caller to advance past it.
        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
        // The marker has no children, so every call returns a new empty list.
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
    public ChangeStart clone()
    {
        // The copy receives only the id; its parent stays null until someone sets it.
        ChangeStart clone = new ChangeStart();

        clone.id = id;

        return clone;
    }

    @Override
    public String toString()
    {
        // Both a null id and an empty id suppress the marker completely, so setID("") makes
        // toString return "".
        if (id == null || id.length() == 0)
        {
            return "";
        }

        String attributes = "";

        String stringValue = "";

        if (id != null)
        {
            attributes = attributes + " text:change-id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        stringValue = stringValue + "<text:change-start" + attributes + "/>";

        return stringValue;
    }

    public String getID()
    {
        return id;
    }

    public void setID(String id)
    {
        this.id = id;
    }
}
