package com.syterel.office.drawing.tables;

import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.office.drawing.ExtensionList;

/**
 * One a:gridCol entry: a width and an optional extension list.
 */
public class TableGridColumn {

	private Unit width;
	private ExtensionList extensionList;

	public TableGridColumn() {

	}

	public TableGridColumn(Unit width) {
		this.width = width;
	}

	/**
	 * A bare long is taken as English Metric Units.
	 */
	public TableGridColumn(long width) {
		this.width = new Unit(width, UnitType.ENGLISH_METRIC_UNIT);
	}

	@Override
	public TableGridColumn clone() {
		TableGridColumn clone = new TableGridColumn();

		if (this.width != null) {
			clone.width = this.width.clone();
		}

		if (this.extensionList != null) {
			clone.extensionList = this.extensionList.clone();
		}

		return clone;
	}

	@Override
	public String toString() {
		// The width is always written in English Metric Units, whatever unit it was set in, and
		// is "0" when no width is set. With no extension list, the element is written self-closing.
		long widthValue = width != null ? width.toEnglishMetricUnit() : 0;
		if (extensionList != null) {
			return "<a:gridCol w=\"" + widthValue + "\">" + extensionList.toXml("a:extLst") + "</a:gridCol>";
		} else {
			return "<a:gridCol w=\"" + widthValue + "\"/>";
		}

	}

	public Unit getWidth() {
		return width;
	}

	public void setWidth(Unit width) {
		this.width = width;
	}

	public ExtensionList getExtensionList() {
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}

}
