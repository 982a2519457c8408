/*
 * Holds one dataRef entry of a dataConsolidate element as four optional strings. toString writes
 * each non-null one as an attribute, in a fixed order, inside a self-closing tag.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.Util;

public class DataConsolidationReference {

    private String name;
    /**
     * The relationship ID, written back under the r:id attribute name.
     */
    private String id;
    private String refString;
    private String sheetName;

    /**
     * All four fields are immutable strings, so copying the field values gives an independent
     * copy.
     */
    @Override
    public DataConsolidationReference clone() {
        DataConsolidationReference clone = new DataConsolidationReference();

        clone.name = name;
        clone.id = id;
        clone.refString = refString;
        clone.sheetName = sheetName;

        return clone;
    }

    @Override 
    public String toString() {
        String attributes = "";

        // Each attribute is written only when non-null and is passed through
        // Util.encodeEscapeCharacters. An empty string is still written, as name="" for example.
        if (name != null) {
            attributes += (" name=\"" + Util.encodeEscapeCharacters(name) + "\"");
        }
        
        if (id != null) {
            attributes += (" r:id=\"" + Util.encodeEscapeCharacters(id) + "\"");
        }
        
        if (refString != null) {
            attributes += (" ref=\"" + Util.encodeEscapeCharacters(refString) + "\"");
        }

        if (sheetName != null) {
            attributes += (" sheet=\"" + Util.encodeEscapeCharacters(sheetName) + "\"");
        }

        // Always self-closing, since the entry holds no child content.
        String result = "<dataRef" + attributes + "/>";
        return result;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelationshipID() {
        return id;
    }

    public void setRelationshipID(String id) {
        this.id = id;
    }

    public String getReference() {
        return refString;
    }

    public void setReference(String reference) {
        this.refString = reference;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }
}
