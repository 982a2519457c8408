/*
 * Holds the text of a text:sheet-name field and writes it back as an element with escaped content
 * and no attributes. The reader constructor scans forward to the start tag, takes its text and
 * stops on the matching end tag; clone copies only the text.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class SheetName extends Field{

	private String val;

	public SheetName()
	{
		
	}
	
	public SheetName(String name)
	{
		this.val = name;
	}
	
	public SheetName(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName       = "sheet-name";
		String startNamespaceURI    = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		// Works even when the reader is not yet on the start tag, since it advances until a
		// text:sheet-name start tag appears. getElementText leaves the reader on the end tag, so
		// the same pass then breaks.
		while (true) 
		{
			if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) &&
					reader.get().getLocalName().equals("sheet-name") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				val = reader.get().getElementText();
			}
			
			if (reader.get().isEndElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			
			reader.get().next();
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
	
	/**
	 * The parent reference is not copied.
	 */
	@Override
	public SheetName clone() 
	{
		SheetName clone             = new SheetName();
		
		clone.val                   = this.val;
		
		return clone;
	}
	
	@Override
	public String toString()
	{	
		// A null value gives the empty element <text:sheet-name></text:sheet-name>.
		String stringValue = "<text:sheet-name>";
		
		if(this.val != null)
		{
			stringValue += Util.encodeEscapeCharacters(this.val);
		}
		
		stringValue += "</text:sheet-name>";
		
		return stringValue;
	}
	
	public String getValue()
	{
		return this.val;
	}
	
	public void setValue(String value)
	{
		this.val = value;
	}
}
