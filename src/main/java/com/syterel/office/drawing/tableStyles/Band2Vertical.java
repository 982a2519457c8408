/*
 * Parses, copies and serializes a band2V element whose only recognized children are tcStyle and
 * tcTxStyle from the DrawingML main namespace. The stream constructor consumes events until the
 * band2V end tag, creating each child object from the same reader when its start tag is current.
 * The resulting fields then drive clone and toString.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Band2Vertical {
    private TableCellStyle tableCellStyle;
    private TableCellTextStyle tableCellTextStyle;

    public Band2Vertical() {
    }

    Band2Vertical(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * If the element contains two tcStyle children, the second assignment replaces the first, so
     * only the last one survives. On exit the current event is the band2V end tag, because the
     * loop breaks before calling next().
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "band2V";

        do {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                tableCellStyle = new TableCellStyle(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcTxStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                tableCellTextStyle = new TableCellTextStyle(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                break;
            }

            reader.get().next();
        }
        while (true);
    }

    /**
     * Null children are copied as null; present ones go through their own clone() instead of being
     * shared.
     */
    public Band2Vertical clone() {
        Band2Vertical clone = new Band2Vertical();

        if (this.tableCellStyle != null) {
            clone.tableCellStyle = this.tableCellStyle.clone();
        }

        if (this.tableCellTextStyle != null) {
            clone.tableCellTextStyle = this.tableCellTextStyle.clone();
        }

        return clone;
    }

    @Override
    public String toString() {
        // With only a cell style set, the output is "<a:band2V>" plus that style's markup plus
        // "</a:band2V>". The a prefix carries no namespace declaration here.
        String stringValue = "<a:band2V>";

        if (tableCellTextStyle != null) {
            stringValue += tableCellTextStyle.toString();
        }

        if (tableCellStyle != null) {
            stringValue += tableCellStyle.toString();
        }

        stringValue += "</a:band2V>";

        return stringValue;
    }

    public TableCellStyle getTableCellStyle() {
        return tableCellStyle;
    }

    public void setTableCellStyle(TableCellStyle tableCellStyle) {
        this.tableCellStyle = tableCellStyle;
    }

    public TableCellTextStyle getTableCellTextStyle() {
        return tableCellTextStyle;
    }

    public void setTableCellTextStyle(TableCellTextStyle tableCellTextStyle) {
        this.tableCellTextStyle = tableCellTextStyle;
    }
}
