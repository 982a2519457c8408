package com.syterel.office.odf;

import com.syterel.office.Util;

public class NamedRange extends NamedElement {
    private String name;
    private String cellRangeAddress;
    private String baseCellAddress;
    private String rangeUsableAs;

    /**
    * Creates a new NamedRange class instance
    *
    */
    public NamedRange() {

    }

    /**
    * Creates a new NamedRange class instance
    *
    * @param name A String value
    */
    public NamedRange(String name) {
        // Only the name is set here. toString still returns an empty string until a cell range
        // address is given.
        this.name = name;
    }

    /**
    * Creates a copy of this NamedRange class object
    *
    */
    public NamedRange clone() {
        // Copies only the four fields declared in this class. All of them are strings, so this
        // field copy is complete.
        NamedRange clone = new NamedRange();
        clone.name = this.name;
        clone.cellRangeAddress = this.cellRangeAddress;
        clone.baseCellAddress = this.baseCellAddress;
        clone.rangeUsableAs = this.rangeUsableAs;

        return clone;
    }

    public String toString() {
        // The cell range address and the name are both required. If either is null or empty, the
        // whole element is skipped and an empty string is returned.
        if (cellRangeAddress == null || cellRangeAddress.length() == 0) {
            return "";
        }

        if (name == null || name.length() == 0) {
            return "";
        }

        String attributes = "";

        if (name != null) {
            attributes += " table:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (cellRangeAddress != null) {
            attributes += " table:cell-range-address=\"" + Util.encodeEscapeCharacters(cellRangeAddress) + "\"";
        }

        // The base cell address and range-usable-as are optional and are escaped as given. Only
        // null omits them; an empty string gives an empty attribute.
        if (baseCellAddress != null) {
            attributes += " table:base-cell-address=\"" + Util.encodeEscapeCharacters(baseCellAddress) + "\"";
        }

        if (rangeUsableAs != null) {
            attributes += " table:range-usable-as=\"" + Util.encodeEscapeCharacters(rangeUsableAs) + "\"";
        }

        return "<table:named-range" + attributes + "/>";
    }

    /**
    * Gets name attribute value
    *
    * @return A String value
    */
    public String getName() {
        return name;
    }

    /**
    * Sets name attribute value
    *
    * @param name A String value
    */
    public void setName(String name) {
        this.name = name;
    }

    /**
    * Gets cellRangeAddress attribute value
    *
    * @return A String value
    */
    public String getCellRangeAddress() {
        return cellRangeAddress;
    }

    /**
    * Sets cellRangeAddress attribute value
    *
    * @param cellRangeAddress A String value
    */
    public void setCellRangeAddress(String cellRangeAddress) {
        this.cellRangeAddress = cellRangeAddress;
    }

    /**
    * Gets baseCellAddress attribute value
    *
    * @return A String value
    */
    public String getBaseCellAddress() {
        return baseCellAddress;
    }

    /**
    * Sets baseCellAddress attribute value
    *
    * @param baseCellAddress A String value
    */
    public void setBaseCellAddress(String baseCellAddress) {
        this.baseCellAddress = baseCellAddress;
    }

    /**
    * Gets rangeUsableAs attribute value
    *
    * @return A String value
    */
    public String getRangeUsableAs() {
        return rangeUsableAs;
    }

    /**
    * Sets rangeUsableAs attribute value
    *
    * @param rangeUsableAs A String value
    */
    public void setRangeUsableAs(String rangeUsableAs) {
        this.rangeUsableAs = rangeUsableAs;
    }
}
