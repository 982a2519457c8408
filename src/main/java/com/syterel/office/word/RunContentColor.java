/*
 * Holds the color of a run's text as an explicit color value, an optional theme color, and
 * optional theme shade and tint bytes, and writes them back as a w:color element. An instance
 * comes either from a public constructor or from the package-private reader constructor, which
 * takes its attributes from the current w:color start element. toString emits only the parts that
 * are set, and clone returns an independent copy.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class RunContentColor 
{    
	/**
	 * Stays null unless a constructor, setter or a non-empty w:val attribute sets it; while null,
	 * toString leaves out w:val.
	 */
	private Color color;
	private ThemeColor themeColor = ThemeColor.NONE;
    /**
     * A value of -1 means unset; toString writes the shade only when it is in 0..255, and the same
     * rule applies to themeTint.
     */
    private int themeShade         = -1;
    private int themeTint          = -1;
	
	public RunContentColor()
	{
		
	}
	
	public RunContentColor(Color color)
	{
		this.color = color;
	}
	
	public RunContentColor(Color color, ThemeColor themeColor)
	{
		this.color = color;
		this.themeColor = themeColor;
	}
	
	public RunContentColor(Color color, ThemeColor themeColor, int themeShade)
    {
        this.color = color;
        this.themeColor = themeColor;
        this.themeShade = themeShade;
    }
	
	public RunContentColor(Color color, ThemeColor themeColor, int themeShade, int themeTint)
    {
        this.color = color;
        this.themeColor = themeColor;
        this.themeShade = themeShade;
        this.themeTint = themeTint;
    }
	
	/**
	 * The reader must be positioned on a w:color start element; on return it is positioned on the
	 * matching end element.
	 */
	RunContentColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readXml(reader);	
	}
	
    private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Used by the skip loop below to recognize the end tag of this element.
		String elementLocalName = "color";
        
        String val = reader.get().getAttributeValue(Util.W, "val");
        String themeColorString = reader.get().getAttributeValue(Util.W, "themeColor");
        String themeShadeString = reader.get().getAttributeValue(Util.W, "themeShade");
        String themeTintString = reader.get().getAttributeValue(Util.W, "themeTint");

        if (val != null && val.length() > 0)
        {
            color = new Color(val);
        }

        if (themeColorString != null && themeColorString.length() > 0)
        {
            themeColor = WordEnumUtil.parseThemeColor(themeColorString);
        }

        // Only two-character values are parsed, as radix-16 numbers, so "BF" gives 191; a value of
        // any other length leaves the field at -1, and it is then not written back.
        if (themeShadeString != null && themeShadeString.length() == 2)
        {
            themeShade = Util.parseInt(themeShadeString, 16);
        }

        if (themeTintString != null && themeTintString.length() == 2)
        {
            themeTint = Util.parseInt(themeTintString, 16);
        }

		// skip to the end of this element
		while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(elementLocalName) || !reader.get().getNamespaceURI().equals(Util.W))
		{
			// Advances until the current event is an end element named "color" in the Util.W
			// namespace; the null checks keep the equals calls from failing on events that have no
			// name or namespace.
			reader.get().next();
		}
	}
    
    /**
     * Color is duplicated through its own clone so the copy can be changed independently; the enum
     * and ints are copied as values.
     */
    @Override
    public RunContentColor clone()
    {
    	RunContentColor clone = new RunContentColor();

        if (color != null)
        {
        	clone.color = color.clone();
        }

        clone.themeColor = themeColor;
        clone.themeShade = themeShade;
        clone.themeTint = themeTint;

        return clone;
    }

    @Override
    public String toString()
    {
        String xml = "";

        String val = "";

        if (color != null)
        {
            val += " w:val=\"" + color.toString() + "\"";
        }

        if (themeColor != ThemeColor.NONE)
        {
            val += " w:themeColor=\"" + WordEnumUtil.parseThemeColor(themeColor) + "\"";
        }

        // Formats as two uppercase hex digits, the inverse of the parse in readXml, so 191 becomes
        // "BF" and 5 becomes "05".
        if (themeShade >= 0 && themeShade < 256)
        {
            val += " w:themeShade=\"" + String.format("%02X",themeShade) + "\"";
        }

        if (themeTint >= 0 && themeTint < 256)
        {
            val += " w:themeTint=\"" + String.format("%02X", themeTint) + "\"";
        }

        xml += "<w:color" + val + "/>";

        return xml;
    }

	public Color getColor() 
	{
		return color;
	}

	public void setColor(Color color) 
	{
		this.color = color;
	}

	public ThemeColor getThemeColor() 
	{
		return themeColor;
	}

	public void setThemeColor(ThemeColor themeColor) 
	{
		this.themeColor = themeColor;
	}
	
	public int getThemeShade() 
	{
		return themeShade;
	}

	public void setThemeShade(int themeShade) 
	{
		this.themeShade = themeShade;
	}

	public int getThemeTint() 
	{
		return themeTint;
	}

	public void setThemeTint(int themeTint) 
	{
		this.themeTint = themeTint;
	}
}
