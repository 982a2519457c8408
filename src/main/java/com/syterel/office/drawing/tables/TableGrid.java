/*
 * Reads the column grid of a DrawingML table from the stream into an ordered list of column
 * entries, then copies it or writes it back as an a:tblGrid string that keeps document order.
 */
package com.syterel.office.drawing.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TableGrid {

	private List<TableGridColumn> columns = new ArrayList<TableGridColumn>();

	public TableGrid() {

	}

	/**
	 * Package-private, so only code in this package builds it from the stream, as Table.parse does
	 * with the reader on the tblGrid start tag.
	 */
	TableGrid(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "tblGrid";

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gridCol")	&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				TableGridColumn column = new TableGridColumn();
				// A missing or empty w attribute leaves the width null, which TableGridColumn
				// writes out as w="0".
				String wAttribute = reader.get().getAttributeValue(null, "w");
				if (wAttribute != null && wAttribute.length() > 0) {
					column.setWidth(new Unit(wAttribute));
				}

				// The inner scan starts on the gridCol start tag and stops at its end tag, keeping
				// the last extLst seen. A self-closing gridCol ends on the second pass, when the
				// reader reaches its end event.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						column.setExtensionList(new ExtensionList(reader));
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gridCol") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						break;
					}
					reader.get().next();
				}

				columns.add(column);
			}

			// After a gridCol has been read, the reader sits on that column's end tag, which fails
			// this check, so the loop steps past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
			reader.get().next();
		}
	}

	/**
	 * Deep copy of every column, so width or extension-list changes on the copy don't reach this
	 * grid.
	 */
	@Override
	public TableGrid clone() {
		TableGrid clone = new TableGrid();

		for (TableGridColumn column : columns) {
			clone.columns.add(column.clone());
		}

		return clone;
	}

	@Override
	public String toString() {
		String stringValue = "<a:tblGrid>";

		for (int i = 0; i < columns.size(); i++) {
			stringValue += columns.get(i).toString();
		}

		stringValue += "</a:tblGrid>";

		return stringValue;
	}

	public List<TableGridColumn> getColumns() {
		return columns;
	}

}
