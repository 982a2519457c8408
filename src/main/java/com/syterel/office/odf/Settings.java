/*
 * Holds the configuration item sets of an ODF settings document and converts between that XML and
 * Configuration objects. The byte constructor scans the whole document for office:settings and
 * builds one Configuration per config:config-item-set found inside it. toString writes the fixed
 * prefix, each configuration in list order and the closing tags. The static isEmpty reports
 * whether a string is exactly the output of a Settings with no configurations, using the prefix in
 * the static field that every instance shares.
 */
package com.syterel.office.odf;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class Settings {

    private java.util.List<Configuration> configurations = new ArrayList<Configuration>();
    // document prefix written by the last toString call, used by isEmpty
    private static String documentXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<office:document-settings xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\" xmlns:config=\"urn:oasis:names:tc:opendocument:xmlns:config:1.0\" office:version=\"1.2\">" + "<office:settings>";

    public Settings() { }

    public Settings(byte[] bytes) throws XMLStreamException {
        parse(bytes);
    }

    private void parse(byte[] bytes) throws XMLStreamException {
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        InternalXMLStreamReader reader = new InternalXMLStreamReader(stream);

        // next() returns a StAX event type, and all of those constants are positive, so this test
        // only advances the cursor while events remain.
        while (reader.get().hasNext() && reader.get().next() > 0) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
                    reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("settings") &&
                    reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
                String elementName = "settings";
                String namespaceUri = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";

                while (true) {
                    // Configuration reads from the reader while it is positioned on the
                    // config-item-set start element.
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("config-item-set") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:config:1.0")) {
                        Configuration configuration = new Configuration(reader);
                        configurations.add(configuration);
                    }

                    // Tested on the same event as the item-set check, not as an else branch. The
                    // inner loop exits here and the outer loop keeps scanning, so a later
                    // office:settings element would be collected as well.
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(namespaceUri)) {
                        break;
                    }

                    reader.get().next();
                }
            }
        }
    }

    /**
     * Deep copy through each Configuration's own clone.
     */
    public Settings clone() {
        Settings clone = new Settings();

        for (Configuration configuration : configurations) {
            clone.configurations.add(configuration.clone());
        }

        return clone;
    }

    public String toString() {
        // Resets the shared static prefix on every call to the same text as its initial value, so
        // isEmpty sees that prefix whichever instance wrote last.
        documentXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

        documentXml += "<office:document-settings xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\" xmlns:config=\"urn:oasis:names:tc:opendocument:xmlns:config:1.0\" office:version=\"1.2\">";
        documentXml += "<office:settings>";

        String xml = documentXml;

        for (int i = 0; i < configurations.size(); i++) {
            xml += configurations.get(i).toString();
        }

        xml += "</office:settings>";
        xml += "</office:document-settings>";

        return xml;
    }

    /**
     * Returns true only on an exact string match: the prefix plus the two closing tags, which is
     * what toString gives with zero configurations. A document with no item sets but different
     * whitespace, attribute order or version gives false, and a null xml throws
     * NullPointerException.
     */
    public static boolean isEmpty(String xml) {
        String emptyXml = documentXml + "</office:settings>" + "</office:document-settings>";

        if (xml.equals(emptyXml)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the live list, so additions made through it appear in toString and clone.
     */
    public java.util.List<Configuration> getConfigurations() {
        return configurations;
    }
}
