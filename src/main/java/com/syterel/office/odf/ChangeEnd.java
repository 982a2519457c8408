/*
 * Models a text:change-end marker, an empty element that carries only a text:change-id attribute
 * and has no children. The reader constructor captures the id and then moves the shared reader
 * forward to the matching end tag, so the caller continues from that end event. toString writes
 * the element back, or nothing when the id is missing or empty.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.styles.IHeaderFooterContent;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ChangeEnd implements ITextContent, IParagraphContent, IHeaderFooterContent
{
    private String id;
    private IContentElement parent;

    public ChangeEnd()
    {
    }

    public ChangeEnd(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "change-end";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        // The attribute is read while the reader still sits on the start tag, because StAX
        // attribute access is only valid on a start element.
        id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "change-id");

        // Any inner events are skipped. The loop stops on the closing change-end in the text
        // namespace without stepping past it.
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
        // Returns a new empty list on each call, since the marker has no child elements.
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
    public ChangeEnd clone()
    {
        ChangeEnd clone = new ChangeEnd();

        clone.id = id;

        return clone;
    }

    @Override
    public String toString()
    {
        // A marker without an id is dropped from the output entirely; for example, after setID("")
        // toString returns an empty string.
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

        stringValue = stringValue + "<text:change-end" + attributes + "/>";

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
