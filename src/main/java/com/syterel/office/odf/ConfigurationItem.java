/*
 * Models one settings value as a name, a type and a text value, built either directly or by
 * reading from a StAX-style reader positioned on a config-item start tag. Parsing reads both
 * attributes first, then takes the element text, which leaves the reader on the matching end tag
 * so the caller's loop can carry on from there. toString writes the item back out as a
 * config:config-item element with the name and value passed through Util.encodeEscapeCharacters,
 * and clone copies the three fields into a new item.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ConfigurationItem implements IConfigurationItem {

    public ConfigurationItem() {
    }

    public ConfigurationItem(String name, ConfigurationType type, String value) {
        this.name = name;
        this.type = type;
        this.val = value;
    }

    ConfigurationItem(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        final String startLocalName = "config-item";
        final String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:config:1.0";

        // Both attributes are read before the loop because getElementText moves the reader off the
        // start tag, where attributes are available.
        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "name");

        String typeAtt = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "type");
        // A missing or empty type attribute keeps the STRING default from the field initializer,
        // which has already run by the time the constructor calls parse.
        if (typeAtt != null && typeAtt.length() > 0) {
            type = EnumUtil.parseConfigurationType(typeAtt);
        }

        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("config-item") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:config:1.0")) {
                // getElementText advances to this element's END_ELEMENT, so the end check below
                // breaks in the same pass without calling next.
                val = reader.get().getElementText();
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
                break;
            }

            reader.get().next();
        }
    }

    public ConfigurationItem clone() {
        ConfigurationItem clone = new ConfigurationItem();

        clone.name = name;
        clone.type = type;
        clone.val = val;

        return clone;
    }

    public String toString() {
        // An item without a name produces no output at all, even if it holds a value.
        if (name == null || name.length() == 0) {
            return "";
        }

        String stringValue = "";

        String attributes = "";

        if (name != null) {
            attributes = attributes + " config:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        attributes = attributes + " config:type=\"" + EnumUtil.parseConfigurationType(type) + "\"";

        stringValue = "<config:config-item" + attributes + ">";

        if (val != null) {
            stringValue = stringValue + Util.encodeEscapeCharacters(val);
        }

        stringValue = stringValue + "</config:config-item>";

        return stringValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ConfigurationType getType() {
        return type;
    }

    public void setType(ConfigurationType type) {
        this.type = type;
    }

    public String getValue() {
        return val;
    }

    public void setValue(String value) {
        this.val = value;
    }

    private String name;
    private ConfigurationType type = ConfigurationType.STRING;
    private String val;
}
