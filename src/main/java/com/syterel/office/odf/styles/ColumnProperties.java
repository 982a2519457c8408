/*
 * Holds the width, relative width, optimal-width flag and page breaks of a table column, read from
 * a style:table-column-properties element and written back as one by toString. The reader
 * constructor takes the attributes off the current start element, then moves the shared reader on
 * to the matching end element and leaves it there for the caller's loop. Unset values are kept as
 * sentinels (null width, -1 relative width, Break.NONE, an unset specified flag), so toString
 * writes only what was read or set. ColumnStyle uses present together with isEmpty to decide
 * whether to emit the element at all.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import javax.xml.stream.XMLStreamException;

public class ColumnProperties
{	
	private Size width;
	/**
	 * -1 marks the relative width as unset; toString writes it only when it is above -1, so 0 is
	 * still written, as "0*".
	 */
	private int relativeWidth = -1;
	private boolean useOptimalWidth;
	/**
	 * Records whether the optimal-width attribute was read or set, so an explicit false is written
	 * back instead of being dropped like an unset value.
	 */
	private boolean useOptimalWidthSpecified;
	
	private Break breakBefore = Break.NONE;	
	private Break breakAfter = Break.NONE;
	
	/**
	 * True only when built from the reader, so an element read with no attributes is still written
	 * back by ColumnStyle; the public constructor leaves it false.
	 */
	boolean present;

	public ColumnProperties()
	{
		
	}
	
	/**
	 * Expects the reader to be positioned on the start element of style:table-column-properties.
	 */
	ColumnProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		present = true;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{		
		String startLocalName = "table-column-properties";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
		
		String widthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "column-width");
		String relativeWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-column-width");
		String useOptimalWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "use-optimal-column-width");	
		String breakBeforeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "break-before");
		String breakAfterAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "break-after");
		
	    if (widthAttribute != null && widthAttribute.length() > 0) 
	    {
	    	width = new Size(widthAttribute);
	    }
	    
	    if (relativeWidthAttribute != null && relativeWidthAttribute.length() > 0) 
	    {	      
	    	// The value goes through Util.trim with "*" before being parsed as an integer, and
	    	// toString appends "*" again, so "3000*" is written back as
	    	// style:rel-column-width="3000*".
	    	relativeWidthAttribute = Util.trim(relativeWidthAttribute, "*");	    	
	    	relativeWidth = Util.parseInteger(relativeWidthAttribute);	      
	    }
	    
	    if (useOptimalWidthAttribute != null && useOptimalWidthAttribute.length() > 0) 
	    {
	    	useOptimalWidth = Util.parseBoolean(useOptimalWidthAttribute);
	    	// Set only when the attribute is non-empty, which keeps an absent attribute out of
	    	// toString.
	    	useOptimalWidthSpecified = true;
	    }	
	    
	    if (breakBeforeAttribute != null && breakBeforeAttribute.length() > 0) 
	    {
	    	breakBefore = EnumUtil.parseBreak(breakBeforeAttribute);
	    }
	    
	    if (breakAfterAttribute != null && breakAfterAttribute.length() > 0) 
	    {
	    	breakAfter = EnumUtil.parseBreak(breakAfterAttribute);
	    }
	    
        // Skips any content up to this element's own end tag and leaves the reader on it; the
        // caller then advances past it.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
        		reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
        {       
        	reader.get().next();	            
        }       
	}
	
	public ColumnProperties clone()
	{
		ColumnProperties clone = new ColumnProperties();
		
		clone.breakAfter = breakAfter;
		clone.breakBefore = breakBefore;
		clone.relativeWidth = relativeWidth;
		clone.useOptimalWidth = useOptimalWidth;
		clone.useOptimalWidthSpecified = useOptimalWidthSpecified;
		
		if(width != null)
		{
			// Width goes through Size.clone instead of sharing the reference; the enum and
			// primitive fields are copied as they are.
			clone.width = width.clone();
		}
		
		clone.present = present;
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		if(width != null)
		{
			attributes += " style:column-width=\"" + width.toString() + "\"";
		}
		
		if(relativeWidth > -1)
		{
			attributes += " style:rel-column-width=\"" + relativeWidth  + "*" + "\"";
		}
		
		if(useOptimalWidthSpecified)
		{
			attributes += " style:use-optimal-column-width=\"" + (useOptimalWidth ? "true" : "false") + "\"";
		}
		
		// Break.NONE is the default and is never written, so setting NONE removes the attribute
		// from the output.
		if(breakBefore != Break.NONE)
		{
			attributes += " fo:break-before=\"" + EnumUtil.parseBreak(breakBefore) + "\"";
		}
		
		if(breakAfter != Break.NONE)
		{
			attributes += " fo:break-after=\"" + EnumUtil.parseBreak(breakAfter) + "\"";
		}
		
		return "<style:table-column-properties" + attributes + "/>";
	}
	
	/**
	 * Compares against the two exact forms of an element with no attributes; toString produces the
	 * first form when every field still holds its default.
	 */
	static boolean isEmpty(String value)
	{
		if(value.equals("<style:table-column-properties/>") || value.equals("<style:table-column-properties></style:table-column-properties>"))
		{
			return true;
		}
		
		return false;
	}
	
	public Size getWidth() 
	{
		return width;
	}

	public void setWidth(Size width) 
	{
		this.width = width;
	}

	public int getRelativeWidth() 
	{
		return relativeWidth;
	}

	public void setRelativeWidth(int relativeWidth) 
	{
		this.relativeWidth = relativeWidth;
	}

	public boolean useOptimalWidth() 
	{
		return useOptimalWidth;
	}

	public void setUseOptimalWidth(boolean useOptimalWidth) 
	{
		this.useOptimalWidth = useOptimalWidth;
		useOptimalWidthSpecified = true;
	}

	public Break getBreakBefore() 
	{
		return breakBefore;
	}

	public void setBreakBefore(Break breakBefore) 
	{
		this.breakBefore = breakBefore;
	}

	public Break getBreakAfter() 
	{
		return breakAfter;
	}

	public void setBreakAfter(Break breakAfter) 
	{
		this.breakAfter = breakAfter;
	}
}
