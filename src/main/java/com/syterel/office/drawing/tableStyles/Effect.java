/*
 * Holds an optional effectDag and an optional effectLst read from an effect element, and can copy
 * them or write them out. The package-private reader constructor drives parsing: it scans events
 * until the effect end tag in the DrawingML namespace and delegates each of the two child kinds to
 * its own parser.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.EffectDag;
import com.syterel.office.drawing.EffectList;

import javax.xml.stream.XMLStreamException;

public class Effect {
    private EffectDag dag;
    private EffectList list;

    public Effect() {
    }

    Effect(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Both children may be present at once, since nothing here requires that only one is set. A
     * later duplicate of either tag replaces the earlier object.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "effect";

        do {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                dag = new EffectDag(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                list = new EffectList(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                break;
            }

            reader.get().next();
        }
        while (true);
    }

    /**
     * Copies each present child through its own clone() and leaves absent ones null.
     */
    public Effect clone() {
        Effect clone = new Effect();

        if (this.dag != null) {
            clone.dag = this.dag.clone();
        }

        if (this.list != null) {
            clone.list = this.list.clone();
        }

        return clone;
    }

    @Override
    public String toString() {
        // The list is written before the dag, independent of which was read first.
        String stringValue = "<a:effect>";

        if (list != null) {
            stringValue += list.toString();
        }

        if (dag != null) {
            stringValue += dag.toString();
        }

        stringValue += "</a:effect>";

        return stringValue;
    }

    public EffectDag getDag() {
        return dag;
    }

    public void setDag(EffectDag dag) {
        this.dag = dag;
    }

    public EffectList getList() {
        return list;
    }

    public void setList(EffectList list) {
        this.list = list;
    }
}
