/*
 * Holds the settings of a drop-down form field: its list entries, the default entry index and the
 * selected entry index, where -1 in either index means unset. The reader constructor fills them
 * from a w:ddList element. clone makes an independent copy. toString writes the settings back as
 * w:ddList markup, and FormFieldProperties tests that markup with isEmptyElement before writing
 * it.
 */
package com.syterel.office.word.fields;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class DropDownListFormFieldProperties
{
	private long defaultIndex;
	private long selection;
	private List<DropDownListEntry> listEntries;

	public DropDownListFormFieldProperties()
	{
		defaultIndex = -1;
		selection = -1;
		listEntries = new ArrayList<DropDownListEntry>();
	}

	DropDownListFormFieldProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		defaultIndex = -1;
		selection = -1;
		listEntries = new ArrayList<DropDownListEntry>();
		read(reader);
	}

	/**
	 * Expects the reader on the w:ddList start element and walks forward until the matching end
	 * tag, leaving the reader there for the caller. Children are matched by local name in the W
	 * namespace, and any other element is passed over.
	 */
	private void read(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementName = "ddList";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("listEntry") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String value = reader.get().getAttributeValue(Util.W, "val");

				// A listEntry with no w:val adds nothing, and an empty or missing val on default
				// or result leaves that index at -1.
				if (value != null)
				{
					DropDownListEntry listEntry = new DropDownListEntry(value);
					listEntries.add(listEntry);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("default") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String value = reader.get().getAttributeValue(Util.W, "val");

				if (value != null && value.length() > 0)
				{
					defaultIndex = Util.parseInt(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("result") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String value = reader.get().getAttributeValue(Util.W, "val");

				if (value != null && value.length() > 0)
				{
					selection = Util.parseInt(value);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}
	}

	public DropDownListFormFieldProperties clone()
	{
		DropDownListFormFieldProperties ddListFormFieldProperties = new DropDownListFormFieldProperties();
		ddListFormFieldProperties.defaultIndex = defaultIndex;

		// Each entry is cloned into the copy's own new list, so later edits to either object do
		// not reach the other.
		for (DropDownListEntry listEntry : listEntries)
		{
			ddListFormFieldProperties.listEntries.add(listEntry.clone());
		}

		ddListFormFieldProperties.selection = selection;

		return ddListFormFieldProperties;
	}

	public long getDefault()
	{
		return defaultIndex;
	}

	public void setDefault(long defaultIndex)
	{
		this.defaultIndex = defaultIndex;
	}

	/**
	 * Returns the live list rather than a copy, and there is no setter, so callers add or remove
	 * entries through this list.
	 */
	public List<DropDownListEntry> getListEntries()
	{
		return listEntries;
	}

	public long getSelection()
	{
		return selection;
	}

	public void setSelection(long selection)
	{
		this.selection = selection;
	}

	@Override
	public String toString()
	{
		String value = "<w:ddList>";

		// Writes result, then default, then the entries, and leaves out an index below 0; for
		// example selection 2 with default -1 and no entries gives <w:ddList><w:result w:val="2"
		// /></w:ddList>.
		if (selection > -1)
		{
			value += "<w:result w:val=\"" + selection + "\" />";
		}

		if (defaultIndex > -1)
		{
			value += "<w:default w:val=\"" + defaultIndex + "\" />";
		}

		for (int i = 0; i < listEntries.size(); i++)
		{
			value += listEntries.get(i).toString();
		}

		value += "</w:ddList>";

		return value;
	}

	/**
	 * Matches only the exact text a new instance produces, with both indexes at -1 and no entries.
	 */
	static boolean isEmptyElement(String value)
	{
		if (value.equals("<w:ddList></w:ddList>"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
