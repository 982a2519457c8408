/*
 * Holds the attributes of a workbookProtection element: three lock flags, two passwords, and
 * algorithm, hash, salt and spin-count strings for revisions and for the workbook. The
 * package-private constructor reads the attributes at the reader's current start element and
 * advances to its end, and toString writes them back as one self-closing element. The lock flags
 * are primitive booleans, so only true values appear in the output, while the string fields are
 * written whenever they are non-null.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class WorkbookProtection
{
	/**
	 * Lock flags default to false, and toString writes them only when true, so an explicit "0"
	 * read from the file is not written back.
	 */
	private boolean lockRevisions;
	/**
	 * True only after the parsing constructor; clone copies it.
	 */
	boolean present;
	private boolean lockStructure;
	private boolean lockWindows;
	/**
	 * Read from the revisionsPassword attribute and written back through Util.protectionPassword.
	 */
	private String revisionsPassword;
	/**
	 * Backs the workbookPassword attribute.
	 */
	private String password;

	/**
	 * These are stored as raw attribute text, null when absent, and are never interpreted here.
	 * The spin counts also stay strings.
	 */
	private String revisionsAlgorithmName;
	private String revisionsHashValue;
	private String revisionsSaltValue;
	private String revisionsSpinCount;
	private String workbookAlgorithmName;
	private String workbookHashValue;
	private String workbookSaltValue;
	private String workbookSpinCount;

	public WorkbookProtection()
	{
		
	}
	
	/**
	 * The reader must be on the workbookProtection start element, and it is left on the matching
	 * end element.
	 */
	WorkbookProtection(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		this.present = true;
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String startLocalName = "workbookProtection";	
		
		// Some attribute names differ from the field names: lockRevision feeds lockRevisions and
		// workbookPassword feeds password.
		String lockRevisionAttribute = reader.get().getAttributeValue(null, "lockRevision");
		String lockStructureAttribute = reader.get().getAttributeValue(null, "lockStructure");
		String lockWindowsAttribute = reader.get().getAttributeValue(null, "lockWindows");

		// These eight values are assigned directly, so an absent attribute gives null and an empty
		// one stays an empty string.
		revisionsAlgorithmName = reader.get().getAttributeValue(null, "revisionsAlgorithmName");
		revisionsHashValue = reader.get().getAttributeValue(null, "revisionsHashValue");
		revisionsSaltValue = reader.get().getAttributeValue(null, "revisionsSaltValue");
		revisionsSpinCount = reader.get().getAttributeValue(null, "revisionsSpinCount");

		workbookAlgorithmName = reader.get().getAttributeValue(null, "workbookAlgorithmName");
		workbookHashValue = reader.get().getAttributeValue(null, "workbookHashValue");
		workbookSaltValue = reader.get().getAttributeValue(null, "workbookSaltValue");
		workbookSpinCount = reader.get().getAttributeValue(null, "workbookSpinCount");

		String revisionsPasswordAttribute = reader.get().getAttributeValue(null, "revisionsPassword");
		String workbookPasswordAttribute = reader.get().getAttributeValue(null, "workbookPassword");
		
		// An empty lock attribute leaves its flag at false.
		if (lockRevisionAttribute != null && lockRevisionAttribute.length() > 0)
   	 	{
			this.lockRevisions = SpreadsheetEnumUtil.parseBoolean(lockRevisionAttribute);
   	 	}
   	 	
		if (lockStructureAttribute != null && lockStructureAttribute.length() > 0)
   	 	{
			this.lockStructure = SpreadsheetEnumUtil.parseBoolean(lockStructureAttribute);
   	 	}
   	 	
		if (lockWindowsAttribute != null && lockWindowsAttribute.length() > 0)
		{
			this.lockWindows = SpreadsheetEnumUtil.parseBoolean(lockWindowsAttribute);
   	 	}
		
		// Password text is kept even when it is empty.
		if (revisionsPasswordAttribute != null)
   	 	{
			this.revisionsPassword = revisionsPasswordAttribute;
   	 	}
		
		if (workbookPasswordAttribute != null)
   	 	{
			this.password = workbookPasswordAttribute;
   	 	}

		// Skips all remaining events, including any child content, until the closing
		// workbookProtection tag in the Util.S namespace.
		while (!((reader.get().isEndElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals(startLocalName)) && (reader.get().getNamespaceURI().equals(Util.S))))
		{
			reader.get().next();	
		}
	}

	/**
	 * Copies field by field. Every field is a primitive or a String, so the copy shares no mutable
	 * state.
	 */
	public WorkbookProtection clone()
	{
		WorkbookProtection copy = new WorkbookProtection();
		
		copy.lockRevisions = this.lockRevisions;
		copy.present = this.present;
		copy.lockStructure = this.lockStructure;
		copy.lockWindows = this.lockWindows;
		copy.revisionsPassword = this.revisionsPassword;
		copy.password = this.password;
		copy.revisionsAlgorithmName = this.revisionsAlgorithmName;
		copy.revisionsHashValue = this.revisionsHashValue;
		copy.revisionsSaltValue = this.revisionsSaltValue;
		copy.revisionsSpinCount = this.revisionsSpinCount;
		copy.workbookAlgorithmName = this.workbookAlgorithmName;
		copy.workbookHashValue = this.workbookHashValue;
		copy.workbookSaltValue = this.workbookSaltValue;
		copy.workbookSpinCount = this.workbookSpinCount;
		
		return copy;
	}

	/**
	 * Appends attributes in a fixed order and escapes the algorithm, hash, salt and spin-count
	 * strings. For example, lockStructure true with everything else unset gives
	 * <workbookProtection lockStructure="1"/>.
	 */
	public String toString()
	{
		String attributes = "";		
		
		if (lockRevisions == true)
		{
			attributes += " lockRevision=\"1\"";
		}
		
		if (lockStructure == true)
		{
			attributes += " lockStructure=\"1\"";
		}
		
		if (lockWindows == true)
		{
			attributes += " lockWindows=\"1\"";
		}
		
		if (revisionsPassword != null)
		{
			attributes += " revisionsPassword=\"" + Util.protectionPassword(revisionsPassword) + "\"";
		}
		
		if (password != null)
		{
			attributes += " workbookPassword=\"" + Util.protectionPassword(password) + "\"";
		}
		
		if (revisionsAlgorithmName != null)
		{
			attributes += " revisionsAlgorithmName=\"" + Util.encodeEscapeCharacters(revisionsAlgorithmName) + "\"";
		}
		
		if (revisionsHashValue != null)
		{
			attributes += " revisionsHashValue=\"" + Util.encodeEscapeCharacters(revisionsHashValue) + "\"";
		}
		
		if (revisionsSaltValue != null)
		{
			attributes += " revisionsSaltValue=\"" + Util.encodeEscapeCharacters(revisionsSaltValue) + "\"";
		}
		
		if (revisionsSpinCount != null)
		{
			attributes += " revisionsSpinCount=\"" + Util.encodeEscapeCharacters(revisionsSpinCount) + "\"";
		}
		
		if (workbookAlgorithmName != null)
		{
			attributes += " workbookAlgorithmName=\"" + Util.encodeEscapeCharacters(workbookAlgorithmName) + "\"";
		}
		
		if (workbookHashValue != null)
		{
			attributes += " workbookHashValue=\"" + Util.encodeEscapeCharacters(workbookHashValue) + "\"";
		}
		
		if (workbookSaltValue != null)
		{
			attributes += " workbookSaltValue=\"" + Util.encodeEscapeCharacters(workbookSaltValue) + "\"";
		}
		
		if (workbookSpinCount != null)
		{
			attributes += " workbookSpinCount=\"" + Util.encodeEscapeCharacters(workbookSpinCount) + "\"";
		}
		
		return "<workbookProtection" + attributes + "/>";
	}
	
	/**
	 * Matches only the output of an object with no lock set and every string null. A null argument
	 * throws NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<workbookProtection/>"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean isLockRevisions() {
		return lockRevisions;
	}

	public void setLockRevisions(boolean lockRevisions) {
		this.lockRevisions = lockRevisions;
	}

	public boolean isLockStructure() {
		return lockStructure;
	}

	public void setLockStructure(boolean lockStructure) {
		this.lockStructure = lockStructure;
	}

	public boolean isLockWindows() {
		return lockWindows;
	}

	public void setLockWindows(boolean lockWindows) {
		this.lockWindows = lockWindows;
	}

	/**
	 * Returns the value as stored, whereas toString passes it through Util.protectionPassword
	 * before writing.
	 */
	public String getRevisionsPassword() {
		return revisionsPassword;
	}

	public void setRevisionsPassword(String revisionsPassword) {
		this.revisionsPassword = revisionsPassword;
	}

	/**
	 * This value is written as the workbookPassword attribute.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
