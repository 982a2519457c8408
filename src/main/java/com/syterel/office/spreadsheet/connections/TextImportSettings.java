/*
 * Holds the settings of a textPr element: it reads them from an XML stream, writes them back as
 * XML text, and copies them. The package-private constructor runs parse with the reader on the
 * textPr start element. parse takes that element's attributes, then walks forward, turning each
 * textField inside textFields into a TextField, until it reaches the matching textPr end element.
 * toString writes only values that differ from the field defaults, so isEmpty can recognise a
 * default instance by comparing toString output with the bare element.
 */
package com.syterel.office.spreadsheet.connections;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TextImportSettings {

	/**
	 * Kept in document order; toString wraps the entries in a textFields element only when the
	 * list is non-empty.
	 */
	private List<TextField> textFields = new ArrayList<TextField>();
	/**
	 * -1 means unset: parse keeps it when the attribute is missing or empty, and toString writes
	 * codePage only for values above -1.
	 */
	private int codePage = -1;
	private boolean isCommaDelimiter;
	private boolean consecutive;
	private String decimalSeparator;
	/**
	 * Starts true, like promptForFileName and isTabDelimiter, so an absent attribute reads as true
	 * and toString writes only the false case, as "0".
	 */
	private boolean isFileDelimited = true;
	private String delimiter;
	private FileType fileType = FileType.NONE;
	/**
	 * Uses the same -1 unset convention as codePage, both in parse and in toString.
	 */
	private int firstRow = -1;
	private boolean promptForFileName = true;
	private Qualifier qualifier = Qualifier.NONE;
	private boolean isSemicolonDelimiter;
	private String sourceFileName;
	private boolean isSpaceDelimiter;
	private boolean isTabDelimiter = true;
	private String thousandsSeparator;

	public TextImportSettings() {

	}

	/**
	 * The reader must stand on the textPr start element, because parse reads attributes from the
	 * current event before moving; on return the reader stands on the textPr end element.
	 */
	TextImportSettings(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "textPr";
		decimalSeparator = reader.get().getAttributeValue(null, "decimal");
		delimiter = reader.get().getAttributeValue(null, "delimiter");
		sourceFileName = reader.get().getAttributeValue(null, "sourceFile");
		thousandsSeparator = reader.get().getAttributeValue(null, "thousands");

		String codePageAttribute = reader.get().getAttributeValue(null, "codePage");
		String isCommaDelimiterAttribute = reader.get().getAttributeValue(null, "comma");
		String consecutiveAttribute = reader.get().getAttributeValue(null, "consecutive");
		String isFileDelimitedAttribute = reader.get().getAttributeValue(null, "delimited");
		String fileTypeAttribute = reader.get().getAttributeValue(null, "fileType");
		String firstRowAttribute = reader.get().getAttributeValue(null, "firstRow");
		String promptForFileNameAttribute = reader.get().getAttributeValue(null, "prompt");
		String qualifierAttribute = reader.get().getAttributeValue(null, "qualifier");
		String isSemicolonDelimiterAttribute = reader.get().getAttributeValue(null, "semicolon");
		String isSpaceDelimiterAttribute = reader.get().getAttributeValue(null, "space");
		String isTabDelimiterAttribute = reader.get().getAttributeValue(null, "tab");

		// An empty attribute is treated like an absent one and keeps the field default, so
		// codePage="" leaves -1 and never reaches Integer.parseInt; a non-numeric codePage or
		// firstRow still throws NumberFormatException.
		if (codePageAttribute != null && codePageAttribute.length() > 0) {
			codePage = Integer.parseInt(codePageAttribute);
		}
		if (isCommaDelimiterAttribute != null && isCommaDelimiterAttribute.length() > 0) {
			isCommaDelimiter = SpreadsheetEnumUtil.parseBoolean(isCommaDelimiterAttribute);
		}
		if (consecutiveAttribute != null && consecutiveAttribute.length() > 0) {
			consecutive = SpreadsheetEnumUtil.parseBoolean(consecutiveAttribute);
		}
		if (isFileDelimitedAttribute != null && isFileDelimitedAttribute.length() > 0) {
			isFileDelimited = SpreadsheetEnumUtil.parseBoolean(isFileDelimitedAttribute);
		}
		if (fileTypeAttribute != null && fileTypeAttribute.length() > 0) {
			fileType = SpreadsheetEnumUtil.parseFileType(fileTypeAttribute);
		}
		if (firstRowAttribute != null && firstRowAttribute.length() > 0) {
			firstRow = Integer.parseInt(firstRowAttribute);
		}
		if (promptForFileNameAttribute != null && promptForFileNameAttribute.length() > 0) {
			promptForFileName = SpreadsheetEnumUtil.parseBoolean(promptForFileNameAttribute);
		}
		if (qualifierAttribute != null && qualifierAttribute.length() > 0) {
			qualifier = SpreadsheetEnumUtil.parseQualifier(qualifierAttribute);
		}
		if (isSemicolonDelimiterAttribute != null && isSemicolonDelimiterAttribute.length() > 0) {
			isSemicolonDelimiter = SpreadsheetEnumUtil.parseBoolean(isSemicolonDelimiterAttribute);
		}
		if (isSpaceDelimiterAttribute != null && isSpaceDelimiterAttribute.length() > 0) {
			isSpaceDelimiter = SpreadsheetEnumUtil.parseBoolean(isSpaceDelimiterAttribute);
		}
		if (isTabDelimiterAttribute != null && isTabDelimiterAttribute.length() > 0) {
			isTabDelimiter = SpreadsheetEnumUtil.parseBoolean(isTabDelimiterAttribute);
		}

		// Advances one event per pass until the end tag of textPr in namespace Util.S; events with
		// other names or namespaces are stepped over and not stored.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("textFields") && reader.get().getNamespaceURI().equals(Util.S)) {
				// This inner loop consumes the textFields subtree. Each textField start element is
				// handed to TextField, which reads from the same reader, and the loop then
				// continues from wherever that constructor left the stream.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName().equals("textField") && reader.get().getNamespaceURI().equals(Util.S)) {
						TextField textField = new TextField(reader);
						textFields.add(textField);
					}

					// Breaking here leaves the reader on the textFields end tag, so the outer loop
					// tests that event against textPr and then advances past it.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName().equals("textFields") && reader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}

					reader.get().next();
				}
			}

			// For an empty textPr, the first pass only moves past the start tag, and the second
			// pass finds the end tag here and stops.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Each TextField is copied through its own clone, so the copy gets a separate list whose
	 * entries it can change independently; all other fields are copied by assignment.
	 */
	@Override
	public TextImportSettings clone() {
		TextImportSettings clone = new TextImportSettings();

		for (int i = 0; i < textFields.size(); i++) {
			clone.textFields.add(textFields.get(i).clone());
		}

		clone.codePage = codePage;
		clone.isCommaDelimiter = isCommaDelimiter;
		clone.consecutive = consecutive;
		clone.decimalSeparator = decimalSeparator;
		clone.isFileDelimited = isFileDelimited;
		clone.delimiter = delimiter;
		clone.fileType = fileType;
		clone.firstRow = firstRow;
		clone.promptForFileName = promptForFileName;
		clone.qualifier = qualifier;
		clone.isSemicolonDelimiter = isSemicolonDelimiter;
		clone.sourceFileName = sourceFileName;
		clone.isSpaceDelimiter = isSpaceDelimiter;
		clone.isTabDelimiter = isTabDelimiter;
		clone.thousandsSeparator = thousandsSeparator;

		return clone;
	}

	/**
	 * Attributes come out in a fixed order. A boolean is written only when it differs from its
	 * schema default: prompt, delimited and tab as "0" when false, the others as "1" when true.
	 */
	public String toString() {
		String attributes = "";

		if (!promptForFileName) {
			attributes = attributes + " prompt=\"0\"";
		}

		if (fileType != FileType.NONE) {
			attributes = attributes + " fileType=\"" + SpreadsheetEnumUtil.parseFileType(fileType) + "\"";
		}
		// For example, prompt false, codePage 437 and firstRow 2 give <textPr prompt="0"
		// codePage="437" firstRow="2"></textPr>.
		if (codePage > -1) {
			attributes = attributes + " codePage=\"" + codePage + "\"";
		}
		if (firstRow > -1) {
			attributes = attributes + " firstRow=\"" + firstRow + "\"";
		}
		if (sourceFileName != null) {
			// Free-text values pass through Util.encodeEscapeCharacters before going inside double
			// quotes; numbers and FileType or Qualifier values are written as they are.
			attributes = attributes + " sourceFile=\"" + Util.encodeEscapeCharacters(sourceFileName) + "\"";
		}
		if (!isFileDelimited) {
			attributes = attributes + " delimited=\"0\"";
		}
		if (decimalSeparator != null) {
			attributes = attributes + " decimal=\"" + Util.encodeEscapeCharacters(decimalSeparator) + "\"";
		}
		if (thousandsSeparator != null) {
			attributes = attributes + " thousands=\"" + Util.encodeEscapeCharacters(thousandsSeparator) + "\"";
		}
		if (!isTabDelimiter) {
			attributes = attributes + " tab=\"0\"";
		}
		if (isSpaceDelimiter) {
			attributes = attributes + " space=\"1\"";
		}
		if (isCommaDelimiter) {
			attributes = attributes + " comma=\"1\"";
		}
		if (isSemicolonDelimiter) {
			attributes = attributes + " semicolon=\"1\"";
		}
		if (consecutive) {
			attributes = attributes + " consecutive=\"1\"";
		}
		if (qualifier != Qualifier.NONE) {
			attributes = attributes + " qualifier=\"" + SpreadsheetEnumUtil.parseQualifier(qualifier) + "\"";
		}
		if (delimiter != null) {
			attributes = attributes + " delimiter=\"" + Util.encodeEscapeCharacters(delimiter) + "\"";
		}

		String stringValue = "<textPr" + attributes + ">";

		// The count attribute comes from the list size, so two fields give <textFields count="2">
		// followed by each field's own toString output.
		if (textFields.size() > 0) {
			stringValue = stringValue + "<textFields count=\"" + textFields.size() + "\">";

			for (int i = 0; i < textFields.size(); i++) {
				stringValue = stringValue + textFields.get(i).toString();
			}

			stringValue = stringValue + "</textFields>";
		}

		stringValue = stringValue + "</textPr>";

		return stringValue;
	}

	/**
	 * True only for the exact text a default instance produces: new
	 * TextImportSettings().toString() returns <textPr></textPr>. Any written attribute or text
	 * field makes the result false, and a null value throws NullPointerException.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<textPr></textPr>")) {
			return true;
		}

		return false;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	//********************************************getters and setters********************************//
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public List<TextField> getTextFields() {
		return textFields;
	}
	
	public int getCodePage() {
		return codePage;
	}

	public void setCodePage(int codePage) {
		this.codePage = codePage;
	}

	public boolean isCommaDelimiter() {
		return isCommaDelimiter;
	}

	public void setCommaDelimiter(boolean isCommaDelimiter) {
		this.isCommaDelimiter = isCommaDelimiter;
	}

	public boolean isConsecutive() {
		return consecutive;
	}

	public void setConsecutive(boolean consecutive) {
		this.consecutive = consecutive;
	}

	public String getDecimalSeparator() {
		return decimalSeparator;
	}

	public void setDecimalSeparator(String decimalSeparator) {
		this.decimalSeparator = decimalSeparator;
	}

	public boolean isFileDelimited() {
		return isFileDelimited;
	}

	public void setFileDelimited(boolean isFileDelimited) {
		this.isFileDelimited = isFileDelimited;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public FileType getFileType() {
		return fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	public int getFirstRow() {
		return firstRow;
	}

	public void setFirstRow(int firstRow) {
		this.firstRow = firstRow;
	}

	public boolean isPromptForFileName() {
		return promptForFileName;
	}

	public void setPromptForFileName(boolean promptForFileName) {
		this.promptForFileName = promptForFileName;
	}

	public Qualifier getQualifier() {
		return qualifier;
	}

	public void setQualifier(Qualifier qualifier) {
		this.qualifier = qualifier;
	}

	public boolean isSemicolonDelimiter() {
		return isSemicolonDelimiter;
	}

	public void setSemicolonDelimiter(boolean isSemicolonDelimiter) {
		this.isSemicolonDelimiter = isSemicolonDelimiter;
	}

	public String getSourceFileName() {
		return sourceFileName;
	}

	public void setSourceFileName(String sourceFileName) {
		this.sourceFileName = sourceFileName;
	}

	public boolean isSpaceDelimiter() {
		return isSpaceDelimiter;
	}

	public void setSpaceDelimiter(boolean isSpaceDelimiter) {
		this.isSpaceDelimiter = isSpaceDelimiter;
	}

	public boolean isTabDelimiter() {
		return isTabDelimiter;
	}

	public void setTabDelimiter(boolean isTabDelimiter) {
		this.isTabDelimiter = isTabDelimiter;
	}

	public String getThousandsSeparator() {
		return thousandsSeparator;
	}

	public void setThousandsSeparator(String thousandsSeparator) {
		this.thousandsSeparator = thousandsSeparator;
	}
}
