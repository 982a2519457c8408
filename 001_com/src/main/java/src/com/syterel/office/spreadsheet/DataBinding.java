/*
 * Holds the attributes of a DataBinding element, set either through setters or by the
 * package-private constructor, which reads them from an XML reader on that element's start tag and
 * then moves the reader past its matching end tag. toString writes the state back as a DataBinding
 * element. It leaves out each attribute still at its unset value, so a parse followed by toString
 * gives back the attributes that were present, in a fixed order. clone copies all six fields,
 * including the raw inner XML.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class DataBinding {

    /**
     * -1 marks the ID as unset. toString writes ConnectionID only for 0 or more, so 0 gives
     * ConnectionID="0", while -1 or any other negative value leaves the attribute out.
     */
    private int connectionId = -1;
    /**
     * NONE stands for an absent DataBindingLoadMode attribute and is never written out.
     */
    private DataBindingLoadMode loadMode = DataBindingLoadMode.NONE;
    private String name;
    private String fileBindingName;
    private boolean fileBinding;
    /**
     * toString places this markup verbatim between the DataBinding tags. It is set only through
     * setInnerXml or copied by clone.
     */
    private String innerXml;

    public DataBinding() {

    }

    /**
     * The caller must have the reader on the DataBinding start tag, because attributes are read
     * from the current event. On return the reader sits on the matching end tag.
     */
    DataBinding(InternalXMLStreamReader reader) throws XMLStreamException {
        readXml(reader);
    }

    private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
        final String ELEMENT_NAME = "DataBinding";

        // Attributes are looked up by local name with a null namespace, so the namespace is not
        // checked. A missing or empty attribute leaves the field default in place.
        name = reader.get().getAttributeValue(null, "DataBindingName");
        fileBindingName = reader.get().getAttributeValue(null, "FileBindingName");

        String connectionIdString = reader.get().getAttributeValue(null, "ConnectionID");
        String loadModeString = reader.get().getAttributeValue(null, "DataBindingLoadMode");
        String fileBindingString = reader.get().getAttributeValue(null, "FileBinding");

        if (connectionIdString != null && connectionIdString.length() > 0) {
            // A non-numeric ConnectionID makes Integer.parseInt throw NumberFormatException, which
            // propagates out of the constructor.
            connectionId = Integer.parseInt(connectionIdString);
        }

        if (loadModeString != null && loadModeString.length() > 0) {
            loadMode = SpreadsheetEnumUtil.parseDataBindingLoadMode(loadModeString);
        }

        if (fileBindingString != null && fileBindingString.length() > 0) {
            fileBinding = SpreadsheetEnumUtil.parseBoolean(fileBindingString);
        }

        // Skips all child content, since nothing inside the element is kept. It stops on the end
        // tag whose local name is DataBinding and whose namespace URI equals Util.S; a DataBinding
        // end tag in any other namespace is stepped over.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ELEMENT_NAME) && reader.get().getNamespaceURI().equals(Util.S))) {
            reader.get().next();
        }
    }

    @Override
    public DataBinding clone() {
        // Every field is a primitive, an enum constant or an immutable string, so a plain field
        // copy is independent of the original.
        DataBinding clone = new DataBinding();

        clone.connectionId = connectionId;
        clone.loadMode = loadMode;
        clone.name = name;
        clone.fileBinding = fileBinding;
        clone.fileBindingName = fileBindingName;
        clone.innerXml = innerXml;

        return clone;
    }

    @Override
    public String toString() {
        String attributes = "";

        if (name != null) {
            attributes += (" DataBindingName=\"" + Util.encodeEscapeCharacters(name) + "\"");
        }

        // Only true is written, and as the literal "true" rather than "1"; false is left out.
        if (fileBinding) {
            attributes += (" FileBinding=\"true\"");
        }

        if (connectionId >= 0) {
            attributes += (" ConnectionID=\"" + connectionId + "\"");
        }

        if (fileBindingName != null) {
            attributes += (" FileBindingName=\"" + Util.encodeEscapeCharacters(fileBindingName) + "\"");
        }

        if (loadMode != DataBindingLoadMode.NONE) {
            // The enum-taking overload of SpreadsheetEnumUtil.parseDataBindingLoadMode turns the
            // constant back into attribute text.
            attributes += (" DataBindingLoadMode=\"" + SpreadsheetEnumUtil.parseDataBindingLoadMode(loadMode) + "\"");
        }

        // The element always gets separate start and end tags, even when there is no inner XML.
        String result = "<DataBinding" + attributes + ">";

        if (innerXml != null) {
            result += innerXml;
        }

        result += "</DataBinding>";
        return result;
    }

    public int getConnectionID() {
        return connectionId;
    }

    public void setConnectionID(int connectionID) {
        this.connectionId = connectionID;
    }

    public DataBindingLoadMode getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(DataBindingLoadMode loadMode) {
        this.loadMode = loadMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFileBinding() {
        return fileBinding;
    }

    public void setFileBinding(boolean isFileBinding) {
        this.fileBinding = isFileBinding;
    }

    public String getFileBindingName() {
        return fileBindingName;
    }

    public void setFileBindingName(String fileBindingName) {
        this.fileBindingName = fileBindingName;
    }
    
    public String getInnerXml() {
        return innerXml;
    }

    public void setInnerXml(String innerXml) {
        this.innerXml = innerXml;
    }
}
