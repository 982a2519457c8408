/*
 * Holds the color child of a border element: auto, indexed, rgb, theme and tint, each optional.
 * The package-private constructor fills them from a reader on a color start tag and leaves the
 * reader on the matching end tag, where Border's own scan continues. toString writes a
 * self-closing color element with only the set attributes, and clone copies every field.
 */
package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class BorderColor 
{
	private boolean auto;
	/**
	 * This is the unset marker: an indexed value of 0 or more is written, anything below is not.
	 */
	private int indexedColor = -1;
	private String color;
	/**
	 * theme follows the same rule: -1 means absent, and only values of 0 or more reach the output.
	 */
	private int theme = -1;
	/**
	 * Any tint above -2 counts as set, so 0 and negative tints such as -0.5 are written.
	 */
	private double tint = -2d;
	
	public BorderColor()
	{
		
	}

	BorderColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // The skip loop below ends on the end tag with this local name.
        String startLocalName = "color";
        
        String autoAttribute = reader.get().getAttributeValue(null, "auto");
        String indexedAttribute = reader.get().getAttributeValue(null, "indexed");
        String colorAttribute = reader.get().getAttributeValue(null, "rgb");
        String themeAttribute = reader.get().getAttributeValue(null, "theme");
        String tintAttribute = reader.get().getAttributeValue(null, "tint");

        // A missing attribute and an empty one are treated alike, so the field keeps its default.
        if (autoAttribute != null && !autoAttribute.isEmpty())
        {
        	auto = SpreadsheetEnumUtil.parseBoolean(autoAttribute);
        }

        if (indexedAttribute != null && !indexedAttribute.isEmpty())
        {
        	// Non-numeric indexed, theme or tint text makes the parse calls throw
        	// NumberFormatException out of the constructor.
        	indexedColor = Integer.parseInt(indexedAttribute);
        }

        if (colorAttribute != null && !colorAttribute.isEmpty())
        {
        	color = colorAttribute;
        }

        if (themeAttribute != null && !themeAttribute.isEmpty())
        {
        	theme = Integer.parseInt(themeAttribute);
        }

        if (tintAttribute != null && !tintAttribute.isEmpty())
        {
        	tint = Double.parseDouble(tintAttribute);
        }

        // Walks forward one event at a time until the end of a color element in the Util.S
        // namespace is current; a self-closing <color/> needs a single step.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null &&
        		reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && 
        		reader.get().getNamespaceURI().equals(Util.S)))
        {
            reader.get().next();
        }
    }
	
	@Override
	public BorderColor clone()
	{
		BorderColor clone = new BorderColor();
		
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
    	
    	// The order is fixed as auto, indexed, rgb, theme, tint. With auto true and a tint of 0.5,
    	// the output is auto="1" followed by a tint attribute whose text comes from
    	// Util.formatNumber.
    	if (auto)
    	{
    		attributes += " auto=\"1\"";
    	}
    	
    	if (indexedColor > -1)
    	{
    		attributes += (" indexed=" + "\"" + indexedColor + "\"");
    	}

    	if (color != null)
    	{
    		// The stored rgb text goes through Util.argbColor here, not at parse time.
    		attributes += (" rgb=" + "\"" + Util.argbColor(color) + "\"");
    	}

    	if (theme > -1)
    	{
    		attributes += (" theme=" + "\"" + theme + "\"");
    	}

    	if (tint > -2)
    	{
    		attributes += (" tint=" + "\"" + Util.formatNumber(tint) + "\"");
    	}
    		
		return "<color" + attributes + "/>";
	}

    public boolean isAuto() 
    {
    	return auto;
    }

	public void setAuto(boolean auto) 
	{
		this.auto = auto;
	}

	public int getIndexedColor() 
	{
		return indexedColor;
	}

	public void setIndexedColor(int indexedColor) 
	{
		this.indexedColor = indexedColor;
	}

	public String getColor() 
	{
		return color;
	}

	public void setColor(String color) 
	{
		this.color = color;
	}

	public int getTheme()
	{
		return theme;
	}

	public void setTheme(int theme) 
	{
		this.theme = theme;
	}

	public double getTint() 
	{
		return tint;
	}

	public void setTint(double tint)
	{
		this.tint = tint;
	}
}
