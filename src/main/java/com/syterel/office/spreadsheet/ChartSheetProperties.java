/*
 * Holds a chart sheet's sheetPr element: the code name, whether the sheet is published, and an
 * optional tab color. The reader constructor takes the attributes from the current start element,
 * hands any tabColor child to SheetTabColor, and stops on the sheetPr end tag. toString writes the
 * element back with explicit open and close tags, which isEmpty matches when nothing is set.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ChartSheetProperties
{
	private SheetTabColor sheetTabColor;
	private String codeName;
	/**
	 * Defaults to true, so toString writes published only when it is false, as 0.
	 */
	private boolean published = true;

	public ChartSheetProperties()	
	{
		
	}
	
	ChartSheetProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{			
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "sheetPr";

		String codeNameAttribute = reader.get().getAttributeValue(null, "codeName");
		String publishedAttribute = reader.get().getAttributeValue(null, "published");
	
		if (codeNameAttribute != null)
		{
			codeName = codeNameAttribute;
		}

		if (publishedAttribute != null && publishedAttribute.length() > 0)
		{
			published = SpreadsheetEnumUtil.parseBoolean(publishedAttribute);
		}

		while (true)
		{			
			// The SheetTabColor constructor reads the tabColor element from the same reader; the
			// end-tag test below then runs on whatever event it leaves current.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("tabColor") && reader.get().getNamespaceURI().equals(Util.S))
			{
				sheetTabColor = new SheetTabColor(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			reader.get().next();
		}
	}
	
	public ChartSheetProperties clone()
	{
		ChartSheetProperties clone = new ChartSheetProperties();

		// The tab color is cloned so the copy does not share it; a null color stays null.
		if (sheetTabColor != null)
		{
			clone.sheetTabColor = sheetTabColor.clone();
		}
		
		clone.codeName = codeName;
		clone.published = published;

		return clone;
	}
	
	public String toString()
	{
		String attributes = "";

		if (codeName != null)
		{
			attributes += " codeName=\"" + Util.encodeEscapeCharacters(codeName) + "\"";
		}

		if (!published)
		{
			attributes += " published=\"0\"";
		}

		String stringValue = "<sheetPr" + attributes + ">";

		if (sheetTabColor != null)
		{
			stringValue += sheetTabColor.toString();
		}

		stringValue += "</sheetPr>";

		return stringValue;
	}
	
	/**
	 * True only for the toString output of an instance with no code name, published true and no
	 * tab color.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<sheetPr></sheetPr>"))
		{
			return true;
		}

		return false;
	}

	public SheetTabColor getSheetTabColor()
	{
		return sheetTabColor;
	}

	public void setSheetTabColor(SheetTabColor sheetTabColor)
	{
		this.sheetTabColor = sheetTabColor;
	}

	public String getCodeName()
	{
		return codeName;
	}

	public void setCodeName(String codeName)
	{
		this.codeName = codeName;
	}

	public boolean isPublished()
	{
		return published;
	}

	public void setPublished(boolean published)
	{
		this.published = published;
	}
}
