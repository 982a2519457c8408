/*
 * Holds one cfvo entry of the extension namespace: a type, an optional gte flag and an optional
 * formula kept in an xm:f child. parse reads the attributes from the start tag, then collects the
 * f text while walking to the cfvo end tag. toString writes a self-closing element when no formula
 * is set, and one with an f child otherwise.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class X14ConditionalFormattingValueObject 
{
	private String type;
	/**
	 * Null when gte was absent or empty. toString then omits it; otherwise it writes "1" or "0".
	 */
	private Boolean greaterThanOrEqual;
	private String formula;

	public X14ConditionalFormattingValueObject()
	{		
	}
	
	X14ConditionalFormattingValueObject(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}

	/**
	 * Must be called with the reader on the cfvo start tag, and returns with it on the matching
	 * end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
    	String elementName = "cfvo";

		type = reader.get().getAttributeValue(null, "type");
    	String greaterThanOrEqualString = reader.get().getAttributeValue(null, "gte");
		
    	if(greaterThanOrEqualString != null && greaterThanOrEqualString.length() > 0)
    	{
    		greaterThanOrEqual = SpreadsheetEnumUtil.parseBoolean(greaterThanOrEqualString);
    	}
		
    	while(true)
    	{
    		// If several f children appear, the text of the last one is kept.
    		if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("f") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/excel/2006/main"))
    		{
    			formula = reader.get().getElementText();
    		}
    		
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				break;
			}
	
			reader.get().next();
    	}
	}

	public X14ConditionalFormattingValueObject clone()
	{
		X14ConditionalFormattingValueObject copy = new X14ConditionalFormattingValueObject();
		copy.type = type;
		copy.greaterThanOrEqual = greaterThanOrEqual;
		copy.formula = formula;

		return copy;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		if(type != null)
		{
			attributes += " type=\"" + Util.encodeEscapeCharacters(type) + "\"";
		}
		
		if(greaterThanOrEqual != null)
		{
			attributes += " gte=\"" + (greaterThanOrEqual.booleanValue() ? "1" : "0") + "\"";
		}
		
		// For example, type "num", gte false and formula "5" give <x14:cfvo type="num"
		// gte="0"><xm:f>5</xm:f></x14:cfvo>. With no formula the same attributes end in "/>"
		// instead. The xm prefix relies on an enclosing declaration such as the one
		// X14ConditionalFormatting writes.
		if(formula != null)
		{
			return "<x14:cfvo" + attributes + "><xm:f>" + Util.encodeEscapeCharacters(formula) + "</xm:f></x14:cfvo>";
		}

		return "<x14:cfvo" + attributes + "/>";
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public Boolean getGreaterThanOrEqual()
	{
		return greaterThanOrEqual;
	}

	public void setGreaterThanOrEqual(Boolean greaterThanOrEqual)
	{
		this.greaterThanOrEqual = greaterThanOrEqual;
	}

	public String getFormula()
	{
		return formula;
	}

	public void setFormula(String formula)
	{
		this.formula = formula;
	}
}
