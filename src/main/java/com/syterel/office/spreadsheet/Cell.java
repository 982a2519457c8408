/*
 * Represents one worksheet cell, built either from Java values or by parsing a c element, and
 * turns it back into XML in toString. Parsing reads the attributes, then walks the child elements
 * up to the closing c tag. Shared-string indexes are resolved through the workbook returned by
 * SharedSpreadsheet.getInstance() into plain text or rich runs, and the source StringItem is
 * remembered. toString uses that same workbook state: it may append the cell format to the styles
 * list and add shared strings, so writing a cell changes the workbook. The Date constructors and
 * getDateValue convert between Date and serial day numbers.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.extensions.ExtensionContentFactory;
import com.syterel.office.spreadsheet.extensions.ExtensionList;
import com.syterel.office.spreadsheet.styles.CellFormat;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.stream.XMLStreamException;

public class Cell {
	/**
	 * Stored text or number; null when the content is held in richTextInline or the cell is empty.
	 */
	private String value;
	/**
	 * Defaults to true, so cells built by the constructors write xml:space="preserve" on a plain v
	 * element unless it is cleared; parse resets it from the v element or the shared item.
	 */
	private boolean preserveSpace = true;
	private String reference;
	/**
	 * -1 means the cm attribute is not written; valueMetaDataIndex uses the same rule for vm.
	 */
	private long metaDataIndex = -1;
	private boolean showPhonetic;
	private CellFormat format;
	private CellType type = CellType.NONE;
	private long valueMetaDataIndex = -1;
	private Formula formula;
	private RichTextInline richTextInline;
	private boolean isSharedRichText; //the RichTextInline description is from sharedStrings.xml file. This knowledge is essential to decide if keep shared string or make it an inline string on save

	/**
	 * Set when parse resolves a shared-string index. sourceStringItemText holds the decoded text
	 * at load, so toString can reuse the original item while the value is unchanged.
	 */
	StringItem sourceStringItem;
	String sourceStringItemText;
	
	private ExtensionList extensionList;
	private Hyperlink hyperlink;

	public Cell() {

	}

	public Cell(String value) {
		this.value = value;
		this.type = CellType.STRING;
	}

	public Cell(int value) {
		this.value = Integer.toString(value);
		this.type = CellType.NUMBER;
	}

	public Cell(float value) {
		this.value = Float.toString(value);
		this.type = CellType.NUMBER;
	}

	public Cell(double value) {
		this.value = Util.formatNumber(value);
		this.type = CellType.NUMBER;
	}

	/**
	 * Booleans are stored as "1" or "0".
	 */
	public Cell(boolean value) {
		if (value) {
			this.value = "1";
		} else {
			this.value = "0";
		}

		this.type = CellType.BOOLEAN;
	}

	/**
	 * The type stays NONE, so the serial number is written as a plain v value. Each call attaches
	 * a fresh CellFormat with number format ID 14, which toString appends to the workbook's
	 * formats if indexOf does not find it.
	 */
	public Cell(Date date) {
		this.value = Util.formatVmlNumber(toSerialDate(date, false));
		CellFormat dateFormat = new CellFormat();
		dateFormat.setNumberFormatID(14);
		setFormat(dateFormat);
	}

	public Cell(Date date, boolean use1904DateSystem) {
		this.value = Util.formatVmlNumber(toSerialDate(date, use1904DateSystem));
		CellFormat dateFormat = new CellFormat();
		dateFormat.setNumberFormatID(14);
		setFormat(dateFormat);
	}

	/**
	 * Counts days since 1 Jan of the chosen base year in GMT. In the 1900 system, day 1 is 1 Jan
	 * 1900 and one more is added from 1 Mar 1900 on, so serial 60 is never produced. Example: 28
	 * Feb 1900 is 58 days, giving 59; 1 Mar 1900 is 59 days, giving 61. The 1904 system returns
	 * the day count unchanged.
	 */
	private static double toSerialDate(Date date, boolean use1904DateSystem) {
		Calendar epoch = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		epoch.clear();

		if (use1904DateSystem) {
			epoch.set(1904, 0, 1, 0, 0, 0);
		} else {
			epoch.set(1900, 0, 1, 0, 0, 0);
		}

		// The fractional part keeps the time of day. Date.getTime is UTC, so no local offset
		// enters.
		double days = (date.getTime() - epoch.getTimeInMillis()) / 86400000d;

		if (use1904DateSystem) {
			return days;
		} else {
			if (days < 59) {
				return days + 1;
			}

			return days + 2;
		}
	}

	public Date getDateValue() {
		return getDateValue(false);
	}

	/**
	 * Reverses toSerialDate to whole days only, since the int cast drops fractions and so loses
	 * the time of day. A value that fails to parse stays -1 and gives null. Values below 1 in the
	 * 1900 system, or below 0 in 1904, also give null.
	 */
	public Date getDateValue(boolean use1904DateSystem) {
		if (value != null && value.length() > 0) {
			double doubleValue = -1;

			try {
				doubleValue = Double.parseDouble(value);
			} catch (Exception ex) {
			}

			if (doubleValue >= 1 && !use1904DateSystem) {
				Calendar year1900 = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
				year1900.clear();
				year1900.set(1900, 0, 1, 0, 0, 0);

				// Example: 59 gives 58 days, which is 28 Feb 1900; 60 and 61 both give 59 days,
				// which is 1 Mar 1900.
				if (doubleValue < 61) {
					doubleValue = doubleValue - 1;
				} else {
					doubleValue = doubleValue - 2;
				}

				year1900.add(Calendar.DATE, (int) doubleValue);

				return year1900.getTime();
			} else if (doubleValue >= 0 && use1904DateSystem) {
				Calendar year1904 = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
				year1904.clear();
				year1904.set(1904, 0, 1, 0, 0, 0);
				year1904.add(Calendar.DATE, (int) doubleValue);

				return year1904.getTime();
			}
		}

		
		return null;
	}

	/**
	 * The reader must sit on the c start element, because the attributes are read from it before
	 * the loop advances.
	 */
	Cell(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "c";
		SharedSpreadsheet shared = SharedSpreadsheet.getInstance();

		reference = reader.get().getAttributeValue(null, "r");
		String metaDataIndexAttribute = reader.get().getAttributeValue(null, "cm");
		String showPhoneticAttribute = reader.get().getAttributeValue(null, "ph");
		String styleIndexAttribute = reader.get().getAttributeValue(null, "s");
		String typeAttribute = reader.get().getAttributeValue(null, "t");
		String valueMetaDataIndexAttribute = reader.get().getAttributeValue(null, "vm");

		if (metaDataIndexAttribute != null && metaDataIndexAttribute.length() > 0) {
			metaDataIndex = Long.parseLong(metaDataIndexAttribute);
		}

		if (showPhoneticAttribute != null && showPhoneticAttribute.length() > 0) {
			showPhonetic = SpreadsheetEnumUtil.parseBoolean(showPhoneticAttribute);
		}

		// A non-numeric s throws NumberFormatException. A numeric index needs a loaded workbook
		// with styles, and an index past the end of the list leaves format null.
		if (styleIndexAttribute != null && styleIndexAttribute.length() > 0) {
			int styleIndex = Integer.parseInt(styleIndexAttribute);

			if (styleIndex < shared.getWorkbook().getStyles().getCellFormats().size()) {
				format = shared.getWorkbook().getStyles().getCellFormats().get(styleIndex);
			}
		}

		if (typeAttribute != null && typeAttribute.length() > 0) {
			type = SpreadsheetEnumUtil.parseCellType(typeAttribute);
		}

		if (valueMetaDataIndexAttribute != null && valueMetaDataIndexAttribute.length() > 0) {
			valueMetaDataIndex = Long.parseLong(valueMetaDataIndexAttribute);
		}

		// Walks events from the c start tag. The f, is and extLst children are read by their own
		// constructors. The loop stops only on the c end tag in namespace Util.S.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals(Util.S)) {
				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getLocalName().equals("v")) {
					String space = reader.get().getAttributeValue(null, "space");
					// A missing space attribute, or any value other than preserve, sets this to
					// false.
					preserveSpace = ((space != null) && (space.equals("preserve")));
					value = decodeXHHHHEscapes(reader.get().getElementText());
					
					if (type == CellType.SHARED_STRING) {
						// A non-numeric index throws NumberFormatException. An index out of range
						// keeps type SHARED_STRING with the raw index as the value.
						int valueIndex = Integer.parseInt(value);
						
						if (valueIndex > -1 && valueIndex < shared.getWorkbook().getSharedStrings().getItems().size()) {
							StringItem item = shared.getWorkbook().getSharedStrings().getItems().get(valueIndex);
							
							// Plain-text items become STRING with decoded text. Items with only
							// runs become INLINE_STRING with value null; they hold the same run
							// objects and are flagged as shared rich text, so toString can write
							// them back to the shared table.
							if ((item != null) && (item.getText() != null)) {
								preserveSpace = item.getText().isPreserveSpace();
								value = decodeXHHHHEscapes(item.getText().getValue());
								type = CellType.STRING;
								sourceStringItem = item;
								sourceStringItemText = value;
							} else if ((item != null) && (item.getRuns().size() > 0)) {
								richTextInline = new RichTextInline();
								richTextInline.getRuns().addAll(item.getRuns());
								value = null;
								type = CellType.INLINE_STRING;
								isSharedRichText = true;
								sourceStringItem = item;
							}
						}
					}
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getLocalName().equals("f")) {
					formula = new Formula(reader);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getLocalName().equals("is")) {
					richTextInline = new RichTextInline(reader);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getLocalName().equals("extLst")) {
					extensionList = new ExtensionList(reader, ExtensionContentFactory.CELL);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	static String decodeXHHHHEscapes(String input) {
		// Microsoft escapes characters not supported in some places like, in sharedStrings.xml -> 
		// character #3 (U+0003) -> _x0003_
		// Also could occur directly a for character #15 (U+000F) -> _x000F_
		// Or Unicode #11817 (U+2E29) escaped also like _x2E29_
		// To avoid to escape the previous escapes and the similar patterns pattern another approach than using replace is used
		// The idea is: try to find "_x" pattern. For that loop over all chars
		if ((input != null) && (input.indexOf("_x") >= 0)) {
			StringBuilder stringBuilder = new StringBuilder(input.length());
			for (int i = 0; i < input.length(); i++) {
				// Example: "_x005F_x0041_" decodes to "_x0041_", because the first escape yields
				// '_' and the skip consumes its closing underscore, so the rest is copied as
				// literal text.
				if (input.charAt(i) == '_' && isXHHHHEscapeAt(input, i)) {
					// Value is UTF-16
					int code = Integer.parseInt(input.substring(i + 2, i + 6), 16);
					stringBuilder.append((char) code);
					// How equal "_x0003_" must be all the time ignore it on loop
					i += 6;
				} else {
					stringBuilder.append(input.charAt(i));
				}
			}
			return stringBuilder.toString();
		}
		return input;
	}

	/**
	 * Inverse of decodeXHHHHEscapes. Control characters below 32, except tab, LF and CR, become
	 * _xHHHH_. An underscore that would itself read as an escape becomes _x005F_, so decoding
	 * restores the original text. Example: "_x0041_" becomes "_x005F_x0041_". The first pass
	 * returns the input unchanged when nothing needs encoding.
	 */
	static String encodeXHHHHEscapes(String input) {
		if (input == null) {
			return null;
		}

		boolean needsEncoding = false;
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c < 32 && c != '\t' && c != '\n' && c != '\r') {
				needsEncoding = true;
				break;
			}
			if (c == '_' && isXHHHHEscapeAt(input, i)) {
				needsEncoding = true;
				break;
			}
		}
		if (!needsEncoding) {
			return input;
		}

		StringBuilder stringBuilder = new StringBuilder(input.length() + 16);
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c < 32 && c != '\t' && c != '\n' && c != '\r') {
				// Microsoft uses UTF-16 Unicode representation (for example
				// ❤ is encoded as _x2764_)
				stringBuilder.append("_x");
				stringBuilder.append(String.format(Locale.US, "%04X", (int) c));
				stringBuilder.append('_');
			} else if (c == '_' && isXHHHHEscapeAt(input, i)) {
				stringBuilder.append("_x005F_");
			} else {
				stringBuilder.append(c);
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * True only when the seven characters from i fit: 'x' at i+1, four hex digits in either case,
	 * and '_' at i+6. Callers check the underscore at i themselves. Too few characters left gives
	 * false.
	 */
	private static boolean isXHHHHEscapeAt(String input, int i) {
		if ((i + 6 < input.length()) && (input.charAt(i + 1) == 'x') && (input.charAt(i + 6) == '_')) {
			for (int k = i + 2; k < i + 6; k++) {
				char h = input.charAt(k);
				if (!((h >= '0' && h <= '9') || (h >= 'A' && h <= 'F') || (h >= 'a' && h <= 'f'))) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Formula, rich text, extension list and hyperlink are cloned. format and sourceStringItem are
	 * the same objects as in the original, so changing that format affects both cells.
	 */
	public Cell clone() {
		Cell clone = new Cell();
		clone.value = value;
		clone.preserveSpace = preserveSpace;
		clone.reference = reference;
		clone.metaDataIndex = metaDataIndex;
		clone.showPhonetic = showPhonetic;

		if (format != null) {
			clone.format = format;
		}

		clone.type = type;
		clone.valueMetaDataIndex = valueMetaDataIndex;

		if (formula != null) {
			clone.formula = formula.clone();
		}

		if (richTextInline != null) {
			clone.richTextInline = richTextInline.clone();
		}
		
		clone.isSharedRichText = isSharedRichText;
		clone.sourceStringItem = sourceStringItem;
		clone.sourceStringItemText = sourceStringItemText;

		if (extensionList != null) {
			clone.extensionList = extensionList.clone();
		}

		if (hyperlink != null) {
			clone.hyperlink = hyperlink.clone();
		}

		return clone;
	}

	/**
	 * Attributes and body are built separately because the t attribute depends on which branch
	 * writes the body. The body order is formula, then value or runs, then extLst.
	 */
	public String toString() {
		SharedSpreadsheet shared = SharedSpreadsheet.getInstance();

		String attributes = "";

		if (reference != null) {
			attributes += " r=\"" + Util.encodeEscapeCharacters(reference) + "\"";
		}

		if (metaDataIndex > -1) {
			attributes += " cm=\"" + metaDataIndex + "\"";
		}

		if (showPhonetic) {
			attributes += " ph=\"1\"";
		}

		// The s index is the format's position in the workbook list found by indexOf. An unlisted
		// format is appended and takes the last index. Without a workbook, no s attribute is
		// written.
		if (format != null && shared.getWorkbook() != null) {
			int styleIndex = shared.getWorkbook().getStyles().getCellFormats().indexOf(format);

			if (styleIndex > -1) {
				attributes += " s=\"" + styleIndex + "\"";
			} else {
				shared.getWorkbook().getStyles().getCellFormats().add(format);
				styleIndex = shared.getWorkbook().getStyles().getCellFormats().size() - 1;
				attributes += " s=\"" + styleIndex + "\"";
			}
		}

		CellType written = type;
		String cellBody = "";
		if (formula != null) {
			cellBody += formula.toString();
		}
		
		if (value != null) { // write value
			// With shared strings on, every STRING value goes to the shared table and v holds the
			// returned index. A new value is XHHHH-encoded before it is added.
			if (shared.getWorkbook() != null && shared.getWorkbook().useSharedStrings() && (type == CellType.STRING)) {
				int sharedItemIndex;
				if (sourceStringItem != null && value.equals(sourceStringItemText)) {
					// Use addStringItem instead of addString because the source stringItem could have more information than plain text. Avoids loosing this more complex information
					sharedItemIndex = shared.getWorkbook().getSharedStrings().addStringItem(sourceStringItem);
				} else {
					sharedItemIndex = shared.getWorkbook().getSharedStrings().addString(encodeXHHHHEscapes(value));
				}
				cellBody += "<v>" + sharedItemIndex + "</v>";
				written = CellType.SHARED_STRING;
			} else if (formula == null && ((type == CellType.STRING) || (type == CellType.INLINE_STRING))) {
				// maybe could use value but better use always the richTextInline class because simplifies unifying the logic (empty strings also will be allowed)
				RichTextInline literal = new RichTextInline();
				// Space is preserved if the flag is set or if Text.needsPreserveSpace requires it
				// for this value.
				literal.setText(new Text(encodeXHHHHEscapes(value), preserveSpace || Text.needsPreserveSpace(value)));
				cellBody += literal.toString();
				written = CellType.INLINE_STRING;
			} else {
				// Numbers, booleans, dates and SHARED_STRING indexes land here. STRING or
				// INLINE_STRING values with a formula also land here when shared strings are not
				// used. The value is XHHHH-encoded, then XML-escaped.
				String valueAttributes = "";
				if (preserveSpace) {
					valueAttributes += " xml:space=\"preserve\"";
				}
				cellBody += "<v" + valueAttributes + ">" + Util.encodeEscapeCharacters(encodeXHHHHEscapes(value)) + "</v>";
				if (written == CellType.INLINE_STRING) {
					written = CellType.STRING; // a value in <v> is written as a plain string type, not as an inline string
				}
			}
		} else {  // write the rich text runs, either as a shared string or inline
			if (richTextInline != null) {
				if (shared.getWorkbook() != null && shared.getWorkbook().useSharedStrings() && isSharedRichText) {
					StringItem item = null;
					// If runs are still equals to the loaded StringItem could save some byte and not write duplicated runs
					if (sourceStringItem != null && richTextInline.getRuns().size() == sourceStringItem.getRuns().size()) {
						// A run matches if it is the same object, as after parse, or if it
						// serializes identically. A different count or any mismatch builds a new
						// StringItem from the current runs.
						boolean sameRuns = true;
						for (int i = 0; i < richTextInline.getRuns().size(); i++) {
							// Compare references first, then the serialized runs
							if (richTextInline.getRuns().get(i) != sourceStringItem.getRuns().get(i)
									&& !richTextInline.getRuns().get(i).toString().equals(sourceStringItem.getRuns().get(i).toString())) {
								sameRuns = false;
								break;
							}
						}
						if (sameRuns) {
							item = sourceStringItem;
						}
					}
					if (item == null) {
						item = new StringItem();
						item.getRuns().addAll(richTextInline.getRuns());
					}
				    int sharedItemIndex = shared.getWorkbook().getSharedStrings().addStringItem(item);
					cellBody += "<v>" + sharedItemIndex + "</v>";
					written = CellType.SHARED_STRING;	
				} else {
					cellBody += richTextInline.toString(); 
					written = CellType.INLINE_STRING;
				}

			} else {
				// With no value and no runs, no t attribute is written whatever the type is, for
				// example for a formula without a cached result.
				written = CellType.NONE;
			}
		}
		
		if (extensionList != null) {
			cellBody += extensionList.toString();
		}

		if (written != CellType.NONE) {
			attributes += " t=\"" + SpreadsheetEnumUtil.parseCellType(written) + "\"";
		}

		if (valueMetaDataIndex > -1) {
			attributes += " vm=\"" + valueMetaDataIndex + "\"";
		}

		// An empty body gives a self-closing element, for example a styled empty cell.
		if (cellBody.length() == 0) {
			return "<c" + attributes + "/>";
		} else {
			String stringValue = "<c" + attributes + ">";
			stringValue += cellBody;
			stringValue += "</c>";
			return stringValue;
		}
	}

	public ExtensionList getExtensionList() {
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isPreserveSpace() {
		return preserveSpace;
	}

	public void setPreserveSpace(boolean preserveSpace) {
		this.preserveSpace = preserveSpace;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public long getMataDataIndex() {
		return metaDataIndex;
	}

	public void setMataDataIndex(long metaDataIndex) {
		this.metaDataIndex = metaDataIndex;
	}

	public boolean isShowPhonetic() {
		return showPhonetic;
	}

	public void setShowPhonetic(boolean showPhonetic) {
		this.showPhonetic = showPhonetic;
	}

	public CellFormat getFormat() {
		return format;
	}

	public void setFormat(CellFormat format) {
		this.format = format;
	}

	public CellType getType() {
		return type;
	}

	public void setType(CellType type) {
		this.type = type;
	}

	public long getValueMetaDataIndex() {
		return valueMetaDataIndex;
	}

	public void setValueMetaDataIndex(long valueMetaDataIndex) {
		this.valueMetaDataIndex = valueMetaDataIndex;
	}

	public Formula getFormula() {
		return formula;
	}

	public void setFormula(Formula formula) {
		this.formula = formula;
	}

	public RichTextInline getRichTextInline() {
		return richTextInline;
	}

	public void setRichTextInline(RichTextInline richTextInline) {
		this.richTextInline = richTextInline;
	}

	public Hyperlink getHyperlink() {
		return hyperlink;
	}

	public void setHyperlink(Hyperlink hyperlink) {
		this.hyperlink = hyperlink;
	}

	/**
	 * Returns -1 unless the type is still SHARED_STRING. Parse turns resolved indexes into STRING
	 * or INLINE_STRING, so only unresolved ones or ones set by setValueSharedStringIndex come
	 * back. A non-numeric value throws NumberFormatException.
	 */
	public int getValueSharedStringIndex() {
		if (type == CellType.SHARED_STRING && value != null) {
			return Integer.parseInt(value);
		}

		return -1;
	}

	/**
	 * toString writes this index unchanged in v with the shared type, without checking or adding
	 * to the shared strings.
	 */
	public void setValueSharedStringIndex(int value) {
		type = CellType.SHARED_STRING;
		this.value = Integer.toString(value);
	}
}
