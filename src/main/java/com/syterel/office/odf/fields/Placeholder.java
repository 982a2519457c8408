/*
 * Models a text:placeholder field with an optional description, a placeholder type and its text.
 * Parsing reads both attributes and the text from the start tag, then leaves the cursor on the
 * matching end tag. toString rebuilds the element and escapes the description and the text.
 * EnumUtil converts the type in both directions: from the attribute string while parsing, and back
 * to that string while writing.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Placeholder extends Field
{
	private String description;
	/**
	 * NONE stands for a missing or empty placeholder-type attribute and keeps that attribute out
	 * of toString output.
	 */
	private PlaceholderType type = PlaceholderType.NONE;
	private String val;
	
	public Placeholder()
	{
		
	}
	
	public Placeholder(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "placeholder";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		description = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "description");
		
		String typeString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "placeholder-type");
		
		// An empty attribute is treated like a missing one, so type stays NONE instead of being
		// passed to EnumUtil.
		if(typeString != null && typeString.length() > 0)
		{
			type = EnumUtil.parsePlaceholderType(typeString);
		}
		
		// Attributes are read first because getElementText moves the cursor off the start tag,
		// after which they can no longer be read.
		val = reader.get().getElementText();
		
		while (true)
        {
            // An end tag with a null name or namespace is skipped rather than compared, and the
            // loop keeps advancing until text:placeholder in the text namespace closes.
            if(reader.get().isEndElement()
        			&& reader.get().getLocalName() != null 
        			&& reader.get().getNamespaceURI() != null)
            {
            	if(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
        		{
        			break;
        		}
            }

            reader.get().next();         
        }
	}
	
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	public IContentElement getParent()
	{
		return parent;
	}
	
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	/**
	 * Copies description, type and text; the parent is not copied and must be set with setParent.
	 */
	public Placeholder clone()
	{
		Placeholder placeholder = new Placeholder();
		placeholder.description = this.description;
		placeholder.type = this.type;
		placeholder.val = this.val;
		return placeholder;
	}

	public String toString()
	{
		String attributes = "";
		
		if(description != null)
		{
			attributes += " text:description=\"" + Util.encodeEscapeCharacters(description) + "\"";
		}
		
		// The type is written only when it is not NONE, as the string that EnumUtil maps it to.
		if(type != PlaceholderType.NONE)
		{
			attributes += " text:placeholder-type=\"" + EnumUtil.parsePlaceholderType(type) + "\"";
		}
				
		String value = "<text:placeholder" + attributes + ">";
		
		// A null value gives an element with no text between its tags.
		if(val != null)
		{
			value += Util.encodeEscapeCharacters(val);
		}
		
		value += "</text:placeholder>";
		
		return value;
	}
	
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public PlaceholderType getType()
	{
		return type;
	}

	public void setType(PlaceholderType type)
	{
		this.type = type;
	}

	public String getValue()
	{
		return val;
	}

	public void setValue(String val)
	{
		this.val = val;
	}
}
