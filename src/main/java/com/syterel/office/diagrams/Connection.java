/*
 * Holds one diagram connection, read from or written to a cxn element. It keeps string identifiers
 * for its source, destination, model, presentation and transitions, two order positions and a
 * connection type. The package-private constructor fills the fields from a reader parked on the
 * cxn start tag. clone copies the fields and makes its own copy of any extension list. toString
 * writes the element back, leaving out every attribute still at its unset default.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class Connection {

    private String destinationID;
    /**
     * Position at the destination, where -1 marks it as unset. toString writes destOrd only when
     * the value exceeds -1, so 0 is written but -1 is not.
     */
    private long destinationPosition = -1;
    private String modelID;
    private String parentTransitionID;
    private String presentationID;
    private String siblingTransitionID;
    private String sourceID;
    /**
     * Follows the same -1 convention as destinationPosition, which decides whether srcOrd is
     * written.
     */
    private long sourcePosition = -1;
    /**
     * NONE means no type attribute was read or set, and toString then leaves type out.
     */
    private ConnectionType connectionType = ConnectionType.NONE;
    private ExtensionList extensionList;

    /**
     * Creates an empty Connection instance
     */
    public Connection() {

    }

    /**
     * The reader must be positioned on the cxn start element, because parse reads every attribute
     * from the current event before it advances.
     */
    Connection(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String localName = "cxn";

        // Attributes absent from the element come back as null and stay null, which toString
        // treats as "do not write".
        destinationID = reader.get().getAttributeValue(null, "destId");
        modelID = reader.get().getAttributeValue(null, "modelId");
        parentTransitionID = reader.get().getAttributeValue(null, "parTransId");
        presentationID = reader.get().getAttributeValue(null, "presId");
        siblingTransitionID = reader.get().getAttributeValue(null, "sibTransId");
        sourceID = reader.get().getAttributeValue(null, "srcId");

        // Numeric and enum attributes are read as text first, so a missing or empty value keeps
        // the field's default instead of being converted.
        String destinationPosition = reader.get().getAttributeValue(null, "destOrd");
        String sourcePosition = reader.get().getAttributeValue(null, "srcOrd");
        String connectionType = reader.get().getAttributeValue(null, "type");

        if (destinationPosition != null && destinationPosition.length() > 0) {
            // "3" yields 3, while a non-numeric destOrd makes Long.parseLong throw
            // NumberFormatException and ends the parse.
            this.destinationPosition = Long.parseLong(destinationPosition);
        }

        if (sourcePosition != null && sourcePosition.length() > 0) {
            this.sourcePosition = Long.parseLong(sourcePosition);
        }

        if (connectionType != null && connectionType.length() > 0) {
            this.connectionType = DiagramsEnumUtil.parseConnectionType(connectionType);
        }

        // Walks events up to the matching cxn end tag in the diagram namespace. Any extLst child
        // is handed to ExtensionList, which works on the same reader.
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                extensionList = new ExtensionList(reader);
            }

            // This end check runs after the extLst check on the same event, so the loop stops only
            // on the closing cxn, leaving the reader there for the caller's loop to advance.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * String and enum fields are immutable values and are shared by reference. Only the extension
     * list gets its own copy, so editing the copy's extensions leaves this instance untouched.
     */
    public Connection clone() {
        Connection connection = new Connection();
        connection.destinationID = destinationID;
        connection.destinationPosition = destinationPosition;
        connection.modelID = modelID;
        connection.parentTransitionID = parentTransitionID;
        connection.presentationID = presentationID;
        connection.siblingTransitionID = siblingTransitionID;
        connection.sourceID = sourceID;
        connection.sourcePosition = sourcePosition;
        connection.connectionType = connectionType;

        if (extensionList != null) {
            connection.extensionList = extensionList.clone();
        }

        return connection;
    }

    /**
     * Builds the attribute string first and chooses the element form last. With an extension list
     * it writes open and close tags around the dgm:extLst content; otherwise it writes a
     * self-closing tag. For example, sourceID "a", destinationID "b", both positions unset and no
     * extensions give <dgm:cxn srcId="a" destId="b"/>.
     */
    public String toString() {
        String xml = "";

        if (modelID != null) {
            // Identifiers pass through Util.encodeEscapeCharacters before going inside double
            // quotes, while positions are numbers and are written raw.
            xml += " modelId=\"" + Util.encodeEscapeCharacters(modelID) + "\"";
        }

        if (connectionType != ConnectionType.NONE) {
            // DiagramsEnumUtil.parseConnectionType is called with the enum here, turning it back
            // into its attribute text, whereas parse calls it with the text.
            xml += " type=\"" + DiagramsEnumUtil.parseConnectionType(connectionType) + "\"";
        }

        if (sourceID != null) {
            xml += " srcId=\"" + Util.encodeEscapeCharacters(sourceID) + "\"";
        }

        if (destinationID != null) {
            xml += " destId=\"" + Util.encodeEscapeCharacters(destinationID) + "\"";
        }

        if (sourcePosition > -1) {
            xml += " srcOrd=\"" + sourcePosition + "\"";
        }

        if (destinationPosition > -1) {
            xml += " destOrd=\"" + destinationPosition + "\"";
        }

        if (parentTransitionID != null) {
            xml += " parTransId=\"" + Util.encodeEscapeCharacters(parentTransitionID) + "\"";
        }

        if (siblingTransitionID != null) {
            xml += " sibTransId=\"" + Util.encodeEscapeCharacters(siblingTransitionID) + "\"";
        }

        if (presentationID != null) {
            xml += " presId=\"" + Util.encodeEscapeCharacters(presentationID) + "\"";
        }

        if (extensionList != null) {
            xml = "<dgm:cxn" + xml + ">";
            xml += extensionList.toXml("dgm:extLst");
            xml += "</dgm:cxn>";
        } else {
            xml = "<dgm:cxn" + xml + "/>";
        }

        return xml;
    }

    public String getDestinationID() {
        return this.destinationID;
    }

    public void setDestinationID(String destinationID) {
        this.destinationID = destinationID;
    }

    public long getDestinationPosition() {
        return this.destinationPosition;
    }

    public void setDestinationPosition(long destinationPosition) {
        this.destinationPosition = destinationPosition;
    }

    public String getModelID() {
        return this.modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public String getParentTransitionID() {
        return this.parentTransitionID;
    }

    public void setParentTransitionID(String parentTransitionID) {
        this.parentTransitionID = parentTransitionID;
    }

    public String getPresentationID() {
        return this.presentationID;
    }

    public void setPresentationID(String presentationID) {
        this.presentationID = presentationID;
    }

    public String getSiblingTransitionID() {
        return this.siblingTransitionID;
    }

    public void setSiblingTransitionID(String siblingTransitionID) {
        this.siblingTransitionID = siblingTransitionID;
    }

    public String getSourceID() {
        return this.sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public long getSourcePosition() {
        return this.sourcePosition;
    }

    public void setSourcePosition(long sourcePosition) {
        this.sourcePosition = sourcePosition;
    }

    public ConnectionType getConnectionType() {
        return this.connectionType;
    }

    public void setConnectionType(ConnectionType type) {
        this.connectionType = type;
    }
}
