/*
 * Holds the line drawn between text columns, read from a style:column-sep element and written back
 * as one by toString. Parsing takes the colour, line style, width, height and vertical alignment
 * from the current start element and keeps the defaults where an attribute is absent or empty. It
 * then moves the shared reader on to the element's end tag. toString emits only the non-default
 * values, except width, which is always written.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import javax.xml.stream.XMLStreamException;

public class ColumnSeparator 
{
	private ColumnSeparatorLineStyle style = ColumnSeparatorLineStyle.NONE;
	private Size width;
	private Size height;
	private VerticalLineAlignment verticalAlignment = VerticalLineAlignment.NONE;
	/**
	 * Kept as the raw attribute text; escaping is applied only when writing.
	 */
	private String color;	

	public ColumnSeparator()
	{
		
	}
	
	/**
	 * Expects the reader to be on the start element of style:column-sep.
	 */
	ColumnSeparator(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{		
		String startLocalName = "column-sep";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
		
		String colorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "color");
		String styleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "style");
		String widthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "width");
		String heightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "height");
		String verticalAlignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-align");

		if (colorAttribute != null && colorAttribute.length() > 0)
		{
			this.color = colorAttribute;
		}

		if (styleAttribute != null && styleAttribute.length() > 0)
		{
			this.style = EnumUtil.parseColumnSeparatorLineStyle(styleAttribute);
		}

		if (widthAttribute != null && widthAttribute.length() > 0)
		{
			this.width = new Size(widthAttribute);
		}

		if (heightAttribute != null && heightAttribute.length() > 0)
		{
			this.height = new Size(heightAttribute);
		}

		if (verticalAlignmentAttribute != null && verticalAlignmentAttribute.length() > 0) 
		{
			this.verticalAlignment = EnumUtil.parseVerticalLineAlignment(verticalAlignmentAttribute);
		}

        // Moves the reader forward until the end tag of style:column-sep and leaves it positioned
        // there for the caller.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
        		reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
        {       
        	reader.get().next();	            
        }       
	}
	
	public ColumnSeparator clone()
	{
		ColumnSeparator clone = new ColumnSeparator();
		
		// Strings and enum values are shared; width and height go through Size.clone.
		clone.color = color;
		
		if(height != null)
		{
			clone.height = height.clone();
		}
		
		clone.style = style;
		clone.verticalAlignment = verticalAlignment;
		
		if(width != null)
		{
			clone.width = width.clone();
		}
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		// NONE is the default line style and is left out of the output.
		if(style != ColumnSeparatorLineStyle.NONE)
		{
			attributes += " style:style=\"" + EnumUtil.parseColumnSeparatorLineStyle(style) + "\"";
		}
		
		// Width is the one attribute always written: with no width set it falls back to "0.02cm",
		// so a separator built with the public constructor and never changed still outputs
		// style:width="0.02cm".
		attributes += " style:width=\"" + (width != null ? width.toString() : "0.02cm") + "\"";

		if (height != null)
		{
			attributes += " style:height=\"" + height.toString() + "\"";
		}
		
		if (verticalAlignment != VerticalLineAlignment.NONE)
		{
			attributes += " style:vertical-align=\"" + EnumUtil.parseVerticalLineAlignment(verticalAlignment) + "\"";
		}
		
		if (color != null)
		{
			// color is stored as raw text, so it passes through Util.encodeEscapeCharacters before
			// being placed inside the double-quoted attribute.
			attributes += " style:color=\"" + Util.encodeEscapeCharacters(color) + "\"";
		}
		
		return "<style:column-sep" + attributes + "/>";
	}
	
	public ColumnSeparatorLineStyle getStyle() 
	{
		return style;
	}

	public void setStyle(ColumnSeparatorLineStyle style) 
	{
		this.style = style;
	}

	public Size getWidth() 
	{
		return width;
	}

	public void setWidth(Size width) 
	{
		this.width = width;
	}

	public Size getHeight() 
	{
		return height;
	}

	public void setHeight(Size height) 
	{
		this.height = height;
	}

	public VerticalLineAlignment getVerticalAlignment() 
	{
		return verticalAlignment;
	}

	public void setVerticalAlignment(VerticalLineAlignment verticalAlignment) 
	{
		this.verticalAlignment = verticalAlignment;
	}

	public String getColor() 
	{
		return color;
	}

	public void setColor(String color) 
	{
		this.color = color;
	}
}
