/*
 * Holds the eqn attribute of one VML v:f element, set directly or read from the reader, and writes
 * it back as a self-closing v:f tag. FormulaSet creates one of these for each v:f start element it
 * meets.
 */
package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Formula {

    private String equation;

    public Formula() {

    }

    public Formula(String equation) {
        this.equation = equation;
    }

    /**
     * Expects the reader on the v:f start element and leaves it on the matching VML end tag, where
     * FormulaSet's loop resumes.
     */
    Formula(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "f";

        equation = reader.get().getAttributeValue(null, "eqn");

        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))) {
            reader.get().next();
        }

    }

    public Formula clone() {
        Formula clone = new Formula();

        clone.equation = equation;

        return clone;
    }

    public String toString() {
        String attributes = "";

        // A null equation produces "<v:f/>"; a set one is passed through
        // Util.encodeEscapeCharacters before quoting.
        if (equation != null) {
            attributes += " eqn=\"" + Util.encodeEscapeCharacters(equation) + "\"";
        }

        return "<v:f" + attributes + "/>";
    }

    /**
     * Gets a value that specifies an equation.
     * 
     */
    public String getEquation() {
        return equation;
    }

    /**
     * Sets a value that specifies an equation.
     * 
     */
    public void setEquation(String equation) {
        this.equation = equation;
    }
}
