package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

/**
 * A numeric pivot item, read from and written back as an "n" element in the Util.S namespace.
 * Fields left at their initial values mean the attribute is absent, and toString then omits it.
 */
public class NumericValue extends ItemValue {

	/**
	 * This value means "no v attribute". toString writes v only when a value has been read or
	 * set, whatever that value is.
	 */
	private double val = Integer.MIN_VALUE;
	private boolean hasValue;
	private String caption;
	/**
	 * -1 means no "cp" attribute. Only counts of 0 or more are written.
	 */
	private int count = -1;
	private boolean hasCalculatedValue;
	private String backgroundColor;
	private String foregroundColor;
	private boolean bold;
	private boolean italic;
	private boolean strikethrough;
	private boolean underline;
	/**
	 * Integer.MIN_VALUE means there is no nested x element. This index comes from the child
	 * element, not from an attribute.
	 */
	private int index = Integer.MIN_VALUE;
	private boolean isUnusedItem;
	/**
	 * -1 means no "in" attribute. Only values of 0 or more are written.
	 */
	private int formatIndex = -1;

	public NumericValue() {
	}

	public NumericValue(double value) {
		this.val = value;
		this.hasValue = true;
	}

	/**
	 * The reader must be on the start tag of the "n" element. On return it is on the matching end
	 * tag.
	 */
	NumericValue(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Every attribute is read before the cursor moves. StAX allows getAttributeValue only while
	 * the current event is a start element. Empty or missing attributes leave the field defaults
	 * in place.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "n";
		caption = reader.get().getAttributeValue(null, "c");
		backgroundColor = reader.get().getAttributeValue(null, "bc");
		foregroundColor = reader.get().getAttributeValue(null, "fc");
		String boldAttr = reader.get().getAttributeValue(null, "b");
		String countAttr = reader.get().getAttributeValue(null, "cp");
		String calculatedAttr = reader.get().getAttributeValue(null, "f");
		String italicAttr = reader.get().getAttributeValue(null, "i");
		// The "in" attribute feeds formatIndex, not index. index is set only from the nested x
		// element.
		String formatIndexAttr = reader.get().getAttributeValue(null, "in");
		String strikeAttr = reader.get().getAttributeValue(null, "st");
		String uAttr = reader.get().getAttributeValue(null, "u");
		String underlineAttr = reader.get().getAttributeValue(null, "un");
		String vAttr = reader.get().getAttributeValue(null, "v");

		if (boldAttr != null && boldAttr.length() > 0) {
			bold = SpreadsheetEnumUtil.parseBoolean(boldAttr);
		}

		if (countAttr != null && countAttr.length() > 0) {
			// Integer.parseInt throws NumberFormatException on non-numeric text, and that ends the
			// parse.
			count = Integer.parseInt(countAttr);
		}

		if (calculatedAttr != null && calculatedAttr.length() > 0) {
			hasCalculatedValue = SpreadsheetEnumUtil.parseBoolean(calculatedAttr);
		}

		if (italicAttr != null && italicAttr.length() > 0) {
			italic = SpreadsheetEnumUtil.parseBoolean(italicAttr);
		}

		if (formatIndexAttr != null && formatIndexAttr.length() > 0) {
			formatIndex = Integer.parseInt(formatIndexAttr);
		}

		if (strikeAttr != null && strikeAttr.length() > 0) {
			strikethrough = SpreadsheetEnumUtil.parseBoolean(strikeAttr);
		}

		if (uAttr != null && uAttr.length() > 0) {
			isUnusedItem = SpreadsheetEnumUtil.parseBoolean(uAttr);
		}

		if (underlineAttr != null && underlineAttr.length() > 0) {
			underline = SpreadsheetEnumUtil.parseBoolean(underlineAttr);
		}

		if (vAttr != null && vAttr.length() > 0) {
			val = Double.parseDouble(vAttr);
			hasValue = true;
		}

		// Walks forward to the closing "n" tag in Util.S. If several x children appear, the last
		// one's v wins.
		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("x") && reader.get().getNamespaceURI().equals(Util.S)) {
				String xAttr = reader.get().getAttributeValue(null, "v");

				if (xAttr != null && xAttr.length() > 0) {
					// An x element with no v, or an empty v, leaves index at its sentinel.
					index = Integer.parseInt(xAttr);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Every field is a primitive or an immutable String, so copying them field by field gives a
	 * fully independent item.
	 */
	public NumericValue clone() {
		NumericValue copy = new NumericValue();

		copy.bold = this.bold;
		copy.backgroundColor = this.backgroundColor;
		copy.caption = this.caption;
		copy.count = this.count;
		copy.hasCalculatedValue = this.hasCalculatedValue;
		copy.foregroundColor = this.foregroundColor;
		copy.italic = this.italic;
		copy.formatIndex = this.formatIndex;
		copy.strikethrough = this.strikethrough;
		copy.isUnusedItem = this.isUnusedItem;
		copy.underline = this.underline;
		copy.val = this.val;
		copy.hasValue = this.hasValue;
		copy.index = this.index;

		return copy;
	}

	/**
	 * Builds the "n" element. Escaped string attributes are written only when non-null, and
	 * boolean flags only when true. For example, count 4 and index 2 give <n cp="4"><x
	 * v="2"/></n>.
	 */
	public String toString() {
		String attributes = "";

		if (hasValue) {
			attributes += " v=\"" + Util.formatNumber(val) + "\"";
		}

		// False flags are never written. On reparse, an absent attribute leaves the flag false, so
		// the round trip keeps the same value.
		if (isUnusedItem) {
			attributes += " u=\"1\"";
		}

		if (hasCalculatedValue) {
			attributes += " f=\"1\"";
		}

		if (caption != null) {
			attributes += " c=\"" + Util.encodeEscapeCharacters(caption) + "\"";
		}

		if (count > -1) {
			attributes += " cp=\"" + count + "\"";
		}

		if (formatIndex > -1) {
			attributes += " in=\"" + formatIndex + "\"";
		}

		if (backgroundColor != null) {
			attributes += " bc=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
		}

		if (foregroundColor != null) {
			attributes += " fc=\"" + Util.encodeEscapeCharacters(foregroundColor) + "\"";
		}

		if (italic) {
			attributes += " i=\"1\"";
		}

		if (underline) {
			attributes += " un=\"1\"";
		}

		if (strikethrough) {
			attributes += " st=\"1\"";
		}

		if (bold) {
			attributes += " b=\"1\"";
		}

		String value = "<n" + attributes + ">";

		// The x child is written only when an index was set. The element always gets an explicit
		// closing tag.
		if (index > Integer.MIN_VALUE) {
			value += "<x v=\"" + index + "\"/>";
		}
		value += "</n>";

		return value;
	}

	/**
	 * Gets if the item is bold.
	 *
	 * @return true if the item is bold, otherwise false.
	 */
	public boolean isBold() {
		return bold;
	}

	/**
	 * Sets if the item is bold.
	 *
	 * @param bold if the item is bold.
	 */
	public void setBold(boolean bold) {
		this.bold = bold;
	}

	/**
	 * Gets the background color of the item as hex aRGB value.
	 *
	 * @return the background color of the item as hex aRGB value.
	 */
	public String getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Sets the background color of the item as hex aRGB value.
	 *
	 * @param backgroundColor the background color of the item as hex aRGB value.
	 */
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Gets the caption of the item.
	 *
	 * @return the caption of the item.
	 */
	public String getCaption() {
		return caption;
	}

	/**
	 * Sets the caption of the item.
	 *
	 * @param caption the caption of the item.
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * Gets the number of parent items included.
	 *
	 * @return the number of parent items included.
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Sets the number of parent items included.
	 *
	 * @param count the number of parent items included.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Gets if the item has a calculated value.
	 *
	 * @return true if the item has a calculated value, otherwise false.
	 */
	public boolean hasCalculatedValue() {
		return hasCalculatedValue;
	}

	/**
	 * Sets if the item has a calculated value.
	 *
	 * @param hasCalculatedValue if the item has a calculated value.
	 */
	public void setCalculatedValue(boolean hasCalculatedValue) {
		this.hasCalculatedValue = hasCalculatedValue;
	}

	/**
	 * Gets the foreground color of the item as hex aRGB value.
	 *
	 * @return the foreground color of the item as hex aRGB value.
	 */
	public String getForegroundColor() {
		return foregroundColor;
	}

	/**
	 * Sets the foreground color of the item as hex aRGB value.
	 *
	 * @param foregroundColor the foreground color of the item as hex aRGB value.
	 */
	public void setForegroundColor(String foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	/**
	 * Gets if the item is italic.
	 *
	 * @return true if the item is italic, otherwise false.
	 */
	public boolean isItalic() {
		return italic;
	}

	/**
	 * Sets if the item is italic.
	 *
	 * @param italic if the item is italic.
	 */
	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	/**
	 * Gets the formatting record for the item, which includes the identifier for the
	 * number format for the item.
	 *
	 * @return the formatting record for the item.
	 */
	public int getFormatIndex() {
		return formatIndex;
	}

	/**
	 * Sets the formatting record for the item, which includes the identifier for the
	 * number format for the item.
	 *
	 * @param formatIndex the formatting record for the item.
	 */
	public void setFormatIndex(int formatIndex) {
		this.formatIndex = formatIndex;
	}

	/**
	 * Gets whether the item is strikethrough.
	 *
	 * @return true if the item is strikethrough, otherwise false.
	 */
	public boolean isStrikethrough() {
		return strikethrough;
	}

	/**
	 * Sets whether the item is strikethrough.
	 *
	 * @param strikethrough whether the item is strikethrough.
	 */
	public void setStrikethrough(boolean strikethrough) {
		this.strikethrough = strikethrough;
	}

	/**
	 * Gets if the item is an unused item in the cache records, and therefore is not used
	 * in this spreadsheet.
	 *
	 * @return true if the item is an unused item in the cache records, and therefore is not used
	 * in this spreadsheet, otherwise false.
	 */
	public boolean isUnusedItem() {
		return isUnusedItem;
	}

	/**
	 * Sets if the item is an unused item in the cache records, and therefore is not used
	 * in this spreadsheet.
	 *
	 * @param isUnusedItem if the item is an unused item in the cache records, and therefore is not used
	 * in this spreadsheet.
	 */
	public void setUnusedItem(boolean isUnusedItem) {
		this.isUnusedItem = isUnusedItem;
	}

	/**
	 * Gets whether the item is underlined.
	 *
	 * @return true if the item is underlined, otherwise false.
	 */
	public boolean isUnderline() {
		return underline;
	}

	/**
	 * Sets whether the item is underlined.
	 *
	 * @param underline whether the item is underlined.
	 */
	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

	/**
	 * Gets the field item index of this item in the specified field's cache records.
	 *
	 * @return the cache record field index of this item.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Sets the field item index of this item in the specified field's cache records.
	 *
	 * @param index the field item index of this item in the specified field's cache
	 * records.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Gets the cache record field numeric value for the item.
	 *
	 * @return the cache record field numeric value for the item.
	 */
	public double getValue() {
		return val;
	}

	/**
	 * Sets the cache record field numeric value for the item.
	 *
	 * @param value the cache record field numeric value for the item.
	 */
	public void setValue(double value) {
		this.val = value;
		this.hasValue = true;
	}
}
