/*
 * Holds a field that shows a variable's value, read from a text:variable-get element and written
 * back as XML. The reader constructor takes the name, data style and display mode from the start
 * tag, then the text content, and leaves the reader on the end tag. The display mode, VALUE by
 * default, decides in toString whether text:display and the text content are written at all.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class SimpleVariableGetField extends Field{

	private String name;
	private DisplayType displayType = DisplayType.VALUE;
	private String style;
	private String val;
	
	public SimpleVariableGetField()
	{
		
	}
	
	public SimpleVariableGetField(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Expects the reader on the variable-get start tag, since both the attribute reads and
	 * getElementText need that position.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName       = "variable-get";
		String startNamespaceURI    = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
	    name                          = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
		style                         = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		 String display               = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0","display");
		 
		 // A missing or empty text:display keeps the VALUE default.
		 if(display != null && display.length() > 0)
		 {
			 displayType = EnumUtil.parseDisplayType(display);
		 }
		
		// Leaves the reader on the end tag, so the loop exits on its first check; child elements
		// inside the field make this call throw.
		val = reader.get().getElementText();
				
		while (true) 
		{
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
	 * Copies the four values; the parent reference is not copied.
	 */
	@Override
	public SimpleVariableGetField clone() 
	{
		SimpleVariableGetField clone             = new SimpleVariableGetField();
		
		clone.displayType                        = this.displayType;
		clone.name                               = this.name;
		clone.style                              = this.style;
		clone.val                                = this.val;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		// A null name is written as an empty text:name attribute, so the attribute is always
		// present.
		attributes = attributes + " text:name=\""+ (this.name != null ? Util.encodeEscapeCharacters(this.name) : "") + "\"";
		
		// With NONE both the text:display attribute and the text content below are left out, so
		// NONE with val "7" gives an element with no text.
		if(this.displayType != DisplayType.NONE)
		{
			attributes = attributes + " text:display=\""+ EnumUtil.parseDisplayType(this.displayType) + "\"";
		}
		
		if(this.style != null)
		{
			attributes = attributes + " style:data-style-name=\""+ Util.encodeEscapeCharacters(this.style) + "\"";
		}
		
		String stringValue = "<text:variable-get" + attributes + ">";
		
		if(this.val != null && this.displayType != DisplayType.NONE)
		{
			stringValue += Util.encodeEscapeCharacters(this.val);
		}
		
		stringValue += "</text:variable-get>";
		
		return stringValue;
	}
	
	public String getName() 
	{
		return this.name;
	}
	
	public void setName(String name) 
	{
		this.name = name;
	}
	
	public DisplayType getDisplayType() 
	{
		return this.displayType;
	}
	
	/**
	 * Setting NONE hides val in the toString output without clearing it.
	 */
	public void setDisplayType(DisplayType display) 
	{
		this.displayType = display;
	}
	
	public String getStyle() 
	{
		return this.style;
	}
	
	public void setStyle(String style) 
	{
		this.style = style;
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
