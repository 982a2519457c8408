package com.syterel.office.odf;

import com.syterel.office.Util;

/**
 * A text:page of a page sequence: the master page it uses.
 */
public class Page
{
	private String masterPageName;

	public Page()
	{

	}

	@Override
	public Page clone()
	{
		Page clone = new Page();

		clone.masterPageName = masterPageName;

		return clone;
	}

	/**
	 * A null master page name is left out.
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		if (masterPageName != null)
		{
			attributes += " text:master-page-name=\"" + Util.encodeEscapeCharacters(masterPageName) + "\"";
		}

		return "<text:page" + attributes + "/>";
	}

	public void setMasterPageName(String masterPageName)
	{
		this.masterPageName = masterPageName;
	}
}
