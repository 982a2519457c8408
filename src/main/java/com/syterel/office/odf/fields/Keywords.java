/*
 * Models a text:keywords field: its text plus a fixed flag. The reader constructor reads the flag
 * and the text from a StAX cursor on the start tag and leaves the cursor on the matching end tag,
 * so the caller continues after the element. toString writes the element back with the text
 * escaped. clone copies both values but not the parent, which is held in the inherited field.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class Keywords extends Field
{	
	private String val;
	private boolean isFixed;
	
	public Keywords()
	{

	}
	
	public Keywords(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);		
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String localName = "keywords";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		String isFixed = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");		
		
		// An absent or empty attribute keeps the default of false.
		if(isFixed != null && isFixed.length() > 0)
		{
			this.isFixed = Util.parseBoolean(isFixed);
		}
		
		// The cursor ends on the end tag, so the loop normally exits on its first pass; child
		// elements make this call throw.
		val = reader.get().getElementText();
		
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace)) 
				{
					break;
				}
			}

			reader.get().next();
		}
	}
	
	@Override
    public java.util.List<IContentElement> getContentElements()
	{
		// Returns a fresh empty list on each call, because the field has no child content.
		return new ArrayList<IContentElement>();
	}
	
	@Override
    public IContentElement getParent()
	{
		return parent;
	}

	@Override
    public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	@Override
	public Keywords clone()
	{
		Keywords clone = new Keywords();
		
		clone.isFixed = this.isFixed;
		clone.val     = this.val;		
		
		return clone; 
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// Only a true flag writes text:fixed, so a false flag and an absent attribute give the
		// same output.
		if (isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}

		String tag = "text";
		String localName = "keywords";

		String keywords = "<" + tag + ":" + localName + attributes + ">";

		// A null value leaves the element empty instead of writing the text "null".
		if (val != null)
		{
			keywords += Util.encodeEscapeCharacters(val);
		}

		keywords += "</" + tag + ":" + localName + ">";

		return keywords;
	}

	public boolean isFixed()
	{
		return isFixed;
	}

	public void setFixed(boolean isFixed)
	{
		this.isFixed = isFixed;
	}

	public String getValue()
	{
		return val;
	}

	public void setValue(String value)
	{
		this.val = value;
	}	
}
