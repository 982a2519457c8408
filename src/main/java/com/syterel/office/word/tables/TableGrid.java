package com.syterel.office.word.tables;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid columns of a table (w:tblGrid), left to right.
 */
public class TableGrid {

	private List<TableGridColumn> columns = new ArrayList<TableGridColumn>();

	public TableGrid() {

	}

	public TableGrid clone() {
		TableGrid copy = new TableGrid();

		for (TableGridColumn column : columns) {
			copy.columns.add(column.clone());
		}

		return copy;
	}

	public List<TableGridColumn> getColumns() {
		return columns;
	}
}
