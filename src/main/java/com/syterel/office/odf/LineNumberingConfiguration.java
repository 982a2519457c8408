package com.syterel.office.odf;

import com.syterel.office.Util;

/**
 * Represents odf line numbering configuration.
 */
public class LineNumberingConfiguration {

	/**
	 * Defaults mean "not set". Increment -1 and position NONE suppress their attributes, and false
	 * flags other than number-lines are not written.
	 */
	private boolean lineNumberingEnabled;
	private String numberFormat;
	private String style;
	private int increment = -1;
	private NumberPosition position = NumberPosition.NONE;
	private Size offset;
	private boolean countEmptyLines;
	private boolean countLinesInTextBoxes;
	private boolean restartOnPage;
	private LineNumberingSeparator separator;

	/** Constructor. */
	public LineNumberingConfiguration() {

	}

	public LineNumberingConfiguration(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException {
		parse(reader);
	}

	/**
	 * Expects the reader on the start element, because every attribute is read before the loop
	 * advances past it. Returns with the reader on the matching end element.
	 */
	private void parse(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException {
		String startLocalName = "linenumbering-configuration";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// num-format is read from the style namespace, unlike the other attributes, and is written
		// back as style:num-format.
		numberFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
		String lineNumberingEnabledAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-lines");
		String incrementAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "increment");
		String positionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-position");
		String offsetAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "offset");
		String countEmptyLinesAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-empty-lines");
		String countLinesInTextBoxesAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-in-text-boxes");
		String restartOnPageAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "restart-on-page");

		// Absent or empty attributes leave the field defaults in place.
		if (lineNumberingEnabledAttribute != null && lineNumberingEnabledAttribute.length() > 0) {
			lineNumberingEnabled = Util.parseBoolean(lineNumberingEnabledAttribute);
		}

		if (incrementAttribute != null && incrementAttribute.length() > 0) {
			// A negative parsed value is kept here but dropped from toString output.
			increment = Util.parseInteger(incrementAttribute);
		}

		if (positionAttribute != null && positionAttribute.length() > 0) {
			position = EnumUtil.parseNumberPosition(positionAttribute);
		}

		if (offsetAttribute != null && offsetAttribute.length() > 0) {
			offset = new Size(offsetAttribute);
		}

		if (countEmptyLinesAttribute != null && countEmptyLinesAttribute.length() > 0) {
			countEmptyLines = Util.parseBoolean(countEmptyLinesAttribute);
		}

		if (countLinesInTextBoxesAttribute != null && countLinesInTextBoxesAttribute.length() > 0) {
			countLinesInTextBoxes = Util.parseBoolean(countLinesInTextBoxesAttribute);
		}

		if (restartOnPageAttribute != null && restartOnPageAttribute.length() > 0) {
			restartOnPage = Util.parseBoolean(restartOnPageAttribute);
		}

		// Scans to the matching end element. Children other than the separator are skipped, and a
		// later separator replaces an earlier one.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("linenumbering-separator") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				separator = new LineNumberingSeparator(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Offset and separator are deep-copied so the copy can be edited on its own. Strings and the
	 * enum value are shared.
	 */
	@Override
	public LineNumberingConfiguration clone() {
		LineNumberingConfiguration copy = new LineNumberingConfiguration();

		copy.lineNumberingEnabled = lineNumberingEnabled;
		copy.numberFormat = numberFormat;
		copy.style = style;
		copy.increment = increment;
		copy.position = position;

		if (offset != null) {
			copy.offset = offset.clone();
		}

		copy.countEmptyLines = countEmptyLines;
		copy.countLinesInTextBoxes = countLinesInTextBoxes;
		copy.restartOnPage = restartOnPage;

		if (separator != null) {
			copy.separator = separator.clone();
		}

		return copy;
	}

