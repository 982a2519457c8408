/*
 * Holds the two attributes of a smartTagPr element, read from a streaming XML reader and written
 * back as a self-closing tag. parse reads embed and show from the current start element, then
 * skips to the matching end element. toString writes only attributes that differ from their unset
 * values, and isEmpty recognises the text it produces when neither is set.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class SmartTagProperties 
{
	/**
	 * Read from embed; written only when true, so false and absent look the same in output.
	 */
	private boolean embedSmartTags;
	/**
	 * NONE means no show attribute and keeps it out of the output.
	 */
	private SmartTagDisplayType smartTagDisplayType = SmartTagDisplayType.NONE;
	
	public SmartTagProperties()
	{
		
	}

	SmartTagProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "smartTagPr";
		
		String embedAttribute = reader.get().getAttributeValue(null, "embed");
		String showAttribute  = reader.get().getAttributeValue(null, "show");
		
		if (embedAttribute != null && embedAttribute.length() > 0)
		{
			embedSmartTags = SpreadsheetEnumUtil.parseBoolean(embedAttribute);
		}
		
		if (showAttribute != null && showAttribute.length() > 0)
		{
			smartTagDisplayType = SpreadsheetEnumUtil.parseSmartTagDisplayType(showAttribute);
		}
		
		// Leaves the reader on the smartTagPr end element.
		while (true) 
		{         
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

            reader.get().next();
		}
	}

	@Override
	public SmartTagProperties clone()
	{
		SmartTagProperties clone = new SmartTagProperties();
		
		clone.embedSmartTags = this.embedSmartTags;
		clone.smartTagDisplayType = this.smartTagDisplayType;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		if (embedSmartTags)
		{
			attributes += " embed=\"1\"";
		}
		
		if (smartTagDisplayType != SmartTagDisplayType.NONE)
		{
			attributes += " show=\"" + SpreadsheetEnumUtil.parseSmartTagDisplayType(smartTagDisplayType) + "\"";
		}
		
		return "<smartTagPr" + attributes + "/>";
	}
	   
	/**
	 * Compares the exact string, so it is true only for the form toString gives when
	 * embedSmartTags is false and the display type is NONE. Equivalent markup with a space, such
	 * as <smartTagPr />, returns false, and a null argument throws NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
	    if (value.equals("<smartTagPr/>"))
		{
			return true;
		}
		
		return false;
	}
	
	public boolean isEmbedSmartTags()
	{
		return embedSmartTags;
	}
	
	public void setEmbedSmartTags(boolean embedSmartTags)
	{
		this.embedSmartTags = embedSmartTags;
	}
	
	public SmartTagDisplayType getSmartTagDisplayType()
	{
		return smartTagDisplayType;
	}
	
	public void setSmartTagDisplayType(SmartTagDisplayType smartTagDisplayType)
	{
		this.smartTagDisplayType = smartTagDisplayType;
	}
}
