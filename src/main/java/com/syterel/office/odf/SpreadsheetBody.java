/*
 * Reads an office:body that wraps an office:spreadsheet into in-memory tables, calculation
 * settings, content validations, label ranges, named ranges and expressions, database ranges and a
 * raw copy of the data-pilot tables, and writes them back as XML in toString. Parsing runs once,
 * from the constructor that takes a reader. Each child object is built from that same shared
 * reader, which it advances. Boolean flags record which container elements appeared, so empty
 * containers survive a round trip. getContentElements flattens the tables for traversal, and clone
 * makes a deep copy that leaves out the parent link.
 */
package com.syterel.office.odf;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class SpreadsheetBody implements IContentElement {

    /**
     * Sheets in document order; toString may write generated names onto blank-named entries.
     */
    java.util.List<Table> tables = new ArrayList<Table>();
    /**
     * The parsed element replaces this default when one is present. The default is written out
     * only when its isPresent flag is set or its own output is not empty.
     */
    CalculationSettings calculationSettings = new CalculationSettings();
    java.util.List<ContentValidation> contentValidations = new ArrayList<ContentValidation>();
    java.util.List<LabelRange> labelRanges = new ArrayList<LabelRange>();
    java.util.List<NamedElement> namedElements = new ArrayList<NamedElement>();
    /**
     * Each Present flag is set when the matching container start element is parsed, even with no
     * children, so toString writes the empty container back. With the flag false, the container is
     * still written whenever its list has entries.
     */
    boolean contentValidationsPresent;
    boolean labelRangesPresent;
    boolean namedElementsPresent;

    boolean databaseRangesPresent;
    /**
     * Outer XML of table:data-pilot-tables, kept verbatim rather than parsed; null when the
     * element is absent, and then nothing is written for it.
     */
    private String dataPilotTablesXml;
    java.util.List<DatabaseRange> databaseRanges = new ArrayList<DatabaseRange>();
    /**
     * From table:structure-protected; stays false unless a non-empty attribute value is parsed.
     */
    boolean isProtected;
    /**
     * From table:protection-key; null when absent. A non-null key also forces
     * structure-protected="true" on output.
     */
    String protectionKey;

    /**
     * Not set by parsing and not copied by clone; only setParent assigns it.
     */
    private IContentElement parent;

    /**
     * Every list starts empty and the calculation settings keep their defaults, for building a
     * sheet body in code.
     */
    public SpreadsheetBody() {

    }

    /**
     * The reader must sit on the office:body start element, because parse reads the protection
     * attributes from the current element before moving.
     */
    SpreadsheetBody(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Starts with the reader on the office:body start element and stops on its matching end
     * element. The protection attributes are read from that start element and then from the
     * office:spreadsheet start element, which holds them.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        // Matched against end elements to find where the body ends; end elements with other names
        // do not stop the loop.
        String startLocalName = "body";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";

        // protectionKey is assigned unconditionally here and again at office:spreadsheet. A key on
        // body is therefore overwritten by the spreadsheet's value, and becomes null when the
        // spreadsheet element lacks the attribute.
        protectionKey = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "protection-key");

        String isProtectedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "structure-protected");
        // A missing or empty value leaves isProtected unchanged rather than resetting it to false.
        if (isProtectedAttribute != null && isProtectedAttribute.length() > 0) {
            isProtected = Util.parseBoolean(isProtectedAttribute);
        }

        // One pass per event: a branch may hand the reader to a child parser, then the end-of-body
        // check runs, then the reader advances.
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("spreadsheet")
                    && reader.get().getNamespaceURI().equals(startNamespaceURI)) {

                protectionKey = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "protection-key");
                String spreadsheetProtectedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "structure-protected");
                if (spreadsheetProtectedAttribute != null && spreadsheetProtectedAttribute.length() > 0) {
                    isProtected = Util.parseBoolean(spreadsheetProtectedAttribute);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("table")
                    && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {

                // The Table constructor reads the table from the shared reader; the loop then
                // carries on from wherever it left the reader.
                Table table = new Table(reader);
                tables.add(table);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("calculation-settings")
                    && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {

                // A later calculation-settings element would replace an earlier one.
                calculationSettings = new CalculationSettings(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("label-ranges")
                    && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {

                // Set before the inner loop so that an empty table:label-ranges still records that
                // it was present.
                labelRangesPresent = true;
                // The first pass sees the label-ranges start element itself, which matches no
                // child, so it only advances. The loop exits on the container's end element and
                // leaves the reader there for the outer next().
                while (true) {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                            && reader.get().getLocalName().equals("label-range")
                            && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {

                        LabelRange range = new LabelRange(reader);
                        labelRanges.add(range);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                            && reader.get().getLocalName().equals("label-ranges")
                            && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        break;
                    }

                    reader.get().next();
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("content-validations")
                    && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {

                // Same pattern as label ranges: flag first, then children until the container's
                // end element.
                contentValidationsPresent = true;
                while (true) {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                            && reader.get().getLocalName().equals("content-validation")
                            && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        ContentValidation validation = new ContentValidation(reader);
                        contentValidations.add(validation);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                            && reader.get().getLocalName().equals("content-validations")
                            && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        break;
                    }

                    reader.get().next();
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("named-expressions")
                    && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {

                // Named ranges and named expressions share the namedElements list, so their input
                // order is kept when both are written back inside one named-expressions element.
                namedElementsPresent = true;

                while (true) {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                            && reader.get().getLocalName().equals("named-range")
                            && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        // Built from attributes alone, so the reader stays on the start element
                        // and the next() below moves past it.
                        NamedRange namedRange = new NamedRange();
                        namedRange.setName(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "name"));
                        namedRange.setBaseCellAddress(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
                                "base-cell-address"));
                        namedRange.setCellRangeAddress(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
                                "cell-range-address"));
                        namedRange.setRangeUsableAs(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
                                "range-usable-as"));
                        namedElements.add(namedRange);
                    }
                    else {
                        if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                                && reader.get().getLocalName().equals("named-expression")
                                && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                            NamedExpression namedExpression = new NamedExpression();
                            namedExpression.setName(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "name"));
                            namedExpression.setBaseCellAddress(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
                                    "base-cell-address"));
                            namedExpression.setExpression(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
                                    "expression"));
                            namedElements.add(namedExpression);
                        }
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                            && reader.get().getLocalName().equals("named-expressions")
                            && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        break;
                    }

                    reader.get().next();
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("database-ranges")
                    && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {

                // Same pattern again; each database range reads itself from the reader before the
                // container end check runs.
                databaseRangesPresent = true;
                while (true) {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                            && reader.get().getLocalName().equals("database-range")
                            && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        DatabaseRange databaseRange = new DatabaseRange(reader);
                        databaseRanges.add(databaseRange);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                            && reader.get().getLocalName().equals("database-ranges")
                            && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        break;
                    }

                    reader.get().next();
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("data-pilot-tables")
                    && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                // Kept as a string, the data-pilot tables are written back unchanged but cannot be
                // inspected or edited through this object.
                dataPilotTablesXml = RawXmlElement.read(reader.get()).getOuterXml();
                // the raw read already moved the reader on, so skip the end check and next()
                continue;
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals(startLocalName)
                    && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public java.util.List<IContentElement> getContentElements() {
        java.util.List<IContentElement> elements = new ArrayList<IContentElement>();

        for (Table element : tables) {
            element.setParent(this);
            elements.add(element);
            elements.addAll(element.getContentElements());
        }

        return elements;
    }

    @Override
    public IContentElement getParent() {
        return parent;
    }

    @Override
    public void setParent(IContentElement parent) {
        this.parent = parent;
    }

    @Override
    public SpreadsheetBody clone() {
        SpreadsheetBody clone = new SpreadsheetBody();

        clone.calculationSettings = calculationSettings.clone();

        for (ContentValidation element : contentValidations) {
            clone.contentValidations.add(element.clone());
        }

        clone.isProtected = isProtected;

        for (LabelRange element : labelRanges) {
            clone.labelRanges.add(element.clone());
        }

        clone.contentValidationsPresent = contentValidationsPresent;
        clone.labelRangesPresent = labelRangesPresent;
        clone.namedElementsPresent = namedElementsPresent;
        clone.databaseRangesPresent = databaseRangesPresent;
        clone.dataPilotTablesXml = dataPilotTablesXml;

        for (NamedElement element : namedElements) {
            clone.namedElements.add(element.clone());
        }

        for (DatabaseRange element : databaseRanges) {
            clone.databaseRanges.add(element.clone());
        }

        clone.protectionKey = protectionKey;

        for (Table element : tables) {
            clone.tables.add(element.clone());
        }

        return clone;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("<office:body>");

        String attributes = "";

        // A protection key implies protection. For example, isProtected false with key "k" still
        // writes structure-protected="true" followed by the key. With no key and isProtected
        // false, neither attribute appears.
        if (isProtected || protectionKey != null) {
            attributes += " table:structure-protected=\"true\"";
        }

        if (protectionKey != null) {
            attributes += " table:protection-key=\"" + Util.encodeEscapeCharacters(protectionKey) + "\"";
        }

        stringBuilder.append("<office:spreadsheet" + attributes + ">");

        // Rendered first so the emptiness test can look at the actual output; a default with
        // isPresent false and empty output is left out.
        String calculationSettingsString = calculationSettings.toString();
        if (calculationSettings.isPresent || !CalculationSettings.isEmpty(calculationSettingsString)) {
            stringBuilder.append(calculationSettingsString);
        }

        // Sections are written in a fixed order (calculation settings, validations, label ranges,
        // tables, named expressions, database ranges, data-pilot tables), whatever order they had
        // in the input.
        if (contentValidationsPresent || (contentValidations.size() > 0)) {
            stringBuilder.append("<table:content-validations>");

            for (int i = 0; i < contentValidations.size(); i++) {
                stringBuilder.append(contentValidations.get(i).toString());
            }

            stringBuilder.append("</table:content-validations>");
        }

        if (labelRangesPresent || (labelRanges.size() > 0)) {
            stringBuilder.append("<table:label-ranges>");

            for (int i = 0; i < labelRanges.size(); i++) {
                stringBuilder.append(labelRanges.get(i).toString());
            }

            stringBuilder.append("</table:label-ranges>");
        }

        // Collects every non-blank name before any renaming, so generated names also avoid names
        // used by tables later in the list.
        java.util.List<String> usedTableNames = new ArrayList<String>();
        for (int i = 0; i < tables.size(); i++) {
            if (tables.get(i) != null && tables.get(i).getName() != null && tables.get(i).getName().length() > 0) {
                usedTableNames.add(tables.get(i).getName());
            }
        }

        // The counter only moves forward across the whole pass. For example, names "Sheet1", "",
        // "Sheet3", "" give the first blank "Sheet2"; for the second blank, 2 is now taken and 3
        // is used, so it becomes "Sheet4".
        int nextTableNumber = 1;

        for (int i = 0; i < tables.size(); i++) {
            // Null entries are skipped and produce no output.
            if (tables.get(i) != null) {

                if (tables.get(i).getName() == null || tables.get(i).getName().length() == 0) {

                    while (usedTableNames.contains("Sheet" + nextTableNumber)) {
                        nextTableNumber++;
                    }

                    // The generated name is set on the table itself, so toString changes the model
                    // and later calls find the name already filled in.
                    tables.get(i).setName("Sheet" + nextTableNumber);
                    usedTableNames.add(tables.get(i).getName());
                }

                stringBuilder.append(tables.get(i).toString());
            }
        }

        if (namedElementsPresent || (namedElements.size() > 0)) {
            stringBuilder.append("<table:named-expressions>");

            for (int i = 0; i < namedElements.size(); i++) {
                stringBuilder.append(namedElements.get(i).toString());
            }

            stringBuilder.append("</table:named-expressions>");
        }

        if (databaseRangesPresent || (databaseRanges.size() > 0)) {
            stringBuilder.append("<table:database-ranges>");

            for (int i = 0; i < databaseRanges.size(); i++) {
                stringBuilder.append(databaseRanges.get(i).toString());
            }

            stringBuilder.append("</table:database-ranges>");
        }

        // Written last inside the spreadsheet, exactly as captured at parse time.
        if (dataPilotTablesXml != null) {
            stringBuilder.append(dataPilotTablesXml);
        }

        stringBuilder.append("</office:spreadsheet>");

        stringBuilder.append("</office:body>");

        return stringBuilder.toString();
    }

}
