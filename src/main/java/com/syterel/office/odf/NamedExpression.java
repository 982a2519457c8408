package com.syterel.office.odf;

import com.syterel.office.Util;

public class NamedExpression extends NamedElement {
    private String name;
    private String expression;
    private String baseCellAddress;

    /**
    * Creates a new NamedExpression class instance
    *
    */
    public NamedExpression() {

    }

    /**
    * Creates a copy of this NamedExpression class object
    *
    *@return A NamedExpression value
    */
    public NamedExpression clone() {
        // Copies only the three fields declared in this class.
        NamedExpression clone = new NamedExpression();
        clone.name = this.name;
        clone.expression = this.expression;
        clone.baseCellAddress = this.baseCellAddress;

        return clone;
    }

    public String toString() {
        // An element without both a name and an expression is dropped entirely, and an empty
        // string is returned instead of a partial tag. Null and empty count the same here, unlike
        // the base cell address.
        if (expression == null || expression.length() == 0) {
            return "";
        }

        if (name == null || name.length() == 0) {
            return "";
        }

        String attributes = "";

        if (name != null) {
            attributes += " table:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (expression != null) {
            attributes += " table:expression=\"" + Util.encodeEscapeCharacters(expression) + "\"";
        }

        // The base cell address is optional. Only null omits it, so an empty value becomes an
        // empty attribute.
        if (baseCellAddress != null) {
            attributes += " table:base-cell-address=\"" + Util.encodeEscapeCharacters(baseCellAddress) + "\"";
        }

        return "<table:named-expression" + attributes + "/>";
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
    * Gets expression attribute value
    *
    * @return A String value
    */
    public String getExpression() {
        return expression;
    }

    /**
    * Sets expression attribute value
    *
    * @param expression A String value
    */
    public void setExpression(String expression) {
        this.expression = expression;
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
}
