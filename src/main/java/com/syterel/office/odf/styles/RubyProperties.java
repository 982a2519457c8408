/*
 * Holds the style:ruby-properties element of a ruby style. The parsing constructor reads
 * ruby-position and ruby-align from the current start element and skips everything up to the
 * matching end element. toString writes only the values that are not NONE, in self-closing form.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class RubyProperties 
{	
	/**
	 * Set only when parsed from input; lets RubyStyle keep an element that had no recognized
	 * attributes.
	 */
	boolean present;
	
	private RubyPosition position = RubyPosition.NONE;
	private RubyAlignment alignment = RubyAlignment.NONE;


	public RubyProperties()
	{

	}
	
	RubyProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		present = true;
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "ruby-properties";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		String positionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "ruby-position");
		String alignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "ruby-align");

		if (positionAttribute != null && positionAttribute.length() > 0)
		{
			position = EnumUtil.parseRubyPosition(positionAttribute);
		}
		
		if(alignmentAttribute != null && alignmentAttribute.length() > 0)
		{
			alignment = EnumUtil.parseRubyAlignment(alignmentAttribute);
		}
		
		// No children are modeled, so every event up to the matching end tag is passed over and
		// the reader is left on that end element.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			
	        reader.get().next();
		}

	}

	
	public RubyProperties clone()
	{
		RubyProperties clone = new RubyProperties();
		clone.alignment = alignment;
		clone.position = position;
		clone.present = present;
		return clone;
	}
	
	/**
	 * Always self-closing, so with both values NONE the result is exactly
	 * <style:ruby-properties/>, which isEmpty matches.
	 */
	public String toString()
	{
		String attributes = "";

		if (position != RubyPosition.NONE)
		{
			attributes += " style:ruby-position=\"" + EnumUtil.parseRubyPosition(position) + "\"";
		}

		if (alignment != RubyAlignment.NONE)
		{
			attributes += " style:ruby-align=\"" + EnumUtil.parseRubyAlignment(alignment) + "\"";
		}

		return "<style:ruby-properties" + attributes + "/>";
	}
	
	/**
	 * Accepts both the self-closing and the open-close spelling of an element with nothing in it.
	 */
	static boolean isEmpty(String value)
	{
		if(value.equals("<style:ruby-properties/>") || value.equals("<style:ruby-properties></style:ruby-properties>"))
		{
			return true;
		}
		
		return false;
	}

	public RubyPosition getPosition() 
	{
		return position;
	}

	public void setPosition(RubyPosition position) 
	{
		this.position = position;
	}
	
	public RubyAlignment getAlignment() 
	{
		return alignment;
	}

	public void setAlignment(RubyAlignment alignment) 
	{
		this.alignment = alignment;
	}

}
