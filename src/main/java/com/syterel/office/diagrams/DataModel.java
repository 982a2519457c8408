/*
 * Holds a diagram's data model: its points and connections, plus an optional background, whole and
 * extension list. It is built either from a reader already inside a document, or from the raw
 * bytes of a part, which are wrapped in a new reader. Both routes end in one event loop that hands
 * each recognized child element to its own class. toXml writes the model as a standalone part with
 * the XML declaration and namespace declarations, while toString writes the same body without
 * them. findDataModelExtension and getDrawingRelationshipId look up the first data model extension
 * among the extensions.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.drawing.Extension;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.IExtensionContent;
import com.syterel.office.drawing.extensions.DataModelExtension;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class DataModel {

    private BackgroundFormatting backgroundFormatting;
    /**
     * Connections and points start as empty lists and have no setters. Callers change them through
     * the live lists the getters return, and parse appends to those same lists.
     */
    private List<Connection> connections = new ArrayList<Connection>();
    private List<Point> points = new ArrayList<Point>();
    private Whole whole;
    private ExtensionList extensionList;

    /**
     * Creates an empty DataModel instance
     */
    public DataModel() {

    }

    DataModel(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Entry point for a whole part: the byte buffer and its relationship go to a fresh
     * InternalXMLStreamReader, which starts before the root element.
     */
    DataModel(byte[] buffer, Relationship relationship) throws XMLStreamException {
        parse(buffer, relationship);
    }

    private void parse(byte[] buffer, Relationship relationship) throws XMLStreamException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
        InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream, relationship);
        parse(reader);
    }

    /**
     * Scans forward to the dataModel end tag in the diagram namespace. It creates child objects
     * for bg, whole and extLst, collects entries from ptLst and cxnLst, and skips unrecognized
     * elements. Children may appear in any order, and a repeated bg, whole or extLst replaces the
     * earlier one.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String localName = "dataModel";

        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bg") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                backgroundFormatting = new BackgroundFormatting(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                // The inner loop gathers each cxn up to the closing cxnLst, with each Connection
                // reading its own element. The outer loop then sees an end tag that is not
                // dataModel and advances.
                while (true) {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                        Connection connection = new Connection(reader);
                        connections.add(connection);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                        break;
                    }

                    reader.get().next();
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ptLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                // Follows the same pattern as the connection list, building a Point for each pt up
                // to the closing ptLst.
                while (true) {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                        Point point = new Point(reader);
                        points.add(point);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ptLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                        break;
                    }

                    reader.get().next();
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("whole") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                whole = new Whole(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                extensionList = new ExtensionList(reader);
            }

            // The end check runs on every event, including right after a child parser returns, so
            // only the closing dataModel stops the scan.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Each connection and point is cloned into the new instance's own lists. Optional parts are
     * cloned only when present and otherwise stay null.
     */
    public DataModel clone() {
        DataModel dataModel = new DataModel();
        if (backgroundFormatting != null) {
            dataModel.backgroundFormatting = backgroundFormatting.clone();
        }

        for (Connection connection : connections) {
            dataModel.connections.add(connection.clone());
        }

        for (Point point : points) {
            dataModel.points.add(point.clone());
        }

        if (whole != null) {
            dataModel.whole = whole.clone();
        }

        if (extensionList != null) {
            dataModel.extensionList = extensionList.clone();
        }

        return dataModel;
    }

    /**
     * Output order is fixed: ptLst, cxnLst, bg, whole, extLst. ptLst is always written, even when
     * empty, while cxnLst is left out when there are no connections. For a model with one point
     * and nothing else, the body is a ptLst holding that point, followed by the closing tag.
     */
    public String toXml() {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>";

        xml += "<dgm:dataModel xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"  xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">";

        xml += "<dgm:ptLst>";

        for (int i = 0; i < points.size(); i++) {
            xml += points.get(i).toString();
        }

        xml += "</dgm:ptLst>";

        if (connections.size() > 0) {
            xml += "<dgm:cxnLst>";

            for (int i = 0; i < connections.size(); i++) {
                xml += connections.get(i).toString();
            }

            xml += "</dgm:cxnLst>";
        }

        if (backgroundFormatting != null) {
            xml += backgroundFormatting.toString();
        }

        if (whole != null) {
            xml += whole.toString();
        }

        if (extensionList != null) {
            xml += extensionList.toXml("dgm:extLst");
        }

        xml += "</dgm:dataModel>";

        return xml;
    }

    /**
     * Writes the same body as toXml but without the XML declaration or namespace declarations, so
     * the dgm prefix relies on declarations in the surrounding output.
     */
    public String toString() {
        String xml = "";

        xml += "<dgm:dataModel>";

        xml += "<dgm:ptLst>";

        for (int i = 0; i < points.size(); i++) {
            xml += points.get(i).toString();
        }

        xml += "</dgm:ptLst>";

        if (connections.size() > 0) {
            xml += "<dgm:cxnLst>";

            for (int i = 0; i < connections.size(); i++) {
                xml += connections.get(i).toString();
            }

            xml += "</dgm:cxnLst>";
        }

        if (backgroundFormatting != null) {
            xml += backgroundFormatting.toString();
        }

        if (whole != null) {
            xml += whole.toString();
        }

        if (extensionList != null) {
            xml += extensionList.toXml("dgm:extLst");
        }

        xml += "</dgm:dataModel>";

        return xml;
    }

    public BackgroundFormatting getBackgroundFormatting() {
        return this.backgroundFormatting;
    }

    public void setBackgroundFormatting(BackgroundFormatting backgroundFormatting) {
        this.backgroundFormatting = backgroundFormatting;
    }

    public List<Connection> getConnections() {
        return this.connections;
    }

    public List<Point> getPoints() {
        return this.points;
    }

    public Whole getWhole() {
        return this.whole;
    }

    public void setWhole(Whole whole) {
        this.whole = whole;
    }

    public ExtensionList getExtensionList() {
        return this.extensionList;
    }

    public void setExtensionList(ExtensionList extensionList) {
        this.extensionList = extensionList;
    }

    /**
     * Searches the extensions in list order, and each extension's content in order, returning the
     * first DataModelExtension found. Returns null when there is no extension list or no match.
     */
    public DataModelExtension findDataModelExtension() {
        if (extensionList == null) {
            return null;
        }

        for (Extension extension : extensionList.getExtensions()) {
            for (IExtensionContent content : extension.getContent()) {
                if (content instanceof DataModelExtension) {
                    return (DataModelExtension) content;
                }
            }
        }

        return null;
    }

    /**
     * Returns that extension's relationship id, or null when findDataModelExtension finds none, so
     * callers must handle null.
     */
    public String getDrawingRelationshipId() {
        DataModelExtension extension = findDataModelExtension();
        return extension != null ? extension.getRelationshipId() : null;
    }
}
