package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * One "numFmt" entry. An id of -1 means unset, and numFmtId is then left out.
 */
public class NumberFormat
{
	private String code;
	private int id = -1;

	public NumberFormat()
	{
	}

	public NumberFormat(int id, String code)
	{
		this.id = id;
		this.code = code;
	}

	public NumberFormat(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "numFmt";

		String formatCodeString = reader.get().getAttributeValue(null, "formatCode");
		String numberFormatIDString = reader.get().getAttributeValue(null, "numFmtId");

		// Only a missing attribute is skipped. An empty formatCode is kept and written back as
		// formatCode="".
		if (formatCodeString != null)
		{
			code = formatCodeString;
		}

		if (numberFormatIDString != null && numberFormatIDString.length() > 0)
		{
			id = Integer.parseInt(numberFormatIDString);
		}

		// Child content is ignored. The loop only moves forward to the closing numFmt tag.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public NumberFormat clone()
	{
		NumberFormat copy = new NumberFormat();
		copy.code = this.code;
		copy.id = this.id;

		return copy;
	}

	@Override
	public String toString()
	{
		String value = "";

		if (id > -1)
		{
			value = value + " numFmtId=\"" + id + "\"";
		}

		if (code != null)
		{
			// The code is escaped because it is written inside a quoted attribute value.
			value = value + " formatCode=\"" + Util.encodeEscapeCharacters(code) + "\"";
		}
		
		return "<numFmt" + value + "/>";
	}

	/**
	 * Retrieves the format code of the number format.
	 * 
	 * @return The number format format code.
	 */
	public String getCode()
	{
		return code;
	}

	/**
	 * Defines the format code of the number format.
	 * @param code
	 */
	public void setCode(String code)
	{
		this.code = code;
	}

	/**
	 * Retrieves the id of the number format.
	 * 
	 * @return The id of the number format.
	 */
	public int getID()
	{
		return id;
	}

	/**
	 * Defines the id of the number format.
	 * @param id
	 */
	public void setID(int id)
	{
		this.id = id;
	}
}
