/*
 * Holds one table cell's block content and its formatting. The content is exposed both as a live
 * list and as a copied list of content elements. clone builds a copy in which every formatting
 * object and every block is cloned too.
 */
package com.syterel.office.word.tables;

import com.syterel.office.IContentElement;
import com.syterel.office.word.BottomBorder;
import com.syterel.office.word.IBlockElement;
import com.syterel.office.word.LeftBorder;
import com.syterel.office.word.RightBorder;
import com.syterel.office.word.Shading;
import com.syterel.office.word.TopBorder;
import com.syterel.office.word.VerticalAlignmentType;

import java.util.ArrayList;
import java.util.List;

/**
 * A table cell (w:tc): its paragraphs and nested tables and its cell formatting. A grid span of 1
 * covers one grid column; null and NONE mean not set.
 */
public class Cell implements ICellContent {

	private List<IBlockElement> content = new ArrayList<IBlockElement>();
	/**
	 * Starts at 1, which covers one grid column. setGridSpan stores any value without checking it.
	 */
	private int gridSpan = 1;
	private VerticallyMergedCell verticallyMergedCell;
	private Shading shading;
	private TopBorder topBorder;
	private LeftBorder leftBorder;
	private BottomBorder bottomBorder;
	private RightBorder rightBorder;
	private VerticalAlignmentType verticalAlignment = VerticalAlignmentType.NONE;

	public Cell() {

	}

	public void add(IBlockElement item) {
		content.add(item);
	}

	public List<IBlockElement> getContent() {
		return content;
	}

	/**
	 * Returns a new list holding the same block objects. Adding to or removing from that list
	 * leaves the cell's content unchanged, but the blocks themselves are shared.
	 */
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>(content);
	}

	/**
	 * Each nullable property is cloned when present and left null otherwise. The alignment enum is
	 * copied as is, and every block is cloned one by one instead of the list being shared.
	 */
	public Cell clone() {
		Cell copy = new Cell();
		copy.gridSpan = gridSpan;
		copy.verticallyMergedCell = verticallyMergedCell != null ? verticallyMergedCell.clone() : null;
		copy.shading = shading != null ? shading.clone() : null;
		copy.topBorder = topBorder != null ? topBorder.clone() : null;
		copy.leftBorder = leftBorder != null ? leftBorder.clone() : null;
		copy.bottomBorder = bottomBorder != null ? bottomBorder.clone() : null;
		copy.rightBorder = rightBorder != null ? rightBorder.clone() : null;
		copy.verticalAlignment = verticalAlignment;

		for (IBlockElement block : content) {
			copy.content.add(block.clone());
		}

		return copy;
	}

	public int getGridSpan() {
		return gridSpan;
	}

	public void setGridSpan(int gridSpan) {
		this.gridSpan = gridSpan;
	}

	public VerticallyMergedCell getVerticallyMergedCell() {
		return verticallyMergedCell;
	}

	public void setVerticallyMergedCell(VerticallyMergedCell verticallyMergedCell) {
		this.verticallyMergedCell = verticallyMergedCell;
	}

	public Shading getShading() {
		return shading;
	}

	public TopBorder getTopBorder() {
		return topBorder;
	}

	public LeftBorder getLeftBorder() {
		return leftBorder;
	}

	public BottomBorder getBottomBorder() {
		return bottomBorder;
	}

	public RightBorder getRightBorder() {
		return rightBorder;
	}

	public VerticalAlignmentType getVerticalAlignment() {
		return verticalAlignment;
	}
}
