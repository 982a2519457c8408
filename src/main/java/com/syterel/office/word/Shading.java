/*
 * Holds the shading of an element: a pattern, the pattern and background colors, their theme
 * colors, and theme shade and tint bytes for both. readXml fills the fields from a w:shd start
 * element's attributes and then moves the reader to its end tag. toString writes the fields back
 * as a w:shd element, always with w:val and with each other attribute only when it is set. clone
 * returns a copy with its own Color objects.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Shading
{
	private ShadingPattern pattern = ShadingPattern.NONE;
	/**
	 * Read from the w:color attribute and written back as w:color.
	 */
	private Color patternColor;
	/**
	 * Read from the w:fill attribute and written back as w:fill.
	 */
	private Color backgroundColor;
	private ThemeColor themeColor = ThemeColor.NONE;
	private ThemeColor backgroundThemeColor = ThemeColor.NONE;
	/**
	 * Shade and tint fields use -1 for unset; toString writes them only when they are in 0..255.
	 */
	private int backgroundThemeColorShade = -1;
    private int backgroundThemeColorTint  = -1;
    private int themeColorShade           = -1;
    private int themeColorTint            = -1;
	
	public Shading()
	{
		
	}
	
	public Shading(ShadingPattern pattern)
	{
		this.pattern = pattern;
	}
	
	/**
	 * Public, but it expects the reader to be positioned on a w:shd start element; it leaves the
	 * reader on the matching end element.
	 */
	public Shading(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readXml(reader);	
	}

	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String elementLocalName = "shd";
		
		String valString = reader.get().getAttributeValue(Util.W, "val");
		String colorString = reader.get().getAttributeValue(Util.W, "color");
		String fillString = reader.get().getAttributeValue(Util.W, "fill");
		String themeColorString = reader.get().getAttributeValue(Util.W, "themeColor");
		String themeFillString = reader.get().getAttributeValue(Util.W, "themeFill");
		String themeFillShadeString = reader.get().getAttributeValue(Util.W, "themeFillShade");
		String themeFillTintString = reader.get().getAttributeValue(Util.W, "themeFillTint");
		String themeShadeString = reader.get().getAttributeValue(Util.W, "themeShade");
		String themeTintString = reader.get().getAttributeValue(Util.W, "themeTint");
		
		// A missing or empty val keeps the NONE pattern default.
		if(valString != null && valString.length() > 0)
		{
			pattern = WordEnumUtil.parseShadingPattern(valString);
		}
		
		if(colorString != null && colorString.length() > 0)
		{
			patternColor = new Color(colorString);
		}
		
		if(fillString != null && fillString.length() > 0)
		{
			backgroundColor = new Color(fillString);
		}
		
		if(themeColorString != null && themeColorString.length() > 0)
		{
			themeColor = WordEnumUtil.parseThemeColor(themeColorString);
		}
		
		if(themeFillString != null && themeFillString.length() > 0)
		{
			backgroundThemeColor = WordEnumUtil.parseThemeColor(themeFillString);
		}
		
		// The fill shade and tint and the theme shade and tint are parsed as radix-16 numbers only
		// when exactly two characters long, so "80" gives 128; any other length leaves the field
		// at -1.
		if(themeFillShadeString != null && themeFillShadeString.length() == 2)
		{
			backgroundThemeColorShade = Util.parseInt(themeFillShadeString, 16);
		}
		
		if(themeFillTintString != null && themeFillTintString.length() == 2)
        {
            backgroundThemeColorTint = Util.parseInt(themeFillTintString, 16);
        }

        if (themeShadeString != null && themeShadeString.length() == 2)
        {
            themeColorShade = Util.parseInt(themeShadeString, 16);
        }

        if (themeTintString != null && themeTintString.length() == 2)
        {
            themeColorTint = Util.parseInt(themeTintString, 16);
        }
		
		// skip to the end of this element
		while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(elementLocalName) || !reader.get().getNamespaceURI().equals(Util.W))
		{
			// Advances until the current event is the w:shd end element in the Util.W namespace;
			// the null checks guard events that have no local name or namespace.
			reader.get().next();
		}
	}
	
	@Override
	public Shading clone()
	{
		Shading clone = new Shading();
        
        // Each Color is cloned only when present, so a null color stays null in the copy and set
        // colors are not shared.
        if (backgroundColor != null)
        {
        	clone.backgroundColor = backgroundColor.clone();
        }

        clone.backgroundThemeColor = backgroundThemeColor;
        clone.backgroundThemeColorShade = backgroundThemeColorShade;
        clone.backgroundThemeColorTint = backgroundThemeColorTint;
        clone.pattern = pattern;

        if (patternColor != null)
        {
        	clone.patternColor = patternColor.clone();
        }

        clone.themeColor = themeColor;
        clone.themeColorShade = themeColorShade;
        clone.themeColorTint = themeColorTint;

        return clone;
	}

    @Override
    public String toString()
    {
        String xml = "";

        // Unlike every other attribute, w:val is always emitted, using whatever
        // parseShadingPattern returns for the current pattern, including NONE.
        String val = "w:val=\"" + WordEnumUtil.parseShadingPattern(pattern) + "\"";
        String color = "";
        String fill = "";
        // This local themeColor is the attribute text; the field of the same name is reached
        // through this.themeColor below.
        String themeColor = "";
        String themeFill = "";
        String themeFillShade = "";
        String themeFillTint = "";
        String themeShade = "";
        String themeTint = "";

        if (patternColor != null)
        {
            color = " w:color=\"" + patternColor.toString() + "\"";
        }

        if (backgroundColor != null)
        {
            fill = " w:fill=\"" + backgroundColor.toString() + "\"";
        }

        if (this.themeColor != ThemeColor.NONE)
        {
            themeColor = " w:themeColor=\"" + WordEnumUtil.parseThemeColor(this.themeColor) + "\"";
        }

        if (backgroundThemeColor != ThemeColor.NONE)
        {
            themeFill = " w:themeFill=\"" + WordEnumUtil.parseThemeColor(backgroundThemeColor) + "\"";
        }

        if (backgroundThemeColorShade >= 0 && backgroundThemeColorShade < 256)
        {
            // For example, a backgroundThemeColorShade of 128 is written as w:themeFillShade="80".
            themeFillShade = " w:themeFillShade=\"" + String.format("%02X", backgroundThemeColorShade) + "\"";
        }

        if (backgroundThemeColorTint >= 0 && backgroundThemeColorTint < 256)
        {
            themeFillTint = " w:themeFillTint=\"" + String.format("%02X", backgroundThemeColorTint) + "\"";
        }

        if (themeColorShade >= 0 && themeColorShade < 256)
        {
            themeShade = " w:themeShade=\"" + String.format("%02X", themeColorShade) + "\"";
        }

        if (themeColorTint >= 0 && themeColorTint < 256)
        {
            themeTint = " w:themeTint=\"" + String.format("%02X", themeColorTint) + "\"";
        }

        // The empty string literals between the parts add nothing; each optional part carries its
        // own leading space, while val gets its space from the literal before it.
        xml += "<w:shd " + val + "" + color + "" + fill + "" + themeColor + "" + themeFill + "" + themeFillShade + "" + themeFillTint + "" + themeShade + "" + themeTint + "/>";

        return xml;
    }
    
    public Color getPatternColor()
    {
    	return patternColor;
    }
    
    public void setPatternColor(Color color)
    {
    	this.patternColor = color;
    }

	public Color getBackgroundColor()
    {
    	return backgroundColor;
    }
    
    public void setBackgroundColor(Color color)
    {
    	this.backgroundColor = color;
    }
    
    public ThemeColor getThemeColor() 
	{
		return themeColor;
	}

	public void setThemeColor(ThemeColor themeColor) 
	{
		this.themeColor = themeColor;
	}

	public ThemeColor getBackgroundThemeColor() 
	{
		return backgroundThemeColor;
	}

	public void setBackgroundThemeColor(ThemeColor backgroundThemeColor) 
	{
		this.backgroundThemeColor = backgroundThemeColor;
	}

	public int getBackgroundThemeColorShade() 
	{
		return backgroundThemeColorShade;
	}

	public void setBackgroundThemeColorShade(int backgroundThemeColorShade) 
	{
		this.backgroundThemeColorShade = backgroundThemeColorShade;
	}

	public int getBackgroundThemeColorTint() 
	{
		return backgroundThemeColorTint;
	}

	public void setBackgroundThemeColorTint(int backgroundThemeColorTint) 
	{
		this.backgroundThemeColorTint = backgroundThemeColorTint;
	}

	public int getThemeColorShade() 
	{
		return themeColorShade;
	}

	public void setThemeColorShade(int themeColorShade) 
	{
		this.themeColorShade = themeColorShade;
	}

	public int getThemeColorTint() 
	{
		return themeColorTint;
	}

	public void setThemeColorTint(int themeColorTint) 
	{
		this.themeColorTint = themeColorTint;
	}
    
    public ShadingPattern getPattern()
    {
    	return pattern;
    }
    
    public void setPattern(ShadingPattern pattern)
    {
    	this.pattern = pattern;
    }
}
