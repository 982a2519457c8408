/*
 * Stores an ordered list of Constraint objects and writes them as one dgm:constrLst element, with
 * one dgm:constr child per entry in list order.
 */
package com.syterel.office.diagrams;

import java.util.ArrayList;

public class ConstraintList extends ArrayList<Constraint> implements IElement, ILayoutNodeElement {

    /**
     * Creates an empty ConstraintList instance
     */
    public ConstraintList() {
        super();
    }

    /**
     * Creates a deep copy of ConstraintList object
     */
    public ConstraintList clone() {
        ConstraintList list = new ConstraintList();

        for (int i = 0; i < size(); i++) {
            list.add(get(i).clone());
        }

        return list;
    }

    /**
     * An empty list still yields an open and close constrLst pair with nothing between them.
     */
    public String toString() {
        String xml = "<dgm:constrLst>";

        for (int i = 0; i < size(); i++) {
            xml += get(i).toString();
        }

        xml += "</dgm:constrLst>";

        return xml;
    }
}
