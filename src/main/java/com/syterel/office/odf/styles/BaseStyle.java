/*
 * Holds the style:style attributes common to every family and writes the style:style element
 * around the property XML a subclass builds. A subclass sets family in its constructors, reads the
 * attributes into these fields, and calls toString(String) with its inner XML. That method adds
 * the attributes that are set in a fixed order, then the inner XML, then the style maps.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The attributes shared by every style:style element. Subclasses parse their own property blocks
 * and pass them to toString(String), which wraps them in the style:style element.
 */
public abstract class BaseStyle extends Style
{
	/**
	 * NONE leaves style:family out of the output.
	 */
	protected StyleFamily family = StyleFamily.NONE;
	/**
	 * Each of these name fields that is left null is left out of the output.
	 */
	protected String parentStyle;
	protected String nextStyle;
	protected String linkedStyleName;
	protected String listStyle;
	protected String masterPageName;
	protected String dataStyle;
	protected String className;
	/**
	 * Only true is written, so false and an absent attribute give the same output.
	 */
	protected boolean enableAutoUpdate;
	/**
	 * 0 means the attribute is absent; outlineLevelEmpty records one that was present but empty.
	 */
	protected int outlineNumberingLevel;
	/**
	 * Only consulted when outlineNumberingLevel is not positive, to write the attribute back with
	 * an empty value.
	 */
	protected boolean outlineLevelEmpty;
	protected List<StyleMapping> styleMappings = new ArrayList<StyleMapping>();

	public abstract BaseStyle clone();

	/**
	 * Writes the style:style element around innerXml, followed by the style maps.
	 */
	protected String toString(String innerXml)
	{
		String attributes = "";

		if (name != null)
		{
			attributes += " style:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (displayName != null)
		{
			attributes += " style:display-name=\"" + Util.encodeEscapeCharacters(displayName) + "\"";
		}

		if (family != StyleFamily.NONE)
		{
			attributes += " style:family=\"" + EnumUtil.parseStyleFamily(family) + "\"";
		}

		if (parentStyle != null)
		{
			attributes += " style:parent-style-name=\"" + Util.encodeEscapeCharacters(parentStyle) + "\"";
		}

		if (nextStyle != null)
		{
			attributes += " style:next-style-name=\"" + Util.encodeEscapeCharacters(nextStyle) + "\"";
		}

		if (linkedStyleName != null)
		{
			attributes += " loext:linked-style-name=\"" + Util.encodeEscapeCharacters(linkedStyleName) + "\"";
		}

		if (listStyle != null)
		{
			attributes += " style:list-style-name=\"" + Util.encodeEscapeCharacters(listStyle) + "\"";
		}

		if (masterPageName != null)
		{
			attributes += " style:master-page-name=\"" + Util.encodeEscapeCharacters(masterPageName) + "\"";
		}

		if (dataStyle != null)
		{
			attributes += " style:data-style-name=\"" + Util.encodeEscapeCharacters(dataStyle) + "\"";
		}

		if (className != null)
		{
			attributes += " style:class=\"" + Util.encodeEscapeCharacters(className) + "\"";
		}

		if (enableAutoUpdate)
		{
			attributes += " style:auto-update=\"true\"";
		}

		// A positive level wins over outlineLevelEmpty: a level of 3 gives
		// style:default-outline-level="3", while 0 or a negative level writes nothing unless
		// outlineLevelEmpty is set.
		if (outlineNumberingLevel > 0)
		{
			attributes += " style:default-outline-level=\"" + outlineNumberingLevel + "\"";
		}
		else if (outlineLevelEmpty)
		{
			attributes += " style:default-outline-level=\"\"";
		}

		String stringValue = "<style:style" + attributes + ">" + innerXml;

		// Style maps go after the subclass's inner XML and just before the closing tag.
		for (int i = 0; i < styleMappings.size(); i++)
		{
			stringValue += styleMappings.get(i).toString();
		}

		return stringValue + "</style:style>";
	}

	public String getParentStyle()
	{
		return parentStyle;
	}

	public String getDataStyle()
	{
		return dataStyle;
	}

	public void setEnableAutoUpdate(boolean enableAutoUpdate)
	{
		this.enableAutoUpdate = enableAutoUpdate;
	}

	/**
	 * Setting 0 drops the attribute from the output unless outlineLevelEmpty is set.
	 */
	public void setOutlineNumberingLevel(int outlineNumberingLevel)
	{
		this.outlineNumberingLevel = outlineNumberingLevel;
	}
}
