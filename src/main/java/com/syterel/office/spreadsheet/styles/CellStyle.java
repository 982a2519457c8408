/*
 * Holds one cellStyle record, a named style that points to a master cell format. The parser reads
 * the attributes from the current start event, resolves xfId by position in the StyleSheet's
 * master format list, then skips ahead to the closing tag. toString builds a self-closing element
 * and turns the master format back into its index in the current workbook's list.
 */
package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SharedSpreadsheet;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class CellStyle 
{ 
	/**
	 * -1 means no builtinId, and toString then leaves that attribute out.
	 */
	private int id = -1;
	private boolean isCustomBuiltin;
	private boolean isHidden;
	/**
	 * Same -1 rule for iLevel: only values of 0 or more are written.
	 */
	private int outlineStyle = -1;
	private String name;
	/**
	 * Raw attribute text from Util.getExtraNamespacedAttributes, appended unchanged after the
	 * known attributes in toString; empty by default, so nothing extra is written.
	 */
	private String extraAttributes = "";
	private MasterCellFormat masterCellFormat;

	public CellStyle() 
	{

	}

	/**
	 * The reader must be on the cellStyle start event, since parse reads the attributes before it
	 * advances.
	 */
	CellStyle(InternalXMLStreamReader reader, StyleSheet styleSheet) throws XMLStreamException 
	{
		parse(reader, styleSheet);
	}

	private void parse(InternalXMLStreamReader reader, StyleSheet styleSheet) throws XMLStreamException 
	{
		String startLocalName = "cellStyle";

		name = reader.get().getAttributeValue(null, "name");
		extraAttributes = Util.getExtraNamespacedAttributes(reader.get());
		
		String idAttribute = reader.get().getAttributeValue(null, "builtinId");
		String isCustomBuiltinAttribute = reader.get().getAttributeValue(null, "customBuiltin");
		String isHiddenAttribute = reader.get().getAttributeValue(null, "hidden");
		String outlineStyleAttribute = reader.get().getAttributeValue(null, "iLevel");
		String xfIdAttribute = reader.get().getAttributeValue(null, "xfId");

		if(idAttribute != null && idAttribute.length() > 0)
		{
			id = Integer.parseInt(idAttribute);
		}

		if(isCustomBuiltinAttribute != null && isCustomBuiltinAttribute.length() > 0)
		{
			isCustomBuiltin = SpreadsheetEnumUtil.parseBoolean(isCustomBuiltinAttribute);
		}

		if(isHiddenAttribute != null && isHiddenAttribute.length() > 0)
		{
			isHidden = SpreadsheetEnumUtil.parseBoolean(isHiddenAttribute);
		}

		if(outlineStyleAttribute != null && outlineStyleAttribute.length() > 0)
		{
			outlineStyle = Integer.parseInt(outlineStyleAttribute);
		}

		if(xfIdAttribute != null && xfIdAttribute.length() > 0)
		{
			// A non-numeric xfId makes parseInt throw; an index at or past the list size is
			// ignored and masterCellFormat stays null.
			int formatID = Integer.parseInt(xfIdAttribute);

			if(formatID < styleSheet.getMasterCellFormats().size())
			{
				masterCellFormat = styleSheet.getMasterCellFormats().get(formatID);
			}
		}
		
		// No child elements are read; every event up to the closing cellStyle tag is skipped.
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Deep-copies the master format, where CellFormat.clone shares it; toString finds xfId with
	 * indexOf, so the copy's index depends on how MasterCellFormat's equals matches entries in the
	 * workbook list.
	 */
	public CellStyle clone()
	{
		CellStyle clone = new CellStyle();

		clone.id = id;
		clone.isCustomBuiltin = isCustomBuiltin;
		clone.isHidden = isHidden;
		clone.outlineStyle = outlineStyle;
		clone.name = name;
		clone.extraAttributes = extraAttributes;
		
		if(masterCellFormat != null)
		{
			clone.masterCellFormat = masterCellFormat.clone();
		}

		return clone;
	}

	public String toString()
	{
		SharedSpreadsheet shared = SharedSpreadsheet.getInstance();

		String attributes = "";
		 
		if(id > -1)
		{
			attributes += " builtinId=\"" + id + "\"";
		}
		 
		if(isCustomBuiltin)
		{
			attributes += " customBuiltin=\"1\"";
		}

		if(isHidden)
		{
			attributes += " hidden=\"1\"";
		}

		if(outlineStyle > -1)
		{
			attributes += " iLevel=\"" + outlineStyle + "\"";
		}
		 
		// Only the name is escaped with Util.encodeEscapeCharacters; extraAttributes is appended
		// as it is.
		if(name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		// With no workbook loaded, or with the format not in its list, xfId is left out.
		if(masterCellFormat != null && shared.getWorkbook() != null)
		{
			int formatID = shared.getWorkbook().getStyles().getMasterCellFormats().indexOf(masterCellFormat);

			if(formatID > -1)
			{
				attributes += " xfId=\"" + formatID + "\"";
			}
		}

		attributes += extraAttributes;

		return "<cellStyle" + attributes + "/>";
	}

	public int getID()
	{
		return id;
	}

	public void setID(int id)
	{
		this.id = id;
	}

	public boolean isCustomBuiltin()
	{
		return isCustomBuiltin;
	}

	public void setCustomBuiltin(boolean isCustomBuiltin)
	{
		this.isCustomBuiltin = isCustomBuiltin;
	}

	public boolean isHidden()
	{
		return isHidden;
	}

	public void setHidden(boolean isHidden)
	{
		this.isHidden = isHidden;
	}

	public int getOutlineStyle()
	{
		return outlineStyle;
	}

	public void setOutlineStyle(int outlineStyle)
	{
		this.outlineStyle = outlineStyle;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public MasterCellFormat getMasterCellFormat()
	{
		return masterCellFormat;
	}

	public void setMasterCellFormat(MasterCellFormat masterCellFormat)
	{
		this.masterCellFormat = masterCellFormat;
	}
}
