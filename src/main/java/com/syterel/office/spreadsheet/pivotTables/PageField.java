package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * A page field, read from and written as a self-closing "pageField" element in the Util.S
 * namespace.
 */
public class PageField {

	private String displayName;
	/**
	 * Long.MIN_VALUE marks an absent fld, hier or item attribute. toString writes each one only
	 * when it is above this value.
	 */
	private long fieldIndex = Long.MIN_VALUE;
	private long olapHierarchyIndex = Long.MIN_VALUE;
	private long itemIndex = Long.MIN_VALUE;
	private String hierarchyUniqueName;

	public PageField() {
	}

	PageField(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Attributes are read while the cursor is still on the start tag. The reader must start on
	 * "pageField" and ends on its closing tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "pageField";
		// "cap" maps to displayName and "name" maps to hierarchyUniqueName.
		displayName = reader.get().getAttributeValue(null, "cap");
		hierarchyUniqueName = reader.get().getAttributeValue(null, "name");
		String fieldIndexAttr = reader.get().getAttributeValue(null, "fld");
		String olapHierarchyIndexAttr = reader.get().getAttributeValue(null, "hier");
		String itemIndexAttr = reader.get().getAttributeValue(null, "item");

		if (fieldIndexAttr != null && fieldIndexAttr.length() > 0) {
			// Long.parseLong throws NumberFormatException on non-numeric text. Empty attributes
			// are skipped, so the sentinel stays.
			fieldIndex = Long.parseLong(fieldIndexAttr);
		}

		if (olapHierarchyIndexAttr != null && olapHierarchyIndexAttr.length() > 0) {
			olapHierarchyIndex = Long.parseLong(olapHierarchyIndexAttr);
		}

		if (itemIndexAttr != null && itemIndexAttr.length() > 0) {
			itemIndex = Long.parseLong(itemIndexAttr);
		}

		// Any child content is skipped without being stored. Only the matching end tag stops the
		// loop.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Every field is a primitive or an immutable String, so the copy shares nothing mutable with
	 * this instance.
	 */
	public PageField clone() {
		PageField copy = new PageField();

		copy.displayName = this.displayName;
		copy.fieldIndex = this.fieldIndex;
		copy.olapHierarchyIndex = this.olapHierarchyIndex;
		copy.itemIndex = this.itemIndex;
		copy.hierarchyUniqueName = this.hierarchyUniqueName;

		return copy;
	}

	/**
	 * The element is always self-closing. For example, fieldIndex 0 and itemIndex 3 give
	 * <pageField fld="0" item="3"/>.
	 */
	public String toString() {
		String attributes = "";

		if (fieldIndex > Long.MIN_VALUE) {
			attributes += " fld=\"" + fieldIndex + "\"";
		}

		if (itemIndex > Long.MIN_VALUE) {
			attributes += " item=\"" + itemIndex + "\"";
		}

		if (olapHierarchyIndex > Long.MIN_VALUE) {
			attributes += " hier=\"" + olapHierarchyIndex + "\"";
		}

		if (hierarchyUniqueName != null) {
			attributes += " name=\"" + Util.encodeEscapeCharacters(hierarchyUniqueName) + "\"";
		}

		if (displayName != null) {
			attributes += " cap=\"" + Util.encodeEscapeCharacters(displayName) + "\"";
		}

		return "<pageField" + attributes + "/>";
	}

	/**
	 * Gets the caption or header field name string for the page field item.
	 *
	 * @return the caption or header field name string for the page field item.
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Sets the caption or header field name string for the page field item.
	 *
	 * @param displayName the caption or header field name string for the page field item.
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Gets the index of the PivotTable field associated with the page
	 * field item.
	 *
	 * @return the index of the PivotTable field associated with the page
	 * field item.
	 */
	public long getFieldIndex() {
		return fieldIndex;
	}

	/**
	 * Sets the index of the PivotTable field associated with the page
	 * field item.
	 *
	 * @param fieldIndex the index of the PivotTable field associated with the page
	 * field item.
	 */
	public void setFieldIndex(long fieldIndex) {
		this.fieldIndex = fieldIndex;
	}

	/**
	 * Gets the zero-based index of the OLAP, or Object Linking and Embedding for Databases (OLE DB),
	 * hierarchy for this page field item.
	 *
	 * @return the zero-based index of the OLAP, or Object Linking and Embedding for Databases (OLE DB),
	 * hierarchy for this page field item.
	 */
	public long getOlapHierarchyIndex() {
		return olapHierarchyIndex;
	}

	/**
	 * Sets the zero-based index of the OLAP, or Object Linking and Embedding for Databases (OLE DB),
	 * hierarchy for this page field item.
	 *
	 * @param olapHierarchyIndex the zero-based index of the OLAP, or Object Linking and Embedding for Databases (OLE DB),
	 * hierarchy for this page field item.
	 */
	public void setOlapHierarchyIndex(long olapHierarchyIndex) {
		this.olapHierarchyIndex = olapHierarchyIndex;
	}

	/**
	 * Gets the index of the PivotTable cache item associated with the page
	 * field item.
	 *
	 * @return the index of the PivotTable cache item associated with the page
	 * field item.
	 */
	public long getItemIndex() {
		return itemIndex;
	}

	/**
	 * Sets the index of the PivotTable cache item associated with the page
	 * field item.
	 *
	 * @param itemIndex the index of the PivotTable cache item associated with the page
	 * field item.
	 */
	public void setItemIndex(long itemIndex) {
		this.itemIndex = itemIndex;
	}

	/**
	 * Gets the unique name in an OLAP hierarchy of a selected page field item.
	 *
	 * @return the unique name in an OLAP hierarchy of a selected page field item.
	 */
	public String getHierarchyUniqueName() {
		return hierarchyUniqueName;
	}

	/**
	 * Sets the unique name in an OLAP hierarchy of a selected page field item.
	 *
	 * @param hierarchyUniqueName the unique name in an OLAP hierarchy of a selected page field item.
	 */
	public void setHierarchyUniqueName(String hierarchyUniqueName) {
		this.hierarchyUniqueName = hierarchyUniqueName;
	}
}
