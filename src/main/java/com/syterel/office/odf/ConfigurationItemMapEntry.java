/*
 * Parses and writes one config-item-map-entry, whose children may be plain items, item sets, named
 * maps or indexed maps, all kept in one list in document order. Each child is built by its own
 * class from the same reader; the item and map parsers shown return with the reader on their own
 * end tag, and this loop then steps past it with next. Because named and indexed maps in turn hold
 * entries, parsing and toString recurse through the whole tree. clone rebuilds the tree by cloning
 * each child.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ConfigurationItemMapEntry implements IConfigurationItem {

    public ConfigurationItemMapEntry() {
    }

    ConfigurationItemMapEntry(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        final String startLocalName = "config-item-map-entry";
        final String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:config:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "name");

        // Steps off this entry's own start tag so the loop begins at its first child event.
        reader.get().next();

        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("config-item-set") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:config:1.0")) {
                Configuration configuration = new Configuration(reader);
                items.add(configuration);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("config-item") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:config:1.0")) {
                ConfigurationItem item = new ConfigurationItem(reader);
                items.add(item);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("config-item-map-named") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:config:1.0")) {
                ConfigurationItemMapNamed item = new ConfigurationItemMapNamed(reader);
                items.add(item);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("config-item-map-indexed") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:config:1.0")) {
                ConfigurationItemMapIndexed item = new ConfigurationItemMapIndexed(reader);
                items.add(item);
            }

            // Checked after the child branches: a child whose parse stopped on its own end tag has
            // a different name, so the loop just moves on with next instead of ending here.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
                break;
            }

            reader.get().next();
        }
    }

    public ConfigurationItemMapEntry clone() {
        ConfigurationItemMapEntry clone = new ConfigurationItemMapEntry();

        for (IConfigurationItem item : items) {
            clone.items.add(item.clone());
        }

        clone.name = name;

        return clone;
    }

    /**
     * Unlike the other elements, an entry is written even without a name; a null name only omits
     * the config:name attribute, and the children follow in list order.
     */
    public String toString() {
        String stringValue = "";

        String attributes = "";

        if (name != null) {
            attributes = attributes + " config:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        stringValue = "<config:config-item-map-entry" + attributes + ">";

        for (int i = 0; i < items.size(); i++) {
            stringValue = stringValue + items.get(i).toString();
        }

        stringValue = stringValue + "</config:config-item-map-entry>";

        return stringValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so items added or removed through it change what clone and toString
     * produce.
     */
    public List<IConfigurationItem> getItems() {
        return this.items;
    }

    private String name;
    private List<IConfigurationItem> items = new ArrayList<>();
}
