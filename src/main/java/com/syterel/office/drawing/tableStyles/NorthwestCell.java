/*
 * Holds the cell style and cell text style read from an nwCell element in the DrawingML namespace,
 * and writes them back as XML. The reading constructor moves the shared stream reader forward and
 * hands each tcStyle or tcTxStyle start tag to that class's own parser until the closing nwCell
 * tag. clone deep-copies whichever parts are present, and toString rebuilds the element with a
 * hard-coded a: prefix.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class NorthwestCell {

	private TableCellStyle tableCellStyle;
	private TableCellTextStyle tableCellTextStyle;

	public NorthwestCell() {

	}

	/**
	 * Package-private, so only code in this package starts parsing. The reader is shared with the
	 * caller and is left on the closing nwCell event.
	 */
	NorthwestCell(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parse(xmlStreamReader);
	}

	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		while (true) {
			// Matching is by local name and namespace at any depth, and a second tcStyle replaces
			// the first. The null checks keep equals from being called on a missing name or on the
			// null namespace of an element outside any namespace.
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("tcStyle") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				tableCellStyle = new TableCellStyle(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("tcTxStyle") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				tableCellTextStyle = new TableCellTextStyle(xmlStreamReader);
			}

			// This is a separate if, so it also tests the event a child parser left current. The
			// opening nwCell tag matches no branch and is simply stepped past by next().
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("nwCell") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			xmlStreamReader.get().next();
		}
	}

	public NorthwestCell clone() {
		NorthwestCell copy = new NorthwestCell();

		if (this.tableCellStyle != null) {
			copy.tableCellStyle = this.tableCellStyle.clone();
		}

		if (this.tableCellTextStyle != null) {
			copy.tableCellTextStyle = this.tableCellTextStyle.clone();
		}

		return copy;
	}

	@Override
	public String toString() {
		String stringValue = "<a:nwCell>";

		// The text style is always written before the cell style, whatever order they were read
		// in. With both null the result is <a:nwCell></a:nwCell>.
		if (tableCellTextStyle != null) {
			stringValue += this.tableCellTextStyle.toString();
		}

		if (tableCellStyle != null) {
			stringValue += this.tableCellStyle.toString();
		}

		stringValue += "</a:nwCell>";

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
