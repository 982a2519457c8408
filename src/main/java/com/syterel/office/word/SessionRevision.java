/*
 * Holds one revision identifier string and writes it as a w:rsid element, escaping the value and
 * leaving out w:val when the value is null.
 */
package com.syterel.office.word;

import com.syterel.office.Util;

public class SessionRevision 
{
	private String value;
	
	public SessionRevision()
	{
		
	}
	
	@Override
	public SessionRevision clone()
	{
		SessionRevision clone = new SessionRevision();
		clone.value = value;
        
		return clone;
	}
	
	@Override
	public String toString()
	{
		String xml = "";
		
		String val = "";
		
		if(value != null)
		{
			val += " w:val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}
		
		// With no value this produces "<w:rsid/>".
		xml += "<w:rsid" + val + "/>";
		
		return xml;
	}

	public String getValue() 
	{
		return value;
	}

	public void setValue(String value) 
	{
		this.value = value;
	}
}
