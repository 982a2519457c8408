/*
 * Models a dataConsolidate element: a consolidation function, three boolean flags and an ordered
 * list of dataRef entries. The package-private constructor reads the attributes from the current
 * start tag. It then walks forward, building one DataConsolidationReference per dataRef found
 * inside dataRefs, until it reaches the closing dataConsolidate tag. toString rebuilds the element
 * from the fields and the list. clone copies the flags and deep-copies each reference, so the
 * copy's list can be changed on its own.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class DataConsolidate {

    /**
     * Kept in document order. getDataConsolidationReferences hands out this same list, so callers
     * add or remove entries by changing it directly.
     */
    private List<DataConsolidationReference> references = new ArrayList<DataConsolidationReference>();

    /**
     * NONE means no function attribute, and toString skips it.
     */
    private DataConsolidateFunction function = DataConsolidateFunction.NONE;
    private boolean useLeftColumnLabels;
    private boolean createLinks;
    private boolean topLabels;

    public DataConsolidate() {
    }

    /**
     * Expects the reader on the dataConsolidate start tag and leaves it on the matching end tag.
     */
    DataConsolidate(InternalXMLStreamReader reader) throws XMLStreamException {
        readXml(reader);
    }

    private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
        final String ELEMENT_NAME = "dataConsolidate";

        String functionString = reader.get().getAttributeValue(null, "function");
        String leftLabelsString = reader.get().getAttributeValue(null, "leftLabels");
        String linkString = reader.get().getAttributeValue(null, "link");
        String topLabelsString = reader.get().getAttributeValue(null, "topLabels");

        // Enum and boolean attributes are applied only when present and non-empty, so an empty
        // value keeps the default NONE or false.
        if (functionString != null && functionString.length() > 0) {
            function = SpreadsheetEnumUtil.parseDataConsolidateFunction(functionString);
        }

        if (leftLabelsString != null && leftLabelsString.length() > 0) {
            useLeftColumnLabels = SpreadsheetEnumUtil.parseBoolean(leftLabelsString);
        }

        if (linkString != null && linkString.length() > 0) {
            createLinks = SpreadsheetEnumUtil.parseBoolean(linkString);
        }

        if (topLabelsString != null && topLabelsString.length() > 0) {
            topLabels = SpreadsheetEnumUtil.parseBoolean(topLabelsString);
        }

        // The outer loop advances one event at a time. At a dataRefs start tag it hands control to
        // the inner loop, which consumes everything up to the dataRefs end tag before the outer
        // loop resumes.
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataRefs") && reader.get().getNamespaceURI().equals(Util.S)) {
                while (true) {
                    // Each dataRef start tag yields one new reference, in the order met. A
                    // self-closing dataRef still reports a start event, so it is counted too.
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataRef") && reader.get().getNamespaceURI().equals(Util.S)) {
                        String name = reader.get().getAttributeValue(null, "name");
                        // The id is read from the relationships namespace rather than with a null
                        // namespace; DataConsolidationReference writes it back under the r:id
                        // name.
                        String id = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
                        String refString = reader.get().getAttributeValue(null, "ref");
                        String sheetNameString = reader.get().getAttributeValue(null, "sheet");

                        DataConsolidationReference dataConsolidationReference = new DataConsolidationReference();

                        // Setters run only for attributes that are present, so absent ones stay
                        // null and toString omits them.
                        if (name != null) {
                            dataConsolidationReference.setName(name);
                        }

                        if (id != null) {
                            dataConsolidationReference.setRelationshipID(id);
                        }

                        if (refString != null) {
                            dataConsolidationReference.setReference(refString);
                        }

                        if (sheetNameString != null) {
                            dataConsolidationReference.setSheetName(sheetNameString);
                        }

                        references.add(dataConsolidationReference);
                    }

                    // Breaking here leaves the reader on the dataRefs end tag. The outer end-tag
                    // check then fails, and the outer next() moves on.
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataRefs") && reader.get().getNamespaceURI().equals(Util.S)) {
                        break;
                    }

                    reader.get().next();
                }
            }

            // Only a dataConsolidate end tag whose namespace URI equals Util.S ends the parse; any
            // other end tag is stepped past.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ELEMENT_NAME) && reader.get().getNamespaceURI().equals(Util.S)) {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public DataConsolidate clone() {
        DataConsolidate clone = new DataConsolidate();

        // Each reference is cloned rather than shared, so edits to the clone's entries do not
        // reach this object.
        for (DataConsolidationReference item : references) {
            clone.references.add(item.clone());
        }

        clone.function = function;
        clone.useLeftColumnLabels = useLeftColumnLabels;
        clone.createLinks = createLinks;
        clone.topLabels = topLabels;

        return clone;
    }

    @Override
    public String toString() {
        String attributes = "";

        if (function != DataConsolidateFunction.NONE) {
            attributes += (" function=\"" + SpreadsheetEnumUtil.parseDataConsolidateFunction(function) + "\"");
        }

        // Flags are written as "1" only when true. A flag that was false after parsing is dropped
        // on output, since false is the default.
        if (useLeftColumnLabels) {
            attributes += (" leftLabels=\"1\"");
        }

        if (createLinks) {
            attributes += (" link=\"1\"");
        }

        if (topLabels) {
            attributes += (" topLabels=\"1\"");
        }

        String result = "<dataConsolidate" + attributes + ">";

        // The count attribute comes from the list size, so two references give count="2"; readXml
        // never reads count. With no references the whole dataRefs element is left out.
        if (references.size() > 0) {
            result += ("<dataRefs count=\"" + references.size() + "\">");

            for (int i = 0; i < references.size(); i++) {
                result += (references.get(i).toString());
            }

            result += ("</dataRefs>");
        }

        result += "</dataConsolidate>";
        return result;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<DataConsolidationReference> getDataConsolidationReferences() {
        return references;
    }

    public DataConsolidateFunction getFunction() {
        return function;
    }

    public void setFunction(DataConsolidateFunction function) {
        this.function = function;
    }

    public boolean useLeftColumnLabels() {
        return useLeftColumnLabels;
    }

    public void setUseLeftColumnLabels(boolean useLeftColumnLabels) {
        this.useLeftColumnLabels = useLeftColumnLabels;
    }

    public boolean isCreateLinks() {
        return createLinks;
    }

    public void setCreateLinks(boolean createLinks) {
        this.createLinks = createLinks;
    }

    public boolean isTopLabels() {
        return topLabels;
    }

    public void setTopLabels(boolean topLabels) {
        this.topLabels = topLabels;
    }
}
