/*
 * Represents a soft hyphen in a run; it has no state and always writes "<w:softHyphen/>".
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

public class SoftHyphen implements IRunContent
{	
	public SoftHyphen()
	{
		
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		// A new empty list is returned on every call, so callers never share it.
		return new ArrayList<IContentElement>();
	}
	
	@Override
	public SoftHyphen clone()
	{
		return new SoftHyphen();
	}
	
	@Override
	public String toString() 
	{
		String xml = "";
		
		xml += "<w:softHyphen/>";
		
		return xml;
	}
}
