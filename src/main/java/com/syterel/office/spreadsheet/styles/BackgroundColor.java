/*
 * Represents a bgColor element as five optional color attributes. Parsing reads them from a reader
 * on the bgColor start tag and moves the reader forward to the matching end tag. toString writes
 * back only the attributes that differ from their unset markers, and clone gives a separate
 * instance with the same values.
 */
package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class BackgroundColor 
{

	private boolean auto;
	/**
	 * -1 means no indexed color; only values of 0 or more are written out.
	 */
	private int indexedColor = -1;
	private String color;
	private int theme = -1;
	/**
	 * -2 is the unset marker for tint. toString writes any tint greater than -2, so a parsed -0.25
	 * is kept, while a value of -2 or less is dropped.
	 */
	private double tint = -2d;
	
	public BackgroundColor()
	{
		
	}
	
	BackgroundColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "bgColor";
        
        // All attributes are read up front because they are reachable only while the reader is on
        // the start tag. A null namespace argument matches on local name alone.
        String autoAttribute = reader.get().getAttributeValue(null, "auto");
        String indexedAttribute = reader.get().getAttributeValue(null, "indexed");
        String colorAttribute = reader.get().getAttributeValue(null, "rgb");
        String themeAttribute = reader.get().getAttributeValue(null, "theme");
        String tintAttribute = reader.get().getAttributeValue(null, "tint");

        if (autoAttribute != null && !autoAttribute.isEmpty())
        {
        	auto = SpreadsheetEnumUtil.parseBoolean(autoAttribute);
        }

        if (indexedAttribute != null && !indexedAttribute.isEmpty())
        {
        	indexedColor = Integer.parseInt(indexedAttribute);
        }

        // The rgb text is stored as read and passes through Util.argbColor only on output.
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
        	// Double.parseDouble here, and Integer.parseInt above, throw NumberFormatException on
        	// malformed text, which is not caught.
        	tint = Double.parseDouble(tintAttribute);
        }

        // Stops when the current event is the end of a bgColor element in the Util.S namespace,
        // and leaves the reader on it for the caller.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null &&
        		reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) &&
        		reader.get().getNamespaceURI().equals(Util.S)))
        {
            reader.get().next();
        }
    }
	
	@Override
	public BackgroundColor clone()
	{
		BackgroundColor clone = new BackgroundColor();
		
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
    	
    	// auto appears only when true, and then as "1". With only theme 3 set, the result is
    	// <bgColor theme="3"/>.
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
    		
		return "<bgColor" + attributes + "/>";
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
