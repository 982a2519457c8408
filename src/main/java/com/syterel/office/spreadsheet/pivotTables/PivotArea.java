package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A pivot area, read from and written as a "pivotArea" element in the Util.S namespace, holding an
 * optional list of references.
 */
public class PivotArea {

	/**
	 * getReferences returns this list itself. Changes made through it appear in toString and
	 * clone.
	 */
	private List<PivotAreaReference> references = new ArrayList<PivotAreaReference>();
	private PivotTableAxis axis = PivotTableAxis.NONE;
	private boolean isCacheIndex;
	private boolean collapsedLevelsAreSubtotals;
	/**
	 * dataOnly defaults to true, matching parse, where a missing attribute leaves it true.
	 * toString writes it only when it is false.
	 */
	private boolean dataOnly = true;
	/**
	 * -1 means no "field" attribute, and the same sentinel applies to fieldPosition. Any other
	 * field value is written, and fieldPosition only when it is 0 or more.
	 */
	private int fieldIndex = -1;
	private int fieldPosition = -1;
	private boolean includeColumnGrandTotal;
	private boolean includeRowGrandTotal;
	private boolean labelsOnly;
	/**
	 * outline defaults to true, matching parse, where a missing attribute leaves it true. toString
	 * always writes the attribute.
	 */
	private boolean outline = true;
	private PivotAreaType type = PivotAreaType.NONE;

	public PivotArea() {
    }

