/*
 * Models a sortState element together with its list of sort conditions. The parsing constructor
 * reads the element's attributes, then walks forward through the stream and builds a SortCondition
 * for each sortCondition start tag it meets, stopping at the closing sortState tag. toString
 * rebuilds the element: the known attributes first, then the extra namespaced attributes kept as
 * raw text, then each condition in list order. clone copies every condition one by one, so the
 * copy's list can be changed independently.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class SortState {

	private List<SortCondition> conditions;
	private boolean caseSensitive;
	private boolean columnSort;
	private String sortRange;
	private SortMethod method = SortMethod.NONE;
	/**
	 * Unrecognised namespaced attributes, captured at parse time as raw text and appended
	 * unchanged by toString; it starts empty so that objects built in code add nothing.
	 */
	private String extraAttributes = "";

	public SortState() {
		conditions = new ArrayList<SortCondition>();
	}

	public SortState(InternalXMLStreamReader reader) throws XMLStreamException {
		// this() must run first so the conditions list exists before parse adds to it.
		this();
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startLocalName = "sortState";

		String attrCaseSensitive = reader.get().getAttributeValue(null, "caseSensitive");
		String attrColumnSort = reader.get().getAttributeValue(null, "columnSort");
		String attrRef = reader.get().getAttributeValue(null, "ref");
		String attrSortMethod = reader.get().getAttributeValue(null, "sortMethod");
		extraAttributes = Util.getExtraNamespacedAttributes(reader.get());

		// Missing or empty attributes leave the defaults in place: false for both flags and NONE
		// for the method.
		if (attrCaseSensitive != null && attrCaseSensitive.length() > 0) {
			caseSensitive = SpreadsheetEnumUtil.parseBoolean(attrCaseSensitive);
		}

		if (attrColumnSort != null && attrColumnSort.length() > 0) {
			columnSort = SpreadsheetEnumUtil.parseBoolean(attrColumnSort);
		}

		// Unlike the other attributes, ref is kept even when empty, so an empty ref is written
		// back as ref="".
		if (attrRef != null) {
			sortRange = attrRef;
		}

		if (attrSortMethod != null && attrSortMethod.length() > 0) {
			method = SpreadsheetEnumUtil.parseSortMethod(attrSortMethod);
		}

		while (true) {
			// Any sortCondition start tag in the spreadsheet namespace reached before the closing
			// tag becomes a condition. Each one is added to the list before its attributes are
			// set, so the list keeps document order.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sortCondition") && reader.get().getNamespaceURI().equals(Util.S)) {
				String attrCustomList = reader.get().getAttributeValue(null, "customList");
				String attrDescending = reader.get().getAttributeValue(null, "descending");
				String attrDxfId = reader.get().getAttributeValue(null, "dxfId");
				String attrIconId = reader.get().getAttributeValue(null, "iconId");
				String attrIconSet = reader.get().getAttributeValue(null, "iconSet");
				String attrRe = reader.get().getAttributeValue(null, "ref");
				String attrSortBy = reader.get().getAttributeValue(null, "sortBy");

				SortCondition condition = new SortCondition();
				conditions.add(condition);

				if (attrCustomList != null) {
					condition.setCustomList(attrCustomList);
				}

				if (attrDescending != null && attrDescending.length() > 0) {
					condition.setDescending(SpreadsheetEnumUtil.parseBoolean(attrDescending));
				}

				if (attrDxfId != null && attrDxfId.length() > 0) {
					// Integer.parseInt throws NumberFormatException on non-numeric text, and that
					// exception leaves the constructor.
					condition.setFormatID(Integer.parseInt(attrDxfId));
				}

				if (attrIconId != null && attrIconId.length() > 0) {
					condition.setIconID(Integer.parseInt(attrIconId));
				}

				if (attrIconSet != null && attrIconSet.length() > 0) {
					condition.setIconSetType(SpreadsheetEnumUtil.parseIconSetType(attrIconSet));
				}

				if (attrRe != null) {
					condition.setReference(attrRe);
				}

				if (attrSortBy != null && attrSortBy.length() > 0) {
					condition.setSortBy(SpreadsheetEnumUtil.parseSortBy(attrSortBy));
				}
			}

			// Tested after the start-tag check in the same pass; the loop stops on the closing
			// sortState tag without advancing past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public SortState clone() {
		SortState copy = new SortState();

		for (SortCondition element : conditions) {
			copy.conditions.add(element.clone());
		}
		copy.caseSensitive = this.caseSensitive;
		copy.columnSort = this.columnSort;
		copy.sortRange = this.sortRange;
		copy.method = this.method;
		copy.extraAttributes = this.extraAttributes;

		return copy;
	}

	@Override
	public String toString() {
		String stringValue = "";
		String attributes = "";

		if (caseSensitive) {
			attributes += " caseSensitive=\"1\"";
		}

		if (columnSort) {
			attributes += " columnSort=\"1\"";
		}

		if (sortRange != null) {
			attributes += " ref=\"" + Util.encodeEscapeCharacters(sortRange) + "\"";
		}

		if (method != SortMethod.NONE) {
			attributes += " sortMethod=\"" + SpreadsheetEnumUtil.parseSortMethod(method) + "\"";
		}

		// Appended after the known attributes exactly as captured, with no escaping.
		attributes += extraAttributes;

		// The element always gets separate open and close tags, even with no conditions, for
		// example <sortState ref="A1:B5"></sortState>.
		stringValue = stringValue + "<sortState" + attributes + ">";

		for (int i = 0; i < conditions.size(); i++) {
			stringValue = stringValue + conditions.get(i).toString();
		}

		stringValue = stringValue + "</sortState>";

		return stringValue;
	}

	/**
	 * Returns the first sort condition in the collection. Returns null if the
	 * collection is empty.
	 *
	 * @return the first sort condition
	 */
	public SortCondition getCondition() {
		return conditions.size() > 0 ? conditions.get(0) : null;
	}

	/**
	 * Returns the list of sort conditions.
	 *
	 * @return the list of sort conditions
	 */
	public List<SortCondition> getConditions() {
		// Returns the live list, so any change a caller makes shows up in toString and clone.
		return conditions;
	}

	/**
	 * Sets the first sort condition. Pass null to clear all conditions.
	 *
	 * @param condition the sort condition
	 */
	public void setCondition(SortCondition condition) {
		// A non-null condition replaces only index 0 and leaves later conditions in place; on an
		// empty list it becomes the only entry.
		if (condition == null) {
			conditions.clear();
		} else if (conditions.size() > 0) {
			conditions.set(0, condition);
		} else {
			conditions.add(condition);
		}
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	public boolean isColumnSort() {
		return columnSort;
	}

	public void setColumnSort(boolean columnSort) {
		this.columnSort = columnSort;
	}

	public String getSortRange() {
		return sortRange;
	}

	public void setSortRange(String sortRange) {
		this.sortRange = sortRange;
	}

	public SortMethod getMethod() {
		return method;
	}

	public void setMethod(SortMethod method) {
		this.method = method;
	}
}
