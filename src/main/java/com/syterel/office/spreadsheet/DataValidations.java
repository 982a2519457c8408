/*
 * Holds a sheet's list of DataValidation entries plus the dataValidations element's own
 * attributes, parsing them from a StAX reader and writing them back as one XML element. parse
 * hands each dataValidation child to the DataValidation reader constructor, which consumes through
 * that child's end tag before this loop advances.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class DataValidations
{
	private List<DataValidation> items = new ArrayList<DataValidation>();
	private boolean disablePrompts;
	/**
	 * Integer.MIN_VALUE marks xWindow as unset. toString writes the attribute only when the value
	 * is above it, so setting MIN_VALUE removes it from the output.
	 */
	private int topLeftCornerX = Integer.MIN_VALUE;
	private int topLeftCornerY = Integer.MIN_VALUE;

	public DataValidations()
	{

	}

	DataValidations(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "dataValidations";

		String disablePromptsAttribute = reader.get().getAttributeValue(null, "disablePrompts");
		String xWindowAttribute = reader.get().getAttributeValue(null, "xWindow");
		String yWindowAttribute = reader.get().getAttributeValue(null, "yWindow");

		if (disablePromptsAttribute != null && disablePromptsAttribute.length() > 0)
		{
			disablePrompts = SpreadsheetEnumUtil.parseBoolean(disablePromptsAttribute);
		}

		if (xWindowAttribute != null && xWindowAttribute.length() > 0)
		{
			// Integer.parseInt throws NumberFormatException on non-numeric text, which propagates
			// out of the constructor.
			topLeftCornerX = Integer.parseInt(xWindowAttribute);
		}

		if (yWindowAttribute != null && yWindowAttribute.length() > 0)
		{
			topLeftCornerY = Integer.parseInt(yWindowAttribute);
		}

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataValidation") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// Returns with the reader on the child's end tag. The end check below does not
				// match it because the local name differs, so next() moves on.
				DataValidation item = new DataValidation(reader);
				items.add(item);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Deep copy of the list: each item is cloned, so edits to the copy's entries do not reach the
	 * original's entries.
	 */
	public DataValidations clone()
	{
		DataValidations clone = new DataValidations();
	
		for (int i = 0; i < items.size(); i++)
		{
			clone.items.add(items.get(i).clone());
		}
	
		clone.disablePrompts = disablePrompts;
		clone.topLeftCornerX = topLeftCornerX;
		clone.topLeftCornerY = topLeftCornerY;
	
		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";

		// count is derived from the live list size rather than stored; parse never reads a count
		// attribute, so it is always recomputed. Example: three items give count="3", and an empty
		// list omits count entirely.
		if (items.size() > 0)
		{
			attributes += " count=\"" + items.size() + "\"";
		}

		if (disablePrompts)
		{
			attributes += " disablePrompts=\"1\"";
		}

		if (topLeftCornerX > Integer.MIN_VALUE)
		{
			attributes += " xWindow=\"" + topLeftCornerX + "\"";
		}

		if (topLeftCornerY > Integer.MIN_VALUE)
		{
			attributes += " yWindow=\"" + topLeftCornerY + "\"";
		}

		StringBuilder stringValue = new StringBuilder("<dataValidations" + attributes + ">");

		for (int i = 0; i < items.size(); i++)
		{
			stringValue.append(items.get(i).toString());
		}

		stringValue.append("</dataValidations>");

		return stringValue.toString();
	}

	/**
	 * Returns the internal list itself, so adding or removing through it changes what toString and
	 * clone see.
	 */
	public List<DataValidation> getItems()
	{
		return this.items;
	}

	public boolean isDisablePrompts()
	{
		return disablePrompts;
	}

	public void setDisablePrompts(boolean disablePrompts)
	{
		this.disablePrompts = disablePrompts;
	}

	public int getTopLeftCornerX()
	{
		return topLeftCornerX;
	}

	public void setTopLeftCornerX(int topLeftCornerX)
	{
		this.topLeftCornerX = topLeftCornerX;
	}

	public int getTopLeftCornerY()
	{
		return topLeftCornerY;
	}

	public void setTopLeftCornerY(int topLeftCornerY)
	{
		this.topLeftCornerY = topLeftCornerY;
	}
}
