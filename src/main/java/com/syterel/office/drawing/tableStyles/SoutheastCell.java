/*
 * Holds the optional cell style and cell text style of a seCell element in a DrawingML table
 * style. The package-private constructor consumes stream events until the closing seCell tag and
 * delegates each tcStyle or tcTxStyle subtree to its class. clone copies present parts through
 * their clone methods, and toString emits them under a:seCell.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class SoutheastCell {

	private TableCellStyle tableCellStyle;
	private TableCellTextStyle tableCellTextStyle;

	public SoutheastCell() {

	}

	SoutheastCell(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parse(xmlStreamReader);
	}

	/**
	 * The loop begins on whatever event is current, so the opening seCell tag falls through both
	 * branches. A repeated tcStyle or tcTxStyle replaces the object read before it.
	 */
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		while (true) {
			// Name and namespace are checked for null before equals, because elements without a
			// namespace report null.
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("tcStyle") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				tableCellStyle = new TableCellStyle(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("tcTxStyle") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				tableCellTextStyle = new TableCellTextStyle(xmlStreamReader);
			}

			// This is tested after the child branches, so the loop also ends correctly when a
			// child parser has just returned. The reader stays on this end tag for the caller.
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("seCell") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			xmlStreamReader.get().next();
		}
	}

	public SoutheastCell clone() {
		SoutheastCell copy = new SoutheastCell();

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
		String stringValue = "<a:seCell>";

		// Output order is fixed: text style first, then cell style. If both fields are null, the
		// result is an empty <a:seCell></a:seCell>.
		if (tableCellTextStyle != null) {
			stringValue += this.tableCellTextStyle.toString();
		}

		if (tableCellStyle != null) {
			stringValue += this.tableCellStyle.toString();
		}

		stringValue += "</a:seCell>";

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
