/*
 * Stores the contents of an mc:Fallback element as a raw XML string taken from the reader's
 * readInnerXml, and writes it back inside mc:Fallback tags; clone copies that string.
 */
package com.syterel.office;

import javax.xml.stream.XMLStreamException;

public class AlternateContentFallback 
{
	private String innerXml = "";
	
	public AlternateContentFallback()
	{
		
	}
	
	public AlternateContentFallback(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		innerXml = reader.readInnerXml();
	}
	
	@Override
	public AlternateContentFallback clone()
	{
		AlternateContentFallback clone = new AlternateContentFallback();
		clone.innerXml = this.innerXml;
		return clone;
	}
	
	public String toString()
	{
		// innerXml is inserted as is, since it is already markup.
		return "<mc:Fallback>" + innerXml + "</mc:Fallback>";
	}
	
	public String getInnerXml()
	{
		return innerXml;
	}
	
	public void setInnerXml(String innerXml)
	{
		this.innerXml = innerXml;
	}
}
