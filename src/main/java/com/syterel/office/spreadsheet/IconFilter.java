package com.syterel.office.spreadsheet;

/** The IconFilter element represents a single custom icon set filtering operation within an autofilter on the sheet. 
 * Each icon set filter may only reference a specific icon set and index within that set as specified by the iconSet and iconID attributes. 
 * That is, only a single icon within an icon set may be specified with this filter. 
 *
 */
public class IconFilter 
{
	/**
	 * -1 and NONE mean "not set" and are left out by toString. An iconID of 0 is written.
	 */
	private int iconID = -1;
	private IconSetType iconSetType = IconSetType.NONE;

	public IconFilter()
	{

	}

	public IconFilter clone()
	{
		IconFilter clone = new IconFilter();		
		clone.iconID = iconID;
		clone.iconSetType = iconSetType;
		
		return clone;
	}

	public String toString()
	{
		String attributes = "";

		if (iconSetType != IconSetType.NONE)
		{
			// SpreadsheetEnumUtil converts the enum to its attribute text.
			attributes += " iconSet=\"" + SpreadsheetEnumUtil.parseIconSetType(iconSetType) + "\"";
		}

		if (iconID > -1)
		{
			attributes += " iconId=\"" + iconID + "\"";
		}

		return "<iconFilter" + attributes + "/>";
	}

	public int getIconID() 
	{
		return iconID;
	}

	public void setIconID(int iconID)
	{
		this.iconID = iconID;
	}

	public IconSetType getIconSetType() 
	{
		return iconSetType;
	}

	public void setIconSetType(IconSetType iconSetType)
	{
		this.iconSetType = iconSetType;
	}
}
