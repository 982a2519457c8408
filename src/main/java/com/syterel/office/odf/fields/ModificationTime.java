/*
 * Models a text:modification-time field: a data style name, a raw time-value attribute, a fixed
 * flag and the displayed text. The reader constructor reads the attributes and text from a StAX
 * cursor on the start tag, and returns with the cursor on the matching end tag. toString writes
 * the element back with present values escaped, always in the same attribute order. clone copies
 * the four values without the parent. The time-value string is stored and written unparsed.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class ModificationTime extends Field
{	
	private String  val;
	/**
	 * Holds the style-namespace data-style-name attribute as a plain name.
	 */
	private String  style;
	private boolean isFixed;
	/**
	 * Stored as the raw attribute text; no time parsing happens here.
	 */
	private String  timeValue;
	
	public ModificationTime()
	{

	}
	
	public ModificationTime(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);		
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String localName = "modification-time";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		// Read from the style namespace, unlike the text-namespace attributes below; null when
		// absent.
		style    = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		timeValue      = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "time-value");
		
		String isFixed = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");
		
		if (isFixed != null && isFixed.length() > 0)
		{
			this.isFixed = Util.parseBoolean(isFixed);
		}
		
		// Leaves the cursor on this element's end tag, so the loop normally breaks at once; it
		// throws on child elements.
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
		// Returns a new empty list each call, because the field has no child content.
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
	public ModificationTime clone()
	{
		// The copy starts detached, with no parent.
		ModificationTime clone = new ModificationTime();
		
		clone.timeValue   = this.timeValue;
		clone.isFixed   = this.isFixed;
		clone.style   = this.style;
		clone.val     = this.val;		
		
		return clone; 
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// Attributes are written in the order style, time-value, fixed. Null skips an attribute,
		// while an empty string writes it as empty.
		if (style != null)
		{
			attributes += " style:data-style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}
		
		if (timeValue != null)
		{
			attributes += " text:time-value=\"" + Util.encodeEscapeCharacters(timeValue) + "\"";
		}
		
		// Only true is emitted, so a false flag and an absent attribute both parse back as false.
		if (isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}

		String tag = "text";
		String localName = "modification-time";

		String modificationTime = "<" + tag + ":" + localName + attributes + ">";

		if (val != null)
		{
			modificationTime += Util.encodeEscapeCharacters(val);
		}

		modificationTime += "</" + tag + ":" + localName + ">";

		return modificationTime;
	}

	public String getStyle()
	{
		return style;
	}

	public void setStyle(String style)
	{
		this.style = style;
	}

	public String getTimeValue()
	{
		return timeValue;
	}

	public void setTimeValue(String timeValue)
	{
		this.timeValue = timeValue;
	}

	public String getValue()
	{
		return val;
	}

	public void setValue(String value)
	{
		this.val = value;
	}

	public boolean isFixed()
	{
		return isFixed;
	}

	public void setFixed(boolean isFixed)
	{
		this.isFixed = isFixed;
	}
}
