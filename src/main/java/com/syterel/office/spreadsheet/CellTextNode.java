/*
 * Adapts a Cell to TextNode so text edits read and write the cell's value, with a null value read
 * as an empty string.
 */
package com.syterel.office.spreadsheet;

class CellTextNode extends TextNode {

	private Cell cell;	
	
	CellTextNode(Cell cell) {		
		this.cell = cell;
	} 
		
	@Override
	String getValue() {
		return (cell.getValue() != null ? cell.getValue() : "");
	}

	@Override
	void setValue(String value) {
		cell.setValue(value);
	}
	
	@Override
	Object getElement() {	
		return cell;
	}

	Cell getCell() {
		return cell;
	}

}
