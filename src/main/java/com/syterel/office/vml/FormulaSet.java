package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class FormulaSet implements IShapeElement, IVmlElement {
    private List<Formula> formulas = new ArrayList<Formula>();

    public FormulaSet() {

    }

    public FormulaSet(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Each v:f start builds a Formula, which consumes up to its own end tag. The loop then checks
     * for the end of v:formulas before advancing, so next() steps over the f end tag.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "formulas";

        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("f") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
                Formula formula = new Formula(reader);
                formulas.add(formula);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
                break;
            }

            reader.get().next();
        }
    }

    public List<IContentElement> getContentElements() {
        return new ArrayList<IContentElement>();
    }

    public FormulaSet clone() {
        FormulaSet clone = new FormulaSet();

        // Each Formula is cloned, so the copy shares no Formula objects with the original.
        for (int i = 0; i < formulas.size(); i++) {
            clone.formulas.add(formulas.get(i).clone());
        }

        return clone;
    }

    public String toString() {
        // The wrapper is always written, so an empty set gives "<v:formulas></v:formulas>".
        String stringValue = "<v:formulas>";

        for (int i = 0; i < formulas.size(); i++) {
            stringValue += formulas.get(i).toString();
        }

        stringValue += "</v:formulas>";

        return stringValue;
    }

    /**
    * Gets a value that specifies a list of equations used by the handles of the shape.
    * When an equation is evaluated, a calculated value is produced. All subsequent references for an equation by a handle or another equation must return the same value unless a change to a shape handle modifies the value.
    * 
    */
    public List<Formula> getFormulas() {
        // Returns the live list. Changes to it show up in later clones and in toString.
        return formulas;
    }
}
