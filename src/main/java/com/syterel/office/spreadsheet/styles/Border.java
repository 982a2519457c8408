/*
 * Pairs a border line style with an optional BorderColor for a border element whose name the
 * caller supplies. Both parsing and toXml take that tag name: parsing stops on its end tag, and
 * toXml opens and closes with it. clone copies the style and copies the color through
 * BorderColor.clone.
 */
package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class Border 
{
	private BorderColor color;
	/**
	 * NONE means no style attribute. It is the default, parsing keeps it when style is missing or
	 * empty, and toXml omits the attribute for it.
	 */
	private BorderStyle style = BorderStyle.NONE;
	
	public Border()
	{
		
	}
	
	public Border(BorderColor color)
	{
		this.color = color;
	}

	public Border(BorderColor color, BorderStyle style)
	{
		this.color = color;
		this.style = style;
	}
	
	Border(InternalXMLStreamReader reader, String startLocalName) throws XMLStreamException
	{
		parse(reader, startLocalName);
	}
	
	private void parse(InternalXMLStreamReader reader, String startLocalName) throws XMLStreamException
    {
		String styleAttribute = reader.get().getAttributeValue(null, "style");
			
		if (styleAttribute != null && !styleAttribute.isEmpty())
        {
        	style = SpreadsheetEnumUtil.parseBorderStyle(styleAttribute);
        }
		
		while (true)
        {
            // This test runs before the end-tag test. BorderColor consumes up to its own </color>,
            // which is not this element's end tag, so the loop then moves on. If several color
            // children appear, the last one wins.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
            		reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("color") &&
            		reader.get().getNamespaceURI().equals(Util.S))
            {
            	color = new BorderColor(reader);
            }

            // For a self-closing element, the first next() lands on the end tag and the loop ends
            // here with color still null.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && 
            		reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) &&
            		reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }

            reader.get().next();
        }
    }
	
	@Override
	public Border clone()
	{
		Border clone = new Border();
		
		if (color != null)
		{
			clone.color = color.clone();
		}
		
		clone.style = style;
		
		return clone;
	}
	
	String toXml(String tag)
	{
		String stringValue = "";
		
		String attributes = "";
    	
    	if (style != BorderStyle.NONE)
    	{
    		attributes += (" style=" + "\"" + SpreadsheetEnumUtil.parseBorderStyle(style) + "\"");
    	}
    	
		// The element is always written with separate open and close tags. For example,
		// toXml("left") with style NONE and no color gives <left></left>.
		stringValue = "<" + tag + attributes + ">";
		
		if (color != null)
		{
			stringValue += color.toString();
		}
		
		stringValue += ("</" + tag + ">");
		
		return stringValue;
	}

	public BorderColor getColor() 
	{
		return color;
	}

	public void setColor(BorderColor color)
	{
		this.color = color;
	}

	public BorderStyle getStyle() 
	{
		return style;
	}

	public void setStyle(BorderStyle style) 
	{
		this.style = style;
	}
}
