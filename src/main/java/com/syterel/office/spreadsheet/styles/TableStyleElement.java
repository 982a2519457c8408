/*
 * Reads one tableStyleElement from a stream reader, links its dxfId to a Format in the style
 * sheet, and writes it back as a self-closing element in toString. Parsing takes the three
 * attributes and then moves the reader to the element's end tag. When writing, the index of the
 * linked Format in the shared workbook's list takes precedence over the stored number.
 */
package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SharedSpreadsheet;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class TableStyleElement {

	/**
	 * -1 marks an absent dxfId, as it does for bandSize; toString leaves out either attribute
	 * while it is negative.
	 */
	private int formatID = -1;
	private int bandSize = -1;
	private TableStyleType type = TableStyleType.NONE;
	private Format format;
		
	public TableStyleElement() {

	}

	/**
	 * The reader must sit on the tableStyleElement start tag, and on return it sits on the
	 * matching end tag.
	 */
	TableStyleElement(InternalXMLStreamReader reader, StyleSheet styleSheet) throws XMLStreamException {
		parse(reader, styleSheet);
	}
	
	private void parse(InternalXMLStreamReader reader, StyleSheet styleSheet) throws XMLStreamException {
		String startLocalName = "tableStyleElement";
		
		String formatIDAttribute = reader.get().getAttributeValue(null, "dxfId");
		String bandSizeAttribute = reader.get().getAttributeValue(null, "size");
		String typeAttribute = reader.get().getAttributeValue(null, "type");
		
		if(formatIDAttribute != null && formatIDAttribute.length() > 0) {
			formatID = Integer.parseInt(formatIDAttribute);
			
			// The Format is linked only when the index is below the list size: with 4 formats,
			// dxfId 5 keeps formatID 5 but leaves format null.
			if(formatID < styleSheet.getFormats().size()) {
				format = styleSheet.getFormats().get(formatID);
			}
		}
		
		if(bandSizeAttribute != null && bandSizeAttribute.length() > 0) {
			bandSize = Integer.parseInt(bandSizeAttribute);
		}
		
		if(typeAttribute != null && typeAttribute.length() > 0) {
			type = SpreadsheetEnumUtil.parseTableStyleType(typeAttribute);
		}		
		
		// Skips any content up to this element's end tag in the Util.S namespace, so the caller's
		// loop resumes right after the element.
		while(true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}
		    
			reader.get().next();
		}
	}

	@Override
	public TableStyleElement clone() {

		TableStyleElement clone = new TableStyleElement();
		clone.formatID = formatID;
		clone.bandSize = bandSize;
		clone.type = type;
		
		if(format != null) {
			clone.format = format.clone();
		}
		
		return clone;
	}
	
	@Override
	public String toString() {	
		SharedSpreadsheet shared = SharedSpreadsheet.getInstance();
		String attributes = "";
		
		if (format != null && shared.getWorkbook() != null) {
			// This overwrites the stored formatID. If the workbook list holds the linked format at
			// position 3, the output is dxfId="3". If indexOf returns -1, the field becomes -1 and
			// no dxfId is written.
			formatID = shared.getWorkbook().getStyles().getFormats().indexOf(format);
			
			if (formatID > -1) {
				attributes += " dxfId=\"" + formatID + "\"";	
			}
		}
		else if(formatID > -1) {
			attributes += " dxfId=\"" + formatID + "\"";	
		}
		
		if(bandSize > -1) {
			attributes += " size=\"" + bandSize + "\"";	
		}
		
		if(type != TableStyleType.NONE) {
			attributes += " type=\"" + SpreadsheetEnumUtil.parseTableStyleType(type) + "\"";	
		}
		
		return "<tableStyleElement" + attributes + "/>";
	}

	public int getFormatID() {
		return formatID;
	}

	public void setFormatID(int formatID) {
		this.formatID = formatID;
	}
	
	public int getBandSize() {
		return bandSize;
	}

	public void setBandSize(int bandSize) {
		this.bandSize = bandSize;
	}

	public TableStyleType getType() {
		return type;
	}

	public void setType(TableStyleType type) {
		this.type = type;
	}

	public Format getFormat() {
		return format;
	}

	public void setFormat(Format format) {
		this.format = format;
	}	
}
