package com.syterel.office.word.tables;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A table row (w:tr): its cells, its height, whether it repeats as a header row on each page,
 * and the grid columns left empty before its first cell.
 */
public class Row implements IRowContent {

	private List<ICellContent> content = new ArrayList<ICellContent>();
	private RowHeight height;
	private ExtendedBoolean header = ExtendedBoolean.FALSE;
	private int gridColumnsBeforeFirstCell;

	public Row() {

	}

	public void add(ICellContent item) {
		content.add(item);
	}

	public List<ICellContent> getContent() {
		return content;
	}

	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>(content);
	}

	public Row clone() {
		Row copy = new Row();
		copy.height = height;
		copy.header = header;
		copy.gridColumnsBeforeFirstCell = gridColumnsBeforeFirstCell;

		for (ICellContent cell : content) {
			copy.content.add(cell.clone());
		}

		return copy;
	}

	public RowHeight getHeight() {
		return height;
	}

	public ExtendedBoolean getHeader() {
		return header;
	}

	public int getGridColumnsBeforeFirstCell() {
		return gridColumnsBeforeFirstCell;
	}
}
