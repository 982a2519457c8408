/*
 * Reads the alignment, fontId and type attributes of a phoneticPr element and keeps them, with -1
 * or NONE meaning "not set". toString writes them back as a self-closing phoneticPr element that
 * leaves out unset values.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class PhoneticProperties
{
	private PhoneticAlignment alignment = PhoneticAlignment.NONE;
	/**
	 * -1 marks no font; 0 is a valid id and is written.
	 */
	private int fontID = -1;
	private PhoneticType type = PhoneticType.NONE;

	public PhoneticProperties()
	{
		
	}
	
	/**
	 * The parser must sit on the phoneticPr start element. parse reads its attributes, then
	 * advances to the matching end element in the Util.S namespace and leaves the parser there.
	 */
	public PhoneticProperties(InternalXMLStreamReader parser) throws XMLStreamException
	{
		parse(parser);
	}	
	
	private void parse(InternalXMLStreamReader parser) throws XMLStreamException
	{
		final String START_ELEMENT = "phoneticPr";
		
		String alignmentText = parser.get().getAttributeValue(null, "alignment");
		String fontIDText = parser.get().getAttributeValue(null, "fontId");
		String typeText = parser.get().getAttributeValue(null, "type");
		
		if (alignmentText != null && alignmentText.length() > 0)
		{
			alignment = SpreadsheetEnumUtil.parsePhoneticAlignment(alignmentText);
		}

		if (fontIDText != null && fontIDText.length() > 0)
		{
			// Integer.parseInt throws NumberFormatException on non-numeric text, and an empty
			// attribute is skipped before this point.
			fontID = Integer.parseInt(fontIDText);
		}

		if (typeText != null && typeText.length() > 0)
		{
			type = SpreadsheetEnumUtil.parsePhoneticType(typeText);
		}

		while (true)
		{
	        if (parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null 
	        		&& parser.get().getLocalName().equals(START_ELEMENT) && parser.get().getNamespaceURI().equals(Util.S))
	        {
	        	break;
	        }

	        parser.get().next(); 
		}
	}
	
	@Override
	public PhoneticProperties clone()
    {
		PhoneticProperties copy = new PhoneticProperties();   
		copy.alignment = alignment;
		copy.fontID = fontID;
		copy.type = type;
        return copy;
    }

	@Override
	public String toString()
    {
		// Writes fontId, then type, then alignment, which is not the order of the fields. With
		// only fontID 3 set, the result is <phoneticPr fontId="3"/>.
		String attributes ="";
		
		if (fontID > -1)
		{
			attributes += " fontId=\"" + fontID + "\"";
		}

		if (type != PhoneticType.NONE)
		{
			attributes += " type=\"" + SpreadsheetEnumUtil.parsePhoneticType(type) + "\"";
		}

		if (alignment != PhoneticAlignment.NONE)
		{
			attributes += " alignment=\"" + SpreadsheetEnumUtil.parsePhoneticAlignment(alignment) + "\"";
		}

        return "<phoneticPr" + attributes + "/>";
	}
	
	/**
	 * Matches only the output of a default object; a null argument throws NullPointerException.
	 */
	public static boolean isEmpty(String value)
    {
        if (value.equals("<phoneticPr/>"))
        {
        	return true;
        }  
        else
        {
        	return false;
        }
    }

	public PhoneticAlignment getAlignment()
	{
		return alignment;
	}

	public void setAlignment(PhoneticAlignment alignment)
	{
		this.alignment = alignment;
	}

	public int getFontID()
	{
		return fontID;
	}

	public void setFontID(int fontID)
	{
		this.fontID = fontID;
	}

	public PhoneticType getType()
	{
		return type;
	}

	public void setType(PhoneticType type)
	{
		this.type = type;
	}
}
