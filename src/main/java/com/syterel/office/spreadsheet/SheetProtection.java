/*
 * Holds the lock flags and password-hash attributes of a sheetProtection element, reads them from
 * a StAX reader and writes them back as one self-closing XML element. The package-private reader
 * constructor fills the fields from the current start element's attributes. It then consumes
 * events up to the matching end element, so the caller's reader is left on that end tag. Each
 * boolean starts at a default, and toString emits an attribute only when its field differs from
 * that default, so parsing and rewriting drops attributes equal to the defaults. clone copies
 * every field into a fresh instance, and setPassword hashes its argument before storing it.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class SheetProtection {
	/**
	 * The flags set to true here are written as "0" only when cleared, and the flags set to false
	 * are written as "1" only when set. Changing a default here without changing the matching
	 * toString branch changes what gets emitted.
	 */
	private boolean autoFilterLocked = true;
	private boolean deleteColumnsLocked = true;
	private boolean deleteRowsLocked = true;
	private boolean formatCellsLocked = true;
	private boolean formatColumnsLocked = true;
	private boolean formatRowsLocked = true;
	private boolean insertColumnsLocked = true;
	private boolean insertHyperlinksLocked = true;
	private boolean insertRowsLocked = true;
	private boolean objectsLocked = false;
	/**
	 * Holds the raw attribute text after parse, or the Util.hashPassword result after setPassword.
	 * Either way, toString runs it through Util.protectionPassword. Null means no password
	 * attribute is written.
	 */
	private String password; 
	/**
	 * The four hash attributes are kept as unparsed text, so spinCount is never checked as a
	 * number. Each is written back only when non-null, after Util.encodeEscapeCharacters.
	 */
	private String algorithmName;
	private String hashValue;
	private String saltValue;
	private String spinCount;
	private boolean pivotTablesLocked = true;
	private boolean scenariosLocked = false;
	private boolean selectLockedCellsLocked = false;
	private boolean selectUnlockedCellsLocked = false;
	private boolean sheetLocked = false;
	private boolean sortLocked = true;
	
	/**
	 * Yields all defaults, which toString writes as a bare <sheetProtection/>.
	 */
	public SheetProtection()
	{
		
	}
	
	/**
	 * Precondition: the reader must sit on the sheetProtection start element, because attributes
	 * are read from the current event. Afterwards it sits on the matching end element.
	 */
	SheetProtection(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		parse(xmlStreamReader);
	}
	
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException 
	{
		// Used only by the closing loop to recognise this element's end tag.
		String elementName = "sheetProtection";
		
		// All attributes are read before the reader moves, since attribute access is tied to the
		// current start-element event. Passing null as the namespace matches attributes by local
		// name alone.
		String autoFilterValue = xmlStreamReader.get().getAttributeValue(null, "autoFilter");
		String deleteColumnsValue = xmlStreamReader.get().getAttributeValue(null, "deleteColumns");
		String deleteRowsValue = xmlStreamReader.get().getAttributeValue(null, "deleteRows");	
		algorithmName = xmlStreamReader.get().getAttributeValue(null, "algorithmName");
		hashValue = xmlStreamReader.get().getAttributeValue(null, "hashValue");
		saltValue = xmlStreamReader.get().getAttributeValue(null, "saltValue");
		spinCount = xmlStreamReader.get().getAttributeValue(null, "spinCount");
		String formatCellsValue = xmlStreamReader.get().getAttributeValue(null, "formatCells");
		String formatColumnsValue = xmlStreamReader.get().getAttributeValue(null, "formatColumns");
		String formatRowsValue = xmlStreamReader.get().getAttributeValue(null, "formatRows");
		String insertColumnsValue = xmlStreamReader.get().getAttributeValue(null, "insertColumns");
		String insertHyperlinksValue = xmlStreamReader.get().getAttributeValue(null, "insertHyperlinks");
		String insertRowsValue = xmlStreamReader.get().getAttributeValue(null, "insertRows");
		String objectsValue = xmlStreamReader.get().getAttributeValue(null, "objects");
		String passwordValue = xmlStreamReader.get().getAttributeValue(null, "password");
		String pivotTablesValue = xmlStreamReader.get().getAttributeValue(null, "pivotTables");
		String scenariosValue = xmlStreamReader.get().getAttributeValue(null, "scenarios");
		String selectLockedCellsValue = xmlStreamReader.get().getAttributeValue(null, "selectLockedCells");
		// The attribute name is the plural "selectUnlockedCells", and toString writes the same
		// name. Keep the two spellings identical. The singular form is still read when present.
		String selectUnlockedCellValue = xmlStreamReader.get().getAttributeValue(null, "selectUnlockedCells");
		// The singular form is consulted only when the plural is absent, so if both appear the
		// plural wins.
		if(selectUnlockedCellValue == null)
		{
			selectUnlockedCellValue = xmlStreamReader.get().getAttributeValue(null, "selectUnlockedCell");
		}
		String sheetValue = xmlStreamReader.get().getAttributeValue(null, "sheet");
		String sortValue = xmlStreamReader.get().getAttributeValue(null, "sort");
			
		// A missing or empty attribute leaves the field at its default; for example, autoFilter=""
		// keeps autoFilterLocked true. Any other text goes to SpreadsheetEnumUtil.parseBoolean,
		// and the same rule holds for every flag below.
		if(autoFilterValue != null && autoFilterValue.length() > 0) 
		{
			autoFilterLocked = SpreadsheetEnumUtil.parseBoolean(autoFilterValue);
		}
		
		if(deleteColumnsValue != null && deleteColumnsValue.length() > 0) 
		{
			deleteColumnsLocked = SpreadsheetEnumUtil.parseBoolean(deleteColumnsValue);
		}
		
		if(deleteRowsValue != null && deleteRowsValue.length() > 0) 
		{
			deleteRowsLocked = SpreadsheetEnumUtil.parseBoolean(deleteRowsValue);
		}
		
		if(formatCellsValue != null && formatCellsValue.length() > 0) 
		{
			formatCellsLocked = SpreadsheetEnumUtil.parseBoolean(formatCellsValue);
		}
		
		if(formatColumnsValue != null && formatColumnsValue.length() > 0) 
		{
			formatColumnsLocked = SpreadsheetEnumUtil.parseBoolean(formatColumnsValue);
		}
		
		if(formatRowsValue != null && formatRowsValue.length() > 0) 
		{
			formatRowsLocked = SpreadsheetEnumUtil.parseBoolean(formatRowsValue);
		}
		
		if(insertColumnsValue != null && insertColumnsValue.length() > 0) 
		{
			insertColumnsLocked = SpreadsheetEnumUtil.parseBoolean(insertColumnsValue);
		}
		
		if(insertHyperlinksValue != null && insertHyperlinksValue.length() > 0) 
		{
			insertHyperlinksLocked = SpreadsheetEnumUtil.parseBoolean(insertHyperlinksValue);
		}
		
		if(insertRowsValue != null && insertRowsValue.length() > 0) 
		{
			insertRowsLocked = SpreadsheetEnumUtil.parseBoolean(insertRowsValue);
		}
		
		if(objectsValue != null && objectsValue.length() > 0) 
		{
			objectsLocked = SpreadsheetEnumUtil.parseBoolean(objectsValue);
		}
		
		// Unlike the flags, an empty password attribute is stored as "" and later written back,
		// because only null is filtered here.
		if(passwordValue != null) 
		{
			password = passwordValue;
		}
		
		if(pivotTablesValue != null && pivotTablesValue.length() > 0) 
		{
			pivotTablesLocked = SpreadsheetEnumUtil.parseBoolean(pivotTablesValue);
		}
		
		if(scenariosValue != null && scenariosValue.length() > 0) 
		{
			scenariosLocked = SpreadsheetEnumUtil.parseBoolean(scenariosValue);
		}
		
		if(selectLockedCellsValue != null && selectLockedCellsValue.length() > 0) 
		{
			selectLockedCellsLocked = SpreadsheetEnumUtil.parseBoolean(selectLockedCellsValue);
		}
		
		if(selectUnlockedCellValue != null && selectUnlockedCellValue.length() > 0) 
		{
			selectUnlockedCellsLocked = SpreadsheetEnumUtil.parseBoolean(selectUnlockedCellValue);
		}
		
		if(sheetValue != null && sheetValue.length() > 0) 
		{
			sheetLocked = SpreadsheetEnumUtil.parseBoolean(sheetValue);
		}
		
		if(sortValue != null && sortValue.length() > 0) 
		{
			sortLocked = SpreadsheetEnumUtil.parseBoolean(sortValue);
		}
				
		// Advances until the current event is an end element named sheetProtection whose namespace
		// URI equals Util.S. The null checks keep equals from being called on a missing name or
		// URI. Any child events are skipped, and on an empty element a single next() lands on the
		// end tag.
		while(!(xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(elementName) && xmlStreamReader.get().getNamespaceURI().equals(Util.S)))
		{	
			xmlStreamReader.get().next();	
		}
	}
	
	/**
	 * Builds a default instance and then overwrites every field, so later setter calls on either
	 * object do not affect the other. The strings are shared, but they are immutable.
	 */
	public SheetProtection clone()
	{
		SheetProtection sheetProtection = new SheetProtection();
		sheetProtection.autoFilterLocked = autoFilterLocked;
		sheetProtection.deleteColumnsLocked = deleteColumnsLocked;
		sheetProtection.deleteRowsLocked = deleteRowsLocked;
		sheetProtection.formatCellsLocked = formatCellsLocked;
		sheetProtection.formatColumnsLocked = formatColumnsLocked;
		sheetProtection.formatRowsLocked = formatRowsLocked;
		sheetProtection.insertColumnsLocked = insertColumnsLocked;
		sheetProtection.insertHyperlinksLocked = insertHyperlinksLocked;
		sheetProtection.insertRowsLocked = insertRowsLocked;
		sheetProtection.objectsLocked = objectsLocked;
		sheetProtection.password = password; 
		sheetProtection.algorithmName = algorithmName;
		sheetProtection.hashValue = hashValue;
		sheetProtection.saltValue = saltValue;
		sheetProtection.spinCount = spinCount;
		sheetProtection.pivotTablesLocked = pivotTablesLocked;
		sheetProtection.scenariosLocked = scenariosLocked;
		sheetProtection.selectLockedCellsLocked = selectLockedCellsLocked;
		sheetProtection.selectUnlockedCellsLocked = selectUnlockedCellsLocked;
		sheetProtection.sheetLocked = sheetLocked;
		sheetProtection.sortLocked = sortLocked;
		
		return sheetProtection;
	}
	
	/**
	 * Attributes follow a fixed order, with the flags first and the four hash attributes last.
	 * Each attribute starts with a space so it can follow the tag name directly. Example: a
	 * default instance after setSheetLocked(true) and setSortLocked(false) gives <sheetProtection
	 * sheet="1" sort="0"/>.
	 */
	public String toString()
	{
		String sheetProtectionString = "";
		
		if(!autoFilterLocked)
		{
			sheetProtectionString += " autoFilter=\"0\"";	
		}
		
		if(!deleteColumnsLocked)
		{
			sheetProtectionString += " deleteColumns=\"0\"";	
		}
		
		if(!deleteRowsLocked)
		{
			sheetProtectionString += " deleteRows=\"0\"";	
		}	
		
		if(!formatCellsLocked)
		{
			sheetProtectionString += " formatCells=\"0\"";	
		}
		
		if(!formatColumnsLocked)
		{
			sheetProtectionString += " formatColumns=\"0\"";	
		}		
		
		if(!formatRowsLocked)
		{
			sheetProtectionString += " formatRows=\"0\"";	
		}
		
		if(!insertColumnsLocked)
		{
			sheetProtectionString += " insertColumns=\"0\"";	
		}
		
		if(!insertHyperlinksLocked)
		{
			sheetProtectionString += " insertHyperlinks=\"0\"";	
		}
		
		if(!insertRowsLocked)
		{
			sheetProtectionString += " insertRows=\"0\"";	
		}		
		
		// This and the other default-false flags reverse the test: each is written as "1" only
		// when true.
		if(objectsLocked)
		{
			sheetProtectionString += " objects=\"1\"";	
		}						
		
		if(password != null)
		{
			// The stored value is never written as-is; Util.protectionPassword is applied to it on
			// output.
			sheetProtectionString += " password=\"" + Util.protectionPassword(password) + "\"";	
		}
						
		if(!pivotTablesLocked)
		{
			sheetProtectionString += " pivotTables=\"0\"";	
		}
		
		if(scenariosLocked)
		{
			sheetProtectionString += " scenarios=\"1\"";	
		}		
		
		if(selectLockedCellsLocked)
		{
			sheetProtectionString += " selectLockedCells=\"1\"";	
		}
		
		if(selectUnlockedCellsLocked)
		{
			sheetProtectionString += " selectUnlockedCells=\"1\"";	
		}
		
		if(sheetLocked)
		{
			sheetProtectionString += " sheet=\"1\"";	
		}	
				
		if(!sortLocked)
		{
			sheetProtectionString += " sort=\"0\"";	
		}

		if(algorithmName != null)
		{
			sheetProtectionString += " algorithmName=\"" + Util.encodeEscapeCharacters(algorithmName) + "\"";
		}

		if(hashValue != null)
		{
			sheetProtectionString += " hashValue=\"" + Util.encodeEscapeCharacters(hashValue) + "\"";
		}

		if(saltValue != null)
		{
			sheetProtectionString += " saltValue=\"" + Util.encodeEscapeCharacters(saltValue) + "\"";
		}

		if(spinCount != null)
		{
			sheetProtectionString += " spinCount=\"" + Util.encodeEscapeCharacters(spinCount) + "\"";
		}
						
		return "<sheetProtection" + sheetProtectionString + "/>";
	}

	/**
	 * The setters only change fields. The effect appears in toString only when a value differs
	 * from its default.
	 */
	public boolean isAutoFilterLocked() {
		return autoFilterLocked;
	}

	public void setAutoFilterLocked(boolean autoFilterLocked) {
		this.autoFilterLocked = autoFilterLocked;
	}

	public boolean isDeleteColumnsLocked() {
		return deleteColumnsLocked;
	}

	public void setDeleteColumnsLocked(boolean deleteColumnsLocked) {
		this.deleteColumnsLocked = deleteColumnsLocked;
	}

	public boolean isDeleteRowsLocked() {
		return deleteRowsLocked;
	}

	public void setDeleteRowsLocked(boolean deleteRowsLocked) {
		this.deleteRowsLocked = deleteRowsLocked;
	}

	public boolean isFormatCellsLocked() {
		return formatCellsLocked;
	}

	public void setFormatCellsLocked(boolean formatCellsLocked) {
		this.formatCellsLocked = formatCellsLocked;
	}

	public boolean isFormatColumnsLocked() {
		return formatColumnsLocked;
	}

	public void setFormatColumnsLocked(boolean formatColumnsLocked) {
		this.formatColumnsLocked = formatColumnsLocked;
	}

	public boolean isFormatRowsLocked() {
		return formatRowsLocked;
	}

	public void setFormatRowsLocked(boolean formatRowsLocked) {
		this.formatRowsLocked = formatRowsLocked;
	}

	public boolean isInsertColumnsLocked() {
		return insertColumnsLocked;
	}

	public void setInsertColumnsLocked(boolean insertColumnsLocked) {
		this.insertColumnsLocked = insertColumnsLocked;
	}

	public boolean isInsertHyperlinksLocked() {
		return insertHyperlinksLocked;
	}

	public void setInsertHyperlinksLocked(boolean insertHyperlinksLocked) {
		this.insertHyperlinksLocked = insertHyperlinksLocked;
	}

	public boolean isInsertRowsLocked() {
		return insertRowsLocked;
	}

	public void setInsertRowsLocked(boolean insertRowsLocked) {
		this.insertRowsLocked = insertRowsLocked;
	}

	public boolean isObjectsLocked() {
		return objectsLocked;
	}

	public void setObjectsLocked(boolean objectsLocked) {
		this.objectsLocked = objectsLocked;
	}

	/**
	 * After setPassword, this returns the Util.hashPassword result rather than the string that was
	 * passed in.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Null is ignored, so a password that is already set cannot be cleared through this method.
	 */
	public void setPassword(String password) {
		if(password != null)
		{
			this.password = Util.hashPassword(password);
		}
	}

	public boolean isPivotTablesLocked() {
		return pivotTablesLocked;
	}

	public void setPivotTablesLocked(boolean pivotTablesLocked) {
		this.pivotTablesLocked = pivotTablesLocked;
	}

	public boolean isScenariosLocked() {
		return scenariosLocked;
	}

	public void setScenariosLocked(boolean scenariosLocked) {
		this.scenariosLocked = scenariosLocked;
	}

	public boolean isSelectLockedCellsLocked() {
		return selectLockedCellsLocked;
	}

	public void setSelectLockedCellsLocked(boolean selectLockedCellsLocked) {
		this.selectLockedCellsLocked = selectLockedCellsLocked;
	}

	public boolean isSelectUnlockedCellsLocked() {
		return selectUnlockedCellsLocked;
	}

	public void setSelectUnlockedCellsLocked(boolean selectUnlockedCellsLocked) {
		this.selectUnlockedCellsLocked = selectUnlockedCellsLocked;
	}

	public boolean isSheetLocked() {
		return sheetLocked;
	}

	public void setSheetLocked(boolean sheetLocked) {
		this.sheetLocked = sheetLocked;
	}

	public boolean isSortLocked() {
		return sortLocked;
	}

	public void setSortLocked(boolean sortLocked) {
		this.sortLocked = sortLocked;
	}	
}
