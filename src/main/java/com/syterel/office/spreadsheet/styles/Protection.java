/*
 * Holds a cell's hidden and locked flags as the strings "1" or "0", or null when unset, so only
 * attributes that were read or set get written back. The reader constructor reads both attributes
 * and then moves the shared stream to the closing protection tag. toString writes them as a
 * self-closing element, clone copies both strings, and the getters treat null as false.
 */
package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class Protection
{
	/**
	 * Null means the attribute is unset: toString leaves it out and isHidden returns false.
	 */
	private String isHiddenString = null;
	private String isLockedString = null;

	public Protection()
	{
	}

	public Protection(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "protection";

		String hiddenString = reader.get().getAttributeValue(null, "hidden");
		String lockedString = reader.get().getAttributeValue(null, "locked");

		// A missing or empty attribute leaves the field null. Otherwise the parsed value is stored
		// as "1" or "0", whatever spelling the input used.
		if (hiddenString != null && hiddenString.length() > 0)
		{
			boolean isHidden = SpreadsheetEnumUtil.parseBoolean(hiddenString);

			if (isHidden)
			{
				isHiddenString = "1";
			}
			else
			{
				isHiddenString = "0";
			}
		}

		if (lockedString != null && lockedString.length() > 0)
		{
			boolean isLocked = SpreadsheetEnumUtil.parseBoolean(lockedString);

			if (isLocked)
			{
				isLockedString = "1";
			}
			else
			{
				isLockedString = "0";
			}
		}

		// Skips any content until the reader is on the protection end element in the Util.S
		// namespace, so the caller resumes after this element.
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
	public Protection clone()
	{
		Protection copy = new Protection();
		copy.isHiddenString = this.isHiddenString;
		copy.isLockedString = this.isLockedString;

		return copy;
	}

	@Override
	public String toString()
	{
		String value = "";

		if (isHiddenString != null)
		{
			value = value + " hidden=\"" + isHiddenString + "\"";
		}

		if (isLockedString != null)
		{
			value = value + " locked=\"" + isLockedString + "\"";
		}

		return "<protection" + value + "/>";
	}

	/**
	 * Returns true if the cell is hidden else false.
	 * 
	 * @return True if the cell is hidden else false.
	 */
	public boolean isHidden()
	{
		// Null and "0" both give false, so an unset flag reads the same as one set to false.
		if (isHiddenString != null && isHiddenString.equals("1"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Defines if the cell is hidden.
	 * @param value
	 */
	public void setHidden(boolean value)
	{
		if (value)
		{
			isHiddenString = "1";
		}
		else
		{
			isHiddenString = "0";
		}
	}

	/**
	 * Returns true if the cell is locked else false.
	 * 
	 * @return True if the cell is locked else false.
	 */
	public boolean isLocked()
	{
		if (isLockedString != null && isLockedString.equals("1"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Defines if the cell is locked.
	 * @param value
	 */
	public void setLocked(boolean value)
	{
		if (value)
		{
			isLockedString = "1";
		}
		else
		{
			isLockedString = "0";
		}
	}
}
