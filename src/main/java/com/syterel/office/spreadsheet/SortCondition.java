/*
 * Holds one sort key as a plain bean; toString writes a self-closing sortCondition element that
 * has an attribute only for each value that is set. Unset values use sentinels: -1 for the two
 * ids, NONE for the two enum-like fields, null for the strings and false for descending. Nothing
 * is parsed here; SortState fills instances through the setters.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.Util;

public class SortCondition {

	private boolean descending;
	/**
	 * -1 means unset; toString writes iconId only for values of 0 or more, so 0 counts as a real
	 * id.
	 */
	private int iconID = -1;
	private int formatID = -1;
	private String customList;
	private String reference;
	private IconSetType iconSetType = IconSetType.NONE;
	private SortBy sortBy = SortBy.NONE;

	public SortCondition() {

	}

	@Override
	public SortCondition clone() {
		// Copies field by field; the strings are immutable, so the copy can be changed through its
		// setters without affecting this one.
		SortCondition copy = new SortCondition();

		copy.customList = this.customList;
		copy.descending = this.descending;
		copy.formatID = this.formatID;
		copy.iconID = this.iconID;
		copy.iconSetType = this.iconSetType;
		copy.reference = this.reference;
		copy.sortBy = this.sortBy;

		return copy;
	}

	@Override
	public String toString() {
		String stringValue = "";
		String attributes = "";

		if (customList != null) {
			attributes += " customList=\"" + Util.encodeEscapeCharacters(customList) + "\"";
		}

		// Written only when true, as 1; false is expressed by leaving the attribute out.
		if (descending) {
			attributes += " descending=\"1\"";
		}

		// formatID is written under the name dxfId; for example 3 gives dxfId="3", while -1 or any
		// lower value is dropped.
		if (formatID > -1) {
			attributes += " dxfId=\"" + formatID + "\"";
		}

		if (iconID > -1) {
			attributes += " iconId=\"" + iconID + "\"";
		}

		// SpreadsheetEnumUtil turns the value into its attribute text; NONE is never passed to it
		// because of this guard.
		if (iconSetType != IconSetType.NONE) {
			attributes += " iconSet=\"" + SpreadsheetEnumUtil.parseIconSetType(iconSetType) + "\"";
		}

		if (reference != null) {
			attributes += " ref=\"" + Util.encodeEscapeCharacters(reference) + "\"";
		}

		if (sortBy != SortBy.NONE) {
			attributes += " sortBy=\"" + SpreadsheetEnumUtil.parseSortBy(sortBy) + "\"";
		}

		stringValue = stringValue + "<sortCondition" + attributes + "/>";

		return stringValue;
	}

	public String getCustomList() {
		return customList;
	}

	public void setCustomList(String customList) {
		this.customList = customList;
	}

	public boolean isDescending() {
		return descending;
	}

	public void setDescending(boolean descending) {
		this.descending = descending;
	}

	public int getFormatID() {
		return formatID;
	}

	public void setFormatID(int formatID) {
		this.formatID = formatID;
	}

	public int getIconID() {
		return iconID;
	}

	public void setIconID(int iconID) {
		this.iconID = iconID;
	}

	public IconSetType getIconSetType() {
		return iconSetType;
	}

	public void setIconSetType(IconSetType iconSetType) {
		this.iconSetType = iconSetType;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public SortBy getSortBy() {
		return sortBy;
	}

	public void setSortBy(SortBy sortBy) {
		this.sortBy = sortBy;
	}

}
