package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
* Color for data bars.
*/
public class DataBarColor 
{
	/**
	 * Unset is false, which toString leaves out; true is written as auto="1".
	 */
	private boolean auto;
	/**
	 * The values -1 here and for theme, and -2 for tint, mark a field as unset; toString writes
	 * each only when above its marker, so setting a field back to its marker removes the
	 * attribute.
	 */
	private int indexedColor = -1;
	private String color;
	private int theme = -1;
	private double tint = -2;

	/**
	* Returns a data bar color.
	*/
	public DataBarColor()
	{
	}

	/**
	 * Expects the reader on a color start element and returns with it on the matching end element.
	 */
	public DataBarColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "color";

		String auto = reader.get().getAttributeValue(null, "auto");
		String indexedColor = reader.get().getAttributeValue(null, "indexed");
		String rgb = reader.get().getAttributeValue(null, "rgb");
		String theme = reader.get().getAttributeValue(null, "theme");
		String tint = reader.get().getAttributeValue(null, "tint");
		
		// Missing or empty attributes keep the defaults; a non-numeric indexed or theme value
		// makes parseInt throw NumberFormatException, and a bad tint makes parseDouble throw.
		if (auto != null && auto.length() > 0)
		{
			this.auto = SpreadsheetEnumUtil.parseBoolean(auto);
		}
		
		if (indexedColor != null && indexedColor.length() > 0)
		{
			this.indexedColor = Integer.parseInt(indexedColor);
		}
		
		if (rgb != null && rgb.length() > 0)
		{
			this.color = rgb;
		}
		
		if (theme != null && theme.length() > 0)
		{
			this.theme = Integer.parseInt(theme);
		}
		
		if (tint != null && tint.length() > 0)
		{
			this.tint = Double.parseDouble(tint);
		}

		// Skips any child content up to a color end tag whose namespace URI equals Util.S; a color
		// end tag in another namespace does not stop the loop.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)))
		{
			reader.get().next();
		}
	}
	
	/**
	* Creates exact copy of this object.
	* 
	* @return Exact copy of this object.
	*/
	@Override
	public DataBarColor clone()
	{
		DataBarColor clone = new DataBarColor();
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
		
		if (auto)
		{
			attributes = attributes + " auto=\"1\"";
			
		}
		
		if (indexedColor > -1)
		{
			attributes = attributes + " indexed=\"" + indexedColor + "\"";
		}
		
		if (color != null)
		{
			attributes = attributes + " rgb=\"" + Util.argbColor(color) + "\"";
		}
		
		if (theme > -1)
		{
			attributes = attributes + " theme=\"" + theme + "\"";
		}
		
		// Any tint above -2 is written, including negative values such as -0.5.
		if (tint > -2)
		{
			attributes = attributes + " tint=\"" + Util.formatNumber(tint) + "\"";
		}

		return "<color" + attributes + "/>";
	}

	/**
	* Determine whether automatic value is set.
	*/
	public boolean isAuto()
	{
		return auto;
	}
	
	/**
	* Set whether automatic value is set.
	* 
	* @param auto Indicate whether automatic value is set.
	*/
	public void setAuto(boolean auto)
	{
		this.auto = auto;
	}
	
	/**
	* Indexed color value.
	*/
	public int getIndexedColor()
	{
		return indexedColor;
	}
	
	/**
	* Indexed color value.
	* 
	* @param indexedColor Indexed color value.
	*/
	public void setIndexedColor(int indexedColor)
	{
		this.indexedColor = indexedColor;
	}
	
	/**
	* RGB encoded color.
	*/
	public String getColor()
	{
		return color;
	}
	
	/**
	* RGB encoded color.
	* 
	* @param color RGB encoded color.
	*/
	public void setColor(String color)
	{
		this.color = color;
	}
	
	/**
	* Theme color.
	*/
	public int getTheme()
	{
		return theme;
	}
	
	/**
	* Theme color.
	* 
	* @param theme Theme color.
	*/
	public void setTheme(int theme)
	{
		this.theme = theme;
	}
	
	/**
	* Tint value.
	*/
	public double getTint()
	{
		return tint;
	}
	
	/**
	* Tint value.
	* 
	* @param tint Tint value.
	*/
	public void setTint(double tint)
	{
		this.tint = tint;
	}
}
