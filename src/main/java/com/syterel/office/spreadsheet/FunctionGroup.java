/*
 * Holds an optional name and writes it as a self-closing functionGroup element, adding the escaped
 * name attribute only when one is set; clone copies the name.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.Util;

public class FunctionGroup 
{
	private String name;
	
	public FunctionGroup()
	{
		
	}
	
	public FunctionGroup clone()
	{
		FunctionGroup clone = new FunctionGroup();
		
		clone.name = name;
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		if(name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		return "<functionGroup" + attributes + "/>";
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}
	
}
