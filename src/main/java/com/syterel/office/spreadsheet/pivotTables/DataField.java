/*
 * Models one dataField element. It holds the source field (fld), an optional name, a subtotal
 * function, a show-data-as format with its base field and base item, a number format id, and any
 * extLst child kept as raw XML. Parsing reads the attributes from the current start element, then
 * scans forward to the matching end tag and captures extLst on the way. toString writes back only
 * the attributes that differ from their defaults. It uses a self-closing tag when there is no
 * extension markup.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.DataConsolidateFunction;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class DataField
{
	/**
	 * Each long field uses -1 for absent. toString emits a field only when it is above -1, so 0 is
	 * kept.
	 */
	private long baseField = -1;
	private long baseItem = -1;
	private long index = -1;
	private String name;
	private long numberFormatID = -1;
	private DisplayFormat displayFormat = DisplayFormat.NONE;
	private DataConsolidateFunction subtotal = DataConsolidateFunction.NONE;

	/**
	 * Outer XML of the extLst child, copied verbatim into the toString output with no escaping.
	 * When this is null or empty, the element is written self-closing.
	 */
	private String extensionList;

	public DataField()
	{

	}

	/**
	 * Sets only fld; every other attribute stays at its absent default.
	 */
	public DataField(int index)
	{
		this.index = index;
	}

	DataField(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must be on the dataField start element. Empty attributes are skipped just like
	 * missing ones. The numeric attributes go through Long.parseLong, which throws
	 * NumberFormatException on non-numeric text. SpreadsheetEnumUtil maps the two enum attributes.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "dataField";

		name = reader.get().getAttributeValue(null, "name");
		String baseFieldString = reader.get().getAttributeValue(null, "baseField");
		String baseItemString = reader.get().getAttributeValue(null, "baseItem");
		String indexString = reader.get().getAttributeValue(null, "fld");
		String numberFormatIDString = reader.get().getAttributeValue(null, "numFmtId");
		String displayFormatString = reader.get().getAttributeValue(null, "showDataAs");
		String subtotalString = reader.get().getAttributeValue(null, "subtotal");

		if (baseFieldString != null && baseFieldString.length() > 0)
		{
			baseField = Long.parseLong(baseFieldString);
		}

		if (baseItemString != null && baseItemString.length() > 0)
		{
			baseItem = Long.parseLong(baseItemString);
		}

		if (indexString != null && indexString.length() > 0)
		{
			index = Long.parseLong(indexString);
		}

		if (numberFormatIDString != null && numberFormatIDString.length() > 0)
		{
			numberFormatID = Long.parseLong(numberFormatIDString);
		}

		if (displayFormatString != null && displayFormatString.length() > 0)
		{
			displayFormat = SpreadsheetEnumUtil.parseDisplayFormat(displayFormatString);
		}

		if (subtotalString != null && subtotalString.length() > 0)
		{
			subtotal = SpreadsheetEnumUtil.parseDataConsolidateFunction(subtotalString);
		}

		// Stops with the reader on the dataField end tag, so the caller must advance past it.
		while (true)
		{
			if (reader.get().isStartElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					if (reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S))
					{
						// The extLst element is stored as one string from RawXmlElement's outer
						// XML rather than parsed into fields. If more than one occurs, the last
						// one wins.
						extensionList = RawXmlElement.read(reader.get()).getOuterXml();
					}
				}
			}

			if (reader.get().isEndElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					if (reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
					{
						break;
					}
				}
			}

			reader.get().next();
		}
	}

	@Override
	public DataField clone()
	{
		DataField copy = new DataField();

		copy.baseField = this.baseField;
		copy.baseItem = this.baseItem;
		copy.index = this.index;
		copy.name = this.name;
		copy.numberFormatID = this.numberFormatID;
		copy.displayFormat = this.displayFormat;
		copy.subtotal = this.subtotal;
		copy.extensionList = this.extensionList;

		return copy;
	}

	@Override
	public String toString()
	{
		String str = "";

		if (name != null)
		{
			str += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (index > -1)
		{
			str += " fld=\"" + index + "\"";
		}

		// NONE for subtotal or displayFormat means the attribute is omitted. Otherwise
		// SpreadsheetEnumUtil's parse methods, given the enum instead of a string, supply the
		// attribute text.
		if (subtotal != DataConsolidateFunction.NONE)
		{
			str += " subtotal=\"" + SpreadsheetEnumUtil.parseDataConsolidateFunction(subtotal) + "\"";
		}

		if (displayFormat != DisplayFormat.NONE)
		{
			str += " showDataAs=\"" + SpreadsheetEnumUtil.parseDisplayFormat(displayFormat) + "\"";
		}

		if (baseField > -1)
		{
			str += " baseField=\"" + baseField + "\"";
		}

		if (baseItem > -1)
		{
			str += " baseItem=\"" + baseItem + "\"";
		}

		if (numberFormatID > -1)
		{
			str += " numFmtId=\"" + numberFormatID + "\"";
		}

		String value;

		// Example: fld 2 with no other values set and no extension list gives <dataField
		// fld="2"/>. With an extension list, the raw XML sits between the open and close tags.
		if (extensionList != null && extensionList.length() > 0)
		{
			value = "<dataField" + str + ">" + extensionList + "</dataField>";
		}
		else
		{
			value = "<dataField" + str + "/>";
		}

		return value;
	}

	public long getBaseField()
	{
		return baseField;
	}

	public void setBaseField(long baseField)
	{
		this.baseField = baseField;
	}

	public long getBaseItem()
	{
		return baseItem;
	}

	public void setBaseItem(long baseItem)
	{
		this.baseItem = baseItem;
	}

	public long getIndex()
	{
		return index;
	}

	public void setIndex(long index)
	{
		this.index = index;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public long getNumberFormatID()
	{
		return numberFormatID;
	}

	public void setNumberFormatID(long numberFormatID)
	{
		this.numberFormatID = numberFormatID;
	}

	public DisplayFormat getDisplayFormat()
	{
		return displayFormat;
	}

	public void setDisplayFormat(DisplayFormat displayFormat)
	{
		this.displayFormat = displayFormat;
	}

	public DataConsolidateFunction getSubtotal()
	{
		return subtotal;
	}

	public void setSubtotal(DataConsolidateFunction subtotal)
	{
		this.subtotal = subtotal;
	}
}
