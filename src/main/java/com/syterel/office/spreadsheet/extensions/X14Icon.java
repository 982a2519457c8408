/*
 * Holds the iconSet name and numeric iconId of an x14 cfIcon element and writes them back as a
 * self-closing element. The reader constructor only reads attributes of the current start element
 * and never moves the reader, so advancing past it is left to the caller.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

public class X14Icon 
{
	private String iconSet;
	private Integer iconId;

	public X14Icon()
	{
		
	}

	public X14Icon(InternalXMLStreamReader reader)
	{
		iconSet = reader.get().getAttributeValue(null, "iconSet");
		String iconIdAttribute = reader.get().getAttributeValue(null, "iconId");

		// An empty iconId counts as absent while an empty iconSet is stored as an empty string; a
		// non-numeric iconId throws NumberFormatException.
		if (iconIdAttribute != null && iconIdAttribute.length() > 0)
		{
			iconId = Integer.parseInt(iconIdAttribute);
		}
	}

	@Override
	public X14Icon clone() 
	{
		X14Icon copy = new X14Icon();
		copy.iconSet = iconSet;
		copy.iconId = iconId;

		return copy;
	}

	@Override
	public String toString() 
	{
		String attributes = "";

		if (iconSet != null)
		{
			attributes += " iconSet=\"" + Util.encodeEscapeCharacters(iconSet) + "\"";
		}

		if (iconId != null)
		{
			attributes += " iconId=\"" + iconId.intValue() + "\"";
		}

		// The x14 prefix isn't declared here, so the enclosing output must declare it.
		return "<x14:cfIcon" + attributes + "/>"; 
	}

	public String getIconSet()
	{
		return iconSet;
	}

	public void setIconSet(String iconSet)
	{
		this.iconSet = iconSet;
	}

	public Integer getIconId()
	{
		return iconId;
	}

	public void setIconId(Integer iconId)
	{
		this.iconId = iconId;
	}
}
