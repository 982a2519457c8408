package com.syterel.office.odf.styles;

import com.syterel.office.odf.EnumUtil;

/**
 * Base of the style:default-style elements, one for each family.
 */
public abstract class DefaultStyle
{
	protected StyleFamily family = StyleFamily.NONE;

	public abstract DefaultStyle clone();

	/**
	 * Writes the style:default-style element around innerXml.
	 */
	protected String toString(String innerXml)
	{
		String attributes = "";

		if (family != StyleFamily.NONE)
		{
			attributes += " style:family=\"" + EnumUtil.parseStyleFamily(family) + "\"";
		}

		return "<style:default-style" + attributes + ">" + innerXml + "</style:default-style>";
	}
}
