/*
 * Holds a DrawingML table as a list of rows, an optional column grid and a table-properties
 * object, read from an XML stream and written back as an a:tbl string. The reader constructor
 * walks the stream once and hands the shared reader to the TableProperties, TableGrid and Row
 * constructors as their start tags appear. clone and toString visit the same three parts. The
 * fill, style and flag accessors keep no state of their own; they read and write tableProperties.
 */
package com.syterel.office.drawing.tables;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.GradientFill;
import com.syterel.office.drawing.GraphicObject;
import com.syterel.office.drawing.GroupFill;
import com.syterel.office.drawing.NoFill;
import com.syterel.office.drawing.PatternFill;
import com.syterel.office.drawing.PictureFill;
import com.syterel.office.drawing.SolidFill;
import com.syterel.office.drawing.tableStyles.TableStyle;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Table extends GraphicObject {

	/**
	 * Backing list handed out by getRows; toString writes entries in list order and skips null
	 * ones.
	 */
	private List<Row> rows = new ArrayList<Row>();
	/**
	 * Never null: it starts empty and is only replaced by a parsed or cloned instance, so clone
	 * and toString use it without a null check.
	 */
	private TableProperties tableProperties = new TableProperties();
	/**
	 * Null when no tblGrid was read or set; clone and toString then leave the grid out.
	 */
	private TableGrid grid;

	public Table() {
	}

	public Table(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Runs until the closing tbl tag in the DrawingML namespace and matches child tags on local
	 * name and that namespace together. A later tblPr or tblGrid replaces an earlier one, while
	 * each tr appends a row.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "tbl";

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				tableProperties = new TableProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblGrid") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				grid = new TableGrid(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				Row row = new Row(reader);
				rows.add(row);
			}

			// Checked on the same event after the dispatch, so where a child constructor leaves
			// the reader decides where scanning resumes before the loop steps forward.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
			reader.get().next();
		}
	}

	/**
	 * Returns a fresh empty list on each call; the rows are not reported through this method.
	 */
	@Override
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}

	/**
	 * Deep copy of every row, the grid when present and the properties, so edits to the copy leave
	 * this table unchanged.
	 */
	@Override
	public Table clone() {
		Table clone = new Table();

		for (Row row : rows) {
			clone.rows.add(row.clone());
		}

		if (grid != null) {
			clone.grid = grid.clone();
		}

		clone.tableProperties = tableProperties.clone();

		return clone;
	}

	@Override
	public String toString() {
		String stringValue = "<a:tbl>";

		// An a:tblPr with no attributes and no children is dropped, so a default Table with no
		// rows and no grid writes just <a:tbl></a:tbl>.
		String tablePropertiesString = tableProperties.toString();
		if (!TableProperties.isEmpty(tablePropertiesString)) {
			stringValue += tablePropertiesString;
		}

		if (grid != null) {
			stringValue += grid.toString();
		}

		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i) != null) {
				stringValue += rows.get(i).toString();
			}
		}

		stringValue += "</a:tbl>";

		return stringValue;
	}

	public List<Row> getRows() {
		return rows;
	}

	public TableGrid getGrid() {
		return grid;
	}

	public void setGrid(TableGrid grid) {
		this.grid = grid;
	}

	/**
	 * Delegates to tableProperties, so a fill set here appears inside a:tblPr and is carried into
	 * clones.
	 */
	public PictureFill getPictureFill() {
		return tableProperties.getPictureFill();
	}

	public void setPictureFill(PictureFill pictureFill) {
		tableProperties.setPictureFill(pictureFill);
	}

	public GradientFill getGradientFill() {
		return tableProperties.getGradientFill();
	}

	public void setGradientFill(GradientFill gradientFill) {
		tableProperties.setGradientFill(gradientFill);
	}

	public GroupFill getGroupFill() {
		return tableProperties.getGroupFill();
	}

	public void setGroupFill(GroupFill groupFill) {
		tableProperties.setGroupFill(groupFill);
	}

	public NoFill getNoFill() {
		return tableProperties.getNoFill();
	}

	public void setNoFill(NoFill noFill) {
		tableProperties.setNoFill(noFill);
	}

	public PatternFill getPatternFill() {
		return tableProperties.getPatternFill();
	}

	public void setPatternFill(PatternFill patternFill) {
		tableProperties.setPatternFill(patternFill);
	}

	public SolidFill getSolidFill() {
		return tableProperties.getSolidFill();
	}

	public void setSolidFill(SolidFill solidFill) {
		tableProperties.setSolidFill(solidFill);
	}

	/**
	 * Style and style ID are separate settings; when both are set, only the style object reaches
	 * the output.
	 */
	public TableStyle getStyle() {
		return tableProperties.getStyle();
	}

	public void setStyle(TableStyle style) {
		tableProperties.setStyle(style);
	}

	public String getStyleID() {
		return tableProperties.getStyleID();
	}

	public void setStyleID(String styleID) {
		tableProperties.setStyleID(styleID);
	}

	public boolean isBandedColumns() {
		return tableProperties.isBandedColumns();
	}

	public void setBandedColumns(boolean bandedColumns) {
		tableProperties.setBandedColumns(bandedColumns);
	}

	public boolean isBandedRows() {
		return tableProperties.isBandedRows();
	}

	public void setBandedRows(boolean bandedRows) {
		tableProperties.setBandedRows(bandedRows);
	}

	public boolean isFirstColumn() {
		return tableProperties.isFirstColumn();
	}

	public void setFirstColumn(boolean firstColumn) {
		tableProperties.setFirstColumn(firstColumn);
	}

	public boolean isFirstRow() {
		return tableProperties.isFirstRow();
	}

	public void setFirstRow(boolean firstRow) {
		tableProperties.setFirstRow(firstRow);
	}

	public boolean isLastColumn() {
		return tableProperties.isLastColumn();
	}

	public void setLastColumn(boolean lastColumn) {
		tableProperties.setLastColumn(lastColumn);
	}

	public boolean isLastRow() {
		return tableProperties.isLastRow();
	}

	public void setLastRow(boolean lastRow) {
		tableProperties.setLastRow(lastRow);
	}

	public boolean isRightToLeft() {
		return tableProperties.isRightToLeft();
	}

	public void setRightToLeft(boolean rightToLeft) {
		tableProperties.setRightToLeft(rightToLeft);
	}

}
