/*
 * Reads and writes a config:config-item-set, a named container whose children can be plain items,
 * named or indexed item maps, or further item sets, all held in one list in document order.
 * Parsing recurses through the constructor for nested sets on the same reader. toString writes
 * each child through its own toString, and clone deep-copies each child through its clone method.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Configuration implements IConfigurationItem
{
    private String name;
    private List<IConfigurationItem> items;

    public Configuration()
    {
        items = new ArrayList<IConfigurationItem>();
    }

    Configuration(InternalXMLStreamReader reader) throws XMLStreamException
    {
        items = new ArrayList<IConfigurationItem>();

        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "config-item-set";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:config:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "name");

        // Tracks whether the current event is the end tag of a nested set that was just parsed, as
        // opposed to this set's own end tag.
        boolean nestedSetJustRead = false;

        // Steps past this set's own start tag before looping. Otherwise the nested-set branch
        // would match the outer element and recurse into itself without end.
        reader.get().next();

        while (true)
        {
            // The flag is reset on every pass so that it only covers the event a nested parse left
            // behind.
            nestedSetJustRead = false;

            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("config-item-set") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:config:1.0"))
            {
                // The nested parse returns with the reader on that set's closing config-item-set
                // tag, which has the same name and namespace as this set's end tag.
                Configuration configuration = new Configuration(reader);

                items.add(configuration);

                nestedSetJustRead = true;
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("config-item") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:config:1.0"))
            {
                ConfigurationItem item = new ConfigurationItem(reader);

                items.add(item);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("config-item-map-named") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:config:1.0"))
            {
                ConfigurationItemMapNamed item = new ConfigurationItemMapNamed(reader);

                items.add(item);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("config-item-map-indexed") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:config:1.0"))
            {
                ConfigurationItemMapIndexed item = new ConfigurationItemMapIndexed(reader);

                items.add(item);
            }

            // The flag keeps the nested set's end tag from ending this loop. The reader advances
            // past it and parsing continues with the next sibling.
            if (!nestedSetJustRead && reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public Configuration clone()
    {
        Configuration clone = new Configuration();

        for (IConfigurationItem item : items)
        {
            // Each child is deep-copied through the interface's clone method, which preserves the
            // mixed order.
            clone.items.add(item.clone());
        }

        clone.name = name;

        return clone;
    }

    @Override
    public String toString()
    {
        // A set with a null or empty name produces no output at all, and its children are dropped
        // along with it.
        if (name == null || name.length() == 0)
        {
            return "";
        }

        String attributes = "";
        String stringValue = "";

        if (name != null)
        {
            attributes = attributes + " config:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        stringValue = stringValue + "<config:config-item-set" + attributes + ">";

        for (int i = 0; i < items.size(); i++)
        {
            stringValue = stringValue + items.get(i).toString();
        }

        stringValue = stringValue + "</config:config-item-set>";

        return stringValue;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Returns the live list, so items added here appear in the output in list order.
     */
    public List<IConfigurationItem> getItems()
    {
        return items;
    }
}