	@Override
	public String toString() {
		String attributes = "";

		// number-lines is always written, true or false. The other flags are written only when
		// true, so false and absent produce the same output.
		if (lineNumberingEnabled) {
			attributes += " " + "text:number-lines=\"true\"";
		} else {
			attributes += " " + "text:number-lines=\"false\"";
		}

		if (numberFormat != null) {
			attributes += " " + "style:num-format=\"" + Util.encodeEscapeCharacters(numberFormat) + "\"";
		}

		if (style != null) {
			attributes += " " + "text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		// Any negative increment omits the attribute, not just -1. Zero is written.
		if (increment > -1) {
			attributes += " " + "text:increment=\"" + increment + "\"";
		}

		if (position != NumberPosition.NONE) {
			attributes += " " + "text:number-position=\"" + EnumUtil.parseNumberPosition(position) + "\"";
		}

		if (offset != null) {
			attributes += " " + "text:offset=\"" + offset.toString() + "\"";
		}

		if (countEmptyLines) {
			attributes += " " + "text:count-empty-lines=\"true\"";
		}

		if (countLinesInTextBoxes) {
			attributes += " " + "text:count-in-text-boxes=\"true\"";
		}

		if (restartOnPage) {
			attributes += " " + "text:restart-on-page=\"true\"";
		}

		// Always written with an explicit end tag, even when there is no separator.
		String stringValue = "<text:linenumbering-configuration" + attributes + ">";

		if (separator != null) {
			stringValue += separator.toString();
		}

		stringValue += "</text:linenumbering-configuration>";

		return stringValue;
	}

	/** Gets whether line numbering is enabled or not. */
	public boolean isLineNumberingEnabled() {
		return lineNumberingEnabled;
	}

	/** Sets whether line numbering is enabled or not. */
	public void setLineNumberingEnabled(boolean lineNumberingEnabled) {
		this.lineNumberingEnabled = lineNumberingEnabled;
	}

	/** Gets the number format for line numbering. */
	public String getNumberFormat() {
		return numberFormat;
	}

	/** Sets the number format for line numbering. */
	public void setNumberFormat(String numberFormat) {
		this.numberFormat = numberFormat;
	}

	/** Gets the character style for line numbering. */
	public String getStyle() {
		return style;
	}

	/** Sets the character style for line numbering. */
	public void setStyle(String style) {
		this.style = style;
	}

	/** Gets the increment level for line numbering. */
	public int getIncrement() {
		return increment;
	}

	/** Sets the increment level for line numbering. */
	public void setIncrement(int increment) {
		this.increment = increment;
	}

	/** Gets the number position for line numbering. */
	public NumberPosition getPosition() {
		return position;
	}

	/** Sets the number position for line numbering. */
	public void setPosition(NumberPosition position) {
		this.position = position;
	}

	/** Gets the offset of line number area. */
	public Size getOffset() {
		return offset;
	}

	/** Sets the offset of line number area. */
	public void setOffset(Size offset) {
		this.offset = offset;
	}

	/** Gets whether empty lines are included in line numbering or not. */
	public boolean isCountEmptyLines() {
		return countEmptyLines;
	}

	/** Sets whether empty lines are included in line numbering or not. */
	public void setCountEmptyLines(boolean countEmptyLines) {
		this.countEmptyLines = countEmptyLines;
	}

	/** Gets whether lines in text boxes are included in line numbering or not. */
	public boolean isCountLinesInTextBoxes() {
		return countLinesInTextBoxes;
	}

	/** Sets whether lines in text boxes are included in line numbering or not. */
	public void setCountLinesInTextBoxes(boolean countLinesInTextBoxes) {
		this.countLinesInTextBoxes = countLinesInTextBoxes;
	}

	/** Gets whether the line number is restarted on every new page or not. */
	public boolean isRestartOnPage() {
		return restartOnPage;
	}

	/** Sets whether the line number is restarted on every new page or not. */
	public void setRestartOnPage(boolean restartOnPage) {
		this.restartOnPage = restartOnPage;
	}

	/** Gets the separator for line numbering. */
	public LineNumberingSeparator getSeparator() {
		return separator;
	}

	/** Sets the separator for line numbering. */
	public void setSeparator(LineNumberingSeparator separator) {
		this.separator = separator;
	}

}