	PivotArea(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * The reader must be on the "pivotArea" start tag, and the attributes are read before the
	 * cursor moves. On return the reader is on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "pivotArea";
		String axisAttr = reader.get().getAttributeValue(null, "axis");
		String isCacheIndexAttr = reader.get().getAttributeValue(null, "cacheIndex");
		String collapsedLevelsAreSubtotalsAttr = reader.get().getAttributeValue(null, "collapsedLevelsAreSubtotals");
		String dataOnlyAttr = reader.get().getAttributeValue(null, "dataOnly");
		String fieldIndexAttr = reader.get().getAttributeValue(null, "field");
		String fieldPositionAttr = reader.get().getAttributeValue(null, "fieldPosition");
		String includeColumnGrandTotalAttr = reader.get().getAttributeValue(null, "grandCol");
		String includeRowGrandTotalAttr = reader.get().getAttributeValue(null, "grandRow");
		String labelsOnlyAttr = reader.get().getAttributeValue(null, "labelOnly");
		String outlineAttr = reader.get().getAttributeValue(null, "outline");
		String typeAttr = reader.get().getAttributeValue(null, "type");

		if (axisAttr != null && axisAttr.length() > 0) {
			axis = SpreadsheetEnumUtil.parsePivotTableAxis(axisAttr);
		}

		if (isCacheIndexAttr != null && isCacheIndexAttr.length() > 0) {
			isCacheIndex = SpreadsheetEnumUtil.parseBoolean(isCacheIndexAttr);
		}

		if (collapsedLevelsAreSubtotalsAttr != null && collapsedLevelsAreSubtotalsAttr.length() > 0) {
			collapsedLevelsAreSubtotals = SpreadsheetEnumUtil.parseBoolean(collapsedLevelsAreSubtotalsAttr);
		}

		if (dataOnlyAttr != null && dataOnlyAttr.length() > 0) {
			dataOnly = SpreadsheetEnumUtil.parseBoolean(dataOnlyAttr);
		}

		if (fieldIndexAttr != null && fieldIndexAttr.length() > 0) {
			fieldIndex = Integer.parseInt(fieldIndexAttr);
		}

		if (fieldPositionAttr != null && fieldPositionAttr.length() > 0) {
			fieldPosition = Integer.parseInt(fieldPositionAttr);
		}

		if (includeColumnGrandTotalAttr != null && includeColumnGrandTotalAttr.length() > 0) {
			includeColumnGrandTotal = SpreadsheetEnumUtil.parseBoolean(includeColumnGrandTotalAttr);
		}

		if (includeRowGrandTotalAttr != null && includeRowGrandTotalAttr.length() > 0) {
			includeRowGrandTotal = SpreadsheetEnumUtil.parseBoolean(includeRowGrandTotalAttr);
		}

		if (labelsOnlyAttr != null && labelsOnlyAttr.length() > 0) {
			labelsOnly = SpreadsheetEnumUtil.parseBoolean(labelsOnlyAttr);
		}

		if (outlineAttr != null && outlineAttr.length() > 0) {
			outline = SpreadsheetEnumUtil.parseBoolean(outlineAttr);
		}

		if (typeAttr != null && typeAttr.length() > 0) {
			type = SpreadsheetEnumUtil.parsePivotAreaType(typeAttr);
		}

		while (true) {

			// On a "references" start tag, the inner loop collects each "reference" child in
			// document order until the closing "references" tag.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("references") && reader.get().getNamespaceURI().equals(Util.S)) {

				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("reference") && reader.get().getNamespaceURI().equals(Util.S)) {
						PivotAreaReference reference = new PivotAreaReference(reader);
						references.add(reference);
					}

					// After this break the outer loop fails its end check and calls next(), which
					// moves past the closing "references" tag.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("references") && reader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}

					reader.get().next();
				}
			}

			// This end check runs after the references block, so the loop ends only on the closing
			// "pivotArea" tag in Util.S.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The references are deep-copied through their own clone, so editing the copy's list or its
	 * entries leaves this area unchanged. Enum fields are shared, as they are constants.
	 */
	public PivotArea clone() {
		PivotArea copy = new PivotArea();

		for (PivotAreaReference reference : this.references) {
			copy.references.add(reference.clone());
		}
		copy.axis = this.axis;
		copy.isCacheIndex = this.isCacheIndex;
		copy.collapsedLevelsAreSubtotals = this.collapsedLevelsAreSubtotals;
		copy.dataOnly = this.dataOnly;
		copy.fieldIndex = this.fieldIndex;
		copy.fieldPosition = this.fieldPosition;
		copy.includeColumnGrandTotal = this.includeColumnGrandTotal;
		copy.includeRowGrandTotal = this.includeRowGrandTotal;
		copy.labelsOnly = this.labelsOnly;
		copy.outline = this.outline;
		copy.type = this.type;

		return copy;
	}

	/**
	 * Writes attributes only when they differ from their defaults, except outline, which is always
	 * written.
	 */
	public String toString() {
		String attributes = "";

		if (fieldIndex != -1) {
			attributes += " field=\"" + fieldIndex + "\"";
		}

		if (type != PivotAreaType.NONE) {
			// This overload turns the enum back into its attribute text, the reverse of the call
			// used in parse.
			attributes += " type=\"" + SpreadsheetEnumUtil.parsePivotAreaType(type) + "\"";
		}

		if (!dataOnly) {
			attributes += " dataOnly=\"0\"";
		}

		if (labelsOnly) {
			attributes += " labelOnly=\"1\"";
		}

		if (includeRowGrandTotal) {
			attributes += " grandRow=\"1\"";
		}

		if (includeColumnGrandTotal) {
			attributes += " grandCol=\"1\"";
		}

		if (isCacheIndex) {
			attributes += " cacheIndex=\"1\"";
		}

		if (outline) {
			attributes += " outline=\"1\"";
		} else {
			attributes += " outline=\"0\"";
		}

		if (collapsedLevelsAreSubtotals) {
			attributes += " collapsedLevelsAreSubtotals=\"1\"";
		}

		if (axis != PivotTableAxis.NONE) {
			attributes += " axis=\"" + SpreadsheetEnumUtil.parsePivotTableAxis(axis) + "\"";
		}

		if (fieldPosition > -1) {
			attributes += " fieldPosition=\"" + fieldPosition + "\"";
		}

		String value = "<pivotArea" + attributes + ">";

		// The references wrapper is written only when the list is non-empty, and count equals the
		// list size. For example, two references give <references count="2">.
		if (references.size() > 0) {
			value += "<references count=\"" + references.size() + "\">";

			for (int i = 0; i < references.size(); i++) {
				value += references.get(i).toString();
			}

			value += "</references>";
		}

		value += "</pivotArea>";

		return value;
	}

	/**
	 * Gets the references of the pivot area.
	 *
	 * @return the references of the pivot area.
	 */
	public List<PivotAreaReference> getReferences() {
		return references;
	}

	/**
	 * Gets the specific axis where the selection is done.
	 *
	 * @return the specific axis where the selection is done.
	 */
	public PivotTableAxis getAxis() {
		return axis;
	}

	/**
	 * Sets the specific axis where the selection is done.
	 *
	 * @param axis the specific axis where the selection is done.
	 */
	public void setAxis(PivotTableAxis axis) {
		this.axis = axis;
	}

	/**
	 * Gets whether values in the pivotAreas collection are field indexes to cache data items
	 * (unique values in cache records).
	 *
	 * @return true if values in the pivotAreas collection are field indexes to cache data items
	 * (unique values in cache records), otherwise false.
	 */
	public boolean isCacheIndex() {
		return isCacheIndex;
	}

	/**
	 * Sets whether values in the pivotAreas collection are field indexes to cache data items
	 * (unique values in cache records).
	 *
	 * @param isCacheIndex whether values in the pivotAreas collection are field indexes to cache data items
	 * (unique values in cache records).
	 */
	public void setCacheIndex(boolean isCacheIndex) {
		this.isCacheIndex = isCacheIndex;
	}

	/**
	 * Gets whether subtotals at intermediate levels in a collapsed group are included regardless of
	 * level shown in the pivot table's row or column area.
	 *
	 * @return true if subtotals at intermediate levels in a collapsed group are included regardless of
	 * level shown in the pivot table's row or column area, otherwise false.
	 */
	public boolean isCollapsedLevelsAreSubtotals() {
		return collapsedLevelsAreSubtotals;
	}

	/**
	 * Sets whether subtotals at intermediate levels in a collapsed group are included regardless of
	 * level shown in the pivot table's row or column area.
	 *
	 * @param collapsedLevelsAreSubtotals whether subtotals at intermediate levels in a collapsed group are included regardless of
	 * level shown in the pivot table's row or column area.
	 */
	public void setCollapsedLevelsAreSubtotals(boolean collapsedLevelsAreSubtotals) {
		this.collapsedLevelsAreSubtotals = collapsedLevelsAreSubtotals;
	}

	/**
	 * Gets whether the pivot area includes the data area only.
	 *
	 * @return true if the pivot area includes the data area only, otherwise false.
	 */
	public boolean isDataOnly() {
		return dataOnly;
	}

	/**
	 * Sets whether the pivot area includes the data area only.
	 *
	 * @param dataOnly whether the pivot area includes the data area only.
	 */
	public void setDataOnly(boolean dataOnly) {
		this.dataOnly = dataOnly;
	}

	/**
	 * Gets the field index.
	 *
	 * @return the field index.
	 */
	public int getFieldIndex() {
		return fieldIndex;
	}

	/**
	 * Sets the field index.
	 *
	 * @param fieldIndex the field index.
	 */
	public void setFieldIndex(int fieldIndex) {
		this.fieldIndex = fieldIndex;
	}

	/**
	 * Gets the field position of a pivot area.
	 *
	 * @return the field position of a pivot area.
	 */
	public int getFieldPosition() {
		return fieldPosition;
	}

	/**
	 * Sets the field position of a pivot area.
	 *
	 * @param fieldPosition the field position of a pivot area.
	 */
	public void setFieldPosition(int fieldPosition) {
		this.fieldPosition = fieldPosition;
	}

	/**
	 * Gets whether a pivot area selection includes the column grand total.
	 *
	 * @return true if the pivot area includes the column grand total, otherwise false.
	 */
	public boolean isIncludeColumnGrandTotal() {
		return includeColumnGrandTotal;
	}

	/**
	 * Sets whether a pivot area selection includes the column grand total.
	 *
	 * @param includeColumnGrandTotal whether a pivot area selection includes the column grand total.
	 */
	public void setIncludeColumnGrandTotal(boolean includeColumnGrandTotal) {
		this.includeColumnGrandTotal = includeColumnGrandTotal;
	}

	/**
	 * Gets whether a pivot area selection includes the row grand total.
	 *
	 * @return true if the pivot area includes the row grand total, otherwise false.
	 */
	public boolean isIncludeRowGrandTotal() {
		return includeRowGrandTotal;
	}

	/**
	 * Sets whether a pivot area selection includes the row grand total.
	 *
	 * @param includeRowGrandTotal whether a pivot area selection includes the row grand total.
	 */
	public void setIncludeRowGrandTotal(boolean includeRowGrandTotal) {
		this.includeRowGrandTotal = includeRowGrandTotal;
	}

	/**
	 * Gets whether the pivot area includes header labels only.
	 *
	 * @return true if the pivot area includes header labels only, otherwise false.
	 */
	public boolean isLabelsOnly() {
		return labelsOnly;
	}

	/**
	 * Sets whether the pivot area includes header labels only.
	 *
	 * @param labelsOnly whether the pivot area includes header labels only.
	 */
	public void setLabelsOnly(boolean labelsOnly) {
		this.labelsOnly = labelsOnly;
	}

	/**
	 * Gets whether the PivotTable grid is in outline mode when performing point-and-click selection.
	 *
	 * @return true if the PivotTable grid is in outline mode when performing point-and-click selection, otherwise false.
	 */
	public boolean isOutline() {
		return outline;
	}

	/**
	 * Sets whether the PivotTable grid is in outline mode when performing point-and-click selection.
	 *
	 * @param outline whether the PivotTable grid is in outline mode when performing point-and-click selection.
	 */
	public void setOutline(boolean outline) {
		this.outline = outline;
	}

	/**
	 * Gets the type of the PivotTable selection being performed.
	 *
	 * @return the type of the PivotTable selection being performed.
	 */
	public PivotAreaType getType() {
		return type;
	}

	/**
	 * Sets the type of the PivotTable selection being performed.
	 *
	 * @param type the type of the PivotTable selection being performed.
	 */
	public void setType(PivotAreaType type) {
		this.type = type;
	}
}
