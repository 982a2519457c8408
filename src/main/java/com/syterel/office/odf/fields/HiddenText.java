/*
 * Models a text:hidden-text field holding a condition, a string-value attribute, a hidden flag and
 * element text. The reader constructor expects a StAX cursor on the start tag. It reads the three
 * attributes, takes the element text with getElementText and stops on the matching end tag.
 * toString writes the element back with escaped values, but returns an empty string when no
 * condition is set. clone copies the four values and leaves the parent unset.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class HiddenText extends Field
{
	private String  val;
	/**
	 * Required for output: toString emits nothing when this is null or empty.
	 */
	private String  condition;
	/**
	 * Holds the string-value attribute, kept apart from val, which is the element's text content.
	 */
	private String  text;
	private boolean isHidden;		
	
	public HiddenText()
	{

	}
	
	public HiddenText(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);		
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String localName = "hidden-text";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		condition    = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "condition");
		text         = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "string-value");
		String isHiddenString  = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "is-hidden");
		
		if (isHiddenString != null && isHiddenString.length() > 0)
		{
			this.isHidden = Util.parseBoolean(isHiddenString);
		}
		
		// Throws if the element contains child elements. Otherwise it leaves the cursor on the end
		// tag, so the loop below ends at once.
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
		// Returns a new empty list each call; the field has no child content.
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
	public HiddenText clone()
	{
		HiddenText clone = new HiddenText();
		
		clone.condition = this.condition;
		clone.isHidden  = this.isHidden;
		clone.text      = this.text;
		clone.val       = this.val;
		
		return clone; 
	}

	@Override
	public String toString()
	{
		// A null or empty condition drops the field from the output entirely, whatever its text
		// and flags.
		if (condition == null || condition.length() == 0)
		{
			return "";
		}
		
		String attributes = "";
		
		if (condition != null)
		{
			attributes += " text:condition=\"" + Util.encodeEscapeCharacters(condition) + "\"";
		}
		
		// Always written, even when unset. For example, condition "x", text null and isHidden
		// false give text:condition="x" text:string-value="" with no is-hidden attribute.
		attributes += " text:string-value=\"" + (text != null ? Util.encodeEscapeCharacters(text) : "") + "\"";		
			
		// Only true is written, so a false flag and an absent attribute parse back the same way.
		if (isHidden)
		{
			attributes += " text:is-hidden=\"true\"";
		}

		String tag = "text";				
		String localName = "hidden-text";
		
		String hiddenText = "<" + tag + ":" + localName + attributes + ">";		

		if (val != null)
		{
			hiddenText += Util.encodeEscapeCharacters(val);
		}

		hiddenText += "</" + tag + ":" + localName + ">";

		return hiddenText;
	}

	public String getCondition()
	{
		return condition;
	}

	public void setCondition(String condition)
	{
		this.condition = condition;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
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
