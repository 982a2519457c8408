package com.syterel.office.spreadsheet;

/**
 * Model of a pageSetUpPr element. A null Boolean is not written.
 */
public class PageSetupProperties
{    
    private Boolean showAutoPageBreaks;
    boolean present;
    private Boolean fitToPage;

	public PageSetupProperties()
	{

	}

	@Override
	public PageSetupProperties clone()
	{
		PageSetupProperties clone = new PageSetupProperties();
		clone.showAutoPageBreaks = this.showAutoPageBreaks;
		clone.present = this.present;
		clone.fitToPage = this.fitToPage;
		return clone;
	}

	@Override
	public String toString()
	{
		String stringValue = "";
		String attributes = "";

		if (showAutoPageBreaks != null)
		{
			// showAutoPageBreaks is written as the autoPageBreaks attribute. Once set, either
			// value is written as 1 or 0.
			attributes += showAutoPageBreaks ? " autoPageBreaks=\"1\"" : " autoPageBreaks=\"0\"";
		}

		if (fitToPage != null)
		{
			attributes += fitToPage ? " fitToPage=\"1\"" : " fitToPage=\"0\"";
		}

		stringValue = "<pageSetUpPr" + attributes + "/>";

		return stringValue;
	}

	/**
	 * Compares the exact text of toString. An instance with nothing set produces <pageSetUpPr/>,
	 * which lets a caller drop the element. A null argument throws.
	 */
	static boolean isEmpty(String s)
	{
		if (s.equals("<pageSetUpPr/>"))
		{
			return true;
		}

		return false;
	}

	/**
	 * Get or set a boolean value indicating whether to show automatic page breaks.
	 * 
	 * @return the showAutoPageBreaks
	 */
	public boolean isShowAutoPageBreaks()
	{
		// An unset value reads as false, whatever the file default may be.
		return showAutoPageBreaks != null ? showAutoPageBreaks : false;
	}

	/**
	 * Get or set a boolean value indicating whether to show automatic page breaks.
	 * 
	 * @param showAutoPageBreaks the showAutoPageBreaks to set
	 */
	public void setShowAutoPageBreaks(boolean showAutoPageBreaks)
	{
		this.showAutoPageBreaks = showAutoPageBreaks;
	}

	/**
	 * Get or set a boolean value indicating whether to fit the printout to the page.
	 * 
	 * @return the fitToPage
	 */
	public boolean isFitToPage()
	{
		return fitToPage != null ? fitToPage : false;
	}

	/**
	 * Get or set a boolean value indicating whether to fit the printout to the page.
	 * 
	 * @param fitToPage the fitToPage to set
	 */
	public void setFitToPage(boolean fitToPage)
	{
		this.fitToPage = fitToPage;
	}
}
