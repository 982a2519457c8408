package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

/**
 * One item of a pivot field, read from and written back as an "item" element in the Util.S
 * namespace. Each flag defaults to false except sd and e, which default to true; the type
 * defaults to NONE and the index to -1.
 */
public class PivotFieldItem 
{
	private boolean hasChildItems;
	private boolean expanded;
	private boolean drillAcrossAttributes = true;
	private boolean isCalculatedMember;
	private boolean isHidden;
	private boolean hasMissingValue;
	private String caption;
	private boolean hasStringValue;
	private boolean hideDetails = true;
	private PivotItemType type = PivotItemType.NONE;
	/**
	 * -1 means no index. toString writes x only for values above -1, so 0 is kept and any negative
	 * value is dropped.
	 */
	private int index = -1;

	public PivotFieldItem()
	{

	}
	
	public PivotFieldItem(int index) 
	{
		this.index = index; 
	}

	public PivotFieldItem(PivotItemType type)
	{
		this.type = type;
	}

	PivotFieldItem(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Reads the attributes of the current "item" start element. An attribute that is absent or
	 * empty keeps its default. For flags that default to false an explicit "0" also gives false,
	 * so the two cannot be told apart afterwards. A non-numeric x makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String hasChildItemsAttribute = reader.get().getAttributeValue(null, "c");
		String expandedAttribute = reader.get().getAttributeValue(null, "d");
		String drillAcrossAttributesAttribute = reader.get().getAttributeValue(null, "e");
		String isCalculatedMemberAttribute = reader.get().getAttributeValue(null, "f");
		String isHiddenAttribute = reader.get().getAttributeValue(null, "h");
		String hasMissingValueAttribute = reader.get().getAttributeValue(null, "m");
		caption = reader.get().getAttributeValue(null, "n");
		String hasStringValueAttribute = reader.get().getAttributeValue(null, "s");
		String hideDetailsAttribute = reader.get().getAttributeValue(null, "sd");
		String typeAttribute = reader.get().getAttributeValue(null, "t");
		String indexAttribute = reader.get().getAttributeValue(null, "x");

		if (hasChildItemsAttribute != null && hasChildItemsAttribute.length() > 0)
		{
			hasChildItems = SpreadsheetEnumUtil.parseBoolean(hasChildItemsAttribute);
		}

		if (expandedAttribute != null && expandedAttribute.length() > 0)
		{
			expanded = SpreadsheetEnumUtil.parseBoolean(expandedAttribute);
		}

		if (drillAcrossAttributesAttribute != null && drillAcrossAttributesAttribute.length() > 0)
		{
			drillAcrossAttributes = SpreadsheetEnumUtil.parseBoolean(drillAcrossAttributesAttribute);
		}

		if (isCalculatedMemberAttribute != null && isCalculatedMemberAttribute.length() > 0)
		{
			isCalculatedMember = SpreadsheetEnumUtil.parseBoolean(isCalculatedMemberAttribute);
		}

		if (isHiddenAttribute != null && isHiddenAttribute.length() > 0)
		{
			isHidden = SpreadsheetEnumUtil.parseBoolean(isHiddenAttribute);
		}

		if (hasMissingValueAttribute != null && hasMissingValueAttribute.length() > 0)
		{
			hasMissingValue = SpreadsheetEnumUtil.parseBoolean(hasMissingValueAttribute);
		}

		if (hasStringValueAttribute != null && hasStringValueAttribute.length() > 0)
		{
			hasStringValue = SpreadsheetEnumUtil.parseBoolean(hasStringValueAttribute);
		}

		if (hideDetailsAttribute != null && hideDetailsAttribute.length() > 0)
		{
			hideDetails = SpreadsheetEnumUtil.parseBoolean(hideDetailsAttribute);
		}

		if (typeAttribute != null && typeAttribute.length() > 0)
		{
			type = SpreadsheetEnumUtil.parsePivotItemType(typeAttribute);
		}

		if (indexAttribute != null && indexAttribute.length() > 0)
		{
			index = Integer.parseInt(indexAttribute);
		}

		// Skips any child content and stops on the matching "item" end tag. That leaves the reader
		// where the caller's own loop expects to continue.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("item") && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public PivotFieldItem clone()
	{
		PivotFieldItem clone = new PivotFieldItem();

		clone.hasChildItems = this.hasChildItems;
		clone.expanded = this.expanded;
		clone.drillAcrossAttributes = this.drillAcrossAttributes;
		clone.isCalculatedMember = this.isCalculatedMember;
		clone.isHidden = this.isHidden;
		clone.hasMissingValue = this.hasMissingValue;
		clone.caption = this.caption;
		clone.hasStringValue = this.hasStringValue;
		clone.hideDetails = this.hideDetails;
		clone.type = this.type;
		clone.index = this.index;

		return clone;
	}

	/**
	 * Flags that default to false are written only when true, as "1"; sd and e are written only
	 * when false, as "0". The type appears only when it is not NONE, and
	 * the caption is escaped before it goes into the attribute. For example, a hidden item with
	 * index 3 and nothing else set gives <item h="1" x="3"/>.
	 */
	public String toString()
	{
		String attributes = "";

		if (caption != null)
		{
			attributes += " n=\"" + Util.encodeEscapeCharacters(caption) + "\"";
		}

		if (type != PivotItemType.NONE)
		{
			attributes += " t=\"" + SpreadsheetEnumUtil.parsePivotItemType(type) + "\"";
		}

		if (isHidden)
		{
			attributes += " h=\"1\"";
		}
		
		if (hasStringValue)
		{
			attributes += " s=\"1\"";
		}

		if (!hideDetails)
		{
			attributes += " sd=\"0\"";
		}

		if (isCalculatedMember)
		{
			attributes += " f=\"1\"";
		}

		if (hasMissingValue)
		{
			attributes += " m=\"1\"";
		}
		
		if (hasChildItems)
		{
			attributes += " c=\"1\"";
		}

		if (index > -1)
		{
			attributes += " x=\"" + index + "\"";
		}

		if (expanded)
		{
			attributes += " d=\"1\"";
		}

		if (!drillAcrossAttributes)
		{
			attributes += " e=\"0\"";
		}

		return "<item" + attributes + "/>";
	}

	public boolean hasChildItems()
	{
		return hasChildItems;
	}

	public void setChildItems(boolean hasChildItems)
	{
		this.hasChildItems = hasChildItems;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	public boolean isDrillAcrossAttributes()
	{
		return drillAcrossAttributes;
	}

	public void setDrillAcrossAttributes(boolean drillAcrossAttributes)
	{
		this.drillAcrossAttributes = drillAcrossAttributes;
	}

	public boolean isCalculatedMember()
	{
		return isCalculatedMember;
	}

	public void setCalculatedMember(boolean isCalculatedMember)
	{
		this.isCalculatedMember = isCalculatedMember;
	}

	public boolean isHidden()
	{
		return isHidden;
	}

	public void setHidden(boolean isHidden)
	{
		this.isHidden = isHidden;
	}

	public boolean hasMissingValue()
	{
		return hasMissingValue;
	}

	public void setMissingValue(boolean hasMissingValue)
	{
		this.hasMissingValue = hasMissingValue;
	}

	public String getCaption()
	{
		return caption;
	}

	public void setCaption(String caption)
	{
		this.caption = caption;
	}

	public boolean hasStringValue()
	{
		return hasStringValue;
	}

	public void setStringValue(boolean hasStringValue)
	{
		this.hasStringValue = hasStringValue;
	}

	public boolean isHideDetails()
	{
		return hideDetails;
	}

	public void setHideDetails(boolean hideDetails)
	{
		this.hideDetails = hideDetails;
	}

	public PivotItemType getType()
	{
		return type;
	}

	public void setType(PivotItemType type)
	{
		this.type = type;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
}
