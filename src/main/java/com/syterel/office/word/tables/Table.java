/*
 * Holds a table's rows in insertion order, an optional grid and one TableProperties object. Every
 * property getter below delegates to that object. The properties object is created with the table
 * and has no setter, so it is never null. The grid stays null until setGrid is called. clone
 * builds a new table by cloning each row, the grid and the properties.
 */
package com.syterel.office.word.tables;

import com.syterel.office.IContentElement;
import com.syterel.office.word.BottomBorder;
import com.syterel.office.word.HorizontalAlignmentType;
import com.syterel.office.word.HorizontalInsideBorder;
import com.syterel.office.word.IBlockElement;
import com.syterel.office.word.LeftBorder;
import com.syterel.office.word.RightBorder;
import com.syterel.office.word.TopBorder;
import com.syterel.office.word.VerticalInsideBorder;

import java.util.ArrayList;
import java.util.List;

/**
 * A table (w:tbl): its rows, its grid and its table properties. The property getters read the
 * TableProperties.
 */
public class Table implements IBlockElement {

	private List<IRowContent> content = new ArrayList<IRowContent>();
	private TableGrid grid;
	private TableProperties properties = new TableProperties();

	public Table() {

	}

	public void add(IRowContent item) {
		content.add(item);
	}

	/**
	 * Returns the live list, so adding or removing through it changes this table's rows.
	 */
	public List<IRowContent> getContent() {
		return content;
	}

	/**
	 * Returns a new list each call; changing it leaves the rows untouched, though the row objects
	 * themselves are shared.
	 */
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>(content);
	}

	public Table clone() {
		Table copy = new Table();
		copy.grid = grid != null ? grid.clone() : null;
		// No null check is needed because properties is never null.
		copy.properties = properties.clone();

		for (IRowContent row : content) {
			copy.content.add(row.clone());
		}

		return copy;
	}

	public TableGrid getGrid() {
		return grid;
	}

	public void setGrid(TableGrid grid) {
		this.grid = grid;
	}

	public TableProperties getProperties() {
		return properties;
	}

	/**
	 * Returns null when no tblStyle was read or set.
	 */
	public String getStyleName() {
		return properties.getStyleName();
	}

	public HorizontalAlignmentType getAlignment() {
		return properties.getAlignment();
	}

	public Width getWidth() {
		return properties.getWidth();
	}

	public Width getIndent() {
		return properties.getIndent();
	}

	/**
	 * The four cell margins are null unless set or read from tblCellMar.
	 */
	public Width getCellTopMargin() {
		return properties.getCellTopMargin();
	}

	public Width getCellBottomMargin() {
		return properties.getCellBottomMargin();
	}

	public Width getCellLeftMargin() {
		return properties.getCellLeftMargin();
	}

	public Width getCellRightMargin() {
		return properties.getCellRightMargin();
	}

	public TopBorder getTopBorder() {
		return properties.getTopBorder();
	}

	public LeftBorder getLeftBorder() {
		return properties.getLeftBorder();
	}

	public BottomBorder getBottomBorder() {
		return properties.getBottomBorder();
	}

	public RightBorder getRightBorder() {
		return properties.getRightBorder();
	}

	public HorizontalInsideBorder getHorizontalInsideBorder() {
		return properties.getHorizontalInsideBorder();
	}

	public VerticalInsideBorder getVerticalInsideBorder() {
		return properties.getVerticalInsideBorder();
	}
}
