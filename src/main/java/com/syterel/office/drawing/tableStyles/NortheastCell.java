/*
 * Keeps the cell style and cell text style parsed from a DrawingML neCell element and produces
 * them again as a:neCell. The package-private constructor consumes events from the current one to
 * the matching end tag, handing tcStyle and tcTxStyle start tags to their own parsers. An empty
 * instance from the public constructor can be filled through the setters, and clone copies both
 * parts.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class NortheastCell {
	private TableCellStyle tableCellStyle;
	private TableCellTextStyle tableCellTextStyle;

	public NortheastCell() {

	}

	NortheastCell(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String elementName = "neCell";

		// The loop breaks only on a DrawingML neCell end tag; the neCell start tag and any
		// unrecognized or foreign-namespace element are skipped, and a second tcStyle or tcTxStyle
		// replaces the first.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				tableCellStyle = new TableCellStyle(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcTxStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				tableCellTextStyle = new TableCellTextStyle(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Each non-null part is copied through its clone; a null part is left null in the copy.
	 */
	public NortheastCell clone() {
		NortheastCell copy = new NortheastCell();

		if (tableCellStyle != null) {
			copy.tableCellStyle = tableCellStyle.clone();
		}

		if (tableCellTextStyle != null) {
			copy.tableCellTextStyle = tableCellTextStyle.clone();
		}

		return copy;
	}

	/**
	 * tcTxStyle comes out ahead of tcStyle regardless of the order they were read; an empty cell
	 * gives <a:neCell></a:neCell>.
	 */
	public String toString() {
		String stringValue = "<a:neCell>";

		if (tableCellTextStyle != null) {
			stringValue += tableCellTextStyle.toString();
		}

		if (tableCellStyle != null) {
			stringValue += tableCellStyle.toString();
		}

		stringValue += "</a:neCell>";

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
