/*
 * Models a text:hidden-paragraph field made of a condition, a hidden flag and text content. The
 * reader constructor expects a StAX cursor on the start tag. Unlike the sibling fields, parse
 * builds the text itself by appending each character event until the matching end tag. toString
 * writes the element back with escaped values, but yields an empty string when no condition is
 * set, so such a field vanishes from output.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class HiddenParagraph extends Field
{
	private String  val;
	private String  condition;
	private boolean isHidden;		
	
	public HiddenParagraph()
	{

	}

	public HiddenParagraph(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);		
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String localName = "hidden-paragraph";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		condition    = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "condition");		
		String isHiddenString  = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "is-hidden");
		
		if(isHiddenString != null && isHiddenString.length() > 0)
		{
			this.isHidden = Util.parseBoolean(isHiddenString);
		}		

		// Character and whitespace events are appended in order. Text inside nested elements is
		// also gathered, since nesting depth is not tracked. val stays null when the element has
		// no text at all.
		while (true)
		{
			if (reader.get().isCharacters() || reader.get().isWhiteSpace())
			{
				if (val == null)
				{
					val = reader.get().getText();
				}
				else
				{
					val += reader.get().getText();
				}
			}

			// The loop exits only on an end tag whose local name and namespace both match, leaving
			// the cursor there for the caller.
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
		// Returns a new empty list each call, because the field holds no child content.
		return new ArrayList<IContentElement>();
	}

	@Override
	public HiddenParagraph clone()
	{
		// The parent is not carried over; the copy starts detached.
		HiddenParagraph clone = new HiddenParagraph();
		
		clone.condition = this.condition;
		clone.isHidden  = this.isHidden;
		clone.val       = this.val;
		
		return clone; 
	}

	@Override
	public String toString()
	{
		// A missing condition drops the whole element, including its text and hidden flag:
		// condition null with val "abc" renders as "".
		if (condition == null || condition.length() == 0)
		{
			return "";
		}
		
		String attributes = " text:condition=\"" + Util.encodeEscapeCharacters(condition) + "\"";		
			
		// Only true is emitted, so false and absent both parse back as false.
		if (isHidden)
		{
			attributes += " text:is-hidden=\"true\"";
		}

		String tag = "text";				
		String localName = "hidden-paragraph";    
		
		String hiddenParagraph = "<" + tag + ":" + localName + attributes + ">";		

		if (val != null)
		{
			hiddenParagraph += Util.encodeEscapeCharacters(val);
		}

		hiddenParagraph += "</" + tag + ":" + localName + ">";

		return hiddenParagraph;
	}

	public String getCondition()
	{
		return condition;
	}

	public void setCondition(String condition)
	{
		this.condition = condition;
	}

	public boolean isHidden()
	{
		return isHidden;
	}

	public void setHidden(boolean isHidden)
	{
		this.isHidden = isHidden;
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
