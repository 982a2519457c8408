/*
 * Holds a text:sender-city field built in code rather than from a reader: its value comes from the
 * constructor or setValue, its fixed flag from setFixed, and toString writes both as one XML
 * element with the text escaped.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;

import java.util.ArrayList;
import java.util.List;

public class SenderCity extends Field
{
	private boolean isFixed;
	private String val;
	
	public SenderCity()
	{
		
	}
	
	/**
	 * Sets only the text; isFixed stays false.
	 */
	public SenderCity(String value)
	{
		this.val = value;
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
	 * The parent is not copied.
	 */
	public SenderCity clone()
	{
		SenderCity senderCity = new SenderCity();
		senderCity.isFixed = this.isFixed;
		senderCity.val = this.val;
		return senderCity;
	}

	/**
	 * With fixed true and value "Town" this returns <text:sender-city
	 * text:fixed="true">Town</text:sender-city>.
	 */
	public String toString()
	{
		String attributes = "";
		
		if(isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}
		
		String value = "<text:sender-city" + attributes + ">";
		
		if(val != null)
		{
			value += Util.encodeEscapeCharacters(val);
		}
		
		value += "</text:sender-city>";
		
		return value;
	}
	
	public String getValue()
	{
		return val;
	}

	public void setValue(String val)
	{
		this.val = val;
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
