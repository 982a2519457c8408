package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

/**
 * Unset attributes are marked by sentinels: -1 for indexed and theme, -2 for tint, and false for
 * auto. toString leaves out any attribute still at its sentinel.
 */
public class ForegroundColor
{
	private boolean auto;
	private int indexedColor = -1;
	private String color;
	private int theme = -1;
	/**
	 * The sentinel is -2 rather than -1, so a tint of -1 or any other value above -2 is still
	 * written.
	 */
	private double tint = -2;
		
	public ForegroundColor()
	{
		
	}
	
	ForegroundColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Attributes are read first because they are only available while the reader sits on the
	 * fgColor start tag. An empty attribute counts as absent. A non-numeric indexed, theme or tint
	 * value throws NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startElementLocalName = "fgColor";

		String autoValue = reader.get().getAttributeValue(null, "auto");
		String indexedColorValue = reader.get().getAttributeValue(null, "indexed");
		String colorValue = reader.get().getAttributeValue(null, "rgb");
		String themeValue = reader.get().getAttributeValue(null, "theme");
		String tintValue = reader.get().getAttributeValue(null, "tint");

		if (autoValue != null && autoValue.length() > 0)
		{
			auto = SpreadsheetEnumUtil.parseBoolean(autoValue);
		}

		if (indexedColorValue != null && indexedColorValue.length() > 0)
		{
			indexedColor = Integer.parseInt(indexedColorValue);
		}

		if (colorValue != null && colorValue.length() > 0)
		{
			color = colorValue;
		}

		if (themeValue != null && themeValue.length() > 0)
		{
			theme = Integer.parseInt(themeValue);
		}

		if (tintValue != null && tintValue.length() > 0)
		{
			tint = Double.parseDouble(tintValue);
		}

		// Any child content is skipped, and the loop ends with the reader on the fgColor end tag.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public ForegroundColor clone()
	{
		ForegroundColor clone = new ForegroundColor();

		clone.auto = auto;
		clone.indexedColor = indexedColor;
		clone.color = color;
		clone.theme = theme;
		clone.tint = tint;

		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";

		// auto is written as "1" only when true; false is never written.
		if (auto)
		{
			attributes += (" auto=\"1\"");
		}

		if (indexedColor > -1)
		{
			attributes += (" indexed=\"" + indexedColor + "\"");
		}

		if (color != null)
		{
			attributes += (" rgb=\"" + Util.argbColor(color) + "\"");
		}

		if (theme > -1)
		{
			attributes += (" theme=\"" + theme + "\"");
		}

		if (tint > -2)
		{
			attributes += (" tint=\"" + Util.formatNumber(tint) + "\"");
		}

		return "<fgColor" + attributes + "/>";
	}
	
	/**
	 * Gets the indicator if this cell is automatically filled in.
	 * @return the indicator if this cell is automatically filled in
	 */
	public boolean isAuto() 
	{
		return auto;
	}

	/**
	 * Sets the indicator if this cell is automatically filled in.
	 * @param auto the indicator if this cell is automatically filled in
	 */
	public void setAuto(boolean auto)
	{
		this.auto = auto;
	}

	/**
	 * Gets the indexed color to shade the pattern with.
	 * @return the indexed color to shade the pattern with
	 */
	public int getIndexedColor() 
	{
		return indexedColor;
	}

	/**
	 * Sets the indexed color to shade the pattern with.
	 * @param indexedColor the indexed color to shade the pattern with
	 */
	public void setIndexedColor(int indexedColor)
	{
		this.indexedColor = indexedColor;
	}

	/**
	 * Gets the color to shade the pattern with.
	 * @return the color to shade the pattern with
	 */
	public String getColor() 
	{
		return color;
	}

	/**
	 * Sets the color to shade the pattern with.
	 * @param color the color to shade the pattern with
	 */
	public void setColor(String color)
	{
		this.color = color;
	}

	/**
	 * Gets the theme color to shade the pattern with.
	 * @return the theme color to shade the pattern with
	 */
	public int getTheme() 
	{
		return theme;
	}

	/**
	 * Sets the theme color to shade the pattern with.
	 * @param theme the theme color to shade the pattern with
	 */
	public void setTheme(int theme)
	{
		this.theme = theme;
	}

	/**
	 * Gets the tint applied to the pattern fill color.
	 * @return the tint applied to the pattern fill color
	 */
	public double getTint() 
	{
		return tint;
	}

	/**
	 * Sets the tint applied to the pattern fill color.
	 * @param tint the tint applied to the pattern fill color
	 */
	public void setTint(double tint)
	{
		this.tint = tint;
	}
	
}
