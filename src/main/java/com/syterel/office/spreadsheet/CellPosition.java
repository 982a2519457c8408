/*
 * Holds one cell address as a numeric column and row, parsed from or printed as text such as
 * "AB12"; -1 in either field means unset.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.Util;

public class CellPosition {

	int column = -1;
	int row = -1;

	public CellPosition() {

	}

	public CellPosition(String position) {
		parse(position);
	}

	public CellPosition(int column, int row) {
		this.column = column;
		this.row = row;
	}

	public CellPosition(String column, int row) {
		this.column = Util.convertColumnIndex(column);
		this.row = row;
	}

	/**
	 * Scans from the second character for the first digit: the text before it becomes the column,
	 * the rest the row, so "AB12" splits at index 2 into "AB" and 12. With no digit both fields
	 * stay -1, and non-digits after the first digit make parseInt throw.
	 */
	private void parse(String position) {
		for (int i = 1; i < position.length(); i++) {
			boolean isColumnEnd = Character.isDigit(position.charAt(i));

			if (isColumnEnd) {
				String columnString = position.substring(0, i);
				column = Util.convertColumnIndex(columnString);
				row = Integer.parseInt(position.substring(i));
				break;
			}
		}
	}

	public CellPosition clone() {
		CellPosition clone = new CellPosition();
		clone.column = column;
		clone.row = row;

		return clone;
	}

	@Override
	public String toString() {
		// An unset field yields an empty string rather than a partial address.
		if (column != -1 && row != -1) {
			String columnString = Util.convertColumnIndex(column);
			return columnString + row;

		} else {
			return "";
		}

	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

}
