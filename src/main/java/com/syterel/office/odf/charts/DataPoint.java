/*
 * Reads one chart:data-point element's style name and repeat count and writes them back as an
 * empty chart:data-point tag; any nested content is skipped during parsing and not kept.
 */
package com.syterel.office.odf.charts;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class DataPoint implements IContentElement
{
	/**
	 * -1 marks the count as not given, and toString writes chart:repeated only for values of 0 or
	 * more. For example, repeated="3" parses to 3 and is written back as chart:repeated="3", while
	 * an absent attribute stays -1 and is omitted.
	 */
	private int repeated = -1;
	private String style;
	private IContentElement parent;
	
	public DataPoint()
	{
		 
	}
	
	DataPoint(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parseAttributes(xmlReader);
	}
	
	private void parseAttributes(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		style = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "style-name");
     	String attributeValue = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "repeated");
     	
     	if (attributeValue != null && attributeValue.length() > 0)
     	{
     		repeated = Util.parseInteger(attributeValue);
     	}
     	
		// Advances past any nested content to the element's own end tag, leaving the reader on
		// that end event for the caller.
		while (true)
		{
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("data-point") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0"))
			{
				break;
			}
	        
			xmlReader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	@Override
	public IContentElement getParent()
	{
		return this.parent;
	}
	
	@Override
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	@Override
	public DataPoint clone()
	{
		// Copies both attributes but not the parent, so the clone starts unattached.
		DataPoint dataPoint = new DataPoint();
		dataPoint.repeated = repeated;
		dataPoint.style = style;
		
		return dataPoint;
	}
	
	@Override
	public String toString()
	{
		String dataPointAttributes = "";
		
		if (style != null)
		{
			dataPointAttributes += " chart:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}
		
		if (repeated >= 0)
		{
			dataPointAttributes += " chart:repeated=\"" + repeated + "\"";
		}

		return "<chart:data-point" + dataPointAttributes + "/>";
	}
	
	public int getRepeated()
	{
		return repeated;
	}

	public void setRepeated(int repeated)
	{
		this.repeated = repeated;
	}

	public String getStyle()
	{
		return style;
	}

	public void setStyle(String style)
	{
		this.style = style;
	}
}
