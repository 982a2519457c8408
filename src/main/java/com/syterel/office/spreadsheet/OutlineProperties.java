package com.syterel.office.spreadsheet;

/**
 * Model of an outlinePr element. applyStyles is null until set or copied. The other three flags
 * default to true and are written only when false.
 */
public class OutlineProperties
{
    private Boolean applyStyles;
    boolean present;
    private boolean showOutlineSymbols;
    private boolean summaryBelow;
	private boolean summaryRight;

	public OutlineProperties()
	{
		showOutlineSymbols = true;
		summaryBelow = true;
		summaryRight = true;
	}

	@Override
	public OutlineProperties clone()
	{
		OutlineProperties clone = new OutlineProperties();
		clone.applyStyles = this.applyStyles;
		clone.present = this.present;
		clone.showOutlineSymbols = this.showOutlineSymbols;
		clone.summaryBelow = this.summaryBelow;
		clone.summaryRight = this.summaryRight;
		return clone;
	}

	@Override
	public String toString()
	{
		String stringValue = "";
		String attributes = "";

		if (applyStyles != null)
		{
			// Once set, applyStyles is written as 1 or 0, so false is written too.
			attributes += applyStyles ? " applyStyles=\"1\"" : " applyStyles=\"0\"";
		}

		if (!showOutlineSymbols)
		{
			attributes += " showOutlineSymbols=\"0\"";
		}

		if (!summaryBelow)
		{
			attributes += " summaryBelow=\"0\"";
		}

		if (!summaryRight)
		{
			attributes += " summaryRight=\"0\"";
		}

		stringValue = "<outlinePr" + attributes + "/>";

		return stringValue;
	}

	/**
	 * Compares the exact text of toString. An instance left at all defaults produces <outlinePr/>,
	 * which lets a caller drop the element. A null argument throws.
	 */
	static boolean isEmpty(String s)
	{
		if (s.equals("<outlinePr/>"))
		{
			return true;
		}

		return false;
	}

	/**
	 * Get or set a boolean value indicating whether to apply outline styles.
	 * 
	 * @return the applyStyles
	 */
	public boolean isApplyStyles()
	{
		// An unset value reads as false.
		return applyStyles != null ? applyStyles : false;
	}

	/**
	 * Get or set a boolean value indicating whether to apply outline styles.
	 * 
	 * @param applyStyles the applyStyles to set
	 */
	public void setApplyStyles(boolean applyStyles)
	{
		this.applyStyles = applyStyles;
	}

	/**
	 * Get or set a boolean value indicating whether to show outline symbols.
	 * 
	 * @return the showOutlineSymbols
	 */
	public boolean isShowOutlineSymbols()
	{
		return showOutlineSymbols;
	}

	/**
	 * Get or set a boolean value indicating whether to show outline symbols.
	 * 
	 * @param showOutlineSymbols the showOutlineSymbols to set
	 */
	public void setShowOutlineSymbols(boolean showOutlineSymbols)
	{
		this.showOutlineSymbols = showOutlineSymbols;
	}

	/**
	 * Get or set a boolean value indicating whether the summary row appears below the detail in an outline.
	 * 
	 * @return the summaryBelow
	 */
	public boolean isSummaryBelow()
	{
		return summaryBelow;
	}

	/**
	 * Get or set a boolean value indicating whether the summary row appears below the detail in an outline.
	 * 
	 * @param summaryBelow the summaryBelow to set
	 */
	public void setSummaryBelow(boolean summaryBelow)
	{
		this.summaryBelow = summaryBelow;
	}

	/**
	 * Get or set a boolean value indicating whether the summary column appears to the right of the detail in an outline.
	 * 
	 * @return the summaryRight
	 */
	public boolean isSummaryRight()
	{
		return summaryRight;
	}

	/**
	 * Get or set a boolean value indicating whether the summary column appears to the right of the detail in an outline.
	 * 
	 * @param summaryRight the summaryRight to set
	 */
	public void setSummaryRight(boolean summaryRight)
	{
		this.summaryRight = summaryRight;
	}
}
