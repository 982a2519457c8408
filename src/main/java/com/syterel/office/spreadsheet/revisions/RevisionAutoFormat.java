/*
 * Models one raf element. parse reads its sheetId, autoFormatId and ref attributes and six
 * apply…Formats flags from the reader's current start tag, then skips ahead to the matching end
 * tag. clone copies every field into a new instance. toString rebuilds the element as a
 * self-closing tag and writes only values that differ from the defaults. Integer ids use -1 to
 * mean absent and flags default to false. So parsing and then printing drops attributes that were
 * absent, empty or explicitly false.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class RevisionAutoFormat {
	
	/**
	 * -1 means no autoFormatId was read or set; toString writes the attribute only for values
	 * above -1. sheetID follows the same rule.
	 */
	private int autoFormatID = -1;
	private int sheetID = -1;
	/**
	 * Null when the ref attribute is absent. toString passes it through
	 * Util.encodeEscapeCharacters before placing it inside quotes.
	 */
	private String reference;
	/**
	 * Each of the six flags stays false unless its attribute is present and non-empty; only true
	 * flags are written back, as "1".
	 */
	private boolean applyAlignmentFormats;
	private boolean applyBorderFormats;
	private boolean applyFontFormats;
	private boolean applyNumberFormats;
	private boolean applyPatternFormats;
	private boolean applyWidthHeightFormats;

	public RevisionAutoFormat() {

	}
	
	/**
	 * Expects the reader to be positioned on the raf start tag, since every attribute is read from
	 * the current event before the reader is advanced.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

		final String startLocalName = "raf";

		// Unlike the other attributes, ref is stored as read, so an empty ref attribute becomes an
		// empty string rather than null, and toString then writes ref="".
		reference = reader.get().getAttributeValue(null, "ref");
		
		String applyAlignmentFormatsAttribute = reader.get().getAttributeValue(null, "applyAlignmentFormats");
	    String applyBorderFormatsAttribute = reader.get().getAttributeValue(null, "applyBorderFormats");
	    String applyFontFormatsAttribute = reader.get().getAttributeValue(null, "applyFontFormats");
	    String applyNumberFormatsAttribute = reader.get().getAttributeValue(null, "applyNumberFormats");
	    String applyPatternFormatsAttribute = reader.get().getAttributeValue(null, "applyPatternFormats");
	    String applyWidthHeightFormatsAttribute = reader.get().getAttributeValue(null, "applyWidthHeightFormats");
	    
	    String autoFormatIDAttribute = reader.get().getAttributeValue(null, "autoFormatId");
	    String sheetIDAttribute = reader.get().getAttributeValue(null, "sheetId");

	    // A missing or empty attribute leaves the field at its default, so an empty
	    // applyAlignmentFormats keeps the flag false.
	    if(applyAlignmentFormatsAttribute != null &&  applyAlignmentFormatsAttribute.length() > 0) {
	    	applyAlignmentFormats =	SpreadsheetEnumUtil.parseBoolean(applyAlignmentFormatsAttribute);
	    }

	    if(applyBorderFormatsAttribute != null &&  applyBorderFormatsAttribute.length() > 0) {
	    	applyBorderFormats =	SpreadsheetEnumUtil.parseBoolean(applyBorderFormatsAttribute);
	    }
	    
	    if(applyFontFormatsAttribute != null &&  applyFontFormatsAttribute.length() > 0) {
	    	applyFontFormats =	SpreadsheetEnumUtil.parseBoolean(applyFontFormatsAttribute);
	    }
	    
	    if(applyNumberFormatsAttribute != null &&  applyNumberFormatsAttribute.length() > 0) {
	    	applyNumberFormats = SpreadsheetEnumUtil.parseBoolean(applyNumberFormatsAttribute);
	    }
	    
	    if(applyPatternFormatsAttribute != null &&  applyPatternFormatsAttribute.length() > 0) {
	    	applyPatternFormats = SpreadsheetEnumUtil.parseBoolean(applyPatternFormatsAttribute);
	    }

	    if(applyWidthHeightFormatsAttribute != null &&  applyWidthHeightFormatsAttribute.length() > 0) {
	    	applyWidthHeightFormats = SpreadsheetEnumUtil.parseBoolean(applyWidthHeightFormatsAttribute);
	    }

	    // Integer.parseInt throws NumberFormatException on non-numeric text. That exception
	    // propagates out of the constructor and leaves no object.
	    if(autoFormatIDAttribute != null &&  autoFormatIDAttribute.length() > 0) {
	    	autoFormatID = Integer.parseInt(autoFormatIDAttribute);
	    }

	    if(sheetIDAttribute != null &&  sheetIDAttribute.length() > 0) {
	    	sheetID = Integer.parseInt(sheetIDAttribute);
	    }
		
	    // Loops until the current event is the raf end tag in the Util.S namespace. Nested content
	    // is skipped unread, and the reader is left on the end tag itself, not beyond it.
	    while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))) {
	    	reader.get().next();
		}
	}

	/**
	 * Package-private, so only callers in this package build the object straight from the stream.
	 */
	RevisionAutoFormat(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	/**
	 * All fields are primitives or an immutable String, so plain assignment gives a copy that
	 * changes to the original cannot affect.
	 */
	@Override
	public RevisionAutoFormat clone() {
		
		RevisionAutoFormat copy = new RevisionAutoFormat();
		copy.applyAlignmentFormats = this.applyAlignmentFormats;
		copy.applyBorderFormats = this.applyBorderFormats;
		copy.applyFontFormats = this.applyFontFormats;
		copy.applyNumberFormats = this.applyNumberFormats;
		copy.applyPatternFormats = this.applyPatternFormats;
		copy.applyWidthHeightFormats = this.applyWidthHeightFormats;
		copy.autoFormatID = this.autoFormatID;
		copy.reference = this.reference;
		copy.sheetID = this.sheetID;
		
		return copy;
	}

	@Override
	public String toString() {

		// The attribute order here is fixed and differs from the order parse reads them in. For
		// example, sheetID 2, autoFormatID 5 and applyFontFormats true give <raf sheetId="2"
		// autoFormatId="5" applyFontFormats="1"/>.
		String attributeString = "";
		
		if(sheetID > -1) {
			attributeString += " sheetId=\"" + sheetID + "\"";
		}
		
		if(autoFormatID > -1) {
			attributeString += " autoFormatId=\"" + autoFormatID + "\"";
		}
		
		if (applyNumberFormats) {
			attributeString += " applyNumberFormats=\"1\"";
		}
		
		if (applyBorderFormats) {
			attributeString += " applyBorderFormats=\"1\"";
		}
		
		if (applyFontFormats) {
			attributeString += " applyFontFormats=\"1\"";
		}
		
		if (applyPatternFormats) {
			attributeString += " applyPatternFormats=\"1\"";
		}
		
		if (applyAlignmentFormats) {
			attributeString += " applyAlignmentFormats=\"1\"";
		}
		
		if (applyWidthHeightFormats) {
			attributeString += " applyWidthHeightFormats=\"1\"";
		}
		
		if (reference != null) {
			attributeString += " ref=\"" + Util.encodeEscapeCharacters(reference) + "\"";
		}
		
		return "<raf" + attributeString + "/>";
	}
	
	public boolean isApplyAlignmentFormats() {
		return applyAlignmentFormats;
	}

	public void setApplyAlignmentFormats(boolean applyAlignmentFormats) {
		this.applyAlignmentFormats = applyAlignmentFormats;
	}

	public boolean isApplyBorderFormats() {
		return applyBorderFormats;
	}

	public void setApplyBorderFormats(boolean applyBorderFormats) {
		this.applyBorderFormats = applyBorderFormats;
	}

	public boolean isApplyFontFormats() {
		return applyFontFormats;
	}

	public void setApplyFontFormats(boolean applyFontFormats) {
		this.applyFontFormats = applyFontFormats;
	}

	public boolean isApplyNumberFormats() {
		return applyNumberFormats;
	}

	public void setApplyNumberFormats(boolean applyNumberFormats) {
		this.applyNumberFormats = applyNumberFormats;
	}

	public boolean isApplyPatternFormats() {
		return applyPatternFormats;
	}

	public void setApplyPatternFormats(boolean applyPatternFormats) {
		this.applyPatternFormats = applyPatternFormats;
	}

	public boolean isApplyWidthHeightFormats() {
		return applyWidthHeightFormats;
	}

	public void setApplyWidthHeightFormats(boolean applyWidthHeightFormats) {
		this.applyWidthHeightFormats = applyWidthHeightFormats;
	}

	public int getAutoFormatID() {
		return autoFormatID;
	}

	/**
	 * Passing -1 makes toString omit autoFormatId.
	 */
	public void setAutoFormatID(int autoFormatID) {
		this.autoFormatID = autoFormatID;
	}

	public int getSheetID() {
		return sheetID;
	}

	public void setSheetID(int sheetID) {
		this.sheetID = sheetID;
	}

	public String getReference() {
		return reference;
	}

	/**
	 * Passing null makes toString omit ref.
	 */
	public void setReference(String reference) {
		this.reference = reference;
	}
}
