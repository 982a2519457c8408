/*
 * Represents a text:changed-region, which groups the insertion, deletion and format-change records
 * stored under one id. The id is read from text:id, or from xml:id when text:id is missing, and
 * both attributes are written with the same value. The parsing loop hands each recognised child
 * start tag to its own parser on the shared reader and stops at the closing changed-region.
 * getContentElements flattens the children and their descendants, making this region their parent
 * along the way.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ChangedRegion implements IContentElement
{
    /**
     * Children are kept in one list in the order they were added or parsed, regardless of their
     * kind.
     */
    private List<IChangedRegionContent> content;
    private String id;
    private IContentElement parent;

    public ChangedRegion()
    {
        content = new ArrayList<IChangedRegionContent>();
    }

    /**
     * The typed add overloads and the interface overload below all append to the same list.
     */
    public void add(Deletion deletion)
    {
        content.add(deletion);
    }

    public void add(Insertion insertion)
    {
        content.add(insertion);
    }

    public void add(FormatChange formatChange)
    {
        content.add(formatChange);
    }

    public void add(IChangedRegionContent change)
    {
        content.add(change);
    }

    /**
     * Starts with an empty list and requires the reader to be positioned on the changed-region
     * start tag, where the id attributes are read.
     */
    ChangedRegion(InternalXMLStreamReader reader) throws XMLStreamException
    {
        content = new ArrayList<IChangedRegionContent>();

        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "changed-region";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        // text:id is preferred, and xml:id is consulted only when text:id is absent.
        id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "id");

        if (id == null)
        {
            id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
        }

        // Start tags other than insertion, deletion and format-change are skipped without being
        // kept.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("insertion") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                Insertion insertion = new Insertion(reader);

                content.add(insertion);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("deletion") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                Deletion deletion = new Deletion(reader);

                content.add(deletion);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("format-change") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                FormatChange formatChange = new FormatChange(reader);

                content.add(formatChange);
            }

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
        List<IContentElement> elements = new ArrayList<IContentElement>();

        for (IChangedRegionContent element : content)
        {
            // Parent links are assigned here during traversal, so a child added through add or
            // getContent has no parent until this method runs.
            element.setParent(this);

            elements.add(element);
            elements.addAll(element.getContentElements());
        }

        return elements;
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
    public ChangedRegion clone()
    {
        ChangedRegion clone = new ChangedRegion();

        for (IChangedRegionContent element : content)
        {
            // Each child is deep-copied through its own clone method. The copy has no parent.
            clone.content.add(element.clone());
        }

        clone.id = id;

        return clone;
    }

    @Override
    public String toString()
    {
        String attributes = "";
        String stringValue = "";

        // Without an id the whole region, including all of its children, produces no output.
        if (id == null || id.length() == 0)
        {
            return stringValue;
        }

        // Both attributes get the same value, so a region parsed with only xml:id gains a text:id
        // on output, and the reverse also holds.
        attributes = attributes + " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        attributes = attributes + " text:id=\"" + Util.encodeEscapeCharacters(id) + "\"";

        stringValue = stringValue + "<text:changed-region" + attributes + ">";

        for (int i = 0; i < content.size(); i++)
        {
            stringValue = stringValue + content.get(i).toString();
        }

        stringValue = stringValue + "</text:changed-region>";

        return stringValue;
    }

    /**
     * Returns the live list, so changes made through it affect this region directly.
     */
    public List<IChangedRegionContent> getContent()
    {
        return content;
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
