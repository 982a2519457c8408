/*
 * Holds the two client-data flags of a drawing anchor: whether the object locks with the sheet and
 * whether it prints with it. The reader constructor takes both flags from the start tag's
 * attributes and then steps the reader to the matching end tag; toString writes the self-closing
 * element again.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class ClientData {
	private boolean lockWithSheetFlag = true; 
	private boolean printWithSheetFlag = true; 
	
	public ClientData() {
		
	}
	
	ClientData(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "clientData";
		// Attributes are read before the loop because they belong to the current start tag, and
		// the reader can no longer give them once it moves on.
		String lockWithSheetFlagAttribute = reader.get().getAttributeValue(null, "fLocksWithSheet");
		String printWithSheetFlagAttribute = reader.get().getAttributeValue(null, "fPrintsWithSheet");
		
		// An absent or empty attribute leaves the flag at its default of true.
		if (lockWithSheetFlagAttribute != null && lockWithSheetFlagAttribute.length() > 0)
		{
			lockWithSheetFlag = SpreadsheetEnumUtil.parseBoolean(lockWithSheetFlagAttribute);
		}

		if (printWithSheetFlagAttribute != null && printWithSheetFlagAttribute.length() > 0)
		{
			printWithSheetFlag = SpreadsheetEnumUtil.parseBoolean(printWithSheetFlagAttribute);
		}
		
		// Child content is ignored. The loop only advances until the clientData end tag in the
		// spreadsheet-drawing namespace is current, and leaves the reader there.
		while (true)
		{
			if ((reader.get().isEndElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals(startLocalName)) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Copies both flags into a new instance; with only primitive fields, the copy shares nothing
	 * with the original.
	 */
	public ClientData clone()
	{
		ClientData clone = new ClientData();

		clone.lockWithSheetFlag = this.lockWithSheetFlag;
		clone.printWithSheetFlag = this.printWithSheetFlag;

		return clone;
	}
	
	/**
	 * Only false flags are written, as "0". A true flag and a missing attribute therefore come out
	 * the same.
	 */
	public String toString()
	{
		String attributes = "";

		if (!lockWithSheetFlag)
		{
			attributes += " fLocksWithSheet=\"0\"";
		}

		if (!printWithSheetFlag)
		{
			attributes += " fPrintsWithSheet=\"0\"";
		}

		return "<xdr:clientData" + attributes + "/>";
	}
	
	public boolean isLockWithSheetFlag() {
		return lockWithSheetFlag;
	}

	public void setLockWithSheetFlag(boolean lockWithSheetFlag) {
		this.lockWithSheetFlag = lockWithSheetFlag;
	}

	public boolean isPrintWithSheetFlag() {
		return printWithSheetFlag;
	}

	public void setPrintWithSheetFlag(boolean printWithSheetFlag) {
		this.printWithSheetFlag = printWithSheetFlag;
	}
}
