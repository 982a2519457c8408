/*
 * Models a text:user-defined field inside a paragraph as a name attribute plus its text value.
 * Parsing reads both from the current start element, and toString writes them back through
 * Util.encodeEscapeCharacters. Clones copy the name and value but not the parent.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class UserDefinedField implements IParagraphContent
{
    private String name;
    private String value;

    private IContentElement parent;

    public UserDefinedField()
    {

    }

    UserDefinedField(InternalXMLStreamReader reader) throws XMLStreamException
    {
        this.parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String localName = "user-defined";
        String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        // Must be called with the reader on the user-defined start element, since both the
        // attribute and getElementText depend on that position.
        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
        // getElementText consumes the text and leaves the reader on the element's END_ELEMENT, so
        // the loop below normally breaks at once. It throws XMLStreamException if the field
        // contains a child element.
        value = reader.get().getElementText();

        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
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
    public UserDefinedField clone()
    {
        UserDefinedField copy = new UserDefinedField();
        copy.name = name;
        copy.value = value;
        return copy;
    }

    @Override
    public String toString()
    {
        String xml = "";

        // A null name leaves out the attribute, and a null value gives an empty element. For
        // example, name "x" with no value yields <text:user-defined
        // text:name="x"></text:user-defined>.
        if(name != null)
        {
            xml += " text:name=\"" + Util.encodeEscapeCharacters(name) +"\"";
        }

        xml = "<text:user-defined" + xml + ">";

        if(value != null)
        {
            xml += Util.encodeEscapeCharacters(value);
        }

        xml += "</text:user-defined>";

        return xml;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public IParagraphContent clone_2()
    {
        return clone();
    }

    public IContentElement clone_3()
    {
        return clone();
    }
}
