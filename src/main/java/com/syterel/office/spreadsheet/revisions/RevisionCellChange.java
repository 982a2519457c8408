/*
 * Models one rcc element that describes a change to a cell. parse reads fourteen attributes from
 * the current start tag. It then walks the element's content and hands each nc, ndxf, oc or odxf
 * child start tag to the matching type's constructor, stopping at the rcc end tag. clone copies
 * the scalar fields and calls clone on each non-null child. toString rebuilds the element with its
 * children nested inside. Ids use -1 for absent and flags default to false, and only set ids and
 * true flags are written back.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class RevisionCellChange {
	
	/**
	 * Each of the four child parts stays null unless its child element was seen. If one appears
	 * more than once, the last parsed instance replaces the earlier one.
	 */
	private NewCellData newCellData;
	private NewFormattingInformation newFormattingInformation;
	private OldCellData oldCellData;
	private OldFormattingInformation oldFormattingInformation;
	private boolean formatting;
	private boolean endOfListFormulaUpdate;
	/**
	 * -1 means no numFmtId; toString writes it only for values above -1. revisionID and sheetID
	 * use the same convention.
	 */
	private int numberFormatID = -1;
	/**
	 * The flag is read from the odxf attribute. The oldFormattingInformation child uses the same
	 * name as an element, and parse handles the two separately.
	 */
	private boolean isOldFormatting;
	private boolean isOldPhoneticText;
	private boolean isOldQuotePrefix;
	private boolean containsPhoneticText;
	private boolean containsQuotePrefix;
	private boolean revisionUndoRejected;
	private int revisionID = -1;
	private boolean styleRevision;
	private int sheetID = -1;
	private boolean revisionFromRejection;
	private boolean rowColumnFormattingChange;

	public RevisionCellChange() {

	}
	
	/**
	 * Precondition: the reader is on the rcc start tag, because every attribute is read before the
	 * first call to next().
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

		final String startLocalName = "rcc";

		String formattingAttribute = reader.get().getAttributeValue(null, "dxf");
		String endOfListFormulaUpdateAttribute = reader.get().getAttributeValue(null, "endOfListFormulaUpdate");
		String numberFormatIDAttribute = reader.get().getAttributeValue(null, "numFmtId");
		String isOldFormattingAttribute = reader.get().getAttributeValue(null, "odxf");
		String isOldPhoneticTextAttribute = reader.get().getAttributeValue(null, "oldPh");
		String isOldQuotePrefixAttribute = reader.get().getAttributeValue(null, "oldQuotePrefix");
		String containsPhoneticTextAttribute = reader.get().getAttributeValue(null, "ph");
		String containsQuotePrefixAttribute = reader.get().getAttributeValue(null, "quotePrefix");
		String revisionUndoRejectedAttribute = reader.get().getAttributeValue(null, "ra");
		String revisionIDAttribute = reader.get().getAttributeValue(null, "rId");
		String styleRevisionAttribute = reader.get().getAttributeValue(null, "s");
		String sheetIDAttribute = reader.get().getAttributeValue(null, "sId");
		String revisionFromRejectionAttribute = reader.get().getAttributeValue(null, "ua");
		String rowColumnFormattingChangeAttribute = reader.get().getAttributeValue(null, "xfDxf");
		
		// A missing or empty attribute keeps the default. A non-empty value goes through
		// SpreadsheetEnumUtil.parseBoolean, or through Integer.parseInt for the three ids, which
		// throws NumberFormatException on non-numeric text.
		if (formattingAttribute != null && formattingAttribute.length() > 0) {
			formatting = SpreadsheetEnumUtil.parseBoolean(formattingAttribute);
		}

		if (endOfListFormulaUpdateAttribute != null && endOfListFormulaUpdateAttribute.length() > 0) {
			endOfListFormulaUpdate = SpreadsheetEnumUtil.parseBoolean(endOfListFormulaUpdateAttribute);
		}

		if (numberFormatIDAttribute != null && numberFormatIDAttribute.length() > 0) {
			numberFormatID = Integer.parseInt(numberFormatIDAttribute);
		}

		if (isOldFormattingAttribute != null && isOldFormattingAttribute.length() > 0) {
			isOldFormatting = SpreadsheetEnumUtil.parseBoolean(isOldFormattingAttribute);
		}

		if (isOldPhoneticTextAttribute != null && isOldPhoneticTextAttribute.length() > 0) {
			isOldPhoneticText = SpreadsheetEnumUtil.parseBoolean(isOldPhoneticTextAttribute);
		}

		if (isOldQuotePrefixAttribute != null && isOldQuotePrefixAttribute.length() > 0) {
			isOldQuotePrefix = SpreadsheetEnumUtil.parseBoolean(isOldQuotePrefixAttribute);
		}

		if (containsPhoneticTextAttribute != null && containsPhoneticTextAttribute.length() > 0) {
			containsPhoneticText = SpreadsheetEnumUtil.parseBoolean(containsPhoneticTextAttribute);
		}

		if (containsQuotePrefixAttribute != null && containsQuotePrefixAttribute.length() > 0) {
			containsQuotePrefix = SpreadsheetEnumUtil.parseBoolean(containsQuotePrefixAttribute);
		}

		if (revisionUndoRejectedAttribute != null && revisionUndoRejectedAttribute.length() > 0) {
			revisionUndoRejected = SpreadsheetEnumUtil.parseBoolean(revisionUndoRejectedAttribute);
		}

		if (revisionIDAttribute != null && revisionIDAttribute.length() > 0) {
			revisionID = Integer.parseInt(revisionIDAttribute);
		}

		if (styleRevisionAttribute != null && styleRevisionAttribute.length() > 0) {
			styleRevision = SpreadsheetEnumUtil.parseBoolean(styleRevisionAttribute);
		}

		if (sheetIDAttribute != null && sheetIDAttribute.length() > 0) {
			sheetID = Integer.parseInt(sheetIDAttribute);
		}

		if (revisionFromRejectionAttribute != null && revisionFromRejectionAttribute.length() > 0) {
			revisionFromRejection = SpreadsheetEnumUtil.parseBoolean(revisionFromRejectionAttribute);
		}

		if (rowColumnFormattingChangeAttribute != null && rowColumnFormattingChangeAttribute.length() > 0) {
			rowColumnFormattingChange = SpreadsheetEnumUtil.parseBoolean(rowColumnFormattingChangeAttribute);
		}
		
		// Each pass tests the current event, then advances once. A child constructor receives the
		// same reader. Wherever it leaves the reader, that event is tested against the rcc end tag
		// before the next advance.
		while (true) {
			// A match needs both the local name and the Util.S namespace, so an nc element in
			// another namespace is skipped like any other content.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nc") && reader.get().getNamespaceURI().equals(Util.S)) {
				newCellData = new NewCellData(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ndxf") && reader.get().getNamespaceURI().equals(Util.S)) {
				newFormattingInformation = new NewFormattingInformation(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oc") && reader.get().getNamespaceURI().equals(Util.S)) {
				oldCellData = new OldCellData(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("odxf") && reader.get().getNamespaceURI().equals(Util.S)) {
				oldFormattingInformation = new OldFormattingInformation(reader);
			}
			
			// Checked after the child tests, so the loop stops on the rcc end tag itself and the
			// reader is left on that event, not beyond it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}
			
			reader.get().next();
		}
	}

	/**
	 * Package-private constructor that builds the object straight from the stream. The public
	 * no-argument constructor leaves every field at its default.
	 */
	RevisionCellChange(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	/**
	 * Scalar fields are copied directly. Each non-null child is copied through its own clone()
	 * instead of being assigned by reference. Null children stay null in the copy.
	 */
	@Override
	public RevisionCellChange clone() {
		
		RevisionCellChange copy = new RevisionCellChange();
		copy.formatting = this.formatting;
		copy.endOfListFormulaUpdate = this.endOfListFormulaUpdate;
		copy.numberFormatID = this.numberFormatID;
		copy.isOldFormatting = this.isOldFormatting;
		copy.isOldPhoneticText = this.isOldPhoneticText;
		copy.isOldQuotePrefix = this.isOldQuotePrefix;
		copy.containsPhoneticText = this.containsPhoneticText;
		copy.containsQuotePrefix = this.containsQuotePrefix;
		copy.revisionUndoRejected = this.revisionUndoRejected;
		copy.revisionID = this.revisionID;
		copy.styleRevision = this.styleRevision;
		copy.sheetID = this.sheetID;
		copy.revisionFromRejection = this.revisionFromRejection;
		copy.rowColumnFormattingChange = this.rowColumnFormattingChange;
		
		if (this.newCellData != null) {
			copy.newCellData = this.newCellData.clone();
		}
		
		if (this.newFormattingInformation != null) {
			copy.newFormattingInformation = this.newFormattingInformation.clone();
		}

		if (this.oldCellData != null) {
			copy.oldCellData = this.oldCellData.clone();
		}

		if (this.oldFormattingInformation != null) {
			copy.oldFormattingInformation = this.oldFormattingInformation.clone();
		}
		
		return copy;
	}

	@Override
	public String toString() {

		// Worked example: revisionID 3, sheetID 1 and containsQuotePrefix true, with no children,
		// give <rcc rId="3" sId="1" quotePrefix="1"></rcc>. The attribute order is fixed by the
		// sequence of checks below.
		String attributeString = "";
		
		if(revisionID > -1) {
			attributeString += " rId=\"" + revisionID + "\"";
		}
		
		if (revisionFromRejection) {
			attributeString += " ua=\"1\"";
		}
		
		if (revisionUndoRejected) {
			attributeString += " ra=\"1\"";
		}
		
		if (sheetID > -1) {
			attributeString += " sId=\"" + sheetID + "\"";
		}
		
		if (isOldFormatting) {
			attributeString += " odxf=\"1\"";
		}
		
		if (rowColumnFormattingChange) {
			attributeString += " xfDxf=\"1\"";
		}
		
		if (styleRevision) {
			attributeString += " s=\"1\"";
		}
		
		if (formatting) {
			attributeString += " dxf=\"1\"";
		}
		
		if (numberFormatID > -1) {
			attributeString += " numFmtId=\"" + numberFormatID + "\"";
		}
		
		if(containsQuotePrefix) {
			attributeString += " quotePrefix=\"1\"";
		}
		
		if(isOldQuotePrefix) {
			attributeString += " oldQuotePrefix=\"1\"";
		}
		
		if(containsPhoneticText) {
			attributeString += " ph=\"1\"";
		}
		
		if(isOldPhoneticText) {
			attributeString += " oldPh=\"1\"";
		}
		
		if(endOfListFormulaUpdate) {
			attributeString += " endOfListFormulaUpdate=\"1\"";
		}
		
		// Unlike raf, rcc always gets a separate open and close tag, even when no child is set.
		String str = "<rcc" + attributeString + ">";
		
		// Children are written in a fixed order: old cell data, new cell data, old formatting, new
		// formatting. parse accepts them in any order.
		if(oldCellData != null) {
			str += oldCellData.toString();
		}
		
		if(newCellData != null) {
			str += newCellData.toString();
		}
		
		if(oldFormattingInformation != null) {
			str += oldFormattingInformation.toString();
		}
		
		if(newFormattingInformation != null) {
			str += newFormattingInformation.toString();
		}
		
		str += "</rcc>";
		
		return str;
	}

	public NewCellData getNewCellData() {
		return newCellData;
	}

	/**
	 * Passing null removes the nc child from both toString output and clone.
	 */
	public void setNewCellData(NewCellData newCellData) {
		this.newCellData = newCellData;
	}

	public NewFormattingInformation getNewFormattingInformation() {
		return newFormattingInformation;
	}

	public void setNewFormattingInformation(NewFormattingInformation newFormattingInformation) {
		this.newFormattingInformation = newFormattingInformation;
	}

	public OldCellData getOldCellData() {
		return oldCellData;
	}

	public void setOldCellData(OldCellData oldCellData) {
		this.oldCellData = oldCellData;
	}

	public OldFormattingInformation getOldFormattingInformation() {
		return oldFormattingInformation;
	}

	public void setOldFormattingInformation(OldFormattingInformation oldFormattingInformation) {
		this.oldFormattingInformation = oldFormattingInformation;
	}

	public boolean isFormatting() {
		return formatting;
	}

	public void setFormatting(boolean formatting) {
		this.formatting = formatting;
	}

	public boolean isEndOfListFormulaUpdate() {
		return endOfListFormulaUpdate;
	}

	public void setEndOfListFormulaUpdate(boolean endOfListFormulaUpdate) {
		this.endOfListFormulaUpdate = endOfListFormulaUpdate;
	}

	public int getNumberFormatID() {
		return numberFormatID;
	}

	/**
	 * Passing -1 makes toString omit numFmtId.
	 */
	public void setNumberFormatID(int numberFormatID) {
		this.numberFormatID = numberFormatID;
	}

	public boolean isOldFormatting() {
		return isOldFormatting;
	}

	/**
	 * The setter name drops the field's is prefix. It sets the flag written as the odxf attribute,
	 * not the oldFormattingInformation child.
	 */
	public void setOldFormatting(boolean isOldFormatting) {
		this.isOldFormatting = isOldFormatting;
	}

	public boolean isOldPhoneticText() {
		return isOldPhoneticText;
	}

	public void setOldPhoneticText(boolean isOldPhoneticText) {
		this.isOldPhoneticText = isOldPhoneticText;
	}

	public boolean isOldQuotePrefix() {
		return isOldQuotePrefix;
	}

	public void setOldQuotePrefix(boolean isOldQuotePrefix) {
		this.isOldQuotePrefix = isOldQuotePrefix;
	}

	public boolean isContainsPhoneticText() {
		return containsPhoneticText;
	}

	public void setContainsPhoneticText(boolean containsPhoneticText) {
		this.containsPhoneticText = containsPhoneticText;
	}

	public boolean isContainsQuotePrefix() {
		return containsQuotePrefix;
	}

	public void setContainsQuotePrefix(boolean containsQuotePrefix) {
		this.containsQuotePrefix = containsQuotePrefix;
	}

	public boolean isRevisionUndoRejected() {
		return revisionUndoRejected;
	}

	public void setRevisionUndoRejected(boolean revisionUndoRejected) {
		this.revisionUndoRejected = revisionUndoRejected;
	}

	public int getRevisionID() {
		return revisionID;
	}

	/**
	 * Passing -1 makes toString omit rId.
	 */
	public void setRevisionID(int revisionID) {
		this.revisionID = revisionID;
	}

	public boolean isStyleRevision() {
		return styleRevision;
	}

	public void setStyleRevision(boolean styleRevision) {
		this.styleRevision = styleRevision;
	}

	public int getSheetID() {
		return sheetID;
	}

	/**
	 * Passing -1 makes toString omit sId.
	 */
	public void setSheetID(int sheetID) {
		this.sheetID = sheetID;
	}

	public boolean isRevisionFromRejection() {
		return revisionFromRejection;
	}

	public void setRevisionFromRejection(boolean revisionFromRejection) {
		this.revisionFromRejection = revisionFromRejection;
	}

	public boolean isRowColumnFormattingChange() {
		return rowColumnFormattingChange;
	}

	public void setRowColumnFormattingChange(boolean rowColumnFormattingChange) {
		this.rowColumnFormattingChange = rowColumnFormattingChange;
	}
}
