/*
 * Reads and writes a config-item-map-indexed element as a name plus an ordered list of map
 * entries. Parsing scans events from the start tag, hands each config-item-map-entry start to a
 * new ConfigurationItemMapEntry, which reads through that entry's end tag, and ignores every other
 * element. It stops on its own end tag, leaving the reader there for the caller. toString rebuilds
 * the element from the entries in order, and clone copies each entry.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ConfigurationItemMapIndexed implements IConfigurationItem {

    public ConfigurationItemMapIndexed() {
    }

    ConfigurationItemMapIndexed(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        final String startLocalName = "config-item-map-indexed";
        final String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:config:1.0";

        // Read while the reader is still on the start tag, the only point where its attributes are
        // available.
        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "name");

        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("config-item-map-entry") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:config:1.0")) {
                ConfigurationItemMapEntry item = new ConfigurationItemMapEntry(reader);
                items.add(item);
            }

            // Nested entries have already been consumed by their own parsers, so the first end tag
            // with this name reached here closes this map.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
                break;
            }

            reader.get().next();
        }
    }

    public ConfigurationItemMapIndexed clone() {
        ConfigurationItemMapIndexed clone = new ConfigurationItemMapIndexed();

        for (ConfigurationItemMapEntry item : items) {
            clone.items.add(item.clone());
        }

        clone.name = name;

        return clone;
    }

    public String toString() {
        // A map without a name is dropped from the output entirely, together with all its entries.
        if (name == null || name.length() == 0) {
            return "";
        }

        String stringValue = "";

        String attributes = "";

        if (name != null) {
            attributes = attributes + " config:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        stringValue = "<config:config-item-map-indexed" + attributes + ">";

        for (int i = 0; i < items.size(); i++) {
            stringValue = stringValue + items.get(i).toString();
        }

        stringValue = stringValue + "</config:config-item-map-indexed>";

        return stringValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ConfigurationItemMapEntry> getItems() {
        return this.items;
    }

    private String name;
    private List<ConfigurationItemMapEntry> items = new ArrayList<>();
}
